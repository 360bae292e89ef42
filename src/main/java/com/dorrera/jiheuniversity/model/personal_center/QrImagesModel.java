/*
 * Holds two read-only lists, one of ImgListBean and one of TextListBean. The class and both
 * element types implement Serializable, which Java serialization needs for every object in the
 * graph.
 */
package com.dorrera.jiheuniversity.model.personal_center;

import com.dorrera.jiheuniversity.model.personal_center.qr_code.ImgListBean;
import com.dorrera.jiheuniversity.model.personal_center.qr_code.TextListBean;

import java.io.Serializable;
import java.util.List;

public class QrImagesModel implements Serializable {
    private List<ImgListBean> img_list;
    private List<TextListBean> text_list;

    public List<ImgListBean> getImg_list() {
        return img_list;
    }

    public List<TextListBean> getText_list() {
        return text_list;
    }
}
