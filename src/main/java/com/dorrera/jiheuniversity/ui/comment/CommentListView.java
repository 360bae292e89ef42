/*
 * Renders a list of course replies as stacked comment rows under a LinearLayout. It can also add a
 * trailing row that either reports a "view all" request or collapses the list. setDatas stores the
 * list and calls notifyDataSetChanged, which inflates one row per item through getView and then
 * may append the "view all N comments" row built by getMoreView. notifyDataSetChangedAll lists
 * every item and ends with the collapse row from getCollageView, whose tap calls
 * notifyDataSetChanged again to restore the shorter layout. Row taps and long presses reach the
 * item listeners only when the row's CircleMovementMethod lets them pass.
 */
package com.dorrera.jiheuniversity.ui.comment;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.course.HttpCourseReplay;
import com.dorrera.jiheuniversity.ui.weight.CircleMovementMethod;
import com.raltevia.common.base.Pub;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CommentListView extends LinearLayout {
    /**
     * Stays null until a setDatas call, which swaps a null list for a new empty list so later size
     * checks see an empty list instead.
     */
    private List<HttpCourseReplay> mDatas;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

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

    /**
     * Listener
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    /**
     * Leaves trueSize unchanged, so a count set by the two-argument overload still drives the
     * "view all" row after this call.
     */
    public void setDatas(List<HttpCourseReplay> mDatas) {
        this.mDatas = mDatas != null ? mDatas : new ArrayList<HttpCourseReplay>();
        notifyDataSetChanged();
    }

    /**
     * This constructor skips initAttrs, so itemColor and itemSelectorColor keep the int default 0.
     */
    public CommentListView(Context context) {
        super(context);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    private LayoutInflater layoutInflater;

    /**
     * Total comment count shown in the "view all" row; the row only appears while this is above 0.
     */
    int trueSize = 0;

    /**
     * Example: a page of 3 replies with trueSize 12 gives three rows plus a row reading
     * "查看全部12条评论>".
     */
    public void setDatas(List<HttpCourseReplay> mDatas, int trueSize) {
        this.mDatas = mDatas != null ? mDatas : new ArrayList<HttpCourseReplay>();
        this.trueSize = trueSize;
        notifyDataSetChanged();
    }

    public List<HttpCourseReplay> getDatas() {
        return mDatas;
    }
    /**
     * xml 内自定义属性获取值
     */
    protected void initAttrs(AttributeSet attrs) {
        // Reads the PraiseListView styleable: index 0 becomes the span colour for names,
        // defaulting to R.color.black1, and index 1 becomes the press colour handed to
        // CircleMovementMethod, defaulting to transparent.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes
                (attrs, R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = typedArray.getColor(0,
                    getResources().getColor(R.color.black1));
            itemSelectorColor = typedArray.getColor(1,
                    getResources().getColor(R.color.transparent));
        } finally {
            // Recycling in finally returns the TypedArray to the framework even if a colour lookup
            // throws.
            typedArray.recycle();
        }
    }
    /**
     * Threshold compared with trueSize before the "view all" row is added; at its default of 0,
     * any positive trueSize shows the row.
     */
    int limit = 0;

    public void setOnMoreListener(OnMoreListener onMoreListener) {
        this.moreListener = onMoreListener;
    }

    private OnMoreListener moreListener;



    public interface OnMoreListener {
        void onMoreClick();
    }

    /**
     * Holds only the item rows from the most recent notifyDataSetChanged, never the trailing
     * more/collapse row.
     */
    List<View> viewList = new ArrayList<>();

    public List<View> getViewList() {
        return viewList;
    }

    /**
     * 更新列表（按需显示查看全部评论）
     */
    public void notifyDataSetChanged() {
        // Both the cached row list and the child views are cleared first, so repeated calls
        // rebuild rather than append.
        viewList.clear();
        int max;
        if (trueSize > 0) {
            max = Pub.getListSize(mDatas);
        } else {
            max = Pub.getListSize(mDatas);
        }
        removeAllViews();
        if (mDatas != null && mDatas.size() != 0) {

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // Rows are added at index i, so child order matches list order. The "view all" row
            // then goes at index max, directly after the last item.
            for (int i = 0; i < max; i++) {
                View view = getView(i);
                Objects.requireNonNull(view, "listview item layout is null," +
                        " please check getView()...");
                viewList.add(view);
                addView(view, i, params);
            }
            View moreView = getMoreView();
            // Example: trueSize 12 and limit 0 pass the check; trueSize 0 leaves only the item
            // rows.
            if (trueSize > 0 && trueSize >= limit)//只有大于等于 限制条数 的时候才显示更多评论
                addView(moreView, max, params);
        }
    }

    /**
     * 更新列表（显示全部数据）
     */
    public void notifyDataSetChangedAll() {
        // viewList is not touched here, so it keeps the rows from the last notifyDataSetChanged
        // call.
        removeAllViews();
        if (mDatas != null && mDatas.size() != 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < mDatas.size(); i++) {
                View view = getView(i);
                Objects.requireNonNull(view, "listview item layout is null," +
                        " please check getView()...");

                addView(view, i, params);
            }
            //显示 收起评论
            addView(getCollageView(), Pub.getListSize(mDatas), params);
        }
    }

    /**
     * Inflates the same item_comment_more layout as getMoreView and relabels it "收起>"; the
     * inflater is created lazily on first use and shared by all row builders.
     */
    private View getCollageView( ) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        View view;
        view = layoutInflater.inflate(R.layout.item_comment_more, null, false);
        TextView tv = view.findViewById(R.id.commentTv);
        tv.setText("收起>");
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyDataSetChanged();
            }
        }); //回到原始
        return view;
    }

    private View getMoreView( ) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        View view;
        view = layoutInflater.inflate(R.layout.item_comment_more, null, false);
        TextView tv = view.findViewById(R.id.commentTv);
        // The label embeds trueSize, not the number of loaded items, so it reports the full count
        // even when only a page is shown.
        tv.setText( "查看全部" + trueSize + "条评论>");
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a registered OnMoreListener, tapping this row does nothing.
                if (null != moreListener) {
                    moreListener.onMoreClick();
                }
            }
        });
        return view;
    }

    private int itemColor;
    private int itemSelectorColor;

    /**
     * Builds one row as a single TextView, e.g. nickname "A", at-name "B" and message "hi" give "A
     * @ B: hi". The name parts are coloured spans and the message goes through
     * UrlUtils.formatUrlString.
     */
    private View getView(final int position) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        View view;
        view = layoutInflater.inflate(R.layout.item_comment, null, false);
        TextView textView = view.findViewById(R.id.commentTv);
        // A new movement method per row lets each row track its own press state; the same
        // itemSelectorColor is passed for both colour arguments.
        final CircleMovementMethod circleMovementMethod = new CircleMovementMethod(itemSelectorColor,
                itemSelectorColor);
        if (Pub.isListExists(mDatas)) {
            HttpCourseReplay bean = mDatas.get(position);
            String name = bean.getNickname();
            bean.getId();
            String at_name = bean.getAt_nickname();
            String at_name_id = bean.getAt_customer_id();
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(name)) {
                builder.append(setClickableSpan(name, bean.getCustomer_id()));
            }
            // The " @ target" part is written only when both the target's id and nickname are
            // non-empty; otherwise the text runs straight from the name to ": ".
            if (!TextUtils.isEmpty(at_name_id) && !TextUtils.isEmpty(at_name)) {
                builder.append(" @ ");
                builder.append(setClickableSpan(at_name, bean.getAt_customer_id()));
            }
            builder.append(": ");
            builder.append(UrlUtils.formatUrlString(bean.getMessage()));
            textView.setText(builder);
            textView.setMovementMethod(circleMovementMethod);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click reaches the item listener only when the movement method reports
                    // that the touch should pass through to the TextView.
                    if (circleMovementMethod.isPassToTv()) {
                        if (null != onItemClickListener) {
                            onItemClickListener.onItemClick(position);
                        }
                    }

                }
            });
            textView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (circleMovementMethod.isPassToTv()) {
                        if (null != onItemLongClickListener) {
                            onItemLongClickListener.onItemLongClick(position);
                        }
                        // Returning true consumes the long press; returning false lets Android
                        // offer the event to other handlers.
                        return true;
                    }
                    return false;
                }
            });
        }
        return view;
    }

    /**
     * SpannableString设置点击事件
     */
    private SpannableString setClickableSpan(final String str, final String customerId) {
        // The whole string gets one SpannableClickable in itemColor, with exclusive bounds so text
        // appended next to it does not take on the span.
        SpannableString spanableInfo = new SpannableString(str);
        spanableInfo.setSpan(new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
            }
        }, 0, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

}
