/*
 * Resolves the device's current city once and saves it as the app's current city. onCreate starts
 * an AMap location client that asks for address details in high-accuracy mode, with a 10 s request
 * interval and a 20 s HTTP timeout. Each successful fix with at least one region field reaches
 * getNowCity. getNowCity shortens the names, looks up a matching city row in the local database
 * through getSearchResultByDB, and stores that row's id and name in ContentUtil's static fields
 * and through SpUtils. After such a fix the client is destroyed, so locating stops while the
 * service itself stays started.
 */
package com.velnolix.app.verynice.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.velnolix.app.verynice.dwdao.DwCityBean;
import com.velnolix.app.verynice.dwdao.DwCityBeanDao;
import com.velnolix.app.verynice.dwdao.DwDaoUtil;
import com.velnolix.app.verynice.utils.ContentUtil;
import com.velnolix.app.verynice.utils.SpUtils;
import com.velnolix.log.DddLog;

import java.util.List;

public class LocationService extends Service {
    private final String TAG = "sky";
    @Override
    public void onCreate() {
        super.onCreate();
        // If creating or configuring the client throws, the exception is dropped and no location
        // request is started.
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            // 初始化定位参数
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            // 设置是否需要显示地址信息
            mLocationOption.setNeedAddress(true);
            /**
             * 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
             */
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            /**
             * 设置发送定位请求的时间间隔
             */
            mLocationOption.setInterval(10*1000);

            /**
             * 设置定位请求超时时间，单位是毫秒
             */
            mLocationOption.setHttpTimeOut(20*1000);

            // Listener and options are attached before startLocation, so the first fix already
            // goes to mLocationListener with these settings.
            mLocationClient.setLocationListener(mLocationListener);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();//启动定位
        }catch (Exception ex){}
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }


    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    /** 定位回调监听  声明AMapLocationListener 接口对象 */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // An error code of 0 marks a usable fix; any other code is only logged, and the client
            // keeps requesting at the set interval.
            if (aMapLocation.getErrorCode() == 0) {
                DddLog.e("aMapLocation---" +aMapLocation.toStr());
                // 获取省份
                String province = aMapLocation.getProvince();
                // 获取城市
                String city = aMapLocation.getCity();
                // 区域
                String district = aMapLocation.getDistrict();
                String adCode = aMapLocation.getAdCode();

                // A fix with no province, city, district or adCode gives nothing to look up, so
                // the client is left running and the next request retries.
                if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && TextUtils.isEmpty(district) && TextUtils.isEmpty(adCode)) {
                    DddLog.e("aMapLocation---继续定位");
                }else {
                    //定位成功保存当前城市
                    getNowCity(true,aMapLocation);

                    // One usable fix is enough: the client is released here, and later fixes are
                    // not delivered.
                    if (mLocationClient!=null)
                        mLocationClient.onDestroy();// 当不再使用定位服务时，记得释放导航定位的客户端
                }

            } else {
                // 显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e(TAG, "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
            }
        }
    };


    /**
     * Each name longer than two characters is cut to its first two, so a three-character name such
     * as 浙江省 becomes 浙江 and then matches as a substring. Only the first row of the lookup is used.
     * It is saved only when isSave is true, its cid is non-empty and the cid differs from
     * ContentUtil.NOW_CITY_ID, so a repeat of the same city writes nothing.
     */
    private void getNowCity(boolean isSave,AMapLocation aMapLocation){
        if (aMapLocation == null)return;
        aMapLocation.getAddress();
        String province = aMapLocation.getProvince();
        String city = aMapLocation.getCity();
        String district = aMapLocation.getDistrict();
        String adCode = aMapLocation.getAdCode();
        if (!TextUtils.isEmpty(province) && province.length() > 2)
            province = province.substring(0, 2);
        if (!TextUtils.isEmpty(city) && city.length() > 2)
            city = city.substring(0, 2);
        if (!TextUtils.isEmpty(district) && district.length() > 2)
            district = district.substring(0, 2);
        List<DwCityBean> cityBeans = getSearchResultByDB(province, city, district, adCode);
        if (cityBeans == null || cityBeans.size() <= 0 || cityBeans.get(0) == null) {
            return;
        }
        String cid = cityBeans.get(0).getCid();
        String city_name = cityBeans.get(0).getCity_name();
        if (!TextUtils.isEmpty(cid) && !cid.equals(ContentUtil.NOW_CITY_ID)) {
            if (isSave) {
                ContentUtil.NOW_CITY_ID = cid;
                ContentUtil.NOW_CITY_NAME = city_name;
                // The same id and name are also written through SpUtils under the keys
                // lastLocation and nowCityName.
                SpUtils.putString(this, "lastLocation", cid);
                SpUtils.putString(this, "nowCityName", city_name);
            }
        }
    }

    /**
     * Tries an AND of three substring LIKE matches on Adm1, Adm2 and City_name first, then falls
     * back to a substring match on Ad_code. An empty argument becomes the pattern "%%", which
     * places no limit on that column. The method returns null rather than an empty list when
     * neither query finds rows, and getNowCity handles both.
     */
    private List<DwCityBean> getSearchResultByDB(String province, String city, String district, String adCode) {
        //先按省级、市级、县级查询，查不到再按adCode查询
        if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && TextUtils.isEmpty(district) && TextUtils.isEmpty(adCode))
            return null;
        DwDaoUtil daoUtil = DwDaoUtil.instance;
        DwCityBeanDao cityBeanDao = daoUtil.getDaoSession().getDwCityBeanDao();
        List<DwCityBean> cityBeans = cityBeanDao.queryBuilder().where(
                DwCityBeanDao.Properties.Adm1.like("%" + province + "%"), DwCityBeanDao.Properties.Adm2.like("%" + city + "%"), DwCityBeanDao.Properties.City_name.like("%" + district + "%"))
                .list();
        // Results of the name query win even when several rows match; the caller takes the first.
        if (cityBeans != null && cityBeans.size() > 0)
            return cityBeans;
        List<DwCityBean> cityBeansQX = cityBeanDao.queryBuilder().where(
                DwCityBeanDao.Properties.Ad_code.like("%" + adCode + "%"))
                .list();
        if (cityBeansQX != null && cityBeansQX.size() > 0) {
            return cityBeansQX;
        }
        return null;
    }
}
