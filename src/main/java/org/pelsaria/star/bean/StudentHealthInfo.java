/*
 * Holds one student's health profile as nine String fields: allergy notes, handicap part and
 * level, current status, operation time, name and status, and a type. Each field has a plain
 * getter and setter, and nothing is validated or derived.
 */
package org.pelsaria.star.bean;

/**
 * 首页-学校选中学生健康档案
 */

public class StudentHealthInfo {

    /**
     * allergy_medicine_or_food : 食物不过敏
     * allergy_other : 从未过敏
     * handicap_part : null
     * handicap_level : null
     */

    private String allergy_medicine_or_food;
    private String allergy_other;
    /**
     * As the sample above shows, the handicap fields can be null, and the getters then return
     * null, so display code has to check them.
     */
    private String handicap_part;
    private String handicap_level;
    /**
     * current_status and operation_status are separate fields; neither is set from the other here.
     */
    private String current_status;
    private String operation_time;
    private String operation_name;
    private String operation_status;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Declared after its accessors, like any other instance field, and null until setType is
     * called.
     */
    private String type;

    public String getOperation_status() {
        return operation_status;
    }

    public void setOperation_status(String operation_status) {
        this.operation_status = operation_status;
    }

    public String getOperation_name() {
        return operation_name;
    }

    public void setOperation_name(String operation_name) {
        this.operation_name = operation_name;
    }

    public String getOperation_time() {
        return operation_time;
    }

    public void setOperation_time(String operation_time) {
        this.operation_time = operation_time;
    }

    public String getCurrent_status() {
        return current_status;
    }

    public void setCurrent_status(String current_status) {
        this.current_status = current_status;
    }

    public String getAllergy_medicine_or_food() {
        return allergy_medicine_or_food;
    }

    public void setAllergy_medicine_or_food(String allergy_medicine_or_food) {
        this.allergy_medicine_or_food = allergy_medicine_or_food;
    }

    public String getAllergy_other() {
        return allergy_other;
    }

    public void setAllergy_other(String allergy_other) {
        this.allergy_other = allergy_other;
    }

    public String getHandicap_part() {
        return handicap_part;
    }

    public void setHandicap_part(String handicap_part) {
        this.handicap_part = handicap_part;
    }

    public String getHandicap_level() {
        return handicap_level;
    }

    public void setHandicap_level(String handicap_level) {
        this.handicap_level = handicap_level;
    }
}
