/*
 * Exercises the Me tab of MainActivity and the screens it opens, with the test server's store
 * standing in for the backend. Each test logs in, opens the tab or a screen reached from it, taps
 * views that must show the given words, and then checks the started intents, toasts, Config, or
 * the store's records. Started intents are read off a queue, and each read consumes one, so every
 * tap that starts a screen has to be read in order before the next tap's screen can be checked.
 * Scanner results are fed straight into the fragment's onActivityResult instead of going through
 * the capture screen.
 */
package com.dorrera.jiheuniversity.vp.personal_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorrera.jiheuniversity.MainActivity;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.vp.agency.card.ExchangeCodeFragment;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.personal_center.change_mobile.ChangeMobileActivity;
import com.dorrera.jiheuniversity.vp.personal_center.change_mobile.confirm.ConfirmMobileActivity;
import com.dorrera.jiheuniversity.vp.personal_center.info.PersonalInfoActivity;
import com.dorrera.jiheuniversity.vp.personal_center.nick_name.AlterNickNameActivity;
import com.dorrera.jiheuniversity.vp.personal_center.pc_login.PCLoginActivity;
import com.dorrera.jiheuniversity.vp.personal_center.pc_login.PCLoginDisaccordActivity;
import com.dorrera.jiheuniversity.vp.personal_center.scan.ScanQrCodeActivity;
import com.dorrera.jiheuniversity.vp.personal_center.setting.SettingActivity;
import com.google.gson.JsonObject;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The Me tab's profile jobs, from MainActivity's tab 3 or the screen that opens the job. */
public class PersonalCenterTest extends PersonalCenterTestBase {

    @Test
    public void PC1_dashboardShowsProfileAndClassmates() {
        login("1");
        PersonalCenterFragment me = me();
        // tv_all only gets a value once the classmates count has arrived, so the checks below wait
        // for it.
        waitFor(() -> text(me.getView(), R.id.tv_all).length() > 0);
        assertEquals("示例学员", text(me.getView(), R.id.tv_name));
        assertEquals("1", text(me.getView(), R.id.tv_all));
        // The label "同学总数" is the second child of the row that holds the count.
        android.view.ViewGroup total = (android.view.ViewGroup) me.getView().findViewById(R.id.tv_all).getParent();
        assertEquals("同学总数", ((android.widget.TextView) total.getChildAt(1)).getText().toString());
        assertEquals("我的工作室", text(me.getView(), R.id.my_studio));
        click(me.getView().findViewById(R.id.me_head_layout), "积分");
        assertEquals("敬请期待", toast());
        click(me.getView().findViewById(R.id.ll_basic_info), "示例学员");
        started(PersonalInfoActivity.class);
        click(me.getView().findViewById(R.id.view_exchange_code), "兑换码");
        // The exchange code screen is a generic host activity, and the fragment it shows is named
        // by the FRAGMENT_CLASS extra.
        assertEquals(ExchangeCodeFragment.class.getName(), next().getStringExtra("FRAGMENT_CLASS"));
        click(me.getView().findViewById(R.id.calendar_view));
        opensWeb();
        click(me.getView().findViewById(R.id.message_layout), "消息");
        opensWeb();
        click(me.getView().findViewById(R.id.view_buy_card), "购卡记录");
        opensWeb();
        click(me.getView().findViewById(R.id.ll_user_card_info), "开通社员");
        // Web pages are told apart only by the suffix of their WEB_URL extra.
        assertTrue(next().getStringExtra("WEB_URL").endsWith("/pay/now-buy"));
        click(me.getView().findViewById(R.id.iv_share_present));
        assertEquals("积分商城暂未开通，敬请期待！", toast());
        click(me.getView().findViewById(R.id.emba_entrance));
        assertTrue(next().getStringExtra("WEB_URL").endsWith("/emba/index"));
        click(me.getView().findViewById(R.id.iv_invite_classmate));
        assertTrue(next().getStringExtra("WEB_URL").endsWith("/pay/my-card-bag"));
    }

    /**
     * Consumes the next started intent and fails unless it opens the in-app web screen.
     */
    private static void opensWeb() {
        assertEquals(BaseX5WebViewActivity.class.getName(), next().getComponent().getClassName());
    }

    /** The scanner's answer arrives through onActivityResult, as from the capture screen. */
    private static void scanned(PersonalCenterFragment me, String contents) {
        // The scan text travels under ZXing's Intents.Scan.RESULT key, and the REQUEST_CODE and
        // RESULT_OK pair is what an IntentIntegrator scan returns.
        Intent result = new Intent().putExtra(Intents.Scan.RESULT, contents);
        me.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, result);
    }

    @Test
    public void PC2_scanPcLoginCodeThenConfirm() {
        login("1");
        PersonalCenterFragment me = me();
        // The camera permission is granted before the scan icon is tapped, and the scan screen is
        // then expected to start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        click(me.getView().findViewById(R.id.iv_scan));
        started(ScanQrCodeActivity.class);
        scanned(me, "https://school.example/login/pc-code-login?uuid=U-42");
        PCLoginActivity login = started(PCLoginActivity.class);
        // Opening PCLoginActivity reports the scan, and the store marks login U-42 "scanned"
        // before confirmation is possible.
        waitFor(() -> "scanned".equals(str(server.store().find("pc_logins", "uuid", "U-42"), "status")));
        click(login.findViewById(R.id.login_pc), "确认登录");
        // The screen closes itself once the server has accepted the confirmation, which turns the
        // record to "confirmed".
        waitFor(login::isFinishing);
        assertEquals("登录成功", toast());
        assertEquals("confirmed", str(server.store().find("pc_logins", "uuid", "U-42"), "status"));
    }

    @Test
    public void PC2_scanOfAnotherAccountsPayLinkIsRefused() {
        login("1");
        PersonalCenterFragment me = me();
        // A pay link that carries pc_customer_id=2 is scanned while customer 1 is logged in, so
        // the mismatch screen opens; no camera permission is needed because the result is injected
        // directly.
        scanned(me, "https://school.example/pay/now-buy?pc_customer_id=2");
        started(PCLoginDisaccordActivity.class);
    }

    @Test
    public void PC3_changeNickname() {
        login("1");
        PersonalCenterFragment me = me();
        click(me.getView().findViewById(R.id.view_setting), "设置");
        click(started(SettingActivity.class).findViewById(R.id.view_info), "个人信息");
        click(started(PersonalInfoActivity.class).findViewById(R.id.ll_name), "昵称");
        AlterNickNameActivity screen = started(AlterNickNameActivity.class);
        ((EditText) screen.findViewById(R.id.et_text)).setText("新昵称");
        // rightMenu resets the app's tap throttle, so the submit counts as a first tap.
        rightMenu(screen);
        waitFor(screen::isFinishing);
        assertEquals("新昵称", str(server.store().find("users", "customer_id", "1"), "nickname"));
        // The Me fragment from before is still alive, and its name refreshes from the change.
        waitFor(() -> "新昵称".equals(text(me.getView(), R.id.tv_name)));
    }

    @Test
    public void PC3_emptyNicknameIsNotSent() {
        login("1");
        click(info().findViewById(R.id.ll_name), "昵称");
        AlterNickNameActivity screen = started(AlterNickNameActivity.class);
        // iv_close is tapped so that the nickname field is sent empty.
        click(screen.findViewById(R.id.iv_close));
        rightMenu(screen);
        assertEquals("昵称不能为空", toast());
        // On the empty-name toast the screen stays open, and the stored nickname keeps its seeded
        // value.
        assertFalse(screen.isFinishing());
        assertEquals("示例学员", str(server.store().find("users", "customer_id", "1"), "nickname"));
    }

    @Test
    public void PC4_changeBoundMobile() {
        login("1");
        click(info().findViewById(R.id.ll_change_mobile), "手机号");
        ConfirmMobileActivity confirm = started(ConfirmMobileActivity.class);
        // "下一步" starts disabled, before any code has been requested or entered.
        assertFalse(confirm.findViewById(R.id.wtv_save).isEnabled());
        click(confirm.findViewById(R.id.get_validcode), "获取验证码");
        // The store records each SMS code per number, so the test reads the code sent to the old
        // number 13800000001.
        waitFor(() -> server.store().lastSmsCode("13800000001") != null);
        ((EditText) confirm.findViewById(R.id.input_validcode)).setText(server.store().lastSmsCode("13800000001"));
        click(confirm.findViewById(R.id.wtv_save), "下一步");
        // The next screen starts only after the code has been checked on the server, so the test
        // waits for it before consuming the intent.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ChangeMobileActivity change = started(ChangeMobileActivity.class);
        ((EditText) change.findViewById(R.id.input_tel)).setText("13900000009");
        click(change.findViewById(R.id.get_validcode), "获取验证码");
        waitFor(() -> server.store().lastSmsCode("13900000009") != null);
        ((EditText) change.findViewById(R.id.input_validcode)).setText(server.store().lastSmsCode("13900000009"));
        click(change.findViewById(R.id.wtv_save), "保存");
        // Saving with the new number's code rewrites customer 1's mobile in the store.
        waitFor(() -> "13900000009".equals(str(server.store().find("users", "customer_id", "1"), "mobile")));
    }

    @Test
    public void PC4_wrongCodeKeepsOldNumber() {
        login("1");
        click(info().findViewById(R.id.ll_change_mobile), "手机号");
        ConfirmMobileActivity confirm = started(ConfirmMobileActivity.class);
        ((EditText) confirm.findViewById(R.id.input_validcode)).setText("000000");
        click(confirm.findViewById(R.id.wtv_save), "下一步");
        waitFor(() -> toast() != null);
        // An error toast and no started screen mean that the flow stops on the confirm step.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void PC9_logoutClearsTokenAndUser() {
        login("1");
        SettingActivity settings = settings();
        click(settings.findViewById(R.id.wtv_exit), "退出登录");
        waitFor(() -> !Config.isLogin());
        assertNull(Config.getUser());
        // Logout starts MainActivity with FLAG_ACTIVITY_CLEAR_TASK, dropping the screens that were
        // opened on the way to settings.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    static String str(JsonObject o, String key) {
        // Returns null for a missing record or key instead of throwing, so that waitFor conditions
        // can poll before the server has written the value.
        return o == null || !o.has(key) ? null : o.get(key).getAsString();
    }
}
