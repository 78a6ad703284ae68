// Stand-in for the jaydenxiao common library's TimeUtil (com.jaydenxiao.common.commonutils): current date, date compare, weekday name.
package com.jaydenxiao.common.commonutils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /*按 pattern 格式化当前时间*/
    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /*比较 yyyy-MM-dd 日期：date1 晚于 date2 返回 1，早于返回 -1，相同 0*/
    public static int compare_date(String date1, String date2) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            long t1 = df.parse(date1).getTime();
            long t2 = df.parse(date2).getTime();
            if (t1 > t2) {
                return 1;
            } else if (t1 < t2) {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /*日期是星期几（星期日…星期六）*/
    public static String getWeekNumber(String date, String pattern) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(date));
            return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
