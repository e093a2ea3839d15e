/*
 * Holds six lists of source codes, one for each kind of weather data, and a time stamp, all filled
 * and read through plain accessors.
 */
package com.velnolix.api.verynice.weather.bean;

import java.util.List;

// The order of weather sources per kind of data (remote app config).
public class ModelConfigBean {
    /**
     * Each list is null until set and keeps its codes as given, in order, with no check for
     * duplicates or unknown codes; a list that was never set gives callers null, not an empty
     * list.
     */
    private List<String> group;
    private List<String> now;
    private List<String> day;
    private List<String> hour;
    private List<String> air;
    private List<String> warn;
    /**
     * A long that is zero until set; nothing here compares it with the current time.
     */
    private long updateTime;

    public List<String> getGroup() {
        return group;
    }

    public void setGroup(List<String> group) {
        this.group = group;
    }

    public List<String> getNow() {
        return now;
    }

    public void setNow(List<String> now) {
        this.now = now;
    }

    public List<String> getDay() {
        return day;
    }

    public void setDay(List<String> day) {
        this.day = day;
    }

    public List<String> getHour() {
        return hour;
    }

    public void setHour(List<String> hour) {
        this.hour = hour;
    }

    public List<String> getAir() {
        return air;
    }

    public void setAir(List<String> air) {
        this.air = air;
    }

    public List<String> getWarn() {
        return warn;
    }

    public void setWarn(List<String> warn) {
        this.warn = warn;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
