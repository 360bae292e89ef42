/*
 * String constants whose values equal their own names, serving as keys for payment results,
 * refresh requests, post success, study master addition and income detail events. Matching value
 * to name keeps the keys distinct as long as the names are.
 */
package com.dorrera.jiheuniversity.vp.base;

public class LiveDataAction {
    //支付成功
    public static final String PAY_OK = "PAY_OK";
    //支付失败
    public static final String PAY_FAIL = "PAY_FAIL";
    //支付取消
    public static final String PAY_CANCEL = "PAY_CANCEL";
    //更新个人中心
    public static final String REFRESH_PERSONAL_CENTER = "REFRESH_PERSONAL_CENTER";
    //更新直接数量
    public static final String REFRESH_DIRECT_NUMBER = "REFRESH_DIRECT_NUMBER";
    //更新用户信息
    public static final String USER_INFO = "USER_INFO";
    //提交请求成功
    public static final String REQ_POST_OK = "REQ_POST_OK";
    //添加研习长成功
    public static final String ADD_STUDY_MASTER_SUCCESS = "ADD_STUDY_MASTER_SUCCESS";
    //刷新收入明细成功
    public static final String GET_INCOME_DETAIL_SUCCESS = "GET_INCOME_DETAIL_SUCCESS";

}
