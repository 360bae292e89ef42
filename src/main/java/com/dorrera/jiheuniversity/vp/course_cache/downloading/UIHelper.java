/*
 * Sets a download row's shadow overlay, status icon, labels and progress bar from the task's
 * status. The adapter formats the sizes and speed, computes the percent and passes them in
 * together with the views, so this code only decides what is shown. Each status case sets its own
 * subset of views, and the failed case attaches the retry callback to the status text.
 */
package com.dorrera.jiheuniversity.vp.course_cache.downloading;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.lzy.okgo.model.Progress;

public class UIHelper {

    public static void setUIInfo(final CallBack callBack, Context mContext, FrameLayout flShadow, Progress progress, ImageView icon, TextView tvStatus, ProgressBar progressBar, TextView courseStatus, TextView learnTimes, String currentSize, String totalSize, String networkSpeed, int progressV) {
        // Any status outside these five cases leaves every view as it was.
        switch (progress.status){
            case Progress.NONE:
            case Progress.WAITING:
                flShadow.setVisibility(View.VISIBLE);
                tvStatus.setVisibility(View.VISIBLE);
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(R.drawable.ic_cache_smbot);
                tvStatus.setText("等待下载");
                courseStatus.setTextColor(ContextCompat.getColor(mContext, R.color.gray1));
                courseStatus.setText("等待下载");
                // A negative totalSize means the size isn't known yet. The bar and the size text
                // are then hidden rather than showing a meaningless fraction.
                if (progress.totalSize < 0){
                    progressBar.setVisibility(View.GONE);
                    learnTimes.setText("");
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progressV);
                    learnTimes.setText(String.format("%s/%s", currentSize, totalSize));
                }
                break;
            case Progress.ERROR:
                flShadow.setVisibility(View.VISIBLE);
                icon.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                tvStatus.setVisibility(View.GONE);
                courseStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red1));
                courseStatus.setText("下载失败,点击重试");
                // Tapping the failure text calls back into the adapter, which restarts the task.
                // The empty-string argument is ignored there.
                courseStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callBack.call("");
                    }
                });
                learnTimes.setText("");
                break;
            case Progress.PAUSE:
                flShadow.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                icon.setImageResource(R.drawable.ic_cache_zant);
                tvStatus.setText("暂停");
                courseStatus.setText("已暂停");
                courseStatus.setTextColor(ContextCompat.getColor(mContext, R.color.blue1));
                // As in the waiting case, an unknown total (negative totalSize) blanks the size
                // text.
                if (progress.totalSize < 0){
                    learnTimes.setText("");
                } else {
                    learnTimes.setText(String.format("%s/%s", currentSize, totalSize));
                }
                break;
            case Progress.LOADING:
                flShadow.setVisibility(View.VISIBLE);
                tvStatus.setVisibility(View.VISIBLE);
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(R.drawable.ic_cache_smbot);
                tvStatus.setText("下载中");
                learnTimes.setText(String.format("%s/%s", currentSize, totalSize));
                // networkSpeed is a formatted byte count, such as "1.2 MB", shown here as "1.2
                // MB/s".
                courseStatus.setText(String.format("%s/s", networkSpeed));
                courseStatus.setTextColor(ContextCompat.getColor(mContext,R.color.gray1));
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progressV);
                break;
            // Finished rows hide the overlay, bar, icon and status label, while the texts set by
            // earlier states remain.
            case Progress.FINISH:
                flShadow.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                tvStatus.setVisibility(View.GONE);
                icon.setVisibility(View.GONE);
                break;
        }
    }
}
