/*
 * Drives the order payment dialog and the order result page against the test server's store,
 * seeding one card order per test through payDialog. payDialog has to run first because it logs in
 * and fills the order field that the tests and status() read. That field is the same JsonObject
 * the store holds, so server-side changes to the order show up in status(), and edits made to it
 * by a test reach the server. Prices are stored in cents: "36500" shows as ¥365.00.
 */
package com.dorrera.jiheuniversity.vp.pay;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;

import com.dorrera.jiheuniversity.MainActivity;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.order.OrderModel;
import com.dorrera.jiheuniversity.vp.common.ResultDetailActivity;
import com.dorrera.jiheuniversity.vp.common.SharedTestBase;
import com.dorrera.jiheuniversity.vp.dialog.pay.OrderPayDialogFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Paying an order (the payment client answers unpaid) and the order's result page. */
public class PayTest extends SharedTestBase {

    /**
     * The order record of the current test; payDialog fills it, and the store keeps this same
     * instance.
     */
    private JsonObject order;

    /**
     * Seeds an unpaid card order for customer 1, opens the pay dialog on the home screen, and
     * returns the dialog's root view once both the balance and the price have been filled in,
     * which means the dialog's data has loaded.
     */
    private View payDialog(String price) {
        login(false);
        order = new JsonObject();
        order.addProperty("customer_id", "1");
        order.addProperty("price", price);
        order.addProperty("card_name", "学堂卡");
        order.addProperty("duration", "年");
        order.addProperty("status", "unpaid");
        server.store().add("orders", "order_id", order);
        OrderModel model = new OrderModel();
        // order_id is read back from the seeded object, so the store's add writes the generated id
        // into it.
        model.setOrder_id(order.get("order_id").getAsString());
        model.setAction_type(OrderPayDialogFragment.ACTION_TYPE_CARD);
        MainActivity home = home();
        OrderPayDialogFragment dialog = OrderPayDialogFragment.newInstance(model);
        dialog.show(home.getSupportFragmentManager(), "pay");
        // The dialog is null until the fragment has shown, and empty texts mean its request hasn't
        // answered yet.
        waitFor(() -> dialog.getDialog() != null && text(dialog.getDialog().getWindow().getDecorView(), R.id.tv_balance).length() > 0
                && text(dialog.getDialog().getWindow().getDecorView(), R.id.tv_price).length() > 0);
        return dialog.getDialog().getWindow().getDecorView();
    }

    /**
     * Reads the status of the shared order object, which the server updates as it pays or cancels.
     */
    private String status() {
        return order.get("status").getAsString();
    }

    @Test
    public void P1_payingByWechatEndsUnpaidAndTheBalanceMustCoverThePrice() {
        View v = payDialog("36500");
        assertEquals("¥0.0", text(v, R.id.tv_balance));
        // With a balance of ¥0.0 the default balance method is refused locally, before anything is
        // sent.
        click(v.findViewById(R.id.fragment_pay_layout_button));
        assertEquals("您的收益余额不足", toast());
        // The checkbox's parent row takes the tap, not the checkbox.
        click(((View) v.findViewById(R.id.checkbox_wxpay).getParent()));
        click(v.findViewById(R.id.fragment_pay_layout_button));
        waitFor(() -> "微信支付取消".equals(toast()));
        assertEquals("unpaid", status());
    }

    @Test
    public void balanceThatCoversThePricePaysTheOrder() {
        // A balance of 50000 cents covers the 36500-cent price.
        server.store().find("users", "customer_id", "1").addProperty("balance", 50000);
        View v = payDialog("36500");
        click(v.findViewById(R.id.fragment_pay_layout_button));
        waitFor(() -> "paid".equals(status()));
        // 50000 − 36500 = 13500 cents left after paying.
        assertEquals(13500, server.store().find("users", "customer_id", "1").get("balance").getAsInt());
    }

    @Test
    public void leavingCancelsTheCardOrder() {
        View v = payDialog("36500");
        click(v.findViewById(R.id.cancel_order));
        waitFor(() -> "cancelled".equals(status()));
    }

    @Test
    public void M2_orderResultShowsTypePriceAndMethod() {
        payDialog("36500");
        // Marks the stored order paid directly, because the result page reads that same record.
        order.addProperty("status", "paid");
        ResultDetailActivity.show(home(), order.get("order_id").getAsString());
        ResultDetailActivity page = started();
        LinearLayout rows = page.findViewById(R.id.layout_content);
        waitFor(() -> rows.getChildCount() == 4);
        assertEquals("购卡成功", text(page.getWindow().getDecorView(), R.id.tv_title_1));
        // Row 1 joins price and duration: 36500 cents with "年" gives ¥365.00元/年.
        assertEquals("¥365.00元/年", text(rows.getChildAt(1), R.id.tv_value));
        assertEquals("在线支付", text(rows.getChildAt(2), R.id.tv_value));
    }

    @Test
    public void X2_aPageSeenOnlineStillShowsOffline() {
        payDialog("36500");
        ResultDetailActivity.show(home(), order.get("order_id").getAsString());
        LinearLayout seen = ((ResultDetailActivity) started()).findViewById(R.id.layout_content);
        waitFor(() -> seen.getChildCount() == 4);
        // Changes the card name on the server after the first visit, so that a page built from a
        // fresh fetch would show the new name.
        order.addProperty("card_name", "R级社员");
        network(-1);
        ResultDetailActivity.show(home(), order.get("order_id").getAsString());
        LinearLayout offline = ((ResultDetailActivity) started()).findViewById(R.id.layout_content);
        waitFor(() -> offline.getChildCount() == 4);
        // Offline, the page still shows the name from the earlier online visit, not the changed
        // one.
        assertEquals("学堂卡", text(offline.getChildAt(0), R.id.tv_value));
    }
}
