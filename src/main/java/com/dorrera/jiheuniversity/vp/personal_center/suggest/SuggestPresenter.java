/*
 * Makes SuggestActivity's two network calls through doHttp. getQuestion fetches the problem list
 * for the view, and saveFeedBack posts the chosen problem, the description, the device string, the
 * OS and app versions and the image URLs. Both success handlers return early when the view is
 * gone, so responses that arrive after the screen closes do nothing.
 */
package com.dorrera.jiheuniversity.vp.personal_center.suggest;

import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.ApiService;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.core.http.retrofit.RetrofitClient;
import com.raltevia.core.tools.AppTool;

import java.util.List;

public class SuggestPresenter extends AppPresenter<SuggestView> {
    /**
     * Sends an empty parameter map. A null response or null data is ignored, but a null
     * question_list is still passed on.
     */
    public void getQuestion() {
        WxMap wxMap = new WxMap();
        doHttp(RetrofitClient.createApi(ApiService.class).getQuestionList(wxMap), new WxNetWorkSubscriber<HttpModel<HttpQuestionOutModel>>() {
            @Override
            public void onSuccess(HttpModel<HttpQuestionOutModel> httpCaseInfoModelHttpModel) {
                if (getView() == null) {
                    return;
                }
                if (httpCaseInfoModelHttpModel == null || httpCaseInfoModelHttpModel.getData() == null) {
                    return;
                }
                List<HttpQuestionModel> question_list = httpCaseInfoModelHttpModel.getData().getQuestion_list();
                getView().setQuestionList(question_list);
            }
        });
    }

    /**
     * model is the brand and model joined with no separator, skipping empty parts; brand "B" and
     * model "M1" give "BM1".
     */
    public void saveFeedBack(String question, String content, List<String> images) {
        String deviceBrand = Build.BRAND;
        String deviceModel = Build.MODEL;
        String systemVersion = android.os.Build.VERSION.RELEASE;
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(deviceBrand)) {
            sb.append(deviceBrand);
        }

        if (!TextUtils.isEmpty(deviceModel)) {
            sb.append(deviceModel);
        }
        WxMap wxMap = new WxMap();
        String appVersionName = AppTool.getVersionName(getHoldingActivity());
        wxMap.put("question", question);
        wxMap.put("content", content);
        wxMap.put("model", sb.toString());
        wxMap.put("os_ver", systemVersion);
        wxMap.put("app_ver", appVersionName);
        // All URLs are packed into the single images[0] value, with the rest appended as
        // &images[i]=url pieces. For [a, b, c] the value is "a&images[1]=b&images[2]=c". An empty
        // list adds no images key.
        if (Pub.isListExists(images)) {
            String addCover = "";
            for (int i = 0; i < images.size(); i++) {
                if (i == 0) {
                    addCover = addCover + images.get(0);
                } else {
                    addCover = addCover + "&" + String.format("images[%s]", i) + "=" + images.get(i);
                }
            }
            wxMap.put(String.format("images[%s]", 0), addCover);
        }

        doHttp(RetrofitClient.createApi(ApiService.class).saveFeedBack(wxMap), new WxNetWorkSubscriber<HttpModel<Object>>() {
            @Override
            public void onSuccess(HttpModel<Object> httpCaseInfoModelHttpModel) {
                // After success, a dialog that cannot be cancelled confirms the submission, and
                // its button finishes the activity, so the user must acknowledge it before
                // leaving.
                if (getView() == null || getHoldingActivity() == null) {
                    return;
                }
                getHoldingActivity().showDialog(new DialogModel("提交成功")
                        .setTitle("提交成功")
                        .setMessage("谢谢您的建议，我们将持续为您改进")
                        .setSureText("确定")
                        .setCancelable(false)
                        .setSureClickListen(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getHoldingActivity().finish();
                            }
                        }));
            }
        });
    }
}
