/*
 * Holds an int id, a cover and a link, readable through getters but never set in this class.
 */
package org.pelsaria.star.bean;

/**
 * 首页-轮播图
 */

public class BannerInfo {
    private int id;
    private String cover;
    private String link;

    public int getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getLink() {
        return link;
    }
}
