/*
 * Plain holder for two strings, zz_name and zz_info, set through the constructor or the setters.
 * ShiRenBeanDao stores both in its two table columns and rebuilds instances from rows.
 */
package com.velnolix.game.verynice.dwdao;

/**
 * 时人
 */
public class ShiRenBean {
    //朝代姓名
    private String zz_name;
    //信息
    private String zz_info;

    public ShiRenBean(String zz_name, String zz_info) {
        this.zz_name = zz_name;
        this.zz_info = zz_info;
    }

    public ShiRenBean() {
    }

    public String getZz_name() {
        return zz_name;
    }

    public void setZz_name(String zz_name) {
        this.zz_name = zz_name;
    }

    public String getZz_info() {
        return zz_info;
    }

    public void setZz_info(String zz_info) {
        this.zz_info = zz_info;
    }
}
