/*
 * Adapts a list of items to RecyclerView rows that all inflate the same layout, and the subclass's
 * convert fills each row. putList replaces the whole list and redraws every row. add and remove
 * change one item and announce only that row, so the view can animate it. Binding first sets
 * clickability from isEnabled, then calls convert with the item at that position.
 */
package com.raltevia.common.tool.recycleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** One-layout RecyclerView adapter over a list; subclasses fill each row in convert. */
public abstract class EasyAdapter<T, VH extends ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final Context mContext;
    private final int layoutId;
    public List<T> mListData = new ArrayList<>();

    public EasyAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.layoutId = layoutId;
    }

    public abstract void convert(VH holder, T item, int position);

    /** Replaces the rows; null clears them. */
    public void putList(List<T> list) {
        // Copying means later changes to the caller's list do not reach the adapter unannounced.
        mListData = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public List<T> getListData() {
        return mListData;
    }

    public void add(T item) {
        mListData.add(item);
        notifyItemInserted(mListData.size() - 1);
    }

    public void remove(T item) {
        int index = mListData.indexOf(item);
        if (index >= 0) {
            mListData.remove(index);
            notifyItemRemoved(index);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are always plain ViewHolder objects; the cast to VH is unchecked.
        return (VH) new ViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    /** Whether a row takes clicks; rows that don't are not clickable. */
    protected boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Set on every bind because a recycled row keeps the clickability of the item it showed
        // before.
        holder.itemView.setClickable(isEnabled(position));
        convert(holder, mListData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }
}
