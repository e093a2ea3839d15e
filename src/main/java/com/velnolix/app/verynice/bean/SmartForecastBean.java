/*
 * Pairs a forecast title with a flag for whether it was added; the fields start null and false,
 * and same-package code can set them directly.
 */
package com.velnolix.app.verynice.bean;

public class SmartForecastBean {
    String forecastTitle;
    boolean hasAdded;

    public String getForecastTitle() {
        return forecastTitle;
    }

    public void setForecastTitle(String forecastTitle) {
        this.forecastTitle = forecastTitle;
    }

    public boolean isHasAdded() {
        return hasAdded;
    }

    public void setHasAdded(boolean hasAdded) {
        this.hasAdded = hasAdded;
    }
}
