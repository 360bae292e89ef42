/*
 * Shows a course's comments as a paged list whose header holds a second, separate list of
 * recommended and hot comments, and sends comment actions on to the presenter or to the hosting
 * CourseDetailActivity. onRefresh zeroes the shared count, lets the base class reload the paged
 * list and asks the presenter for the hot comments. Results come back through the view callbacks
 * setHeadDetail and setAllTotal, which both add into count and push the sum to the activity.
 * doConvert and HotCommentAdapter.convert bind the same item layout, and most of their click
 * handlers check login and then the isVip flag that init copies from the activity. Like, add and
 * delete outcomes arrive in addLikeSuccess, addCommentSuccess and deleteCommentSuccess, which
 * either patch adapter data in place or refresh again.
 */
package com.dorrera.jiheuniversity.vp.course.detail.comment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.course.HttpCourseComment;
import com.dorrera.jiheuniversity.model.course.HttpCourseReplay;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.home.HttpHotComment;
import com.dorrera.jiheuniversity.ui.comment.CommentListView;
import com.dorrera.jiheuniversity.ui.comment.ExpandTextView;
import com.dorrera.jiheuniversity.ui.comment.SnsPopupWindow;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.dorrera.jiheuniversity.vp.course.detail.comment.all.CourseAllCommentActivity;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.core.tools.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The generic arguments fix the list item type to HttpCourseComment, the view contract to
 * CourseCommentView and the presenter to CourseCommentPresenter. The fragment implements the view
 * contract itself, so presenter callbacks such as setHeadDetail and addLikeSuccess are handled in
 * this class.
 */
public class CourseCommentFragment extends WxListQuickFragment<HttpCourseComment, CourseCommentView, CourseCommentPresenter> implements CourseCommentView {

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // Builds the list setup: a header layout that holds the hot section and the close buttons,
        // a wrap-content empty view, and the shared row layout. Load-more paging is on and
        // pull-to-refresh is off, so this class starts its reloads through onRefresh from event,
        // addCommentSuccess and deleteCommentSuccess.
        return new BaseQuickControl.Builder().setHeadViewId(R.layout.head_course_comment)
                .setUseWrapEmptyView(true).setLayoutResId(R.layout.recycler_refresh_nocontain_notitle)
                .setItemResourceId(R.layout.fragment_course_comment_item)
                .setLoadEnable(true)
                .setRefreshEnable(false);
    }

    @Override
    public void onRefresh() {
        // Reset before the reloads start because setHeadDetail and setAllTotal both add into
        // count. Without the reset, every refresh would stack the new totals on the old ones, and
        // the activity would show an inflated number.
        count = 0;
        super.onRefresh();
        // The hot comments for the header are requested apart from the paged list that the base
        // refresh loads. The two requests feed count separately.
        getPresenter().getHotComment();
    }

    @Override
    public CourseCommentPresenter createPresenter() {
        return new CourseCommentPresenter();
    }

    protected void init(View view) {
        super.init(view);
        // Only a CourseDetailActivity host supplies the VIP state. With any other host, isVip
        // stays false unless setIsVip is called, and the VIP-gated taps do nothing.
        if (getHoldingActivity() instanceof CourseDetailActivity) {
            isVip = ((CourseDetailActivity) getHoldingActivity()).isVip();
        }
    }

    /**
     * These header views are looked up in execHeadView. setHeadDetail and setAllTotal use them
     * directly, so they depend on the header having been inflated before any result arrives.
     */
    private TextView tvHot;
    private ImageView ivClose, ivCloseHot;
    private RecyclerView recyclerViewHot;
    private LinearLayout llHot;
    private String isBlack;
    private TextView tvAll;

    @Override
    protected void execHeadView() {
        super.execHeadView();
        tvHot = findHeadViewById(R.id.tv_hot);
        ivClose = findHeadViewById(R.id.iv_close);
        ivCloseHot = findHeadViewById(R.id.iv_close_hot);
        // There are two close buttons because setHeadDetail shows ivCloseHot while the hot section
        // has items and ivClose otherwise. Both buttons ask the host activity to hide this
        // fragment, so both assume the host is a CourseDetailActivity.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CourseDetailActivity) getHoldingActivity()).hideCommentFragment();
            }
        });

        ivCloseHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CourseDetailActivity) getHoldingActivity()).hideCommentFragment();
            }
        });
        // The header's hot list is a RecyclerView of its own, with its own adapter. It reuses the
        // main list's row layout, so both lists bind the same view ids.
        recyclerViewHot = findHeadViewById(R.id.recycle_view);
        llHot = findHeadViewById(R.id.ll_hot);
        RecyclerViewUtils.initRecyclerView(recyclerViewHot, getContext());
        // Created here and stored in a field, so setHeadDetail and addLikeSuccess can reach it
        // later. Both depend on execHeadView having run first.
        hotCommentAdapter = new HotCommentAdapter(R.layout.fragment_course_comment_item);
        recyclerViewHot.setAdapter(hotCommentAdapter);
        tvAll = findHeadViewById(R.id.tv_all);
    }

    /**
     * Reloads both lists when the add-comment event arrives, so a comment posted elsewhere shows
     * up here along with new totals.
     */
    public void event(int what) {
        super.event(what);
        switch (what) {
            case WxAction.ADD_COMMENT_SUCCESS:
                onRefresh();
                break;
        }
    }


    /**
     * Binds one row of the paged list and attaches its click handlers. position is the data index,
     * so row 0 hides its divider and no line appears above the first comment. Each handler is set
     * again on every bind, so a recycled holder never keeps the previous comment's model in its
     * closures.
     */
    protected void doConvert(final BaseViewHolder holder, final HttpCourseComment model, int position) {
        View viewLine = holder.getView(R.id.view_line);
        if (position == 0 ) {
            viewLine.setVisibility(View.GONE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
        }
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvTime = holder.getView(R.id.tv_time);
        ImageView ivOption = holder.getView(R.id.iv_option);
        ExpandTextView etvOption = holder.getView(R.id.etv_option);
        LinearLayout llLike = holder.getView(R.id.ll_like);
        ImageView ivLike = holder.getView(R.id.iv_like);
        TextView tvLikeCount = holder.getView(R.id.tv_like_count);
        LinearLayout llComment = holder.getView(R.id.ll_comment);
        CommentListView mCommentView = holder.getView(R.id.view_comment_list);
        tvName.setText(Pub.getDefaultString("",model.getNickname()));
        // Is_like is a flag string read through BoolEnum. The icon is set in both cases because a
        // recycled holder would otherwise keep the last row's heart.
        ivLike.setImageResource(BoolEnum.isTrue(model.getIs_like())?R.drawable.ic_click_love_r_xh:R.drawable.ic_click_love_g_hs_xh);

        ///年月日
        DateUtil.getFormatTimeString(model.getCreated_at(), "yyyy-MM-dd");
        // The visible time is the model's ready-made time text, with an empty string as the
        // fallback.
        tvTime.setText(Pub.getDefaultString("",model.getTime()));
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvCommentCount = holder.getView(R.id.tv_comment_count);
        GlideHelps.showUserHeaderImage(model.getAvatar(), ivIcon);
        // The recommend flag is passed along with the message so the ExpandTextView can render
        // recommended comments differently. setHeadDetail forces this flag to "0" for hot
        // comments.
        etvOption.setAllText(model.getIs_recommend(),model.getMessage());
        // Tapping the message text opens the keyboard to reply to this top-level comment. Guests
        // are sent to login first, and logged-in users without VIP get no response.
        etvOption.getContentText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Config.isLogin()) {
                    toLogin();
                    return;
                }
                if (!isVip){
                    return;
                }
                ((CourseDetailActivity) getHoldingActivity()).openKeyBoardComment(model);
            }
        });
        // Like and reply counts are strings from the model and show "0" when they are missing.
        tvLikeCount.setText(Pub.getDefaultString("0",model.getLike()));
        tvCommentCount.setText(Pub.getDefaultString("0",model.getCount()));
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //评论点击
        ivOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Config.isLogin()) {
                    toLogin();
                    return;
                }
                //自己删除
                if (TextUtils.equals(Config.getCustomerId(),model.getCustomer_id())){
                    // The comment's author gets a popup whose first item opens a delete
                    // confirmation. Any other user gets a popup whose first item opens the report
                    // page, and only for VIP users. The two branches differ only in the listener
                    // and the "Y" or "N" text handed to showPopupWindow.
                    SnsPopupWindow snsPopupWindow;
                    snsPopupWindow = new SnsPopupWindow(getContext(),2);
                    snsPopupWindow.update();
                    snsPopupWindow.setmItemClickListener(new SnsPopupWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (position == 0) {
                                // When the user confirms, the presenter is asked to delete the
                                // comment, with fixed arguments 1 and 1 plus the model. A later
                                // deleteCommentSuccess reloads the lists.
                                showDialog(new DialogModel(getString(R.string.course_delete_comment)).setSureText("确定").setCancelText("取消").setSureClickListen(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //删除
                                        getPresenter().deleteComment(1, 1,model);
                                    }
                                }));
                            }
                        }
                    });

                    String text = "Y";
                    snsPopupWindow.showPopupWindow(ivOption, text);
                } else {
                    SnsPopupWindow snsPopupWindow;
                    snsPopupWindow = new SnsPopupWindow(getContext(),2);
                    snsPopupWindow.update();
                    snsPopupWindow.setmItemClickListener(new SnsPopupWindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (position == 0) {
                                if (isVip){
                                    BaseX5WebViewActivity.showReportComment(getContext(), model.getId());
                                }
                            }
                        }
                    });

                    String text = "N";
                    snsPopupWindow.showPopupWindow(ivOption, text);
                }

            }
        });

        //去评论
        llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Config.isLogin()) {
                    toLogin();
                    return;
                }
                // The host is cast before the VIP check runs, so this tap assumes a
                // CourseDetailActivity host even when the user has no VIP.
                CourseDetailActivity courseDetailActivity = (CourseDetailActivity) getHoldingActivity();
                if (!isVip){
                    return;
                }
                courseDetailActivity.openKeyBoardComment(model);
            }
        });
        //点赞
        llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Config.isLogin()) {
                    toLogin();
                    return;
                }
                if (!isVip){
                    return;
                }
                // getAdapterPosition counts the header row in front of the data, which is why
                // addLikeSuccess subtracts one for the main list. The false flag tells
                // addLikeSuccess to update this adapter and not the hot one.
                getPresenter().addLike(model, holder.getAdapterPosition(),false);
            }
        });
        // Replies to this comment, shown inline below it, each with its own reply, delete or
        // report menu.
        final List<HttpCourseReplay> comments = model.getReplies();
        //回复的回复
        if (Pub.isListExists(comments)) {

            // Made visible on every bind because the else branch may have hidden this view on a
            // recycled holder.
            mCommentView.setVisibility(View.VISIBLE);
            mCommentView.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                @Override
                public void onItemClick(final int position) {
                    if (!Config.isLogin()) {
                        toLogin();
                        return;
                    }

                    //创建并显示popMenu
                    View view = mCommentView.getViewList().get(position);
                    // position is the reply's index in comments, and the menu anchors to the
                    // matching view from getViewList. That only works if the list view keeps one
                    // view per reply in the same order.
                    PopupMenu popupMenu = new PopupMenu(getContext(), view);
                    // The switch below matches menu ids 0, 1 and 2: 0 is reply and is offered to
                    // everyone, 1 is delete and is added only for the reply's author, 2 is report
                    // and is added for everyone else.
                    popupMenu.getMenu().add(0, 0, 1, "回复");
                    if (TextUtils.equals(Config.getCustomerId(),comments.get(position).getCustomer_id())){
                        popupMenu.getMenu().add(0, 1, 1, "删除");
                    } else {
                        popupMenu.getMenu().add(0, 2, 1, "举报");
                    }

                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            // Every case ends at the shared return false, so handled clicks are
                            // also reported as not consumed.
                            switch (menuItem.getItemId()) {
                                //回复
                                case 0:
                                    CourseDetailActivity courseDetailActivity = (CourseDetailActivity) getHoldingActivity();
                                    if (courseDetailActivity != null) {
                                        // A reply needs VIP. Returning here skips
                                        // openKeyBoardReplies, and the menu still closes as usual.
                                        if (!isVip){
                                            return false;
                                        }
                                        courseDetailActivity.openKeyBoardReplies(comments.get(position));
                                    }

                                    break;
                                //删除
                                case 1:
                                    // The author check is repeated inside the handler, so delete
                                    // stays tied to the reply's author and not only to whether id
                                    // 1 was added.
                                    if (TextUtils.equals(Config.getCustomerId(),comments.get(position).getCustomer_id())){
                                        // After confirmation, deleteChildComment receives the
                                        // parent row's adapter position, read at confirm time,
                                        // plus the reply's index and the reply object.
                                        showDialog(new DialogModel(getString(R.string.course_delete_reply)).setSureText("确定").setCancelText("取消").setSureClickListen(new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //删除
                                                getPresenter().deleteChildComment(holder.getAdapterPosition(), position,comments.get(position));
                                            }
                                        }));
                                    }
                                    break;
                                case 2:
                                    if (isVip){
                                        // Reports open a web page keyed by the reply's id, and
                                        // only for VIP users.
                                        BaseX5WebViewActivity.showReportComment(getContext(), comments.get(position).getId());
                                    }
                                    break;
                            }
                            return false;
                        }
                    });
                    popupMenu.show();
                }

            });
            // The "more" link opens the activity that lists all replies. It needs the course
            // detail from the host and does nothing while that detail is still null.
            mCommentView.setOnMoreListener(new CommentListView.OnMoreListener() {
                @Override
                public void onMoreClick() {
                    CourseDetailActivity courseDetailActivity = (CourseDetailActivity) getHoldingActivity();
                    HttpCourseDetail courseDetail = courseDetailActivity.getCourseDetail();
                    if (courseDetail != null) {

                        CourseAllCommentActivity.show(getContext(), model, courseDetail);
                    }
                }
            });
            // The list receives the embedded replies together with the parent's reply count,
            // parsed to an int. The two can differ, so the count is passed on its own.
            mCommentView.setDatas(comments, Pub.GetInt(model.getCount()));
        } else {
            // Hidden when there are no replies, so a recycled holder does not show another
            // comment's replies.
            mCommentView.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean eventEnable() {
        return true;
    }


    int index = 0;

    /**
     * Running total of header comments plus all comments for the current load. onRefresh zeroes
     * it, setCount overwrites it, and setHeadDetail and setAllTotal add to it.
     */
    int count = 0;

    /**
     * Lets a caller seed the running total before the next setHeadDetail or setAllTotal adds to
     * it.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Builds the header list with recommended comments first and hot ones after, adds its size to
     * count, and then shows or hides the hot section. A null result still counts as a response: it
     * pushes the current count and switches to the plain close button.
     */
    @Override
    public void setHeadDetail(HttpHotComment data) {
        if (data != null) {
            List<HttpCourseComment> list = new ArrayList<>();
            if (Pub.isListExists(data.getRecommends())) {
                list.addAll(data.getRecommends());
            }
            if (Pub.isListExists(data.getHots())) {
                // Hot items are changed in place so that they render without the recommend mark in
                // convert. The models inside data are therefore altered too.
                List<HttpCourseComment> hots = new ArrayList<>();
                for (int i = 0; i < data.getHots().size(); i++) {
                    HttpCourseComment httpCourseComment = data.getHots().get(i);
                    httpCourseComment.setIs_recommend("0");
                    hots.add(httpCourseComment);
                }
                list.addAll(hots);
            }
            index++;
            // count adds up within one refresh and is reset by onRefresh or setCount. For example, 3
            // hot comments followed by setAllTotal(10) gives 13 when starting from 0.
            count += Pub.getListSize(list);
            // Totals of zero or one are not pushed, so the activity keeps whatever total it was
            // last given in those cases.
            if (count>1) {
                ((CourseDetailActivity) getHoldingActivity()).setTotalComment(count);
            }
            if (Pub.isListExists(list)) {
                llHot.setVisibility(View.VISIBLE);
                ivCloseHot.setVisibility(View.VISIBLE);
                ivClose.setVisibility(View.GONE);
                tvHot.setVisibility(View.VISIBLE);
                recyclerViewHot.setVisibility(View.VISIBLE);
                hotCommentAdapter.setNewData(list);
                // The title counts recommended and hot comments together. For example, 2
                // recommended and 3 hot comments give a title count of 5.
                tvHot.setText("热门评论（" + Pub.getListSize(list) + "）");
            } else {
                // In the empty case only the title and the list are hidden; llHot stays as it is.
                // The plain close button takes the place of the one inside the hot section.
                ivCloseHot.setVisibility(View.GONE);
                ivClose.setVisibility(View.VISIBLE);
                tvHot.setText("热门评论（0）");
                tvHot.setVisibility(View.GONE);
                recyclerViewHot.setVisibility(View.GONE);
            }
        } else {
            // Even with no data, the current count is pushed again, so the total from setAllTotal
            // still reaches the activity.
            index++;
            if (count > 1) {
                ((CourseDetailActivity) getHoldingActivity()).setTotalComment(count);
            }
            ivCloseHot.setVisibility(View.GONE);
            ivClose.setVisibility(View.VISIBLE);
        }


    }

    /**
     * After a new comment, the host is asked to show this fragment with argument 1, a toast
     * confirms the post, and both lists reload. Only this callback checks the host for null before
     * casting.
     */
    @Override
    public void addCommentSuccess() {
        if (getHoldingActivity()!=null) {
            ((CourseDetailActivity) getHoldingActivity()).showCommentFragment(1);
        }
        ToastTool.showShort("评论成功");
        onRefresh();
    }

    @Override
    public void deleteCommentSuccess() {
        // Deleting a comment or a reply reloads everything, so both the lists and the totals match
        // the server again.
        onRefresh();
    }

    /**
     * Adapter for the header's hot list. It binds the same layout as doConvert but reads its
     * position from the holder. Its like, comment and reply-menu reply handlers check only login
     * and skip the isVip test that the main list applies.
     */
    class HotCommentAdapter extends BaseQuickAdapter<HttpCourseComment, BaseViewHolder> {
        public HotCommentAdapter(int layoutResId) {
            super(layoutResId);
        }

        protected void convert(final BaseViewHolder holder, final HttpCourseComment model) {
            // This adapter has no header, so the adapter position equals the data index, and row 0
            // hides its divider.
            int position = holder.getAdapterPosition();
            View viewLine = holder.getView(R.id.view_line);
            if (position == 0 ) {
                viewLine.setVisibility(View.GONE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }
            TextView tvName = holder.getView(R.id.tv_name);
            TextView tvTime = holder.getView(R.id.tv_time);
            ImageView ivOption = holder.getView(R.id.iv_option);
            ExpandTextView etvOption = holder.getView(R.id.etv_option);
            TextView tvCourseName = holder.getView(R.id.tv_course_name);
            LinearLayout llLike = holder.getView(R.id.ll_like);
            ImageView ivLike = holder.getView(R.id.iv_like);
            TextView tvLikeCount = holder.getView(R.id.tv_like_count);
            LinearLayout llComment = holder.getView(R.id.ll_comment);
            CommentListView mCommentView = holder.getView(R.id.view_comment_list);
            tvName.setText(Pub.getDefaultString("",model.getNickname()));
            // The like icon is set in both states so that recycled holders do not show a stale
            // heart.
            ivLike.setImageResource(BoolEnum.isTrue(model.getIs_like())?R.drawable.ic_click_love_r_xh:R.drawable.ic_click_love_g_hs_xh);

            ///年月日
            DateUtil.getFormatTimeString(model.getCreated_at(), "yyyy-MM-dd");
            tvTime.setText(Pub.getDefaultString("",model.getTime()));
            ImageView ivIcon = holder.getView(R.id.iv_icon);
            TextView tvCommentCount = holder.getView(R.id.tv_comment_count);
            GlideHelps.showUserHeaderImage(model.getAvatar(), ivIcon);
            // Hot items reach this point with their recommend flag set to "0" by setHeadDetail.
            // Recommended items keep the flag they came with.
            etvOption.setAllText(model.getIs_recommend(),model.getMessage());

            tvLikeCount.setText(Pub.getDefaultString("0",model.getLike()));
            tvCommentCount.setText(Pub.getDefaultString("0",model.getCount()));



            ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Tapping a hot comment's text opens the reply keyboard, after the login check and
            // then the VIP check.
            etvOption.getContentText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Config.isLogin()) {
                        toLogin();
                        return;
                    }
                    CourseDetailActivity courseDetailActivity = (CourseDetailActivity) getHoldingActivity();
                    if (!isVip){
                        return;
                    }
                    courseDetailActivity.openKeyBoardComment(model);
                }
            });
            //评论点击
            ivOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Config.isLogin()) {
                        toLogin();
                        return;
                    }
                    //自己删除
                    if (TextUtils.equals(Config.getCustomerId(),model.getCustomer_id())){
                        SnsPopupWindow snsPopupWindow;
                        snsPopupWindow = new SnsPopupWindow(getContext(),2);
                        snsPopupWindow.update();
                        snsPopupWindow.setmItemClickListener(new SnsPopupWindow.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                if (position == 0) {
                                    showDialog(new DialogModel(getString(R.string.course_delete_comment)).setSureText("确定").setCancelText("取消").setSureClickListen(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //删除
                                            getPresenter().deleteComment(1, 1,model);
                                        }
                                    }));
                                }
                            }
                        });

                        String text = "Y";
                        snsPopupWindow.showPopupWindow(ivOption, text);
                    } else {
                        SnsPopupWindow snsPopupWindow;
                        snsPopupWindow = new SnsPopupWindow(getContext(),2);
                        snsPopupWindow.update();
                        snsPopupWindow.setmItemClickListener(new SnsPopupWindow.OnItemClickListener() {
                            @Override
                            public void onItemClick(int pos) {
                                // The listener names its index pos because position already names
                                // the row index in the enclosing convert.
                                if (pos == 0) {
                                    if (isVip){
                                        BaseX5WebViewActivity.showReportComment(getContext(), model.getId());
                                    }
                                }
                            }
                        });

                        String text = "N";
                        snsPopupWindow.showPopupWindow(ivOption, text);
                    }

                }
            });
            etvOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            //去评论
            llComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Config.isLogin()) {
                        toLogin();
                        return;
                    }
                    CourseDetailActivity courseDetailActivity = (CourseDetailActivity) getHoldingActivity();
                    // Unlike the main list, this path opens the reply keyboard for any logged-in
                    // user, whether or not they have VIP.
                    courseDetailActivity.openKeyBoardComment(model);
                }
            });
            //点赞
            llLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Config.isLogin()) {
                        toLogin();
                        return;
                    }
                    // The true flag makes addLikeSuccess update hotCommentAdapter and use this
                    // position as the data index without an offset.
                    getPresenter().addLike(model, holder.getAdapterPosition(),true);
                }
            });
            final List<HttpCourseReplay> comments = model.getReplies();
            //回复的回复
            if (Pub.isListExists(comments)) {

                mCommentView.setVisibility(View.VISIBLE);
                mCommentView.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final int position) {
                        if (!Config.isLogin()) {
                            toLogin();
                            return;
                        }

                        //创建并显示popMenu
                        View view = mCommentView.getViewList().get(position);
                        PopupMenu popupMenu = new PopupMenu(getContext(), view);
                        popupMenu.getMenu().add(0, 0, 1, "回复");
                        // Menu ids follow the main list: 0 reply, 1 delete for the author, 2
                        // report for everyone else. Only report checks VIP in this adapter.
                        if (TextUtils.equals(Config.getCustomerId(),comments.get(position).getCustomer_id())){
                            popupMenu.getMenu().add(0, 1, 1, "删除");
                        } else {
                            popupMenu.getMenu().add(0, 2, 1, "举报");
                        }

                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                switch (menuItem.getItemId()) {
                                    //回复
                                    case 0:
                                        CourseDetailActivity courseDetailActivity = (CourseDetailActivity) getHoldingActivity();
                                        if (courseDetailActivity != null) {
                                            courseDetailActivity.openKeyBoardReplies(comments.get(position));
                                        }

                                        break;
                                    //删除
                                    case 1:
                                        if (TextUtils.equals(Config.getCustomerId(),comments.get(position).getCustomer_id())){
                                            showDialog(new DialogModel(getString(R.string.course_delete_reply)).setSureText("确定").setCancelText("取消").setSureClickListen(new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    //删除
                                                    getPresenter().deleteChildComment(holder.getAdapterPosition(), position,comments.get(position));
                                                }
                                            }));
                                        }
                                        break;
                                    case 2:
                                        if (isVip){
                                            BaseX5WebViewActivity.showReportComment(getContext(), comments.get(position).getId());
                                        }
                                        break;
                                }
                                return false;
                            }
                        });
                        popupMenu.show();
                    }

                });
                mCommentView.setOnMoreListener(new CommentListView.OnMoreListener() {
                    @Override
                    public void onMoreClick() {
                        CourseDetailActivity courseDetailActivity = (CourseDetailActivity) getHoldingActivity();
                        HttpCourseDetail courseDetail = courseDetailActivity.getCourseDetail();
                        if (courseDetail != null) {

                            CourseAllCommentActivity.show(getContext(), model, courseDetail);
                        }
                    }
                });
                // Replies and the parent's parsed reply count go to the list view, just as in
                // doConvert.
                mCommentView.setDatas(comments, Pub.GetInt(model.getCount()));
            } else {
                // Hidden when there are no replies, so a recycled hot row does not keep old
                // replies.
                mCommentView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Set in execHeadView. setHeadDetail and addLikeSuccess use it, and both assume the header has
     * already been built.
     */
    private HotCommentAdapter hotCommentAdapter;

    @Override
    public void addLikeSuccess(HttpCourseComment model, int pos, boolean isHot) {
        if (!isHot){
            // Main-list positions come from getAdapterPosition, which includes the header row.
            // Adapter position 3, for instance, maps to data index 2.
            pos=pos-1;
            HttpCourseComment httpCourseBaseComment = getAdapter().getData().get(pos);
            if (BoolEnum.isTrue(model.getIs_like())) {
                httpCourseBaseComment.setIs_like("N");
                int hint = Pub.GetInt(httpCourseBaseComment.getLike()) - 1;
                // A missing or unparsable count becomes 0 through Pub.GetInt, so the result never
                // drops below zero.
                httpCourseBaseComment.setLike(String.valueOf(hint>=0?hint:0));
            } else {
                httpCourseBaseComment.setIs_like("Y");
                httpCourseBaseComment.setLike(String.valueOf((Pub.GetInt(httpCourseBaseComment.getLike()) + 1)));
            }
            // The same object is written back, and notifyDataSetChanged rebinds every row so the
            // icon and count reflect the change.
            getAdapter().getData().set(pos, httpCourseBaseComment);
            getAdapter().notifyDataSetChanged();
        } else {
            // The hot list has no header, so pos indexes its data directly.
            HttpCourseComment httpCourseBaseComment = hotCommentAdapter.getData().get(pos);
            if (BoolEnum.isTrue(model.getIs_like())) {
                httpCourseBaseComment.setIs_like("N");
                int hint = Pub.GetInt(httpCourseBaseComment.getLike()) - 1;
                httpCourseBaseComment.setLike(String.valueOf(hint>=0?hint:0));
            } else {
                httpCourseBaseComment.setIs_like("Y");
                httpCourseBaseComment.setLike(String.valueOf((Pub.GetInt(httpCourseBaseComment.getLike()) + 1)));
            }
            hotCommentAdapter.getData().set(pos, httpCourseBaseComment);
            hotCommentAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void setAllTotal(int total) {
        index++;
        count += total;
        if (count>1) {
            ((CourseDetailActivity) getHoldingActivity()).setTotalComment(count);
        }
        tvAll.setText("全部评论（" + total + "）");
    }

    public void setIsBlack(String isBlack) {
        this.isBlack = isBlack;
    }
    /**
     * False by default, so for a logged-in user every VIP-gated tap does nothing until init or
     * setIsVip sets it.
     */
    private boolean isVip = false;

    /**
     * Lets the host update the VIP state after init, for example once membership changes. Later
     * taps read the new value, because the handlers check the field each time they run.
     */
    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }
}
