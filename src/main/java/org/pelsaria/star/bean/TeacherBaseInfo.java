/*
 * Holds fourteen string fields from one teacher's record: personal details such as name, sex,
 * title, nation, birthday, phone and native_place; school and party dates and state; and
 * education, major, graduated_school and graduated_time. All are strings with getters only, so
 * dates like birthday, join_school_time, join_party_time and graduated_time stay unparsed text.
 * Any of them may be null.
 */
package org.pelsaria.star.bean;

/**
 * 教师档案
 */

public class TeacherBaseInfo {
    private String name;
    private String sex;
    private String title;
    private String nation;
    private String birthday;
    private String join_school_time;
    private String phone;
    private String native_place;
    private String join_party_state;
    private String join_party_time;
    private String education;
    private String major;
    private String graduated_school;
    private String graduated_time;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getTitle() {
        return title;
    }

    public String getNation() {
        return nation;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getJoin_school_time() {
        return join_school_time;
    }

    public String getPhone() {
        return phone;
    }

    public String getNative_place() {
        return native_place;
    }

    public String getJoin_party_state() {
        return join_party_state;
    }

    public String getJoin_party_time() {
        return join_party_time;
    }

    public String getEducation() {
        return education;
    }

    public String getMajor() {
        return major;
    }

    public String getGraduated_school() {
        return graduated_school;
    }

    public String getGraduated_time() {
        return graduated_time;
    }
}
