/*
 * A vertical list of comment rows that switches between a collapsed state and an expanded state.
 * setDatas stores the comments and the total count trueSize, which may differ from the loaded
 * list, then builds the collapsed view: at most limit rows plus a "view all" row. Tapping that row
 * rebuilds the list with every loaded comment and a collapse row, and tapping the collapse row
 * builds the collapsed view again. Each row renders "name @ reply name: content" and passes taps
 * and long presses to the item listeners by position.
 */
package com.dorrera.jiheuniversity.ui.comment;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.study_circle.HttpComment;
import com.dorrera.jiheuniversity.ui.weight.CircleMovementMethod;
import com.raltevia.common.base.Pub;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表控件
 */


public class CircleCommentListView extends LinearLayout {

    private List<HttpComment> mDatas;
    /**
     * Holds only the rows built by the collapsed view; the expanded view neither clears nor fills
     * it, so after expanding it still holds the earlier collapsed rows.
     */
    List<View> viewList = new ArrayList<>();
    private LayoutInflater layoutInflater;
    /**
     * The total comment count shown in the "view all" label and compared against limit; it can
     * differ from mDatas.size().
     */
    int trueSize = 0;
    /**
     * The collapsed row cap taken from the layout attribute; it is 0 when the attribute is absent
     * or when the context-only constructor was used.
     */
    int limit = 0;

    private int itemColor;
    private int itemSelectorColor;

    private OnItemClickListener onItemClickListener;

    public List<HttpComment> getDatas() {
        return mDatas;
    }

    private OnMoreListener moreListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    private OnItemLongClickListener onItemLongClickListener;

    /**
     * Here trueSize is taken from the list itself, while the two-argument overload takes it from
     * the caller.
     */
    public void setDatas(List<HttpComment> datas) {
        if (datas == null)
            datas = new ArrayList<>();
        mDatas = datas;
        trueSize = Pub.getListSize(datas);
        notifyDataSetChanged();
    }

    /**
     * Skips initAttrs, so both colours and limit stay 0.
     */
    public CircleCommentListView(Context context) {
        super(context);
    }

    public CircleCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public CircleCommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    public void setDatas(List<HttpComment> datas, int trueSize) {
        mDatas = datas == null ? new ArrayList<>() : datas;
        this.trueSize = trueSize;
        notifyDataSetChanged();
    }

    /**
     * Reads PraiseListView attributes by index: 0 is the name span colour, 1 the selector colour
     * and 2 the row limit; the finally block recycles the array even if a read throws.
     */
    protected void initAttrs(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = a.getColor(0, getResources().getColor(R.color.black1));
            itemSelectorColor = a.getColor(1, getResources().getColor(R.color.transparent));
            limit = a.getInteger(2, 0);
        } finally {
            a.recycle();
        }
    }

    public List<View> getViewList() {
        return viewList;
    }

    public void notifyDataSetChanged() {
        viewList.clear();
        // Shows min(trueSize, limit) rows, at most mDatas.size(). For example, trueSize 8 and limit 3
        // give three rows plus the "view all" row.
        int childSize = Math.min(trueSize > limit ? limit : trueSize, mDatas == null ? 0 : mDatas.size());
        removeAllViews();
        // Null or empty data leaves the view with no rows and no "view all" row.
        if (mDatas != null && mDatas.size() != 0) {
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < childSize; i++) {
                View childView = getView(i);
                if (childView == null) {
                    throw new NullPointerException("listview item layout is null, please check getView()...");
                }
                viewList.add(childView);
                addView(childView, i, params);
            }
            View moreView = getMoreView();
            // Equality counts: trueSize 3 with limit 3 shows three rows and the "view all" row,
            // while trueSize 2 shows two rows and none. With limit 0, only the "view all" row
            // appears.
            if (trueSize >= limit)
                addView(moreView, childSize, params);
        }
    }

    /**
     * Shows every loaded comment rather than trueSize rows, then places the collapse row at index
     * mDatas.size().
     */
    public void notifyDataSetChangedAll() {
        removeAllViews();
        if (mDatas != null && mDatas.size() != 0) {
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < mDatas.size(); i++) {
                View childView = getView(i);
                if (childView == null) {
                    throw new NullPointerException("listview item layout is null, please check getView()...");
                }
                addView(childView, i, params);
            }
            View moreView = getCollageView();
            addView(moreView, Pub.getListSize(mDatas), params);
        }
    }

    private View getCollageView() {
        if (layoutInflater == null)
            layoutInflater = LayoutInflater.from(getContext());
        // Inflated without a parent; addView in the caller supplies the layout params.
        View view = layoutInflater.inflate(R.layout.item_comment_more, null, false);
        TextView commentText = (TextView) view.findViewById(R.id.commentTv);
        commentText.setText("收起>");
        commentText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDataSetChanged();
            }
        });
        return view;
    }

    private View getMoreView() {
        if (layoutInflater == null)
            layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.item_comment_more, null, false);
        TextView commentText = (TextView) view.findViewById(R.id.commentTv);
        commentText.setText("查看全部" + trueSize + "条评论>");
        commentText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDataSetChangedAll();
            }
        });
        return view;
    }

    /**
     * position must be a valid index into mDatas; both callers ask only for indices below the list
     * size.
     */
    private View getView(final int position) {
        if (layoutInflater == null)
            layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.item_comment, null, false);
        final TextView commentText = (TextView) view.findViewById(R.id.commentTv);
        // The selector colour is passed for both arguments.
        final CircleMovementMethod circleMovementMethod = new CircleMovementMethod(itemSelectorColor, itemSelectorColor);
        if (Pub.isListExists(mDatas)) {
            HttpComment comment = mDatas.get(position);
            String nickname = comment.getNickname();
            comment.getCustomer_id();
            String replyName = comment.getPname();
            String replyNick = comment.getPid();
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // 若没有评论人，则跳过
            if (!TextUtils.isEmpty(nickname)) {
                builder.append(setClickableSpan(nickname, comment.getCustomer_id()));
            }
            // 当有被回复者时，显示" @ 某某"
            if (!TextUtils.isEmpty(replyNick) && !TextUtils.isEmpty(replyName)) {
                builder.append(" @ ");
                builder.append(setClickableSpan(replyName, comment.getP_customer_id()));
            }

            builder.append(": ");
            // 评论内容
            builder.append(UrlUtils.formatUrlString(comment.getContents()));
            commentText.setText(builder);

            commentText.setMovementMethod(circleMovementMethod);
            commentText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item listener is called only when circleMovementMethod.isPassToTv()
                    // returns true at the moment of the tap.
                    if (circleMovementMethod.isPassToTv() && onItemClickListener != null)
                        onItemClickListener.onItemClick(position);
                }
            });
            commentText.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press; returning false leaves it unhandled.
                    if (circleMovementMethod.isPassToTv()) {
                        if (onItemLongClickListener != null)
                            onItemLongClickListener.onItemLongClick(position);
                        return true;
                    }
                    return false;
                }
            });
        }
        return view;
    }

    /**
     * 给名字设置可点击样式的span，点击时不做处理
     */
    private SpannableString setClickableSpan(String str_name, String customerId) {
        SpannableString spanStr = new SpannableString(str_name);
        spanStr.setSpan(new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
            }
        }, 0, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    public void setOnMoreListener(OnMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    public interface OnMoreListener {
        void onMoreClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

}
