package com.velnolix.app.verynice;

import android.app.Application;

import com.velnolix.app.verynice.broadcast.DtAlarmReceiver;
import com.velnolix.app.verynice.dwdao.DwDaoUtil;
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
    }
}
