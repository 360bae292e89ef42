/*
 * Holds the state shared by the post picker screens: three level list adapters, a bottom adapter
 * holding the chosen tags, and the confirm button. As HttpTags.ItemChangedListener it receives
 * add, remove and single-check events and updates the bottom list. It then relabels the button
 * with the count, redraws the level lists and calls two optional listeners. The bottom adapter is
 * built lazily by getBottomAdapter(Context). addItem, removeItem, checkSing, putBottomAdapterList
 * and notifyDataCount use it directly, so getBottomAdapter or setBottomAdapter must run first.
 * addItem also needs setBottomRecyclerView.
 */
package com.dorrera.jiheuniversity.vp.personal_center.info.post.container;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.personal_center.info.post.HttpTags;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.EasyAdapter;
import com.raltevia.common.tool.recycleview.ViewHolder;
import com.raltevia.common.view.WxButton;

import java.util.ArrayList;
import java.util.List;

public class SelectContainer implements HttpTags.ItemChangedListener {

    private int type;

    private int container_id;

    private EasyAdapter<HttpTags, ViewHolder> bottomAdapter;

    private EasyAdapter<HttpTags, ViewHolder> oneLevelAdapter;

    private EasyAdapter<HttpTags, ViewHolder> towLevelAdapter;

    private EasyAdapter<HttpTags, ViewHolder> thereLevelAdapter;

    private RecyclerView bottomRecyclerView;

    /**
     * The tree the presenter stores after each fetch, the same list instance the view shows.
     */
    List<HttpTags> tags;

    List<HttpTags> mChildTagList;

    DataChangedListener mDataChangedListener;

    private WxButton wxButton;

    public void setDataChangedListener(DataChangedListener mDataChangedListener) {
        this.mDataChangedListener = mDataChangedListener;
    }

    /**
     * Built once with the first Context passed; later calls return that adapter and ignore their
     * context.
     */
    public EasyAdapter<HttpTags, ViewHolder> getBottomAdapter(Context context){
        if (bottomAdapter == null){
            bottomAdapter = new EasyAdapter<HttpTags, ViewHolder>(context, R.layout.fragment_select_bottom_item_child) {
                @Override
                public void convert(ViewHolder holder, final HttpTags model, int position) {
                    holder.setText(R.id.item_text,model.getName());
                    holder.setOnClickListener(R.id.item_remove, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unchecks first so the level lists, redrawn through setCount, show
                            // the tag as unselected.
                            model.setChecked(false);
                            removeItemByBottom(model);
                        }
                    });
                }
            };
        }
        return bottomAdapter;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<HttpTags> getTags() {
        return tags;
    }

    public void setTags(List<HttpTags> tags) {
        this.tags = tags;
    }

    public List<HttpTags> getChildTagList() {
        return mChildTagList;
    }

    public void setChildTagList(List<HttpTags> mChildTagList) {
        this.mChildTagList = mChildTagList;
    }

    public void setOneLevelAdapter(EasyAdapter<HttpTags, ViewHolder> oneLevelAdapter) {
        this.oneLevelAdapter = oneLevelAdapter;
    }

    public EasyAdapter<HttpTags, ViewHolder> getOneLevelAdapter(){
        return oneLevelAdapter;
    }

    public EasyAdapter<HttpTags, ViewHolder> getTowLevelAdapter() {
        return towLevelAdapter;
    }

    public void setTowLevelAdapter(EasyAdapter<HttpTags, ViewHolder> towLevelAdapter) {
        this.towLevelAdapter = towLevelAdapter;
    }

    public EasyAdapter<HttpTags, ViewHolder> getThereLevelAdapter() {
        return thereLevelAdapter;
    }

    public void setThereLevelAdapter(EasyAdapter<HttpTags, ViewHolder> thereLevelAdapter) {
        this.thereLevelAdapter = thereLevelAdapter;
    }

    public void setBottomAdapter(EasyAdapter<HttpTags, ViewHolder> bottomAdapter) {
        this.bottomAdapter = bottomAdapter;
    }

    public void setBottomRecyclerView(RecyclerView bottomRecyclerView) {
        this.bottomRecyclerView = bottomRecyclerView;
    }

    public void setWxButton(WxButton wxButton) {
        this.wxButton = wxButton;
    }

    public void notifyDataSetChanged(){
        if (oneLevelAdapter != null){
            oneLevelAdapter.notifyDataSetChanged();
        }
        if (towLevelAdapter != null){
            towLevelAdapter.notifyDataSetChanged();
        }
        if (thereLevelAdapter != null){
            thereLevelAdapter.notifyDataSetChanged();
        }
    }

    private void setCount(int count){
        if (wxButton != null){
            // A count of 3 gives "确定(3)"; 0 gives "确定".
            wxButton.setText(count > 0 ? String.format("确定(%s)",count):"确定");
        }
        // Redraws all three level lists so their check marks follow the bottom list, then tells
        // DataChangedListener.
        notifyDataSetChanged();
        if (mDataChangedListener != null){
            mDataChangedListener.notifyDataChanged();
        }
    }

    public void putBottomAdapterList(List<HttpTags> listData){
        bottomAdapter.putList(listData);
    }

    @Override
    public void addItem(HttpTags item) {
        // contains relies on HttpTags.equals; a repeated add leaves the list as is but still
        // scrolls to the existing row and refreshes the count.
        if (!bottomAdapter.mListData.contains(item)){
            bottomAdapter.add(item);
        }
        int position = bottomAdapter.mListData.indexOf(item);
        // Needs setBottomRecyclerView to have been called.
        bottomRecyclerView.smoothScrollToPosition(position);
        setCount(bottomAdapter.mListData.size());
        if (mUpdateListener != null){
            mUpdateListener.updateCount();
        }
    }

    @Override
    public void removeItem(HttpTags item) {
        bottomAdapter.remove(item);
        setCount(bottomAdapter.mListData.size());
        if (mUpdateListener != null){
            mUpdateListener.updateCount();
        }
    }

    @Override
    public void checkSing(HttpTags item) {
        // Single selection: clears the flag on every current pick, then the bottom list becomes
        // only this item.
        if (Pub.isListExists(bottomAdapter.getListData())){
            for (HttpTags httpTags : bottomAdapter.getListData()){
                httpTags.setChecked(false);
            }
        }
        List<HttpTags> tags = new ArrayList<>();
        item.setChecked(true);
        tags.add(item);
        bottomAdapter.putList(tags);

        if (mDataChangedListener != null){
            mDataChangedListener.notifyDataChanged();
        }

    }

    /**
     * Called from a bottom row's remove button after it has unchecked the model.
     */
    public void removeItemByBottom(HttpTags item){
        bottomAdapter.remove(item);
        setCount(bottomAdapter.mListData.size());
        if (mUpdateListener != null){
            mUpdateListener.updateCount();
        }
    }

    /**
     * Re-syncs the button and lists with the bottom size, e.g. after putBottomAdapterList, which
     * does not relabel.
     */
    public void notifyDataCount(){
        setCount(bottomAdapter.mListData.size());
    }

    public List<HttpTags> getSelectTags(){
        // Null until the bottom adapter has been created or set.
        if (bottomAdapter == null){
            return null;
        }
        return bottomAdapter.getListData();
    }

    //初始化列表状态(1级)
    public void initTagListCheckStatus(List<HttpTags> tagList){
        List<HttpTags> selects = getSelectTags();
        if (Pub.isListExists(selects) && Pub.isListExists(tagList)){
            for (HttpTags tag : tagList){
                // Only the given top level is checked and children are left alone; tags not in the
                // selection keep their current flag.
                if (selects.contains(tag)){
                    tag.setChecked(true);
                }
            }
        }

    }

    public interface DataChangedListener{
        void notifyDataChanged();
    }


    public interface ItemUpdateListener{
        /*
        * 数量改变回调
        * */
        void updateCount();
    }

    /**
     * Called after each add or remove, once setCount has run.
     */
    ItemUpdateListener mUpdateListener;

    public void setUpdateListener(ItemUpdateListener updateListener) {
        mUpdateListener = updateListener;
    }

    public HttpTags.ItemChangedListener getItemChangedListener(){
        return this;
    }

}
