/*
 * Holds a token and a UserEntity for a signed-in user. The user carries identity fields, a
 * has_live int, a face-binding flag and a nested CourseVipEntity. UserEntity and CourseVipEntity
 * implement Serializable, but the outer LoginInfo does not, so only the user part can go through
 * Java serialization on its own.
 */
package org.pelsaria.star.bean;

import java.io.Serializable;

/**
 * 家长（学生）登录信息
 */

public class LoginInfo {
    private String token;
    private UserEntity user;

    public String getToken() {
        return token;
    }

    public UserEntity getUser() {
        return user;
    }

    /**
     * Because course_vip is a field, CourseVipEntity must also be Serializable; otherwise writing
     * a UserEntity with a non-null course_vip throws NotSerializableException.
     */
    public static class UserEntity implements Serializable {
        private int id;
        private String state;
        private String school_id;
        private String identity_id;
        private String name;
        private String sex;
        private String head_portrait;
        private String banji_name;
        private int has_live;
        private boolean has_binding_face;
        private CourseVipEntity course_vip;

        public int getId() {
            return id;
        }

        public String getState() {
            return state;
        }

        public String getSchool_id() {
            return school_id;
        }

        public String getIdentity_id() {
            return identity_id;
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

        public String getBanji_name() {
            return banji_name;
        }

        public int getHas_live() {
            return has_live;
        }

        public boolean isHas_binding_face() {
            return has_binding_face;
        }

        public CourseVipEntity getCourse_vip() {
            return course_vip;
        }

        public static class CourseVipEntity implements Serializable {
            /**
             * is_vip is an int and reads 0 when unset.
             */
            private int is_vip;

            public int getIs_vip() {
                return is_vip;
            }
        }
    }
}
