/*
 * Pairs an ad's string id and title with a nested CourseDetailEntity holding the course's title,
 * info, thumbnail and type; callers reach the detail through getCourse_detail(), which returns
 * null when the field was never filled.
 */
package org.pelsaria.star.bean;

/**
 * 首页-课程广告
 */

public class CourseAdInfo {
    private String id;
    private String title;
    private CourseDetailEntity course_detail;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public CourseDetailEntity getCourse_detail() {
        return course_detail;
    }

    /**
     * A static nested class, so it can be created without an outer CourseAdInfo instance.
     */
    public static class CourseDetailEntity {
        private String title;
        private String info;
        private String thumbnail;
        private String type;

        public String getTitle() {
            return title;
        }

        public String getInfo() {
            return info;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getType() {
            return type;
        }
    }
}
