/*
 * Drives the course detail screen as a member, a non-member or a guest, checking playback rights,
 * ordering, comments, sharing, the tool row, casting and the completion certificate. open() starts
 * the screen through its static show() and waits for a loaded page, then settled() lets
 * outstanding HTTP calls finish, so every test begins from the same state. Membership is changed
 * in the server's store and made visible to an open page by becomeMember(), which reloads the
 * course through the presenter. Results are read back from the store, from toasts and from the
 * intents of started screens.
 */
package com.dorrera.jiheuniversity.vp.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.common.ProjectionScreenFragment;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.dorrera.jiheuniversity.vp.course.detail.comment.CourseCommentFragment;
import com.dorrera.jiheuniversity.vp.course.detail.description.CourseNotesActivity;
import com.dorrera.jiheuniversity.vp.course.ppt.CoursePptFragment;
import com.dorrera.jiheuniversity.vp.login.LoginActivity;
import com.google.gson.JsonObject;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.utils.ConnectManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class CourseDetailTest extends CourseTestBase {

    private CourseDetailActivity open(String courseId, String sectionId) {
        CourseDetailActivity.show(RuntimeEnvironment.getApplication(), courseId, sectionId);
        CourseDetailActivity page = started();
        RecyclerView sections = page.findViewById(R.id.wxrecyclerview);
        // Three rows are needed because tapSection() reaches rows 0 to 2 by child index, and the
        // member checks read the loaded course detail.
        waitFor(() -> sections.getAdapter() != null && sections.getChildCount() >= 3 && page.getCourseDetail() != null);
        settled();
        return page;
    }

    private static void tapSection(CourseDetailActivity page, int index) {
        RecyclerView sections = page.findViewById(R.id.wxrecyclerview);
        // The index counts laid-out children, not adapter positions, so it only works for rows
        // already on screen, which open() waits for.
        click(sections.getChildAt(index).findViewById(R.id.item_layout));
    }

    /** Tools in order: notes, mind map, PPT, documents, books, materials. */
    private void tapTool(CourseDetailActivity page, int index) {
        RecyclerView tools = page.findViewById(R.id.recycle_view_tool);
        // The adapter must first report all six tools; the scroll then lays out the wanted row,
        // since findViewHolderForAdapterPosition returns null for rows not laid out.
        waitFor(() -> tools.getAdapter() != null && tools.getAdapter().getItemCount() == 6);
        tools.scrollToPosition(index);
        waitFor(() -> tools.findViewHolderForAdapterPosition(index) != null);
        click(tools.findViewHolderForAdapterPosition(index).itemView);
    }

    private static String fragmentOf(Intent intent) {
        // Screens hosted by SimpleFragmentActivity carry their fragment's class name under this
        // key, so a test can tell which screen a tap asked for without starting it.
        return intent.getStringExtra("FRAGMENT_CLASS");
    }

    /** The page reloads the course as it does after a purchase. */
    private void becomeMember(CourseDetailActivity page) {
        server.store().setMember("1", true);
        // The store change alone does not reach an open page; the reload does, and isVip() turning
        // true marks it applied.
        page.getPresenter().getCourseDetail(1);
        waitFor(page::isVip);
        settled();
    }

    @Test
    public void C1_memberPlaysASectionAndProgressIsReported() {
        login(true);
        CourseDetailActivity page = open("101", "1011");
        assertEquals("团队管理入门", ((TextView) page.findViewById(R.id.tv_title_course_tag)).getText().toString());
        tapSection(page, 2);
        // A member's tap must not produce the purchase toast that a non-member gets for the same
        // section.
        assertNotEquals("请购买学堂卡/R级社员", ShadowToast.getTextOfLatestToast());
        assertTrue(page.getVideoPlayer().isPlaying());
        // it plays in the player the user sees, whole on the screen
        android.graphics.Rect seen = new android.graphics.Rect();
        // getGlobalVisibleRect is true when any part is visible; comparing the visible height with
        // the full height also rules out a player partly clipped or off screen.
        assertTrue(page.getVideoPlayer().getGlobalVisibleRect(seen) && seen.height() == page.getVideoPlayer().getHeight());
        // each control reads what a tap on it does now: 暂停 while it plays, 播放 when paused; 全屏, then 退出全屏
        SuperPlayerView player = page.getVideoPlayer();
        // withText finds each control by its current label, so every click also proves the label
        // flipped to its next action.
        click(withText(player, "暂停"));
        assertFalse(player.isPlaying());
        click(withText(player, "播放"));
        assertTrue(player.isPlaying());
        click(withText(player, "全屏"));
        assertFalse(page.findViewById(R.id.toolbar).isShown());
        click(withText(player, "退出全屏"));
        assertTrue(page.findViewById(R.id.toolbar).isShown() && withText(player, "全屏") != null);
        // Advances the main looper past a minute of simulated time so that the timed progress and
        // study-time reports queued on it can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // the pause may report second 0 first: the progress reported after it is what counts
        waitFor(() -> !server.store().where("plans", p -> p.has("second") && p.get("second").getAsFloat() > 0).isEmpty() && !server.store().list("study_time").isEmpty());
        // The first plan row names the third section of course 101, the one tapped above.
        assertEquals("10103", server.store().list("plans").get(0).get("section_id").getAsString());
        // a buyer of one course, not a member, plays its paid section
        server.store().setMember("1", false);
        // Membership is removed first, so playback here can only come from the paid order for
        // course 102.
        server.store().addPaidOrder("1", "102");
        CourseDetailActivity bought = open("102", "1021");
        tapSection(bought, 2);
        assertTrue(bought.getVideoPlayer().isPlaying());
    }

    @Test
    public void nonMemberCannotPlayAPaidSectionAndPreviewStopsAtItsLimit() {
        login(false);
        CourseDetailActivity page = open("101", "1011");
        SuperPlayerView player = page.getVideoPlayer();

        tapSection(page, 2);
        assertEquals("请购买学堂卡/R级社员", ShadowToast.getTextOfLatestToast());
        // Tapping child 1 of the small controller must leave the player stopped and show the
        // view-after-purchase toast.
        click(player.getmVodControllerSmall().getChildAt(1));
        assertFalse(player.isPlaying());
        assertEquals("购买学堂卡/R级社员后，方可查看", ShadowToast.getTextOfLatestToast());

        // Row 1 is the section a non-member may preview.
        tapSection(page, 1);
        waitFor(player::isPlaying);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(player.isPlaying());
        // After 61 simulated seconds the preview has stopped and its position reads 0, within
        // 0.01.
        assertEquals(0f, player.getCurrentDuration(), 0.01f);
        // The ll_cache_click view stays gone for this non-member.
        assertEquals(View.GONE, page.findViewById(R.id.ll_cache_click).getVisibility());
    }

    @Test
    public void C2_singleCoursePriceMakesAnUnpaidOrderAndOpensThePaySheet() {
        login(false);
        CourseDetailActivity page = open("102", "1021");
        click(page.findViewById(R.id.ll_single_price));
        // Waiting for the pay sheet's tag also means the order request has answered, so the store
        // can be checked right after.
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("OrderPayDialogFragment") != null);
        // Exactly one order exists, with type 6 and price 9900 as stored, and the course is still
        // unpaid, since opening the sheet pays nothing.
        List<JsonObject> orders = server.store().list("orders");
        assertEquals(1, orders.size());
        assertEquals("6", orders.get(0).get("type").getAsString());
        assertEquals("9900", orders.get(0).get("price").getAsString());
        assertFalse(server.store().hasPaid(server.store().find("users", "customer_id", "1"), "102"));
    }

    @Test
    public void membershipPriceBarNeedsLogin() {
        logout();
        CourseDetailActivity page = open("101", "1011");
        click(page.findViewById(R.id.ll_all_price1));
        // A guest's tap on the price bar starts LoginActivity rather than any purchase flow.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The comments tab, then its input bar (shown to members only). */
    private DialogFragment openComposer(CourseDetailActivity page) {
        click(page.findViewById(R.id.ll_comment_counts));
        click(page.findViewById(R.id.ll_input));
        // A null here means the input bar did not open the composer, as happens for a non-member.
        DialogFragment composer = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("EditWordCommentFragment");
        assertNotNull(composer);
        return composer;
    }

    /** Types the text and presses send once the mute flag has arrived (the first press only fetches it). */
    private static void send(DialogFragment composer, String text) {
        Dialog dialog = composer.getDialog();
        ((EditText) dialog.findViewById(R.id.et_word)).setText(text);
        // isBlack is private and read by reflection; while it is null the mute flag has not
        // arrived, and a press then would not post the text.
        waitFor(() -> {
            try {
                java.lang.reflect.Field f = composer.getClass().getDeclaredField("isBlack");
                f.setAccessible(true);
                return f.get(composer) != null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        click(dialog.findViewById(R.id.tv_option));
    }

    @Test
    public void C3_memberPostsACommentThatShowsInTheList() {
        login(false);
        // A comment by another user is seeded, so after posting the store holds two and the new
        // one is the second.
        JsonObject other = new JsonObject();
        other.addProperty("course_id", "101");
        other.addProperty("root", "0");
        other.addProperty("customer_id", "204");
        other.addProperty("message", "案例讲得很实用，推荐给团队的同事");
        other.addProperty("created_at", "2024-05-01 10:00:00");
        other.add("liked_by", new com.google.gson.JsonArray());
        server.store().add("comments", "id", other);
        CourseDetailActivity page = open("101", "1011");
        // The composer opens only for members, so the open page is reloaded as a member before it
        // is used.
        becomeMember(page);
        send(openComposer(page), "这门课讲得非常清楚，受益匪浅");
        waitFor(() -> server.store().list("comments").size() == 2);
        JsonObject comment = server.store().list("comments").get(1);
        assertEquals("这门课讲得非常清楚，受益匪浅", comment.get("message").getAsString());
        // The new comment carries root 0, like the seeded one.
        assertEquals("0", comment.get("root").getAsString());
        // Both counters must reach 2, which shows the page fetched the list again after the post.
        waitFor(() -> "2条评论".equals(((TextView) page.findViewById(R.id.tv_comment_counts)).getText().toString()));
        waitFor(() -> "热门评论（2）".equals(((TextView) page.findViewById(R.id.tv_hot)).getText().toString()));
        View comments = page.getSupportFragmentManager().findFragmentByTag(CourseCommentFragment.class.getName()).getView();
        waitFor(() -> comments.findViewById(R.id.ll_like) != null);
        click(comments.findViewById(R.id.ll_like));
        waitFor(() -> server.store().list("comments").stream().anyMatch(c -> c.getAsJsonArray("liked_by").size() == 1));
    }

    @Test
    public void commentInputRules() {
        JsonObject user = login(true);
        CourseDetailActivity page = open("101", "1011");
        DialogFragment composer = openComposer(page);
        // A text shorter than ten characters gets the minimum-length toast, and the composer stays
        // open for the next send.
        send(composer, "太短了");
        assertEquals("最少输入10个汉字", ShadowToast.getTextOfLatestToast());
        // Blank text closes the composer instead, so its fragment is gone from the manager.
        send(composer, "   ");
        assertNull(page.getSupportFragmentManager().findFragmentByTag("EditWordCommentFragment"));

        // Marks the signed-in user as muted; because send() waits for isBlack on a freshly opened
        // composer, the flag is read after this change.
        user.addProperty("is_black", "Y");
        send(openComposer(page), "这门课讲得非常清楚，受益匪浅");
        assertEquals("当前正在禁言中~，请通过微信客服/用户反馈进行沟通", ShadowToast.getTextOfLatestToast());
        // None of the three attempts put a comment in the store.
        assertTrue(server.store().list("comments").isEmpty());
    }

    @Test
    public void C4_shareOpensTheShareSheet() {
        login(false);
        CourseDetailActivity page = open("101", "1011");
        click(page.findViewById(R.id.iv_share));
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("CourseShareDialogFragment");
        // Choosing the 微信 entry must close the sheet and record a share.
        tapShare(sheet.getDialog(), "微信");
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("CourseShareDialogFragment") == null);
        java.util.List<com.umeng.socialize.ShareAction> sent = com.umeng.socialize.ShareAction.sent();
        // The last recorded share carries course 101 and the sharer's customer id 1 as
        // expand_customer_id.
        assertEquals("https://app.example/pay/course?course_id=101&expand_customer_id=1", sent.get(sent.size() - 1).getWeb().toUrl());
    }

    @Test
    public void C5_toolsOpenTheirScreensAndMembersOnlyToolsStayClosed() {
        login(false);
        CourseDetailActivity page = open("101", "1011");
        // Tool 4 is members-only: a non-member gets a toast and no screen starts.
        tapTool(page, 4);
        assertEquals("购买R级社员/学堂卡之后可查看", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        tapTool(page, 2);
        // The PPT tool starts SimpleFragmentActivity with CoursePptFragment and passes is_vip
        // false for this non-member.
        Intent ppt = nextStarted();
        assertEquals(CoursePptFragment.class.getName(), fragmentOf(ppt));
        assertFalse(ppt.getBundleExtra(SimpleFragmentActivity.KEY_FRAGMENT_ARGUMENTS).getBoolean("is_vip"));
        // six pages: the sixth shows its lock to a non-member, and a tap offers the membership
        for (int i = 0; i < 5; i++) {
            // Five more ppt materials go into the store before the PPT screen is built, so its
            // list loads six pages.
            JsonObject more = new JsonObject();
            more.addProperty("course_id", "101");
            more.addProperty("type", "ppt");
            server.store().add("materials", "id", more);
        }
        RecyclerView pages = org.robolectric.Robolectric.buildActivity(SimpleFragmentActivity.class, ppt).setup().get().findViewById(R.id.wxrecyclerview);
        waitFor(() -> pages.getAdapter() != null && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) pages.getAdapter()).getData().size() == 6);
        View sixth = row(pages, 5);
        android.widget.ImageView lock = sixth.findViewById(R.id.iv_lock);
        // Being shown with non-zero width and a drawable together proves the lock is drawn, not
        // merely present in the layout.
        assertTrue(lock.isShown() && lock.getWidth() > 0 && lock.getDrawable() != null);
        click(sixth.findViewById(R.id.item_layout));
        // Tapping the locked page opens an alert whose message explains that only annual students
        // can see the whole PPT.
        assertEquals("只有年度正式学员才可以查看完整的PPT", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        becomeMember(page);
        // After the page is reloaded as a member, tool 0 opens the notes screen and section 2
        // plays without the purchase toast.
        tapTool(page, 0);
        CourseNotesActivity notes = started();
        assertEquals("课程笔记", ((TextView) notes.findViewById(R.id.common_title).findViewById(R.id.tvCenterTitle)).getText().toString());
        tapSection(page, 2);
        assertNotEquals("请购买学堂卡/R级社员", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void C6_castingNeedsMembership() {
        login(false);
        CourseDetailActivity page = open("101", "1011");
        // Waiting until the cast button is shown keeps the click from landing on a hidden view.
        waitFor(() -> page.findViewById(R.id.screen_projection).isShown());
        click(page.findViewById(R.id.screen_projection));
        // A non-member is refused with a toast, and no screen starts.
        assertEquals("购买R级社员/学堂卡之后可投屏", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        becomeMember(page);
        // A section is playing before casting, so there is something to send to a TV.
        tapSection(page, 2);
        // no TV found within 30 s: "仍然收不到" files the feedback
        castScreen(page);
        // Thirty-one simulated seconds run past the 30 s search; the alert that follows files
        // feedback from its positive button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        click(((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        waitFor(() -> "问题已收到，我们马上跟进".equals(ShadowToast.getTextOfLatestToast()));
        // The stored feedback is the no-device-found text.
        assertEquals("搜不到要投屏的设备", server.store().list("feedback").get(0).get("content").getAsString());
        // the LeLink stand-in finds a TV: the user picks it and the section plays on it
        LelinkSourceSDK.getInstance().addDeviceForTest(new LelinkServiceInfo("tv-1", "客厅电视", null));
        // With the device added, the search lists exactly one TV, named 客厅电视.
        RecyclerView devices = castScreen(page).findViewById(R.id.recycle_devices);
        waitFor(() -> devices.getChildCount() == 1);
        // Picking the only row fills the cast panel with that name and leaves the connection
        // unpaused.
        click(devices.getChildAt(0));
        View panel = page.getVideoPlayer().getProjectionScreenPanel();
        assertEquals("客厅电视", ((TextView) panel.findViewById(R.id.tv_device_name)).getText().toString());
        assertFalse(ConnectManager.getInstance().isPause);
        // leaving the cast plays the section on the phone again
        click(panel.findViewById(R.id.tv_exit));
        // Leaving the cast hands playback back to the phone's player.
        assertTrue(page.getVideoPlayer().isPlaying());
    }

    /**
     * Each call clicks the button again and builds the help screen from the recorded intent, so a
     * test can cast more than once.
     */
    private SimpleFragmentActivity castScreen(CourseDetailActivity page) {
        click(page.findViewById(R.id.screen_projection));
        Intent cast = nextStarted();
        assertEquals(ProjectionScreenFragment.class.getName(), fragmentOf(cast));
        SimpleFragmentActivity screen = org.robolectric.Robolectric.buildActivity(SimpleFragmentActivity.class, cast).setup().get();
        assertEquals("投屏帮助", ((TextView) screen.findViewById(R.id.tvRightText)).getText().toString());
        return screen;
    }

    @Test
    public void C7_memberWhoFinishesASectionGetsACertificate() {
        login(true);
        // With emba_graduate_pop set to Y, the EmbaDialogFragment is expected alongside the
        // certificate.
        server.store().find("users", "customer_id", "1").addProperty("emba_graduate_pop", "Y");
        CourseDetailActivity page = open("101", "1011");
        // Section 0 is the one played to its end.
        tapSection(page, 0);
        waitFor(() -> {
            // Each poll advances ten simulated seconds, so playback runs on until the certificate
            // dialog has been added.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            return page.getSupportFragmentManager().findFragmentByTag("CourseCertificateDialogFragment") != null;
        });
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("EmbaDialogFragment"));
        // Once finished, the plan for section 1011 records second 300.
        assertEquals(300, server.store().find("plans", "section_id", "1011").get("second").getAsDouble(), 0);
        // Saving to the gallery needs the storage permissions, granted before the save.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Dialog certificate = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("CourseCertificateDialogFragment")).getDialog();
        tapShare(certificate, "本地保存");
        assertEquals("已保存至相册", ShadowToast.getTextOfLatestToast());
        // A height above 1 shows that the certificate layout was measured and laid out, not left
        // collapsed.
        assertTrue(certificate.findViewById(R.id.course_certify).findViewById(R.id.view_layout).getHeight() > 1);
        JsonObject cert = server.store().list("certificates").get(0);
        // The issued certificate in the store belongs to course 101.
        assertEquals("101", cert.get("courseId").getAsString());
    }
}
