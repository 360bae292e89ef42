/*
 * Builds the course share card. setShareData shows or hides sections by what the ShareModel
 * carries, fills in the user's name or a fallback, draws QR codes for the share URL into two image
 * views, and starts background loads for the share image and the college poster.
 * showImageWithScale downloads each image through Glide on its own thread, then on the UI thread
 * sets it and may briefly narrow the whole card item. A long press on the card calls the stored
 * onLongClick only while the hint message is showing, which happens only when the model has
 * college data. The view's Context must be an Activity.
 */
package com.dorrera.jiheuniversity.vp.course.detail.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.QrCodeUtils;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.home.HttpColleges;
import com.dorrera.jiheuniversity.ui.RatioCornerImageView;
import com.dorrera.jiheuniversity.ui.WxTextView;
import com.raltevia.common.base.Pub;
import com.raltevia.core.tools.BitmapTool;
import com.raltevia.core.tools.DensityUtil;

import java.io.File;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class CourseShareView extends RelativeLayout {


    private TextView myName;
    private TextView myNameHint;
    private TextView userName;
    /**
     * Protected, so subclasses can change these two hint texts directly.
     */
    protected TextView tvMiddleHint;
    protected TextView tvQrCodeHint;
    private ImageView shareImage;
    private ImageView qrCode;
    private ImageView collegeQrCode;
    private RelativeLayout collageView;
    private LinearLayout viewItem;
    private RatioCornerImageView brandImage;
    private WxTextView collageName;
    private TextView collageContent;
    private TextView courseNum;
    private onLongClick mLongClick;
    private TextView hintMessageView;
    private RelativeLayout normalQrCodeLayout; // 普通的二维码

    public CourseShareView(Context context) {
        super(context);
        initView(context);
    }

    public CourseShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CourseShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        View.inflate(context, R.layout.view_course_share, this);
        myName = (TextView) findViewById(R.id.my_name);
        myNameHint = (TextView) findViewById(R.id.my_name_hint);
        userName = (TextView) findViewById(R.id.user_name);
        tvMiddleHint = (TextView) findViewById(R.id.ji_he_hint);
        tvQrCodeHint = (TextView) findViewById(R.id.qr_code_hint);
        shareImage = (ImageView) findViewById(R.id.share_image);
        qrCode = (ImageView) findViewById(R.id.course_qr_code);
        collegeQrCode = (ImageView) findViewById(R.id.qr_code);
        collageView = (RelativeLayout) findViewById(R.id.collage_view);
        viewItem = (LinearLayout) findViewById(R.id.view_item);
        brandImage = (RatioCornerImageView) findViewById(R.id.brand_image);
        collageName = (WxTextView) findViewById(R.id.collage_name);
        collageContent = (TextView) findViewById(R.id.collage_content);
        courseNum = (TextView) findViewById(R.id.course_num);
        hintMessageView = (TextView) findViewById(R.id.hint_message_view);
        normalQrCodeLayout = (RelativeLayout) findViewById(R.id.normal_qr_code_layout);
        viewItem.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // isShown is true only if every ancestor is also visible. Returning false leaves
                // the long press unconsumed, whether or not the save was called.
                if (hintMessageView.isShown() && mLongClick != null) {
                    mLongClick.saveImage(viewItem);
                }
                return false;
            }
        });
    }

    /**
     * A null model is ignored. Non-null colleges turns on the college block and the hint, and so
     * the long-press save. A non-empty showImage turns on the share image and the normal QR
     * layout. A non-empty full name turns on the three name views; when the name is empty, the
     * fallback text is still written into views that are hidden.
     */
    public void setShareData(ShareModel shareModel) {
        if (shareModel == null) return;
        collageView.setVisibility(shareModel.getColleges() != null ? VISIBLE : GONE);
        hintMessageView.setVisibility(shareModel.getColleges() != null ? VISIBLE : GONE);
        shareImage.setVisibility(Pub.isStringNotEmpty(shareModel.getShowImage()) ? VISIBLE : GONE);
        normalQrCodeLayout.setVisibility(Pub.isStringNotEmpty(shareModel.getShowImage()) ? VISIBLE : GONE);
        userName.setVisibility(Pub.isStringNotEmpty(Config.getFullName()) ? VISIBLE : GONE);
        myName.setVisibility(Pub.isStringNotEmpty(Config.getFullName()) ? VISIBLE : GONE);
        myNameHint.setVisibility(Pub.isStringNotEmpty(Config.getFullName()) ? VISIBLE : GONE);
        myName.setText(Pub.isStringNotEmpty(Config.getFullName()) ? Config.getFullName() : "云帆学堂");
        userName.setText(String.format("我是%s", Pub.isStringNotEmpty(Config.getFullName()) ? Config.getFullName() : "云帆学堂"));


        // Each load runs on a separate thread, so the share image and the college image may arrive
        // in either order.
        if (Pub.isStringNotEmpty(shareModel.getShowImage())) {
            showImageWithScale(shareModel.getShowImage(), shareImage);
        }

        if (shareModel.getColleges() != null) {
            HttpColleges collage = shareModel.getColleges();
            // Uses the poster image when it is non-empty and falls back to the plain image
            // otherwise.
            String collageImage = Pub.isStringNotEmpty(collage.getPoster_image()) ? collage.getPoster_image() : collage.getImage();
            showImageWithScale(collageImage, brandImage);
            // When is_emba parses to 1, the name is prefixed with the tag image and a space; any
            // other value uses the plain-name path.
            if (Pub.parseInt(collage.getIs_emba()) == 1) {
                collageName.setImageBrandText(R.mipmap.emba_course_tag, " " + (Pub.isStringNotEmpty(collage.getName()) ? collage.getName() : ""));
            } else {
                collageName.setText(Pub.isStringNotEmpty(collage.getName()) ? collage.getName() : "");
            }
            collageContent.setText(Pub.isStringNotEmpty(collage.getShare_content()) ? collage.getShare_content() : "");
            collageContent.setVisibility(Pub.isStringNotEmpty(collage.getShare_content()) ? VISIBLE : GONE);
            // The unit text depends on whether college_id is non-empty; the count is
            // getCourseTotal in both cases.
            courseNum.setText(Pub.isStringNotEmpty(collage.getCollege_id()) ? String.format("%s门课程", collage.getCourseTotal()) : String.format("%s节小讲", collage.getCourseTotal()));
        }
        // Each QR view gets its own bitmap, encoded from the same URL. This runs whether or not
        // the URL is empty.
        qrCode.setImageBitmap(QrCodeUtils.encodeAsBitmap(shareModel.getShareUrl()));
        collegeQrCode.setImageBitmap(QrCodeUtils.encodeAsBitmap(shareModel.getShareUrl()));

    }


    /**
     * Follows the same download, decode and scale flow as the banner view, with two differences: a
     * null decode result is skipped, and the resize applies to viewItem, the whole card, rather
     * than to the ImageView passed in.
     */
    private void showImageWithScale(final String imageUrl, final ImageView imageView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final FutureTarget<File> future = Glide.with(getContext())
                        .downloadOnly()
                        .load(GlideHelps.initImageUrl(imageUrl))
                        .submit();
                try {
                    final File imageFile = future.get();
                    final Bitmap imageBit = BitmapTool.decodeSampledBitmapFromFile(imageFile.getPath(), 2000, 2500);
                    Runnable UiValue = new Runnable() {
                        @Override
                        public void run() {
                            // A decode that returned null leaves the ImageView unchanged and skips
                            // the resize.
                            if (imageBit == null) return;
                            int width = imageBit.getWidth();
                            int height = imageBit.getHeight();
                            imageView.setImageBitmap(imageBit);
                            // The budget is the drawing-cache limit less 1,000,000 bytes, at 4
                            // bytes per pixel. Example: a 1000x1000 image is 4,000,000 bytes. With
                            // a 3,000,000-byte budget, scale falls to about 0.86 and width to
                            // about 860.
                            int maxMemory = ViewConfiguration.get(getContext()).getScaledMaximumDrawingCacheSize() - 1000000;
                            // 缩小到绘图缓存能容纳的尺寸
                            float scale = 1;
                            while (width * height * 4 * scale * scale > maxMemory) {
                                scale -= 0.01d;
                            }
                            width *= scale;
                            // Only a scaled width wider than the screen less 64dp triggers the
                            // resize. Since both images pass through here, each one wide enough
                            // narrows the card again when it arrives.
                            if (UIUtil.getScreenWidth(getContext()) - DensityUtil.dp2px(getContext(), 64) < width) {
                                // 看不到整个
                                viewItem.setVisibility(INVISIBLE);
                                viewItem.getLayoutParams().width = width;

                                // On a later UI pass, builds the card's drawing cache, then
                                // returns the card to MATCH_PARENT and makes it visible.
                                viewItem.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        viewItem.setDrawingCacheEnabled(true);
                                        viewItem.buildDrawingCache();
                                        viewItem.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                                        viewItem.requestLayout();
                                        viewItem.setVisibility(VISIBLE);
                                    }
                                });
                            }
                        }
                    };
                    ((Activity) getContext()).runOnUiThread(UiValue);
                } catch (Exception e) {
                    // Failures, including a Context that is not an Activity, are only printed, and
                    // that image is not shown.
                    e.printStackTrace();
                }
                // Releases the Glide target whether or not the load succeeded.
                Glide.with(getContext()).clear(future);
            }
        }).start();
    }

    public onLongClick getLongClick() {
        return mLongClick;
    }

    public void setLongClick(onLongClick longClick) {
        mLongClick = longClick;
    }

    public LinearLayout getViewItem() {
        return viewItem;
    }

    /**
     * Changes only the stored reference; the long-press listener stays on the originally inflated
     * view.
     */
    public void setViewItem(LinearLayout viewItem) {
        this.viewItem = viewItem;
    }

    public interface onLongClick {
        void saveImage(View view);
    }

}
