/*
 * A personal-center header view that inflates its own layout, binds every child view once, and
 * wires taps to the QR-code screen, the profile screen and several web pages. Callers push data in
 * through setData for the user's name, ID, avatar and icon visibility; setUserCardInfo for the
 * card-based restyling; setPointInfo; and setUnReadMessageView. Two fields carry state between the
 * setters and the click handlers: isAgent is set through setIsAgent and read when the basic-info
 * row is tapped. data is stored by setUserCardInfo and read by the card row's click handler, so
 * that handler does nothing until a card with a non-empty type has been supplied.
 */
package com.dorrera.jiheuniversity.ui.personal_center;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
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

public class PersonalIdentityView extends RelativeLayout {
    private LinearLayout llBasicInfo;
    private ImageView ivZuanshi;
    private ImageView ivUser;
    private TextView tvName;
    private LinearLayout llUserCardInfo;
    private ImageView ivPosition;
    private RelativeLayout llIdentityBg;
    private LinearLayout llPoint;

    private TextView tvId;
    /**
     * Passed unchanged to PersonalInfoActivity.show when the basic-info row is tapped; it stays
     * null until setIsAgent is called.
     */
    private String isAgent;
    private ImageView ivQrCode;
    private View mViewDivide;


    private LinearLayout llBottomBg;
    private LinearLayout llChildAgency;
    private ImageView ivScan;
    private TextView tvChildName;
    private TextView tvCardDate;
    private TextView tvPoint;
    private FrameLayout calendarView;
    private FrameLayout messageLayout;
    private String mCardType;
    private View unReadMessage;
    private TextView calendar;
    private TextView member_center;
    private TextView equitym_all;
    private TextView expired_time;
    private ImageView arrow1;
    private ImageView arrow2;
    private View divider;

    public PersonalIdentityView(Context context) {
        super(context);
        initView(context, null);
    }

    public PersonalIdentityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }


    public PersonalIdentityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Last card info whose type was non-empty, assigned in setUserCardInfo; the card row's click
     * handler reads it and returns early while it is still null.
     */
    UserCardInfo data;

    /**
     * Each of the three constructors ends here. The layout is inflated with this view as its root,
     * so the children are attached and the findViewById lookups below resolve against them.
     * Binding must finish before initListener runs, because that method calls setOnClickListener
     * on these fields.
     */
    private void initView(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.view_personal_identity, this);
        TitleLayout titleview = findViewById(R.id.common_title);

        llBasicInfo = findViewById(R.id.ll_basic_info);
        ivZuanshi = findViewById(R.id.iv_zuanshi);
        ivUser = findViewById(R.id.iv_user);
        tvName = findViewById(R.id.tv_name);
        llUserCardInfo = findViewById(R.id.ll_user_card_info);
        ivPosition = findViewById(R.id.iv_position);
        llIdentityBg = findViewById(R.id.rl_identity_bg);
        llPoint = findViewById(R.id.me_head_layout);
        tvId = findViewById(R.id.tv_id);
        ivQrCode = findViewById(R.id.iv_qr_code);
        mViewDivide = findViewById(R.id.v_divide);
        llBottomBg = findViewById(R.id.layout_village_info);
        llChildAgency = findViewById(R.id.ll_child_agency);
        ivScan = findViewById(R.id.iv_scan);
        tvChildName = findViewById(R.id.tv_child_name);
        tvCardDate = findViewById(R.id.tv_card_date);
        tvPoint = findViewById(R.id.tv_point);
        calendarView = findViewById(R.id.calendar_view);
        calendar = findViewById(R.id.calendar);
        messageLayout = findViewById(R.id.message_layout);
        unReadMessage = findViewById(R.id.not_read_message);
        member_center = findViewById(R.id.member_center);
        expired_time = findViewById(R.id.expired_time);
        equitym_all = findViewById(R.id.equitym_all);
        divider = findViewById(R.id.divider);
        arrow1 = findViewById(R.id.arrow1);
        arrow2 = findViewById(R.id.arrow2);
        // The shared title bar is reused with its left icon hidden and its title text set to a
        // fixed string in white.
        titleview.getIvLeft().setVisibility(GONE);
        titleview.getTitleTv().setTextColor(Color.WHITE);
        titleview.getTitleTv().setText("个人中心");
        initListener();
        // Called with an empty source before any user data exists; setData calls it again later
        // with the real avatar.
        GlideHelps.showUserHeaderImage("", ivUser);
    }

    private void initListener() {

        // Opens the QR-code screen; setData decides whether this icon is visible at all.
        ivQrCode.setOnClickListener(view -> MyQrCodeActivity.showQrCode(getContext()));

        llBasicInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonalInfoActivity.show(getContext(), isAgent);
            }
        });
        llUserCardInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // card info not loaded yet
                if (data == null) return;
                // The target page starts as the VIP path and changes only for one case. If the
                // type parses to 1 and the card name is empty, the buy page is used instead. For
                // example, type "1" with name "" opens "/pay/now-buy", and type "1" with a name
                // opens the VIP path.
                String url = "/personal-center/vip";
                int types = Pub.parseInt(data.getType());
                if (types == 1) {
                    if (TextUtils.isEmpty(data.getName()))
                        url = "/pay/now-buy";
                } else if (Pub.parseInt(data.getType()) == 2) {
                    if (TextUtils.isEmpty(data.getName())) ;
                }
                BaseX5WebViewActivity.show(getContext(), url);

            }
        });

        // The points area has no destination; a tap only shows a short toast.
        llPoint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastTool.showToast("敬请期待", Toast.LENGTH_SHORT);
            }
        });
        calendarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the sign-in detail page through the half-screen web entry rather than the
                // full-screen show.
                BaseX5WebViewActivity.showHalfUrl(getContext(), H5WebUrl.DAY_SIGN_DETAIL);
            }
        });
        messageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseX5WebViewActivity.showMessage(getContext());
            }
        });

    }

    /**
     * Returns at once on null and leaves every view as it was. The QR icon is shown only for
     * agency-or-study-master users, and the scan icon is always made visible. The divider needs
     * both the agency-or-study-master flag and the spokesman flag.
     */
    public void setData(User userInfo) {
        if (userInfo == null) return;

        if (userInfo.isAgencyOrStudyMaster()) {
            ivQrCode.setVisibility(View.VISIBLE);
        } else {
            ivQrCode.setVisibility(View.GONE);
        }
        ivScan.setVisibility(View.VISIBLE);
        if (userInfo.isAgencyOrStudyMaster() && userInfo.isSpokeMan())
            mViewDivide.setVisibility(View.VISIBLE);
        else mViewDivide.setVisibility(View.GONE);
        Date date = new Date();
        // The calendar badge shows the current device date as formatted by TimeUtils.getDay, not a
        // date taken from the user.
        calendar.setText(TimeUtils.getDay(date));
        tvName.setText(userInfo.getNickname());
        // TextUtils.isEmpty treats null as empty, so a missing customer ID yields just the prefix
        // "ID:", and "123" yields "ID:123".
        tvId.setText(String.format("ID:%s", TextUtils.isEmpty(userInfo.getCustomer_id()) ? "" : userInfo.getCustomer_id()));
        GlideHelps.showUserHeaderImage(userInfo.getAvatar(), ivUser);

    }

    /**
     * No click listener is set on the scan icon in this class, so the caller gives it any action
     * it needs.
     */
    public ImageView getIvScan() {
        return ivScan;
    }


    /**
     * Runs two independent passes over the card info: a status switch that restyles the header,
     * then a type block that records the card for the click handler. The info argument is
     * dereferenced straight away, so it must not be null.
     */
    public void setUserCardInfo(UserCardInfo info) {
        User user;
        if (!TextUtils.isEmpty(info.getStatus())) {
            // The status is matched as a string, so values such as "01" or " 1" match no case and
            // leave the views untouched.
            switch (info.getStatus()) {
                case "1":
                case "2":
                    llChildAgency.setVisibility(View.GONE);
                    ivPosition.setVisibility(View.VISIBLE);
                    // For statuses "1" and "2" the palette is chosen by the stored user's
                    // status_st, not by anything in the card info. If Config.getUser returns null,
                    // only the position and icon views become visible and they keep whatever
                    // images they already had.
                    user = Config.getUser();
                    ivZuanshi.setVisibility(View.VISIBLE);
                    if (user != null) {
                        // A status_st of 0 or 1 selects the first palette, 2 the second and 3 the
                        // third. Any other value, including a result Pub.parseInt gives for text
                        // it cannot read as a number, skips all recoloring in this branch.
                        if (Pub.parseInt(user.getStatus_st()) == 0 || Pub.parseInt(user.getStatus_st()) == 1) {
                            tvName.setTextColor(Color.parseColor("#513715"));
                            tvId.setTextColor(Color.parseColor("#513715"));
                            member_center.setTextColor(Color.parseColor("#513715"));
                            equitym_all.setTextColor(Color.parseColor("#513715"));
                            divider.setBackgroundColor(Color.parseColor("#513715"));
                            arrow1.setBackgroundResource(R.mipmap.r_arrow);
                            arrow2.setBackgroundResource(R.mipmap.r_arrow);
                            ivPosition.setImageResource(R.mipmap.ic_d_r_xh);
                            llIdentityBg.setBackgroundResource(R.drawable.bg_personal_r_view);
                            ivZuanshi.setImageResource(R.mipmap.r_personal);
                            if (!TextUtils.isEmpty(info.getName()))
                                member_center.setText(info.getName());
                            // The expiry label is only ever made visible here, never hidden. A
                            // later call whose expiry is empty therefore leaves the earlier text
                            // showing.
                            if (!TextUtils.isEmpty(info.getExpired_time())) {
                                expired_time.setVisibility(View.VISIBLE);
                                expired_time.setTextColor(Color.parseColor("#513715"));
                                // The raw expiry string goes through TimeUtils.getDateTime, and
                                // the fixed suffix is appended after it.
                                expired_time.setText(TimeUtils.getDateTime(info.getExpired_time()) + "到期");
                            }
                        } else if (Pub.parseInt(user.getStatus_st()) == 2) {
                            tvName.setTextColor(Color.parseColor("#33457C"));
                            tvId.setTextColor(Color.parseColor("#33457C"));
                            member_center.setTextColor(Color.parseColor("#33457C"));
                            equitym_all.setTextColor(Color.parseColor("#33457C"));
                            divider.setBackgroundColor(Color.parseColor("#33457C"));
                            arrow1.setBackgroundResource(R.mipmap.s_arrow);
                            arrow2.setBackgroundResource(R.mipmap.s_arrow);
                            ivPosition.setImageResource(R.mipmap.ic_d_s_xh);
                            llIdentityBg.setBackgroundResource(R.drawable.bg_personal_s_view);
                            ivZuanshi.setImageResource(R.mipmap.s_personal);
                            if (!TextUtils.isEmpty(info.getName()))
                                member_center.setText(info.getName());
                            if (!TextUtils.isEmpty(info.getExpired_time())) {
                                expired_time.setVisibility(View.VISIBLE);
                                expired_time.setTextColor(Color.parseColor("#33457C"));
                                expired_time.setText(TimeUtils.getDateTime(info.getExpired_time()) + "到期");
                            }
                        } else if (Pub.parseInt(user.getStatus_st()) == 3) {
                            tvName.setTextColor(Color.parseColor("#5D2E27"));
                            tvId.setTextColor(Color.parseColor("#5D2E27"));
                            member_center.setTextColor(Color.parseColor("#5D2E27"));
                            equitym_all.setTextColor(Color.parseColor("#5D2E27"));
                            divider.setBackgroundColor(Color.parseColor("#5D2E27"));
                            arrow1.setBackgroundResource(R.mipmap.t_arrow);
                            arrow2.setBackgroundResource(R.mipmap.t_arrow);
                            ivPosition.setImageResource(R.mipmap.ic_d_t_xh);
                            llIdentityBg.setBackgroundResource(R.drawable.bg_personal_t_view);
                            ivZuanshi.setImageResource(R.mipmap.t_personal);
                            if (!TextUtils.isEmpty(info.getName()))
                                member_center.setText(info.getName());
                            if (!TextUtils.isEmpty(info.getExpired_time())) {
                                expired_time.setVisibility(View.VISIBLE);
                                expired_time.setTextColor(Color.parseColor("#5D2E27"));
                                expired_time.setText(TimeUtils.getDateTime(info.getExpired_time()) + "到期");
                            }
                        }
                    }
                    break;
                // This branch sets the background, position icon and side icon but no text colors,
                // so text and arrows keep the colors from any earlier call.
                case "3":
                    llChildAgency.setVisibility(View.GONE);
                    ivPosition.setVisibility(View.VISIBLE);
                    ivPosition.setImageResource(R.drawable.ic_d_xuewei_xh);
                    llIdentityBg.setBackgroundResource(R.drawable.bg_personal_xuexi_view);
                    ivZuanshi.setImageResource(R.mipmap.xuewei_personal);
                    ivZuanshi.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(info.getName()))
                        member_center.setText(info.getName());
                    if (!TextUtils.isEmpty(info.getExpired_time())) {
                        expired_time.setVisibility(View.VISIBLE);
                        expired_time.setText(TimeUtils.getDateTime(info.getExpired_time()) + "到期");
                    }
                    break;
                case "4":
                case "5":
                case "6":
                case "7":
                case "8":
                case "9":
                    break;
                // Shows the child-agency row with the name held by the stored user and hides the
                // position icon. The name is left as it was when no user is stored.
                case "10":
                    llChildAgency.setVisibility(View.VISIBLE);
                    ivPosition.setVisibility(View.GONE);
                    user = Config.getUser();
                    if (user != null)
                        tvChildName.setText(user.getChildAgencyName());
                    llIdentityBg.setBackgroundResource(R.drawable.bg_personal_xuexi_view);
                    ivZuanshi.setImageResource(R.mipmap.xuewei_personal);
                    ivZuanshi.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(info.getName()))
                        member_center.setText(info.getName());
                    if (!TextUtils.isEmpty(info.getExpired_time())) {
                        expired_time.setVisibility(View.VISIBLE);
                        expired_time.setText(TimeUtils.getDateTime(info.getExpired_time()) + "到期");
                    }
                    break;
                // Statuses "11", "12" and "13" share the same steps as "3": hide the child-agency
                // row, then set their own position icon, background and side icon.
                case "11":
                    llChildAgency.setVisibility(View.GONE);
                    ivPosition.setVisibility(View.VISIBLE);
                    ivPosition.setImageResource(R.drawable.ic_d_zhuren_xh);
                    llIdentityBg.setBackgroundResource(R.drawable.bg_personal_zhuren_view);
                    ivZuanshi.setImageResource(R.mipmap.zhuren_personal);
                    ivZuanshi.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(info.getName()))
                        member_center.setText(info.getName());
                    if (!TextUtils.isEmpty(info.getExpired_time())) {
                        expired_time.setVisibility(View.VISIBLE);
                        expired_time.setText(TimeUtils.getDateTime(info.getExpired_time()) + "到期");
                    }
                    break;
                case "12":
                    llChildAgency.setVisibility(View.GONE);
                    ivPosition.setVisibility(View.VISIBLE);
                    ivPosition.setImageResource(R.drawable.ic_d_yuanzhang_xh);
                    llIdentityBg.setBackgroundResource(R.drawable.bg_personal_yuanzhang_view);
                    ivZuanshi.setImageResource(R.mipmap.yuanzhang_personal);
                    ivZuanshi.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(info.getName()))
                        member_center.setText(info.getName());
                    if (!TextUtils.isEmpty(info.getExpired_time())) {
                        expired_time.setVisibility(View.VISIBLE);
                        expired_time.setText(TimeUtils.getDateTime(info.getExpired_time()) + "到期");
                    }
                    break;
                case "13":
                    llChildAgency.setVisibility(View.GONE);
                    ivPosition.setVisibility(View.VISIBLE);
                    ivPosition.setImageResource(R.drawable.ic_d_xiaozhang_xh);
                    llIdentityBg.setBackgroundResource(R.drawable.bg_personal_xiaozhang_view);
                    ivZuanshi.setImageResource(R.mipmap.xiaozhang_personal);
                    ivZuanshi.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(info.getName()))
                        member_center.setText(info.getName());
                    if (!TextUtils.isEmpty(info.getExpired_time())) {
                        expired_time.setVisibility(View.VISIBLE);
                        expired_time.setText(TimeUtils.getDateTime(info.getExpired_time()) + "到期");
                    }
                    break;
            }
        }
        // The card is stored for the click handler only when its type is non-empty. The status
        // styling above still applies when the type is empty.
        if (!TextUtils.isEmpty(info.getType())) {
            data = info;
            mCardType = info.getType();
            String text = "";
            // Pub.GetInt is used here while the click handler uses Pub.parseInt; both are applied
            // to the same type string.
            switch (Pub.GetInt(info.getType())) {
                case 1:
                    if (!TextUtils.isEmpty(info.getExpired_time())) {
                        if (Pub.isStringNotEmpty(info.getExpired_time())) {
                            Date parse;
                            parse = TimeUtils.getDate(info.getExpired_time());
                            // The count runs from now to the parsed expiry as computed by
                            // TimeUtils.getDayCount, and negative results are clamped to zero. If
                            // the count is 5 the text becomes "-5天"; if it is -3 the text becomes
                            // "-0天".
                            int day = TimeUtils.getDayCount(new Date(System.currentTimeMillis()), parse);
                            text = String.format("-%s天", day < 0 ? 0 : day);
                        }
                    }
                    break;
                case 2:
                case 3:
                case 4:
                    if (Pub.isStringNotEmpty(info.getExpired_time())) {
                        Date parse;
                        parse = TimeUtils.getDate(info.getExpired_time());
                    }
                    break;
                default:

                    break;
            }
            int type = Pub.GetInt(info.getType());
            if (type == 2 || type == 3) {
                try {
                    Long parseLong = DateUtil.parseLong(info.getExpired_time());
                    long t = Calendar.getInstance().getTime().getTime();
                } catch (Exception e) {
                }
            }
        }

    }


    public void setPointInfo(UserPointModel model) {
        // A null model or an empty points string shows "0"; otherwise the points string is
        // displayed exactly as received.
        String point = (model == null || TextUtils.isEmpty(model.getPoints())) ? "0" : model.getPoints();
        tvPoint.setText(point);
    }
    
    /**
     * Toggles the unread-message dot between VISIBLE and GONE. GONE removes it from layout instead
     * of leaving an empty space.
     */
    public void setUnReadMessageView(boolean isShow){
        unReadMessage.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public ImageView getIvQrCode() {
        return ivQrCode;
    }

    /**
     * Returns the value last given to setIsAgent, or null if it was never set.
     */
    public String getIsAgent() {
        return isAgent;
    }

    /**
     * Only stores the value; it takes effect the next time the basic-info row is tapped.
     */
    public void setIsAgent(String isAgent) {
        this.isAgent = isAgent;
    }
}
