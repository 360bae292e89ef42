/*
 * Builds the personal-center tab: it binds many child views, routes taps to web pages, activities
 * and fragments, and shows what the presenter returns through the PersonalCenterView callbacks. A
 * refresh comes from a pull-down, a "REFRESH_PERSONAL_CENTER" bus message or one of several app
 * events; each sends the same three presenter requests. The presenter answers through setData,
 * setUserCardInfo, setPointInfo, setModelInviter and the other setters, which switch visibility
 * between views. QR scans run through the ZXing integrator, and onActivityResult sends each result
 * to a screen chosen by its address prefix. Camera and storage features each check permission
 * before they open.
 */
package com.dorrera.jiheuniversity.vp.personal_center;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.dorrera.jiheuniversity.MainApplication;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.H5WebUrl;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.live.HttpLiveRoomManager;
import com.dorrera.jiheuniversity.model.personal_center.InviterModel;
import com.dorrera.jiheuniversity.model.personal_center.UserCardInfo;
import com.dorrera.jiheuniversity.model.personal_center.UserPointModel;
import com.dorrera.jiheuniversity.ui.label.LabelView;
import com.dorrera.jiheuniversity.ui.personal_center.PersonalCardView;
import com.dorrera.jiheuniversity.ui.personal_center.PersonalIdentityView;
import com.dorrera.jiheuniversity.ui.personal_center.PersonalInfoView;
import com.dorrera.jiheuniversity.vp.agency.card.ExchangeCodeFragment;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.dorrera.jiheuniversity.vp.course.live.audience.LivePlayerActivity;
import com.dorrera.jiheuniversity.vp.course_cache.manage.CacheManageActivity;
import com.dorrera.jiheuniversity.vp.dialog.DailySignDialogFragment;
import com.dorrera.jiheuniversity.vp.dialog.EquityDialogFragment;
import com.dorrera.jiheuniversity.vp.personal_center.agency_student.StudentBean;
import com.dorrera.jiheuniversity.vp.personal_center.classmate.MyClassMateActivity;
import com.dorrera.jiheuniversity.vp.personal_center.income.MineIncomeFragment;
import com.dorrera.jiheuniversity.vp.personal_center.live_manager.LiveManagerFragment;
import com.dorrera.jiheuniversity.vp.personal_center.pc_login.PCLoginActivity;
import com.dorrera.jiheuniversity.vp.personal_center.pc_login.PCLoginDisaccordActivity;
import com.dorrera.jiheuniversity.vp.personal_center.qr_code.my_qr_code.MyQrCodeActivity;
import com.dorrera.jiheuniversity.vp.personal_center.scan.ScanQrCodeActivity;
import com.dorrera.jiheuniversity.vp.personal_center.setting.SettingActivity;
import com.raltevia.common.base.CheckPermListener;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.EasyPermissions;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.context.DialogUtils;
import com.raltevia.core.event.LiveDataBus;
import com.raltevia.core.tools.TimeUtils;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Queue;

public class PersonalCenterFragment extends WxFragment<Object, PersonalCenterView, PersonalCenterPresenter>
    implements PersonalCenterView {
  public static final int tab_index=3;
    /**
     * Returns a new fragment with an empty argument Bundle; nothing reads arguments in the code
     * shown.
     */
    public static PersonalCenterFragment newInstance() {
        Bundle args = new Bundle();
        PersonalCenterFragment fragment = new PersonalCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_personal_center;
    }

    private NestedScrollView mScrollView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private PersonalInfoView mViewPersonalInfo;
    private PersonalIdentityView mViewPersonalIdentity;
    private PersonalCardView mViewPersonalCard;
    private LabelView mViewExchangeCode;
    private LabelView mViewBuyCard;
    private LabelView mViewSetting;
    private View mViewClassmate;
    private LinearLayout llClassmate;
    private View mViewClassMateBlock;
    private View mViewCertificateBlock;
    private View mViewClassMate;
    private LinearLayout llInviter;
    private LabelView mViewMineIncome;
    private View mViewCertificate;
    private LinearLayout layout_live;
    private ImageView ivSharePresent;
    private ImageView emba_entrance;
    private TextView tvAddAll;
    private TextView tvTodayAdd;
    private TextView tvYesterdayAdd;
    private ImageView ivUserInvite;
    private TextView tvOptionInvite;


    private LinearLayout ll_status_out;
    private ImageView iv_status_out;
    private ImageView ivInviteClassMater;


    @Override
    public PersonalCenterPresenter createPresenter() {
        return new PersonalCenterPresenter();
    }

    int screenHeight;
    int action = 0;

    /**
     * Looks up every child view from mContainer, wires the click listeners and subscribes to the
     * refresh message. The views must be assigned before initListener runs, because it calls
     * methods on them.
     */
    @Override
    protected void init(View view) {
        super.init(view);
        // Stores the display height in pixels in screenHeight, read from the default display of
        // the host activity.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenHeight = size.y;
        mScrollView = (NestedScrollView) mContainer.findViewById(R.id.scroll_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mContainer.findViewById(R.id.swipe_refresh_layout);
        mViewPersonalInfo = (PersonalInfoView) mContainer.findViewById(R.id.view_personal_info);
        mViewPersonalIdentity = (PersonalIdentityView) mContainer.findViewById(R.id.view_personal_identity);
        mViewPersonalCard = (PersonalCardView) mContainer.findViewById(R.id.view_personal_card);
        ivSharePresent = (ImageView) mContainer.findViewById(R.id.iv_share_present);
        emba_entrance = (ImageView) mContainer.findViewById(R.id.emba_entrance);
        tvAddAll = (TextView) mContainer.findViewById(R.id.tv_all);
        tvTodayAdd = (TextView) mContainer.findViewById(R.id.tv_today_add);
        tvYesterdayAdd = (TextView) mContainer.findViewById(R.id.tv_yesterday_add);
        llInviter = (LinearLayout) mContainer.findViewById(R.id.ll_inviter);
        ivUserInvite = (ImageView) mContainer.findViewById(R.id.iv_user_invite);
        tvOptionInvite = (TextView) mContainer.findViewById(R.id.tv_option_invite);
        mViewExchangeCode = (LabelView) mContainer.findViewById(R.id.view_exchange_code);
        mViewBuyCard = (LabelView) mContainer.findViewById(R.id.view_buy_card);
         mViewSetting = (LabelView) mContainer.findViewById(R.id.view_setting);
        mViewClassmate = mContainer.findViewById(R.id.view_mine_classmate);
        llClassmate = (LinearLayout) mContainer.findViewById(R.id.ll_classmate);
        mViewClassMateBlock = mContainer.findViewById(R.id.view_classmate_block);
        mViewClassMate = mContainer.findViewById(R.id.view_classmate);
        mViewCertificate = mContainer.findViewById(R.id.view_certificate);
        mViewCertificateBlock = mContainer.findViewById(R.id.view_certificate_block);
        layout_live = (LinearLayout) mContainer.findViewById(R.id.layout_live);
        mViewMineIncome = (LabelView) mContainer.findViewById(R.id.view_mine_income);

        // Tints the pull-to-refresh spinner with the app's main colour.
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.main));

        ll_status_out = (LinearLayout) mContainer.findViewById(R.id.ll_status_out);
        iv_status_out = (ImageView) mContainer.findViewById(R.id.iv_status_out);


        // status_divider is declared further down the class but is assigned here with the other
        // views.
        status_divider = (LinearLayout) mContainer.findViewById(R.id.status_divider);

        initListener();


        // Any "REFRESH_PERSONAL_CENTER" message on the bus triggers the same onRefresh as a
        // pull-down; the observer ignores the value it receives, and the subscription is tied to
        // this fragment as lifecycle owner.
        LiveDataBus.noViscous("REFRESH_PERSONAL_CENTER", String.class, this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer aBoolean) {
                PersonalCenterFragment.this.onRefresh();
            }

        });
    }

    /**
     * Attaches every click and refresh listener; it is called once, from init, after all the view
     * fields are set.
     */
    private void initListener() {

        //下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                PersonalCenterFragment.this.onRefresh();
            }
        });
        // The scan icon on the info view, the new-scan icon and the scan icon on the identity view
        // all start the same permission-checked scan.
        mViewPersonalInfo.getIvScan().setOnClickListener(view -> {
            customScan();
        });
        mViewPersonalInfo.getNewScan().setOnClickListener(view -> {
            customScan();
        });
        mViewPersonalIdentity.getIvScan().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customScan();
            }
        });
        // Opens the redeem-code fragment empty; onActivityResult opens the same fragment with the
        // code already filled in when a redeem QR code is scanned.
        mViewExchangeCode.setOnClickListener(v ->
                SimpleFragmentActivity.gotoFragmentActivity(getContext(),
                ExchangeCodeFragment.class));
        mViewBuyCard.setOnClickListener(v ->
                BaseX5WebViewActivity.showHalfUrl(getContext(), H5WebUrl.BUY_RECORD));

        ivSharePresent.setOnClickListener(v -> {
        });
        // One shared listener serves both classmate entries. It reads Config.isAgent() at tap
        // time, so a role change takes effect without rebinding. Agents get the web schoolmate
        // page and other users get the native classmate activity.
        View.OnClickListener listener = v -> {
            // 进入我的校友列表
            if (Config.isAgent()) {//代理商
                BaseX5WebViewActivity.show(getContext(), "/personal-center/my-schoolmate-new");
            } else {
                MyClassMateActivity.show(getContext());
            }
        };

        mViewClassmate.setOnClickListener(listener);
        llClassmate.setOnClickListener(listener);
        //积分商城
        mContainer.findViewById(R.id.iv_share_present).setOnClickListener(v -> {
            Toast.makeText(MainApplication.getContext(), "积分商城暂未开通，敬请期待！", Toast.LENGTH_SHORT).show();
        });

        //emba专区
        mContainer.findViewById(R.id.emba_entrance).setOnClickListener(v -> BaseX5WebViewActivity.show(getContext(), "/emba/index"));

        // Passes the agent flag to settings as the string "Y" or "N", the same encoding the
        // identity views get in setUserCardInfo.
        mViewSetting.setOnClickListener(v -> SettingActivity.show(getContext(),Config.isAgent()?"Y":"N"));

        //邀请好友
        mContainer.findViewById(R.id.iv_invite_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyQrCodeActivity.showClassmate(getContext());
            }
        });
        ivInviteClassMater = (ImageView) mContainer.findViewById(R.id.iv_invite_classmate);

        ivInviteClassMater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseX5WebViewActivity.showHalfUrl(getContext(), H5WebUrl.MY_CARD_BG);

            }
        });

        mViewCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseX5WebViewActivity.showLearningCertificate(getContext());
            }
        });

        mViewMineIncome.setOnClickListener(v -> {
            SimpleFragmentActivity.gotoFragmentActivity(getContext(), MineIncomeFragment.class);
        });
        // The card view reports a tap together with a username. Pub.isFastDoubleClick drops rapid
        // repeat taps, so only one getArea request goes to the presenter per burst.
        mViewPersonalCard.setOnAgencyClickListener(new PersonalCardView.OnAgencyClickListener() {
            @Override
            public void onClick(String username) {
                if (Pub.isFastDoubleClick()) {
                    return;
                }
                getPresenter().getArea(username);
            }
        });
    }

    /**
     * Runs the base refresh, then asks the presenter for user info, live-room state and unread
     * status. Each answer comes back through its own setter, such as setData, setLiveRoomMessage
     * or setUnreadMessage.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        getPresenter().getUserInfo();
        getPresenter().getRoomShow();
        getPresenter().unReadCheck();
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
        User user = (User) data;
        LiveDataBus.get().with("USER_INFO").setValue(user);
        mViewPersonalInfo.setData(user);
        mViewPersonalIdentity.setData(user);
    }

    @Override
    public void setPopData(User mPersonalUser) {
        if (mPersonalUser!=null){
            if (Pub.parseInt(mPersonalUser.getIs_pop()) != 1) {
                // The dialog field stays set after the first creation, so the equity dialog
                // appears at most once in this fragment's lifetime, even across later refreshes.
                if (dialog == null) {
                    dialog = EquityDialogFragment.CreateDialog();
                    dialog.show(getFragmentManager(), "EquityDialogFragment");
                    dialog.setOnBgClickListener(new EquityDialogFragment.OnBgClickListener() {
                        @Override
                        public void onBgClickListener(String url) {
                            BaseX5WebViewActivity.show(getContext(), url);
                        }
                    });
                }
            } else {



                getPresenter().getDailySignToday();
                //请求签到接口
            }
        }

    }

    /**
     * Holds the equity dialog once created; setPopData uses its null state as the "not shown yet"
     * check.
     */
    EquityDialogFragment dialog;


    /**
     * Both branches end in the same checkPermission call, which starts the ZXing capture with
     * ScanQrCodeActivity, locked to one orientation. When the camera permission is missing, an
     * explanation dialog comes first, and the request runs only if the user taps confirm.
     */
    private void customScan() {
        if (EasyPermissions.hasPermissions(getContext(), "android.permission.CAMERA")) {
            checkPermission(new CheckPermListener() {
                @Override
                public void superPermission() {
                    IntentIntegrator.forSupportFragment(PersonalCenterFragment.this)
                            .setCaptureActivity(ScanQrCodeActivity.class)
                            .setOrientationLocked(true)
                            .initiateScan();
                }
            },R.string.permission_camera_sdcard, new String[]{"android.permission.CAMERA"});
        } else {
            DialogUtils.showDialog(getContext(),
                    new DialogModel("使用扫码需要获取您的摄像头权限")
                    .setSureText("确定").setCancelText("取消")
                    .setSureClickListen(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkPermission(new CheckPermListener() {
                        @Override
                        public void superPermission() {
                            IntentIntegrator.forSupportFragment(PersonalCenterFragment.this)
                                    .setCaptureActivity(ScanQrCodeActivity.class)
                                    .setOrientationLocked(true)
				                    .initiateScan();
                        }
                    },R.string.permission_camera_sdcard, new String[]{"android.permission.CAMERA"});
                }
            }));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {
                if (result.getContents().startsWith("https://school.example/recommend-index?expand_customer_id=")) {
                    BaseX5WebViewActivity.showHome(getContext(), result.getContents());
                } else if (result.getContents().startsWith("https://school.example/pay/college")) {
                    BaseX5WebViewActivity.showHome(getContext(), result.getContents());
                } else if (result.getContents().startsWith("https://school.example/pay/course")) {
                    Uri uri = Uri.parse(result.getContents());
                    String course_id = uri.getQueryParameter("course_id");
                    String download = uri.getQueryParameter("download");
                    String handleShare = uri.getQueryParameter("handleShare");
                    String customerId = uri.getQueryParameter("pc_customer_id");
                    String from = uri.getQueryParameter("from");
                    if (!TextUtils.isEmpty(from) && from.contains("pc")) {
                        if (customerId != null && customerId.equals(Config.getCustomerId())) {
                            if (TextUtils.isEmpty(handleShare)) {
                                if (TextUtils.isEmpty(download)) {
                                    CourseDetailActivity.show(getContext(), course_id, "", false, false);
                                } else {
                                    CourseDetailActivity.show(getContext(), course_id, "", false, true);
                                }
                            } else {
                                // When handleShare is present, download is not looked at; the
                                // share flag is true only for the exact value "1".
                                CourseDetailActivity.show(getContext(), course_id, "", handleShare.equals("1"), false);
                            }
                        } else {
                            PCLoginDisaccordActivity.show(getContext());
                        }
                    } else {
                        BaseX5WebViewActivity.showHome(getContext(), result.getContents());
                    }
                } else if (result.getContents().startsWith("https://school.example/login/scan-code")) {
                    BaseX5WebViewActivity.showHome(getContext(), result.getContents());
                } else if (result.getContents().startsWith("https://school.example/personal-center/vip/redeem-code?code=")) {
                    // The redeem code is everything after the last '='. For example,
                    // "...?code=AB12" gives "AB12", but an address with a later parameter would
                    // give that parameter's value. An empty code opens nothing.
                    int length = result.getContents().lastIndexOf("=");
                    if (length != -1) {
                        String code = result.getContents().substring(length + 1);
                        if (!TextUtils.isEmpty(code)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("code", code);
                            SimpleFragmentActivity.gotoFragmentActivity(getContext(), ExchangeCodeFragment.class, bundle);
                        }
                    }
                } else if (result.getContents().startsWith("https://school.example/login/pc-code-login?uuid=")) {
                    // The PC-login uuid is cut out the same way, after the last '='; an empty uuid
                    // opens nothing.
                    int length = result.getContents().lastIndexOf("=");
                    if (length != -1) {
                        String uuid = result.getContents().substring(length + 1);
                        if (!TextUtils.isEmpty(uuid)) {
                            PCLoginActivity.show(getContext(), uuid);
                        }
                    }
                } else if (result.getContents().startsWith("https://school.example/pay/now-buy")) {
                    Uri uri = Uri.parse(result.getContents());
                    String customerId = uri.getQueryParameter("pc_customer_id");
                    // Unlike the course branch, a missing pc_customer_id is accepted here and goes
                    // on to the agency purchase page. Only a present, different id opens the
                    // mismatch screen.
                    if (!TextUtils.isEmpty(customerId) && !customerId.equals(Config.getCustomerId())) {
                        PCLoginDisaccordActivity.show(getContext());
                    } else {
                        BaseX5WebViewActivity.show(getContext(), H5WebUrl.AGENCY_NOW_BUY);
                    }
                } else if (result.getContents().startsWith("https://school.example/live-room/video")) {
                    Uri uri = Uri.parse(result.getContents());
                    String course_id = uri.getQueryParameter("course_id");
                    // showSharePopup defaults to false when the parameter is missing; the same
                    // customer-id rule as the purchase branch decides between the mismatch screen
                    // and the live player.
                    boolean showSharePopup = uri.getBooleanQueryParameter("showSharePopup", false);
                    String customerId = uri.getQueryParameter("pc_customer_id");
                    if (!TextUtils.isEmpty(customerId) && !customerId.equals(Config.getCustomerId())) {
                        PCLoginDisaccordActivity.show(getContext());
                    } else {
                        LivePlayerActivity.show(getContext(), course_id, "", showSharePopup);
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    public boolean eventEnable() {
        return true;
    }

    /**
     * Queue of Method objects, created empty; no code shown adds to it or reads from it.
     */
    Queue<Method> guideQue = new ArrayDeque<>();


    @Override
    public void event(int eventTag) {
        super.event(eventTag);
        switch (eventTag) {
            case WxAction.ALTER_NAME_SUCCESS:
            case 2005:
            case WxAction.PAY_SUCCESS:
            case WxAction.REQUEST_CARD_SUCCESS:
            case 2016:
            case WxAction.ALTER_HOME_IMAGE_SUCCESS:
            case WxAction.UPGRADE_LEARN_MASTER_SUCCESS:
            case WxAction.BUY_STUDY_MASTER_SUCCESS:
                action = eventTag;
                onRefresh();
                break;
            case WxAction.READ_ALL_MESSAGE:
                getPresenter().unReadCheck();
                break;
        }
    }

@Override
public int setViewInVisible() {
        return 0;
        }


    @Override
    public void setUserCardInfo(UserCardInfo userCardInfo) {
        if (userCardInfo == null) {
            return;
        }
        mViewPersonalIdentity.setIsAgent(Config.isAgent() ? "Y" : "N");
        mViewPersonalInfo.setIsAgent(Config.isAgent() ? "Y" : "N");
        if (!TextUtils.isEmpty(userCardInfo.getStatus())) {
            switch (userCardInfo.getStatus()) {
                case "0":
                    mViewPersonalIdentity.setVisibility(View.GONE);
                    mViewPersonalInfo.setVisibility(View.VISIBLE);
                    break;
                case "1":
                case "2":
                case "3":
                    mViewPersonalIdentity.setVisibility(View.VISIBLE);
                    mViewPersonalInfo.setVisibility(View.GONE);

                    break;
                case "10":
                case "11":
                case "12":
                case "13":
                    mViewPersonalIdentity.setVisibility(View.VISIBLE);
                    mViewPersonalInfo.setVisibility(View.GONE);
                    break;
            }
        }
        // The card info is pushed to both header views whatever the status, so the hidden one also
        // holds current data.
        mViewPersonalInfo.setUserCardInfo(userCardInfo);
        mViewPersonalIdentity.setUserCardInfo(userCardInfo);
        mViewPersonalCard.setActivityInfo(userCardInfo);
        // The open-card banner starts hidden and becomes visible only when the stored user's
        // status_st parses to 0. Its image tap opens the purchase page with active=1.
        ll_status_out.setVisibility(View.GONE);
        User person = Config.getUser();
        if (person != null && Pub.parseInt(person.getStatus_st()) == 0) {
            ll_status_out.setVisibility(View.VISIBLE);
            iv_status_out.setImageResource(R.mipmap.personal_open_card2);
            iv_status_out.setOnClickListener(v -> {
                BaseX5WebViewActivity.show(getContext(), "/pay/now-buy?active=1");
            });
        } else {
            ll_status_out.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPointInfo(UserPointModel userPointModel) {
        if (userPointModel == null){
            return;
        }
        mViewPersonalInfo.setPointInfo(userPointModel);
        mViewMineIncome.getTvOption().setText(String.format("¥%s", Pub.getFenToYuan(userPointModel.getTotal_fee())));
        if (Pub.GetInt(userPointModel.getCount())==0){
            llClassmate.setVisibility(View.GONE);
            mViewClassMateBlock.setVisibility(View.VISIBLE);
            mViewClassMate.setVisibility(View.GONE);
        } else {
            llClassmate.setVisibility(View.VISIBLE);
            mViewClassMateBlock.setVisibility(View.GONE);
            mViewClassMate.setVisibility(View.VISIBLE);
        }
        // Non-agents fill the total, today and yesterday counters from the point model, while
        // agents get them from setHeadData. An empty value is shown as "0".
        if (!Config.isAgent()) {
            tvAddAll.setText(TextUtils.isEmpty(userPointModel.getCount()) ? "0" : userPointModel.getCount());
            tvTodayAdd.setText(TextUtils.isEmpty(userPointModel.getToday_count()) ? "0" : userPointModel.getToday_count());
            tvYesterdayAdd.setText(TextUtils.isEmpty(userPointModel.getYesterday_count()) ? "0" : userPointModel.getYesterday_count());
        }
    }

    @Override
    public void setRefreshOk() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setModelInviter(InviterModel model) {
        if (model != null && !TextUtils.isEmpty(model.getCustomer_id())) {
            llInviter.setVisibility(View.VISIBLE);
            tvOptionInvite.setText(model.getNickname());
            GlideHelps.showUserHeaderImage(model.getAvatar(), ivUserInvite);
        } else {
            llInviter.setVisibility(View.GONE);
            tvOptionInvite.setText("");
            GlideHelps.showUserHeaderImage("", ivUserInvite);
        }
    }

    @Override
    public void setIsTeacher(String is_teacher) {
        // The teacher entry is visible only when is_teacher is true by BoolEnum; it shows the card that holds it.
        mViewPersonalCard.getmViewTeacher().setVisibility(BoolEnum.isTrue(is_teacher) ? View.VISIBLE : View.GONE);
        // The card is only ever made visible here, never hidden, so an earlier VISIBLE state stays
        // when is_teacher later turns false.
        if (BoolEnum.isTrue(is_teacher)) {
            mViewPersonalCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void isBuy(boolean isBuy) {
        mViewCertificate.setVisibility(isBuy ? View.VISIBLE : View.GONE);
        mViewCertificateBlock.setVisibility(isBuy ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDailySign(String url) {
        int diff = 1;
        Date timeSp = (Date) Config.getUserInfo(Config.getCustomerId()+"daily_sign_time");
        if (timeSp != null) {
            diff = TimeUtils.getDayCount(timeSp, new Date());
        }
        if (Pub.isStringNotEmpty(url) && diff >0) {
            DailySignDialogFragment.CreateDialog(url).show(getFragmentManager(), "DailySignDialog");
            Config.saveUserInfo(Config.getCustomerId()+"daily_sign_time", new Date());
        }
    }

    @Override
    public void setHeadData(StudentBean studentBean) {
        if (studentBean != null) {
            if (Config.isAgent()) {
                tvAddAll.setText(TextUtils.isEmpty(studentBean.getTotal()) ? "0" : studentBean.getTotal());
                tvTodayAdd.setText(TextUtils.isEmpty(studentBean.getTotal_today()) ? "0" : studentBean.getTotal_today());
                tvYesterdayAdd.setText(TextUtils.isEmpty(studentBean.getTotal_yesterday()) ? "0" : studentBean.getTotal_yesterday());
            }
        }
    }

    private LinearLayout status_divider;

    private HttpLiveRoomManager mLiveRoomManager;

    @Override
    public void setLiveRoomMessage(HttpLiveRoomManager model) {
        this.mLiveRoomManager = model;
    }

    @Override
    public void setUnreadMessage(String is_unread) {
        mViewPersonalIdentity.setUnReadMessageView(BoolEnum.isTrue(is_unread));
        mViewPersonalInfo.setUnReadMessageView(BoolEnum.isTrue(is_unread));
    }

    @OnClick({R.id.focus_live_room, R.id.my_studio, R.id.view_mine_cache})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_studio:
                if (mLiveRoomManager == null) {
                    return;
                }
                // Room status 1 opens the live manager with the room id. Status 2 shows a
                // banned-room dialog whose confirm button starts a phone call to support. Any
                // other status does nothing.
                if (Pub.GetInt(mLiveRoomManager.getStatus()) == 1) {
                    Bundle args = new Bundle();
                    args.putString("room_id", mLiveRoomManager.getRoom_id());
                    SimpleFragmentActivity.gotoFragmentActivity(getContext(), LiveManagerFragment.class, args);
                } else if (Pub.GetInt(mLiveRoomManager.getStatus()) == 2) {
                    showDialog(new DialogModel("您的直播间已被封号，详情联系客服400-0000-000！")
                            .setCancelText("取消").setSureText("确定").setSureClickListen(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
							Pub.callPhone("4000000000",getContext());
                        }
                    }));
                }
                break;
            case R.id.view_mine_cache:

                // Storage access needs both the write and read permissions. If either is missing,
                // an explanation dialog comes first; either way, the cache screen opens only
                // through checkPermission's callback.
                if (!EasyPermissions.hasPermissions(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
                    DialogUtils.showDialog(getContext(), new DialogModel("缓存管理需要您的存储卡授权")
                            .setSureText("确定").setCancelText("取消").setSureClickListen(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkPermission(new CheckPermListener() {
                                @Override
                                public void superPermission() {
                                    CacheManageActivity.show(getContext());
                                }
                            }, R.string.permission_sdcard, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
                        }
                    }));
                } else {
                    checkPermission(new CheckPermListener() {
                        @Override
                        public void superPermission() {
                            CacheManageActivity.show(getContext());
                        }
                    }, R.string.permission_sdcard, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
                }
                break;

            // Opens the followed-rooms page in the half-height web view.
            case R.id.focus_live_room:
                BaseX5WebViewActivity.showHalfUrl(getContext(), H5WebUrl.MY_FOLLOW_ROOM);
                break;
        }
    }


}
