/*
 * Keeps app-wide floating-player state in a lazily created singleton. It holds the current
 * BaseFloat with its class, course and channel, the Activity now playing, course and channel
 * records for two play tasks, and an in-app audio focus value. BaseFloat.hideFloat clears the
 * float entry through setBaseFloat. The static helpers check whether the app may draw overlays
 * and, only while hasAsk is false, show a dialog that sends the user to the system settings screen
 * for this.
 */
package com.dorrera.jiheuniversity.ui.play;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.ui.play.permission.HUAWEI;
import com.dorrera.jiheuniversity.ui.play.permission.MEIZU;
import com.dorrera.jiheuniversity.ui.play.permission.MIUI;
import com.dorrera.jiheuniversity.ui.play.permission.PermissionUtils;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.context.DialogUtils;
import com.raltevia.core.tools.RomUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class FloatManager {
    /**
     * Keys for taskCourseMap and taskChannelMap, and the two values highCreatePriorityOnTask can
     * take.
     */
    public final static String TASK_PLAY = "task_play";
    public final static String TASK_PLAY_COPY = "task_play_copy";

    private static FloatManager instance = null;
    private boolean hasAsk = false;

    private int app_inner_request_audio_focus = 0;


    //记录正在播放的页面
    private WeakReference<Activity> playingActivityRef;

    //音频浮层
    BaseFloat baseFloat;
    private Class<?> classType;
    private String courseId;
    private int channel;

    private HashMap<String, String> taskCourseMap = new HashMap<>();
    private HashMap<String, Integer> taskChannelMap = new HashMap<>();
    private String highCreatePriorityOnTask = TASK_PLAY;


    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static FloatManager getInstance() {
        if (instance == null) {
            synchronized (FloatManager.class) {
                if (instance == null) {
                    instance = new FloatManager();
                }
            }
        }
        return instance;
    }

    public int getApp_inner_request_audio_focus() {
        return app_inner_request_audio_focus;
    }

    public void setApp_inner_request_audio_focus(int app_inner_request_audio_focus) {
        this.app_inner_request_audio_focus = app_inner_request_audio_focus;
    }

    /**
     * Finishes the previously recorded playing Activity when it is a different one that is still
     * live, so only one player page stays open. The new one is then held weakly so it can still be
     * collected.
     */
    public void recordPlayEngine(Activity activity) {
        if (playingActivityRef != null && playingActivityRef.get() != null) {
            if (playingActivityRef.get() != activity && !playingActivityRef.get().isFinishing()) {
                playingActivityRef.get().finish();
            }
        }
        this.playingActivityRef = new WeakReference<>(activity);
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public Class<?> getClassType() {
        return classType;
    }

    public void setClassType(Class<?> classType) {
        this.classType = classType;
    }



    public BaseFloat getBaseFloat() {
        return baseFloat;
    }

    /**
     * Passing null, null, "" and 0, as hideFloat does, clears the current float.
     */
    public void setBaseFloat(BaseFloat baseFloat, Class<?> classType, String courseId, int channel) {
        this.baseFloat = baseFloat;
        this.classType = classType;
        this.courseId = courseId;
        this.channel = channel;
    }

    /**
     * Classes whose simple name ends with "Copy" are stored under TASK_PLAY_COPY and all others
     * under TASK_PLAY, overwriting any earlier entry for that key. Priority goes to the saved task
     * when currentHighPriority is true and to the other task otherwise. Example: a Copy class with
     * true gives TASK_PLAY_COPY, and with false gives TASK_PLAY.
     */
    public void saveTaskInfo(Class<?> classType, String courseId, int channel, boolean currentHighPriority) {
        boolean isCopy = classType.getSimpleName().endsWith("Copy");
        // 存储信息
        taskCourseMap.put(isCopy ? TASK_PLAY_COPY : TASK_PLAY, courseId);
        taskChannelMap.put(isCopy ? TASK_PLAY_COPY : TASK_PLAY, channel);
        boolean createIsHighCreate = false;
        if (currentHighPriority) {
            createIsHighCreate = !isCopy;
        } else {
            createIsHighCreate = isCopy;
        }

        highCreatePriorityOnTask = createIsHighCreate ? TASK_PLAY : TASK_PLAY_COPY;
    }

    /**
     * Returns the live maps, so changes made by callers affect this manager.
     */
    public HashMap<String, String> getTaskCourseMap() {
        return taskCourseMap;
    }

    public HashMap<String, Integer> getTaskChannelMap() {
        return taskChannelMap;
    }

    public String getHighCreatePriorityOnTask() {
        return highCreatePriorityOnTask;
    }

    public boolean isHasAsk() {
        return hasAsk;
    }

    public void setHasAsk(boolean hasAsk) {
        this.hasAsk = hasAsk;
    }

    /*
     *   浮窗权限检测
     */
    public static int checkFloatPermission(Context context, CallBack<Integer> callBack, boolean showAlert) {
        // Returns 1 when overlays are allowed and 2 when the permission dialog was just shown. It
        // returns 0 otherwise: not granted and either already asked or showAlert false. API 23 and
        // up use Settings.canDrawOverlays; lower levels use PermissionUtils, and both ROM branches
        // run the same check.
        int result = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(context)) {
                //若未授权则请求权限
                if (!getInstance().isHasAsk() && showAlert) {
                    result = manualOpenFloatPermission(context, callBack);
                }
            } else {
                result = 1;
            }
        } else {
            //6.0 以下
            if (MIUI.rom()) {
                //小米
                if (PermissionUtils.hasPermission(context)) {
                    result = 1;
                } else {
                    if (!getInstance().isHasAsk() && showAlert) {
                        result = manualOpenFloatPermission(context, callBack);
                    }
                }
            } else {
                //非小米
                if (PermissionUtils.hasPermission(context)) {
                    result = 1;
                } else {
                    if (!getInstance().isHasAsk() && showAlert) {
                        result = manualOpenFloatPermission(context, callBack);
                    }
                }
            }
        }
        return result;
    }

    public static int manualOpenFloatPermission(final Context context, final CallBack<Integer> callBack) {
        // hasAsk is set before the dialog appears, so later checks return 0 without asking again,
        // whatever the user picks.
        if (!getInstance().isHasAsk()) {
            getInstance().setHasAsk(true);
            DialogUtils.showDialog(context, new DialogModel("新增悬浮播放功能。需要您在系统设置中手动开启悬浮窗权限。").setTitle("开启悬浮播放功能").setSureText("开启").setCancelText("暂不开启").setSureClickListen(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // The first ROM check that matches picks its own settings screen;
                        // otherwise the standard overlay-permission screen for this package opens.
                        // Any exception from these launches becomes a short toast asking the user
                        // to set the permission by hand.
                        if (MEIZU.isMeizuFlymeOS()) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                            intent.setData(uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else if (MIUI.rom()) {
                            MIUI.req(context);
                        } else if (RomUtil.isEmui()) {
                            HUAWEI.manageDrawOverlaysForEmui(context);
                        } else {
                            Intent intent1 = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent1);
                        }
                    } catch (Exception e) {
                        ToastTool.showShort("开启悬浮窗权限失败，请手动设置");
                    }
                }
            }).setCancelClickListen(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining reports 0 to the callback; accepting reports nothing through it.
                    callBack.call(0);
                }
            }));
            // 2 tells checkFloatPermission that the dialog is showing, not that permission was
            // granted.
            return 2;
        }
        return 0;
    }
}
