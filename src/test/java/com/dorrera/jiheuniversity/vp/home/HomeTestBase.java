/*
 * Helpers for home-tab tests. home() starts MainActivity with the first-run policy already
 * accepted, takes the manager's first fragment as the home page, and waits until that page has
 * data and its live section lists at least one row. The static helpers then read text and list
 * sizes from the views, return a laid-out row, and check which activity was started last. Every
 * helper casts or indexes without checks, so a wrong id, a view of another type or an empty
 * fragment list ends the test with an exception rather than a failed assertion.
 */
package com.dorrera.jiheuniversity.vp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrera.jiheuniversity.MainActivity;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.vp.course.CourseTestBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the home tab as the app does and reads its screens. */
public abstract class HomeTestBase extends CourseTestBase {

    HomePageFragment home() {
        // Must be set before the activity is built, because setup() runs the activity's whole
        // start at once.
        Config.setHasFirstPolicy("Y");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 0 relies on the home page being the first fragment the activity's manager lists.
        HomePageFragment home = (HomePageFragment) main.getSupportFragmentManager().getFragments().get(0);
        // Returns only once both the data and the live section's rows are present, so callers can
        // read either without waiting again.
        waitFor(() -> home.getData() != null && home.getData().size() > 0 && rows(home.getView(), R.id.view_home_live) > 0);
        return home;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int rows(View section, int sectionId) {
        RecyclerView list = section.findViewById(sectionId).findViewById(R.id.recycle_view);
        return list.getAdapter().getItemCount();
    }

    /** A laid-out row of a list inside the home header. */
    static View row(View section, int sectionId, int position) {
        return row(section.findViewById(sectionId).<RecyclerView>findViewById(R.id.recycle_view), position);
    }

    static Intent next() {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call sees
        // the next start after the one before.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertOpened(Class<?> screen) {
        Intent next = next();
        assertNotNull(next);
        // Only an explicit intent can pass: its component must name the screen's class.
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(Activity screen) {
        return (T) ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(0);
    }

}
