/*
 * Drives a live voice-broadcast course screen: it loads the course detail, then the message list,
 * the latest comments, the user's role and Tencent IM, and relays messages between the server, the
 * IM group and the view. Outgoing messages are first saved through saveImData, which returns a
 * msg_id, and only then sent as JSON to the IM group. Incoming group messages are parsed back into
 * ImData and routed to the list, the play queue or the comment strip. The fields groupId,
 * im_group_id, courseId, role and httpBroadcast are filled by the detail request and read by most
 * later calls, so getBroadCastCourseDetail must succeed first. Progress reporting (read marks,
 * watched duration, heartbeat, study time) runs without a loading indicator.
 */
package com.dorrera.jiheuniversity.vp.course.live;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.global.upload.HttpUpyun;
import com.dorrera.jiheuniversity.global.upload.ImageUploadBeanListener;
import com.dorrera.jiheuniversity.global.upload.WxVoiceUpload;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.http.service.UserService;
import com.dorrera.jiheuniversity.model.ImSaveData;
import com.dorrera.jiheuniversity.model.ImageUploadBean;
import com.dorrera.jiheuniversity.model.VoiUpTask;
import com.dorrera.jiheuniversity.model.course.GuestTypeEnum;
import com.dorrera.jiheuniversity.model.course.HttpBroadcast;
import com.dorrera.jiheuniversity.model.course.HttpCourseDatum;
import com.dorrera.jiheuniversity.model.course.HttpLiveOnLine;
import com.dorrera.jiheuniversity.model.course.HttpUpdateWatched;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.album.Picture;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.core.http.retrofit.RetrofitClient;
import com.raltevia.core.tools.FileTool;
import com.tencent.qcloud.uikit.TUIKit;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;
import com.tencent.qcloud.uikit.custom.ImData;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Extends the list presenter so that doListHttp loads the message list through getObservable,
 * setMap and getSubscriber below.
 */
public class VoiceBroadcastPresenter extends WxListQuickPresenter<VoiceBroadcastView> {

    public static final String TAG = "VoiceBroadcastPresenter";


    @Override
    public void attachView(VoiceBroadcastView view) {
        super.attachView(view);
    }

    private Gson gson;
    /**
     * Server-side group id, sent with HTTP requests and stored on each outgoing ImData.
     */
    private String groupId;
    /**
     * Tencent IM group id, used to join, listen to and post to the chat group; both ids come from
     * the broadcast detail.
     */
    private String im_group_id;
    private String courseId;
    private String learn_id;//课程对应的学习记录id
    private String imUserId;//腾讯云用户id
    private String user_sign;
    /**
     * Role string attached to teacher messages; it stays empty until parseRole runs after the
     * detail loads.
     */
    private String role = "";
    /**
     * Latest broadcast detail; null until getBroadCastCourseDetail succeeds, and several methods
     * return early while it is null.
     */
    private HttpBroadcast httpBroadcast;

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // The course id from the arguments is only the starting value; the detail response
        // replaces it.
        courseId = getParamsString("course_id");
        learn_id = getParamsString("learn_id");
    }

    public void saveGuestShare(String courseId){
        WxMap params = new WxMap();
        params.put("course_id", courseId);
        doHttp(RetrofitClient.createApi(UserService.class).saveGuestShare(params), new WxNetWorkSubscriber<HttpModel<HttpCourseDetail>>() {
            @Override
            public void onSuccess(HttpModel<HttpCourseDetail> model) {
                if(getView() != null)
                    getView().setInviteShare(model.getData());
            }
        });
    }

    /**
     * 获取腾讯im签名用户名
     */
    public void getUserSign() {

        // A signature is fetched only when one of the two credentials is missing; if both are
        // already set nothing runs, including the IM login below.
        if (!Pub.isStringNotEmpty(imUserId) || !Pub.isStringNotEmpty(user_sign)) {
            doHttp(RetrofitClient.createApi(UserService.class).getUserSign(), new AppPresenter<VoiceBroadcastView>.WxNetWorkSubscriber<HttpModel<WxMap>>() {
                @Override
                public void onSuccess(HttpModel<WxMap> model) {
                    user_sign = model.getData().get("user_sign");
                    String customerId = model.getData().get("customer_id");
                    // The IM user id is the customer id behind a fixed prefix, e.g. customer 42
                    // becomes im_jhol_42.
                    imUserId = String.format("%s%s", "im_jhol_", customerId);
                    //登录
                    loginIm();
                }
            });
        }

    }

    /**
     * 登录腾讯IM
     */
    private void loginIm() {

        // Joining the group and adding the listener happen only after a successful login; on
        // failure a toast is shown only while the view is attached.
        TUIKit.login(imUserId, user_sign, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                //登录成功之后，申请加群
                applyJoinGroup();
                addImListenter();
            }

            @Override
            public void onError(String module, final int errCode, final String errMsg) {

                if (getView() == null) return;
                ToastTool.showShort("IM登录失败");
            }
        });

    }

    private void addImListenter() {
        // Uses im_group_id, so it relies on the detail having loaded before initIM ran.
        TUIKit.addGroupMessageListener(im_group_id, imListener);
    }

    private void applyJoinGroup() {
        TUIKit.joinGroup(im_group_id, null);
    }

    /**
     * Messages from the others in the course's IM group: the teacher's messages join the list (voices also the
     * play queue), comments and questions the comment strip.
     */
    private final TUIKit.GroupMessageListener imListener = message -> {
        ImData data = getImData(message.getText());
        // Drops unparsable text, messages arriving after the view detached, and any type at or
        // above IM_TYPE_COMMAND_START, so those never reach the screen.
        if (data == null || getView() == null || data.getType() >= ImData.IM_TYPE_COMMAND_START) return;
        showMessage(data);
    };

    private void showMessage(ImData data) {
        // Teacher-type comments go to the message list and also the play queue; every other
        // comment type goes only to the comment strip.
        if (data.getComment_type() == ImData.IM_COMMENT_TYPE_TEACHER) {
            getView().addItem(data);
            getView().addToQueque(data);
        } else {
            getView().addAComment(data);
        }
    }

    private ImData getImData(String msg) {
        if (Pub.isStringEmpty(msg)) return null;

        ImData data = null;
        // Bad JSON is logged and yields null, which the listener treats as no message.
        try {
            data = getGson().fromJson(msg, ImData.class);
        } catch (Exception e) {
            Log.e("发的啥，失败了", msg);
            e.printStackTrace();
        }

        return data;
    }

    @Override
    protected Observable getObservable(WxMap params) {
        return RetrofitClient.createApi(CourseService.class).getCourseLisens(params);
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, boolean isFirstPage) {
        return new AppPresenter<VoiceBroadcastView>.WxNetWorkSubscriber<HttpPageModel<ImData>>() {

            @Override
            public void onSuccess(HttpPageModel<ImData> model) {

                // Replaces or appends depending on isLoadMore, then hands the same page to the
                // view for follow-up work.
                getView().setList(model.getData().getData(), isLoadMore);
                getView().doAfterGetCourseLisens(model.getData().getData());
            }

        };

    }

    @Override
    protected void setMap(WxMap params) {
        // groupId and courseId come from the detail response; per_page 99999 asks for the whole
        // list in one page.
        params.p("group_id", groupId)
                .p("course_id", courseId)
                .p("per_page", "99999");
    }

    private Gson getGson() {
        // Created lazily and reused both for parsing incoming and for serializing outgoing
        // messages.
        if (gson == null) gson = new Gson();

        return gson;
    }


    /**
     * 获取广播课程详情
     */
    public void getBroadCastCourseDetail() {
        WxMap params = new WxMap();
        params.put("course_id", courseId);
        params.put("learn_id", learn_id);
        doHttp(RetrofitClient.createApi(CourseService.class).getBroadCastCourseDetail(params), new AppPresenter<VoiceBroadcastView>.WxNetWorkSubscriber<HttpModel<HttpBroadcast>>() {
            @Override
            public void onSuccess(HttpModel<HttpBroadcast> model) {
                // Fields are stored before the view check, so later calls still see the ids even
                // if the view detached meanwhile.
                httpBroadcast = model.getData();
                im_group_id = model.getData().getIm_group_id();
                groupId = model.getData().getGroup_id();
                courseId = model.getData().getCourse_id();
                if (getView() == null) return;
                getView().setCourseStatus(model.getData().getStatus());
                getView().setCourseDetail(model.getData());
                // Order matters: the list, comments and role all read the ids stored above, and
                // initIM needs im_group_id.
                doListHttp(false, false);
                getOnlineCourseComment();
                parseRole();
                initIM();
            }
        });
    }

    private void parseRole() {
        if(httpBroadcast == null)
            return;

        // Promulgator takes priority over guest: a user flagged as both gets the lecturer index,
        // and a user flagged as neither gets an empty role.
        if(BoolEnum.isTrue(httpBroadcast.getIs_promulgator())){
            role = GuestTypeEnum.LECTURER.getIndex();
        }else if(BoolEnum.isTrue(httpBroadcast.getIs_guest())){
            role = httpBroadcast.getGuest_type();
        }else{
            role = "";
        }
    }

    public HttpBroadcast getHttpBroadcast(){
        return httpBroadcast;
    }

    /**
     * 获取评论
     */
    public void getOnlineCourseComment() {
        if(httpBroadcast == null)
            return;

        CourseService service = RetrofitClient.createApi(CourseService.class);
        WxMap params = new WxMap();
        // Asks for a page of three comments for this group and course.
        params.p("per_page", "3")
                .p("group_id", httpBroadcast.getGroup_id())
                .p("course_id", courseId);
        doHttp(service.getOnlineCourseComment(params), new AppPresenter<VoiceBroadcastView>.WxNetWorkSubscriber<HttpPageModel<ImData>>() {
            @Override
            public void onSuccess(HttpPageModel<ImData> model) {
                if (Pub.isListExists(model.getData().getData())) {
                    // The order the server returns is reversed before display, e.g. [c, b, a]
                    // reaches the view as [a, b, c]; an empty or missing list is passed on
                    // unchanged.
                    Collections.reverse(model.getData().getData());
                }
                getView().setComment(model.getData().getData());
            }
        });
    }

    public ArrayList<String> getImageList(List<HttpCourseDatum> datums) {
        ArrayList<String> imageList = new ArrayList<>();

        // Keeps only data with a non-empty url, in input order; e.g. three items where the second
        // has no url give a list of two.
        for (HttpCourseDatum datum : datums) {
            if (Pub.isStringNotEmpty(datum.getUrl())) {
                imageList.add(datum.getUrl());
            }
        }

        return imageList;
    }

    public void initIM() {
        // Entry point to IM; the login and group join follow from getUserSign's callback.
        getUserSign();
    }


    /**
     * 批量上传图片
     */
    public void uploadImageList(List<Uri> data) {
        // Null or empty input does nothing.
        if(!Pub.isListExists(data)) return;

        List<String> verfyImageList = new ArrayList<>();
        String path;
        for(int index = 0; index < data.size(); index++){
            path = null;
            try {
                // A Uri whose path lookup throws still adds null, so each Uri keeps one entry.
                path = FileTool.getFilePath(getHoldingActivity(), data.get(index));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            verfyImageList.add(path);
        }

        List<ImageUploadBean> verfyimageUploadBeans = new ArrayList<>();
        if (Pub.isListExists(verfyImageList)) {
            for (int i = 0; i < verfyImageList.size(); i++) {
                ImageUploadBean imageUploadBean = new ImageUploadBean(1);
                imageUploadBean.setPath(verfyImageList.get(i));
                verfyimageUploadBeans.add(imageUploadBean);
            }
        }


        for (int i = 0; i < verfyimageUploadBeans.size(); i++) {
            // Each upload that succeeds sends its own one-picture list, so pictures are posted one
            // by one as their uploads finish; progress and failures are ignored.
            WxVoiceUpload.upLoad(new ImageUploadBean(1, verfyimageUploadBeans.get(i).getPath()), new ImageUploadBeanListener() {
                @Override
                public void onProgress(ImageUploadBean imageUploadBean, int i, int total) {

                }

                @Override
                public void onSuccess(HttpUpyun upYun, ImageUploadBean imageUploadBean, int i) {
                    Picture picture = new Picture();
                    picture.setUrlStr(upYun.getFullUrl());
                    picture.setWidth(upYun.getWidth());
                    picture.setHeight(upYun.getHeight());
                    List<Picture> pictureList = new ArrayList<>();
                    pictureList.add(picture);
                    teacherSendPictures(pictureList, 0);
                }

                @Override
                public void onFail(ImageUploadBean imageUploadBean, int i) {

                }
            }, i);
        }
    }

    /**
     * 老师发送图片
     */
    public void teacherSendPictures(List<Picture> pictureList, final int index) {
        if(httpBroadcast == null)
            return;
        if (!Pub.isListExists(pictureList)) {
            return;
        }
        // The recursion ends when index reaches the list size; e.g. with three pictures it sends
        // indexes 0, 1 and 2 and stops at 3.
        if (index == Pub.getListSize(pictureList)) {
            return;
        }
        Picture picture = pictureList.get(index);
        final ImData data = new ImData(Config.getDefaultUser(), picture.getUrlStr(), picture.getWidth(), picture.getHeight(), courseId);
        data.setGroup_id(groupId);
        data.setComment_type(0);
        data.setRoleString(role);
        // The save must succeed to obtain the msg_id for the group message; on error that picture
        // is skipped and the next one still goes out.
        send2Server(data, new AppPresenter<VoiceBroadcastView>.WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> model) {
                String msg_id = model.getData().get("msg_id");
                data.setMsg_id(msg_id);
                send(null, data);
                teacherSendPictures(pictureList, index + 1);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                teacherSendPictures(pictureList, index + 1);
            }
        });
    }

    /**
     * 向服务器更新数据
     */
    public void send2Server(ImData data) {

        // Saves without reacting to the result.
        send2Server(data, new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> model) {
            }
        });
    }

    /**
     * 向服务器更新数据并回调
     */
    public void send2Server(ImData data, AppPresenter<VoiceBroadcastView>.WxNetWorkSubscriber<HttpModel<WxMap>> wxNetWorkSubscriber) {
        CourseService service = RetrofitClient.createApi(CourseService.class);
        ImSaveData imSaveData = new ImSaveData();
        // The message travels as the meta of the save body.
        imSaveData.setMeta(data);
        doHttp(service.saveImData(imSaveData), wxNetWorkSubscriber);
    }

    /**
     * 学生发言
     */
    public void studentSend(ImData data) {
        // The nickname is taken from the broadcast detail only after it has loaded. The comment is saved, then
        // sent to the group.
        if(httpBroadcast != null)
            data.getFrom_user().setNickname(httpBroadcast.getNickname());
        data.setGroup_id(groupId);
        send2Server(data, new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> model) {
                data.setMsg_id(model.getData().get("msg_id"));
                send(null, data);
            }
        });
    }

    /**
     * 主播、助播等发言
     */
    public void teacherSend(VoiUpTask task, ImData data) {
        data.setGroup_id(groupId);
        data.setComment_type(0);
        data.setRoleString(role);
        // The datum id links the message to its upload task, or is null when there is no task.
        data.setDatum_id(task != null ? task.getDatumId() : null);

        send2Server(data, new WxNetWorkSubscriber<HttpModel<WxMap>>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The task status records which step ended it: 12 here when the save fails, 21
                // once the save succeeds, 22 in send when the group post fails.
                if(task != null)
                    task.setStatus(12);
            }

            @Override
            public void onSuccess(HttpModel<WxMap> model) {
                if(task != null)
                    task.setStatus(21);
                String msg_id = model.getData().get("msg_id");
                data.setMsg_id(msg_id);
                send(task, data);
            }
        });
    }

    public void send(VoiUpTask task, ImData data) {
        // Messages go to the group as Gson JSON, the same form getImData parses on receipt.
        TUIKit.sendGroupMessage(im_group_id, getGson().toJson(data), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object sent) {
                // A sent voice segment leaves the head of the task queue.
                if (getView() == null) return;
                if (task != null) getView().getTaskQueue().deQueue();
                // The sender's own message is shown through the same routing as received ones, and
                // only after the group send succeeds.
                showMessage(data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (task != null) task.setStatus(22);
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregisters the listener so group messages stop reaching this presenter.
        TUIKit.removeGroupMessageListener(imListener);
    }

    public void readMsg(ImData imData) {
        String msg_id = imData.getMsg_id();
        // Returns before any request if the message is already read or has no msg_id; in either
        // case the watched duration is not updated.
        if(BoolEnum.isTrue(imData.getIs_read())){
            return;
        }
        if(Pub.isStringEmpty(msg_id)){
            return;
        }
        CourseService service = RetrofitClient.createApi(CourseService.class);
        WxMap params = new WxMap();
        params.put("msg_id", msg_id);
        doHttpNoLoading(service.readedImData(params), new WxNetWorkSubscriber<HttpModel>() {
            @Override
            public void onSuccess(HttpModel model) {

            }
        });
        // Runs right after the read request starts, without waiting for its result.
        upDateWatched(imData.getExtDuration());
    }

    public void upDateWatched(String duration) {
        // Nothing is sent without a course id.
        if (TextUtils.isEmpty(courseId)) return;

        WxMap map = new WxMap();
        map.put("course_id", courseId);
        map.put("watched_duration", duration);
        doHttpNoLoading(RetrofitClient.createApi(CourseService.class).updateWatched(map), new WxNetWorkSubscriber<HttpModel<HttpUpdateWatched>>() {
            @Override
            public void onSuccess(HttpModel<HttpUpdateWatched> model) {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });

    }

    public void onHeartBeat() {

        WxMap map = new WxMap();
        map.put("course_id", courseId);
        doHttpNoLoading(RetrofitClient.createApi(CourseService.class).getLiveHeart(map), new WxNetWorkSubscriber<HttpModel<HttpLiveOnLine>>() {
            @Override
            public void onSuccess(HttpModel<HttpLiveOnLine> model) {
                if (getView() == null) return;
                // Guards against a response without data before updating the online count.
                if(model == null || model.getData() == null)
                    return;
                getView().refreshOnlineNum(model.getData().getOnline());
            }
        });
    }

    public void setStudyDuration() {

        // Study time is reported only for logged-in users.
        if(!Config.isLogin())
            return;

        WxMap map = new WxMap();
        map.put("course_id", courseId);
        doHttpNoLoading(RetrofitClient.createApi(CourseService.class).setStudyDuration(map), new WxNetWorkSubscriber<HttpModel>() {
            @Override
            public void onSuccess(HttpModel model) {
            }
        });

    }
}
