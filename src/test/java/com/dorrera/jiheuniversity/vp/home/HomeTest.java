/*
 * Robolectric tests of the home tab and the screens it opens. They run against the fake server
 * data from HomeTestBase. Most tests take the home fragment, click a row, banner or section head,
 * and check the next started intent or the activity that started() builds from it. Server-side
 * effects are checked in server.store(). Several tests use native graphics, and hasWords then
 * checks that a real picture reached an ImageView, not a placeholder. The test order inside a
 * method matters: login or popup records must be set before home() builds the fragment that reads
 * them.
 */
package com.dorrera.jiheuniversity.vp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.home.HttpBanner;
import com.dorrera.jiheuniversity.ui.TitleLayout;
import com.dorrera.jiheuniversity.ui.viewpager.LoopViewPager;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.base.h5.activity.BaseWebEventActivity;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.dorrera.jiheuniversity.vp.course.live.LiveCourseDetailActivity;
import com.dorrera.jiheuniversity.vp.dialog.BannerShareDialogFragment;
import com.dorrera.jiheuniversity.vp.dialog.CourseShareDialogFragment;
import com.dorrera.jiheuniversity.vp.dialog.HomeBenefitDialogFragment;
import com.dorrera.jiheuniversity.vp.home.college.CollegeDetailActivity;
import com.dorrera.jiheuniversity.vp.home.course_list.CourseListFragment;
import com.dorrera.jiheuniversity.vp.home.course_list.detail.KnowledgeDetailsFragment;
import com.dorrera.jiheuniversity.vp.home.new_add_course.NewAddCourseActivity;
import com.dorrera.jiheuniversity.vp.login.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The home tab's jobs, from MainActivity's tab 0. */
public class HomeTest extends HomeTestBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void H1_homeFeedShowsItsSections() {
        HomePageFragment home = home();
        View v = home.getView();
        // Waits for the search hint from the server and for the first today-course rows, the signs
        // that the feed has loaded.
        waitFor(() -> "管理".equals(((TextView) v.findViewById(R.id.tv_search)).getHint().toString()) && rows(v, R.id.view_today_course) > 0);
        assertEquals("团队管理入门", home.getData().get(0).getTitle());
        assertEquals(2, rows(v, R.id.classify_view));
        assertEquals(View.VISIBLE, v.findViewById(R.id.boss_college_layout).getVisibility());
        waitFor(() -> hasWords(v.findViewById(R.id.boss_college_iv)));
        assertEquals("直播：季度复盘怎么做", text(row(v, R.id.view_home_live, 0), R.id.course_name));
        // Four today-course rows are expected, and two college category rows are expected above.
        assertEquals(4, rows(v, R.id.view_today_course));
        click(v.findViewById(R.id.fl_search));
        assertOpened(com.dorrera.jiheuniversity.vp.home.search.SearchActivity.class);
        click(row(v, R.id.classify_view, 0));
        // The first category row opens its college with college_id "1".
        assertEquals("1", next().getStringExtra("college_id"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void H2_newUserClaimsTheLimitedTimeCard() {
        login(false);
        HomePageFragment home = home();
        View v = home.getView();
        // The limited-time section appears only once the logged-in user's data arrives.
        waitFor(() -> v.findViewById(R.id.activity_layout).getVisibility() == View.VISIBLE);
        waitFor(() -> hasWords(v.findViewById(R.id.limit_activities)));
        click(v.findViewById(R.id.limit_activities));
        // Claiming the card raises the benefit popup under its class's simple name, and stores a
        // type "0" card for customer "1".
        waitFor(() -> home.getFragmentManager().findFragmentByTag(HomeBenefitDialogFragment.class.getSimpleName()) != null);
        HomeBenefitDialogFragment popup = (HomeBenefitDialogFragment) home.getFragmentManager().findFragmentByTag(HomeBenefitDialogFragment.class.getSimpleName());
        waitFor(() -> popup.getDialog() != null && hasWords(popup.getDialog().findViewById(R.id.iv_bg)));
        JsonObject card = server.store().find("cards", "customer_id", "1");
        assertEquals("0", card.get("type").getAsString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void H3_activityBannerOpensItsSharablePage() {
        View v = home().getView();
        LoopViewPager pager = v.findViewById(R.id.vp_loop);
        // Jumping two pages without smooth scrolling lands on the activity banner. Jumping back
        // two returns to the banner that opens course 103.
        pager.setCurrentItem(pager.getCurrentItem() + 2, false);
        waitFor(() -> hasWords(shownBanner(pager)));
        click(shownBanner(pager));
        Intent web = next();
        assertEquals(BaseWebEventActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example/activity/new-student", web.getStringExtra("WEB_URL"));
        assertEquals("Y", ((HttpBanner) web.getSerializableExtra("httpBanner")).getShare());
        pager.setCurrentItem(pager.getCurrentItem() - 2, false);
        click(shownBanner(pager));
        assertEquals("103", next().getStringExtra("course_id"));

        network(android.net.ConnectivityManager.TYPE_WIFI);
        // The web page is built from the same intent the banner sent, so its httpBanner extra with
        // share "Y" makes the share icon visible.
        BaseWebEventActivity banner = Robolectric.buildActivity(BaseWebEventActivity.class, web).setup().get();
        View share = ((TitleLayout) banner.findViewById(R.id.common_title)).getIvRightComplete();
        assertEquals(View.VISIBLE, share.getVisibility());
        click(share);
        Fragment sheet = banner.getSupportFragmentManager().findFragmentByTag("BannerShareDialogFragment");
        tapShare(((BannerShareDialogFragment) sheet).getDialog(), "微信好友");
        // The share sheet removes itself after a share is picked, so the test waits for its tag to
        // disappear before reading the last share.
        waitFor(() -> banner.getSupportFragmentManager().findFragmentByTag("BannerShareDialogFragment") == null);
        java.util.List<com.umeng.socialize.ShareAction> sent = com.umeng.socialize.ShareAction.sent();
        assertEquals("https://h5.example/activity/new-student", sent.get(sent.size() - 1).getWeb().toUrl());
    }

    /** The banner of the page the pager shows. */
    private static View shownBanner(LoopViewPager pager) {
        // A LoopViewPager keeps several pages as children. The shown one is the child whose left
        // edge equals the pager's scroll offset; for example, with 1080-pixel pages scrolled to
        // 2160, it is the child at left 2160.
        layOut(pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i).findViewById(R.id.banner_image);
        }
        throw new AssertionError("no banner page shown");
    }

    /** Whether the view shows a picture with words on it: a bitmap whose middle row is not all one colour. */
    private static boolean hasWords(View view) {
        android.graphics.drawable.Drawable shown = ((android.widget.ImageView) view).getDrawable();
        // A placeholder that is not a bitmap counts as no picture yet.
        if (!(shown instanceof android.graphics.drawable.BitmapDrawable)) return false;
        android.graphics.Bitmap picture = ((android.graphics.drawable.BitmapDrawable) shown).getBitmap();
        // Only the middle row is scanned: for an 800-pixel-high bitmap that is row 400. A
        // flat-colour picture returns false, and one differing pixel returns true.
        int y = picture.getHeight() / 2;
        for (int x = 1; x < picture.getWidth(); x++) if (picture.getPixel(x, y) != picture.getPixel(0, y)) return true;
        return false;
    }

    @Test
    public void H5_collegePageListsItsCoursesAndBuyNeedsLogin() {
        click(row(home().getView(), R.id.classify_view, 0));
        // The first category row, tapped while logged out, opens a college page that must list two
        // courses.
        CollegeDetailActivity college = started();
        waitFor(() -> college.getData() != null && college.getData().size() == 2 && text(college.getWindow().getDecorView(), R.id.college_name).length() > 0);
        assertEquals("管理学堂", text(college.getWindow().getDecorView(), R.id.college_name));
        // The second course row's item layout opens course 101.
        click(row(college.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.wxrecyclerview), 1).findViewById(R.id.item_layout));
        assertEquals("101", next().getStringExtra("course_id"));
        View buy = college.findViewById(R.id.buy_card);
        assertEquals(View.VISIBLE, buy.getVisibility());
        click(buy);
        // Buying while logged out is sent to login rather than to the buy page.
        assertOpened(LoginActivity.class);
    }

    @Test
    public void H5_buyCardOpensTheBuyPageForNonMembersAndHidesForMembers() {
        login(false);
        // College "2" is opened directly for a logged-in non-member, whose buy button leads to the
        // X5 web page.
        Activity college = Robolectric.buildActivity(CollegeDetailActivity.class, new Intent().putExtra("college_id", "2")).setup().get();
        waitFor(() -> college.findViewById(R.id.buy_card).getVisibility() == View.VISIBLE && text(college.getWindow().getDecorView(), R.id.college_name).length() > 0);
        click(college.findViewById(R.id.buy_card));
        assertOpened(BaseX5WebViewActivity.class);

        // login(true) makes the user a member, and a fresh college page then hides the buy button.
        login(true);
        Activity member = Robolectric.buildActivity(CollegeDetailActivity.class, new Intent().putExtra("college_id", "2")).setup().get();
        waitFor(() -> ((CollegeDetailActivity) member).getData().size() == 2 && text(member.getWindow().getDecorView(), R.id.college_name).length() > 0);
        assertEquals(View.GONE, member.findViewById(R.id.buy_card).getVisibility());

        click(((TitleLayout) member.findViewById(R.id.common_title)).getIvRightComplete());
        CourseShareDialogFragment sheet = (CourseShareDialogFragment) ((CollegeDetailActivity) member).getSupportFragmentManager().findFragmentByTag("CourseShareDialogFragment");
        // The poster option is picked first so the second tap shares the poster. Its view must
        // have been laid out with real height.
        tapShare(sheet.getDialog(), "生成海报");
        tapShare(sheet.getDialog(), "微信");
        assertTrue(sheet.getDialog().findViewById(R.id.view_item).getHeight() > 1);
    }

    @Test
    public void H6_freeLiveCourseBooksAReminderAndPaidOneOpensItsDetail() {
        login(false);
        View v = home().getView();
        // Row 0 is the free live course 105, whose button reads as a start reminder until it is
        // booked.
        TextView book = row(v, R.id.view_home_live, 0).findViewById(R.id.item_text);
        assertEquals("开播提示", book.getText().toString());
        click(book);
        waitFor(() -> "开播提醒预约成功".equals(ShadowToast.getTextOfLatestToast()));
        // Booking a free course is stored as an order already marked paid, and the row's button
        // then switches to entering the live room.
        JsonObject order = server.store().find("orders", "course_id", "105");
        assertEquals("paid", order.get("status").getAsString());
        waitFor(() -> "进入直播".equals(text(row(v, R.id.view_home_live, 0), R.id.item_text)));

        // Row 1 is a paid course: its button opens the detail page and makes no order for course
        // 106.
        click(row(v, R.id.view_home_live, 1).findViewById(R.id.item_text));
        assertOpened(LiveCourseDetailActivity.class);
        assertNull(server.store().find("orders", "course_id", "106"));
    }

    @Test
    public void H7_newCoursesFreeListsAndKnowledgeClips() {
        View v = home().getView();
        click(more(v, R.id.new_add_course));
        NewAddCourseActivity added = started();
        // The new-courses list loads seven entries, the first being the given title.
        waitFor(() -> added.getData() != null && added.getData().size() == 7);
        assertEquals("预算编制基础", added.getData().get(0).getTitle());

        // The free-experience section shows four rows. Its first row opens the knowledge clips
        // page with two clips.
        waitFor(() -> rows(v, R.id.free_experience_course) == 4);
        click(row(v, R.id.free_experience_course, 0));
        Fragment clips = fragment(started());
        assertTrue(clips instanceof KnowledgeDetailsFragment);
        waitFor(() -> ((KnowledgeDetailsFragment) clips).getData().size() == 2);
        assertEquals("什么是授权", ((KnowledgeDetailsFragment) clips).getData().get(0).getTitle());

        click(more(v, R.id.free_experience_course));
        CourseListFragment free = (CourseListFragment) fragment(started());
        waitFor(() -> free.getData() != null && free.getData().size() == 3);
        // The full free list drops the live courses, leaving three.
        assertTrue(free.getData().stream().noneMatch(c -> c.getTitle().startsWith("直播")));
        // the clips' "more" list is the not-recommended kind, a clip opens the recommended kind
        click(more(v, R.id.view_today_course));
        KnowledgeDetailsFragment more = (KnowledgeDetailsFragment) fragment(started());
        waitFor(() -> more.getData() != null && more.getData().size() == 3);
        assertEquals("问卷的五个误区", more.getData().get(0).getTitle());
        // Tapping a today-course row opens the recommended kind, headed by a different first title
        // than the "more" list above.
        click(row(v, R.id.view_today_course, 0));
        KnowledgeDetailsFragment hot = (KnowledgeDetailsFragment) fragment(started());
        waitFor(() -> hot.getData() != null && hot.getData().size() == 3);
        assertEquals("什么是授权", hot.getData().get(0).getTitle());
        // Login is refreshed before collecting, and the collection tap on the first clip stores a
        // study record for course 101.
        login(false);
        click(row(hot.getView().<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.wxrecyclerview), 0).findViewById(R.id.collection));
        waitFor(() -> server.store().find("studies", "course_id", "101") != null);

        // The change button swaps the today-course rows for a set of two.
        click(v.findViewById(R.id.view_today_course).findViewById(R.id.ll_change));
        waitFor(() -> rows(v, R.id.view_today_course) == 2);
    }

    /** A section head's 更多>>, which stays at the head's right edge where the icon beside it is hidden. */
    private static View more(View v, int section) {
        // Layout is forced first, since the right-edge check needs real bounds.
        View more = v.findViewById(section).findViewById(R.id.see_all);
        layOut(more);
        View head = (View) more.getParent();
        // For example, a head 1080 wide with 30 right padding needs the link's right at 1050.
        assertEquals(head.getWidth() - head.getPaddingRight(), more.getRight());
        return more;
    }

    @Test
    public void popupShowsOnlyInsideItsTimeWindow() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // day is 86,400,000 ms. The first window ends a day ago, and the second runs from a day
        // ago to a day ahead.
        long day = 24 * 3600 * 1000L, now = System.currentTimeMillis();
        popup("/p/old.jpg", f.format(new Date(now - 3 * day)), f.format(new Date(now - day)));
        HomePageFragment past = home();
        // Two seconds of idling give a timed popup its chance to appear, so its absence here is
        // meaningful.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertNull(past.getFragmentManager().findFragmentByTag(HomeBenefitDialogFragment.class.getSimpleName()));

        // The expired record stays stored; only the one whose window holds now should be shown.
        popup("/p/now.jpg", f.format(new Date(now - day)), f.format(new Date(now + day)));
        HomePageFragment current = home();
        waitFor(() -> current.getFragmentManager().findFragmentByTag(HomeBenefitDialogFragment.class.getSimpleName()) != null);
    }

    private void popup(String image, String start, String end) {
        JsonObject popup = new JsonObject();
        popup.addProperty("type", "1");
        popup.addProperty("image", image);
        popup.addProperty("start_at", start);
        popup.addProperty("end_at", end);
        server.store().add("popups", "id", popup);
    }

    @Test
    public void calendarAndCardClaimSendALoggedOutUserToLogin() throws InterruptedException {
        View v = home().getView();
        // Calendar taps while logged out go to login.
        click(v.findViewById(R.id.calendar_view));
        assertOpened(LoginActivity.class);
        Thread.sleep(1600); // toLogin ignores a second call within 1.5 s
        click(v.findViewById(R.id.limit_activities));
        assertOpened(LoginActivity.class);
        // The logged-out card tap creates no card for customer "1".
        assertNull(server.store().find("cards", "customer_id", "1"));
    }
}
