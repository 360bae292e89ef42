/*
 * Base for request models that hold Config's token and the platform "android"; init reads the
 * token again.
 */
package com.dorrera.jiheuniversity.http;

import com.dorrera.jiheuniversity.constant.Config;

public class BaseReqModel {
    String token = Config.getToken();
    String platform = "android";

    public void init(){
        token = Config.getToken();
        platform = "android";
    }
}
