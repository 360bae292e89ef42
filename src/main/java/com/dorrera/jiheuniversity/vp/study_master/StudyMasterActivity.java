/*
 * Reuses the agency center screen as a study-master center. It sets the study-master flag, changes
 * the title, role label and right-menu text, and supplies its own three pages: income, study cards
 * and agency center. The inherited activity drives the layout and paging.
 */
package com.dorrera.jiheuniversity.vp.study_master;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.personal_center.AgencyUserModel;
import com.dorrera.jiheuniversity.vp.agency.AgencyCenterActivity;
import com.dorrera.jiheuniversity.vp.agency.income.MyIncomeFragment;
import com.dorrera.jiheuniversity.vp.agency.other.AgencyCenterFragment;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.study_master.study_cards.StudyCardFragment;

import java.util.Arrays;
import java.util.List;

public class StudyMasterActivity extends AgencyCenterActivity
{
    public static void show(Context context)
    {
        context.startActivity(new Intent(context, StudyMasterActivity.class));
    }

    @Override
    public int setViewInVisible()
    {
        return 17;
    }

    @Override
    public void OnRightMenuClick()
    {
        super.OnRightMenuClick();
        // The inherited right-menu handling runs first, then the study-master rights page opens in
        // the web-view screen.
        BaseX5WebViewActivity.showStudyMasterRight(getContext());
    }

    @Override
    protected void init()
    {
        // Must be true before super.init() runs, so any inherited setup that reads it sees the
        // study-master value. getFragments also hands it to the income page.
        isStudyMaster = true;
        super.init();
        mTitleLayout.getTitleTv().setText("学习委员中心");
        mTitleLayout.getTvRightComplete().setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    @Override
    protected void setRoleString(AgencyUserModel model)
    {
        // The model is ignored, and the role label is always the fixed study-committee text.
        mViewPosition.setData("学习委员");
    }

    @Override
    protected List<? extends Fragment> getFragments()
    {
        return Arrays.asList(new WxFragment[]{MyIncomeFragment.getInstance(isStudyMaster, false), StudyCardFragment.getInstance(), AgencyCenterFragment.getInstance()});
    }

    @Override
    public String setRightTitleText()
    {
        return "权益说明";
    }
}
