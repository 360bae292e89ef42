/*
 * A horizontal, non-focusable RecyclerView of selectable tabs built from HttpBrand items, each
 * shown in a brand TextView that is selected when the item's addBrand flag is set. The setters
 * fill the list with 全部/线上/线下 filters, with 院长 and 主任 counts, or with card and university-card
 * counts, and mark one entry through its flag. A tap clears all flags, stores the tapped position
 * in selectIndex, passes the item count and that position to the optional listener, then marks the
 * tapped item and redraws.
 */
package com.dorrera.jiheuniversity.ui.agency;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.home.HttpBrand;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

public class InComeOptionView extends RecyclerView {

    private BaseQuickAdapter mAdapter;
    private List<HttpBrand> list = new ArrayList<>();

    public InComeOptionView(@NonNull Context context) {
        this(context, null);
    }

    public InComeOptionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InComeOptionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        RecyclerViewUtils.initHorizotalRecyclerView(this, context);
        setFocusable(false);
        setNestedScrollingEnabled(false);
        initAdapter(getContext());
        setAdapter(mAdapter);
        mAdapter.setNewData(list);
    }

    private void initAdapter(Context mContext) {
        mAdapter = new BaseQuickAdapter<HttpBrand, BaseViewHolder>(R.layout.item_agency_card_type) {
            @Override
            protected void convert(final BaseViewHolder helper, HttpBrand item) {
                TextView tvBrand = helper.getView(R.id.brand);
                // The highlight comes only from isAddBrand, so changing the flags and calling
                // notifyDataSetChanged is what decides which tab looks selected.
                if (item.isAddBrand()) {
                    tvBrand.setSelected(true);
                } else {
                    tvBrand.setSelected(false);
                }
                tvBrand.setText(item.getName());
                helper.<TextView>getView(R.id.brand).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final List<HttpBrand> selectedList = mAdapter.getData();
                        for (int i = 0; i < selectedList.size(); i++) {
                            selectedList.get(i).setAddBrand(false);
                            selectedList.set(i, selectedList.get(i));
                        }

                        // The listener gets the item count first and the tapped position second,
                        // despite the parameter names; for example, tapping 线上 among 全部/线上/线下
                        // calls onOption(3, 1). It runs before the tapped item's flag is set.
                        int pos = helper.getAdapterPosition();
                        selectIndex = pos;
                        if (listener != null) {
                            listener.onOption(mAdapter.getData().size(), selectIndex);
                        }
                        selectedList.get(pos).setAddBrand(true);
                        selectedList.set(pos, selectedList.get(pos));
                        mAdapter.notifyDataSetChanged();
                    }
                });

            }
        };
    }


    /**
     * Three filter tabs with 全部 marked; selectIndex is not reset here, so it still holds whichever
     * tab was tapped last.
     */
    public void setAgencyData() {
        list.clear();
        HttpBrand card = new HttpBrand();
        card.setName("全部");
        card.setAddBrand(true);
        list.add(card);
        HttpBrand r = new HttpBrand();
        r.setName("线上");
        r.setAddBrand(false);
        list.add(r);
        HttpBrand s = new HttpBrand();
        s.setName("线下");
        s.setAddBrand(false);
        list.add(s);
        mAdapter.setNewData(list);
    }


    /**
     * Rebuilds the 院长 and 主任 tabs, showing 0 for empty or null counts and marking the one at
     * selectIndex; for example ("", "4") with selectIndex 0 gives a marked 院长(0) and 主任(4).
     */
    public void setNum(String one, String two) {
        if (mAdapter != null) {
            list.clear();
            HttpBrand card = new HttpBrand();
            card.setName("院长" + "(" + (TextUtils.isEmpty(one) ? "0" : one) + ")");
            if (selectIndex == 0) {
                card.setAddBrand(true);
            }
            HttpBrand r = new HttpBrand();
            r.setName("主任" + "(" + (TextUtils.isEmpty(two) ? "0" : two) + ")");
            if (selectIndex == 1) {
                r.setAddBrand(true);
            }
            list.add(card);
            list.add(r);
            mAdapter.setNewData(list);
        }
    }

    /**
     * Shows only the 主任 tab, which sits at index 0 here, so it is marked when selectIndex is 0;
     * after a tap on 主任 in the two-tab layout (selectIndex 1) it appears unmarked.
     */
    public void setSingleNum(String two) {
        if (mAdapter != null) {
            list.clear();
            HttpBrand r = new HttpBrand();
            r.setName("主任" + "(" + (TextUtils.isEmpty(two) ? "0" : two) + ")");
            if (selectIndex == 0) {
                r.setAddBrand(true);
            }
            list.add(r);
            mAdapter.setNewData(list);
        }
    }

    /**
     * Two zero-count tabs named from the agency_collage_card and agency_university_card strings,
     * with the first one marked.
     */
    public void setStudyMasterData() {
        list.clear();
        HttpBrand card = new HttpBrand();
        card.setName(getContext().getString(R.string.agency_collage_card) + "(0)");
        card.setAddBrand(true);
        HttpBrand r = new HttpBrand();
        r.setName(getContext().getString(R.string.agency_university_card) + "(0)");
        list.add(card);
        list.add(r);
        mAdapter.setNewData(list);
    }

    public List<HttpBrand> getList() {
        return list;
    }

    public BaseQuickAdapter getmAdapter() {
        return mAdapter;
    }

    public interface OnOptionListener {
        void onOption(int position, int index);
    }

    private OnOptionListener listener;
    /**
     * Last tapped position, 0 until the first tap; setNum and setSingleNum compare against it when
     * choosing which tab to mark.
     */
    private int selectIndex;

    public void setOnOptionListener(OnOptionListener listener) {
        this.listener = listener;
    }

    public int getSelectIndex() {
        return selectIndex;
    }
}
