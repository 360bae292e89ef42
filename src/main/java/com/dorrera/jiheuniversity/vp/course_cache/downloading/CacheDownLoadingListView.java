/*
 * Callbacks the presenter uses to hide the edit controls and to set the top start/pause button and
 * its matching flag.
 */
package com.dorrera.jiheuniversity.vp.course_cache.downloading;

import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;
import com.lzy.okserver.download.DownloadTask;

public interface CacheDownLoadingListView extends WxListQuickView<DownloadTask> {
    void dismissOptionButton();

    void setLoadingUI(boolean loading);

    void setIsDownloading(boolean isDownloading);
}
