/*
 * Shows course shares in a learn circle as a paged feed, with a header showing who has shared. The
 * presenter fills the feed through the quick-list base. onRefresh also asks the presenter for the
 * sharer list, which comes back through setShareUserImage: more than one sharer fills a horizontal
 * strip, and exactly one fills a single avatar row. Bus events carry a post as JSON and drive
 * likes, comments, deletes and top actions. Likes and comments go through a second presenter that
 * is attached in init and detached in onDestroy. Delete and top go through the list presenter, and
 * a success reloads the list. When a share customer id is set, the share button and the sharer
 * header stay hidden.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.share.course;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.H5WebUrl;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.HttpCommentModel;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleInfo;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;
import com.dorrera.jiheuniversity.model.study_circle.HttpComment;
import com.dorrera.jiheuniversity.ui.RatioCornerImageView;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.dialog.edit_dialog.CommentKeyBoardFragment;
import com.dorrera.jiheuniversity.vp.learn_circle.LikeAndCommentPresenter;
import com.dorrera.jiheuniversity.vp.learn_circle.share.CircleOfFriendsView;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.recycleview.EasyAdapter;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.tool.recycleview.ViewHolder;

import java.util.List;

/**
 * <p>
 * 共享课程
 */
public class LCShareCourseListFragment extends WxListQuickFragment<HttpCircleOfFriends, LCShareCourseListView, LCShareCourseListPresenter> implements LCShareCourseListView {

    /**
     * Horizontal strip of sharer avatars, shown only when there is more than one sharer.
     */
    @BindView(R.id.publish_recycle_view)
    RecyclerView publishRecycleView;
    /**
     * Floating button that opens the course sharing screen. It is visible only when the share
     * customer id is null.
     */
    @BindView(R.id.share_world)
    ImageView share_world;
    /**
     * Row with one sharer's avatar and name, shown only when exactly one sharer comes back.
     */
    @BindView(R.id.one_user_view)
    LinearLayout oneUserView;
    @BindView(R.id.user_head)
    RatioCornerImageView mUserHead;
    @BindView(R.id.user_name)
    TextView userName;
    /**
     * Adapter for the sharer strip. It is built in init, before setShareUserImage puts data into
     * it.
     */
    private EasyAdapter mEasyAdapter;
    /**
     * Second presenter, used only for likes and comments. event() calls it directly, so it must be
     * attached in init before any like or comment event arrives.
     */
    private LikeAndCommentPresenter likePresenter;

    /**
     * The feed uses its own page layout and one circle_friends_list_item for each entry.
     */
    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setLayoutResId(R.layout.fragment_lc_share_course_list)
                .setItemResourceId(R.layout.circle_friends_list_item);
    }

    @OnClick(R.id.share_world)
    void onClick(View view){
        // Opens the course share screen for the same learn circle as a fragment on top.
        addFragment(ShareCourseFragment.newInstance(getPresenter().getLearnId()));
    }

    @Override
    protected void init(View view) {
        super.init(view);
        // A null id shows the floating button with the course icon. Any other value hides the
        // button, including an empty string.
        if (getPresenter().getShare_customer_id() == null) {
            share_world.setVisibility(View.VISIBLE);
            share_world.setImageResource(R.drawable.ic_xuanfu_kecheng_xh);
        } else {
            share_world.setVisibility(View.GONE);
        }
        // Makes the strip horizontal before its adapter is attached.
        RecyclerViewUtils.initHorizotalRecyclerView(publishRecycleView, getContext());

        initAdapter(getContext());
        publishRecycleView.setAdapter(mEasyAdapter);
        likePresenter = new LikeAndCommentPresenter();
        likePresenter.attachView(this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getPresenter().getUserImageList();
    }


    @Override
    public LCShareCourseListPresenter createPresenter() {
        return new LCShareCourseListPresenter();
    }

    /**
     * Each row is a CircleOfFriendsView in course mode, given the mvp view so that its clicks
     * reach event(). The more icon is hidden whenever a share customer id is present. All flags
     * are set before the post data.
     */
    @Override
    protected void doConvert(BaseViewHolder helper, HttpCircleOfFriends item, int position) {
        ((CircleOfFriendsView) helper.getView(R.id.circle_friends)).setView((BaseView) getMvpView());
        ((CircleOfFriendsView) helper.getView(R.id.circle_friends)).setShareCourse(true);
        ((CircleOfFriendsView) helper.getView(R.id.circle_friends)).setNotShowMoreIcon(Pub.isStringNotEmpty(getPresenter().getShare_customer_id()));
        ((CircleOfFriendsView) helper.getView(R.id.circle_friends)).setCircleOfFriendsData(item);
    }

    /**
     * Builds the strip adapter. Each cell shows an avatar and a nickname, with empty text when the
     * nickname is missing. Tapping the avatar opens that sharer's course page.
     */
    private void initAdapter(Context context) {
        mEasyAdapter = new EasyAdapter<HttpCircleOfFriends, ViewHolder>(context, R.layout.fragment_document_list_head_item) {

            @Override
            public void convert(ViewHolder holder, HttpCircleOfFriends data, int position) {
                GlideHelps.showUserHeaderImage(data.getAvatar(), (ImageView) holder.getView(R.id.user_head));
                ((TextView) holder.getView(R.id.user_name)).setText(Pub.isStringNotEmpty(data.getNickname()) ? data.getNickname() : "");
                ((RatioCornerImageView) holder.getView(R.id.user_head)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without circle info there is no share image, so the tap is ignored.
                        HttpCircleInfo config = Config.getCircleInfo();
                        if (config != null) {
                            // SHARE_ONLY_COURSE is filled with the learn id and then the sharer's
                            // customer id. The same url serves as both the page address and the
                            // share link.
                            String url = String.format(H5WebUrl.SHARE_ONLY_COURSE, LCShareCourseListFragment.this.getPresenter().getLearnId(), data.getCustomer_id());
                            String title = String.format("%s的共享课程", data.getNickname());
                            String content = "点击查看共享内容";
                            String headUrl = config.getImage();
                            BaseX5WebViewActivity.showHalfUrlWithShare(LCShareCourseListFragment.this.getContext(),
                                    url,
                                    title,
                                    content,
                                    headUrl,
                                    url);
                        }
                    }
                });
            }
        };

    }

    /**
     * Picks the header form from the sharer count when there is no share customer id: 2 or more
     * sharers show the strip, exactly 1 shows the single row, and 0 hides both. A share customer
     * id hides both, whatever the count.
     */
    @Override
    public void setShareUserImage(List<HttpCircleOfFriends> data) {

        publishRecycleView.setVisibility(Pub.isStringEmpty(getPresenter().getShare_customer_id()) && Pub.getListSize(data) > 1 ? View.VISIBLE : View.GONE);
        oneUserView.setVisibility(Pub.isStringEmpty(getPresenter().getShare_customer_id()) && Pub.getListSize(data) == 1 ? View.VISIBLE : View.GONE);
        mEasyAdapter.putList(data);
        // The single row is filled whenever there is exactly one sharer, even if it stays hidden
        // because a share customer id is set.
        if (Pub.getListSize(data) == 1) {
            HttpCircleOfFriends model = data.get(0);
            GlideHelps.showCircleImage(model.getAvatar(), mUserHead);
            userName.setText(Pub.isStringNotEmpty(model.getNickname()) ? model.getNickname() : "");
            mUserHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HttpCircleInfo config = Config.getCircleInfo();
                    if (config != null) {
                        // Same url scheme as the strip cells: learn id first, then the sharer's
                        // customer id.
                        String url = String.format(H5WebUrl.SHARE_ONLY_COURSE, getPresenter().getLearnId(), model.getCustomer_id());
                        String title = String.format("%s的共享课程", model.getNickname());
                        String content = "点击查看共享内容";
                        String headUrl = config.getImage();
                        BaseX5WebViewActivity.showHalfUrlWithShare(getContext(),
                                url,
                                title,
                                content,
                                headUrl,
                                url);
                    }
                }
            });
        }
    }

    /**
     * A SHARE_DOCUMENT_SUCCESS event reloads both the feed and the sharer header through
     * onRefresh.
     */
    @Override
    public void event(int eventPoint) {
        super.event(eventPoint);

        switch (eventPoint) {
            case WxAction.SHARE_DOCUMENT_SUCCESS:
                onRefresh();
                break;
        }
    }

    /**
     * Each event carries the affected post as JSON. Gson returns null for empty data, and a null
     * result skips the action.
     */
    @Override
    public void event(int eventPoint, String date) {
        super.event(eventPoint, date);
        switch (eventPoint) {
            //点赞
            case WxAction.ADD_LIKE_DYNAMIC: {
                HttpCircleOfFriends circleOfFriends = new Gson().fromJson(date, HttpCircleOfFriends.class);

                if (circleOfFriends != null) {
                    //点赞的动态；
                    HttpCommentModel model = new HttpCommentModel();
                    model.setLearn_id(circleOfFriends.getLearn_id());
                    model.setDynamics_id(circleOfFriends.getId());
                    // The action flag follows the post's is_like: true sends "1", otherwise "0".
                    // The type is fixed at "6", here and for comments.
                    model.setAction(BoolEnum.isTrue(circleOfFriends.getIs_like()) ? "1" : "0");
                    model.setType("6");
                    likePresenter.setLikeDynamics(model);
                }
            }
            break;
            //评论
            case WxAction.CIRCLE_FRIENDS_ADD_COMMENT: {

                HttpCircleOfFriends circleOfFriends = new Gson().fromJson(date, HttpCircleOfFriends.class);

                if (circleOfFriends != null) {
                    final HttpCircleOfFriends finalCircleOfFriends = circleOfFriends;
                    HttpComment comment = finalCircleOfFriends.getComment();
                    // The input's hint is the nickname on the attached comment, or empty when
                    // there is no comment or no nickname.
                    String hitText = "";

                    if (comment != null && Pub.isStringNotEmpty(comment.getNickname())) {
                        hitText = comment.getNickname();
                    }
                    CommentKeyBoardFragment editWordCommentFragment = CommentKeyBoardFragment.getInstance(hitText);
                    editWordCommentFragment.show(getFragmentManager(), "EditWordCommentFragment");
                    // The request is built only once input finishes. A reply to a comment sends
                    // that comment's customer id as pid.
                    editWordCommentFragment.setOnFinishListener(text -> {
                        HttpCommentModel model = new HttpCommentModel();
                        model.setType("6");
                        model.setDynamics_id(finalCircleOfFriends.getId());
                        model.setLearn_id(finalCircleOfFriends.getLearn_id());
                        model.setContents(text);
                        if (comment != null) {
                            model.setPid(comment.getCustomer_id());
                        }
                        likePresenter.addComment(model);
                    });
                }
            }

            break;
            case WxAction.CIRCLE_FRIENDS_MORE_ICON_CLICK: {
                HttpCircleOfFriends date1 = new Gson().fromJson(date, HttpCircleOfFriends.class);
                if (date1 != null) {
                    // When operate is 1, the code asks for confirmation and then sends type "3".
                    // When operate is 0, it sends "2" if is_top is true or top_at is non-empty,
                    // and "1" otherwise. Any other operate value does nothing.
                    if (date1.getOperate() == 1) {
                        showDialog(new DialogModel("确认删除")
                                .setSureText("确认")
                                .setCancelText("取消")
                                .setSureClickListen(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getPresenter().actionTopCourse(date1.getId(), "3");
                                    }
                                }));
                    } else if (date1.getOperate() == 0) {
                        getPresenter().actionTopCourse(date1.getId(), BoolEnum.isTrue(date1.getIs_top()) || Pub.isStringNotEmpty(date1.getTop_at()) ? "2" : "1");
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before init attached the like presenter.
        // Detaching happens before the base teardown.
        if (likePresenter != null) {
            likePresenter.detachView(true);
        }
        super.onDestroy();
    }

    @Override
    public boolean eventEnable() {
        return true;
    }
}
