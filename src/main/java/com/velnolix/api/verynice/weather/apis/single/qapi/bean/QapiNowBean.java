/*
 * Holds a city's current conditions, every value as a String, with the city id and a time stamp
 * set through setUpdateTime; any field that is not set stays null.
 */
package com.velnolix.api.verynice.weather.apis.single.qapi.bean;

// QWeather v7 weather/now: the "now" object.
public class QapiNowBean {
    private String cityId;
    /**
     * Transient, so Java serialization leaves it out; within the class, only setUpdateTime writes
     * it.
     */
    private transient long updateTimeMillis;
    private String text;
    private String icon;
    private String temp;
    private String windDir;
    private String windScale;
    private String windSpeed;
    /**
     * humidity, precip, pressure and vis appear in DwWeatherNowBean under other names, so copying
     * fields between the two by name leaves those four empty; text, icon, temp, windDir, windScale
     * and windSpeed have the same names in both.
     */
    private String humidity;
    private String precip;
    private String pressure;
    private String vis;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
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

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getPrecip() {
        return precip;
    }

    public void setPrecip(String precip) {
        this.precip = precip;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getVis() {
        return vis;
    }

    public void setVis(String vis) {
        this.vis = vis;
    }
    public void setUpdateTime(long updateTime) {
        this.updateTimeMillis = updateTime;
    }
}
