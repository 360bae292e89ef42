/*
 * Each test logs in, seeds codes, opens a card screen and checks the store's codes or orders after
 * a click. count tallies codes by owner, type and status, and that tally is how compose, transfer
 * and redeem are verified. directCards opens the direct-card detail and returns its usable-cards
 * fragment once the list holds a row. AG5 also switches to a second user in the same test to check
 * the redeem path.
 */
package com.dorrera.jiheuniversity.vp.agency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.vp.agency.card.detail.DirectCardDetailActivity;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.buy_card.BuyDirectCardActivity;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.can_use.CanUseFragment;
import com.dorrera.jiheuniversity.vp.agency.card.my_card.MyCardFragment;
import com.dorrera.jiheuniversity.vp.dialog.compose_resolve.ComposeResolveDialogFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

/** The card bag: overview, buying, direct-card detail, transfers, compose/decompose. */
public class CardTest extends AgencyTestBase {

    /**
     * Matches customer_id, type and status as exact strings against the stored codes.
     */
    private long count(String owner, String type, String status) {
        return server.store().where("codes", c -> owner.equals(c.get("customer_id").getAsString())
                && type.equals(c.get("type").getAsString()) && status.equals(c.get("status").getAsString())).size();
    }

    private CanUseFragment directCards() {
        DirectCardDetailActivity.show(host(), new CardStatsModel(), false);
        DirectCardDetailActivity a = started();
        CanUseFragment f = fragment(a.getSupportFragmentManager(), CanUseFragment.class);
        // Returns only after the list shows a row, so callers can reach its view holders.
        waitFor(() -> listSize(f.getView()) > 0);
        return f;
    }

    @Test
    public void AG5_cardBagShowsCountsAndOpensDetail() {
        login("201");
        // The 4 and 2 cards fill the direct view's two counts and the 3 cards the experience
        // view's, as the checks below show.
        addCards("201", "1", "2", "", 4);
        addCards("201", "1", "1", "", 2);
        addCards("201", "2", "0", "7", 3);
        AgencyCenterActivity.show(host(), "12");
        AgencyCenterActivity center = started();
        tapTab(center.getWindow().getDecorView(), "我的卡包");
        MyCardFragment bag = fragment(center.getSupportFragmentManager(), MyCardFragment.class);
        waitFor(() -> "4张".equals(text(bag.getView().findViewById(R.id.view_direct_card_detail), R.id.tv_number)));
        assertEquals("2张", text(bag.getView().findViewById(R.id.view_direct_card_detail), R.id.tv_number2));
        assertEquals("3张", text(bag.getView().findViewById(R.id.view_experience_detail), R.id.tv_number));
        click(bag.getView().findViewById(R.id.view_direct_card_detail).findViewById(R.id.ll_click1));
        assertTrue(started() instanceof DirectCardDetailActivity);

        // A second user, 203, opens the centre with status "10"; the option on its direct-card
        // view leads to the exchange screen.
        login("203");
        addCards("203", "1", "2", "", 1);
        AgencyCenterActivity.show(host(), "10");
        AgencyCenterActivity childCenter = started();
        tapTab(childCenter.getWindow().getDecorView(), "我的卡包");
        MyCardFragment child = fragment(childCenter.getSupportFragmentManager(), MyCardFragment.class);
        android.view.View redeem = child.getView().findViewById(R.id.view_direct_card_detail).findViewById(R.id.tv_option);
        // Clicks repeat until a start is queued; peekNextStartedActivity leaves that intent in
        // place for started to take.
        waitFor(() -> { click(redeem); return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null; });
        com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity exchange = started();
        waitFor(() -> "R级社员限时优惠".equals(text(exchange.getWindow().getDecorView(), R.id.tv_exchange_type)));
        click(exchange.findViewById(R.id.btn_pay));
        // With the offer label shown, paying redeems at once and gives 203 one type "2" code at
        // status "1".
        waitFor(() -> count("203", "2", "1") == 1);
    }

    @Test
    public void AG6_bulkBuyMakesAnUnpaidOrder() {
        login("201");
        BuyDirectCardActivity.show(host());
        BuyDirectCardActivity a = started();
        // The unit price loads as 154.00 for a count of 1.
        waitFor(() -> "￥154.00".equals(text(a.getWindow().getDecorView(), R.id.tv_price)));
        click(a.findViewById(R.id.iv_sub));
        // The count cannot go below 1; one tap up makes 2, so the total is 2 × 154.00 = 308.00.
        assertEquals("最小张数是1", toast());
        click(a.findViewById(R.id.iv_add));
        assertEquals("￥308.00", text(a.getWindow().getDecorView(), R.id.tv_count));
        click(a.findViewById(R.id.wx_button));
        waitFor(() -> !server.store().where("orders", o -> o.has("card_name")).isEmpty());
        JsonObject order = server.store().where("orders", o -> o.has("card_name")).get(0);
        assertEquals("2", order.get("number").getAsString());
        // The order stores number 2 and the price in hundredths: 308.00 becomes 30800.
        assertEquals("30800", order.get("order_price").getAsString());
        assertEquals("unpaid", order.get("status").getAsString());
    }

    /** Drawn with real bitmaps, as on a phone: the detail's transfer button is a decoded image. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void AG7_copyACodeAndTransferOneCard() {
        login("201");
        addCards("201", "1", "2", "", 2);
        CanUseFragment f = directCards();
        RecyclerView list = f.getView().findViewById(R.id.wxrecyclerview);
        // Called to lay out the list, so that position 1 has a view holder for the clicks below.
        rowText(f.getView(), R.id.tv_option);
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_option));
        // Copy on the second row shows the copied toast and puts a code starting with "C" on the
        // clipboard.
        assertTrue(toast().contains("复制成功"));
        android.content.ClipboardManager clip = (android.content.ClipboardManager) f.getContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().startsWith("C"));
        // Transfer from the same row creates a share with share_type "0" and moves one code to
        // status "2".
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_transfer));
        waitFor(() -> !server.store().list("code_shares").isEmpty());
        assertEquals(1, count("201", "2", "2"));
        assertEquals("0", server.store().list("code_shares").get(0).get("share_type").getAsString());
    }

    @Test
    public void AG9_composeThreeSchoolCardsIntoOneRLevel() {
        login("201");
        addCards("201", "1", "2", "", 3);
        CanUseFragment f = directCards();
        // Waits for an empty child manager first, so the next wait passes only once the compose
        // dialog has been added.
        waitFor(() -> f.getChildFragmentManager().getFragments().isEmpty());
        click(f.getView().findViewById(R.id.view_bottom_option).findViewById(R.id.wtv_option));
        waitFor(() -> !f.getChildFragmentManager().getFragments().isEmpty());
        ComposeResolveDialogFragment d = (ComposeResolveDialogFragment) f.getChildFragmentManager().findFragmentByTag("ComposeResolveDialogFragment");
        // One R-level card is asked for: the three type "2" codes at status "0" are used up and
        // one type "1" code at status "0" appears.
        d.getDialog().<EditText>findViewById(R.id.et_university_card).setText("1");
        click(d.getDialog().findViewById(R.id.tv_compose));
        waitFor(() -> count("201", "1", "0") == 1);
        assertEquals(0, count("201", "2", "0"));
    }
}
