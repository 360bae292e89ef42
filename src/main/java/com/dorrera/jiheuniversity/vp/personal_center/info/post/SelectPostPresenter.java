/*
 * Drives the post (position) tag picker: it loads the whole tag tree in one request, restores
 * earlier picks and saves the final choice. On each fetch, tags whose ids match the container's
 * bottom list are marked checked, and that list is rebuilt from the matching fetched objects. Only
 * after that does the tree go to the view, and the same list is stored on the container.
 * savePostTags either saves the chosen tags as position_tags or, when none are chosen, deletes
 * that entry. On success it closes the screen and broadcasts ALTER_POSITION_TAGS_SUCCESS.
 * Container work runs only when the holding activity implements SelectPostView.
 */
package com.dorrera.jiheuniversity.vp.personal_center.info.post;

import android.os.Bundle;

import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.ApiService;
import com.dorrera.jiheuniversity.model.login.TagModel;
import com.dorrera.jiheuniversity.model.login.request.SaveTagModel;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.dorrera.jiheuniversity.vp.personal_center.info.post.container.SelectContainer;
import com.raltevia.common.base.Pub;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择经历 - 岗位
 */
public class SelectPostPresenter extends WxListQuickPresenter<SelectPostView> {

    public static final int TYPE_POST = 2;// 岗位

    private int type;

    private List<TagModel> selectedList;

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        type = getParamsInt("type");
        // 固定为岗位类型
        type = TYPE_POST;
    }

    @Override
    protected void isUsePage() {
        super.isUsePage();
        // Runs after the base setup so this override wins and the list loads as one page.
        isUsePage = false;
    }

    @Override
    protected Observable getObservable(WxMap map) {
        // Fetches the tag tree; setMap puts type into the request map as a string.
        return RetrofitClient.createApi(ApiService.class).getTree(map);
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore ,boolean isRefresh) {
        return new AppPresenter<SelectPostView>.WxNetWorkSubscriber<HttpModel<HttpData>>(){
            @Override
            public void onSuccess(HttpModel<HttpData> model) {

                // 列表赋值
                if (model != null && model.getData() != null) {
                    List<HttpTags> tags = model.getData().getTags();

                    // Runs before setList so the rows the view draws already carry restored
                    // checked flags.
                    addCheckedForTag(tags);

                    if (getView() != null) {
                        getView().setList(tags, isLoadMore);
                    }

                    if (getContainer() != null) {
                        // The container keeps the same list object the view received, so flags set
                        // later show in both.
                        getContainer().setTags(model.getData().getTags());
                    }
                } else {
                    if (getView() != null) {
                        // A null model or null data clears the view with a null list.
                        getView().setList(null, isLoadMore);
                    }
                }
            }
        };
    }

    private SelectContainer getContainer() {
        // Returns null when the activity is not a SelectPostView, and each caller then skips its
        // container work.
        if (getHoldingActivity() instanceof SelectPostView) {
            return ((SelectPostView) getHoldingActivity()).getContainer();
        }
        return null;
    }

    /**
     * 网络查询的时候回来的tag，有的是选择过的，通过底部Adapter的数据来进行判断，如果缓存中有，就加上去
     *
     * @param list list
     */
    private void addCheckedForTag(List<HttpTags> list) {
        // Any early return leaves the fetched flags as delivered and the bottom list untouched: no
        // container, an empty tree, or no earlier picks.
        if (getContainer() == null) {
            return;
        }
        if (!Pub.isListExists(list)) {
            return;
        }

        if (!Pub.isListExists(getContainer().getBottomAdapter(getHoldingActivity()).getListData())) {
            return;
        }

        // getBottomAdapter already ran in the check above, so the adapter exists when
        // putBottomAdapterList uses it later.
        List<HttpTags> listData = getContainer().getBottomAdapter(getHoldingActivity()).getListData();
        List<HttpTags> lists = new ArrayList<>();

        getChildChecked(list, listData, lists);

        // Swaps in the fetched instances, so later checks and removals act on the objects the tree
        // shows; e.g. bottom ids 5 and 9 with only 5 in the tree leave just the tree's tag 5.
        getContainer().putBottomAdapterList(lists);

    }

    private void getChildChecked(List<HttpTags> list, List<HttpTags> listData, List<HttpTags> lists) {

        // Walks the tree depth first, matching by id. The fetched tag is marked checked and is
        // the one collected.
        for (HttpTags tag : list) {
            for (HttpTags tempTag : listData) {
                if (Pub.equals(tag.getId(), tempTag.getId())) {
                    tag.setChecked(true);
                    lists.add(tag);
                    break;
                }
            }
            // The parent is matched before its children, so a selected tag is found at any depth;
            // an id that appears twice in the tree is collected twice.
            if (tag.hashChlid()) {
                getChildChecked(tag.getChildren(), listData, lists);
            }
        }

    }

    @Override
    protected void setMap(WxMap map) {
        // With TYPE_POST this sends "type" = "2".
        map.put("type", "" + type);
    }

    /**
     * A non-empty list becomes TagModel(id, name) entries saved as position_tags; a null or empty
     * list sends a delete for type_name position_tags instead.
     */
    public void savePostTags(List<HttpTags> datas) {
        if (Pub.isListExists(datas)){
            List<TagModel> positionTags = new ArrayList<>();
           for(int i=0;i<datas.size();i++){
               positionTags.add(new TagModel(datas.get(i).getId(),datas.get(i).getName()));
           }
           SaveTagModel saveTagModel = new SaveTagModel();
           saveTagModel.setPosition_tags(positionTags);
           doHttp(RetrofitClientCompat.getUserService().saveUserInfoB(saveTagModel), new AppPresenter<SelectPostView>.WxNetWorkSubscriber<HttpModel<Object>>() {
               @Override
               public void onSuccess(HttpModel<Object> objectHttpModel) {
                   // The screen may be gone when the reply arrives, so it closes and broadcasts
                   // only while view and activity remain.
                   if (getView()!=null&&getHoldingActivity()!=null){
                       getHoldingActivity().finish();
                       notifyOtherOnRefresh(WxAction.ALTER_POSITION_TAGS_SUCCESS);
                   }
               }
           });
        }else {
            WxMap wxMap = new WxMap();
            wxMap.put("type_name","position_tags");
            doHttp(RetrofitClientCompat.getUserService().delUserInfo(wxMap), new AppPresenter<SelectPostView>.WxNetWorkSubscriber<HttpModel<Object>>() {
                @Override
                public void onSuccess(HttpModel<Object> objectHttpModel) {
                    if (getView()!=null&&getHoldingActivity()!=null){
                        getHoldingActivity().finish();
                        notifyOtherOnRefresh(WxAction.ALTER_POSITION_TAGS_SUCCESS);
                    }
                }
            });
        }
    }

    public void setSelectList(List<TagModel> selectList) {
        selectedList = selectList;
    }
}
