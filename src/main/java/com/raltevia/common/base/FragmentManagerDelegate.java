package com.raltevia.common.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/** Fragment transactions of one FragmentManager (the activity's, or a fragment's child manager). */
public class FragmentManagerDelegate {
    public FragmentManager fragmentManager;

    public FragmentManagerDelegate(FragmentActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** Adds the fragment on top of the container, tagged with its class name. */
    public void addFragment(int containerId, Fragment fragment, boolean addToBackStack,
                            int enter, int exit, int popEnter, int popExit) {
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .setCustomAnimations(enter, exit, popEnter, popExit)
                .add(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /** Shows the fragment in the container (adding it the first time) and hides the others there. */
    public void switchFragment(int containerId, Fragment fragment, boolean addToBackStack, boolean animate) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        for (Fragment added : fragmentManager.getFragments()) {
            if (added != fragment && added.getId() == containerId) {
                transaction.hide(added);
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment, fragment.getClass().getName());
        }
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commitAllowingStateLoss();
    }

    /** Pops the top back-stack entry, at once when immediate. */
    public void removeFragment(boolean immediate) {
        if (fragmentManager.getBackStackEntryCount() == 0) {
            return;
        }
        if (immediate) {
            fragmentManager.popBackStackImmediate();
        } else {
            fragmentManager.popBackStack();
        }
    }

    /** Pops the top count back-stack entries. */
    public void removeFragmentsTop(int count) {
        for (int i = Math.min(count, fragmentManager.getBackStackEntryCount()); i > 0; i--) {
            fragmentManager.popBackStack();
        }
    }
}
