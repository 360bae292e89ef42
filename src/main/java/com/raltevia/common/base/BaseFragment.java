package com.raltevia.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.raltevia.common.tool.EasyPermissions;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.context.DialogUtils;
import com.raltevia.core.event.Event;
import com.raltevia.core.event.EventWrapper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment base of the MVP screens. onCreate: presenter (attached, given the arguments),
 * getParamsFromBundle. The view is getLayoutResId inflated (mContainer); once it exists:
 * event registration, init(view), initRefresh. onDestroy undoes the presenter and registration.
 */
public abstract class BaseFragment<M, V extends BaseView<M>, P extends BasePresenter<V>> extends Fragment
        implements BaseView<M> {
    private static final int RC_PERMISSIONS = 0x7e2;

    protected View mContainer;
    protected CheckPermListener mListener;
    private P mPresenter;
    private boolean eventRegistered;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getPresenter() != null) {
            mPresenter.attachView((V) this);
            mPresenter.handleArguments(getArguments() != null ? getArguments() : new Bundle());
        }
        getParamsFromBundle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutResId = getLayoutResId();
        mContainer = layoutResId == 0 ? null : inflater.inflate(layoutResId, container, false);
        return mContainer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (eventEnable() && !eventRegistered) {
            EventWrapper.register(this);
            eventRegistered = true;
        }
        init(view);
        if (mPresenter != null) {
            mPresenter.onViewCreated(view);
        }
        initRefresh();
    }

    @Override
    public void onDestroy() {
        if (eventRegistered) {
            EventWrapper.unregister(this);
            eventRegistered = false;
        }
        if (mPresenter != null) {
            mPresenter.detachView(false);
        }
        super.onDestroy();
    }

    protected abstract void init(View view);

    protected abstract void initRefresh();

    protected int getLayoutResId() {
        return 0;
    }

    protected void getParamsFromBundle() {
    }

    public P createPresenter() {
        return null;
    }

    /** Made on first use, so a screen may call a tab's presenter before the tab is added (its view attaches in onCreate). */
    public P getPresenter() {
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        return mPresenter;
    }

    @SuppressWarnings("unchecked")
    public V getMvpView() {
        return (V) this;
    }

    public boolean eventEnable() {
        return false;
    }

    /** True when the fragment consumed Back (asked by its activity before it pops or finishes). */
    public boolean onBackHandled() {
        return false;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T dom(int id) {
        return mContainer == null ? null : (T) mContainer.findViewById(id);
    }

    @Override
    public Context getAttachedContext() {
        return getActivity();
    }

    public BaseActivity getHoldingActivity() {
        return (BaseActivity) getActivity();
    }

    /** The holding activity's fragment transactions. */
    public FragmentManagerDelegate getFragmentManagerDelegate() {
        return getHoldingActivity().getFragmentManagerDelegate();
    }

    public void addFragment(Fragment fragment) {
        addFragment(fragment, true);
    }

    public void addFragment(Fragment fragment, boolean animate) {
        getHoldingActivity().addFragment(fragment, animate);
    }

    /** Adds a container-less child (a dialog fragment shows itself). */
    public void addChildFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction()
                .add(fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    public void showDialog(DialogModel dialogModel) {
        DialogUtils.showDialog(getContext(), dialogModel);
    }

    // ---------- arguments ----------

    @SuppressWarnings("unchecked")
    public <T> T getParams(String key) {
        return getArguments() == null ? null : (T) getArguments().getSerializable(key);
    }

    public String getParamsString(String key) {
        return getArguments() == null ? null : getArguments().getString(key);
    }

    public int getParamsInt(String key) {
        return getArguments() == null ? 0 : getArguments().getInt(key);
    }

    public boolean getParamsBoolean(String key) {
        return getArguments() != null && getArguments().getBoolean(key);
    }

    // ---------- permissions ----------

    public void checkPermission(CheckPermListener listener, int rationaleResId, String... perms) {
        checkPermission(listener, getString(rationaleResId), perms);
    }

    /** Runs listener at once when every permission is held, else after the user grants them all. */
    public void checkPermission(CheckPermListener listener, String rationale, String... perms) {
        mListener = listener;
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            listener.superPermission();
        } else {
            EasyPermissions.requestPermissions(this, rationale, RC_PERMISSIONS, perms);
        }
    }

    /** Whatever the request code: runs the pending listener once every permission was granted. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mListener != null && EasyPermissions.allGranted(grantResults)) {
            mListener.superPermission();
        }
    }

    // ---------- loading / content ----------

    @Override
    public void showLoading(boolean cancelable) {
    }

    @Override
    public void showContent() {
    }

    @Override
    public void setData(M data) {
    }

    /** Events delivered by EventWrapper while eventEnable(); subclasses switch on event._id. */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPosting(Event event) {
    }
}
