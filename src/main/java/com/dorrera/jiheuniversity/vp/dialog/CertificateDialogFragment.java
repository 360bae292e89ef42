/*
 * Shows a shareable certificate card on top of ShareDialogFragment. It reads a QR link from the
 * arguments and fills the card with the signed-in user's nickname and a QR image. It then asks the
 * server for the user's order count and writes a date-plus-customer-id string into the ID field.
 * The card's banner layout is handed to the base class as its wallpaper view, and the share grid
 * offers two targets, with ids 0 and 1.
 */
package com.dorrera.jiheuniversity.vp.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.QrCodeUtils;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.UserService;
import com.dorrera.jiheuniversity.model.home.HttpUserCount;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareBean;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.raltevia.common.base.BaseView;
import com.raltevia.core.http.retrofit.RetrofitClient;
import com.raltevia.core.tools.DateUtil;
import com.raltevia.core.tools.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class CertificateDialogFragment extends ShareDialogFragment {
    private ImageView ivQrCodeCopy;
    private TextView tvNameBig, tvId, tvNameLong, tvNameLongSix;
    private ConstraintLayout constraintLayout;
    /**
     * Link encoded into the QR image; it is set only from the "qr_url" argument, so it stays null
     * unless that key was supplied.
     */
    private String qr_url;

    @Override
    protected void getParamsFromBundle() {
        // Keeps the base class's own argument parsing before adding the QR link.
        super.getParamsFromBundle();
        if (getArguments() != null) {
            qr_url = getArguments().getString("qr_url");
        }
    }

    /**
     * Renders url as a square 53dp QR bitmap with the app logo in it and shows it in ivQrCodeCopy,
     * so it can only run after onCreateView has looked that view up.
     */
    public void setShareUrl(String url) {
        //生成二维码图片
        int qrWidth = DensityUtil.dp2px(getContext(), 53);
        Bitmap logBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.jihe_u_logo);
        Bitmap qrCodeBitmap = QrCodeUtils.createImage(url, qrWidth, qrWidth, logBitmap);
        ivQrCodeCopy.setImageBitmap(qrCodeBitmap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are found on the dialog rather than on an inflated view, which works because
        // DialogFragment creates its dialog before onCreateView is called.
        ivQrCodeCopy = getDialog().findViewById(R.id.iv_qr_code_copy);
        tvNameBig = getDialog().findViewById(R.id.tv_name_big);
        tvNameLong = getDialog().findViewById(R.id.tv_name_long);
        tvNameLongSix = getDialog().findViewById(R.id.tv_name_long_six);
        constraintLayout = getDialog().findViewById(R.id.banner_layout);
        tvId = getDialog().findViewById(R.id.tv_id);
        if (Config.getUser() != null) {
            //设置昵称，超过6个字时从第7个字起换行
            String nickname = Config.getUser().getNickname();
            // Three layouts by length: empty or up to 3 characters uses the large field, 4 to 6
            // uses the single-line field, and longer names use the two-line field.
            if (TextUtils.isEmpty(nickname) || nickname.length() <= 3) {
                tvNameLongSix.setVisibility(View.GONE);
                tvNameLong.setVisibility(View.GONE);
                tvNameBig.setVisibility(View.VISIBLE);
                tvNameBig.setText(nickname);
            } else {
                if (nickname.length() > 6) {
                    // Example: a 9-character name becomes its first 6 characters, a newline, then
                    // the last 3.
                    nickname = nickname.substring(0, 6) + "\n" + nickname.substring(6, nickname.length());
                    tvNameLong.setText(nickname);
                    tvNameLong.setVisibility(View.VISIBLE);
                } else {
                    tvNameLongSix.setText(nickname);
                    tvNameLongSix.setVisibility(View.VISIBLE);
                }
                tvNameBig.setVisibility(View.GONE);
            }
        } else {
            // With no user, the large field is shown but given no text.
            tvNameBig.setVisibility(View.VISIBLE);
        }
        getDialog().findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The QR image is drawn before the base view is returned, using the link read from the
        // arguments.
        setShareUrl(qr_url);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initRecycleView(int spanHeight) {
        // spanHeight plays no part here; the two share targets are laid out as a two-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    @Override
    protected List<ShareBean> getShareDataList() {
        List<ShareBean> shareDatas = new ArrayList<>();
        // The third argument is the target id: 0 here and 1 for the next entry.
        shareDatas.add(new ShareBean("微信好友", R.drawable.share_ic_wechat2_xh, 0));
        shareDatas.add(new ShareBean("朋友圈", R.drawable.share_ic_wechatcircle2_xh, 1));
        return shareDatas;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the banner layout found there is non-null when it is passed
        // to the base class.
        setWallPaperView(constraintLayout);
        getIsFirstOrder("");
    }

    /**
     * Fetches the user's order count. On success it sets the ID text to the returned dates
     * formatted as yyyyMMdd followed directly by the customer id: an eight-digit day string joined
     * to the id with no separator.
     */
    private void getIsFirstOrder(String type) {
        WxMap wxMap = new WxMap();
        HttpPackage.newInstance(RetrofitClient.createApi(UserService.class).
                getUserOrderCount(wxMap)).subscribe(new BaseNetWorkObserver<HttpModel<HttpUserCount>>() {

            @Override
            protected BaseView getAttachedView() {
                // Returns null once the fragment is detached; otherwise the hosting activity is
                // cast to BaseView, so that activity must implement it.
                if (getActivity() != null)
                    return (BaseView) getActivity();
                return null;
            }

            @Override
            public void onSuccess(HttpModel<HttpUserCount> httpModel) {
                if (httpModel != null && httpModel.getData() != null) {
                    String string = DateUtil.getFormatTimeString(httpModel.getData().getDates(), "yyyyMMdd");
                    string = string + Config.getCustomerId();
                    // tvId is still null if the response lands before onCreateView has assigned
                    // it, so it is checked before use.
                    if (tvId != null) {
                        tvId.setText(string);
                    }
                }

            }
        }).subscribe();
    }

    public static CertificateDialogFragment getInstance(String qr_url) {
        Bundle bundle = new Bundle();
        // show_image is set to true for the base class, alongside the QR link.
        bundle.putBoolean("show_image", true);
        bundle.putString("qr_url", qr_url);
        CertificateDialogFragment shareDialogFragment = new CertificateDialogFragment();
        shareDialogFragment.setArguments(bundle);
        return shareDialogFragment;
    }

    @Override
    protected int getDialogLayoutId() {
        return R.layout.dialog_layout_share_certificate;
    }
}
