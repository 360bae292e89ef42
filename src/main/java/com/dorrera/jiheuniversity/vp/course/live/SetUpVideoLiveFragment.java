/*
 * Screen where the user picks whether a live course can be replayed and whether its screen is
 * portrait (竖屏) or landscape (横屏) before entering the room. init shows the course name, wires the
 * two orientation layouts to switch which marker rect is visible, and starts a detail request that
 * may lock the choices to the course's saved values. Pressing go sends the chosen screen to the
 * server. Only when that succeeds does it open TeacherVideoLiveActivity with the replay choice and
 * finish the host activity. The visible rect is the only record of the orientation choice and is
 * read when go is pressed.
 */
package com.dorrera.jiheuniversity.vp.course.live;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.live.LiveCourseDetail;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.ui.TitleLayout;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.core.http.retrofit.RetrofitClient;

public class SetUpVideoLiveFragment extends WxFragment {

    @BindView(R.id.common_title)
    TitleLayout commonTitle;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.group_pay_type)
    RadioGroup groupPayType;
    @BindView(R.id.radio_Y)
    RadioButton radioY;
    @BindView(R.id.radio_N)
    RadioButton radioN;
    @BindView(R.id.v_shuping_rect)
    View vShupingRect;
    @BindView(R.id.layout_shuping)
    LinearLayout layoutShuping;
    @BindView(R.id.v_hengping_rect)
    View vHengpingRect;
    @BindView(R.id.layout_hengping)
    LinearLayout layoutHengping;
    @BindView(R.id.tv_go_live_room)
    TextView tvGoLiveRoom;
    @BindView(R.id.tv_warm_prompt)
    TextView tvWarmPrompt;

    /**
     * Filled in getParamsFromBundle; init and both requests read them.
     */
    String course_id;
    String learn_id;
    String course_name;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_setup_video_live;
    }

    @Override
    public String setAppTitle() {
        return "设置直播参数";
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        course_id=getParamsString("course_id");
        learn_id=getParamsString("learn_id");
        course_name=getParamsString("course_name");
    }

    @Override
    protected void init(View view) {
        super.init(view);
        tvCourseName.setText(course_name);
        tvGoLiveRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown and the button disabled so repeated taps send no second change
                // while one is pending; the callback undoes both.
                showLoading(true);
                tvGoLiveRoom.setEnabled(false);
                // Portrait is chosen when its rect is visible; for example, after a tap on
                // layout_hengping that rect is INVISIBLE, so screen 2 is sent.
                boolean isShuping=vShupingRect.getVisibility()== View.VISIBLE;
                // screen: 1 竖屏, 2 横屏
                changeCourseScreen(course_id, isShuping?1:2, new CallBack<String>() {
                    @Override
                    public void call(String data) {
                        showLoaded();
                        // The reply can arrive after the views are gone; a null bound field means
                        // they were released, so nothing else is touched, although showLoaded has
                        // already run.
                        if(tvGoLiveRoom==null){
                            return;
                        }
                        tvGoLiveRoom.setEnabled(true);
                        // Goes on only when the data counts as true to BoolEnum;
                        // changeCourseScreen passes "Y" on success and null on failure, and
                        // failure leaves the user here with the button enabled again.
                        if(BoolEnum.isTrue(data)){
                            boolean isReplay=radioY.isChecked();
                            TeacherVideoLiveActivity.show(getContext(),course_id,learn_id,isReplay);
                            // Finishing the host means going back from the room does not return to
                            // this settings screen.
                            getActivity().finish();
                        }

                    }
                });
            }
        });

        layoutShuping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two rects act as a pair with exactly one visible; INVISIBLE keeps each one's
                // layout space.
                vShupingRect.setVisibility(View.VISIBLE);
                vHengpingRect.setVisibility(View.INVISIBLE);
            }
        });

        layoutHengping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vShupingRect.setVisibility(View.INVISIBLE);
                vHengpingRect.setVisibility(View.VISIBLE);
            }
        });
        // Runs after the listeners are set, so a locked course can overwrite choices the user has
        // already made.
        getCourseDetail();
    }

    /**
     * Sends only course_id; on error the controls stay unlocked with their layout defaults.
     */
    public void getCourseDetail(){
        WxMap wxMap =new WxMap();
        wxMap.put("course_id",course_id);
        HttpPackage.newInstance(RetrofitClient.createApi(CourseService.class).liveOnlineCourseDetail(wxMap)).subscribe(new BaseNetWorkObserver<HttpModel<LiveCourseDetail>>() {
            @Override
            public void onSuccess(HttpModel<LiveCourseDetail> result) {
                setCourseDetail(result.getData());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            protected BaseView getAttachedView() {
                return null;
            }
        }).subscribe();


    }


    private void setCourseDetail(LiveCourseDetail data) {
        // radioY is null when the views were released before the reply arrived.
        if(data==null||radioY==null){
            return;
        }
        // status "4": settings are locked to the course's saved values
        if("4".equals(data.getStatus())){
            // Example: can_replay true checks radioY and screen 1 shows the portrait rect; any
            // other screen value shows the landscape rect, and both radio buttons are disabled.
            boolean isReplay=BoolEnum.isTrue(data.getCan_replay());
            if(isReplay){
                radioY.setChecked(true);
            }else {
                radioN.setChecked(true);
            }
            radioY.setEnabled(false);
            radioN.setEnabled(false);

            boolean isShuping= data.getScreen()==1;
            vShupingRect.setVisibility(isShuping?View.VISIBLE :View.INVISIBLE);
            vHengpingRect.setVisibility(isShuping?View.INVISIBLE :View.VISIBLE);
        }

    }

    /**
     * 切换屏幕，成功回调 "Y"，失败回调 null
     */
    public void changeCourseScreen(String course_id, int screen, final CallBack<String> callBack){
        WxMap wxMap =new WxMap();
        wxMap.put("course_id",course_id);
        // The server receives "1" or "2", as chosen by the go button.
        wxMap.put("screen", String.valueOf(screen));
        HttpPackage.newInstance(RetrofitClient.createApi(CourseService.class).changeCourseScreen(wxMap)).subscribe(new BaseNetWorkObserver<HttpModel>() {
            @Override
            public void onSuccess(HttpModel result) {
                // Any successful reply counts as a switch; the response body is not read.
                if(callBack!=null){
                    callBack.call("Y");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(callBack!=null){
                    callBack.call(null);
                }
            }

            @Override
            protected BaseView getAttachedView() {
                return null;
            }
        }).subscribe();
    }
}
