package com.dorrera.jiheuniversity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.model.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import net.lucode.hackware.magicindicator.MagicIndicator;

import standin.rest.RestServer;

/** Base of the app's tests: a fresh REST stand-in per test, the host setting pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected RestServer server;

    /** Config keeps the token and user in static fields, which outlive a test: each test starts logged out, on a fresh event bus. */
    @Before
    public void startServer() {
        server = RestServer.start(0);
        System.setProperty("app.host", server.url());
        Config.setToken(null);
        Config.setUser(null);
        rearmClicks();
        setStatic("com.raltevia.common.base.Pub", "loginTime", 0L);
        // The screens of an earlier test stay subscribed to the default bus and would show their loading dialogs again.
        setStatic("org.greenrobot.eventbus.EventBus", "defaultInstance", null);
    }

    /** ButterKnife's click debouncer re-arms through the first test's main looper only: re-armed before each tap. */
    protected static void rearmClicks() {
        setStatic("butterknife.internal.DebouncingOnClickListener", "enabled", true);
    }

    /**
     * A tap as a user makes it on a 1080×1920 screen: the window laid out, the view shown with a size and, scrolled to
     * as a finger would, its centre on the screen; then a finger goes down and up there, and the view under it, or one
     * inside it, must be the one that is pressed.
     */
    protected static void click(View view) {
        layOut(view);
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            fail("a finger can't tap " + view + ": shown " + view.isShown() + ", " + view.getWidth() + "×" + view.getHeight());
        }
        if (!centreSeen(view)) {
            // a pager or list still sliding to it: its animation runs on for a second and draws a frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            view.getRootView().draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            layOut(view);
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        if (!centreSeen(view)) {
            fail("a finger can't reach " + view + ": its centre " + x + "," + y + " is off the screen or cut off");
        }
        rearmClicks();
        View window = view.getRootView();
        // a first touch while a list still slides only stops it, as on a phone: the finger then taps again
        for (int attempt = 0; ; attempt++) {
            long now = SystemClock.uptimeMillis();
            window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 10));
            if (find(view, View::isPressed) != null) { // the view, or a view inside it that takes taps itself
                window.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            window.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, x, y, 0));
            if (attempt == 1) {
                fail("a finger at the centre of " + view + " doesn't press it: it is disabled, or the finger lands on " + under(window, x, y));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** A finger put down and lifted at x, y of the window that holds the view: for views that listen for touches, not taps. */
    protected static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view that a finger at x, y of the window lands on: the last shown child there, at each level. */
    private static View under(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                int[] at = new int[2];
                child.getLocationInWindow(at);
                if (child.getVisibility() == View.VISIBLE && x >= at[0] && x < at[0] + child.getWidth() && y >= at[1] && y < at[1] + child.getHeight()) {
                    return under(child, x, y);
                }
            }
        }
        return view;
    }

    /** Whether the centre of the view, laid out in its window, is on the screen and not cut off by its parents. */
    private static boolean centreSeen(View view) {
        Rect seen = new Rect();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return view.getGlobalVisibleRect(seen) && seen.contains(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }

    /** Lays out the window that holds the view as on a 1080×1920 screen. */
    protected static void layOut(View view) {
        View window = view.getRootView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
    }

    /** The list's row at the adapter position (a header is position 0), scrolled to and laid out in its window as on the screen. */
    protected static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first view inside root (root included) that passes the test, depth first, or null. */
    protected static View find(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown text inside root with these words (tab titles and pop-up items carry no id), or null. */
    protected static View withText(View root, String words) {
        return find(root, v -> v instanceof TextView && v.isShown() && words.contentEquals(((TextView) v).getText()));
    }

    /** Taps the tab with this title in one of the tab strips inside root. */
    protected static void tapTab(View root, String title) {
        View strip = find(root, v -> v instanceof MagicIndicator && withText(v, title) != null);
        if (strip == null) {
            fail("no tab " + title);
        }
        click(withText(strip, title));
    }

    /** Taps the share sheet's button with this label, the sheet's list laid out as on a phone. */
    protected static void tapShare(android.app.Dialog sheet, String label) {
        androidx.recyclerview.widget.RecyclerView list = sheet.findViewById(R.id.recycle_view);
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (label.equals(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.tv)).getText().toString())) {
                click(list.getChildAt(i));
                return;
            }
        }
        fail("no share button " + label);
    }

    /** Static guards that outlive a test: ButterKnife's click debouncer and the 1.5 s "go to login" guard. */
    private static void setStatic(String type, String name, Object value) {
        try {
            Field field = Class.forName(type).getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("app.host");
    }

    /** Adds free cards of one type to the owner, as the store keeps them. */
    protected void addCards(String owner, String codeType, String type, String duration, int n) {
        for (int i = 0; i < n; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("customer_id", owner);
            c.addProperty("code_type", codeType);
            c.addProperty("type", type);
            c.addProperty("duration", duration);
            c.addProperty("status", "0");
            c.addProperty("created_at", "2024-05-01 10:00:00");
            server.store().add("codes", "id", c).addProperty("code", "C" + server.store().list("codes").size());
        }
    }

    /** Signs in a user of the stand-in's store the way the login screen stores the answer. */
    protected JsonObject login(String customerId) {
        JsonObject user = server.store().find("users", "customer_id", customerId);
        JsonObject answer = user.deepCopy();
        answer.addProperty("token", server.store().newToken(user));
        Config.setToken(answer.get("token").getAsString());
        Config.setUser(new Gson().fromJson(answer, User.class));
        return user;
    }

    /** Runs the main looper until the condition holds (network calls run on real threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
