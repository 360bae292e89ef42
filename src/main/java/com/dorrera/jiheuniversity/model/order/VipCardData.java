/*
 * Groups CardOrderInfo records into four independent lists, XY, DX, YH and TY, each set and read
 * on its own. Any list that was never set stays null, so callers check before iterating.
 */
package com.dorrera.jiheuniversity.model.order;

import java.util.List;

public class VipCardData {

    private List<CardOrderInfo> XY;
    private List<CardOrderInfo> DX;
    private List<CardOrderInfo> YH;

    private List<CardOrderInfo> TY;

    public List<CardOrderInfo> getXY() {
        return XY;
    }

    public void setXY(List<CardOrderInfo> XY) {
        this.XY = XY;
    }

    public List<CardOrderInfo> getDX() {
        return DX;
    }

    public void setDX(List<CardOrderInfo> DX) {
        this.DX = DX;
    }

    public List<CardOrderInfo> getYH() {
        return YH;
    }

    public void setYH(List<CardOrderInfo> YH) {
        this.YH = YH;
    }

    public List<CardOrderInfo> getTY() {
        return TY;
    }

    public void setTY(List<CardOrderInfo> TY) {
        this.TY = TY;
    }
}
