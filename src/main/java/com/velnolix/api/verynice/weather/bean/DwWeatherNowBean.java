/*
 * Holds a city's current conditions in the shared form, with updateFrom and updateTime beside the
 * readings. InbApiWeatherData.getWeatherNow answers through a callback typed with this bean. Every
 * reading is a String, so a missing one is null and callers parse numbers themselves.
 */
package com.velnolix.api.verynice.weather.bean;

// Current weather of a city: sd humidity, jsl rainfall, dqy pressure, njd visibility.
public class DwWeatherNowBean {
    private String cityId;
    /**
     * Stored as given and null until set; nothing here fills it in.
     */
    private String updateFrom;
    /**
     * Zero until set; nothing here stamps the time.
     */
    private long updateTime;
    private String text;
    private String icon;
    private String temp;
    private String windDir;
    private String windScale;
    private String windSpeed;
    /**
     * The last four fields have other names in QapiNowBean, so copying by field name from that
     * bean leaves them null; the six fields from text to windSpeed share their names with it.
     */
    private String sd;
    private String jsl;
    private String dqy;
    private String njd;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getUpdateFrom() {
        return updateFrom;
    }

    public void setUpdateFrom(String updateFrom) {
        this.updateFrom = updateFrom;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getWindDir() {
        return windDir;
    }

    public void setWindDir(String windDir) {
        this.windDir = windDir;
    }

    public String getWindScale() {
        return windScale;
    }

    public void setWindScale(String windScale) {
        this.windScale = windScale;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public String getSd() {
        return sd;
    }

    public void setSd(String sd) {
        this.sd = sd;
    }

    public String getJsl() {
        return jsl;
    }

    public void setJsl(String jsl) {
        this.jsl = jsl;
    }

    public String getDqy() {
        return dqy;
    }

    public void setDqy(String dqy) {
        this.dqy = dqy;
    }

    public String getNjd() {
        return njd;
    }

    public void setNjd(String njd) {
        this.njd = njd;
    }
}
