package com.velnolix.app.verynice;

import android.app.Application;

import com.velnolix.app.verynice.broadcast.DtAlarmReceiver;
import com.velnolix.app.verynice.dwdao.DwDaoUtil;
import com.velnolix.app.verynice.utils.ContentUtil;
import com.velnolix.app.verynice.utils.SpUtils;
import com.velnolix.game.verynice.DGAppsApplication;

// The app's Application: sets up the app's singletons, which hold the context for the rest.
public class DwApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MyAppsApplication.getInstance().initOnCreate(this);
        DGAppsApplication.getInstance().initOnCreate(this);
        DwDaoUtil.instance.initDB(this);
        MyAppsApplication.getInstance().setClsAlarmClockBroadcast(DtAlarmReceiver.class);
        // the city chosen or located last time
        ContentUtil.NOW_CITY_ID = SpUtils.getString(this, "lastLocation", ContentUtil.NOW_CITY_ID);
        ContentUtil.NOW_CITY_NAME = SpUtils.getString(this, "nowCityName", ContentUtil.NOW_CITY_NAME);
    }
}
