/*
 * Exercises a study committee member's card screens against the shared test server. A @Before step
 * marks customer 1 as a committee member and seeds six cards. Each test opens a screen by its show
 * method or from the Me tab, waits for the card lists to load, then checks counts, copies,
 * transfers and the records the store gains. card() builds the seeded codes with a running CODE
 * number, while fragment(), text() and clip() read fragments, labels and the clipboard.
 */
package com.dorrera.jiheuniversity.vp.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.model.personal_center.CardStatsModel;
import com.dorrera.jiheuniversity.vp.agency.AgencyTestBase;
import com.dorrera.jiheuniversity.vp.agency.card.ExchangeCodeFragment;
import com.dorrera.jiheuniversity.vp.agency.card.detail.DirectCardDetailActivity;
import com.dorrera.jiheuniversity.vp.agency.card.detail.ExperienceCardDetailActivity;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.course.CourseTestBase;
import com.dorrera.jiheuniversity.vp.dialog.TransferCardDialogFragment;
import com.dorrera.jiheuniversity.vp.dialog.TransferExperienceDialogFragment;
import com.dorrera.jiheuniversity.vp.personal_center.PersonalCenterTestBase;
import com.dorrera.jiheuniversity.vp.study_master.StudyMasterActivity;
import com.dorrera.jiheuniversity.vp.study_master.receiver_card.StudyReceiveCardActivity;
import com.dorrera.jiheuniversity.vp.study_master.study_cards.StudyCardFragment;
import com.dorrera.jiheuniversity.vp.study_master.study_direct_card.StudyUsedCardFragment;
import com.dorrera.jiheuniversity.vp.study_master.study_direct_card.can_use.StudyCanUseFragment;
import com.dorrera.jiheuniversity.vp.study_master.study_direct_card.can_use.experience.StudyCanUseExpFragment;
import com.dorrera.jiheuniversity.vp.study_master.update_detail.StudyMasterUpdateDetailActivity;
import com.dorrera.jiheuniversity.vp.login.LoginTest;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.rest.Store;

/** The study committee's jobs SM1-SM4, from the committee centre and the card screens it opens. */
public class StudyMasterTest extends CourseTestBase {

    /**
     * Running suffix for seeded codes, giving CODE1, CODE2 and so on; JUnit builds a new instance
     * for each test, so every test starts again at 1.
     */
    private int next = 1;

    /** Signs in the data file's user as a study committee member holding cards (the test's own call). */
    @Before
    public void committeeMember() {
        Config.logout();
        // Signs in again after the logout, then sets the stored user to status 3, which the
        // screens need, since status 1 draws 您还不是学习委员 in SM1.
        login(false);
        JsonObject me = server.store().find("users", "customer_id", "1");
        me.addProperty("status", "3");
        me.addProperty("status_at", "2024-06-01 09:00:00");
        // Three code_type 1 cards of type 2 (two unused, one used in May), then three code_type 2
        // cards of type 0 (two unused 7-day ones and one used 30-day one); the unused pairs make
        // the 2张 counts in SM1.
        card("1", "2", "", "0", null);
        card("1", "2", "", "0", null);
        card("1", "2", "", "1", "2024-05-02 09:00:00");
        card("2", "0", "7", "0", null);
        card("2", "0", "7", "0", null);
        card("2", "0", "30", "1", "2024-04-01 09:00:00");
    }

    /**
     * Every card belongs to customer 1 with get_type 4, and a non-null usedAt also sets used_by to
     * 1; the stored object is returned so tests can add fields to it, as SM4 does.
     */
    private JsonObject card(String codeType, String type, String days, String status, String usedAt) {
        JsonObject c = new JsonObject();
        c.addProperty("customer_id", "1");
        c.addProperty("code", "CODE" + next++);
        c.addProperty("code_type", codeType);
        c.addProperty("type", type);
        c.addProperty("duration", days);
        c.addProperty("status", status);
        c.addProperty("get_type", "4");
        c.addProperty("created_at", "2024-04-01 08:00:00");
        if (usedAt != null) {
            c.addProperty("used_at", usedAt);
            c.addProperty("used_by", "1");
        }
        return server.store().add("codes", "id", c);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // Waits until a fragment of the given type is attached to the activity's support manager,
        // then returns the first one found.
        waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return (T) a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not found under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }


    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns the empty string when nothing has been copied, so a comparison against a real
        // code simply fails.
        return cm.hasPrimaryClip() ? cm.getPrimaryClip().getItemAt(0).getText().toString() : "";
    }

    /** Drawn as on a phone: 使用直推卡 keeps a height a finger can tap. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void SM1_centreShowsCardSummaryAndExchangesTheFirstCard() {
        // The committee row leads to StudyMasterActivity, whose 我的卡包 tab shows two 学堂卡 in
        // tv_number, no college cards and two experience cards.
        View committeeRow = PersonalCenterTestBase.me().getView().findViewById(R.id.view_study_master);
        waitFor(committeeRow::isShown);
        click(committeeRow);
        StudyMasterActivity centre = started();
        tapTab(centre.getWindow().getDecorView(), "我的卡包");
        StudyCardFragment cards = fragment(centre, StudyCardFragment.class);
        View v = cards.getView();
        waitFor(() -> "2张".equals(text(v, R.id.tv_number)));
        assertEquals("0张", text(v, R.id.tv_number_college));
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_experience_card).getVisibility());
        assertEquals("2张", text(v, R.id.tv_number2));
        // Drains the main looper before the first click on the card buttons.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(v.findViewById(R.id.tv_option_card));
        // The exchange button opens SimpleFragmentActivity, which hosts ExchangeCodeFragment as
        // named by the FRAGMENT_CLASS extra.
        Intent exchange = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SimpleFragmentActivity.class.getName(), exchange.getComponent().getClassName());
        assertEquals(ExchangeCodeFragment.class.getName(), exchange.getStringExtra("FRAGMENT_CLASS"));
        View useCard = withText(v, "使用直推卡");
        click(useCard);
        // Under native graphics both buttons get real measurements, so equal heights show that
        // 使用直推卡 is drawn in the same style as the exchange button.
        assertEquals("as high as the buttons of its style", v.findViewById(R.id.tv_option_card).getHeight(), useCard.getHeight());
        assertEquals(DirectCardDetailActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        click(withText(centre.findViewById(R.id.common_title), "权益说明"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("WEB_URL").endsWith("/studies/interest-detail"));
    }

    @Test
    public void SM1_noAcademyCardLeftAndNonMembersAreRefused() {
        // Marks every type 2 code as used, directly in the store, which leaves the type 0
        // experience cards untouched and drops the 学堂卡 count to 0张.
        server.store().where("codes", c -> "2".equals(Store.str(c, "type"))).forEach(c -> c.addProperty("status", "1"));
        StudyMasterActivity.show(LoginTest.host());
        StudyMasterActivity centre = started();
        tapTab(centre.getWindow().getDecorView(), "我的卡包");
        StudyCardFragment cards = fragment(centre, StudyCardFragment.class);
        waitFor(() -> "0张".equals(text(cards.getView(), R.id.tv_number)));
        click(cards.getView().findViewById(R.id.tv_option_card));
        assertEquals("学堂卡已用光啦~", ShadowToast.getTextOfLatestToast());

        server.store().find("users", "customer_id", "1").addProperty("status", "1");
        // Lowering the user to status 1 and refreshing makes the next load refuse with 您还不是学习委员.
        cards.onRefresh();
        waitFor(() -> "您还不是学习委员".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Drawn as on a phone: the batch button is a decoded picture that must carry its word. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void SM2_directCardsCopyTransferAndUsedList() {
        DirectCardDetailActivity.showStudyManager(LoginTest.host(), new CardStatsModel());
        DirectCardDetailActivity detail = started();
        // The available list holds two entries, matching the two unused code_type 1 cards seeded.
        StudyCanUseFragment free = fragment(detail, StudyCanUseFragment.class);
        waitFor(() -> free.getData() != null && free.getData().size() == 2);
        // List position 1 holds data item 0, as the copied code shows, and copying puts that
        // card's code on the clipboard.
        View first = row(free.getView().findViewById(R.id.wxrecyclerview), 1);
        click(first.findViewById(R.id.tv_option));
        assertEquals(free.getData().get(0).getCode(), clip());
        click(first.findViewById(R.id.tv_transfer));
        waitFor(() -> free.getChildFragmentManager().findFragmentByTag(TransferCardDialogFragment.class.getSimpleName()) != null);
        // Opening the transfer dialog already records one code_shares row, before any share has
        // been tapped.
        assertEquals(1, server.store().list("code_shares").size());
        TransferCardDialogFragment card = (TransferCardDialogFragment) free.getChildFragmentManager().findFragmentByTag(TransferCardDialogFragment.class.getSimpleName());
        tapShare(card.getDialog(), "分享到微信");
        assertTrue(card.getDialog().findViewById(R.id.view_item).getHeight() > 1);
        // After the WeChat share, the shared card leaves the available list, which goes from 2
        // entries down to 1.
        waitFor(() -> free.getData().size() == 1);

        tapTab(detail.getWindow().getDecorView(), "已使用");
        StudyUsedCardFragment used = fragment(detail, StudyUsedCardFragment.class);
        // The used tab lists the one seeded used direct card, used by 示例学员, and its select icon
        // opens a screen with isStudyMaster set to true.
        waitFor(() -> used.getData() != null && used.getData().size() == 1);
        assertEquals("示例学员", used.getData().get(0).getNickname());
        click(row(used.getView().findViewById(R.id.wxrecyclerview), 0).findViewById(R.id.iv_select));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getBooleanExtra("isStudyMaster", false));
        // The batch button is tapped through the agency helper, after which the batch transfer
        // dialog must appear under its tag.
        AgencyTestBase.tapBatchButton(detail.findViewById(R.id.v_move));
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("CardBatchTransferDialogFragment") != null);
    }

    @Test
    public void SM2_usedCardsShowEachMonthOnce() {
        // Together with the seeded card used on 2024-05-02, these two give three used rows: two in
        // May and one in April.
        card("1", "2", "", "1", "2024-05-20 09:00:00");
        card("1", "2", "", "1", "2024-04-03 09:00:00");
        DirectCardDetailActivity.showStudyManager(LoginTest.host(), new CardStatsModel());
        DirectCardDetailActivity detail = started();
        tapTab(detail.getWindow().getDecorView(), "已使用");
        StudyUsedCardFragment used = fragment(detail, StudyUsedCardFragment.class);
        waitFor(() -> used.getData() != null && used.getData().size() == 3);
        androidx.recyclerview.widget.RecyclerView list = used.getView().findViewById(R.id.wxrecyclerview);
        // Rows 1 and 2 are the May cards: only the first carries the 2024-05 heading, the second
        // hides it as GONE, and row 3 opens April with its own heading.
        assertTrue(row(list, 1).findViewById(R.id.tv_classify).isShown());
        assertEquals("2024-05", text(row(list, 1), R.id.tv_classify));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.tv_classify).getVisibility());
        assertTrue(row(list, 3).findViewById(R.id.tv_classify).isShown());
        assertEquals("2024-04", text(row(list, 3), R.id.tv_classify));
    }

    @Test
    public void SM3_experienceGroupsCopyAsksAfterTheFirstCopy() {
        ExperienceCardDetailActivity.showStudyManager(LoginTest.host(), new CardStatsModel());
        ExperienceCardDetailActivity detail = started();
        StudyCanUseExpFragment free = fragment(detail, StudyCanUseExpFragment.class);
        // The two unused 7-day cards form a single group of two, while the used 30-day card is not
        // among them.
        waitFor(() -> free.getData() != null && free.getData().size() == 1);
        assertEquals(2, free.getData().get(0).getList().size());
        View group = row(free.getView().findViewById(R.id.wxrecyclerview), 0);
        // Tapping the group expands its inner recycle_view, which has one row per card.
        click(group);
        assertEquals(View.VISIBLE, group.findViewById(R.id.recycle_view).getVisibility());
        // The first copy goes straight to the clipboard; copying the same card again first asks,
        // noting it was copied once, and confirming stores copy_count 2.
        click(row(group.findViewById(R.id.recycle_view), 0).findViewById(R.id.tv_option));
        waitFor(() -> free.getData().get(0).getList().get(0).getCode().equals(clip()));
        click(row(group.findViewById(R.id.recycle_view), 0).findViewById(R.id.tv_option));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(android.R.id.message)).getText().toString().contains("已经使用复制/转赠卡号1次"));
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> "2".equals(Store.str(server.store().find("codes", "code", free.getData().get(0).getList().get(0).getCode()), "copy_count")));

        // The group's give button opens TransferExperienceDialogFragment with 2张 available, and
        // giving 2 by WeChat records one code_shares row with share_nums 2.
        click(group.findViewById(R.id.wtv_option));
        waitFor(() -> free.getChildFragmentManager().findFragmentByTag("TransferExperienceDialogFragment") != null);
        TransferExperienceDialogFragment give = (TransferExperienceDialogFragment) free.getChildFragmentManager().findFragmentByTag("TransferExperienceDialogFragment");
        waitFor(() -> give.getDialog() != null && text(give.getDialog().getWindow().getDecorView(), R.id.tv_can_use_value).contains("2张"));
        give.getDialog().<android.widget.EditText>findViewById(R.id.et_number_value).setText("2");
        click(give.getDialog().findViewById(R.id.iv_wechat));
        waitFor(() -> !server.store().list("code_shares").isEmpty());
        assertEquals("2", server.store().list("code_shares").get(0).get("share_nums").getAsString());
    }

    @Test
    public void SM4_receivedCardsAndUpgradeResult() {
        // This card gets a received_at time, so 获赠记录 lists it as its single entry, shown as 学堂卡.
        JsonObject got = card("1", "2", "", "0", null);
        got.addProperty("received_at", "2024-06-01 10:00:00");
        JsonObject log = new JsonObject();
        log.addProperty("customer_id", "1");
        log.addProperty("pay_type", "99");
        // Shown on the result screen as 1299.00元: 129900 / 100 = 1299.00.
        log.addProperty("order_price", "129900");
        log.addProperty("created_at", "2024-06-01 09:00:00");
        server.store().add("study_master_logs", "id", log);

        ExperienceCardDetailActivity.showStudyManager(LoginTest.host(), new CardStatsModel());
        ExperienceCardDetailActivity cards = started();
        click(withText(cards.findViewById(R.id.common_title), "获赠记录"));
        StudyReceiveCardActivity received = started();
        waitFor(() -> received.getData() != null && received.getData().size() == 1);
        assertEquals("学堂卡", received.getData().get(0).getCodeCardTypeString());

        StudyMasterUpdateDetailActivity.show(LoginTest.host(), "1");
        StudyMasterUpdateDetailActivity result = started();
        // The result screen fills layout_content with four rows, and child 1 carries the price.
        waitFor(() -> ((android.view.ViewGroup) result.findViewById(R.id.layout_content)).getChildCount() == 4);
        View price = ((android.view.ViewGroup) result.findViewById(R.id.layout_content)).getChildAt(1);
        assertEquals("1299.00元", text(price, R.id.tv_value));
        // The success dialog is tagged with StudyMasterUpdateDetailActivity's simple name; user 1
        // is made a member before tv_open is tapped, so the renew dialog quotes vip_expired_time.
        Fragment success = result.getSupportFragmentManager().findFragmentByTag(StudyMasterUpdateDetailActivity.class.getSimpleName());
        assertNotNull(success);
        server.store().setMember("1", true);
        click(((androidx.fragment.app.DialogFragment) success).getDialog().findViewById(R.id.tv_open));
        // Waits for an AlertDialog that is actually showing before its message is read.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog renew = (AlertDialog) ShadowDialog.getLatestDialog();
        String until = server.store().find("users", "customer_id", "1").get("vip_expired_time").getAsString();
        assertTrue(((TextView) renew.findViewById(android.R.id.message)).getText().toString().contains("有效期至：" + until + "。"));
        // Confirming the renewal opens the exchange-code fragment.
        click(renew.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent exchange = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExchangeCodeFragment.class.getName(), exchange.getStringExtra("FRAGMENT_CLASS"));
        // Going back from the result screen starts an activity whose type extra is 2.
        click(result.findViewById(R.id.llLeftGoBack));
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("type", -1));
    }
}
