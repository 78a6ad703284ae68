/*
 * One daily check record: id, health state, face type, period and time, day, photo URL and
 * temperature. Only the accessors touch the fields, and nothing is validated or derived.
 */
package org.pelsaria.star.bean;

/**
 *     首页-学生晨检-每日查看 单条记录信息
 */

public class DayRecord {
    private int id ;
    private String state;   //健康状态
//    normal 正常
//    abnormal 异常
    private String face_type;
    /**
     * A primitive int, so it reads 0 when never set, rather than null.
     */
    private int face_period;
    private String face_time;
    private String day;
    private String photo_url;
    /**
     * The only field with an initialiser; the other String fields start as null.
     */
    private String temperature = "";


    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    /**
     * The parameter is named status, but it writes the state field.
     */
    public void setState(String status) {
        this.state = status;
    }

    public String getFace_type() {
        return face_type;
    }

    public void setFace_type(String face_type) {
        this.face_type = face_type;
    }

    public int getFace_period() {
        return face_period;
    }

    public void setFace_period(int face_period) {
        this.face_period = face_period;
    }

    public String getFace_time() {
        return face_time;
    }

    public void setFace_time(String face_time) {
        this.face_time = face_time;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }
}
