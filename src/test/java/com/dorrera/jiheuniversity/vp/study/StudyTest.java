/*
 * Exercises the study tab of MainActivity under Robolectric with data seeded in a fake server
 * store, covering the dashboard figures and course removal, the empty state, the day-grouped
 * record screen and the share poster. Each test signs in through the @Before method, may seed
 * records with studyHistory, then builds the activity and opens the tab with studyTab, so seeding
 * must come first. Most checks go through waitFor, which polls a condition on views or fragment
 * data, and the expected strings are the labels the screens render.
 */
package com.dorrera.jiheuniversity.vp.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrera.jiheuniversity.MainActivity;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.vp.course.CourseTestBase;
import com.dorrera.jiheuniversity.vp.dialog.ShareStudyRecordFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** The study tab's jobs S1-S3, from MainActivity's tab 1. */
public class StudyTest extends CourseTestBase {

    @Before
    public void signedIn() {
        // Logging out first makes every test sign in from the same logged-out starting point.
        Config.logout();
        login(false);
    }

    /**
     * Adds one row of the given kind for customer 1. The keyValues alternate key then value, so
     * record("plans", "a", "1") adds a="1", and an odd count throws ArrayIndexOutOfBoundsException
     * on the last key.
     */
    private void record(String kind, String... keyValues) {
        JsonObject o = new JsonObject();
        o.addProperty("customer_id", "1");
        for (int i = 0; i < keyValues.length; i += 2) o.addProperty(keyValues[i], keyValues[i + 1]);
        server.store().add(kind, "id", o);
    }

    /** Course 101 studied 3 minutes today and 2 yesterday, joined with 104 and live 105; course 102 bought. */
    private void studyHistory() {
        // LocalDate.toString gives yyyy-MM-dd, and a fixed 10:00:00 time is appended to it.
        String today = LocalDate.now().toString(), yesterday = LocalDate.now().minusDays(1).toString();
        // Five one-minute rows, three today and two yesterday, give the figures S1 expects: 3
        // minutes today, 2 days in a row, and 5 minutes in all, which is about 0.083 hours and
        // shows as 0.1.
        for (String day : new String[]{today, today, today, yesterday, yesterday}) {
            record("study_time", "course_id", "101", "minutes", "1", "created_at", day + " 10:00:00");
        }
        record("plans", "section_id", "1011", "second", "120", "duration", "300");
        // Three studies rows share status 9. S1 removes one of them and then expects course 101's
        // row to be gone from the store.
        for (String course : new String[]{"101", "104", "105"}) record("studies", "course_id", course, "status", "9");
        // The bought-course count of 1, and the list shown after tapping buy_course, rest on this
        // paid order for course 102.
        server.store().addPaidOrder("1", "102");
    }

    private StudyHomeFragment studyTab() {
        // Set before the activity is built, so MainActivity starts with this policy flag already
        // at Y.
        Config.setHasFirstPolicy("Y");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_study));
        // Running the main looper lets the tab switch commit its fragment. Without it, the stream
        // may find no StudyHomeFragment and get() throws NoSuchElementException.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        StudyHomeFragment study = (StudyHomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StudyHomeFragment).findFirst().get();
        // && binds tighter than ||, so this waits for one of two cases: a non-empty course list,
        // or today's text together with an empty_text view.
        waitFor(() -> study.getData() != null && !study.getData().isEmpty() || text(study.getView(), R.id.tv_todays).length() > 0
                && study.getView().findViewById(R.id.empty_text) != null);
        return study;
    }


    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if no view
     * with that id is under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void S1_dashboardShowsStatsListsAndRemovesACourse() {
        studyHistory();
        StudyHomeFragment study = studyTab();
        View v = study.getView();
        waitFor(() -> "3分钟".equals(text(v, R.id.tv_todays)) && "已购课程(1)".equals(text(v, R.id.buy_course)));
        assertEquals("2天", text(v, R.id.tv_continues));
        assertEquals("0.1小时", text(v, R.id.tv_accumulatives));
        assertEquals("收藏课程(2)", text(v, R.id.tv_learn_platform));
        waitFor(() -> "直播课程(1)".equals(text(v, R.id.tv_learn_live)));
        assertEquals(1, ((RecyclerView) v.findViewById(R.id.recycle_study_record)).getAdapter().getItemCount());
        assertEquals(2, study.getData().size());

        // Row 1 holds course 101. Cancelling its close prompt leaves all 3 studies rows in place,
        // while confirming removes 101 and leaves one course in the list.
        click(row(v.findViewById(R.id.wxrecyclerview), 1).findViewById(R.id.iv_close));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        click(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(3, server.store().list("studies").size());
        click(row(v.findViewById(R.id.wxrecyclerview), 1).findViewById(R.id.iv_close));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> study.getData().size() == 1);
        assertNull(server.store().find("studies", "course_id", "101"));

        // Tapping the bought-course header swaps the list to paid courses, which here is only 102.
        click(v.findViewById(R.id.buy_course));
        waitFor(() -> study.getData().size() == 1 && "102".equals(study.getData().get(0).getCourse_id()));
    }

    @Test
    public void S1_emptyListsShowEmptyViews() {
        StudyHomeFragment study = studyTab();
        View v = study.getView();
        // With nothing seeded, today reads 0 minutes and the list shows its empty view, while the
        // record link and the bought header stay hidden.
        waitFor(() -> "0分钟".equals(text(v, R.id.tv_todays)) && v.findViewById(R.id.empty_text) != null);
        assertEquals("暂无课程", text(v, R.id.empty_text));
        assertEquals(View.GONE, v.findViewById(R.id.layout_to_record_more).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.buy_course).getVisibility());
    }

    @Test
    public void S2_recordHistoryGroupedByDay() {
        studyHistory();
        View v = studyTab().getView();
        // The record link is hidden on an empty dashboard, so the test waits for it to show before
        // clicking.
        waitFor(() -> v.findViewById(R.id.layout_to_record_more).getVisibility() == View.VISIBLE);
        click(v.findViewById(R.id.layout_to_record_more));
        StudyRecordActivity records = started();
        // The two entries match the two seeded days, with today's first and labelled 今天.
        waitFor(() -> records.getData() != null && records.getData().size() == 2);
        assertEquals("今天", records.getData().get(0).getMonthDay());
        assertEquals("第1讲 团队管理入门", records.getData().get(0).getSection_title());
        // The record screen shows today's 3 minutes as a bare number.
        waitFor(() -> "3".equals(((TextView) records.findViewById(R.id.tv_todays)).getText().toString()));
    }

    @Test
    public void S3_sharePosterShowsMyStats() {
        studyHistory();
        StudyHomeFragment study = studyTab();
        click(study.getView().findViewById(R.id.ivRightComplete));
        // The share dialog fragment is added on the main looper. Without idling, the search finds
        // nothing and assertNotNull fails.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShareStudyRecordFragment share = (ShareStudyRecordFragment) study.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShareStudyRecordFragment).findFirst().orElse(null);
        assertNotNull(share);
        waitFor(() -> "3分钟".equals(((TextView) share.getDialog().findViewById(R.id.tv_todays)).getText().toString()));
        tapShare(share.getDialog(), "微信好友");
        // A height above 1 means the poster layout was laid out after sharing.
        assertTrue(share.getDialog().findViewById(R.id.layout_wall).getHeight() > 1);
    }
}
