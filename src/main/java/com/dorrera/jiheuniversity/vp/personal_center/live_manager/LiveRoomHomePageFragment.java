/*
 * Shows a live room's home page: a header with the room avatar, name, follower count, intro,
 * follow button and add-course entry, above a list of the room's single courses. The presenter
 * decides through isSelf whether the room is the viewer's own, and it picks the endpoints to
 * match. It sends room data back through setRoomMessage and the list total through setCourseTotal.
 * The header views exist only after execHeadView has run, so every other method assumes they are
 * bound. onRefresh and the app-wide events for an edited intro or an added course reload the page.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.H5WebUrl;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.live.HttpLiveRoomManager;
import com.dorrera.jiheuniversity.ui.RatioCornerImageView;
import com.dorrera.jiheuniversity.ui.comment.CollapsibleTextView;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.course.live.LiveCourseDetailActivity;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course.AddSingleCourseActivity;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.view.WxTextView;

public class LiveRoomHomePageFragment extends WxListQuickFragment<HttpCourseDetail, LiveRoomHomePageView, LiveRoomHomePagePresenter> implements LiveRoomHomePageView {

    /**
     * Header views, looked up in execHeadView from the head layout rather than bound by
     * annotation.
     */
    RatioCornerImageView userHead;

    TextView userName;

    TextView focusNum;

    WxTextView focus;

    CollapsibleTextView mInfo;

    TextView addCourse;

    TextView courseNum;

    /**
     * Last room data from the presenter; stays null until the first header load, and the follow
     * and share handlers do nothing while it is null.
     */
    private HttpLiveRoomManager model;
    /**
     * Set from outside through setTeacher; with isCanCreateCourse and Config.isAgent() it decides
     * whether adding a course is allowed.
     */
    public boolean mIsTeacher;
    public boolean isCanCreateCourse;

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // The title text, right share icon, list layout, item layout and header layout used by the
        // base list fragment; onRightMenuClick handles taps on that right icon.
        return new BaseQuickControl.Builder()
                .setAppTitle("直播间主页")
                .setSetViewInVisible(17)
                .setSetRightIcon(R.drawable.ic_back_share_ac_l_xh)
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle)
                .setItemResourceId(R.layout.fragment_live_room_home_page_item)
                .setHeadViewId(R.layout.fragment_live_room_home_page_head);
    }

    /**
     * Binds the header views and wires their clicks; runs before setRoomMessage can fill them.
     */
    @Override
    protected void execHeadView() {
        super.execHeadView();
        userHead = (RatioCornerImageView) domHeadView(R.id.user_head);
        userName = (TextView) domHeadView(R.id.user_name);
        focusNum = (TextView) domHeadView(R.id.focus_num);
        focus = (WxTextView) domHeadView(R.id.focus);
        mInfo = (CollapsibleTextView) domHeadView(R.id.info);
        addCourse = (TextView) domHeadView(R.id.add_course);
        courseNum = (TextView) domHeadView(R.id.course_num);
        addCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding a course needs at least one of: the create-course flag, the teacher flag
                // or agent status. Otherwise a dialog offers to open the enrollment purchase page
                // instead.
                if (!(isCanCreateCourse || mIsTeacher || Config.isAgent())) {
                    showDialog(new DialogModel("只有开通学籍，才能在直播间创建课程哦~").setCancelText("取消").setSureText("去开通学籍").setSureClickListen(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            BaseX5WebViewActivity.show(getContext(), H5WebUrl.AGENCY_NOW_BUY);
                        }
                    }));
                } else {
                    AddSingleCourseActivity.show(getContext());
                }
            }
        });
        focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model != null) {
                    // Sends action "2" when the room is already followed and "1" otherwise. The
                    // presenter's success callback calls onRefresh, so the button text and
                    // follower count come from the server again.
                    getPresenter().roomSubscribe(BoolEnum.isTrue(model.getIs_mysubscribe()) ? "2" : "1");
                }
            }
        });
    }

    /**
     * After the base refresh, reloads the header through the own-room or other-room endpoint, as
     * isSelf decides.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        if (getPresenter().isSelf()) {
            getPresenter().getLiveRoom();
        } else {
            getPresenter().getOtherLiveRoom();
        }
    }

    @Override
    protected void init(View view) {
        super.init(view);
        // The title bar is shown only when the presenter's title flag is set, which also marks the
        // page as possibly someone else's room.
        mTitleLayout.setVisibility(getPresenter().isShowTitle() ? View.VISIBLE : View.GONE);
        User user = Config.getUser();
        // Shows the signed-in user's avatar at first. setRoomMessage replaces it with the room
        // avatar only when the room is not the viewer's own.
        if (user != null) GlideHelps.showUserHeaderImage(user.getAvatar(), userHead);
    }

    @Override
    protected void onRightMenuClick(View view) {
        super.onRightMenuClick(view);
        User user = Config.getUser();
        // Sharing needs both the loaded room and a signed-in user, because the message uses the
        // user's nickname and the link carries the room id and the current customer id.
        if (model != null && user != null) {
            // With the title shown, the share image is the room avatar; otherwise it is the user's
            // own avatar.
            ShareDialogFragment.getInstance(
                    model.getName(),
                    String.format("%s发现了一个很棒的直播间，邀你一起关注学习", user.getNickname()),
                    getPresenter().isShowTitle() ? model.getAvatar() : user.getAvatar(),
                    String.format("%s/personal-center/studio-management/single-course/fans-home?room_id=%s&active=1&expand_customer_id=%s",
                            "https://app.example", model.getRoom_id(), Config.getCustomerId())
            ).show(getFragmentManager(), "LiveRoomHomePageFragment");
        }
    }

    @Override
    public LiveRoomHomePagePresenter createPresenter() {
        return new LiveRoomHomePagePresenter();
    }

    /**
     * Binds one course row; tapping it opens the live course detail for that course id.
     */
    @Override
    protected void doConvert(BaseViewHolder helper, final HttpCourseDetail model, int i) {
        GlideHelps.showImage(model.getImage(), (ImageView) helper.getView(R.id.course_image));
        ((TextView) helper.getView(R.id.course_name)).setText(model.getTitle());
        ((TextView) helper.getView(R.id.sign_up_num)).setText(String.format("%s人报名", model.getEnroll_count()));
        ((TextView) helper.getView(R.id.free)).setText(Pub.GetInt(model.getCharge()) == 0 ? "免费" :
                Pub.GetInt(model.getCharge()) == 1 ? String.format("¥%s", Pub.getFenToYuan(model.getPrice())) :
                        Pub.GetInt(model.getCharge()) == 2 ? "密码" : "");
        helper.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveCourseDetailActivity.show(getContext(), model.getCourse_id(), null);
            }
        });
    }

    /**
     * Stores the room for the follow and share handlers; a null room is stored too, but the views
     * keep their old content.
     */
    @Override
    public void setRoomMessage(HttpLiveRoomManager model) {
        this.model = model;
        if (model != null) {
            if (!getPresenter().isSelf()) GlideHelps.showUserHeaderImage(model.getAvatar(), userHead);
            userName.setText(model.getName());
            focusNum.setText(String.format("%s人关注", model.getFans_num()));
            // The intro falls back to one of two texts when empty. A visitor's view (title shown
            // and not my room) gets the welcome text; the owner's view gets the prompt to write an
            // intro.
            mInfo.setFullString(Pub.isStringNotEmpty(model.getIntro()) ? model.getIntro() :
                    (getPresenter().isShowTitle() && !BoolEnum.isTrue(model.getIs_myroom())) ?
                            "欢迎来到我的直播间~" : "快来介绍一下你的直播间吧~");
            // No follow button on the viewer's own room. A followed room shows the followed text
            // and the button is disabled.
            focus.setVisibility(getPresenter().isSelf() ? View.GONE : View.VISIBLE);
            focus.setText(BoolEnum.isTrue(model.getIs_mysubscribe()) ? "已关注" : "关注");
            focus.setEnabled(BoolEnum.isTrue(model.getIs_mysubscribe()) ? false : true);
            // The add-course entry is hidden only when the title is shown and the server says the
            // room is not mine; the same test picks the intro fallback above.
            addCourse.setVisibility((getPresenter().isShowTitle() && !BoolEnum.isTrue(model.getIs_myroom())) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Receives the page total from the course-list response; for a total of 3 the label reads
     * "单课（3）".
     */
    @Override
    public void setCourseTotal(int total) {
        courseNum.setText(String.format("单课（%s）", total));
    }

    public void setCanCreateCourse(boolean canCreateCourse) {
        isCanCreateCourse = canCreateCourse;
    }

    public void setTeacher(boolean teacher) {
        mIsTeacher = teacher;
    }

    @Override
    public void event(int code) {
        super.event(code);
        switch (code) {
            // room intro updated
            case WxAction.UPDATE_LIVE_ROOM_INTRO_SUCCESS:
                // Only the header is reloaded, and always through the own-room endpoint.
                getPresenter().getLiveRoom();
                break;
            // single course added or edited
            case WxAction.ADD_SINGLE_COURSE_SUCCESS:
                // A new course changes the list and its total, so the header and the list are both
                // reloaded.
                onRefresh();
                break;
        }
    }

    @Override
    public boolean eventEnable() {
        return true;
    }
}
