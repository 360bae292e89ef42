/*
 * Reuses the whole gift-card dialog of ChildAgencySendCardDialogFragment, including the card and
 * day pickers and the confirm checks. Only the final request changes: send posts to
 * sendLowerCardtoChild instead of sendCardtoChild.
 */
package com.dorrera.jiheuniversity.vp.agency.child.info.send_card.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.agency.card.child_agency.ChildBean;
import com.raltevia.common.base.BaseView;
import com.raltevia.core.common.BaseEntity;

public class ChildLowerAgencySendCardDialogFragmnet extends ChildAgencySendCardDialogFragment {

    /**
     * Builds this subclass rather than calling the parent factory, so that confirm reaches the
     * overridden send. The "childBean" key is the one getParamsFromBundle reads.
     */
    public static ChildLowerAgencySendCardDialogFragmnet newInstance(ChildBean bean) {
        Bundle args = new Bundle();
        ChildLowerAgencySendCardDialogFragmnet fragment = new ChildLowerAgencySendCardDialogFragmnet();
        args.putSerializable("childBean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void send() {
        // Builds the same parameters as the parent: the child's customer id, the chosen card type
        // code, the trimmed count, and the duration only for the trial code "0".
        WxMap wxMap = WxMap.getBusinessWxMap();
        wxMap.put("customer_id", childBean.getCustomer_id());
        wxMap.put("code_type", modelCard);
        wxMap.put("code_nums", etNumberValue.getText().toString().trim());
        if (TextUtils.equals(modelCard,"0")){
            wxMap.put("duration", model);
        }
        HttpPackage.newInstance(RetrofitClientCompat.getChildAgencyService().sendLowerCardtoChild(wxMap))
                .subscribe(new BaseNetWorkObserver<HttpModel<Object>>() {
                    @Override
                    protected BaseView getAttachedView() {
                        return null;
                    }

                    @Override
                    public void onSuccess(HttpModel<Object> model) {
                        // A null body gets the failure toast, but the dialog closes either way.
                        // Error codes go to the base observer's handling.
                        if (model != null) {

                            ToastTool.showShort("赠卡成功");
                            dismiss();
                        } else {
                            ToastTool.showShort("赠送失败");
                            dismiss();
                        }
                    }

                    @Override
                    protected void onErrorCode(BaseEntity model, String code) {
                        super.onErrorCode(model, code);
                    }
                }).subscribe();
    }
}
