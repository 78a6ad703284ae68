/*
 * Holds ten string fields about one student, including name, sex, birthday, native_place,
 * nationality, address and the father's and mother's names and phones, all with getters only, so
 * birthday is not parsed into a date here and any field may be null.
 */
package org.pelsaria.star.bean;

/**
 * 学生档案-基本信息
 */

public class StudentBaseInfo {
    private String name;
    private String sex;
    private String native_place;
    private String address;
    private String nationality;
    private String father_name;
    private String father_phone;
    private String mother_name;
    private String mother_phone;
    private String birthday;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getNative_place() {
        return native_place;
    }

    public String getAddress() {
        return address;
    }

    public String getNationality() {
        return nationality;
    }

    public String getFather_name() {
        return father_name;
    }

    public String getFather_phone() {
        return father_phone;
    }

    public String getMother_name() {
        return mother_name;
    }

    public String getMother_phone() {
        return mother_phone;
    }

    public String getBirthday() {
        return birthday;
    }
}
