/*
 * Checks whether the app may post notifications, and opens the app's system details screen so the
 * user can change that setting. isNotificationEnabled chooses a check by API level. From N onward
 * it asks NotificationManager. From KitKat up to N it reaches the hidden AppOpsManager API by
 * reflection. Below KitKat it simply answers true. showNotice stands alone and does not depend on
 * the check.
 */
package com.dorrera.jiheuniversity.global.tool

import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import java.lang.reflect.InvocationTargetException

/**
 *
 * 功能描述：用于处理系统中通知权限的工具类
 */
class NoticeTool {
    companion object {
        private var CHECK_OP_NO_THROW = "checkOpNoThrow"
        private var OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION"

        /**
         * 判断notification是否打开
         */
        @JvmStatic
        fun isNotificationEnabled(context: Context): Boolean {
            var isOpened = false
            // On API 24 and later the platform answers directly, so no reflection is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                isOpened = manager.areNotificationsEnabled()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val mAppOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                val appInfo = context.applicationInfo
                val pkg = context.applicationContext.packageName
                val uid = appInfo.uid
                val appOpsClass: Class<*>?
                try {
                    // checkOpNoThrow and OP_POST_NOTIFICATION are hidden AppOpsManager members, so
                    // they are looked up by name instead of called directly.
                    appOpsClass = Class.forName(AppOpsManager::class.java.name)
                    val checkOpNoThrowMethod = appOpsClass.getMethod(
                            CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
                            String::class.java)
                    val opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION)
                    // The field is static, so the argument passed to get is ignored and the op's
                    // int code is returned.
                    val value = opPostNotificationValue.get(Int::class.java)
                    // Only MODE_ALLOWED counts as enabled; every other mode the op returns leaves
                    // the result false.
                    isOpened = checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) as Int == AppOpsManager.MODE_ALLOWED
                } catch (e: ClassNotFoundException) {
                    // For each caught reflection failure, the trace is printed and isOpened keeps
                    // its initial false, so the method reports notifications as off.
                    e.printStackTrace()
                } catch (e: NoSuchMethodException) {
                    e.printStackTrace()
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: InvocationTargetException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
            } else {
                // Below KitKat there is no per-app notification op to query, so notifications are
                // treated as enabled.
                isOpened = true
            }
            return isOpened
        }

        /**
         * 前往系统中应用详情的activity
         */
        @JvmStatic
        fun showNotice(context: Context) {
            val localIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            localIntent.addCategory(Intent.CATEGORY_DEFAULT);
            // The package: URI selects this app's own details page rather than the general
            // settings list.
            localIntent.setData(Uri.parse("package:" + context.packageName));
            // No new-task flag is added, so the context passed in is expected to be one that can
            // start an activity directly.
            context.startActivity(localIntent)
        }
    }
}
