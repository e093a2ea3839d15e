/*
 * Keeps the widgets refreshed. The static updateWidget fetches current weather for the current
 * city through DApiWeatherData. On success it stores the result in WeatherWidgetProviderBase's
 * static field and broadcasts ACTION_UPDATE_ALL within the app, so each provider re-renders. While
 * the service runs, a Timer repeats that broadcast every 5 s, which redraws from the cached bean
 * without fetching. Every start command triggers one fetch.
 */
package com.velnolix.app.verynice.service.desktopwidget;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.velnolix.api.verynice.weather.DApiWeatherCallback;
import com.velnolix.api.verynice.weather.DApiWeatherData;
import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;
import com.velnolix.app.verynice.utils.ContentUtil;
import com.velnolix.log.DddLog;

import java.util.Timer;
import java.util.TimerTask;

public class WeatherWidgetService extends Service {

    public static final String ACTION_UPDATE_ALL = "com.daziban.widget.UPDATE_ALL";
    /**
     * Milliseconds between timer broadcasts.
     */
    private static final int UPDATE_TIME = 5000;

    private UpdateThread mUpdateThread;

    private Context mContext;

    private int count = 0;

    public static void updateWidget(final Context context, String cityCode) {
        DddLog.e( "---updateWidget 1---"+cityCode);
        // A request for any city other than ContentUtil.NOW_CITY_ID is ignored, so only the
        // current city's weather reaches the widgets.
        if (ContentUtil.NOW_CITY_ID.equals(cityCode)) {
            DApiWeatherData.instance.getWeatherNow(context, cityCode, new DApiWeatherCallback<DwWeatherNowBean>() {
                @Override
                public void onSuccess(DwWeatherNowBean data) {
                    // The bean is stored before the broadcast, so receivers that render in
                    // response already see the new data.
                    WeatherWidgetProviderBase.weatherNowBean = data;
                    DddLog.e( "---updateWidget 2---sendBroadcast" );
                    Intent intent = new Intent(ACTION_UPDATE_ALL);
                    // setPackage limits delivery to this app's own receivers.
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);
                }

                @Override
                public void onFail() {
                }
            });
        }
    }

    @Override
    public void onCreate() {
        // The application context is kept because the timer task sends broadcasts from its own
        // thread for the whole life of the service.
        mContext = getApplicationContext();
        startTimer();
        super.onCreate();
    }

    Timer timer ;

    @Override
    public void onDestroy() {
        if (mUpdateThread != null) {
            mUpdateThread.interrupt();
        }
        // Cancelling the timer stops the periodic broadcasts; onCreate has always created it by
        // now.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Each start fetches again. START_STICKY asks the system to recreate the service if its
        // process is killed.
        updateWidget(mContext, ContentUtil.NOW_CITY_ID);
        return Service.START_STICKY;
    }


    private void startTimer(){
        //设置计时器，10秒后开始，每5S发送一次更新广播;
        timer = new Timer();
        // Fixed-rate schedule: the first broadcast comes 10 s after creation, then every 5000 ms,
        // so at 10 s, 15 s, 20 s and onward.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent(ACTION_UPDATE_ALL);
                intent.setPackage(mContext.getPackageName());
                mContext.sendBroadcast(intent);
            }

        },10*1000, UPDATE_TIME);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    private class UpdateThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                count = 0;
                while (true) {
                    count++;
                    Intent intent = new Intent(ACTION_UPDATE_ALL);
                    intent.setPackage(mContext.getPackageName());
                    mContext.sendBroadcast(intent);
                    Thread.sleep(UPDATE_TIME);

                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
