/*
 * Shows a learning circle to a user who is not yet a member, with its price, expiry, counters and
 * latest posts, and lets the user join, renew or share it. onRefresh asks the presenter for two
 * results, which come back through setCircleInfo and setNotJoinCircleInfo; status results arrive
 * through setUserStatus and setJoinStatus. The string flag notJoinCircle is the shared state: the
 * bundle seeds it, each status callback rewrites it, and initModelView passes it to the three
 * preview views. Whenever BoolEnum.isTrue reports the flag false, initModelView starts
 * LCDetailActivity for the same learn id. A PAY_SUCCESS event re-checks the user's status only
 * while the flag is still true.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.order.OrderModel;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleInfo;
import com.dorrera.jiheuniversity.ui.WxUserHeadView;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.dorrera.jiheuniversity.vp.learn_circle.LCDetailActivity;
import com.dorrera.jiheuniversity.vp.learn_circle.share.CircleOfFriendsView;
import com.dorrera.jiheuniversity.vp.pay.OrderPayFragment;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.view.WxButton;
import com.raltevia.core.tools.DensityUtil;
import com.raltevia.core.tools.TimeUtils;

import java.util.Date;
import java.util.List;

public class NotInTheCircleFragment extends WxFragment<HttpCircleInfo, NotInTheCircleView, NotInTheCirclePresenter> implements NotInTheCircleView {
    @BindView(R.id.appbar)
    AppBarLayout                mAppBarLayout;
    @BindView(R.id.back_image)
    FrameLayout                     backeImage;
    @BindView(R.id.scroll_name)
    TextView                        scrollName;
    @BindView(R.id.user_head)
    ImageView                       userHead;
    @BindView(R.id.create)
    TextView                        mCreate;
    @BindView(R.id.study_layout)
    LinearLayout                    mStudyLayout;
    @BindView(R.id.study_user_head)
    FrameLayout                     mStudyUserHead;
    @BindView(R.id.study_num)
    TextView                        mStudyNum;
    @BindView(R.id.go_through_customs)
    TextView                        goThroughCustoms;
    @BindView(R.id.punch_the_clock)
    TextView                        punchTheClock;
    @BindView(R.id.viewpoint)
    TextView                        mViewpoint;
    @BindView(R.id.share_document)
    TextView                        shareDocument;

    @BindView(R.id.task_view_Text)
    TextView                        mTaskText;
    @BindView(R.id.task_view_line)
    View                            mTaskLine;
    @BindView(R.id.task_view)
    CircleOfFriendsView             mTaskView;
    @BindView(R.id.point_view_Text)
    TextView                        mPointText;
    @BindView(R.id.point_view_line)
    View                            mPointLine;
    @BindView(R.id.point_view)
    CircleOfFriendsView             mPointView;
    @BindView(R.id.document_view_text)
    TextView                        mDocumentText;
    @BindView(R.id.document_view_line)
    View                            mDocumentLine;
    @BindView(R.id.document_view)
    CircleOfFriendsView             mDocumentView;
    @BindView(R.id.join_circle)
    WxButton                        mJoinCircle;
    @BindView(R.id.button_layout)
    LinearLayout                    buttonLayout;
    @BindView(R.id.money)
    TextView                        mMoney;
    @BindView(R.id.end_timer)
    TextView                        mEndTimer;
    @BindView(R.id.hint_str)
    TextView                        hintStr;

    /**
     * Defaults to "0", is overwritten by the bundle's "type" value, and is set to "1" or "0" by
     * the status callbacks; init, initModelView and event all read it.
     */
    private String          notJoinCircle = "0";
    /**
     * Set only by a non-null setCircleInfo; sharing and the paid-order branch of setJoinStatus
     * both do nothing while it is null.
     */
    private HttpCircleInfo  mCircleInfo;
    /**
     * Assigned even when null, so the collapsed title bar shows an empty title until a summary
     * arrives.
     */
    private HttpNotJoinCircle mCircle;
    /**
     * The hint text is the join or renew button; setUserStatus sets its label and the presenter's
     * type before the user can tap it.
     */
    @OnClick(R.id.hint_str)
    void oncLick(View view) {
        getPresenter().joinCircle();
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        // Replaces the "0" default, so the flag's first value comes from the caller's arguments.
        notJoinCircle = getParamsString("type");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_not_in_the_circle;
    }

    @Override
    protected void onRightMenuClick(View view) {
        super.onRightMenuClick(view);
        // Sharing needs the title and image from setCircleInfo, so taps before that result arrives
        // are ignored.
        if(mCircleInfo == null) {
            return;
        }
        ShareDialogFragment.getInstance(mCircleInfo.getTitle()
                        , "点击查看学习圈动态"
                        , mCircleInfo.getImage()
                        , String.format("/study-circle/not-join-study?learn_id=%s&expand_customer_id=%s", getPresenter().getLearnId(), Config.getCustomerId()))
                .show(getFragmentManager(), "NotInTheCircleFragment");
    }

    @Override
    protected void init(View view) {
        super.init(view);
        // Starts in the expanded state: transparent bar, empty title, light icons.
        initTitleView(true);
        mTaskView.setTrends(true);
        mTaskView.setView(getMvpView());
        mPointView.setView(getMvpView());
        mPointView.setPoint(true);
        mDocumentView.setView(getMvpView());
        mDocumentView.setDocumet(true);
        // Runs with the bundle flag, so a caller that passes a "type" BoolEnum does not treat as
        // true is forwarded to LCDetailActivity immediately.
        initModelView();
        mJoinCircle.setVisibility(BoolEnum.isTrue(notJoinCircle)? View.VISIBLE: View.GONE);

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // AppBarLayout offsets are 0 when fully expanded and grow more negative as it
                // collapses. With a back_image height of 400 px the threshold is -200, so from
                // offset -200 onward the bar turns white and shows the circle title.
                if (i <= -backeImage.getHeight()/2) {
                    initTitleView(false);
                } else {
                    initTitleView(true);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Two separate requests whose results come back through setCircleInfo and
        // setNotJoinCircleInfo; nothing here fixes which one arrives first.
        getPresenter().getCircleInfo(getPresenter().getLearnId());
        getPresenter().getNotJoinCircleInfo();
    }

    @Override
    public NotInTheCirclePresenter createPresenter() {
        return new NotInTheCirclePresenter();
    }

    @Override
    public int setViewInVisible() {
        return 17;
    }

    @Override
    public void setCircleInfo(HttpCircleInfo circleInfo) {
        if(circleInfo == null) {
            return;
        }
        mCircleInfo = circleInfo;
        // The expiry type is parsed with Pub.GetInt and handed to the presenter together with the
        // raw expiry time to build the countdown text.
        mEndTimer.setText(getPresenter().getTimeStr(Pub.GetInt(mCircleInfo.getExpired_type()), mCircleInfo.getExpired_time()));
        // Pub.getFenToYuan formats the price, and the result is shown with a ¥ prefix.
        mMoney.setText(String.format("¥%s", Pub.getFenToYuan(circleInfo.getPrice())));
    }

    @Override
    public void setNotJoinCircleInfo(HttpNotJoinCircle circle) {
        // Stored before the null check so initTitleView never shows a title from an older summary.
        mCircle = circle;
        if(circle == null) {
            return;
        }
        scrollName.setText(Pub.isStringNotEmpty(circle.getCircle_title())?circle.getCircle_title(): "");
        GlideHelps.showCircleImage(circle.getCreated_avatar(), userHead);
        mCreate.setText(String.format("%s 于 %s 创建", circle.getCreated_user(), TimeUtils.getDateTime(circle.getCreated_at())));

        mStudyNum.setText(String.format("等%s人在学习圈", circle.getCustomer_num()));
        isShowRedCircle(circle.getList_customer());

        goThroughCustoms.setText(circle.getGame_customer_num());
        punchTheClock.setText(circle.getTask_idea_num());
        mViewpoint.setText(circle.getShare_idea_num());
        shareDocument.setText(circle.getShare_doc_num());

        // Each preview section's heading, divider and view are shown only when its item is
        // non-null, and the item is passed to the view either way.
        mTaskText.setVisibility(circle.getTask_idea() != null? View.VISIBLE: View.GONE);
        mTaskLine.setVisibility(circle.getTask_idea() != null? View.VISIBLE: View.GONE);
        mTaskView.setVisibility(circle.getTask_idea() != null? View.VISIBLE: View.GONE);
        mTaskView.setCircleOfFriendsData(circle.getTask_idea());

        mPointText.setVisibility(circle.getShare_idea() != null? View.VISIBLE: View.GONE);
        mPointLine.setVisibility(circle.getShare_idea() != null? View.VISIBLE: View.GONE);
        mPointView.setVisibility(circle.getShare_idea() != null? View.VISIBLE: View.GONE);
        mPointView.setCircleOfFriendsData(circle.getShare_idea());

        // The document section uses INVISIBLE rather than GONE, so it keeps its space in the
        // layout when there is no document.
        mDocumentText.setVisibility(circle.getShare_doc() != null? View.VISIBLE: View.INVISIBLE);
        mDocumentLine.setVisibility(circle.getShare_doc() != null? View.VISIBLE: View.INVISIBLE);
        mDocumentView.setVisibility(circle.getShare_doc() != null? View.VISIBLE: View.INVISIBLE);
        mDocumentView.setCircleOfFriendsData(circle.getShare_doc());
    }

    @Override
    public void setUserStatus(String userStatus, String expireDate) {
        // The label reads as renewal only when an expiry date is given and has passed; otherwise
        // it reads as join.
        hintStr.setText(!Pub.isStringEmpty(expireDate)&& beOverdue(expireDate) ?"过期续费":"立即加入");
        // Tells the presenter whether the next join is a renewal ("1") or a first join ("0").
        getPresenter().setType(beOverdue(expireDate) ?"1":"0");

        // The price bar is hidden for status 9, and for statuses 1 to 8 while not overdue. For
        // example, status 3 with a future date hides it, status 3 with a past date shows it, and
        // status 0 or 12 shows it.
        buttonLayout.setVisibility(Pub.GetInt(userStatus) > 0&&Pub.GetInt(userStatus) < 9 && !beOverdue(expireDate) || Pub.GetInt(userStatus)==9? View.GONE: View.VISIBLE);
        // The join button appears only for status 9, where it reads as pending review and is
        // disabled because only statuses of 0 or below, or 10 and above, enable it.
        mJoinCircle.setVisibility(Pub.GetInt(userStatus)==9? View.VISIBLE: View.GONE);
        // The flag is first reset to not joined, then flipped to "0" for a current member, meaning
        // status 1 to 8 and not overdue. The initModelView call below then forwards that member to
        // the detail screen.
        notJoinCircle = "1";
        mJoinCircle.setText(Pub.GetInt(userStatus)==9? "申请中，请等待审核": "加入圈子");
        mJoinCircle.setEnabled(Pub.GetInt(userStatus) <= 0 || Pub.GetInt(userStatus) >= 10);
        if (Pub.GetInt(userStatus) > 0&&Pub.GetInt(userStatus) < 9 && !beOverdue(expireDate)) {
            notJoinCircle = "0";
        }
        initModelView();
    }

    /**
     * Pushes the flag into the three preview views and forwards to the detail screen when the flag
     * is not true.
     */
    private void initModelView() {
        mTaskView.setNotJoinCircle(BoolEnum.isTrue(notJoinCircle));
        mPointView.setNotJoinCircle(BoolEnum.isTrue(notJoinCircle));
        mDocumentView.setNotJoinCircle(BoolEnum.isTrue(notJoinCircle));
        if(!BoolEnum.isTrue(notJoinCircle)) {
            // Only learn_id is passed on; LCDetailActivity receives nothing else from this screen.
            Bundle bundle = new Bundle();
            bundle.putString("learn_id", getPresenter().getLearnId());
            Intent intent = new Intent(getContext(), LCDetailActivity.class);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
            // Called right after startActivity, so it runs on every forward.
            OnLeftMenuClick();
        }
    }

    @Override
    public void setJoinStatus(String userStatus, String orderId) {
        // Opens OrderPayFragment for the returned order only when an order id exists, circle info
        // is loaded and its is_free value parses to 1. The order is marked with action type "2".
        if(Pub.isStringNotEmpty(orderId) && mCircleInfo != null && Pub.GetInt(mCircleInfo.getIs_free()) == 1) {
            OrderModel model = new OrderModel();
            model.setOrder_id(orderId);
            model.setAction_type("2");
            OrderPayFragment fragment = OrderPayFragment.newInstance(model);
            fragment.setOnBackPressedListener(new OrderPayFragment.OnBackPressedListener() {
                @Override
                public void onBackPress() {

                }
            });
            addFragment(fragment,false);
        }
        // Status 0 broadcasts JOIN_LEARN_SUCCESS so other screens can refresh.
        if (Pub.GetInt(userStatus) == 0) {
            notifyOtherOnRefresh(WxAction.JOIN_LEARN_SUCCESS);
        }

        // A toast appears only when no order was created: status 1 reports waiting for review, and
        // any other status reports success.
        if (Pub.isStringEmpty(orderId)) {
            ToastTool.showShort(Pub.GetInt(userStatus) == 1 ? "等待审核" : "加入成功");
        }

        // Any positive status keeps the user outside, while status 0 (or unparsable text, if
        // Pub.GetInt yields 0) clears the flag, and initModelView then forwards to the detail
        // screen.
        notJoinCircle = Pub.GetInt(userStatus) > 0? "1": "0";
        mJoinCircle.setText(Pub.GetInt(userStatus) == 1? "申请中，请等待审核": "加入圈子");
        mJoinCircle.setEnabled(Pub.GetInt(userStatus) != 1);

        // Status 1 shows the disabled pending button; status 2 shows the price bar instead. Every
        // other status hides both.
        mJoinCircle.setVisibility(Pub.GetInt(userStatus) == 1? View.VISIBLE: View.GONE);
        buttonLayout.setVisibility(Pub.GetInt(userStatus) != 2? View.GONE: View.VISIBLE);
        initModelView();
    }

    private void initTitleView(boolean isVisible) {
        // isVisible means the header is still expanded. In that state the bar is transparent with
        // no title and uses the light icon set; otherwise it is white, shows the cached circle
        // title and uses the other icons.
        mTitleLayout.getTitleTv().setText(isVisible?"":mCircle != null? mCircle.getCircle_title():"");
        mTitleLayout.setBackgroundColor(isVisible?
                ContextCompat.getColor(getContext(), android.R.color.transparent):
                ContextCompat.getColor(getContext(), android.R.color.white));
        mTitleLayout.setRightIcon(isVisible? R.drawable.ic_back_share_bai_l_xh: R.drawable.ic_back_share_ac_l_xh);
        mTitleLayout.setLeftIcon(isVisible? R.drawable.ic_back_bg_bai_xh: R.drawable.ic_back_bg_ac_xh);
    }

    /**
     * Draws up to five overlapping avatars, each a square 26 dp wide, stepping three quarters of
     * that width to the right. At 78 px per avatar the left margins come out as 0, 58, 117, 175
     * and 234 after integer division.
     */
    public void isShowRedCircle(List<User> senderInfo){
        if (Pub.isListExists(senderInfo)) {
            mStudyLayout.setVisibility(View.VISIBLE);
            // Old avatars are removed first so repeated refreshes do not stack new heads on top of
            // them.
            mStudyUserHead.removeAllViews();
            if (Pub.isListExists(senderInfo)) {
                if (senderInfo.size() > 5) {
                    // subList only narrows the local reference; the list held by the summary
                    // object keeps all its entries.
                    senderInfo = senderInfo.subList(0, 5);
                }
                int senderMarginLeft = DensityUtil.dp2px(getContext(), 26);
                for (int i = 0; i < senderInfo.size(); i++) {
                    final WxUserHeadView child = new WxUserHeadView(getContext());
                    FrameLayout.LayoutParams ps = new FrameLayout.LayoutParams(senderMarginLeft, senderMarginLeft);
                    ps.leftMargin = i * senderMarginLeft *3/4;
                    child.show(senderInfo.get(i).getNickname(), senderInfo.get(i).getAvatar());
                    mStudyUserHead.addView(child, ps);
                }
                mStudyUserHead.setVisibility(View.VISIBLE);
            } else {
                mStudyUserHead.setVisibility(View.GONE);
            }
        } else {
            mStudyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * True only for a non-empty date for which TimeUtils.getDiffmm, measured from now to the
     * parsed date, is negative; an empty or null date counts as not overdue.
     */
    private boolean beOverdue(String overdueDate) {
        return Pub.isStringNotEmpty(overdueDate) && TimeUtils.getDiffmm(new Date(), TimeUtils.getDate(overdueDate)) < 0;
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    public void event(int event) {
        super.event(event);
        // After a payment, the status is re-checked only while the user is still treated as
        // outside; once forwarded, the event is ignored.
        if(event == WxAction.PAY_SUCCESS && BoolEnum.isTrue(notJoinCircle)) {
            getPresenter().checkUserStatus();
        }
    }
}
