/*
 * Loads local pictures page by page through LocalImageHelper and hands each page to the attached
 * view. The base class's request hooks are left empty or return null, and loading goes through
 * loadAlbums instead.
 */
package com.dorrera.jiheuniversity.vp.album;

import android.content.Context;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.raltevia.core.common.callback.SimpleCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public class AlbumsPresenter extends WxListQuickPresenter<AlbumsView> {

    LocalImageHelper localImageHelper;

    /**
     * Must run before loadAlbums, which uses localImageHelper; it is obtained with the application
     * context, not the activity.
     */
    public void init(Context context) {
        localImageHelper = LocalImageHelper.getHelper(context.getApplicationContext());
    }

    public void loadAlbums(int page, final boolean isLoad) {
        localImageHelper.scanWithPage(page, new SimpleCallback() {
            @Override
            public void successOnUI(Object obj) {
                // A view detached before the scan finishes gets nothing, and the page is dropped.
                if (getView() != null) {
                    getView().showLoaded();
                    List<Picture> list = (List<Picture>) obj;
                    // isLoad goes through unchanged: the activity passes false for its first page
                    // and true for load-more pages.
                    getView().setList(list,isLoad);
                }
            }
        });
    }

    @Override
    protected void setMap(WxMap map) {

    }

    @Override
    protected Observable getObservable(WxMap map) {
        return null;
    }

    @Override
    protected Observer getSubscriber(boolean isRefresh, boolean isLoad) {
        return null;
    }

}
