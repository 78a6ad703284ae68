/*
 * Describes one section with key, name, routeUrl, iconfont and a list of ItemBean entries. Each
 * ItemBean holds one course's id, type, title, thumbnail, prices, number, endTime and discount.
 * Its course list uses ItemBean again, so one type covers both plain entries and entries that nest
 * other courses.
 */
package org.pelsaria.star.bean;

import java.util.List;

/**
 * 学习-课程分类（key: group、combination、free、category、vip、recommend）
 */

public class StudyItemBean {
    private String key;
    private String name;
    private String routeUrl;
    private String iconfont;
    private List<ItemBean> data;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public String getIconfont() {
        return iconfont;
    }

    public List<ItemBean> getData() {
        return data;
    }

    public static class ItemBean {
        private int id;
        private String type;
        private String title;
        private String thumbnail;
        private String price;
        private String marketPrice;
        private String vipPrice;
        /**
         * number is an int and is 0 when absent, while endTime and discount are strings.
         */
        private int number;
        private String endTime;
        private String discount;
        /**
         * A self-referencing list that stays null unless filled, so recursion over it must stop on
         * null.
         */
        private List<ItemBean> course;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getPrice() {
            return price;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public String getVipPrice() {
            return vipPrice;
        }

        public int getNumber() {
            return number;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getDiscount() {
            return discount;
        }

        public List<ItemBean> getCourse() {
            return course;
        }
    }
}
