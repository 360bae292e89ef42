/*
 * Shows one learn circle's home screen: a header with the circle's image, info and member count,
 * an audit hint with up to three avatars, a renewal hint with a payment entry, and a tab strip
 * kept in step with a ViewPager of child fragments. init sends three presenter requests, and the
 * view callbacks showDetail, showLearnMsg, isShowRedCircle and setUserVipStatus each fill one of
 * those parts. circleDetail, stored by showDetail, gates sharing and two click targets. labels,
 * fragmentList and redShows, rebuilt by showLearnMsg, feed both the navigator and the pager.
 * Events passed to event() re-run the matching request.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.order.OrderModel;
import com.dorrera.jiheuniversity.model.study.LearnCircleDetail;
import com.dorrera.jiheuniversity.ui.RatioCornerImageView;
import com.dorrera.jiheuniversity.ui.WxUserHeadView;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPagerAdapter;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.common.DrawableUtil;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.dorrera.jiheuniversity.vp.learn_circle.mission.MissionPresent;
import com.dorrera.jiheuniversity.vp.learn_circle.more_action.manage.MemberShipFragment;
import com.dorrera.jiheuniversity.vp.pay.OrderPayFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.core.tools.DensityUtil;
import com.raltevia.core.tools.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimpleRedPagerTitleView;

public class PunchCardIndexFragment extends WxFragment<Object, PunchCardIndexView, PunchCardIndexPresenter> implements PunchCardIndexView {
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    private CommonNavigator commonNavigator;
    CommonNavigatorAdapter commonNavigatorAdapter;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.iv_master)
    RatioCornerImageView iv_master;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_customer_num)
    TextView tv_customer_num;
    @BindView(R.id.layout_audit_hint)
    View layout_audit_hint;
    @BindView(R.id.layout_head_images)
    FrameLayout layoutHeadImages;
    @BindView(R.id.layout_renewal_hint)
    LinearLayout layout_renewal_hint;
    @BindView(R.id.tv_expired_time)
    TextView tv_expired_time;
    GradientDrawable redCircle;
    String learn_id;
    /**
     * Tab request taken from the "table" argument; only the value 3 is acted on, by showLearnMsg,
     * which then resets it to 0 so that later reloads stay on the first tab.
     */
    private int table = 0;
    /**
     * Null until showDetail receives data; the share menu and the iv_master and tv_info clicks
     * return early while it is null.
     */
    LearnCircleDetail circleDetail;

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        learn_id = getParamsString("learn_id");
        table = getParamsInt("table");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_punch_card_index;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        redCircle = DrawableUtil.createGradient(getContext(), 3, getResources().getColor(R.color.red1));
        initTitleView();
        getPresenter().userLearnCircleInfo();
        getPresenter().userLearnCircleGetLearnMessage();
        getPresenter().checkUserStatus();
    }

    @Override
    protected void onRightMenuClick(View view) {
        super.OnRightMenuClick();
        // Sharing needs the circle's title, info and image, so the tap is ignored until
        // circleDetail is stored; the shared path carries learn_id and the current customer id as
        // expand_customer_id.
        if (circleDetail == null) return;
        ShareDialogFragment.getInstance("打卡啦-" + circleDetail.getTitle(),
                circleDetail.getInfo(),
                circleDetail.getImage(),
                String.format("/study-circle/join-circle?learn_id=%s&expand_customer_id=%s", learn_id, Config.getCustomerId())
        ).show(getFragmentManager(), "PunchCardIndexFragment");
    }

    private void initTitleView() {
        mTitleLayout.setBackgroundColor(Color.TRANSPARENT);
        mTitleLayout.setBlackStyle();
    }

    @OnClick({R.id.iv_master, R.id.layout_audit_hint, R.id.layout_rank, R.id.tv_info})
    public void onClick(View view) {
        // iv_master opens LCPersonalActivity for the current customer, and layout_audit_hint opens
        // MemberShipFragment with position 1. layout_rank loads the rank path through showHalfUrl,
        // and tv_info loads the introduction path with share data. Only iv_master and tv_info wait
        // for circleDetail.
        switch (view.getId()) {
            case R.id.iv_master:
                if (circleDetail == null) return;
                LCPersonalActivity.show(getContext(), learn_id, Config.getCustomerId());
                break;
            case R.id.layout_audit_hint:
                Bundle bundle = new Bundle();
                bundle.putString("learn_id", learn_id);
                bundle.putInt("position", 1);
                SimpleFragmentActivity.gotoFragmentActivity(getContext(), MemberShipFragment.class, bundle);
                break;
            case R.id.layout_rank:
                BaseX5WebViewActivity.showHalfUrl(getContext(), String.format("/study-circle/join-circle/dynamic/rank?learn_id=%s", learn_id));
                break;
            case R.id.tv_info:
                if (circleDetail == null) return;
                BaseX5WebViewActivity.showHalfUrlWithShare(getContext(), String.format("/study-circle/circle-introduce?learn_id=%s", learn_id),
                        circleDetail.getTitle(),
                        circleDetail.getInfo(),
                        circleDetail.getImage(),
                        String.format("/study-circle/circle-introduce?learn_id=%s&expand_customer_id=%s", learn_id, Config.getCustomerId()));
                break;
        }
    }

    /**
     * Builds a new navigator whose adapter reads labels and redShows by index, so showLearnMsg
     * must fill both lists, in the same order as fragmentList, before calling this.
     */
    private void initMagicIndicator() {
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return labels.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimpleRedPagerTitleView simplePagerTitleView = new SimpleRedPagerTitleView(context);
                // Selected and unselected titles share the 16sp size and the black colour; only
                // bold versus normal weight and the line indicator mark the current tab.
                simplePagerTitleView.setmUnselectSp(16);
                simplePagerTitleView.setmSelectSp(16);
                simplePagerTitleView.setSelectTextStyle(Typeface.BOLD);
                simplePagerTitleView.setUnSelectTextStyle(Typeface.NORMAL);
                simplePagerTitleView.setNormalColor(Pub.FONT_COLOR_BLACK);
                simplePagerTitleView.setSelectedColor(Pub.FONT_COLOR_BLACK);
                simplePagerTitleView.setText(labels.get(index));
                // The red dot follows redShows at the same index; INVISIBLE rather than GONE keeps
                // the title's layout the same either way.
                simplePagerTitleView.setRedViewVisible(redShows.get(index) ? View.VISIBLE : View.INVISIBLE);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager, and the listener set in initViewPager
                        // then moves the indicator.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(1);
                linePagerIndicator.setColors(Pub.FONT_COLOR_BLACK);

                return linePagerIndicator;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        // With at most four tabs, a limit of 3 keeps every tab's fragment alive while any other
        // tab is shown.
        mViewPager.setOffscreenPageLimit(3);
        mMagicIndicator.setNavigator(commonNavigator);
    }

    private void initViewPager(List<Fragment> fragments) {
        // showLearnMsg runs again on ABOUT_LEARN_CIRCLE_REFRESH; clearing first leaves a single
        // listener forwarding page events to the indicator instead of adding one per reload.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mMagicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }
        });
        // A new adapter over the rebuilt fragment list replaces the previous one, using the child
        // fragment manager so the pages belong to this fragment.
        WxViewPagerAdapter adapter = new WxViewPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // Both the pager and the navigator start on the first tab; showLearnMsg may move to
        // another tab afterwards.
        mViewPager.setCurrentItem(0);
        commonNavigator.onPageSelected(0);
    }

    @Override
    public PunchCardIndexPresenter createPresenter() {
        return new PunchCardIndexPresenter();
    }

    @Override
    public int setRightIcon() {
        return R.drawable.ic_back_share_bai_l_xh;
    }

    List<String> labels = new ArrayList<>();
    List<Fragment> fragmentList = new ArrayList<>();
    List<Boolean> redShows = new ArrayList<>();

    @Override
    public void showDetail(LearnCircleDetail learnCircleDetail) {
        // A null detail leaves the header and circleDetail unchanged.
        if (learnCircleDetail == null) return;
        circleDetail = learnCircleDetail;
        mTitleLayout.setAppTitle(circleDetail.getTitle());
        GlideHelps.showImage169Hold(learnCircleDetail.getImage(), iv_master);
        tv_info.setText(learnCircleDetail.getInfo());
        // For example, a customer_num of 25 shows 成员：25人 >.
        tv_customer_num.setText(String.format("成员：%s人 >", learnCircleDetail.getCustomer_num()));
    }

    @Override
    public void showLearnMsg(WxMap info) {
        // The three lists are cleared together, and each enabled flag appends to all of them.
        // Index i in labels, fragmentList and redShows therefore describes the same tab, in the
        // fixed order TG, RW, BX, ZX, with absent flags skipped.
        labels.clear();
        fragmentList.clear();
        redShows.clear();
        // count tallies only the TG, RW and BX tabs; the ZX tab is not counted.
        int count = 0;
        if (BoolEnum.isTrue(info.get("TG"))) {
            labels.add("通关");
            count += 1;
            fragmentList.add(PassCheckFragment.newInstance(learn_id, Config.getCustomerId()));
            // The TG tab never shows a red dot.
            redShows.add(false);
        }
        if (BoolEnum.isTrue(info.get("RW"))) {
            labels.add("任务");
            count += 1;
            fragmentList.add(MissionPresent.newInstance(learn_id, Config.getCustomerId()));
            redShows.add(BoolEnum.isTrue(info.get("count2")));
        }
        if (BoolEnum.isTrue(info.get("BX"))) {
            labels.add("必修");
            count += 1;
            fragmentList.add(CompulsoryCourseFragment.newInstance(0, learn_id, null));
            redShows.add(BoolEnum.isTrue(info.get("count3")));
        }
        if (BoolEnum.isTrue(info.get("ZX"))) {
            labels.add("自选");
            fragmentList.add(CompulsoryCourseFragment.newInstance(1, learn_id, null));
            redShows.add(BoolEnum.isTrue(info.get("count4")));
        }
        initMagicIndicator();
        initViewPager(fragmentList);
        // With table 3, the pager jumps to the last counted tab. With TG, RW and BX all on, count
        // is 3, so index 2, the BX tab, is selected; with only ZX on, count is 0 and index 0 is
        // kept.
        if (table == 3) {
            mViewPager.setCurrentItem(count > 0 ? count - 1 : 0);
            table = 0;
        }
    }

    @Override
    public void isShowRedCircle(String unauditFlag, List<User> auditInfoList) {
        // The audit hint appears only when the unaudit flag is true and the current customer id
        // equals circleDetail's customer_id; otherwise it is hidden.
        if (BoolEnum.isTrue(unauditFlag) && Config.getCustomerId().equals(circleDetail.getCustomer_id())) {
            layout_audit_hint.setVisibility(View.VISIBLE);
            // Avatars from an earlier call are removed before the new ones are added.
            layoutHeadImages.removeAllViews();
            if (Pub.isListExists(auditInfoList)) {
                if (auditInfoList.size() > 3) {
                    // Only the first three entries are drawn; subList changes the local reference,
                    // not the size of the caller's list.
                    auditInfoList = auditInfoList.subList(0, 3);
                }
                int depX24 = DensityUtil.dp2px(getContext(), 14);
                for (int i = 0; i < auditInfoList.size(); i++) {
                    WxUserHeadView headView = new WxUserHeadView(getContext());
                    FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(depX24, depX24);
                    // Each avatar is 14dp square and starts three quarters of a width after the
                    // previous one, so neighbours overlap by a quarter; at 42px per avatar the
                    // left margins are 0, 31 and 63.
                    layoutParam.leftMargin = i * depX24 * 3 / 4;
                    headView.show(auditInfoList.get(i).getNickname(), auditInfoList.get(i).getAvatar());
                    layoutHeadImages.addView(headView, layoutParam);
                }
                layoutHeadImages.setVisibility(View.VISIBLE);
            } else {
                layoutHeadImages.setVisibility(View.GONE);
            }
        } else {
            layout_audit_hint.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示续费提示
     *
     * @param members_type  会员类型
     * @param member_expire 会员过期时间
     */
    @Override
    public void setUserVipStatus(String members_type, String member_expire) {
        // Only members_type 1 or 2 with a non-empty expiry can show the renewal hint; any other
        // combination hides it.
        if (Pub.GetInt(members_type) == 1 || Pub.GetInt(members_type) == 2) {
            if (Pub.isStringNotEmpty(member_expire)) {
                Date expireDate = TimeUtils.getDate(member_expire);
                long timeInterval = expireDate.getTime() - System.currentTimeMillis();
                // One week is 604800000 ms, which fits in an int, so the (int) cast in the day
                // count below, reached only when 0 < timeInterval < week, cannot overflow.
                final long week = (long) 7 * 24 * 60 * 60 * 1000;
                if (timeInterval < week) {
                    layout_renewal_hint.setVisibility(View.VISIBLE);
                    if (timeInterval > 0) {
                        // The cast applies to timeInterval before the division, and a partial day
                        // counts as whole: 30 hours left gives 108000000 / 86400000 = 1, plus 1,
                        // so 2 days.
                        int days = (int) timeInterval / (24 * 60 * 60 * 1000) + 1;
                        tv_expired_time.setText(String.format("还有%s天圈子会员将到期", days));
                    } else {
                        tv_expired_time.setText("会员已到期");
                    }
                    // The listener is set each time this branch runs and replaces the previous
                    // one.
                    layout_renewal_hint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The hint stays disabled until joinCircle calls back, so repeated
                            // taps cannot start several orders at once; a null order id re-enables
                            // it without opening payment.
                            layout_renewal_hint.setEnabled(false);
                            //支付
                            getPresenter().joinCircle(new CallBack<String>() {
                                @Override
                                public void call(String s) {
                                    layout_renewal_hint.setEnabled(true);
                                    if (s == null) return;
                                    OrderModel orderModel = new OrderModel();
                                    orderModel.setOrder_id(s);
                                    orderModel.setAction_type("2");//续费 2
                                    OrderPayFragment fragment = OrderPayFragment.newInstance(orderModel);
                                    addFragment(fragment, false);
                                }
                            });
                        }
                    });
                } else {
                    layout_renewal_hint.setVisibility(View.GONE);
                }
            } else {
                layout_renewal_hint.setVisibility(View.GONE);
            }
        } else {
            layout_renewal_hint.setVisibility(View.GONE);
        }
    }

    @Override
    public int setViewInVisible() {
        return 17;
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    public void event(int event) {
        super.event(event);
        // Each recognised event re-runs a single presenter request; all events are first passed to
        // super.event above.
        switch (event) {
            case WxAction.ABOUT_LEARN_CIRCLE_REFRESH:
                getPresenter().userLearnCircleGetLearnMessage();
                break;
            case WxAction.EDIT_LEARN_CIRCLE_SUCCESS:
                getPresenter().userLearnCircleInfo();
                break;
            case WxAction.REFUSE_OR_AGREE_MEMBER:
                getPresenter().getCircleRed();
                break;
            case WxAction.PAY_SUCCESS:
                getPresenter().checkUserStatus();
                break;
        }
    }
}
