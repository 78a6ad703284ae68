/*
 * Splits one day's records into five lists: enter, unEnter, out, unOut and leaveList. All five
 * lists hold the same OutEntity type. Each OutEntity joins a UserInfoEntity (name, sex,
 * head_portrait) with temperature, an int state and time strings. Because every list shares one
 * type, a view can render any of them the same way.
 */
package org.pelsaria.star.bean;

import java.util.List;

/**
 * 考勤统计-每日出入园数据
 */

public class StudentFaceDataInfo {
    private List<OutEntity> enter;
    private List<OutEntity> unEnter;
    private List<OutEntity> out;
    private List<OutEntity> unOut;
    /**
     * leaveList uses OutEntity too; start_time and end_time sit beside time in that type.
     */
    private List<OutEntity> leaveList;

    public List<OutEntity> getEnter() {
        return enter;
    }

    public List<OutEntity> getUnEnter() {
        return unEnter;
    }

    public List<OutEntity> getOut() {
        return out;
    }

    public List<OutEntity> getUnOut() {
        return unOut;
    }

    public List<OutEntity> getLeaveList() {
        return leaveList;
    }

    public static class OutEntity {
        /**
         * user_info may be null, so name and portrait lookups should check it first.
         */
        private UserInfoEntity user_info;
        private String temperature;
        private int state;
        private String time;
        private String start_time;
        private String end_time;

        public UserInfoEntity getUser_info() {
            return user_info;
        }

        public String getTemperature() {
            return temperature;
        }

        public int getState() {
            return state;
        }

        public String getTime() {
            return time;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }

    public static class UserInfoEntity {
        private String name;
        private String sex;
        private String head_portrait;

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getHead_portrait() {
            return head_portrait;
        }
    }
}
