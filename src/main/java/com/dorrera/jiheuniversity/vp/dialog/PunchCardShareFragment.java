/*
 * Share dialog shown after a check-in. It fills a card with the mission's background image, the
 * user's avatar and name, the check-in day count and completion percentage, and a QR code linking
 * to the check-in detail page. The mission arrives serialized in the arguments. onCreateView
 * always sets mWallPaperView to the card view, and fills the card only when both the mission and
 * Config.getUser() are non-null.
 */
package com.dorrera.jiheuniversity.vp.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.QrCodeUtils;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.study_circle.HttpMission;
import com.dorrera.jiheuniversity.ui.RatioCornerImageView;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.raltevia.common.base.Pub;

//打卡以后的分享页面
public class PunchCardShareFragment extends ShareDialogFragment {
    ConstraintLayout shareView;
    RatioCornerImageView mImage;
    ImageView userHead;
    TextView userName;
    TextView learnName;
    ImageView qrCodeImage;
    TextView total_dk_count;// 打卡天数
    TextView total_dk_count_p;// 完成百分比
    private HttpMission mMission;

    /**
     * The mission is serialized into the arguments, together with a "show_image" flag for the base
     * class.
     */
    public static PunchCardShareFragment newInstance(HttpMission mission) {
        Bundle args = new Bundle();
        args.putSerializable("model", mission);
        args.putBoolean("show_image", true);
        PunchCardShareFragment fragment = new PunchCardShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance or otherwise be given arguments, or this line throws NullPointerException.
        mMission = (HttpMission) getArguments().getSerializable("model");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mImage = getDialog().findViewById(R.id.image);
        userHead = getDialog().findViewById(R.id.user_head);
        userName = getDialog().findViewById(R.id.user_name);
        learnName = getDialog().findViewById(R.id.learn_name);
        qrCodeImage = getDialog().findViewById(R.id.qr_code);
        shareView = getDialog().findViewById(R.id.share_view);
        total_dk_count = getDialog().findViewById(R.id.total_dk_count);
        total_dk_count_p = getDialog().findViewById(R.id.total_dk_count_p);
        // mWallPaperView is set before the null check, so the card view is handed to the base
        // class even when it stays unfilled.
        mWallPaperView = shareView;
        if (mMission != null && Config.getUser() != null) {
            GlideHelps.showImage(mMission.getBackImage(), mImage);
            GlideHelps.showUserHeaderImage(Config.getUser().getAvatar(), userHead);
            // The nickname is shown when Pub.isStringNotEmpty accepts it; otherwise the full name
            // is used.
            userName.setText(Pub.isStringNotEmpty(Config.getUser().getNickname()) ? Config.getUser().getNickname() : Config.getUser().getFullname());
            learnName.setText(String.format("在【%s】完成了打卡", mMission.getTitle()));
            // A total of 12 is shown as "12天", and a percentage of 80 as "80%".
            total_dk_count.setText(String.format("%s天", mMission.getTotal_dk_count()));
            total_dk_count_p.setText(mMission.getTotal_dk_count_p() + "%");
            Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.jihe_u_logo);
            // Both ids are formatted with %s. For task 7 and customer 99 the query ends
            // "?task_idea_id=7&expand_customer_id=99"; a null id would appear as the text "null".
            String url = String.format("https://www.site.example/study-circle/join-circle/task-detail/checkin-detail?task_idea_id=%s&expand_customer_id=%s", mMission.getTask_idea_id(), Config.getCustomerId());
            // The QR code is 200 by 200 and receives the app logo bitmap decoded just above.
            Bitmap bitmap = QrCodeUtils.createImage(url, 200, 200, logoBitmap);
            qrCodeImage.setImageBitmap(bitmap);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getDialogLayoutId() {
        return R.layout.fragment_punch_card_share;
    }
}
