/*
 * Robolectric tests of offline course caching. A logged-in member goes from a course page's cache
 * button to the batch page and downloads a section, and the file is checked under OkDownload's
 * folder. downloadFirstSection carries that shared path and returns the batch page so tests can
 * tap its rows again or open the manage page. Network and membership are switched mid-test to
 * check three things: cached playback opens offline, the cache button refuses without a
 * connection, and a non-member is refused both online and offline.
 */
package com.dorrera.jiheuniversity.vp.course_cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.course.CourseTestBase;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.dorrera.jiheuniversity.vp.course_cache.batch.BatchCacheActivity;
import com.dorrera.jiheuniversity.vp.course_cache.manage.CacheManageActivity;
import com.dorrera.jiheuniversity.vp.home.new_add_course.NewAddCourseActivity;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class CourseCacheTest extends CourseTestBase {

    @Before
    public void storage() {
        // Runs before each test so downloads see mounted external storage with read and write
        // permission granted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static RecyclerView list(Activity page, int rows) {
        RecyclerView list = page.findViewById(R.id.wxrecyclerview);
        // Child 0 is the header row, so waiting for rows + 1 children means at least that many
        // item rows are laid out; for example, rows 3 needs 4 children.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() >= rows + 1);
        return list;
    }

    /** index counts from 0 below the list's header row. */
    private static void tapRow(RecyclerView list, int index) {
        click(list.getChildAt(index + 1).findViewById(R.id.item_layout));
    }

    /** From the course page's cache button to a finished download of the course's first section. */
    private BatchCacheActivity downloadFirstSection(CourseDetailActivity course, String courseId) {
        // The cache button is clicked only once the course detail has loaded.
        waitFor(() -> course.getCourseDetail() != null);
        click(course.findViewById(R.id.ll_cache_click));
        BatchCacheActivity batch = started();
        RecyclerView sections = list(batch, 3);
        tapRow(sections, 0);
        // The first section's id is the course id with 1 appended, so course 102 gives 1021;
        // OkDownload looks the task up by this URL.
        String url = server.url() + "/media/section?id=" + courseId + "1";
        waitFor(() -> {
            DownloadTask task = OkDownload.getInstance().getTask(url);
            return task != null && task.progress.status == Progress.FINISH;
        });
        File file = new File(OkDownload.getInstance().getTask(url).progress.filePath);
        assertTrue(file.getPath().startsWith(OkDownload.getInstance().getFolder()));
        // The served section file must be exactly 64 * 1024 = 65536 bytes.
        assertEquals(64 * 1024, file.length());
        return batch;
    }

    @Test
    public void K1_memberDownloadsASectionIntoTheCourseFolder() {
        login(true);
        CourseDetailActivity.show(RuntimeEnvironment.getApplication(), "102", "");
        BatchCacheActivity batch = downloadFirstSection(started(), "102");
        // Tapping the already downloaded row again must give the already-cached toast.
        tapRow(list(batch, 3), 0);
        assertEquals("该视频已经添加进入缓存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batchCacheRefusesWithoutNetwork() {
        login(true);
        CourseDetailActivity.show(RuntimeEnvironment.getApplication(), "101", "");
        CourseDetailActivity course = started();
        waitFor(() -> course.getCourseDetail() != null);
        // Loading finishes while still connected, so only the click below meets the lost network.
        settled();
        network(-1);
        click(course.findViewById(R.id.ll_cache_click));
        assertTrue(ShadowToast.showedToast("网络开小差，请稍后重试"));
        // A refusal means the toast and no new page.
        assertNull(nextStarted());
    }

    @Test
    public void K2_cachedSectionPlaysOfflineForMembersOnly() {
        login(true);
        // the home tab's 新增课程, all of them: the newest course first
        RecyclerView added = Robolectric.buildActivity(NewAddCourseActivity.class).setup().get().findViewById(R.id.wxrecyclerview);
        waitFor(() -> withText(added, "预算编制基础") != null);
        // Row 0 is the newest course, whose id 107 the download URL is built from.
        click(row(added, 0));
        BatchCacheActivity batch = downloadFirstSection(started(), "107");

        // From here the device is offline, so the manage page and playback must run from the
        // cache.
        network(-1);
        click(batch.findViewById(R.id.tv_manage));
        CacheManageActivity manage = started();
        RecyclerView courses = list(manage, 1);
        assertEquals("预算编制基础", ((TextView) courses.getChildAt(1).findViewById(R.id.course_name)).getText().toString());
        tapRow(courses, 0);
        Activity folder = started();
        RecyclerView sections = list(folder, 1);
        tapRow(sections, 0);
        CourseDetailActivity page = started();
        RecyclerView played = page.findViewById(R.id.wxrecyclerview);
        // Waits on the adapter's data of 3 sections rather than on child views; row 0 of this list
        // is tapped with no header offset.
        waitFor(() -> played.getAdapter() != null && ((BaseQuickAdapter<?, ?>) played.getAdapter()).getData().size() == 3);
        click(played.getChildAt(0).findViewById(R.id.item_layout));
        waitFor(() -> page.getVideoPlayer().isPlaying());

        network(ConnectivityManager.TYPE_WIFI);
        // Back online with membership revoked, tapping the cached section must be refused with the
        // expiry toast.
        server.store().setMember("1", false);
        tapRow(sections, 0);
        waitFor(() -> "套餐过期，无观看权益".equals(ShadowToast.getTextOfLatestToast()));

        network(-1);
        // Offline as a non-member, the tap must start no page at all.
        tapRow(sections, 0);
        assertNull(nextStarted());
        network(ConnectivityManager.TYPE_WIFI);
    }
}
