/*
 * Holds one city's combined weather result: current, daily, hourly, air and warning beans, plus a
 * city id, an update time and a source label. Apart from the accessors, toString renders the whole
 * object as JSON through DHGsonUtil, and getUpdateTimeStr turns updateTime into display text.
 */
package com.velnolix.api.verynice.weather.bean;

import com.velnolix.api.verynice.weather.util.DaDateTimeUtil;
import com.velnolix.http.verynice.util.DHGsonUtil;

import java.util.Date;

public class DwGorupWeatherData {
    /**
     * Read as milliseconds since the epoch, because getUpdateTimeStr passes it straight to new
     * Date(long).
     */
    private long updateTime;
    private String cityId;
    private String updateFrom;

    /**
     * The five beans are package-private, so code in this package can read and assign them without
     * the accessors below.
     */
    DwWeatherNowBean nowBean;
    DwWeatherDailyBean dailyBean;
    DwWeatherHourlyBean hourlyBean;
    DwWeatherAirNowBean airBean;
    DwWeatherWarningBean warningBean;

    public DwWeatherNowBean getNowBean() {
        return nowBean;
    }

    public void setNowBean(DwWeatherNowBean nowBean) {
        this.nowBean = nowBean;
    }

    public DwWeatherDailyBean getDailyBean() {
        return dailyBean;
    }

    public void setDailyBean(DwWeatherDailyBean dailyBean) {
        this.dailyBean = dailyBean;
    }

    public DwWeatherHourlyBean getHourlyBean() {
        return hourlyBean;
    }

    public void setHourlyBean(DwWeatherHourlyBean hourlyBean) {
        this.hourlyBean = hourlyBean;
    }

    public DwWeatherAirNowBean getAirBean() {
        return airBean;
    }

    public void setAirBean(DwWeatherAirNowBean airBean) {
        this.airBean = airBean;
    }

    public DwWeatherWarningBean getWarningBean() {
        return warningBean;
    }

    public void setWarningBean(DwWeatherWarningBean warningBean) {
        this.warningBean = warningBean;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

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

    @Override
    public String toString() {
        // Gson builds the text from the object's fields, so the nested beans come out as nested
        // JSON objects.
        return DHGsonUtil.buildGson().toJson(this);
    }

    public String getUpdateTimeStr() {
        // If updateTime was never set it is 0, which formats as the epoch instant rather than
        // failing.
        return DaDateTimeUtil.sdf_yyyyMMdd_HHmmss_han.format(new Date(updateTime));
    }
}
