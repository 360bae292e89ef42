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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 2);
        return find(Robolectric.buildActivity(MainActivity.class, intent).setup().get(), TabLearnCircleFragment.class);
    }

    /** The first fragment of that type in the activity, looking into child fragments. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return (T) find(activity.getSupportFragmentManager(), type);
    }

    private static Fragment find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return f;
            Fragment child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A tap; the looper then runs, so ButterKnife's debounce lets the next tap through. */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private JsonObject member(String learnId, String customerId) {
        return server.store().where("lc_members", m -> learnId.equals(Store.str(m, "learn_id")) && customerId.equals(Store.str(m, "customer_id")))
                .stream().findFirst().orElse(null);
    }

    /** A circle's pages, opened the way the app opens them (from an activity). */
    private LCDetailActivity detail(String learnId, int table, int position) {
        LCDetailActivity.show(Robolectric.buildActivity(Activity.class).setup().get(), learnId, table, position);
        return started();
    }

    @Test
    public void LC1_joinedCirclesPinAndLeave() {
        login(false);
        SubLCHasAddFragment joined = find(tab().getActivity(), SubLCHasAddFragment.class);
        waitFor(() -> joined.getData() != null && joined.getData().size() == 2);
        RecyclerView list = joined.getView().findViewById(R.id.wxrecyclerview);
        layout(list);
        View owned = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("我的团队学习圈", text(owned, R.id.tv_title));
        assertEquals("·待审核 1", text(owned, R.id.tv_audit_count));
        click(owned.findViewById(R.id.iv_action));
        assertNull("the owner is not offered to leave", ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(3));
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(1));
        waitFor(() -> Store.str(member("4", "1"), "top_at") != null);
        waitFor(() -> "我的团队学习圈".equals(joined.getData().get(0).getTitle()));

        View other = list.findViewHolderForAdapterPosition(1).itemView;
        click(other.findViewById(R.id.iv_action));
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(3));
        confirm();
        waitFor(() -> joined.getData().size() == 1);
        assertNull(member("1", "1"));
    }

    @Test
    public void LC2_discoverByClassAndSearch() {
        login(false);
        TabLearnCircleFragment tab = tab();
        SubLCRecommendFragment discover = find(tab.getActivity(), SubLCRecommendFragment.class);
        waitFor(() -> discover.getData() != null && discover.getData().size() == 4);
        RecyclerView rows = discover.getView().findViewById(R.id.wxrecyclerview);
        layout(rows);
        RecyclerView classes = rows.findViewById(R.id.recycle_interest);
        waitFor(() -> classes.getAdapter().getItemCount() == 2);
        layout(classes);
        classes.findViewHolderForAdapterPosition(0).itemView.performClick();
        SimpleFragmentActivity byClass = started();
        LCListByClassFragment list = find(byClass, LCListByClassFragment.class);
        waitFor(() -> list.getData() != null && list.getData().size() == 2);

        click(tab.getView().findViewById(R.id.fl_search));
        SearchLCFragment search = find(started(), SearchLCFragment.class);
        EditText box = search.getView().findViewById(R.id.edit_search);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("输入内容为空", ShadowToast.getTextOfLatestToast());
        box.setText("读书");
        waitFor(() -> search.getData() != null && search.getData().size() == 1);
        assertEquals("经管读书会", search.getData().get(0).getTitle());
    }

    private static void pick(int itemId) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    @Test
    public void LC3_createIsOnlyForMembersAndChecksTheForm() throws Exception {
        login(false);
        TabLearnCircleFragment tab = tab();
        click(tab.getView().findViewById(R.id.tv_add_learn_circle));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        login(true);
        click(tab.getView().findViewById(R.id.tv_add_learn_circle));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        CreateLearnCircleActivity create = started();
        click(create.findViewById(R.id.tv_sure_step1));
        assertEquals("请输入圈子名称", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.edit_lc_name)).setText("新圈子");
        click(create.findViewById(R.id.tv_sure_step1));
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        click(create.findViewById(R.id.tv_lc_type));
        waitFor(() -> ShadowPopupMenu.getLatestPopupMenu() != null);
        pick(1);
        click(create.findViewById(R.id.tv_lc_classify));
        waitFor(() -> ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(11) != null);
        pick(11);
        click(create.findViewById(R.id.tv_sure_step1));
        assertEquals("请选择封面图", ShadowToast.getTextOfLatestToast());
        click(create.findViewById(R.id.iv_image));
        File cover = File.createTempFile("cover", ".jpg");
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        shadowOf(create).callOnActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cover)));
        ((EditText) create.findViewById(R.id.edit_introduction)).setText("一起学习");
        waitFor(() -> {
            click(create.findViewById(R.id.tv_sure_step1));
            return create.findViewById(R.id.layout_step2).getVisibility() == View.VISIBLE;
        });
        click(create.findViewById(R.id.radio_pay));
        click(create.findViewById(R.id.tv_sure_step2));
        assertEquals("请输入收费金额", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.edit_price)).setText("0");
        click(create.findViewById(R.id.tv_sure_step2));
        assertEquals("金额需大于等于1", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.edit_price)).setText("99");
        click(create.findViewById(R.id.tv_sure_step2));
        waitFor(() -> create.isFinishing());
        JsonObject made = server.store().find("circles", "title", "新圈子");
        assertEquals("9900", Store.str(made, "price"));
        assertEquals("11", Store.str(made, "class_id"));
        assertEquals("3", Store.str(member(Store.str(made, "learn_id"), "1"), "status"));
    }

    @Test
    public void LC4_circleHomeForAMember() {
        login(false);
        LCDetailActivity home = detail("1", 0, 0);
        PunchCardIndexFragment index = find(home, PunchCardIndexFragment.class);
        assertNotNull(index);
        waitFor(() -> text(index.getView(), R.id.tv_customer_num).contains("3"));
        waitFor(() -> index.labels.size() == 4);
        assertEquals(List.of("通关", "任务", "必修", "自选"), index.labels);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tab_lc_more).getVisibility());
    }

    @Test
    public void LC5_previewJoinWithReviewAndPaidJoin() {
        login(false);
        LCDetailActivity preview = detail("3", 0, 0);
        NotInTheCircleFragment page = find(preview, NotInTheCircleFragment.class);
        assertNotNull(page);
        waitFor(() -> "立即加入".equals(text(page.getView(), R.id.hint_str)));
        click(page.getView().findViewById(R.id.hint_str));
        waitFor(() -> member("3", "1") != null);
        assertEquals("9", Store.str(member("3", "1"), "status"));

        LCDetailActivity paid = detail("2", 0, 0);
        NotInTheCircleFragment paidPage = find(paid, NotInTheCircleFragment.class);
        waitFor(() -> text(paidPage.getView(), R.id.money).startsWith("¥99"));
        click(paidPage.getView().findViewById(R.id.hint_str));
        waitFor(() -> find(paid, OrderPayFragment.class) != null);
        assertNull("unpaid: not a member", member("2", "1"));

        server.store().addPaidOrder("1", "circle_2");
        LCDetailActivity joined = detail("2", 0, 0);
        waitFor(() -> find(joined, PunchCardIndexFragment.class) != null);
        assertEquals("1", Store.str(member("2", "1"), "status"));
    }
}
