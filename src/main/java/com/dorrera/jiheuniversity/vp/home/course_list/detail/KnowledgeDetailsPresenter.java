/*
 * Builds the list request and picks its endpoint from the type set by the fragment, then hands the
 * response to the view: type 1 also sends a single title and uses a single-argument setList.
 * Besides the list, it sends the add-to-study request, supplies the list-level share title,
 * description and path for each type, and finds the row index of a given rcm_video_id. setType and
 * setRcm_pkg_section_id have to be called before a request is built, since setMap and
 * getObservable read them.
 */
package com.dorrera.jiheuniversity.vp.home.course_list.detail;

import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.raltevia.common.base.Pub;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public class KnowledgeDetailsPresenter extends WxListQuickPresenter<KnowledgeDetailsView> {

    /**
     * Left at 0 until setType is called; 0 takes no type branch, so such a request calls
     * getNewFreeInfo with only per_page.
     */
    int type;
    private String rcm_pkg_section_id;

    @Override
    protected void setMap(WxMap wxMap) {
        // Every request puts per_page 10. Type 2 puts it again with 100 and adds recommend 1, type
        // 3 adds recommend 0, and type 1 filters by rcm_pkg_section_id.
        wxMap.put("per_page", "10");
        if (type == 1) {
            wxMap.put("rcm_pkg_section_id", rcm_pkg_section_id);
        } else if (type == 2) {
            wxMap.put("per_page", "100");
            wxMap.put("recommend", "1");
        } else if (type == 3) {
            wxMap.put("recommend", "0");
        }
    }

    @Override
    protected Observable getObservable(WxMap map) {
        CourseService service = RetrofitClient.createApi(CourseService.class);
        // Types 2 and 3 read getVideoList; every other type reads getNewFreeInfo.
        if (type == 2 || type == 3) {
            return service.getVideoList(map);
        } else {
            return service.getNewFreeInfo(map);
        }
    }

    @Override
    protected Observer getSubscriber(boolean b, boolean b1) {
        return new WxNetWorkSubscriber<HttpPageModel<KnowledgeModel>>() {
            @Override
            public void onSuccess(HttpPageModel<KnowledgeModel> ob) {
                // The response is dropped if the view is gone. Type 1 reads getList and also sends
                // the title; the other types read getData_video_list and pass b through as
                // setList's isLoadMore.
                if (getView() != null) {
                    if (type == 1) {
                        getView().setSingleCourseTitle(ob.getData().getTitle());
                        getView().setList(ob.getData().getList());
                    } else {
                        getView().setList(ob.getData().getData_video_list(), b);
                    }
                }
            }
        };
    }

    public void addStudy(String course_id, CallBack callBack) {
        WxMap map = new WxMap();
        map.put("course_id", course_id);
        // The callback, if one is given, gets "Y" only on success; a failure leaves the caller's
        // state unchanged.
        doHttp(RetrofitClient.createApi(CourseService.class).addStudy(map), new WxNetWorkSubscriber<HttpModel>() {
            @Override
            public void onSuccess(HttpModel stringHttpModel) {
                if (callBack != null) {
                    callBack.call("Y");
                }
            }
        });
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getListShareTitle(String title) {
        // Type 1 uses the given title or ""; types 2 and 3 use fixed text; any other type gets "".
        switch (type) {
            case 1:
                return Pub.isStringNotEmpty(title) ? title : "";
            case 2:
                return "热门知识点万人在学，快来加入";
            case 3:
                return "限时免费丨送你一份价值千元知识礼包";
        }
        return "";
    }

    public String getListDesc() {
        switch (type) {
            case 1:
                return "万人在学的主题课单，限时免费，速来围观";
            case 2:
                return "知识点精选丨示例学堂";
            case 3:
                return "知识点精选丨示例学堂";
        }
        return "";
    }

    /**
     * Only type 1 puts the section id in the path; every path carries the customer id from Config.
     */
    public String getListUrl(String rcm_pkg_section_id) {
        switch (type) {
            case 1:
                return String.format("/lesson-session-list?rcm_pkg_section_id=%s&expand_customer_id=%s", rcm_pkg_section_id, Config.getCustomerId());
            case 2:
                return String.format("/hot-list?expand_customer_id=%s", Config.getCustomerId());
            case 3:
                return String.format("/select-list?expand_customer_id=%s", Config.getCustomerId());
        }
        return "";
    }


    public void setRcm_pkg_section_id(String rcm_pkg_section_id) {
        this.rcm_pkg_section_id = rcm_pkg_section_id;
    }


    /**
     * A linear scan compares the ids as ints through Pub.GetInt, and the last match wins. It
     * returns 0 when the list is empty or nothing matches, which cannot be told apart from a real
     * match at row 0.
     */
    public int getPosition(List<KnowledgeModel> data, String rcm_video_id) {
        int position = 0;
        if (Pub.isListExists(data)) {
            for (int i = 0; i < Pub.getListSize(data); i++) {
                KnowledgeModel courseModel = data.get(i);
                if (Pub.GetInt(rcm_video_id) == Pub.GetInt(courseModel.getRcm_video_id())) {
                    position = i;
                }
            }
        }
        return position;
    }


}
