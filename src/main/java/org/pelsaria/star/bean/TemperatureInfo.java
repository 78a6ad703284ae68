/*
 * Pairs a day with a temperature, both strings, so plotting needs parsing.
 */
package org.pelsaria.star.bean;

/**
 * 学生体温曲线-单日体温
 */

public class TemperatureInfo {
    private String day;
    private String temperature;

    public String getDay() {
        return day;
    }

    public String getTemperature() {
        return temperature;
    }
}
