/*
 * Holds one row of the city table with every value kept as a String, coordinates included. It has
 * an empty constructor, an all-fields constructor, and a getter and setter per field, and it does
 * no validation or conversion of any value.
 */
package com.velnolix.app.verynice.dwdao;

// A city of the weather city table (DW_CITY_BEAN).
public class DwCityBean {
    private String cid;
    private String city_name;
    private String city_name_en;
    private String country_code;
    private String country_name_en;
    private String country_name;
    private String adm1_en;
    private String adm1;
    private String adm2_en;
    private String adm2;
    /**
     * Latitude and longitude are stored as text, so a caller needing numbers must parse them, for
     * example with Double.parseDouble, which throws on null or malformed text.
     */
    private String latitude;
    private String longitude;
    private String ad_code;

    /**
     * Every field stays null until a setter supplies it.
     */
    public DwCityBean() {
    }

    /**
     * Takes thirteen String parameters in field order: cid, city_name, city_name_en, country_code,
     * country_name_en, country_name, adm1_en, adm1, adm2_en, adm2, latitude, longitude, ad_code.
     * For the country and both adm levels the _en value comes first, while for the city the plain
     * name comes first. Since every parameter is a String, a misplaced argument still compiles and
     * stores the wrong data without any error.
     */
    public DwCityBean(String cid, String city_name, String city_name_en, String country_code, String country_name_en, String country_name, String adm1_en, String adm1, String adm2_en, String adm2, String latitude, String longitude, String ad_code) {
        this.cid = cid;
        this.city_name = city_name;
        this.city_name_en = city_name_en;
        this.country_code = country_code;
        this.country_name_en = country_name_en;
        this.country_name = country_name;
        this.adm1_en = adm1_en;
        this.adm1 = adm1;
        this.adm2_en = adm2_en;
        this.adm2 = adm2;
        this.latitude = latitude;
        this.longitude = longitude;
        this.ad_code = ad_code;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCity_name_en() {
        return city_name_en;
    }

    public void setCity_name_en(String city_name_en) {
        this.city_name_en = city_name_en;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getCountry_name_en() {
        return country_name_en;
    }

    public void setCountry_name_en(String country_name_en) {
        this.country_name_en = country_name_en;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getAdm1_en() {
        return adm1_en;
    }

    public void setAdm1_en(String adm1_en) {
        this.adm1_en = adm1_en;
    }

    public String getAdm1() {
        return adm1;
    }

    public void setAdm1(String adm1) {
        this.adm1 = adm1;
    }

    public String getAdm2_en() {
        return adm2_en;
    }

    public void setAdm2_en(String adm2_en) {
        this.adm2_en = adm2_en;
    }

    public String getAdm2() {
        return adm2;
    }

    public void setAdm2(String adm2) {
        this.adm2 = adm2;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAd_code() {
        return ad_code;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }
}
