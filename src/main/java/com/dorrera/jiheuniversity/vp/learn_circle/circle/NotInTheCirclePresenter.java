/*
 * Drives the screen shown to a user who has not joined a learning circle. It reads a learn_id from
 * the fragment arguments and sends it to the study-circle service in four requests: circle info,
 * not-joined info, the user's status, and a join request. Each result goes to NotInTheCircleView.
 * getCircleInfo ends in checkUserStatus on both success and error, so the status request always
 * follows the circle-info request. The type field is held between setType and joinCircle and is
 * sent with the join request.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.circle;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.StudyCircleService;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleInfo;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.common.base.Pub;
import com.raltevia.core.http.retrofit.RetrofitClient;
import com.raltevia.core.tools.TimeUtils;

public class NotInTheCirclePresenter extends AppPresenter<NotInTheCircleView> {

    /**
     * Builds the fragment, not the presenter, putting the id under "learn_id". That key must match
     * the one read in handleArguments, or learnId stays null.
     */
    public static NotInTheCircleFragment newInstance(String learnId) {
        Bundle bundle = new Bundle();
        bundle.putString("learn_id", learnId);
        NotInTheCircleFragment fragment = new NotInTheCircleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private String learnId;
    /**
     * Sent as "type" by joinCircle, and stays "0" until setType replaces it.
     */
    private String type = "0";

    @Override
    public void handleArguments(Bundle paramsBundle) {
        super.handleArguments(paramsBundle);
        // learnId is null until this runs, so any request sent earlier carries a null learn_id.
        learnId = getParamsString("learn_id");
    }

    public void getNotJoinCircleInfo() {
        WxMap wxMap = new WxMap();
        wxMap.put("learn_id", learnId);
        doHttp(RetrofitClient.createApi(StudyCircleService.class)
                        .getNotJoinCircleData(wxMap)
                , new WxNetWorkSubscriber<HttpModel<HttpNotJoinCircle>>() {
                    @Override
                    public void onSuccess(HttpModel<HttpNotJoinCircle> model) {
                        // A response can arrive after the view has detached, so the result is
                        // passed on only while a view is attached.
                        if (getView() != null) {
                            getView().setNotJoinCircleInfo(model.getData());
                        }
                    }
                });
    }

    public void checkUserStatus() {
        WxMap wxMap = new WxMap();
        wxMap.put("learn_id", learnId);
        doHttp(RetrofitClient.createApi(StudyCircleService.class)
                        .checkUserStaus(wxMap)
                , new WxNetWorkSubscriber<HttpModel<WxMap>>() {
                    @Override
                    public void onSuccess(HttpModel<WxMap> model) {
                        WxMap data = model.getData();
                        // Status and expiry are read only when the response carries a data map and
                        // a view is attached. Otherwise the response is dropped without any call
                        // to the view.
                        if (data != null && getView() != null) {
                            String status = data.get("status");
                            String expiredTime = data.get("expired_time");
                            getView().setUserStatus(status, expiredTime);
                        }
                    }

                });
    }

    public void joinCircle() {
        WxMap wxMap = new WxMap();
        wxMap.put("learn_id", learnId);
        wxMap.put("type", type);
        doHttp(RetrofitClient.createApi(StudyCircleService.class)
                        .joinCircle(wxMap)
                , new WxNetWorkSubscriber<HttpModel<WxMap>>() {
                    @Override
                    public void onSuccess(HttpModel<WxMap> model) {
                        WxMap data = model.getData();
                        if (data != null && getView() != null) {
                            String status = data.get("status");
                            // The order_id value reaches the view as its orderId argument,
                            // together with the join status.
                            String order_id = data.get("order_id");
                            getView().setJoinStatus(status, order_id);
                        }

                    }
                });
    }

    /**
     * Uses its learnId argument, not the field, so the caller chooses the circle. The field is
     * left unchanged, and it is still what checkUserStatus sends.
     */
    public void getCircleInfo(String learnId) {
        WxMap wxMap = new WxMap();
        wxMap.put("learn_id", learnId);
        doHttp(RetrofitClient.createApi(StudyCircleService.class)
                        .getCircleInfo(wxMap)
                , new WxNetWorkSubscriber<HttpModel<HttpCircleInfo>>() {
                    @Override
                    public void onSuccess(HttpModel<HttpCircleInfo> model) {
                        HttpCircleInfo data = model.getData();
                        if (getView() != null) {
                            getView().setCircleInfo(data);
                        }
                        // The status check runs after the info is passed on, even when data is
                        // null.
                        checkUserStatus();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The base error handling runs first, then the status is still fetched, so
                        // the view gets a status however the info request ends.
                        checkUserStatus();
                    }
                });
    }

    /**
     * Maps the expiry mode to a label. Mode 0 means no limit, mode 1 means one year from joining,
     * and mode 2 means a fixed end date taken from expiredTime, falling back to no limit when
     * expiredTime is empty. Any other value returns the empty string.
     */
    public String getTimeStr(int expiredDay, String expiredTime) {
        String str = "";
        switch (expiredDay) {

            case 0:
                str = "有效期：无期限";
                break;
            case 1:
                str = "有效期：自加入日起1年";
                break;
            case 2: {
                if (Pub.isStringNotEmpty(expiredTime)) {
                    // Parses expiredTime into a date, then reformats it as year-month-day. For
                    // mode 2 the label becomes "有效期：至" followed by that reformatted date.
                    String time1 = TimeUtils.getTime(TimeUtils.getDate(expiredTime), TimeUtils.FORMAT_YEAR_MOUTH_DAY);
                    str = String.format("有效期：至%s", time1);
                } else {
                    str = "有效期：无期限";
                }
            }
            break;

        }
        return str;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLearnId() {
        return learnId;
    }

    public void setLearnId(String learnId) {
        this.learnId = learnId;
    }
}
