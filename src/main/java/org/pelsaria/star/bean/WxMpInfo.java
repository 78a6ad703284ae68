/*
 * Read-only launch parameters: app id, user name, page path and an integer program type, exposed
 * only through getters with no setters.
 */
package org.pelsaria.star.bean;

/**
 * H5 调起微信小程序参数
 */

public class WxMpInfo {
    private String appId;
    private String userName;
    private String path;
    private int miniProgramType;

    public String getAppId() {
        return appId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }
}
