/*
 * Drives the lecturer centre and studio screens end to end under Robolectric, against an
 * in-process server whose store the tests seed, read and check. Each test signs in as customer "2"
 * (the lecturer) or "1" (a viewer). It then walks from the Me tab, or from a screen's show method,
 * into the screen under test and waits for server data to render. Finally it asserts on visible
 * text, on intents the app starts, or on store rows written by a save. manager() and manager2()
 * reach the studio's management tab by the same path and differ only in the room title they wait
 * for, while laidOut, shadowIdle and obj help with layout, the main looper and building store
 * rows.
 */
package com.dorrera.jiheuniversity.vp.personal_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.course.live.LiveCourseDetailActivity;
import com.dorrera.jiheuniversity.vp.personal_center.lecturer.LecturerCenterActivity;
import com.dorrera.jiheuniversity.vp.personal_center.lecturer.expect.ExpectIncomeActivity;
import com.dorrera.jiheuniversity.vp.personal_center.lecturer.history_income.LecturerHistoryIncomeActivity;
import com.dorrera.jiheuniversity.vp.personal_center.lecturer.income_detail.LecturerIncomeDetailActivity;
import com.dorrera.jiheuniversity.vp.personal_center.live_manager.DesignLiveRoomFragment;
import com.dorrera.jiheuniversity.vp.personal_center.live_manager.LiveManagerFragment;
import com.dorrera.jiheuniversity.vp.personal_center.live_manager.LiveRoomHomePageFragment;
import com.dorrera.jiheuniversity.vp.personal_center.live_manager.LiveRoomManagerFragment;
import com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course.AddSingleCourseActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The lecturer centre and the live room (studio): teacher "林老师" (customer 2) owns room 2001. */
public class StudioTest extends PersonalCenterTestBase {

    /** The studio's management tab, opened from the Me tab's "my studio" row. */
    private LiveRoomManagerFragment manager() {
        PersonalCenterFragment me = me();
        // The studio row is tapped only after the Me fragment's mLiveRoomManager field has been
        // filled, so the click happens once the room data has come back.
        waitFor(() -> ReflectionHelpers.getField(me, "mLiveRoomManager") != null);
        click(me.getView().findViewById(R.id.my_studio));
        LiveManagerFragment studio = hosted(LiveManagerFragment.class);
        // The management tab is a child of the studio fragment, not of the activity;
        // findFirst().get() throws NoSuchElementException if it is absent, failing the test at
        // this point.
        LiveRoomManagerFragment manager = (LiveRoomManagerFragment) studio.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveRoomManagerFragment).findFirst().get();
        // The room title comes from the server, so this wait marks the end of the tab's load, and
        // the callers' later reads of total_income and the other fields rely on it.
        waitFor(() -> text(manager.getView(), R.id.user_name).equals("林老师的直播间"));
        return manager;
    }

    /**
     * Lecturer income: the total shows 124.00, the eye icon masks it as **** and a second tap
     * restores it, the title's right icon hosts the income statement, and the prospective row
     * opens the expected-income chart.
     */
    @Test
    public void PC15_lecturerCenterShowsIncome() {
        login("2");
        PersonalCenterFragment me = me();
        View teacherRow = me.getView().findViewById(R.id.view_teacher);
        // isShown also requires every parent to be visible, so the click waits until the whole row
        // is really on screen.
        waitFor(teacherRow::isShown);
        click(teacherRow);
        LecturerCenterActivity center = started(LecturerCenterActivity.class);
        waitFor(() -> text(center.getWindow().getDecorView(), R.id.tv_all_money).equals("124.00"));
        assertEquals("林老师", text(center.getWindow().getDecorView(), R.id.tv_name));
        click(center.findViewById(R.id.iv_see));
        assertEquals("****", text(center.getWindow().getDecorView(), R.id.tv_all_money));
        click(center.findViewById(R.id.iv_see));
        assertEquals("124.00", text(center.getWindow().getDecorView(), R.id.tv_all_money));
        click(((com.dorrera.jiheuniversity.ui.TitleLayout) center.findViewById(R.id.common_title)).getIvRightComplete());
        hosted(com.dorrera.jiheuniversity.vp.personal_center.lecturer.FragmentIncomeStatement.class);
        click(center.findViewById(R.id.prospective_layout));
        ExpectIncomeActivity expect = started(ExpectIncomeActivity.class);
        // The chart's timeDatas list is read once and then polled, so the wait expects that same
        // list to be filled in place with six points, the first with learnTime 62.
        java.util.List<?> points = ReflectionHelpers.getField(expect.findViewById(R.id.view_agency_chart), "timeDatas");
        waitFor(() -> points.size() == 6);
        assertEquals(62f, (float) ReflectionHelpers.getField(points.get(0), "learnTime"), 0);
    }

    /**
     * Masks the income, reloads the centre and checks that the new data is still shown masked.
     */
    @Test
    public void PC15_hiddenIncomeStaysHiddenOnRefresh() {
        login("2");
        View teacherRow = me().getView().findViewById(R.id.view_teacher);
        waitFor(teacherRow::isShown);
        click(teacherRow);
        LecturerCenterActivity center = started(LecturerCenterActivity.class);
        waitFor(() -> text(center.getWindow().getDecorView(), R.id.tv_all_money).equals("124.00"));
        click(center.findViewById(R.id.iv_see));
        // The current value of the centre field is kept so that the wait below can tell, by
        // reference inequality, when onRefresh() has stored a new object from the server.
        Object shown = ReflectionHelpers.getField(center, "center");
        center.onRefresh();
        waitFor(() -> ReflectionHelpers.getField(center, "center") != shown);
        assertEquals("****", text(center.getWindow().getDecorView(), R.id.tv_all_money));
    }

    @Test
    public void PC15_teacherRowHiddenForOthers() {
        // Customer 1 is not a lecturer, so on the Me tab the teacher row has to end up not
        // VISIBLE.
        login("1");
        PersonalCenterFragment me = me();
        View teacher = me.getView().findViewById(R.id.view_teacher);
        waitFor(() -> teacher.getVisibility() != View.VISIBLE); // shown by the layout until the card info hides it
    }

    /**
     * History income: the centre is opened through LecturerCenterActivity.show, then the detail
     * screen, then last month's history with 62.00 in total, the VIP tab at +¥12.00, and the
     * course tab whose 管理学堂 college leads to the per-course visitor share.
     */
    @Test
    public void PC16_historyIncomeOfLastMonth() {
        login("2");
        LecturerCenterActivity.show(me().getActivity());
        LecturerCenterActivity center = started(LecturerCenterActivity.class);
        // Waits past both the empty text and the ¥0.00 placeholder, so the amount on screen is the
        // one from the server.
        waitFor(() -> text(center.getWindow().getDecorView(), R.id.tv_all_money).length() > 0 && !text(center.getWindow().getDecorView(), R.id.tv_all_money).equals("¥0.00"));
        waitFor(() -> center.findViewById(R.id.tv_detail) != null);
        // After the detail screen starts, the centre activity is still alive, so its own
        // last_money_withdraw view is clicked next to open the history.
        click(center.findViewById(R.id.tv_detail), "详情");
        started(LecturerIncomeDetailActivity.class);
        click(center.findViewById(R.id.last_money_withdraw));
        LecturerHistoryIncomeActivity history = started(LecturerHistoryIncomeActivity.class);
        View screen = history.getWindow().getDecorView();
        waitFor(() -> text(screen, R.id.tv_all_money).contains("62.00"));
        assertEquals("VIP收益", text(screen, R.id.tv_2));
        click(screen.findViewById(R.id.tv_2));
        // The VIP tab's content is read from the history activity's lecturerVIPIncomeFragment
        // field, and its total row is only looked up once laid out.
        View vip = ((Fragment) ReflectionHelpers.getField(history, "lecturerVIPIncomeFragment")).getView();
        assertEquals("+¥12.00", text(laidOut(vip, R.id.tv_collage_total), R.id.tv_collage_total));
        assertEquals("课程收益", text(screen, R.id.tv_1));
        click(screen.findViewById(R.id.tv_1));
        // The college row belongs to a list, so laidOut keeps laying the screen out until that row
        // exists.
        View college = laidOut(screen, R.id.ll_title);
        assertEquals("管理学堂", text(college, R.id.tv_name));
        click(college);
        // The figure in the next assertion: 30 / 42 = 0.714285…, shown to two decimals as 71.43%.
        LecturerIncomeDetailActivity detail = started(LecturerIncomeDetailActivity.class);
        // the first row, 团队管理入门: 30 of the college's 42 visitors
        assertEquals("71.43%", text(laidOut(detail.getWindow().getDecorView(), R.id.tv_uv_percent), R.id.tv_uv_percent));
    }

    /** Text takes its real size, as on a phone: the rows at the bottom are reached by scrolling. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void PC17_studioShowsStatsAndTraffic() {
        // Studio tab for room 2001: ¥128.00 total income, no fans yet and a traffic line with
        // 剩余流量. The fans and to-be-live entries open web pages named by WEB_URL, while 新增单课 opens
        // the native AddSingleCourseActivity.
        login("2");
        LiveRoomManagerFragment manager = manager();
        assertEquals("¥128.00", text(manager.getView(), R.id.total_income));
        assertEquals("0", text(manager.getView(), R.id.fans_num));
        assertTrue(text(manager.getView(), R.id.free_flow).contains("剩余流量"));
        // Each click also passes the label the view is expected to carry, and next() takes the
        // intent that click started.
        click(manager.getView().findViewById(R.id.fans), "粉丝");
        assertTrue(next().getStringExtra("WEB_URL").endsWith("/studio-management/fans"));
        click(manager.getView().findViewById(R.id.need_live_course), "待直播");
        assertTrue(next().getStringExtra("WEB_URL").endsWith("/studio-management/await-list"));
        click(manager.getView().findViewById(R.id.add_single_course), "新增单课");
        started(AddSingleCourseActivity.class);
    }

    /**
     * Edits room 2001's name and intro through DesignLiveRoomFragment, first checking that an
     * empty name is refused with a toast.
     */
    @Test
    public void PC18_editRoomNameAndIntro() {
        login("2");
        LiveRoomManagerFragment manager = manager();
        click(manager.getView().findViewById(R.id.change_description));
        // The design screen is added to the activity's own fragment manager, not to the studio's
        // child manager, so it is looked up there.
        DesignLiveRoomFragment design = (DesignLiveRoomFragment) manager.getActivity().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DesignLiveRoomFragment).findFirst().get();
        ((EditText) design.getView().findViewById(R.id.name)).setText("");
        click(design.getView().findViewById(R.id.sure_button));
        assertEquals("直播间名称不能为空！", toast());
        // Runs the main-looper work queued by the refused save before the fields are filled for
        // the second attempt.
        shadowIdle();
        ((EditText) design.getView().findViewById(R.id.name)).setText("林老师讲管理");
        ((EditText) design.getView().findViewById(R.id.info)).setText("每周三晚上直播");
        click(design.getView().findViewById(R.id.sure_button));
        // The stored room is fetched once and the wait re-reads its name, so the save has to
        // update this same object for the test to pass.
        JsonObject room = server.store().find("rooms", "room_id", "2001");
        waitFor(() -> "林老师讲管理".equals(room.get("name").getAsString()));
        assertEquals("每周三晚上直播", room.get("intro").getAsString());
    }

    /**
     * The viewer, customer 1, follows lecturer room 2001, sees its course, opens it, and shares
     * the room with a link that carries the viewer's own id.
     */
    @Test
    public void PC19_followAnotherRoom() {
        login("1");
        // Seeds a free course 3001 in room 2001, so the home page has exactly this course row to
        // show and open.
        server.store().add("courses", "course_id", obj("course_id", "3001", "room_id", "2001", "title", "管理者的一周", "charge", "0", "enroll_count", "3"));
        Bundle args = new Bundle();
        args.putBoolean("isSHowTitle", true);
        args.putString("room_id", "2001");
        args.putString("customer_id", "2");
        // Opens room 2001's home page, owned by customer 2, inside a SimpleFragmentActivity, with
        // the arguments under the keys isSHowTitle, room_id and customer_id as spelled.
        SimpleFragmentActivity.gotoFragmentActivity(me().getActivity(), LiveRoomHomePageFragment.class, args);
        LiveRoomHomePageFragment home = hosted(LiveRoomHomePageFragment.class);
        waitFor(() -> text(home.getView(), R.id.user_name).equals("林老师的直播间"));
        click(home.getView().findViewById(R.id.focus));
        // Following writes one room_fans row for customer 1, and the page's follower count then
        // shows 1.
        waitFor(() -> server.store().where("room_fans", o -> "1".equals(o.get("customer_id").getAsString())).size() == 1);
        waitFor(() -> text(home.getView(), R.id.focus_num).contains("1"));
        assertEquals("管理者的一周", text(laidOut(home.getView(), R.id.course_name), R.id.course_name));
        click(home.getView().findViewById(R.id.item_layout));
        Intent open = next();
        assertEquals(LiveCourseDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("3001", open.getStringExtra("course_id"));
        click(((com.dorrera.jiheuniversity.ui.TitleLayout) home.getView().findViewById(R.id.common_title)).getIvRightComplete());
        tapShare(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "微信好友");
        // The last entry of the sent list is the share just made; expand_customer_id=1 in its URL
        // is the signed-in viewer's id.
        java.util.List<com.umeng.socialize.ShareAction> sent = com.umeng.socialize.ShareAction.sent();
        assertTrue(sent.get(sent.size() - 1).getWeb().toUrl().contains("room_id=2001&active=1&expand_customer_id=1"));
    }

    /**
     * Creates a single course for room 2001, checks that it appears on a freshly built home tab
     * and course page, then renames it. Finally it shows that once the course time lies in the
     * past, the time can no longer be changed.
     */
    @Test
    public void PC20_createSingleCourse() {
        login("2");
        LiveRoomManagerFragment manager = manager();
        click(manager.getView().findViewById(R.id.add_single_course));
        AddSingleCourseActivity form = started(AddSingleCourseActivity.class);
        View root = form.getWindow().getDecorView();
        // Tapping the cover opens TakePhotoDialogFragment, which is cancelled; the cover is
        // supplied further down through the imageUrl field instead.
        click(root.findViewById(R.id.iv_image));
        assertTrue(form.getSupportFragmentManager().findFragmentByTag("TakePhotoDialogFragment") != null);
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.cancel_view));
        // Validation runs in order: with no name, the toast asks for the name; once name, cover
        // and teacher are filled, the next toast asks for the course type.
        click(root.findViewById(R.id.sure_button));
        assertEquals("请输入课程名称", toast());
        shadowIdle();
        ((EditText) root.findViewById(R.id.course_name)).setText("季度复盘直播");
        // Setting the imageUrl field directly satisfies the cover check without any picture
        // upload.
        ReflectionHelpers.setField(form, "imageUrl", "/upload/cover.jpg");
        ((EditText) root.findViewById(R.id.teacher_name)).setText("林老师");
        click(root.findViewById(R.id.sure_button));
        assertEquals("请选择课程类型", toast());
        shadowIdle();
        // Picks the live-room type and the unlimited and charged options, after which the price
        // and the 2031 start and end times complete the form.
        for (int id : new int[]{R.id.live_room, R.id.unlimited, R.id.charge}) {
            click(root.findViewById(id));
        }
        ((EditText) root.findViewById(R.id.edit_price)).setText("19.9");
        ((TextView) root.findViewById(R.id.start_time)).setText("2031-01-01 20:00");
        ((TextView) root.findViewById(R.id.end_time)).setText("2031-01-01 21:00");
        click(root.findViewById(R.id.sure_button));
        shadowIdle();
        waitFor(() -> !server.store().where("courses", c -> "季度复盘直播".equals(c.get("title").getAsString())).isEmpty());
        JsonObject course = server.store().where("courses", c -> "季度复盘直播".equals(c.get("title").getAsString())).get(0);
        assertEquals("2001", course.get("room_id").getAsString());
        assertEquals("5", course.get("type").getAsString());
        // The 19.9 typed in is stored as 1990, the price being kept in hundredths: 19.9 × 100 =
        // 1990.
        assertEquals(1990, course.get("price").getAsDouble(), 0);

        String id = course.get("course_id").getAsString();
        // A successful save finishes the form and opens a web page whose WEB_URL ends with
        // course_id=<new id>.
        waitFor(form::isFinishing);
        assertTrue(started(BaseX5WebViewActivity.class).getIntent().getStringExtra("WEB_URL").endsWith("course_id=" + id));
        // the home tab, opened anew, lists the new course first under 新增课程
        View home = org.robolectric.Robolectric.buildActivity(com.dorrera.jiheuniversity.MainActivity.class).setup().get().getSupportFragmentManager().getFragments().get(0).getView();
        // The home fragment belongs to a MainActivity built only now, so its new_add_course list
        // is fetched after the save; row 0 is the new course, still with no learners.
        androidx.recyclerview.widget.RecyclerView added = home.findViewById(R.id.new_add_course).findViewById(R.id.recycle_view);
        waitFor(() -> added.getAdapter().getItemCount() > 0);
        assertEquals("0人次学习", text(row(added, 0), R.id.tv_learn));
        assertTrue(text(row(added, 0), R.id.tv_teacher_intro).startsWith("林老师"));
        click(row(added, 0));
        android.app.Activity detail = started(com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity.class);
        assertEquals(id, detail.getIntent().getStringExtra("course_id"));
        View page = detail.getWindow().getDecorView();
        // the lecturer isn't a member: the buy bar offers the 学堂卡 at the seeded courses' price
        waitFor(() -> page.findViewById(R.id.ll_buy).isShown() && text(page, R.id.tv_all_price2).equals("￥999.00"));
        // Showing AddSingleCourseActivity with the course id opens the form prefilled from the
        // server, and the wait for the old name marks the end of that load.
        AddSingleCourseActivity.show(form, id);
        AddSingleCourseActivity edit = started(AddSingleCourseActivity.class);
        EditText name = edit.findViewById(R.id.course_name);
        waitFor(() -> name.getText().toString().equals("季度复盘直播"));
        name.setText("季度复盘直播（二）");
        click(edit.findViewById(R.id.sure_button));
        waitFor(() -> "编辑成功".equals(toast()));
        // course is the stored object read before the edit, so the rename has to land on it in
        // place.
        assertEquals("季度复盘直播（二）", course.get("title").getAsString());

        // Moving both times into 2020 puts the course in the past before the form is opened again.
        course.addProperty("time_start", "2020-01-01 20:00");
        course.addProperty("time_end", "2020-01-01 21:00");
        // Clears the queue of started activities, so started() returns the form opened next and
        // not an earlier intent.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AddSingleCourseActivity.show(form, id);
        AddSingleCourseActivity ran = started(AddSingleCourseActivity.class);
        waitFor(() -> text(ran.getWindow().getDecorView(), R.id.course_name).equals("季度复盘直播（二）"));
        click(ran.findViewById(R.id.start_time));
        assertEquals("不能更改课程时间！", toast());
    }

    /**
     * Customer 1 is not a member: even with a room of their own, 新增单课 shows a dialog containing
     * 只有开通学籍 instead of opening the form.
     */
    @Test
    public void PC20_nonMemberCannotCreate() {
        login("1");
        // Every value is a string, because obj stores each one with addProperty(String, String).
        server.store().add("rooms", "room_id", obj("room_id", "2002", "customer_id", "1", "name", "我的直播间", "status", "1", "traffic_left", "100"));
        LiveRoomManagerFragment manager = manager2("我的直播间");
        click(manager.getView().findViewById(R.id.add_single_course));
        shadowIdle();
        assertTrue(((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("只有开通学籍"));
    }

    /**
     * Follows the same path as manager() but waits for the given room title, so it also serves
     * rooms other than 林老师's.
     */
    private LiveRoomManagerFragment manager2(String name) {
        PersonalCenterFragment me = me();
        waitFor(() -> ReflectionHelpers.getField(me, "mLiveRoomManager") != null);
        click(me.getView().findViewById(R.id.my_studio));
        LiveManagerFragment studio = hosted(LiveManagerFragment.class);
        LiveRoomManagerFragment manager = (LiveRoomManagerFragment) studio.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveRoomManagerFragment).findFirst().get();
        waitFor(() -> text(manager.getView(), R.id.user_name).equals(name));
        return manager;
    }

    /** The view of this id once the screen is laid out (a list's rows come with the layout), as the user sees it. */
    private static View laidOut(View screen, int id) {
        // The screen is laid out again on every poll, so list rows created after late data arrives
        // are also found.
        waitFor(() -> {
            layOut(screen);
            return screen.findViewById(id) != null;
        });
        return screen.findViewById(id);
    }

    private static void shadowIdle() {
        // Runs every task already due on the main looper, such as posted UI updates, without
        // moving the clock forward.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        // Arguments come in key, value pairs: obj("a", "1", "b", "2") gives {"a":"1","b":"2"}, and
        // an odd count throws ArrayIndexOutOfBoundsException at the last key.
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }
}
