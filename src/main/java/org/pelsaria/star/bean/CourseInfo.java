/*
 * Wraps one page of course entries as a list of DataEntity, each holding an id, type, thumbnail,
 * title, info, a participant count and two price strings.
 */
package org.pelsaria.star.bean;

import java.util.List;

/**
 * 学习-推荐课程分页数据
 */

public class CourseInfo {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int id;
        private String type;
        private String thumbnail;
        private String title;
        private String info;
        /**
         * participate_count is the only numeric field besides id, and it is 0 when not set.
         */
        private int participate_count;
        /**
         * Both prices are strings, so any arithmetic needs parsing first.
         */
        private String vip_price;
        private String price;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getTitle() {
            return title;
        }

        public String getInfo() {
            return info;
        }

        public int getParticipate_count() {
            return participate_count;
        }

        public String getVip_price() {
            return vip_price;
        }

        public String getPrice() {
            return price;
        }
    }
}
