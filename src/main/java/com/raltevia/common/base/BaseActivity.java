/*
 * Base activity that subclasses shape by overriding hooks (layout id, fragment container id,
 * presenter factory, eventEnable, finishWhenNoFragment) rather than by overriding lifecycle
 * methods. Back presses go first to the BaseFragment in the container, then may finish the
 * activity on the last back-stack entry. Fragments are pushed through one lazily made
 * FragmentManagerDelegate, using the application delegate's animations. Intent extras are read
 * through the getParams helpers, and permission checks keep one pending CheckPermListener that the
 * result callback runs once every permission is granted.
 */
package com.raltevia.common.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.raltevia.common.base.delegate.ApplicationDelegate;
import com.raltevia.common.base.delegate.ApplicationDelegateImp;
import com.raltevia.common.tool.EasyPermissions;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.context.DialogUtils;
import com.raltevia.core.event.Event;
import com.raltevia.core.event.EventWrapper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity base of the MVP screens. onCreate: presenter (attached, given the intent extras),
 * getParamsFromBundle, content view, event registration, init, initRefresh. onDestroy undoes
 * the presenter and the registration.
 */
public abstract class BaseActivity<M, V extends BaseView<M>, P extends BasePresenter<V>> extends AppCompatActivity
        implements BaseView<M> {
    /**
     * Request code given to EasyPermissions by checkPermission.
     */
    private static final int RC_PERMISSIONS = 0x7e1;

    /**
     * Null when createPresenter returns null; onCreate and onDestroy check for that before
     * attaching or detaching.
     */
    private P mPresenter;
    /**
     * Created on the first getFragmentManagerDelegate call and reused, bound at creation to this
     * activity's support FragmentManager.
     */
    private FragmentManagerDelegate mFragmentManagerDelegate;
    /**
     * Replaced by each checkPermission call; nothing in this class clears it.
     */
    private CheckPermListener mPermListener;
    /**
     * Records whether onCreate registered, so onDestroy unregisters only in that case, even if
     * eventEnable would now answer differently.
     */
    private boolean eventRegistered;
    /** With exactly one fragment on the back stack, Back finishes the activity instead of popping it. */
    protected boolean isOneFinished;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // The cast to V is unchecked because of erasure, so a subclass that does not implement
            // V fails only when the presenter uses the view.
            mPresenter.attachView((V) this);
            Bundle extras = getIntent().getExtras();
            // A missing extras bundle becomes an empty Bundle, so handleArguments never receives
            // null.
            mPresenter.handleArguments(extras != null ? extras : new Bundle());
        }
        // Runs before setContentView, so no views exist yet at this point; init, which runs later,
        // can use them.
        getParamsFromBundle();
        int layoutResId = getLayoutResId();
        // A zero layout id skips setContentView entirely.
        if (layoutResId != 0) {
            setContentView(layoutResId);
        }
        // Registration comes before init, so events posted while init runs already reach
        // onEventPosting.
        if (eventEnable()) {
            EventWrapper.register(this);
            eventRegistered = true;
        }
        init();
        initRefresh();
    }

    @Override
    protected void onDestroy() {
        // Teardown happens before super.onDestroy; the presenter is detached with retainInstance
        // false.
        if (eventRegistered) {
            EventWrapper.unregister(this);
            eventRegistered = false;
        }
        if (mPresenter != null) {
            mPresenter.detachView(false);
        }
        super.onDestroy();
    }

    protected abstract void init();

    protected abstract void initRefresh();

    /**
     * The default 0 means onCreate sets no content view.
     */
    protected int getLayoutResId() {
        return 0;
    }

    /**
     * The default 0 means no container: onBackPressed skips the top-fragment check, and
     * addFragment passes 0 as the container id.
     */
    protected int getFragmentContainerId() {
        return 0;
    }

    protected void getParamsFromBundle() {
    }

    /**
     * The default null leaves the activity without a presenter, and getPresenter then returns
     * null.
     */
    public P createPresenter() {
        return null;
    }

    public P getPresenter() {
        return mPresenter;
    }

    @SuppressWarnings("unchecked")
    public V getMvpView() {
        return (V) this;
    }

    /**
     * The default false means onCreate does not register with EventWrapper.
     */
    public boolean eventEnable() {
        return false;
    }

    /** When true, popping the last back-stack fragment also finishes the activity. */
    public boolean finishWhenNoFragment() {
        return false;
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // With container id 0 there is no lookup, so top is null, the instanceof test fails and
        // Back falls through to the stack logic.
        Fragment top = getFragmentContainerId() == 0 ? null : fm.findFragmentById(getFragmentContainerId());
        if (top instanceof BaseFragment && ((BaseFragment) top).onBackHandled()) {
            return;
        }
        // Example: count 1 with isOneFinished true finishes the activity instead of popping that
        // entry; count 2, or count 1 with both flags false, reaches the default handling.
        int count = fm.getBackStackEntryCount();
        if (count == 1 && (isOneFinished || finishWhenNoFragment())) {
            finish();
            return;
        }
        super.onBackPressed();
    }

    public Context getContext() {
        return this;
    }

    @Override
    public Context getAttachedContext() {
        return this;
    }

    public BaseActivity getHoldingActivity() {
        return this;
    }

    public ApplicationDelegate getApplicationDelegate() {
        // Returns the delegate already registered for this Application, or builds and registers
        // one on first use.
        return ApplicationDelegateImp.createProxy(getApplication());
    }

    public FragmentManagerDelegate getFragmentManagerDelegate() {
        if (mFragmentManagerDelegate == null) {
            mFragmentManagerDelegate = new FragmentManagerDelegate(this);
        }
        return mFragmentManagerDelegate;
    }

    public void addFragment(Fragment fragment) {
        addFragment(fragment, true);
    }

    /** Adds the fragment over the fragment container, on the back stack; animated when animate. */
    public void addFragment(Fragment fragment, boolean animate) {
        // Each of the four animations is 0 when animate is false, which FragmentTransaction treats
        // as no animation; the fragment is always put on the back stack.
        ApplicationDelegate app = getApplicationDelegate();
        getFragmentManagerDelegate().addFragment(getFragmentContainerId(), fragment, true,
                animate ? app.enterAnim() : 0, animate ? app.exitAnim() : 0,
                animate ? app.popEnterAnim() : 0, animate ? app.popExitAnim() : 0);
    }

    public void showDialog(DialogModel dialogModel) {
        DialogUtils.showDialog(this, dialogModel);
    }

    /** Closes the loading view that showLoading opened (through showLoaded). */
    public DialogInterface getLoadingView() {
        // A new object on each call that holds no state of its own; cancel and dismiss behave the
        // same.
        return new DialogInterface() {
            @Override
            public void cancel() {
                showLoaded();
            }

            @Override
            public void dismiss() {
                showLoaded();
            }
        };
    }

    // ---------- extras of the starting intent ----------

    @SuppressWarnings("unchecked")
    public <T> T getParams(String key) {
        // Null when the intent has no extras or lacks the key; the cast to T is unchecked, so a
        // wrong T fails where the result is used.
        Bundle extras = getIntent().getExtras();
        return extras == null ? null : (T) extras.getSerializable(key);
    }

    public String getParamsString(String key) {
        // Null when the extra is absent.
        return getIntent().getStringExtra(key);
    }

    public int getParamsInt(String key) {
        // A missing key yields 0.
        return getParamsInt(key, 0);
    }

    public int getParamsInt(String key, int defValue) {
        return getIntent().getIntExtra(key, defValue);
    }

    public boolean getParamsBoolean(String key) {
        // A missing key yields false.
        return getParamsBoolean(key, false);
    }

    public boolean getParamsBoolean(String key, boolean defValue) {
        return getIntent().getBooleanExtra(key, defValue);
    }

    // ---------- permissions ----------

    public void checkPermission(CheckPermListener listener, int rationaleResId, String... perms) {
        // Resolves the rationale string resource, then delegates to the String overload.
        checkPermission(listener, getString(rationaleResId), perms);
    }

    /** Runs listener at once when every permission is held, else after the user grants them all. */
    public void checkPermission(CheckPermListener listener, String rationale, String... perms) {
        mPermListener = listener;
        // When every permission is already held, the listener runs synchronously inside this call.
        if (EasyPermissions.hasPermissions(this, perms)) {
            listener.superPermission();
        } else {
            EasyPermissions.requestPermissions(this, rationale, RC_PERMISSIONS, perms);
        }
    }

    /** Whatever the request code: runs the pending listener once every permission was granted. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result array, leaves the listener uncalled, because allGranted
        // returns false for both.
        if (mPermListener != null && EasyPermissions.allGranted(grantResults)) {
            mPermListener.superPermission();
        }
    }

    // ---------- loading / content ----------

    @Override
    public void showLoading(boolean cancelable) {
    }

    /**
     * A no-op default.
     */
    @Override
    public void showContent() {
    }

    /**
     * Ignores the data unless a subclass overrides this.
     */
    @Override
    public void setData(M data) {
    }

    /** Events delivered by EventWrapper while eventEnable(); subclasses switch on event._id. */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPosting(Event event) {
    }
}
