/*
 * Holds a group name and its list of SchoolKeyInfo entries, giving a two-level name-to-schools
 * structure.
 */
package org.pelsaria.star.bean;

import java.util.List;

/**
 * 区域管理员-全部学校（分组，组下为学校）
 */

public class SchoolListInfo {
    private String name;
    private List<SchoolKeyInfo> schools;

    public String getName() {
        return name;
    }

    public List<SchoolKeyInfo> getSchools() {
        return schools;
    }
}
