/*
 * The test resolves the package's launch intent, builds that activity through Robolectric and
 * prints every visible non-empty text in its window. It then follows up to three more started
 * activities. When a screen has started nothing and shows the "first_policy" dialog, the dialog's
 * confirm button is clicked before the looper runs for two seconds. The loop stops at a screen
 * that isn't a FragmentActivity or that starts nothing.
 */
package com.dorrera.jiheuniversity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The program's start under Robolectric (the host), run by RunLauncher: prints what each screen shows. */
@RunWith(RobolectricTestRunner.class)
public class LauncherHost {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        print(screen);
        // Only FragmentActivity screens are followed, because the dialog lookup below needs a
        // support fragment manager.
        for (int i = 0; i < 3 && screen instanceof FragmentActivity; i++) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            DialogFragment dialog = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("first_policy");
            if (next == null && dialog != null) {
                System.out.println("[dialog] " + texts(dialog.getDialog().getWindow().getDecorView()) + "-> accept");
                dialog.getDialog().findViewById(R.id.tv_confirm).performClick();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // An activity already started before the dialog check is kept; otherwise the one
            // started during the two idle seconds is taken.
            next = next != null ? next : shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                break;
            }
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // The real sleep gives work on other threads time before the looper is drained and the
            // screen is printed.
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idle();
            print(screen);
        }
    }

    private static void print(Activity activity) {
        System.out.println("[" + activity.getClass().getSimpleName() + "] " + texts(activity.getWindow().getDecorView()));
    }

    private static String texts(View view) {
        // Gone or invisible views add nothing, and neither do any of their children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            // Each text is quoted and followed by a space, so two labels print as "A" "B" with a
            // trailing space.
            return text.isEmpty() ? "" : "\"" + text + "\" ";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
