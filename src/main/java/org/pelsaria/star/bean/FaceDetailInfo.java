/*
 * Holds two strings, appellation and face, readable through getters only.
 */
package org.pelsaria.star.bean;

/**
 * 人脸识别-人脸详情
 */

public class FaceDetailInfo {
    private String appellation;
    private String face;

    public String getAppellation() {
        return appellation;
    }

    public String getFace() {
        return face;
    }
}
