/*
 * Holds a city's id, name, parent city and admin area, each with a getter and a setter, plus cnty,
 * which can only be set. SearchAdapter shows the name as the title and the other two as content,
 * then passes the bean to CityPopularAdapter.setCurrentCity.
 */
package com.velnolix.app.verynice.bean;

// A city as the weather pages and the city search show it.
public class CityBean {
    private String cityId;
    private String cityName;
    private String parentCity;
    private String adminArea;
    private String cnty;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getParentCity() {
        return parentCity;
    }

    public void setParentCity(String parentCity) {
        this.parentCity = parentCity;
    }

    public String getAdminArea() {
        return adminArea;
    }

    public void setAdminArea(String adminArea) {
        this.adminArea = adminArea;
    }

    public void setCnty(String cnty) {
        this.cnty = cnty;
    }
}
