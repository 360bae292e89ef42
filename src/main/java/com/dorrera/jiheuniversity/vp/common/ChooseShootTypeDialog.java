/*
 * Shows a bottom-anchored dialog with up to three capture or pick options plus a cancel row, and
 * forwards a tap on an option to the ClickListener as an index. The constructor inflates the
 * layout and styles the window. setType stores a colon-separated visibility string, and onCreate
 * applies that string and wires the clicks. Option taps do not dismiss the dialog; only the cancel
 * row does.
 */
package com.dorrera.jiheuniversity.vp.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.dorrera.jiheuniversity.R;
import com.raltevia.common.tool.BoolEnum;

/**
 * Bottom-anchored option dialog. The listener receives 0 from select_album (拍视频), 1 from
 * take_photo (拍照) and 2 from save_image (从相册选择).
 */
public class ChooseShootTypeDialog extends AppCompatDialog {


    private ClickListener mListener;

    public ChooseShootTypeDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_choose_shoot);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // ColorDrawable(0) makes the window background fully transparent. The window then
            // spans the full width at the bottom with a 0.4 dim behind it, and dialog_bottom
            // supplies its animations.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.4f;
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.dialog_bottom;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Three colon-separated flags for select_album, take_photo and save_image, in that order. Each
     * flag is passed to BoolEnum.isTrue.
     */
    private String type = "1:1:1";

    /**
     * Read only in onCreate, which runs when the dialog is first shown, so this must be set before
     * then.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView selectAlbum = (TextView) findViewById(R.id.select_album);
        TextView takePhoto = (TextView) findViewById(R.id.take_photo);
        TextView saveImage = (TextView) findViewById(R.id.save_image);
        TextView cancel = (TextView) findViewById(R.id.cancel_view);
        if (type != null) {
            // A string with fewer than three parts throws ArrayIndexOutOfBoundsException at the
            // missing index; extra parts are ignored. A null type leaves the visibility set in the
            // layout.
            String[] split = type.split(":");
            selectAlbum.setVisibility(BoolEnum.isTrue(split[0]) ? View.VISIBLE : View.GONE);
            takePhoto.setVisibility(BoolEnum.isTrue(split[1]) ? View.VISIBLE : View.GONE);
            saveImage.setVisibility(BoolEnum.isTrue(split[2]) ? View.VISIBLE : View.GONE);
        }
        // Only cancel dismisses the dialog; the option handlers leave closing it to the listener.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        selectAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setListener can still be called after the
                // dialog is shown.
                if (mListener != null) {
                    mListener.onClick(0);
                }
            }
        });
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(1);
                }
            }
        });
        saveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(2);
                }
            }
        });
    }

    public interface ClickListener {
        void onClick(int i);
    }

    public void setListener(ClickListener mListener) {
        this.mListener = mListener;
    }


}
