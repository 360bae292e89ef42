/*
 * Supplies a ViewPager with one zoomable photo page per path, building each page fresh and
 * removing it when the pager drops it. For remote pages, a new thread downloads the image with
 * Glide, decodes a bitmap and posts it to the UI thread. Every page shares the paths list and the
 * context. The context must be an Activity, both for that post and for closing on tap. Before
 * download, getUrl turns relative paths into full URLs.
 */
package com.dorrera.jiheuniversity.vp.common.showbigimage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.photo.PhotoView;
import com.raltevia.common.base.BaseActivity;
import com.raltevia.common.base.Pub;
import com.raltevia.core.tools.BitmapTool;

import java.io.File;
import java.util.ArrayList;

public class ZoomableViewPagerAdapter extends PagerAdapter {
  private Context mContext;
  private ArrayList<String> mPaths;

  public static final String HTTP  = "http";
  public static final String HTTPS = "https";

  /**
   * When true, tapping a photo triggers the hosting activity's back action.
   */
  private boolean mClickClose = true;
  boolean         isFromLocal = false;

  public void setFromLocal(boolean fromLocal) {
    isFromLocal = fromLocal;
  }

  public ZoomableViewPagerAdapter(Context context, ArrayList<String> paths, boolean clickClose) {
    mContext = context;
    mPaths = paths;
    mClickClose = clickClose;
  }

  @Override
  public int getCount() {
    // A null list yields zero pages instead of a crash.
    return mPaths == null ? 0 : mPaths.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  //不复用已有页面，刷新时全部重建
  @Override
  public int getItemPosition(Object object) {
    return POSITION_NONE;
  }

  @Override
  public Object instantiateItem(ViewGroup container, final int position) {
    // Inflated without a parent because the container adds it below. The same view is returned as
    // the page key, which isViewFromObject compares by identity.
    View itemView = LayoutInflater.from(mContext).inflate(R.layout.zoomable_view_pager_item, null);
    final PhotoView photoView = (PhotoView) itemView.findViewById(R.id.zoomable_image);
    photoView.enable();
    photoView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (ZoomableViewPagerAdapter.this.mClickClose && null != mContext) {
          if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            // 不是Activity或已经finish时不处理
            return;
          }
          ((BaseActivity) mContext).onBackPressed();
        }
      }
    });

    if (isFromLocal) {
      if (!TextUtils.isEmpty(mPaths.get(position))) {
        Uri.fromFile(new File(mPaths.get(position)));
      }
    } else {
      new Thread(new Runnable() {
        @Override
        public void run() {
          // downloadOnly fetches the file without decoding it. The blocking get that follows is
          // why this work runs off the UI thread.
          FutureTarget<File> future = Glide.with(mContext).downloadOnly().load(getUrl(mPaths.get(position))).submit();
          try {
            // Decoding stays on the worker thread, and only the finished bitmap moves to the UI
            // thread, since views may be touched only there.
            final Bitmap imageBit = BitmapTool.decodeSampledBitmapFromFile(future.get().getPath(), 1000, 5000);
            Runnable imageRun = new Runnable() {
              @Override
              public void run() {
                photoView.setImageBitmap(imageBit);
              }
            };
            ((Activity) mContext).runOnUiThread(imageRun);
          } catch (Exception e) {
            e.printStackTrace();
          }
          // Runs whether or not decoding failed, releasing the request Glide holds for this
          // download.
          Glide.with(mContext).clear(future);
        }
      }).start();
    }

    container.addView(itemView);

    itemView.requestLayout();
    return itemView;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  private String getUrl(String imagePath) {
    if (!Pub.isStringNotEmpty(imagePath) || imagePath.startsWith(HTTP) || imagePath.startsWith(HTTPS)) {
      return imagePath;
    }
    return String.format("%s%s", "http://images.example", imagePath);
  }
}
