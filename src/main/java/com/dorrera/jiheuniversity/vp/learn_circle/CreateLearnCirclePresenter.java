/*
 * Presenter for the create and edit learn-circle screen: it builds request maps, calls the
 * learn-circle service through doHttp, and hands the results to CreateLearnCircleView. Type and
 * class lists come from one endpoint. It is asked without a pid for the first list and with a pid
 * for the entries under a chosen item, and each list has a create-flow and an edit-flow callback
 * on the view. handleArguments must run before userLearnCircleInfo, because it fills learn_id.
 * Each success callback returns early when the view, or for editing the holding activity, is gone
 * or the response is null.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.os.Bundle;
import android.widget.Toast;

import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpListModel;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.study.LearnCircleDetail;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

public class CreateLearnCirclePresenter extends AppPresenter<CreateLearnCircleView> {
    /**
     * Circle id read from the arguments. Only userLearnCircleInfo uses it, while editCircle takes
     * its id as a parameter.
     */
    String learn_id;

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        learn_id = getParamsString("learn_id");
    }

    public void userLearnCircleGetType() {
        // Same service call as userLearnCircleGetClass but with an empty map, so no pid is sent.
        // The returned list goes to showTypeView.
        doHttp(RetrofitClientCompat.getLearnCircleService().userLearnCircleGetClass(new WxMap()), new WxNetWorkSubscriber<HttpListModel<LearnCircleDetail>>() {
            @Override
            public void onSuccess(HttpListModel<LearnCircleDetail> learnCircleDetail) {
                if (getView() == null || learnCircleDetail == null) {
                    return;
                }
                getView().showTypeView(learnCircleDetail.getData());
            }
        });
    }

    /**
     * Sends the given pid to the same endpoint and passes the returned list to showClassView.
     */
    public void userLearnCircleGetClass(String pid) {
        WxMap map = new WxMap();
        map.put("pid", pid);
        doHttp(RetrofitClientCompat.getLearnCircleService().userLearnCircleGetClass(map), new WxNetWorkSubscriber<HttpListModel<LearnCircleDetail>>() {
            @Override
            public void onSuccess(HttpListModel<LearnCircleDetail> learnCircleDetail) {
                if (getView() == null || learnCircleDetail == null) {
                    return;
                }
                getView().showClassView(learnCircleDetail.getData());
            }
        });
    }

    public void createCircle(String classId, String circleName, String cover, String desc, String isPay, String timeType, String type
            , String period, String price) {
        WxMap map = new WxMap();
        map.put("class_id", classId);
        map.put("title", circleName);
        map.put("image", cover);
        map.put("info", desc);
        map.put("is_free", isPay);
        map.put("expired_type", timeType);
        // Only the literal "0" sends status. Any other value, null included, sends expired_time
        // and price instead. For example, isPay "1", period "30" and price "9.9" add
        // expired_time=30 and price=9.9 with no status key.
        if ("0".equals(isPay)) {
            map.put("status", type);
        } else {
            map.put("expired_time", period);
            map.put("price", price);
        }
        doHttp(RetrofitClientCompat.getLearnCircleService().userLearnCircleAdd(map), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> wxHttpModel) {
                // getData is checked as well because its learn_id is read below.
                if (getView() == null || wxHttpModel == null || wxHttpModel.getData() == null) {
                    return;
                }
                // Only learn_id comes from the response. The title, cover and description are the
                // caller's own values passed back.
                getView().createSuccess(wxHttpModel.getData().get("learn_id"), circleName, cover, desc);
            }

            @Override
            public void onError(Throwable e) {
                // The base subscriber's error handling runs first. createFail then runs only while
                // the view is still attached.
                super.onError(e);
                if (getView() == null) {
                    return;
                }
                getView().createFail();
            }
        });
    }

    /**
     * Builds the same map as createCircle plus learn_id, so the same isPay rule decides between
     * status and expiry/price.
     */
    public void editCircle(String learnId,String classId, String circleName, String cover, String desc, String isPay, String timeType, String type
            , String period, String price) {
        WxMap map = new WxMap();
        map.put("learn_id", learnId);
        map.put("class_id", classId);
        map.put("title", circleName);
        map.put("image", cover);
        map.put("info", desc);
        map.put("is_free", isPay);
        map.put("expired_type", timeType);
        if ("0".equals(isPay)) {
            map.put("status", type);
        } else {
            map.put("expired_time", period);
            map.put("price", price);
        }
        doHttp(RetrofitClientCompat.getLearnCircleService().userLearnCircleEdit(map), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> wxHttpModel) {
                // Needs only the holding activity, not the view, and never reads the response
                // data.
                if (getHoldingActivity() == null || wxHttpModel == null ) {
                    return;
                }
                // Other screens are notified to refresh before this one shows a short success
                // toast and finishes.
                notifyOtherOnRefresh(WxAction.EDIT_LEARN_CIRCLE_SUCCESS);
                Toast.makeText(getHoldingActivity(), "编辑成功", Toast.LENGTH_SHORT).show();
                getHoldingActivity().finish();
            }

            @Override
            public void onError(Throwable e) {
                // Failure reuses createFail, the same view callback that creation uses.
                super.onError(e);
                if (getView() == null) {
                    return;
                }
                getView().createFail();
            }
        });
    }

    public void userLearnCircleInfo() {
        WxMap map = new WxMap();
        // learn_id comes from handleArguments, so that must have run first.
        map.put("learn_id", learn_id);
        doHttp(RetrofitClientCompat.getLearnCircleService().userLearnCircleInfo(map), new WxNetWorkSubscriber<HttpModel<LearnCircleDetail>>() {
            @Override
            public void onSuccess(HttpModel<LearnCircleDetail> learnCircleDetail) {
                if (getView() == null || learnCircleDetail == null) {
                    return;
                }
                getView().showDetail(learnCircleDetail.getData());
            }
        });
    }

    public void getTypeEdit() {
        // Same request as userLearnCircleGetType. Only the view callback differs, so the edit flow
        // receives the list through showTypeViewEdit.
        doHttp(RetrofitClientCompat.getLearnCircleService().userLearnCircleGetClass(new WxMap()), new WxNetWorkSubscriber<HttpListModel<LearnCircleDetail>>() {
            @Override
            public void onSuccess(HttpListModel<LearnCircleDetail> learnCircleDetail) {
                if (getView() == null || learnCircleDetail == null) {
                    return;
                }
                getView().showTypeViewEdit(learnCircleDetail.getData());
            }
        });
    }

    public void getClassEdit(String pid) {
        WxMap map = new WxMap();
        map.put("pid", pid);
        doHttp(RetrofitClientCompat.getLearnCircleService().userLearnCircleGetClass(map), new WxNetWorkSubscriber<HttpListModel<LearnCircleDetail>>() {
            @Override
            public void onSuccess(HttpListModel<LearnCircleDetail> learnCircleDetail) {
                if (getView() == null || learnCircleDetail == null) {
                    return;
                }
                getView().showClassViewEdit(learnCircleDetail.getData());
            }
        });
    }
}
