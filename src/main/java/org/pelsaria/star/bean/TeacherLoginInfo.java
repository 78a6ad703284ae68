/*
 * Holds a token and a UserEntity for a signed-in teacher. The user adds current identity and banji
 * fields, a SchoolEntity, a list of PostsEntity, has_live, a face-binding flag and a
 * CourseVipEntity. UserEntity and all three nested types implement Serializable, while the outer
 * TeacherLoginInfo does not, so only the user object graph can go through Java serialization.
 */
package org.pelsaria.star.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 教师登录信息
 */

public class TeacherLoginInfo {
    private String token;
    private UserEntity user;

    public String getToken() {
        return token;
    }

    public UserEntity getUser() {
        return user;
    }

    public static class UserEntity implements Serializable {
        private int id;
        private String state;
        private String school_id;
        private String name;
        private String sex;
        private String head_portrait;
        private String cur_identity_id;
        private String cur_identity_name;
        /**
         * cur_banji_id is an int that is 0 when unset, whereas cur_identity_id and school_id are
         * strings that are null when unset.
         */
        private int cur_banji_id;
        private String cur_banji_name;
        private SchoolEntity school;
        /**
         * Serializing a UserEntity writes school, posts and course_vip as well, so each of their
         * types must be Serializable, and so must the concrete List implementation held in posts,
         * or writing throws NotSerializableException.
         */
        private List<PostsEntity> posts;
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

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getHead_portrait() {
            return head_portrait;
        }

        public String getCur_identity_id() {
            return cur_identity_id;
        }

        public String getCur_identity_name() {
            return cur_identity_name;
        }

        public int getCur_banji_id() {
            return cur_banji_id;
        }

        public String getCur_banji_name() {
            return cur_banji_name;
        }

        public SchoolEntity getSchool() {
            return school;
        }

        public List<PostsEntity> getPosts() {
            return posts;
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

        public static class SchoolEntity implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * Like SchoolEntity, holds only a name.
         */
        public static class PostsEntity implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * Separate from the same-shaped CourseVipEntity in LoginInfo; the two are distinct types
         * and cannot be assigned to each other.
         */
        public static class CourseVipEntity implements Serializable {
            private int is_vip;

            public int getIs_vip() {
                return is_vip;
            }
        }
    }
}
