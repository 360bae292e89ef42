/*
 * Full-screen image viewer. The static show methods pack an image list, a start position and cycle
 * and page-tip flags into Intent extras and start this activity with no transition animation.
 * onCreate hides the title bar and status bar, then init reads the extras back and setImages hands
 * them to the ImageListLayout. The four-argument show passes isCycle false and isShowTip true, the
 * opposite of the defaults init falls back to when an extra is absent.
 */
package com.dorrera.jiheuniversity.vp.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.photo.ImageListLayout;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.raltevia.common.base.Pub;

import java.util.ArrayList;
import java.util.List;

public class ShowBigImageActivity extends WxActivtiy {
    @BindView(R.id.fragment_show_bigimage_images)
    ImageListLayout imageListLayout;

    private List<String> urls;
    private int position;
    //是否循环
    private boolean isCycle = true;
    //是否显示页码
    private boolean isShowTip = false;

    public static void show(Context context, Activity activity, ArrayList<String> imageIds, int position) {
        show(context, activity, imageIds, position, false, true);
    }

    public static void show(Context context, Activity activity, ArrayList<String> imageIds, int position, boolean isCycle, boolean isShowTip) {
        // When Pub.isListExists rejects the list, nothing is started.
        if (!Pub.isListExists(imageIds)) return;
        Intent intent = new Intent(context, ShowBigImageActivity.class);
        intent.putStringArrayListExtra("list", imageIds);
        intent.putExtra("position", position);
        intent.putExtra("isCycle", isCycle);
        intent.putExtra("isShowTip", isShowTip);
        context.startActivity(intent);
        // Zero resources turn off the enter and exit animations, so the viewer appears instantly
        // over the caller.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature only takes effect before content is set, so both window calls come
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // Cleared before super.init runs, so the base class sees that this screen uses no title
        // layout.
        isUserTitleLayout = false;
        super.init();

        urls = getIntent().getStringArrayListExtra("list");
        // A missing extra yields -1 as the start position.
        position = getIntent().getIntExtra("position", -1);

        //是否循环, 默认为true
        isCycle = getIntent().getBooleanExtra("isCycle", true);
        //是否显示页码, 默认为false
        isShowTip = getIntent().getBooleanExtra("isShowTip", false);

        setImages();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation is suppressed too, to match the instant open.
        overridePendingTransition(0, 0);
    }

    private void setImages() {
        //重置imageListLayout
        imageListLayout.setVisibility(View.VISIBLE);

        imageListLayout.setCycle(isCycle);
        if (isShowTip) {
            imageListLayout.setShowTip();
        }
        // Images must be supplied before pushImageCycle starts the paging.
        imageListLayout.setImageResources(urls, position);
        imageListLayout.pushImageCycle();

        imageListLayout.setToShowBigImage(new ImageListLayout.ToShowBigImage() {
            @Override
            public void toShowBigImage(ArrayList<String> imgUrls, int position) {
                // Tapping the displayed image calls OnLeftMenuClick instead of opening another
                // viewer.
                OnLeftMenuClick();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_show_bigimage;
    }

    @Override
    public String setAppTitle() {
        return null;
    }
}
