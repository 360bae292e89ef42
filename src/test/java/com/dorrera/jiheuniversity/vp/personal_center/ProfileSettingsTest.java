/*
 * Covers the Me tab's profile, settings, feedback, invite poster, classmates and income screens
 * against the test server's store, mostly as customer 1 and as customer 202 for the region job.
 * Each test reaches its screen through the same taps a user makes, with the shared helpers
 * settings(), info(), started() and hosted(), and then checks the store records, Config values or
 * on-screen text. Private screen fields are read by reflection wherever a list has to load before
 * a tap makes sense. Prices and fees are in cents, and income 3400 shows as ¥34.00. The album
 * helpers share AlbumTest's static PHONE_IMAGES list, so each test clears it before seeding.
 */
package com.dorrera.jiheuniversity.vp.personal_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.model.personal_center.ClassmateModel;
import com.dorrera.jiheuniversity.ui.personal_center.PersonalQrCodeView;
import com.dorrera.jiheuniversity.vp.personal_center.about.AboutActivity;
import com.dorrera.jiheuniversity.vp.personal_center.area.PersonalAreaActivity;
import com.dorrera.jiheuniversity.vp.personal_center.classmate.MyClassMateActivity;
import com.dorrera.jiheuniversity.vp.personal_center.income.MineIncomeFragment;
import com.dorrera.jiheuniversity.vp.personal_center.income.learn_circle.CircleIncomeListFragment;
import com.dorrera.jiheuniversity.vp.personal_center.income.learn_circle.LearnCircleIncomeFragment;
import com.dorrera.jiheuniversity.vp.personal_center.info.PersonalInfoActivity;
import com.dorrera.jiheuniversity.vp.personal_center.info.position.SelectPositionActivity;
import com.dorrera.jiheuniversity.vp.personal_center.info.post.SelectPostActivity;
import com.dorrera.jiheuniversity.vp.personal_center.qr_code.edit.EditQrCodeActivity;
import com.dorrera.jiheuniversity.vp.personal_center.qr_code.my_qr_code.MyQrCodeActivity;
import com.dorrera.jiheuniversity.vp.personal_center.setting.ContactServiceFragment;
import com.dorrera.jiheuniversity.vp.personal_center.setting.SettingActivity;
import com.dorrera.jiheuniversity.vp.personal_center.suggest.SuggestActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Profile, settings, feedback, invite, classmates and income jobs of the Me tab (customer 1). */
public class ProfileSettingsTest extends PersonalCenterTestBase {

    /**
     * Looks customer 1 up afresh on every call, so that polling conditions see the server's latest
     * writes.
     */
    private JsonObject me1() {
        return server.store().find("users", "customer_id", "1");
    }


    /**
     * Runs the tasks queued on the main looper, letting the region screen finish its start-up
     * posts before the first save.
     */
    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void PC5_bindThenUnbindWechat() {
        login("1");
        PersonalInfoActivity info = info();
        // The store seeds the account unbound, so the first tap binds it.
        waitFor(() -> text(info.getWindow().getDecorView(), R.id.tv_wechat_status).equals("未绑定"));
        click(info.findViewById(R.id.ll_wechat), "微信");
        waitFor(() -> "Y".equals(me1().get("is_bind_wechat").getAsString()));
        // Binding also has to update the cached user in Config, not only the server record.
        waitFor(() -> Config.getUser() != null && "Y".equals(Config.getUser().getIs_bind_wechat()));
        click(info.findViewById(R.id.ll_wechat), "微信");
        // Unbinding is only sent after the confirm dialog's positive button is tapped.
        confirm();
        waitFor(() -> "N".equals(me1().get("is_bind_wechat").getAsString()));
    }

    @Test
    public void PC6_pickJobTag() {
        login("1");
        PersonalInfoActivity info = info();
        // mPostList is the screen's loaded tag list; tapping the job row before it arrives would
        // open an empty picker.
        waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(info, "mPostList") != null);
        assertEquals("", text(info.getWindow().getDecorView(), R.id.tv_job));
        click(info.findViewById(R.id.ll_job), "职务");
        SelectPositionActivity select = started(SelectPositionActivity.class);
        RecyclerView list = select.findViewById(R.id.wxrecyclerview);
        waitFor(() -> select.getAdapter().getData().size() > 0);
        // The adapter's header rows come before the data, so the row at headerLayoutCount is the
        // first tag, "经理".
        click(row(list, select.getAdapter().getHeaderLayoutCount()));
        click(select.findViewById(R.id.wx_button), "确定");
        waitFor(() -> me1().has("post_tags"));
        assertEquals(1, me1().getAsJsonArray("post_tags").size());
        assertEquals("经理", me1().getAsJsonArray("post_tags").get(0).getAsJsonObject().get("name").getAsString());
        waitFor(() -> text(info.getWindow().getDecorView(), R.id.tv_job).equals("经理"));

        // A "post" tag with one child is added, so the position picker offers a second level.
        server.store().add("tags", "id", com.google.gson.JsonParser.parseString("{id:'7',name:'服务业',type:'post',children:[{id:'8',name:'餐饮',parent_id:'7'}]}").getAsJsonObject());
        click(info().findViewById(R.id.ll_position), "岗位");
        SelectPostActivity post = started(SelectPostActivity.class);
        // The list is expected to hold exactly 2 entries, and the row after the first data row
        // opens the second level, the added tag.
        waitFor(() -> post.getAdapter().getData().size() == 2);
        click(row(post.findViewById(R.id.wxrecyclerview), post.getAdapter().getHeaderLayoutCount() + 1));
        // The child list is shown in a fragment inside fragment_container, not in a separate
        // screen.
        View second = post.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        // Row 1 of the child list is the child "餐饮", which the assert below expects in
        // position_tags.
        click(row(second.findViewById(R.id.recyclerview), 1));
        click(post.findViewById(R.id.bottom_button));
        waitFor(() -> me1().has("position_tags"));
        assertEquals("餐饮", me1().getAsJsonArray("position_tags").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void PC7_setRegion() {
        login("202");
        // Customer 202 has no region yet, so the agency row opens the region screen instead of the
        // agency center.
        openAgency(me());
        PersonalAreaActivity area = started(PersonalAreaActivity.class);
        idle();
        rightMenu(area);
        // Saving with no region selected is refused with a toast, and nothing is sent.
        assertEquals("请设置省市区", toast());
        waitFor(() -> {
            // region_list is filled asynchronously, and the picker can only be opened after it is
            // non-empty.
            java.util.List<?> regions = org.robolectric.util.ReflectionHelpers.getField(area, "region_list");
            return regions != null && !regions.isEmpty();
        });
        click(area.findViewById(R.id.ll_area), "所在地");
        // The picker's dialog is found as the first shown dialog that holds a Button, and its
        // default selection is accepted.
        Button ok = ShadowDialog.getShownDialogs().stream().map(d -> button(d.getWindow().getDecorView()))
                .filter(java.util.Objects::nonNull).findFirst().get();
        click(ok);
        // Spaces are removed because the displayed text may pad the "-" separators.
        assertEquals("北京市-北京市-东城区", text(area.getWindow().getDecorView(), R.id.tv_area).replace(" ", ""));
        rightMenu(area);
        JsonObject agent = server.store().find("users", "customer_id", "202");
        waitFor(() -> agent.has("area_id"));
        assertEquals("110101", agent.get("area_id").getAsString());
        // Once area_id is saved, the screen goes on to the agency center.
        waitFor(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        started(com.dorrera.jiheuniversity.vp.agency.AgencyCenterActivity.class);
    }

    /**
     * A depth-first search that returns the first Button in the view tree, or null when there is
     * none, so dialogs without a button are filtered out.
     */
    private static Button button(View v) {
        if (v instanceof Button) return (Button) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = button(((ViewGroup) v).getChildAt(i));
            if (b != null) return b;
        }
        return null;
    }

    @Test
    public void PC8_mobileDataSwitchNeedsConfirm() {
        login("1");
        SettingActivity settings = settings();
        click(settings.findViewById(R.id.switch_network), "允许移动网络播放");
        // Allowing playback over mobile data takes a confirmation, while the download switch below
        // changes without one.
        confirm();
        assertEquals("Y", Config.getNetWorkType());
        click(settings.findViewById(R.id.cache_switch_network), "允许移动网络下载");
        assertEquals("Y", Config.getCacheNetWorkType());
        click(settings.findViewById(R.id.suisong_switch_), "消息推送");
        confirm();
        // Push is switched off only after confirming, so its value becomes "N".
        assertEquals("N", Config.getPushType());
        click(settings.findViewById(R.id.clear_cache), "清空缓存");
        confirm();
        waitFor(() -> "已全部清空".equals(toast()));
        click(settings.findViewById(R.id.view_interesting), "个性化推荐");
        android.widget.Switch recommend = started(com.dorrera.jiheuniversity.vp.personal_center.recommend.RecommendSettingActivity.class).findViewById(R.id.switch_recommend);
        // The recommend switch starts checked; after a tap and a confirmation Config holds "Y",
        // and a second tap sets "N" without a dialog.
        assertTrue(recommend.isChecked());
        click(recommend);
        confirm();
        assertEquals("Y", Config.getRecommendType());
        click(recommend);
        assertEquals("N", Config.getRecommendType());
        // The earlier mobile playback setting stays "Y", which shows that the recommend switch
        // writes its own key.
        assertEquals("Y", Config.getNetWorkType());
    }

    @Test
    public void PC10_sendFeedback() throws Exception {
        login("1");
        click(settings().findViewById(R.id.view_adjust), "意见反馈");
        SuggestActivity suggest = started(SuggestActivity.class);
        RecyclerView questions = suggest.findViewById(R.id.recycle_view);
        // The question list loads 4 entries from the server before any of them can be picked.
        waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 4);
        rightMenu(suggest);
        assertEquals("请选择你遇到的问题点", toast());
        // Picking row 1 sends question "2".
        click(row(questions, 1).findViewById(R.id.ll_ck));
        ((TextView) suggest.findViewById(R.id.wx_et_content)).setText("太短了");
        rightMenu(suggest);
        // A 3-character description is refused by the 10-character minimum, and the store shows
        // that nothing was posted.
        assertEquals("请输入不少于10个字的描述", toast());
        assertTrue(server.store().list("feedback").isEmpty());
        ((TextView) suggest.findViewById(R.id.wx_et_content)).setText("直播课程播放时偶尔卡顿，希望优化");
        screenshot(suggest);
        rightMenu(suggest);
        waitFor(() -> server.store().list("feedback").size() == 1);
        assertEquals("2", server.store().list("feedback").get(0).get("question").getAsString());
        // The posted feedback has to carry the uploaded screenshot's /upload/ path.
        assertTrue(server.store().list("feedback").get(0).toString().contains("/upload/"));
    }

    /** A picture of the phone picked through the grid's add tile, uploaded as the feedback's screenshot. */
    private static void screenshot(SuggestActivity suggest) throws Exception {
        // PHONE_IMAGES is static and shared with AlbumTest, so it is cleared before the single
        // picture is added.
        com.dorrera.jiheuniversity.vp.album.AlbumTest.PHONE_IMAGES.clear();
        com.dorrera.jiheuniversity.vp.album.AlbumTest.PHONE_IMAGES.add(com.dorrera.jiheuniversity.vp.album.AlbumTest.image("shot.jpg", 100));
        com.dorrera.jiheuniversity.vp.album.AlbumActivity album = com.dorrera.jiheuniversity.vp.album.AlbumTest.fromAddTile(suggest);
        // With one phone picture the album holds 2 entries, and row 1 is the picture.
        waitFor(() -> album.getData() != null && album.getData().size() == 2);
        click(row(album.findViewById(R.id.wxrecyclerview), 1));
        rightMenu(album);
        assertEquals("1/4", text(suggest.getWindow().getDecorView(), R.id.tv_image_count));
        com.dorrera.jiheuniversity.ui.RecycleViewCoverImage grid = suggest.findViewById(R.id.recycle_view_image);
        // Submitting is only meaningful once the grid's first picture has an uploaded URL.
        waitFor(() -> grid.getDatas().get(0).getUrl() != null && grid.getDatas().get(0).getUrl().contains("/upload/"));
    }

    /** Four pictures fill the feedback grid; taking one out brings the add tile back and the count down. */
    @Test
    public void PC10_removingAPictureFromAFullGridUpdatesTheCount() throws Exception {
        login("1");
        click(settings().findViewById(R.id.view_adjust), "意见反馈");
        SuggestActivity suggest = started(SuggestActivity.class);
        com.dorrera.jiheuniversity.vp.album.AlbumTest.PHONE_IMAGES.clear();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg", "d.jpg"}) {
            com.dorrera.jiheuniversity.vp.album.AlbumTest.PHONE_IMAGES.add(com.dorrera.jiheuniversity.vp.album.AlbumTest.image(name, 100));
        }
        com.dorrera.jiheuniversity.vp.album.AlbumActivity album = com.dorrera.jiheuniversity.vp.album.AlbumTest.fromAddTile(suggest);
        // Four pictures give 5 album entries, so rows 1 to 4 select them all.
        waitFor(() -> album.getData() != null && album.getData().size() == 5);
        for (int i = 1; i <= 4; i++) {
            click(row(album.findViewById(R.id.wxrecyclerview), i));
        }
        rightMenu(album);
        assertEquals("4/4", text(suggest.getWindow().getDecorView(), R.id.tv_image_count));
        com.dorrera.jiheuniversity.ui.RecycleViewCoverImage grid = suggest.findViewById(R.id.recycle_view_image);
        // Every picture has to finish uploading before one is removed.
        waitFor(() -> grid.getDatas().stream().allMatch(p -> p.getUrl() != null));
        click(row(grid, 0).findViewById(R.id.iv_close));
        // After the removal the fourth grid slot, index 3, has item type 2, which is the returning
        // add tile.
        assertEquals(2, grid.getDatas().get(3).getItemType());
        assertEquals("3/4", text(suggest.getWindow().getDecorView(), R.id.tv_image_count));
    }

    @Test
    public void PC11_customerServiceAndAbout() {
        login("1");
        SettingActivity settings = settings();
        click(settings.findViewById(R.id.contact_service), "联系客服");
        ContactServiceFragment service = hosted(ContactServiceFragment.class);
        assertTrue(service.getView().findViewById(R.id.qr_code_view).isShown());
        click(settings.findViewById(R.id.view_about), "关于示例学堂");
        AboutActivity about = started(AboutActivity.class);
        assertTrue(text(about.getWindow().getDecorView(), R.id.tv_version).length() > 0);
    }

    /** Text takes its real size, as on a phone: the poster's picture leaves its QR the room to show whole. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void PC12_invitePosterLoadsBackgrounds() {
        login("1");
        click(me().getView().findViewById(R.id.iv_invite_friend));
        ViewPager gallery = started(MyQrCodeActivity.class).findViewById(R.id.vp_gallery_vp);
        waitFor(() -> gallery.getAdapter() != null && gallery.getAdapter().getCount() > 0);
        layOut(gallery);
        View qr = gallery.getChildAt(0).findViewById(R.id.iv_qr_code);
        android.graphics.Rect seen = new android.graphics.Rect();
        // The QR counts as shown whole only when its visible rectangle is as tall as the view.
        assertTrue(qr.getGlobalVisibleRect(seen) && seen.height() == qr.getHeight());
        click(((PersonalQrCodeView) gallery.getChildAt(0).findViewById(R.id.view_qr_code)).getImageView());
        EditQrCodeActivity editor = started(EditQrCodeActivity.class);
        String second = server.store().list("qr_images").get(1).get("url").getAsString();
        // Template row 0 is the add tile, so row 2 picks the second stored background, whose url
        // is kept in second.
        click(row(editor.findViewById(R.id.view_qr_code_template), 2).findViewById(R.id.iv));
        click(row(editor.findViewById(R.id.view_qr_code_template), 0).findViewById(R.id.iv_add));
        // The add tile opens the photo dialog fragment instead of a screen.
        assertNotNull(editor.getSupportFragmentManager().findFragmentByTag("TakePhotoDialogFragment"));
        click(editor.findViewById(R.id.btn_next));
        android.app.Activity words = started(com.dorrera.jiheuniversity.vp.personal_center.qr_code.edit_word.EditWordActivity.class);
        click(row(words.findViewById(R.id.rv_choose_word), 1).findViewById(R.id.ll_item));
        click(words.findViewById(R.id.wtv_next));
        assertEquals("保存成功", toast());
        // Saving stores a QR setting in Config that names the chosen background.
        assertTrue(Config.getQrCode().contains(second));
        MyQrCodeActivity saved = started(MyQrCodeActivity.class);
        PersonalQrCodeView copy = saved.findViewById(R.id.view_qr_code_copy);
        waitFor(() -> text(copy, R.id.tv_word).equals("每天进步一点点"));
        click(saved.findViewById(R.id.btn_invite));
        tapShare(ShadowDialog.getLatestDialog(), "微信好友");
        java.util.List<com.umeng.socialize.ShareAction> sent = com.umeng.socialize.ShareAction.sent();
        String poster = org.robolectric.util.ReflectionHelpers.getField(sent.get(sent.size() - 1), "media").toString();
        // The shared poster is a 1080-wide bitmap at least 100 pixels tall: [1-9]\d{2,} rejects
        // heights under 100.
        assertTrue(poster, poster.matches("bitmap 1080x[1-9]\\d{2,}"));
    }

    @Test
    public void PC13_classmatesList() {
        login("1");
        click(me().getView().findViewById(R.id.view_mine_classmate));
        MyClassMateActivity mates = started(MyClassMateActivity.class);
        waitFor(() -> mates.getAdapter() != null && mates.getAdapter().getData().size() > 0
                && "同学小王".equals(mates.getAdapter().getData().get(0).getNickname()));
    }

    /**
     * Adds a settled income for customer 1; a null accountType leaves the field out.
     */
    private void income(String accountType, String fee) {
        JsonObject income = new JsonObject();
        income.addProperty("customer_id", "1");
        if (accountType != null) income.addProperty("account_type", accountType);
        income.addProperty("fee", fee);
        income.addProperty("status", "settled");
        server.store().add("incomes", "id", income);
    }

    @Test
    public void PC14_myIncomeOverview() {
        login("1");
        income("2", "2500");
        income(null, "900");
        PersonalCenterFragment me = me();
        com.dorrera.jiheuniversity.ui.label.LabelView row = me.getView().findViewById(R.id.view_mine_income);
        // The row shows the total of both incomes, 2500 + 900 = 3400 cents, as ¥34.00.
        waitFor(() -> row.getTvOption().getText().toString().equals("¥34.00"));
        click(row);
        MineIncomeFragment mine = hosted(MineIncomeFragment.class);
        waitFor(() -> text(mine.getView(), R.id.withdraw_fee).equals("¥34.00"));
        View earned = tab(mine, true), spent = tab(mine, false);
        // Only the income with account_type "2" counts as learning-circle income: 2500 cents is
        // ¥25.00.
        assertEquals("¥25.00", text(earned, R.id.learn_circle_income));
        // The withdrawals row shows only on the expense tab, and the learning-circle figure shows
        // only on the income tab.
        assertTrue(spent.findViewById(R.id.withdrawals_record_layout).isShown() && !earned.findViewById(R.id.withdrawals_record_layout).isShown()
                && !spent.findViewById(R.id.learn_circle_income).isShown());
        click(earned.findViewById(R.id.learn_circle_income_layout));
        LearnCircleIncomeFragment circle = hosted(LearnCircleIncomeFragment.class);
        waitFor(() -> circle.getChildFragmentManager().getFragments().stream().map(f -> (CircleIncomeListFragment) f)
                .filter(f -> f.getData() != null && f.getData().size() == ("1".equals(f.getArguments().getString("status")) ? 1 : 0)).count() == 2);
    }

    /** The income (true) or expense tab of 我的收益. */
    private static View tab(MineIncomeFragment mine, boolean income) {
        // Picks the child fragment whose is_income argument equals the flag and returns its view.
        return mine.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getBoolean("is_income") == income).findFirst().get().getView();
    }
}
