/*
 * Holds one hourly-forecast answer for a city: the city id, a list of hour entries and a time
 * stamp set through setUpdateTime. Each entry keeps all of its fields as text.
 */
package com.velnolix.api.verynice.weather.apis.single.qapi.bean;

import java.util.List;

// QWeather v7 weather/24h.
public class QapiHourlyBean {
    private String cityId;
    /**
     * Transient, so Java serialization skips it; only setUpdateTime writes it.
     */
    private transient long updateTimeMillis;
    /**
     * The list object passed to setHourly is kept as it is, so later changes to it show through
     * getHourly; it stays null until set.
     */
    private List<HourlyBean> hourly;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public List<HourlyBean> getHourly() {
        return hourly;
    }

    public void setHourly(List<HourlyBean> hourly) {
        this.hourly = hourly;
    }

    /**
     * Field names match DwWeatherHourlyBean.HourlyBean one for one, but fxTime is a String here
     * and a long there, so moving an entry between the two needs a conversion.
     */
    public static class HourlyBean {
        private String fxTime;
        private String text;
        private String temp;
        private String icon;
        private String pop;
        private String windDir;
        private String windScale;

        public String getFxTime() {
            return fxTime;
        }

        public void setFxTime(String fxTime) {
            this.fxTime = fxTime;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTemp() {
            return temp;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getPop() {
            return pop;
        }

        public void setPop(String pop) {
            this.pop = pop;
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
    }
    public void setUpdateTime(long updateTime) {
        this.updateTimeMillis = updateTime;
    }
}
