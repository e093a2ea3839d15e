/*
 * Process-wide singleton, not an Application subclass, that holds the Application passed to
 * initOnCreate and hands its context to static helpers. getContext, the action builders,
 * switchTabs and the gold methods all need initOnCreate to have run first, because until then
 * application is null. It also keeps mutable settings: an app name, a broadcast receiver class and
 * theme resource ids. A gold balance is persisted through SpUtils.
 */
package com.velnolix.frame.verynice;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.velnolix.app.verynice.utils.SpUtils;

public class DFrameApplication{
    /** 全局 app重启监听 **/
    private static final String APP_RESTART = "DW_APP_RESTART";
    public static final String TAB_ID_KEY = "tabId";
    public static final int TAB_ID_ALARMS = 4;
    public static final int TAB_ID_BROADCAST = 5;
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static DFrameApplication instance = new DFrameApplication();
    private Application application = null;

    Class<?> clsAlarmClockBroadcast;

    String app_name="真好APP";

    /**
     * 主题相关
     */
    int themeBgColor=R.color.app_color;
    /**
     * Both theme fields hold resource ids, not resolved colors or drawables; DFBaseFragmentBase
     * resolves the color id through getResources.
     */
    int themeBgImg = R.mipmap.wallpaper_0;

    public static DFrameApplication getInstance(){
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public void initOnCreate(Application application){
        this.application = application;
    }

    public static Context getContext() {
        return instance.application.getApplicationContext();
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public static String getAppName(){
        return instance.app_name;
    }

    /**
     * 根据Application获得渠道
     *
     * @return
     */
    public String getChannel() {
        try {
            ApplicationInfo appInfo = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            // GET_META_DATA above is what fills metaData; the string stored under UMENG_CHANNEL is
            // returned as is.
            String channelName = appInfo.metaData.getString("UMENG_CHANNEL");
            return channelName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public Class<?> getClsAlarmClockBroadcast() {
        return clsAlarmClockBroadcast;
    }

    public void setClsAlarmClockBroadcast(Class<?> clsAlarmClockBroadcast) {
        this.clsAlarmClockBroadcast = clsAlarmClockBroadcast;
    }

    /**
     * 获取在哪个包下面的包里
     * @return
     */
    public String getAppRestartAction() {
        // Prefixing the package name makes the action specific to this app, so a package p.q
        // yields p.q.DW_APP_RESTART.
        return instance.application.getApplicationContext().getPackageName() + "." + APP_RESTART;
    }

    /**
     * 获取在哪个包下面的包里
     * @return
     */
    public String getAppTabsAction() {
        return instance.application.getApplicationContext().getPackageName() + "." + "tabs";
    }

    /**
     * 切换TabUI
     * @param tabId
     */
    public static void switchTabs(int tabId) {
        // Receivers registered for getAppTabsAction get tabId under TAB_ID_KEY, for example 4 for
        // TAB_ID_ALARMS.
        Intent intent = new Intent(DFrameApplication.getInstance().getAppTabsAction());
        intent.putExtra(TAB_ID_KEY, tabId);
        DFrameApplication.getContext().sendBroadcast(intent);
    }

    public static void toSelfSetting(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package:<name> URI so the details page opens for this app.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    public static int getMyGold(){
        return SpUtils.getInt(getContext(),"my_gold",0);
    }

    public static void saveMyGold(int gold){
        SpUtils.putInt(getContext(),"my_gold",gold);
    }

    public static void addMyGold(int gold){
        saveMyGold(getMyGold()+gold);
    }

    /**
     * Refuses without writing when the balance is too small: with 10 stored, minusMyGold(15)
     * returns false and leaves 10, while minusMyGold(4) saves 6.
     */
    public static boolean minusMyGold(int gold){
        int current=getMyGold();
        if(current<gold)
            return false;
        saveMyGold(current-gold);
        return true;
    }

    public int getThemeBgColor() {
        return themeBgColor;
    }
    public int getThemeBgImg(){
        return themeBgImg;
    }
    public void setThemeBgColor(int themeBgColor) {
        this.themeBgColor = themeBgColor;
    }
    public void setThemeBgImg(int themeImg) {
        this.themeBgImg = themeImg;
    }

    public boolean canShowLaba(){
        return true;
    }
}
