/*
 * Checks the server for a newer app version and prompts the user to download it. getInstance
 * creates the singleton and starts the request through check, which stores the activity and calls
 * getCommonConstantList. A response with data reaches versionUpdateTip, which compares the
 * server's version against the installed one with compareVersion. When the server's lowest allowed
 * version is also above the installed one, it shows a non-cancelable prompt that starts
 * UpdateApkService with a force extra; otherwise it shows a dismissible prompt through the
 * activity. The activity, builder and isBool fields are shared between these steps and the click
 * handlers.
 */
package com.dorrera.jiheuniversity.vp.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dorrera.jiheuniversity.MainApplication;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.model.HttpAppUpdate;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.service.UpdateApkService;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.core.tools.AppTool;

import java.lang.reflect.Field;

public class CheckVersionUpdateUtil {

    /**
     * Static and set lazily; it keeps a reference to the most recent activity passed to
     * getInstance.
     */
    private static CheckVersionUpdateUtil instance;

    /**
     * The check runs only when the instance is first created. Later calls return it and replace the
     * held activity with the given one.
     */
    public static CheckVersionUpdateUtil getInstance(WxActivtiy activtiy) {
        if (instance == null) {
            instance = new CheckVersionUpdateUtil();
            instance.check(activtiy);
        } else if (instance.mActivtiy != activtiy) {
            instance.mActivtiy = activtiy;
            // Drops the builder made for the previous activity; a new one is created only when a
            // forced prompt is built again.
            instance.builder = null;
        }
        return instance;
    }

    /**
     * Used both as the dialog context and to start the service. Click handlers read this field
     * when tapped, so they use whichever activity is current at that moment.
     */
    WxActivtiy mActivtiy;

    /**
     * Set only for the forced prompt, and reused by its update click to show the in-progress
     * dialog.
     */
    private AlertDialog.Builder builder;

    public void check(WxActivtiy mActivtiy) {
        this.mActivtiy = mActivtiy;
        getCommonConstantList();
    }

    /**
     * Becomes true after the forced update path finishes once, so later taps on the first dialog's
     * button skip starting the service again.
     */
    boolean isBool = false;

    public void getCommonConstantList() {
        HttpPackage.newInstance(RetrofitClientCompat.getApiService().getAppUpdate())
                .subscribe(new BaseNetWorkObserver<HttpModel<HttpAppUpdate>>() {
            @Override
            public void onSuccess(HttpModel<HttpAppUpdate> httpModelHttpModel) {
                // Failed or empty responses end here without a prompt.
                if (httpModelHttpModel != null && httpModelHttpModel.getData() != null) {

                    versionUpdateTip(httpModelHttpModel.getData());
                }
            }

            @Override
            protected BaseView getAttachedView() {
                return null;
            }
        }).subscribe();
    }

    private void versionUpdateTip(final HttpAppUpdate httpAppUpdate) {
        if (httpAppUpdate == null) {
            return;
        }
        // compareVersion returns 1 only when the server version is higher, so an equal or older
        // version shows nothing. An empty download URL also skips the prompt.
        if (compareVersion(httpAppUpdate.getVersion_name(), AppTool.getVersionName(MainApplication.getContext())) == 1) {
            final String url = httpAppUpdate.getAndroid_url();
            if (!Pub.isStringEmpty(url)) {
                // Example: installed 1.2.0 and server 1.5.0 with lowest 1.3.0 gives 1 here and
                // forces the update. With lowest 1.2.0 the result is 0, and the optional prompt
                // below is used instead.
                if (compareVersion(httpAppUpdate.getVersion_lowest(), AppTool.getVersionName(MainApplication.getContext())) == 1) {
                    builder = new AlertDialog.Builder(mActivtiy);
                    builder.setCancelable(false).setTitle("更新提示")
                            .setMessage(httpAppUpdate.getContent())
                            .setNegativeButton("更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        if (!isBool) {
                                            Intent updateService = new Intent(mActivtiy, UpdateApkService.class);
                                            updateService.putExtra("UPDATE_URL", url);
                                            updateService.putExtra("force", 1);
                                            updateService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            mActivtiy.startService(updateService);
                                            //点击不会关闭
                                            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                            field.setAccessible(true);
                                            //将mShowing变量设为false，使对话框点击后不会关闭
                                            field.set(dialog, false);
                                            // Relabels the builder's button and shows a further
                                            // non-cancelable dialog from it. That dialog's button
                                            // only repeats the mShowing change, so tapping it does
                                            // nothing else.
                                            builder.setNegativeButton("正在更新中...", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    try {
                                                        Field field = dialog.getClass().getSuperclass().getDeclaredField(
                                                                "mShowing");
                                                        field.setAccessible(true);
                                                        //将mShowing变量设为false，使对话框点击后不会关闭
                                                        field.set(dialog, false);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }).setCancelable(false).show();
                                            // Reached only if the reflection and the second show
                                            // succeed. An exception before this leaves isBool
                                            // false, so another tap starts the service again.
                                            isBool = true;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    builder.create().show();
                } else {
                    // Optional path: the user can cancel, and the service intent carries only the
                    // URL, without the force extra or the new-task flag.
                    mActivtiy.showDialog(new DialogModel(httpAppUpdate.getContent())
                            .setTitle("更新提示")
                            .setSureText("更新")
                            .setCancelText("暂不更新")
                            .setCancelable(true)
                            .setSureClickListen(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent updateService = new Intent(mActivtiy, UpdateApkService.class);
                                    updateService.putExtra("UPDATE_URL", url);
                                    mActivtiy.startService(updateService);
                                }
                            }));
                }
            }
        }
    }

    /**
     * 比较版本号的大小,前者大则返回一个正数,后者大返回一个负数,相等则返回0
     */
    public static int compareVersion(String version1, String version2) {
        Integer[] versionArr1 = new Integer[]{0, 0, 0};
        Integer[] versionArr2 = new Integer[]{0, 0, 0};
        String[] split1 = version1.split("\\.");
        String[] split2 = version2.split("\\.");
        // 只比较前三段版本号
        for (int i = 0; i < split1.length && i < versionArr1.length; i++) {
            versionArr1[i] = Pub.GetInt(split1[i]);
        }
        for (int i = 0; i < split2.length && i < versionArr2.length; i++) {
            versionArr2[i] = Pub.GetInt(split2[i]);
        }

        if (versionArr1[0] > versionArr2[0]) {
            return 1;
        } else if (versionArr1[0] < versionArr2[0]) {
            return -1;
        }
        if (versionArr1[1] > versionArr2[1]) {
            return 1;
        } else if (versionArr1[1] < versionArr2[1]) {
            return -1;
        }
        if (versionArr1[2] > versionArr2[2]) {
            return 1;
        } else if (versionArr1[2] < versionArr2[2]) {
            return -1;
        }
        return 0;
    }

}
