package com.dorrera.jiheuniversity.vp.personal_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrera.jiheuniversity.R;

import org.junit.Test;

/** The Me tab's jobs, from MainActivity's tab 3 or the screen that opens the job. */
public class PersonalCenterTest extends PersonalCenterTestBase {

    @Test
    public void PC1_dashboardShowsProfileAndClassmates() {
        login("1");
        PersonalCenterFragment me = me();
        waitFor(() -> text(me.getView(), R.id.tv_all).length() > 0);
        assertEquals("示例学员", text(me.getView(), R.id.tv_name));
        assertEquals("1", text(me.getView(), R.id.tv_all));
    }
}
