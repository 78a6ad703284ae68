/*
 * Holds two lists, work and common, that share one CommonEntity type with name, iconfont,
 * route_url and red_count.
 */
package org.pelsaria.star.bean;

import java.util.List;

/**
 * 用户菜单（work 首页工作菜单，common 我的页面菜单）
 */

public class UserMenuInfo {
    private List<CommonEntity> work;
    private List<CommonEntity> common;

    public List<CommonEntity> getWork() {
        return work;
    }

    public List<CommonEntity> getCommon() {
        return common;
    }

    public static class CommonEntity {
        private String name;
        private String iconfont;
        private String route_url;
        /**
         * red_count is an int and reads 0 when absent, so a zero count and a missing one look the
         * same.
         */
        private int red_count;

        public String getName() {
            return name;
        }

        public String getIconfont() {
            return iconfont;
        }

        public String getRoute_url() {
            return route_url;
        }

        public int getRed_count() {
            return red_count;
        }
    }
}
