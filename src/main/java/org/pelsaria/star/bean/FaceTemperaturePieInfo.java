/*
 * Holds the counts for the pie chart as strings. The accessor names do not match the fields:
 * Record_count maps to normal and Un_record_count maps to unNormal.
 */
package org.pelsaria.star.bean;

/**
 * 首页-健康检测-图像任务-任务概览（饼状图）返回数据
 */

public class FaceTemperaturePieInfo {

    private String userCount;

    /**
     * Returns the normal field; there is no getNormal.
     */
    public String getRecord_count() {
        return normal;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public void setRecord_count(String record_count) {
        this.normal = record_count;
    }

    public String getUn_record_count() {
        return unNormal;
    }

    /**
     * Writes the unNormal field.
     */
    public void setUn_record_count(String un_record_count) {
        this.unNormal = un_record_count;
    }

    private String unNormal;
    private String normal;
}
