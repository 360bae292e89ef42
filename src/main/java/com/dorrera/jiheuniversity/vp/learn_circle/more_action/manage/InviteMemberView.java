/*
 * Draws one invitation poster: a background image, the circle title and creator, a QR code and the
 * current user's avatar and nickname. The layout is chosen at inflation from a boolean style
 * attribute, giving a small or a full-size variant. setViewData takes the image from its argument
 * but reads the user and the circle from Config, so both must be stored there before it is called.
 * getViewLayout exposes the poster root so the share dialog can use it.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.more_action.manage;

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
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.personal_center.qr_code.ImgListBean;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleInfo;
import com.raltevia.common.base.Pub;

public class InviteMemberView extends LinearLayout {

    /**
     * Root of the inflated poster, handed out by getViewLayout.
     */
    ConstraintLayout viewLayout;

    ImageView bgView;

    TextView learnCircleName;

    TextView createName;
    //左下角二维码
    ImageView qrCode;
    //右上角用户头像
    ImageView inviteUserHead;
    //右上角用户昵称
    TextView nickname;

    /**
     * When true, selects the compact layout variant.
     */
    private boolean small;

    public InviteMemberView(Context context) {
        super(context);
    }

    public InviteMemberView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    public InviteMemberView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initView(context, attributeSet);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet,
                R.styleable.InviteMemberView);
        // Index 0 of the InviteMemberView styleable; it defaults to false, the full-size layout,
        // when the attribute is absent.
        small = a.getBoolean(0, false);
        a.recycle();
        // Inflates straight into this LinearLayout, so every lookup below searches the chosen
        // variant.
        View view = inflate(context, getResource(small), this);
        viewLayout =  view.findViewById(R.id.view_layout);
        bgView = view.findViewById(R.id.bg_view_image);
        learnCircleName = view.findViewById(R.id.learn_circle_name);
        createName = view.findViewById(R.id.create_name);
        qrCode = view.findViewById(R.id.qr_code);
        inviteUserHead = view.findViewById(R.id.invite_user_head);
        nickname = view.findViewById(R.id.nickname);

    }

    public void setViewData(ImgListBean data){
        User user = Config.getUser();
        HttpCircleInfo circleInfo = Config.getCircleInfo();
        // Any missing input leaves the poster's previous contents untouched.
        if (data == null ||user == null||circleInfo == null) {
            return;
        }
        GlideHelps.showImage(data.getUrl(), bgView);
        // A null or empty title shows as blank text.
        learnCircleName.setText(Pub.isStringNotEmpty(circleInfo.getTitle())?circleInfo.getTitle():"");
        createName.setText(String.format("创建者：%s",circleInfo.getCreate_nickname()));
        //二维码内容：加入学习圈的链接
        String text = String.format("%s/study-circle/join-circle?expand_customer_id=%s&learn_id=%s", "https://university.example",user.getCustomer_id(), circleInfo.getLearn_id());
        // Rendered at 200 by 200 pixels, with the app logo bitmap passed to QrCodeUtils.
        Bitmap mBitmap = QrCodeUtils.createImage(text, 200, 200,
                BitmapFactory.decodeResource(getResources(), R.mipmap.jihe_u_logo));
        qrCode.setImageBitmap(mBitmap);

        // The avatar loads with a default picture as placeholder and a corner radius of 3.
        GlideHelps.showImageRadiusHold(user.getAvatar(),inviteUserHead,R.drawable.pic_default_chart,3);
        nickname.setText(Pub.isStringNotEmpty(user.getNickname())?user.getNickname():"");

    }

    public ConstraintLayout getViewLayout() {
        if (viewLayout != null) {
            return viewLayout;
        }
        return null;
    }

    private int getResource(boolean isSmall) {
        return isSmall ? R.layout.invite_member_view_small : R.layout.invite_member_view;
    }

}
