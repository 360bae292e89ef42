/*
 * Binds a list of text options and tracks one selected row, shown by a WxCheckBox and the selected
 * text state. Besides the data flags, the adapter holds the views of the currently selected row
 * and its TextListBean. convert refreshes these references as rows bind. A row tap uses them to
 * clear the old selection, then checks the tapped row and notifies the OnCheckListener.
 */
package com.dorrera.jiheuniversity.ui.personal_center.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.personal_center.qr_code.TextListBean;
import com.dorrera.jiheuniversity.ui.checkbox.WxCheckBox;

public class ChooseGoldWordAdapter extends BaseQuickAdapter<TextListBean, BaseViewHolder> {
    public ChooseGoldWordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TextListBean item) {

        LinearLayout llItem = helper.getView(R.id.ll_item);
        WxCheckBox checkBox = helper.getView(R.id.checkbox);
        TextView tvText = helper.getView(R.id.tv_text);
        tvText.setText(item.getText());
        tvText.setSelected(item.isSelected());
        // A selected item claims the shared references. If a recycled row that held the selection
        // now binds an unselected item, its view references are dropped, so a later tap does not
        // reset views that now show another item.
        if (item.isSelected()) {
            llItemSelected = llItem;
            wxCheckBoxSelected = checkBox;
            tvSelected = tvText;
            itemSelected = item;
        } else if (llItemSelected == llItem) {
            llItemSelected = null;
            wxCheckBoxSelected = null;
            tvSelected = null;
        }
        checkBox.setCheck(item.isSelected());
        llItem.setOnClickListener(v -> {
            // The old selection is cleared first, in both the data and the views, so when the
            // tapped row was already the selected one its checkbox is reset before check() runs.
            if (itemSelected != null) {
                itemSelected.setSelected(false);
                itemSelected = null;
            }
            if (llItemSelected != null) {
                tvSelected.setSelected(false);
                wxCheckBoxSelected.setCheck(false);
                tvSelected = null;
                wxCheckBoxSelected = null;
                llItemSelected = null;

            }
            llItemSelected = llItem;
            tvSelected = tvText;
            wxCheckBoxSelected = checkBox;
            // The listener runs before check(), so the item's selected flag has not yet taken the
            // checkbox state this tap produces.
            if (listener != null) {
                listener.onCheck(item);
            }
            checkBox.check();
            // The text state and the data flag follow whatever state the checkbox ends in; only a
            // checked result becomes the new itemSelected.
            tvText.setSelected(checkBox.isCheck());
            item.setSelected(checkBox.isCheck());
            if (checkBox.isCheck()) {
                itemSelected = item;
            }

        });
    }

    public void setOnCheckedListener(OnCheckListener listener) {
        this.listener = listener;

    }


    public interface OnCheckListener {

        void onCheck(TextListBean wordBean);
    }

    OnCheckListener listener;
    /**
     * Views of the row now showing the selection, null when no such row is bound.
     */
    LinearLayout llItemSelected;

    TextView tvSelected;
    WxCheckBox wxCheckBoxSelected;
    TextListBean itemSelected;
}
