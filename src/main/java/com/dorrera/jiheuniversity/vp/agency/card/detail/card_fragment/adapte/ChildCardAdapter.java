/*
 * Renders one card per row: a title built from the card type plus sequence number, a type label
 * and a creation time. Row actions go to one OnSendListener supplied by the host. The copy button
 * passes the row's model to onCopy, and the transfer view builds a fixed share payload for onSend.
 * The isUseOption flag, fixed at construction, decides whether the copy button is shown.
 */
package com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.adapte;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.vp.course.detail.tools.ShareModel;
import com.raltevia.common.base.Pub;

public class ChildCardAdapter extends BaseQuickAdapter<CardDetailModel, BaseViewHolder> {
    /**
     * Defaults to true, so the one-argument constructor shows the copy button.
     */
    private boolean isUseOption = true;
    /**
     * May stay null; each click checks it when it happens, so a listener set after rows are bound
     * still receives later clicks.
     */
    private OnSendListener listener;

    public ChildCardAdapter(int layoutResId) {
        super(layoutResId);
    }

    public ChildCardAdapter(int layoutResId, boolean isUseOption) {
        super(layoutResId);
        this.isUseOption = isUseOption;
    }


    @Override
    protected void convert(BaseViewHolder helper, final CardDetailModel item) {
        final TextView tv_option = helper.getView(R.id.tv_option);
        final TextView tv_type = helper.getView(R.id.tv_type);
        final TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);

        tv_option.setText("复制卡号>>");
        tv_title.setText(item.getCardTypeString() + Pub.getDefaultString("", item.getSequence_number()));
        tv_type.setText(item.getTypeString());
        tv_time.setText(item.getCreated_at());
        // The click listener is reattached on every bind so that a recycled row copies the item it
        // currently shows.
        tv_option.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCopy(item);
            }
        });

        TextView tv_transfer = helper.getView(R.id.tv_transfer);
        // Set GONE on every bind of every row.
        tv_transfer.setVisibility(View.GONE);
        tv_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new ShareModel with a fixed title, content and URL is built on each click, and
                // only when a listener is set.
                if (listener != null) {
                    ShareModel shareModel = new ShareModel();
                    shareModel.setTitle("我送你个隐藏福利，原价999元的VIP功能免费享！");
                    shareModel.setContent("知识=财富？学以致用，才是示例学堂。");
                    shareModel.setShareUrl("https://app.example/personal-center/invite-guide");
                    listener.onSend(shareModel);
                }
            }
        });


        // Both branches set visibility because recycled rows keep whatever state the previous item
        // left.
        if (isUseOption) {
            tv_option.setVisibility(View.VISIBLE);
        } else {
            tv_option.setVisibility(View.GONE);
        }
    }


    public void setOnSendListener(OnSendListener listener) {
        this.listener = listener;
    }

    public interface OnSendListener {
        void onSend(ShareModel shareModel);

        void onCopy(CardDetailModel item);
    }

}
