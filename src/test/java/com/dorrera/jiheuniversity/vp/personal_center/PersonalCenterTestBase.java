package com.dorrera.jiheuniversity.vp.personal_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrera.jiheuniversity.AppTest;
import com.dorrera.jiheuniversity.MainActivity;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.ui.TitleLayout;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Opens the Me tab as the app does. */
public abstract class PersonalCenterTestBase extends AppTest {

    /** MainActivity opened on the Me tab (extra "type" 3, as toHomeClear does), once the user info has arrived. */
    public static PersonalCenterFragment me() {
        Config.setHasFirstPolicy("Y");
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", PersonalCenterFragment.tab_index);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
        PersonalCenterFragment me = (PersonalCenterFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PersonalCenterFragment).findFirst().get();
        waitFor(() -> me.getView() != null && text(me.getView(), R.id.tv_name).length() > 0);
        return me;
    }

    /** Taps the Me tab's agency row once the card info shows it; the row ignores taps within 1.5 s of the last. */
    public static void openAgency(PersonalCenterFragment me) {
        View row = me.getView().findViewById(R.id.view_agency);
        waitFor(row::isShown);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.raltevia.common.base.Pub.class, "lastClickTime", 0L);
        click(row, "代理中心");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** Settings, opened from the Me tab's settings row. */
    protected com.dorrera.jiheuniversity.vp.personal_center.setting.SettingActivity settings() {
        click(me().getView().findViewById(R.id.view_setting), "设置");
        return started(com.dorrera.jiheuniversity.vp.personal_center.setting.SettingActivity.class);
    }

    /** Personal info, opened from settings' info row. */
    protected com.dorrera.jiheuniversity.vp.personal_center.info.PersonalInfoActivity info() {
        click(settings().findViewById(R.id.view_info), "个人信息");
        return started(com.dorrera.jiheuniversity.vp.personal_center.info.PersonalInfoActivity.class);
    }

    /** The screen the last tap started. */
    protected static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T started(Class<T> screen) {
        Intent intent = next();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps a view that a user finds by its words: fails unless it, or a view shown inside it, reads them. */
    protected static void click(View view, String words) {
        assertTrue("no \"" + words + "\" on " + view, withText(view, words) != null);
        click(view);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The fragment a SimpleFragmentActivity started by the screen under test hosts. */
    @SuppressWarnings("unchecked")
    protected <T extends androidx.fragment.app.Fragment> T hosted(Class<T> fragment) {
        Intent intent = next();
        assertNotNull(intent);
        assertEquals(fragment.getName(), intent.getStringExtra("FRAGMENT_CLASS"));
        SimpleFragmentActivity host = Robolectric.buildActivity(SimpleFragmentActivity.class, intent).setup().get();
        return (T) host.getSupportFragmentManager().getFragments().stream().filter(fragment::isInstance).findFirst().get();
    }

    /** Taps the positive button of the dialog on top (the app's confirm dialogs). */
    protected static void confirm() {
        click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps the title bar's right button, as a first tap (the app ignores taps within 1.5 s of the last). */
    protected static void rightMenu(Activity screen) {
        org.robolectric.util.ReflectionHelpers.setStaticField(com.raltevia.common.base.Pub.class, "lastClickTime", 0L);
        click(((TitleLayout) screen.findViewById(R.id.common_title)).getTvRightComplete());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
