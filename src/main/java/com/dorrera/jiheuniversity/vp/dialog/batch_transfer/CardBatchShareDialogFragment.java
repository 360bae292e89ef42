/*
 * Shows a bottom share sheet for a batch of activation codes, with a fixed first entry plus poster
 * and local-save entries that depend on the model. newInstance packs the values into arguments,
 * and getParamsFromBundle reads them back into fields and into the base class's title, content,
 * image and URL fields. Before sharing or showing the poster, getServerId asks the server for a
 * code share id. successOption reports that id to the dismiss listener and to a per-call
 * OnShareListener, and getTrueUrl turns it into the share link. shareUrl caches that link, so once
 * it is set, later actions reuse it without another request.
 */
package com.dorrera.jiheuniversity.vp.dialog.batch_transfer;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.course.detail.tools.CardBatchPaperView;
import com.dorrera.jiheuniversity.vp.course.detail.tools.ShareModel;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareBean;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.core.common.BaseEntity;
import com.raltevia.core.tools.NetWorkUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class CardBatchShareDialogFragment extends ShareDialogFragment {

    private ShareModel mModel;
    private CardBatchPaperView mCourseShareView;
    private String codeNums;
    private String modelCard;
    /**
     * Chooses which server endpoint getServerId calls and which parameter map it starts from.
     */
    private boolean studyMaster;
    /**
     * Full share link that stays empty until an id is passed in or fetched; once it is set,
     * generatePostersClick and share skip the server request.
     */
    private String shareUrl;
    /**
     * Sent under the key codeIds[0], but only when it is non-empty.
     */
    private String codeIds;

    /**
     * Per-request callback from getServerId; it receives the raw code share id rather than the
     * full link, plus whether the request came from the poster path.
     */
    public interface OnShareListener {
        void onShareType(boolean isPoster, String codeShareId);
    }

    /**
     * Receives the code share id after every successful server request; it may be null.
     */
    OnDismissListener dismissListener;

    /**
     * Builds the model with the bill flag on and a title that embeds codeNums, then packs every
     * value into arguments so they survive fragment recreation. When id is non-empty the full link
     * is stored under url, which later becomes shareUrl, so neither the poster nor the share path
     * makes a server request.
     */
    public static CardBatchShareDialogFragment newInstance(String codeNums, String modelCard, boolean isStudyMaster, String id, String codeIds) {
        ShareModel model = new ShareModel();

        String tempText = "要组建的示例学院团队学习小组共有" + codeNums + "人，抓紧领开通码加入学习吧！";
        if (Config.getUser() != null) {
            if (!TextUtils.isEmpty(Config.getUser().getNickname())) {
                Config.getUser().getNickname();
            }
        }
        model.setShowBill(true);
        model.setTitle(tempText);
        model.setContent("知识=财富？学以致用，才是示例学院。");

        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        bundle.putString("codeNums", codeNums);
        bundle.putString("modelCard", modelCard);
        bundle.putBoolean("isStudyMaster", isStudyMaster);
        bundle.putString("codeIds", codeIds);

        bundle.putString("id", id);
        if (!TextUtils.isEmpty(id)) {
            bundle.putString("url", getTrueUrl(id));
        }


        CardBatchShareDialogFragment dialog = new CardBatchShareDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Anchors the window to the bottom and stretches it to full width and height; a touch outside
     * the content cancels the dialog.
     */
    @Override
    protected void setWindowAttributes(Dialog dialog) {
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    protected int getDialogLayoutId() {
        return R.layout.dialog_card_bathc_share;
    }

    /**
     * Views are looked up on the dialog rather than on the inflated view, so the dialog's content
     * must already contain these ids when this runs. Tapping frame_layout dismisses the dialog,
     * and the share view is hidden unless the model asks for the QR code.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCourseShareView = getDialog().findViewById(R.id.course_share_view);
        getDialog().findViewById(R.id.frame_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardBatchShareDialogFragment.this.dismiss();
            }
        });

        if (mModel != null) {
            mCourseShareView.setVisibility(mModel.isShowQrCod() ? View.VISIBLE : View.GONE);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Both reads are guarded, so with no arguments the fields keep their defaults and the
     * inherited share fields are left unchanged.
     */
    @Override
    protected void getParamsFromBundle() {


        if (getArguments() != null) {
            mModel = (ShareModel) getArguments().getSerializable("model");
            codeNums = getArguments().getString("codeNums");
            modelCard = getArguments().getString("modelCard");
            studyMaster = getArguments().getBoolean("isStudyMaster");
            shareUrl = getArguments().getString("url");
            codeIds = getArguments().getString("codeIds");
        }

        if (mModel != null) {
            titleStr = mModel.getTitle();
            contentStr = mModel.getContent();
            img = mModel.getShareImage();
            url = mModel.getShareUrl();
            showImage = mModel.isShowQrCod();
        }
    }

    /**
     * The first entry is always added and the other two depend on the model, so a null model gives
     * a one-entry list. The integers are handed to the base class unchanged.
     */
    @Override
    protected List<ShareBean> getShareDataList() {
        List<ShareBean> shareBean = new ArrayList<>();

        shareBean.add(new ShareBean("微信好友", R.drawable.share_ic_wechat2_xh, 0));
        if (mModel != null) {
            if (mModel.isShowBill()) {
                shareBean.add(new ShareBean("生成海报", R.drawable.share_ic_baocunbdi_xh, 3));
            }

            if (mModel.isShowLocalSave()) {
                shareBean.add(new ShareBean("本地保存", R.drawable.share_ic_baocunbdi_xh, 2));
            }
        }

        return shareBean;
    }

    @Override
    public void generatePostersClick(ShareBean shareBea) {

        //判断是否需要去服务器换取唯一ID
        if (TextUtils.isEmpty(shareUrl))//只换取一次
        {
            // Requests an id with isPoster true, so successOption keeps the dialog open. The
            // callback's url argument is the raw id; it is turned into the full link and cached.
            // The poster is shown only if the share view exists.
            getServerId(new OnShareListener() {
                @Override
                public void onShareType(boolean isPoster, String url) {
                    url = getTrueUrl(url);

                    shareUrl = url;
                    if (mCourseShareView != null) {
                        mCourseShareView.setShareUrl(url);

                        if (isPoster) {
                            // Makes later share calls reuse shareUrl instead of requesting again.
                            isPosterShow = true;
                            mModel.setShowQrCod(true);
                            if (mCourseShareView != null) {
                                mCourseShareView.setVisibility(View.VISIBLE);
                            }

                            // Removes the clicked poster entry and resets the grid's column count
                            // from Pub.getListSize of the entries that remain, so the row fits the
                            // shorter list.
                            if (shareAdapter != null) {
                                shareAdapter.getData().remove(shareBea);
                                shareAdapter.notifyDataSetChanged();
                            }
                            if (recyclerView != null && shareAdapter != null) {
                                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), Pub.getListSize(shareAdapter.getData())));
                            }
                        }
                    }
                }
            }, true);

        } else {
            // Cached-link path: the poster is displayed as above without a request, and
            // isPosterShow keeps its current value.
            if (mCourseShareView != null) {
                mCourseShareView.setShareUrl(shareUrl);

                {
                    mModel.setShowQrCod(true);
                    if (mCourseShareView != null) {
                        mCourseShareView.setVisibility(View.VISIBLE);
                    }

                    if (shareAdapter != null) {
                        shareAdapter.getData().remove(shareBea);
                        shareAdapter.notifyDataSetChanged();
                    }
                    if (recyclerView != null && shareAdapter != null) {
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), Pub.getListSize(shareAdapter.getData())));
                    }
                }
            }
        }
    }

    /**
     * Appends the id as the code_share_id query value of a fixed share link; the id is
     * concatenated as is, with no encoding.
     */
    private static String getTrueUrl(String id) {
        return "https://app.example/studies/share-direct-card?code_share_id=" + id;
    }

    boolean isPosterShow = false;

    /**
     * Calls the base share directly. The callback below uses it because calling share would
     * re-enter this override and, with shareUrl still empty, request again.
     */
    public void fatherShare(String titleStr, String contentStr, String url, String img, SHARE_MEDIA shareMedia) {
        super.share(titleStr, contentStr, url, img, shareMedia);
    }

    @Override
    protected void share(String titleStr, String contentStr, String url, String img, SHARE_MEDIA shareMedia) {
        // Three cases: with the poster not shown and no link, an id is fetched with isPoster false
        // and the share runs in the callback; with the poster not shown but a link cached, that
        // link is used; with the poster shown, shareUrl is used as is.
        if (!isPosterShow) {
            if (TextUtils.isEmpty(shareUrl))//只换取一次
            {
                getServerId(new OnShareListener() {
                    @Override
                    public void onShareType(boolean isPoster, String url) {
                        // Only non-poster callbacks share, and by this point successOption has
                        // already dismissed the dialog.
                        if (!isPoster) {

                            if (mModel != null) {
                                showImage = mModel.isShowQrCod();
                                // Refreshes showImage and hands the share view's item to the base
                                // class before sharing.
                                setWallPaperView(mCourseShareView.getViewItem());
                            }

                            url = getTrueUrl(url);

                            fatherShare(titleStr, contentStr, url, img, shareMedia);
                        }
                    }
                }, false);

            } else {
                if (mModel != null) {
                    showImage = mModel.isShowQrCod();
                    setWallPaperView(mCourseShareView.getViewItem());
                }
                fatherShare(titleStr, contentStr, shareUrl, img, shareMedia);
            }
        } else {
            if (mModel != null) {
                showImage = mModel.isShowQrCod();
                setWallPaperView(mCourseShareView.getViewItem());
            }
            fatherShare(titleStr, contentStr, shareUrl, img, shareMedia);
        }
    }


    /**
     * Returns without calling the listener when offline, so the click does nothing. Otherwise both
     * branches send code_type, code_nums and share_type "1", plus codeIds[0] when codeIds is
     * non-empty. studyMaster picks the endpoint and whether the map starts from
     * WxMap.getBusinessWxMap().
     */
    public void getServerId(final OnShareListener shareListener, boolean isPoster) {
        if (!NetWorkUtils.isNetworkConnected()) {
            return;
        }

        if (studyMaster) {
            WxMap stringStringMap = new WxMap();
            stringStringMap.put("code_type", modelCard);
            stringStringMap.put("code_nums", codeNums);
            stringStringMap.put("share_type", "1");
            if (!TextUtils.isEmpty(codeIds)) {
                // The list only ever holds codeIds, so the loop runs once and cod_ids equals
                // codeIds; for example, codeIds "12" is sent as codeIds[0]=12.
                List<String> codeIdList = new ArrayList<>();
                codeIdList.add(codeIds);

                String cod_ids = "";
                for (int i = 0; i < codeIdList.size(); i++) {
                    if (i == 0) {
                        cod_ids += codeIdList.get(0);
                    } else {
                        cod_ids += "&" + String.format("code_ids[%s]", i) + "=" + codeIdList.get(i);
                    }
                }
                stringStringMap.put(String.format("codeIds[%s]", 0), cod_ids);
            }
            HttpPackage.
                    newInstance(RetrofitClientCompat.getChildAgencyService().sendStudyBatchCard(stringStringMap)).
                    subscribe(new BaseNetWorkObserver<HttpModel<HttpTransferReponse>>() {
                        @Override
                        public void onSuccess(HttpModel<HttpTransferReponse> data) {
                            // A null response or null payload ends the request silently, and
                            // neither listener is called.
                            if (data == null) {
                                return;
                            }

                            if (data.getData() == null) {
                                return;
                            }
                            successOption(data, shareListener, isPoster);
                        }

                        @Override
                        protected BaseView getAttachedView() {
                            // The host activity must implement BaseView, or this cast fails.
                            return (BaseView) getActivity();
                        }
                    }).subscribe();
        } else {
            WxMap stringStringMap = WxMap.getBusinessWxMap();
            stringStringMap.put("code_type", modelCard);
            stringStringMap.put("code_nums", codeNums);
            stringStringMap.put("share_type", "1");

            if (!TextUtils.isEmpty(codeIds)) {
                List<String> codeIdList = new ArrayList<>();
                codeIdList.add(codeIds);

                String cod_ids = "";
                for (int i = 0; i < codeIdList.size(); i++) {
                    if (i == 0) {
                        cod_ids += codeIdList.get(0);
                    } else {
                        cod_ids += "&" + String.format("code_ids[%s]", i) + "=" + codeIdList.get(i);
                    }
                }
                stringStringMap.put(String.format("codeIds[%s]", 0), cod_ids);
            }
            HttpPackage.
                    newInstance(RetrofitClientCompat.getChildAgencyService().sendBatchCard(stringStringMap)).
                    subscribe(new BaseNetWorkObserver<HttpModel<HttpTransferReponse>>() {
                        @Override
                        public void onSuccess(HttpModel<HttpTransferReponse> data) {
                            if (data == null) {
                                return;
                            }

                            if (data.getData() == null) {
                                return;
                            }
                            successOption(data, shareListener, isPoster);

                        }

                        @Override
                        protected BaseView getAttachedView() {
                            return (BaseView) getActivity();
                        }

                        @Override
                        protected void onErrorCode(BaseEntity baseEntity, String errorCode) {
                            super.onErrorCode(baseEntity, errorCode);
                        }
                    }).subscribe();
        }
    }

    /**
     * For non-poster requests the dialog is dismissed before either listener runs. A toast is
     * shown on every success, the dismiss listener is notified first, and then the per-request
     * listener gets the raw id.
     */
    private void successOption(HttpModel<HttpTransferReponse> data, OnShareListener shareListener, boolean isPoster) {
        if (!isPoster) {
            dismiss();

        }
        String id = data.getData().getCode_share_id();
        ToastTool.showShort("批量开通成功");
        if (dismissListener != null) {
            dismissListener.onDismiss(id);
        }
        shareListener.onShareType(isPoster, id);
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface OnDismissListener {
        void onDismiss(String id);
    }
}
