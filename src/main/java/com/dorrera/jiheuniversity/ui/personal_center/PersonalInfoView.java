/*
 * Builds the personal-centre header: it inflates one layout, looks up its child views once, and
 * wires taps to the QR code screen, the profile screen and in-app web pages. Callers then fill it
 * in pieces: setData for the profile, setUserCardInfo for the card block, setPointInfo for points
 * and setUnReadMessageView for the unread dot. Two fields carry state from setters to click
 * handlers. data is read by the card-block tap and stays null until setUserCardInfo accepts a
 * card. isAgent is passed to the profile screen and stays null until setIsAgent is called.
 */
package com.dorrera.jiheuniversity.ui.personal_center;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.H5WebUrl;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.personal_center.UserCardInfo;
import com.dorrera.jiheuniversity.model.personal_center.UserPointModel;
import com.dorrera.jiheuniversity.ui.TitleLayout;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.personal_center.info.PersonalInfoActivity;
import com.dorrera.jiheuniversity.vp.personal_center.qr_code.my_qr_code.MyQrCodeActivity;
import com.raltevia.common.base.Pub;
import com.raltevia.core.tools.DateUtil;
import com.raltevia.core.tools.TimeUtils;

import java.util.Calendar;
import java.util.Date;

public class PersonalInfoView extends RelativeLayout {

    // 基本信息 布局
    private LinearLayout llBasicInfo;
    // 头像
    private ImageView ivUser;
    // 姓名
    private TextView tvName;
    // 开通社员相关 布局
    private LinearLayout llUserCardInfo;
    // 姓名 下面的职位
    private PersonalPositionView mViewPosition;
    // 点击二维码
    private ImageView ivQrCode;
    // ID
    private TextView tvId;
    // 分割线
    private View mViewDivide;
    // 点击扫一扫
    private ImageView ivScan;
    // 卡到期日期
    private TextView tvCardDate;
    // 积分
    private TextView tvPoint;
    //    日历
    private FrameLayout calendarView;
    /**
     * Holds the current day label that setData writes on each call.
     */
    private TextView calendar;
    //    消息
    private FrameLayout messageLayout;
    //    未读消息
    private View unReadMessage;
    //    积分 布局
    private LinearLayout llPoint;
    /**
     * Only looked up here and handed out through getNewScan; nothing in this class sets it.
     */
    private ImageView newScan;
    /**
     * Shown only for card types other than 1 to 4, by setUserCardInfo.
     */
    private TextView expired_time;

    public PersonalInfoView(Context context) {
        super(context);
        initView(context, null);
    }

    public PersonalInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PersonalInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflating with this as the root adds the layout as children, so the findViewById lookups
        // below can find them.
        View.inflate(context, R.layout.view_personal_info, this);
        TitleLayout titleLayout = findViewById(R.id.common_title);
        llBasicInfo = findViewById(R.id.ll_basic_info);
        ivUser = findViewById(R.id.iv_user);
        tvName = findViewById(R.id.tv_name);
        llUserCardInfo = findViewById(R.id.ll_user_card_info);
        mViewPosition = findViewById(R.id.tv_personal_position);
        llPoint = findViewById(R.id.me_head_layout);
        tvId = findViewById(R.id.tv_id);
        ivQrCode = findViewById(R.id.iv_qr_code);
        mViewDivide = findViewById(R.id.v_divide);
        ivScan = findViewById(R.id.iv_scan);
        tvCardDate = findViewById(R.id.tv_card_date);
        tvPoint = findViewById(R.id.tv_point);
        calendarView = findViewById(R.id.calendar_view);
        calendar = findViewById(R.id.calendar);
        messageLayout = findViewById(R.id.message_layout);
        unReadMessage = findViewById(R.id.not_read_message);
        member_center = findViewById(R.id.member_center);

        // The header has no back action here, and the title is drawn in opaque white.
        titleLayout.getIvLeft().setVisibility(GONE);
        titleLayout.getTitleTv().setTextColor(0XFFFFFFFF);
        titleLayout.getTitleTv().setText("个人中心");
        // Must run after the lookups above, since every listener target is dereferenced inside
        // initListener.
        initListener();

        // Loads the avatar through the same helper with no URL until setData supplies the user's
        // avatar.
        GlideHelps.showUserHeaderImage("", ivUser);

        newScan = findViewById(R.id.scan_new);
        expired_time = findViewById(R.id.expired_time);
    }

    private void initListener() {
        ivQrCode.setOnClickListener(v -> MyQrCodeActivity.showQrCode(getContext()));

        llBasicInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes isAgent as it stands, which is null unless setIsAgent ran before the tap.
                PersonalInfoActivity.show(getContext(), isAgent);
            }
        });
        llUserCardInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // card info not loaded yet
                if (data == null) return;
                // Only card type 1 with an empty card name leads to the purchase page; every other
                // combination opens the VIP page. For example, type "1" with name "" gives
                // "/pay/now-buy", and type "2" gives "/personal-center/vip".
                String show_url = "/personal-center/vip";
                int mType = Pub.parseInt(data.getType());
                if (mType == 1 && TextUtils.isEmpty(data.getName())) {
                    show_url = "/pay/now-buy";
                } else if (Pub.parseInt(data.getType()) == 2) {
                    String card_name = data.getName();
                    boolean hasCardName = !TextUtils.isEmpty(card_name);
                    if (hasCardName) {
                        show_url = "/personal-center/vip";
                    } else {
                        show_url = "/personal-center/vip";
                    }
                } else {
                    show_url = "/personal-center/vip";
                }
                BaseX5WebViewActivity.show(getContext(), show_url);
            }
        });

        llPoint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The points block only shows a toast and opens nothing.
                ToastTool.showToast("敬请期待", 0);
            }
        });

        calendarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseX5WebViewActivity.showHalfUrl(getContext(), H5WebUrl.DAY_SIGN_DETAIL);
            }
        });

        messageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseX5WebViewActivity.showMessage(getContext());
            }
        });
    }

    public void setData(User model) {
        // A null user leaves every view as it was.
        if (model == null)
            return;

        if (model.isAgencyOrStudyMaster()) {
            ivQrCode.setVisibility(View.VISIBLE);
        } else {
            ivQrCode.setVisibility(View.GONE);
        }

        // The divider needs both roles, so an agency or study master who is not a spokesman sees
        // the QR icon without the divider.
        if (model.isAgencyOrStudyMaster() && model.isSpokeMan()) {
            mViewDivide.setVisibility(View.VISIBLE);
        } else {
            mViewDivide.setVisibility(View.GONE);
        }

        tvName.setText(model.getNickname());
        // An empty customer id still renders the prefix, giving just "ID:".
        tvId.setText(String.format("ID:%s", TextUtils.isEmpty(model.getCustomer_id()) ? "" : model.getCustomer_id()));
        if (!TextUtils.isEmpty(model.getAccountStatus())) {
            mViewPosition.setVisibility(VISIBLE);
            mViewPosition.setText(model.getAccountStatus());
        } else {
            mViewPosition.setVisibility(GONE);
        }

        // The day comes from the device clock when setData runs, so the label does not change on
        // its own after midnight.
        Date sysDate = new Date();
        calendar.setText(TimeUtils.getDay(sysDate));

        GlideHelps.showUserHeaderImage(model.getAvatar(), ivUser);
    }

    public ImageView getIvScan() {
        return ivScan;
    }

    public ImageView getNewScan() {
        return newScan;
    }

    /**
     * Package-visible, and set only when setUserCardInfo gets a card with a non-empty type.
     */
    UserCardInfo data;

    public void setUserCardInfo(UserCardInfo data) {
        // The card itself must be non-null, because it is read here. A card with an empty type is
        // ignored entirely, so the earlier card and its views stay as they were.
        if (TextUtils.isEmpty(data.getType())) {
            return;
        }

        this.data = data;
        if (TextUtils.isEmpty(data.getName())) {
            // With no card name, the label falls back to a fixed prompt.
            member_center.setText("开通社员");
        } else {
            member_center.setText(data.getName());
        }

        mCardType = data.getType();

        // Picks where the expiry shows. Types 1 to 4 use tvCardDate as year-month-day, type 4 then
        // hides it, and any other type uses expired_time with a suffix.
        switch (Pub.GetInt(data.getType())) {
            case 1:
                if (TextUtils.isEmpty(data.getExpired_time())) {
                    tvCardDate.setVisibility(View.GONE);
                } else {
                    if (Pub.isStringNotEmpty(data.getExpired_time())) {
                        Date startDate = TimeUtils.getDate(data.getExpired_time());
                        int day = TimeUtils.getDayCount(new Date(System.currentTimeMillis()), startDate);
                        day = day < 0 ? 0 : day;

                        String strDay = String.format("-%s天", day);
                        tvCardDate.setText(TimeUtils.getTime(startDate, TimeUtils.FORMAT_YEAR_MOUTH_DAY));
                    } else {
                        tvCardDate.setText("");
                    }
                    tvCardDate.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
            case 4:
            case 3:
                if (Pub.isStringNotEmpty(data.getExpired_time())) {
                    Date startDate = TimeUtils.getDate(data.getExpired_time());
                    tvCardDate.setText(TimeUtils.getTime(startDate, TimeUtils.FORMAT_YEAR_MOUTH_DAY));
                } else {
                    tvCardDate.setText("");
                }
                tvCardDate.setVisibility(View.VISIBLE);

                // Type 4 shares the branch above only to be hidden again at the end.
                if (Pub.GetInt(data.getType()) == 4) {
                    tvCardDate.setVisibility(View.GONE);
                }
                break;
            default:
                // An empty expiry leaves expired_time at whatever visibility it already had.
                if (!TextUtils.isEmpty(data.getExpired_time())) {
                    expired_time.setVisibility(View.VISIBLE);
                    expired_time.setText(String.format("%s到期", TimeUtils.getDateTime(data.getExpired_time())));
                }
                break;
        }

        // 卡已过期时职位背景置灰
        switch (Pub.GetInt(data.getType())) {
            case 2:
            case 3:
                try {
                    long expireTime = DateUtil.parseLong(data.getExpired_time());
                    Calendar calendar = Calendar.getInstance();
                    long now = calendar.getTime().getTime();
                    if (expireTime - now <= 0) {
                        mViewPosition.setBackgroundResource(R.drawable.bg_personal_view_gray3);
                    }
                } catch (Exception ignored) {
                }
                break;
        }

    }

    public void setPointInfo(UserPointModel userPointModel) {
        // A null model or empty points string shows "0".
        tvPoint.setText(userPointModel != null && !TextUtils.isEmpty(userPointModel.getPoints()) ? userPointModel.getPoints() : "0");
    }

    public void setUnReadMessageView(boolean isShow) {
        unReadMessage.setVisibility(isShow ? VISIBLE : GONE);
    }

    public ImageView getIvQrCode() {
        return ivQrCode;
    }

    public String getIsAgent() {
        return isAgent;
    }

    public void setIsAgent(String isAgent) {
        this.isAgent = isAgent;
    }

    private String isAgent;

    /**
     * 大卡的类型
     */
    private String mCardType;
    /**
     * Label showing the card name or the fallback prompt.
     */
    private TextView member_center;


}
