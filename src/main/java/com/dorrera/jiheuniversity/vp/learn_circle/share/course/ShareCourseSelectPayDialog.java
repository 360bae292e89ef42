/*
 * Shows a centered dialog in which the user picks whether a live course is shared as paid or free.
 * The constructor sets the layout and the window's size, dimming and position. onCreate binds the
 * views and fills them from the course detail's charge code. The confirm button reports the choice
 * through the listener registered with setListener. It passes 1 when the free option is checked
 * and 2 otherwise.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.share.course;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.live.LiveCourseDetail;
import com.raltevia.common.view.WxTextView;

public class ShareCourseSelectPayDialog extends AppCompatDialog {
    TextView courseName, tvCancle, tvSure;
    WxTextView tvPrice;
    RadioButton radioPay, radioFree;
    RadioGroup groupPayType;
    private ClickListener mListener;
    LiveCourseDetail detail;

    public ShareCourseSelectPayDialog(Context context, LiveCourseDetail detail) {
        super(context);
        this.detail = detail;
        // The layout is set in the constructor, so the findViewById calls in onCreate have views
        // to find.
        setContentView(R.layout.dialog_share_course_select_pay);
        Window dialogWindow = this.getWindow();
        if (null != dialogWindow) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams windowManager = dialogWindow.getAttributes();
            windowManager.width = LayoutParams.MATCH_PARENT; // 宽度
            windowManager.height = LayoutParams.WRAP_CONTENT; // 高度
            // Dims whatever lies behind the dialog to 40 percent.
            windowManager.dimAmount = (float) 0.4; //黑暗度
            windowManager.gravity = Gravity.CENTER;

            dialogWindow.setAttributes(windowManager);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseName = findViewById(R.id.course_name);
        tvPrice = findViewById(R.id.tv_price);
        radioPay = findViewById(R.id.radio_pay);
        radioFree = findViewById(R.id.radio_free);
        groupPayType = findViewById(R.id.group_pay_type);
        tvCancle = findViewById(R.id.tv_cancle);
        tvSure = findViewById(R.id.tv_sure);

        courseName.setText(detail.getTitle());
        // Charge "1" shows the price and the pay option. Charges "0" (free) and "2" (encrypted)
        // label the price, pre-check free and hide the pay option. Any other code leaves the radio
        // buttons as the layout defines them.
        if ("1".equals(detail.getCharge())) {
            tvPrice.setPrice(detail.getPrice());
            radioPay.setVisibility(View.VISIBLE);
        } else if ("0".equals(detail.getCharge())) {
            tvPrice.setText("免费");
            radioFree.setChecked(true);
            radioPay.setVisibility(View.GONE);
        } else if ("2".equals(detail.getCharge())) {
            tvPrice.setText("加密");
            radioFree.setChecked(true);
            radioPay.setVisibility(View.GONE);
        }

        tvCancle.setOnClickListener(v -> dismiss());
        // Confirm does not dismiss the dialog; the listener has to close it if needed. With no
        // listener the tap does nothing.
        tvSure.setOnClickListener(v -> {
            // For a charge "0" course, free is pre-checked and pay is hidden, so the listener
            // normally receives 1.
            if (this.mListener != null)
                this.mListener.onClick(radioFree.isChecked() ? 1 : 2);
        });
    }

    /**
     * The listener is read only at click time, so it can be set before or after the dialog is
     * shown.
     */
    public void setListener(ClickListener listener) {
        mListener = listener;
    }

    public interface ClickListener {
        void onClick(int payType);
    }
}
