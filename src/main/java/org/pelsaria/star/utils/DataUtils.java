/*
 * Builds month grids for a Sunday-first, seven-column calendar. getCalendar pads the month with
 * trailing days of the previous month and leading days of the next, so the cell count is a
 * multiple of seven. getLastMonth gives the index of today's cell in that grid.
 */
package org.pelsaria.star.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.pelsaria.star.bean.DateBean;

/**
 * 考勤日历：按周日开头的7列月历
 */
public class DataUtils {

    /**
     * 当前日期的一部分：2 年，3 月（1-12），其他 日
     */
    public static String timeInMillsTrasToDate(int type) {
        Calendar calendar = Calendar.getInstance();
        switch (type) {
            case 2:
                return String.valueOf(calendar.get(Calendar.YEAR));
            case 3:
                return String.valueOf(calendar.get(Calendar.MONTH) + 1);
            default:
                return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    /**
     * 月历格子：month 0 上月补位，1 本月，2 下月补位；week 为显示的日期数字
     */
    public static List<DateBean> getCalendar(int year, int month) {
        List<DateBean> list = new ArrayList<>();
        int before = getFirstDayOffset(year, month);
        int days = getDaysOfMonth(year, month);
        // January borrows December of the previous year for its padding days.
        int lastMonthDays = month == 1 ? getDaysOfMonth(year - 1, 12) : getDaysOfMonth(year, month - 1);
        for (int i = before; i > 0; i--) {
            list.add(createDate(lastMonthDays - i + 1, 0));
        }
        for (int i = 1; i <= days; i++) {
            list.add(createDate(i, 1));
        }
        // Example: a 30-day month starting on Wednesday has offset 3, giving 33 cells; (7 - 33 %
        // 7) % 7 = 2 padding days, 35 cells in all. The outer % 7 makes it 0 when the last row is
        // already full.
        int after = (7 - list.size() % 7) % 7;
        for (int i = 1; i <= after; i++) {
            list.add(createDate(i, 2));
        }
        return list;
    }

    /**
     * 默认选中的格子下标：上月补位格数 + 今天 - 1
     */
    public static int getLastMonth(int year, int month) {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Today is capped at the month's length, so day 31 in a 30-day month selects day 30.
        return getFirstDayOffset(year, month) + Math.min(today, getDaysOfMonth(year, month)) - 1;
    }

    private static DateBean createDate(int day, int month) {
        DateBean bean = new DateBean();
        bean.setWeek(day);
        bean.setMonth(month);
        bean.setFlag(false);
        bean.setStatus("");
        return bean;
    }

    /**
     * 当月1号前的空位数（周日为0）
     */
    private static int getFirstDayOffset(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // DAY_OF_WEEK counts from SUNDAY = 1, so Sunday gives 0 and Saturday 6.
        return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
