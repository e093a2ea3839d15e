/*
 * Holds a city's hourly forecast as a list of hour entries, with the city id, updateFrom and
 * updateTime. Entries use the same field names as QapiHourlyBean.HourlyBean, but fxTime is a long
 * here, so filling one from the other needs a time conversion. The other six fields copy across as
 * text.
 */
package com.velnolix.api.verynice.weather.bean;

import java.util.List;

// The hourly forecast of a city.
public class DwWeatherHourlyBean {
    private String cityId;
    private String updateFrom;
    /**
     * Zero until set; nothing here stamps the time.
     */
    private long updateTime;
    /**
     * Null until set; the list object is kept as given, not copied, so its order and any later
     * changes come from the caller.
     */
    private List<HourlyBean> hourly;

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

    public List<HourlyBean> getHourly() {
        return hourly;
    }

    public void setHourly(List<HourlyBean> hourly) {
        this.hourly = hourly;
    }

    public static class HourlyBean {
        /**
         * The only numeric field of an entry; it is 0 until set.
         */
        private long fxTime;
        private String text;
        private String temp;
        private String icon;
        private String windDir;
        private String windScale;
        /**
         * Kept as text like the other readings, so callers parse it before doing any arithmetic.
         */
        private String pop;

        public long getFxTime() {
            return fxTime;
        }

        public void setFxTime(long fxTime) {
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

        public String getPop() {
            return pop;
        }

        public void setPop(String pop) {
            this.pop = pop;
        }
    }
}
