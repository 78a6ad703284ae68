/*
 * One home menu entry holding its id, display name, route_url, position, background colour and
 * icon font name. The sample values in the comment below show the shape, including a null
 * bg_color.
 */
package org.pelsaria.star.bean;

/**
 * 首页-所有菜单项目服务
 */

public class IndexMuneInfo {

    /**
     * id : 1
     * name : 考勤管理
     * route_url : face_check
     * position : home
     * bg_color : null
     * iconfont : kaoqin-icon
     */

    private int id;
    private String name;
    /**
     * route_url and position are kept as plain text; nothing here checks them against a known set
     * of values.
     */
    private String route_url;
    private String position;
    /**
     * Declared as Object, so it can hold any value; as the sample shows it can be null, and
     * callers must check its type and nullness before use.
     */
    private Object bg_color;
    private String iconfont;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoute_url() {
        return route_url;
    }

    public void setRoute_url(String route_url) {
        this.route_url = route_url;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Object getBg_color() {
        return bg_color;
    }

    public void setBg_color(Object bg_color) {
        this.bg_color = bg_color;
    }

    public String getIconfont() {
        return iconfont;
    }

    public void setIconfont(String iconfont) {
        this.iconfont = iconfont;
    }
}
