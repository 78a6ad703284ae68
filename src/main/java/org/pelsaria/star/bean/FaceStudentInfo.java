/*
 * Holds relation_id, name and head_portrait, and unlike most of these beans it can be built
 * directly through three constructors.
 */
package org.pelsaria.star.bean;

/**
 * 人脸识别-接送关联学生
 */

public class FaceStudentInfo {
    private int relation_id;
    private String name;
    private String head_portrait;

    /**
     * Declaring the other constructors removes the implicit default, so this empty one keeps
     * no-arg creation possible.
     */
    public FaceStudentInfo() {
    }

    /**
     * Sets only name; relation_id stays 0 and head_portrait stays null.
     */
    public FaceStudentInfo(String name) {
        this.name = name;
    }

    public FaceStudentInfo(int relation_id, String name, String head_portrait) {
        this.relation_id = relation_id;
        this.name = name;
        this.head_portrait = head_portrait;
    }

    public int getRelation_id() {
        return relation_id;
    }

    public String getName() {
        return name;
    }

    public String getHead_portrait() {
        return head_portrait;
    }
}
