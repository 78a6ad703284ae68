/*
 * Groups three lists for one course index: combinations, group-buy items and free items. Each list
 * uses its own static nested type with getters only. A CombinationEntity further nests a list of
 * CourseEntity objects, so data is two levels deep there and one level deep for the other two
 * lists. No list is created here, and any getter returns null if its field was never set.
 */
package org.pelsaria.star.bean;

import java.util.List;

/**
 * 学习-课程首页（组合课、拼团、免费课）
 */

public class CourseIndexInfo {
    /**
     * The three lists are independent, and an absent one stays null rather than empty, so callers
     * must check before iterating.
     */
    private List<CombinationEntity> combination;
    private List<GroupBuyEntity> group_buy;
    private List<FreeEntity> free;

    public List<CombinationEntity> getCombination() {
        return combination;
    }

    public List<GroupBuyEntity> getGroup_buy() {
        return group_buy;
    }

    public List<FreeEntity> getFree() {
        return free;
    }

    public static class CombinationEntity {
        private int id;
        private String title;
        private String price;
        private String discount;
        /**
         * Child courses of this combination; CourseEntity carries no id, unlike the outer
         * entities.
         */
        private List<CourseEntity> course;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getDiscount() {
            return discount;
        }

        public List<CourseEntity> getCourse() {
            return course;
        }

        /**
         * Nested inside CombinationEntity, so its qualified name is
         * CourseIndexInfo.CombinationEntity.CourseEntity; it holds both price and market_price as
         * strings.
         */
        public static class CourseEntity {
            private String thumbnail;
            private String type;
            private String title;
            private String price;
            private String market_price;

            public String getThumbnail() {
                return thumbnail;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public String getMarket_price() {
                return market_price;
            }
        }
    }

    /**
     * Like FreeEntity but with a price; both hold id, thumbnail, type and title.
     */
    public static class GroupBuyEntity {
        private int id;
        private String thumbnail;
        private String type;
        private String title;
        private String price;

        public int getId() {
            return id;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }
    }

    public static class FreeEntity {
        private int id;
        private String thumbnail;
        private String title;
        private String type;

        public int getId() {
            return id;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }
}
