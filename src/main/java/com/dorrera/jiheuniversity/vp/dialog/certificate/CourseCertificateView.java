/*
 * A certificate card that inflates either a small or a full layout, chosen by the
 * course_certification_small XML attribute. setCourseCertificate fills it with a QR code for the
 * course, the name, the title and two formatted dates. getViewLayout hands the inner layout to the
 * dialog as the view to share.
 */
package com.dorrera.jiheuniversity.vp.dialog.certificate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.QrCodeUtils;
import com.raltevia.common.base.Pub;
import com.raltevia.core.tools.TimeUtils;

public class CourseCertificateView extends LinearLayout {
    ConstraintLayout viewLayout;
    ImageView qrCode;
    TextView userName, courseName, studyTime, time;
    private boolean small;

    public CourseCertificateView(Context context) {
        // This constructor inflates nothing, so the child views stay null. Only the
        // attribute-based constructors run initView.
        super(context);
    }

    public CourseCertificateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CourseCertificateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.CourseCertificateView);
        // Defaults to the full layout when the attribute is missing. The TypedArray is recycled
        // right after the value is read, as the API requires.
        small = ta.getBoolean(R.styleable.CourseCertificateView_course_certification_small, false);
        ta.recycle();
        View.inflate(context, getResource(small), this);
        viewLayout = findViewById(R.id.view_layout);
        qrCode = findViewById(R.id.qr_code);
        userName = findViewById(R.id.user_name);
        studyTime = findViewById(R.id.study_time);
        courseName = findViewById(R.id.course_name);
        time = findViewById(R.id.time);
    }

    public void setCourseCertificate(CertificateModel mCertificateModel) {
        // The QR link carries the course id and the current user's customer id, or an empty id
        // when nobody is logged in. The model must be non-null.
        String url = "https://app.example" + String.format("/pay/course?course_id=%s&expand_customer_id=%s", mCertificateModel.getCourseId(), Config.getUser() != null ? Config.getUser().getCustomer_id() : "");
        // A 200×200 QR bitmap is made with the app logo decoded from resources.
        Bitmap bitmap = QrCodeUtils.createImage(url, 200, 200, BitmapFactory.decodeResource(getResources(), R.mipmap.jihe_u_logo));
        qrCode.setImageBitmap(bitmap);
        userName.setText(Pub.isStringNotEmpty(mCertificateModel.getName()) ? mCertificateModel.getName() : "");
        courseName.setText(Pub.isStringNotEmpty(mCertificateModel.getTitle()) ? mCertificateModel.getTitle() : "");
        // Both date views are filled from created_at, once as a date and once as a date-time. When
        // created_at is empty they keep their previous text.
        if (Pub.isStringNotEmpty(mCertificateModel.getCreated_at())) {
            studyTime.setText(TimeUtils.getTime(TimeUtils.getDate(mCertificateModel.getCreated_at()), TimeUtils.FORMAT_YEAR_MOUTH_DAY_2));
            time.setText(TimeUtils.getTime(TimeUtils.getDate(mCertificateModel.getCreated_at()), TimeUtils.DATE_FORMAT_DATE_TIME));
        }

    }

    public ConstraintLayout getViewLayout() {
        // Null until initView has run.
        return viewLayout != null ? viewLayout : null;
    }

    private int getResource(boolean small) {
        return small ? R.layout.view_course_certificate_small : R.layout.view_course_certificate;
    }

}
