/*
 * Read-only pair of an integer type and a string code, with getters only.
 */
package org.pelsaria.star.bean;

/**
 * 微信小程序回调信息
 */

public class WxMpCallbackInfo {
    private int type;
    private String code;

    public int getType() {
        return type;
    }

    public String getCode() {
        return code;
    }
}
