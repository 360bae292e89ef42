/*
 * Generic host activity that shows any Fragment named by class in its Intent. The
 * gotoFragmentActivity variants put the fragment's class name and an optional arguments Bundle
 * into extras, and the Finish variant also sets isOneFinished. On first creation onCreate builds
 * the fragment by reflection, passes it the arguments, copies its title when it implements
 * AppTitleView, and adds it to the layout's container. finishWhenNoFragment returning true ties
 * the activity's life to the fragments it hosts.
 */
package com.dorrera.jiheuniversity.vp.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorrera.jiheuniversity.R;

public class SimpleFragmentActivity extends WxActivtiy {

    /**
     * Package-private, so launches from outside this package go through the static helpers.
     */
    static final String KEY_FRAGMENT_CLASS = "FRAGMENT_CLASS";
    public static final String KEY_FRAGMENT_ARGUMENTS = "arguments";

    /**
     * Starts empty and keeps that value unless the hosted fragment implements AppTitleView.
     */
    String appName = "";
    private Bundle args;

    /**
     * 通过Intent启动activity
     */
    public static void gotoFragmentActivity(Context context, Class<? extends Fragment> fragmentClass, Bundle args) {
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        if (args != null) {
            intent.putExtra(KEY_FRAGMENT_ARGUMENTS, args);
        }
        intent.putExtra(SimpleFragmentActivity.KEY_FRAGMENT_CLASS, fragmentClass.getName());
        context.startActivity(intent);
    }

    public static void gotoFragmentActivityFinish(Context context, Class<? extends Fragment> fragmentClass, Bundle args) {
        Intent intent = new Intent(context, SimpleFragmentActivity.class);
        if (args != null) {
            intent.putExtra(KEY_FRAGMENT_ARGUMENTS, args);
        }
        intent.putExtra(SimpleFragmentActivity.KEY_FRAGMENT_CLASS, fragmentClass.getName());
        // Read back in onCreate into isOneFinished, which defaults to false for launches through
        // gotoFragmentActivity.
        intent.putExtra("isOneFinished", true);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start; after recreation the FragmentManager restores the fragment
        // itself, and adding it again would duplicate it.
        if (savedInstanceState == null) {
            try {
                Intent intent = getIntent();
                // A missing class-name extra makes forName throw, which lands in the catch below.
                Class fragmentClass = Class.forName(intent.getStringExtra(KEY_FRAGMENT_CLASS));
                // The fragment class needs a public no-argument constructor, or newInstance
                // throws.
                Fragment fragment = (Fragment) fragmentClass.newInstance();

                args = intent.getBundleExtra(KEY_FRAGMENT_ARGUMENTS);
                isOneFinished = intent.getBooleanExtra("isOneFinished", false);
                if (args != null) {
                    fragment.setArguments(args);
                }

                if (fragment instanceof AppTitleView) {
                    AppTitleView theView = (AppTitleView) fragment;
                    // The fragment supplies the title, since this activity's own setAppTitle
                    // returns null.
                    appName = theView.setAppTitle();
                }


                this.getFragmentManagerDelegate().addFragment(getFragmentContainerId(), fragment, true, 0, 0, 0, 0);
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
    }

    @Override
    public boolean finishWhenNoFragment() {
        // True, so the activity finishes once its hosted fragments are gone instead of staying
        // blank.
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_container;
    }


    @Override
    public String setAppTitle() {
        return null;
    }

    /**
     * Shorthand that launches the fragment without arguments, so no arguments extra is put on the
     * Intent.
     */
    public static void gotoFragmentActivity(Context context, Class<? extends Fragment> fragmentClass) {
        gotoFragmentActivity(context, fragmentClass, null);
    }

    @Override
    protected void init() {
        super.init();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
