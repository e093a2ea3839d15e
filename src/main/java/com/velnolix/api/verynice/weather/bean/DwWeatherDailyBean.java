/*
 * Holds a city's daily forecast as a list of day entries, with the city id, updateFrom and
 * updateTime. InbApiWeatherData.getWeatherDaily answers through a callback typed with this bean.
 * Every day value is text except fxDate, which is a long. weatherText and week are stored apart
 * from the other fields and are never derived here.
 */
package com.velnolix.api.verynice.weather.bean;

import java.util.List;

// The daily forecast of a city.
public class DwWeatherDailyBean {
    private String cityId;
    private String updateFrom;
    /**
     * Zero until set; nothing here stamps the time.
     */
    private long updateTime;
    /**
     * Null until set; setDaily keeps the list object it is given, so later changes made by the
     * caller show here, and the entries stay in the caller's order.
     */
    private List<DailyBean> daily;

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

    public List<DailyBean> getDaily() {
        return daily;
    }

    public void setDaily(List<DailyBean> daily) {
        this.daily = daily;
    }

    // One day; weatherText is the day's text ("A转B" when the night differs), week is "周一".."周日".
    public static class DailyBean {
        /**
         * A long, where the other day fields are Strings; week is not computed from it here, so
         * both must be set.
         */
        private long fxDate;
        private String textDay;
        private String textNight;
        private String iconDay;
        private String iconNight;
        /**
         * Temperatures are kept as text; nothing here checks that tempMin is at or below tempMax,
         * and parsing is up to the reader.
         */
        private String tempMax;
        private String tempMin;
        /**
         * Sunrise and sunset are text, in whatever form the caller stores.
         */
        private String sunrise;
        private String sunset;
        /**
         * Wind is kept as day and night pairs, with direction and scale each as text, alongside
         * textDay/textNight and iconDay/iconNight.
         */
        private String windDirDay;
        private String windDirNight;
        private String windScaleDay;
        private String windScaleNight;
        /**
         * A per-day reading kept as text, separate from DwWeatherAirNowBean, and null until set.
         */
        private String aqi;
        /**
         * Set on its own, apart from textDay and textNight: changing either of those later leaves
         * this value as it was.
         */
        private String weatherText;
        private String week;

        public long getFxDate() {
            return fxDate;
        }

        public void setFxDate(long fxDate) {
            this.fxDate = fxDate;
        }

        public String getTextDay() {
            return textDay;
        }

        public void setTextDay(String textDay) {
            this.textDay = textDay;
        }

        public String getTextNight() {
            return textNight;
        }

        public void setTextNight(String textNight) {
            this.textNight = textNight;
        }

        public String getIconDay() {
            return iconDay;
        }

        public void setIconDay(String iconDay) {
            this.iconDay = iconDay;
        }

        public String getIconNight() {
            return iconNight;
        }

        public void setIconNight(String iconNight) {
            this.iconNight = iconNight;
        }

        public String getTempMax() {
            return tempMax;
        }

        public void setTempMax(String tempMax) {
            this.tempMax = tempMax;
        }

        public String getTempMin() {
            return tempMin;
        }

        public void setTempMin(String tempMin) {
            this.tempMin = tempMin;
        }

        public String getSunrise() {
            return sunrise;
        }

        public void setSunrise(String sunrise) {
            this.sunrise = sunrise;
        }

        public String getSunset() {
            return sunset;
        }

        public void setSunset(String sunset) {
            this.sunset = sunset;
        }

        public String getWindDirDay() {
            return windDirDay;
        }

        public void setWindDirDay(String windDirDay) {
            this.windDirDay = windDirDay;
        }

        public String getWindDirNight() {
            return windDirNight;
        }

        public void setWindDirNight(String windDirNight) {
            this.windDirNight = windDirNight;
        }

        public String getWindScaleDay() {
            return windScaleDay;
        }

        public void setWindScaleDay(String windScaleDay) {
            this.windScaleDay = windScaleDay;
        }

        public String getWindScaleNight() {
            return windScaleNight;
        }

        public void setWindScaleNight(String windScaleNight) {
            this.windScaleNight = windScaleNight;
        }

        public String getAqi() {
            return aqi;
        }

        public void setAqi(String aqi) {
            this.aqi = aqi;
        }

        public String getWeatherText() {
            return weatherText;
        }

        public void setWeatherText(String weatherText) {
            this.weatherText = weatherText;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }
    }
}
