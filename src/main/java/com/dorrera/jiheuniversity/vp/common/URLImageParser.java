/*
 * Supplies drawables for images in HTML text. Each non-GIF source returns an empty URLDrawable at
 * once, while Glide loads the bitmap asynchronously. The callback then sizes the drawable and
 * re-sets the TextView's text so the layout picks up the new bounds. GIF sources get a URLDrawable
 * that never receives a bitmap.
 */
package com.dorrera.jiheuniversity.vp.common;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.raltevia.common.base.BaseApplication;
import com.raltevia.common.base.Pub;
import com.tencent.liteav.demo.play.utils.DensityUtil;

public class URLImageParser implements Html.ImageGetter {
    TextView mTextView;

    public URLImageParser(TextView textView){
        this.mTextView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        if (Pub.isStringEmpty(source)){
            return null;
        }
        if (source.endsWith(".gif")){
            return new URLDrawable();
        }else{
            final URLDrawable urlDrawable = new URLDrawable();
            // A suffix carrying the target width in pixels is appended to the URL before loading.
            source = source + String.format("!/fw/%s", (URLDrawable.getTargetWidth(BaseApplication.getContext())));
            Glide.with(BaseApplication.getContext()).asBitmap().load(source).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    urlDrawable.bitmap = bitmap;
                    int targetWidth = URLDrawable.getTargetWidth(BaseApplication.getContext());//获取目标宽度
                    int targetHeight = bitmap.getHeight();
                    double pencent = Pub.div( targetHeight,bitmap.getWidth(),6);//获取等比
                    // A width that differs from the target rescales the height by the bitmap's
                    // aspect ratio and adds 10 dp of padding. For example, 600x300 with a 1048
                    // target gives ratio 0.5 and a height of 524 plus padding. An exact width
                    // match keeps the bitmap height with no padding.
                    if (bitmap.getWidth() < targetWidth || bitmap.getWidth() > targetWidth ){//放大缩小等比
                        targetHeight = (int) Pub.multiply(pencent, targetWidth);
                        targetHeight = targetHeight + DensityUtil.dip2px(BaseApplication.getContext(),10);//height加上padding=10
                    }
                    urlDrawable.setBounds(0, 0, targetWidth, targetHeight);//重新设置Bounds
                    mTextView.invalidate();
                    // Re-setting the same text makes the TextView lay out again with the
                    // drawable's new bounds.
                    mTextView.setText(mTextView.getText());
                }
            });
            return urlDrawable;
        }
    }
}
