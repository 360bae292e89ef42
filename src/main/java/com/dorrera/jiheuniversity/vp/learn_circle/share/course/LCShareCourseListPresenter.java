/*
 * Loads data for the course share list. learn_id and share_customer_id arrive as fragment
 * arguments, go out with each page request, and the page's items are passed to the view's setList.
 * getUserImageList fetches the sharers for the same learn id and passes them to setShareUserImage.
 * actionTopCourse sends an id with a type code and reloads the view on success. Every callback
 * checks that a view is still attached before using it. The static newInstance builds the
 * fragment, not the presenter, so its argument keys must match the keys read in handleArguments.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.share.course;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.StudyCircleService;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class LCShareCourseListPresenter extends WxListQuickPresenter<LCShareCourseListView> {

    private String learnId;

    /**
     * Null for the viewer's own list. When it is set, the fragment hides its share button and
     * header, and the value is added to page requests.
     */
    String share_customer_id;

    public LCShareCourseListPresenter() {

    }

    public static LCShareCourseListFragment newInstance(String learnId, String share_customer_id) {
        LCShareCourseListFragment lcShareCourseListFragment = new LCShareCourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("learn_id", learnId);
        bundle.putString("share_customer_id", share_customer_id);
        lcShareCourseListFragment.setArguments(bundle);
        return lcShareCourseListFragment;
    }

    public String getShare_customer_id() {
        return share_customer_id;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        learnId = getParamsString("learn_id");
        share_customer_id = getParamsString("share_customer_id");
    }

    @Override
    protected void setMap(WxMap params) {
        // Both ids are added to the parameters of each page request.
        params.put("learn_id", learnId);
        params.put("share_customer_id", share_customer_id);
    }

    @Override
    protected Observable getObservable(WxMap params) {
        return RetrofitClient.createApi(StudyCircleService.class)
                .getShareCourseList(params);
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, boolean isRefresh) {


        return new AppPresenter<LCShareCourseListView>.WxNetWorkSubscriber<HttpPageModel<HttpCircleOfFriends>>() {

            @Override
            public void onSuccess(HttpPageModel<HttpCircleOfFriends> responseModel) {
                if (getView() != null) {
                    // Only the inner data list is passed on. isLoadMore goes through unchanged, so
                    // the view can tell a next page from a reload.
                    getView().setList(responseModel.getData().getData(), isLoadMore);
                }
            }

        };
    }

    public void getUserImageList() {
        WxMap params = new WxMap();
        // Only learn_id is sent, so share_customer_id does not narrow the sharer list.
        params.put("learn_id", learnId);
        doHttp(RetrofitClient.createApi(StudyCircleService.class).getShareCourseUserList(params), new AppPresenter<LCShareCourseListView>.WxNetWorkSubscriber<HttpPageModel<HttpCircleOfFriends>>() {

            @Override
            public void onSuccess(HttpPageModel<HttpCircleOfFriends> responseModel) {
                if (getView() == null) {
                    return;
                }

                getView().setShareUserImage(responseModel.getData().getData());
            }
        });
    }

    /**
     * type comes straight from the fragment, which sends "1", "2" or "3". A success calls
     * onRefresh, which reloads both the feed and the header.
     */
    public void actionTopCourse(String id, String type) {
        WxMap map = new WxMap();
        map.put("type", type);
        map.put("id", id);
        doHttp(RetrofitClient.createApi(StudyCircleService.class).actionTopCourse(map), new AppPresenter<LCShareCourseListView>.WxNetWorkSubscriber<HttpModel>() {

            @Override
            public void onSuccess(HttpModel responseModel) {
                if (getView() == null) {
                    return;
                }
                getView().onRefresh();
            }
        });
    }


    public String getLearnId() {
        return learnId;
    }

    public void setLearnId(String learnId) {
        this.learnId = learnId;
    }

    public void setShare_customer_id(String share_customer_id) {
        this.share_customer_id = share_customer_id;
    }
}
