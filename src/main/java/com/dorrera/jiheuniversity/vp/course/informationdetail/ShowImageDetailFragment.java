/*
 * Shows a course's images in a staggered grid, lets users with upload rights add one album picture
 * at a time, and lets them delete selected images. The toolbar right action toggles edit mode: the
 * first press enters it and reloads, and later presses delete the selected images after a confirm
 * dialog. Back leaves edit mode. Every reload goes through the presenter, which calls setCanEdit
 * and then setDataList. Upload and delete successes arrive through event and start another reload.
 */
package com.dorrera.jiheuniversity.vp.course.informationdetail;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.global.upload.HttpUpyun;
import com.dorrera.jiheuniversity.global.upload.WxUpload;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.course.HttpCourseDatum;
import com.dorrera.jiheuniversity.vp.album.AlbumActivity;
import com.dorrera.jiheuniversity.vp.album.AlbumConfig;
import com.dorrera.jiheuniversity.vp.album.Picture;
import com.dorrera.jiheuniversity.vp.base.WxRequestCode;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.common.showbigimage.ZoomableActivity;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.view.WxButton;

public class ShowImageDetailFragment extends WxListQuickFragment<HttpCourseDatum, ShowDetailView, ShowDetailPresenter> implements ShowDetailView {
    /**
     * Paging and pull-to-refresh are off, so the list changes only when onRefresh is called.
     */
    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle_hasbutton)
                .setItemResourceId(R.layout.fragment_show_ppt_detail_item)
                .setLoadEnable(false)
                .setRefreshEnable(false);
    }
    @BindView(R.id.wx_button)
    WxButton upLoadImage;

    /**
     * Fast double taps are dropped. Otherwise the album opens for a single picture, and the
     * request code ties its result to the check in setPicture.
     */
    @OnClick(R.id.wx_button)
    void onClick(View view){
        
        if (Pub.isFastDoubleClick())return;
        AlbumConfig.Builder builder = new AlbumConfig.Builder();
        builder.setMaxSelectedNum(1);
        builder.setSelectMode(AlbumActivity.SelectMode.SINGLE);
        builder.setRequestCode(WxRequestCode.USER_IMAGE_LIST_UP_IMAGE_REQUEST_CODE);
        AlbumActivity.newInstance(getActivity() , builder.getAlbumConfig());
    }
    private HttpCourseDatum mCourseDatum = null;
    /**
     * When true, rows show delete markers, the upload button hides, and the right action deletes
     * instead of entering edit mode.
     */
    private boolean isEdit = false;
    
    @Override
    protected void init(View view) {
        super.init(view);
        upLoadImage.setText("上传图片");
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The reload rebinds the rows, and that is how delete markers appear or vanish after
        // isEdit changes.
        getPresenter().getCourseDatum(getPresenter().getCourseId());
    }

    @Override
    protected void initLayoutManger() {
        RecyclerViewUtils.initStaggeredGridLayoutRecyclerView(mRecyclerView , getContext());
    }

    /**
     * The item layout is shared with the PPT list, so this hides the PPT image and shows the image
     * cell. Outside edit mode the marker is INVISIBLE rather than GONE, so it keeps its space.
     * Tapping it flips the item's select flag, which getSelectImageUrl reads.
     */
    @Override
    protected void doConvert(BaseViewHolder helper, final HttpCourseDatum model, final int position) {
        ((ImageView)helper.getView(R.id.ppt_item)).setVisibility(View.GONE);
        ((RelativeLayout)helper.getView(R.id.image_item_layout)).setVisibility(View.VISIBLE);
        ((ImageView)helper.getView(R.id.delete)).setVisibility(isEdit ?  View.VISIBLE : View.INVISIBLE);
        ((ImageView)helper.getView(R.id.delete)).setSelected(model.isSelect());
        ((ImageView)helper.getView(R.id.delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.setSelect(!model.isSelect());
                ((ImageView)helper.getView(R.id.delete)).setSelected(model.isSelect());
            }
        });
        ImageView imageView = helper.getView(R.id.image_item);
        GlideHelps.showImage(model.getUrl(), imageView);
        helper.setText(R.id.uploader , String.format("上传者:%s" , model.getUpload_user()));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full-screen viewer with every non-empty image URL, starting at this
                // row's position.
                ZoomableActivity.show(getContext() , getPresenter().getImageList(getAdapter().getData()) , position);
            }
        });
    }

    /**
     * In edit mode it gathers the selected URLs. With none selected it only shows a toast, and the
     * delete request goes out only when the dialog's confirm button is pressed. Outside edit mode
     * it enters edit mode and reloads.
     */
    @Override
    protected void onRightMenuClick(View view) {
        super.onRightMenuClick(view);
        if (isEdit){
            final String ids = getPresenter().getSelectImageUrl(getAdapter().getData());
            if(Pub.isStringEmpty(ids)){
                ToastTool.showShort("请选择要删除的图片");
                return;
            }

            final WxMap wxMap = new WxMap();
            wxMap.put("course_id" , getPresenter().getCourseId());
            wxMap.put("url" , ids);
            DialogModel dialogModel = new DialogModel("确认要删除图片吗？")
                    .setSureText("确定").setCancelText("取消").setSureClickListen(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getPresenter().delImage(wxMap);
                        }
                    });
            showDialog(dialogModel);
        }else {
            isEdit = true;
            onRefresh();
        }
    }

    @Override
    public ShowDetailPresenter createPresenter() {
        return new ShowDetailPresenter();
    }

    /**
     * Handles only album results carrying the upload request code. It uploads the file, then sends
     * the returned URL, file size, name and type "2" to upLoadDatum.
     */
    @Override
    protected void setPicture(Picture picture ,  int requestCode) {
        if (requestCode == WxRequestCode.USER_IMAGE_LIST_UP_IMAGE_REQUEST_CODE){
            showLoading(true);
            WxUpload.upLoad(picture, new WxUpload.UploadListener() {
                @Override
                public void onSuccess(HttpUpyun model) {
                    String url = model.getFullUrl();
                    WxMap wxMap = new WxMap();
                    wxMap.put("course_id" , getPresenter().getCourseId());
                    wxMap.put("url" , url);
                    wxMap.put("size" , model.getFile_size());
                    wxMap.put("name" , model.getUrl());
                    wxMap.put("type" , "2");
                    getPresenter().upLoadDatum(wxMap);
                    // Loading is hidden as soon as upLoadDatum is called, without waiting for its
                    // result; onFail hides it too.
                    showLoaded();
                }

                @Override
                public void onFail() {
                    showLoaded();
                }

                @Override
                public void onProgress(int percent) {

                }
            });
        }
    }
    /**
     * Reloads after an upload or delete succeeds, so the list, count and buttons match the server.
     */
    @Override
    public void event(int code) {
        super.event(code);
        if (code == WxAction.UP_LOAD_DATUM_SUCCESS || code == WxAction.DEL_IMAGE_SUCCESS){
            onRefresh();
        }
    }

    private boolean isShowUpLoadImage(){
        return mCourseDatum != null && BoolEnum.isTrue(mCourseDatum.getCan_upload());
    }
    
    /**
     * Set by setCanEdit, which runs before setDataList in each load.
     */
    private boolean isCanEdit;
    @Override
    public void setDataList(HttpCourseDatum datum) {
        mCourseDatum = datum;
        getAdapter().setNewData(datum.getImage());
        mTitleLayout.setViewsVisible(isCanEdit && (isEdit || Pub.isListExists(datum.getImage())) ?
                        17 : 16);
        if (Pub.isListExists(datum.getImage())){
            mTitleLayout.setAppTitle(String.format("图片(%s)" , Pub.getListSize(datum.getImage())));
        }else {
            mTitleLayout.setAppTitle("图片");
        }

        if (isShowUpLoadImage() && !isEdit){
            upLoadImage.setVisibility(View.VISIBLE);
        }else {
            upLoadImage.setVisibility(View.GONE);
        }
    }

    /**
     * The right text and its color follow isEdit, switching to the red label during edit mode.
     */
    @Override
    public void setCanEdit(boolean canEdit) {
        isCanEdit = canEdit;
        mTitleLayout.setViewsVisible(canEdit ?  17 : 16);
        mTitleLayout.setRightText(isEdit ? "删除" : "编辑");
        mTitleLayout.setRightTextColor(isEdit ? Pub.FONT_COLOR_RED : Pub.FONT_COLOR_MAIN);
    }

    /**
     * In edit mode, back only leaves edit mode and reloads, and returns true so the back press
     * goes no further.
     */
    @Override
    public boolean onBackHandled() {
        if (isEdit){
            isEdit = false;
            onRefresh();
            return true;
        }
        return super.onBackHandled();
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    public String setAppTitle() {
        return "图片";
    }
}
