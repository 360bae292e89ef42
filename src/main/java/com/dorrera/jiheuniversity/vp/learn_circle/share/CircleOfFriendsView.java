/*
 * Renders one learning-circle post (avatar, name, text, images, video or course cover, attached
 * file, activity image, likes and comments) and sends user actions to a BaseView. Host screens set
 * the mode flags through setters before calling setCircleOfFriendsData, because binding and the
 * popup type both branch on them. Each action serializes the current HttpCircleOfFriends with Gson
 * and passes it with a WxAction code to mView.event, sometimes after writing a field on the post
 * first. The expand state of the long text is written back onto the post so a recycled view can
 * restore it on the next bind.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.share;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.global.video.VideoViewFragment;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;
import com.dorrera.jiheuniversity.model.study_circle.HttpComment;
import com.dorrera.jiheuniversity.model.study_circle.share.HttpDocument;
import com.dorrera.jiheuniversity.ui.RatioCornerImageView;
import com.dorrera.jiheuniversity.ui.comment.CircleCommentListView;
import com.dorrera.jiheuniversity.ui.comment.CollapsibleTextView;
import com.dorrera.jiheuniversity.ui.comment.ExpandTextView;
import com.dorrera.jiheuniversity.ui.comment.ExpandableTextView;
import com.dorrera.jiheuniversity.ui.comment.MultiImageView;
import com.dorrera.jiheuniversity.ui.comment.PhotoInfo;
import com.dorrera.jiheuniversity.ui.comment.PraiseListView;
import com.dorrera.jiheuniversity.ui.comment.SnsPopupWindow;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.common.showbigimage.ZoomableActivity;
import com.dorrera.jiheuniversity.vp.course.live.LiveCourseDetailActivity;
import com.dorrera.jiheuniversity.vp.learn_circle.LCPersonalActivity;
import com.dorrera.jiheuniversity.vp.learn_circle.VideoModel;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CircleOfFriendsView extends FrameLayout implements ExpandableTextView.OnExpandListener {
    /**
     * Receives every event; while null, most click handlers return without doing anything.
     */
    private BaseView mView;
    /**
     * Post currently shown, replaced on each non-null bind; comment, operate and openState are
     * written onto it before it is serialized for an event.
     */
    private HttpCircleOfFriends mCircle;
    /**
     * Mode flags chosen by the host screen; more than one may be set, and visibility, text source
     * and popup type all branch on them.
     */
    private boolean isDocument;
    private boolean isPoint;
    private boolean isTrends;
    private boolean isTaskDetail;
    private boolean isActivity;
    /**
     * When true, every click handler shows a toast and stops before any other check.
     */
    private boolean isNotJoinCircle;
    private boolean isNotShowMoreIcon;
    private boolean isShareCourse;

    public CircleOfFriendsView(Context context) {
        super(context);
        init(context);
    }

    public CircleOfFriendsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleOfFriendsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Views must be bound before listeners are attached, since the listener calls dereference the
     * fields; videoImage gets its listener later, in setShareCourse.
     */
    public void init(Context context) {
        inflate(context, R.layout.view_circle_of_friends, this);
        findViewId();
        moreOperation.setOnClickListener(getListener(context));
        mLikeLayout.setOnClickListener(getListener(context));
        mCommentLayout.setOnClickListener(getListener(context));
        userHead.setOnClickListener(getListener(context));
        userName.setOnClickListener(getListener(context));
        fileLayout.setOnClickListener(getListener(context));
        activityImage.setOnClickListener(getListener(getContext()));
        palyBtn.setOnClickListener(getListener(getContext()));
        // Default label for the collapsible text; setCircleOfFriendsData switches it to a
        // full-text label for trends posts of type 2.
        expTv.setCollapsedText("展开>");
        expTv.setCanChane(true);
        expTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNotJoinCircle) {
                    ToastTool.showShort("请先加入圈子");
                    return;
                }
                if (mView == null || mCircle == null) {
                    return;
                }
                // Only trends posts of type 2 react to a tap on this text, by opening the mission
                // result.
                if (isTrends && Pub.GetInt(mCircle.getType()) == 2) {
                    mView.event(WxAction.GO_TO_MISSION_RESULT, new Gson().toJson(mCircle));
                }
            }
        });
    }

    /**
     * View references, all filled by findViewId right after inflation.
     */
    TextView tvTime;
    TextView mLiveTime;
    LinearLayout mLikeLayout;
    ImageView ivLike;
    TextView mLikeCount;
    LinearLayout mCommentLayout;
    TextView mCommentCount;
    PraiseListView viewPraiseList;
    View commentViewDivide;
    CircleCommentListView viewCommentList;
    LinearLayout fileLayout;
    TextView fileName;
    ImageView fileIcon;
    RatioCornerImageView activityImage;
    LinearLayout addComment;
    CollapsibleTextView expTv;
    ImageView topIcon;
    ImageView moreOperation;
    MultiImageView multiImageView;
    ExpandableTextView etv;
    RatioCornerImageView videoImage;
    ImageView palyBtn;
    RatioCornerImageView userHead;
    TextView userName;
    ExpandTextView etvOption;
    LinearLayout llCommentBody;

    /**
     * Must run after inflate, otherwise findViewById finds nothing and the fields stay null.
     */
    private void findViewId() {
        userHead = findViewById(R.id.user_head);
        userName = findViewById(R.id.tv_name);
        topIcon = findViewById(R.id.top_icon);
        moreOperation = findViewById(R.id.more_operation);
        etvOption = findViewById(R.id.etv_option);
        expTv = findViewById(R.id.exp_tv);
        multiImageView = findViewById(R.id.multiImagView);
        tvTime = findViewById(R.id.tv_time);
        mLikeLayout = findViewById(R.id.ll_like);
        ivLike = findViewById(R.id.iv_like);
        mLikeCount = findViewById(R.id.tv_like_count);
        mCommentLayout = findViewById(R.id.ll_comment);
        mCommentCount = findViewById(R.id.tv_comment_count);
        mLiveTime = findViewById(R.id.live_time);
        etv = findViewById(R.id.etv);
        videoImage = findViewById(R.id.video_image);
        activityImage = findViewById(R.id.activity_image);
        llCommentBody = findViewById(R.id.ll_comment_body);
        viewPraiseList = findViewById(R.id.view_praise_list);
        commentViewDivide = findViewById(R.id.comment_view_divide);
        viewCommentList = findViewById(R.id.view_comment_list);
        fileLayout = findViewById(R.id.file_layout);
        fileName = findViewById(R.id.file_name);
        fileIcon = findViewById(R.id.file_icon);
        addComment = findViewById(R.id.add_comment);
        palyBtn = findViewById(R.id.play_btn);
    }

    /**
     * One shared handler body dispatched by view id; each call returns a new listener instance,
     * but all of them read the current fields at click time.
     */
    private OnClickListener getListener(Context mContext) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNotJoinCircle) {
                    ToastTool.showShort("请先加入圈子");
                    return;
                }
                switch (v.getId()) {
                    case R.id.more_operation:
                        initPopupWindow(mContext);
                        break;
                    case R.id.ll_like:
                        if (mView == null || mCircle == null) {
                            return;
                        }
                        mView.event(WxAction.ADD_LIKE_DYNAMIC, new Gson().toJson(mCircle));
                        break;
                    case R.id.ll_comment:
                        if (mView == null || mCircle == null) {
                            return;
                        }
                        // Clearing the comment marks this as a new comment on the post; a tap on
                        // an existing comment sets it instead, so the receiver can tell a reply
                        // from a top-level comment.
                        mCircle.setComment(null);
                        mView.event(WxAction.CIRCLE_FRIENDS_ADD_COMMENT, new Gson().toJson(mCircle));
                        break;
                    case R.id.tv_name:
                    case R.id.user_head:
                        LCPersonalActivity.show(getContext(), mCircle.getLearn_id(), mCircle.getCustomer_id());
                        break;
                    case R.id.file_layout:
                        if (mView == null || mCircle == null) {
                            return;
                        }
                        mView.event(WxAction.DOCUMENT_OPEN_FILE, new Gson().toJson(mCircle));
                        break;
                    // Reachable only after setShareCourse has attached this listener, and it acts
                    // only in share-course mode.
                    case R.id.video_image:
                        // 直播
                        if (isShareCourse) {
                            LiveCourseDetailActivity.show(getContext(), mCircle.getCourse_id(), mCircle.getLearn_id());
                        }
                        break;
                    case R.id.activity_image:
                        if (mView == null || mCircle == null) {
                            return;
                        }
                        mView.event(WxAction.GO_TO_ACTIVITY_DETAIL, new Gson().toJson(mCircle));
                        break;
                    case R.id.play_btn:
                        // Posts with a video open the player; share-course posts open the live
                        // course detail instead, whether or not they carry a video.
                        if (Pub.isListExists(mCircle.getVideo()) && !isShareCourse) {
                            VideoModel video = mCircle.getVideo().get(0);
                            if (video != null && Pub.isStringNotEmpty(video.getSrc())) {
                                List<String> image = null;
                                // The cover picks the first entry of imageList, else the first
                                // entry of the comma-separated image string, else stays empty.
                                if (Pub.isStringNotEmpty(mCircle.getImage())) {
                                    image = Arrays.asList(mCircle.getImage().split(","));
                                }
                                String imgUrl = "";
                                if (Pub.isListExists(mCircle.getImageList())) {
                                    imgUrl = mCircle.getImageList().get(0);
                                } else if (Pub.isListExists(image)) {
                                    imgUrl = image.get(0);
                                }

                                // The video src is appended to a fixed media host prefix, and the
                                // player fragment receives it with the cover under the keys
                                // video_url and image_url.
                                String videoUrl = "http://media.example" + video.getSrc();
                                Bundle bundle = new Bundle();
                                bundle.putString("video_url", videoUrl);
                                bundle.putString("image_url", imgUrl);
                                SimpleFragmentActivity.gotoFragmentActivity(getContext(), VideoViewFragment.class, bundle);
                            }

                        } else if (isShareCourse) {
                            // 直播
                            LiveCourseDetailActivity.show(getContext(), mCircle.getCourse_id(), mCircle.getLearn_id());
                        }
                        break;
                }
            }
        };
    }

    /**
     * Does nothing without a post; the popup type comes from getPopuType.
     */
    public void initPopupWindow(Context mContext) {
        if (mCircle == null) {
            return;
        }

        SnsPopupWindow snsPopupWindow = new SnsPopupWindow(mContext, getPopuType());
        snsPopupWindow.setmItemClickListener(new SnsPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mView != null) {
                    // The chosen position is stored in operate before sending, so the event
                    // receiver knows which menu entry was picked.
                    mCircle.setOperate(position);
                    mView.event(WxAction.CIRCLE_FRIENDS_MORE_ICON_CLICK, new Gson().toJson(mCircle));
                }
            }
        });
        snsPopupWindow.setmEditClickListener(new SnsPopupWindow.OnEditItemClickListener() {
            @Override
            public void onEditClick() {
                if (mView != null) {
                    mView.event(WxAction.EDIT_CIRCLE_OF_FRIENDS, new Gson().toJson(mCircle));
                }
            }
        });
        // Document posts count as topped when top_at is non-empty, other posts by the is_top flag;
        // the top icon in setCircleOfFriendsData uses the same rule.
        boolean isTop = isDocument ? Pub.isStringNotEmpty(mCircle.getTop_at()) : BoolEnum.isTrue(mCircle.getIs_top());
        snsPopupWindow.showTopPopupWindow(moreOperation, isTop);
    }

    /**
     * Needs mCircle set. The default is 1 when the post is neither flagged is_top nor has a
     * top_at, else 0. For the user's own posts the circle status can override it: status 1 gives 2
     * for document, trends or share course and 3 for point, activity or task detail; status 2 or 3
     * gives 4 or 5 (topped or not) for point, activity, task detail or non-type-1 trends, and 1
     * for share course. Example: status 2, own trends post of type 2, is_top false returns 5.
     */
    public int getPopuType() {
        boolean isTop = BoolEnum.isTrue(mCircle.getIs_top());
        int type = !isTop && !Pub.isStringNotEmpty(mCircle.getTop_at()) ? 1 : 0;
        // The circle status is read from the global Config on every call, not from the post.
        switch (Pub.GetInt(Config.getUserCircleStatus())) {
            case 1:
                if (isSelf()) {
                    if (isDocument() || isTrends || isShareCourse) {
                        return 2;
                    } else if (isPoint || isActivity || isTaskDetail) {
                        return 3;
                    }
                }
                break;
            case 2:
            case 3:
                if (isSelf()) {
                    // Trends posts of type 1 skip this branch and fall through to the share-course
                    // check, then to the default.
                    if (isPoint || (isTrends && Pub.GetInt(mCircle.getType()) != 1) || isActivity || isTaskDetail) {
                        return BoolEnum.isTrue(mCircle.getIs_top()) ? 4 : 5;

                    }
                    if (isShareCourse) {
                        return 1;
                    }
                }
                break;
        }
        return type;
    }

    /**
     * A post is the user's own if the server marks it is_self or its customer id matches the
     * logged-in customer id after both go through Pub.GetInt.
     */
    private boolean isSelf() {
        if (mCircle == null) {
            return false;
        }
        return BoolEnum.isTrue(mCircle.getIs_self()) || (Pub.GetInt(mCircle.getCustomer_id()) == Pub.GetInt(Config.getCustomerId()));
    }


    /**
     * A null item is ignored and the previous content stays. Most views get their visibility set
     * on every bind, so a recycled row drops the state of the post it showed before.
     */
    public void setCircleOfFriendsData(HttpCircleOfFriends item) {
        if (item == null) {
            return;
        }
        mCircle = item;
        // item is known non-null here, so this always makes the view visible.
        setVisibility(item != null ? View.VISIBLE : View.GONE);
        String str1 = "分享了文档";
        // Trends type-2 posts use the collapsible text with a full-text label and the toggle
        // disabled; all other posts use the expandable etv.
        if (isTrends && Pub.GetInt(mCircle.getType()) == 2) {
            expTv.setCollapsedText("全文>");
            expTv.setCanChane(false);
            expTv.setVisibility(View.VISIBLE);
            etv.setVisibility(View.GONE);
        } else {
            expTv.setVisibility(View.GONE);
            etv.setVisibility(View.VISIBLE);
            // The width is 0 until first layout, so it is read in a posted runnable and cached in
            // etvWidth; the first bind passes 0, and later binds use the measured width.
            if (etvWidth == 0) {
                etv.post(new Runnable() {
                    @Override
                    public void run() {
                        etvWidth = etv.getWidth();
                    }
                });
            }
            // The position tag is what onExpand and onShrink check for before saving the state
            // onto the post.
            etv.setTag(mCircle.getPosition());
            etv.setExpandListener(this);
            String text = "";
            // Documents show the fixed label str1, trends and share-course posts their title, and
            // all others their content.
            if (isDocument()) {
                text = str1;
            } else {
                text = isTrends || isShareCourse ? item.getTitle() : item.getContent();
            }

            etv.updateForRecyclerView(text, etvWidth, mCircle.getOpenState());
        }
        GlideHelps.showImageRadiusHold2(item.getAvatar(), userHead, R.drawable.pic_defa2ult_chart_xxh, 6);
        userName.setText(Pub.isStringNotEmpty(item.getNickname()) ? item.getNickname() : "");
        topIcon.setVisibility((isDocument() ? Pub.isStringNotEmpty(item.getTop_at()) : BoolEnum.isTrue(item.getIs_top())) ? View.VISIBLE : View.GONE);
        // Hidden when the user has not joined, when the host hides it, or when circle status is 1
        // and the post is not the user's own.
        moreOperation.setVisibility(isNotJoinCircle || (Pub.GetInt(Config.getUserCircleStatus()) == 1 && !isSelf()) || isNotShowMoreIcon ? View.GONE : View.VISIBLE);
        expTv.setFullString(isDocument() ? str1 : (isTrends || isShareCourse ? item.getTitle() : item.getContent()));
        if (isShareCourse) {
            mLiveTime.setVisibility(Pub.isStringNotEmpty(item.getLive_time()) ? View.VISIBLE : View.GONE);
            // The suffix depends on type: type 3 gets one label, type 5 with is_record set gets
            // another, anything else gets none; the text is set even when the row is hidden.
            mLiveTime.setText(String.format("直播时间：%s    %s", item.getLive_time(), (Pub.GetInt(item.getType()) == 3) ? "永久回听" : (Pub.GetInt(item.getType()) == 5 && BoolEnum.isTrue(item.getIs_record()) ? "永久回看" : "")));
        }
        // The grid is hidden for video posts and share-course posts, and when the mode's image
        // source is empty (imageList in task detail, the comma-separated image string otherwise).
        if (Pub.isListExists(mCircle.getVideo()) || isShareCourse || (isTaskDetail ? !Pub.isListExists(mCircle.getImageList()) : !Pub.isStringNotEmpty(item.getImage()))) {
            multiImageView.setVisibility(View.GONE);
        } else {
            multiImageView.setVisibility(View.VISIBLE);
        }
        // Same source choice as above. Example: image "a.jpg,b.jpg" gives two PhotoInfo items, and
        // tapping index 1 opens the zoom screen at position 1 with a copy of both URLs.
        if ((isTaskDetail && Pub.isListExists(item.getImageList())) || !isTaskDetail && Pub.isStringNotEmpty(item.getImage())) {
            List<String> list = isTaskDetail ? item.getImageList() : Arrays.asList(item.getImage().split(","));
            multiImageView.setList(getImageList(list));
            multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ZoomableActivity.show(getContext(), getImages(list), position);
                }
            });
        }
        // Cover for videoImage: first imageList entry, else first split image entry, else the
        // first video's first frame, where a src containing http is used as is and any other src
        // gets the media host prefix.
        List<String> list1 = Pub.isListExists(mCircle.getImageList()) ? mCircle.getImageList() : !Pub.isStringNotEmpty(mCircle.getImage()) ? null : Arrays.asList(mCircle.getImage().split(","));
        if (Pub.isListExists(list1) && Pub.isStringNotEmpty(list1.get(0))) {
            GlideHelps.showImage(list1.get(0), videoImage);
        } else if (Pub.isListExists(mCircle.getVideo())) {
            VideoModel video = mCircle.getVideo().get(0);
            if (video != null && Pub.isStringNotEmpty(video.getSrc())) {
                GlideHelps.showVideoFirstFrame(video.getSrc().contains("http") ? video.getSrc() : "http://media.example" + video.getSrc(), videoImage);
            }
        }
        // The video cover and play button always show or hide together; share-course posts of type
        // 3 get the audio icon instead of the play icon.
        videoImage.setVisibility(Pub.isListExists(mCircle.getVideo()) || isShareCourse ? View.VISIBLE : View.GONE);
        palyBtn.setVisibility(Pub.isListExists(mCircle.getVideo()) || isShareCourse ? View.VISIBLE : View.GONE);
        palyBtn.setImageResource(isShareCourse && Pub.GetInt(item.getType()) == 3 ? R.drawable.ic_yinpin : R.drawable.play_btn);
        // Shown for document posts and for trends posts whose type is not 3; hidden in every other
        // mode.
        fileLayout.setVisibility((!isDocument() && (!isTrends ? true : Pub.GetInt(mCircle.getType()) == 3)) ? View.GONE : View.VISIBLE);
        fileName.setText(Pub.isStringNotEmpty(item.getType_content()) ? item.getType_content() : "");
        HttpDocument document = item.getWord_message();
        // The file icon shows only in document mode, and its drawable is chosen from the attached
        // document URL's extension when word_message is present.
        fileIcon.setVisibility(isDocument ? View.VISIBLE : View.GONE);
        if (document != null) {
            fileIcon.setImageResource(getIcon(document.getUrl()));
        }
        // Reset on every bind so only trends posts of type 3 show it, with type_content used as
        // the image URL.
        activityImage.setVisibility(View.GONE);
        if (isTrends && Pub.GetInt(mCircle.getType()) == 3) {
            activityImage.setVisibility(Pub.isStringNotEmpty(item.getType_content()) ? View.VISIBLE : View.GONE);
            GlideHelps.showImage(item.getType_content(), activityImage);
        }
        // Documents and share-course posts show the times field, all others the time field.
        tvTime.setText((isDocument() || isShareCourse) ? item.getTimes() : item.getTime());
        ivLike.setSelected(BoolEnum.isTrue(item.getIs_like()));
        // Both counts are the sizes of the embedded like and comment lists, not separate counters.
        mLikeCount.setText("" + Pub.getListSize(item.getLike_list()));
        mCommentCount.setText("" + Pub.getListSize(item.getComment_list()));
        // The comment area hides when both lists are empty; the divider shows only when both are
        // non-empty.
        llCommentBody.setVisibility(!Pub.isListExists(item.getComment_list()) && !Pub.isListExists(item.getLike_list()) ? GONE : VISIBLE);
        commentViewDivide.setVisibility(Pub.isListExists(item.getComment_list()) & Pub.isListExists(item.getLike_list()) ? VISIBLE : GONE);
        viewPraiseList.setVisibility(Pub.isListExists(item.getLike_list()) ? VISIBLE : GONE);
        viewPraiseList.setDatas(item.getLike_list());
        viewCommentList.setVisibility(Pub.isListExists(item.getComment_list()) ? VISIBLE : GONE);
        viewCommentList.setDatas(item.getComment_list(), Pub.getListSize(item.getComment_list()));
        // Tapping a comment stores it on the post before the add-comment event, so the receiver
        // treats it as a reply to that comment.
        viewCommentList.setOnItemClickListener(new CircleCommentListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HttpComment comment = item.getComment_list().get(position);
                if (mView != null) {
                    mCircle.setComment(comment);
                    mView.event(WxAction.CIRCLE_FRIENDS_ADD_COMMENT, new Gson().toJson(mCircle));
                }
            }
        });
    }

    /**
     * Wraps each URL in a PhotoInfo in order; a null or empty list yields an empty result.
     */
    public List<PhotoInfo> getImageList(List<String> list) {
        List<PhotoInfo> photoInfoList = new ArrayList<>();
        if (Pub.isListExists(list)) {
            for (String image : list) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setUrl(image);
                photoInfoList.add(photoInfo);
            }
        }
        return photoInfoList;
    }

    /**
     * Copies the URLs into an ArrayList, the type ZoomableActivity.show is given here.
     */
    public ArrayList<String> getImages(List<String> list) {
        ArrayList<String> photoInfoList = new ArrayList<String>();
        for (String image : list) {
            photoInfoList.add(image);
        }

        return photoInfoList;
    }

    /**
     * Measured width of etv, cached across binds; 0 until the first posted measurement runs.
     */
    private int etvWidth;

    public void setView(BaseView mView) {
        this.mView = mView;
    }

    public boolean isDocument() {
        return isDocument;
    }

    public void setDocumet(boolean document) {
        isDocument = document;
    }

    /**
     * Case-sensitive suffix match on the URL. Example: "report.docx" gives the Word icon,
     * "report.PDF" and an empty URL give 0.
     */
    public int getIcon(String url) {
        int resID = 0;
        if (Pub.isStringNotEmpty(url)) {
            if (url.endsWith(".pdf")) {
                resID = R.drawable.pdf_small_xh;
            } else if (url.endsWith(".zip") || url.endsWith(".7z") || url.endsWith(".rar")) {
                resID = R.drawable.yasb_small_xh;
            } else if (url.endsWith(".xls") || url.endsWith(".xlsx")) {
                resID = R.drawable.execl_small_xh;
            } else if (url.endsWith(".doc") || url.endsWith(".docx")) {
                resID = R.drawable.word_small_xh;
            } else if (url.endsWith(".ppt") || url.endsWith(".pptx")) {
                resID = R.drawable.ppt_small_xh;
            } else if (url.endsWith(".xmind")) {
                resID = R.drawable.xmind_small_xh;
            }
        }
        return resID;
    }

    public boolean isPoint() {
        return isPoint;
    }

    public void setPoint(boolean point) {
        isPoint = point;
    }

    public boolean isTrends() {
        return isTrends;
    }

    public void setTrends(boolean trends) {
        isTrends = trends;
    }

    public boolean isTaskDetail() {
        return isTaskDetail;
    }

    public void setTaskDetail(boolean taskDetail) {
        isTaskDetail = taskDetail;
    }

    public boolean isActivity() {
        return isActivity;
    }

    public void setActivity(boolean activity) {
        isActivity = activity;
    }

    public boolean isNotJoinCircle() {
        return isNotJoinCircle;
    }

    /**
     * Also hides the add-comment row at once, so it needs the views bound by init.
     */
    public void setNotJoinCircle(boolean notJoinCircle) {
        isNotJoinCircle = notJoinCircle;
        addComment.setVisibility(notJoinCircle ? View.GONE : View.VISIBLE);
    }

    public boolean isNotShowMoreIcon() {
        return isNotShowMoreIcon;
    }

    public void setNotShowMoreIcon(boolean notShowMoreIcon) {
        isNotShowMoreIcon = notShowMoreIcon;
    }

    public boolean isShareCourse() {
        return isShareCourse;
    }

    /**
     * Attaches the click listener to videoImage whatever the value; the handler itself checks
     * isShareCourse.
     */
    public void setShareCourse(boolean shareCourse) {
        isShareCourse = shareCourse;
        videoImage.setOnClickListener(getListener(getContext()));

    }

    /**
     * Stores the new expand state on the post so the next updateForRecyclerView call for it
     * restores the same state; onShrink does the same.
     */
    @Override
    public void onExpand(ExpandableTextView etv) {
        Object tag = etv.getTag();
        if (tag != null && tag instanceof Integer) {
            mCircle.setOpenState(etv.getExpandState());
        }
    }

    @Override
    public void onShrink(ExpandableTextView etv) {
        Object tag = etv.getTag();
        if (tag != null && tag instanceof Integer) {
            mCircle.setOpenState(etv.getExpandState());
        }
    }
}
