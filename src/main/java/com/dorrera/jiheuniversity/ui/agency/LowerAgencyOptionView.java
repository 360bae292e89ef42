/*
 * Shows a horizontal strip of tab chips backed by HttpBrand items, where isAddBrand marks the
 * selected chip. A tap clears every flag, stores the tapped position in selectIndex and reports it
 * to OnOptionListener, then flags the tapped chip and redraws the strip. The set methods rebuild
 * the list with counts in the chip names. setNum and setSingleNum read selectIndex, so the chosen
 * tab survives a count refresh, while setAgencyData resets it to 0.
 */
package com.dorrera.jiheuniversity.ui.agency;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.model.home.HttpBrand;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

public class LowerAgencyOptionView extends RecyclerView {

    private List<HttpBrand> list = new ArrayList<>();
    private BaseQuickAdapter mAdapter;

    public BaseQuickAdapter getmAdapter() {
        return mAdapter;
    }

    public LowerAgencyOptionView(Context context) {
        this(context, null);
    }

    public LowerAgencyOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LowerAgencyOptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * Runs from the constructor, so mAdapter is never null once construction has finished.
     */
    private void initView(Context context, AttributeSet attrs) {
        RecyclerViewUtils.initHorizotalRecyclerView(this, context);
        setFocusable(false);
        setNestedScrollingEnabled(false);

        initAdapter(getContext());
        setAdapter(mAdapter);
        mAdapter.setNewData(list);

    }
    private void initAdapter(Context context) {
        mAdapter = new BaseQuickAdapter<HttpBrand, BaseViewHolder>(R.layout.item_agency_card_type) {

            @Override
            protected void convert(final BaseViewHolder helper, final HttpBrand item) {
                TextView brand1 = helper.getView(R.id.brand);
                if (item.isAddBrand()) {
                    brand1.setSelected(true);
                } else {
                    brand1.setSelected(false);
                }
                brand1.setText(item.getName());
                helper.<TextView>getView(R.id.brand).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // listener.onOption runs after all flags are cleared but before the tapped
                        // item is flagged and the adapter refreshed, so a listener that reads the
                        // adapter data sees no selected item.
                        List<HttpBrand> data = mAdapter.getData();

                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setAddBrand(false);
                            data.set(i, data.get(i));
                        }
                        // The position is read at tap time rather than when the row was bound, so
                        // it follows inserts and removals made since then.
                        final int index = helper.getAdapterPosition();
                        selectIndex = index;
                        if (listener != null) {
                            listener.onOption(mAdapter.getData().size(), selectIndex);
                        }
                        data.get(index).setAddBrand(true);
                        data.set(index, data.get(index));
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
    }
    /*
     * 11 学习委员
     * 12 主任
     * 13 院长
     * */
    public void setAgencyData() {
        // Builds the initial tabs from the user status, all with zero counts. Any other status, or
        // no user, leaves the list empty. selectIndex is reset to the first tab here.
        list.clear();
        selectIndex = 0;
        if(Config.getUser()!=null && !TextUtils.isEmpty(Config.getUser().getStatus())) {
            switch ((Config.getUser().getStatus())) {
                case "11":
                    HttpBrand brand = new HttpBrand();
                    brand.setName("学习委员(0)");
                    brand.setAddBrand(true);
                    list.add(brand);
                    mAdapter.setNewData(list);
                    break;
                case "12":
                    HttpBrand brand1 = new HttpBrand();
                    brand1.setName("主任(0)");
                    brand1.setAddBrand(true);
                    list.add(brand1);
                    mAdapter.setNewData(list);
                    break;
                // Status 13 gets two tabs with the first one selected, the same layout that setNum
                // later refreshes with counts.
                case "13":
                    HttpBrand brand2 = new HttpBrand();
                    brand2.setName("院长(0)");
                    brand2.setAddBrand(true);
                    HttpBrand brand3 = new HttpBrand();
                    brand3.setName("主任(0)");
                    brand3.setAddBrand(false);
                    list.add(brand2);
                    list.add(brand3);
                    mAdapter.setNewData(list);
                    break;
            }
        }
    }

    /**
     * Rebuilds both tab names with counts, e.g. "5" and an empty string give 院长(5) and 主任(0); a
     * selectIndex of 0 or 1 picks the flagged tab, and any other value leaves neither flagged.
     */
    public void setNum(String yyxylNum, String indexNum) {
        if(mAdapter!=null) {
            list.clear();
            HttpBrand brand2 = new HttpBrand();
            brand2.setName("院长(" + (TextUtils.isEmpty(yyxylNum) ? "0" : yyxylNum) + ")");
            if (selectIndex == 0) {
                brand2.setAddBrand(true);
            }
            HttpBrand brand3 = new HttpBrand();
            brand3.setName("主任(" + (TextUtils.isEmpty(indexNum) ? "0" : indexNum) + ")");
            if (selectIndex == 1) {
                brand3.setAddBrand(true);
            }
            list.add(brand2);
            list.add(brand3);
            mAdapter.setNewData(list);
        }
    }

    /**
     * Single-tab variant of setNum: the one tab is flagged only while selectIndex is 0.
     */
    public void setSingleNum(String indexNum) {
        if(mAdapter!=null) {
            list.clear();
            HttpBrand brand3 = new HttpBrand();
            brand3.setName("主任(" + (TextUtils.isEmpty(indexNum) ? "0" : indexNum) + ")");
            if (selectIndex == 0) {
                brand3.setAddBrand(true);
            }
            list.add(brand3);
            mAdapter.setNewData(list);
        }
    }

    /**
     * Builds two tabs from string resources with the first one flagged, and leaves selectIndex
     * unchanged.
     */
    public void setStudyMasterData() {
        list.clear();
        HttpBrand brand2 = new HttpBrand();
        brand2.setName(getContext().getString(R.string.agency_collage_card) + "(0)");
        brand2.setAddBrand(true);
        HttpBrand brand3 = new HttpBrand();
        brand3.setName(getContext().getString(R.string.agency_university_card) + "(0)");
        list.add(brand2);
        list.add(brand3);
        mAdapter.setNewData(list);
    }

    /**
     * Returns the list field itself, the same object the set methods clear and refill.
     */
    public List<HttpBrand> getList() {
        return list;
    }

    private int selectIndex;
    private  OnOptionListener listener;

    public int getSelectIndex() {
        return selectIndex;
    }


    public void setOnOptionListener(OnOptionListener listener) {
        this.listener = listener;
    }

    /**
     * Called on each chip tap with the adapter's item count and the tapped position.
     */
    public interface OnOptionListener{
        void onOption(int size, int currentIndex);
    }
}
