/*
 * Loads the tag tree for request type "3", marks the tag that matches the caller's earlier choice,
 * and pushes the list to the view. Saving turns the flagged HttpTags into TagModel objects and
 * posts them. On success it finishes the holding activity and broadcasts
 * WxAction.ALTER_POST_TAGS_SUCCESS so that other screens refresh.
 */
package com.dorrera.jiheuniversity.vp.personal_center.info.position;

import android.text.TextUtils;

import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.ApiService;
import com.dorrera.jiheuniversity.model.login.TagModel;
import com.dorrera.jiheuniversity.model.login.request.SaveTagModel;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.personal_center.info.post.HttpData;
import com.dorrera.jiheuniversity.vp.personal_center.info.post.HttpTags;
import com.raltevia.common.base.Pub;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class SelectPositionPresenter extends WxListQuickPresenter<SelectPositionView> {
    @Override
    protected void setMap(WxMap wxMap) {
        // Every list request built by the base presenter carries type=3.
        wxMap.put("type", "3");
    }

    @Override
    protected Observable getObservable(WxMap wxMap) {
        return RetrofitClient.createApi(ApiService.class).getTree(wxMap);
    }

    @Override
    protected Observer getSubscriber(boolean isLoadMore, boolean isHeaderRefresh) {
        return new WxNetWorkSubscriber<HttpModel<HttpData>>(){

            @Override
            public void onSuccess(HttpModel<HttpData> httpModel) {
                // Once the view has detached, the result is dropped.
                if (getView() == null) {
                    return;
                }
                // A null response or null data yields a null list, which getSelectList returns
                // unchanged before it goes to setList.
                List<HttpTags> data = httpModel == null ? null : (httpModel.getData() == null ? null : httpModel.getData().getTags());
                data = getSelectList(data,list);
                getView().setList(data,isLoadMore);
            }
        };
    }

    /**
     * Compares ids pairwise and returns at the first match, so at most one tag is flagged.
     * Example: tags [a,b,c] with selected [c,a] flags only a, because i=0 matches first. An empty
     * or null list on either side returns tags as given.
     */
    private List<HttpTags> getSelectList(List<HttpTags> tags,List<TagModel > mSelectedList) {
        if (Pub.isListExists(tags) && Pub.isListExists(mSelectedList)) {
            for (int i = 0; i < tags.size(); i++) {
                for (int j = 0; j < mSelectedList.size(); j++) {
                    if(TextUtils.equals(tags.get(i).getId(), mSelectedList.get(j).getId())){
                    tags.get(i).setSelect( true);
                        tags.set(i, tags.get(i));
                        return tags;
                    }
                }
            }
        }
        return tags;
    }

    /**
     * Posts a TagModel built from the id and name of each flagged tag. If none are flagged, an
     * empty post_tags list is still sent.
     */
    public void saveUserTags(List<HttpTags> tags) {
        if (Pub.isListExists(tags)) {
            List<TagModel > postModels = new ArrayList<>();
            for (int i = 0; i < tags.size(); i++) {
                if (tags.get(i).isSelect()) {
                    TagModel postModel = new TagModel(tags.get(i).getId(), tags.get(i).getName());
                    postModels.add(postModel);
                }
            }
            SaveTagModel saveTagModel = new SaveTagModel();
            saveTagModel.setPost_tags(postModels);
            doHttp(RetrofitClientCompat.getUserService().saveUserInfoB(saveTagModel), new WxNetWorkSubscriber<HttpModel<Object>>(

            ) {
                @Override
                public void onSuccess(HttpModel<Object> objectHttpModel) {
                    if (getView() != null) {
                        // Finishes the screen first and then notifies listeners of the change.
                        // Both steps are skipped when the view or activity is gone.
                        if (getHoldingActivity() != null) {
                            getHoldingActivity().finish();
                            notifyOtherOnRefresh(WxAction.ALTER_POST_TAGS_SUCCESS);
                        }
                    }
                }
            });
        }
    }

    /**
     * Set from the activity's intent extra. It stays null when no earlier choice was passed.
     */
    private List<TagModel > list;

    public void setSelectList(List<TagModel > tagModels) {
        this.list = tagModels;
    }
}
