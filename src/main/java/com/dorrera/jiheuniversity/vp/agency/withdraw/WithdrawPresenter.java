/*
 * Drives a withdrawal screen. It loads the user's linked third-party accounts, toggles WeChat
 * binding, fetches withdrawal rules and tax estimates, and submits withdrawal requests, passing
 * each result to a WithdrawView. Rules, tax and submit calls each pick an endpoint family from the
 * isLecturer flag and the current user's agency status: lecturers and plain users share one
 * family, while agency users send business-scoped parameters. isLecturer stays false until
 * setIsLecturer is called, and wechatOption reads the account list that getWeChat caches.
 */
package com.dorrera.jiheuniversity.vp.agency.withdraw;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.OrderService;
import com.dorrera.jiheuniversity.model.page.HttpListModel;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.HttpOauth;
import com.dorrera.jiheuniversity.model.personal_center.HttpWithdrawRule;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.core.common.BaseEntity;
import com.raltevia.core.http.retrofit.RetrofitClient;
import com.raltevia.youmensharelibrary.UmengWrapper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class WithdrawPresenter extends AppPresenter<WithdrawView> {

    /**
     * Linked accounts from the last successful getWeChat response; it stays null until then, and
     * wechatOption treats null as no account bound.
     */
    private List<HttpOauth> data;
    /**
     * Sends requests to the lecturer endpoints instead of the agency or plain-user split; it is
     * changed only through setIsLecturer.
     */
    private boolean isLecturer;

    /**
     * Fetches linked accounts without a loading indicator, caches them in data and hands the same
     * list to the view.
     */
    public void getWeChat() {
        WxMap params = new WxMap();
        doHttpNoLoading(RetrofitClientCompat.getUserService().getAuthAppList(params), new WxNetWorkSubscriber<HttpListModel<HttpOauth>>() {
            @Override
            public void onSuccess(HttpListModel<HttpOauth> t) {
                // The response can arrive after the view has detached; in that case the list is
                // not cached either.
                if (getView() == null) {
                    return;
                }
                data = t.getData();
                getView().setAuthList(t.getData());
            }
        });
    }

    /**
     * Asks the user to confirm unbinding media; the view's unBindAuth does the actual unbinding
     * once the confirm button is pressed.
     */
    public void unBind(final SHARE_MEDIA media) {
        if (getHoldingActivity() == null) {
            return;
        }

        // Without the client app installed no dialog is shown
        if (!UmengWrapper.newInstance(getHoldingActivity())
                .isInstalled(getHoldingActivity(), media)) {
            // Only WeChat gets a hint toast; other media return silently.
            if (SHARE_MEDIA.WEIXIN == media) {
                ToastTool.showShortToast(getHoldingActivity().getString(R.string.please_install_wechat));
            }
            return;
        }

        getHoldingActivity().showDialog(new DialogModel("是否解除绑定")
                .setSureText("确定")
                .setCancelText("取消")
                .setCancelable(true)
                .setSureClickListen(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getView().unBindAuth(media);
                    }
                }));
    }

    /**
     * Binds or unbinds WeChat depending on whether the cached list holds an account of type 1. For
     * example, a list with types [2, 1] counts as bound and opens the confirm dialog, while an
     * empty or null list calls the view's bind.
     */
    public void wechatOption() {
        int type = 1;
        boolean isBind = false;
        if (Pub.isListExists(data)) {
            for (HttpOauth bean : data) {
                if (Pub.GetInt(bean.getType()) == type) {
                    isBind = true;
                    break;
                }
            }
        }
        if (isBind) {
            unBind(SHARE_MEDIA.WEIXIN);
        } else {
            getView().bind(SHARE_MEDIA.WEIXIN);
        }
    }

    /**
     * Submits a withdrawal; withdraw_fee is the amount text times 100, rounded, so "12.34" is sent
     * as 1234 and "0.1" as 10.
     */
    public void withdraw(String withdraw_fee, byte type, String typeAccount, String name, String phone, String code) {
        WxMap params;
        // The parameter base is chosen here with the same branching that picks the endpoint below,
        // so the two branches must be kept in step.
        if (isLecturer){   // 讲师
            params = new WxMap();
        }else {
            if (Config.getUser() != null && Config.getUser().isAgencyMan()) {
                params = WxMap.getBusinessWxMap();
            }else {
                params = new WxMap();
            }
        }
        params.put("withdraw_fee", String.valueOf(Math.round(Pub.GetDouble(withdraw_fee) * 100)));
        params.put("type", String.valueOf(type));
        params.put("type_account", typeAccount);
        params.put("type_account_name", name);
        params.put("mobile", phone);
        params.put("code", code);

        if (isLecturer){   // 讲师
            lecturerWithdraw(params);
        }else {
            // Agency users post business-scoped parameters to addWithdraw; on a server error code,
            // a non-empty server message is shown as a toast.
            if (Config.getUser() != null && Config.getUser().isAgencyMan()) {
                doHttp(RetrofitClientCompat.getUserService().addWithdraw(params), new WxNetWorkSubscriber<HttpModel<Object>>() {
                    @Override
                    public void onSuccess(HttpModel<Object> t) {
                        if (getView() == null) {
                            return;
                        }
                        ToastTool.showShort("提现成功");
                        getView().withdrawSuccess();
                    }

                    @Override
                    protected void onErrorCode(BaseEntity baseEntity, String message) {
                        super.onErrorCode(baseEntity, message);
                        if (getHoldingActivity() == null || baseEntity == null || TextUtils.isEmpty(baseEntity.getMessage())) {
                            return;
                        }
                        Toast.makeText(getHoldingActivity(), baseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }else {
                lecturerWithdraw(params);
            }
        }

    }

    /**
     * Shared submit path for lecturers and plain users; business_customer_type is "1" for
     * lecturers and "0" otherwise.
     */
    private void lecturerWithdraw(WxMap params){
        params.put("business_customer_type",isLecturer?"1":"0");
        doHttp(RetrofitClientCompat.getUserService().addStudyMasterithdraw(params), new WxNetWorkSubscriber<HttpModel<Object>>() {
            @Override
            public void onSuccess(HttpModel<Object> t) {
                if (getView() == null) {
                    return;
                }
                ToastTool.showShort("提现成功");
                getView().withdrawSuccess();
            }

            @Override
            protected void onErrorCode(BaseEntity baseEntity, String message) {
                // Parent error handling runs first, then the server message is shown as a toast.
                super.onErrorCode(baseEntity, message);
                if (getHoldingActivity() == null) {
                    return;
                }
                Toast.makeText(getHoldingActivity(), baseEntity.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads withdrawal rules quietly, routed like withdraw: agency users query getWithdrawRule
     * with business parameters, and everyone else goes through lecturerAndUserRules.
     */
    public void getWithdrawRules() {
        if (isLecturer) {  // 讲师
            lecturerAndUserRules();
        } else {
            if (Config.getUser() != null && Config.getUser().isAgencyMan()) {
                WxMap params = WxMap.getBusinessWxMap();
                doHttpNoLoading(RetrofitClientCompat.getUserService().getWithdrawRule(params), new WxNetWorkSubscriber<HttpModel<HttpWithdrawRule>>() {
                    @Override
                    public void onSuccess(HttpModel<HttpWithdrawRule> t) {
                        // Only a missing view or response is skipped; the view receives
                        // t.getData() as it is.
                        if (getView() == null || t == null) {
                            return;
                        }
                        getView().setWithdrawRules(t.getData());
                    }
                });
            } else {
                lecturerAndUserRules();
            }
        }

    }

    /**
     * Rules request for lecturers and plain users, which differ only in business_customer_type.
     */
    private void lecturerAndUserRules() {
        WxMap params = new WxMap();
        params.put("business_customer_type", isLecturer ? "1" : "0");
        doHttpNoLoading(RetrofitClientCompat.getUserService().getStudyMasterWithdrawRule(params), new WxNetWorkSubscriber<HttpModel<HttpWithdrawRule>>() {
            @Override
            public void onSuccess(HttpModel<HttpWithdrawRule> t) {
                if (getView() == null || t == null) {
                    return;
                }
                getView().setWithdrawRules(t.getData());
            }
        });
    }

    /**
     * Until this is called, every request follows the agency or plain-user branch.
     */
    public void setIsLecturer(boolean isLecturer) {
        this.isLecturer = isLecturer;
    }

    /**
     * Estimates the tax with the same routing as withdraw; the amount is scaled by 100 and rounded
     * before sending, and the view gets the tax_fee entry of the response map.
     */
    public void getWithdrawTax(String withdrawFee) {
        if (isLecturer) {  // 讲师
            lecturerAndUserTax(withdrawFee);
        } else {
            if (Config.getUser() != null && Config.getUser().isAgencyMan()) {
                WxMap params = WxMap.getBusinessWxMap();
                params.put("withdraw_fee", String.valueOf(Math.round(Pub.GetDouble(withdrawFee) * 100)));
                // The tax endpoints come from OrderService built by RetrofitClient.createApi,
                // while the other calls use the user service.
                doHttpNoLoading(RetrofitClient.createApi(OrderService.class).getWithdrawTax(params), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
                    @Override
                    public void onSuccess(HttpModel<WxMap> t) {
                        if (getView() == null || t == null || t.getData() == null) {
                            return;
                        }
                        getView().setTax(t.getData().get("tax_fee"));
                    }
                });
            } else {
                lecturerAndUserTax(withdrawFee);
            }
        }

    }

    /**
     * Unlike lecturerWithdraw and lecturerAndUserRules, this request carries no
     * business_customer_type, so lecturers and plain users send the same parameters.
     */
    private void lecturerAndUserTax(String withdrawFee) {
        WxMap params = new WxMap();
        params.put("withdraw_fee", String.valueOf(Math.round(Pub.GetDouble(withdrawFee) * 100)));
        doHttpNoLoading(RetrofitClient.createApi(OrderService.class).getStudyMasterWithdrawTax(params), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> t) {
                // A missing data map is skipped, so setTax is never handed a null map.
                if (getView() == null || t == null || t.getData() == null) {
                    return;
                }

                getView().setTax(t.getData().get("tax_fee"));
            }
        });
    }

}
