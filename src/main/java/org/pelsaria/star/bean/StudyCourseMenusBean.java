/*
 * Holds a top list of TopBean shortcuts, each with name, iconfont and routeUrl, plus a list of
 * StudyItemBean sections defined in their own class.
 */
package org.pelsaria.star.bean;

import java.util.List;

/**
 * 学习-课程菜单
 */

public class StudyCourseMenusBean {
    private List<StudyItemBean> list;
    private List<TopBean> top;

    public List<StudyItemBean> getList() {
        return list;
    }

    public List<TopBean> getTop() {
        return top;
    }

    /**
     * Static nested type; unlike StudyItemBean, it carries no data list.
     */
    public static class TopBean {
        private String name;
        private String iconfont;
        private String routeUrl;

        public String getName() {
            return name;
        }

        public String getIconfont() {
            return iconfont;
        }

        public String getRouteUrl() {
            return routeUrl;
        }
    }
}
