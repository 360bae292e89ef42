package com.dorrera.jiheuniversity.http.service;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.HttpCommentModel;
import com.dorrera.jiheuniversity.model.home.HttpActivity;
import com.dorrera.jiheuniversity.model.live.LiveCourseDetail;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleInfo;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;
import com.dorrera.jiheuniversity.model.study_circle.HttpCommentInfo;
import com.dorrera.jiheuniversity.model.study_circle.HttpMembershipManagement;
import com.dorrera.jiheuniversity.model.study_circle.HttpMission;
import com.dorrera.jiheuniversity.model.study_circle.share.HttpDocument;
import com.dorrera.jiheuniversity.vp.learn_circle.HttpTaskDkModel;
import com.dorrera.jiheuniversity.vp.learn_circle.circle.HttpNotJoinCircle;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface StudyCircleService {

    /**
     * 学习圈子展示
     *
     * @param wxMap [longitude     string      经度
     *              latitude        string      纬度
     *              ]
     * @return [type 1: 推荐的学习圈  2：该用户所在省份的学习圈 3: 创建的学习圈]
     */
    @GET("/v1/user/learn_circle/get_circle_data")
    Observable<HttpModel<HttpNotJoinCircle>> getNotJoinCircleData(@QueryMap WxMap wxMap);

    /**
     * 加入学习圈
     *
     * @param wxMap [user              integer     学习圈拥有者ID
     *              nickname          string      昵称
     *              ]
     * @return [id      integer     学习圈ID]
     */
    @FormUrlEncoded
    @POST("/v1/user/learn_circle/join")
    Observable<HttpModel<WxMap>> joinCircle(@FieldMap WxMap wxMap);

    /**
     * 检测用户状态
     *
     * @param wxMap [user     integer     学习圈主人ID]
     * @return 0 - 停止条件  1 - 未加入， 2-已申请，3-正式加入， 4-已加入非正式成员，需要继续申请
     */
    @GET("/v1/user/learn_circle/check_user_status")
    Observable<HttpModel<WxMap>> checkUserStaus(@QueryMap WxMap wxMap);

    /**
     * 获取学习圈信息
     *
     * @param wxMap [user      integer    学习圈主人ID]
     */
    @GET("/v1/user/learn_circle/get_info")
    Observable<HttpModel<HttpCircleInfo>> getCircleInfo(@QueryMap WxMap wxMap);

    /**
     * 获取学习圈活动信息
     *
     * @param wxMap [user      integer    学习圈主人ID]
     */
    @GET("/v1/user/learn_circle/get_activity_info")
    Observable<HttpModel<HttpActivity>> getActivityInfo(@QueryMap WxMap wxMap);

    /**
     * 获取学习圈成员
     *
     * @param wxMap [user      integer     学习圈主人ID
     *              [ {user_id, is_owner, type, name, photo}, ......]
     * @return user_id int 用户id， is_owner int 是否为圈主 0-否
     *
     *  1-是 type int 头衔（集团CEO, 老板, 代表人.....） name
     *         string 昵称 photo string 头像
     */
    @GET("/v1/user/learn_circle/get_user")
    Observable<HttpPageModel<HttpMembershipManagement>> getUserList(@QueryMap WxMap wxMap);

    /**
     * 删除或添加学习圈成员
     *
     * @param wxMap [user         integer     学习圈主人ID
     *              user_name       string      学习圈主人名字
     *              user_user       integer     要设置的用户ID
     *              user_action     string      操作
     *                          [isowner-设置/取消圈主 remove-删除成员/
     *                              tag-设置/取消圈子头衔  teacher-set设置老师/teacher-unset取消老师]
     *              user_action_value       integer     操作的值
     *                          [remove为空  isowner 0-取消1-设置  tag为要设置的type  teacher 0-取消1-设置]
     *              ]
     */
    @GET("/v1/user/learn_circle/set_user")
    Observable<HttpModel> setCircleUser(@QueryMap WxMap wxMap);

    /**
     * 根据操作（action）获取朋友圈动态
     *
     * @param wxMap [user     integer     学习圈主人ID
     *              action    string      操作[like-喜欢/fang-生成海报/ask-问答]]
     *              ]
     * @return 【user_name    string      用户名称
     *          user_headimgurl string      用户头像
     *          question        string      问题
     *          answer          string      作答
     *          image_url       string      图片
     *          try             integer     最多保存图片张数
     *          answer_type     integer     作答方式[1-图文， 2-音频，3-视频]
     *          like            integer     被喜欢数量
     *          '...'
     *          created_at      string      发布时间
     *          type            integer     1-用户学习动态
     *          idea_title      string      理念标题
     *          idea_image      string      理念图片
     *          content_num     integer     分享文案数
     *          course          object      课程分享对象
     *          '...'
     */
    @GET("/v1/user/learn_circle/get_dynamics")
    Observable<HttpPageModel<HttpCircleOfFriends>> getDynamics(@QueryMap WxMap wxMap);

    /**
     * 根据操作（action）获取看邀课理念的分享
     *
     * @param wxMap [user     integer     学习圈主人ID
     *              ]
     * @return 【user_name    string      用户名称
     *          user_headimgurl string      用户头像
     *          question        string      问题
     *          answer          string      作答
     *          image_url       string      图片
     *          try             integer     最多保存图片张数
     *          answer_type     integer     作答方式[1-图文， 2-音频，3-视频]
     *          like            integer     被喜欢数量
     *          '...'
     *          created_at      string      发布时间  type            integer     2-分享理念的动态
     *          course          object      课程分享对象
     *          '...'
     */
    @GET("/v1/user/learn_circle/get_ideas")
    Observable<HttpPageModel<HttpCircleOfFriends>> getShareIdeas(@QueryMap WxMap wxMap);

    /**
     * 更改是否喜欢
     *
     * @param bodyMap [user     integer     学习圈主人ID
     *              dynamics    integer     动态ID
     *              ]
     * @return like  Integer     是否喜欢 1-是 0-否
     */
    @POST("/v1/user/learn_circle/like_dynamics")
    Observable<HttpModel<WxMap>> setLikeDynamics(@Body HttpCommentModel bodyMap);

    /**
     * <p>添加评论</p>
     *
     * @param bodyMap [user     integer     学习圈主人ID
     *              dynamics    integer     动态ID
     *              ]
     */
    @POST("/v1/user/learn_circle/add_comment")
    Observable<HttpModel<HttpCommentInfo>> addCicleComment(@Body HttpCommentModel bodyMap);

    /**
     * <p>添加评论  旧数据</p>
     *
     * @param bodyMap [user     integer     学习圈主人ID
     *              dynamics    integer     动态ID
     *              ]
     */
    @POST("/v1/user/learn_circle/add_comment")
    Observable<HttpModel> addComment(@Body HttpCommentModel bodyMap);

    /**
     * 添加理念
     */
    @POST("/v1/user/learn_circle/add_idea")
    Observable<HttpModel> addIdea(@Body HttpTaskDkModel httpTaskDkModel);

    /**
     * 学习圈刷新
     *
     * @param wxMap [user       integer     当前用户所在学习圈
     *              dynamics    integer     动态ID
     *              ]
     */
    @FormUrlEncoded
    @POST("/v1/user/learn_circle/set_dynamics_status")
    Observable<HttpModel> setDynamiceStatus(@FieldMap WxMap wxMap);

    /**
     * 设置成就是否上传 如果有上传 点开添加评论的时候 弹窗提示用户是否删除成就 删除成就
     *
     * @param wxMap [user   integer     学习圈主人ID
     *              dynamics    integer     动态ID
     *              ]
     */
    @FormUrlEncoded
    @POST("/v1/user/learn_circle/set_idea_status")
    Observable<HttpModel> setIdeaStatus(@FieldMap WxMap wxMap);

    /**
     * 点击每日打卡查询 case1 当前用户 case2圈主 case3圈子其他成员
     *
     * @param wxMap [user       integer     圈主userid
     *              dynamics    integer     动态ID
     *              user_id     string      要查看的用户id
     *              data        string      日期
     *              type        integer     区分是否是当前用户查询 1是  2不是
     *              ]
     */
    @GET("/v1/user/learn_circle/customer/task_dk_show")
    Observable<HttpModel<HttpCircleOfFriends>> getCustomerTaskDetail(@QueryMap WxMap wxMap);

    /**
     * 创建学习圈任务事项
     *
     * @param httpTaskDkModel [user       integer     学习圈拥有者ID
     *                        user_name     string      学习圈拥有者名称
     *                        task          string      任务内容
     *                        date          string      日期
     *                        time          integer     时间
     *                        type          integer     提醒类型
     *                        start_time    string      开始时间
     *                        ]
     */
    @POST("/v1/user/learn_circle/customer/task_dk")
    Observable<HttpModel<WxMap>> dkCircleTask(@Body HttpTaskDkModel httpTaskDkModel);

    /**
     * 更新学习圈打卡内容
     *
     * @param httpTaskDkModel [user       integer     学习圈拥有者ID
     *                        user_name     string      学习圈拥有者名称
     *                        task          string      任务内容
     *                        date          string      日期
     *                        time          integer     时间
     *                        type          integer     提醒类型
     *                        start_time    string      开始时间
     *                        ]
     */
    @POST("/v1/user/learn_circle/customer/task_dk_update")
    Observable<HttpModel> upDateTaskDk(@Body HttpTaskDkModel httpTaskDkModel);

    /**
     * 获取任务详情
     *
     * @param wxMap [user       integer     学习圈拥有者ID
     *              user_id     string      要查看明细的用户id
     *              id          string      任务id
     *              type        integer     区分是否是当前用户查询 1是  2不是
     *              ]
     */
    @GET("/v1/user/learn_circle/customer/task_show")
    Observable<HttpModel<HttpMission>> getTaskDetail(@QueryMap WxMap wxMap);

    /**
     * 获取每日打卡列表
     *
     * @param wxMap [user       integer     学习圈拥有者ID
     *              user_id     string      要查看明细的用户id
     *              type        integer     区分是否是当前用户查询 1是  2不是
     *              ]
     */
    @GET("/v1/user/learn_circle/customer/task_dk_list")
    Observable<HttpPageModel<HttpCircleOfFriends>> getCircleList(@QueryMap WxMap wxMap);

    /**
     * 中央大堂内容置顶
     *
     * @param wxMap [user       integer     学习圈拥有者ID
     *              user_id     string      要查看明细的用户id
     *              dynamics_id string      所要置顶的动态id
     *              type        integer     区分是否是当前用户查询 1是  2不是
     *              action      string      set-置顶 ； unset-取消置顶
     *              ]
     */
    @FormUrlEncoded
    @POST("/v1/user/learn_circle/customer/task_dk_top")
    Observable<HttpModel> setTaskTop(@FieldMap WxMap wxMap);

    /**
     * 自定义打卡内容置顶删除
     *
     * @param wxMap [user       integer     学习圈拥有者ID
     *              id          integer     分享id
     *              ]
     */
    @FormUrlEncoded
    @POST("/v1/user/learn_circle/customer/task_dk_delete")
    Observable<HttpModel> taskDelete(@FieldMap WxMap wxMap);

    /**
     * 任务管理列表
     *
     * @param wxMap [user       integer     学习圈拥有者ID
     *              ]
     */
    @GET("/v1/user/learn_circle/customer/task_list")
    Observable<HttpPageModel<HttpMission>> getTaskList(@QueryMap WxMap wxMap);

    /**
     * 从理念中分享的内容列表
     *
     * @param wxMap [user       integer     学习圈拥有者ID
     *              user        integer     要查看的用户ID
     *              isall        integer     是否要查看所有的 1-是 0-否
     *              ]
     */
    @GET("/v1/user/learn_circle_share/get_user_list")
    Observable<HttpPageModel<HttpDocument>> getDocumentList(@QueryMap WxMap wxMap);

    /**
     * 从 分享理念的内容列表 学习圈内部--学习圈学员分享列表
     *
     * @param wxMap [user       integer     学习圈拥有者ID
     *              user        integer     要查看的用户ID
     *              ]
     */
    @GET("/v1/user/learn_circle_share/get_user_img_list")
    Observable<HttpPageModel<HttpCircleOfFriends>> getUserImageList(@QueryMap WxMap wxMap);

    /**
     * 置顶操作
     *
     * @param wxMap [user       integer     圈子拥有者ID
     *              action      string      value 取消置顶 top 置顶
     *              user_name   string      用户名称
     *              user_id     string      用户id
     *              action_id   integer     分享内容id
     *              ]
     */
    @GET("/v1/user/learn_circle_share/action_top")
    Observable<HttpModel> setActionTop(@QueryMap WxMap wxMap);

    /**
     * 根据课程分类获取可以分享的课程（在线课程）
     *
     * @param wxMap [first_course       integer     课程分类id
     *              user_id             integer     用户id
     *              pageNo              integer     页码
     *              ]
     */
    @GET("/v1/user/learn_circle_share/online_course")
    Observable<HttpPageModel<LiveCourseDetail>> userLearnCircleShareOnlineCourse(@QueryMap WxMap wxMap);

    /**
     * 分享-获取从理念中分享的
     *
     * @param wxMap [user       integer     学习圈拥有者ID
     *              user        integer     要查看的用户ID
     *              isall       integer     是否要查看所有的 1-是 0-否
     *              ]
     */
    @GET("/v1/user/learn_circle_share/get_user_share_list")
    Observable<HttpPageModel<HttpCircleOfFriends>> getUserShareList(@QueryMap WxMap wxMap);

    /**
     * 分享点击事件 action_type-点击置顶就传1点喜欢就传2 点生成海报就传3  点查看谁喜欢我就传4   点击头像头像传5
     *
     * @param wxMap [user       integer     圈子拥有者ID
     *              action_type      string      点击事件 1点击置顶就传 2点喜欢就传 3 点生成海报就传
     *              user_id     string      用户id
     *              action_id   integer     分享内容id
     *              who_is_see    integer     该参数为用户头像点击事件所用  查看者的id
     *              ]
     */
    @GET("/v1/user/learn_circle_share/action")
    Observable<HttpModel> shareAction(@QueryMap WxMap wxMap);

    /**
     * 分享点击事件 action_type-点击置顶就传1点喜欢就传2 点生成海报就传3  点查看谁喜欢我就传4   点击头像头像传5
     *
     * @param wxMap [user       integer     圈子拥有者ID
     *              action_type      string      点击事件 1点击置顶就传 2点喜欢就传 3 点生成海报就传
     *              user         integer     用户id
     *              course_id   integer     课程id
     *              action_id     integer    分享内容id
     *              ]
     */
    @GET("/v1/user/learn_circle_share/action_top_course")
    Observable<HttpModel> actionTopCourse(@QueryMap WxMap wxMap);

    /**
     * 点击分享课程创建分享
     *
     * @param wxMap [user       integer     圈子拥有者ID
     *              course_id   string      课程id
     *              user_id        integer     用户id
     *              ]
     */
    @GET("/v1/user/learn_circle_share/action_set_course")
    Observable<HttpModel> userLearnCircleShareActionSetCourse(@QueryMap WxMap wxMap);

    /**
     * 学习圈课程分享-列表
     *
     * @param wxMap [user       integer     圈子拥有者ID
     *              course_id   string      课程id
     *              user_id        integer     用户id
     *              ]
     */
    @GET("v1/user/learn_circle_share/get_user_share_course_list")
    Observable<HttpPageModel<HttpCircleOfFriends>> getShareCourseList(@QueryMap WxMap wxMap);

    /**
     * 人员信息点击查看游览
     *
     * @param wxMap [user       integer     圈子拥有者ID
     *              user_id     string      要查看详情的用户id
     *
     *              ]
     */
    @GET("/v1/user/learn_circle_share/get_user_img_list_course")
    Observable<HttpPageModel<HttpCircleOfFriends>> getShareCourseUserList(@QueryMap WxMap wxMap);

    /**
     * 删除学习圈分享
     *
     * @param wxMap [user       integer     圈子拥有者ID
     *
     *              ]
     */
    @GET("/v1/user/learn_circle_share/del")
    Observable<HttpModel> deleteCircleShare(@QueryMap WxMap wxMap);
}
