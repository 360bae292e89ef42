/*
 * Holds one page of KnowledgeModel items with the paging fields inherited from HttpPage. Unlike
 * the course page models, its accessors keep the field's own name.
 */
package com.dorrera.jiheuniversity.model.page.child;

import com.dorrera.jiheuniversity.model.page.HttpPage;
import com.dorrera.jiheuniversity.vp.home.course_list.detail.KnowledgeModel;

import java.util.List;

public class HttpVideoPageModel extends HttpPage {

    private List<KnowledgeModel> data_video_list;

    public List<KnowledgeModel> getData_video_list() {
        return data_video_list;
    }

    public void setData_video_list(List<KnowledgeModel> data_video_list) {
        this.data_video_list = data_video_list;
    }
}
