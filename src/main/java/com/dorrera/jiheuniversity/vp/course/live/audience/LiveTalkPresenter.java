/*
 * Loads a live course's chat history for LiveTalkFragment through CourseService and passes it to
 * the view as one full list. The course id comes from the fragment arguments and the group id from
 * setGroupId. Until a non-empty group id is set, getObservable and getSubscriber both return null.
 */
package com.dorrera.jiheuniversity.vp.course.live.audience;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;
import com.tencent.qcloud.uikit.custom.ImData;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class LiveTalkPresenter extends WxListQuickPresenter<LiveTalkViews> {
    String mCourseId;
    String groupId;

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        mCourseId = getParamsString("course_id");
    }

    @Override
    protected Observer getSubscriber(boolean isRefresh, boolean isLoadMore) {
        // Returns null while the group id is empty, matching getObservable.
        if (TextUtils.isEmpty(groupId)) return null;
        return new WxNetWorkSubscriber<HttpPageModel<ImData>>() {

            @Override
            public void onSuccess(HttpPageModel<ImData> model) {
                if (getView() == null) return;
                // A missing page or missing page data clears the list. Otherwise the rows go to
                // setList with false, and the view jumps to the newest message.
                if (model == null || model.getData() == null) {
                    getView().setList(null);
                    return;
                }
                getView().setList(model.getData().getData(), false);
                getView().scrollBottom();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
    }

    @Override
    protected Observable getObservable(WxMap wxMap) {
        if (TextUtils.isEmpty(groupId)) return null;
        return RetrofitClient.createApi(CourseService.class).getLiveCourseLisens(wxMap);
    }

    @Override
    protected void setMap(WxMap wxMap) {
        wxMap.p("group_id", groupId)
                .p("course_id", mCourseId)
                .p("per_page", String.valueOf(Long.MAX_VALUE))
                .p("comment_type", "0");
    }

    /**
     * Must be called before a refresh; LiveTalkFragment.refreshData does this.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

}
