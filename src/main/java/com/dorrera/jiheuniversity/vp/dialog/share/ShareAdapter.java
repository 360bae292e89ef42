/*
 * Binds each ShareBean to one grid cell: its drawable goes into the R.id.iv image and its name
 * into the R.id.tv text. Any row layout passed in must therefore contain both views.
 */
package com.dorrera.jiheuniversity.vp.dialog.share;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;

import java.util.List;

public class ShareAdapter extends BaseQuickAdapter<ShareBean, BaseViewHolder> {


    public ShareAdapter(int layoutResId, @Nullable List<ShareBean> data) {
        super(layoutResId, data);
    }

    public ShareAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareBean item) {
        // getView looks the child up in the row, so a layout without iv or tv fails on the calls
        // below.
        ImageView iv = helper.getView(R.id.iv);
        TextView tv = helper.getView(R.id.tv);
        iv.setImageResource(item.getResId());
        tv.setText(item.getName());
    }
}
