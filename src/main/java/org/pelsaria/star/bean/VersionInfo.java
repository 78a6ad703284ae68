/*
 * Read-only holder for one version update record: code, name, description text, force flag and
 * download URL, all kept as strings and exposed only through getters.
 */
package org.pelsaria.star.bean;

import java.io.Serializable;

/**
 * 版本更新信息
 */

public class VersionInfo implements Serializable {
    private String code;
    private String name;
    private String info;
    private String force;
    private String downloadUrl;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public String getForce() {
        return force;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
