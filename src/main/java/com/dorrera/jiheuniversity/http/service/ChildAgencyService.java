/*
 * Retrofit endpoints for sub-agents and experience cards. They cover inviting, adding, listing,
 * updating and changing the status of sub-agents, reading their income, gain, enrollment and card
 * records, and issuing, listing, showing and cancelling cards in batches. Reads are GETs that send
 * WxMap entries as query parameters; writes are form-encoded POSTs that send them as fields. Four
 * batch calls have a student-side twin under /v1/user with the same request and response types:
 * sendBatchCard and sendStudyBatchCard, batchShareList and studyBatchShareList, getBatchDetail and
 * getStudyBatchDetail, cancelBatchCard and cancelStudyBatchCard. Paged results use HttpPageModel,
 * flat lists use HttpListModel and single objects use HttpModel; getChildAgencyIncomeList alone
 * uses HttpPageChildIncomeModel.
 */
package com.dorrera.jiheuniversity.http.service;

import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.page.HttpListModel;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.page.child.HttpPageChildIncomeModel;
import com.dorrera.jiheuniversity.model.personal_center.BatchSendModel;
import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;
import com.dorrera.jiheuniversity.model.personal_center.ClassmateModel;
import com.dorrera.jiheuniversity.model.personal_center.HttpLowerAgency;
import com.dorrera.jiheuniversity.model.personal_center.HttpLowerAgencyModel;
import com.dorrera.jiheuniversity.model.personal_center.agency.AddCodeShareModel;
import com.dorrera.jiheuniversity.model.personal_center.agency.ChildAgencyIncome;
import com.dorrera.jiheuniversity.model.personal_center.agency.ChildAgencyInviteModel;
import com.dorrera.jiheuniversity.model.personal_center.agency.ExperienceGroupModel;
import com.dorrera.jiheuniversity.vp.agency.card.child_agency.ChildBean;
import com.dorrera.jiheuniversity.vp.agency.card.child_agency.ChildRoleBean;
import com.dorrera.jiheuniversity.vp.agency.card.child_agency.InviteChileBean;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.model.HttpTrailDay;
import com.dorrera.jiheuniversity.vp.agency.card.detail.card_fragment.transfer.HttpCardBatch;
import com.dorrera.jiheuniversity.vp.dialog.batch_transfer.HttpTransferReponse;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ChildAgencyService {

    /* 填写体验号 */
    @GET("/v1/business/code_share/submit")
    Observable<HttpModel<AddCodeShareModel>> addCodeShare(@QueryMap WxMap wxMap);

    /* 检测体验卡数量 */
    @GET("/v1/business/code_share/check")
    Observable<HttpModel<WxMap>> checkExperienceCardNum(@QueryMap WxMap wxMap);

    /* 下级代理 */
    @GET("/v1/business/user/children/list")
    Observable<HttpModel<HttpLowerAgencyModel>> getAgencyChildList(@QueryMap WxMap wxMap);

    /* 批量发卡历史 */
    @GET("/v1/business/code/share/list")
    Observable<HttpPageModel<BatchSendModel>> batchShareList(@QueryMap WxMap wxMap);

    /* 课程天数 */
    @GET("/v1/business/code/trial/list")
    Observable<HttpModel<HttpTrailDay>> getTrailDayList(@QueryMap WxMap wxMap);

    /**
     * 批量发放校验手机号
     */
    @GET("/v1/business/agent/invite/customer")
    Observable<HttpModel<User>> checkMobile(@QueryMap WxMap wxMap);

    /**
     * 批量详情
     */
    @GET("/v1/business/code/share/show")
    Observable<HttpModel<HttpCardBatch>> getBatchDetail(@QueryMap WxMap wxMap);

    /**
     * 发放体验卡
     */
    @FormUrlEncoded
    @POST("/v1/business/code/share/add")
    Observable<HttpModel<HttpTransferReponse>> sendBatchCard(@FieldMap WxMap wxMap);

    /**
     * 取消批量代理体验卡
     */
    @FormUrlEncoded
    @POST("/v1/business/code/share/cancel")
    Observable<HttpModel<Object>> cancelBatchCard(@FieldMap WxMap wxMap);

    /* 我的下级代理分期代理商 */
    @GET("v1/business/withdraw/child/list")
    Observable<HttpPageModel<ClassmateModel>> getAgencyRoleIncomeList(@QueryMap WxMap wxMap);

    /**
     * 添加下级代理
     */
    @FormUrlEncoded
    @POST("/v1/business/agent/invite/add")
    Observable<HttpModel<ChildAgencyInviteModel>> addChildAgency(@FieldMap WxMap wxMap);

    /**
     * 获取下级代理列表
     */
    @GET("/v1/business/agent/customer/index")
    Observable<HttpPageModel<ChildBean>> getChildAgencyList(@QueryMap WxMap wxMap);

    /**
     * 下级代理邀请列表
     */
    @GET("/v1/business/agent/invite/index")
    Observable<HttpPageModel<InviteChileBean>> getChildAgencyInviteList(@QueryMap WxMap wxMap);

    /**
     * 下级代理邀请详情
     */
    @GET("/v1/business/agent/invite/show")
    Observable<HttpModel<InviteChileBean>> getChildAgencyInvite(@QueryMap WxMap wxMap);

    /**
     * 设置下级代理邀请状态
     */
    @Deprecated
    @FormUrlEncoded
    @POST("/v1/user/auth/agent_invite_status")
    Observable<HttpModel<Object>> setChildInviteStatus(@FieldMap WxMap wxMap);

    /**
     * 下级代理信息
     */
    @GET("/v1/business/agent/customer/show")
    Observable<HttpModel<ChildBean>> getChildAgencyInfo(@QueryMap WxMap wxMap);

    /**
     * 下级代理状态修改
     */
    @FormUrlEncoded
    @POST("/v1/business/agent/customer/status")
    Observable<HttpModel<Object>> setChildAgencyStatus(@FieldMap WxMap wxMap);

    /**
     * 下级代理记录
     */
    @GET("/v1/business/agent/customer/gain/list")
    Observable<HttpPageModel<ChildAgencyIncome>> getChildAgencyGainList(@QueryMap WxMap wxMap);

    /**
     * 下级代理角色列表
     */
    @Deprecated
    @GET("/v1/business/agent/role/index")
    Observable<HttpPageModel<ChildRoleBean>> getChildAgencyRole(@QueryMap WxMap wxMap);

    /**
     * 下级代理获取的角色列表
     */
    @GET("/v1/business/user/history_agent_list")
    Observable<HttpListModel<ChildRoleBean>> getAllAgencyRoleList(@QueryMap WxMap wxMap);

    /**
     * 下级代理的体验卡
     */
    @GET("/v1/business/agent/customer/code/get/index")
    Observable<HttpPageModel<CardDetailModel>> getChildReceiveCardList(@QueryMap WxMap wxMap);

    /**
     * 下级代理获取的角色列表
     */
    @GET("/v1/user/home/history_agent_list")
    Observable<HttpListModel<ChildRoleBean>> getStudyMasterRoleList(@QueryMap WxMap wxMap);

    /**
     * 体验卡邀请上线列表
     */
    @GET("/v1/user/code/receive/index")
    Observable<HttpPageModel<CardDetailModel>> getStudyReceiveIndex(@QueryMap WxMap wxMap);

    /**
     * 上线赠送的体验卡
     */
    @GET("/v1/business/agent/customer/code/send/index")
    Observable<HttpPageModel<CardDetailModel>> getChildGiveCardList(@QueryMap WxMap wxMap);

    /**
     * 体验卡邀请下线列表
     */
    @GET("/v1/user/code/send/index")
    Observable<HttpPageModel<CardDetailModel>> getStudySendCard(@QueryMap WxMap wxMap);

    /**
     * 体验卡记录
     */
    @GET("/v1/business/code/agent_group_list")
    Observable<HttpModel<ExperienceGroupModel>> getChildAgencyCardList(@QueryMap WxMap wxMap);

    /*  退款提示代理角色跳转 */
    @GET("/v1/business/agent/invite/share_money/tip")
    Observable<HttpModel<User>> getShareMoneyTips(@QueryMap WxMap wxMap);

    /*  邀请体验卡上级记录*/
    @GET("/v1/user/code/group_list")
    Observable<HttpModel<ExperienceGroupModel>> getStudyMasterGroupList(@QueryMap WxMap wxMap);

    /*  邀请体验卡邀请记录*/
    @GET("/v1/business/code/group_list")
    Observable<HttpModel<ExperienceGroupModel>> getExperienceGroupList(@QueryMap WxMap wxMap);

    /**
     * 下级代理收益列表
     */
    @GET("/v1/business/agent/customer/account_logs")
    Observable<HttpPageChildIncomeModel<ClassmateModel>> getChildAgencyIncomeList(@QueryMap WxMap wxMap);

    /**
     * 下级代理同学列表
     */
    @GET("/v1/business/user/classmate/list")
    Observable<HttpPageModel<ClassmateModel>> getAgencyLowerClassmate(@QueryMap WxMap wxMap);

    /**
     * 下级代理详情
     */
    @GET("/v1/business/user/children/show")
    Observable<HttpModel<HttpLowerAgency>> getAgencyLowerDetail(@QueryMap WxMap wxMap);

    /**
     * 下级代理明细——>报名学生列表
     */
    @GET("/v1/business/agent/customer/expand_logs")
    Observable<HttpPageModel<ClassmateModel>> getChildAgencyClassmate(@QueryMap WxMap wxMap);

    /**
     * 赠送
     */
    @FormUrlEncoded
    @POST("/v1/business/user/children/code/to")
    Observable<HttpModel<Object>> sendLowerCardtoChild(@FieldMap WxMap wxMap);
    /**
     * 赠送
     */
    @FormUrlEncoded
    @POST("/v1/business/agent/customer/code/to")
    Observable<HttpModel<Object>> sendCardtoChild(@FieldMap WxMap wxMap);


    /**
     * 更新下级代理
     */
    @FormUrlEncoded
    @POST("/v1/business/agent/customer/update")
    Observable<HttpModel<Object>> updateChildAgency(@FieldMap WxMap wxMap);

    /**
     * 余额转赠
     */
    @FormUrlEncoded
    @POST("/v1/user/code/share/add")
    Observable<HttpModel<HttpTransferReponse>> sendStudyBatchCard(@FieldMap WxMap wxMap);

    /**
     * 学生批量赠送
     */
    @GET("/v1/user/code/share/list")
    Observable<HttpPageModel<BatchSendModel>> studyBatchShareList(@QueryMap WxMap wxMap);

    /**
     * 批量赠送详情
     */
    @GET("/v1/user/code/share/show")
    Observable<HttpModel<HttpCardBatch>> getStudyBatchDetail(@QueryMap WxMap wxMap);
    /**
     * 取消批量赠送权益
     */
    @FormUrlEncoded
    @POST("/v1/user/code/share/cancel")
    Observable<HttpModel<Object>> cancelStudyBatchCard(@FieldMap WxMap wxMap);

    /**
     * 提金点的天数
     */
    @GET("/v1/common/code/ask_day_list")
    Observable<HttpPageModel<String>> getTransferAskDayList(@QueryMap WxMap wxMap);
}
