/*
 * Shows a PDF from a URL, taking the address and title from the launching intent's extras. init
 * looks in the app cache directory for a file named from the URL. If that file exists, it builds
 * the pager from it at once. Otherwise it creates a RemotePDFViewPager that downloads the file and
 * reports back through the DownloadFile.Listener callbacks. Both paths end in updateLayout, which
 * swaps the progress bar for the pager. A title-bar action hands the raw URL to any app that
 * handles a view intent.
 */
package com.dorrera.jiheuniversity.vp.base.h5;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.TitleLayout;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.io.File;

public class PdfPreviewActivity extends WxActivtiy implements DownloadFile.Listener {

    String url;
    String title = "";
    RemotePDFViewPager remotePDFViewPager;
    /**
     * Set from the cached file or on download success; it stays null if the download fails, which
     * is why onDestroy checks it.
     */
    PDFPagerAdapter adapter;

    @BindView(R.id.content) FrameLayout mLayoutContent;
    @BindView(R.id.view_progress) ProgressBar mViewProgress;

    /**
     * Packs url and title under the same keys that getParamsFromBundle reads back, so the two must
     * stay in step.
     */
    public static void show(Context context, String url, String title) {
        Intent intent = new Intent(context, PdfPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", url);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        title = getParamsString("title");
        url = getParamsString("WEB_URL");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(adapter !=null){
            adapter.close();
        }
    }

    @Override
    protected void init() {
        super.init();
        mTitleLayout.setRightText2("下载", 0);
        mTitleLayout.setOnRightText2ClickListener(new TitleLayout.OnRightText2ClickListener() {
            @Override
            public void onRightClick(View v) {
                Intent intent= new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }
        });

        // Use the cached copy if it was downloaded before
        File file = new File(getContext().getCacheDir(), FileUtil.extractFileNameFromURL(url));
        if(file.exists()){
            // The constructor gets no URL here, so nothing is downloaded and the adapter reads the
            // local file directly.
            remotePDFViewPager =
                    new RemotePDFViewPager(getContext(), null);
            remotePDFViewPager.setId(R.id.pdfViewPager);
            adapter = new PDFPagerAdapter(this, file.getAbsolutePath());
            remotePDFViewPager.setAdapter(adapter);
            updateLayout();
        }else{
            // Passing this as the listener routes download progress, success and failure to the
            // callbacks below; the pager is added to the screen only in onSuccess.
            remotePDFViewPager =
                    new RemotePDFViewPager(getContext(), url, this);
            remotePDFViewPager.setId(R.id.pdfViewPager);
        }


    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        adapter = new PDFPagerAdapter(this, destinationPath);
        remotePDFViewPager.setAdapter(adapter);
        updateLayout();
    }

    public void updateLayout() {
        // Bound views are null after unbind, so a download that finishes after that does nothing
        // here.
        if (mViewProgress != null && mLayoutContent != null) {
            mViewProgress.setVisibility(View.GONE);
            mLayoutContent.removeAllViews();
            mLayoutContent.addView(remotePDFViewPager, FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        }
    }


    @Override
    public void onFailure(Exception e) {
        if (mViewProgress != null) {
            mViewProgress.setVisibility(View.GONE);
        }
        // The pager is never added on this path, so only the hidden progress bar and this toast
        // remain.
        Toast.makeText(this, "文档加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
        if (mViewProgress != null) {
            // Converts to a percent: for example, 512 of 2048 gives 0.25 × 100 = 25.
            mViewProgress.setProgress((int) (((float) progress / (float) total) * 100));
        }
    }

    @Override
    public String setAppTitle() {
        return title;
    }

    @Override
    public int setViewInVisible() {
        return 17;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pdf_preview;
    }
}
