/*
 * Each test seeds the server store with codes, cards, orders or card moves, opens a screen from a
 * bare host activity, builds the activity that start queued, and drives it with clicks and typed
 * text. Results are mostly checked in the store's collections (codes, code_shares, cards, orders,
 * trial_applies), polled until the screen's requests have been handled. Dialogs are reached
 * through their fragment tags or the latest-dialog shadow. confirmLatestDialog presses a dialog's
 * positive button and pickFirst chooses the first entry of a list dialog.
 */
package com.dorrera.jiheuniversity.vp.agency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.vp.agency.card.BuyCardActivity;
import com.dorrera.jiheuniversity.vp.agency.card.ExchangeCodeFragment;
import com.dorrera.jiheuniversity.vp.agency.card.SelectCollegeView;
import com.dorrera.jiheuniversity.vp.agency.card.VipCardRightsFragment;
import com.dorrera.jiheuniversity.vp.agency.card.detail.DirectCardDetailActivity;
import com.dorrera.jiheuniversity.vp.agency.card.detail.ExperienceCardDetailActivity;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.UsedCardFragment;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.batch.AgencyCardOpenRecordActivity;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.can_use.experience.CanUseExperienceFragment;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.transfer.CardTransferDetailActivity;
import com.dorrera.jiheuniversity.vp.agency.child.direct_card.ChildDirectCardActivity;
import com.dorrera.jiheuniversity.vp.agency.request_record.RequestExpActivity;
import com.dorrera.jiheuniversity.vp.agency.request_record.RequestExperienceRecordActivity;
import com.dorrera.jiheuniversity.vp.agency.request_record.child.RequestExpRecordFragment;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.dialog.TransferExperienceDialogFragment;
import com.dorrera.jiheuniversity.vp.dialog.request_card.RequestCardDialogFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import android.app.AlertDialog;
import android.content.DialogInterface;

/** Batches, redeem codes, VIP rights, experience cards and the card records. */
public class CardRecordTest extends AgencyTestBase {

    /**
     * The platform and AppCompat AlertDialog classes are handled separately because neither
     * extends the other; any other kind of latest dialog is left untouched.
     */
    private void confirmLatestDialog() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof AlertDialog) {
            click(((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
        } else if (d instanceof androidx.appcompat.app.AlertDialog) {
            click(((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
        }
    }

    /** Picks the first entry of the list dialog the screen just opened, if it has opened one. */
    private static boolean pickFirst() {
        // Returns false until an AppCompat list dialog is showing with at least one entry, so a
        // caller can keep re-tapping a drop-down inside a wait until the list has loaded; the
        // click passes no view and id 0 for position 0.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof androidx.appcompat.app.AlertDialog) || !d.isShowing()) return false;
        android.widget.ListView list = ((androidx.appcompat.app.AlertDialog) d).getListView();
        if (list == null || list.getAdapter() == null || list.getAdapter().getCount() == 0) return false;
        list.performItemClick(null, 0, 0);
        return true;
    }

    /** Drawn as on a phone: the batch button is a decoded picture that must carry its word. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void AG8_batchOpenListedThenCancelled() {
        login("201");
        // Two batches of 3 and 2 cards with different third arguments: the batch dialog later
        // reports 2 for the university choice and 3 for the college one, and after the cancel all
        // five count as status "0".
        addCards("201", "1", "2", "", 3);
        addCards("201", "1", "1", "", 2);
        DirectCardDetailActivity.show(host(), new CardStatsModel(), false);
        DirectCardDetailActivity cards = started();
        // The screen's private incomeDetail stats show 3 once its data has loaded, so the batch
        // button is tapped only after the counts are in.
        waitFor(() -> "3".equals(((CardStatsModel) ReflectionHelpers.getField(cards, "incomeDetail")).getLeave_academy_count()));
        tapBatchButton(cards.findViewById(R.id.v_move));
        waitFor(() -> cards.getSupportFragmentManager().findFragmentByTag("CardBatchTransferDialogFragment") != null);
        android.app.Dialog batch = ((DialogFragment) cards.getSupportFragmentManager().findFragmentByTag("CardBatchTransferDialogFragment")).getDialog();
        click(batch.findViewById(R.id.tv_university));
        waitFor(() -> "可用2张".equals(text(batch.getWindow().getDecorView(), R.id.tv_use_num)));
        click(batch.findViewById(R.id.tv_collage));
        waitFor(() -> "可用3张".equals(text(batch.getWindow().getDecorView(), R.id.tv_use_num)));
        ((EditText) batch.findViewById(R.id.et_number_value)).setText("3");
        click(batch.findViewById(R.id.btn_confirm));
        waitFor(() -> cards.getSupportFragmentManager().findFragmentByTag("CardBatchShareDialogFragment") != null);
        tapShare(((DialogFragment) cards.getSupportFragmentManager().findFragmentByTag("CardBatchShareDialogFragment")).getDialog(), "微信好友");
        // The share is written to the store only after a share target is picked, so the store is
        // polled instead of read once.
        waitFor(() -> !server.store().list("code_shares").isEmpty());
        JsonObject share = server.store().list("code_shares").get(0);
        assertEquals("1", share.get("share_type").getAsString());
        assertEquals("3", share.get("share_nums").getAsString());
        assertEquals("2", share.get("type").getAsString());
        tapTab(cards.getWindow().getDecorView(), "已使用");
        UsedCardFragment used = fragment(cards.getSupportFragmentManager(), UsedCardFragment.class);
        // The first used row's select icon opens the open-record list, which holds no records in
        // this data.
        click(row(used.getView().findViewById(R.id.wxrecyclerview), 0).findViewById(R.id.iv_select));
        AgencyCardOpenRecordActivity list = started();
        waitFor(() -> listSize(list.getWindow().getDecorView()) == 0);
        // The transfer detail is built straight from a model carrying the share's id and
        // selectedIndex 2, not from a list row.
        CardDetailModel model = new CardDetailModel();
        model.setId(share.get("code_share_id").getAsString());
        model.setSelectedIndex(2);
        CardTransferDetailActivity.show(list, model, false);
        CardTransferDetailActivity detail = started();
        waitFor(() -> detail.findViewById(R.id.wx_first).getVisibility() == android.view.View.VISIBLE);
        // wx_first asks for confirmation before cancelling; afterwards the share is at status "0"
        // and all five codes, the three shared and the two untouched, are at status "0".
        click(detail.findViewById(R.id.wx_first));
        confirmLatestDialog();
        waitFor(() -> "0".equals(share.get("status").getAsString()));
        assertEquals(5, server.store().where("codes", c -> "0".equals(c.get("status").getAsString())).size());
    }

    /**
     * Builds a code owned by customer 201 with code_type "1", status "0" and the given type and
     * password, and returns what the store's add gives back, whose status AG10 later polls.
     */
    private JsonObject redeemable(String type, String password) {
        JsonObject code = new JsonObject();
        for (String[] kv : new String[][]{{"customer_id", "201"}, {"code_type", "1"}, {"type", type}, {"status", "0"}, {"password", password}}) code.addProperty(kv[0], kv[1]);
        return server.store().add("codes", "id", code);
    }

    @Test
    public void AG10_redeemAStoredCode() {
        login("1");
        // no offer running: a school card asks for its college
        ((JsonObject) ReflectionHelpers.getField(server.store(), "data")).remove("activity");
        // A type "1" code only fills the type label, with no choose button; the type "2" code
        // added next shows college tags and a choose button.
        redeemable("1", "ABCDEFGHIJ0123456789");
        JsonObject code = redeemable("2", "KLMNOPQRST0123456789");
        SimpleFragmentActivity.gotoFragmentActivity(host(), ExchangeCodeFragment.class, null);
        SimpleFragmentActivity a = started();
        View screen = a.getWindow().getDecorView();
        assertEquals("立即兑换", text(screen, R.id.btn_pay));
        // Paying with the code field empty only raises a toast.
        click(a.findViewById(R.id.btn_pay));
        assertEquals("请输入兑换码", toast());
        a.<EditText>findViewById(R.id.edit_code).setText("ABCDEFGHIJ0123456789");
        waitFor(() -> "R级社员".equals(text(screen, R.id.tv_exchange_type)));
        assertTrue(withText(screen, "选择") == null);
        a.<EditText>findViewById(R.id.edit_code).setText("KLMNOPQRST0123456789");
        // The college tags fill in after the type label, so both are awaited before choose is
        // tapped.
        waitFor(() -> "学堂卡".equals(text(screen, R.id.tv_exchange_type)) && text(screen, R.id.tag1).length() > 0);
        click(withText(screen, "选择"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelectCollegeView && ShadowDialog.getLatestDialog().isShowing());
        // Closing the college picker without a pick leaves no college chosen, and the next pay is
        // refused.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));
        click(a.findViewById(R.id.btn_pay));
        assertEquals("请选择兑换的学堂", toast());
        click(a.findViewById(R.id.tag1));
        click(a.findViewById(R.id.btn_pay));
        // Tapping tag1 picks a college; redeeming then sets the code's status to "1" and adds
        // exactly one type "2" card for customer 1 with college_id "1".
        waitFor(() -> "1".equals(code.get("status").getAsString()));
        assertEquals(1, server.store().where("cards", c -> "1".equals(c.get("customer_id").getAsString()) && "2".equals(c.get("type").getAsString())
                && "1".equals(standin.rest.Store.str(c, "college_id"))).size());
    }

    @Test
    public void unknownRedeemCodeIsRefused() {
        login("1");
        SimpleFragmentActivity.gotoFragmentActivity(host(), ExchangeCodeFragment.class, null);
        SimpleFragmentActivity a = started();
        a.<EditText>findViewById(R.id.edit_code).setText("ZZZZZZZZZZ0000000000");
        // The error appears from typing alone; tapping pay afterwards adds no card and no card
        // order.
        waitFor(() -> "兑换码不存在".equals(text(a.getWindow().getDecorView(), R.id.tv_error)));
        click(a.findViewById(R.id.btn_pay));
        waitFor(() -> server.store().list("cards").isEmpty() && "兑换码不存在".equals(text(a.getWindow().getDecorView(), R.id.tv_error)));
        assertTrue(server.store().where("orders", o -> o.has("card_name")).isEmpty());
    }

    /** Text takes its real size, as on a phone: the payment rows come under the card's page. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void AG11_buyCardMakesAnUnpaidOrder() {
        login("1");
        BuyCardActivity.show(host());
        BuyCardActivity a = started();
        // The pay button's text appears only once the card data has loaded, so the click waits for
        // it.
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.btn_pay).length() > 0);
        click(a.findViewById(R.id.btn_pay));
        waitFor(() -> withText(a.getWindow().getDecorView(), "微信支付") != null);
        // The payment option's label sits inside the clickable row, so its parent is clicked.
        click((View) withText(a.getWindow().getDecorView(), "微信支付").getParent());
        click(a.findViewById(R.id.fragment_pay_layout_button));
        // The failure toast comes back and the card order made for it stays "unpaid".
        waitFor(() -> "付款失败，请重新尝试".equals(toast()));
        assertEquals("unpaid", server.store().where("orders", o -> o.has("card_name")).get(0).get("status").getAsString());
    }

    @Test
    public void AG12_vipRightsAndPurchaseRecords() {
        login("1");
        JsonObject card = new JsonObject();
        for (String[] kv : new String[][]{{"customer_id", "1"}, {"type", "1"}, {"status", "1"}, {"card_name", "R级社员"},
                {"days", "300"}, {"expired_time", "2099-01-01"}}) card.addProperty(kv[0], kv[1]);
        server.store().add("cards", "card_id", card);
        // deepCopy gives the order its own fields, so setting its status to "paid" leaves the
        // card's status at "1".
        JsonObject order = card.deepCopy();
        order.addProperty("status", "paid");
        order.addProperty("created_at", "2024-05-03 10:00:00");
        server.store().add("orders", "order_id", order);
        SimpleFragmentActivity.gotoFragmentActivity(host(), VipCardRightsFragment.class, null);
        SimpleFragmentActivity a = started();
        waitFor(() -> "R级社员".equals(text(a.getWindow().getDecorView(), R.id.tv_univ_card_type)));
        // The remaining-days text matches the card's days value of 300.
        assertEquals("(剩余300天)", text(a.getWindow().getDecorView(), R.id.tv_univ_remain_time));
        // The title bar's right text opens the purchase records, which must list the single paid
        // order.
        click(a.findViewById(R.id.common_title).findViewById(R.id.tvRightText));
        waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(fr -> fr instanceof com.dorrera.jiheuniversity.vp.agency.card.RecordBuyCardFragment
                && fr.getView() != null && listSize(fr.getView()) == 1));
    }

    @Test
    public void AG13_experienceCardsGroupedAndSent() {
        login("201");
        addCards("201", "2", "0", "7", 2);
        ExperienceCardDetailActivity.show(host(), new CardStatsModel(), false);
        ExperienceCardDetailActivity a = started();
        CanUseExperienceFragment f = fragment(a.getSupportFragmentManager(), CanUseExperienceFragment.class);
        // The two added cards are grouped into one row whose option text counts them as 2.
        waitFor(() -> listSize(f.getView()) == 1);
        assertEquals("2张", rowText(f.getView(), R.id.tv_option));
        androidx.recyclerview.widget.RecyclerView rv = f.getView().findViewById(R.id.wxrecyclerview);
        android.view.View group = rv.findViewHolderForAdapterPosition(0).itemView;
        // Expanding the group shows an inner list of its cards, laid out by hand before its first
        // row's option is tapped; that copy sets one code's copy_count to "1".
        click(group.findViewById(R.id.ll_option));
        androidx.recyclerview.widget.RecyclerView cards = group.findViewById(R.id.recycle_view);
        layOut(cards);
        click(cards.getChildAt(0).findViewById(R.id.tv_option));
        waitFor(() -> server.store().where("codes", c -> c.has("copy_count") && "1".equals(c.get("copy_count").getAsString())).size() == 1);
        click(group.findViewById(R.id.wtv_option));
        waitFor(() -> f.getChildFragmentManager().findFragmentByTag("ChildAgencySendCardDialogFragment") != null);
        TransferExperienceDialogFragment d = (TransferExperienceDialogFragment) f.getChildFragmentManager().findFragmentByTag("ChildAgencySendCardDialogFragment");
        waitFor(() -> d.getDialog() != null);
        // The drop-down's list may not be filled yet, so the click is repeated until pickFirst
        // chooses an entry.
        waitFor(() -> { click(d.getDialog().findViewById(R.id.ll_down)); return pickFirst(); });
        // A count of 0 is refused with a toast; a count of 2 then creates a share of two cards.
        d.getDialog().<EditText>findViewById(R.id.et_number_value).setText("0");
        click(d.getDialog().findViewById(R.id.iv_wechat));
        assertEquals("请输入有效体验卡数量", toast());
        d.getDialog().<EditText>findViewById(R.id.et_number_value).setText("2");
        click(d.getDialog().findViewById(R.id.iv_wechat));
        waitFor(() -> !server.store().list("code_shares").isEmpty());
        assertEquals("2", server.store().list("code_shares").get(0).get("share_nums").getAsString());
    }

    @Test
    public void AG14_applyForExperienceCardsAndSeeTheRecord() {
        login("201");
        ExperienceCardDetailActivity.show(host(), new CardStatsModel(), false);
        ExperienceCardDetailActivity a = started();
        // The request dialog is shown by hand on the detail screen instead of through a button.
        RequestCardDialogFragment d = RequestCardDialogFragment.getInstance();
        d.show(a.getSupportFragmentManager(), "RequestCardDialogFragment");
        waitFor(() -> d.getDialog() != null);
        // Composing checks the duration before the count, so each empty field raises its own toast
        // in that order.
        click(d.getDialog().findViewById(R.id.tv_compose));
        assertEquals("请选择体验时长", toast());
        waitFor(() -> { click(d.getDialog().findViewById(R.id.ll_down)); return pickFirst(); });
        click(d.getDialog().findViewById(R.id.tv_compose));
        assertEquals("请输入申请张数", toast());
        d.getDialog().<EditText>findViewById(R.id.et_collage_card).setText("10");
        click(d.getDialog().findViewById(R.id.tv_compose));
        waitFor(() -> !server.store().list("trial_applies").isEmpty());
        // The record screen opened here is a RequestExpActivity, whose record fragment must list
        // the one application just made.
        RequestExperienceRecordActivity.show(a);
        RequestExpActivity records = started();
        RequestExpRecordFragment r = fragment(records.getSupportFragmentManager(), RequestExpRecordFragment.class);
        waitFor(() -> listSize(r.getView()) == 1);
    }

    @Test
    public void AG15_directCardRecordsOfCardsGiven() {
        login("201");
        // One card move from 201 to 203 gives one record on the given-cards screen, opened from
        // the detail's second right icon.
        JsonObject move = new JsonObject();
        for (String[] kv : new String[][]{{"from_id", "201"}, {"to_id", "203"}, {"type", "2"}, {"nums", "3"}, {"code_type", "1"},
                {"nickname", "子代理乙"}, {"created_at", "2024-05-04 10:00:00"}}) move.addProperty(kv[0], kv[1]);
        server.store().add("card_moves", "id", move);
        DirectCardDetailActivity.show(host(), new CardStatsModel(), false);
        DirectCardDetailActivity cards = started();
        click(cards.findViewById(R.id.ivRightCompleteLeft2));
        ChildDirectCardActivity a = started();
        waitFor(() -> listSize(a.getWindow().getDecorView()) == 1);
        // Rows are grouped by the move's created_at month, written as year and month joined by a
        // dot.
        assertEquals("2024.05", rowText(a.getWindow().getDecorView(), R.id.tv_classify));
    }
}
