/*
 * Holds one air-quality answer for a city: the city id, a now block of eight readings and a
 * station list, plus a time stamp set through setUpdateTime. DwWeatherAirNowBean uses StationBean
 * directly and mirrors NowBean field for field.
 */
package com.velnolix.api.verynice.weather.apis.single.qapi.bean;

import java.util.List;

// QWeather v7 air/now.
public class QapiAirNowBean {
    private String cityId;
    /**
     * Transient, so Java serialization leaves it out; within the class, only setUpdateTime writes
     * it.
     */
    private transient long updateTimeMillis;
    private NowBean now;
    private List<StationBean> station;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public NowBean getNow() {
        return now;
    }

    public void setNow(NowBean now) {
        this.now = now;
    }

    public List<StationBean> getStation() {
        return station;
    }

    public void setStation(List<StationBean> station) {
        this.station = station;
    }

    /**
     * Every reading is a String kept as text, so an unset value is null rather than zero, and
     * callers must parse it before comparing numbers.
     */
    public static class NowBean {
        private String aqi;
        private String category;
        private String pm2p5;
        private String pm10;
        private String no2;
        private String so2;
        private String co;
        private String o3;

        public String getAqi() {
            return aqi;
        }

        public void setAqi(String aqi) {
            this.aqi = aqi;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getPm2p5() {
            return pm2p5;
        }

        public void setPm2p5(String pm2p5) {
            this.pm2p5 = pm2p5;
        }

        public String getPm10() {
            return pm10;
        }

        public void setPm10(String pm10) {
            this.pm10 = pm10;
        }

        public String getNo2() {
            return no2;
        }

        public void setNo2(String no2) {
            this.no2 = no2;
        }

        public String getSo2() {
            return so2;
        }

        public void setSo2(String so2) {
            this.so2 = so2;
        }

        public String getCo() {
            return co;
        }

        public void setCo(String co) {
            this.co = co;
        }

        public String getO3() {
            return o3;
        }

        public void setO3(String o3) {
            this.o3 = o3;
        }
    }

    // a monitoring station of the answer; none of its values is read
    public static class StationBean {
    }
    public void setUpdateTime(long updateTime) {
        this.updateTimeMillis = updateTime;
    }

    /**
     * Returns the same list object as getStation, not a copy, under the name that
     * DwWeatherAirNowBean uses for its station list.
     */
    public List<StationBean> getAirNowStationBean() {
        return station;
    }
}
