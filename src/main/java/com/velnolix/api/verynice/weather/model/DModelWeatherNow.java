/*
 * Loads current conditions for one city by trying providers from a queue of codes until one
 * answers. startLoad takes the queue from CheckModelConfigUtil's now list, or uses L2, L, W, H, S,
 * D, Q when that list is null or empty. Every onNext logs the code it pops, then asks that
 * provider with this object as the callback. onFail loops back into onNext, so each failure costs
 * one queue entry. The first result goes to the caller's onSuccess, and an emptied queue produces
 * the caller's onFail.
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
import com.velnolix.api.verynice.weather.apis.single.wccapi.WccApiWeatherData;
import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;
import com.velnolix.api.verynice.weather.util.CheckModelConfigUtil;
import com.velnolix.log.DddLog;

import java.util.List;

public class DModelWeatherNow extends DModelBaseWeather implements DApiWeatherCallback<DwWeatherNowBean>{

    String cityId ;
    DApiWeatherCallback<DwWeatherNowBean> callback;

    public DModelWeatherNow( String cityId, DApiWeatherCallback<DwWeatherNowBean> callback) {
        this.cityId = cityId;
        this.callback = callback;
    }

    @Override
    public void startLoad(){
        // Without the clear, codes left from an earlier run would be tried ahead of the new ones.
        configList.clear();

        List<String> modelList = CheckModelConfigUtil.instance.getNow();
        if( modelList!=null && modelList.size()>0){
            configList.addAll(modelList);
        }else {
            configList.add(TYPE_SLL2);
            configList.add(TYPE_SLL);
            configList.add(TYPE_WCC);
            configList.add(TYPE_HELP);
            configList.add(TYPE_SH);
            configList.add(TYPE_DW );
            configList.add(TYPE_QAPI);
        }

        onNext();
    }

    @Override
    public void onSuccess(DwWeatherNowBean bean) {
        this.callback.onSuccess( bean);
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
            // Logging every popped code shows how far down the queue a load went before it
            // succeeded or ran out.
            DddLog.e("onNext:"+model);
            if( TYPE_WCC.equals(model)){
                WccApiWeatherData.instance.getWeatherNow(cityId, this);
            } else if( TYPE_HELP.equals(model)){
                HelpApiWeatherData.instance.getWeatherNow(cityId,this);
            }else if( TYPE_SLL2.equals( model )){
                SllApiWeatherData2.instance.getWeatherNow(cityId,this);
            }else if( TYPE_SLL.equals( model )){
                SllApiWeatherData.instance.getWeatherNow(cityId,this);
            } else if( TYPE_SH.equals(model)){
                SHapiWeatherData.instance.getWeatherNow(cityId,this);
            }else if( TYPE_MZ.equals(model)){
                MZapiWeatherData.instance.getWeatherNow(cityId,this);
            }else if( TYPE_DW.equals(model)){
                InbApiWeatherData.instance.getWeatherNow(cityId, this);
            }else if( TYPE_QAPI.equals(model)){
                QApiWeatherData.instance.getWeatherNow(cityId, this);
            }else{
                onNext();
            }
        }
    }
}
