/*
 * Covers the earnings of signed-in agent 201: the agency centre's income card with its settled
 * list, the personal centre's 我的收益, the withdraw screen and the withdrawal records. myIncome and
 * withdrawScreen chain so each withdraw test starts from the same loaded income page. submit fills
 * the Alipay form in a fixed order and can fetch an SMS code that the server store recorded.
 * Outcomes are checked in the store's withdraws list or in toasts.
 */
package com.dorrera.jiheuniversity.vp.agency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;


import com.dorrera.jiheuniversity.AppTest;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.agency.income.MyIncomeFragment;
import com.dorrera.jiheuniversity.vp.agency.income_detail.IncomeDetailActivity;
import com.dorrera.jiheuniversity.vp.agency.income_detail.item.IncomeItemFragment;
import com.dorrera.jiheuniversity.vp.agency.income_detail.withdraw.WithdrawFragment;
import com.dorrera.jiheuniversity.vp.agency.withdraw.WithdrawActivity;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.personal_center.PersonalCenterTestBase;
import com.dorrera.jiheuniversity.vp.personal_center.income.MineIncomeFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Earnings, withdrawing and withdrawal records of the signed-in agent; taps go through AppTest.click, which checks the view can be tapped. */
public class IncomeTest extends AgencyTestBase {

    @Test
    public void AG2_earningsOverviewAndSettledList() {
        login("201");
        AgencyCenterActivity.show(host(), "12");
        AgencyCenterActivity center = started();
        MyIncomeFragment income = fragment(center.getSupportFragmentManager(), MyIncomeFragment.class);
        // The total is polled first; once it reads 250.00 the rest of the card has loaded, so the
        // pending balance is asserted directly.
        waitFor(() -> "250.00".equals(text(income.getView(), R.id.tv_total_fee)));
        assertEquals("50.00", text(income.getView(), R.id.tv_wait_balance));
        AppTest.click(income.getView().findViewById(R.id.tv_income_detail));
        IncomeDetailActivity detail = started();
        // The settled tab must be selected before its IncomeItemFragment is looked up.
        tapTab(detail.getWindow().getDecorView(), "已结算");
        IncomeItemFragment settled = fragment(detail.getSupportFragmentManager(), IncomeItemFragment.class);
        waitFor(() -> listSize(settled.getView()) > 0);
        assertEquals("推广收益", rowText(settled.getView(), R.id.tv_number));
        AppTest.click(row(settled.getView().findViewById(R.id.wxrecyclerview), 1).findViewById(R.id.item_ll));
        // The item dialog is read right after the tap, without waiting, under its tag
        // InComeDetailFragment.
        androidx.fragment.app.DialogFragment item = (androidx.fragment.app.DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("InComeDetailFragment");
        AppTest.click(item.getDialog().findViewById(R.id.close));
        // Closing removes the fragment, so the tag lookup returns null again.
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("InComeDetailFragment") == null);
        AppTest.click(detail.findViewById(R.id.llLeftGoBack));
        org.junit.Assert.assertTrue(detail.isFinishing());
    }

    /** Me → 我的收益, once the agent's own incomes have loaded. */
    private MineIncomeFragment myIncome() {
        // Opens 我的收益 from the personal centre's me fragment; the started activity is a
        // SimpleFragmentActivity that hosts MineIncomeFragment.
        AppTest.click(PersonalCenterTestBase.me().getView().findViewById(R.id.view_mine_income));
        MineIncomeFragment mine = fragment(((SimpleFragmentActivity) started()).getSupportFragmentManager(), MineIncomeFragment.class);
        // ¥200.00 in withdraw_fee marks the page as loaded; callers rely on this before tapping
        // withdraw.
        waitFor(() -> text(mine.getView(), R.id.withdraw_fee).equals("¥200.00"));
        return mine;
    }

    private WithdrawActivity withdrawScreen() {
        // Login must come first, because myIncome reads the signed-in agent's page.
        login("201");
        AppTest.click(myIncome().getView().findViewById(R.id.with_draw));
        return started();
    }

    /**
     * Fills the amount, chooses Alipay, then the account and name, optionally fetches a code, and
     * submits. With withCode false the code field is left as it was, which on a fresh screen is
     * empty.
     */
    private void submit(WithdrawActivity a, String money, boolean withCode) {
        a.<EditText>findViewById(R.id.comment_area).setText(money);
        AppTest.click(a.findViewById(R.id.iv_alipay));
        a.<EditText>findViewById(R.id.et_alipay_account).setText("agent@example.com");
        a.<EditText>findViewById(R.id.et_alipay_name).setText("示例代理");
        if (withCode) {
            AppTest.click(a.findViewById(R.id.get_valid_code));
            // The code is read from the server store's last SMS for 13900000201 once one exists,
            // and typed in as sent.
            waitFor(() -> server.store().lastSmsCode("13900000201") != null);
            a.<EditText>findViewById(R.id.input_password).setText(server.store().lastSmsCode("13900000201"));
        }
        AppTest.click(a.findViewById(R.id.btn_exchange));
    }

    @Test
    public void AG3_withdrawToAlipayWithSmsCode() {
        WithdrawActivity a = withdrawScreen();
        submit(a, "100", true);
        waitFor(() -> !server.store().list("withdraws").isEmpty());
        JsonObject w = server.store().list("withdraws").get(0);
        // The 100 entered is stored multiplied by 100, as "10000", with the Alipay account from
        // submit.
        assertEquals("10000", w.get("withdraw_fee").getAsString());
        assertEquals("agent@example.com", w.get("type_account").getAsString());
    }

    @Test
    public void AG3_withdrawToWechatBoundFromTheProfileMeanwhile() {
        WithdrawActivity a = withdrawScreen();
        // The withdraw screen first shows WeChat as 未绑定 for this agent.
        waitFor(() -> "未绑定".equals(text(a.getWindow().getDecorView(), R.id.tv_wechat_account)));
        AppTest.click(a.findViewById(R.id.iv_wechat));
        // While the withdraw screen stays open, the binding is done through me, then settings,
        // then info, then ll_wechat.
        AppTest.click(PersonalCenterTestBase.me().getView().findViewById(R.id.view_setting));
        AppTest.click(started().findViewById(R.id.view_info));
        AppTest.click(started().findViewById(R.id.ll_wechat));
        // The still-open withdraw screen picks up the new binding without being reopened.
        waitFor(() -> !"未绑定".equals(text(a.getWindow().getDecorView(), R.id.tv_wechat_account)));
        a.<EditText>findViewById(R.id.comment_area).setText("100");
        AppTest.click(a.findViewById(R.id.get_valid_code));
        waitFor(() -> server.store().lastSmsCode("13900000201") != null);
        a.<EditText>findViewById(R.id.input_password).setText(server.store().lastSmsCode("13900000201"));
        AppTest.click(a.findViewById(R.id.btn_exchange));
        waitFor(() -> !server.store().list("withdraws").isEmpty());
        // Choosing WeChat instead of Alipay stores type "2".
        assertEquals("2", server.store().list("withdraws").get(0).get("type").getAsString());
    }

    @Test
    public void withdrawChecksAmountAndCodeBeforeSending() {
        WithdrawActivity a = withdrawScreen();
        // 9.99 and 20000.01 each get the agency_withdraw_limit message, and 100 passes the amount
        // check only to stop at the missing code.
        submit(a, "9.99", false);
        assertEquals(a.getString(R.string.agency_withdraw_limit), toast());
        submit(a, "20000.01", false);
        assertEquals(a.getString(R.string.agency_withdraw_limit), toast());
        submit(a, "100", false);
        assertEquals("请输入验证码", toast());
        // None of the three attempts reaches the server's withdraws list.
        assertTrue(server.store().list("withdraws").isEmpty());
    }

    @Test
    public void AG4_withdrawalRecordsShowTheReason() {
        // Logs in before seeding, because myIncome needs the signed-in agent.
        login("201");
        JsonObject w = new JsonObject();
        w.addProperty("customer_id", "201");
        w.addProperty("withdraw_fee", "10000");
        w.addProperty("type", "1");
        // Seeds a rejected withdrawal, status -1, with a remark, for the record list to show.
        w.addProperty("status", "-1");
        w.addProperty("remark", "账户信息有误");
        w.addProperty("created_at", "2024-05-01 10:00:00");
        server.store().add("withdraws", "id", w);
        MineIncomeFragment mine = myIncome();
        tapTab(mine.getView(), "支出");
        // The spending tab's fragment is the child whose is_income argument is false; get() throws
        // if no such fragment exists.
        View spent = mine.getChildFragmentManager().getFragments().stream()
                .filter(f -> !f.getArguments().getBoolean("is_income")).findFirst().get().getView();
        assertEquals("¥0.00", text(spent, R.id.withdrawals_record));
        // The record list opens in a SimpleFragmentActivity hosting WithdrawFragment.
        AppTest.click(spent.findViewById(R.id.withdrawals_record_layout));
        SimpleFragmentActivity a = started();
        WithdrawFragment f = fragment(a.getSupportFragmentManager(), WithdrawFragment.class);
        waitFor(() -> listSize(f.getView()) > 0);
        assertEquals("备注", rowText(f.getView(), R.id.tv_reason));
    }
}
