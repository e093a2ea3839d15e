/*
 * Fetches weather data for a city and passes each result to a DwWeatherInterface. Each instance
 * method starts an asynchronous DApiWeatherData request. Its callback delivers either the parsed
 * bean or null on failure, so the receiver must handle null. Warning and air requests first map
 * the given city id to a city-level id through the local city table. getWeatherDaily40 is static
 * and passes success and failure straight to the caller's own callback.
 */
package com.velnolix.app.verynice.devilbean;

import android.content.Context;
import android.text.TextUtils;

import com.velnolix.api.verynice.weather.DApiWeatherCallback;
import com.velnolix.api.verynice.weather.DApiWeatherData;
import com.velnolix.api.verynice.weather.bean.DwWeatherAirNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherHourlyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherWarningBean;
import com.velnolix.app.verynice.dwdao.DwCityBean;
import com.velnolix.app.verynice.dwdao.DwCityBeanDao;
import com.velnolix.app.verynice.dwdao.DwDaoUtil;
import com.velnolix.app.verynice.presenters.DwWeatherInterface;
import com.velnolix.log.DddLog;

import java.util.List;

public class DwWeatherData {
    /**
     * Used only as the context for the API requests.
     */
    Context context;
    /**
     * Receives every result from the instance methods. It is called from the API callbacks, not
     * from the requesting call.
     */
    DwWeatherInterface weatherCallback;

    public DwWeatherData(Context context,DwWeatherInterface weatherCallback) {
        this.context = context;
        this.weatherCallback = weatherCallback;
    }

    public void getWeatherNow(String cityId){
        DApiWeatherData.instance.getWeatherNow(this.context, cityId, new DApiWeatherCallback<DwWeatherNowBean>() {
            @Override
            public void onSuccess(DwWeatherNowBean t) {
                // Hands over the bean as received. A failed request reaches updateWeatherNow as
                // null instead.
                weatherCallback.updateWeatherNow(t);
            }

            @Override
            public void onFail() {
                weatherCallback.updateWeatherNow(null);
            }
        });
    }

    public void getWeatherDaily(String cityId){
        DApiWeatherData.instance.getWeatherDaily(this.context, cityId, new DApiWeatherCallback<DwWeatherDailyBean>() {
            @Override
            public void onSuccess(DwWeatherDailyBean t) {
                weatherCallback.updateWeatherDaily(t);
            }

            @Override
            public void onFail() {
                weatherCallback.updateWeatherDaily(null);
            }
        });
    }

    /**
     * 40天数据
     * @param context
     * @param cityId
     * @param weatherCallback
     */
    public static void getWeatherDaily40(Context context,String cityId,DApiWeatherCallback<DwWeatherDailyBean> weatherCallback){
        // Asks for 40 days of daily forecast and relays the outcome unchanged.
        DApiWeatherData.instance.getWeatherDailyMore(context, cityId,40, new DApiWeatherCallback<DwWeatherDailyBean>() {
            @Override
            public void onSuccess(DwWeatherDailyBean t) {
                weatherCallback.onSuccess(t);
            }

            @Override
            public void onFail() {
                weatherCallback.onFail();
            }
        });
    }

    public void getWeatherWarning(String cid){
        // Warnings are requested for the city-level id.
        String cityId = getCityIdShi(cid);
        DddLog.e("---cId:"+cid+",cityId:"+cityId);
        // getCityIdShi returns null only for an empty id or an id missing from the city table; in
        // those cases the raw id is used.
        if(TextUtils.isEmpty(cityId))cityId = cid;
        DApiWeatherData.instance.getWeatherWarning(this.context, cityId, new DApiWeatherCallback<DwWeatherWarningBean>() {
            @Override
            public void onSuccess(DwWeatherWarningBean t) {
                weatherCallback.updateWarning(t);
            }

            @Override
            public void onFail() {
                weatherCallback.updateWarning(null);
            }
        });
    }

    public void getWeatherAirNow(String cid){
        String cityId = getCityIdShi(cid);
        DddLog.e("---cId:"+cid+",cityId:"+cityId);
        // Same fallback as for warnings, so an unknown id is still sent as given.
        if(TextUtils.isEmpty(cityId))cityId = cid;

        DApiWeatherData.instance.getWeatherAirNow(this.context, cityId, new DApiWeatherCallback<DwWeatherAirNowBean>() {
            @Override
            public void onSuccess(DwWeatherAirNowBean t) {
                weatherCallback.updateAirNow(t);
            }

            @Override
            public void onFail() {
                weatherCallback.updateAirNow(null);
            }
        });
    }

    /**
     * 空气数据需要市级数据
     * @param cid
     * @return
     */
    public String getCityIdShi(String cid){
        // Runs synchronously on the caller's thread with two database queries.
        if(TextUtils.isEmpty(cid))return null;
        DwCityBeanDao dwCityBeanDao = DwDaoUtil.instance.getDaoSession().getDwCityBeanDao();
        List<DwCityBean> beans = dwCityBeanDao.queryBuilder().where(DwCityBeanDao.Properties.Cid.eq(cid)).list();
        // An id not in the local table cannot be resolved to a city level, so null signals the
        // caller to use it as it is.
        if(beans == null || beans.size()==0)return null;
        // Only the first exact match on Cid is used.
        DwCityBean bean = beans.get(0);

        //按省、市名称查找市级城市
        List<DwCityBean> list = dwCityBeanDao.queryBuilder()
                .where(DwCityBeanDao.Properties.Adm1.like("%"+bean.getAdm1()+"%"),
                        DwCityBeanDao.Properties.Adm2.like("%"+bean.getAdm2()+"%"),
                        DwCityBeanDao.Properties.City_name.like("%"+bean.getAdm2()+"%"))
                .list();
        // The first LIKE match wins when several rows qualify.
        if(list!=null && list.size()>0)return list.get(0).getCid();

        // With no city-level match, the original id is kept.
        return cid;
    }

    public void getWeatherHourly(String cityId){
        DApiWeatherData.instance.getWeatherHourly(this.context, cityId, new DApiWeatherCallback<DwWeatherHourlyBean>() {
            @Override
            public void onSuccess(DwWeatherHourlyBean t) {
                // Null on failure reaches updateWeatherHourly just as for the other requests.
                weatherCallback.updateWeatherHourly(t);
            }

            @Override
            public void onFail() {
                weatherCallback.updateWeatherHourly(null);
            }
        });
    }
}
