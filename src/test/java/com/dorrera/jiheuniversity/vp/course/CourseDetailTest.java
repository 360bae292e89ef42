package com.dorrera.jiheuniversity.vp.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.tencent.liteav.demo.play.SuperPlayerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class CourseDetailTest extends CourseTestBase {

    private CourseDetailActivity open(String courseId, String sectionId) {
        CourseDetailActivity.show(RuntimeEnvironment.getApplication(), courseId, sectionId);
        CourseDetailActivity page = started();
        waitFor(() -> "团队管理入门".equals(((TextView) page.findViewById(R.id.tv_title_course_tag)).getText().toString()));
        RecyclerView sections = page.findViewById(R.id.wxrecyclerview);
        try { waitFor(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() >= 3 && sections.getChildCount() >= 3); }
        catch (AssertionError e) { System.out.println("DBG " + sections.getAdapter() + " " + (sections.getAdapter()==null?-1:sections.getAdapter().getItemCount()) + " children=" + sections.getChildCount() + " h=" + sections.getHeight()+ " parentH=" + ((android.view.View)page.findViewById(R.id.frame_fragment)).getHeight()); throw e; }
        return page;
    }

    private static void tapSection(CourseDetailActivity page, int index) {
        RecyclerView sections = page.findViewById(R.id.wxrecyclerview);
        sections.getChildAt(index).findViewById(R.id.item_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pressPlay(SuperPlayerView player) {
        player.getmVodControllerSmall().getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void C1_memberPlaysASectionAndProgressIsReported() {
        login(true);
        CourseDetailActivity page = open("101", "1011");
        tapSection(page, 2);
        SuperPlayerView player = page.getVideoPlayer();
        assertTrue(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(() -> !server.store().list("plans").isEmpty() && !server.store().list("study_time").isEmpty());
        assertEquals("10103", server.store().list("plans").get(0).get("section_id").getAsString());
        assertTrue(server.store().list("plans").get(0).get("second").getAsFloat() >= 60f);
    }

    @Test
    public void nonMemberCannotPlayAPaidSectionAndPreviewStopsAtItsLimit() {
        login(false);
        CourseDetailActivity page = open("101", "1011");
        SuperPlayerView player = page.getVideoPlayer();

        tapSection(page, 2);
        assertEquals("请购买学堂卡/R级社员", ShadowToast.getTextOfLatestToast());
        pressPlay(player);
        assertFalse(player.isPlaying());
        assertEquals("购买学堂卡/R级社员后，方可查看", ShadowToast.getTextOfLatestToast());

        tapSection(page, 1);
        pressPlay(player);
        assertTrue(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(player.isPlaying());
        assertEquals(0f, player.getCurrentDuration(), 0.01f);
    }
}
