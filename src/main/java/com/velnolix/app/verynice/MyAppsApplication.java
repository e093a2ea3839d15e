/*
 * Process-wide singleton that stores the Application passed to initOnCreate and exposes its
 * context, the app name, the manifest channel and broadcast action strings built from the package
 * name. Static helpers such as getContext and switchTabs dereference the stored application, so
 * initOnCreate must run before them.
 */
package com.velnolix.app.verynice;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.velnolix.app.ad.csjdp.DpManage;
import com.velnolix.app.verynice.crash.CrashHandler;
import com.velnolix.app.verynice.utils.DwTaskUtil;
import com.velnolix.frame.verynice.DFrameApplication;
import com.velnolix.log.DddLog;

public class MyAppsApplication {

	/**
	 * The class does not extend Application, so the host Application must hand itself in through
	 * initOnCreate.
	 */
	private static MyAppsApplication instance = new MyAppsApplication();
	private Application application = null;

	public void initOnCreate(Application application) {
		// Stored first because configLog and getChannel both reach the context through this field.
		this.application = application;

		DFrameApplication.getInstance().initOnCreate(application);

		DwTaskUtil.getInstance().initSdk(application);

		configLog();

		appChannel = getChannel();


		DpManage.instance.setConfig("YOUR_APP_ID", "YOUR_SDK_ID", "SDK_Setting_5238689.json", "日历");
	}

	public void configLog() {
		try {
			// Turns logging off and installs the crash handler; any exception during this setup is
			// swallowed.
			DddLog.getLogConfig().configAllowLog(false);

			CrashHandler.getInstance().init(application.getApplicationContext());
		} catch (Exception e) {
		}
	}

	public static MyAppsApplication getInstance() {
		return instance;
	}

	public Application getApplication() {
		return application;
	}

	/**
	 * Throws NullPointerException if called before initOnCreate has stored the application.
	 */
	public static Context getContext() {
		return instance.application.getApplicationContext();
	}

	String app_name = "真好APP";
	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public static String getAppName() {
		return instance.app_name;
	}
	public String appChannel;

	public boolean canShowLaba() {
		boolean canShowLaba = false;
		// Always returns false.
		return canShowLaba;
	}

	public boolean isCanShowHuawei() {
		// Returns false only when the channel is the one isHuawei checks for and ads are closed;
		// it returns true in every other case.
		boolean isCanShowLaba = !(isHuawei() && !AdConfig.instance.isOpenAd());
		return isCanShowLaba;
	}

	public boolean isHuawei() {
		return !TextUtils.isEmpty(appChannel) && "huawei".equals(appChannel);
	}

	/***
	 * 获取APP的渠道号
	 * @return
	 */
	public String getChannel() {
		// Returns an empty string when the package lookup fails; only NameNotFoundException is
		// caught, so a missing meta-data bundle throws to the caller.
		String app_channel = "";
		try {
			PackageManager manager = getContext().getPackageManager();
			ApplicationInfo info = manager.getApplicationInfo(getContext().getPackageName(),
					PackageManager.GET_META_DATA);
			app_channel = info.metaData.getString("UMENG_CHANNEL");
			DddLog.e("checkAdOpen---" + app_channel) ;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return app_channel;
	}


	public static final String TAB_ID_KEY = "tabId";
	public static final int TAB_ID_ALARMS = 4; // 闹钟的选项卡

	/**
	 * 切换底部选项卡UI面板
	 * @param forwardID
	 */
	public static void switchTabs(int forwardID) {
		// The action is the package name plus ".tabs"; receivers registered for it read the target
		// tab from the "tabId" extra.
		Intent intent = new Intent(getInstance().getAppTabsAction());
		intent.putExtra(TAB_ID_KEY, forwardID);
		MyAppsApplication.getContext().sendBroadcast(intent);
	}

	/**
	 * 跳转到本应用的系统设置界面
	 * @param context
	 */
	public static void toSelfSetting(Context context) {
		Intent mIntent = new Intent();
		// NEW_TASK is required when the context passed in is not an Activity.
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		Uri uri = Uri.fromParts("package", context.getPackageName(), null);
		mIntent.setData(uri);
		context.startActivity(mIntent);
	}

	private static final String APP_RESTART = "DW_APP_RESTART";

	public String getAppRestartAction() {
		// The result is the package name followed by ".DW_APP_RESTART".
		return instance.application.getApplicationContext().getPackageName() + "." + APP_RESTART;
	}

	/**
	 * 获取进行切换选项卡面板的动作
	 * @return
	 */
	public String getAppTabsAction() {
		return instance.application.getApplicationContext().getPackageName() + ".tabs";
	}

	/**
	 * Stays null until setClsAlarmClockBroadcast is called.
	 */
	Class<?> clsAlarmClockBroadcast;
	/**
	 * 获取闹钟广播接收器的类
	 * @return
	 */
	public Class<?> getClsAlarmClockBroadcast() {
		return clsAlarmClockBroadcast;
	}

	public void setClsAlarmClockBroadcast(Class<?> clsAlarmClockBroadcast) {
		this.clsAlarmClockBroadcast = clsAlarmClockBroadcast;
	}
}
