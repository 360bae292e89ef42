/*
 * Wraps an Activity so that every navigation call can also set the transition animations that the
 * application delegate supplies. Starting an activity uses the enter and exit animations, and
 * finish() uses the pop animations. Each overridePendingTransition call comes straight after
 * startActivity or finish, which is when Android applies it. createProxy gives null for any
 * context that is not an Activity. isForeground checks whether the top running task shows this
 * Activity's class.
 */
package com.raltevia.common.base.delegate;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.List;

public class ActivityDelegateImp implements ActivityDelegate {
    private Activity mActivity;
    private ApplicationDelegate mApplication;

    /**
     * Returns null rather than throwing for a non-Activity context, so callers must null-check the
     * result before use.
     */
    public static ActivityDelegate createProxy(Context context) {
        return context instanceof Activity ? new ActivityDelegateImp((Activity) context) : null;
    }

    private ActivityDelegateImp(Activity context) {
        mActivity = context;
        // The application delegate is resolved once here and later supplies only the animation
        // resource ids used below.
        mApplication = ApplicationDelegateImp.createProxy(context.getApplication());
    }

    @Override
    public void startActivity(Class<? extends Activity> activity) {
        startActivity(activity, true);
    }

    @Override
    public void startActivity(Intent intent) {
        startActivity(intent, true);
    }

    @Override
    public void startActivity(Class<? extends Activity> activity, boolean animator) {
        // Builds an explicit intent for the target class, resolved against this Activity.
        mActivity.startActivity(new Intent().setClass(mActivity, activity));
        // Passing false skips the override, so the system's default transition plays instead.
        if (animator)
            startOverridePendingTransition();
    }

    @Override
    public void startActivity(Intent intent, boolean animator) {
        mActivity.startActivity(intent);
        if (animator)
            startOverridePendingTransition();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        mActivity.startActivityForResult(intent, requestCode);
        // No flag exists for this variant, so the enter and exit animations are always applied.
        startOverridePendingTransition();
    }

    @Override
    public void finish() {
        mActivity.finish();
        // Pop animations are used here so that closing can play a different pair than opening.
        finishOverridePendingTransition();
    }

    @Override
    public boolean isForeground() {
        Activity activity = mActivity;
        if (activity == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the topmost task is requested. Its top activity is compared by class name alone, so
        // any instance of the same class on top also counts as foreground.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            return cpn != null && TextUtils.equals(mActivity.getComponentName().getClassName(), cpn.getClassName());
        }
        return false;
    }

    private void startOverridePendingTransition() {
        mActivity.overridePendingTransition(mApplication.enterAnim(), mApplication.exitAnim());
    }

    private void finishOverridePendingTransition() {
        mActivity.overridePendingTransition(mApplication.popEnterAnim(), mApplication.popExitAnim());
    }
}
