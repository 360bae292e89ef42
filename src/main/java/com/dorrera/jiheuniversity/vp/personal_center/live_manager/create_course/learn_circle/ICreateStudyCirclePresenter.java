/*
 * Loads the study circle list for one tab and merges it with circles already chosen for the
 * course. newInstance packs a type and a course model into the fragment's arguments.
 * handleArguments reads them back, sending the type as the request's is_admin field and keeping
 * the model's learn list as the selection. A successful response goes to the view unchanged, or
 * through reChangeDate when a selection exists, so chosen circles come back checked.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course.learn_circle;

import android.os.Bundle;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.LearnCircleService;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleInfo;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course.CreateCourseModel;
import com.raltevia.common.base.Pub;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class ICreateStudyCirclePresenter extends WxListQuickPresenter<ICreateStudyCircleView> {

    private String type;
    private List<HttpCircleInfo> mSelectData;

    /**
     * Builds the fragment, not the presenter. The fragment's presenter later reads these arguments
     * in handleArguments.
     */
    public static ICreateStudyCircleFragment newInstance(String type, CreateCourseModel model) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putSerializable("model", model);
        ICreateStudyCircleFragment fragment = new ICreateStudyCircleFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        type = getParamsString("type");
        CreateCourseModel model = (CreateCourseModel) getParams("model");
        // With no model, the selection stays null and responses are shown unmerged.
        if (model != null) {
            mSelectData = model.getLearn_list();
        }
    }

    @Override
    protected void setMap(WxMap map) {
        map.put("is_admin", type);
    }

    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClient.createApi(LearnCircleService.class)
                .getCircleList(map);
    }

    @Override
    protected Observer getSubscriber(boolean isLoadMore, boolean isRefresh) {
        return new WxNetWorkSubscriber<HttpModel<List<HttpCircleInfo>>>() {
            @Override
            public void onSuccess(HttpModel<List<HttpCircleInfo>> response) {
                // If the view is detached before the response arrives, the result is dropped.
                if (getView() != null) {
                    if (Pub.isListExists(mSelectData)) {
                        getView().setList(reChangeDate(response.getData(), mSelectData), isLoadMore);
                    }else {
                        getView().setList(response.getData(), isLoadMore);
                    }
                }
            }
        };
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns allData as it is when nothing is selected, and a new empty list when allData is
     * empty. Otherwise the result keeps server order and size. Each item whose learn id matches a
     * selected item is replaced by that selected instance, which takes the server's info and image
     * and is checked; unmatched items are unchecked. Example: server [A id 3, B id 5] with
     * selection [S id 5] gives [A unchecked, S checked with B's info and image].
     */
    public List<HttpCircleInfo> reChangeDate(List<HttpCircleInfo> allData, List<HttpCircleInfo> selectData) {
        List<HttpCircleInfo> infoList = new ArrayList<>();
        if (!Pub.isListExists(selectData)) {
            return allData ;
        } else if (Pub.isListExists(allData)) {
            for (HttpCircleInfo info : allData) {
                info.setChecked(false);
                // 将所有数据与已选数据对比，如果存在则更新学习圈简介和图片，并以已选项替换且标记为选中
                for (HttpCircleInfo selectInfo : selectData) {
                    if (Pub.GetInt(selectInfo.getLearn_id()) == Pub.GetInt(info.getLearn_id())) {
                        selectInfo.setInfo(info.getInfo());
                        selectInfo.setImage(info.getImage());
                        selectInfo.setChecked(true);
                        // Later comparisons use the swapped item, whose id is the same, so when
                        // ids repeat the last matching selected item wins.
                        info = selectInfo;
                    }
                }
                infoList.add(info);
            }
             return infoList;
        }
        return new ArrayList<>();
    }
}
