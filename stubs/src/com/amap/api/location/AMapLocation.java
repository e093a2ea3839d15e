// Stand-in for the AMap location SDK, which can't be had here. It reports the place set in the system
// property amap.location as "province,city,district,adcode" (e.g. 北京市,北京市,朝阳区,110105), or an error without it.
package com.amap.api.location;

public class AMapLocation {
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;
    private final int errorCode;
    private final String province, city, district, adCode;

    AMapLocation(int errorCode, String province, String city, String district, String adCode) {
        this.errorCode = errorCode;
        this.province = province;
        this.city = city;
        this.district = district;
        this.adCode = adCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorCode == 0 ? "success" : "no location set (amap.location)";
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return province + city + district;
    }

    public String toStr() {
        return errorCode == 0 ? getAddress() + " " + adCode : "error " + errorCode + ": " + getErrorInfo();
    }
}
