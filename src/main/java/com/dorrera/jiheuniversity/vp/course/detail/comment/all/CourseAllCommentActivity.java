/*
 * Shows one course comment as a head section above a paged list of its replies, and lets a
 * logged-in user reply to, like, delete or report the comment or any reply. The caller hands over
 * the comment and the course detail through show(), and getParamsFromBundle reads them back. init
 * sets the study icon, and execHeadView wires the head widgets that setHeadDetail fills once the
 * presenter returns the detail. onRefresh asks the presenter for that detail, and doConvert binds
 * and wires each reply row. The presenter's success callbacks update a row in place, reload after
 * a new comment, or close the screen after the head comment is deleted.
 */
package com.dorrera.jiheuniversity.vp.course.detail.comment.all;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.course.HttpCourseComment;
import com.dorrera.jiheuniversity.model.course.HttpCourseReplay;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.ui.comment.ExpandTextView;
import com.dorrera.jiheuniversity.ui.comment.SnsPopupWindow;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.course.detail.comment.CourseAllCommentView;
import com.dorrera.jiheuniversity.vp.dialog.edit_dialog.EditWordCommentFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.core.tools.DateUtil;

/**
 * Rows are HttpCourseReplay items, while the comment they answer is held separately in
 * modelComment and drawn in the head view.
 */
public class CourseAllCommentActivity extends WxListQuickActivity<HttpCourseReplay, CourseAllCommentView, CourseAllCommentPresenter> implements CourseAllCommentView {
    @BindView(R.id.iv_add_study)
    ImageView ivAddStudy;
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    @BindView(R.id.ll_option)
    LinearLayout llOption;

    /**
     * Head-view widgets, null until execHeadView looks them up; setHeadDetail writes the comment's
     * counts and like state into them.
     */
    private TextView tvCommentCount, tvLikeCount, tvCourseName;
    private ImageView ivOption, ivLike;

    /**
     * Head-view widgets for the comment text, time, author name and avatar, also assigned in
     * execHeadView.
     */
    private ExpandTextView expandTextView;
    private TextView tvTime, tvName;
    private ImageView ivIcon;

    /**
     * Set from the "courseDetail" extra. Its study and VIP flags drive the study icon and the
     * ll_option gate, and its course id is sent with every new comment.
     */
    private HttpCourseDetail courseDetail;
    /**
     * Starts as the caller's copy and is replaced in setHeadDetail by the presenter's copy, so
     * head actions use the latest id and author.
     */
    private HttpCourseComment modelComment;

    /**
     * Returns without starting anything when either argument is null, so the screen never opens
     * without a comment and a course.
     */
    public static void show(Context context, HttpCourseComment modelComment, HttpCourseDetail courseDetail) {
        if (modelComment == null || courseDetail == null) {
            return;
        }
        Intent intent = new Intent(context, CourseAllCommentActivity.class);
        // These extra keys must match the names read in getParamsFromBundle.
        intent.putExtra("model", modelComment);
        intent.putExtra("courseDetail", courseDetail);
        context.startActivity(intent);
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setAppTitle("查看评论")
                .setHeadViewId(R.layout.head_course_all_comment)
                .setLayoutResId(R.layout.activity_course_all_comment)
                .setItemResourceId(R.layout.fragment_course_all_comment_item)
                .setLoadEnable(true)
                .setRefreshEnable(false);
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        // Casts back the objects put into the intent by show().
        modelComment = (HttpCourseComment) getParams("model");
        courseDetail = (HttpCourseDetail) getParams("courseDetail");
    }

    @Override
    protected void init() {
        super.init();
        // Depends on courseDetail having been read from the extras already; the not-yet-studying
        // icon is shown unless is_study is true.
        if (!BoolEnum.isTrue(courseDetail.getIs_study())) {
            ivAddStudy.setImageResource(R.drawable.ic_guanzhu_out_xh);
        } else {
            ivAddStudy.setImageResource(R.drawable.ic_guanzhu_uc_xh);
        }
    }

    @Override
    protected void execHeadView() {
        super.execHeadView();
        LinearLayout llLike = (LinearLayout) findHeadViewById(R.id.ll_like);
        LinearLayout llComment = (LinearLayout) findHeadViewById(R.id.ll_comment);
        ivOption = (ImageView) findHeadViewById(R.id.iv_option);

        tvCommentCount = (TextView) findHeadViewById(R.id.tv_comment_count);
        tvLikeCount = (TextView) findHeadViewById(R.id.tv_like_count);
        ivLike = (ImageView) findHeadViewById(R.id.iv_like);
        tvCourseName = (TextView) findHeadViewById(R.id.tv_course_name);

        expandTextView = (ExpandTextView) findHeadViewById(R.id.etv_option);
        tvTime = (TextView) findHeadViewById(R.id.tv_time);
        tvName = (TextView) findHeadViewById(R.id.tv_name);
        ivIcon = (ImageView) findHeadViewById(R.id.iv_icon);

        // Tapping the comment area or the comment text opens the editor as a direct reply to the
        // head comment.
        llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Config.isLogin()) {
                    toLogin();
                    return;
                }
                openKeyBoardComment(modelComment);
            }
        });

        expandTextView.getContentText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Config.isLogin()) {
                    toLogin();
                    return;
                }
                openKeyBoardComment(modelComment);
            }
        });
        llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Config.isLogin()) {
                    toLogin();
                    return;
                }

                // The head like sends a replay carrying only the comment id, with position -1
                // because it is not a list row.
                HttpCourseReplay httpCourseReplay = new HttpCourseReplay();
                httpCourseReplay.setId(modelComment.getId());
                getPresenter().addLike(httpCourseReplay, -1);
            }
        });
        ivOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Config.isLogin()) {
                    toLogin();
                    return;
                }
                // Only the comment's own author gets the "Y" popup, whose first item asks to
                // delete. Everyone else gets the "N" popup, whose first item opens the report
                // page.
                if (TextUtils.equals(Config.getCustomerId(), modelComment.getCustomer_id())) {
                    SnsPopupWindow snsPopupWindow = new SnsPopupWindow(getContext(), 2);
                    snsPopupWindow.update();
                    snsPopupWindow.setmItemClickListener(new SnsPopupWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(int itemId) {
                            if (itemId == 0) {
                                showDialog(new DialogModel(getString(R.string.course_delete_comment))
                                        .setSureText("确定")
                                        .setCancelText("取消")
                                        .setSureClickListen(new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                HttpCourseReplay replay = new HttpCourseReplay();
                                                replay.setId(modelComment.getId());
                                                // The head delete passes 1 as the second argument,
                                                // unlike reply deletes, which pass -1;
                                                // deleteCommentSuccess closes the screen for any
                                                // value but -1.
                                                getPresenter().deleteComment(1, 1, replay);
                                            }
                                        }));
                            }

                        }
                    });
                    snsPopupWindow.showPopupWindow(ivOption, "Y");
                } else {
                    SnsPopupWindow snsPopupWindow = new SnsPopupWindow(getContext(), 2);
                    snsPopupWindow.update();
                    snsPopupWindow.setmItemClickListener(new SnsPopupWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(int itemId) {
                            if (itemId == 0) {
                                BaseX5WebViewActivity.showReportComment(getContext(), modelComment.getId());
                            }
                        }
                    });
                    snsPopupWindow.showPopupWindow(ivOption, "N");
                }
            }
        });

    }

    /**
     * Both parent and root are the head comment's id, and the reply id is "0" with an empty reply
     * user, marking a reply to the comment itself. The text goes to the presenter only when the
     * editor's finish listener fires.
     */
    public void openKeyBoardComment(HttpCourseComment httpCourseComment) {
        String parentId = httpCourseComment.getId();
        String rootId = httpCourseComment.getId();
        String nickName = httpCourseComment.getNickname();
        EditWordCommentFragment commentFragment = EditWordCommentFragment.getInstance(getPresenter().getCourseId(), nickName);
        commentFragment.show(getSupportFragmentManager(), "EditWordCommentFragment");
        commentFragment.setOnFinishListener(content -> getPresenter()
                .addComment(courseDetail.getCourse_id(), parentId, rootId, "0",
                        content, ""));
    }

    /**
     * For a reply to a reply, the parent is the tapped reply's root, while the root and reply ids
     * are both the tapped reply's id. The tapped reply's author is passed as the user being
     * answered.
     */
    public void openKeyBoardReplies(HttpCourseReplay httpCourseReplay) {
        String parentId = httpCourseReplay.getRoot();
        String rootId = httpCourseReplay.getId();
        String replyId = httpCourseReplay.getId();
        String nickName = httpCourseReplay.getNickname();
        String replyUserId = httpCourseReplay.getCustomer_id();

        EditWordCommentFragment commentFragment = EditWordCommentFragment.getInstance(getPresenter().getCourseId(), nickName);
        commentFragment.show(getSupportFragmentManager(), "EditWordCommentFragment");
        commentFragment.setOnFinishListener(content -> getPresenter()
                .addComment(courseDetail.getCourse_id(), parentId, rootId, replyId,
                        content, replyUserId));
    }

    @OnClick(R.id.ll_option)
    public void onClick(View view) {
        if (view.getId() == R.id.ll_option) {
            // Adding the course to study only goes ahead for VIP or SVIP users who have not
            // already added it; other taps do nothing.
            if (!isVip()) {
                return;
            }
            if (BoolEnum.isTrue(courseDetail.getIs_study())) {
                return;
            }
            getPresenter().addStudy();
        }
    }

    /**
     * True when the course detail has either the SVIP or the VIP flag set. A missing detail counts
     * as not VIP.
     */
    public boolean isVip() {
        boolean whether = courseDetail != null ? BoolEnum.isTrue(courseDetail.getIs_svip()) : false;
        if (whether) {
            return true;
        }
        whether = courseDetail != null ? BoolEnum.isTrue(courseDetail.getIs_vip()) : false;
        if (whether) {
            return true;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        //获取详情
        getPresenter().getDetail();
    }

    @Override
    public CourseAllCommentPresenter createPresenter() {
        return new CourseAllCommentPresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder helper, HttpCourseReplay curItem, int position) {
        LinearLayout llLike = helper.getView(R.id.ll_like);
        LinearLayout llComment = helper.getView(R.id.ll_comment);
        TextView tvCommentCount = helper.getView(R.id.tv_comment_count);
        ImageView ivOption = helper.getView(R.id.iv_option);
        TextView tvLikeCount = helper.getView(R.id.tv_like_count);
        ImageView ivLike = helper.getView(R.id.iv_like);
        ExpandTextView expandTextView = helper.getView(R.id.tv_content);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvName = helper.getView(R.id.tv_name);
        ImageView ivIcon = helper.getView(R.id.iv_icon);

        // When the reply answers someone, "@" plus their nickname goes before the message;
        // otherwise the prefix is empty.
        expandTextView.setAllText("N", TextUtils.isEmpty(curItem.getAt_nickname()) ? "" : "@" + curItem.getAt_nickname(), curItem.getMessage());
        tvTime.setText(curItem.getTime());
        tvName.setText(curItem.getNickname());
        GlideHelps.showUserHeaderImage(curItem.getAvatar(), ivIcon);
        ivLike.setImageResource(BoolEnum.isTrue(curItem.getIs_like()) ? R.drawable.ic_click_love_r_xh : R.drawable.ic_click_love_g_hs_xh);
        tvLikeCount.setText(Pub.getDefaultString("0", curItem.getLike()));
        // The reply count is set but kept hidden on rows.
        tvCommentCount.setVisibility(View.GONE);
        tvCommentCount.setText(Pub.getDefaultString("0", curItem.getCount()));

        llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Config.isLogin()) {
                    toLogin();
                    return;
                }

                openKeyBoardReplies(curItem);
            }
        });

        expandTextView.getContentText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Config.isLogin()) {
                    toLogin();
                    return;
                }

                openKeyBoardReplies(curItem);
            }
        });

        ivOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Config.isLogin()) {
                    toLogin();
                    return;
                }
                // Same author check as the head: the author may delete, others may report.
                if (TextUtils.equals(Config.getCustomerId(), curItem.getCustomer_id())) {
                    SnsPopupWindow snsPopupWindow = new SnsPopupWindow(getContext(), 2);
                    snsPopupWindow.update();
                    snsPopupWindow.setmItemClickListener(new SnsPopupWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(int itemId) {
                            if (itemId == 0) {
                                showDialog(new DialogModel(getString(R.string.course_delete_reply))
                                        .setSureText("确定")
                                        .setCancelText("取消")
                                        .setSureClickListen(new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Passes the row item itself and -1, so a successful
                                                // delete keeps the screen open.
                                                getPresenter().deleteComment(1, -1, curItem);
                                            }
                                        }));
                            }

                        }
                    });
                    snsPopupWindow.showPopupWindow(ivOption, "Y");
                } else {
                    SnsPopupWindow snsPopupWindow = new SnsPopupWindow(getContext(), 2);
                    snsPopupWindow.update();
                    snsPopupWindow.setmItemClickListener(new SnsPopupWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(int itemId) {
                            if (itemId == 0) {
                                BaseX5WebViewActivity.showReportComment(getContext(), curItem.getId());
                            }
                        }
                    });
                    snsPopupWindow.showPopupWindow(ivOption, "N");
                }

            }
        });

        //点赞
        llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Config.isLogin()) {
                    toLogin();
                    return;
                }

                // Sends the adapter position, which addLikeSuccess turns back into a data index.
                getPresenter().addLike(curItem, helper.getAdapterPosition());
            }
        });
    }

    @Override
    public void setHeadDetail(HttpCourseComment modelComment) {
        if (modelComment == null) {
            return;
        }

        this.modelComment = modelComment;
        tvName.setText(Pub.getDefaultString("", modelComment.getNickname()));
        ivLike.setImageResource(BoolEnum.isTrue(modelComment.getIs_like()) ? R.drawable.ic_click_love_r_xh : R.drawable.ic_click_love_g_hs_xh);
        DateUtil.getFormatTimeString(modelComment.getCreated_at(), "yyyy-MM-dd");
        tvTime.setText(Pub.getDefaultString("", modelComment.getTime()));
        GlideHelps.showUserHeaderImage(modelComment.getAvatar(), ivIcon);
        if (!TextUtils.isEmpty(modelComment.getMessage())) {
            // An empty message clears the text view instead of passing the recommend flag and
            // message to setAllText.
            expandTextView.setAllText(modelComment.getIs_recommend(), modelComment.getMessage());
        } else {
            expandTextView.setText("");
        }
        tvLikeCount.setText(Pub.getDefaultString("0", modelComment.getLike()));
        tvCommentCount.setText(Pub.getDefaultString("0", modelComment.getCount()));

    }

    @Override
    public void addLikeSuccess(HttpCourseReplay replay, int position) {
        // The position is an adapter position counted with the head view, so one is subtracted to
        // index the data list.
        HttpCourseReplay item = getAdapter().getData().get(position - 1);
        // replay still holds the like state from before the request, so a liked item becomes
        // unliked and the reverse.
        if (BoolEnum.isTrue(replay.getIs_like())) {
            item.setIs_like("N");
            int count = Pub.GetInt(item.getLike());
            count--;
            // The count never drops below zero. For example, "3" becomes "2", and "0" stays "0".
            count = count < 0 ? 0 : count;
            item.setLike(String.valueOf(count));
        } else {
            item.setIs_like("Y");
            int count = Pub.GetInt(item.getLike());
            count++;
            item.setLike(String.valueOf(count));
        }
        getAdapter().getData().set(position - 1, item);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void addCommentSuccess() {
        ToastTool.showShort("评论成功");
        this.onRefresh();
    }

    @Override
    public void addStudySuccess() {
        ivAddStudy.setImageResource(R.drawable.ic_guanzhu_uc_xh);
    }

    @Override
    public void deleteCommentSuccess(int position) {
        ToastTool.showShort("删除成功");
        notifyOtherOnRefresh(WxAction.ADD_COMMENT_SUCCESS);
        if (position != -1) {
            this.finish();
        }
    }
}
