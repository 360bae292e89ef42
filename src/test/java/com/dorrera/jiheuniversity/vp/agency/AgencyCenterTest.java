/*
 * Checks the agency centre from both sides. Customer 201, who opens it from the personal centre,
 * sees the profile and five pager tabs, can start the invite page and can close the screen.
 * Customer 1, who opens it directly, gets only a refusal toast. Each step builds the activity
 * whose start the previous call queued, then waits for texts filled from the server data.
 */
package com.dorrera.jiheuniversity.vp.agency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxNoScrollViewPager;
import com.dorrera.jiheuniversity.vp.personal_center.PersonalCenterTestBase;

import org.junit.Test;

public class AgencyCenterTest extends AgencyTestBase {

    /** Text takes its real size, as on a phone: the five tab titles share the width. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void AG1_agentSeesProfileAndFiveTabs() {
        login("201");
        PersonalCenterTestBase.openAgency(PersonalCenterTestBase.me());
        AgencyCenterActivity a = started();
        waitFor(() -> "示例代理".equals(text(a.getWindow().getDecorView(), R.id.tv_name)));
        WxNoScrollViewPager pager = a.findViewById(R.id.wx_view_pager);
        assertEquals(5, pager.getViewPager().getAdapter().getCount());
        // Positive heights need real text measurement, which the native graphics mode provides;
        // they show the name, the pager and its indicator were laid out.
        assertTrue(a.findViewById(R.id.tv_name).getHeight() > 0);
        assertTrue(pager.getViewPager().getHeight() > 0);
        assertTrue(pager.findViewById(R.id.magic_indicator).getHeight() > 0);
        click(a.findViewById(R.id.iv_get_study_master));
        assertTrue(org.robolectric.Shadows.shadowOf(a).getNextStartedActivity().getStringExtra("WEB_URL").endsWith("/personal-center/invite-guide"));
        // The named tab is the last of the five, so the pager moves to index 4.
        tapTab(a.getWindow().getDecorView(), "官方收款码");
        assertEquals(4, pager.getViewPager().getCurrentItem());
        click(a.findViewById(R.id.llLeftGoBack));
        assertTrue(a.isFinishing());
    }

    @Test
    public void agencyCentreStaysClosedForNonAgents() {
        login("1");
        AgencyCenterActivity.show(host(), "0");
        AgencyCenterActivity a = started();
        waitFor(() -> "您当前非代理用户，无权限查看".equals(toast()));
        // The name stays empty because no profile is filled in for a refused user.
        assertEquals("", text(a.getWindow().getDecorView(), R.id.tv_name));
    }
}
