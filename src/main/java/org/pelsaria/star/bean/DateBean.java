/*
 * Describes one calendar cell: day and status have getters, and status, week, month and flag also
 * have setters, so a calendar can be built and marked locally.
 */
package org.pelsaria.star.bean;

/**
 * 考勤日历-单日（day、status 来自接口；week 为日期数字，month 0上月 1本月 2下月，flag 选中）
 */

public class DateBean {
    /**
     * day has no setter, so it is never changed through this class.
     */
    private String day;
    private String status;
    private int week;
    private int month;
    private boolean flag;

    public String getDay() {
        return day;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
