/*
 * Drives the tag-selection screen. It fetches the tag tree once without paging, marks every tag
 * whose id appears in a preselected list, and pushes the result to the view. goNext turns the
 * selected chips into TagModel objects and saves them. If nothing is selected, mode 0 only shows a
 * toast, while mode 1 deletes the stored tags. toMain and the save callbacks route by mode: mode 0
 * opens MainActivity, and mode 1 notifies listeners and closes. getTikTokUser reduces its response
 * to a boolean for the view.
 */
package com.dorrera.jiheuniversity.vp.login.interested;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorrera.jiheuniversity.MainActivity;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.login.HttpTikTok;
import com.dorrera.jiheuniversity.model.login.TagModel;
import com.dorrera.jiheuniversity.model.login.request.SaveTagModel;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.personal_center.info.post.HttpData;
import com.dorrera.jiheuniversity.vp.personal_center.info.post.HttpTags;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class InterestedModulePresenter extends WxListQuickPresenter<InterestedModuleView> {
    /**
     * The mode, read from the same "type" argument as the activity; only toMain uses it, while
     * goNext receives the mode as a parameter.
     */
    private int type;

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        type = getParamsInt("type");
    }

    @Override
    protected void isUsePage() {
        isUsePage = false;
    }

    @Override
    protected void setMap(WxMap map) {
        // Every tag-tree request sends type "1", whatever the screen's mode.
        map.put("type", "1");
    }

    @Override
    protected Observable getObservable(WxMap wxMap) {
        return RetrofitClientCompat.getApiService().getTree(wxMap);
    }

    /**
     * Set by the activity in edit mode before the list loads; when it is null or empty, getNewList
     * returns the tags unmarked.
     */
    List<TagModel> selectedList;

    @Override
    protected Observer getSubscriber(boolean isRefresh, boolean isCache) {
        return new WxNetWorkSubscriber<HttpModel<HttpData>>() {
            @Override
            public void onSuccess(HttpModel<HttpData> httpModel) {
                if (getView() != null) {
                    // If the response or its data is missing, tags stays null, and getNewList
                    // passes that null straight through to setList.
                    List<HttpTags> tags = null;
                    if (null != httpModel && null != httpModel.getData()) {
                        tags = httpModel.getData().getTags();
                    }
                    //将获取到的列表与已选列表对比，标记已选项
                    List<HttpTags> newList = getNewList(tags);
                    getView().setList(newList);
                }
            }

        };
    }

    /**
     * The loop changes the items in place and returns the same list; it only sets flags and never
     * clears them. For example, with fetched ids a, b, c and selected id c, only c is marked, and
     * the inner loop stops at the first match.
     */
    private List<HttpTags> getNewList(List<HttpTags> list) {
        if (Pub.isListExists(list) && Pub.isListExists(selectedList)) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < selectedList.size(); j++) {
                    if (TextUtils.equals(list.get(i).getId(), selectedList.get(j).getId())) {
                        list.get(i).setSelect(true);
                        break;
                    }
                }
            }
        }
        return list;
    }

    public void goNext(List<HttpTags> data, int type) {


        //保存集合
        List<TagModel> list = new ArrayList<>();
        // For example, with five chips of which two are selected, two TagModel objects carrying id
        // and name are built.
        if (Pub.isListExists(data)) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelect()) {
                    String id = data.get(i).getId();
                    TagModel tagModel = new TagModel();
                    tagModel.setId(id);
                    tagModel.setName(data.get(i).getName());
                    list.add(tagModel);
                }
            }
        }

        if (Pub.isListExists(list)) {
            SaveTagModel saveTagModel = new SaveTagModel();
            saveTagModel.setTags(list);
            doHttp(RetrofitClientCompat.getUserService().saveUserTag(saveTagModel), new WxNetWorkSubscriber<HttpModel<Object>>() {
                @Override
                public void onSuccess(HttpModel<Object> httpModel) {
                    // A successful save follows the same routing as Skip.
                    toMain();
                }
            });

        } else if (type == 0) {
            if (getHoldingActivity() != null)
                ToastTool.showShortToast("请选择感兴趣的模块");
        } else if (type == 1) {
            WxMap wxMap = new WxMap();
            // In edit mode, clearing every chip and saving removes the user's tag info instead of
            // saving an empty list.
            wxMap.put("type_name", "tags");
            doHttp(RetrofitClientCompat.getUserService().delUserInfo(wxMap), new WxNetWorkSubscriber<HttpModel<Object>>() {
                @Override
                public void onSuccess(HttpModel<Object> httpModel) {
                    // The screen may have closed while the request was running, so the callback
                    // checks that the view and activity still exist.
                    if (getView() == null || getHoldingActivity() == null) return;
                    getHoldingActivity().finish();
                    notifyOtherOnRefresh(2005);
                }
            });

        }


    }

    public void setSelectedList(List<TagModel> selectedList) {
        this.selectedList = selectedList;
    }


    public void toMain() {
        // Mode 0 opens MainActivity, and mode 1 broadcasts ALTER_INTERESTED_SUCCESS before
        // finishing; any other mode does nothing.
        switch (type) {
            case 0:
                if (getHoldingActivity() != null)
                    MainActivity.show(getHoldingActivity());
                break;
            case 1:
                notifyOtherOnRefresh(WxAction.ALTER_INTERESTED_SUCCESS);
                getHoldingActivity().finish();
                break;
        }
    }

    public void getTikTokUser() {
        doHttp(RetrofitClientCompat.getUserService().getTikTokUser(), new WxNetWorkSubscriber<HttpModel<HttpTikTok>>() {
            @Override
            public void onSuccess(HttpModel<HttpTikTok> httpModel) {
                if (getView() != null) {
                    // The result is true only when the response, its data and BoolEnum.isTrue(res)
                    // all hold; everything else, including a missing body, reports false.
                    if (null != httpModel && null != httpModel.getData() && BoolEnum.isTrue(httpModel.getData().getRes())) {
                        getView().setTikTokUser(true);
                    } else {
                        getView().setTikTokUser(false);
                    }
                }
            }
        });
    }
}
