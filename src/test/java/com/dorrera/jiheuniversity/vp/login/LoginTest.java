/*
 * Drives the login, phone-binding, interest-selection and expired-session screens under
 * Robolectric. It uses helpers from CourseTestBase, and it checks both the UI and the records that
 * `server.store()` holds after each action. Each test starts signed out. `tap` clears `Pub`'s
 * click timestamp and then runs the main looper, so taps made close together are all accepted and
 * their posted work has run before the test asserts. Screens are opened from a bare host activity,
 * and `next()` consumes the application's queue of started intents, so navigation checks depend on
 * the order in which intents were queued.
 */
package com.dorrera.jiheuniversity.vp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrera.jiheuniversity.MainActivity;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.vp.course.CourseTestBase;
import com.dorrera.jiheuniversity.vp.home.new_add_course.NewAddCourseActivity;
import com.dorrera.jiheuniversity.vp.login.bind.BindPhoneActivity;
import com.dorrera.jiheuniversity.vp.login.interested.InterestedModuleActivity;
import com.dorrera.jiheuniversity.vp.personal_center.info.PersonalInfoActivity;
import com.google.gson.JsonObject;
import com.raltevia.common.base.Pub;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.rest.Store;

/** Login and account jobs L1-L4 and X1, through the login, bind-phone and interest screens. */
public class LoginTest extends CourseTestBase {

    @Before
    public void signedOut() {
        // Clears any login left by an earlier test, since several tests assert on
        // `Config.isLogin()` and `Config.getCustomerId()`.
        Config.logout();
    }

    /** A user's tap: clears the screens' fast double-click guard first. */
    static void tap(Activity a, int id) {
        try {
            // `setLong` with a null target works only on a static field. Zeroing it makes the next
            // click look long after the previous one, so the guard does not drop a second tap made
            // a few milliseconds later.
            Field last = Pub.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            // Turns a reflection failure into a test failure, so callers need not declare a
            // checked exception.
            throw new AssertionError(e);
        }
        click(a.findViewById(id));
        // Runs the main looper's queued work, so toasts and state changes posted by the click
        // exist when the caller reads them; `L1_inputChecksAndWrongCode` reads `toast()` right
        // after `tap`.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * No looper run follows, yet `L1_inputChecksAndWrongCode` checks the login button's enabled
     * state right after this, so that change must happen within `setText`.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The activity the app opens a screen from. */
    public static Activity host() {
        // A plain activity, already set up, serves as the context that the screens' static `show`
        // methods start from.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private String toast() {
        // Returns null before any toast, which is why the `waitFor` checks put the literal on the
        // left of `equals`.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types the mobile, asks for a code and types the code the stand-in sent. */
    private void enterCode(Activity a, String mobile) {
        type(a, R.id.input_tel, mobile);
        tap(a, R.id.get_valid_code);
        // The code appears in the store only once the send request has been answered, so the test
        // waits rather than reading it straight after the tap.
        waitFor(() -> server.store().lastSmsCode(mobile) != null);
        type(a, R.id.input_password, server.store().lastSmsCode(mobile));
    }

    private LoginActivity loginScreen() {
        LoginActivity.show(host());
        return started();
    }

    private Intent next() {
        // Each call removes the intent it returns and yields null once the queue is empty;
        // `L1_firstPhoneLoginWithInviterGoesToInterests` relies on this to show no second screen
        // was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void L1_firstPhoneLoginWithInviterGoesToInterests() {
        LoginActivity a = loginScreen();
        enterCode(a, "13900000009");
        type(a, R.id.invite_id, "1");
        // The inviter is looked up a second after typing stops: the looper's clock moves on while the answer comes.
        waitFor(() -> {
            // Moving the looper clock 100 ms per poll passes the one-second delay in about ten
            // polls.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return a.findViewById(R.id.hint_error_msg).getVisibility() == View.VISIBLE;
        });
        assertEquals("示例学员", ((TextView) a.findViewById(R.id.hint_error_msg)).getText().toString());
        tap(a, R.id.ck_protocol);
        tap(a, R.id.wtv_login);
        waitFor(() -> Config.getUser() != null && "13900000009".equals(Config.getUser().getMobile()));
        assertTrue(Config.isLogin());
        // The new user row for this mobile records the typed inviter id "1" as `pid`.
        assertEquals("1", Store.str(server.store().find("users", "mobile", "13900000009"), "pid"));
        assertEquals(InterestedModuleActivity.class.getName(), next().getComponent().getClassName());
        // An extra wall-clock second gives any duplicate handling of the login time to show up
        // before the two checks below.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertFalse("the login is handled once", a.isFinishing());
        assertNull(next());
    }

    @Test
    public void L1_returningUserLoginClosesTheScreen() {
        LoginActivity a = loginScreen();
        enterCode(a, "13800000001");
        tap(a, R.id.ck_protocol);
        tap(a, R.id.wtv_login);
        // A mobile that already has a user finishes the login screen instead of opening the
        // interests screen.
        waitFor(a::isFinishing);
        assertEquals("1", Config.getCustomerId());
    }

    @Test
    public void L1_inputChecksAndWrongCode() {
        LoginActivity a = loginScreen();
        type(a, R.id.input_tel, "13800000001");
        // With only the mobile filled the button stays disabled; typing "000000" enables it before
        // any check runs.
        assertFalse(a.findViewById(R.id.wtv_login).isEnabled());
        type(a, R.id.input_password, "000000");
        assertTrue(a.findViewById(R.id.wtv_login).isEnabled());
        tap(a, R.id.wtv_login);
        // The unchecked protocol box is reported first, even though the mobile is valid.
        assertEquals(a.getString(R.string.service_privacy_alert), toast());
        tap(a, R.id.ck_protocol);
        // "1380000" has only seven digits, so with the box now checked the format check rejects
        // it.
        type(a, R.id.input_tel, "1380000");
        tap(a, R.id.wtv_login);
        assertEquals("手机号码格式错误", toast());
        type(a, R.id.input_tel, "13800000001");
        tap(a, R.id.wtv_login);
        // Both checks pass now, so the request is sent; "000000" is refused and the toast arrives
        // asynchronously.
        waitFor(() -> "验证码错误或已过期".equals(toast()));
        assertFalse(Config.isLogin());
    }

    @Test
    public void L2_newWechatAccountBindsPhoneThenSignsInDirectly() {
        LoginActivity a = loginScreen();
        tap(a, R.id.ck_protocol);
        tap(a, R.id.ll_wechat);
        // Peeking leaves the intent queued, so `next()` can take it on the following line.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent bind = next();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        // Built from the captured intent, so the bind screen gets whatever extras the login screen
        // set.
        BindPhoneActivity b = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
        type(b, R.id.input_tel, "13900000008");
        assertFalse(b.findViewById(R.id.btn_confirm).isEnabled());
        enterCode(b, "13900000008");
        assertTrue(b.findViewById(R.id.btn_confirm).isEnabled());
        tap(b, R.id.btn_confirm);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(InterestedModuleActivity.class.getName(), next().getComponent().getClassName());
        JsonObject user = server.store().find("users", "mobile", "13900000008");
        // Binding links the oauth row to the new user; `get(0)` treats it as the only oauth row.
        assertEquals(Store.str(user, "customer_id"), Store.str(server.store().list("oauths").get(0), "customer_id"));

        // The second `ll_wechat` sign-in finds that link and finishes at once, with no bind
        // screen.
        LoginActivity again = loginScreen();
        tap(again, R.id.ck_protocol);
        tap(again, R.id.ll_wechat);
        waitFor(again::isFinishing);
        assertEquals(Store.str(user, "customer_id"), Config.getCustomerId());
    }

    @Test
    public void L3_changeBoundPhone() {
        login(false);
        BindPhoneActivity.show(host(), true);
        BindPhoneActivity b = started();
        enterCode(b, "13700000007");
        tap(b, R.id.btn_confirm);
        waitFor(() -> "手机号更换成功".equals(toast()));
        // The change overwrites the mobile of the existing customer "1" rather than creating a
        // user.
        assertEquals("13700000007", Store.str(server.store().find("users", "customer_id", "1"), "mobile"));
        assertEquals(PersonalInfoActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void L4_chooseInterestsFirstTimeThenClearThemInEdit() {
        login(false);
        // This flag is set before the screen opens, and the test then expects
        // `HomeBenefitDialogFragment` to appear.
        server.store().find("users", "customer_id", "1").addProperty("is_dou_user", "Y");
        InterestedModuleActivity.show(host());
        InterestedModuleActivity m = started();
        waitFor(() -> m.getData() != null && m.getData().size() == 4);
        waitFor(() -> m.getSupportFragmentManager().findFragmentByTag("HomeBenefitDialogFragment") != null);
        tap(m, R.id.wx_button);
        // Confirming with nothing selected only shows a toast and opens no screen.
        assertEquals("请选择感兴趣的模块", toast());
        // Clicks the first `item_text` in the list; that module's id "1" is what gets saved.
        click(m.findViewById(R.id.wxrecyclerview).findViewById(R.id.item_text));
        tap(m, R.id.wx_button);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("[\"1\"]", server.store().find("users", "customer_id", "1").get("tag_ids").toString());

        // Edit mode is given the saved tags as JSON; id "1" matches the first item, so it starts
        // selected.
        InterestedModuleActivity.showEdit(host(), "[{\"id\":\"1\",\"name\":\"管理\"}]");
        InterestedModuleActivity edit = started();
        waitFor(() -> edit.getData() != null && edit.getData().size() == 4);
        assertTrue(edit.getData().get(0).isSelect());
        // Deselects through the data model, not a click; confirming an empty choice removes
        // `tag_ids` from the stored user.
        edit.getData().get(0).setSelect(false);
        tap(edit, R.id.wx_button);
        waitFor(edit::isFinishing);
        assertNull(server.store().find("users", "customer_id", "1").get("tag_ids"));
    }

    @Test
    public void X1_expiredSessionSendsUserToLogin() {
        Config.setToken("expired-token");
        InterestedModuleActivity.show(host());
        started();
        waitFor(() -> "登录信息已过期，请重新登录".equals(toast()));
        assertFalse(Config.isLogin());
        Intent intent;
        // Other intents may be queued ahead of the login screen, so they are drained until
        // `LoginActivity` or an empty queue.
        do {
            intent = next();
        } while (intent != null && !LoginActivity.class.getName().equals(intent.getComponent().getClassName()));
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        // With `network(-1)` the next screen is expected to show its no-internet area and a
        // refresh button.
        network(-1);
        NewAddCourseActivity.show(host());
        NewAddCourseActivity offline = started();
        waitFor(() -> offline.findViewById(R.id.refresh_button) != null);
        assertEquals("网络不给力，请检查网络设置", ((TextView) offline.findViewById(R.id.no_internet_area)).getText().toString());
        network(android.net.ConnectivityManager.TYPE_WIFI);
        // After `TYPE_WIFI` is restored, refresh must load the list this time.
        click(offline.findViewById(R.id.refresh_button));
        waitFor(() -> offline.getData() != null && offline.getData().size() > 0);
    }
}
