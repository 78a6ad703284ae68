/*
 * Holds temperature records split by entry and exit. enter and out each carry two lists, normal
 * and un_normal, of NormalEntity, and each record has a user_id, a temperature string and a nested
 * UserInfoEntity. EnterEntity and OutEntity have the same shape but are distinct classes, so one
 * cannot be assigned to the other.
 */
package org.pelsaria.star.bean;

import java.util.List;

/**
 * 首页-体温数据-出入校体温分页数据
 */

public class TemperatureDataInfo {

    private EnterEntity enter;

    public OutEntity getOut() {
        return out;
    }

    public void setOut(OutEntity out) {
        this.out = out;
    }

    private OutEntity out;

    public EnterEntity getEnter() {
        return enter;
    }

    public void setEnter(EnterEntity enter) {
        this.enter = enter;
    }

    /**
     * Mirrors EnterEntity field for field; a change to one shape has to be repeated in the other
     * by hand.
     */
    public static class OutEntity {
        private List<NormalEntity> normal;
        private List<NormalEntity> un_normal;

        public List<NormalEntity> getNormal() {
            return normal;
        }

        public void setNormal(List<NormalEntity> normal) {
            this.normal = normal;
        }

        public List<NormalEntity> getUn_normal() {
            return un_normal;
        }

        public void setUn_normal(List<NormalEntity> un_normal) {
            this.un_normal = un_normal;
        }
    }

    public static class EnterEntity {
        private List<NormalEntity> normal;
        private List<NormalEntity> un_normal;

        public List<NormalEntity> getNormal() {
            return normal;
        }

        public void setNormal(List<NormalEntity> normal) {
            this.normal = normal;
        }

        public List<NormalEntity> getUn_normal() {
            return un_normal;
        }

        public void setUn_normal(List<NormalEntity> un_normal) {
            this.un_normal = un_normal;
        }
    }

    /**
     * The same type fills both the normal and un_normal lists, so only the list a record sits in
     * marks which group it belongs to.
     */
    public static class NormalEntity {
        /**
         * A primitive int, so it reads 0 when absent rather than null.
         */
        private int user_id;
        private String temperature;
        private UserInfoEntity user_info;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        /**
         * The accessor names say template, but they read and write the temperature field; there is
         * no getTemperature.
         */
        public String getTemplate() {
            return temperature;
        }

        public void setTemplate(String template) {
            this.temperature = template;
        }

        public UserInfoEntity getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoEntity user_info) {
            this.user_info = user_info;
        }
    }

    public static class UserInfoEntity {
        private String name;
        private String sex;
        private String head_portrait;
        /**
         * A primitive int like user_id, so it defaults to 0 when never set.
         */
        private int banji_id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getHead_portrait() {
            return head_portrait;
        }

        public void setHead_portrait(String head_portrait) {
            this.head_portrait = head_portrait;
        }

        public int getBanji_id() {
            return banji_id;
        }

        public void setBanji_id(int banji_id) {
            this.banji_id = banji_id;
        }
    }
}
