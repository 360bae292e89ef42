/*
 * Binds HttpQuestionModel options to rows with a check icon and text. Each item's check flag sets
 * the icon's selected state and switches the text between the main and gray1 colours. Taps on
 * ll_ck reach the adapter's child-click listener, where the host can toggle the flag.
 * setCustomData loads three fixed unchecked options or a caller-supplied list.
 */
package com.dorrera.jiheuniversity.vp.personal_center.suggest;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends BaseQuickAdapter<HttpQuestionModel, BaseViewHolder> {

    public QuestionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, HttpQuestionModel item) {

        final ImageView ivCk = helper.getView(R.id.ck_box);
        TextView ivTv = helper.getView(R.id.tv);
        ivCk.setSelected(item.isCheck());

        if (item.isCheck()) {
            ivTv.setTextColor(ContextCompat.getColor(mContext, R.color.main));
        } else {
            ivTv.setTextColor(ContextCompat.getColor(mContext, R.color.gray1));
        }


        ivTv.setText(item.getText());
        // Registers ll_ck so that BaseQuickAdapter forwards its clicks to the
        // OnItemChildClickListener instead of handling them here.
        helper.addOnClickListener(R.id.ll_ck);


    }

    /**
     * Replaces the data with three default options, all unchecked.
     */
    public void setCustomData() {

        List<HttpQuestionModel> modelList = new ArrayList<>();
        modelList.add(new HttpQuestionModel(false, "功能异常：功能故障或不可用"));
        modelList.add(new HttpQuestionModel(false, "产品建议：用的不爽，我有建议"));
        modelList.add(new HttpQuestionModel(false, "其他问题"));
        setNewData(modelList);
    }

    public void setCustomData(List<HttpQuestionModel> modelList) {
        setNewData(modelList);
    }


}
