/*
 * Stand-in for the cloud SDK's (not served by any registry) entry of a device's file list (a voice
 * package). The name is "<label>_<package id>".
 */
package com.calverex.smart.optimus.sweeper.api.bean;

public class SweeperFileListInfoBean {
    private long id;
    private String name;
    private String officialUrl;
    private String desc;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOfficialUrl() {
        return officialUrl;
    }

    public void setOfficialUrl(String officialUrl) {
        this.officialUrl = officialUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return id + ":" + name;
    }
}
