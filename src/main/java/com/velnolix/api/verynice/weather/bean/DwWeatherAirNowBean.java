/*
 * Holds a city's air quality in the form the rest of the weather code shares, adding updateFrom
 * and updateTime to what QapiAirNowBean carries. NowBean repeats the eight text readings of
 * QapiAirNowBean.NowBean under the same names. The station list reuses QapiAirNowBean.StationBean
 * itself, so this bean depends on that package.
 */
package com.velnolix.api.verynice.weather.bean;

import com.velnolix.api.verynice.weather.apis.single.qapi.bean.QapiAirNowBean;

import java.util.List;

// The air quality of a city now.
public class DwWeatherAirNowBean {
    private String cityId;
    /**
     * Stored as given; nothing here checks it or fills it in, so it stays null until a caller sets
     * it.
     */
    private String updateFrom;
    /**
     * Zero until setUpdateTime is called, so a zero value means no time was recorded.
     */
    private long updateTime;
    private NowBean now;
    /**
     * Holds the caller's list object, not a copy, so it may be the very list that a QapiAirNowBean
     * returns from getAirNowStationBean.
     */
    private List<QapiAirNowBean.StationBean> airNowStationBean;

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

    public NowBean getNow() {
        return now;
    }

    public void setNow(NowBean now) {
        this.now = now;
    }

    public List<QapiAirNowBean.StationBean> getAirNowStationBean() {
        return airNowStationBean;
    }

    public void setAirNowStationBean(List<QapiAirNowBean.StationBean> airNowStationBean) {
        this.airNowStationBean = airNowStationBean;
    }

    /**
     * A separate class from QapiAirNowBean.NowBean despite the equal fields, so an object of one
     * cannot be assigned to the other; values move across field by field or through a copy by
     * name.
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
}
