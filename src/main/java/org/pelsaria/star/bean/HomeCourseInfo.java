/*
 * Holds one course entry with an int id and string fields for type, title, info, thumbnail and
 * three prices (price, market_price and vip_price); because the prices are strings, comparing or
 * summing them needs parsing.
 */
package org.pelsaria.star.bean;

/**
 * 首页-推荐课程
 */

public class HomeCourseInfo {
    private int id;
    private String type;
    private String title;
    private String info;
    private String thumbnail;
    private String price;
    private String market_price;
    private String vip_price;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getPrice() {
        return price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getVip_price() {
        return vip_price;
    }
}
