/*
 * Base activity that adds a shared title bar, status-bar styling, a reusable loading dialog, a
 * no-network view, event-bus callbacks and soft-keyboard hiding on top of BaseActivity. init binds
 * views and wires the title bar, onAttachedToWindow picks an immersive or a white status bar, and
 * onResume first runs the task/push check and then decides whether to refresh. onError,
 * toSetNetWork and hasDateFromCache share mNoInternetView and the isShowNoInternetView flag to
 * choose between showing the full no-network view and a toast. The notify* methods post Events
 * that come back through onEventPosting, which routes them to overridable event, setPicture and
 * setFromOtherList hooks.
 */
package com.dorrera.jiheuniversity.vp.base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorrera.jiheuniversity.MainApplication;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.ui.LoadingDialog;
import com.dorrera.jiheuniversity.ui.TitleLayout;
import com.dorrera.jiheuniversity.vp.album.Picture;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxNoInternetView;
import com.dorrera.jiheuniversity.vp.login.LoginActivity;
import com.raltevia.common.base.BaseActivity;
import com.raltevia.common.base.BasePresenter;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.base.WxListStringMap;
import com.raltevia.common.tool.ViewTool;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.core.event.Event;
import com.raltevia.core.event.EventWrapper;
import com.raltevia.core.tools.NetWorkUtils;
import com.raltevia.core.tools.StatusBarUtil;

import java.util.List;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 基类 activity
 */

public abstract class WxActivtiy<M, V extends BaseView<M>, P extends BasePresenter<V>>
        extends BaseActivity<M, V, P> implements AppTitleView {

    /**
     * Created lazily by showLoadingView and reused for every later show/dismiss until onDestroy
     * dismisses it.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Only set by init when isUserTitleLayout is true and the layout contains R.id.common_title,
     * so it may stay null.
     */
    protected TitleLayout mTitleLayout;
    protected boolean isUserTitleLayout = true;                  //是否采用通用的title样式
    protected boolean isConnect;
    /**
     * Starts true and is cleared for good by hasDateFromCache once content shows; this class never
     * sets it back to true.
     */
    protected boolean isShowNoInternetView=true;         //是否显示无网络视图
    /**
     * Built by initNoInternetView from the cached WxNoInternetView, so repeated initialisation
     * returns the same view.
     */
    protected View mNoInternetView;
    /**
     * Reset to 0 on each resume that has an intent, then filled from the "push_type" extra; any
     * non-zero value skips the task switch in checkJumpTask.
     */
    protected int typePush;                              //数据推送路由
    /**
     * Captured once when the activity is created; IsStatueChanged compares it with the current
     * Config.statue so a later change triggers a refresh on resume.
     */
    int statue = Config.getStatue();                     //加载状态不改变，不重新加载
    private ViewGroup noInterNetViewGroup;
    private WxNoInternetView noInternetView;

    /**
     * 表单验证通过
     *
     * @param map key: view id str. values: message
     */
    @Override
    public void formValidate(WxListStringMap map) {
        // A missing or empty map returns without showing a toast.
        if (!Pub.isMapExists(map)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (List<String> str : map.values()) {
            if (Pub.isListExists(str)) {
                for (String s : str) {
                    // Messages from every key are joined with a trailing space each, e.g. lists
                    // ["x","y"] and ["z"] give "x y z ", shown as one short toast.
                    sb.append(s).append(" ");
                }
            }
        }
        ToastTool.showShort(sb.toString());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Immersion is checked first; with the defaults (isImmersionEnable false, isStatusBarColor
        // true) the white status bar branch runs.
        if (isImmersionEnable()) {
            setStatusViewImmersion();
            if (mTitleLayout != null) {
                // Under a transparent status bar the title would sit behind it, so its height and
                // top padding grow by the bar height.
                setHeightAndPadding(getContext(), mTitleLayout);
            }
        } else if (isStatusBarColor()) {
            setStatusBarColor();
        }
    }

    /**
     * 沉浸式状态条
     * 调用设置
     */
    public void setStatusViewImmersion() {
        // Below KitKat nothing changes; on API 19 and 20 only the translucent flag is set, while
        // 21 and later get a transparent colour plus layout flags.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // The layout flags are OR-ed into the current visibility so flags already set by other
            // code are kept.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
        } else {
            //19,20
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置系统状态栏为白色
     * 调用设置
     */
    public void setStatusBarColor() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // On API 19 and 20 this method changes nothing, since only the Lollipop branch touches
            // the window.
            window.setStatusBarColor(Color.WHITE);
            boolean darkMode = true;
            // Passes darkMode true to StatusBarUtil.setStatusTextColor after the bar turns white.
            StatusBarUtil.setStatusTextColor(darkMode, this);
        }
    }

    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // Only Lollipop and later apply the colour; on API 19 and 20 the call is silently ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    /** 以下为生命周期流程 */
    @Override
    protected void initRefresh() {
        //第一次初始化的时候调用的刷新数据
        if (isInitRefresh())
            onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs before onResumeRefresh, so a possible task switch happens before any refresh is
        // started.
        checkJumpTask();
        onResumeRefresh();
    }

    private void checkJumpTask() {
        Bundle bundle = null;
        if (getIntent() != null) {
            // Clearing first keeps a push value from an earlier intent from blocking the switch on
            // this resume.
            typePush = 0;
            bundle = getIntent().getExtras();
        }

        if (bundle != null && bundle.containsKey("push_type")) {
            typePush = bundle.getInt("push_type");
        }

        // Activities opened from a push keep their own task and never move another one to the
        // front.
        if (typePush != 0)
            return;

        // A value of -1 is the sentinel checked here for "no task to return to".
        if (MainApplication.return_task_id == -1)
            return;

        PackageManager pm = getPackageManager();
        // Uses the explicit component if the intent has one, otherwise asks the package manager
        // which activity resolves it.
        ComponentName componentName = getIntent().getComponent();
        if (componentName == null) {
            componentName = getIntent().resolveActivity(pm);
        }

        try {
            // A lookup failure is caught and printed, so onResume still goes on to
            // onResumeRefresh.
            ActivityInfo info = pm.getActivityInfo(componentName, 0);
            if (getPackageName().equals(info.taskAffinity)) {
                ActivityManager activityManager = (ActivityManager) getBaseContext().getSystemService(android.content.Context.ACTIVITY_SERVICE);
                activityManager.moveTaskToFront(MainApplication.return_task_id, 0);
                // Reset to -1 after moving the task so the switch happens only once.
                MainApplication.return_task_id = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void onResumeRefresh() {
        // Refreshes when Config.statue has changed since creation, or on every resume for
        // subclasses that turn off the initial refresh in initRefresh.
        if (IsStatueChanged() || !isInitRefresh()) {
            onRefresh();
        }
    }

    private boolean IsStatueChanged() {
        return statue != Config.statue;
    }

    /**
     * 网络如果断开 或者 连接 进行的统一动作
     */
    @Override
    public void toSetNetWork(boolean connect) {
        if (!connect) {
            // When offline, a toast is shown only if the no-network view is already visible or the
            // view has been disabled, as after content loaded; otherwise onError decides what to
            // display.
            if ((mNoInternetView != null && mNoInternetView.isShown()) || !isShowNoInternetView) {
                showNoNet();
            }
        } else {
            // On reconnect the no-network view is hidden but no refresh is started here.
            if (mNoInternetView != null && mNoInternetView.isShown()) {
                mNoInternetView.setVisibility(View.GONE);
            }
        }
    }

    public static void showNoNet() {
        ToastTool.showShortToast("网络不给力，请稍后重试");
    }

    // ================================  通用头  ====================================

    @Override
    protected void init() {
        // Binding runs before the title lookup so injected views exist before subclass code
        // reached from the title callbacks uses them.
        ButterKnife.bind(this);
        if (isUserTitleLayout) {
            mTitleLayout = (TitleLayout) findViewById(R.id.common_title);
            if (mTitleLayout != null) {
                String title = setAppTitle();
                // A null title leaves whatever text the layout already has.
                if (title != null) {
                    mTitleLayout.setAppTitle(title);
                }
                mTitleLayout.setOnRightButtonClickListener(new TitleLayout.OnRightButtonClickListener() {
                    @Override
                    public void onRightButtonClick(View v) {
                        OnRightMenuClick();
                    }
                });
                mTitleLayout.setOnLeftButtonClickListener(new TitleLayout.OnLeftButtonClickListener() {
                    @Override
                    public void onLeftButtonClick(View v) {
                        OnLeftMenuClick();
                    }
                });
                // The default value 16 comes from setViewInVisible; subclasses override that
                // method to change which title parts show.
                mTitleLayout.setViewsVisible(setViewInVisible());
                String rightTitle = setRightTitleText();
                mTitleLayout.setRightText(rightTitle);
                mTitleLayout.setRightIcon(setRightIcon());
            }
        }
    }

    /**
     * 获取当前的网络视图，第一次即设置成本次使用类型，以后可以调用
     */
    protected void initNoInternetView() {
        mNoInternetView = inflateNotInternetView();
        if (mNoInternetView != null) {
            // MATCH_PARENT in both directions so the view covers its whole container.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mNoInternetView.setLayoutParams(layoutParams);
        }
    }

    /**
     * inflate WxNoInternetView
     *
     * @return View
     */
    protected View inflateNotInternetView() {
        // The container is looked up again on every call, but the WxNoInternetView is built only
        // the first time it is found.
        noInterNetViewGroup = (ViewGroup) findViewById(R.id.comment_no_internet);
        if (noInterNetViewGroup != null && noInternetView == null) {
            noInternetView = new WxNoInternetView(getContext(), true, noInterNetViewGroup);
            // The retry button of the no-network view simply calls onRefresh.
            noInternetView.setListener(new WxNoInternetView.RefreshRequestListener() {
                @Override
                public void refreshRequest() {
                    //再次刷新网络！
                    onRefresh();
                }
            });
        }
        // Returns null when the layout has no R.id.comment_no_internet container.
        return noInternetView != null ? noInternetView.getNotInternetView() : null;
    }

    /**
     * 设置title是否可见
     *
     * @return mViewsVisible
     */
    @Override
    public int setViewInVisible() {
        return 16;
    }

    /**
     * 设置右边的文字,不是图标
     *
     * @return ""
     */
    @Override
    public String setRightTitleText() {
        return "";
    }

    @Override
    public String setRightTitleText(boolean isConnected) {
        // Needs mTitleLayout to have been found by init; it styles the right-hand label white with
        // black1 text and always returns an empty string.
        TextView rightCompleteTV = mTitleLayout.getTvRightComplete();
        rightCompleteTV.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        rightCompleteTV.setTextColor(ContextCompat.getColor(getContext(), R.color.black1));
        return "";
    }

    /**
     * 设置右边的图标
     *
     * @return 0
     */
    @Override
    @Deprecated
    public int setRightIcon() {
        return 0;
    }

    /**
     * 右按钮
     */
    @Override
    public void OnRightMenuClick() {
    }

    /**
     * 左侧按钮
     */
    @Override
    public void OnLeftMenuClick() {
        // The keyboard is closed first so it does not stay open over the previous screen.
        ViewTool.closeKeybord(getHoldingActivity());
        getHoldingActivity().onBackPressed();
    }

    //============================  loading  ============================

    protected void showLoadingView(boolean iscancel) {
        // Reused across calls, so the cancelable settings below are applied again each time.
        if (null == mLoadingDialog)
            mLoadingDialog = new LoadingDialog(getContext());
        // The dialog is reused, so cancelability is set on every call to match iscancel.
        if (!iscancel) {
            mLoadingDialog.setCancelable(false);
            // The cancelable branch only calls setCancelable(true), so an earlier false for
            // outside touches stays in effect.
            mLoadingDialog.setCanceledOnTouchOutside(false);
        } else {
            mLoadingDialog.setCancelable(true);
        }
        // Skips show when already visible, so repeated showLoading calls keep a single dialog.
        if (!mLoadingDialog.isShowing())
            mLoadingDialog.show();
    }

    protected void dismissLoadingView() {
        if (mLoadingDialog == null) {
            return;
        }
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    //============================  loading  ============================


    //============================  jump  ============================

    @Override
    public void showContent() {
        super.showContent();
        // Showing content also clears the no-network state and closes the loading dialog in one
        // step.
        hasDateFromCache();
        dismissLoadingView();
    }

    /**
     * 数据加载成功，包括了getFirstPage
     * 取消掉不是网络引起的bug界面
     * 取消掉 没网界面
     */
    public void hasDateFromCache() {
        // From now on onError will not show the no-network view and toSetNetWork falls back to a
        // toast.
        isShowNoInternetView = false;
        if (mNoInternetView != null && mNoInternetView.isShown()) {
            mNoInternetView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading(boolean isCancel) {
        super.showLoading(isCancel);
        showLoadingView(isCancel);
    }

    @Override
    public void showLoaded() {
        dismissLoadingView();
    }

    @Override
    public void onFailure(String message) {
        // Closes the loading dialog before the failure message is toasted.
        showLoaded();
        ToastTool.showShort(message);
    }

    /**
     * 错误信息，没有网络时显示无网络视图
     *
     * @param error 错误信息
     */
    @Override
    public void onError(String error) {
        // Acts only when the view is still allowed and the device is offline; any other error is
        // ignored without a message.
        boolean isConnected = NetWorkUtils.isNetworkConnected();
        if (isShowNoInternetView && !isConnected) {
            if ((mNoInternetView != null && !mNoInternetView.isShown())) {
                // A hidden but already built view is just made visible again.
                mNoInternetView.setVisibility(View.VISIBLE);
            } else {
                // Reached both when the view does not exist yet and when it is already visible; in
                // the second case the cached view is only given new layout params.
                initNoInternetView();
            }
        }
    }

    //============================  jump  ============================


    //============================  notify and back  ============================

    /**
     * 当前是否可以使用Event
     *
     * @return 默认可以使用
     */
    @Override
    public boolean eventEnable() {
        return true;
    }

    public void notifyOtherOnRefresh(int eventId) {
        // Each notify method packs an Integer id, plus an optional payload, into an Event and
        // posts it; subscribers read the payload back by type in onEventPosting.
        Event event = Event.create(R.id.event_notify_onrefresh);
        event.putParam(Integer.class, eventId);
        EventWrapper.post(event);
    }

    protected void notifyStringOnRefresh(int eventId, String json) {
        Event event = Event.create(R.id.event_notify_has_json);
        event.putParam(Integer.class, eventId);
        event.putParam(String.class, json);
        EventWrapper.post(event);
    }

    protected void notifyListBack(int eventId, List list) {
        Event event = Event.create(R.id.event_notify_notify_listback);
        event.putParam(Integer.class, eventId);
        event.putParam(List.class, list);
        EventWrapper.post(event);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPosting(Event event) {
        // Unmatched event ids fall through and are ignored.
        switch (event._id) {
            case R.id.event_notify_onrefresh:
                int id1 = event.getParam(Integer.class);
                event(id1);
                break;
            case R.id.event_album_select_ok: {
                Picture picture = event.getParam(Picture.class);
                int id = event.getParam(Integer.class);
                // An album selection fires all three picture hooks in this order with the same
                // picture and id.
                setPicture(picture, id);
                setPicture(picture);
                event(id, picture);
                break;
            }
            case R.id.event_notify_has_json:
                int id2 = event.getParam(Integer.class);
                String content = event.getParam(String.class);
                event(id2, content);
                break;
            case R.id.event_notify_notify_listback: {
                List list = event.getParam(List.class);
                int backid = event.getParam(Integer.class);
                // The raw list goes to event(int, List<Picture>) through an unchecked conversion,
                // then to setFromOtherList.
                event(backid, list);
                setFromOtherList(backid, list);
                break;
            }
        }
    }

    //============================  notify and back  ============================
    @Override
    public void onRefresh() {
        Log.e("onRefresh", "onRefresh");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-showing loading dialog attached to a destroyed window.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    protected void setPicture(Picture picture, int id) {

    }

    protected void setPicture(Picture picture) {

    }

    protected void setFromOtherList(int id, List list) {

    }

    public void event(int id, Picture picture) {

    }

    @Override
    public void event(int id, String content) {

    }

    public void event(int id, List<Picture> list) {

    }

    @Override
    public void event(int id) {
        // FINISH closes the keyboard and ends the activity; PLATFORM_ERROR_MESSAGE shows a dialog
        // whose confirm listener is empty; other ids do nothing.
        switch (id) {
            case WxAction.FINISH:
                ViewTool.closeKeybord(getHoldingActivity());
                getHoldingActivity().finish();
                break;
            case WxAction.PLATFORM_ERROR_MESSAGE:
                showDialog(new DialogModel("服务器异常，无法完成操作")
                        .setSureText("确定").setSureClickListen(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }));
                break;
        }
    }

    @Override
    public void toLogin() {
        // Returns without opening LoginActivity whenever Pub.isFastLogin(1500L) reports true.
        if (Pub.isFastLogin(1500L)) return;
        LoginActivity.show(getContext());
    }

    /**
     * ============================  软件盘收起 ============================
     */
    protected View selfFocusView() {
        return getCurrentFocus();
    }

    protected void touchFocusViewOutCallBack(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The focused view's window token is needed to hide the keyboard opened for it.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down the keyboard is hidden if the touch falls outside the focused view,
        // then normal dispatch continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = selfFocusView();
            if (isShouldHideInput(view, ev)) {
                touchFocusViewOutCallBack(view);
            }
            return super.dispatchTouchEvent(ev);
        } else {
            // Other actions go straight to the window and fall back to onTouchEvent when nothing
            // there consumes them.
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
            return onTouchEvent(ev);
        }
    }

    public int getStatusBarHeight(Context context) {
        int result = 0;
        // The system dimension is looked up by name; if it is missing the result stays 0 and
        // callers add nothing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId != 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void setHeightAndPadding(Context context, View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // Both height and top padding grow, e.g. a 144 px title with a 72 px bar becomes 216 px
        // high with 72 px more top padding; each extra call adds the bar height again.
        view.getLayoutParams().height += getStatusBarHeight(context);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context), view.getPaddingRight(), view.getPaddingBottom());
    }

    public void setHeightAndPadding2(Context context, View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        //设置状态栏高度，不增加
        view.getLayoutParams().height = getStatusBarHeight(context);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context), view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * ============================  软件盘收起 ============================
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null) {
            int[] leftTop = {0, 0};  //获取输入框当前的location位置
            // The view's window position is compared with the touch's raw screen coordinates; the
            // strict comparisons count edge touches as outside, e.g. left 100 and width 200 keep x
            // 150 inside but treat x 300 as outside.
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getRawX() > left && event.getRawX() < right && event.getRawY() > top && event.getRawY() < bottom);
        }
        // With no focused view the keyboard is left alone.
        return false;
    }

    // =======================  view  ===========================
    public boolean isImmersionEnable() {
        // Immersion is off by default; subclasses return true to get a transparent status bar and
        // a padded title.
        return false;
    }

    protected boolean isInitRefresh() {
        // True refreshes once from initRefresh; false moves the refresh to every onResume instead.
        return true;
    }

    public boolean isStatusBarColor() {
        return true;
    }

    @Override
    protected int getFragmentContainerId() {
        // Fragments of subclasses are placed in R.id.fragment_container.
        return R.id.fragment_container;
    }

}
