/*
 * Shows a dialog along the bottom of the screen with three text options. The album option reports
 * 1 and the photo option reports 2 to a listener set by the caller, and cancel closes the dialog.
 * The constructor sets up the window, and onCreate attaches the click handlers once the content
 * view is in place.
 */
package com.dorrera.jiheuniversity.vp.course.courseppt;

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
import com.dorrera.jiheuniversity.vp.personal_center.suggest.TakePictureOptionDialog;

public class CoursePptDialog extends AppCompatDialog {
    private TakePictureOptionDialog.ClickListener mListener;

    public CoursePptDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_course_ppt);
        Window window = getWindow();
        if (null != window) {
            // A fully transparent background lets the layout's own shape show. The 0.4 dim darkens
            // the screen behind the dialog, and full width with bottom gravity keeps it along the
            // lower edge.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.dimAmount = 0.4f;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.windowAnimations = R.style.dialog_bottom;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView selectAlbumView = findViewById(R.id.select_album);
        TextView takePhotoView = findViewById(R.id.take_photo);
        TextView cancelView = findViewById(R.id.cancel_view);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        selectAlbumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps on this option do nothing, and choosing an option
                // does not close the dialog.
                if (null != mListener) {
                    mListener.onClick(1);
                }
            }
        });
        takePhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    mListener.onClick(2);
                }
            }
        });
    }

    public void setListener(TakePictureOptionDialog.ClickListener listener) {
        this.mListener = listener;
    }

    public interface ClickListener {
        void onClick(int index);
    }

}
