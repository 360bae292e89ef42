/*
 * Shows a study circle's shared documents as a paged list, with a header of the members who shared
 * them. The fragment's presenter holds the learn id and an optional share customer id. Each
 * refresh also fetches the sharer list, which comes back through setShareUserImage. Each row is a
 * CircleOfFriendsView in document mode that reports clicks as event codes with a JSON payload.
 * Those events become pin or delete requests to the presenter, or comment, like and file-open
 * actions. Likes and comments go through a second LikeAndCommentPresenter, attached in init and
 * detached in onDestroy. With no share customer id the screen covers all sharers and offers a
 * share button; with one it shows that sharer's documents only.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.share.document;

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
import com.dorrera.jiheuniversity.global.MimeTypeUtil;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.HttpCommentModel;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleInfo;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;
import com.dorrera.jiheuniversity.model.study_circle.HttpComment;
import com.dorrera.jiheuniversity.model.study_circle.share.HttpDocument;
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

public class DocumentListFragment extends WxListQuickFragment<HttpCircleOfFriends, DocumentListView, DocumentListPresenter> implements DocumentListView {
    @BindView(R.id.publish_recycle_view)
    RecyclerView publishRecycleView;
    @BindView(R.id.share_world)
    ImageView share_world;
    @BindView(R.id.one_user_view)
    LinearLayout oneUserView;
    @BindView(R.id.user_head)
    RatioCornerImageView mUserHead;
    @BindView(R.id.user_name)
    TextView userName;
    /**
     * Feeds the horizontal avatar strip used when more than one member has shared.
     */
    private EasyAdapter mEasyAdapter;
    /**
     * A separate presenter for likes and comments, bound to this fragment in init and released in
     * onDestroy.
     */
    private LikeAndCommentPresenter likePresenter;

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setLayoutResId(R.layout.fragment_document_list)
                .setItemResourceId(R.layout.circle_friends_list_item);
    }

    @Override
    protected void init(View v) {
        super.init(v);
        // A null share customer id means the whole-circle view, so the share button is offered.
        if (getPresenter().getShare_customer_id() == null) {
            share_world.setVisibility(View.VISIBLE);
            share_world.setImageResource(R.drawable.ic_gxiang_wendang_xh);
        } else {
            share_world.setVisibility(View.GONE);
        }
        // The avatar header scrolls sideways, one item per sharer.
        RecyclerViewUtils.initHorizotalRecyclerView(publishRecycleView, getContext());
        initAdapter(getContext());
        publishRecycleView.setAdapter(mEasyAdapter);
        likePresenter = new LikeAndCommentPresenter();
        likePresenter.attachView(this);
    }

    @Override
    public void onRefresh() {
        // The superclass reloads the paged documents; the sharer header is fetched again on every
        // refresh as well.
        super.onRefresh();
        getPresenter().getUserImageList();
    }

    @Override
    public DocumentListPresenter createPresenter() {
        return new DocumentListPresenter();
    }

    /**
     * Every row gets this fragment's view, so its clicks come back through event(). The more icon
     * is hidden when the list shows a single sharer's documents.
     */
    @Override
    protected void doConvert(BaseViewHolder holder, HttpCircleOfFriends circleOfFriends, int pos) {
        ((CircleOfFriendsView) holder.getView(R.id.circle_friends)).setView((BaseView) getMvpView());
        ((CircleOfFriendsView) holder.getView(R.id.circle_friends)).setDocumet(true);
        ((CircleOfFriendsView) holder.getView(R.id.circle_friends)).setNotShowMoreIcon(Pub.isStringNotEmpty(getPresenter().getShare_customer_id()));
        ((CircleOfFriendsView) holder.getView(R.id.circle_friends)).setCircleOfFriendsData(circleOfFriends);
    }

    private void initAdapter(Context ctx) {
        // Each avatar shows its nickname, or blank when it has none. Tapping it opens a
        // half-screen web page of that member's shared documents with share data. Nothing happens
        // while Config holds no circle info.
        mEasyAdapter = new EasyAdapter<HttpCircleOfFriends, ViewHolder>(ctx, R.layout.fragment_document_list_head_item) {
            @Override
            public void convert(ViewHolder holder, HttpCircleOfFriends dateBean, int position) {
                GlideHelps.showCircleImage(dateBean.getAvatar(), (ImageView) holder.getView(R.id.user_head));
                ((TextView) holder.getView(R.id.user_name)).setText(Pub.isStringNotEmpty(dateBean.getNickname()) ? dateBean.getNickname() : "");
                holder.getView(R.id.user_head).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HttpCircleInfo circleInfo = Config.getCircleInfo();
                        if (circleInfo == null) return;
                        // The same path is passed as both the page to load and the link to share.
                        String url = String.format("/study-circle/shared/share-doc?learn_id=%s&share_customer_id=%s",
                                DocumentListFragment.this.getPresenter().getLearnId(), dateBean.getCustomer_id());
                        String title = String.format("%s的共享文档", dateBean.getNickname());
                        String describe = "点击查看共享内容";
                        String image = circleInfo.getImage();
                        BaseX5WebViewActivity.showHalfUrlWithShare(DocumentListFragment.this.getContext(), url, title, describe, image, url);
                    }
                });

            }

        };
    }

    /**
     * Opens the document-sharing screen for this circle's learn id.
     */
    @OnClick(R.id.share_world)
    void onClick(View view) {
        ShareDocumentPresenter.newInstance(getContext(), getPresenter().getLearnId());
    }

    @Override
    public void setShareUserImage(List<HttpCircleOfFriends> data) {
        // In the whole-circle view, two or more sharers show the strip and exactly one shows the
        // single-user row. For example, three sharers show the strip and hide the row. When
        // filtering by one sharer both stay hidden.
        publishRecycleView.setVisibility(Pub.isStringEmpty(getPresenter().getShare_customer_id()) && Pub.getListSize(data) > 1 ? View.VISIBLE : View.GONE);
        oneUserView.setVisibility(Pub.isStringEmpty(getPresenter().getShare_customer_id()) && Pub.getListSize(data) == 1 ? View.VISIBLE : View.GONE);
        mEasyAdapter.putList(data);
        // A single sharer is bound to the fixed header views, and its click handler is replaced on
        // every call.
        if (Pub.getListSize(data) == 1) {
            HttpCircleOfFriends dateBean = data.get(0);
            GlideHelps.showCircleImage(dateBean.getAvatar(), mUserHead);
            userName.setText(Pub.isStringNotEmpty(dateBean.getNickname()) ? dateBean.getNickname() : "");
            mUserHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HttpCircleInfo circleInfo = Config.getCircleInfo();
                    if (circleInfo == null) return;
                    String url = String.format("/study-circle/shared/share-doc?learn_id=%s&share_customer_id=%s",
                            getPresenter().getLearnId(), dateBean.getCustomer_id());
                    String title = String.format("%s的共享文档", dateBean.getNickname());
                    String describe = "点击查看共享内容";
                    String image = circleInfo.getImage();
                    BaseX5WebViewActivity.showHalfUrlWithShare(getContext(), url, title, describe, image, url);
                }
            });
        }
    }

    @Override
    public void event(int eventCode) {
        super.event(eventCode);
        // A successful share reloads both the document list and the sharer header.
        if (eventCode == WxAction.SHARE_DOCUMENT_SUCCESS) {
            onRefresh();
        }
    }

    @Override
    public void event(int eventType, String msg) {
        super.event(eventType, msg);
        // The payload is parsed for every event type before the switch. Gson returns null for a
        // null or empty msg, and each handled case then stops.
        HttpCircleOfFriends document = new Gson().fromJson(msg, HttpCircleOfFriends.class);
        switch (eventType) {
            case WxAction.CIRCLE_FRIENDS_MORE_ICON_CLICK:
                if (document == null) return;
                // Operate 1 asks for confirmation and then deletes with type "3". Operate 0
                // toggles pinning: a document marked is_top or carrying top_at sends "2",
                // otherwise "1". Other operate values do nothing.
                if (document.getOperate() == 1) {
                    showDialog(new DialogModel("确认删除")
                            .setSureText("确认")
                            .setCancelText("取消")
                            .setSureClickListen(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getPresenter().setActionTop(document.getShare_id(), "3");
                                }
                            })
                    );
                } else if (document.getOperate() == 0) {
//                 type 类型 1开启置顶 2关闭置顶 3删除
                    getPresenter().setActionTop(document.getShare_id(), BoolEnum.isTrue(document.getIs_top()) || Pub.isStringNotEmpty(document.getTop_at()) ? "2" : "1");
                }
                break;
            case WxAction.CIRCLE_FRIENDS_ADD_COMMENT:
                if (document == null) return;
                HttpComment comment = document.getComment();
                // The input hint is the nickname of the comment being replied to, or blank for a
                // new comment.
                CommentKeyBoardFragment keyBoardFragment = CommentKeyBoardFragment.getInstance(comment != null && Pub.isStringNotEmpty(comment.getNickname()) ? comment.getNickname() : "");
                keyBoardFragment.show(getFragmentManager(), CommentKeyBoardFragment.class.getSimpleName());
                // The comment goes out as type "3" against the share id. A parent id is added only
                // when replying to an existing comment.
                keyBoardFragment.setOnFinishListener(comment1 -> {
                    HttpCommentModel httpCommentModel = new HttpCommentModel();
                    httpCommentModel.setType("3");
                    httpCommentModel.setDynamics_id(document.getShare_id());
                    httpCommentModel.setLearn_id(document.getLearn_id());
                    httpCommentModel.setContents(comment1);
                    if (comment != null) {
                        httpCommentModel.setPid(comment.getCustomer_id());
                    }
                    likePresenter.addComment(httpCommentModel);
                });
                break;
            case WxAction.ADD_LIKE_DYNAMIC:
                if (document == null) return;
                HttpCommentModel likeModel = new HttpCommentModel();
                likeModel.setLearn_id(document.getLearn_id());
                likeModel.setDynamics_id(document.getShare_id());
                // Sends action "1" when is_like reads true and "0" otherwise, with type "3" for
                // documents.
                likeModel.setAction(BoolEnum.isTrue(document.getIs_like()) ? "1" : "0");
                likeModel.setType("3");
                likePresenter.setLikeDynamics(likeModel);
                break;
            case WxAction.DOCUMENT_OPEN_FILE:
                if (document == null) return;
                HttpDocument word_message = document.getWord_message();

                // Hands the file's URL, content type and size to the opener, using the holding
                // activity.
                MimeTypeUtil.openFile(getHoldingActivity(), word_message.getUrl(), document.getType_content(), word_message.getSize());
                break;
        }

    }

    @Override
    public void onDestroy() {
        // The like presenter is released before the superclass tears the fragment down.
        if (likePresenter != null) likePresenter.detachView(true);
        super.onDestroy();
    }

    @Override
    public boolean eventEnable() {
        return true;
    }
}
