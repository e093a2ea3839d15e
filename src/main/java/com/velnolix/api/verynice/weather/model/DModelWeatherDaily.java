/*
 * Loads the daily forecast for one city by walking a queue of provider codes until one answers.
 * startLoad fills configList from CheckModelConfigUtil's day list, or with the order L2, L, H, S,
 * D, Q when that list is null or empty. Each onNext call pops the head and asks that provider,
 * with this object as the callback. A failure re-enters onNext, and the caller gets onSuccess for
 * the first result or onFail once the queue runs out.
 */
package com.velnolix.api.verynice.weather.model;

import com.velnolix.api.verynice.weather.DApiWeatherCallback;
import com.velnolix.api.verynice.weather.apis.other.helpapi.HelpApiWeatherData;
import com.velnolix.api.verynice.weather.apis.single.inbapi.InbApiWeatherData;
import com.velnolix.api.verynice.weather.apis.single.mzapi.MZapiWeatherData;
import com.velnolix.api.verynice.weather.apis.single.qapi.QApiWeatherData;
import com.velnolix.api.verynice.weather.apis.single.sllapi.SllApiWeatherData;
import com.velnolix.api.verynice.weather.apis.single.sllapi.SllApiWeatherData2;
import com.velnolix.api.verynice.weather.apis.single.sohuapi.SHapiWeatherData;
import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.api.verynice.weather.util.CheckModelConfigUtil;

import java.util.List;

public class DModelWeatherDaily extends DModelBaseWeather  implements DApiWeatherCallback<DwWeatherDailyBean>{
    String cityId ;
    DApiWeatherCallback<DwWeatherDailyBean> callback;

    public DModelWeatherDaily( String cityId, DApiWeatherCallback<DwWeatherDailyBean> callback) {
        this.cityId = cityId;
        this.callback = callback;
    }

    @Override
    public void startLoad(){
        // Without this clear, a repeated startLoad would first try codes left over from the last
        // run.
        configList.clear();

        List<String> modelList = CheckModelConfigUtil.instance.getDay();
        if( modelList!=null && modelList.size()>0){
            configList.addAll(modelList);
        }else {
            configList.add(TYPE_SLL2);
            configList.add(TYPE_SLL);
            configList.add(TYPE_HELP);
            configList.add(TYPE_SH);
            configList.add(TYPE_DW );
            configList.add(TYPE_QAPI);
        }

        onNext();
    }

    @Override
    public void onSuccess(DwWeatherDailyBean bean) {
        callback.onSuccess( bean);
    }

    @Override
    public void onFail() {
        onNext();
    }

    @Override
    public void onNext() {
        if( configList==null || configList.isEmpty() ){
            callback.onFail();
        }else {

            String model = configList.get(0);
            configList.remove(0);

            // The order of codes in the queue decides which provider goes first; these checks only
            // pick the provider for a single code.
            if( TYPE_SLL.equals( model )){
                SllApiWeatherData.instance.getWeatherDaily(cityId,this);
            } else if( TYPE_SLL2.equals( model )){
                SllApiWeatherData2.instance.getWeatherDaily(cityId,this);
            } else if( TYPE_HELP.equals(model)){
                HelpApiWeatherData.instance.getWeatherDaily(cityId,this);
            }else if( TYPE_SH.equals(model)){
                SHapiWeatherData.instance.getWeatherDaily(cityId,this);
            }else if( TYPE_MZ.equals(model)){
                MZapiWeatherData.instance.getWeatherDaily(cityId,this);
            }else if( TYPE_DW.equals(model)){
                InbApiWeatherData.instance.getWeatherDaily(cityId, this);
            }else if( TYPE_QAPI.equals(model)){
                QApiWeatherData.instance.getWeatherDaily(cityId, this);
            }else{
                onNext();
            }
        }
    }

}
