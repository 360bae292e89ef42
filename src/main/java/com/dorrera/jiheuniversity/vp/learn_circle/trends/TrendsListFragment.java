/*
 * Shows a study circle's member posts as a list and lets a viewer who is not a member join, renew
 * or pay to join. Row actions arrive in event() as JSON of one row, and event() sends them to one
 * of three places: likes and comments go to a separate LikeAndCommentPresenter2, delete and pin go
 * to TrendsListPresenter, and the rest open other screens. Presenter callbacks fill the join bar
 * and rewrite notJoinCircle. That flag gates the rank and hot-course pages and is handed to every
 * row. Like and comment results edit the adapter item at its stored position in place, then redraw
 * the list.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.trends;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.HttpCommentModel;
import com.dorrera.jiheuniversity.model.order.OrderModel;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleInfo;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;
import com.dorrera.jiheuniversity.model.study_circle.HttpComment;
import com.dorrera.jiheuniversity.ui.comment.HttpAllLike;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.dorrera.jiheuniversity.vp.course.live.LiveCourseDetailActivity;
import com.dorrera.jiheuniversity.vp.dialog.edit_dialog.CommentKeyBoardFragment;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.dorrera.jiheuniversity.vp.learn_circle.AddClockInPresenter;
import com.dorrera.jiheuniversity.vp.learn_circle.LikeAndCommentPresenter2;
import com.dorrera.jiheuniversity.vp.learn_circle.LikeAndCommentView;
import com.dorrera.jiheuniversity.vp.learn_circle.mission.detail.MissionDetailFragment;
import com.dorrera.jiheuniversity.vp.learn_circle.mission.result.MissionResultPresenter;
import com.dorrera.jiheuniversity.vp.learn_circle.share.CircleOfFriendsView;
import com.dorrera.jiheuniversity.vp.learn_circle.trends.activity_detail.ActivityDetailPresenter;
import com.dorrera.jiheuniversity.vp.pay.OrderPayFragment;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.view.WxButton;
import com.raltevia.core.tools.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrendsListFragment extends WxListQuickFragment<HttpCircleOfFriends
        , TrendsListView, TrendsListPresenter>
        implements TrendsListView, LikeAndCommentView {
    /**
     * Membership flag read with BoolEnum.isTrue, where true means the viewer is not in the circle.
     * It starts as "0", is replaced by the "type" bundle argument, and is later rewritten by
     * setUserStatus and setJoinStatus.
     */
    private String notJoinCircle = "0";
    /**
     * Created and attached in init and detached in onDestroy. Its results come back through
     * likeSuccess and commentSuccess.
     */
    private LikeAndCommentPresenter2 likePresenter;

    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // Page layout, row layout, title and the right-hand share icon that onRightMenuClick
        // handles.
        return new BaseQuickControl.Builder().setLayoutResId(R.layout.fragment_trends_list)
                .setItemResourceId(R.layout.circle_friends_list_item)
                .setAppTitle("动态")
                .setSetViewInVisible(17)
                .setSetRightIcon(R.drawable.ic_back_share_ac_l_xh);
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        // The caller's "type" argument decides in init whether the join button shows and whether
        // circle info is fetched.
        notJoinCircle = getParamsString("type");
    }

    @Override
    protected void onRightMenuClick(View v) {
        super.onRightMenuClick(v);
        // circleTitle is only set by setCircleArea, so until then the share icon does nothing.
        if (Pub.isStringEmpty(circleTitle)) return;
        ShareDialogFragment.getInstance(String.format("动态-%s", circleTitle), "点击查看圈友动态", circleImage
                , String.format("/study-circle/join-circle/dynamic?learn_id=%s&expand_customer_id=%s", getPresenter().getLearnId(), Config.getCustomerId()))
                .show(getFragmentManager(), "TrendsListFragment");
    }

    @OnClick({R.id.hint_str, R.id.rank_layout, R.id.hot_course_layout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.hint_str:
                // Always asks the presenter to join. setUserStatus has already chosen this label
                // and set the presenter's type ("1" when overdue).
                getPresenter().joinCircle();
                break;
            case R.id.hot_course_layout:
                // A non-member gets a toast and stays on this page.
                if (BoolEnum.isTrue(notJoinCircle)) {
                    ToastTool.showShort("请先加入圈子");
                    return;
                }
                String url = String.format("/study-circle/dynamic/hot-course?learn_id=%s&expand_customer_id=%s"
                        , getPresenter().getLearnId(), Config.getCustomerId());
                // The same URL serves as both the page to open and the link to share.
                BaseX5WebViewActivity.showHalfUrlWithShare(getContext(), url, circleTitle, "点击查看热门课程", circleImage, url);
                break;
            case R.id.rank_layout:
                if (BoolEnum.isTrue(notJoinCircle)) {
                    ToastTool.showShort("请先加入圈子");
                    return;
                }
                String rankUrl = String.format("/study-circle/join-circle/dynamic/rank?learn_id=%s&expand_customer_id=%s", getPresenter().getLearnId(), Config.getCustomerId());
                String title = String.format("成员排行榜-%s", circleTitle);
                BaseX5WebViewActivity.showHalfUrlWithShare(getContext(), rankUrl, title, "来看看你的排名吧！", circleImage, rankUrl);
                break;
        }
    }

    /**
     * Assigned by TrendsListFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.join_circle) WxButton joinCircle;
    @BindView(R.id.button_layout) LinearLayout buttonLayout;
    @BindView(R.id.money) TextView money;
    @BindView(R.id.end_timer) TextView endTimer;
    @BindView(R.id.hint_str) TextView hintStr;

    @Override
    protected void init(View view) {
        super.init(view);
        // This first visibility comes from the bundle flag. setUserStatus and setJoinStatus
        // override it later.
        joinCircle.setVisibility(BoolEnum.isTrue(notJoinCircle) ? View.VISIBLE : View.GONE);
        likePresenter = new LikeAndCommentPresenter2();
        likePresenter.attachView(this);
        // Circle info fills the price and validity text in the join bar, so it is fetched only
        // when the flag says not joined.
        if (BoolEnum.isTrue(notJoinCircle))
            getPresenter().getCircleInfo(getPresenter().getLearnId());
    }

    @Override
    public TrendsListPresenter createPresenter() {
        return new TrendsListPresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder helper, HttpCircleOfFriends httpCircleOfFriends, int position) {
        // Each row receives this fragment as its view and the current membership flag. The item
        // also records its adapter position; like and comment events carry it back so likeSuccess
        // and commentSuccess can find the row.
        CircleOfFriendsView circleOfFriendsView = helper.getView(R.id.circle_friends);
        circleOfFriendsView.setTrends(true);
        circleOfFriendsView.setView((BaseView) getMvpView());
        circleOfFriendsView.setNotJoinCircle(BoolEnum.isTrue(notJoinCircle));
        httpCircleOfFriends.setPosition(position);
        circleOfFriendsView.setCircleOfFriendsData(httpCircleOfFriends);
    }

    @Override
    public void event(int event, String data) {
        super.event(event, data);
        switch (event) {
            case WxAction.CIRCLE_DK_SUCCESS:
            case WxAction.ADD_SHARE_POINT_SUCCESS: //刷新列表
                // A finished check-in or share reloads the whole list.
                onRefresh();
                break;
            case WxAction.ADD_LIKE_DYNAMIC: //点赞
                HttpCircleOfFriends friendsLike = new Gson().fromJson(data, HttpCircleOfFriends.class);
                if (friendsLike != null) {
                    HttpCommentModel likeModel = new HttpCommentModel();
                    likeModel.setLearn_id(friendsLike.getLearn_id());
                    likeModel.setDynamics_id(friendsLike.getDynamics_id());
                    // Sends "1" when the row is currently liked and "0" otherwise. likeSuccess
                    // later flips the local state on the same test.
                    likeModel.setAction(BoolEnum.isTrue(friendsLike.getIs_like()) ? "1" : "0");
                    likeModel.setType("0");
                    likePresenter.setLikeDynamics(likeModel, friendsLike.getPosition());
                }
                break;
            case WxAction.GO_TO_MISSION_RESULT: //任务结果
                HttpCircleOfFriends alertDynamic = new Gson().fromJson(data, HttpCircleOfFriends.class);
                if (alertDynamic != null) {
                    // The mission result screen is pushed with the row's relation id and this
                    // circle's learn id.
                    addFragment(MissionResultPresenter.newInstance(alertDynamic.getRelation_id(), getPresenter().getLearnId()));
                }
                break;
            case WxAction.GO_TO_ACTIVITY_DETAIL: //活动详情
                HttpCircleOfFriends frindActivity = new Gson().fromJson(data, HttpCircleOfFriends.class);
                if (frindActivity != null) {
                    addFragment(ActivityDetailPresenter.newInstance(frindActivity.getRelation_id(), frindActivity.getLearn_id()));
                }
                break;
            case WxAction.DOCUMENT_OPEN_FILE: //条目详情
                HttpCircleOfFriends friends = new Gson().fromJson(data, HttpCircleOfFriends.class);
                if (friends != null) {
                    // Type 1 opens a course. course_from 2 goes to the live course page with this
                    // circle's learn id, any other value goes to course detail with the row's
                    // relation id. Type 2 opens mission detail with expand_id as the task id, and
                    // other types do nothing.
                    if (Pub.GetInt(friends.getType()) == 1) { //课程详情
                        if (Pub.GetInt(friends.getCourse_from()) == 2)
                            LiveCourseDetailActivity.show(getContext(), friends.getExpand_id(), getPresenter().getLearnId());
                        else
                            CourseDetailActivity.show(getContext(), friends.getExpand_id(), friends.getRelation_id());
                    } else if (Pub.GetInt(friends.getType()) == 2) { //任务详情
                        Bundle bundle = new Bundle();
                        bundle.putString("learn_id", friends.getLearn_id());
                        bundle.putString("learn_circle_task_id", friends.getExpand_id());
                        SimpleFragmentActivity.gotoFragmentActivity(getContext(), MissionDetailFragment.class, bundle);
                    }
                }
                break;
            case WxAction.CIRCLE_FRIENDS_ADD_COMMENT: //评论
                HttpCircleOfFriends addComment = new Gson().fromJson(data, HttpCircleOfFriends.class);
                if (addComment != null) {
                    HttpComment comment = addComment.getComment();
                    CommentKeyBoardFragment commentKeyBoardFragment =
                            CommentKeyBoardFragment.getInstance(comment != null && Pub.isStringNotEmpty(comment.getNickname()) ? comment.getNickname() : "");
                    commentKeyBoardFragment.show(getFragmentManager(), "EditWordCommentFragment");
                    // Runs later with the typed text, using the row and comment captured from this
                    // event. When a comment was present, its customer id is sent as pid.
                    commentKeyBoardFragment.setOnFinishListener(s -> {
                        HttpCommentModel commentModel = new HttpCommentModel();
                        commentModel.setType("0");
                        commentModel.setDynamics_id(addComment.getDynamics_id());
                        commentModel.setLearn_id(addComment.getLearn_id());
                        commentModel.setContents(s);
                        if (null != comment)
                            commentModel.setPid(comment.getCustomer_id());
                        likePresenter.addComment(commentModel, addComment.getPosition());
                    });
                }
                break;
            case WxAction.CIRCLE_FRIENDS_MORE_ICON_CLICK: //删除或置顶
                HttpCircleOfFriends model = new Gson().fromJson(data, HttpCircleOfFriends.class);
                // Returning here instead of breaking has the same effect, because this case is the
                // last action for this event.
                if (model == null) return;
                // Operate 1 asks for confirmation and then sends status "1". Operate 0 sends "2"
                // when is_top is true and "0" otherwise. Other operate values are ignored.
                if (model.getOperate() == 1) { //删除
                    showDialog(new DialogModel("确认删除")
                            .setSureText("确认").setCancelText("取消")
                            .setSureClickListen(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getPresenter().setDynamiceStatus(model.getDynamics_id(), "1");
                                }
                            }));
                } else if (model.getOperate() == 0) { //置顶
                    getPresenter().setDynamiceStatus(model.getDynamics_id(), BoolEnum.isTrue(model.getIs_top()) ? "2" : "0");
                }
                break;
            case WxAction.EDIT_CIRCLE_OF_FRIENDS: //编辑
                HttpCircleOfFriends punchCard = new Gson().fromJson(data, HttpCircleOfFriends.class);
                if (punchCard != null) {
                    // Type 2 opens the punch card editor and type 3 opens the activity release
                    // page with type=1. Other types are ignored.
                    if (Pub.GetInt(punchCard.getType()) == 2) //编辑
                        AddClockInPresenter.showEidtPunchCard(getContext(), punchCard.getType_content(), punchCard.getRelation_id(), punchCard.getLearn_id());
                    else if (Pub.GetInt(punchCard.getType()) == 3) //编辑活动
                        BaseX5WebViewActivity.showHalfUrl(getContext(), String.format("/study-circle/operate/activity/release?learn_id=%s&activity_id=%s&type=1", punchCard.getLearn_id(), punchCard.getRelation_id()));
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // likePresenter is null if init never ran. It is detached before the base class tears
        // down.
        if (null != likePresenter) {
            likePresenter.detachView(true);
        }
        super.onDestroy();
    }

    @Override
    public void setUserStatus(String status, String expiredTime) {
        // setUserStatus: "过期续费" appears only when beOverdue holds, otherwise "立即加入".
        hintStr.setText(!Pub.isStringEmpty(expiredTime) && beOverdue(expiredTime) ? "过期续费" : "立即加入");
        getPresenter().setType(beOverdue(expiredTime) ? "1" : "0");
        // && binds tighter than ||, so the bar hides when status is 1 to 8 and not overdue, or
        // when status is 9. Examples: status 0 shows it, status 5 shows it only if overdue, and
        // status 9 hides it.
        buttonLayout.setVisibility(Pub.GetInt(status) > 0 && Pub.GetInt(status) < 9
                && !beOverdue(expiredTime) || Pub.GetInt(status) == 9 ? View.GONE : View.VISIBLE);
        joinCircle.setVisibility(Pub.GetInt(status) == 9 ? View.VISIBLE : View.GONE);
        // The flag defaults to not joined; only status 1 to 8 with no overdue date resets it to
        // "0" below.
        notJoinCircle = "1";
        joinCircle.setText(Pub.GetInt(status) == 9 ? "申请中，请等待审核" : "加入圈子");
        // Only status at or below 0, or at or above 10, leaves the button clickable, so status 9
        // shows the pending text disabled.
        joinCircle.setEnabled(Pub.GetInt(status) <= 0 || Pub.GetInt(status) >= 10);
        if (Pub.GetInt(status) > 0 && Pub.GetInt(status) < 9 && !beOverdue(expiredTime))
            notJoinCircle = "0";
    }

    private boolean beOverdue(String expiredTime) {
        // An empty expiredTime is never overdue. Otherwise the result is true when
        // TimeUtils.getDiffmm from now to the parsed date is negative.
        return Pub.isStringNotEmpty(expiredTime) &&
                TimeUtils.getDiffmm(new Date(), TimeUtils.getDate(expiredTime)) < 0;
    }

    @Override
    public void setJoinStatus(String is_review, String order) {
        // A returned order id on a circle whose is_free is 1 opens payment with action type "2"
        // and an empty back handler. mCircleInfo must already be set by setCircleInfo, or this
        // step is skipped.
        if (Pub.isStringNotEmpty(order) && null != mCircleInfo && Pub.GetInt(mCircleInfo.getIs_free()) == 1) { //收费
            OrderModel orderModel = new OrderModel();
            orderModel.setOrder_id(order);
            orderModel.setAction_type("2");
            OrderPayFragment payFragment = OrderPayFragment.newInstance(orderModel);
            payFragment.setOnBackPressedListener(new OrderPayFragment.OnBackPressedListener() {
                @Override
                public void onBackPress() {

                }
            });
            addFragment(payFragment, false);
        }

        // Only is_review 0 broadcasts JOIN_LEARN_SUCCESS to other screens.
        if (Pub.GetInt(is_review) == 0)
            notifyOtherOnRefresh(WxAction.JOIN_LEARN_SUCCESS); //通知其他页面更新数据
        // The toast is skipped when an order was returned, since payment follows instead.
        if (Pub.isStringEmpty(order)) ToastTool.showShort(Pub.GetInt(is_review) == 1 ? "等待审核" : "加入成功");
        // Examples: is_review 0 means joined and both bar and button hide. 1 means pending, with a
        // disabled visible button and the bar hidden. 2 keeps the bar visible, and the flag stays
        // "1" for any value above 0.
        notJoinCircle = Pub.GetInt(is_review) > 0 ? "1" : "0";
        joinCircle.setText(Pub.GetInt(is_review) == 1 ? "申请中，请等待审核" : "加入圈子");
        joinCircle.setEnabled(Pub.GetInt(is_review) != 1);
        joinCircle.setVisibility(Pub.GetInt(is_review) == 1 ? View.VISIBLE : View.GONE);
        buttonLayout.setVisibility(Pub.GetInt(is_review) != 2 ? View.GONE : View.VISIBLE);
        // Rebinding every row passes the new flag into each CircleOfFriendsView.
        commonAdapter.notifyDataSetChanged();
    }

    /**
     * Null until setCircleArea runs; used in the share text and the web page titles.
     */
    private String circleTitle;
    private String circleImage;

    @Override
    public void setCircleArea(String title, String image) {
        circleTitle = title;
        circleImage = image;
    }

    /**
     * Null until setCircleInfo receives a non-null value.
     */
    private HttpCircleInfo mCircleInfo;

    @Override
    public void setCircleInfo(HttpCircleInfo httpCircleInfo) {
        if (httpCircleInfo == null) return;
        mCircleInfo = httpCircleInfo;
        endTimer.setText(getTimeStr(Pub.GetInt(mCircleInfo.getExpired_type()), mCircleInfo.getExpired_time()));
        // Price is converted from fen to yuan by Pub.getFenToYuan and prefixed with ¥.
        money.setText(String.format("¥%s", Pub.getFenToYuan(httpCircleInfo.getPrice())));
    }

    /**
     * Type 0 means no limit, 1 means one year from joining, and 2 means a fixed date formatted as
     * year-month-day. Type 2 with an empty date keeps the no-limit text, and unknown types give an
     * empty string.
     */
    private String getTimeStr(int expiredType, String expiredTime) {
        String content = "有效期：无期限";
        switch (expiredType) {
            case 0:
                break;
            case 1:
                content = "有效期：自加入日起1年";
                break;
            case 2: //到期时间
                if (Pub.isStringNotEmpty(expiredTime))
                    content = String.format("有效期：至%s", TimeUtils.getTime(TimeUtils.getDate(expiredTime), TimeUtils.FORMAT_YEAR_MOUTH_DAY));
                break;
            default:
                content = "";
                break;
        }
        return content;
    }

    @Override
    public void commentSuccess(int position, HttpComment comment) {
        // The new comment goes to the front of the list; a list is created when the row has none.
        HttpCircleOfFriends circleOfFriends = getAdapter().getData().get(position);
        List<HttpComment> oldComment = circleOfFriends.getComment_list();
        if (oldComment != null) {
            oldComment.add(0, comment);
        } else {
            List<HttpComment> commentList = new ArrayList<>();
            commentList.add(comment);
            circleOfFriends.setComment_list(commentList);
        }
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void likeSuccess(int position) {
        HttpCircleOfFriends circleOfFriends = getAdapter().getData().get(position);
        // Liked rows become "N" and lose the first like whose customer id matches the current user
        // (null when no user is logged in). Otherwise a like built from the current user, with
        // empty fields when there is none, is put first and the row becomes "Y".
        if (BoolEnum.isTrue(circleOfFriends.getIs_like())) {
            circleOfFriends.setIs_like("N");
            List<HttpAllLike> likes = circleOfFriends.getLike_list();
            if (likes != null && likes.size() > 0) {
                for (int i = 0; i < likes.size(); i++) {
                    if (TextUtils.equals(likes.get(i).getCustomer_id(), Config.getUser() == null ? null : Config.getUser().getCustomer_id())) {
                        likes.remove(i);
                        break;
                    }
                }
            }
        } else {
            HttpAllLike like = new HttpAllLike();
            if (Config.getUser() != null) {
                like.setCustomer_id(Config.getUser().getCustomer_id());
                like.setAvatar(Config.getUser().getAvatar());
                like.setNickname(Config.getUser().getNickname());
            }
            if (circleOfFriends.getLike_list() == null) {
                List<HttpAllLike> likes = new ArrayList<>();
                likes.add(0, like);
                circleOfFriends.setLike_list(likes);
            } else {
                circleOfFriends.getLike_list().add(0, like);
            }
            circleOfFriends.setIs_like("Y");
        }
        getAdapter().notifyDataSetChanged();
    }
}
