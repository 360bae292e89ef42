/*
 * Base fragment that adds a title bar, a loading dialog, a no-network placeholder, page analytics
 * and event-bus messaging on top of BaseFragment. init binds views and fills the title bar from
 * the overridable set… hooks. onResume calls onRefresh when Config.statue differs from the value
 * captured at construction, or when initial refresh is turned off. onError and toSetNetWork show
 * or hide the placeholder while isShowNoInternetView is true, and showContent clears that flag.
 * The notify… methods post Events that onEventPosting unpacks into the event, setPicture and
 * setFromOtherList hooks that subclasses override.
 */
package com.dorrera.jiheuniversity.vp.base;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.ui.LoadingDialog;
import com.dorrera.jiheuniversity.ui.TitleLayout;
import com.dorrera.jiheuniversity.vp.album.Picture;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxNoInternetView;
import com.dorrera.jiheuniversity.vp.login.LoginActivity;
import com.raltevia.common.base.BaseFragment;
import com.raltevia.common.base.BasePresenter;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.base.WxListStringMap;
import com.raltevia.common.tool.ViewTool;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.core.event.Event;
import com.raltevia.core.event.EventWrapper;
import com.raltevia.core.tools.NetWorkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class WxFragment<M, V extends BaseView<M>, P extends BasePresenter<V>> extends BaseFragment<M, V, P> implements AppTitleView {
    /**
     * When false, init stops after view binding and mTitleLayout stays null.
     */
    protected boolean isUserTitleLayout = true;
    protected boolean isSetStatusBarColor = true;
    /**
     * Gates the no-network placeholder in onError and toSetNetWork; showContent sets it to false
     * and nothing in this class sets it back to true.
     */
    protected boolean isShowNoInternetView = true;

    /**
     * The placeholder's root view, taken from the noInternetView helper below.
     */
    private View mNoInternetView;
    private LoadingDialog mLoadingDialog;
    protected TitleLayout mTitleLayout;

    private WxNoInternetView noInternetView;
    private ViewGroup noInterNetViewGroup;

    @Override
    public void formValidate(WxListStringMap result) {
        // An absent or empty map returns without logging or showing a toast.
        if (!Pub.isMapExists(result)) {
            return;
        }

        StringBuilder sb = new StringBuilder();

        // Joins every message from every non-empty list, each followed by a space; e.g. lists
        // ["required"] and ["too short","bad"] yield "required too short bad ".
        for (List<String> list_err : result.values()) {
            if (!Pub.isListExists(list_err)) {
                continue;
            }
            for (String err : list_err) {
                sb.append(err);
                sb.append(" ");
            }
        }
        Log.e("302message", sb.toString());
        ToastTool.showShort(sb.toString());
    }

    @Override
    protected void initRefresh() {
        // With the default isInitRefresh, onRefresh runs once here; subclasses returning false get
        // their refresh from onResumeRefresh instead.
        if (isInitRefresh()) {
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeRefresh();
        // onPageStart here is paired with onPageEnd in onPause, both keyed by the concrete
        // subclass's simple name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName()); //统计页面，以类名作为页面名称
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    protected boolean isInitRefresh() {
        return true;
    }

    /**
     * Fragment从另一个Fragment返回的刷新
     */
    protected void onResumeRefresh() {
        // Refreshes on every resume when initial refresh is disabled; otherwise only when the
        // global status has moved away from this fragment's snapshot.
        if (IsStatueChanged() || !isInitRefresh()) {
            onRefresh();
        }
    }

    /**
     * Snapshot of the global status, taken once when the fragment instance is created.
     */
    int statue = Config.getStatue();

    private boolean IsStatueChanged() {
        return statue != Config.statue;
    }

    @Override
    public void toSetNetWork(boolean isConnected) {
        if (!isConnected) {
            // While the placeholder is enabled, the toast appears only if the placeholder exists
            // and is on screen; with the placeholder disabled, each disconnect shows the toast.
            if (isShowNoInternetView) {
                if (mNoInternetView == null || !mNoInternetView.isShown())
                    return;
            }
            ToastTool.showShortToast("网络不给力，请稍后重试");
        } else {
            if (mNoInternetView != null && mNoInternetView.isShown()) {
                mNoInternetView.setVisibility(View.GONE);
            }
        }

    }

    public void showSnackbar(String action, String snack, View.OnClickListener onClickListener) {
        // Called before the view is created, this does nothing.
        if (mContainer == null) {//mContainer可能尚未初始化
            return;
        }
        // The first argument is the snackbar message and the second is the action button label.
        Snackbar snackbar = Snackbar.make(mContainer, action, Snackbar.LENGTH_SHORT)
                .setAction(snack, onClickListener);
        snackbar.show();
    }

    @Override
    protected void init(View view) {
        // Binding runs first so that subclasses get their views even when the title bar is
        // skipped.
        ButterKnife.bind(this, view);
        if (!isUserTitleLayout)
            return;

        mTitleLayout = dom(R.id.common_title);
        // A layout without R.id.common_title silently gets no title setup.
        if (mTitleLayout == null) {
            return;
        }

        String appTitle = setAppTitle();
        // The default setAppTitle returns "", which is not null, so the title text is still set,
        // to an empty string.
        if (appTitle != null) {
            mTitleLayout.setAppTitle(appTitle);
        }
        mTitleLayout.setOnRightButtonClickListener(new TitleLayout.OnRightButtonClickListener() {
            @Override
            public void onRightButtonClick(View view) {
                onRightMenuClick(view);
            }
        });
        mTitleLayout.setOnLeftButtonClickListener(new TitleLayout.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                OnLeftMenuClick();
            }
        });

        // The visibility mask, right text and right icon come from the overridable hooks, so
        // subclasses configure the bar by overriding them, not by touching mTitleLayout.
        mTitleLayout.setViewsVisible(setViewInVisible());
        mTitleLayout.setRightText(setRightTitleText());
        mTitleLayout.setRightIcon(setRightIcon());
    }

    protected void onRightMenuClick(View view) {

    }

    protected void initNoInternetView() {
        mNoInternetView = inflateNotInternetView();
        if (mNoInternetView != null) {
            // The placeholder fills its parent, which is given FrameLayout params.
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mNoInternetView.setLayoutParams(params);
        }
    }

    protected View inflateNotInternetView() {
        noInterNetViewGroup = dom(R.id.comment_no_internet);
        // The helper is created only once and then reused, so repeated calls return the same view;
        // its retry action runs onRefresh.
        if (noInterNetViewGroup != null && noInternetView == null) {

            noInternetView = new WxNoInternetView(getContext(), true, noInterNetViewGroup);
            noInternetView.setListener(new WxNoInternetView.RefreshRequestListener() {
                @Override
                public void refreshRequest() {
                    onRefresh();
                }
            });
        }
        // Returns null when the layout has no R.id.comment_no_internet container.
        return noInternetView != null ? noInternetView.getNotInternetView() : null;
    }

    @Override
    public void showContent() {
        super.showContent();
        // Once content has been shown, later network errors no longer bring up the placeholder.
        hasDateFromCache();
        closeLoadingView();
    }

    public void hasDateFromCache() {
        isShowNoInternetView = false;
        if (mNoInternetView != null && mNoInternetView.isShown()) {
            mNoInternetView.setVisibility(View.GONE);
        }
    }

    @Override
    public void OnLeftMenuClick() {
        ViewTool.closeKeybord(getHoldingActivity());
        // Hides the keyboard before handing the back press to the host activity.
        getHoldingActivity().onBackPressed();
    }

    @Override
    public int setViewInVisible() {
        return 16;
    }

    @Override
    public String setAppTitle() {
        return "";
    }

    @Override
    public int setRightIcon() {
        return 0;
    }

    @Override
    public String setRightTitleText() {
        return "";
    }

    @Override
    public void OnRightMenuClick() {

    }

    @Override
    public String setRightTitleText(boolean isAvailable) {
        // With true this dereferences mTitleLayout, so it needs init to have found the title bar;
        // the returned text is always "".
        if (isAvailable) {
            TextView tvRightComplete = mTitleLayout.getTvRightComplete();
            tvRightComplete.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            tvRightComplete.setTextColor(ContextCompat.getColor(getContext(), R.color.black1));
        }
        return "";
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPosting(Event EEvent) {
        switch (EEvent._id) {

            case R.id.event_notify_onrefresh:
                // Parameters are stored by class, so an event carries at most one value of each
                // type; here the Integer is the sender's request code.
                int position = EEvent.getParam(Integer.class);
                event(position);
                break;

            case R.id.event_notify_has_json:
                int badge = EEvent.getParam(Integer.class);
                String json = EEvent.getParam(String.class);
                event(badge, json);
                break;
            case R.id.event_album_select_ok:
                Picture picture = EEvent.getParam(Picture.class);
                int requestCode = EEvent.getParam(Integer.class);
                // Both setPicture overloads get the same picture, so a subclass may override
                // whichever one it needs.
                setPicture(picture);
                setPicture(picture, requestCode);
                break;

            // Produced by notifyListBack; the list goes to both the event overload and
            // setFromOtherList.
            case R.id.event_notify_notify_listback:
                List list = EEvent.getParam(List.class);

                requestCode = EEvent.getParam(Integer.class).intValue();
                event(requestCode, list);
                setFromOtherList(requestCode, list);

        }
    }

    protected void setFromOtherList(int requestCode, List list) {
    }

    protected void setPicture(Picture picture) {
    }

    protected void setPicture(Picture picture, int requestCode) {
    }

    @Override
    public void event(int paramInt, String paramString) {
    }

    public void event(int requestCode, List<Picture> list) {

    }

    @Override
    public void showLoading(boolean isCacelAble) {
        // The base class is told first, then the dialog is shown.
        super.showLoading(isCacelAble);

        showLoadingView(isCacelAble);
    }

    @Override
    public void showLoaded() {
        closeLoadingView();
    }

    public void showLoadingView(boolean isCacelAble) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext());
        }
        // The dialog is reused, so each call sets whether it can be cancelled.
        mLoadingDialog.setCancelable(isCacelAble);
        // Only the non-cancelable case changes touch-outside; a later cancelable call leaves
        // touch-outside cancelling off.
        if (!isCacelAble) {
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        // Repeated calls while the dialog is up do not show it a second time.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void closeLoadingView() {
        // Nothing to close if loading was never shown.
        if (mLoadingDialog == null)
            return;
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onFailure(final String error) {
        // Closes the loading dialog before showing the error text as a toast.
        showLoaded();
        ToastTool.showShort(error);
    }

    @Override
    public void onError(String error) {

        boolean netWorkConnected = NetWorkUtils.isNetworkConnected();
        if (isShowNoInternetView && !netWorkConnected) {
            // With no view yet, or one already on screen, the placeholder is set up again; a
            // hidden one is just made visible.
            if (mNoInternetView == null || mNoInternetView.isShown()) {
                initNoInternetView();
            } else {
                mNoInternetView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void event(int event_id) {
        switch (event_id) {
            // Hides the keyboard, then finishes the whole host activity, not just this fragment.
            case WxAction.FINISH:
                ViewTool.closeKeybord(getHoldingActivity());
                getHoldingActivity().finish();
                return;

            case WxAction.PLATFORM_ERROR_MESSAGE:
                // The confirm button's listener is empty, so pressing it only closes the dialog.
                DialogModel dialogModel = new DialogModel("服务器异常，无法完成操作").setSureText("确定").setSureClickListen(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                showDialog(dialogModel);
                return;
        }

    }

    @Override
    public void toLogin() {
        // Returns early when Pub.isFastLogin(1500L) reports true, without opening LoginActivity.
        if (Pub.isFastLogin(1500L)) {
            return;
        }
        LoginActivity.show(getContext());

    }

    @Override
    public void onRefresh() {
        Log.e("onRefresh", "onRefresh");
    }

    protected void notifyOtherOnRefresh(int requestCode) {
        // Fragments that receive it run event(int) with this request code.
        Event event = Event.create(R.id.event_notify_onrefresh);
        event.putParam(Integer.class, requestCode);
        EventWrapper.post(event);
    }

    protected void notifyStringOnRefresh(int requestCode, String json) {
        // Unpacked in onEventPosting into event(requestCode, json).
        Event event = Event.create(R.id.event_notify_has_json);
        event.putParam(Integer.class, requestCode);
        event.putParam(String.class, json);
        EventWrapper.post(event);

    }

    protected void notifyStringStickyOnRefresh(int requestCode, String json) {
        Event event = Event.create(R.id.event_notify_has_json);
        event.putParam(Integer.class, requestCode);
        event.putParam(String.class, json);
        // Same payload as notifyStringOnRefresh, but posted through EventWrapper.postSticky.
        EventWrapper.postSticky(event);

    }

    protected void notifyListBack(int requestCode, List list) {
        // Unpacked in onEventPosting into event(requestCode, list) and setFromOtherList.
        Event event = Event.create(R.id.event_notify_notify_listback);
        event.putParam(Integer.class, requestCode);
        event.putParam(List.class, list);
        EventWrapper.post(event);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension; when the resource is missing the
        // result stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId != 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Needs a view that already has layout params with a fixed pixel height; e.g. 120px plus a
     * 63px status bar gives a height of 183px and 63px more top padding, so the content stays
     * below the bar.
     */
    public void setHeightAndPadding(Context context, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = params.height + getStatusBarHeight(context);
        view.setPadding(view.getPaddingLeft(),
                view.getPaddingTop() + getStatusBarHeight(context),
                view.getPaddingRight(),
                view.getPaddingBottom());
    }
}
