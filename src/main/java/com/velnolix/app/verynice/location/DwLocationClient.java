/*
 * Resolves the device's location to a city record and reports it to a caller-supplied listener,
 * asking for location permission through dialogs when it is missing. The public start methods each
 * check the fine-location permission and either prompt or go straight to gotoLocation, which runs
 * the AMap client until it yields an address. getNowCity matches that address against the local
 * city table (by names, then by ad code), saves the match to shared preferences and ContentUtil,
 * and caches it in a static field shared by all instances. The host activity must forward its
 * permission results to onRequestPermissionsResult for a granted request to start locating.
 */
package com.velnolix.app.verynice.location;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.garmerio.widget.GLDialog;
import com.velnolix.app.verynice.dwdao.DwCityBean;
import com.velnolix.app.verynice.dwdao.DwCityBeanDao;
import com.velnolix.app.verynice.dwdao.DwDaoUtil;
import com.velnolix.app.verynice.utils.ContentUtil;
import com.velnolix.app.verynice.utils.SpUtils;
import com.velnolix.app.verynice.view.activity.SearchActivity;
import com.velnolix.log.DddLog;

import java.util.List;

public class DwLocationClient {
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores any result
     * whose code differs, so the host must forward the same value it receives.
     */
    final int REQUEST_PERMISSION_LOCATION = 10;
    DwLocationListener dwLocationListener;

    /**
     * Exactly one of these callbacks ends each attempt that reaches the listener: a matched city,
     * a failure (SDK error, exception or no database match), or the user declining a permission
     * dialog.
     */
    public interface DwLocationListener {
        void onLocationChanged(DwLocationData cityBean);
        void onLocationError();
        void onNoPermission();
    }

    /**
     * Pairs the matched database city with the raw SDK fix it came from, so listeners get both the
     * city id and the coordinates and address.
     */
    public class DwLocationData{
        public DwCityBean cityBean;
        public AMapLocation aMapLocation;
        public DwLocationData(DwCityBean cityBean, AMapLocation aMapLocation){
            this.cityBean = cityBean;
            this.aMapLocation = aMapLocation;
        }
    }

    public DwLocationClient(Activity mActivity, DwLocationListener dwLocationListener) {
        this.mActivity = mActivity;
        this.dwLocationListener = dwLocationListener;
    }

    /**
     * Static, so the last successful result survives this instance and is visible to every client;
     * it is only replaced, never cleared, and stays null until the first match.
     */
    private static DwLocationData lastLocationData = null;
    public static DwLocationData getLastLocationData(){
        return lastLocationData;
    }
    public static AMapLocation getLastAMapLocation(){
        if(lastLocationData == null){
            return null;
        }
        return lastLocationData.aMapLocation;
    }


    /**
     * Null results are dropped without notifying the listener, so the cache and the callback
     * always agree.
     */
    private void onLocationChanged(DwLocationData dwLocationData){
        if(dwLocationData != null){
            lastLocationData = dwLocationData;
            if(dwLocationListener != null){
                dwLocationListener.onLocationChanged(dwLocationData);
            }
        }
    }

    private void onLocationError(){
        if(dwLocationListener != null){
            dwLocationListener.onLocationError();
        }
    }

    private void onNoPermission(){
        if(dwLocationListener != null){
            dwLocationListener.onNoPermission();
        }
    }

    private Activity getActivity() {
        return mActivity;
    }

    Activity mActivity;
    Toast toast;

    /**
     * One Toast is created lazily and then reused with new text, so rapid messages replace each
     * other instead of queueing; empty messages are ignored.
     */
    private void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        if (toast == null) {
            toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }


    /**
     * Null whenever no locating run is active; the SDK listener destroys and nulls it after a
     * usable fix or an error.
     */
    AMapLocationClient mLocationClient;

    /**
     * Without permission this only shows the dialog; locating starts later, through
     * onRequestPermissionsResult, if the user grants it.
     */
    public void startLocation() {
        int per = ContextCompat.checkSelfPermission( getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        if(per != PackageManager.PERMISSION_GRANTED){
            GLDialog.build(getActivity())
                    .setTitle("天气预报功能")
                    .setMsg("使用天气预报功能，您需要开启定位权限")
                    .setLeftButton("取消", new GLDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            onNoPermission();
                        }
                    })
                    .setRightButton("开启", new GLDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            // Below Android M the request is skipped, so tapping this button has
                            // no further effect and no listener callback fires.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                String[] per = {
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                };
                                getActivity().requestPermissions(per, REQUEST_PERMISSION_LOCATION);
                            }
                        }
                    })
                    .show();
        }else{
            gotoLocation();
        }
    }

    /**
     * Without permission this opens the manual city search screen instead of asking for the
     * permission.
     */
    public void startLocationSetting() {
        int per = ContextCompat.checkSelfPermission( getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        if(per != PackageManager.PERMISSION_GRANTED){
            getActivity().startActivity(new Intent(getActivity(), SearchActivity.class));
        }else{
            gotoLocation();
        }
    }

    /**
     * Silent variant: no dialog and no callback at all when permission is missing.
     */
    public void startLocationIfPer(){
        int per = ContextCompat.checkSelfPermission( getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        if(per == PackageManager.PERMISSION_GRANTED){
            gotoLocation();
        }
    }

    /**
     * Without permission, the dialog is shown at most once per day; every other call reports
     * onNoPermission immediately.
     */
    public void startLocationFirst(){
        int per = ContextCompat.checkSelfPermission( getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        if(per != PackageManager.PERMISSION_GRANTED){
            long lastTime = SpUtils.getLong(getActivity(),"lastTimeRequstPermission",(long)0);
            // 24*60*60*1000 is 86,400,000 ms; with the default of 0 the first call always passes,
            // and the stored time is written before the dialog shows, so cancelling still starts
            // the wait.
            if(System.currentTimeMillis() - lastTime > 24*60*60*1000){
                SpUtils.putLong(getActivity(),"lastTimeRequstPermission",System.currentTimeMillis());
                GLDialog.build(getActivity())
                        .setTitle("天气预报功能")
                        .setMsg("使用天气预报功能，您可以选择城市或者开启自动定位设置城市")
                        .setLeftButton("取消", new GLDialog.OnClickListener() {
                            @Override
                            public void onClick() {
                                onNoPermission();
                            }
                        })
                        .setRightButton("去设置", new GLDialog.OnClickListener() {
                            @Override
                            public void onClick() {
                                getActivity().startActivity(new Intent(getActivity(), SearchActivity.class));
                            }
                        })
                        .show();
            }else{
                onNoPermission();
            }
        }else{
            gotoLocation();
        }
    }

    /**
     * Does nothing below Android M; the outcome arrives through onRequestPermissionsResult.
     */
    public void startRequestPermissions(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] per = {
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
            getActivity().requestPermissions(per, REQUEST_PERMISSION_LOCATION);
        }
    }

    /**
     * Calling this again while a run is active reuses the same client and just restarts it, so no
     * second listener is attached.
     */
    private void gotoLocation() {
        try{
            // Both privacy flags are set on every call, before the client is constructed.
            AMapLocationClient.updatePrivacyShow(getActivity(),true,true);
            AMapLocationClient.updatePrivacyAgree(getActivity(),true);
            if (mLocationClient == null) {
                mLocationClient = new AMapLocationClient(getActivity());
                //设置定位参数
                AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
                mLocationOption.setNeedAddress(true);
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // The SDK repeats fixes every 10,000 ms until the listener destroys the client,
                // with a 20,000 ms network timeout.
                mLocationOption.setInterval(10000);
                mLocationOption.setHttpTimeOut(20000);
                mLocationClient.setLocationOption(mLocationOption);
                mLocationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        // Error code 0 means the SDK produced a fix; anything else ends the run
                        // and reports an error.
                        if (aMapLocation.getErrorCode() == 0) {
                            DddLog.e("aMapLocation---" + aMapLocation.toStr());
                            String province = aMapLocation.getProvince();
                            String city = aMapLocation.getCity();
                            String cityName = aMapLocation.getDistrict();
                            String ad_code = aMapLocation.getAdCode();
                            // A fix with no province, city, district or ad code is skipped and the
                            // client keeps running, so the next interval tries again.
                            if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && TextUtils.isEmpty(cityName) && TextUtils.isEmpty(ad_code)) {
                                DddLog.e("aMapLocation---继续定位");
                            } else {
                                // The city lookup runs before the client is destroyed, and the
                                // client is destroyed whether or not the lookup matches.
                                getNowCity(true, aMapLocation);
                                if (mLocationClient != null) {
                                    mLocationClient.onDestroy();
                                    mLocationClient = null;
                                }
                            }
                        } else {
                            DddLog.e("aMapLocation---无法定位");
                            if (mLocationClient != null) {
                                mLocationClient.onDestroy();
                                mLocationClient = null;
                            }
                            onLocationError();
                        }
                    }
                });
            }
            mLocationClient.startLocation();
        }catch (Exception e){
            onLocationError();
        }
    }

    private void getNowCity(boolean isSave,AMapLocation aMapLocation) {
        if(aMapLocation == null){
            onLocationError();
            return;
        }

        aMapLocation.getAddress();
        String province = aMapLocation.getProvince();
        String city = aMapLocation.getCity();
        String cityName = aMapLocation.getDistrict();
        String ad_code = aMapLocation.getAdCode();
        // Each place name is cut to its first two characters before the fuzzy database match, e.g.
        // "ABCDE" becomes "AB"; names of two characters or fewer stay unchanged.
        if (!TextUtils.isEmpty(province) && province.length() > 2) {
            province = province.substring(0, 2);
        }

        if (!TextUtils.isEmpty(city) && city.length() > 2) {
            city = city.substring(0, 2);
        }

        if (!TextUtils.isEmpty(cityName) && cityName.length() > 2) {
            cityName = cityName.substring(0, 2);
        }
        // Only the first matching row is used; any further rows are ignored.
        List<DwCityBean> dbList = getSearchResultByDB(province, city, cityName, ad_code);
        if (dbList != null && dbList.size() > 0) {
            if (dbList.get(0) != null) {
                String cityCid = dbList.get(0).getCid();
                String city_name = dbList.get(0).getCity_name();
                if (!TextUtils.isEmpty(cityCid)) {
                    // When saving, the city id and name go both to the in-memory ContentUtil
                    // fields and to preferences under "lastLocation" and "nowCityName".
                    if (isSave) {
                        ContentUtil.NOW_CITY_ID = cityCid;
                        ContentUtil.NOW_CITY_NAME = city_name;
                        SpUtils.putString(getActivity(), "lastLocation", cityCid);
                        SpUtils.putString(getActivity(), "nowCityName", city_name);
                    }
                    DwLocationData dwLocationData = new DwLocationData(dbList.get(0),aMapLocation);
                    onLocationChanged(dwLocationData);
                } else {
                    onLocationError();
                }
            } else {
                onLocationError();
            }
        } else {
            onLocationError();
        }
    }

    //根据地名搜索数据库，找不到时按adcode搜索
    private List<DwCityBean> getSearchResultByDB(String province, String city, String city_name, String ad_code) {
        // With all four inputs empty there is nothing to search, so this returns null and the
        // caller reports an error.
        if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && TextUtils.isEmpty(city_name) && TextUtils.isEmpty(ad_code)) {
            return null;
        }
        DwCityBeanDao dwCityBeanDao = DwDaoUtil.instance.getDaoSession().getDwCityBeanDao();
        // All three LIKE conditions must hold at once, each a substring match on the truncated
        // name.
        List<DwCityBean> resultList = dwCityBeanDao.queryBuilder()
                .where(DwCityBeanDao.Properties.Adm1.like("%" + province + "%"),
                        DwCityBeanDao.Properties.Adm2.like("%" + city + "%"),
                        DwCityBeanDao.Properties.City_name.like("%" + city_name + "%"))
                .list();
        if (resultList != null && resultList.size() > 0) {
            return resultList;
        }

        // Runs only when the name query matched nothing; a null return from both queries means no
        // city was found.
        resultList = dwCityBeanDao.queryBuilder()
                .where(DwCityBeanDao.Properties.Ad_code.like("%" + ad_code + "%"))
                .list();
        if (resultList != null && resultList.size() > 0) {
            return resultList;
        }

        return null;
    }

    /**
     * An empty permissions array leaves granted true and starts locating; any single denied entry
     * shows the settings dialog instead.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_LOCATION) {
            boolean granted = true;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                gotoLocation();
            } else {
                GLDialog.build(getActivity())
                        .setTitle("权限缺失")
                        .setMsg("您可以前往应用详情页设置定位权限")
                        .setLeftButton("取消", new GLDialog.OnClickListener() {
                            @Override
                            public void onClick() {
                                onNoPermission();
                            }
                        })
                        .setRightButton("设置", new GLDialog.OnClickListener() {
                            @Override
                            public void onClick() {
                                showPermissions();
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Opens this app's system details page in a new task that is kept out of history and recents;
     * the result is never checked, so the caller must start locating again afterwards.
     */
    private void showPermissions() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        getActivity().startActivity(intent);
    }
}
