/*
 * Holds a title and a link, exposed through getters only, with no setters.
 */
package org.pelsaria.star.bean;

/**
 * 关于我们-介绍列表
 */

public class AboutInfo {
    private String title;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
