package com.dorrera.jiheuniversity.vp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrera.jiheuniversity.MainActivity;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.vp.course.CourseTestBase;
import com.dorrera.jiheuniversity.vp.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The home tab's jobs, from MainActivity's tab 0. */
public class HomeTest extends CourseTestBase {

    private HomePageFragment home() {
        Config.setHasFirstPolicy("Y");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePageFragment home = (HomePageFragment) main.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> home.getData() != null && home.getData().size() > 0);
        return home;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void H1_homeFeedShowsItsSections() {
        HomePageFragment home = home();
        View v = home.getView();
        waitFor(() -> "管理".equals(((TextView) v.findViewById(R.id.tv_search)).getHint().toString()));
        assertEquals("团队管理入门", home.getData().get(0).getTitle());
        RecyclerView colleges = v.findViewById(R.id.classify_view).findViewById(R.id.recycle_view);
        assertEquals(2, colleges.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, v.findViewById(R.id.boss_college_layout).getVisibility());
        v.findViewById(R.id.calendar_view).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
