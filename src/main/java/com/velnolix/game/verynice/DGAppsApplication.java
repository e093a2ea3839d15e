/*
 * Process-wide singleton that holds the Application passed to initOnCreate; that call also
 * initializes the database. Every static helper here reaches a Context through that stored
 * Application, so initOnCreate must run before any of them. It also builds broadcast action names
 * from the package name, sends tab-switch broadcasts and opens the app's system settings page. It
 * keeps a gold balance in shared preferences through SpUtils.
 */
package com.velnolix.game.verynice;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.velnolix.app.verynice.utils.SpUtils;
import com.velnolix.game.verynice.dwdao.SccyDaoUtil;

public class DGAppsApplication {

    private static DGAppsApplication instance = new DGAppsApplication();

    public static DGAppsApplication getInstance() {
        return instance;
    }

    private Application application = null;

    public Application getApplication() {
        return application;
    }

    /**
     * Must run before getContext or any helper that uses it. The database is initialized
     * immediately here.
     */
    public void initOnCreate(Application application) {
        this.application = application;

        initDb();
    }

    /**
     * Throws NullPointerException if initOnCreate has not yet stored the Application.
     */
    public static Context getContext() {
        return getInstance().application.getApplicationContext();
    }

    /**
     * Returns an empty string when the package lookup fails.
     */
    public String getChannel() {
        String channelName = "";
        try {
            PackageManager pm = getContext().getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(getContext().getPackageName(),
                    PackageManager.GET_META_DATA);

            channelName = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelName;
    }

    String app_name = "真好APP";

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public static String getAppName() {
        return getInstance().app_name;
    }

    private static final String APP_RESTART = "DW_APP_RESTART";

    /**
     * APP restart Action
     */
    public String getAppRestartAction() {
        // For a package named com.example.app, this gives com.example.app.DW_APP_RESTART.
        return getInstance().application.getApplicationContext().getPackageName() + "." + APP_RESTART;
    }

    public String getAppTabsAction() {
        return getInstance().application.getApplicationContext().getPackageName() + ".tabs";
    }

    public static final String TAB_ID_KEY = "tabId";

    /**
     * 首页数字定义
     */
    public static final int TAB_ID_ALARMS = 4;
    /**
     * 首页数字定义
     * 广播
     */
    public static final int TAB_ID_BROADCAST = 5;

    /**
     * Receivers for getAppTabsAction read the id under TAB_ID_KEY. For example,
     * switchTabs(TAB_ID_BROADCAST) broadcasts id 5.
     */
    public static void switchTabs(int id) {
        Intent intent = new Intent(getInstance().getAppTabsAction());
        intent.putExtra(TAB_ID_KEY, id);
        getContext().sendBroadcast(intent);
    }

    public boolean canShowLaba() {
        return true;
    }

    Class<?>  clsAlarmClockBroadcast;

    public Class<?> getClsAlarmClockBroadcast() {
        return clsAlarmClockBroadcast;
    }

    public void setClsAlarmClockBroadcast(Class<?> clsAlarmClockBroadcast) {
        this.clsAlarmClockBroadcast = clsAlarmClockBroadcast;
    }

    private void initDb() {
        SccyDaoUtil.instance.initDB(application.getApplicationContext());
    }

    /***
     * 开启APP设置页面
     *
     * @param context
     */
    public static void toSelfSetting(Context context) {
        Intent mIntent = new Intent();
        // NEW_TASK lets the settings screen start even when the given context is not an Activity.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // A package URI tells the settings action which app's details page to open.
        mIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(mIntent);
    }

    // 钱
    public static int getMyGold() {
        return SpUtils.getInt(getContext(), "my_gold", 0);
    }

    public static void saveMyGold(int gold) {
        SpUtils.putInt(getContext(), "my_gold", gold);
    }

    /**
     * Reads the balance and then writes the new total as two separate steps, with no locking
     * between them.
     */
    public static void addMyGold(int wantAdd) {
        int allGold = getMyGold() + wantAdd;
        saveMyGold(allGold);
    }

    /**
     * A purchase either takes the full amount or takes nothing. With a balance of 15,
     * minusMyGold(20) returns false and keeps 15. With 30, it stores 10 and returns true.
     */
    public static boolean minusMyGold(int wantMinus) {
        int allGold = getMyGold();
        if (allGold < wantMinus) {
            return false;
        } else {
            saveMyGold(allGold - wantMinus);
            return true;
        }
    }
}
