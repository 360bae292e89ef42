/*
 * Loads the still-downloading course sections from OkDownload's section store, normalises their
 * edit and selection flags, passes them to the view, and tells the view whether any task has
 * progress status 2. It also holds the screen's edit-mode flag, which the activity reads to label
 * its edit button and which getBasicData copies into restored tasks. The list comes from local
 * storage, and the base presenter's request hooks are empty or return null.
 */
package com.dorrera.jiheuniversity.vp.course_cache.downloading;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.course_cache.batch.CanDownLoadListeners;
import com.lzy.okgo.db.custom.SectionManager;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.raltevia.common.base.Pub;
import com.raltevia.core.tools.WLog;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public class CacheDownLoadingListPresenter extends WxListQuickPresenter<CacheDownLoadingListView> {
    /**
     * The list built by the most recent getBasicData call; it is null until that method first
     * runs.
     */
    private List<DownloadTask> restore;
    boolean isEdit=false;

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public List<DownloadTask> getRestore() {
        return restore;
    }

    //获取基本信息
    public void getBasicData() {
        // A task with isEdit set takes the presenter's current isEdit, and every isSelect is
        // cleared. For example, a task restored with isEdit true while the presenter's isEdit is
        // false becomes false. A task restored with isEdit false stays false even while the
        // presenter is editing.
        restore = OkDownload.restore(
                SectionManager.getInstance().getDownloading()
                , new CanDownLoadListeners());
        if (Pub.isListExists(restore)){
            for (int i=0;i<restore.size();i++){
                if (restore.get(i).progress.sectionModel.isEdit) restore.get(i).progress.sectionModel.isEdit=isEdit;
                if (restore.get(i).progress.sectionModel.isSelect) restore.get(i).progress.sectionModel.isSelect=false;
            }
        }
        WLog.d(CacheDownLoadingListActivity.class.getSimpleName()+"restore",restore.toString());
        if (getView()!=null) {
            getView().setList(restore);
            if (!Pub.isListExists(restore)) {
                getView().dismissOptionButton();
            }
            if (Pub.isListExists(restore)) {
                for (int i = 0; i < restore.size(); i++) {
                    // One task with status 2 is enough to switch the top button to pause-all. When
                    // none has that status, the button is left as it was.
                    if (restore.get(i).progress.status == 2) {
                        getView().setLoadingUI(true);
                        break;
                    }
                }

            }
        }
    }

    /**
     * Unlike getBasicData, this sets both the flag and the button, and sets them to false when no
     * task has status 2. With an empty adapter it changes nothing.
     */
    public void checkTopStatusUI(BaseQuickAdapter mAdapter) {
        if (Pub.isListExists(mAdapter.getData())) {
            boolean hasDownloading = false;
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (((DownloadTask) mAdapter.getData().get(i)).progress.status == 2) {
                    hasDownloading = true;
                    break;
                }
            }
            getView().setIsDownloading(hasDownloading);
            getView().setLoadingUI(hasDownloading);
        }

    }

    @Override
    protected void setMap(WxMap map) {

    }

    @Override
    protected Observable getObservable(WxMap map) {
        return null;
    }

    @Override
    protected Observer getSubscriber(boolean isRefresh, boolean isLoadModle) {
        return null;
    }
}
