/*
 * Holds one list entry: an int id with name and face strings, all read-only.
 */
package org.pelsaria.star.bean;

/**
 * 人脸识别-人脸列表
 */

public class FaceInfo {
    private int id;
    private String name;
    private String face;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }
}
