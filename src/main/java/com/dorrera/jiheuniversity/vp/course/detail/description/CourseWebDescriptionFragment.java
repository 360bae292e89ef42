/*
 * Shows a course intro as HTML in an X5WebView that the user can pull up into a full-window
 * overlay and push back into its place. The course id travels in the "intro" argument:
 * getParamsFromBundle reads it, init clears the arguments, and onSaveInstanceState writes the
 * current id back. onRefresh asks CourseWebPresenter for the text, which comes back through
 * setCourseDetail. An upward drag on v_operation moves layout_web from item_layout into the
 * activity's content view. hideFullWeb moves it back; it runs from the title's left button or from
 * a downward drag on the page while the page reports it is at its top.
 */
package com.dorrera.jiheuniversity.vp.course.detail.description;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorrera.jiheuniversity.MainApplication;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.tool.SaveUtils;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.ui.TitleLayout;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.dorrera.jiheuniversity.vp.course.detail.comment.CourseWebView;
import com.raltevia.common.tool.context.DialogModel;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class CourseWebDescriptionFragment extends WxFragment<Object, CourseWebView, CourseWebPresenter>
        implements CourseWebView {

    TitleLayout common_title;
    LinearLayout item_layout;
    LinearLayout layout_web;
    View v_operation;
    int screenHeight;
    int screenWidth;
    /**
     * Layout params layout_web had inside item_layout, reused when it is put back there.
     */
    ViewGroup.LayoutParams webOldlp;
    /**
     * Set from the web view's scroll callback: true when the reported dy is 0. A downward drag
     * collapses the overlay only while this is true.
     */
    boolean isWebOnTop=true;
    /**
     * Screen position of the web view, taken as it expands; location[1], its top, sets the offset
     * for both slide animations.
     */
    int[] location=new int[2];
    /**
     * Status bar height plus the top bar height, taken from location[1] so the slide is measured
     * below those bars. For example, a web view top at 900px, a 60px status bar and a 120px bar
     * give a 720px slide.
     */
    int distanceScreen=0;

    private X5WebView webView;
    /**
     * Set from the "intro" argument, from onNewActivityIntent and from setCourseId, and sent with
     * each intro request.
     */
    private String courseId;


    public static CourseWebDescriptionFragment newInstance(String intro) {
        Bundle bundle = new Bundle();
        // The string is stored under "intro", and getParamsFromBundle reads it back into courseId.
        bundle.putString("intro", intro);
        CourseWebDescriptionFragment fragment = new CourseWebDescriptionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    public void onNewActivityIntent(HttpCourseDetail detail) {
        // A null detail keeps the current id. No request is made here, so the next onRefresh picks
        // up the new id.
        if (detail!=null)this.courseId = detail.getCourse_id();
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        courseId=getParamsString("intro");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // init cleared the arguments, so the id is put back here to survive recreation.
        if (getArguments() != null) getArguments().putString("intro", courseId);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The presenter ignores an empty id, so a refresh before any id is known sends nothing.
        getPresenter().getCourseDetail(this.courseId);
    }



    @Override
    protected void init(View rootView) {
        super.init(rootView);
        // Arguments are wiped here; the courseId field holds the id and is written back on save.
        getArguments().clear();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenHeight=displayMetrics.heightPixels;
        screenWidth=displayMetrics.widthPixels;
        // Offset from the screen top to the fragment's content, used by both slide animations.
        distanceScreen=getStatusBarHeight(getContext())+(int) getResources().getDimension(R.dimen.bar_top_height);
        common_title= rootView.findViewById(R.id.common_title);
        item_layout=rootView.findViewById(R.id.item_layout);
        layout_web=rootView.findViewById(R.id.layout_web);
        v_operation=rootView.findViewById(R.id.v_operation);
        webView=rootView.findViewById(R.id.forum_context);
        // Hardware acceleration is turned on for the whole window. Any failure is swallowed,
        // including an SDK string that does not parse.
        try {
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getHoldingActivity().getWindow().setFlags(
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

            }

        } catch (Exception e) {
        }
        // Saved before any move, so the view can return to item_layout with its original sizing.
        webOldlp=layout_web.getLayoutParams();
        webView.setOnScrollChangedCallback(new X5WebView.OnScrollChangedCallback(){
            public void onScroll(int dx, int dy){
                if (dy==0)isWebOnTop=true;
                else isWebOnTop=false;
            }
        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only hits on an image offer saving. The listener returns false either way, so
                // the long press is not consumed.
                final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    showDialog(new DialogModel("保存图片到本地").setSureText("确认")
                            .setCancelText("取消").setSureClickListen(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String extra = hitTestResult.getExtra();
                                    // The image URL from the hit test is loaded through Glide with
                                    // the application context. preload fetches it without a target
                                    // view, and the listener receives the drawable.
                                    Glide.with(MainApplication.getContext()).load(extra).addListener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            // The drawable is drawn onto a new bitmap of its own
                                            // intrinsic size. Alpha is kept only when the image is
                                            // not opaque; otherwise the smaller RGB_565 format is
                                            // used.
                                            Bitmap bitmap = Bitmap.createBitmap(resource.getIntrinsicWidth(), resource.getIntrinsicHeight(), resource.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                                            Canvas canvas = new Canvas(bitmap);
                                            resource.setBounds(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                                            resource.draw(canvas);
                                            if (bitmap != null) {
                                                SaveUtils.saveBitmapToAlbum(getContext(), bitmap);
                                                ToastTool.showLong("保存成功");
                                            }
                                            // Returning false lets Glide finish its normal
                                            // handling of the loaded resource.
                                            return false;
                                        }
                                    }).preload();
                                }
                            }));
                }
                return false;
            }
        });
        webView.setOnTouchListener(new View.OnTouchListener() {
            // y holds the press position; touchSlop is the platform's smallest movement that
            // counts as a drag.
            float y;
            //滑动的距离
            int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        y = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveY=event.getY();
                        // Downward drags collapse the overlay only while the page is at its top,
                        // so ordinary scrolling inside the page is left alone.
                        if (!isWebOnTop)break;
                        if(moveY-y>touchSlop){
                            hideFullWeb();
                        }
                        break;
                    default:
                        break;
                }
                // Returning false passes every event on to the web view, so it still scrolls and
                // handles taps.
                return false;
            }
        });
        v_operation.setOnTouchListener(new View.OnTouchListener() {
            float y;
            //滑动的距离
            int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        y = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveY=event.getY();
                        // An upward drag longer than the slop expands the page. For example, a
                        // press at y=500 moved to y=480 with a 16px slop passes.
                        if(y-moveY>touchSlop){
                            // An empty item_layout means the page is already expanded, so it is
                            // not moved a second time.
                            if (item_layout==null||item_layout.getChildCount()<=0)break;
                            if (webView==null||v_operation==null)break;
                            // The position is read before detaching, so the slide starts where the
                            // page sat in the layout.
                            webView.getLocationOnScreen(location);
                            v_operation.setVisibility(View.GONE);
                            common_title.setVisibility(View.VISIBLE);
                            // The cast assumes the fragment's context is an Activity.
                            ViewGroup content=(ViewGroup)((Activity)getContext()).getWindow().getDecorView()
                                    .findViewById(android.R.id.content);
                            // The view must leave item_layout before it is added to content, since
                            // a view can have only one parent.
                            item_layout.removeView(layout_web);
                            content.addView(layout_web);
                            ViewGroup.LayoutParams  lp=new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
                            layout_web.setLayoutParams(lp);
                            // Slides from the page's old on-screen offset up to the top of the
                            // content area over 400 ms.
                            TranslateAnimation animation=new TranslateAnimation(0,0,location[1]-distanceScreen,0);
                            animation.setDuration(400);
                            webView.startAnimation(animation);
                        }
                        break;
                    default:
                        break;
                }
                // Returning true consumes every touch on the handle, including ACTION_DOWN, so the
                // later MOVE events keep arriving here.
                return true;
            }
        });
        if (common_title != null) setHeightAndPadding(getContext(), common_title);
        common_title.setAppTitle("课程简介");
        // The left icon is turned a quarter turn, since in this screen it collapses the overlay.
        common_title.getIvLeft().setRotation(-90);
        common_title.setOnLeftButtonClickListener(new TitleLayout.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                hideFullWeb();
            }
        });
        // JavaScript, DOM storage and the app cache are turned on. Cache, database and geolocation
        // data go into app-private directories opened with mode 0.
        WebSettings webSetting = webView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(false);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setAppCachePath(getHoldingActivity().getDir("appcache", 0).getPath());
        webSetting.setDatabasePath(getHoldingActivity().getDir("databases", 0).getPath());
        webSetting.setGeolocationDatabasePath(getHoldingActivity().getDir("geolocation", 0).getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_course_description_item_web;
    }

    @Override
    public CourseWebPresenter createPresenter() {
        return new CourseWebPresenter();
    }

    public boolean isShowFullWeb(){
        // Expanded mode is detected by item_layout having no children, because layout_web is moved
        // out of it.
        return item_layout!=null&&item_layout.getChildCount()==0;
    }

    public void hideFullWeb(){
        if (item_layout==null)return;
        // Acts only when expanded; otherwise nothing happens.
        if (item_layout.getChildCount()==0) {
            // Reverses the expand slide, moving the page back down by the offset recorded in
            // location.
            TranslateAnimation animation=new TranslateAnimation(0,0,0,location[1]-distanceScreen);
            animation.setDuration(400);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The page moves back only after the slide ends, so the animation plays on the
                    // overlay; webOldlp restores its original sizing.
                    if (v_operation==null)return;
                    v_operation.setVisibility(View.VISIBLE);
                    common_title.setVisibility(View.GONE);
                    ViewGroup content=(ViewGroup)((Activity)getContext()).getWindow().getDecorView()
                            .findViewById(android.R.id.content);
                    content.removeView(layout_web);
                    item_layout.addView(layout_web, webOldlp);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            webView.startAnimation(animation);
        }
    }

    @Override
    public void onDestroyView() {
        // In full-window mode layout_web sits in the activity's content view, which outlives the
        // fragment, so it is taken out of there first.
        if (isShowFullWeb() && layout_web != null && layout_web.getParent() != null) {
            ((ViewGroup)layout_web.getParent()).removeView(layout_web);
        }
        if (webView != null) {
            ((ViewGroup)webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public String setAppTitle() {
        return "课程笔记";
    }

    @Override
    public void setCourseDetail(String courseDetailInfo) {

        // Empty or null text is ignored, so an empty or failed response keeps the current page.
        if (!TextUtils.isEmpty(courseDetailInfo)) {
            // Loads the HTML string straight into the page as UTF-8 text/html.
            webView.loadDataWithBaseURL("", courseDetailInfo, "text/html", "utf-8", null);

        }

    }

    public void setCourseId(String courseId) {
        // Empty ids are ignored, so a known id is never erased.
        if (!TextUtils.isEmpty(courseId)) this.courseId=courseId;
    }

}
