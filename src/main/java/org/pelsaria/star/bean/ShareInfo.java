/*
 * Holds four read-only strings, title, desc, imgurl and appshareurl, and any of them may be null
 * if not filled.
 */
package org.pelsaria.star.bean;

/**
 * H5 分享信息
 */

public class ShareInfo {
    private String title;
    private String desc;
    private String imgurl;
    private String appshareurl;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getAppshareurl() {
        return appshareurl;
    }
}
