/*
 * Represents one group with an id, a name and a list of ChildrenEntity, each child carrying its
 * own id and name, and both levels add a local selected flag with a setter that is kept separately
 * per object.
 */
package org.pelsaria.star.bean;

import java.util.List;

/**
 * 年级-班级列表（selected 为本地选中状态）
 */

public class GroupInfo {
    private int id;
    private String name;
    private List<ChildrenEntity> children;
    /**
     * selected starts false; setting it on a group does not change its children's flags, and
     * setting a child's flag does not change the group's.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ChildrenEntity> getChildren() {
        return children;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static class ChildrenEntity {
        private int id;
        private String name;
        private boolean selected;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
