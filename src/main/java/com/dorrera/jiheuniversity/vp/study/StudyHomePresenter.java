/*
 * Drives the study home screen's course list and its summary figures. The base list presenter
 * calls setMap, getObservable and getSubscriber for each page, and all three read the shared
 * action_type field when they run. That value picks the endpoint, decides whether a status filter
 * is sent, and is stamped into every returned course through set_type. Separate one-shot requests
 * fetch only the live and bought totals, the study duration, the recent study records and the
 * comment-prompt check, and delete a course from study. Each of these pushes its result to the
 * view only while one is attached.
 */
package com.dorrera.jiheuniversity.vp.study;

import com.dorrera.jiheuniversity.MainApplication;
import com.dorrera.jiheuniversity.global.tool.CheckFavorUtils;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CommonService;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.common.HttpAppStore;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.study.StudyDurationData;
import com.dorrera.jiheuniversity.model.study.StudyRecordData;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.raltevia.common.base.Pub;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class StudyHomePresenter extends WxListQuickPresenter<StudyHomeView>
{

    /**
     * 0 selects the study list, 1 the live list and any other value the bought list; the success
     * handler stamps each course with 0, 1 or 2 to match.
     */
    public int action_type = 0;

    public void setAction_type(int action_type)
    {
        this.action_type = action_type;
    }

    @Override
    protected void setMap(WxMap map)
    {
        // Only the tab-0 request carries status "9"; the live and bought requests go out without
        // it.
        if (action_type == 0) {
            map.put("status","9");
        }
    }

    @Override
    protected Observable getObservable(WxMap wxMap) {
        if (action_type == 0) {
            return RetrofitClientCompat.getUserService().getUserHomeStudyList(wxMap);
        } else if (action_type == 1) {
            return RetrofitClientCompat.getUserService().getUserHomeStudyLiveList(wxMap);
        } else {
            return RetrofitClientCompat.getUserService().getStudyBuyList(wxMap);
        }
    }

    @Override
    protected Observer getSubscriber(boolean isPullUp, boolean changeTab)
    {
        return new WxNetWorkSubscriber<HttpPageModel<HttpCourseDetail>>()
        {
            @Override
            public void onSuccess(HttpPageModel<HttpCourseDetail> t)
            {
                // Stops when the view is gone or the body is missing; t.getData() itself is not
                // checked, so the branches below assume the page wrapper is present.
                if (getView() == null || t == null) {
                    return;
                }
                // Every branch follows the same steps: tag items, hand the list to setList and
                // show the total as text (a total of 12 becomes "12"). Tab 0 sets the list before
                // its count, and the other two tabs set the count first.
                if (action_type == 0) {
                    List<HttpCourseDetail> courseDetails = t.getData().getData();
                    // When the list check fails the tagging loop is skipped, but setList still
                    // receives the list unchanged, so the view must cope with an empty result.
                    if (Pub.isListExists(courseDetails)) {
                        for (HttpCourseDetail courseDetail : courseDetails) {
                            courseDetail.set_type(0);
                        }
                    }
                    getView().setList(courseDetails, isPullUp, changeTab);
                    getView().showPlatformNum(String.valueOf(t.getData().getTotal()));
                } else if (action_type == 1) {
                    List<HttpCourseDetail> courseDetails = t.getData().getData();
                    if (Pub.isListExists(courseDetails)) {
                        for (HttpCourseDetail courseDetail : courseDetails) {
                            courseDetail.set_type(1);
                        }
                    }
                    getView().showLiveNum(String.valueOf(t.getData().getTotal()));
                    getView().setList(courseDetails, isPullUp, changeTab);
                } else {
                    List<HttpCourseDetail> courseDetails = t.getData().getData();
                    if (Pub.isListExists(courseDetails)) {
                        for (HttpCourseDetail courseDetail : courseDetails) {
                            courseDetail.set_type(2);
                        }
                    }
                    getView().showBuyNum(String.valueOf(t.getData().getTotal()));
                    getView().setList(courseDetails, isPullUp, changeTab);
                }
            }
        };
    }

    /**
     * 获取用户直播课程列表
     */
    public void getUserHomeStudyLiveList()
    {
        // Sends an empty map and reads only the total from the response; the returned items are
        // discarded.
        WxMap wxMap = new WxMap();
        doHttp(RetrofitClientCompat.getUserService().getUserHomeStudyLiveList(wxMap), new WxNetWorkSubscriber<HttpPageModel<HttpCourseDetail>>()
        {
            @Override
            public void onSuccess(HttpPageModel<HttpCourseDetail> t)
            {
                if (getView() == null || t == null) {
                    return;
                }
                getView().showLiveNum(String.valueOf(t.getData().getTotal()));
            }
        });
    }


    /**
     * 获取用户购买课程列表
     */
    public void getStudyBuyList()
    {
        WxMap wxMap = new WxMap();
        // Works like getUserHomeStudyLiveList but for bought courses, updating only the bought
        // count.
        doHttp(RetrofitClientCompat.getUserService().getStudyBuyList(wxMap), new WxNetWorkSubscriber<HttpPageModel<HttpCourseDetail>>()
        {
            @Override
            public void onSuccess(HttpPageModel<HttpCourseDetail> t)
            {
                if (getView() == null || t == null) {
                    return;
                }

                getView().showBuyNum(String.valueOf(t.getData().getTotal()));
            }
        });
    }


    public void getUserInfoStudyDuration()
    {

        WxMap wxMap = new WxMap();
        doHttpNoLoading(RetrofitClientCompat.getUserService().getUserInfoStudyDuration(wxMap), new WxNetWorkSubscriber<HttpModel<StudyDurationData>>()
        {
            @Override
            public void onSuccess(HttpModel<StudyDurationData> t)
            {
                // Unlike the paged handlers, this one also checks the payload, so
                // showStudyDuration never receives null.
                if (getView() == null || t == null || t.getData() == null) {
                    return;
                }
                getView().showStudyDuration(t.getData());
            }
        });
    }

    public void getUserHomeStudyRecord()
    {
        WxMap map = new WxMap();
        // Requests with is_index "1" and shows only the items of this single response; no paging
        // state is kept for it.
        map.put("is_index","1");

        doHttpNoLoading(RetrofitClientCompat.getUserService().getUserHomeStudyRecord(map), new WxNetWorkSubscriber<HttpPageModel<StudyRecordData>>()
        {
            @Override
            public void onSuccess(HttpPageModel<StudyRecordData> t)
            {
                if (getView() == null || t == null) {
                    return;
                }
                getView().showStudyRecord(t.getData().getData());
            }
        });
    }

    /**
     * Reports the outcome through callBack: true on success and false on error. If the view has
     * detached, or the body is null on success, the callback is never invoked.
     */
    public void toUserHomeDelStudy(String courseId, CallBack<Boolean> callBack)
    {
        WxMap map = new WxMap();
        map.put("course_id",courseId);
        doHttpNoLoading(RetrofitClientCompat.getUserService().getUserHomeDelStudy(map), new WxNetWorkSubscriber<HttpModel>()
        {
            @Override
            public void onSuccess(HttpModel t)
            {
                if (getView() == null || t == null) {
                    return;
                }
                callBack.call(true);
            }

            @Override
            public void onError(Throwable e) {
                // The base error handling runs first, then the caller learns of the failure.
                super.onError(e);

                callBack.call(false);
            }
        });
    }

    /**
     * Builds a single appstore_android[0] entry from the list. The first element is taken bare,
     * and any later one would be appended to that same value as "&appstore_android[i]=value". With
     * the one element "1", temp ends as "1", so the request sends appstore_android[0]=1, scene=1
     * and repeat=1.
     */
    public void getCheckComment()
    {
        WxMap map = new WxMap();

        List<String> list = new ArrayList<>();
        list.add("1");

        String temp = "";
        for (int i = 0; i <list.size() ; i++)
        {
            if (i == 0)
            {
                temp += list.get(0);
            }else {
                temp += "&" + String.format("appstore_android[%s]",i) + "=" + list.get(i);
            }
        }

        map.put(String.format("appstore_android[%s]",0),temp);
        map.put("scene","1");
        map.put("repeat","1");

        // Uses the core RetrofitClient with CommonService rather than the compat user service.
        doHttpNoLoading(RetrofitClient.createApi(CommonService.class).checkComment(map), new WxNetWorkSubscriber<HttpModel<HttpAppStore>>() {
            @Override
            public void onSuccess(HttpModel<HttpAppStore> t)
            {
                if (getView() == null) {
                    return;
                }
                // The response body is not read; the prompt appears only when checkOver7Days
                // returns true for the application context.
                if (CheckFavorUtils.Companion.get().checkOver7Days(MainApplication.getContext())) {
                    getView().showComment();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
