/*
 * Shows a full-screen share dialog whose poster view displays a transfer-card share URL and offers
 * two actions, saving the picture and sharing to WeChat. newInstance sets isDirect, which makes
 * onCreateView build the URL from codeShareId. newExpInstance leaves isDirect false, so the given
 * url is used unchanged. Both the local-save and share paths hand the poster view to
 * setWallPaperView before the base class continues.
 */
package com.dorrera.jiheuniversity.vp.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.course.detail.tools.TransferWallPaperView;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareBean;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.raltevia.common.base.Pub;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class TransferCardDialogFragment extends ShareDialogFragment {
  private String url;
  private TransferWallPaperView mCourseShareView;
  private String codeShareId;
  private boolean isDirect;

  /**
   * 分享海报
   *
   * @param codeShareId 领取的码
   * @return 对象
   */
  public static TransferCardDialogFragment newInstance(String url, String codeShareId) {
    Bundle bundle = new Bundle();
    bundle.putString("url", url);
    bundle.putBoolean("isDirect", true);
    bundle.putString("codeShareId", codeShareId);
    TransferCardDialogFragment fragment = new TransferCardDialogFragment();
    fragment.setArguments(bundle);
    return fragment;
  }
  
  /**
   * 分享海报
   *
   * @param url       分享链接
   * @return 对象
   */
  public static TransferCardDialogFragment newExpInstance(String url) {
    Bundle bundle = new Bundle();
    bundle.putString("url", url);
    TransferCardDialogFragment fragment = new TransferCardDialogFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Stretches the dialog window across the whole screen, anchored at the bottom.
   */
  @Override
  protected void setWindowAttributes(Dialog localDialog) {
    Window window = localDialog.getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.gravity = Gravity.BOTTOM;
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    params.height = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(params);
  }

  /**
   * Looks up the poster view through getDialog(), so the dialog must already exist, and it relies
   * on getParamsFromBundle having filled url, codeShareId and isDirect. Tapping the poster's root
   * view closes the dialog.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mCourseShareView = getDialog().findViewById(R.id.course_share_view);
    String shareUrl = this.url;
    if(isDirect){
      shareUrl = "https://app.example/pay/my-card-bag" + "?code_share_id=" + codeShareId + "&activeBag=1";
    }
    mCourseShareView.setShareUrl(shareUrl);
    mCourseShareView.getRlRoot().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        TransferCardDialogFragment.this.dismiss();
      }
    });
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  protected void getParamsFromBundle() {
    // A missing "isDirect" argument reads as false, which is the case for newExpInstance.
    if (getArguments() != null) {
      url = getArguments().getString("url");
      codeShareId = getArguments().getString("codeShareId");
      isDirect = getArguments().getBoolean("isDirect");
    }
  }

  @Override
  protected void setLocalSave() {
    super.setLocalSave();
    setWallPaperView(mCourseShareView.getViewItem());
  }

  @Override
  protected List<ShareBean> getShareDataList() {
    List<ShareBean> dataList = new ArrayList<>();
    dataList.add(new ShareBean("保存图片", R.drawable.share_ic_baocunbdi_xh, 2));
    dataList.add(new ShareBean("分享到微信", R.drawable.share_ic_wechat2_xh, 0));
    return dataList;
  }

  /**
   * Reveals the poster and removes the tapped item from the action list. The grid is then rebuilt
   * with one column per remaining item; for example, two items minus the tapped one gives a
   * one-column grid.
   */
  @Override
  public void generatePostersClick(ShareBean shareItem) {
    if (mCourseShareView != null) {
      mCourseShareView.setVisibility(View.VISIBLE);
    }

    if (shareAdapter != null) {
      shareAdapter.getData().remove(shareItem);
      shareAdapter.notifyDataSetChanged();
    }
    if (recyclerView != null && shareAdapter != null) {
      recyclerView.setLayoutManager(new GridLayoutManager(getContext(), Pub.getListSize(shareAdapter.getData())));
    }
  }

  /**
   * Sets showImage and passes the poster view before delegating, so the base share works with the
   * poster image.
   */
  @Override
  protected void share(String shareTitle, String shareContent, String imgPath, String shareUrl, SHARE_MEDIA share_media) {
    showImage = true;
    setWallPaperView(mCourseShareView.getViewItem());
    super.share(shareTitle, shareContent, imgPath, shareUrl, share_media);
  }

  @Override
  protected int getDialogLayoutId() {
    return R.layout.dialog_transfer_card;
  }
}
