package com.dorrera.jiheuniversity;

import android.content.Context;

import com.dorrera.jiheuniversity.http.HostSetting;
import com.dorrera.jiheuniversity.vp.base.AppDelegate;
import com.dorrera.jiheuniversity.vp.service.PushIntentService;
import com.igexin.sdk.PushManager;
import com.raltevia.common.base.BaseApplication;
import com.raltevia.core.common.AppVariables;
import com.tencent.liteav.demo.play.utils.Constants;
import com.tencent.qcloud.uikit.TUIKit;

/**
 * The application: holds the app context and the little global state the screens share, and
 * starts the delegates, the HTTP client and the SDKs once.
 */
public class MainApplication extends BaseApplication {

    /** Task to bring back to front on the next resume; -1 means none is waiting. */
    public static int return_task_id = -1;
    private static String courseId;
    private static String learnId;

    public static Context getContext() {
        return BaseApplication.getContext();
    }

    public static String getCourseId() {
        return courseId;
    }

    public static void setCourseId(String courseId) {
        MainApplication.courseId = courseId;
    }

    public static String getLearnId() {
        return learnId;
    }

    public static void setLearnId(String learnId) {
        MainApplication.learnId = learnId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppVariables.put(Constants.KEY_APP_CONTEXT, getApplicationContext());
        HostSetting.initHttp(this);
        new AppDelegate(this);
        TUIKit.init(this);
        PushManager.getInstance().registerPushIntentService(this, PushIntentService.class);
        PushManager.getInstance().initialize(this);
    }
}
