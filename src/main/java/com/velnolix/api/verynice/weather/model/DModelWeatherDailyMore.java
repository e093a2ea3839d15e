/*
 * Loads a daily forecast covering a requested number of days, trying providers in a fixed order
 * until one answers. startLoad queues the help, SLL and SH codes without consulting any configured
 * list. onNext pops the head code and calls that provider's getWeatherDaily with cityId and days.
 * Failures come back through onFail, which tries the next code; the first success goes to the
 * caller, and an empty queue reports onFail.
 */
package com.velnolix.api.verynice.weather.model;

import com.velnolix.api.verynice.weather.DApiWeatherCallback;
import com.velnolix.api.verynice.weather.apis.other.helpapi.HelpApiWeatherData;
import com.velnolix.api.verynice.weather.apis.single.mzapi.MZapiWeatherData;
import com.velnolix.api.verynice.weather.apis.single.qapi.QApiWeatherData;
import com.velnolix.api.verynice.weather.apis.single.sllapi.SllApiWeatherData;
import com.velnolix.api.verynice.weather.apis.single.sohuapi.SHapiWeatherData;
import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;

public class DModelWeatherDailyMore extends DModelBaseWeather  implements DApiWeatherCallback<DwWeatherDailyBean>{
    String cityId ;
    int days ;
    DApiWeatherCallback<DwWeatherDailyBean> callback;

    public DModelWeatherDailyMore(String cityId ,int days , DApiWeatherCallback<DwWeatherDailyBean> callback) {
        this.cityId = cityId;
        this.days = days;
        this.callback = callback;
        // Any days value below 1 is raised to 1, so 0 and -5 both request one day; larger values
        // pass through unchanged.
        if( days<1){
            this.days = 1;
        }
    }

    @Override
    public void startLoad(){
        configList.clear();
        configList.add( TYPE_HELP );
        configList.add( TYPE_SLL );
        configList.add( TYPE_SH );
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

            if( TYPE_SLL.equals( model )){
                SllApiWeatherData.instance.getWeatherDaily(cityId,days,this);
            }else if( TYPE_HELP.equals(model)){
                HelpApiWeatherData.instance.getWeatherDaily(cityId,days,this);
            }else if( TYPE_SH.equals(model)){
                SHapiWeatherData.instance.getWeatherDaily(cityId,days,this);
            }else if( TYPE_MZ.equals(model)){
                MZapiWeatherData.instance.getWeatherDaily(cityId,days,this);
            }else if( TYPE_QAPI.equals(model)){
                QApiWeatherData.instance.getWeatherDaily(cityId,days,this);
            }else{
                onNext();
            }
        }
    }
}
