/*
 * Keeps an ordered column of text blocks and image blocks inside a scroll view. insertImage places
 * an image after the focused block, followed by an empty text block. buildOutEditData reads the
 * column back from top to bottom. Each image frame carries its EditData as a view tag, which is
 * how it is told apart from text when read back.
 */
package com.dorrera.jiheuniversity.ui.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.vp.album.Picture;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * An editor of text blocks and images in order. Each image carries a delete mark; removing it
 * tells the listener the image's path.
 */
public class RichTextEditor extends ScrollView {
    private final LinearLayout allLayout;
    private OnRtImageDeleteListener onRtImageDeleteListener;

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRtImageDeleteListener(OnRtImageDeleteListener listener) {
        this.onRtImageDeleteListener = listener;
    }

    public void clearAllLayout() {
        allLayout.removeAllViews();
    }

    /**
     * The child count doubles as the index that appends at the end.
     */
    public int getLastIndex() {
        return allLayout.getChildCount();
    }

    public void addEditTextAtIndex(int index, CharSequence text) {
        EditText editText = new EditText(getContext());
        editText.setBackground(null);
        editText.setText(text);
        allLayout.addView(editText, index);
    }

    public void addImageViewAtIndex(boolean isNetImage, int index, String imagePath) {
        FrameLayout frame = new FrameLayout(getContext());
        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        frame.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView delete = new TextView(getContext());
        delete.setText("删除");
        delete.setOnClickListener(v -> {
            // Removing the frame takes out both the image and this label, so buildOutEditData no
            // longer sees the block.
            allLayout.removeView(frame);
            if (onRtImageDeleteListener != null && !isNetImage) onRtImageDeleteListener.onRtImageDelete(imagePath);
        });
        frame.addView(delete, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.END));
        // buildOutEditData returns this same tag object on every read, so a Picture set on it
        // stays.
        frame.setTag(new EditData(isNetImage, imagePath));
        allLayout.addView(frame, index);
        if (isNetImage) GlideHelps.showImage(imagePath, image);
        else GlideHelps.showLocalImage(new File(imagePath), image);
    }

    /** Inserts an image after the focused block, followed by an empty text block. */
    public void insertImage(boolean isNetImage, String imagePath, int width) {
        // getFocusedChild returns the direct child that holds focus, so focus inside a text block
        // gives that block's index.
        View focused = allLayout.getFocusedChild();
        // Example: with blocks text0, image1, text2 and focus in text0, the new image goes to 1,
        // the empty text block to 2, and the old image moves to 3; with nothing focused both are
        // appended.
        int index = focused == null ? getLastIndex() : allLayout.indexOfChild(focused) + 1;
        addImageViewAtIndex(isNetImage, index, imagePath);
        addEditTextAtIndex(index + 1, "");
    }

    public List<EditData> buildOutEditData() {
        List<EditData> list = new ArrayList<>();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View child = allLayout.getChildAt(i);
            // Text blocks get a fresh EditData on each call, holding the current text; other
            // children without an EditData tag are skipped.
            if (child instanceof EditText) {
                EditData data = new EditData();
                data.isText = true;
                data.inputStr = ((EditText) child).getText().toString();
                list.add(data);
            } else if (child.getTag() instanceof EditData) {
                list.add((EditData) child.getTag());
            }
        }
        return list;
    }

    public interface OnRtImageDeleteListener {
        void onRtImageDelete(String imagePath);
    }

    /** One block: text (isText, inputStr) or an image (imagePath, isNetImage once uploaded). */
    public static class EditData {
        public boolean isText;
        public boolean isNetImage;
        public String inputStr;
        public String imagePath;
        /**
         * transient keeps the Picture out of serialization of the block.
         */
        private transient Picture picture;

        public EditData() {
        }

        EditData(boolean isNetImage, String imagePath) {
            this.isNetImage = isNetImage;
            this.imagePath = imagePath;
        }

        public Picture getPicture() {
            return picture;
        }

        public void setPicture(Picture picture) {
            this.picture = picture;
        }
    }
}
