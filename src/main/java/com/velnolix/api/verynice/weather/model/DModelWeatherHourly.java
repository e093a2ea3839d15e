/*
 * Loads the hourly forecast for one city through a queue of provider codes, tried in turn until
 * one succeeds. The queue comes from CheckModelConfigUtil's hour list, or is L2, L, S, Q when that
 * list is null or empty. onNext removes the head and calls the matching provider with this object
 * as the callback. A failure re-enters onNext through onFail, so one code is used up per attempt;
 * the first success reaches the caller, and an empty queue ends with the caller's onFail.
 */
package com.velnolix.api.verynice.weather.model;

import com.velnolix.api.verynice.weather.DApiWeatherCallback;
import com.velnolix.api.verynice.weather.apis.single.mzapi.MZapiWeatherData;
import com.velnolix.api.verynice.weather.apis.single.qapi.QApiWeatherData;
import com.velnolix.api.verynice.weather.apis.single.sllapi.SllApiWeatherData;
import com.velnolix.api.verynice.weather.apis.single.sllapi.SllApiWeatherData2;
import com.velnolix.api.verynice.weather.apis.single.sohuapi.SHapiWeatherData;
import com.velnolix.api.verynice.weather.bean.DwWeatherHourlyBean;
import com.velnolix.api.verynice.weather.util.CheckModelConfigUtil;

import java.util.List;

public class DModelWeatherHourly extends DModelBaseWeather  implements DApiWeatherCallback<DwWeatherHourlyBean>{

    String cityId ;
    DApiWeatherCallback<DwWeatherHourlyBean> callback;

    public DModelWeatherHourly( String cityId, DApiWeatherCallback<DwWeatherHourlyBean> callback) {
        this.cityId = cityId;
        this.callback = callback;
    }

    @Override
    public void startLoad(){

        // Clearing resets the queue so a repeated startLoad starts again from the full order.
        configList.clear();
        List<String> modelList = CheckModelConfigUtil.instance.getHour();
        if( modelList!=null && modelList.size()>0){
            configList.addAll(modelList);
        }else{
            configList.add(TYPE_SLL2);
            configList.add(TYPE_SLL);
            configList.add(TYPE_SH);
            configList.add(TYPE_QAPI);
        }

        onNext();
    }

    @Override
    public void onSuccess(DwWeatherHourlyBean bean) {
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

            if( TYPE_QAPI.equals(model)){
                QApiWeatherData.instance.getWeatherHourly(cityId, this);
            }else if( TYPE_SLL2.equals( model )){
                SllApiWeatherData2.instance.getWeatherHourly(cityId,this);
            }else if( TYPE_SLL.equals( model )){
                SllApiWeatherData.instance.getWeatherHourly(cityId,this);
            } else if( TYPE_SH.equals(model)){
                SHapiWeatherData.instance.getWeatherHourly(cityId,this);
            }else if( TYPE_MZ.equals(model)){
                MZapiWeatherData.instance.getWeatherHourly(cityId,this);
            }else{
                onNext();
            }
        }
    }

}
