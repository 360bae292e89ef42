/*
 * A two-tab text picker. One tab lists preset texts in a RecyclerView backed by
 * ChooseGoldWordAdapter, and the other shows a typing area with an EditText and a count against
 * 30. Clicking a tab header flips the selected state of both headers, swaps which area is visible
 * and reports the tab as 0 or 1 through OnClickEditTextListener. Checks made in the adapter are
 * forwarded to OnCheckedGoldTextListener. setGoldWord fills the list from a template and marks the
 * entry that matches the model's text. Both listeners are optional and are null-checked before
 * each use.
 */
package com.dorrera.jiheuniversity.ui.personal_center;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.personal_center.QrImagesModel;
import com.dorrera.jiheuniversity.model.personal_center.qr_code.TextListBean;
import com.dorrera.jiheuniversity.ui.personal_center.adapter.ChooseGoldWordAdapter;
import com.dorrera.jiheuniversity.vp.personal_center.qr_code.QrCodeGalleryModel;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;

import java.util.List;

public class PersonWordView extends LinearLayout {
    /**
     * Receives tab switches and clicks on the edit box. It is null until
     * setOnClickEditTextListener is called.
     */
    OnClickEditTextListener listener;

    private RecyclerView mViewChooseWord;
    private ChooseGoldWordAdapter mAdapter;
    private EditText editText;
    private TextView tvCount;
    private LinearLayout llTypeIn;
    private OnCheckedGoldTextListener onCheckedGoldTextListener;

    public PersonWordView(Context context) {
        this(context, null);
    }

    public PersonWordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonWordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public PersonWordView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_personal_view, this);

        TextView tvChooseGoldWord = this.findViewById(R.id.tv_choose_gold_word);
        TextView tvWriteBySelf = this.findViewById(R.id.tv_write_by_self);
        editText = this.findViewById(R.id.et_text);
        tvCount = this.findViewById(R.id.tv_count);

        mViewChooseWord = findViewById(R.id.rv_choose_word);
        llTypeIn = this.findViewById(R.id.ll_type_in);
        // Turns off nested scrolling so the list does not take part in a parent's nested scroll.
        mViewChooseWord.setNestedScrollingEnabled(false);
        mAdapter = new ChooseGoldWordAdapter(R.layout.item_choose_gold_word);
        RecyclerViewUtils.initRecyclerView(mViewChooseWord, getContext());

        mViewChooseWord.setAdapter(mAdapter);
        // Relays the adapter's check events outward, and drops them when no listener is set.
        mAdapter.setOnCheckedListener(bean -> {
            if(null != onCheckedGoldTextListener) {
                onCheckedGoldTextListener.onCheck(bean);
            }
        });

        // Only the header is marked here. At start, the visibility of the list and the typing area
        // comes from the layout.
        tvChooseGoldWord.setSelected(true);

        // Type 0 is the preset list: the list is shown and the typing area is removed.
        tvChooseGoldWord.setOnClickListener(v -> {
            tvWriteBySelf.setSelected(false);
            tvChooseGoldWord.setSelected(true);
            mViewChooseWord.setVisibility(VISIBLE);
            llTypeIn.setVisibility(GONE);
            if(null != listener) {
                listener.onTypeClick(0);
            }
        });
        // Type 1 is free typing: the list is removed and the typing area is shown.
        tvWriteBySelf.setOnClickListener(v -> {
            tvWriteBySelf.setSelected(true);
            tvChooseGoldWord.setSelected(false);
            mViewChooseWord.setVisibility(GONE);
            llTypeIn.setVisibility(VISIBLE);
            if(null != listener) {
                listener.onTypeClick(1);
            }
        });

        // Reports the trimmed text without changing the box, so "  hi " is sent as "hi".
        editText.setOnClickListener(v -> {
            if(null != listener) {
                listener.onClick(editText.getText().toString(). trim());
            }
        });
    }

    public void setOnClickEditTextListener(OnClickEditTextListener listener) {
        this.listener = listener;
    }

    public interface OnClickEditTextListener {
        void onClick(String text);
        void onTypeClick(int type);
    }

    /**
     * text must not be null, because its length is read. The counter uses the untrimmed length, so
     * "abc " shows "4/30".
     */
    public void setText(String text) {
        editText.setText(text);
        tvCount.setText(String.format("%s/30", text.length()));
    }

    /**
     * Returns without changes when templateDetail is null. A null model skips matching, so the
     * list is shown with no entry newly marked.
     */
    public void setGoldWord(QrCodeGalleryModel model, QrImagesModel templateDetail) {
        if(null == templateDetail) {
            return;
        }
        List<TextListBean> list = templateDetail.getText_list();
        // When Pub.isListExists rejects the list, the adapter keeps whatever it showed before.
        if(Pub.isListExists(list)) {
            // -1 means no match. The first entry whose text equals the model's text wins, and
            // TextUtils.equals treats two nulls as equal.
            int index = -1;
            if(null != model) {
                for (int i = 0; i < list.size(); i++) {
                    TextListBean bean = list.get(i);
                    if (TextUtils.equals(bean.getText(), model.getText())) {
                        index = i;
                        break;
                    }
                }
            }
            // Only the matched entry is marked. Selected flags already set on other entries are
            // left unchanged.
            if(index != -1){
                TextListBean bean = list.get(index);
                bean.setSelected(true);
                list.set(index, bean);
            }

            mAdapter.setNewData(list);
        }
    }

    public void setOnCheckedGoldTextListener(OnCheckedGoldTextListener onCheckedGoldTextListener) {
        this.onCheckedGoldTextListener = onCheckedGoldTextListener;
    }

    public interface OnCheckedGoldTextListener {
        void onCheck(TextListBean bean);
    }
}
