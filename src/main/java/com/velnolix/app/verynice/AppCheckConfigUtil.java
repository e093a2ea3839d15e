/*
 * Fetches a remote app configuration and turns it into ad switches, held in AdConfig's shared
 * instance and partly saved through AdSpUtils. checkAdOpen reads the channel from manifest
 * meta-data and the installed version name, then sends a GET with the app name and channel. On
 * success it parses the "data" object into DwAppConfig, sets the main ad switch, and calls
 * parserAdConfig, parserAdExt1 and parserAdExt2 to fill per-slot toggles, switch flags, counts and
 * time windows. isCheckSuccess stops repeat requests after a response has arrived. getAppChannel
 * separately sorts the device into a channel by its manufacturer and brand strings.
 */
package com.velnolix.app.verynice;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.velnolix.http.verynice.DHttpManager;
import com.velnolix.http.verynice.callback.RxCallback;
import com.velnolix.http.verynice.util.DHGsonUtil;
import com.velnolix.log.DddLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * app的配置，是否开启广告，广告代码等
 *
 */
public class AppCheckConfigUtil {
    /**
     * Shared instance; isCheckSuccess lives on it, so callers must go through this object for the
     * repeat-request check to work.
     */
    public static AppCheckConfigUtil instance = new AppCheckConfigUtil();

    /**
     * Set true as soon as any response arrives, even one that then fails to parse, and reset to
     * false on error so a later call can retry.
     */
    boolean isCheckSuccess = false;

    /**
     * Lowercases manufacturer and brand and tests substrings group by group; the first group that
     * matches sets the result. Returns an empty string, never null, when nothing matches or an
     * exception is thrown.
     */
    public static  String getAppChannel () {
        String appChannel = "";
        try {
            String manufacturer =  Build.MANUFACTURER.toLowerCase();
            String BRAND =  Build.BRAND.toLowerCase();
            DddLog.e("AppCheckConfigUtil Build.BRAND       ---" + Build.BRAND) ;
            DddLog.e("AppCheckConfigUtil Build.MANUFACTURER---" + Build.MANUFACTURER) ;

            // Each group tests both fields, so a device matches if either its manufacturer or its
            // brand contains a listed token; when the two fields match different groups, the
            // earlier group wins.
            if (manufacturer.contains("xiaomi") || manufacturer.contains("redmi") ||
                    BRAND.contains("xiaomi") || BRAND.contains("redmi")) {
                appChannel = "xiaomi";
            } else if (manufacturer.contains("huawei") || manufacturer.contains("honor") ||
                    BRAND.contains("huawei") || BRAND.contains("honor")) {
                appChannel = "huawei";
            } else if(manufacturer.contains("vivo") || manufacturer.contains("iqoo") ||
                    BRAND.contains("vivo") || BRAND.contains("iqoo")) {
                appChannel = "vivo";
            } else if(manufacturer.contains("oppo") || manufacturer.contains("realme") ||
                    BRAND.contains("oppo") || BRAND.contains("realme")) {
                appChannel = "oppo";
            }
        }catch (Exception ex){

        }
        return appChannel;
    }

    /**
     * Base address; the config path is appended to it when the GET is built.
     */
    public static final String BASE_SERVER_URL = "http://config-api.example";
    /***
     * 检查是否需要开启广告
     * @param activity
     */
    public void checkAdOpen(Activity activity, String app_name, String app_channel) {
        // While a request is still in flight the flag is still false, so two quick calls can both
        // send a request.
        if(isCheckSuccess) return;

        try {
            PackageManager packageManager = activity.getPackageManager();
            // The channel used to look up the ad code comes from manifest meta-data, not from the
            // app_channel argument, which is only sent to the server. Any exception here is caught
            // by the outer handler and only logged, so no request is sent.
            final String finalApp_channel = packageManager.getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
            DddLog.e("AppCheckConfigUtil checkAdOpen app_channel 2---" + finalApp_channel) ;
            // Its versionName is later matched against the server's appVer.
            PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            HashMap<String, String> reqHeaderMap = new HashMap<>();

            String TAG = "checkAdOpen---";
            // A new manager with an empty header map is built on every call.
            DHttpManager dHttpManager = new DHttpManager.Builder()
                    .setBaseUrl(BASE_SERVER_URL).setHeaderMap(reqHeaderMap).build();
            Map<String, Object> reqBodyMap = new HashMap<>();
            reqBodyMap.put("appName", app_name);
            reqBodyMap.put("appChannle", app_channel);
            dHttpManager.createGet(BASE_SERVER_URL + "/system/appConfig/api", reqBodyMap, new RxCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String response) {
                    // Set before parsing, so a malformed body still blocks further checks.
                    isCheckSuccess = true;
                    try {
                        DddLog.e("AppCheckConfigUtil " + TAG +  response) ;

                        // If "data" is missing, optJSONObject yields null and the toString call
                        // below throws; the catch logs it and no ad setting changes.
                        JSONObject dataObject = new JSONObject(response) .optJSONObject("data") ;
                        DddLog.e("data---" + dataObject) ;
                        DwAppConfig appConfig = DHGsonUtil.buildGson().fromJson(dataObject.toString(), DwAppConfig.class);
                        // A null config turns ads off both in saved preferences and in memory.
                        if(appConfig == null) {
                            AdSpUtils.putBoolean(activity, "is_open_ad", false) ;
                            AdConfig.instance.setOpenAd(false);
                            return;
                        }

                        String configAppVer = appConfig.getAppVer();
                        // Version gating applies only when both strings are non-empty; otherwise
                        // ads are switched on unconditionally.
                        if (!TextUtils.isEmpty(configAppVer) && !TextUtils.isEmpty(packageInfo.versionName)) {
                            DddLog.e("checkAdOpen--configAppVer:" + configAppVer + "---" + packageInfo.versionName) ;

                            // This is a substring test: appVer "1.0.2,1.0.3" matches versionName
                            // "1.0.3", and versionName "1.0" matches it too.
                            if (configAppVer.contains(packageInfo.versionName)) {
                                String appConf = appConfig.getAppConf();// 获取渠道广告配置的序号
                                DddLog.e(TAG + appConf) ;
                                if (TextUtils.isEmpty(appConf)) {
                                    // Replaces an empty value with "{}" so parsing succeeds and
                                    // the code stays 0.
                                    appConf = "{}";
                                }
                                JSONObject jsonObject = new JSONObject(appConf);
                                int channel_ad_code = 0;
                                // appConf maps channel names to ad codes, e.g. {"c1":2} with
                                // channel "c1" gives 2; a missing or empty channel leaves 0.
                                if (!TextUtils.isEmpty(finalApp_channel) && jsonObject.has(finalApp_channel)) {
                                    channel_ad_code = jsonObject.optInt(finalApp_channel, 0);
                                }
                                AdConfig.instance.setChannel_ad_code(channel_ad_code);
                                // A positive code opens ads; zero or a negative code closes them,
                                // in saved preferences and in memory alike.
                                AdSpUtils.putBoolean(activity, "is_open_ad", channel_ad_code>0) ;
                                AdConfig.instance.setOpenAd(channel_ad_code>0);


                                String adConf = appConfig.getAdConf(); // 获取具体广告的开启状态
                                DddLog.e("adConf---" + adConf) ;
                                // Runs even when the code is 0, in which case the lookup key
                                // becomes "ad0".
                                parserAdConfig(activity, adConf, channel_ad_code);
                            } else {
                                // A version not listed turns ads on but leaves the channel code
                                // and per-slot toggles as they were.
                                AdSpUtils.putBoolean(activity, "is_open_ad", true) ;
                                AdConfig.instance.setOpenAd(true);
                            }
                        } else { // 不根据版本判断是否开启广告
                            AdSpUtils.putBoolean(activity, "is_open_ad", true) ;
                            AdConfig.instance.setOpenAd(true);
                        }

                        // ext1 and ext2 are parsed on every path except the null-config one.
                        String ext1 = appConfig.getExt1(); // ext1配置
                        DddLog.e("ext1---" + ext1) ;

                        parserAdExt1(ext1);
                        String ext2 = appConfig.getExt2(); // ext2配置，存储广告时段配置
                        DddLog.e("ext2---" + ext2) ;
                        parserAdExt2(ext2);
                    } catch (Exception e) {
                        // Settings written before the exception stay in place; nothing is rolled
                        // back.
                        DddLog.e(TAG + "Exception1:" +e) ;
                    }
                }

                @Override
                public void onError(int status, String e) {
                    // Clearing the flag lets the next checkAdOpen call send a new request.
                    isCheckSuccess = false;
                    DddLog.e(TAG +  status + "---" + e) ;
                }
            }).execute();
        }catch (Exception e){
            DddLog.e("checkAdOpen---Exception2:" + e) ;
        }
    }

    /**
     * ext1数据配置
     * @param ext1
     */
    private void parserAdExt1(String ext1) {
        // Missing keys take defaults: the 2t switches 0, rst_times 120, rst_cp 30, both counts 1.
        // Text that is not a JSON object throws, the exception is swallowed, and AdConfig is left
        // unchanged.
        try {
            if(!TextUtils.isEmpty(ext1)) {
                JSONObject jsonObject = new JSONObject(ext1);
//                ext1格式：{"2t_xx":1,"2t_kp":0,"2t_cp":0,"rst_times":120,"rst_cp":30,"t_cp":1,"t_jl":1}
//                2t：开启开屏、插屏、信息流的广告切换开关，1=启用，0=不启用
                AdConfig.instance.setAd2t_QD(jsonObject.optInt("2t_qd", 0) );
                AdConfig.instance.setAd2t_KP(jsonObject.optInt("2t_kp", 0) );
                AdConfig.instance.setAd2t_CP(jsonObject.optInt("2t_cp", 0) );
                AdConfig.instance.setAd2t_BN(jsonObject.optInt("2t_bn", 0) );
                AdConfig.instance.setAd2t_XXL(jsonObject.optInt("2t_xx", 0) );
                AdConfig.instance.setAd2t_XX2(jsonObject.optInt("2t_xx2", 0) );

                // These two are static fields of AdConfig, not fields of its shared instance.
                AdConfig.restartAppBackgroundTime = jsonObject.optInt("rst_times", 120);
                AdConfig.restartAppBackgroundTime_chaping = jsonObject.optInt("rst_cp", 30);
                //t_cp插屏广告次数
                AdConfig.instance.setTimes_chaping( jsonObject.optInt("t_cp", 1) );
                //t_jl激励广告次数
                AdConfig.instance.setTimes_jili( jsonObject.optInt("t_jl", 1) );
            }
        } catch (Exception e) {
        }
    }

    /**
     * ext2数据配置
     * @param ext2
     */
    private void parserAdExt2(String ext2) {
        try {
            if(!TextUtils.isEmpty(ext2)) {
                // Expects an array of two-number arrays; e.g. [[8.5,12],[14,18]] yields two
                // windows, 8.5–12 and 14–18. Inner arrays of any other length are skipped. A
                // non-array element makes getJSONArray throw, which aborts the loop so the list is
                // never set.
                JSONArray jsonArray = new JSONArray(ext2);
                List<AdConfig.AdShiduan> adShiduanList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray jsonArrayOne = jsonArray.getJSONArray(i);
                    if(jsonArrayOne != null && jsonArrayOne.length() == 2) {
                        AdConfig.AdShiduan adShiduan = new AdConfig.AdShiduan();
                        adShiduan.startSd = jsonArrayOne.getDouble(0);
                        adShiduan.endSd = jsonArrayOne.getDouble(1);
                        adShiduanList.add(adShiduan);
                    }
                }
                // The list is replaced as a whole only after the loop finishes; an empty array
                // sets an empty list.
                AdConfig.instance.setAdShiduanList(adShiduanList);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 解析广告配置
     * @param activity
     * @param adConf ---{"ad1":{"o_qd":1,"o_kp":1,"o_cp":1,"o_xx":1,"o_xx2":0,"o_bn":0}}
     * @param channel_ad_code  当前渠道的广告配置序号
     */
    private void parserAdConfig(Activity activity, String adConf, int channel_ad_code) {
        try {
            if(!TextUtils.isEmpty(adConf)) {
                JSONObject jsonObject = new JSONObject(adConf);
                // The key is "ad" plus the code, e.g. code 2 reads "ad2"; if it is absent, every
                // toggle keeps its previous value.
                JSONObject jsonObjectAd = jsonObject.optJSONObject("ad" + channel_ad_code);
                if(jsonObjectAd == null) return;
                // Any missing field defaults to 1, and any value of 1 or more counts as on.
                int o_qd = jsonObjectAd.optInt("o_qd", 1);
                AdConfig.instance.setIs_open_qiandao(o_qd >= 1);
                int o_kp = jsonObjectAd.optInt("o_kp", 1);
                // Of the six toggles, only the kaiping one is also saved to preferences.
                AdSpUtils.putBoolean(activity, "is_open_kaiping", o_kp >= 1) ;
                AdConfig.instance.setIs_open_kaiping(o_kp>=1);
                int o_cp = jsonObjectAd.optInt("o_cp", 1);
                AdConfig.instance.setIs_open_chaping(o_cp >= 1);
                int o_xx = jsonObjectAd.optInt("o_xx", 1);
                AdConfig.instance.setIs_open_xinxiliu(o_xx >= 1);
                int o_xx2 = jsonObjectAd.optInt("o_xx2", 1);
                AdConfig.instance.setIs_open_xinxiliu120(o_xx2 >= 1);
                int o_bn = jsonObjectAd.optInt("o_bn", 1);
                AdConfig.instance.setIs_open_banner(o_bn >= 1);
            }
        } catch (Exception e) {
        }
    }

}
