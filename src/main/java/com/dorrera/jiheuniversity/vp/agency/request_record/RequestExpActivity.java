/*
 * Hosts the experience-card record screen as a two-tab pager, with the user's own applications in
 * the first tab and received cards in the second. init creates both child fragments and passes
 * them, with their tab titles, to WxViewPager.
 */
package com.dorrera.jiheuniversity.vp.agency.request_record;

import androidx.fragment.app.Fragment;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPager;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPagerAdapter;
import com.dorrera.jiheuniversity.vp.agency.request_record.child.EarnRecordFragment;
import com.dorrera.jiheuniversity.vp.agency.request_record.child.RequestExpRecordFragment;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;

import java.util.Arrays;
import java.util.List;

public class RequestExpActivity extends WxActivtiy<Object, RequestExpView, RequestExpPresenter> implements RequestExpView {
    private RequestExpRecordFragment requestFragment;
    private EarnRecordFragment earnFragment;

    @Override
    protected void init() {
        super.init();
        WxViewPager view_pager = findViewById(R.id.wx_view_pager);
        // Both fragments must exist before getFragments runs, because it reads these fields;
        // calling it earlier would put nulls into the adapter.
        requestFragment = RequestExpRecordFragment.getInstance();
        earnFragment = EarnRecordFragment.getInstance();
        view_pager.setAdapter(new WxViewPagerAdapter(getFragmentManagerDelegate().fragmentManager, getFragments())
                , getLabels());
    }

    /**
     * Titles pair with getFragments by position, so reordering one list means reordering the
     * other.
     */
    private List<String> getLabels() {
        return Arrays.asList("我的申请", "获赠记录");
    }

    private List<? extends Fragment> getFragments() {
        return Arrays.asList(requestFragment, earnFragment);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_request_exp;
    }

    @Override
    public String setAppTitle() {
        return "体验卡记录";
    }
}
