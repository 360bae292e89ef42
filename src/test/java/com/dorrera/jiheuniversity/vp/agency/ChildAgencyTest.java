/*
 * Drives the agency centre as agent 201 and checks what each action leaves in the fake server's
 * store. center() logs in, opens the centre and picks a tab. childInfo and lowerAgencyDetail build
 * on it to reach the detail screens, and confirm presses the positive button of the last dialog
 * shown. Results are polled with waitFor, on view text or on store rows, rather than asserted
 * right after a tap. The child rows and the lower agency's rows come from data already in the
 * store when a test begins.
 */
package com.dorrera.jiheuniversity.vp.agency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.agency.agency_role.AgencyRoleDetailActivity;
import com.dorrera.jiheuniversity.vp.agency.agency_role.classmate.AgencyRoleClassmateActivity;
import com.dorrera.jiheuniversity.vp.agency.card.child_agency.ChildAgencyFragment;
import com.dorrera.jiheuniversity.vp.agency.child.add.AddChildAgencyActivity;
import com.dorrera.jiheuniversity.vp.agency.child.info.ChildAgencyInfoActivity;
import com.dorrera.jiheuniversity.vp.agency.child.info.card_package.ChildAgencyCardPackageActivity;
import com.dorrera.jiheuniversity.vp.agency.child.info.send_card.dialog.ChildAgencySendCardDialogFragment;
import com.dorrera.jiheuniversity.vp.agency.lower_agency.LowerAgencyFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Child agencies (list, invite, detail, gifts) and lower agencies. */
public class ChildAgencyTest extends AgencyTestBase {

    /**
     * The last dialog may be an AndroidX or a framework AlertDialog, and these classes are
     * unrelated, so each needs its own cast. A dialog must have been shown: with none, d is null,
     * the else branch's cast passes and getButton throws a NullPointerException.
     */
    private static void confirm() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            click(((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
        } else {
            click(((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
        }
    }

    /**
     * Reads the child agency row with agent_id 301 straight from the server's store, so checks see
     * what the server saved rather than what a screen shows.
     */
    private JsonObject child() {
        return server.store().find("child_agencies", "agent_id", "301");
    }

    /**
     * The tab is tapped on the activity that started() returns, so callers get the centre with
     * that tab already selected.
     */
    private AgencyCenterActivity center(String tab) {
        login("201");
        AgencyCenterActivity.show(host(), "12");
        AgencyCenterActivity a = started();
        tapTab(a.getWindow().getDecorView(), tab);
        return a;
    }


    @Test
    public void AG16_childListWithLettersAndStop() {
        AgencyCenterActivity a = center("子代理");
        ChildAgencyFragment f = fragment(a.getSupportFragmentManager(), ChildAgencyFragment.class);
        // Two rows must be present before reading, because the first row's letter header and the
        // second row's item are both used.
        waitFor(() -> listSize(f.getView()) == 2);
        assertEquals("Z", rowText(f.getView(), R.id.tv));
        // Row 1 is the second row, the child agency whose status is then checked through child().
        android.view.View item = row(f.getView().findViewById(R.id.wxrecyclerview), 1);
        // The down at x 900 and the move to x 300 drag the row 600 px to the left at the same
        // height before its stop button is clicked.
        item.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 900, 40, 0));
        item.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, 300, 40, 0));
        click(item.findViewById(R.id.stop));
        // Stopping asks for confirmation; only after the positive button does the store's status
        // change.
        confirm();
        // The stored status changes from whatever it was to "1" once the stop goes through.
        waitFor(() -> "1".equals(child().get("status").getAsString()));
    }

    /**
     * Logs in as 201 first, then opens the add-child screen and returns it once started.
     */
    private AddChildAgencyActivity addScreen() {
        login("201");
        AddChildAgencyActivity.show(host());
        return started();
    }

    @Test
    public void AG17_inviteByWechatWithRoleAndShare() {
        AddChildAgencyActivity a = addScreen();
        a.<EditText>findViewById(R.id.et_role).setText("合伙人");
        a.<EditText>findViewById(R.id.et_money).setText("100");
        a.<EditText>findViewById(R.id.et_child_mobile).setText("13900000203");
        // The alert appears from typing alone, with no button pressed, because 13900000203 already
        // belongs to a child agency.
        waitFor(() -> "该手机号已是子代理".equals(text(a.getWindow().getDecorView(), R.id.tv_mobile_alert)));
        click(a.findViewById(R.id.tv_stop));
        assertEquals("该手机号已是子代理", toast());
        // Pressing stop with the taken number only shows the toast; no invite row is created.
        assertTrue(server.store().list("agency_invites").isEmpty());
        a.<EditText>findViewById(R.id.et_child_mobile).setText("13900000299");
        // The click sits inside the polled lambda, so it is repeated on each poll until an invite
        // row exists, and the test does not depend on when the new number's check finishes.
        waitFor(() -> { click(a.findViewById(R.id.tv_stop)); return !server.store().list("agency_invites").isEmpty(); });
        JsonObject invite = server.store().list("agency_invites").get(0);
        assertEquals("13900000299", invite.get("mobile").getAsString());
        // The 100 typed into et_money is stored multiplied by 100, as "10000".
        assertEquals("10000", invite.get("shared_money").getAsString());
        assertEquals("0", invite.get("invite_status").getAsString());
    }

    @Test
    public void inviteChecksTheMobileFirst() {
        AddChildAgencyActivity a = addScreen();
        // The mobile is checked before anything else: empty gives 手机号不能为空, and the seven-digit
        // 1390000 gives 请您输入正确手机号.
        click(a.findViewById(R.id.tv_stop));
        assertEquals("手机号不能为空", toast());
        a.<EditText>findViewById(R.id.et_child_mobile).setText("1390000");
        click(a.findViewById(R.id.tv_stop));
        assertEquals("请您输入正确手机号", toast());
        assertTrue(server.store().list("agency_invites").isEmpty());
    }

    /** The child agency's detail, opened from its row in the agency centre's child tab. */
    private ChildAgencyInfoActivity childInfo() {
        AgencyCenterActivity a = center("子代理");
        ChildAgencyFragment f = fragment(a.getSupportFragmentManager(), ChildAgencyFragment.class);
        waitFor(() -> listSize(f.getView()) == 2);
        // Tapping member_view_item inside row 1 opens the detail of the child whose phone is
        // checked below.
        click(row(f.getView().findViewById(R.id.wxrecyclerview), 1).findViewById(R.id.member_view_item));
        ChildAgencyInfoActivity info = started();
        // Waiting on the phone number ensures the detail's data has loaded before callers tap
        // anything on it.
        waitFor(() -> "13900000203".equals(text(info.getWindow().getDecorView(), R.id.tv_phone)));
        return info;
    }

    @Test
    public void AG18_childDetailOpensItsCardPackage() {
        ChildAgencyInfoActivity info = childInfo();
        click(info.findViewById(R.id.ll_child_package));
        assertTrue(started() instanceof ChildAgencyCardPackageActivity);
    }

    @Test
    public void AG19_giftSchoolCardsToAChild() {
        // Gives agent 201 three cards, which is why the dialog's available count must start with
        // "3".
        addCards("201", "1", "2", "", 3);
        ChildAgencyInfoActivity info = childInfo();
        click(info.findViewById(R.id.tv_send_card));
        // The send-card dialog is looked up by its fragment tag and may appear a little after the
        // tap, hence the wait.
        waitFor(() -> info.getSupportFragmentManager().findFragmentByTag("ChildAgencySendCardDialogFragment") != null);
        ChildAgencySendCardDialogFragment d = (ChildAgencySendCardDialogFragment) info.getSupportFragmentManager().findFragmentByTag("ChildAgencySendCardDialogFragment");
        waitFor(() -> d.getDialog() != null && text(d.getDialog().getWindow().getDecorView(), R.id.tv_can_use_number).startsWith("3"));
        // Confirming with an empty number shows 请输入赠卡数量 and sends nothing.
        click(d.getDialog().findViewById(R.id.tv_confirm));
        assertEquals("请输入赠卡数量", toast());
        d.getDialog().<EditText>findViewById(R.id.et_number_value).setText("2");
        click(d.getDialog().findViewById(R.id.tv_confirm));
        // A second confirmation dialog follows the 2 being entered, and the gift happens only
        // after its positive button.
        confirm();
        // Two gifted cards show up as two rows in codes with customer_id 203.
        waitFor(() -> server.store().where("codes", c -> "203".equals(c.get("customer_id").getAsString())).size() == 2);
    }

    /** Opens 下级代理, lets the test look at the list, then taps the lower agency's row and waits for its detail. */
    private AgencyRoleDetailActivity lowerAgencyDetail(java.util.function.Consumer<LowerAgencyFragment> onList) {
        AgencyCenterActivity a = center("下级代理");
        LowerAgencyFragment f = fragment(a.getSupportFragmentManager(), LowerAgencyFragment.class);
        waitFor(() -> listSize(f.getView()) > 0);
        // The callback runs once the list has rows and before any row is tapped, so its checks see
        // the list itself.
        onList.accept(f);
        RecyclerView rv = f.getView().findViewById(R.id.wxrecyclerview);
        // Every visible child that has a member_view_item is tapped; children without one return
        // null and are skipped.
        for (int i = 0; i < rv.getChildCount(); i++) {
            android.view.View item = rv.getChildAt(i).findViewById(R.id.member_view_item);
            if (item != null) click(item);
        }
        AgencyRoleDetailActivity detail = started();
        // The detail counts as loaded only when it shows the lower agency's phone 13900000202.
        waitFor(() -> "13900000202".equals(text(detail.getWindow().getDecorView(), R.id.tv_phone)));
        return detail;
    }

    @Test
    public void AG20_lowerAgencyDetailAndItsStudents() {
        JsonObject income = new JsonObject();
        // Builds a frozen income of fee 3000 for customer 202 from key/value pairs and stores it
        // before the detail is opened.
        for (String[] kv : new String[][]{{"customer_id", "202"}, {"fee", "3000"}, {"status", "freeze"}, {"created_at", "2024-05-03 10:00:00"}}) income.addProperty(kv[0], kv[1]);
        server.store().add("incomes", "id", income);
        AgencyRoleDetailActivity detail = lowerAgencyDetail(f -> assertEquals("下级代理甲", rowText(f.getView(), R.id.wtv_title)));
        // The income history is read only after the detail has loaded it.
        waitFor(() -> "￥80.00".equals(text(detail.getWindow().getDecorView(), R.id.tv_income_history)));
        click(detail.findViewById(R.id.ll_count_record));
        // The count record screen shows the same total as the detail, without the currency sign.
        assertEquals("80.00", text(started().getWindow().getDecorView(), R.id.tv_all));
        click(detail.findViewById(R.id.ll_child_package));
        AgencyRoleClassmateActivity students = started();
        // The student list reached through ll_child_package holds exactly one row.
        waitFor(() -> listSize(students.getWindow().getDecorView()) == 1);
    }

    @Test
    public void AG20_directorLevelDetailOpensItsStudyCommitteeRecords() {
        JsonObject member = new JsonObject();
        // Adds member 205 with status "3" whose expand_customer_id is 202, the lower agency the
        // detail shows.
        for (String[] kv : new String[][]{{"customer_id", "205"}, {"mobile", "13900000205"}, {"nickname", "学委丁"}, {"status", "3"},
                {"expand_customer_id", "202"}, {"created_at", "2024-05-03 10:00:00"}}) member.addProperty(kv[0], kv[1]);
        server.store().add("users", "customer_id", member);
        // No list check is needed here, so the callback does nothing.
        AgencyRoleDetailActivity detail = lowerAgencyDetail(f -> { });
        click(detail.findViewById(R.id.ll_card_history));
        AgencyRoleClassmateActivity records = started();
        waitFor(() -> listSize(records.getWindow().getDecorView()) == 1);
        // The records list holds exactly the member added above, shown by nickname.
        assertEquals("学委丁", rowText(records.getWindow().getDecorView(), R.id.wtv_title));
    }
}
