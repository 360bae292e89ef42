/*
 * Runs the teacher's side of a live video course, passing each server or IM result to the attached
 * TeacherVideoLiveView. Arguments supply the course and participation ids. getUserSign caches the
 * IM credentials and hands them to the view for login. getCourseDetail stores the two group ids
 * that messaging, joining, listening and history reads use, so it must succeed before those calls.
 * A teacher message is first saved on the server for its msg_id and only then broadcast to the IM
 * group, while incoming group messages are parsed and shown unless they are commands. destroy
 * removes the message listener.
 */
package com.dorrera.jiheuniversity.vp.course.live;

import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.http.service.UserService;
import com.dorrera.jiheuniversity.model.ImSaveData;
import com.dorrera.jiheuniversity.model.VoiUpTask;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.course.GuestTypeEnum;
import com.dorrera.jiheuniversity.model.course.HttpLiveOnLine;
import com.dorrera.jiheuniversity.model.course.HttpLiveTraffic;
import com.dorrera.jiheuniversity.model.course.VideoLiveCourseDetail;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.common.base.Pub;
import com.raltevia.core.http.retrofit.RetrofitClient;
import com.raltevia.core.tools.TimeUtils;
import com.tencent.qcloud.uikit.TUIKit;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;
import com.tencent.qcloud.uikit.custom.ImData;

public class TeacherVideoLivePresenter extends AppPresenter<TeacherVideoLiveView> {

    private String      courseId;                       // 课程id
    private String      learn_id;                       // 用户参与id
    /**
     * Both group ids stay null until getCourseDetail succeeds; every later call reads whatever
     * value they hold at call time.
     */
    private String      groupId;                        // 课程群组id
    private String im_group_id;                         // 课程转播间群组id
    /**
     * Once both credentials are non-empty, getUserSign returns before making any request.
     */
    private String imUserId;
    private String user_sign;
    /**
     * Created lazily by getGson and shared by serialising outgoing and parsing incoming messages.
     */
    private Gson gson;

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);

        // Read once here; getCourseDetail, getCourseMsgLog and onHeartBeat use these values, while
        // live start and finish take their course id as a parameter.
        courseId = getParamsString("course_id");
        learn_id = getParamsString("learn_id");
    }

    public String getIm_group_id() {
        return im_group_id;
    }

    /**
     * 获取用户签名
     */
    public void getUserSign() {
        // With cached credentials this also skips loginIm, so a second call neither re-requests
        // nor logs in again.
        if (Pub.isStringNotEmpty(imUserId) && Pub.isStringNotEmpty(user_sign))
            return;

        doHttp(RetrofitClient.createApi(UserService.class).getUserSign(), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> httpModel) {
                user_sign = httpModel.getData().get("user_sign");
                String customer_id = httpModel.getData().get("customer_id");
                // The IM account id is the customer id behind a fixed prefix, e.g. customer_id 42
                // gives im_jhol_42.
                imUserId = String.format("%s%s", "im_jhol_", customer_id);
                // Runs only after both credentials are stored, so the view always receives a
                // complete pair.
                loginIm();
            }
        });
    }

    /**
     * im 登陆
     */
    private void loginIm() {
        // With no attached view nothing happens, and because the credentials are already cached a
        // later getUserSign returns before reaching this call.
        if (getView() != null) getView().toTIMmanagerLogin(imUserId, user_sign);
    }

    /**
     * 获取课程详情
     */
    public void getCourseDetail() {
        WxMap map = new WxMap();
        map.put("course_id", courseId);
        map.put("learn_id", learn_id);
        doHttp(RetrofitClient.createApi(CourseService.class).getCourseLive(map), new WxNetWorkSubscriber<HttpModel<VideoLiveCourseDetail>>() {
            @Override
            public void onSuccess(HttpModel<VideoLiveCourseDetail> httpModel) {
                // A response with null data leaves both group ids unchanged and does not update
                // the view.
                if (getView() != null && httpModel.getData() != null) {
                    groupId = httpModel.getData().getGroup_id();
                    im_group_id = httpModel.getData().getIm_group_id();
                    getView().setCourseData(httpModel.getData());
                }
            }
        });
    }

    /**
     * 开始直播
     *
     * @param id         课程id
     * @param setRecord  是否录制
     */
    public void v1UserCourseLiveStart(String id, final boolean setRecord) {
        WxMap map = new WxMap();
        map.put("course_id", id);
        // The flag goes to the server as "1" or "0" and is passed back unchanged to the view with
        // the returned stream data.
        map.put("record", setRecord ? "1" : "0");
        doHttp(RetrofitClient.createApi(CourseService.class).v1UserCourseLiveStart(map), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> httpModel) {
                if (getView() != null) {
                    getView().setLiveUrlData(httpModel.getData(), setRecord);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 结束直播
     *
     * @param courseId 课程id
     */
    public void v1UserCourseLiveFinish(String courseId) {
        WxMap map = new WxMap();
        map.put("course_id", courseId);
        doHttp(RetrofitClient.createApi(CourseService.class).v1UserCourseLiveFinish(map), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> httpModel) {
                if (getView() != null)
                    getView().finishLiveDeal(httpModel.getData());
            }
        });
    }

    /**
     * 查询流量
     */
    public void checkLiveTraffic(final CallBack callBack) {
        WxMap wxMap = new WxMap();
        doHttpNoLoading(RetrofitClient.createApi(CourseService.class).getLiveTraffic(wxMap), new WxNetWorkSubscriber<HttpModel<HttpLiveTraffic>>() {
            @Override
            public void onSuccess(HttpModel<HttpLiveTraffic> response) {
                // The callback runs only with non-null data; on an error or an empty response the
                // caller is never called.
                if (response == null || response.getData() == null) return;
                callBack.call(response.getData());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        });
    }

    /**
     * 老师发送消息  先发送给服务器，在用完呼回调确认时间，再用im发送
     */
    public void teacherSend(final VoiUpTask task, final ImData imData) {
        // Sender nickname, timestamp, course group id and lecturer role are filled in before
        // saving, so the server copy and the IM broadcast carry the same fields; getFrom_user()
        // must not be null.
        imData.getFrom_user().setNickname(Config.getCurrCustomer().getNickname());
        imData.setCreated_at(TimeUtils.getSystemDate());
        imData.setGroup_id(groupId);
        imData.setRoleString(GuestTypeEnum.LECTURER.getIndex());

        // Server first, IM second: on server failure the task ends at 12 and nothing is broadcast;
        // on success it moves to 21 and becomes 22 only if the IM send then fails.
        send2Server(imData, new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // 发送失败
                if (task != null) task.setStatus(12);
            }

            @Override
            public void onSuccess(HttpModel<WxMap> httpModel) {
                // 发送成功
                if (task != null) task.setStatus(21);

                // The server-assigned msg_id is written into imData before broadcasting, so
                // receivers see the id the server stored.
                String id = httpModel.getData().get("msg_id");
                imData.setMsg_id(id);
                send(task, imData);
            }
        });
    }

    public void send(VoiUpTask task, ImData imData) {
        // The message travels as JSON text to im_group_id; receivers turn it back into ImData
        // through getImData.
        TUIKit.sendGroupMessage(im_group_id, getGson().toJson(imData), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object sent) {
                // Commands (type 11 and up) go to the viewers only.
                if (getView() != null && imData.getType() < ImData.IM_TYPE_COMMAND_START) getView().addItem(imData);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (task != null) task.setStatus(22);
            }
        });
    }

    /**
     * The caller's subscriber decides what follows the save; this method only wraps the message as
     * the meta of an ImSaveData.
     */
    public void send2Server(ImData data, WxNetWorkSubscriber<HttpModel<WxMap>> simpleSubscriber) {
        CourseService api = RetrofitClient.createApi(CourseService.class);
        ImSaveData imSaveData = new ImSaveData();
        imSaveData.setMeta(data);

        doHttpNoLoading(api.saveImData(imSaveData), simpleSubscriber);
    }

    /**
     * 申请加入群组
     */
    public void applyJoinGroup() {
        // The join result is not observed because the callback is null.
        TUIKit.joinGroup(im_group_id, null);
    }

    /**
     * 设置im消息监听
     */
    public void addImListenter() {
        // Registered under the IM group id and removed in destroy by listener alone.
        TUIKit.addGroupMessageListener(im_group_id, imListener);
    }

    /**
     * The viewers' comments and questions (commands are not shown).
     */
    private final TUIKit.GroupMessageListener imListener = message -> {
        // Empty or unparsable text yields null and the message is dropped.
        ImData data = getImData(message.getText());
        if (data != null && getView() != null && data.getType() < ImData.IM_TYPE_COMMAND_START) getView().addItem(data);
    };

    @Override
    public void destroy() {
        super.destroy();
        TUIKit.removeGroupMessageListener(imListener);
    }

    private ImData getImData(String response) {
        if (Pub.isStringEmpty(response))
            return null;

        // Any parse exception is caught and logged with the raw text, so one malformed message
        // cannot break the listener.
        try {
            return getGson().fromJson(response, ImData.class);
        } catch (Exception e) {
            Log.e("发的啥，失败了", response);
            e.printStackTrace();
            return null;
        }
    }

    private Gson getGson() {
        if (gson == null)
            gson = new Gson();
        return gson;
    }

    /**
     * 获取课程消息记录
     */
    public void getCourseMsgLog() {
        WxMap map = new WxMap();
        // per_page is the decimal string of Long.MAX_VALUE, 9223372036854775807, so a single page
        // is asked to hold the entire history.
        map.p("group_id", groupId).p("course_id", courseId).p("per_page", Long.MAX_VALUE + "");
        doHttp(RetrofitClient.createApi(CourseService.class).getLiveCourseLisens(map), new WxNetWorkSubscriber<HttpPageModel<ImData>>() {
            @Override
            public void onSuccess(HttpPageModel<ImData> response) {
                // Like the other callbacks, this one checks getView() for null first. A null
                // data still reaches the view as a null list.
                if (getView() == null) return;
                if (response.getData() != null) {
                    // The outer getData is the page model and the inner getData its list of
                    // messages.
                    getView().setCourseListenImlog(response.getData().getData());
                } else {
                    getView().setCourseListenImlog(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 切换横竖屏
     * @param courseId
     * @param screen
     */
    public void changeCourseScreen(String courseId,int screen){
        WxMap wxMap = new WxMap();
        wxMap.put("course_id",courseId);
        // The screen value is sent as its decimal string.
        wxMap.put("screen",String.valueOf(screen));
        doHttp(RetrofitClient.createApi(CourseService.class).changeCourseScreen(wxMap),new WxNetWorkSubscriber<HttpModel>(){

            @Override
            public void onSuccess(HttpModel response) {
                // The response body is ignored; only success is reported to the view.
                if(getView()!=null)getView().changeCourseScreenSuccess();
            }
        });
    }

    /**
     * 直播间心跳包
     */
    public void onHeartBeat() {
        WxMap wxMap = new WxMap();
        wxMap.put("course_id",courseId);
        // Each call is a single request; how often it repeats is up to the caller.
        doHttpNoLoading(RetrofitClient.createApi(CourseService.class).getLiveHeart(wxMap),new WxNetWorkSubscriber<HttpModel<HttpLiveOnLine>>(){

            @Override
            public void onSuccess(HttpModel<HttpLiveOnLine> response) {
                if(getView()!=null &&response!=null && response.getData()!=null){
                    // The online count is passed as the string the server returned.
                    getView().refreshOnlineNum(response.getData().getOnline());
                }
            }
        });
    }
}
