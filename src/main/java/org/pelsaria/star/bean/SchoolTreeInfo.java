/*
 * Represents an organization tree whose root has a title, has_use and a list of ChildrensEntity
 * nodes. Each node refers to its own type for its childrens, so the tree can nest to any depth.
 * Nodes also carry id, parent_id and a local selected flag.
 */
package org.pelsaria.star.bean;

import java.util.List;

/**
 * 区域管理员-组织架构树
 */

public class SchoolTreeInfo {
    private String title;
    private int has_use;
    private List<ChildrensEntity> childrens;

    public String getTitle() {
        return title;
    }

    public int getHas_use() {
        return has_use;
    }

    public List<ChildrensEntity> getChildrens() {
        return childrens;
    }

    public static class ChildrensEntity {
        private int id;
        private int parent_id;
        private String title;
        private int has_use;
        /**
         * Recursive walks over childrens must stop on null as well as on empty lists, since the
         * field is never initialized here.
         */
        private List<ChildrensEntity> childrens;
        private boolean selected;

        public int getId() {
            return id;
        }

        public int getParent_id() {
            return parent_id;
        }

        public String getTitle() {
            return title;
        }

        public int getHas_use() {
            return has_use;
        }

        public List<ChildrensEntity> getChildrens() {
            return childrens;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
