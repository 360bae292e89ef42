/*
 * Builds and sends the paged request for the record list. handleArguments stores agentId and type
 * from the launch extras, setMap turns them into request parameters, and the subscriber passes the
 * page's total and items to the view. The type selects which member status is queried. For type
 * "0" the items' dates are rewritten before display.
 */
package com.dorrera.jiheuniversity.vp.agency.agency_role.classmate;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.personal_center.ClassmateModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.raltevia.common.base.Pub;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

/**
 * 同学记录
 */

public class AgencyRoleClassmatePresenter extends WxListQuickPresenter<AgencyRoleClassmateView> {

    private String agentId;
    private String type;

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        agentId = getParamsString("agentId");
        type = getParamsString("type");
    }

    @Override
    protected void setMap(WxMap map) {
        // agentId is sent as pid_customer_id. Type "0" asks for status "11" and type "1" for
        // status "3"; a type not listed adds no status parameter.
        WxMap.putBusinessToken(map);
        map.put("pid_customer_id", agentId);
        if(TextUtils.equals("0",type)){//        "status" => "11",//11是“主任”
            map.put("status","11");
        }else if(TextUtils.equals("1",type)){
            map.put("status","3");
        }else if(TextUtils.equals("2",type)){
            map.put("status","99");
            map.put("status","");
        }
    }

    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClientCompat.getChildAgencyService().getAgencyLowerClassmate(map);
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, final boolean isRefresh) {

        return new WxNetWorkSubscriber<HttpPageModel<ClassmateModel>>() {

            @Override

            public void onSuccess(HttpPageModel<ClassmateModel> basePageModel) {
                if(getView() != null){
                    // A null page model or missing data yields a total of 0 and a null list, and
                    // that list is still handed to setList with the isLoadMore flag.
                    getView().setTotal(basePageModel!=null&&basePageModel.getData()!=null? basePageModel.getData().getTotal():0);
                    List<ClassmateModel> list = basePageModel!=null&&basePageModel.getData()!=null? basePageModel.getData().getData():null;
                    // For type "0" (status "11"), each item's created_at is overwritten with status_at, so the
                    // activity's month headers and info line use that time instead.
                    if (TextUtils.equals("0",type) && Pub.isListExists(list)){//是主任
                        for (int i = 0; i < list.size(); i++) {
                            ClassmateModel item = list.get( i);
                            item.setCreated_at(item.getStatus_at());
                            // Writing the item back at the same index keeps the list order
                            // unchanged, since the loop changes the models in place.
                            list.set(i,item);
                        }
                    }

                    getView().setList(list, isLoadMore);
                }
            }
        };
    }

}
