/*
 * Holds relative paths of the app's web pages, each a slash-led path with an optional query string
 * and no scheme or host. Paths containing %s are String.format templates filled in the order the
 * placeholders appear. For example, formatting SHARE_ONLY_COURSE with "5" and "9" yields
 * /study-circle/join-circle/shared/only-course?learn_id=5&share_customer_id=9. String.format does
 * no URL encoding, so arguments must already be query-encoded, and fewer arguments than
 * placeholders throws MissingFormatArgumentException.
 */
package com.dorrera.jiheuniversity.global;

/**
 * Every field is public static but not final, so any code can reassign a path at runtime and all
 * later readers see the change. SINGLE_COURSE_POSTER2 and CREATE_COURSE_SUCCESS2 hold the same
 * paths as their unnumbered partners without the course_id query. MESSAGE_NOTICE and NOTICE_DETAIL
 * carry fixed query values. PUNCH_CARD_RECORD takes the task id first, then the learn id.
 */
public class H5WebUrl {

    /**
     * 每日学习总结
     */
    public static String DAY_SIGN = "/day-sign";
    /**
     * 打卡天数详情
     */
    public static String DAY_SIGN_DETAIL = "/day-sign/every-day";
    /**
     * 打卡照片打卡记录
     */
    public static String PUNCH_CARD_RECORD = "/study-circle/join-circle/punch-card/record?learn_circle_task_id=%s&learn_id=%s";
    /**
     * 大家都在分享你没见过的课程
     */
    public static String SHARE_COURSE = "/study-circle/join-circle/more/shared-course?learn_id=%s";
    /**
     * 课程分享链接
     */
    public static String SHARE_ONLY_COURSE = "/study-circle/join-circle/shared/only-course?learn_id=%s&share_customer_id=%s";
    /**
     * 申请EMBA分享
     */
    public static String EMBA_SHARE = "/emba/emba-share";
    /**
    * 消息通知
    */
    public static String MESSAGE_NOTICE = "/message?tab=0";
    /**
     * 消息通知详情
     */
    public static String NOTICE_DETAIL = "/message/detail?info_id=%s&read=0";
    /**
     * vip中心
     */
    public static String PERSONAL_CENTER = "/personal-center/vip";
    /**
     * vip购买记录
     */
    public static String BUY_RECORD = "/personal-center/vip/buy-record";
    /**
     * 立即购买
     */
    public static String AGENCY_NOW_BUY = "/pay/now-buy?active=1";
    /**
     * 卡详情
     */
    public static String CARD_DETAIL = "/personal-center/my-card-holder/detail?code_share_log_id=%s";

    /**
     * 卡包详情
     */
    public static String MY_CARD_BG = "/pay/my-card-bag";
    /**
     * 购买流程
     */
    public static String BUY_FLOW = "/pay/studio-management/buy-flow";
    /**
     * 我关注的直播间
     */
    public static String MY_FOLLOW_ROOM = "/personal-center/my-follow-room";
    /**
     * 直播间课程列表
     */
    public static String SINGLE_COURSE_LIST = "/personal-center/studio-management/single-course/single-course-list?room_id=%s";

    /**
     * 直播间课程详情
     */
    public static String SINGLE_COURSE_DETAIL = "/personal-center/studio-management/single-course/course-detail?course_id=%s";
    /**
     * 直播间嘉宾接待
     */
    public static String INVITE_GUESTS = "/personal-center/studio-management/single-course/guest-receive?share_id=%s";

    /**
     * 课程发布成功 海报分享页面
     */
    public static String SINGLE_COURSE_POSTER2 = "/personal-center/studio-management/single-course/publish-success-poster";

    /**
     * 课程发布成功 海报分享页面
     */
    public static String SINGLE_COURSE_POSTER = "/personal-center/studio-management/single-course/publish-success-poster?course_id=%s";
    /**
     * 课程发布成功页面
     */
    public static String CREATE_COURSE_SUCCESS = "/personal-center/studio-management/single-course/publish-success?course_id=%s";
    /**
     * 不带课程id的课程发布成功页面
     */
    public static String CREATE_COURSE_SUCCESS2 = "/personal-center/studio-management/single-course/publish-success";
    /**
     * 在线听课证明
     */
    public static String LEARNING_CERTIFICATE = "/personal-center/offer-letter";
    /**
     * EMBA在线听课证明
     */
    public static String OFFER_LETTER_EMBA = "/personal-center/offer-letter/emba";
    /**
     * 直播间收入详情
     */
    public static String LIVE_ROOM_INCOME_DETAIL = "/personal-center/my-earning/income-detail";
    /**
     * 直播间等待列表
     */
    public static String LIVE_ROOM_AWAIT_LIST = "/personal-center/studio-management/await-list";
    /**
     * 我的粉丝
     */
    public static String LIVE_ROOM_FANS = "/personal-center/studio-management/fans";
}
