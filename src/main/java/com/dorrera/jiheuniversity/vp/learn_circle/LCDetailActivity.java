/*
 * Hosts a circle's four bottom tabs in one container. Each tab's fragment is created on first
 * selection and afterwards hidden or shown. init wires the tabs and asks the presenter for the
 * circle info and the user status. The status answer, setUserStatus, decides membership and makes
 * the first selection. A change in membership throws away every tab fragment, because each was
 * built for the old mode. The learn id, sub-tab and start tab come from the intent built by show.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.learn_circle.circle.NotInTheCirclePresenter;
import com.dorrera.jiheuniversity.vp.learn_circle.more_action.MoreActionPresenter;
import com.dorrera.jiheuniversity.vp.learn_circle.share.ShareFragment;
import com.dorrera.jiheuniversity.vp.learn_circle.trends.TrendsListPresenter;
import com.raltevia.common.base.Pub;
import com.raltevia.core.tools.TimeUtils;

import java.util.Date;

/**
 * A circle's pages. A member (status 1 to 8, not expired) gets the tabs home (PunchCardIndex),
 * share, feed and more; anyone else the preview (NotInTheCircle) and the feed, both in
 * not-joined mode. "position" picks the tab, "table" the sub-tab inside it.
 */
public class LCDetailActivity extends WxActivtiy<Object, LCDetailView, LCDetailPresenter> implements LCDetailView {
    /**
     * Tab indexes. They are also the slots in fragments and TAB_IDS, and the values the "position"
     * extra uses.
     */
    public static final int TAB_HOME = 0, TAB_SHARE = 1, TAB_TRENDS = 2, TAB_MORE = 3;
    private static final int[] TAB_IDS = {R.id.tab_lc_home, R.id.tab_lc_share, R.id.tab_lc_trends, R.id.tab_lc_more};
    /**
     * One lazily built fragment per tab, indexed like TAB_IDS. A slot is null until its tab is
     * first shown, and again after a membership change.
     */
    private final Fragment[] fragments = new Fragment[4];
    private String learnId;
    private int table;
    /**
     * The requested start tab. Only this tab's fragment receives table as its sub-tab; the other
     * tabs get 0.
     */
    private int position;
    private boolean member;
    /**
     * Index of the shown tab, or -1 when none is shown; select compares against it to skip
     * re-selecting.
     */
    private int current = -1;

    public static void show(Context context, String learnId) {
        show(context, learnId, 0, TAB_HOME);
    }

    public static void show(Context context, String learnId, int table, int position) {
        Intent intent = new Intent(context, LCDetailActivity.class);
        intent.putExtra("learn_id", learnId);
        intent.putExtra("table", table);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        learnId = getParamsString("learn_id");
        table = getParamsInt("table");
        position = getParamsInt("position");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lc_detail;
    }

    @Override
    protected void init() {
        super.init();
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int tab = i;
            // These handlers are live before the status answer arrives, so a tap can select a tab
            // in non-member mode first.
            findViewById(TAB_IDS[i]).setOnClickListener(v -> select(tab));
        }
        getPresenter().getCircleInfo();
        // Its answer arrives in setUserStatus, which makes the first selection.
        getPresenter().checkUserStatus();
    }

    @Override
    public String setAppTitle() {
        return null;
    }

    @Override
    public LCDetailPresenter createPresenter() {
        return new LCDetailPresenter();
    }

    @Override
    public void setUserStatus(String status, String expiredTime) {
        // Counts as expired only when an expiry time is given and getDiffmm from now to that time
        // is negative. An empty expiry time never expires.
        boolean overdue = Pub.isStringNotEmpty(expiredTime) && TimeUtils.getDiffmm(new Date(), TimeUtils.getDate(expiredTime)) < 0;
        boolean wasMember = member;
        // Status 1 through 8 counts as a member: "3" is a member, while "0" and "9" are not.
        member = Pub.GetInt(status) > 0 && Pub.GetInt(status) < 9 && !overdue;
        // Only a change rebuilds: every fragment is removed and current reset, so select creates
        // fresh ones in the new mode. A repeated answer with unchanged membership keeps the
        // existing fragments.
        if (member != wasMember) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                if (fragments[i] != null) ft.remove(fragments[i]);
                fragments[i] = null;
            }
            ft.commitAllowingStateLoss();
            current = -1;
        }
        // Share and more exist only for members; home and the feed show either way.
        findViewById(R.id.tab_lc_share).setVisibility(member ? View.VISIBLE : View.GONE);
        findViewById(R.id.tab_lc_more).setVisibility(member ? View.VISIBLE : View.GONE);
        // A non-member lands on the feed only if the feed was requested, and otherwise on home: a
        // requested position 3 (more) falls back to 0.
        select(member || position == TAB_TRENDS ? position : TAB_HOME);
    }

    private void select(int tab) {
        // The early return also keeps a repeated status answer from adding a fragment again.
        if (tab == current) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // current is -1 right after a rebuild or on the first selection, so nothing is hidden
        // then.
        if (current >= 0) ft.hide(fragments[current]);
        if (fragments[tab] == null) {
            fragments[tab] = create(tab);
            ft.add(R.id.lc_detail_content, fragments[tab]);
        } else {
            ft.show(fragments[tab]);
        }
        // Lets the switch go through even after the activity has saved its state.
        ft.commitAllowingStateLoss();
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(getResources().getColor(i == tab ? R.color.yellow1 : R.color.gray1));
        }
        current = tab;
    }

    private Fragment create(int tab) {
        // Only the requested tab gets the requested sub-tab. show(context, id, 2, TAB_SHARE) opens
        // share on sub-tab 2, while home opens later on sub-tab 0.
        int sub = tab == position ? table : 0;
        Fragment fragment;
        switch (tab) {
            case TAB_SHARE:
                // The share and more tab views are hidden for non-members, so these cases return
                // without the not-joined flag.
                return ShareFragment.show(learnId, sub);
            case TAB_TRENDS:
                fragment = TrendsListPresenter.newInstance(learnId);
                break;
            case TAB_MORE:
                return MoreActionPresenter.newInstance(learnId);
            default:
                // Home for a non-member is the preview. It breaks out of the switch so the
                // not-joined flag is added below.
                if (!member) {
                    fragment = NotInTheCirclePresenter.newInstance(learnId);
                    break;
                }
                // Members get the punch-card home with its arguments built here. It returns before
                // the flag below is added.
                fragment = new PunchCardIndexFragment();
                Bundle args = new Bundle();
                args.putString("learn_id", learnId);
                args.putInt("table", sub);
                fragment.setArguments(args);
                return fragment;
        }
        // type "1" marks not-joined mode for the preview and the feed. This relies on their
        // factories having set an arguments bundle.
        if (!member) fragment.getArguments().putString("type", "1");
        return fragment;
    }
}
