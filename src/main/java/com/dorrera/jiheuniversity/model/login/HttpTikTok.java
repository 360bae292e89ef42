/*
 * Holds one String, res, readable through getRes but with no setter.
 */
package com.dorrera.jiheuniversity.model.login;

public class HttpTikTok {

    private String res;


    public String getRes() {
        return res;
    }
}
