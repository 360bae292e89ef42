/*
 * Compound view that inflates view_cache_info and shows one line of storage text in tv_text.
 * setTvInfo asks AppStorage for the free space and for the formatted size of OkDownload's download
 * folder, then writes one of two messages depending on its flag.
 */
package com.dorrera.jiheuniversity.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrera.jiheuniversity.R;
import com.lzy.okserver.OkDownload;
import com.raltevia.core.tools.AppStorage;

import java.io.File;

public class CacheInfoView extends LinearLayout {
    private TextView tvText;
    /**
     * Set in initView from the constructor; setTvInfo uses it for the storage queries.
     */
    Context context;
    private String availAbleSize;
    private String folderSizeFormat;

    public CacheInfoView(Context context) {
        this(context, null);
    }

    public CacheInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CacheInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CacheInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CacheInfoView);
        typedArray.getBoolean(0, true);
        typedArray.recycle();
        LayoutInflater.from(context).inflate(R.layout.view_cache_info, this);
        tvText = findViewById(R.id.tv_text);
    }

    public void setTvInfo(boolean show_cache_size) {
        // When context is null, the size fields keep whatever an earlier call stored.
        if (context != null) {
            AppStorage.getSDTotalSize(context);
            availAbleSize = AppStorage.getSDAvailableSize(context);
            // The folder being measured is OkDownload's download folder, so the reported size
            // covers only what it holds.
            String folder = OkDownload.getInstance().getFolder();
            folderSizeFormat = AppStorage.getFolderSizeFormat(context, new File(folder));
        }
        // True gives "cache space used … available space …"; false gives "downloaded … / remaining
        // space …".
        if (show_cache_size) {
            tvText.setText("缓存占用空间"+ folderSizeFormat +"，可用空间"+availAbleSize);
        } else {
            tvText.setText("已下载"+ folderSizeFormat +"/剩余空间"+availAbleSize);
        }
    }
}
