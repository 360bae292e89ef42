/*
 * Serializable settings that the album screen reads from its "config" intent extra. The Builder
 * fills one inner instance through chained setters, and getAlbumConfig hands that instance out.
 * Untouched fields stay 0 or false, and the select mode stays MULTI.
 */
package com.dorrera.jiheuniversity.vp.album;

import java.io.Serializable;

public class AlbumConfig implements Serializable {
    /**
     * 选中图片之后回调的 action，0 时使用默认值
     */
    int wxAction;

    /**
     * 是否需要清空历史选择的图片
     */
    boolean clearHistory;

    /**
     * Returned with every selection event, so the event receiver can match a result to its
     * request.
     */
    int requestCode;

    /**
     * 不限大小
     *    0
     */
    int maxFileSize;

    /**
     * true  可以拍照
     * false 不可以
     */
    boolean canTakePicture;

    /**
     * 选中之后是否可以查看
     */
    boolean isSeeLocal;

    /**
     * 0 表示不限制
     * >=1 表示有限制
     */
    int maxSelectedNum;

    /**
     * 选中是单张还是多张
     */
    AlbumActivity.SelectMode selectMode = AlbumActivity.SelectMode.MULTI;

    /**
     * 是否需要按照选中顺序返回列表
     *
     */
    boolean isSorList;

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public void setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public int getWxAction() {
        return wxAction;
    }

    public void setWxAction(int wxAction) {
        this.wxAction = wxAction;
    }

    public boolean isClearHistory() {
        return clearHistory;
    }

    public void setClearHistory(boolean clearHistory) {
        this.clearHistory = clearHistory;
    }

    public boolean isCanTakePicture() {
        return canTakePicture;
    }

    public void setCanTakePicture(boolean canTakePicture) {
        this.canTakePicture = canTakePicture;
    }

    public boolean isSeeLocal() {
        return isSeeLocal;
    }

    public void setSeeLocal(boolean seeLocal) {
        isSeeLocal = seeLocal;
    }

    public int getMaxSelectedNum() {
        return maxSelectedNum;
    }

    public void setMaxSelectedNum(int maxSelectedNum) {
        this.maxSelectedNum = maxSelectedNum;
    }

    public AlbumActivity.SelectMode getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(AlbumActivity.SelectMode selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Read by AlbumActivity into isSortList to choose tap-ordered or adapter-ordered results.
     */
    public boolean GetSorList() {
        return isSorList;
    }

    public void setSorList(boolean sorList) {
        isSorList = sorList;
    }

    /**
     * Every setter writes straight into the one AlbumConfig it owns and returns the Builder for
     * chaining.
     */
    public static class Builder implements Serializable {
        private AlbumConfig albumConfig = new AlbumConfig();
        AlbumActivity.SelectMode selectMode;
        public Builder setMaxFileSize(int maxFileSize) {
            albumConfig.setMaxFileSize(maxFileSize);
            return this;
        }

        /**
         * Reads the inner config, not the Builder's own selectMode field.
         */
        public AlbumActivity.SelectMode getSelectMode() {
            return albumConfig.getSelectMode();
        }

        /**
         * Returns the same instance each time, so a setter call made after this still changes the
         * config already obtained.
         */
        public AlbumConfig getAlbumConfig() {
            return albumConfig;
        }

        public Builder setClearHistory(boolean clearHistory) {
            albumConfig.setClearHistory(clearHistory);
            return this;
        }

        public Builder setCanTakePicture(boolean canTakePicture) {
            albumConfig.setCanTakePicture(canTakePicture);
            return this;
        }

        public Builder setSeeLocal(boolean seeLocal) {
            albumConfig.setSeeLocal(seeLocal);
            return this;
        }

        public Builder setMaxSelectedNum(int maxSelectedNum) {
            albumConfig.setMaxSelectedNum(maxSelectedNum);
            return this;
        }

        public Builder setSelectMode(AlbumActivity.SelectMode selectMode) {
            albumConfig.setSelectMode(selectMode);
            return this;
        }

        public Builder setWxAction(int wxAction) {
            albumConfig.setWxAction(wxAction);
            return this;
        }

        public Builder setRequestCode(int requestCode){
            albumConfig.setRequestCode(requestCode);
            return this;
        }

        public Builder setIsSorList(boolean isSorList){
            albumConfig.setSorList(isSorList);
            return this;
        }
    }
}
