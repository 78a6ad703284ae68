/*
 * Pairs a name with a string school_id, and also serves as the element type of SchoolListInfo.
 */
package org.pelsaria.star.bean;

/**
 * 区域管理员-搜索学校结果
 */

public class SchoolKeyInfo {
    private String name;
    private String school_id;

    public String getName() {
        return name;
    }

    public String getSchool_id() {
        return school_id;
    }
}
