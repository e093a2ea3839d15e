/*
 * Holds the warnings for a city in the shared form: a list of entries plus the city id, updateFrom
 * and updateTime. Each entry keeps title, text, level, type and typeName as text. Its pubTime is a
 * long, unlike the String pubTime of QapiWarningBean.WarningBeanBase.
 */
package com.velnolix.api.verynice.weather.bean;

import java.util.List;

// The weather warnings in force for a city.
public class DwWeatherWarningBean {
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
    private List<WarningBeanBase> warningList;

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

    public List<WarningBeanBase> getWarningList() {
        return warningList;
    }

    public void setWarningList(List<WarningBeanBase> warningList) {
        this.warningList = warningList;
    }

    public static class WarningBeanBase {
        private String title;
        private String text;
        private String level;
        private String type;
        private String typeName;
        /**
         * Set on its own; converting a QapiWarningBean entry means parsing that entry's text time
         * into this long, while the other five fields move across by name.
         */
        private long pubTime;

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

        public long getPubTime() {
            return pubTime;
        }

        public void setPubTime(long pubTime) {
            this.pubTime = pubTime;
        }
    }
}
