/*
 * Shows one live course's detail page, lets the user sign up, pay or enter a password, and routes
 * them into the right voice or video live screen. show() packs course_id and learn_id into the
 * intent, and getParamsFromBundle reads them back. init() styles the title bar, prepares the intro
 * list, wires the scroll listener and ends by calling the presenter's calcLive. onRefresh asks the
 * presenter for the course detail, which arrives through the view callback setCourseData; that
 * method fills the views and wires the bottom action button by its type. The two event overrides
 * react to payment success and password entry, reload the page and tell the home live lists to
 * refresh.
 */
package com.dorrera.jiheuniversity.vp.course.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.H5WebUrl;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.home.HttpDescription;
import com.dorrera.jiheuniversity.model.live.LiveCourseDetail;
import com.dorrera.jiheuniversity.model.order.OrderModel;
import com.dorrera.jiheuniversity.ui.RatioCornerImageView;
import com.dorrera.jiheuniversity.ui.TitleLayout;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.common.showbigimage.ZoomableActivity;
import com.dorrera.jiheuniversity.vp.course.live.audience.LivePlayerActivity;
import com.dorrera.jiheuniversity.vp.dialog.CourseShareDialog;
import com.dorrera.jiheuniversity.vp.pay.OrderPayFragment;
import com.dorrera.jiheuniversity.vp.personal_center.live_manager.LiveRoomHomePageFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.common.base.mvp.NullModel;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.recycleview.EasyAdapter;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.tool.recycleview.ViewHolder;
import com.raltevia.common.view.BackType;
import com.raltevia.common.view.WxTextView;
import com.raltevia.core.tools.MD5_Tool;
import com.raltevia.core.tools.NetWorkUtils;
import com.raltevia.core.tools.TimeUtils;

import java.util.ArrayList;

/**
 * 直播课程详情
 */

public class LiveCourseDetailActivity extends WxActivtiy<NullModel, LiveCourseDetailView, LiveCourseDetailPresenter> implements LiveCourseDetailView {

    /**
     * The view fields below are bound by ButterKnife from the ids in the layout that
     * getLayoutResId returns.
     */
    @BindView(R.id.common_title)
    TitleLayout commonTitle;
    @BindView(R.id.iv_course_image)
    RatioCornerImageView ivCourseImage;
    @BindView(R.id.tv_price)
    WxTextView tvPrice;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time_start)
    TextView tvTimeStart;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_learning_times)
    TextView tvLearningTimes;
    @BindView(R.id.layout_tags)
    LinearLayout layoutTags;
    @BindView(R.id.layout_description)
    LinearLayout layoutDescription;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_live_name)
    TextView tvLiveName;
    @BindView(R.id.tv_go_live_room)
    TextView tvGoLiveRoom;
    @BindView(R.id.recycle_intro)
    RecyclerView mRecycleIntro;
    /**
     * Intro entries with this type are shown as text; entries typed TYPE_IMG are shown as tappable
     * images; entries of any other type show nothing, because every child view is hidden first.
     */
    private static final String TYPE_P = "p";
    private static final String TYPE_IMG = "img";
    /**
     * Holds the intro entries; its list is also the source for the image gallery opened when an
     * intro image is tapped.
     */
    EasyAdapter courseIntroAdapter;
    /**
     * Scroll offset at which the title bar switches style. It stays 0 until the image is laid out,
     * then becomes the image height minus the top bar height; for example a 600 px image and a 150
     * px bar give 450.
     */
    int divideLineHeight = 0;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.tv_action)
    TextView tvAction;

    /**
     * Both ids come from the launch extras and are passed unchanged to the presenter calls and to
     * every live screen opened from here.
     */
    String course_id;
    String learn_id;
    /**
     * Latest detail from setCourseData; while it is null, sharing and the live room link do
     * nothing.
     */
    LiveCourseDetail liveCourseDetail;

    /**
     * Opens the host's live room home page. A room_status of 2 only shows a short toast and stops,
     * and nothing opens without a non-empty room_id.
     */
    @OnClick({R.id.tv_go_live_room})
    void onClick(View v) {
        if (liveCourseDetail != null) {
            if (Pub.GetInt(liveCourseDetail.getRoom_status()) == 2) {
                Toast.makeText(getContext(), "该直播间已被封号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (Pub.isStringNotEmpty(liveCourseDetail.getRoom_id())) {
                Bundle paramsBundle = new Bundle();
                paramsBundle.putBoolean("isSHowTitle", true);
                paramsBundle.putString("room_id", liveCourseDetail.getRoom_id());
                paramsBundle.putString("customer_id", liveCourseDetail.getCustomer_id());
                SimpleFragmentActivity.gotoFragmentActivity(getContext(), LiveRoomHomePageFragment.class, paramsBundle);
            }
        }
    }


    /**
     * Entry point for other screens; the two keys must match what getParamsFromBundle reads, and
     * either id may be passed as null.
     */
    public static void show(Context c, String course_id, String learn_id) {
        Intent intent = new Intent(c, LiveCourseDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("course_id", course_id);
        bundle.putString("learn_id", learn_id);
        intent.putExtras(bundle);
        c.startActivity(intent);
    }

    @Override
    public LiveCourseDetailPresenter createPresenter() {
        return new LiveCourseDetailPresenter();
    }

    /**
     * Reloads the course detail through the presenter; sign-up success paths call this so the
     * button and status reflect the new state.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        getPresenter().getCourseDetail();
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        // Reads back the keys written by show().
        course_id = getParamsString("course_id");
        learn_id = getParamsString("learn_id");
    }

    /**
     * Returns one base-class value when a network is connected and the other when it is not.
     */
    @Override
    public int setViewInVisible() {
        return NetWorkUtils.isNetworkConnected() ? 17 : 16;
    }

    /**
     * Builds the share dialog from the loaded detail; the invite text uses the current user's
     * nickname when a user exists, otherwise a fixed fallback name.
     */
    @Override
    public void OnRightMenuClick() {
        super.OnRightMenuClick();
        if (liveCourseDetail == null) return;
        String title = liveCourseDetail.getTitle();
        String desc = String.format("%s邀您一起听直播好课", Config.getUser() != null ? Config.getUser().getNickname() : "示例学院");
        String shareImgUrl = liveCourseDetail.getImage();
        // The share link is the single-course H5 path, formatted with the presenter's course id,
        // on a fixed host.
        String shareUrl = "https://university.example" + String.format(H5WebUrl.SINGLE_COURSE_DETAIL, getPresenter().getCourse_id());
        CourseShareDialog.getInstance(title, desc, shareImgUrl, shareUrl, getPresenter().getCourse_id(), true)
                .show(getSupportFragmentManager(), "LiveCourseDetailActivity");
    }

    /**
     * The title text is blank while online and set only when there is no network.
     */
    @Override
    public String setAppTitle() {
        return NetWorkUtils.isNetworkConnected() ? "" : "直播详情";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_live_course_detail;
    }

    /**
     * Returns false, opting out of the base class's initial refresh for this screen.
     */
    @Override
    protected boolean isInitRefresh() {
        return false;
    }

    /**
     * The order matters: the intro list must exist before setCourseData can fill it, and the first
     * toggleTitle flips blackStyle from false to true, giving a transparent bar over the course
     * image.
     */
    @Override
    protected void init() {
        super.init();
        mTitleLayout.setRightIcon(R.drawable.ic_back_share_bai_l_xh);
        initRecycleIntro();
        toggleTitle();
        // Posted so it runs after layout, when the image has a real height; until then the
        // threshold is 0.
        ivCourseImage.post(new Runnable() {
            @Override
            public void run() {
                divideLineHeight = (int) (ivCourseImage.getHeight() - getResources().getDimension(R.dimen.bar_top_height));
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Switches only when the threshold is crossed in the matching state. With a
                // threshold of 450, scrollY 460 while blackStyle is true switches to the white
                // bar, and scrolling back to 440 while it is false restores the transparent bar;
                // exactly 450 changes nothing.
                if (scrollY > divideLineHeight && blackStyle) {
                    toggleTitle();
                } else if (scrollY < divideLineHeight && !blackStyle) {
                    toggleTitle();
                }
            }
        });
        getPresenter().calcLive();
    }

    /**
     * True while the bar is transparent with the black style applied; only toggleTitle and
     * toSetNetWork change it.
     */
    boolean blackStyle = false;

    /**
     * Sets the flag to the opposite of the wanted look, because toggleTitle flips it. Offline with
     * the no-internet view and load false gives true, so the toggle shows the white bar; any other
     * case gives false, so the toggle shows the transparent bar.
     */
    @Override
    public void toSetNetWork(boolean load) {
        super.toSetNetWork(load);
        if (isShowNoInternetView && !load) {  // 没网时，默认白字
            blackStyle = true;
        } else {
            blackStyle = false;
        }
        toggleTitle();
    }

    /**
     * Flips blackStyle and applies the matching style, background and share icon together, so the
     * flag always describes what is on screen.
     */
    private void toggleTitle() {
        if (!blackStyle) {
            blackStyle = true;
            mTitleLayout.setBlackStyle();
            mTitleLayout.setRightIcon(R.drawable.ic_back_share_bai_l_xh);
            mTitleLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            blackStyle = false;
            mTitleLayout.setUnBlackStyle();
            mTitleLayout.setBackgroundColor(getResources().getColor(R.color.white));
            mTitleLayout.setRightIcon(R.drawable.ic_back_share_ac_l_xh);
        }
    }

    private void initRecycleIntro() {
        RecyclerViewUtils.initRecyclerView(mRecycleIntro, getContext());
        // Nested scrolling is turned off so the list moves with the outer NestedScrollView instead
        // of scrolling by itself.
        mRecycleIntro.setNestedScrollingEnabled(false);
        courseIntroAdapter = new EasyAdapter<HttpDescription, ViewHolder>(getContext(), R.layout.view_course_item) {
            @Override
            public void convert(ViewHolder h, HttpDescription model, int position) {
                // All four child views are hidden first because rows are recycled; otherwise a row
                // could keep the text or image of a previous entry.
                h.getView(R.id.course_title).setVisibility(View.GONE);
                h.getView(R.id.view_line).setVisibility(View.GONE);
                h.getView(R.id.course_image).setVisibility(View.GONE);
                h.getView(R.id.course_content).setVisibility(View.GONE);
                if (Pub.isStringExists(model.getType()) && TextUtils.equals(model.getType(), TYPE_P)) {
                    h.setText(R.id.course_content, model.getValue());
                    h.getView(R.id.course_content).setVisibility(View.VISIBLE);
                } else if (Pub.isStringExists(model.getType()) && TextUtils.equals(model.getType(), TYPE_IMG)) {
                    ImageView imageView = (ImageView) h.getView(R.id.course_image);
                    GlideHelps.showImage(model.getValue(), imageView);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The gallery is built from every image URL in the adapter's current
                            // list, and the viewer opens at the position of the tapped one, as
                            // found by the presenter.
                            if (Pub.isStringNotEmpty(model.getValue())) {
                                ArrayList<String> imageUrls = getPresenter().getImageUrlList(courseIntroAdapter.getListData());
                                int index = getPresenter().getImageUrlIndex(model.getValue(), imageUrls);
                                ZoomableActivity.show(LiveCourseDetailActivity.this.getContext(), imageUrls, index);
                            }
                        }
                    });
                }
            }
        };
        mRecycleIntro.setAdapter(courseIntroAdapter);
    }

    /**
     * Stores the detail even when it is null, so later clicks see the cleared state; with null, no
     * view is touched.
     */
    @Override
    public void setCourseData(LiveCourseDetail m) {
        this.liveCourseDetail = m;
        if (m == null) {
            return;
        }
        // The description block and its list are shown only when the intro list is non-empty.
        layoutDescription.setVisibility(Pub.isListExists(m.getIntro()) ? View.VISIBLE : View.GONE);
        if (Pub.isListExists(m.getIntro())) {
            mRecycleIntro.setVisibility(View.VISIBLE);
            courseIntroAdapter.putList(m.getIntro());
        } else {
            mRecycleIntro.setVisibility(View.GONE);
        }
        GlideHelps.showImage(m.getImage(), ivCourseImage);
        tvTitle.setText(m.getTitle());
        tvTeacher.setText(String.format("讲师：%s", m.getTeacher()));
        // Charge codes: "0" shows the free label, "1" shows the formatted price, "2" shows the
        // encrypted label; any other value leaves the previous price text unchanged.
        if ("0".equals(m.getCharge())) {
            tvPrice.setText("免费");
        } else if ("1".equals(m.getCharge())) {
            tvPrice.setPrice(m.getPrice());
        } else if ("2".equals(m.getCharge())) {
            tvPrice.setText("加密");
        }
        // Status "3" shows the formatted start time, "4" shows the live label, and any other
        // status hides the line.
        if ("3".equals(m.getStatus())) {
            tvTimeStart.setVisibility(View.VISIBLE);
            tvTimeStart.setText(String.format("开课：%s", TimeUtils.getShortTime(m.getTime_start())));
        } else if ("4".equals(m.getStatus())) {
            tvTimeStart.setVisibility(View.VISIBLE);
            tvTimeStart.setText("直播中");
        } else {
            tvTimeStart.setVisibility(View.GONE);
        }
        tvLearningTimes.setText(String.format("%s人次学习", m.getLearning_times()));
        // Tags are rebuilt on each call so a refresh does not duplicate them. The duration tag is
        // always added; type "3" adds a listen-back tag, and type "5" adds a replay tag only when
        // can_replay is true. Extra tags sit 24 px to the right of the previous one.
        layoutTags.removeAllViews();
        WxTextView tv = new WxTextView(getContext());
        tv.setBackType(BackType.OUT_MAIN_INSIDE_WHITE);
        tv.setText(String.format("预计时长%sh", m.getHours()));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(24, 8, 24, 8);
        layoutTags.addView(tv);
        if ("3".equals(m.getType())) {
            WxTextView tv1 = new WxTextView(getContext());
            tv1.setBackType(BackType.OUT_MAIN_INSIDE_WHITE);
            tv1.setText("永久回听");
            tv1.setGravity(Gravity.CENTER);
            tv1.setPadding(24, 8, 24, 8);
            LinearLayout.LayoutParams paramsTV1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsTV1.leftMargin = 24;
            tv1.setLayoutParams(paramsTV1);
            layoutTags.addView(tv1);
        } else if ("5".equals(m.getType()) && BoolEnum.isTrue(m.getCan_replay())) {
            WxTextView tv2 = new WxTextView(getContext());
            tv2.setBackType(BackType.OUT_MAIN_INSIDE_WHITE);
            tv2.setText("永久回放");
            tv2.setGravity(Gravity.CENTER);
            tv2.setPadding(24, 8, 24, 8);
            LinearLayout.LayoutParams paramsTV2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsTV2.leftMargin = 24;
            tv2.setLayoutParams(paramsTV2);
            layoutTags.addView(tv2);
        }
        // Loads the host avatar with a default head placeholder and a corner radius of 3.
        GlideHelps.showImageRadiusHold(m.getAvatar(), ivAvatar, R.drawable.default_user_head, 3);
        tvLiveName.setText(m.getRoom_name());
        // The server-supplied button sets the bar's text. Types 0 to 3 are enabled on the main
        // colour; any other type is shown disabled and grey.
        if (m.getButton() != null) {
            tvAction.setVisibility(View.VISIBLE);
            tvAction.setText(m.getButton().getText());
            int type = m.getButton().getType();
            // 仅按钮类型 0~3 可点击
            if (type == 0 || type == 1 || type == 2 || type == 3) {
                tvAction.setEnabled(true);
                tvAction.setBackgroundColor(getResources().getColor(R.color.main));
            } else {
                tvAction.setEnabled(false);
                tvAction.setBackgroundColor(getResources().getColor(R.color.gray1));
            }
            // The listener captures m, so clicks always act on the detail that was current when
            // this setCourseData call ran.
            tvAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores rapid repeat taps, so a double tap opens no second screen or order.
                    if (Pub.isFastDoubleClick()) {
                        return;
                    }
                    int type = m.getButton().getType();
                    switch (type) {
                        // Type 0 enters the course. Voice courses (type "3") send the publisher or
                        // a guest to the teacher screen and everyone else to the listener screen.
                        // Video courses (type "5") send the publisher to the stream setup page
                        // with the id and title, and send everyone else to the player.
                        case 0:
                            if ("3".equals(m.getType())) {
                                // 语音直播
                                if (BoolEnum.isTrue(m.getIs_promulgator()) || BoolEnum.isTrue(m.getIs_guest())) {
                                    TeacherVoiceActivity.show(getContext(), course_id, learn_id);
                                } else {
                                    VoiceBroadcastActivity.show(getContext(), course_id, learn_id);
                                }
                            } else if ("5".equals(m.getType())) {
                                // 视频直播
                                if (BoolEnum.isTrue(m.getIs_promulgator())) {
                                    //创建者
                                    Bundle bundle = new Bundle();
                                    bundle.putString("course_id", course_id);
                                    bundle.putString("course_name", m.getTitle());
                                    SimpleFragmentActivity.gotoFragmentActivity(getContext(), SetUpVideoLiveFragment.class, bundle);
                                } else {
                                    //观众
                                    LivePlayerActivity.show(getContext(), course_id, learn_id, false);
                                }
                            }
                            break;
                        // Type 1 signs up. Password courses open the password dialog, and the
                        // entered password is then handled in event(int, String). Other courses
                        // place an order.
                        case 1:
                            if ("2".equals(m.getCharge())) { // 加密
                                addFragment(new FillPasswordDialog());
                            } else {
                                // The button stays disabled until the order callback runs, which
                                // blocks a second order. Free courses send "0" as the price; paid
                                // ones send the course price string.
                                tvAction.setEnabled(false);
                                String price = "0".equals(m.getCharge()) ? "0" : m.getPrice();
                                getPresenter().makeOtherOrder(course_id, price, learn_id, new CallBack<String>() {
                                    @Override
                                    public void call(String order_id) {
                                        tvAction.setEnabled(true);
                                        // A null order id just re-enables the button. A free
                                        // course shows a success toast, reloads and notifies the
                                        // home lists. A paid one opens the pay page with the order
                                        // id and action type "3"; payment success later arrives as
                                        // PAY_SUCCESS in event(int).
                                        if (order_id != null) {
                                            if ("0".equals(m.getCharge())) {
                                                Toast.makeText(getContext(), "报名成功", Toast.LENGTH_SHORT).show();
                                                onRefresh();
                                                notifyHomeLive();
                                            } else {
                                                OrderModel orderModel = new OrderModel();
                                                orderModel.setOrder_id(order_id);
                                                orderModel.setAction_type("3");
                                                Bundle b = new Bundle();
                                                b.putSerializable("orderModel", orderModel);
                                                SimpleFragmentActivity.gotoFragmentActivity(getContext(), OrderPayFragment.class, b);
                                            }
                                        }
                                    }
                                });
                            }
                            break;
                        // Types 2 and 3 share one path. Voice courses route as in type 0, but
                        // video courses always open the player, whatever the user's role.
                        case 2:
                        case 3: {
                            if ("3".equals(m.getType())) {
                                // 语音直播
                                if (BoolEnum.isTrue(m.getIs_promulgator()) || BoolEnum.isTrue(m.getIs_guest())) {
                                    TeacherVoiceActivity.show(getContext(), course_id, learn_id);
                                } else {
                                    VoiceBroadcastActivity.show(getContext(), course_id, learn_id);
                                }
                            } else if ("5".equals(m.getType())) {
                                // 视频直播
                                LivePlayerActivity.show(getContext(), course_id, learn_id, false);
                            }
                            break;
                        }
                    }
                }
            });
        } else {
            ((FrameLayout.LayoutParams) scrollView.getLayoutParams()).bottomMargin = 0;
            // Without a button, the scroll view's bottom margin is zeroed before the bar is
            // hidden, so the content reaches the bottom edge.
            tvAction.setVisibility(View.GONE);
        }
    }

    @Override
    public void event(int eventCode) {
        super.event(eventCode);

        // After payment succeeds, reloads the page and sends both home live refresh codes,
        // matching the free sign-up path.
        if (eventCode == WxAction.PAY_SUCCESS) {  // 报名成功
            Toast.makeText(getContext(), "报名成功", Toast.LENGTH_SHORT).show();
            onRefresh();
            notifyOtherOnRefresh(WxAction.HOME_LIVE_ADD_SUCCESS);
            notifyOtherOnRefresh(WxAction.HOME_LIVE_ADD_SUCCESS_LIST);
        }
    }

    @Override
    public void event(int eventCode, String data) {
        super.event(eventCode, data);
        // The password arrives as the event data. An empty one only shows a toast; otherwise its
        // MD5 hash, not the plain text, goes to the presenter.
        if (eventCode == WxAction.COURSE_GET_PASSWORD) {  //填入密码
            if (Pub.isStringEmpty(data)) {
                ToastTool.showShort("密码不能为空");
            } else {
                //请求接口
                getPresenter().liveOnlineCourseCheckPsd(course_id, MD5_Tool.MD5(data), learn_id, new CallBack<String>() {
                    @Override
                    public void call(String m) {
                        // Only a true result counts as success and triggers the reload and the
                        // home list notifications; any other result does nothing.
                        if (BoolEnum.isTrue(m)) {
                            Toast.makeText(getContext(), "报名成功", Toast.LENGTH_SHORT).show();
                            onRefresh();
                            notifyOtherOnRefresh(WxAction.HOME_LIVE_ADD_SUCCESS);
                            notifyOtherOnRefresh(WxAction.HOME_LIVE_ADD_SUCCESS_LIST);
                        }
                    }
                });
            }
        }
    }

    /**
     * Sends both home live refresh codes, so the home live list screens can reload after a free
     * sign-up.
     */
    private void notifyHomeLive() {
        notifyOtherOnRefresh(WxAction.HOME_LIVE_ADD_SUCCESS);
        notifyOtherOnRefresh(WxAction.HOME_LIVE_ADD_SUCCESS_LIST);
    }

    /**
     * Returns true, opting this screen into the base class event delivery that the two event
     * overrides rely on.
     */
    @Override
    public boolean eventEnable() {
        return true;
    }
}
