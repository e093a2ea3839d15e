/*
 * Holds one DcHdxBean record as sixteen String fields, with a getter and a setter for each.
 * DaoSession registers it under DcHdxBeanDao, which reads and writes it. No field is checked or
 * converted, so whatever the caller or the DAO passes in, null included, is stored as is.
 */
package com.velnolix.game.verynice.dwdao;

public class DcHdxBean {
    /**
     * The fields have no access modifier, so any class in this package can read or write them
     * directly and bypass the setters.
     */
    String num;
    String qian_num;
    String xiong_ji;
    String title;
    String qian_ci;
    String bei_jing;
    String liu_nian;
    String shi_ye;
    String cai_fu;
    String zi_shen;
    String jia_ting;
    String yin_yuan;
    String yi_ju;
    String ming_yu;
    String jian_kang;
    String you_yi;

    /**
     * The arguments are assigned in declaration order, and all sixteen are Strings. Swapping two
     * arguments still compiles and silently stores each value in the other's field, so callers
     * must follow this exact order.
     */
    public DcHdxBean(String num, String qian_num, String xiong_ji,
                     String title, String qian_ci, String bei_jing, String liu_nian,
                     String shi_ye, String cai_fu, String zi_shen, String jia_ting,
                     String yin_yuan, String yi_ju, String ming_yu, String jian_kang,
                     String you_yi) {
        this.num = num;
        this.qian_num = qian_num;
        this.xiong_ji = xiong_ji;
        this.title = title;
        this.qian_ci = qian_ci;
        this.bei_jing = bei_jing;
        this.liu_nian = liu_nian;
        this.shi_ye = shi_ye;
        this.cai_fu = cai_fu;
        this.zi_shen = zi_shen;
        this.jia_ting = jia_ting;
        this.yin_yuan = yin_yuan;
        this.yi_ju = yi_ju;
        this.ming_yu = ming_yu;
        this.jian_kang = jian_kang;
        this.you_yi = you_yi;
    }

    /**
     * Leaves every field null, for code that creates the object first and fills it through the
     * setters.
     */
    public DcHdxBean() {
    }

    /**
     * num and qian_num are Strings, so comparing or sorting them orders them as text, putting "10"
     * before "2" unless they are parsed first.
     */
    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getQian_num() {
        return qian_num;
    }

    public void setQian_num(String qian_num) {
        this.qian_num = qian_num;
    }

    public String getXiong_ji() {
        return xiong_ji;
    }

    public void setXiong_ji(String xiong_ji) {
        this.xiong_ji = xiong_ji;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQian_ci() {
        return qian_ci;
    }

    public void setQian_ci(String qian_ci) {
        this.qian_ci = qian_ci;
    }

    public String getBei_jing() {
        return bei_jing;
    }

    public void setBei_jing(String bei_jing) {
        this.bei_jing = bei_jing;
    }

    public String getLiu_nian() {
        return liu_nian;
    }

    public void setLiu_nian(String liu_nian) {
        this.liu_nian = liu_nian;
    }

    public String getShi_ye() {
        return shi_ye;
    }

    public void setShi_ye(String shi_ye) {
        this.shi_ye = shi_ye;
    }

    public String getCai_fu() {
        return cai_fu;
    }

    public void setCai_fu(String cai_fu) {
        this.cai_fu = cai_fu;
    }

    public String getZi_shen() {
        return zi_shen;
    }

    public void setZi_shen(String zi_shen) {
        this.zi_shen = zi_shen;
    }

    public String getJia_ting() {
        return jia_ting;
    }

    public void setJia_ting(String jia_ting) {
        this.jia_ting = jia_ting;
    }

    public String getYin_yuan() {
        return yin_yuan;
    }

    public void setYin_yuan(String yin_yuan) {
        this.yin_yuan = yin_yuan;
    }

    public String getYi_ju() {
        return yi_ju;
    }

    public void setYi_ju(String yi_ju) {
        this.yi_ju = yi_ju;
    }

    public String getMing_yu() {
        return ming_yu;
    }

    public void setMing_yu(String ming_yu) {
        this.ming_yu = ming_yu;
    }

    public String getJian_kang() {
        return jian_kang;
    }

    public void setJian_kang(String jian_kang) {
        this.jian_kang = jian_kang;
    }

    public String getYou_yi() {
        return you_yi;
    }

    public void setYou_yi(String you_yi) {
        this.you_yi = you_yi;
    }
}
