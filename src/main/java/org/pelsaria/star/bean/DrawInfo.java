/*
 * Wraps one page of entries, each a DataEntity with cover, title and content strings; getData()
 * returns null if the list was never set.
 */
package org.pelsaria.star.bean;

import java.util.List;

/**
 * 绘本-分页列表
 */

public class DrawInfo {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String cover;
        private String title;
        private String content;

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
