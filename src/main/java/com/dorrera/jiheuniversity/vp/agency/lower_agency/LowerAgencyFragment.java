/*
 * Shows the current user's lower agencies as a list grouped under letter labels, with a letter
 * sidebar for jumping. A header option control switches between two groups of members.
 * LowerAgencyPresenter fetches the data, sorts it by pinyin and inserts label rows. It then pushes
 * the rows, the sidebar letters and the group counts back through the LowerAgencyView callbacks.
 * Taps on a member open AgencyRoleDetailActivity, and the mobile number starts a phone call.
 */
package com.dorrera.jiheuniversity.vp.agency.lower_agency;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.MainApplication;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.BusinessTool;
import com.dorrera.jiheuniversity.model.personal_center.HttpLowerAgency;
import com.dorrera.jiheuniversity.ui.agency.LowerAgencyOptionView;
import com.dorrera.jiheuniversity.ui.slide.SideLetterXBar;
import com.dorrera.jiheuniversity.ui.swipe.EasySwipeMenuLayout;
import com.dorrera.jiheuniversity.vp.agency.agency_role.AgencyRoleDetailActivity;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.raltevia.common.base.Pub;

import java.util.List;

public class LowerAgencyFragment extends WxListQuickFragment<HttpLowerAgency, LowerAgencyView, LowerAgencyPresenter> implements LowerAgencyView {

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static LowerAgencyFragment getInstance() {
        LowerAgencyFragment lowerAgencyFragment = new LowerAgencyFragment();
        Bundle bundle = new Bundle();
        lowerAgencyFragment.setArguments(bundle);
        return lowerAgencyFragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the inherited isSetEmptyViewAfterData flag, so it starts false again if the
        // fragment is reattached.
        isSetEmptyViewAfterData = false;
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // Paging is disabled because the presenter loads the whole list at once. Adapter type 3
        // with two item layouts serves the two row kinds that doConvert switches on: members and
        // letter labels.
        return new BaseQuickControl.Builder().setHeadViewId(R.layout.head_lower_agency)
                .setLayoutResId(R.layout.fragment_lower_agency)
                .setLoadEnable(false)
                .setUseWrapEmptyView(true)
                .setmAdpaterType((byte) 3)
                .setItemResourceIds(new int[]{R.layout.item_lower_agency_member, R.layout.item_child_agency_label});
    }

    @BindView(R.id.side_letter_bar)
    SideLetterXBar sideLetterXBar;

    @Override
    protected void init(View viewRoot) {
        super.init(viewRoot);
        sideLetterXBar.setOnLetterChangedListener(new SideLetterXBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String s) {
                // The adapter data already holds the label rows inserted by getLabelList. The
                // returned index is therefore a real adapter position, and scrolling with offset 0
                // puts that row at the top.
                List<HttpLowerAgency> memberList = getAdapter().getData();
                HttpLowerAgency httpLowerAgency = new HttpLowerAgency(s);
                int index = getPresenter().getCurrentLetterPosition(memberList, s);
                if (index != -1) {
                    if (mRecyclerView != null) {
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(index, 0);
                    }
                }
            }
        });
        // The three colors are resolved once here from the application context.
        gray3 = ContextCompat.getColor(MainApplication.getContext(), R.color.gray3);
        black1 = ContextCompat.getColor(MainApplication.getContext(), R.color.black1);
        gray1 = ContextCompat.getColor(MainApplication.getContext(), R.color.gray1);
    }

    private LowerAgencyOptionView mViewAgencyOption;

    @Override
    protected void execHeadView() {
        super.execHeadView();
        // The option view lives in the inflated header, so it only exists after the base class has
        // built mHeadView.
        mViewAgencyOption = (LowerAgencyOptionView) mHeadView.findViewById(R.id.view_agency_option);
        mViewAgencyOption.setAgencyData();
        mViewAgencyOption.setOnOptionListener(new LowerAgencyOptionView.OnOptionListener() {
            @Override
            public void onOption(int optionPosition, int optionType) {
                // Only option position 2 switches the member group. Its optionType goes to the
                // presenter's setType, which redraws the list from the cached lists without a new
                // request.
                if (optionPosition == 2) {
                    getPresenter().setType(optionType);
                }
            }
        });
    }

    @Override
    public LowerAgencyPresenter createPresenter() {
        return new LowerAgencyPresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder helper, HttpLowerAgency item, int position) {
        // View type 1 rows are the letter labels created by getLabelList with setItemType(1). View
        // type 0 rows are members.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv, item.getLetter());
                break;
            case 0:
                ((EasySwipeMenuLayout) helper.getView(R.id.easy_swipe_layout)).setCanLeftSwipe(false);
                ImageView imageView = helper.getView(R.id.iv_icon);
                GlideHelps.showUserHeaderImage(item.getAvatar(), imageView);
                helper.setText(R.id.wtv_title, item.getNickname());
                TextView tvMobile = helper.getView(R.id.tv_mobile);
                ((ImageView) helper.getView(R.id.iv_money)).setVisibility(View.GONE);
                TextView tvInfo = helper.getView(R.id.tv_info);
                // Pub.getDefaultString supplies "" as the default for the mobile value.
                tvMobile.setText(Pub.getDefaultString("", item.getMobile()));
                tvMobile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BusinessTool.showPhoneCall(getContext(), item.getMobile());
                    }
                });
                tvInfo.setText(item.getName());
                tvInfo.setVisibility(View.GONE);

                // Both the inner member view and the whole row open the detail screen for this
                // item.
                helper.getView(R.id.member_view_item).setOnClickListener(onClickListener -> AgencyRoleDetailActivity.show(getContext(),item));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AgencyRoleDetailActivity.show(getContext(), item);
                    }
                });

                TextView tvCount = helper.getView(R.id.tv_count);
                // The count text depends on the presenter's current group index and the user's
                // status, so rows redraw with a different string after setType.
                tvCount.setText(getPresenter().getCountString(item));

                tvMobile.setText(Pub.getPhoneNum(item.getMobile()));

                tvMobile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BusinessTool.showPhoneCall(getContext(), item.getMobile());
                    }
                });
                break;
        }
    }

    @Override
    public void setSlidBarData(Object[] slidBarData) {
        // Null check because the sidebar is bound by ButterKnife and may not be bound yet, or may
        // already be cleared, when the presenter calls back.
        if (sideLetterXBar != null) {
            sideLetterXBar.setLetters(slidBarData);
        }
    }

    @Override
    public void setZrCount(String zrCount) {
        // mViewAgencyOption is null until execHeadView has run, so counts that arrive earlier are
        // dropped.
        if (mViewAgencyOption != null) {
            mViewAgencyOption.setSingleNum(zrCount);
        }
    }

    @Override
    public void setXzCount(String ycCount, String zrCount) {
        if (mViewAgencyOption != null) {
            // Shows both group counts in the header option control, in the order received from the
            // presenter.
            mViewAgencyOption.setNum(ycCount, zrCount);
        }
    }

    int black1, gray3, gray1;


}
