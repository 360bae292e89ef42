/*
 * Lists download tasks, showing each row as the task's toString() in the course name view.
 * unRegister walks every task in OkDownload's task map and removes the listener registered under a
 * tag built from type and the task's progress tag.
 */
package com.dorrera.jiheuniversity.vp.course_cache.manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import java.text.NumberFormat;
import java.util.List;

public class DownloadManageAdapter extends BaseQuickAdapter<DownloadTask, BaseViewHolder> {
    private int type = 0;
    private List<DownloadTask> values;
    private Context context;
    private NumberFormat numberFormat;

    private LayoutInflater inflater;

    public DownloadManageAdapter(int layoutResId, List<DownloadTask> data) {
        super(layoutResId, data);
    }

    public DownloadManageAdapter(List<DownloadTask> data) {
        super(data);
    }

    public DownloadManageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadTask item) {
        ((TextView) helper.getView(R.id.course_name)).setText(item.toString());
    }


    public void unRegister() {
        for (DownloadTask task : OkDownload.getInstance().getTaskMap().values()) {
            task.unRegister(createTag(task));
        }
    }

    /**
     * With type 0 and a progress tag "abc" the tag is "0_abc"; only listeners registered under
     * this same format are removed by unRegister.
     */
    private String createTag(DownloadTask task) {
        return type + "_" + task.progress.tag;
    }

}
