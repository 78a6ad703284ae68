/*
 * Holds image, url and a boxed Integer skip, which is null rather than 0 when missing, so unboxing
 * it without a check can throw.
 */
package org.pelsaria.star.bean;

/**
 * 学习-轮播图
 */

public class StudyBannerItemBean {
    private String image;
    private Integer skip;
    private String url;

    public String getImage() {
        return image;
    }

    public Integer getSkip() {
        return skip;
    }

    public String getUrl() {
        return url;
    }
}
