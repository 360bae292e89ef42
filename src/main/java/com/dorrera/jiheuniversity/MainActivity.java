/*
 * Hosts the app's four main tabs in one fragment container. Each tab fragment is created the first
 * time it is selected and is then only hidden or shown. The starting intent's extras pick the
 * first tab and the learning-circle sub-tab. A later intent that reaches the running activity
 * switches tabs the same way, but only when it carries a type. During init the activity also
 * starts the version check, opens a forwarded push's page and handles the policy tip, and for a
 * logged-in user it sends a welcome-finished notice.
 */
package com.dorrera.jiheuniversity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorrera.jiheuniversity.constant.BundleKey;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.model.MessageDate;
import com.dorrera.jiheuniversity.model.home.HttpPush;
import com.dorrera.jiheuniversity.vp.base.HomeBasicActivity;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.common.CheckVersionUpdateUtil;
import com.dorrera.jiheuniversity.vp.dialog.ButTipDialogFragment;
import com.dorrera.jiheuniversity.vp.home.HomePageFragment;
import com.dorrera.jiheuniversity.vp.learn_circle.TabLearnCircleFragment;
import com.dorrera.jiheuniversity.vp.personal_center.PersonalCenterFragment;
import com.dorrera.jiheuniversity.vp.study.StudyHomeFragment;
import com.google.gson.Gson;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;

/**
 * Home: four tabs (home, study, learning circles, me). The extra "type" picks the tab, "table"
 * the learning-circle sub-tab.
 */
public class MainActivity extends HomeBasicActivity {

    /**
     * This order fixes each tab's index: 0 is home, 1 study, 2 learning circles and 3 me.
     * createTab and the "tab_" + index fragment tags use the same indices.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_study, R.id.tab_learn_circle, R.id.tab_me};

    /** Read by the home tab's dialogs on a background thread: they wait until it is true. */
    public volatile boolean isShowPolicy;
    /**
     * Holds one slot per tab. A slot stays null until its tab is first created, or until the
     * fragment is found again by its tag after the activity is recreated.
     */
    private final Fragment[] tabs = new Fragment[TAB_IDS.length];

    public static void show(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * Clears the existing task and starts the home screen as a new task, so any screens above it
     * are dropped. tab is an index into TAB_IDS, from 0 to 3.
     */
    public static void toHomeClear(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(BundleKey.TYPE, tab);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public String setAppTitle() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        super.init();
        for (int i = 0; i < TAB_IDS.length; i++) {
            int index = i;
            // index is a copy made on each pass because the lambda needs an effectively final
            // value. A tab click always asks for sub-tab 0.
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(index, 0));
            // After recreation the fragment manager has already brought back the tab fragments.
            // Finding them by tag lets selectTab reuse them instead of adding a second copy.
            tabs[i] = getSupportFragmentManager().findFragmentByTag("tab_" + i);
        }
        // When the type extra is missing, home (0) opens. The type is used directly as an index
        // into tabs, so it is expected to be from 0 to 3.
        selectTab(getIntent().getIntExtra(BundleKey.TYPE, 0), getIntent().getIntExtra(BundleKey.TABLE, 0));
        CheckVersionUpdateUtil.getInstance(this);
        // A push forwarded by WelcomeActivity opens its page the way the message centre routes its types.
        HttpPush push = (HttpPush) getIntent().getSerializableExtra(BundleKey.KEY_PUSH_BODY);
        if (push != null) {
            // A Gson round trip copies the push's fields into a MessageDate wherever the JSON
            // names match. The push's type string becomes the int that messageDetailSkipTo chooses
            // a page by.
            BaseX5WebViewActivity.messageDetailSkipTo(this, Pub.GetInt(push.getType()), new Gson().fromJson(new Gson().toJson(push), MessageDate.class));
        }
        // If consent was already recorded on the welcome screen, no tip is shown and the flag is
        // set at once. Otherwise the flag turns true only when the tip dialog is dismissed.
        if (BoolEnum.isTrue(Config.getHasFirstPolicy())) {
            isShowPolicy = true;
        } else {
            ButTipDialogFragment tip = ButTipDialogFragment.getInstance();
            tip.setOnDismissListener(dialog -> isShowPolicy = true);
            tip.show(getSupportFragmentManager(), "policy_tip");
        }
        // The welcome screen has finished into the main screen: the home tab, in place by then, shows a user's pop-ups.
        if (Config.isLogin()) {
            // Posting runs the notice on a later pass of the main thread rather than inside init.
            getWindow().getDecorView().post(() -> notifyOtherOnRefresh(WxAction.HOME_WELCOME_FINISH));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later calls to getIntent() return the new intent instead of the one that
        // first created the activity.
        setIntent(intent);
        // An intent without a type leaves the current tab as it is.
        if (intent.hasExtra(BundleKey.TYPE)) {
            selectTab(intent.getIntExtra(BundleKey.TYPE, 0), intent.getIntExtra(BundleKey.TABLE, 0));
        }
    }

    /**
     * Hides every other tab that exists, then either shows the chosen tab or creates it and adds
     * it under the tag "tab_" + index. table reaches only a newly created learning-circle tab, so
     * an existing one keeps its sub-tab. commitAllowingStateLoss lets the switch run even after
     * the state has been saved. Last, only the chosen tab's button is marked selected.
     */
    private void selectTab(int index, int table) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i != index && tabs[i] != null) {
                transaction.hide(tabs[i]);
            }
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index, table);
            transaction.add(getFragmentContainerId(), tabs[index], "tab_" + index);
        } else {
            transaction.show(tabs[index]);
        }
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
    }

    /**
     * Every index that is not 0, 1 or 2 falls to the default, so 3 gives the personal centre.
     */
    private Fragment createTab(int index, int table) {
        switch (index) {
            case 0:
                return new HomePageFragment();
            case 1:
                return StudyHomeFragment.newInstance();
            case 2:
                return TabLearnCircleFragment.newInstance(table);
            default:
                return PersonalCenterFragment.newInstance();
        }
    }
}
