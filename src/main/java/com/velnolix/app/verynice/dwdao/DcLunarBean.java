/*
 * Holds one day's calendar data as a plain value object with public getters and setters, and lets
 * Android pass it between components as a Parcelable. Values arrive either through the
 * all-arguments constructor or through the setters. Nothing in the class checks or derives them.
 * Marshalling goes through writeToParcel, and unmarshalling goes through CREATOR, which calls the
 * protected Parcel constructor. Those two must handle the fields in the same order and with the
 * same types, because a Parcel keeps no field names, only a sequence of values.
 */
package com.velnolix.app.verynice.dwdao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The fields are package-private, so code in the same package can read or change them without the
 * accessors. Every value except IsJieJia is a String, and the class never parses or checks the
 * text.
 */
public class DcLunarBean implements Parcelable {

    String GregorianDateTime;//公历日期
    String LunarDateTime;//农历日期
    String LunarShow;//农历显示
    /**
     * This is the only primitive field, so it is the only one that is never null. It is 0 whenever
     * no caller sets it, and the class itself gives no meaning to any value.
     */
    int IsJieJia;//=1 节假日
    String LJie;//节日
    String GJie;//公历节
    String Yi;//宜
    String Ji;//忌
    String ShenWei;//（喜神方位）
    String Taishen;//胎神
    String Chong;//（冲）
    String SuiSha;//（岁煞）
    String WuxingJiazi;//五行甲子
    String WuxingNaYear;//（纳音）
    String WuxingNaMonth;//（纳音）
    String WuxingNaDay;//（纳音）
    String MoonName;//（农历月名）
    String XingEast;//（二十八宿,东）
    String XingWest;//（二十八宿,西）
    String PengZu;//（日忌）
    String JianShen;//（建神）
    String TianGanDiZhiYear;//（天干地支,年）
    String TianGanDiZhiMonth;//（天干地支,月）
    String TianGanDiZhiDay;//（天干地支,日）
    String LMonthName;//（农历按月）
    String LYear;//（农历按年）
    String LMonth;//（农历按月）
    String LDay;//（农历日）
    String SolarTermName;//（节气）

    /**
     * Leaves every String null and IsJieJia at 0. This is the path to take when the fields are
     * filled one by one through the setters.
     */
    public DcLunarBean() {
    }

    /**
     * The parameters follow the field declaration order exactly, so callers pass values by
     * position. Swapping two String arguments compiles without complaint and silently stores them
     * in the wrong fields. LJie, GJie, LMonthName, LYear, LMonth and LDay need "this." because
     * their parameter names match the field names. The other fields differ from their parameters
     * only by capitalisation, so they can be assigned directly.
     */
    public DcLunarBean(String gregorianDateTime, String lunarDateTime, String lunarShow, int isJieJia, String LJie, String GJie, String yi, String ji, String shenWei, String taishen, String chong, String suiSha, String wuxingJiazi, String wuxingNaYear, String wuxingNaMonth, String wuxingNaDay, String moonName, String xingEast, String xingWest, String pengZu, String jianShen, String tianGanDiZhiYear, String tianGanDiZhiMonth, String tianGanDiZhiDay, String LMonthName, String LYear, String LMonth, String LDay, String solarTermName) {
        GregorianDateTime = gregorianDateTime;
        LunarDateTime = lunarDateTime;
        LunarShow = lunarShow;
        IsJieJia = isJieJia;
        this.LJie = LJie;
        this.GJie = GJie;
        Yi = yi;
        Ji = ji;
        ShenWei = shenWei;
        Taishen = taishen;
        Chong = chong;
        SuiSha = suiSha;
        WuxingJiazi = wuxingJiazi;
        WuxingNaYear = wuxingNaYear;
        WuxingNaMonth = wuxingNaMonth;
        WuxingNaDay = wuxingNaDay;
        MoonName = moonName;
        XingEast = xingEast;
        XingWest = xingWest;
        PengZu = pengZu;
        JianShen = jianShen;
        TianGanDiZhiYear = tianGanDiZhiYear;
        TianGanDiZhiMonth = tianGanDiZhiMonth;
        TianGanDiZhiDay = tianGanDiZhiDay;
        this.LMonthName = LMonthName;
        this.LYear = LYear;
        this.LMonth = LMonth;
        this.LDay = LDay;
        SolarTermName = solarTermName;
    }

    public String getGregorianDateTime() {
        return GregorianDateTime;
    }

    public void setGregorianDateTime(String gregorianDateTime) {
        GregorianDateTime = gregorianDateTime;
    }

    public String getLunarDateTime() {
        return LunarDateTime;
    }

    public void setLunarDateTime(String lunarDateTime) {
        LunarDateTime = lunarDateTime;
    }

    public String getLunarShow() {
        return LunarShow;
    }

    public void setLunarShow(String lunarShow) {
        LunarShow = lunarShow;
    }

    /**
     * Returns the raw int as stored, with no conversion to a boolean.
     */
    public int getIsJieJia() {
        return IsJieJia;
    }

    public void setIsJieJia(int isJieJia) {
        IsJieJia = isJieJia;
    }

    public String getLJie() {
        return LJie;
    }

    public void setLJie(String LJie) {
        this.LJie = LJie;
    }

    public String getGJie() {
        return GJie;
    }

    public void setGJie(String GJie) {
        this.GJie = GJie;
    }

    public String getYi() {
        return Yi;
    }

    public void setYi(String yi) {
        Yi = yi;
    }

    public String getJi() {
        return Ji;
    }

    public void setJi(String ji) {
        Ji = ji;
    }

    public String getShenWei() {
        return ShenWei;
    }

    public void setShenWei(String shenWei) {
        ShenWei = shenWei;
    }

    public String getTaishen() {
        return Taishen;
    }

    public void setTaishen(String taishen) {
        Taishen = taishen;
    }

    public String getChong() {
        return Chong;
    }

    public void setChong(String chong) {
        Chong = chong;
    }

    public String getSuiSha() {
        return SuiSha;
    }

    public void setSuiSha(String suiSha) {
        SuiSha = suiSha;
    }

    public String getWuxingJiazi() {
        return WuxingJiazi;
    }

    public void setWuxingJiazi(String wuxingJiazi) {
        WuxingJiazi = wuxingJiazi;
    }

    public String getWuxingNaYear() {
        return WuxingNaYear;
    }

    public void setWuxingNaYear(String wuxingNaYear) {
        WuxingNaYear = wuxingNaYear;
    }

    public String getWuxingNaMonth() {
        return WuxingNaMonth;
    }

    public void setWuxingNaMonth(String wuxingNaMonth) {
        WuxingNaMonth = wuxingNaMonth;
    }

    public String getWuxingNaDay() {
        return WuxingNaDay;
    }

    public void setWuxingNaDay(String wuxingNaDay) {
        WuxingNaDay = wuxingNaDay;
    }

    public String getMoonName() {
        return MoonName;
    }

    public void setMoonName(String moonName) {
        MoonName = moonName;
    }

    public String getXingEast() {
        return XingEast;
    }

    public void setXingEast(String xingEast) {
        XingEast = xingEast;
    }

    public String getXingWest() {
        return XingWest;
    }

    public void setXingWest(String xingWest) {
        XingWest = xingWest;
    }

    public String getPengZu() {
        return PengZu;
    }

    public void setPengZu(String pengZu) {
        PengZu = pengZu;
    }

    public String getJianShen() {
        return JianShen;
    }

    public void setJianShen(String jianShen) {
        JianShen = jianShen;
    }

    public String getTianGanDiZhiYear() {
        return TianGanDiZhiYear;
    }

    public void setTianGanDiZhiYear(String tianGanDiZhiYear) {
        TianGanDiZhiYear = tianGanDiZhiYear;
    }

    public String getTianGanDiZhiMonth() {
        return TianGanDiZhiMonth;
    }

    public void setTianGanDiZhiMonth(String tianGanDiZhiMonth) {
        TianGanDiZhiMonth = tianGanDiZhiMonth;
    }

    public String getTianGanDiZhiDay() {
        return TianGanDiZhiDay;
    }

    public void setTianGanDiZhiDay(String tianGanDiZhiDay) {
        TianGanDiZhiDay = tianGanDiZhiDay;
    }

    public String getLMonthName() {
        return LMonthName;
    }

    public void setLMonthName(String LMonthName) {
        this.LMonthName = LMonthName;
    }

    public String getLYear() {
        return LYear;
    }

    public void setLYear(String LYear) {
        this.LYear = LYear;
    }

    public String getLMonth() {
        return LMonth;
    }

    public void setLMonth(String LMonth) {
        this.LMonth = LMonth;
    }

    public String getLDay() {
        return LDay;
    }

    public void setLDay(String LDay) {
        this.LDay = LDay;
    }

    public String getSolarTermName() {
        return SolarTermName;
    }

    public void setSolarTermName(String solarTermName) {
        SolarTermName = solarTermName;
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors, which holds because every
     * field is a String or an int.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is ignored, so the output is the same for every write context. Each
     * field is written once, in declaration order, and the Parcel constructor below reads them
     * back in that same order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeString also accepts null, and readString then gives null back, so the unset fields
        // of a bean made with the no-argument constructor survive the round trip.
        parcel.writeString(GregorianDateTime);
        parcel.writeString(this.LunarDateTime);
        parcel.writeString(this.LunarShow);
        // IsJieJia is written as an int in the fourth slot, so the reader must call readInt at
        // exactly that point. If a String were inserted before it here but not in the reader,
        // readInt would land on that string's data, and every later field would be read from the
        // wrong slot.
        parcel.writeInt(this.IsJieJia);
        parcel.writeString(this.LJie);
        parcel.writeString(this.GJie);

        parcel.writeString(this.Yi);
        parcel.writeString(this.Ji);
        parcel.writeString(this.ShenWei);
        parcel.writeString(this.Taishen);
        parcel.writeString(this.Chong);
        parcel.writeString(this.SuiSha);

        parcel.writeString(this.WuxingJiazi);
        parcel.writeString(this.WuxingNaYear);
        parcel.writeString(this.WuxingNaMonth);
        parcel.writeString(this.WuxingNaDay);

        parcel.writeString(this.MoonName);


        parcel.writeString(this.XingEast);
        parcel.writeString(this.XingWest);
        parcel.writeString(this.PengZu);
        parcel.writeString(this.JianShen);


        parcel.writeString(this.TianGanDiZhiYear);
        parcel.writeString(this.TianGanDiZhiMonth);
        parcel.writeString(this.TianGanDiZhiDay);


        parcel.writeString(this.LMonthName);
        parcel.writeString(this.LYear);
        parcel.writeString(this.LMonth);
        parcel.writeString(this.LDay);
        // SolarTermName is the last value written. A field added to the class must be appended in
        // both writeToParcel and the Parcel constructor, or the parcelled copy will not contain
        // it.
        parcel.writeString(this.SolarTermName);

    }


    /**
     * Mirrors writeToParcel step by step: 28 readString calls and one readInt, in the same
     * sequence. It is protected so that outside code creates instances from a Parcel through
     * CREATOR.
     */
    protected DcLunarBean(Parcel in) {
        this.GregorianDateTime = in.readString();
        this.LunarDateTime = in.readString();
        this.LunarShow = in.readString();
        // The fourth read is the int matching writeInt(IsJieJia). Every read before and after it
        // is a String.
        this.IsJieJia = in.readInt();
        this.LJie = in.readString();
        this.GJie = in.readString();

        this.Yi = in.readString();
        this.Ji = in.readString();
        this.ShenWei = in.readString();
        this.Taishen = in.readString();
        this.Chong = in.readString();
        this.SuiSha = in.readString();

        this.WuxingJiazi = in.readString();
        this.WuxingNaYear = in.readString();
        this.WuxingNaMonth = in.readString();
        this.WuxingNaDay = in.readString();

        this.MoonName = in.readString();


        this.XingEast = in.readString();
        this.XingWest = in.readString();
        this.PengZu = in.readString();
        this.JianShen = in.readString();


        this.TianGanDiZhiYear = in.readString();
        this.TianGanDiZhiMonth = in.readString();
        this.TianGanDiZhiDay = in.readString();


        this.LMonthName = in.readString();
        this.LYear = in.readString();
        this.LMonth = in.readString();
        this.LDay = in.readString();
        // After this final read, the Parcel position sits just past this object's data, which
        // matters when the bean is stored inside a larger parcel that continues afterwards.
        this.SolarTermName = in.readString();
    }

    /**
     * Android finds this field by its exact name, CREATOR, through reflection when it rebuilds the
     * bean from a Parcel or a Bundle. Renaming it or making it non-static breaks unmarshalling.
     */
    public static final Parcelable.Creator<DcLunarBean> CREATOR = new Parcelable.Creator<DcLunarBean>() {
        @Override
        public DcLunarBean createFromParcel(Parcel source) {
            // Hands the source Parcel to the protected constructor, which consumes exactly the
            // values writeToParcel produced.
            return new DcLunarBean(source);
        }

        @Override
        public DcLunarBean[] newArray(int size) {
            return new DcLunarBean[size];
        }
    };
}
