/*
 * Carries one coupon entry, an int id plus eight string fields (type, price_n, price_m, title,
 * start_time, end_time, range and course_object), each private with only a getter, so nothing here
 * sets, parses or validates them and times and prices stay as raw strings.
 */
package org.pelsaria.star.bean;

/**
 * 学习-优惠券列表
 */

public class CouponListInfo {
    private int id;
    private String type;
    private String price_n;
    private String price_m;
    private String title;
    private String start_time;
    private String end_time;
    private String range;
    private String course_object;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getPrice_n() {
        return price_n;
    }

    public String getPrice_m() {
        return price_m;
    }

    public String getTitle() {
        return title;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getRange() {
        return range;
    }

    public String getCourse_object() {
        return course_object;
    }
}
