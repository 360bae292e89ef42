/*
 * Runs the learning-circle screens under Robolectric: the joined and discover lists on
 * MainActivity's circle tab, creating a circle and its draft, a circle's home tabs, tasks and
 * check-ins, likes and comments, shared courses and documents, a member's page, more actions,
 * member review, invite posters, and rules the server enforces on direct requests. Each test logs
 * in, may add or change rows in the test server's store, opens a screen the way the app does,
 * waits on loaded data or view state, taps through, and checks both the screen and the stored
 * rows.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.net.Uri;
import android.view.View;
import android.widget.PopupMenu;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrera.jiheuniversity.MainActivity;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.course.CourseTestBase;
import com.dorrera.jiheuniversity.vp.learn_circle.circle.NotInTheCircleFragment;
import com.dorrera.jiheuniversity.vp.learn_circle.more_action.manage.InviteMemberActivity;
import com.dorrera.jiheuniversity.vp.learn_circle.optional.AddOptionalBySearchActivity;
import com.dorrera.jiheuniversity.vp.pay.OrderPayFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import com.yalantis.ucrop.UCrop;

import standin.rest.Store;

/** The learning circles' jobs (LC1-LC19), from MainActivity's tab 2 and a circle's pages (LCDetailActivity). */
public class LearnCircleTest extends CourseTestBase {

    private TabLearnCircleFragment tab() {
        Config.setHasFirstPolicy("Y");
        // A type extra of 2 opens MainActivity on its circle tab. find() searches child managers
        // because the tab fragment need not be a direct child of the activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 2);
        return find(Robolectric.buildActivity(MainActivity.class, intent).setup().get(), TabLearnCircleFragment.class);
    }

    /** The first fragment of that type in the activity, looking into child fragments. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        // Returns null when no fragment matches, so callers wait for a non-null result before
        // using it.
        return (T) find(activity.getSupportFragmentManager(), type);
    }

    private static Fragment find(FragmentManager fm, Class<?> type) {
        // Searches depth first, in the order the manager lists its fragments. A fragment of the
        // wanted type is returned before any of its own children are searched.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return f;
            // The children of a fragment that is not added are skipped.
            Fragment child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    private static String text(View root, int id) {
        // The cast is unchecked, so the id must belong to a TextView under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a post's "more" icon, then the pop-up's item with these words. */
    private static void more(View post, String item) {
        click(post.findViewById(R.id.more_operation));
        // The pop-up item is found by its words, so a changed label makes the lookup fail.
        click(withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item));
    }

    /** Taps the sure button of the confirm dialog on screen. */
    private static void confirm() {
        // Several dialogs can be on the shown list at once. Only a showing AlertDialog counts, and
        // reduce keeps the last one shown, so an older dialog that is still open does not get the
        // tap.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog && d.isShowing()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog && d.isShowing()).reduce((a, b) -> b).get();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private JsonObject member(String learnId, String customerId) {
        // Returns the first lc_members row whose circle and customer ids match as strings, or null
        // when there is none. The tests read null as "left" or "never joined".
        return server.store().where("lc_members", m -> learnId.equals(Store.str(m, "learn_id")) && customerId.equals(Store.str(m, "customer_id")))
                .stream().findFirst().orElse(null);
    }

    /** A circle's pages, opened the way the app opens them (from an activity). */
    private LCDetailActivity detail(String learnId, int table, int position) {
        // A plain set-up Activity is the caller, so show() runs as it would from any screen, and
        // started() returns the activity it launched.
        LCDetailActivity.show(Robolectric.buildActivity(Activity.class).setup().get(), learnId, table, position);
        return started();
    }

    @Test
    public void LC1_joinedCirclesPinAndLeave() {
        login(false);
        SubLCHasAddFragment joined = find(tab().getActivity(), SubLCHasAddFragment.class);
        // Customer 1 starts with two joined circles in the store.
        waitFor(() -> joined.getData() != null && joined.getData().size() == 2);
        RecyclerView list = joined.getView().findViewById(R.id.wxrecyclerview);
        layOut(list);
        // Before pinning, position 1 holds the owned circle; its title and the pending-count text
        // identify it.
        View owned = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("我的团队学习圈", text(owned, R.id.tv_title));
        assertEquals("·待审核 1", text(owned, R.id.tv_audit_count));
        click(owned.findViewById(R.id.iv_action));
        assertNull("the owner is not offered to leave", ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(3));
        // Menu item 1 pins. The owner's member row in circle 4 gets a top_at, and after the reload
        // the owned circle is listed first.
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(1));
        waitFor(() -> Store.str(member("4", "1"), "top_at") != null);
        waitFor(() -> "我的团队学习圈".equals(joined.getData().get(0).getTitle()));

        // The pin moves the rows, so the list is laid out again; position 1 now holds the other
        // circle.
        layOut(list);
        View other = list.findViewHolderForAdapterPosition(1).itemView;
        click(other.findViewById(R.id.iv_action));
        // Item 3 leaves circle 1. After the confirm, one row is left and customer 1's member row
        // is gone.
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(3));
        confirm();
        waitFor(() -> joined.getData().size() == 1);
        assertNull(member("1", "1"));
    }

    @Test
    public void LC1_leaveTwoCirclesOneAfterTheOther() {
        login(false);
        // A paid membership in circle 2 with an empty expiry gives three joined circles, two of
        // which will be left.
        JsonObject paid = new JsonObject();
        paid.addProperty("learn_id", "2");
        paid.addProperty("customer_id", "1");
        paid.addProperty("status", "1");
        paid.addProperty("expired_time", "");
        server.store().add("lc_members", "member_id", paid);
        SubLCHasAddFragment joined = find(tab().getActivity(), SubLCHasAddFragment.class);
        waitFor(() -> joined.getData() != null && joined.getData().size() == 3);
        RecyclerView list = joined.getView().findViewById(R.id.wxrecyclerview);
        // Each pass lays the list out again and finds the row by its title, because positions
        // shift after every leave.
        for (String title : new String[]{"管理者成长圈", "财务进阶付费圈"}) {
            layOut(list);
            int at = 0;
            while (!title.equals(text(list.findViewHolderForAdapterPosition(at).itemView, R.id.tv_title))) at++;
            click(list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.iv_action));
            // Item 3 of the row's pop-up is the leave action.
            pick(3);
            confirm();
            // Each leave must show in the data before the next one begins, so the second leave
            // starts from a list that has already reloaded.
            waitFor(() -> joined.getData().stream().noneMatch(c -> title.equals(c.getTitle())));
        }
        assertEquals(1, joined.getData().size());
        assertNull(member("2", "1"));
    }

    @Test
    public void LC2_discoverByClassAndSearch() {
        login(false);
        TabLearnCircleFragment tab = tab();
        SubLCRecommendFragment discover = find(tab.getActivity(), SubLCRecommendFragment.class);
        // The discover list loads four recommended circles.
        waitFor(() -> discover.getData() != null && discover.getData().size() == 4);
        tapTab(tab.getView(), "推荐");
        RecyclerView rows = discover.getView().findViewById(R.id.wxrecyclerview);
        layOut(rows);
        // The class chips sit inside a row of the laid-out list, so they are looked up under it
        // and laid out in turn.
        RecyclerView classes = rows.findViewById(R.id.recycle_interest);
        waitFor(() -> classes.getAdapter().getItemCount() == 2);
        layOut(classes);
        // Tapping the first class opens the by-class list in a SimpleFragmentActivity, and that
        // list must show two circles.
        click(classes.findViewHolderForAdapterPosition(0).itemView);
        SimpleFragmentActivity byClass = started();
        LCListByClassFragment list = find(byClass, LCListByClassFragment.class);
        waitFor(() -> list.getData() != null && list.getData().size() == 2);

        // The search opened from the tab's own box lists four circles before anything is typed.
        click(tab.getView().findViewById(R.id.fl_search));
        SearchLCFragment search = find(started(), SearchLCFragment.class);
        waitFor(() -> search.getData() != null && search.getData().size() == 4);
        EditText box = search.getView().findViewById(R.id.edit_search);
        // Submitting an empty box only shows a toast.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("输入内容为空", ShadowToast.getTextOfLatestToast());
        // Typing alone filters, without a submit: the list narrows to the one circle whose title
        // holds the word.
        box.setText("读书");
        waitFor(() -> search.getData() != null && search.getData().size() == 1);
        assertEquals("经管读书会", search.getData().get(0).getTitle());
        click(search.getView().findViewById(R.id.iv_clear_text));
        assertEquals("", box.getText().toString());
    }

    private static void pick(int itemId) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's click listener with the item of this id, as a tap would. The menu must
        // already be shown and must hold the id, or findItem returns null.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    @Test
    public void LC3_createIsOnlyForMembersAndChecksTheForm() throws Exception {
        login(false);
        TabLearnCircleFragment tab = tab();
        click(tab.getView().findViewById(R.id.tv_add_learn_circle));
        // A first tap as a non-member only brings up a dialog, and no screen is started.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // After logging in again with the flag set, the same tap opens the create screen.
        login(true);
        click(tab.getView().findViewById(R.id.tv_add_learn_circle));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        CreateLearnCircleActivity create = started();
        // Step one checks its fields in order (name, then type, then cover), and each tap shows
        // the toast for the first field that is missing.
        click(create.findViewById(R.id.tv_sure_step1));
        assertEquals("请输入圈子名称", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.edit_lc_name)).setText("新圈子");
        click(create.findViewById(R.id.tv_sure_step1));
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        click(create.findViewById(R.id.tv_lc_type));
        waitFor(() -> ShadowPopupMenu.getLatestPopupMenu() != null);
        pick(1);
        click(create.findViewById(R.id.tv_lc_classify));
        // The class menu is filled only after its classes load, hence the wait for item 11 before
        // picking it.
        waitFor(() -> ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(11) != null);
        pick(11);
        click(create.findViewById(R.id.tv_sure_step1));
        assertEquals("请选择封面图", ShadowToast.getTextOfLatestToast());
        coverAndIntroduction(create, "一起学习");
        // Choosing to charge makes a price required on step two. An empty price and a price of 0
        // are each refused with their own toast.
        click(create.findViewById(R.id.radio_pay));
        click(create.findViewById(R.id.tv_sure_step2));
        assertEquals("请输入收费金额", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.edit_price)).setText("0");
        click(create.findViewById(R.id.tv_sure_step2));
        assertEquals("金额需大于等于1", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.edit_price)).setText("99");
        // A valid price submits the form and closes the screen.
        click(create.findViewById(R.id.tv_sure_step2));
        waitFor(() -> create.isFinishing());
        JsonObject made = server.store().find("circles", "title", "新圈子");
        // The price is stored as 100 times the typed amount: 99 is kept as 9900.
        assertEquals("9900", Store.str(made, "price"));
        assertEquals("11", Store.str(made, "class_id"));
        // The creator's own member row in the new circle is stored with status 3.
        assertEquals("3", Store.str(member(Store.str(made, "learn_id"), "1"), "status"));
    }


    /** Picks a cover, types the introduction and goes on to the charging step. */
    private static void coverAndIntroduction(CreateLearnCircleActivity create, String introduction) throws Exception {
        // The cover tap comes first. The crop result is then delivered straight to
        // onActivityResult under UCrop's request code, carrying the uri of a three-byte temp file
        // as the output.
        click(create.findViewById(R.id.iv_image));
        File cover = File.createTempFile("cover", ".jpg");
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        shadowOf(create).callOnActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cover)));
        ((EditText) create.findViewById(R.id.edit_introduction)).setText(introduction);
        // The step-one tap is repeated inside the wait until step two is visible, so a tap that
        // does not take is tried again.
        waitFor(() -> {
            click(create.findViewById(R.id.tv_sure_step1));
            return create.findViewById(R.id.layout_step2).getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void LC3_aDraftKeepsTheTypedPrice() throws Exception {
        login(true);
        TabLearnCircleFragment tab = tab();
        click(tab.getView().findViewById(R.id.tv_add_learn_circle));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        CreateLearnCircleActivity create = started();
        ((EditText) create.findViewById(R.id.edit_lc_name)).setText("草稿圈");
        click(create.findViewById(R.id.tv_lc_type));
        waitFor(() -> ShadowPopupMenu.getLatestPopupMenu() != null);
        pick(1);
        click(create.findViewById(R.id.tv_lc_classify));
        waitFor(() -> ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(11) != null);
        pick(11);
        coverAndIntroduction(create, "先存个草稿");
        click(create.findViewById(R.id.radio_pay));
        ((EditText) create.findViewById(R.id.edit_price)).setText("12");
        // The form is saved to Config as a JSON draft while it is edited, and the draft must hold
        // the price 12 before the screen is closed.
        waitFor(() -> Config.getCreateCircle().contains("\"price\":\"12\""));
        // The screen is closed without submitting, so nothing is created and the draft stays in
        // Config.
        create.finish();

        click(tab.getView().findViewById(R.id.tv_add_learn_circle));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        CreateLearnCircleActivity again = started();
        // The next create screen fills its price from the draft.
        assertEquals("12", ((EditText) again.findViewById(R.id.edit_price)).getText().toString());
    }


    /** The circle's home with its tabs loaded (circle 1: user 1 is a member). */
    private PunchCardIndexFragment home(String learnId) {
        // Table 0 and position 0 open the circle's home. The index fragment fills fragmentList
        // with its four tab pages once the circle has loaded.
        LCDetailActivity detail = detail(learnId, 0, 0);
        waitFor(() -> find(detail, PunchCardIndexFragment.class) != null);
        PunchCardIndexFragment index = find(detail, PunchCardIndexFragment.class);
        waitFor(() -> index.fragmentList.size() == 4);
        return index;
    }

    @Test
    public void LC6_passChallengeAndRequiredCourses() {
        login(false);
        // the first section watched to its 10 s tail (finished, as the app counts it), the second one third of its 300 s
        server.store().find("sections", "section_id", "1011").addProperty("tail_time", 10);
        // Each plan row records the seconds customer 1 has watched of one section.
        for (String[] watched : new String[][]{{"1011", "290"}, {"10102", "100"}}) {
            JsonObject plan = new JsonObject();
            plan.addProperty("customer_id", "1");
            plan.addProperty("section_id", watched[0]);
            plan.addProperty("second", watched[1]);
            server.store().add("plans", "plan_id", plan);
        }
        PunchCardIndexFragment index = home("1");
        // The first page is the pass challenge. Its one course has three sections.
        PassCheckFragment pass = (PassCheckFragment) index.fragmentList.get(0);
        waitFor(() -> pass.getData() != null && pass.getData().size() == 1);
        assertEquals("团队管理入门", pass.getData().get(0).getTitle());
        assertEquals(3, pass.getData().get(0).getSections().size());
        // One of the three sections counts as learnt, and 1 of 3 shows as 33%.
        waitFor(() -> "已学1节/共3节".equals(text(pass.getView(), R.id.tv_has_all)));
        assertEquals("33%", text(pass.getView(), R.id.tv_progress));
        RecyclerView rows = pass.getView().findViewById(R.id.wxrecyclerview);
        layOut(rows);
        // The tap opens the course at the section watched only in part (10102), not at the first
        // section (1011).
        click(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_course_area));
        Intent course = nextStarted();
        assertEquals("101", course.getStringExtra("course_id"));
        assertEquals("the section watched in part is unfinished", "10102", course.getStringExtra("section_id"));
        tapTab(index.getView(), "必修");
        // Page 2 holds the required courses, two of them.
        CompulsoryCourseFragment must = (CompulsoryCourseFragment) index.fragmentList.get(2);
        waitFor(() -> must.getData() != null && must.getData().size() == 2);
    }

    @Test
    public void LC7_addAndRemoveAnElectiveCourse() {
        login(false);
        PunchCardIndexFragment index = home("1");
        tapTab(index.getView(), "自选");
        // Page 3 is the elective list. Its add button opens a screen whose search box leads on to
        // the course search.
        click(index.fragmentList.get(3).getView().findViewById(R.id.iv_add_course));
        click(this.<Activity>started().findViewById(R.id.fl_search));
        AddOptionalBySearchActivity search = started();
        EditText box = search.findViewById(R.id.edit_search);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("输入内容为空", ShadowToast.getTextOfLatestToast());
        box.setText("管理");
        // Searching 管理 must list at least one course.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.recycle_courses);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        layOut(list);
        // The first row's add icon stores the course in lc_self_courses.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_action_add));
        waitFor(() -> !server.store().list("lc_self_courses").isEmpty());
        String courseId = Store.str(server.store().list("lc_self_courses").get(0), "course_id");
        // SelfCoursePool must also know the course for circle 1 before the second tap. On that tap
        // the same icon removes the course after a confirm, leaving the table empty.
        waitFor(() -> SelfCoursePool.getInstance().checkExistCourse("1", courseId));
        layOut(list);
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_action_add));
        confirm();
        waitFor(() -> server.store().list("lc_self_courses").isEmpty());
        assertNotNull(courseId);
    }

    /** The task page of circle 1's running task, opened from the task tab of the circle's home. */
    private com.dorrera.jiheuniversity.vp.learn_circle.mission.detail.MissionDetailFragment taskPage() {
        PunchCardIndexFragment index = home("1");
        tapTab(index.getView(), "任务");
        // Page 1 is the task list, which holds circle 1's one running task.
        com.dorrera.jiheuniversity.vp.learn_circle.mission.MissionFragment tasks = (com.dorrera.jiheuniversity.vp.learn_circle.mission.MissionFragment) index.fragmentList.get(1);
        waitFor(() -> tasks.getData() != null && tasks.getData().size() == 1);
        View task = row(tasks.getView().findViewById(R.id.wxrecyclerview), 0);
        assertEquals("去打卡", text(task, R.id.mission_status));
        click(task.findViewById(R.id.item_layout));
        com.dorrera.jiheuniversity.vp.learn_circle.mission.detail.MissionDetailFragment detail = find(started(), com.dorrera.jiheuniversity.vp.learn_circle.mission.detail.MissionDetailFragment.class);
        // The detail is returned only once its check-ins have loaded and its button reads the same
        // status as the row.
        waitFor(() -> detail.getData() != null && !detail.getData().isEmpty() && "去打卡".equals(text(detail.getView(), R.id.wx_button)));
        return detail;
    }

    @Test
    public void LC8_tasksAndTheirCheckIns() {
        login(false);
        member("1", "1").addProperty("status", "2"); // an admin pins and deletes the members' check-ins
        com.dorrera.jiheuniversity.vp.learn_circle.mission.detail.MissionDetailFragment detail = taskPage();
        // The completion line counts one member who has finished the task.
        waitFor(() -> "1人已完成>".equals(text(detail.getView(), R.id.complete_num)));
        click(detail.getView().findViewById(R.id.punch_card_record));
        // The record link opens a web page whose url carries the task id.
        assertTrue(nextStarted().getStringExtra("WEB_URL").contains("/punch-card/record?learn_circle_task_id="));
        RecyclerView rows = detail.getView().findViewById(R.id.wxrecyclerview);
        // The first check-in in the data sits at row 1 of the list, below the header row. Its id
        // is used to find its store row after the pin and after the delete.
        String id = detail.getData().get(0).getTask_idea_id();
        more(row(rows, 1), "置顶");
        waitFor(() -> "1".equals(Store.str(server.store().find("lc_task_ideas", "task_idea_id", id), "is_top")));
        waitFor(() -> row(rows, 1).findViewById(R.id.top_icon).getVisibility() == View.VISIBLE);
        more(row(rows, 1), "删除");
        confirm();
        waitFor(() -> server.store().find("lc_task_ideas", "task_idea_id", id) == null);
    }

    /** Taps release until one is taken (a tap within 1.5 s of an earlier one anywhere is ignored). */
    private static void release(Activity post) {
        waitFor(() -> {
            // A disabled release button is taken as the sign that the tap was accepted.
            click(post.findViewById(R.id.tv_release));
            return !post.findViewById(R.id.tv_release).isEnabled();
        });
    }

    @Test
    public void LC9_postACheckIn() {
        login(false);
        click(taskPage().getView().findViewById(R.id.wx_button));
        AddClockInActivity post = started();
        fromAlbum(post);
        // Only the album was opened and no picture came back, so the post is still empty; typing
        // text then turns release on.
        assertFalse("nothing to post yet", post.findViewById(R.id.tv_release).isEnabled());
        ((EditText) post.findViewById(R.id.et_text)).setText("读完第二章");
        assertTrue(post.findViewById(R.id.tv_release).isEnabled());
        release(post);
        // The store held one check-in before, so the new one is the second row.
        waitFor(() -> server.store().list("lc_task_ideas").size() == 2);
        JsonObject mine = server.store().list("lc_task_ideas").get(1);
        assertEquals("读完第二章", Store.str(mine, "content"));
        assertEquals("1", Store.str(mine, "customer_id"));
        // Posting opens a result page, and its share card is shown as a dialog fragment inside it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        SimpleFragmentActivity result = started();
        waitFor(() -> find(result, com.dorrera.jiheuniversity.vp.dialog.PunchCardShareFragment.class) != null);
        android.app.Dialog card = find(result, com.dorrera.jiheuniversity.vp.dialog.PunchCardShareFragment.class).getDialog();
        waitFor(() -> ((android.widget.ImageView) card.findViewById(R.id.image)).getDrawable() != null); // the 750×1334 background
        layOut(card.findViewById(R.id.share_view));
        // The card is laid out first, and its circle name must then fall within the visible
        // screen.
        assertTrue("the card's words are on the screen", card.findViewById(R.id.learn_name).getGlobalVisibleRect(new android.graphics.Rect()));
        // The two totals are read from the card's share view and joined with a space.
        assertEquals("1天 100%", text(card.findViewById(R.id.share_view), R.id.total_dk_count) + " " + text(card.findViewById(R.id.share_view), R.id.total_dk_count_p));
        // Sharing to 微信好友 must reach ShareAction, which records what was sent.
        tapShare(card, "微信好友");
        waitFor(() -> !com.umeng.socialize.ShareAction.sent().isEmpty());

        View page = find(result, com.dorrera.jiheuniversity.vp.learn_circle.mission.result.MissionResultFragment.class).getView();
        // The author sees an edit link on the result page. The edit screen loads the posted text,
        // and a second release rewrites it.
        waitFor(() -> page.findViewById(R.id.edit).getVisibility() == View.VISIBLE);
        click(page.findViewById(R.id.edit));
        AddClockInActivity edit = started();
        EditText words = edit.findViewById(R.id.et_text);
        waitFor(() -> "读完第二章".equals(words.getText().toString()));
        words.setText("读完第二、三章");
        release(edit);
        // The row found by customer 1 now holds the edited text.
        waitFor(() -> "读完第二、三章".equals(Store.str(server.store().find("lc_task_ideas", "customer_id", "1"), "content")));
    }

    /** A release hands on the model once its voices are on the server, as it does for pictures. */
    @Test
    public void LC9_aReleaseHandsOnItsVoices() {
        com.dorrera.jiheuniversity.model.RecordInputModel model = new com.dorrera.jiheuniversity.model.RecordInputModel();
        com.dorrera.jiheuniversity.model.VoiceModel voice = new com.dorrera.jiheuniversity.model.VoiceModel("http://img.example/a.mp3");
        model.setVoiceList(new java.util.ArrayList<>(java.util.Collections.singletonList(voice)));
        List<com.dorrera.jiheuniversity.model.RecordInputModel> out = new java.util.ArrayList<>();
        // The remaining three arguments are null. The voice's url already points to a server, and
        // the call emits the model it builds.
        com.dorrera.jiheuniversity.global.tool.VoiceTool.getRemoteRecordInputModel(model, null, null, null).subscribe(out::add);
        waitFor(() -> !out.isEmpty());
        // The emitted model carries a voice equal to the one given, at index 0.
        assertEquals(voice, out.get(0).getVoiceList().get(0));
    }

    /** Taps the square 添加 tile, then 从相册选择 in the chooser: the picture picker opens. */
    private static void fromAlbum(Activity post) {
        View tile = post.findViewById(R.id.layout_image_add);
        click(tile);
        // The tile's laid-out width and height are compared after the tap.
        assertEquals("a square tile", tile.getWidth(), tile.getHeight());
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        // The picker is an ACTION_GET_CONTENT intent, taken from the queue of started activities.
        assertEquals(Intent.ACTION_GET_CONTENT, nextStarted().getAction());
    }

    /** Whether the like picture shows 已赞, the picture of its selected state. */
    private static boolean liked(View like) {
        android.graphics.drawable.Drawable shown = ((android.widget.ImageView) like).getDrawable();
        // Both the view's selected state and the shown picture must agree. getCurrent() resolves a
        // state-list drawable to the picture it is showing, and Robolectric records which resource
        // that picture was made from.
        return like.isSelected() && shown != null && shadowOf(shown.getCurrent()).getCreatedFromResId() == R.drawable.ic_click_love_r_xh;
    }

    @Test
    public void LC10_checkInResultLikeAndComment() {
        login(false);
        // The store's first check-in, opened on the result page by its id together with circle 1.
        String id = Store.str(server.store().list("lc_task_ideas").get(0), "task_idea_id");
        android.os.Bundle args = new android.os.Bundle();
        args.putString("task_idea_id", id);
        args.putString("learn_id", "1");
        SimpleFragmentActivity.gotoFragmentActivity(Robolectric.buildActivity(Activity.class).setup().get(), com.dorrera.jiheuniversity.vp.learn_circle.mission.result.MissionResultFragment.class, args);
        SimpleFragmentActivity page = started();
        com.dorrera.jiheuniversity.vp.learn_circle.mission.result.MissionResultFragment result = find(page, com.dorrera.jiheuniversity.vp.learn_circle.mission.result.MissionResultFragment.class);
        waitFor(() -> "李同学".equals(text(result.getView(), R.id.user_name)));
        assertEquals("成员3", text(result.getView(), R.id.user_num));
        assertFalse("no 播放 on a check-in without a video", result.getView().findViewById(R.id.play_btn).isShown());
        assertTrue("added over a task page, it hides that page", result.getView().getBackground() != null && result.getView().getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE);
        // One tap adds one lc_likes row, shows a count of 1 and switches to the liked picture.
        click(result.getView().findViewById(R.id.iv_like_layout));
        waitFor(() -> server.store().list("lc_likes").size() == 1);
        waitFor(() -> "1".equals(text(result.getView(), R.id.like_count)) && liked(result.getView().findViewById(R.id.like_image)));
        click(result.getView().findViewById(R.id.comment_layout));
        // The first time, the empty text makes the button cancel and nothing is stored; the second
        // time, the text is sent.
        comment(result.getParentFragmentManager(), "");
        click(result.getView().findViewById(R.id.comment_layout));
        comment(result.getParentFragmentManager(), "写得真好");
        waitFor(() -> server.store().list("lc_comments").size() == 1);
        assertEquals("写得真好", Store.str(server.store().list("lc_comments").get(0), "contents"));
        assertFalse("not the author: no 编辑", result.getView().findViewById(R.id.edit).isShown());
        // a reply to that comment
        waitFor(() -> result.getData() != null && result.getData().size() == 1);
        // Row 1 holds that comment, below the header row. Its icon opens a reply, which is stored
        // with a pid of 1.
        click(row(result.getView().findViewById(R.id.wxrecyclerview), 1).findViewById(R.id.comment_icon));
        comment(result.getParentFragmentManager(), "同感");
        waitFor(() -> server.store().list("lc_comments").size() == 2);
        assertEquals("1", Store.str(server.store().list("lc_comments").get(1), "pid"));
    }

    /** Types into the comment keyboard and taps its button (release, or cancel when empty). */
    private static void comment(FragmentManager fm, String words) {
        // Runs the main looper's pending work so the keyboard dialog fragment has been added
        // before the manager is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The last CommentKeyBoardFragment in the manager is used, so an earlier one left there is
        // not typed into.
        android.app.Dialog dialog = ((androidx.fragment.app.DialogFragment) fm.getFragments().stream()
                .filter(f -> f instanceof com.dorrera.jiheuniversity.vp.dialog.edit_dialog.CommentKeyBoardFragment).reduce((a, b) -> b).get()).getDialog();
        ((EditText) dialog.findViewById(R.id.et_word)).setText(words);
        click(dialog.findViewById(R.id.tv_option));
    }

    @Test
    public void LC11_feedLikeAndOwnerDelete() {
        login(false);
        // Circle 4, which customer 1 owns, opened on its trends tab.
        LCDetailActivity circle = detail("4", 0, LCDetailActivity.TAB_TRENDS);
        JsonObject post = new JsonObject();
        post.addProperty("learn_id", "4");
        post.addProperty("customer_id", "8801");
        post.addProperty("type", "1");
        post.addProperty("title", "本周打卡排行出炉");
        post.addProperty("created_at", "2024-06-01 09:00:00");
        // A post by customer 8801 is added to the store. The feed must show it as its one row.
        String id = Store.str(server.store().add("lc_dynamics", "dynamics_id", post), "dynamics_id");
        waitFor(() -> find(circle, com.dorrera.jiheuniversity.vp.learn_circle.trends.TrendsListFragment.class) != null);
        com.dorrera.jiheuniversity.vp.learn_circle.trends.TrendsListFragment feed = find(circle, com.dorrera.jiheuniversity.vp.learn_circle.trends.TrendsListFragment.class);
        waitFor(() -> feed.getData() != null && feed.getData().size() == 1);
        RecyclerView rows = feed.getView().findViewById(R.id.wxrecyclerview);
        layOut(rows);
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_like));
        waitFor(() -> server.store().list("lc_likes").size() == 1);
        waitFor(() -> liked(row(rows, 0).findViewById(R.id.iv_like)));
        // Delete is offered on another customer's post because the viewer owns the circle, and the
        // post's row goes once the delete is confirmed.
        more(row(rows, 0), "删除");
        confirm();
        waitFor(() -> server.store().find("lc_dynamics", "dynamics_id", id) == null);
    }

    @Test
    public void LC12_activityAndItsIdeas() {
        login(false);
        // The store's first activity, opened through SimpleFragmentActivity with its id and circle
        // 1.
        JsonObject activity = server.store().list("lc_activities").get(0);
        android.os.Bundle args = new android.os.Bundle();
        args.putString("activity_id", Store.str(activity, "activity_id"));
        args.putString("learn_id", "1");
        SimpleFragmentActivity.gotoFragmentActivity(Robolectric.buildActivity(Activity.class).setup().get(), com.dorrera.jiheuniversity.vp.learn_circle.trends.activity_detail.ActivityDetailFragment.class, args);
        com.dorrera.jiheuniversity.vp.learn_circle.trends.activity_detail.ActivityDetailFragment page = find(started(), com.dorrera.jiheuniversity.vp.learn_circle.trends.activity_detail.ActivityDetailFragment.class);
        waitFor(() -> page.getData() != null && page.getData().size() == 1);
        assertEquals("推荐《卓有成效的管理者》。", page.getData().get(0).getContent());
        assertTrue("added over the feed, it hides the feed", page.getView().getBackground() != null && page.getView().getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE);
        RecyclerView rows = page.getView().findViewById(R.id.wxrecyclerview);
        layOut(rows);
        // The header row shows the activity's name once it has loaded.
        waitFor(() -> "五月读书分享月".equals(text(rows, R.id.tv_circle_name)));
        click(rows.findViewById(R.id.ll_like));
        waitFor(() -> server.store().list("lc_likes").size() == 1);
        // A like on an activity is stored with type 5.
        assertEquals("5", Store.str(server.store().list("lc_likes").get(0), "type"));
        waitFor(() -> "1".equals(text(rows, R.id.tv_like_count)) && liked(rows.findViewById(R.id.iv_like)));
    }

    @Test
    public void LC13_publishAViewpoint() {
        login(false);
        // Circle 1 opened on its share tab. Its viewpoint list starts with one row, though the
        // store holds two ideas.
        LCDetailActivity circle = detail("1", 0, LCDetailActivity.TAB_SHARE);
        waitFor(() -> find(circle, com.dorrera.jiheuniversity.vp.learn_circle.share.viewpoint.ViewpointListFragment.class) != null);
        com.dorrera.jiheuniversity.vp.learn_circle.share.viewpoint.ViewpointListFragment ideas = find(circle, com.dorrera.jiheuniversity.vp.learn_circle.share.viewpoint.ViewpointListFragment.class);
        waitFor(() -> ideas.getData() != null && ideas.getData().size() == 1);
        // The right icon opens the screen for adding a viewpoint.
        click(ideas.getView().findViewById(R.id.right_icon));
        AddPointActivity add = started();
        fromAlbum(add);
        ((EditText) add.findViewById(R.id.et_text)).setText("执行力来自清晰的目标");
        release(add);
        // The store grows to three ideas. After a refresh, the list shows two, with the new one
        // first.
        waitFor(() -> server.store().list("lc_ideas").size() == 3);
        ideas.onRefresh();
        waitFor(() -> ideas.getData().size() == 2);
        assertEquals("执行力来自清晰的目标", ideas.getData().get(0).getContent());
        // its detail: the author likes it and may edit it
        click(row(ideas.getView().findViewById(R.id.wxrecyclerview), 0).findViewById(R.id.circle_friends));
        View detail = find(started(), com.dorrera.jiheuniversity.vp.learn_circle.share.detail.ViewPointDetailFragment.class).getView();
        // The edit link shows on the detail only for its author, and it is waited for before the
        // like.
        waitFor(() -> detail.findViewById(R.id.edit).isShown());
        assertEquals("管理者成长圈", text(detail, R.id.task_area));
        assertEquals("成员3", text(detail, R.id.user_num));
        click(detail.findViewById(R.id.iv_like_layout));
        waitFor(() -> liked(detail.findViewById(R.id.like_image)));
        click(detail.findViewById(R.id.edit));
        assertEquals(AddPointActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Delete is done from the list row that stays behind the detail page.
        more(row(ideas.getView().findViewById(R.id.wxrecyclerview), 0), "删除");
        confirm();
        waitFor(() -> server.store().list("lc_ideas").size() == 2);
    }


    private <T extends Fragment> T shareTab(String learnId, int table, Class<T> type) {
        // Opens the share tab at the given inner table; these tests use 1 for courses and 2 for
        // documents. It then waits for the wanted fragment.
        LCDetailActivity circle = detail(learnId, table, LCDetailActivity.TAB_SHARE);
        waitFor(() -> find(circle, type) != null);
        return find(circle, type);
    }

    @Test
    public void LC14_shareMyLiveCourseFreeOrPaid() {
        login(false);
        // A free live course owned by customer 1, so it is listed among the courses customer 1 can
        // share.
        JsonObject live = new JsonObject();
        live.addProperty("title", "直播：团队复盘");
        live.addProperty("is_live", "Y");
        live.addProperty("charge", "0");
        live.addProperty("customer_id", "1");
        String courseId = Store.str(server.store().add("courses", "course_id", live), "course_id");
        com.dorrera.jiheuniversity.vp.learn_circle.share.course.LCShareCourseListFragment shared = shareTab("1", 1, com.dorrera.jiheuniversity.vp.learn_circle.share.course.LCShareCourseListFragment.class);
        click(shared.getView().findViewById(R.id.share_world));
        // Tapping share_world adds the course picker to the same activity. It is refreshed so the
        // course just added is listed.
        com.dorrera.jiheuniversity.vp.learn_circle.share.course.ShareCourseFragment mine = find(shared.getActivity(), com.dorrera.jiheuniversity.vp.learn_circle.share.course.ShareCourseFragment.class);
        mine.onRefresh();
        waitFor(() -> mine.getData() != null && mine.getData().size() == 1);
        RecyclerView rows = mine.getView().findViewById(R.id.wxrecyclerview);
        layOut(rows);
        // The last row holds that course. Its action opens a dialog, and the dialog's sure button
        // stores the share.
        click(rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.tv_action));
        android.app.Dialog pay = ShadowDialog.getLatestDialog();
        click(pay.findViewById(R.id.tv_sure));
        waitFor(() -> server.store().find("lc_shares", "course_id", courseId) != null);
        assertEquals("0", Store.str(server.store().find("lc_shares", "course_id", courseId), "is_free"));
        // Going back and refreshing shows the one shared course, which is then deleted through its
        // menu and a confirm.
        click(mine.getView().findViewById(R.id.llLeftGoBack));
        shared.onRefresh();
        waitFor(() -> shared.getData().size() == 1);
        more(row(shared.getView().findViewById(R.id.wxrecyclerview), 0), "删除");
        confirm();
        waitFor(() -> server.store().find("lc_shares", "course_id", courseId) == null);
    }

    @Test
    public void LC15_documentsOpenCommentAndOwnerPin() {
        login(false);
        // A copy of the first share row without its id, so add() gives it a new one, moved to
        // circle 4.
        JsonObject doc = server.store().list("lc_shares").get(0).deepCopy();
        doc.remove("share_id");
        doc.addProperty("learn_id", "4");
        String id = Store.str(server.store().add("lc_shares", "share_id", doc), "share_id");
        com.dorrera.jiheuniversity.vp.learn_circle.share.document.DocumentListFragment docs = shareTab("4", 2, com.dorrera.jiheuniversity.vp.learn_circle.share.document.DocumentListFragment.class);
        waitFor(() -> docs.getData() != null && docs.getData().size() == 1);
        RecyclerView rows = docs.getView().findViewById(R.id.wxrecyclerview);
        layOut(rows);
        click(rows.findViewById(R.id.file_layout));
        // Tapping the file opens a preview whose url starts with the server's /media/ path. The
        // preview's pager then holds three pages.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getStringExtra("WEB_URL").startsWith(server.url() + "/media/"));
        com.dorrera.jiheuniversity.vp.base.h5.PdfPreviewActivity pdf = started();
        waitFor(() -> pdf.findViewById(R.id.pdfViewPager) != null);
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) pdf.findViewById(R.id.pdfViewPager)).getAdapter().getCount());
        // Pinning sets top_at on the share's store row.
        more(row(rows, 0), "置顶");
        waitFor(() -> Store.str(server.store().find("lc_shares", "share_id", id), "top_at") != null);
        // the list reloads after the pin: the row is tapped once it shows the pin
        waitFor(() -> row(rows, 0).findViewById(R.id.top_icon).getVisibility() == View.VISIBLE);
        assertNotNull("评论 by its count", withText(row(rows, 0).findViewById(R.id.ll_comment), "评论"));
        click(row(rows, 0).findViewById(R.id.ll_comment));
        comment(docs.getParentFragmentManager(), "这份手册很实用");
        waitFor(() -> server.store().list("lc_comments").size() == 1);
        // A comment on a document is stored with type 3.
        assertEquals("3", Store.str(server.store().list("lc_comments").get(0), "type"));

        // A second copy, shared by customer 201, gives the sharer strip a second entry after the
        // refresh.
        JsonObject other = doc.deepCopy();
        other.remove("share_id");
        other.addProperty("customer_id", "201");
        server.store().add("lc_shares", "share_id", other);
        docs.onRefresh();
        RecyclerView sharers = docs.getView().findViewById(R.id.publish_recycle_view);
        waitFor(() -> sharers.getAdapter().getItemCount() == 2);
        layOut(sharers);
        // The second sharer's name is read from the strip's second child.
        assertEquals("示例代理", text(sharers.getChildAt(1), R.id.user_name));
    }

    @Test
    public void LC16_aMembersPage() {
        login(false);
        // the owner checks in to both tasks; 李同学 finishes the required course 104
        for (JsonObject task : server.store().where("lc_tasks", t -> "1".equals(Store.str(t, "learn_id")))) {
            JsonObject dk = new JsonObject();
            dk.addProperty("learn_circle_task_id", Store.str(task, "learn_circle_task_id"));
            dk.addProperty("customer_id", "8801");
            server.store().add("lc_task_ideas", "task_idea_id", dk);
        }
        for (JsonObject section : server.store().where("sections", r -> "104".equals(Store.str(r, "course_id")))) {
            JsonObject plan = new JsonObject();
            plan.addProperty("customer_id", "8802");
            plan.addProperty("section_id", Store.str(section, "section_id"));
            plan.addProperty("second", "300");
            server.store().add("plans", "plan_id", plan);
        }
        // The page of customer 8802 in circle 1.
        LCPersonalActivity.show(Robolectric.buildActivity(Activity.class).setup().get(), "1", "8802");
        LCPersonalActivity page = started();
        waitFor(() -> "李同学".equals(text(page.getWindow().getDecorView(), R.id.tv_nickname)));
        assertEquals("成员", text(page.getWindow().getDecorView(), R.id.tv_position_tag_post_tag));
        waitFor(() -> find(page, SubCollectFragment.class) != null);
        SubCollectFragment stats = find(page, SubCollectFragment.class);
        // The owner's check-ins on both tasks put this member at 第2名 with one task finished. The
        // required-course figures (one finished, one unfinished, 第1名) come from the plans added
        // above for course 104.
        waitFor(() -> "1".equals(text(stats.getView(), R.id.tv_rw_my_finished_num)));
        assertEquals("第2名", text(stats.getView(), R.id.tv_rw_my_rank));
        assertEquals("1", text(stats.getView(), R.id.tv_bx_my_finished_num));
        assertEquals("1", text(stats.getView(), R.id.tv_bx_my_unfinished_num));
        assertEquals("第1名", text(stats.getView(), R.id.tv_bx_my_rank));
    }

    @Test
    public void LC17_moreActionsForOwnerAndMember() {
        login(false);
        LCDetailActivity own = detail("4", 0, LCDetailActivity.TAB_MORE);
        waitFor(() -> find(own, com.dorrera.jiheuniversity.vp.learn_circle.more_action.MoreActionFragment.class) != null);
        com.dorrera.jiheuniversity.vp.learn_circle.more_action.MoreActionFragment actions = find(own, com.dorrera.jiheuniversity.vp.learn_circle.more_action.MoreActionFragment.class);
        View more = actions.getView();
        // As the owner of circle 4, the viewer sees the management block, and the shared-course
        // dot stays off while there is no paid share.
        waitFor(() -> more.findViewById(R.id.management_function_layout).getVisibility() == View.VISIBLE);
        waitFor(() -> more.findViewById(R.id.share_course_red_circle).getVisibility() == View.GONE);
        // a member shares a paid course: the owner's shared-course row gets its dot
        JsonObject paidShare = new JsonObject();
        paidShare.addProperty("kind", "course");
        paidShare.addProperty("learn_id", "4");
        paidShare.addProperty("customer_id", "8801");
        paidShare.addProperty("is_free", "1");
        server.store().add("lc_shares", "share_id", paidShare);
        // Event 2088 is sent to the fragment after the paid share is added, and the dot shows
        // afterwards.
        actions.event(2088);
        waitFor(() -> more.findViewById(R.id.share_course_red_circle).getVisibility() == View.VISIBLE);
        // The owner is offered no exit.
        waitFor(() -> more.findViewById(R.id.exit_study_circle).getVisibility() == View.GONE);

        // In circle 1 the viewer is a plain member: exit shows, and both management blocks are
        // hidden.
        LCDetailActivity joined = detail("1", 0, LCDetailActivity.TAB_MORE);
        waitFor(() -> find(joined, com.dorrera.jiheuniversity.vp.learn_circle.more_action.MoreActionFragment.class) != null);
        View member = find(joined, com.dorrera.jiheuniversity.vp.learn_circle.more_action.MoreActionFragment.class).getView();
        waitFor(() -> member.findViewById(R.id.exit_study_circle).getVisibility() == View.VISIBLE);
        waitFor(() -> member.findViewById(R.id.management_function_layout).getVisibility() == View.GONE);
        layOut(member);
        assertFalse(member.findViewById(R.id.membership_management).isShown());
        // Exiting and confirming removes customer 1's member row in circle 1.
        click(member.findViewById(R.id.exit_study_circle));
        confirm();
        waitFor(() -> member("1", "1") == null);
    }

    private MembershipManagementFragmentHolder members(String learnId) {
        android.os.Bundle args = new android.os.Bundle();
        args.putString("learn_id", learnId);
        // Position 1 is passed in the arguments, but the holder picks the pending tab by its type
        // argument, not by position.
        args.putInt("position", 1);
        SimpleFragmentActivity.gotoFragmentActivity(Robolectric.buildActivity(Activity.class).setup().get(), com.dorrera.jiheuniversity.vp.learn_circle.more_action.manage.MemberShipFragment.class, args);
        SimpleFragmentActivity page = started();
        return new MembershipManagementFragmentHolder(page);
    }

    /** The "pending" tab of member management. */
    private static class MembershipManagementFragmentHolder {
        final com.dorrera.jiheuniversity.vp.learn_circle.more_action.manage.MembershipManagementFragment pending;

        MembershipManagementFragmentHolder(FragmentActivity page) {
            waitFor(() -> find(page, com.dorrera.jiheuniversity.vp.learn_circle.more_action.manage.MembershipManagementFragment.class) != null);
            com.dorrera.jiheuniversity.vp.learn_circle.more_action.manage.MemberShipFragment host = find(page, com.dorrera.jiheuniversity.vp.learn_circle.more_action.manage.MemberShipFragment.class);
            // Both tab fragments must exist in the host's child manager before the filter runs.
            waitFor(() -> host.getChildFragmentManager().getFragments().size() >= 2);
            pending = (com.dorrera.jiheuniversity.vp.learn_circle.more_action.manage.MembershipManagementFragment) host.getChildFragmentManager().getFragments().stream()
                    .filter(f -> "0".equals(f.getArguments().getString("type"))).findFirst().get();
            // The pending list must hold exactly one member.
            waitFor(() -> pending.getData() != null && pending.getData().size() == 1);
        }

        View row() {
            RecyclerView rows = pending.getView().findViewById(R.id.wxrecyclerview);
            // The list is laid out first, so the view holder for row 0 exists.
            layOut(rows);
            return rows.findViewHolderForAdapterPosition(0).itemView;
        }
    }

    @Test
    public void LC18_ownerPassesAPendingMember() {
        login(false);
        View row = members("4").row();
        assertEquals("李同学", text(row, R.id.user_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_pass).getVisibility());
        click(row.findViewById(R.id.tv_pass));
        // Passing sets the status of customer 8802 in circle 4 to 1.
        waitFor(() -> "1".equals(Store.str(member("4", "8802"), "status")));
    }

    @Test
    public void LC19_invitePosters() {
        login(false);
        LCDetailActivity own = detail("4", 0, LCDetailActivity.TAB_MORE);
        waitFor(() -> find(own, com.dorrera.jiheuniversity.vp.learn_circle.more_action.MoreActionFragment.class) != null);
        click(find(own, com.dorrera.jiheuniversity.vp.learn_circle.more_action.MoreActionFragment.class).getView().findViewById(R.id.invited_members));
        InviteMemberActivity invite = started();
        androidx.viewpager.widget.ViewPager posters = invite.findViewById(R.id.vp_gallery_vp);
        // The pager must hold at least one poster, and the shown poster must carry the circle's
        // name.
        waitFor(() -> posters.getAdapter().getCount() >= 1);
        waitFor(() -> "我的团队学习圈".equals(text(invite.findViewById(R.id.invite_view), R.id.learn_circle_name)));
        View poster = invite.findViewById(R.id.invite_view).findViewById(R.id.view_layout);
        // Laid out first, because the size check needs a measured view.
        layOut(poster);
        assertTrue("the shared poster has a size", poster.getWidth() > 0 && poster.getHeight() > 0);
    }


    /** A request the stand-in must refuse (the app's own client; a refusal is an error answer). */
    private static void refused(io.reactivex.Observable<?> call) {
        try {
            // blockingFirst rethrows an error answer as a RuntimeException, which counts as
            // refused. Any emitted value fails the test.
            call.blockingFirst();
        } catch (RuntimeException expected) {
            return;
        }
        throw new AssertionError("accepted");
    }

    @Test
    public void rules_postsNeedContentAtMostNineImagesAndACommentText() {
        login(false);
        // The service comes from the app's own Retrofit client, so the request goes to the same
        // server the screens use.
        com.dorrera.jiheuniversity.http.service.StudyCircleService api = com.raltevia.core.http.retrofit.RetrofitClient.createApi(com.dorrera.jiheuniversity.http.service.StudyCircleService.class);
        String taskId = Store.str(server.store().list("lc_tasks").get(0), "learn_circle_task_id");
        HttpTaskDkModel empty = new HttpTaskDkModel();
        empty.setLearn_circle_task_id(taskId);
        // A check-in that names a task but has no content is refused.
        refused(api.dkCircleTask(empty));
        HttpTaskDkModel tooMany = new HttpTaskDkModel();
        tooMany.setLearn_circle_task_id(taskId);
        tooMany.setContent("十张图");
        // Ten images, one more than the nine the rule allows.
        tooMany.setImages(java.util.Collections.nCopies(10, "/media/a.png"));
        refused(api.dkCircleTask(tooMany));
        // Neither request was stored, so the one check-in the store started with is still the only
        // one.
        assertEquals(1, server.store().list("lc_task_ideas").size());
        com.dorrera.jiheuniversity.model.HttpCommentModel blank = new com.dorrera.jiheuniversity.model.HttpCommentModel();
        blank.setType("4");
        blank.setDynamics_id(Store.str(server.store().list("lc_task_ideas").get(0), "task_idea_id"));
        // Contents made only of spaces count as blank and are refused.
        blank.setContents("  ");
        refused(api.addComment(blank));
        assertTrue(server.store().list("lc_comments").isEmpty());
    }

    @Test
    public void rules_onlyAdminsManageAndTheOwnerStays() {
        login(false);
        com.dorrera.jiheuniversity.http.WxMap pass = new com.dorrera.jiheuniversity.http.WxMap();
        pass.put("learn_id", "1");
        pass.put("user_user", "8802");
        pass.put("user_action", "remove");
        // Customer 1 is a plain member of circle 1, so the request to remove 8802 is refused and
        // the member row stays.
        refused(com.raltevia.core.http.retrofit.RetrofitClient.createApi(com.dorrera.jiheuniversity.http.service.StudyCircleService.class).setCircleUser(pass));
        assertNotNull(member("1", "8802"));
        com.dorrera.jiheuniversity.http.WxMap leave = new com.dorrera.jiheuniversity.http.WxMap();
        leave.put("learn_id", "4");
        leave.put("type", "3");
        // Type 3 asks to leave circle 4, which customer 1 owns. It is refused, and the owner's row
        // stays.
        refused(com.dorrera.jiheuniversity.http.RetrofitClientCompat.getLearnCircleService().userLearnCircleSetUserLearn(leave));
        assertNotNull(member("4", "1"));
    }

    @Test
    public void LC4_circleHomeForAMember() {
        login(false);
        LCDetailActivity home = detail("1", 0, 0);
        waitFor(() -> find(home, PunchCardIndexFragment.class) != null);
        PunchCardIndexFragment index = find(home, PunchCardIndexFragment.class);
        // The member-count text must contain 3 once the home has loaded.
        waitFor(() -> text(index.getView(), R.id.tv_customer_num).contains("3"));
        // the bar is clear with a white title: it must lie on the circle's picture
        View title = index.getView().findViewById(R.id.tvCenterTitle);
        assertEquals("管理者成长圈", ((TextView) title).getText().toString());
        layOut(title);
        // The title's visible rectangle must lie wholly inside the picture's.
        android.graphics.Rect picture = new android.graphics.Rect(), words = new android.graphics.Rect();
        index.getView().findViewById(R.id.iv_master).getGlobalVisibleRect(picture);
        title.getGlobalVisibleRect(words);
        assertTrue("the circle's name lies on its picture", picture.contains(words));
        click(index.getView().findViewById(R.id.tv_info));
        // The info link opens the circle's introduction page with learn_id 1.
        assertTrue(nextStarted().getStringExtra("WEB_URL").contains("/study-circle/circle-introduce?learn_id=1"));
        click(index.getView().findViewById(R.id.iv_master));
        assertEquals(LCPersonalActivity.class.getName(), nextStarted().getComponent().getClassName());
        waitFor(() -> index.labels.size() == 4);
        // The four tab labels, in order.
        assertEquals(List.of("通关", "任务", "必修", "自选"), index.labels);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tab_lc_more).getVisibility());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void LC5_previewJoinWithReviewAndPaidJoin() {
        login(false);
        LCDetailActivity preview = detail("3", 0, 0);
        waitFor(() -> find(preview, NotInTheCircleFragment.class) != null);
        NotInTheCircleFragment page = find(preview, NotInTheCircleFragment.class);
        // Circle 3 offers its join button to a non-member.
        waitFor(() -> "立即加入".equals(text(page.getView(), R.id.hint_str)));
        click(page.getView().findViewById(R.id.hint_str));
        waitFor(() -> member("3", "1") != null);
        // Joining this circle, which reviews members, stores the new member row with status 9.
        assertEquals("9", Store.str(member("3", "1"), "status"));

        LCDetailActivity paid = detail("2", 0, 0);
        waitFor(() -> find(paid, NotInTheCircleFragment.class) != null);
        NotInTheCircleFragment paidPage = find(paid, NotInTheCircleFragment.class);
        // Circle 2 charges ¥99. The join tap opens the pay fragment and adds no member row.
        waitFor(() -> text(paidPage.getView(), R.id.money).startsWith("¥99") && "立即加入".equals(text(paidPage.getView(), R.id.hint_str)));
        click(paidPage.getView().findViewById(R.id.hint_str));
        waitFor(() -> find(paid, OrderPayFragment.class) != null);
        assertNull("unpaid: not a member", member("2", "1"));

        // With a paid order for circle_2 on record, the next opening shows customer 1 as a member,
        // status 1.
        server.store().addPaidOrder("1", "circle_2");
        LCDetailActivity joined = detail("2", 0, 0);
        waitFor(() -> find(joined, PunchCardIndexFragment.class) != null);
        assertEquals("1", Store.str(member("2", "1"), "status"));

        // three days before it expires, the renew strip makes an unpaid renewal order
        member("2", "1").addProperty("expired_time", java.time.LocalDateTime.now().plusDays(3).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        LCDetailActivity renew = detail("2", 0, 0);
        waitFor(() -> find(renew, PunchCardIndexFragment.class) != null);
        View strip = find(renew, PunchCardIndexFragment.class).getView().findViewById(R.id.layout_renewal_hint);
        waitFor(() -> strip.getVisibility() == View.VISIBLE);
        click(strip);
        waitFor(() -> find(renew, OrderPayFragment.class) != null);
        // Two unpaid orders for circle_2 exist: one from the earlier join tap and one from the
        // renewal.
        assertEquals(2, server.store().where("orders", o -> "circle_2".equals(Store.str(o, "course_id")) && "unpaid".equals(Store.str(o, "status"))).size());
    }
}
