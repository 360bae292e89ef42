/*
 * Base for a draggable overlay bar drawn over other apps. createFloatView builds the window
 * parameters and inflates the subclass layout once. When visible, it adds the layout to the
 * WindowManager, wires drag and tap handling, registers for EventBus events and finally calls the
 * subclass initView. App background and foreground events remove the same view and add it back
 * with the same parameters. hideFloat and destroy take it down, pause playback through the
 * callback and clear the FloatManager entry, while subclasses supply the layout and handle actions
 * and progress through the abstract methods.
 */
package com.dorrera.jiheuniversity.ui.play;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.raltevia.core.event.Event;
import com.raltevia.core.tools.DensityUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFloat {
    WindowManager windowManager;
    private WindowManager.LayoutParams params;

    /**
     * These are static, so touch tracking is shared by every BaseFloat instance. The start values
     * detect a tap and the last values give per-move deltas.
     */
    private static float start_X;
    private static float start_Y;
    private static float lastX;
    private static float lastY;
    private static boolean isMoved;
    private static int offset;


    // 播放器状态
    public static final int ACTION_LOADING = 0;
    public static final int ACTION_PLAY = 1;
    public static final int ACTION_PAUSE = 2;
    public static final int ACTION_COMPLETE = 3;
    public static final int ACTION_RESTART = 4;
    public static final int ACTION_STOP = 5;
    /**
     * state starts at ACTION_PLAY, so a first tap on the subclass play button pauses. lastState
     * keeps the state from the moment the app went to the background.
     */
    int state = BaseFloat.ACTION_PLAY;
    int lastState = 0;
    CallBack<Integer> mCallBack;
    Context mContext;
    FrameLayout mFloatLayout;
    public boolean needShow = true;

    /**
     * When false, createFloatView builds and wires the view without adding it, but a later
     * APP_TO_FRONT event still adds it.
     */
    boolean mVisible;

    public BaseFloat(Context context, CallBack<Integer> callBack, boolean visible) {
        mContext = context;
        mCallBack = callBack;
        mVisible = visible;
    }

    /**
     * Must be called before any subclass update method, because initView, run last here, looks up
     * the views those methods use.
     */
    public void createFloatView() {
        needShow = true;
        windowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = getScreenWidth(mContext);

        //小悬浮窗的参数
        params = new WindowManager.LayoutParams();
        // API 26 and up allow only the application-overlay type for windows drawn over other apps;
        // lower levels use the system-alert type.
        if (Build.VERSION.SDK_INT >= 26) {//8.0新特性
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.format = PixelFormat.RGBA_8888;
        //设置不可聚焦
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        //悬浮窗的开始位置
        params.gravity = Gravity.LEFT | Gravity.TOP;

        // 点击判定的最大移动距离
        offset = DensityUtil.dp2px(mContext, 2f);
        // Gives a full-width bar 44dp high at x 0, placed 120dp above the bottom edge. With
        // gravity LEFT|TOP, x and y are offsets from the top-left corner.
        params.width = screenWidth;
        params.height = DensityUtil.dp2px(mContext, 44f);

        params.x = 0;
        params.y = getScreenHeight(mContext) - DensityUtil.dp2px(mContext, 120f);

        //设置悬浮窗的布局等
        if (mFloatLayout == null) {
            // Inflated only once, so a later createFloatView keeps the same view and its subclass
            // state.
            mFloatLayout = (FrameLayout) LayoutInflater.from(mContext).inflate(getLayoutResId(), null);
        }
        if (mVisible) {
            windowManager.addView(mFloatLayout, params);
        }

        //测量宽高
        mFloatLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mFloatLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns true while dragging or after a tap, so the gesture is consumed here.
                switch (event.getAction()) {
                    // Both the start point, used for tap detection, and the last point, used for
                    // drag deltas, begin at the press position.
                    case MotionEvent.ACTION_DOWN:
                        isMoved = false;
                        //按下时被拖拽的坐标
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        start_X = event.getRawX();
                        start_Y = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isMoved = true;
                        //手指移动的X
                        float tranX = event.getRawX();
                        // 手指移动的y
                        float tranY = event.getRawY();
                        //params.x是小悬浮窗x位置的增加量，
                        params.x += (int) (tranX - lastX);
                        //params.y是小悬浮窗y位置的增加量
                        params.y += (int) (tranY - lastY);
                        //将小悬浮窗的x,y位置更新
                        if (mFloatLayout != null)
                            windowManager.updateViewLayout(mFloatLayout, params);
                        // Updating the last point after each move keeps the next delta relative to
                        // this event rather than to the press. Example: from x 100, moves to 105
                        // and then 112 shift the window by 5 and then by 7.
                        lastY = tranY;
                        lastX = tranX;
                        break;
                    case MotionEvent.ACTION_UP:
                        float end_X = event.getRawX();
                        float end_Y = event.getRawY();
                        //只有有一个方向的移动距离大于规定的移动距离，就认为是移动了移动
                        if (Math.abs(end_X - start_X) < offset && Math.abs(end_Y - start_Y) < offset) {
                            isMoved = false;
                            mFloatLayout.callOnClick();
                            return true;
                        } else {
                            isMoved = true;
                        }
                        break;
                }
                return isMoved;
            }
        });

        mFloatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext must be an Activity here, or the cast throws. Its task is brought to
                // the front, and then an intent for the same Activity class is started with
                // FLAG_ACTIVITY_NEW_TASK.
                ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.moveTaskToFront(((Activity) mContext).getTaskId(), 0);

                Intent intent = new Intent(mContext, mContext.getClass());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        // Registering lets handleEvent follow the app going to the background and the foreground;
        // hideFloat unregisters.
        EventBus.getDefault().register(this);
        initView();
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    @Subscribe
    public void handleEvent(final Event event) {
        // Only refresh-notify events carrying APP_TO_BACK or APP_TO_FRONT matter. The getParent
        // checks keep removeView off a view that is not attached and addView off one that already
        // is.
        if (event._id == R.id.event_notify_onrefresh) {
            Integer showEvent = event.getParam(Integer.class);
            if (WxAction.APP_TO_BACK == showEvent) {
                if (mFloatLayout != null && mFloatLayout.getParent() != null)
                    windowManager.removeView(mFloatLayout);
                lastState = state;
            } else if (WxAction.APP_TO_FRONT == showEvent) {
                if (mFloatLayout != null && mFloatLayout.getParent() == null)
                    windowManager.addView(mFloatLayout, params);
            }
        }
    }

    public void hideFloat(boolean close) {
        if (mFloatLayout != null && mFloatLayout.getParent() != null) {
            windowManager.removeView(mFloatLayout);
        }
        // close pauses playback through the callback. Either way, the FloatManager entry is
        // cleared and this instance stops receiving events.
        if (close && mCallBack != null)
            mCallBack.call(ACTION_PAUSE);
        FloatManager.getInstance().setBaseFloat(null, null, "", 0);
        EventBus.getDefault().unregister(this);
    }

    public void destroy() {
        hideFloat(true);
        if (mFloatLayout != null) {
            // After 200 ms the layout reference is dropped, so a later createFloatView inflates it
            // again. An Activity context that is not already finishing is then finished.
            mFloatLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFloatLayout = null;
                    if (mContext instanceof Activity) {
                        Activity activity = (Activity) mContext;
                        if (activity != null && !activity.isFinishing())
                            activity.finish();
                    }
                }
            }, 200);
        }
    }

    /**
     * 获取屏幕宽
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Layout inflated by createFloatView; its root must be a FrameLayout because of the cast.
     */
    public abstract int getLayoutResId();

    public abstract void refreshInfo(String... params);

    public abstract void initView();

    /**
     * Receives the played seconds and the total seconds, as AudioFloat reads them.
     */
    public abstract void setProgressPercent(int a, int b);

    public abstract void setAction(int action);
}
