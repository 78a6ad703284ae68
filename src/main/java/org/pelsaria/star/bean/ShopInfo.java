/*
 * Wraps one page of goods as datalist entries, each with a string id, goods_name, price_1 and
 * default_image; price_1 is a string, so it needs parsing for any arithmetic.
 */
package org.pelsaria.star.bean;

import java.util.List;

/**
 * 商城-商品分页列表
 */

public class ShopInfo {
    private List<DatalistEntity> datalist;

    public List<DatalistEntity> getDatalist() {
        return datalist;
    }

    public static class DatalistEntity {
        private String id;
        private String goods_name;
        private String price_1;
        private String default_image;

        public String getId() {
            return id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getPrice_1() {
            return price_1;
        }

        public String getDefault_image() {
            return default_image;
        }
    }
}
