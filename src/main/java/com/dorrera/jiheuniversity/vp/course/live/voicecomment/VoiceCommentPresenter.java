/*
 * Loads pages of online course comments for one broadcast group. handleArguments must run first:
 * it fills group_id and course_id from the broadcast, and setMap adds them to each request that
 * getObservable builds. On each successful page, the subscriber stores the server total, sends a
 * counted title to the view and hands the page items to the list.
 */
package com.dorrera.jiheuniversity.vp.course.live.voicecomment;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.model.course.HttpBroadcast;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;
import com.tencent.qcloud.uikit.custom.ImData;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class VoiceCommentPresenter extends WxListQuickPresenter<VoiceCommentView> {
    /**
     * These stay empty until handleArguments runs, so a request made earlier would send empty ids.
     */
    String group_id="";
    String course_id="";
    String im_group_id="";
    int total;
    HttpBroadcast httpBroadcast;

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        httpBroadcast = ((HttpBroadcast) arguments.getSerializable("model"));
        group_id = httpBroadcast.getGroup_id();
        course_id = httpBroadcast.getCourse_id();
        im_group_id = httpBroadcast.getIm_group_id();

    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, boolean canCache) {
        return new WxNetWorkSubscriber<HttpPageModel<ImData>>() {
            @Override
            public void onSuccess(HttpPageModel<ImData> imDataHttpPageModel) {
                // The title uses the total reported by the server, not the number of rows loaded
                // so far.
                total = imDataHttpPageModel.getData().getTotal();
                setCommentTitle(total);
                // isLoadMore is passed through so the list can tell the first page from a later
                // one.
                getView().setList(imDataHttpPageModel.getData().getData(), isLoadMore);
            }
        };
    }

    private void setCommentTitle(int total) {
        // For a total of 12, the title is the fixed prefix followed by "(12)".
        getView().setCommentTitle("讨论区" + "(" + total + ")");
    }


    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClient.createApi(CourseService.class).getOnlineCourseComment(map);
    }

    @Override
    protected void setMap(WxMap map) {
        map.p("group_id", group_id).p("course_id", course_id);
    }


}
