/*
 * Robolectric tests that show each shared dialog over a home screen and act on it as a user would.
 * Most tests go through show(), which puts the dialog on the activity from home(), waits for its
 * window and returns that window's decor view. They then click, type or lay out that view and
 * assert on what follows: the toast, the next started activity from launched(), or records on the
 * fake server. Tests that call login or change Config state do so before building the screens that
 * read it. Popups that the app raises by itself are fetched with the two-argument popup(), which
 * moves the main looper's clock on while it waits.
 */
package com.dorrera.jiheuniversity.vp.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrera.jiheuniversity.MainActivity;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.WelcomeActivity;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.model.home.HttpPopup;
import com.dorrera.jiheuniversity.model.study_circle.HttpMission;
import com.dorrera.jiheuniversity.vp.album.AlbumActivity;
import com.dorrera.jiheuniversity.vp.album.Picture;
import com.dorrera.jiheuniversity.vp.common.SharedTestBase;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.dorrera.jiheuniversity.vp.personal_center.PersonalCenterTestBase;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

/** The shared dialogs, shown over the home screen as its screens show them. */
public class DialogTest extends SharedTestBase {

    /**
     * Activity that the latest show() call used, kept so tests can put further dialogs on it or
     * read its started activities.
     */
    private MainActivity home;

    /**
     * Shows the dialog under the tag "dialog" and returns its window's decor view. The dialog is
     * created asynchronously, so getDialog() is null until the wait passes.
     */
    private View show(DialogFragment dialog) {
        home = home();
        dialog.show(home.getSupportFragmentManager(), "dialog");
        waitFor(() -> dialog.getDialog() != null);
        return dialog.getDialog().getWindow().getDecorView();
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns from the queue, so each
     * call consumes one started activity.
     */
    private Intent launched() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void D1_shareSheetSharesTheLinkToWechat() {
        // The empty third argument is passed as is, and the share is expected to carry only the
        // title and URL asserted below.
        ShareDialogFragment share = ShareDialogFragment.getInstance("团队管理", "一起来学", "", "https://h5.example/course/1");
        // AtomicReference gives the method-reference listener a mutable holder, since a local
        // captured by a lambda must be effectively final.
        AtomicReference<SHARE_MEDIA> shared = new AtomicReference<>();
        share.setShareListener(shared::set);
        // Wi-Fi is reported as connected before the sheet is shown.
        network(android.net.ConnectivityManager.TYPE_WIFI);
        RecyclerView list = show(share).findViewById(R.id.recycle_view);
        // The RecyclerView has no children until it is laid out, so getChildAt(0) would be null
        // without this step.
        layOut(list);
        click(list.getChildAt(0));
        waitFor(() -> shared.get() != null);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.get());
        // sent() is a growing list, so the last element is the share this click made.
        UMWeb link = ShareAction.sent().get(ShareAction.sent().size() - 1).getWeb();
        assertEquals("https://h5.example/course/1", link.toUrl());
        assertEquals("团队管理", link.getTitle());
    }

    @Test
    public void D2_consentLinksOpenTheAgreementPages() {
        View v = show(FirstSecretDialogFragment.getInstance());
        // The consent text is a Spanned whose ClickableSpans are the agreement links, in text
        // order.
        Spanned text = (Spanned) ((TextView) v.findViewById(R.id.tv_content)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // Each span's click starts a web page activity, and launched() takes that intent before
        // the next span is clicked.
        links[0].onClick(v);
        assertEquals("https://www.site.example/protocol", launched().getStringExtra("WEB_URL"));
        links[1].onClick(v);
        assertEquals("https://www.site.example/privacy-policy", launched().getStringExtra("WEB_URL"));
    }

    /**
     * Builds a type "1" benefit popup for course "1" with a served 600x800 picture, passed through
     * Gson so the fields map onto HttpPopup by their JSON names.
     */
    private HttpPopup popup(String endAt) throws java.io.IOException {
        JsonObject popup = new JsonObject();
        popup.addProperty("type", "1");
        popup.addProperty("image", servedPicture(600, 800));
        popup.addProperty("course_id", "1");
        popup.addProperty("end_at", endAt);
        return new Gson().fromJson(popup, HttpPopup.class);
    }

    @Test
    public void D3_benefitPopupOpensItsCourseUnlessExpired() throws java.io.IOException {
        // A far-future end date keeps the popup active, and the picture must fill a view wider
        // than its 600 pixels, at the view's own size.
        View shown = show(HomeBenefitDialogFragment.getInstance(popup("2999-01-01 00:00:00"), "2"));
        ImageView picture = shown.findViewById(R.id.iv_bg);
        waitFor(() -> loaded(picture));
        layOut(picture);
        assertTrue(picture.getWidth() > 600);
        assertEquals(picture.getWidth(), picture.getDrawable().getIntrinsicWidth());
        assertEquals(picture.getHeight(), picture.getDrawable().getIntrinsicHeight());
        click(shown.findViewById(R.id.iv_close));
        assertFalse(shown.isShown());

        // With an end date in the past, a click on the popup gives the expiry toast instead of
        // opening the course.
        View v = show(HomeBenefitDialogFragment.getInstance(popup("2000-01-01 00:00:00"), "2"));
        click(v.findViewById(R.id.fl_root));
        assertEquals("活动失效", toast());

        // Shown on the same home activity under its own tag, so it does not clash with the
        // "dialog" tag of the earlier show() calls.
        HomeBenefitDialogFragment open = HomeBenefitDialogFragment.getInstance(popup("2999-01-01 00:00:00"), "2");
        open.show(home.getSupportFragmentManager(), "open");
        waitFor(() -> open.getDialog() != null);
        click(open.getDialog().findViewById(R.id.fl_root));
        Intent course = launched();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
    }

    @Test
    public void D3_embaPopupShowsOnceThenTheNoticeReminder() {
        // emba_pop "0" marks the EMBA popup as not yet shown, and the test later waits for the app
        // to set it to "1".
        JsonObject user = login(false);
        user.addProperty("emba_pop", "0");
        // The first-policy flag is set so the welcome screen's consent step is skipped. Idling two
        // seconds then lets it start MainActivity, whose intent launched() returns.
        Config.setHasFirstPolicy("Y");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        org.robolectric.android.controller.ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, launched()).setup();
        waitFor(() -> "1".equals(user.get("emba_pop").getAsString()));
        // The EMBA popup may come on a timer, hence the clock-moving popup() helper rather than
        // show().
        click(popup(first.get(), "EmbaActivityDialogFragment").findViewById(R.id.bg_image));
        assertTrue(launched().getStringExtra("WEB_URL").endsWith("/emba/index"));

        first.pause().stop().destroy(); // the user leaves, then comes back to a new home screen
        // With notifications disabled, the new home screen raises the notice popup instead.
        // Because emba_pop is now "1", no EMBA dialog may be found.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        MainActivity again = home();
        View notice = popup(again, "HomeNoticeDialogFragment");
        layOut(notice);
        // Checks that the notice's picture was laid out with a non-zero size in both directions.
        assertTrue(notice.findViewById(R.id.iv_bg).getWidth() > 0 && notice.findViewById(R.id.iv_bg).getHeight() > 0);
        click(notice.findViewById(R.id.fl_root));
        assertFalse(notice.isShown());
        assertNull(again.getSupportFragmentManager().findFragmentByTag("EmbaActivityDialogFragment"));
        // A fresh notice dialog is shown so its second option can be tried. That option must open
        // this app's details page in system Settings.
        HomeNoticeDialogFragment reminder = new HomeNoticeDialogFragment();
        reminder.show(again.getSupportFragmentManager(), "reminder");
        waitFor(() -> reminder.getDialog() != null);
        click(reminder.getDialog().findViewById(R.id.tv_option2));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, launched().getAction());
    }

    /** Whether the picture's load (Glide's request, kept in the view's tag) has finished. */
    private static boolean loaded(View picture) {
        // Glide keeps its request under this tag id. Anything else in the tag, or no tag, counts
        // as not loaded.
        Object load = picture.getTag(R.id.glide_custom_view_target_tag);
        return load instanceof com.bumptech.glide.request.Request && ((com.bumptech.glide.request.Request) load).isComplete();
    }

    /** The popup's window once the screen has shown the dialog of this tag (the clock moves on: some popups come on a timer). */
    private static View popup(FragmentActivity screen, String tag) {
        // Each poll advances the main looper by 100 ms, so dialogs posted with a delay get shown.
        // The fragment must exist and also have a created dialog.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            DialogFragment popup = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
            return popup != null && popup.getDialog() != null;
        });
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    @Test
    public void D3_membershipPopupOpensTheVipPageOnce() throws java.io.IOException {
        login(false);
        JsonObject sign = new JsonObject();
        // A daily sign dated today, with a tall 600x1200 picture, is stored so the personal center
        // has a sign dialog to raise after the equity popup.
        sign.addProperty("date", java.time.LocalDate.now().toString());
        sign.addProperty("image", servedPicture(600, 1200));
        server.store().add("daily_signs", "id", sign);
        click(popup(PersonalCenterTestBase.me().getActivity(), "EquityDialogFragment").findViewById(R.id.bg_image));
        // peekNextStartedActivity leaves the intent queued, so launched() can still take it on the
        // next line.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(launched().getStringExtra("WEB_URL").endsWith("/personal-center/vip"));

        // A second visit to the personal center should show only the daily sign dialog; the equity
        // popup is asserted absent below.
        FragmentActivity again = PersonalCenterTestBase.me().getActivity();
        View daily = popup(again, "DailySignDialog");
        waitFor(() -> loaded(daily.findViewById(R.id.bg_image)));
        click(daily.findViewById(R.id.close));
        assertFalse(daily.isShown());
        assertNull(again.getSupportFragmentManager().findFragmentByTag("EquityDialogFragment"));
    }

    @Test
    public void D4_ratingPromptRecordsTheRatingAndOpensTheStore() {
        JsonObject user = login(false);
        // One tap anywhere on the root records the rating on the user and opens the store page for
        // this package.
        View v = show(AppAppraiseDialogFragment.getInstance());
        click(v.findViewById(R.id.fl_root));
        waitFor(() -> user.has("appstore_commented"));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("market://details?id=com.dorrera.jiheuniversity", launched().getData().toString());
        // The dialog is dismissed only after the rating and the store launch, so it is waited on
        // rather than asserted at once.
        waitFor(() -> !v.isShown());
        // A second prompt checks that the close icon on its own dismisses the dialog.
        View again = show(AppAppraiseDialogFragment.getInstance());
        click(again.findViewById(R.id.iv_close12));
        assertFalse(again.isShown());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void D5_albumPickIsCroppedAndUploaded() throws Exception {
        login(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The "1:1" ratio is why the cropped output must come back square from a 300x200 source.
        TakePhotoDialogFragment sheet = TakePhotoDialogFragment.getInstance(false, "1:1");
        AtomicReference<String> uploaded = new AtomicReference<>();
        sheet.setOnTakePictureListener(new TakePhotoDialogFragment.OnTakePictureListener() {
            public void onTake(String filePath) {
                uploaded.set(filePath);
            }

            public void onProgress(int level) {
            }

            public void onFail() {
            }
        });
        View photo = show(sheet);
        assertEquals("拍照", text(photo, R.id.take_photo));
        assertEquals("从相册选择", text(photo, R.id.save_image));
        click(photo.findViewById(R.id.save_image));
        assertEquals(AlbumActivity.class.getName(), launched().getComponent().getClassName());

        Picture picked = new Picture();
        picked.setFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg"));
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", picked.getFile());
        sheet.event(2002, picked); // the album's pick, as the sheet's host hands it on
        // Idling 300 ms lets the sheet start the crop activity for result on the home activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // uCrop's image view fades in. The crop menu is clicked only once its alpha reaches 1,
        // that is, once the image is ready.
        waitFor(() -> cropper.findViewById(R.id.ucrop).getAlpha() == 1);
        shadowOf(cropper).clickMenuItem(R.id.menu_crop);
        waitFor(cropper::isFinishing);
        Intent result = shadowOf(cropper).getResultIntent();
        BufferedImage cropped = ImageIO.read(new File(UCrop.getOutput(result).getPath()));
        assertEquals(cropped.getWidth(), cropped.getHeight());
        // The crop result is handed back through the sheet's own forwarding method. The listener
        // then gets the uploaded file's address, which must be an http URL.
        sheet.onActivityResultGo(crop.requestCode, shadowOf(cropper).getResultCode(), result); // as the host forwards it
        waitFor(() -> uploaded.get() != null);
        assertTrue(uploaded.get().startsWith("http"));
    }

    @Test
    public void D5_cameraOpensOnceItsPermissionIsGranted() {
        login(false);
        View photo = show(TakePhotoDialogFragment.getInstance(false, "1:1"));
        click(photo.findViewById(R.id.take_photo));
        // The take-photo click first shows an explanation dialog, and its positive button leads to
        // the permission request.
        click(((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so every
        // requested permission reads as granted.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]); // as the system answers
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        // The camera intent is found by skipping other started-for-result intents until
        // ACTION_IMAGE_CAPTURE; request code 100 is the one the sheet uses.
        while (camera != null && !android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.intent.getAction())) {
            camera = shadowOf(home).getNextStartedActivityForResult(); // the permission request itself
        }
        assertNotNull(camera);
        assertEquals(100, camera.requestCode);
    }

    @Test
    public void D6_giftingExperienceCardsChecksTheCountAndCreatesTheShare() {
        JsonObject user = login(false);
        // Status "11" is the user status these card-gift steps are run with.
        user.addProperty("status", "11");
        AtomicReference<String> qr = new AtomicReference<>();
        TransferExperienceDialogFragment gift = TransferExperienceDialogFragment.newInstance(new com.dorrera.jiheuniversity.vp.course.detail.tools.ShareModel(), null);
        gift.setOnShareExpQrCodeListener(qr::set);
        View v = show(gift);
        // Waits until the usable-card count has loaded, so the first poster tap is judged against
        // zero cards.
        waitFor(() -> text(v, R.id.tv_can_use_value).length() > 0);
        click(v.findViewById(R.id.iv_haibao));
        assertEquals("您的体验卡数量不足", toast());

        // Cards are added so the count shows "1". The input is then checked empty, then zero,
        // before "1" leads to a WeChat share that stores a code share on the server.
        addCards("1", "2", "0", "1", 1);
        View again = show(TransferExperienceDialogFragment.newInstance(new com.dorrera.jiheuniversity.vp.course.detail.tools.ShareModel(), null));
        waitFor(() -> text(again, R.id.tv_can_use_value).contains("1"));
        click(again.findViewById(R.id.iv_haibao));
        assertEquals("请输入体验卡数量", toast());
        ((EditText) again.findViewById(R.id.et_number_value)).setText("0");
        click(again.findViewById(R.id.iv_haibao));
        assertEquals("请输入有效体验卡数量", toast());
        ((EditText) again.findViewById(R.id.et_number_value)).setText("1");
        click(again.findViewById(R.id.iv_wechat));
        waitFor(() -> !server.store().list("code_shares").isEmpty());
    }

    @Test
    public void D7_batchGiftChecksTheCountAgainstTheCardsLeft() {
        JsonObject user = login(false);
        // Status "3" is set before the batch dialog loads its count, which is waited on until it
        // shows "3".
        user.addProperty("status", "3");
        addCards("1", "1", "2", "", 3);
        View v = show(com.dorrera.jiheuniversity.vp.dialog.batch_transfer.CardBatchTransferDialogFragment.newInstance("", "2", "3", "0", true));
        waitFor(() -> text(v, R.id.tv_use_num).contains("3"));
        EditText count = v.findViewById(R.id.et_number_value);
        // A count of 1 is refused on confirm, since batch opening needs more than one.
        count.setText("1");
        click(v.findViewById(R.id.btn_confirm));
        assertEquals("批量开通仅适用于开通数量大于1的分享", toast());
        count.setText("5");
        // No click here: typing 5 raises the too-many toast straight away, so the text is checked
        // as it changes.
        assertEquals("输入数量大于可赠送数量", toast());
        count.setText("2");
        click(v.findViewById(R.id.btn_confirm));
        // A valid count opens a second sheet; sharing to WeChat friends from it finishes the
        // batch.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("CardBatchShareDialogFragment") != null);
        tapShare(((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("CardBatchShareDialogFragment")).getDialog(), "微信好友");
        waitFor(() -> "批量开通成功".equals(toast()));
        JsonObject batch = server.store().list("code_shares").get(0);
        // The server record must carry the typed count 2 as share_nums and share_type "1".
        assertEquals("2", batch.get("share_nums").getAsString());
        assertEquals("1", batch.get("share_type").getAsString());
    }

    @Test
    public void D8_agentComposesThreeCollegeCardsIntoOneMemberCard() {
        JsonObject user = login(false);
        user.addProperty("status", "11");
        // Three cards are added for a status "11" agent before the compose dialog reads them.
        addCards("1", "1", "2", "", 3);
        View v = show(com.dorrera.jiheuniversity.vp.dialog.compose_resolve.ComposeResolveDialogFragment.getComposeInstance());
        EditText count = v.findViewById(R.id.et_university_card);
        // Zero is refused with a toast before any request is made.
        count.setText("0");
        click(v.findViewById(R.id.tv_compose));
        assertEquals("不能为0，请重新输入", toast());
        count.setText("1");
        // Entering 1 member card fills in 3 college cards, the 3-to-1 rate this test checks.
        assertEquals("3", ((TextView) v.findViewById(R.id.et_collage_card)).getText().toString());
        click(v.findViewById(R.id.tv_compose));
        waitFor(() -> "合成成功".equals(toast()));
        // After composing, the store holds one type "1" code and no type "2" codes.
        assertEquals(1, server.store().where("codes", c -> "1".equals(c.get("type").getAsString())).size());
        assertEquals(0, server.store().where("codes", c -> "2".equals(c.get("type").getAsString())).size());
    }

    @Test
    public void D9_textEditorHandsBackTheTrimmedText() {
        EditWordDialogFragment editor = EditWordDialogFragment.getInstance("旧的话");
        AtomicReference<String> done = new AtomicReference<>();
        editor.setOnFinishListener(done::set);
        View v = show(editor);
        EditText input = v.findViewById(R.id.et_word);
        assertEquals("旧的话", input.getText().toString());
        // Leading and trailing spaces are typed so the finish listener's value shows trimming: "
        // 学无止境 " becomes "学无止境".
        input.setText("  学无止境 ");
        assertEquals("完成", ((TextView) v.findViewById(R.id.tv_option)).getText().toString());
        click(v.findViewById(R.id.tv_option));
        assertEquals("学无止境", done.get());

        login(false);
        // Storage permissions are granted so saving the poster locally can succeed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        JsonObject mission = new JsonObject();
        mission.addProperty("title", "晨读");
        mission.addProperty("total_dk_count", "12");
        PunchCardShareFragment poster = PunchCardShareFragment.newInstance(new Gson().fromJson(mission, HttpMission.class));
        View card = show(poster).findViewById(R.id.share_view);
        // The mission title is placed inside the poster's sentence.
        assertEquals("在【晨读】完成了打卡", text(card, R.id.learn_name));
        tapShare(poster.getDialog(), "本地保存");
        assertEquals("已保存至相册", toast());
        // Checks that the poster card was laid out with real height.
        assertTrue(card.getHeight() > 1);
    }
}
