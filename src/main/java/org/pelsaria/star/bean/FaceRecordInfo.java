/*
 * Holds three counts, user_count, record_count and un_record_count, as strings, so any chart math
 * must parse them first.
 */
package org.pelsaria.star.bean;

/**
 * 考勤统计-饼状图数据
 */

public class FaceRecordInfo {
    private String user_count;
    private String record_count;
    private String un_record_count;

    public String getUser_count() {
        return user_count;
    }

    public String getRecord_count() {
        return record_count;
    }

    public String getUn_record_count() {
        return un_record_count;
    }
}
