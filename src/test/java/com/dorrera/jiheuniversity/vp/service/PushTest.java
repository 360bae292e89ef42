/*
 * Checks the push integration under Robolectric. A message sent through PushManager starts a
 * service, which runPushService then runs by hand. The first test follows the launch chain from
 * WelcomeActivity through MainActivity to the course screen. The second checks that the client id
 * produced by initialize ends up on the signed-in user's store record.
 */
package com.dorrera.jiheuniversity.vp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dorrera.jiheuniversity.MainActivity;
import com.dorrera.jiheuniversity.WelcomeActivity;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.vp.common.SharedTestBase;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Push: the client id is registered, and a message opens the app at its target. */
public class PushTest extends SharedTestBase {

    /** Runs the push service for the last intent the push client started. */
    private static void runPushService() {
        Application app = RuntimeEnvironment.getApplication();
        // Takes the oldest started service not yet consumed, which is why each test clears the
        // list first so that it is the push client's.
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(PushIntentService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void SV1_aPushMessageOpensTheAppAtItsCourse() {
        Application app = RuntimeEnvironment.getApplication();
        Config.setHasFirstPolicy("Y");
        // Clearing first makes runPushService pick up the service that this send starts.
        shadowOf(app).clearStartedServices();
        PushManager.getInstance().send(app, "task", "msg",
                "{\"type\":\"2001\",\"course_id\":\"1\",\"section_id\":\"2\"}".getBytes(StandardCharsets.UTF_8));
        runPushService();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(1, launch.getIntExtra("push_type", 0));

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // Advances the main looper by two seconds so any delayed step of the welcome screen runs
        // before its next started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent main = shadowOf(welcome).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Intent target = shadowOf(home).getNextStartedActivity();
        // The course opens in CourseDetailActivity or its Copy twin, depending on which task last played a course.
        assertTrue(CourseDetailActivity.class.isAssignableFrom(classOf(target)));
    }

    @Test
    public void clientIdIsRegisteredForTheSignedInUser() {
        JsonObject user = login(false);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        PushManager.getInstance().initialize(app);
        runPushService();
        // The wait ends once the server has written getui_cid onto the user object that login
        // returned.
        waitFor(() -> user.has("getui_cid"));
        assertEquals(app.getSharedPreferences("getui_standin", 0).getString("cid", null), user.get("getui_cid").getAsString());
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // A class name that can't be loaded becomes an AssertionError, so the test fails
            // instead of stopping with a checked exception.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
