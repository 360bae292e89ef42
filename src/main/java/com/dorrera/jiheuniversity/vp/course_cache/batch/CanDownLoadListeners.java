/*
 * Tells OkDownload whether a task may proceed: it refuses only when the device is on mobile data
 * and the cache network setting does not allow mobile downloads.
 */
package com.dorrera.jiheuniversity.vp.course_cache.batch;

import com.dorrera.jiheuniversity.constant.Config;
import com.lzy.okserver.OkDownload;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.core.tools.NetWorkUtils;

public class CanDownLoadListeners implements OkDownload.CanDownLoadListener {
    @Override
    public boolean canDownload() {
        if ((NetWorkUtils.isMobileData() && !BoolEnum.isTrue(Config.getCacheNetWorkType()))) {
            return false;
        }
        return true;
    }
}
