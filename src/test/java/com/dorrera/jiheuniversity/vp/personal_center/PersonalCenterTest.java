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
        waitFor(() -> text(me.getView(), R.id.tv_all).length() > 0);
        assertEquals("示例学员", text(me.getView(), R.id.tv_name));
        assertEquals("1", text(me.getView(), R.id.tv_all));
        android.view.ViewGroup total = (android.view.ViewGroup) me.getView().findViewById(R.id.tv_all).getParent();
        assertEquals("同学总数", ((android.widget.TextView) total.getChildAt(1)).getText().toString());
        assertEquals("我的工作室", text(me.getView(), R.id.my_studio));
    }

    /** The scanner's answer arrives through onActivityResult, as from the capture screen. */
    private static void scanned(PersonalCenterFragment me, String contents) {
        Intent result = new Intent().putExtra(Intents.Scan.RESULT, contents);
        me.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, result);
    }

    @Test
    public void PC2_scanPcLoginCodeThenConfirm() {
        login("1");
        PersonalCenterFragment me = me();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        me.getView().findViewById(R.id.iv_scan).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        started(ScanQrCodeActivity.class);
        scanned(me, "https://school.example/login/pc-code-login?uuid=U-42");
        PCLoginActivity login = started(PCLoginActivity.class);
        waitFor(() -> "scanned".equals(str(server.store().find("pc_logins", "uuid", "U-42"), "status")));
        login.findViewById(R.id.login_pc).performClick();
        waitFor(login::isFinishing);
        assertEquals("登录成功", toast());
        assertEquals("confirmed", str(server.store().find("pc_logins", "uuid", "U-42"), "status"));
    }

    @Test
    public void PC2_scanOfAnotherAccountsPayLinkIsRefused() {
        login("1");
        PersonalCenterFragment me = me();
        scanned(me, "https://school.example/pay/now-buy?pc_customer_id=2");
        started(PCLoginDisaccordActivity.class);
    }

    @Test
    public void PC3_changeNickname() {
        login("1");
        PersonalCenterFragment me = me();
        me.getView().findViewById(R.id.view_setting).performClick();
        started(SettingActivity.class).findViewById(R.id.view_info).performClick();
        started(PersonalInfoActivity.class).findViewById(R.id.ll_name).performClick();
        AlterNickNameActivity screen = started(AlterNickNameActivity.class);
        ((EditText) screen.findViewById(R.id.et_text)).setText("新昵称");
        rightMenu(screen);
        waitFor(screen::isFinishing);
        assertEquals("新昵称", str(server.store().find("users", "customer_id", "1"), "nickname"));
        waitFor(() -> "新昵称".equals(text(me.getView(), R.id.tv_name)));
    }

    @Test
    public void PC3_emptyNicknameIsNotSent() {
        login("1");
        info().findViewById(R.id.ll_name).performClick();
        AlterNickNameActivity screen = started(AlterNickNameActivity.class);
        screen.findViewById(R.id.iv_close).performClick();
        rightMenu(screen);
        assertEquals("昵称不能为空", toast());
        assertFalse(screen.isFinishing());
        assertEquals("示例学员", str(server.store().find("users", "customer_id", "1"), "nickname"));
    }

    @Test
    public void PC4_changeBoundMobile() {
        login("1");
        info().findViewById(R.id.ll_change_mobile).performClick();
        ConfirmMobileActivity confirm = started(ConfirmMobileActivity.class);
        assertFalse(confirm.findViewById(R.id.wtv_save).isEnabled());
        confirm.findViewById(R.id.get_validcode).performClick();
        waitFor(() -> server.store().lastSmsCode("13800000001") != null);
        ((EditText) confirm.findViewById(R.id.input_validcode)).setText(server.store().lastSmsCode("13800000001"));
        confirm.findViewById(R.id.wtv_save).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ChangeMobileActivity change = started(ChangeMobileActivity.class);
        ((EditText) change.findViewById(R.id.input_tel)).setText("13900000009");
        change.findViewById(R.id.get_validcode).performClick();
        waitFor(() -> server.store().lastSmsCode("13900000009") != null);
        ((EditText) change.findViewById(R.id.input_validcode)).setText(server.store().lastSmsCode("13900000009"));
        change.findViewById(R.id.wtv_save).performClick();
        waitFor(() -> "13900000009".equals(str(server.store().find("users", "customer_id", "1"), "mobile")));
    }

    @Test
    public void PC4_wrongCodeKeepsOldNumber() {
        login("1");
        info().findViewById(R.id.ll_change_mobile).performClick();
        ConfirmMobileActivity confirm = started(ConfirmMobileActivity.class);
        ((EditText) confirm.findViewById(R.id.input_validcode)).setText("000000");
        confirm.findViewById(R.id.wtv_save).performClick();
        waitFor(() -> toast() != null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void PC9_logoutClearsTokenAndUser() {
        login("1");
        SettingActivity settings = settings();
        settings.findViewById(R.id.wtv_exit).performClick();
        waitFor(() -> !Config.isLogin());
        assertNull(Config.getUser());
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) ? null : o.get(key).getAsString();
    }
}
