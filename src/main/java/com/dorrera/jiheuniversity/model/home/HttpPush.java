package com.dorrera.jiheuniversity.model.home;

import java.io.Serializable;

/**
 * Serializable payload of a push notification: a type code plus optional ids for the target it
 * refers to. The TYPE_ constants hold the known codes as short uppercase strings for comparison
 * with the type field. Only the ids that a given push carries are set; the others stay null.
 */
public class HttpPush implements Serializable{
    /**
     * Compare codes with equals rather than ==, since the type field may hold a different String
     * instance than these constants.
     */
    public static String TYPE_UC = "UC";//找人
    public static String TYPE_UI = "UI";//交换名片
    public static String TYPE_WR = "WR";//学习排名
    public static String TYPE_LR = "LR";//达人排名
    /**
     * TYPE_ID and TYPE_CD share the same comment but are distinct codes, so each must be matched
     * on its own.
     */
    public static String TYPE_ID = "ID";//详情
    public static String TYPE_CD = "CD";//详情
    public static String TYPE_GC = "GC";//点赞群主首页

    public static String TYPE_CBL = "CBL";//推送课后作业
    public static String TYPE_GL = "GL";//群主列表
    public static String TYPE_GA = "GA";//群活动详情页
    public static String TYPE_CID = "CID";//课程详情
    public static String TYPE_CDZ = "CDZ";//课后作业点赞推送跳转
    public static String TYPE_CT = "CT";//开课上课提醒
    public static String TYPE_GD = "GD";//任务点点评推送
    public static String TYPE_GP = "GP";//回复任务点提问


    public static String TYPE_CCR = "CCR";//回复问答
    public static String TYPE_CTL = "CTL";//开课提醒列表


    public static String TYPE_CTT = "CTT";//直播小组作业提醒
    public static String TYPE_CBD = "CBD";//点评小组学员作业
    public static String TYPE_CGD = "CGD";//点评小组作业


    public static String TYPE_ZB = "ZB";//直播上课提醒

    public static String TYPE_CLD = "CLD";//点评直播学员问题
    public static String TYPE_CC = "CC";//回答直播问题
    public static String TYPE_COD = "COD";//点评直播作业


    /**
     * CT is a prefix of several codes and CTD a prefix of CTDK, so matching must compare whole
     * codes, not their starts.
     */
    public static String TYPE_CTSD = "CTSD";//点评任务签到
    public static String TYPE_CTGD = "CTGD";//点评任务小组作业 TaskGroup
    public static String TYPE_CTD = "CTD";//点评学员作业  TaskMember

    public static String TYPE_CTDK = "CTDK";//上传/更新 学习圈打卡图片
    public static String TYPE_VIP = "VIP";//VIP通知

    /**
     * Every id is kept as a string, and any of them is null when the push did not carry it.
     */
    private String type;
    private String section_id;//课节ID
    /**
     * isBatch is a string flag, not a boolean, so its check compares text.
     */
    private String isBatch;//是否开课上课提醒从列表跳过来
    private String course_id;//课程ID

    private String info_id;//新闻ID
    private String learn_id;//找话题页面学习动态详情
    private String share_id;//分享动态里的shareid
    private String code_share_id;//邀请码
    private String code_share_log_id;//邀请详情
    private String learn_circle_task_id;//学习圈任务id
    private String task_idea_id;//任务点评

    private String activity_id;//活动id

    private String comment_id;//讨论id

    /**
     * learnCommentType and learnType are free strings; no constants for them are defined here.
     */
    private String learnCommentType;

    private String learnType;

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getTask_idea_id() {
        return task_idea_id;
    }

    public void setTask_idea_id(String task_idea_id) {
        this.task_idea_id = task_idea_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getLearnCommentType() {
        return learnCommentType;
    }

    public void setLearnCommentType(String learnCommentType) {
        this.learnCommentType = learnCommentType;
    }

    public String getLearnType() {
        return learnType;
    }

    public void setLearnType(String learnType) {
        this.learnType = learnType;
    }

    public String getIsBatch() {
        return isBatch;
    }

    public void setIsBatch(String isBatch) {
        this.isBatch = isBatch;
    }


    public String getCode_share_id() {
        return code_share_id;
    }

    public void setCode_share_id(String code_share_id) {
        this.code_share_id = code_share_id;
    }

    public String getCode_share_log_id() {
        return code_share_log_id;
    }

    public void setCode_share_log_id(String code_share_log_id) {
        this.code_share_log_id = code_share_log_id;
    }

    public String getShare_id() {
        return share_id;
    }

    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }


    public String getLearn_id() {
        return learn_id;
    }

    public void setLearn_id(String learn_id) {
        this.learn_id = learn_id;
    }

    public String getLearn_circle_task_id() {
        return learn_circle_task_id;
    }

    public void setLearn_circle_task_id(String learn_circle_task_id) {
        this.learn_circle_task_id = learn_circle_task_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getInfo_id() {
        return info_id;
    }

    public void setInfo_id(String info_id) {
        this.info_id = info_id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
