/*
 * Backs the detail screen of one lower-level agency member. getInfo fetches the member's record by
 * customer_id and passes it to the attached view's setHeadDetail. The other methods are stateless
 * lookups that turn a status code string into a label, a title, a View visibility constant or an
 * income text. Only getSingleIncome also reads the logged-in user's status from Config. Each
 * lookup gives "" or View.GONE for an empty or unlisted code.
 */
package com.dorrera.jiheuniversity.vp.agency.agency_role;

import android.text.TextUtils;
import android.view.View;

import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.HttpLowerAgency;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

/**
 * 角色(学员 介绍人 校长.....)
 */

public class AgencyRoleDetailPresenter extends AppPresenter<AgencyRoleDetailView>{

    public void getInfo(HttpLowerAgency httpAgencyList){
        // Starts from the business parameter map and adds only the member's customer_id as the
        // query key.
        WxMap wxMap = WxMap.getBusinessWxMap();
        wxMap.put("customer_id",httpAgencyList.getCustomer_id());
        doHttp(RetrofitClientCompat.getChildAgencyService().getAgencyLowerDetail(wxMap), new WxNetWorkSubscriber<HttpModel<HttpLowerAgency>>() {
            @Override
            public void onSuccess(HttpModel<HttpLowerAgency> httpAgencyListHttpModel) {
                // Nothing is shown when the response is null or no view is attached any more; a
                // null getData() is still passed on to the view.
                if(null != httpAgencyListHttpModel && null != getView()) {
                    getView().setHeadDetail(httpAgencyListHttpModel.getData());
                }
            }
        });
    }

    /**
     * Null or empty input, and codes outside the seven listed such as "4", return "".
     */
    public String getAccountStatus(String status){
        String name = "";
        if (!TextUtils.isEmpty(status)) {
            switch (status) {
                case "0"://=> '游客',
                    name = "游客";
                    break;
                case "1"://=> '学员',
                    name = "学员";
                    break;
                case "2"://=> '代言人',
                    name = "代言人";
                    break;
                case "3"://=> '分组管理员',
                    name = "学习委员";
                    break;
                case "11"://=> '主任',
                    name = "主任";
                    break;
                case "12"://=> '院长',
                    name = "院长";
                    break;
                case "13"://=> '校长'
                    name = "校长";
                    break;
            }
        }
        return name;
    }

    /**
     * Titles exist only for codes 11, 12, 13 and 3. Unlike getAccountStatus, the argument itself
     * must not be null, since getStatus() is called on it.
     */
    public String getTitle(HttpLowerAgency httpLowerAgency){
        String name = "";
        if (!TextUtils.isEmpty(httpLowerAgency.getStatus())) {
            switch (httpLowerAgency.getStatus()) {
                case "11"://=> '主任',
                    name = "主任级代理";
                    break;
                case "12"://=> '院长',
                    name = "院长级代理";
                    break;
                case "13"://=> '校长'
                    name = "校长级代理";
                    break;
                case "3"://=> '分组管理员',
                    name = "学委级代理";
                    break;
            }
        }
        return name;
    }

    /**
     * Visibility narrows by level: 11, 12 and 13 here, 11 and 12 in getTongXueTitle, and 12 alone
     * in getZhurenTitle. So a code-"12" member sees all three rows and a code-"3" member sees
     * none.
     */
    public int getXueWeiTitle(HttpLowerAgency httpLowerAgency){
        if (!TextUtils.isEmpty(httpLowerAgency.getStatus())) {
            switch (httpLowerAgency.getStatus()) {
                case "11"://=> '主任',
                case "12"://=> '院长',
                case "13"://=> '校长'
                    return View.VISIBLE;
            }
        }
        return View.GONE;
    }

    public int getTongXueTitle(HttpLowerAgency httpLowerAgency){
        if (!TextUtils.isEmpty(httpLowerAgency.getStatus())) {
            switch (httpLowerAgency.getStatus()) {
                case "11"://=> '主任',
                case "12"://=> '院长',
                    return View.VISIBLE;
            }
        }
        return View.GONE;
    }

    public int getZhurenTitle(HttpLowerAgency httpLowerAgency){
        if (!TextUtils.isEmpty(httpLowerAgency.getStatus())) {
            switch (httpLowerAgency.getStatus()) {
                case "12"://=> '院长',
                    return View.VISIBLE;
            }
        }
        return View.GONE;
    }


    /**
     * "11"=>主任；"12"=>院长
     */
    public String getSingleIncome(HttpLowerAgency httpLowerAgency){
        // The user's code is checked first, then the member's. User "12" with member "11" gives
        // "+￥30/张". User "13" gives "+￥60/张" for member "11" and "+￥30/张" for member "12". Every
        // other pair returns the empty num.
        String num = "";
        if(TextUtils.isEmpty(Config.getUser().getStatus())){
            return num;
        }else if(TextUtils.equals("11",Config.getUser().getStatus())){
            //主任  不显示
        }else if(TextUtils.equals("12",Config.getUser().getStatus())){
            //院长
            if (!TextUtils.isEmpty(httpLowerAgency.getStatus())) {
                // Cases without a return just leave the switch and reach the final return.
                switch (httpLowerAgency.getStatus()) {
                    case "11"://=> '主任',
                        return "+￥30/张";
                    case "1"://=> '学员',
                    case "0"://=> '游客',
                    case "2"://=> '代言人',
                    case "3"://=> '分组管理员',
                    case "12"://=> '院长',

                    case "13"://=> '校长'
                }
            }
        }else if(TextUtils.equals("13",Config.getUser().getStatus())){
            //校长
            if (!TextUtils.isEmpty(httpLowerAgency.getStatus())) {
                switch (httpLowerAgency.getStatus()) {
                    case "11"://=> '主任',
                        return "+￥60/张";
                    case "2"://=> '代言人',
                    case "1"://=> '学员',
                        break;
                    case "12"://=> '院长',
                        return "+￥30/张";
                    case "13"://=> '校长'
                }
            }
        }
        return num;
    }
}
