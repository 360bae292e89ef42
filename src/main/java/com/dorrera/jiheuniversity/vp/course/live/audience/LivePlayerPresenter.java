/*
 * Drives the audience side of a live course screen: it loads the course detail, logs into Tencent
 * IM, relays group messages to the view and the talk fragment, and sends the user's own messages
 * and pictures. getCourseDetail fills the shared state (im_group_id, groupId, role, mCourseDetail,
 * mCanSendMsg) that the IM and send methods read later. getUserSign fetches IM credentials and
 * calls loginIm, which joins the group under whatever im_group_id holds at that moment and
 * registers imListener. Outgoing chat is first saved through send2Server and only broadcast to the
 * IM group once the server returns a msg_id. It also reports watch progress, heartbeats, study
 * time and a rating-prompt check.
 */
package com.dorrera.jiheuniversity.vp.course.live.audience;

import android.content.Context;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.dorrera.jiheuniversity.MainApplication;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.tool.CheckFavorUtils;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.global.upload.HttpUpyun;
import com.dorrera.jiheuniversity.global.upload.ImageUploadBeanListener;
import com.dorrera.jiheuniversity.global.upload.WxVoiceUpload;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CommonService;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.http.service.UserService;
import com.dorrera.jiheuniversity.model.ImSaveData;
import com.dorrera.jiheuniversity.model.ImageUploadBean;
import com.dorrera.jiheuniversity.model.common.HttpAppStore;
import com.dorrera.jiheuniversity.model.course.GuestTypeEnum;
import com.dorrera.jiheuniversity.model.course.HttpLiveOnLine;
import com.dorrera.jiheuniversity.model.course.HttpUpdateWatched;
import com.dorrera.jiheuniversity.model.course.VideoLiveCourseDetail;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.album.Picture;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.core.http.retrofit.RetrofitClient;
import com.raltevia.core.tools.FileTool;
import com.raltevia.core.tools.TimeUtils;
import com.tencent.qcloud.uikit.TUIKit;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;
import com.tencent.qcloud.uikit.custom.ImData;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class LivePlayerPresenter extends AppPresenter<LivePlayerView> {

    /**
     * Course id taken from the screen arguments; most requests send it, unlike getCourseId(),
     * which reads the loaded detail.
     */
    String courseId;
    String learn_id;
    private String imUserId;
    private String user_sign;
    private String im_group_id;
    /**
     * groupId is the server-side group id that is stamped on saved messages and used to refresh
     * the talk page; im_group_id is the separate id TUIKit joins and sends to.
     */
    private String mCreateUserId,groupId;
    private String TAG = getClass().getSimpleName();
    /**
     * Empty for ordinary audience members; parseRole sets it and every outgoing message carries
     * it.
     */
    private String role = "";
    /**
     * Keeps the last portrait/landscape decision; it changes only when a sensor reading falls
     * inside one of the four bands in initScreenOrientation.
     */
    boolean isHorizonScreenOrientation = false;
    private VideoLiveCourseDetail mCourseDetail;
    /**
     * Index 0 holds the talk fragment and index 1 the image fragment, as built by getFragmentList;
     * the getters cast by these positions.
     */
    private List mFragmentList;
    private Gson gson;
    /**
     * Set from the course detail's can_send_msg flag; false until that request succeeds.
     */
    boolean mCanSendMsg = false;
    
    @Override
    public void handleArguments(Bundle arguments) {
        // The ids are also copied into MainApplication so code outside this presenter can read the
        // current course and learn id.
        super.handleArguments(arguments);
        courseId = getParamsString("course_id");
        learn_id = getParamsString("learn_id");
        MainApplication.setCourseId(courseId);
        MainApplication.setLearnId(learn_id);
    }

    /**
     * The view is cast to Context, so it must be one, for example an Activity. The listener is
     * returned without being enabled; isLockView(false) or the caller must enable it.
     */
    public OrientationEventListener initScreenOrientation() {
        OrientationEventListener screenOrientationListener = new OrientationEventListener((Context) getView(), SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int rotation) {
                // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, reported when the device
                // lies flat.
                if (rotation == -1) {
                    return;
                }
                // Only readings within 10 degrees of 0, 90, 180 or 270 count. For example, 95
                // gives landscape and 185 gives portrait, while 45 matches no band and returns
                // early, so the previous state stays and the view is not called.
                if ((rotation > 350 || rotation < 10) ) {
                    isHorizonScreenOrientation = false;
                }else if((rotation > 80 && rotation < 100)){
                    isHorizonScreenOrientation = true;
                }else if((rotation > 170 && rotation < 190)){
                    isHorizonScreenOrientation = false;
                }else if ((rotation > 260 && rotation < 280) ) {
                    isHorizonScreenOrientation = true;
                }else {
                    return;
                }
                // The view is notified on every reading inside a band, even when the value has not
                // changed.
                if (getView() != null) {
                    getView().orientationScreenChanges(isHorizonScreenOrientation);
                }
            }
        };
        return screenOrientationListener;
    }

    public void getCourseDetail() {
        if(getView() != null) {
            getView().showLoading(true);
        }
        WxMap params = new WxMap();
        params.put("course_id", courseId);
        params.put("learn_id", learn_id);
        doHttp(RetrofitClient.createApi(CourseService.class).getCourseLive(params), new WxNetWorkSubscriber<HttpModel<VideoLiveCourseDetail>>() {
            @Override
            public void onSuccess(HttpModel<VideoLiveCourseDetail> videoLiveCourseDetailHttpModel) {
                if(getView() != null){
                    getView().showContent();
                }
                // mCourseDetail must be assigned before parseRole, which reads it. refreshData is
                // called on the talk fragment, so getFragmentList must already have run when this
                // response arrives.
                if(getView() != null && videoLiveCourseDetailHttpModel != null && videoLiveCourseDetailHttpModel.getData() != null){
                    im_group_id = videoLiveCourseDetailHttpModel.getData().getIm_group_id();
                    groupId = videoLiveCourseDetailHttpModel.getData().getGroup_id();
                    mCreateUserId = videoLiveCourseDetailHttpModel.getData().getCreate_user();
                    setCanSendMsg(BoolEnum.isTrue(videoLiveCourseDetailHttpModel.getData().getCan_send_msg()));
                    mCourseDetail = videoLiveCourseDetailHttpModel.getData();
                    getView().setCourseData(videoLiveCourseDetailHttpModel.getData());
                    parseRole();
                    getTalkFragment().refreshData(groupId);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the loading state is cleared, but no course data or role is set, so
                // isTeacher() stays false.
                if(getView() != null){
                    getView().showContent();
                }
            }
        });
    }

    /**
     * Publisher status takes precedence over guest status. A publisher maps to the LECTURER index,
     * a guest uses the server's guest_type string as is, and everyone else gets "".
     */
    private void parseRole(){
        if(mCourseDetail == null){
            return;
        }


        if(BoolEnum.isTrue(mCourseDetail.getIs_promulgator())){
            role = GuestTypeEnum.LECTURER.getIndex();
        }else if(BoolEnum.isTrue(mCourseDetail.getIs_guest())){
            role = mCourseDetail.getGuest_type();
        }else{
            role = "";
        }
    }

    public void getUserSign(){
        // If credentials from an earlier call are already present, the method returns without
        // fetching or logging in again.
        if(Pub.isStringNotEmpty(imUserId) && Pub.isStringNotEmpty(user_sign)){
            return;
        }
        doHttpNoLoading(RetrofitClient.createApi(UserService.class).getUserSign(), new WxNetWorkSubscriber<HttpModel<WxMap>>(){
            @Override
            public void onSuccess(HttpModel<WxMap> stringHttpModel) {
                user_sign = stringHttpModel.getData().get("user_sign");
                String customer_id = stringHttpModel.getData().get("customer_id");
                // The IM account id is the customer id with the "im_jhol_" prefix, for example
                // customer_id 42 gives "im_jhol_42".
                imUserId = String.format("%s%s", "im_jhol_", customer_id);
                loginIm();
            }
        });
    }

    private void loginIm(){
        TUIKit.login(imUserId, user_sign, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Joining, listening and notifying the view all happen only if the view is still
                // attached when login completes.
                if (getView() != null) {
                    applyJoinGroup();
                    addImListener();
                    getView().loginImSuccess();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (getView() != null) {
                    ToastTool.showShort("IM登录失败");
                }
            }
        });
    }

    private void applyJoinGroup(){
        TUIKit.joinGroup(im_group_id, null);
    }

    private void addImListener() {
        TUIKit.addGroupMessageListener(im_group_id, imListener);
    }

    public void logout() {
        // The listener is removed before logout so that no message is delivered to a detached
        // presenter.
        TUIKit.removeGroupMessageListener(imListener);
        TUIKit.logout();
    }

    /**
     * Messages from the others in the course's IM group: lesson start / end commands, teacher messages to the
     * talk page, comments and questions to the comment lists.
     */
    private final TUIKit.GroupMessageListener imListener = message -> {
        // Null (empty or unparsable text) and a missing view both drop the message silently.
        ImData data = getImData(message.getText());
        if (data == null || getView() == null) return;
        if (data.getType() == ImData.IM_TYPE_COMMAND_START) {
            getView().setLivePlayerStart();
        } else if (data.getType() == ImData.IM_TYPE_COMMAND_FINISH || data.getType() == ImData.IM_TYPE_COMMAND_CAN_REPLAY) {
            getView().canReplayNow();
        } else if (data.getType() == ImData.IM_TYPE_COMMAND_UNLOCK_PPT) {
            notifyOtherHasJson(WxAction.UNLOCK_PPT, data.getExt().getDatum_id());
        } else if (data.getType() < ImData.IM_TYPE_COMMAND_START) {
            showMessage(data);
        }
    };

    private void showMessage(ImData data) {
        // Teacher-type messages go to the talk fragment, which is skipped if the fragment list is
        // not built yet; every other comment type goes to the view's comment list.
        if (data.getComment_type() == ImData.IM_COMMENT_TYPE_TEACHER) {
            if (getTalkFragment() != null) getTalkFragment().notifyMsg(data);
        } else {
            getView().addAComment(data);
        }
    }

    /**
     * Saves the message with a subscriber that ignores the response.
     */
    private void send2Server(ImData data) {
        send2Server(data, new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> stringHttpModel) {

            }
        });
    }

    private Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Returns null for empty input or JSON that Gson cannot parse; the raw text is logged for
     * parse failures.
     */
    private ImData getImData(String json) {

        if (Pub.isStringEmpty(json)) {
            return null;
        }

        ImData imData = null;
        try {
            imData = getGson().fromJson(json, ImData.class);
        } catch (Exception e) {
            Log.e("发的啥，失败了", json);
            e.printStackTrace();
        }
        return imData;
    }

    public LiveImageFragment getLiveImageFragment(){
        // Relies on getFragmentList having run, since mFragmentList is only assigned there.
        return (LiveImageFragment)mFragmentList.get(1);
    }

    /**
     * A new list is built on each call. isTeacher() is read at this moment, so calling this before
     * the course detail loads passes false to the image fragment.
     */
    public List<Fragment> getFragmentList(String courseId ){
        mFragmentList = new ArrayList<>();
        mFragmentList.add(LiveTalkFragment.newInstance(courseId));
        mFragmentList.add(LiveImageFragment.newInstance(courseId,isTeacher()));
        return mFragmentList;
    }

    public LiveTalkFragment getTalkFragment(){
        // Returns null when the list has not been built or is empty.
        if (Pub.isListExists(mFragmentList)) {
            return (LiveTalkFragment) mFragmentList.get(0);
        }
        return null;
    }

    public void studentSend(ImData data) {
        // The message is saved first. Only on success is the server's msg_id stamped on it, the
        // message broadcast to the IM group and shown locally, so a failed save sends nothing.
        data.setGroup_id(groupId);
        send2Server(data, new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> model) {
                data.setMsg_id(model.getData().get("msg_id"));
                TUIKit.sendGroupMessage(im_group_id, getGson().toJson(data), null);
                if (getView() != null) showMessage(data);
            }
        });
    }

    public void sendCommand(ImData data) {
        // Commands skip the server save and go straight to the IM group.
        TUIKit.sendGroupMessage(im_group_id, getGson().toJson(data), null);
    }

    public void send2Server(ImData data, WxNetWorkSubscriber<HttpModel<WxMap>> subscriber) {

        CourseService app = RetrofitClient.createApi(CourseService.class);
        ImSaveData imData = new ImSaveData();
        // The message travels to the server wrapped as the meta field of an ImSaveData.
        imData.setMeta(data);
        doHttp(app.saveImData(imData), subscriber);
    }

    /**
     * 上传图片列表
     *
     * @param URIs
     */
    public void uploadImageList(final List<Uri> URIs) {
        // A URI whose path cannot be resolved still adds a null entry, so paths stay aligned with
        // the URI list.
        if (!Pub.isListExists(URIs)) {
            return;
        }
        List<ImageUploadBean> uploadBeanList;
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < URIs.size(); i++) {
            String path = null;
            try {
                path = FileTool.getFilePath(getHoldingActivity(), URIs.get(i));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            paths.add(path);
        }
        uploadBeanList = new ArrayList<>();
        if (Pub.isListExists(paths)) {
            for (int i = 0; i < paths.size(); i++) {
                ImageUploadBean imageUploadBean = new ImageUploadBean(1);
                imageUploadBean.setPath(paths.get(i));
                uploadBeanList.add(imageUploadBean);
            }
        }
        // Each file is uploaded on its own. Each success sends a one-picture list, so pictures go
        // out in the order uploads finish, not the order they were picked, and failed uploads are
        // dropped without notice.
        for (int i = 0; i < uploadBeanList.size(); i++) {
            WxVoiceUpload.upLoad(new ImageUploadBean(1, uploadBeanList.get(i).getPath()), new ImageUploadBeanListener() {
                @Override
                public void onSuccess(HttpUpyun httpUpyun, ImageUploadBean imageUploadBean, int index) {
                    Picture picture = new Picture();
                    picture.setUrlStr(httpUpyun.getFullUrl());
                    picture.setWidth(httpUpyun.getWidth());
                    picture.setHeight(httpUpyun.getHeight());

                    List<Picture> pictureList = new ArrayList<>();
                    pictureList.add(picture);
                    teacherSendPictures(pictureList, 0);
                }

                @Override
                public void onFail(ImageUploadBean imageUploadBean, int index) {

                }

                @Override
                public void onProgress(ImageUploadBean imageUploadBean, int index, int percent) {

                }
            }, i);
        }
    }

    /**
     * Sends pictures one at a time by recursion: each is saved, then broadcast, and the next index
     * follows. For three pictures starting at 0 the calls run 0, 1, 2, and 3 equals the size and
     * stops the chain. Errors also advance, so one failed save does not stop the rest. Unlike
     * studentSend, nothing is shown locally.
     */
    public void teacherSendPictures(final List<Picture> pictures, final int index) {
        if (!Pub.isListExists(pictures)) {
            return;
        }
        if (index == Pub.getListSize(pictures)) {
            return;
        }
        final Picture picture = pictures.get(index);
        final ImData data = new ImData(Config.getDefaultUser(), picture.getUrlStr(), picture.getWidth(), picture.getHeight(), courseId);
        data.setGroup_id(groupId);
        data.setComment_type(0);
        data.setRoleString(role);
        send2Server(data, new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> wxMapHttpModel) {
                String msg_id = wxMapHttpModel.getData().get("msg_id");
                data.setMsg_id(msg_id);
                TUIKit.sendGroupMessage(im_group_id, getGson().toJson(data), null);
                teacherSendPictures(pictures, index + 1);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                teacherSendPictures(pictures, index + 1);
            }
        });
    }

    public void upDateWatched(String watched) {
        // No request is made without a course id; otherwise the watched duration string is sent
        // and the server's result is passed to the view.
        if (TextUtils.isEmpty(courseId)) {
            return;
        }
        WxMap map = new WxMap();
        map.put("course_id", courseId);
        map.put("watched_duration", watched);
        doHttpNoLoading(RetrofitClient.createApi(CourseService.class).updateWatched(map), new WxNetWorkSubscriber<HttpModel<HttpUpdateWatched>>() {
            @Override
            public void onSuccess(HttpModel<HttpUpdateWatched> stringHttpModel) {
                if (getView() != null) {
                    getView().setUpDateWatchData(stringHttpModel.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }


    public void getLiveCommentLisens() {
        if (TextUtils.isEmpty(courseId)) {
            return;
        }
        WxMap map = new WxMap();
        // Fetches all type 1 messages (the type sendOption gives audience messages sent with
        // comment=false) in a single page by asking for Long.MAX_VALUE per page.
        map.p("group_id", groupId).p("course_id", courseId).p("per_page", String.valueOf(Long.MAX_VALUE)).p("comment_type", "1");
        doHttpNoLoading(RetrofitClient.createApi(CourseService.class).getLiveCourseLisens(map), new WxNetWorkSubscriber<HttpPageModel<ImData>>() {
            @Override
            public void onSuccess(HttpPageModel<ImData> wxMapHttpModel) {
                if (getView() != null) {
                    getView().showCommentList(wxMapHttpModel.getData().getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Uses the course_id parameter rather than the field; the response is ignored.
     */
    public void saveLastWatch(String course_id, String duration) {

        WxMap map = new WxMap();
        map.put("course_id", course_id);
        map.put("duration", duration);
        doHttp(RetrofitClient.createApi(CourseService.class).saveLastWatch(map), new WxNetWorkSubscriber<HttpModel>() {
            @Override
            public void onSuccess(HttpModel model) {

            }
        });
    }

    public void isLockView(boolean isLocked , OrientationEventListener orientationEventListener){
        // Disabling the sensor listener while locked stops orientationScreenChanges calls until it
        // is unlocked.
        if(isLocked){
            orientationEventListener.disable();
        }else{
            orientationEventListener.enable();
        }
    }

    public boolean canSendMsg(){
        return mCanSendMsg;
    }

    public void setCanSendMsg(boolean need) {
        this.mCanSendMsg = need;
    }

    public void sendOption(String option, boolean comment) {
        // An empty option is ignored.
        if(option.length() == 0){
            return;
        }
        ImData data = new ImData(Config.getDefaultUser(), option, courseId);
        // Teachers send type 0. Audience members send type 2 when comment is true and type 1
        // otherwise. Both are stamped with the role and the local system time and then go through
        // the same save-then-broadcast path.
        if(isTeacher()){
            data.setComment_type(0);
            data.setRoleString(role);
            data.setCreated_at(TimeUtils.getSystemDate());
            teacherSend(data);
        }else{
            if(comment){
                data.setComment_type(2);
            }else{
                data.setComment_type(1);
            }
            data.setRoleString(role);
            data.setCreated_at(TimeUtils.getSystemDate());
            studentSend(data);
        }

    }

    public void teacherSend(ImData data){
        // Delegates unchanged, so teachers and students share one send path.
        studentSend(data);
    }

    public boolean isTeacher(){
        // Before the course detail loads this returns false; a publisher or any guest counts as a
        // teacher.
        if(mCourseDetail == null){
            return false;
        }
        return BoolEnum.isTrue(mCourseDetail.getIs_promulgator()) || BoolEnum.isTrue(mCourseDetail.getIs_guest());
    }

    public String getCourseId(){
        // Returns "" until the course detail has loaded.
        return mCourseDetail != null ? mCourseDetail.getCourse_id() : "";
    }


    /**
     * Posts the course id and passes the returned online count to the view when the response has
     * data.
     */
    public void onHeartBeat() {
        WxMap params = new WxMap();
        params.put("course_id",courseId);
        doHttpNoLoading(RetrofitClient.createApi(CourseService.class).getLiveHeart(params), new WxNetWorkSubscriber<HttpModel<HttpLiveOnLine>>() {
            @Override
            public void onSuccess(HttpModel<HttpLiveOnLine> httpLiveWatcherNumberHttpModel) {
                if(httpLiveWatcherNumberHttpModel != null &&httpLiveWatcherNumberHttpModel.getData() != null && getView() != null){
                    getView().refreshOnlineNum(httpLiveWatcherNumberHttpModel.getData().getOnline());
                }
            }
        });
    }

    public void setStudyDuration() {
        // Skipped when the user is not logged in; the response is ignored.
        if(!Config.isLogin()){
            return;
        }
        WxMap params = new WxMap();
        params.put("course_id",courseId);
        doHttpNoLoading(RetrofitClient.createApi(CourseService.class).setStudyDuration(params), new WxNetWorkSubscriber<HttpModel>() {
            @Override
            public void onSuccess(HttpModel o) {
            }
        });
    }

    public void getCheckComment() {
        WxMap map = new WxMap();
        String appStoreString ="";
        List<String> appStoreParams = new ArrayList<>();
        appStoreParams.add("1");
        // The first value becomes the start of the string, and each later one is appended as
        // "&appstore_android[i]=value". With ["1","2"] the result is "1&appstore_android[1]=2";
        // with the single "1" used here it is just "1".
        for (int i = 0; i < appStoreParams.size(); i++) {
            if(i == 0 ){
                appStoreString +=(appStoreParams.get(0));
            }else{
                appStoreString +=("&"+String.format("appstore_android[%s]",i)+ "=" + appStoreParams.get(i));
            }
        }
        // The whole joined string is stored under the single key appstore_android[0].
        map.put(String.format("appstore_android[%s]",0),appStoreString);
        map.put("scene","4");
        map.put("repeat","1");
        doHttpNoLoading(RetrofitClient.createApi(CommonService.class).checkComment(map), new WxNetWorkSubscriber<HttpModel<HttpAppStore>>() {

            @Override
            public void onSuccess(HttpModel<HttpAppStore> httpAppStoreHttpModel) {
                // On success the prompt shows only when app-store data came back and
                // checkOver7Days passes; on error it shows unconditionally.
                if(getView() != null && httpAppStoreHttpModel != null && httpAppStoreHttpModel.getData() != null && httpAppStoreHttpModel.getData().getAppstore() != null ){
                    if(CheckFavorUtils.Companion.get().checkOver7Days(MainApplication.getContext())){
                        getView().showComment();
                    }
                }
            }


            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (getView() != null) {
                    getView().showComment();
                }
            }


        });
    }
}
