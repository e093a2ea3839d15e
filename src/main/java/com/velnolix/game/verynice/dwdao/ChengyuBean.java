/*
 * Holds one row of the CHENGYU_BEAN table as nine nullable String fields, and ChengyuBeanDao
 * copies them to and from the database column by column. Any field may be null, and a null is
 * stored as SQL NULL.
 */
package com.velnolix.game.verynice.dwdao;

public class ChengyuBean {
    private String chengyu;
    private String pinyin;
    private String shuoming;
    private String hanyi;
    private String chuchu;
    private String zhaoju;
    private String jinyi;
    private String fanyi;
    private String type;

    /**
     * The parameter order must match column offsets 0 to 8, because ChengyuBeanDao.readEntity
     * passes cursor values positionally. Swapping two parameters here would silently swap those
     * columns in every loaded row.
     */
    public ChengyuBean(String chengyu, String pinyin, String shuoming, String hanyi, String chuchu, String zhaoju, String jinyi, String fanyi, String type) {
        this.chengyu = chengyu;
        this.pinyin = pinyin;
        this.shuoming = shuoming;
        this.hanyi = hanyi;
        this.chuchu = chuchu;
        this.zhaoju = zhaoju;
        this.jinyi = jinyi;
        this.fanyi = fanyi;
        this.type = type;
    }

    /**
     * Leaves all nine fields null. If such an entity is saved without calling setters, every
     * column in the row is written as NULL, because the DAO skips binding null values.
     */
    public ChengyuBean() {
        super();
    }

    public String getChengyu() {
        return chengyu;
    }

    public void setChengyu(String chengyu) {
        this.chengyu = chengyu;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getShuoming() {
        return shuoming;
    }

    public void setShuoming(String shuoming) {
        this.shuoming = shuoming;
    }

    public String getHanyi() {
        return hanyi;
    }

    public void setHanyi(String hanyi) {
        this.hanyi = hanyi;
    }

    public String getChuchu() {
        return chuchu;
    }

    public void setChuchu(String chuchu) {
        this.chuchu = chuchu;
    }

    public String getZhaoju() {
        return zhaoju;
    }

    public void setZhaoju(String zhaoju) {
        this.zhaoju = zhaoju;
    }

    public String getJinyi() {
        return jinyi;
    }

    public void setJinyi(String jinyi) {
        this.jinyi = jinyi;
    }

    public String getFanyi() {
        return fanyi;
    }

    public void setFanyi(String fanyi) {
        this.fanyi = fanyi;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
