/*
 * Holds one school's name, address and pic strings plus longitude and latitude as doubles, which
 * default to 0.0 when unset, so a missing position reads as 0,0.
 */
package org.pelsaria.star.bean;

/**
 * 地图-周边学校
 */

public class SchoolInfo {
    private String school_name;
    private String address;
    private String pic;
    private double longitude;
    private double latitude;

    public String getSchool_name() {
        return school_name;
    }

    public String getAddress() {
        return address;
    }

    public String getPic() {
        return pic;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
