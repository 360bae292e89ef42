/*
 * Runs the third-party account link flow. bind checks that the client app is installed, authorizes
 * through the injected helper and saves the uid. getInfo then fetches and stores the platform
 * profile, and bindAuthApp posts type, openid, uid and nickname to the server. unBindAuth removes
 * a link by type. Both server calls announce success with an event_notify_onrefresh event carrying
 * a WxAction code, so other screens refresh without holding this presenter, and setWeChatHelper
 * must run before bind.
 */
package com.dorrera.jiheuniversity.vp.personal_center.info;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.global.wechat.WechatOauthHelper;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.UserService;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.mvp.NullModel;
import com.raltevia.core.common.BaseEntity;
import com.raltevia.core.event.Event;
import com.raltevia.core.event.EventWrapper;
import com.raltevia.core.http.retrofit.RetrofitClient;
import com.raltevia.youmensharelibrary.UmengWrapper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class WechatBindPresenter extends AppPresenter<BaseView> {
    /**
     * Created in bind for the install check and re-created in getInfo only if still null.
     */
    private UmengWrapper umengWrapper;
     /**
      * Set only through setWeChatHelper; bind and getInfo call it without a null check.
      */
     WechatOauthHelper wechatOauthHelper ;
    public void bind( final SHARE_MEDIA forms) {
        umengWrapper = UmengWrapper.newInstance(getHoldingActivity());
        boolean installed = umengWrapper.isInstalled(getHoldingActivity(), forms);
        // A missing client stops the flow after a short toast, before any authorization starts.
        if (!installed) {
            ToastTool.showShortToast("请安装客户端");
            return;
        }
        wechatOauthHelper.init(getHoldingActivity());
        wechatOauthHelper.oauth(new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (getHoldingActivity() != null) {
                    ToastTool.showShortToast("授权成功");
                    // Only the uid from the authorization result is saved at this step; the full
                    // profile is saved later in getInfo.
                    WechatOauthHelper.PlatInfo platInfo = WechatOauthHelper.generatePlatInfo(map);
                    WechatOauthHelper.saveUid(getHoldingActivity(), platInfo);
                }
                // Called outside the activity check, so profile retrieval starts whatever the
                // activity state.
                getInfo(forms);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (getHoldingActivity() != null)
                    ToastTool.showShortToast("授权失败");
                // Error and cancel both return the view to its content state when a view is
                // attached.
                if (getView() != null)
                    getView().showContent();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (getHoldingActivity() != null)
                    ToastTool.showShortToast("取消授权");
                if (getView() != null)
                    getView().showContent();
            }
        }, forms);
    }

    private void getInfo(final SHARE_MEDIA forms) {
        if (umengWrapper == null) {
            umengWrapper = UmengWrapper.newInstance(getHoldingActivity());
        }
        wechatOauthHelper.getPlatInfo(new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Without an activity the profile is neither saved nor sent to the server.
                if (getHoldingActivity() == null) return;
                ToastTool.showShortToast("正在获取用户信息");
                WechatOauthHelper.PlatInfo platInfo = WechatOauthHelper.generatePlatInfo(map);
                WechatOauthHelper.savePlatInfo(getHoldingActivity(),platInfo);
                // The PlatInfo sent is read back from storage after saving rather than taken from
                // the local platInfo, and the type code comes from getPlateType.
                bindAuthApp(getPlateType(forms), WechatOauthHelper.getPlatInfo(getHoldingActivity()));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (getView() != null)
                    getView().showContent();
                ToastTool.showShortToast("获取用户信息失败，请重试");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (getView() != null)
                    getView().showContent();
                ToastTool.showShortToast("获取用户信息失败，请重试");
            }
        }, forms);
    }

    /**
     * Maps a platform to the server's type code: WEIXIN gives "1", QQ gives "4", and any other
     * platform returns the empty string unchanged.
     */
    public String getPlateType(SHARE_MEDIA forms) {
        String type = "";
        switch (forms) {
            case WEIXIN:
                type = "1";
                break;
            case QQ:
                type = "4";
                break;
        }
        return type;
    }

    /**
     * Expects a type code like those from getPlateType; UNBIND_AUTH_SUCCESS is posted only while a
     * view is attached.
     */
    public void unBindAuth(String type) {
        UserService userApi = RetrofitClient.createApi(UserService.class);
        final WxMap map = new WxMap();
        map.put("type", type);
        doHttp(userApi.unBindAuth(map), new WxNetWorkSubscriber<HttpModel<Object>>() {
            @Override
            public void onSuccess(HttpModel<Object> objectHttpModel) {
                if (getView() != null) {
                    ToastTool.showShort("取消绑定成功");
                    Event event = Event.create(R.id.event_notify_onrefresh);
                    event.putParam(Integer.class, WxAction.UNBIND_AUTH_SUCCESS);
                    EventWrapper.post(event);
                }
            }
        });
    }

    public void bindAuthApp(String type, WechatOauthHelper.PlatInfo info) {
        UserService userApi = RetrofitClient.createApi(UserService.class);
        final WxMap map = new WxMap();
        map.put("type", type);
        map.put("openid", info.getOpenid());
        // The server's unionid field is filled from the helper's uid value.
        map.put("unionid", info.getUid());
        map.put("nickname", info.getNickname());
        doHttp(userApi.bindAuthApp(map), new WxNetWorkSubscriber<HttpModel<NullModel>>() {
            @Override
            public void onSuccess(HttpModel<NullModel> obj) {
                // Only the toast depends on the activity; the BIND_AUTH_SUCCESS event is posted
                // regardless, unlike unBindAuth, which requires a view.
                if (getHoldingActivity() != null)
                    ToastTool.showShortToast(getHoldingActivity().getString(R.string.personal_bind_success));
                Event event = Event.create(R.id.event_notify_onrefresh);
                event.putParam(Integer.class, WxAction.BIND_AUTH_SUCCESS);
                EventWrapper.post(event);
            }

            @Override
            protected void onErrorCode(BaseEntity entity, String message) {
                super.onErrorCode(entity, message);
            }
        });
    }

    /**
     * Supplies the helper used by bind and getInfo; it has to be set before the flow starts.
     */
    public void setWeChatHelper(WechatOauthHelper wechatOauthHelper) {
        this.wechatOauthHelper = wechatOauthHelper;
    }
}
