/*
 * Runs the app from its launch intent under Robolectric and checks the first-run consent dialog
 * and the main screen's tabs. launch builds whichever activity the package's launch intent names
 * and drives it through setup. consent looks up the dialog on that screen by tag and yields null
 * when none is shown. The stored first-policy flag in Config links the steps: confirming sets it
 * to "Y", so a later launch skips the dialog, and the MainActivity tests set it themselves
 * beforehand. Clicks are followed by idling the main looper so queued work has run before the
 * asserts.
 */
package com.dorrera.jiheuniversity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.vp.personal_center.PersonalCenterFragment;
import com.dorrera.jiheuniversity.vp.study.StudyHomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

public class StartTest extends AppTest {

    /**
     * Fails at once if the application under test is not MainApplication; the launcher class comes
     * from the launch intent's component name, so a class missing from the classpath surfaces as
     * ClassNotFoundException.
     */
    private ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /**
     * The cast holds only while the screen is a WelcomeActivity; the tag "first_policy" is how the
     * consent dialog is found, and no match gives null.
     */
    private static DialogFragment consent(Activity welcome) {
        return (DialogFragment) ((WelcomeActivity) welcome).getSupportFragmentManager().findFragmentByTag("first_policy");
    }

    @Test
    public void firstRunAsksConsentThenOpensMainAndNeverAsksAgain() throws Exception {
        Activity welcome = launch().get();
        assertTrue(welcome instanceof WelcomeActivity);
        assertEquals("v1.0.0", ((TextView) welcome.findViewById(R.id.tv_version)).getText().toString());
        DialogFragment dialog = consent(welcome);
        assertNotNull(dialog);
        click(dialog.getDialog().findViewById(R.id.tv_confirm));
        // Runs the work the confirm queued on the main looper before the stored flag and the
        // started activity are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Y", Config.getHasFirstPolicy());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // The flag is still "Y" from the first half, so this launch shows no dialog; advancing the
        // looper two seconds runs what the welcome screen queued within that time, here the start
        // of MainActivity.
        Activity again = launch().get();
        assertNull(consent(again));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningConsentClosesTheApp() throws Exception {
        Activity welcome = launch().get();
        consent(welcome).getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("back leaves the two buttons to choose", consent(welcome).getDialog().isShowing());
        // Cancel finishes the welcome screen, starts no other activity and leaves the flag other
        // than "Y".
        click(consent(welcome).getDialog().findViewById(R.id.tv_cancel));
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertFalse("Y".equals(Config.getHasFirstPolicy()));
    }

    @Test
    public void mainShowsFourTabsAndTheExtraPicksOne() {
        Config.setHasFirstPolicy("Y");
        // The "type" extra of 3 makes the me tab the selected one, as the next asserts show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(main.isShowPolicy);
        assertTrue(main.findViewById(R.id.tab_me).isSelected());
        click(main.findViewById(R.id.tab_study));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.tab_study).isSelected());
        assertFalse(main.findViewById(R.id.tab_me).isSelected());
        // Only the two visited tabs have fragments: the me tab's first and hidden, then the study
        // tab's, which is visible.
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        assertTrue(tabs.get(0) instanceof PersonalCenterFragment && tabs.get(0).isHidden());
        assertTrue(tabs.get(1) instanceof StudyHomeFragment && tabs.get(1).isVisible());
    }

    @Test
    public void recreatedMainShowsOneTabOnly() {
        Config.setHasFirstPolicy("Y");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get().findViewById(R.id.tab_study));
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation both restored fragments are still present, and the count check makes
        // sure only one of them is shown.
        MainActivity main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        assertEquals(1, tabs.stream().filter(Fragment::isVisible).count());
    }
}
