/*
 * Carries one city's prices as text for TodayOilPriceAdapter, which puts each field into its own
 * TextView without parsing it.
 */
package com.velnolix.app.verynice.bean;

public class TodayOilPriceBean {
    String city;
    /**
     * Prices stay strings, not numbers, so they display exactly as stored, with no rounding or
     * formatting; fields left unset are null.
     */
    String price92;
    String price95;
    String price98;
    String price0;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPrice92() {
        return price92;
    }

    public void setPrice92(String price92) {
        this.price92 = price92;
    }

    public String getPrice95() {
        return price95;
    }

    public void setPrice95(String price95) {
        this.price95 = price95;
    }

    public String getPrice98() {
        return price98;
    }

    public void setPrice98(String price98) {
        this.price98 = price98;
    }

    public String getPrice0() {
        return price0;
    }

    public void setPrice0(String price0) {
        this.price0 = price0;
    }
}
