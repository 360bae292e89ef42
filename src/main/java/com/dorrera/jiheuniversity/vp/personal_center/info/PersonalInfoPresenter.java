/*
 * Loads and edits the personal-info screen. getUserInfo fires three independent requests: linked
 * third-party accounts, the full user profile and interest tags. Each result goes to the view as
 * it arrives, in no fixed order. The profile response is also kept in the user field and published
 * through Config, and wechatOption reads that cached user to decide whether tapping WeChat should
 * bind or ask to unbind. saveUseInfo sends a new avatar and, on success, broadcasts refresh
 * actions to other screens.
 */
package com.dorrera.jiheuniversity.vp.personal_center.info;

import android.content.DialogInterface;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.login.InterestedModule;
import com.dorrera.jiheuniversity.model.page.HttpListModel;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.HttpOauth;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.youmensharelibrary.UmengWrapper;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class PersonalInfoPresenter extends AppPresenter<PersonalInfoServerView> {
    /**
     * Profile from the last successful getUserInfo response; it stays null until then, which makes
     * wechatOption fall back to binding.
     */
    private User user ;
    public void getUserInfo(){
        WxMap params = new WxMap();
        // Uses the no-loading variant, so none of the three requests shows a loading indicator;
        // each callback skips its view update once the view is detached.
        doHttpNoLoading(RetrofitClientCompat.getUserService().getAuthAppList(params),
                new WxNetWorkSubscriber<HttpListModel<HttpOauth>>() {
                    @Override
                    public void onSuccess(HttpListModel<HttpOauth> dataModel) {
                        if (getView() != null) {
                            getView().setAuthList(dataModel.getData());
                        }
                    }
                });

        WxMap params1 = new WxMap();
        params1.put("is_all","1");
        doHttpNoLoading( RetrofitClientCompat.getUserService().getUserInfo(params1), new WxNetWorkSubscriber<HttpModel<User>>() {
            @Override
            public void onSuccess(HttpModel<User> tHttpModel) {
                if(getView()!=null&&tHttpModel!=null){
                    getView().setData(tHttpModel.getData());
                    // The user is cached only while a view is attached, so a response arriving
                    // after detach changes neither this field nor Config.
                    user=tHttpModel.getData();
                    Config.setUser(user);
                }
            }
        });

        doHttpNoLoading( RetrofitClientCompat.getUserService().getUserTags(), new WxNetWorkSubscriber<HttpModel<InterestedModule>>() {
            @Override
            public void onSuccess(HttpModel<InterestedModule> interestedModule) {
                // Null response data is skipped here, whereas the auth list above is passed to the
                // view without that check.
                if (getView() != null && interestedModule != null && interestedModule.getData() != null) {
                    getView().setInterestedList(interestedModule.getData());
                }
            }
        });
    }
    /**
     * Sends only the avatar field, through doHttp rather than the no-loading variant used in
     * getUserInfo.
     */
    public void saveUseInfo(String avatar){
        WxMap params1 = new WxMap();
        params1.put("avatar",avatar);
        doHttp( RetrofitClientCompat.getUserService().saveUserInfo(params1), new WxNetWorkSubscriber<HttpModel<Object>>() {
            @Override
            public void onSuccess(HttpModel<Object> objectHttpModel) {
                // The two refresh actions go out only while both a view and a holding activity
                // exist.
                if (getView() != null&&getHoldingActivity()!=null) {
                    // ask other screens to refresh
                    notifyOtherOnRefresh(WxAction.ALTER_IMAGE_SUCCESS);
                    notifyOtherOnRefresh(WxAction.ALTER_HOME_IMAGE_SUCCESS);
                }
            }
        });
    }

    /**
     * Does nothing without a holding activity. With the platform's client installed it shows a
     * cancelable confirmation dialog, and the actual unbinding is left to the view's unBindAuth
     * once the user confirms. Without the client only WEIXIN gets a toast; other platforms get no
     * feedback.
     */
    public void unBind(final SHARE_MEDIA forms) {
        if (getHoldingActivity() != null) {
            UmengWrapper umengWrapper = UmengWrapper.newInstance(getHoldingActivity());
            if (umengWrapper.isInstalled(getHoldingActivity(), forms)) {
                DialogModel dialogModel = new DialogModel("是否取消绑定当前微信账号？");
                dialogModel.setSureText("确定").setCancelText("取消").setCancelable(true)
                        .setSureClickListen(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getView().unBindAuth(forms);
                            }
                        });
                getHoldingActivity().showDialog(dialogModel);
            } else {
                if (SHARE_MEDIA.WEIXIN == forms) {
                    ToastTool.showShortToast(getHoldingActivity().getString(R.string.please_install_wechat));
                }
            }
        }
    }

    /**
     * Decides by the cached user's bind flag: a bound account goes to unBind and its confirmation,
     * while an unbound account, or no profile loaded yet, goes straight to the view's bind.
     */
    public void wechatOption() {
            if(user!=null) {
                if (BoolEnum.isTrue(user.getIs_bind_wechat()))
                    unBind(SHARE_MEDIA.WEIXIN);
                else
                    getView().bind(SHARE_MEDIA.WEIXIN);
            }else getView().bind(SHARE_MEDIA.WEIXIN);
    }
}
