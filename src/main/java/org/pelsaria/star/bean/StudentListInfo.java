/*
 * Wraps a list of DataEntity entries, each with id, name, sex, head_portrait and a select flag;
 * getData() returns null when the list was never set.
 */
package org.pelsaria.star.bean;

import java.util.List;

/**
 * 班级学生列表（select 为本地选中状态）
 */

public class StudentListInfo {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int id;
        private String name;
        private String sex;
        private String head_portrait;
        private boolean select;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getHead_portrait() {
            return head_portrait;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Only select has a setter; it starts false and the other fields stay as loaded.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
