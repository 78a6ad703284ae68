/*
 * Holds a token and a slimmer UserEntity with id, name, head_portrait, has_live and course_vip,
 * but no school, identity or face fields.
 */
package org.pelsaria.star.bean;

import java.io.Serializable;

/**
 * 游客登录信息
 */

public class TouristLoginInfo {
    private String token;
    private UserEntity user;

    public String getToken() {
        return token;
    }

    public UserEntity getUser() {
        return user;
    }

    /**
     * UserEntity and CourseVipEntity implement Serializable, so a UserEntity with a non-null
     * course_vip can be written; TouristLoginInfo itself is not Serializable.
     */
    public static class UserEntity implements Serializable {
        private int id;
        private String name;
        private String head_portrait;
        private int has_live;
        private CourseVipEntity course_vip;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHead_portrait() {
            return head_portrait;
        }

        public int getHas_live() {
            return has_live;
        }

        public CourseVipEntity getCourse_vip() {
            return course_vip;
        }

        /**
         * A separate type from the same-shaped ones in the other login beans.
         */
        public static class CourseVipEntity implements Serializable {
            private int is_vip;

            public int getIs_vip() {
                return is_vip;
            }
        }
    }
}
