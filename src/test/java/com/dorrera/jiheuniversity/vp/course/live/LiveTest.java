/*
 * Walks the live lecture flows: signing up on the live course detail, watching a video live with
 * its chat, a voice lecture from both sides, a video broadcast, material management and sharing.
 * Tests seed their own course, room and messages in the server's store through course(), saved()
 * and datum(), start screens through their static show() methods and build each started intent
 * with open(). open() records every controller, so closeScreens() can take the screens down after
 * the test. IM traffic goes through TUIKit: imSend() logs in as a named user and posts JSON to the
 * group im_live_ plus the course id, and listeners on that group capture what the screen sent.
 */
package com.dorrera.jiheuniversity.vp.course.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.course.CourseTestBase;
import com.google.gson.JsonObject;

import com.dorrera.jiheuniversity.vp.common.showbigimage.ZoomableFragment;
import com.dorrera.jiheuniversity.vp.course.live.audience.LiveImageFragment;
import com.dorrera.jiheuniversity.vp.course.live.audience.LivePlayVideoPlayer;
import com.dorrera.jiheuniversity.vp.course.live.audience.LivePlayerActivity;
import com.tencent.qcloud.uikit.TUIKit;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrera.jiheuniversity.ui.TitleLayout;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.course.courseppt.CoursePptActivity;
import com.dorrera.jiheuniversity.vp.course.informationdetail.ShowImageDetailFragment;
import com.dorrera.jiheuniversity.vp.course.material.CourseMaterialFragment;
import com.dorrera.jiheuniversity.vp.dialog.CourseShareDialog;
import com.dorrera.jiheuniversity.vp.pay.OrderPayFragment;
import com.google.gson.JsonParser;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The live lectures' jobs (V1-V7), from the live course detail and the screens it opens. */
public class LiveTest extends CourseTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Filled by open() and emptied implicitly by each new test instance; closeScreens() walks it
     * in opening order.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** The screen the last startActivity asked for, created and resumed; it is destroyed after the test. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open() {
        Intent intent = nextStarted();
        try {
            // setup() runs create, start, resume and makes the screen visible, so it is ready for
            // input when returned.
            ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            opened.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Closes the screens, so their heartbeats and IM listeners stop before the next test. */
    @After
    public void closeScreens() {
        // Each controller is taken down as pause, stop, destroy, the order the platform itself
        // uses.
        for (ActivityController<? extends Activity> c : opened) c.pause().stop().destroy();
    }

    /** The screen the user comes from (home, study lists...). */
    private static Activity host() {
        return Robolectric.setupActivity(Activity.class);
    }

    /** A tap as a user makes it, past the app's 1.5 s double-tap guard (Pub's last click time). */
    private static void tap(View v) {
        try {
            java.lang.reflect.Field last = com.raltevia.common.base.Pub.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // Zeroing it makes the current time far past the last click, so the guard lets every
            // tap through.
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        click(v);
    }

    /** A finger put down and lifted on the middle of the video, which listens for the touch (it takes no click). */
    private static void touch(View video) {
        // layOut gives the view its size first; with width and height still 0 the touch would land
        // on its corner.
        layOut(video);
        int[] at = new int[2];
        video.getLocationInWindow(at);
        // Coordinates are in window space: the view's offset in the window plus half its width and
        // half its height.
        touch(video, at[0] + video.getWidth() / 2f, at[1] + video.getHeight() / 2f);
    }

    /** The messages of the alert dialogs shown so far. */
    private static List<String> dialogMessages() {
        List<String> out = new ArrayList<>();
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(android.R.id.message);
            // Only dialogs with a standard message view contribute; custom-layout dialogs are left
            // out.
            if (message != null) out.add(message.getText().toString());
        }
        return out;
    }

    /** Waits until the screen's IM login (as user 1) has registered its listener. */
    private static void imReady() {
        // im_jhol_ plus the customer id is the IM id waited for; 1 is the signed-in test user.
        waitFor(() -> "im_jhol_1".equals(TUIKit.getCustomInfo().user_id));
    }

    private LiveCourseDetailActivity detail(String courseId) {
        LiveCourseDetailActivity.show(host(), courseId, "");
        LiveCourseDetailActivity a = open();
        // A non-empty action label is the sign that the screen has shown the loaded course.
        waitFor(() -> !text(a, R.id.tv_action).isEmpty());
        return a;
    }

    /** A live course of the test's own: type 3 voice / 5 video, given by lecturer (customer id) in its room. */
    private JsonObject course(String id, String type, String charge, String lecturer, String liveStatus) {
        JsonObject c = new JsonObject();
        c.addProperty("course_id", id);
        c.addProperty("title", "直播课" + id);
        c.addProperty("is_live", "Y");
        c.addProperty("type", type);
        c.addProperty("charge", charge);
        c.addProperty("price", "1990");
        c.addProperty("password", "1234");
        c.addProperty("customer_id", lecturer);
        // A lecturer's room is r plus the customer id and is only created once, so a second course
        // by the same lecturer reuses that room and any change a test made to it.
        c.addProperty("room_id", "r" + lecturer);
        c.addProperty("start_at", "2030-01-01 20:00:00");
        c.addProperty("live_status", liveStatus);
        if (server.store().find("rooms", "room_id", "r" + lecturer) == null) {
            JsonObject room = new JsonObject();
            room.addProperty("room_id", "r" + lecturer);
            room.addProperty("customer_id", lecturer);
            room.addProperty("name", "直播间" + lecturer);
            room.addProperty("status", "1");
            // V5_noTrafficBlocksTheStart sets this to 0 to block the start.
            room.addProperty("traffic_left", "2048");
            server.store().add("rooms", "room_id", room);
        }
        return server.store().add("courses", "course_id", c);
    }

    /** Logs the IM hub in as another user of the run and sends a message (if any) to the course's group. */
    private static void imSend(String imUser, String courseId, String json) {
        // Both results are ignored; the tests wait on what the group or the screen receives
        // instead.
        TUIKit.login(imUser, "sig", new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
        // With null json the call only switches the IM login, which tests use to act as another
        // user before adding a listener or before the screen sends.
        if (json != null) TUIKit.sendGroupMessage("im_live_" + courseId, json, null);
    }

    @Test
    public void V1_freeSignUpThenEnter() {
        // The button first offers free sign-up and must turn to entering the live once the sign-up
        // is stored as paid.
        JsonObject user = login(false);
        LiveCourseDetailActivity a = detail("105");
        assertEquals("直播：季度复盘怎么做", text(a, R.id.tv_title));
        assertEquals("免费报名", text(a, R.id.tv_action));
        tap(a.findViewById(R.id.tv_action));
        waitFor(() -> "进入直播".equals(text(a, R.id.tv_action)));
        assertTrue(ShadowToast.showedToast("报名成功"));
        assertTrue(server.store().hasPaid(user, "105"));
    }

    @Test
    public void V2_watchVideoLiveWithChat() {
        JsonObject user = login(false);
        // Course 801 is a video course (type 5, charge 0) by lecturer 201 at live_status 4; the
        // paid order lets user 1 enter.
        course("801", "5", "0", "201", "4");
        server.store().addPaidOrder("1", "801");
        JsonObject ppt = new JsonObject();
        ppt.addProperty("course_id", "801");
        ppt.addProperty("type", "1");
        ppt.addProperty("url", "http://127.0.0.1/p1.png");
        // is_load 0 is the locked state that the lecturer's unlock later turns to 1.
        ppt.addProperty("is_load", "0");
        String pageId = server.store().add("live_datum", "id", ppt).get("id").getAsString();
        LiveCourseDetailActivity a = detail("801");
        assertEquals("进入直播", text(a, R.id.tv_action));
        tap(a.findViewById(R.id.tv_action));
        LivePlayerActivity player = open();
        View input = player.findViewById(R.id.messageActivityBottomLayout);
        // The chat input shows and the discussion count reads zero before any message arrives.
        waitFor(() -> input.getVisibility() == View.VISIBLE && "讨论区(0)".equals(text(player, R.id.tv_comment_count)));
        // the live count shows clear of the buy icon, which opens the now-buy page
        waitFor(() -> text(player, R.id.tv_count).endsWith("人次"));
        View buy = player.findViewById(R.id.buy_vip);
        layOut(buy);
        android.graphics.Rect count = new android.graphics.Rect(), icon = new android.graphics.Rect();
        // Rect.intersects is false when the two visible rectangles do not overlap, so the viewer
        // count and buy icon do not cover each other.
        assertTrue(player.findViewById(R.id.tv_count).getGlobalVisibleRect(count) && buy.getGlobalVisibleRect(icon) && !android.graphics.Rect.intersects(count, icon));
        tap(buy);
        assertEquals("https://h5.example/pay/now-buy?active=1", nextStarted().getStringExtra("WEB_URL"));
        // another viewer's question arrives over IM
        List<String> heard = new ArrayList<>();
        // Logs in as viewer 204 before the listener is added; the listener then records what the
        // group receives, including the screen's answer later.
        imSend("im_jhol_204", "801", null);
        TUIKit.addGroupMessageListener("im_live_801", m -> heard.add(m.getText()));
        imSend("im_jhol_204", "801", "{\"type\":0,\"comment_type\":2,\"ext\":{\"text\":\"怎么复盘？\"},\"from_user\":{\"nickname\":\"学员丙\"}}");
        RecyclerView all = player.findViewById(R.id.recycle_comment_all);
        // The screen's list gains exactly the one incoming question.
        waitFor(() -> all.getAdapter().getItemCount() == 1);
        // this viewer answers: saved on the server and sent to the group
        imSend("im_jhol_1", "801", null);
        ((EditText) player.findViewById(R.id.comment_area)).setText("先看数据");
        // The IM login was switched back to user 1 just before, so the screen's send goes out as
        // this viewer.
        tap(player.findViewById(R.id.send_message));
        waitFor(() -> all.getAdapter().getItemCount() == 2);
        JsonObject saved = server.store().find("live_msgs", "course_id", "801");
        assertEquals("先看数据", saved.getAsJsonObject("ext").get("text").getAsString());
        // The last message heard on the group holds the answer, so it went out over IM as well as
        // to the server.
        assertTrue(heard.get(heard.size() - 1).contains("先看数据"));
        // the phone turned sideways, the video fills the screen: a tap on it brings up the bar, whose controls work clear of the messages
        player.getPresenter().initScreenOrientation().onOrientationChanged(90);
        // Calling the orientation listener with 90 degrees acts as a sideways turn; the second of
        // idling lets the layout change run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LivePlayVideoPlayer live = player.findViewById(R.id.live_player);
        // The video takes touches, not clicks, so touch() brings up the control bar.
        touch(live);
        tap(player.findViewById(R.id.pause));
        assertFalse(live.isPlaying());
        tap(player.findViewById(R.id.pause));
        assertTrue(live.isPlaying());
        // Lock hides the controls; the second tap unlocks them before expand is tried.
        tap(player.findViewById(R.id.lock));
        assertFalse(player.findViewById(R.id.pause).isShown());
        tap(player.findViewById(R.id.lock));
        tap(player.findViewById(R.id.expand));
        assertTrue(player.findViewById(R.id.view_pager).isShown());
        // the PPT tab shows the lecturer's page locked; the lecturer's unlock arrives over IM, and the page opens
        LiveImageFragment pages = player.getPresenter().getLiveImageFragment();
        waitFor(() -> pages.getData() != null && pages.getData().size() == 1);
        ((androidx.viewpager.widget.ViewPager) player.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Message type 15 naming the page's datum id is the unlock; the page's is_load then reads
        // 1.
        imSend("im_jhol_201", "801", "{\"type\":15,\"ext\":{\"datum_id\":\"" + pageId + "\"}}");
        waitFor(() -> "1".equals(pages.getData().get(0).getIs_load()));
        RecyclerView pageList = pages.getView().findViewById(R.id.wxrecyclerview);
        waitFor(() -> pageList.findViewHolderForAdapterPosition(1) != null);
        tap(pageList.findViewHolderForAdapterPosition(1).itemView);
        // Tapping the unlocked page puts the zoomable image viewer into the fragment container.
        assertTrue(player.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ZoomableFragment);
        // the lesson ends, recorded: the replay plays
        server.store().find("courses", "course_id", "801").addProperty("live_status", "5");
        server.store().find("courses", "course_id", "801").addProperty("record", "Y");
        // A new player screen is opened so it reads the changed live_status and record on load.
        LivePlayerActivity.show(host(), "801", "", false);
        LivePlayerActivity replay = open();
        com.tencent.liteav.demo.play.SuperPlayerView video = replay.findViewById(R.id.video_player);
        waitFor(video::isPlaying);
    }

    /** A message the lecturer left on the server before the listener came. */
    private void saved(String courseId, String text) {
        // The text is placed in the JSON as is, so callers pass plain text without quotes or
        // backslashes.
        JsonObject m = JsonParser.parseString("{\"type\":0,\"comment_type\":0,\"ext\":{\"text\":\"" + text + "\"},\"from_user\":{\"nickname\":\"讲师\"}}").getAsJsonObject();
        m.addProperty("course_id", courseId);
        server.store().add("live_msgs", "msg_id", m);
    }

    private static int rows(RecyclerView list) {
        // Counts the adapter's data rather than getItemCount, which in BaseQuickAdapter also
        // counts header rows.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void V3_listenVoiceLectureAndComment() {
        login(false);
        course("802", "3", "0", "201", "4");
        server.store().addPaidOrder("1", "802");
        // The earlier message is stored before the screen opens, so the list starts with one row
        // fetched from the server.
        saved("802", "欢迎来到直播间");
        LiveCourseDetailActivity a = detail("802");
        tap(a.findViewById(R.id.tv_action));
        VoiceBroadcastActivity v = open();
        RecyclerView list = v.findViewById(R.id.wxrecyclerview);
        waitFor(() -> rows(list) == 1);
        // The screen must be logged in to IM before the lecturer's next message is sent, or it
        // would not receive it.
        imReady();
        // the lecturer's next message arrives over IM
        imSend("im_jhol_201", "802", "{\"type\":0,\"comment_type\":0,\"ext\":{\"text\":\"第二部分\"},\"from_user\":{\"nickname\":\"讲师\"}}");
        waitFor(() -> rows(list) == 2);
        // the listener asks a question
        imSend("im_jhol_1", "802", null);
        tap(v.findViewById(R.id.im_keyboard_edit_layout));
        // Opening the keyboard and the question area makes the send a question, stored with
        // comment_type 2.
        tap(v.findViewById(R.id.question_area_layout));
        ((EditText) v.findViewById(R.id.comment_area)).setText("能举个例子吗");
        tap(v.findViewById(R.id.send_message));
        RecyclerView comments = v.findViewById(R.id.comment_recycle);
        waitFor(() -> comments.getAdapter().getItemCount() == 1);
        JsonObject question = server.store().where("live_msgs", m -> m.get("comment_type").getAsInt() == 2).get(0);
        assertEquals("能举个例子吗", question.getAsJsonObject("ext").get("text").getAsString());
    }

    @Test
    public void V3_playingALecturersVoiceMarksItRead() {
        login(false);
        course("815", "3", "0", "201", "4");
        server.store().addPaidOrder("1", "815");
        JsonObject m = JsonParser.parseString("{\"type\":2,\"comment_type\":0,\"ext\":{\"src\":\"http://127.0.0.1/v1.mp3\",\"duration\":\"5\"},\"from_user\":{\"nickname\":\"讲师\"}}").getAsJsonObject();
        m.addProperty("course_id", "815");
        String msgId = server.store().add("live_msgs", "msg_id", m).get("msg_id").getAsString();
        LiveCourseDetailActivity a = detail("815");
        tap(a.findViewById(R.id.tv_action));
        VoiceBroadcastActivity v = open();
        RecyclerView list = v.findViewById(R.id.wxrecyclerview);
        waitFor(() -> rows(list) == 1);
        // Header rows come first, so the first message sits at the header count.
        int row = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        waitFor(() -> {
            // The list is laid out on each poll so that the row's view holder can exist.
            layOut(list);
            return list.findViewHolderForAdapterPosition(row) != null;
        });
        tap(list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_message_left_voice_img));
        // playback starts a moment after the tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Playing the voice leaves a read record for its msg_id in live_reads.
        waitFor(() -> server.store().find("live_reads", "msg_id", msgId) != null);
    }

    @Test
    public void V4_lecturerGivesVoiceLecture() {
        login(false);
        // Lecturer 1 is the signed-in user, so the detail offers entering the live room and opens
        // the lecturer's voice screen.
        course("803", "3", "0", "1", "4");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        LiveCourseDetailActivity a = detail("803");
        assertEquals("进入直播间", text(a, R.id.tv_action));
        tap(a.findViewById(R.id.tv_action));
        TeacherVoiceActivity t = open();
        RecyclerView list = t.findViewById(R.id.wxrecyclerview);
        imReady();
        List<String> heard = new ArrayList<>();
        imSend("im_jhol_204", "803", null);
        TUIKit.addGroupMessageListener("im_live_803", m -> heard.add(m.getText()));
        imSend("im_jhol_1", "803", null);
        // a text
        tap(t.findViewById(R.id.im_keyboard_edit_layout));
        ((EditText) t.findViewById(R.id.comment_area)).setText("今天讲复盘");
        tap(t.findViewById(R.id.send_message));
        waitFor(() -> rows(list) == 1);
        // a recorded segment: start, stop, send; it is uploaded, saved, then sent
        tap(t.findViewById(R.id.im_keyboard_voice_layout));
        View record = t.findViewById(R.id.im_keyboard_voice_begin);
        // Three taps, 300 ms apart, start, stop and send the recording.
        for (int i = 0; i < 3; i++) {
            tap(record);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        waitFor(() -> rows(list) == 2);
        JsonObject voice = server.store().where("live_msgs", m -> m.get("type").getAsInt() == 2).get(0);
        String src = voice.getAsJsonObject("ext").get("src").getAsString();
        // The voice's src points at the server's upload endpoint and ends with a stored upload's
        // id, so the file was uploaded before the message was saved.
        assertTrue(src.startsWith(server.url() + "/upload/file"));
        assertTrue(server.store().list("uploads").stream().anyMatch(f -> src.endsWith("=" + f.get("upload_id").getAsString())));
        // The group heard two messages: the text and the voice.
        assertEquals(2, heard.size());
        // a guest invitation
        tap(t.findViewById(R.id.im_keyboard_pic_layout));
        // The first row's invite control files a guest share record in the store.
        list.scrollToPosition(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.invite_people));
        waitFor(() -> !server.store().list("live_guest_shares").isEmpty());
    }

    @Test
    public void V4_lecturersPhotoReachesTheListeners() {
        login(false);
        course("816", "3", "0", "1", "4");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        LiveCourseDetailActivity a = detail("816");
        tap(a.findViewById(R.id.tv_action));
        TeacherVoiceActivity t = open();
        imReady();
        List<String> heard = new ArrayList<>();
        imSend("im_jhol_204", "816", null);
        TUIKit.addGroupMessageListener("im_live_816", m -> heard.add(m.getText()));
        imSend("im_jhol_1", "816", null);
        tap(t.findViewById(R.id.im_keyboard_pic_layout));
        // The chooser's take-photo entry starts a camera screen, which in turn asks for a capture
        // result.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.take_photo));
        Activity camera = open();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        // The result carries a 40×30 bitmap in the data extra, as a camera thumbnail does; the
        // screen then sends it, and the group hears a type 1 message.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)));
        waitFor(() -> heard.stream().anyMatch(m -> m.contains("\"type\":1")));
    }

    @Test
    public void V5_lecturerBroadcastsVideoLive() {
        login(false);
        // Course 804 is the lecturer's own video course at live_status 3, before the start.
        course("804", "5", "0", "1", "3");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        LiveCourseDetailActivity a = detail("804");
        tap(a.findViewById(R.id.tv_action));
        Activity setup = open();
        // Choosing landscape and going to the room stores screen 2 on the course and finishes the
        // setup screen.
        tap(setup.findViewById(R.id.layout_hengping));
        tap(setup.findViewById(R.id.tv_go_live_room));
        waitFor(setup::isFinishing);
        assertEquals(2, server.store().find("courses", "course_id", "804").get("screen").getAsInt());
        TeacherVideoLiveActivity.show(host(), "804", "", true);
        TeacherVideoLiveActivity t = open();
        waitFor(() -> t.findViewById(R.id.layout_wait_live).getVisibility() == View.VISIBLE);
        tap(t.findViewById(R.id.tv_live_start));
        // Pressing start moves live_status from 3 to 4 in the store, then the living tip shows.
        waitFor(() -> "4".equals(server.store().find("courses", "course_id", "804").get("live_status").getAsString()));
        waitFor(() -> t.findViewById(R.id.layout_living_tip).getVisibility() == View.VISIBLE);
        // beauty starts on and shows it: the first tap turns it off
        android.widget.ImageView beauty = t.findViewById(R.id.iv_action_meiyan);
        // Drawables are compared by constant state, because getDrawable returns a new instance on
        // each call.
        assertEquals(t.getDrawable(R.drawable.ic_zhibo_meiyan_sel).getConstantState(), beauty.getDrawable().getConstantState());
        tap(beauty);
        assertEquals(t.getDrawable(R.drawable.ic_zhibo_meiyan_def).getConstantState(), beauty.getDrawable().getConstantState());
        // the bar keeps back, the title, the live tip and close apart: back asks first, close leaves the room
        tap(t.findViewById(R.id.iv_back));
        // Back asks first with the five-minute warning; dismissing it keeps the room, and close
        // then finishes the screen.
        assertTrue(dialogMessages().contains("离开直播间超过5分钟将自动结束直播哦，请把握好时间！"));
        ShadowDialog.getLatestDialog().dismiss();
        tap(t.findViewById(R.id.iv_close_page));
        assertTrue(t.isFinishing());
    }

    @Test
    public void V5_noTrafficBlocksTheStart() {
        login(false);
        course("805", "5", "0", "1", "3");
        // With traffic_left 0, starting shows the no-traffic dialog and the course stays at
        // live_status 3.
        server.store().find("rooms", "room_id", "r1").addProperty("traffic_left", "0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        TeacherVideoLiveActivity.show(host(), "805", "", false);
        TeacherVideoLiveActivity t = open();
        waitFor(() -> t.findViewById(R.id.layout_wait_live).getVisibility() == View.VISIBLE);
        tap(t.findViewById(R.id.tv_live_start));
        waitFor(() -> dialogMessages().contains("剩余直播流量小于等于0G"));
        assertEquals("3", server.store().find("courses", "course_id", "805").get("live_status").getAsString());
    }

    /** Course material of the type (1 PPT, 2 images): a.png, then b.png. */
    private void datum(String courseId, String type) {
        for (String url : new String[]{"http://127.0.0.1/a.png", "http://127.0.0.1/b.png"}) {
            JsonObject d = new JsonObject();
            d.addProperty("course_id", courseId);
            d.addProperty("type", type);
            d.addProperty("url", url);
            // sort 0 for a.png and 1 for b.png sets the starting order that the reorder test
            // reverses.
            d.addProperty("sort", url.contains("a.png") ? "0" : "1");
            server.store().add("live_datum", "id", d);
        }
    }

    @Test
    public void V6_lecturerManagesImages() {
        login(false);
        course("806", "5", "0", "1", "3");
        // Type 2 stores both files as images, so the material screen counts 2张.
        datum("806", "2");
        Bundle b = new Bundle();
        b.putString("course_id", "806");
        b.putString("room_id", "r1");
        SimpleFragmentActivity.gotoFragmentActivity(host(), CourseMaterialFragment.class, b);
        SimpleFragmentActivity m = open();
        waitFor(() -> "2张".equals(text(m, R.id.course_image_num)));
        tap(m.findViewById(R.id.edit_course_image));
        // The image detail fragment is added over the material screen; its view must exist before
        // its list is read.
        waitFor(() -> m.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShowImageDetailFragment && f.getView() != null));
        ShowImageDetailFragment images = (ShowImageDetailFragment) m.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ShowImageDetailFragment).findFirst().get();
        RecyclerView list = images.getView().findViewById(R.id.wxrecyclerview);
        waitFor(() -> rows(list) == 2);
        TitleLayout title = images.getView().findViewById(R.id.common_title);
        // The first tap enters edit mode; the second, with nothing selected, only gives the
        // select-an-image toast.
        tap(title.findViewById(R.id.tvRightComplete));
        // nothing selected yet
        tap(title.findViewById(R.id.tvRightComplete));
        assertEquals("请选择要删除的图片", ShadowToast.getTextOfLatestToast());
        // edit mode reloads the list with the delete markers shown
        waitFor(() -> {
            layOut(list);
            return list.findViewHolderForAdapterPosition(0) != null && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).isShown();
        });
        // Marking row 0 and confirming the dialog deletes one image from the store, and the count
        // drops to 1张.
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete));
        tap(title.findViewById(R.id.tvRightComplete));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> server.store().list("live_datum").size() == 1);
        waitFor(() -> "1张".equals(text(m, R.id.course_image_num)));
    }

    @Test
    public void V6_lecturerReordersThePptAndSavesIt() {
        login(false);
        course("807", "5", "0", "1", "3");
        datum("807", "1");
        CoursePptActivity.show(host(), "807");
        CoursePptActivity p = open();
        RecyclerView list = p.findViewById(R.id.wxrecyclerview);
        waitFor(() -> rows(list) == 2);
        // Enters edit mode; the settled() that follows waits for the page reload it triggers, so
        // the drag uses the new list's view holders.
        tap(p.findViewById(R.id.tvRightComplete));
        // edit mode reloads the pages: the drag waits for them
        settled();
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        BaseItemDraggableAdapter<?, ?> pages = (BaseItemDraggableAdapter<?, ?>) list.getAdapter();
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // Calls the adapter's drag callbacks directly, start, move onto row 1, end, in that order,
        // in place of a finger drag.
        pages.onItemDragStart(first);
        pages.onItemDragMoving(first, list.findViewHolderForAdapterPosition(1));
        pages.onItemDragEnd(first);
        tap(p.findViewById(R.id.tvRightComplete));
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // After saving, b.png holds sort 0 and a.png sort 1, the reverse of datum().
        assertEquals("0", server.store().find("live_datum", "url", "http://127.0.0.1/b.png").get("sort").getAsString());
        assertEquals("1", server.store().find("live_datum", "url", "http://127.0.0.1/a.png").get("sort").getAsString());
    }

    @Test
    public void V7_shareLiveCourse() {
        login(false);
        LiveCourseDetailActivity a = detail("105");
        tap(a.findViewById(R.id.ivRightComplete));
        // The share sheet is added under the tag LiveCourseDetailActivity.
        CourseShareDialog sheet = (CourseShareDialog) a.getSupportFragmentManager().findFragmentByTag("LiveCourseDetailActivity");
        network(android.net.ConnectivityManager.TYPE_WIFI);
        tapShare(sheet.getDialog(), "朋友圈");
        waitFor(() -> !ShareAction.sent().isEmpty());
        // The first recorded share goes to WEIXIN_CIRCLE with the course detail link for 105.
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.sent().get(0).getPlatform());
        assertTrue(ShareAction.sent().get(0).getWeb().toUrl().endsWith("/single-course/course-detail?course_id=105"));
    }

    @Test
    public void V1_paidSignUpGoesToPaymentAndStaysUnpaid() {
        JsonObject user = login(false);
        course("811", "5", "1", "201", "3");
        LiveCourseDetailActivity a = detail("811");
        // Price 1990 is in fen, so the paid sign-up button shows ¥19.90.
        assertEquals("¥19.90 报名", text(a, R.id.tv_action));
        tap(a.findViewById(R.id.tv_action));
        Intent[] pay = new Intent[1];
        // Polls because the pay screen starts only after the order request answers; the one-slot
        // array lets the lambda keep the intent.
        waitFor(() -> (pay[0] = nextStarted()) != null);
        assertEquals(OrderPayFragment.class.getName(), pay[0].getStringExtra("FRAGMENT_CLASS"));
        assertFalse(server.store().hasPaid(user, "811"));
        // Only the pay screen opened, so the order stays unpaid and the course unbought.
        assertEquals("unpaid", server.store().find("orders", "course_id", "811").get("status").getAsString());
    }

    /** Opens the password dialog from the action button and confirms the given text. */
    private static void enterPassword(LiveCourseDetailActivity a, String text) {
        tap(a.findViewById(R.id.tv_action));
        // The password dialog is a fragment in fragment_container; its view holds the field and
        // the confirm button.
        View dialog = a.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        ((EditText) dialog.findViewById(R.id.et_password)).setText(text);
        tap(dialog.findViewById(R.id.tv_sure));
    }

    @Test
    public void V1_passwordSignUpChecksThePassword() {
        JsonObject user = login(false);
        course("812", "3", "2", "201", "3");
        LiveCourseDetailActivity a = detail("812");
        // An empty password is refused with a toast; 9999 fails the check without signing up, and
        // the course's 1234 succeeds.
        enterPassword(a, "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        enterPassword(a, "9999");
        waitFor(() -> ShadowToast.showedToast("密码错误"));
        assertFalse(server.store().hasPaid(user, "812"));
        enterPassword(a, "1234");
        waitFor(() -> "进入直播".equals(text(a, R.id.tv_action)));
        assertTrue(server.store().hasPaid(user, "812"));
    }

    @Test
    public void V1_bannedRoomIsNotEntered() {
        login(false);
        course("813", "5", "0", "201", "3");
        // Room status 2 marks the room banned: entering shows a toast and starts no screen.
        server.store().find("rooms", "room_id", "r201").addProperty("status", "2");
        LiveCourseDetailActivity a = detail("813");
        tap(a.findViewById(R.id.tv_go_live_room));
        assertEquals("该直播间已被封号", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void emptyMessagesAreNotSent() {
        login(false);
        course("814", "5", "0", "201", "4");
        server.store().addPaidOrder("1", "814");
        LivePlayerActivity.show(host(), "814", "", false);
        LivePlayerActivity player = open();
        waitFor(() -> player.findViewById(R.id.messageActivityBottomLayout).getVisibility() == View.VISIBLE);
        ((EditText) player.findViewById(R.id.comment_area)).setText("   ");
        tap(player.findViewById(R.id.send_message));
        // Blank text is refused on the video screen, an empty field on the voice screen, and after
        // a second of idling no message has reached the store.
        assertEquals("不能发空消息", ShadowToast.getTextOfLatestToast());
        course("815", "3", "0", "201", "4");
        server.store().addPaidOrder("1", "815");
        VoiceBroadcastActivity.show(host(), "815", "");
        VoiceBroadcastActivity voice = open();
        waitFor(() -> voice.findViewById(R.id.bottom_button_layout).getVisibility() == View.VISIBLE);
        tap(voice.findViewById(R.id.send_message));
        assertEquals("不能发空消息", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(server.store().list("live_msgs").isEmpty());
    }
}
