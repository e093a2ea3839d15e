/*
 * Holds the warnings for a city as a list of entries, each with a title, text, publish time, level
 * and type, plus the city id and a time stamp set through setUpdateTime.
 */
package com.velnolix.api.verynice.weather.apis.single.qapi.bean;

import java.util.List;

// QWeather v7 warning/now.
public class QapiWarningBean {
    private String cityId;
    /**
     * Transient, so Java serialization skips it; only setUpdateTime writes it.
     */
    private transient long updateTimeMillis;
    /**
     * Null until set; the list object given to setWarningList is kept, not copied, and no order is
     * imposed on it.
     */
    private List<WarningBeanBase> warningList;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public List<WarningBeanBase> getWarningList() {
        return warningList;
    }

    public void setWarningList(List<WarningBeanBase> warningList) {
        this.warningList = warningList;
    }

    public static class WarningBeanBase {
        private String title;
        private String text;
        /**
         * pubTime is text here but a long in DwWeatherWarningBean.WarningBeanBase, so moving an
         * entry between the two needs a conversion; the other five fields share their names.
         */
        private String pubTime;
        private String level;
        private String type;
        private String typeName;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getPubTime() {
            return pubTime;
        }

        public void setPubTime(String pubTime) {
            this.pubTime = pubTime;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
    public void setUpdateTime(long updateTime) {
        this.updateTimeMillis = updateTime;
    }
}
