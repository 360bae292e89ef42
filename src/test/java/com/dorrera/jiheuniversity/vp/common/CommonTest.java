/*
 * Exercises the home screen's version check and the full-screen image viewer under Robolectric.
 * Each update test writes an app_update record into the server's store, opens the home screen,
 * picks the update dialog out of all shown dialogs by its message text, and presses its positive
 * button. Robolectric only records the service that this press starts. The tests therefore build
 * UpdateApkService from the recorded intent, run its start command themselves and wait for the
 * toast it shows.
 */
package com.dorrera.jiheuniversity.vp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AlertDialog;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.common.showbigimage.ZoomableActivity;
import com.dorrera.jiheuniversity.vp.service.UpdateApkService;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The update check from the home screen, the full-screen image viewer. */
public class CommonTest extends SharedTestBase {

    /** The check runs once per process; each test starts as a fresh app. */
    @Before
    public void freshUpdateCheck() throws Exception {
        // The field is private and static, so it is reached by reflection; a static field ignores
        // the null target passed to set().
        java.lang.reflect.Field instance = CheckVersionUpdateUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private void update(String name, String lowest, String url) {
        JsonObject update = server.store().object("app_update");
        update.addProperty("version_name", name);
        update.addProperty("version_lowest", lowest);
        update.addProperty("android_url", url);
        // This content string is also the marker updateShown() matches, so changing one means
        // changing the other.
        update.addProperty("content", "修复若干问题");
    }

    private static Dialog updateDialog() {
        // The check answers asynchronously, so this polls until the dialog is showing instead of
        // reading it once.
        waitFor(() -> updateShown() != null);
        return updateShown();
    }

    private static Dialog updateShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            android.widget.TextView message = d.findViewById(android.R.id.message);
            if (message != null && "修复若干问题".contentEquals(message.getText())) return d;
        }
        return null;
    }

    @Test
    public void M1_newerVersionOffersTheUpdateAndABadUrlIsReported() {
        network(ConnectivityManager.TYPE_WIFI);
        update("9.9.9", "1.0.0", "not a url");
        home();
        click(((AlertDialog) updateDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> updateService() != null);
        Intent service = updateService();
        assertEquals("not a url", service.getStringExtra("UPDATE_URL"));
        // startCommand(0, 1) runs the service's start with the captured intent, flags 0 and start
        // id 1; nothing would download otherwise.
        Robolectric.buildService(UpdateApkService.class, service).create().startCommand(0, 1);
        waitFor(() -> "下载地址错误".equals(toast()));
    }

    @Test
    public void M1_anUpdateFileTheServerLacksIsReported() {
        network(ConnectivityManager.TYPE_WIFI);
        // No file is served at this path, so the download fails with the connection-failure toast
        // rather than the bad-address one.
        update("9.9.9", "1.0.0", server.url() + "/app.apk");
        home();
        click(((AlertDialog) updateDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> updateService() != null);
        Robolectric.buildService(UpdateApkService.class, updateService()).create().startCommand(0, 1);
        waitFor(() -> "连接失败，请检查网络设置".equals(toast()));
    }

    @Test
    public void updateBelowTheLowestVersionIsForcedAndNoUrlShowsNothing() {
        network(ConnectivityManager.TYPE_WIFI);
        update("9.9.9", "9.0.0", "http://127.0.0.1:1/app.apk");
        home();
        // With version_lowest 9.0.0 the update is forced, so the dialog must not be cancelable.
        assertFalse(shadowOf(updateDialog()).isCancelable());

        // Clears the recorded dialogs; otherwise updateShown() would still find the first dialog
        // and the null check below could not pass.
        ShadowDialog.reset();
        freshUpdateCheckQuietly();
        update("9.9.9", "1.0.0", "");
        home();
        // Two seconds of simulated time let any delayed dialog appear, so the null check shows
        // that an empty android_url offers nothing.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertNull(updateShown());
    }

    private static Intent updateService() {
        // Null until the positive button has started the service, which is why callers poll with
        // waitFor.
        return shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .filter(i -> UpdateApkService.class.getName().equals(i.getComponent().getClassName())).findFirst().orElse(null);
    }

    private void freshUpdateCheckQuietly() {
        try {
            // freshUpdateCheck declares Exception, so this wrapper lets a test without a throws
            // clause reuse it mid-test.
            freshUpdateCheck();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void A2_imagesShowFullScreenWithAPageCounter() {
        // Start index 1 is the second of three images, so the counter reads 2/3; moving the pager
        // to item 2 gives 3/3, i.e. position plus one over the list size.
        ZoomableActivity.show(home(), Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg"), 1);
        ZoomableActivity page = started();
        assertEquals("2/3", text(page.getWindow().getDecorView(), R.id.page_num));
        ((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(2);
        assertEquals("3/3", text(page.getWindow().getDecorView(), R.id.page_num));
        assertTrue(page.findViewById(R.id.save_image).isShown());
    }
}
