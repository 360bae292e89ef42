/*
 * Launched through show, which packs the paths and the start index into the Intent. init reads
 * them back, fills the pager, and keeps mIndex and the "n/total" counter in step with the page on
 * screen. Saving takes the current page's path, asks for the storage permissions, then passes the
 * path to ScannerUtils.
 */
package com.dorrera.jiheuniversity.vp.common.showbigimage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.tool.ScannerUtils;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.raltevia.common.base.CheckPermListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager of zoomable images opening at an index, with a page counter and a save
 * button that saves the image on screen to the album. A tap on an image closes it.
 */
public class ZoomableActivity extends WxActivtiy {
    ViewPager mViewPager;
    LinearLayout llBottom;
    TextView pageNum;
    protected ImageView shareIcon;
    protected ArrayList<String> mPaths;
    protected int mIndex;

    public static void show(Context context, List<String> paths, int index) {
        Intent intent = new Intent(context, ZoomableActivity.class);
        // The list is copied and null becomes an empty list, so init always receives a list when
        // the screen is started this way.
        intent.putStringArrayListExtra("list", paths == null ? new ArrayList<String>() : new ArrayList<>(paths));
        intent.putExtra("position", index);
        context.startActivity(intent);
    }

    @Override
    public String setAppTitle() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.zoommable_activity;
    }

    @Override
    protected void init() {
        // Set before super.init so the base setup already sees that no title bar is used.
        isUserTitleLayout = false;
        super.init();
        mPaths = getIntent().getStringArrayListExtra("list");
        shareIcon.setVisibility(View.GONE);
        mViewPager.setAdapter(new ZoomableViewPagerAdapter(this, mPaths, true));
        // The listener is added before the jump to the start page, so that jump already updates
        // the index and the counter.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mIndex = position;
                showPageNum();
            }
        });
        mIndex = getIntent().getIntExtra("position", 0);
        mViewPager.setCurrentItem(mIndex);
        showPageNum();
    }

    private void showPageNum() {
        // The counter is 1-based: on the third of five images it reads "3/5", and with an empty
        // list it reads "1/0".
        pageNum.setText(String.format("%s/%s", mViewPager.getCurrentItem() + 1, mPaths.size()));
    }

    /** The share icon (shown by subclasses that share). */
    public void share() {
    }

    void onClick(View view) {
        if (view.getId() == R.id.share_icon) {
            share();
            return;
        }
        // Any other view, or an empty list, does nothing.
        if (view.getId() != R.id.save_image || mPaths.isEmpty()) {
            return;
        }
        // The path is read before the permission prompt, so the image saved is the one on screen
        // at the moment of the tap.
        final String path = mPaths.get(mViewPager.getCurrentItem());
        checkPermission(new CheckPermListener() {
            @Override
            public void superPermission() {
                // Paths that start with http pass through as they are; any other path gets a fixed
                // host prefix.
                ScannerUtils.saveUrlImage(getContext(), path.startsWith("http") ? path : "http://images.example" + path);
            }
        }, R.string.permission_sdcard, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
