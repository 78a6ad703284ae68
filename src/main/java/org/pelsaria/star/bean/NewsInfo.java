/*
 * Wraps one page of entries as a list of DataEntity, each with an int id and title, desc and link
 * strings; getData() returns null rather than an empty list when data was never filled.
 */
package org.pelsaria.star.bean;

import java.util.List;

/**
 * 首页-集团新闻分页数据
 */

public class NewsInfo {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int id;
        private String title;
        private String desc;
        private String link;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getLink() {
            return link;
        }
    }
}
