/*
 * Bottom-sheet dialog with album, camera and cancel options. Album reports type 1 and camera type
 * 2 to the registered ClickListener, while cancel just dismisses. The dialog does not dismiss
 * itself for the two picture options; that is left to the listener.
 */
package com.dorrera.jiheuniversity.vp.personal_center.suggest;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.dorrera.jiheuniversity.R;

public class TakePictureOptionDialog extends AppCompatDialog {
    private ClickListener mListener;

    /**
     * Sets the layout in the constructor so onCreate can find its views. The window is made
     * transparent, full width and content height, anchored to the bottom with a 0.4 dim and the
     * dialog_bottom animation.
     */
    public TakePictureOptionDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_take_picture);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.dimAmount = 0.4f;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.windowAnimations = R.style.dialog_bottom;
            dialogWindow.setAttributes(layoutParams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView albumView = findViewById(R.id.select_album);
        final TextView cameraView = findViewById(R.id.take_photo);
        TextView cancelView = findViewById(R.id.cancel_view);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        albumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(1);
                }
            }
        });
        // mListener is called without a null check, so setListener must run before this option is
        // tapped.
        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick(2);
            }
        });
    }

    /**
     * Replaces any earlier listener. It may be set before or after show, because clicks read the
     * field only when they happen.
     */
    public void setListener(ClickListener listener) {
        mListener = listener;
    }

    public interface ClickListener {
        void onClick(int type);
    }
}
