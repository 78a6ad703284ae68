/*
 * Bundles four lists for a shop index: banners, categories, groups and cutprice items. Each list
 * has its own static nested type. Only CategoryEntity has constructors, so category entries can be
 * built in code as well as filled from data, while the other types are read-only.
 */
package org.pelsaria.star.bean;

import java.util.List;

/**
 * 商城-首页
 */

public class ShopIndex {
    private List<BannerEntity> banner;
    private List<CategoryEntity> category;
    private List<GroupEntity> group;
    private List<CutpriceEntity> cutprice;

    public List<BannerEntity> getBanner() {
        return banner;
    }

    public List<CategoryEntity> getCategory() {
        return category;
    }

    public List<GroupEntity> getGroup() {
        return group;
    }

    public List<CutpriceEntity> getCutprice() {
        return cutprice;
    }

    public static class BannerEntity {
        private String image;
        private String url;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class CategoryEntity {
        private String id;
        private String category_name;
        private String image;

        /**
         * Keeps a no-arg constructor, since declaring the three-argument one removes the implicit
         * default.
         */
        public CategoryEntity() {
        }

        /**
         * Builds an entry directly, for example new CategoryEntity("1", name, image); id is a
         * string, not an int.
         */
        public CategoryEntity(String id, String category_name, String image) {
            this.id = id;
            this.category_name = category_name;
            this.image = image;
        }

        public String getId() {
            return id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getImage() {
            return image;
        }
    }

    public static class GroupEntity {
        private String goods_image;
        private String goods_name;
        private String group_price;
        /**
         * has_done is held as a string, as is group_price, so either must be parsed before numeric
         * use.
         */
        private String has_done;

        public String getGoods_image() {
            return goods_image;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGroup_price() {
            return group_price;
        }

        public String getHas_done() {
            return has_done;
        }
    }

    /**
     * Carries only goods_image.
     */
    public static class CutpriceEntity {
        private String goods_image;

        public String getGoods_image() {
            return goods_image;
        }
    }
}
