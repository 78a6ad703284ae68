/*
 * Holds three independent String fields, each with a plain getter and setter; nothing is derived
 * or checked.
 */
package org.pelsaria.star.bean;

public class MenuInfo {
    private String officewebsite_menu;
    private String livebroadcast_menu;
    private String mtfx_video;

    public String getMtfx_video() {
        return mtfx_video;
    }

    public void setMtfx_video(String mtfx_video) {
        this.mtfx_video = mtfx_video;
    }

    public String getOfficewebsite_menu() {
        return officewebsite_menu;
    }

    public void setOfficewebsite_menu(String officewebsite_menu) {
        this.officewebsite_menu = officewebsite_menu;
    }

    public String getLivebroadcast_menu() {
        return livebroadcast_menu;
    }

    public void setLivebroadcast_menu(String livebroadcast_menu) {
        this.livebroadcast_menu = livebroadcast_menu;
    }
}
