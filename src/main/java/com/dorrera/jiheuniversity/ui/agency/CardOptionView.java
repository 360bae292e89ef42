/*
 * A horizontal, non-focusable RecyclerView of selectable tabs, each an HttpBrand drawn by a
 * BaseQuickAdapter whose brand TextView is selected when the item's addBrand flag is set. The data
 * setters rebuild the list field with a card tab, an R级社员 tab and sometimes a 批量开通 tab, each name
 * ending in a parenthesised count. A tap clears every flag, records the adapter position in
 * selectIndex, reports it to the optional listener and marks the tapped item; setNum and
 * setSingleNum use selectIndex to keep that tab marked.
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

public class CardOptionView extends RecyclerView {
    private BaseQuickAdapter mAdapter;
    private List<HttpBrand> list = new ArrayList<>();
    int trailTotal=0;//试学人数
    public CardOptionView(@NonNull Context context) {
        this(context, null);
    }

    public CardOptionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardOptionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        RecyclerViewUtils.initHorizotalRecyclerView(this, context);
        setFocusable(false);
        setNestedScrollingEnabled(false);
        // initAdapter must run before setAdapter and setNewData, because it is the only place
        // mAdapter is assigned; in the other order both calls would get null.
        initAdapter(getContext());
        setAdapter(mAdapter);
        mAdapter.setNewData(list);
    }

    private void initAdapter(Context mContext) {
        mAdapter = new BaseQuickAdapter<HttpBrand, BaseViewHolder>(R.layout.item_agency_card_type) {
            @Override
            protected void convert(final BaseViewHolder helper, HttpBrand item) {
                TextView tvBrand = helper.getView(R.id.brand);
                if (item.isAddBrand()) {
                    tvBrand.setSelected(true);
                } else {
                    tvBrand.setSelected(false);
                }
                tvBrand.setText(item.getName());
                helper.<TextView>getView(R.id.brand).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears every item's flag first, so only the tapped tab is left selected
                        // after this click; each element is written back at its own index.
                        final List<HttpBrand> selectedList = mAdapter.getData();
                        for (int i = 0; i < selectedList.size(); i++) {
                            selectedList.get(i).setAddBrand(false);
                            selectedList.set(i, selectedList.get(i));
                        }

                        // The listener is told the new index before the tapped item's flag is set
                        // and before the redraw, so if it reads the list at that moment every flag
                        // is still cleared.
                        int pos = helper.getAdapterPosition();
                        selectIndex = pos;
                        if (listener != null) {
                            listener.onOption(selectIndex);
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
     * Resets to two zero-count tabs with the first one marked; selectIndex is not touched, so a
     * later setNum can mark a different tab if the user had tapped the second one.
     */
    public void setAgencyData() {
        list.clear();
        HttpBrand card = new HttpBrand();
        card.setName(getContext().getString(R.string.agency_collage_card) + "(0)");
        card.setAddBrand(true);
        HttpBrand r= new HttpBrand();
        r.setName("R级社员(0)");
        list.add(card);
        list.add(r);
        mAdapter.setNewData(list);
    }

    /**
     * Same as setAgencyData plus a third 批量开通 tab, all counts zero.
     */
    public void setAgencyBatchData() {
        list.clear();
        HttpBrand card = new HttpBrand();
        card.setName(getContext().getString(R.string.agency_collage_card) + "(0)");
        card.setAddBrand(true);
        HttpBrand r = new HttpBrand();
        r.setName("R级社员(0)");
        HttpBrand batch = new HttpBrand();
        batch.setName("批量开通(0)");
        list.add(card);
        list.add(r);
        list.add(batch);
        mAdapter.setNewData(list);
    }
    /**
     * Counts are inserted exactly as given, without the empty-to-zero substitution setNum does;
     * for example ("3", "", "7") gives names ending in (3), () and (7).
     */
    public void setAgencyBatchData(String one, String two, String three) {
        list.clear();
        HttpBrand card = new HttpBrand();
        card.setName(getContext().getString(R.string.agency_collage_card) + "(" + one + ")");
        card.setAddBrand(true);
        HttpBrand r = new HttpBrand();
        r.setName("R级社员(" + two + ")");
        HttpBrand batch = new HttpBrand();
        batch.setName("批量开通(" + three + ")");
        list.add(card);
        list.add(r);
        list.add(batch);
        mAdapter.setNewData(list);
    }
    /**
     * Rebuilds two tabs with fresh counts, showing 0 for an empty or null string, and marks the
     * tab at selectIndex. For example one "5", two null and selectIndex 1 give an unmarked card
     * tab (5) and a marked R级社员(0). If selectIndex is 2 after a tap on the batch tab, neither new
     * tab is marked.
     */
    public void setNum(String one, String two) {
        if (mAdapter != null) {
            list.clear();
            HttpBrand card = new HttpBrand();
            card.setName(getContext().getString(R.string.agency_collage_card)
                    + "(" + (TextUtils.isEmpty(one) ? "0" : one) + ")");
            if (selectIndex == 0) {
                card.setAddBrand(true);
            }
            HttpBrand r = new HttpBrand();
            r.setName("R级社员(" + (TextUtils.isEmpty(two) ? "0" : two) + ")");
            if (selectIndex == 1) {
                r.setAddBrand(true);
            }
            list.add(card);
            list.add(r);
            mAdapter.setNewData(list);
        }
    }

    public void setTrailTotal(int trailTotal) {
        this.trailTotal = trailTotal;
    }

    /**
     * Single-tab variant: only the card tab is shown, and it is marked only when selectIndex is 0.
     */
    public void setSingleNum(String one) {
        if (mAdapter != null) {
            list.clear();
            HttpBrand card = new HttpBrand();
            card.setName(getContext().getString(R.string.agency_collage_card)
                    + "(" + (TextUtils.isEmpty(one) ? "0" : one) + ")");
            if (selectIndex == 0) {
                card.setAddBrand(true);
            }
            list.add(card);
            mAdapter.setNewData(list);
        }
    }




    public void setStudyMasterData() {
        list.clear();
        HttpBrand card = new HttpBrand();
        card.setName(getContext().getString(R.string.agency_collage_card) + "(0)");
        card.setAddBrand(true);
        HttpBrand r= new HttpBrand();
        r.setName("R级社员(0)");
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
        void onOption(int index);
    }

    private OnOptionListener listener;
    /**
     * Position of the last tapped tab, changed only in the click handler; it starts at 0, matching
     * the tab the data setters mark by default.
     */
    private int selectIndex;

    public void setOnOptionListener(OnOptionListener listener) {
        this.listener = listener;
    }

    public int getSelectIndex() {
        return selectIndex;
    }
}
