/*
 * Holds five strings, filled from the constructors or setters, and implements Parcelable so an
 * instance can travel in an Android Parcel. ShiciBeanDao stores the same five fields in a table.
 * getContentFormat derives a line-broken version of sc_content.
 */
package com.velnolix.game.verynice.dwdao;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 诗词信息
 */
public class ShiciBean implements Parcelable {
    //朝代名称
    private String zz_name;
    //诗词名称
    private String sc_name;
    //诗词内容
    private String sc_content;
    //信息
    private String sc_info;
    //简介
    private String sc_rule;

    public ShiciBean(String zz_name, String sc_name, String sc_content, String sc_info, String sc_rule) {
        this.zz_name = zz_name;
        this.sc_name = sc_name;
        this.sc_content = sc_content;
        this.sc_info = sc_info;
        this.sc_rule = sc_rule;
    }

    public ShiciBean() { }

    /**
     * Reads the five strings in exactly the order writeToParcel writes them; reordering either
     * side shifts every field into the wrong slot.
     */
    protected ShiciBean(Parcel in) {
        zz_name = in.readString();
        sc_name = in.readString();
        sc_content = in.readString();
        sc_info = in.readString();
        sc_rule = in.readString();
    }

    public String getZz_name() {
        return zz_name;
    }

    public void setZz_name(String zz_name) {
        this.zz_name = zz_name;
    }

    public String getSc_name() {
        return sc_name;
    }

    public void setSc_name(String sc_name) {
        this.sc_name = sc_name;
    }

    public String getSc_content() {
        return sc_content;
    }

    public void setSc_content(String sc_content) {
        this.sc_content = sc_content;
    }

    public String getSc_info() {
        return sc_info;
    }

    public void setSc_info(String sc_info) {
        this.sc_info = sc_info;
    }

    public String getSc_rule() {
        return sc_rule;
    }

    public void setSc_rule(String sc_rule) {
        this.sc_rule = sc_rule;
    }


    @Override
    public int describeContents() {
        // Returns 0 because only plain strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(zz_name);
        dest.writeString(sc_name);
        dest.writeString(sc_content);
        dest.writeString(sc_info);
        dest.writeString(sc_rule);
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<ShiciBean> CREATOR = new Creator<ShiciBean>() {
        @Override
        public ShiciBean createFromParcel(Parcel in) {
            return new ShiciBean(in);
        }

        @Override
        public ShiciBean[] newArray(int size) {
            return new ShiciBean[size];
        }
    };

    /**
     * Splits sc_content at each 。 and appends 。 plus a newline after every piece; null or empty
     * content returns an empty string. Java's split drops trailing empty pieces, so "a。b。" gives
     * "a。\nb。\n", and "a。b" without a final stop gives the same result. Content with no 。 comes
     * back whole with one 。 and a newline added.
     */
    public String getContentFormat() {
        if (TextUtils.isEmpty(sc_content)) {
            return "";
        }
        String format = "";
        String[] contents = sc_content.split("。");
        if (contents != null) {
            for (String content : contents) {
                format += (content + "。\n");
            }
        }
        return format;
    }
}
