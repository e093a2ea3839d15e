/*
 * Tracks when the app moves between foreground and background using activity lifecycle callbacks,
 * and posts ad calls on the current activity when the app returns after a long enough absence.
 * initSdk registers the callbacks on a given Application, or on one found by reflection. The start
 * and stop callbacks keep a count of started activities, the last started activity and a
 * background flag. When the count drops to zero on that activity, the time is recorded. The next
 * start compares the elapsed time with two AdConfig thresholds, then clears the time.
 */
package com.velnolix.app.verynice.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.velnolix.app.verynice.AdConfig;
import com.velnolix.app.verynice.AppAdUtil;
import com.velnolix.apps.base.BaseAdCallback;
import com.velnolix.log.DddLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class DwTaskUtil {
    private Application application;
    /**
     * Counts activities between onActivityStarted and onActivityStopped; a stop that takes it
     * below zero is reset to zero.
     */
    private int activityAmount;
    /**
     * Holds the most recently started activity weakly, so it can be collected and getCurActivity
     * then yields null.
     */
    private WeakReference<Activity> curActivity;
    private static DwTaskUtil instance = new DwTaskUtil();

    public static DwTaskUtil getInstance() {
        return instance;
    }

    public void initSdk(Application app) {
        try {
            if (app != null) {
                application = app;
            } else {
                // With a null argument this falls back to getApplication, which reuses an
                // application stored by an earlier call.
                application = getApplication();
            }
            if(application == null){
                DddLog.e("---get application is null---");
                return;
            }
            // Removing the callbacks before adding them means repeated initSdk calls leave one
            // registration, so each start and stop is counted once.
            application.unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks); //不重复注册
            application.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        }catch (Exception e){
        }
    }

    private boolean isRunningForeground (Context context){
        String packageName = context.getApplicationInfo().processName;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            // 100 = foreground, 150 = top sleeping (pre-28)
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    || appProcessInfo.importance == 150) {
                if (appProcessInfo.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * True only after the stop that empties the count belongs to the last started activity; any
     * start resets it to false.
     */
    boolean isBackgrund = false;
    public boolean isBackgrund(){
        return isBackgrund;
    }
    Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(Activity activity) {
                    curActivity = new WeakReference<>(activity);
                    activityAmount++;
                    DddLog.e("---APP---onActivityStarted："+activityAmount);
                    isBackgrund = false;
                    // Runs on every start, but it acts only when startGoBackgroundTime was set by
                    // an earlier background transition.
                    restartForeground();
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    activityAmount--;
                    DddLog.e("---APP---onActivityStopped："+activityAmount);
                    // Example: A starts (1), B starts (2, current B), A stops (1), B stops (0,
                    // current is B), so the app counts as backgrounded; if the emptying stop is
                    // another activity, no time is recorded.
                    if(activityAmount<=0){
                        activityAmount = 0;
                        if(curActivity!=null && curActivity.get()==activity){
                            DddLog.e("---APP---后台---");
                            isBackgrund = true;
                            startGoBackground();
                        }else{
                            DddLog.e("---APP---还不是后台---");
                        }
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            };

    /**
     * Zero means no background period is pending; it is set by startGoBackground and cleared at
     * the end of restartForeground.
     */
    long startGoBackgroundTime = 0;

    private void startGoBackground(){
        startGoBackgroundTime = System.currentTimeMillis();
    }

    /**
     * The two checks are independent, so one long absence can post both the interstitial call and
     * the video call.
     */
    private void restartForeground() {
        // Thresholds are in seconds, and 1000L keeps the product in long arithmetic. Example: with
        // restartAppBackgroundTime_chaping at 30 and an absence of 45 s, 45000 > 30000, so the
        // call is posted; values below 5 skip this branch.
        if(AdConfig.restartAppBackgroundTime_chaping>=5 && startGoBackgroundTime>0 && System.currentTimeMillis()-startGoBackgroundTime>AdConfig.restartAppBackgroundTime_chaping*1000L){
            DddLog.e("---APP---需要重启---chaping");
            try {
                // new Handler() binds to the calling thread's Looper; lifecycle callbacks arrive
                // on the main thread, so the ad call runs there one second later.
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        // The activity is read again when the Runnable runs, because it may have
                        // been collected during the delay.
                        if(getCurActivity()!=null){
                            AppAdUtil.instance.loadInteractionAdAuto(getCurActivity());
                        }
                    }
                }, 1*1000);

            } catch (Exception e) {
            }
        }else{
            DddLog.e("---APP---不需要重启---chaping");
        }

        // Same pattern with restartAppBackgroundTime, which must be at least 10; the callback
        // passed to playVideoAuto ignores both outcomes.
        if(AdConfig.restartAppBackgroundTime>=10 && startGoBackgroundTime>0 && System.currentTimeMillis()-startGoBackgroundTime>AdConfig.restartAppBackgroundTime*1000L){
            DddLog.e("---APP---需要重启---");
            try {
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        if(getCurActivity()!=null){
                            AppAdUtil.instance.playVideoAuto(getCurActivity(), new BaseAdCallback() {
                                @Override
                                public void onNext(int what) {
                                }
                                @Override
                                public void onError(int what, String msg) {
                                }
                            });
                        }
                    }
                }, 1*1000);

            } catch (Exception e) {
            }
        }else{
            DddLog.e("---APP---不需要重启---");
        }
        // Clearing here limits ads to the first start after a background period; later starts fail
        // the startGoBackgroundTime > 0 test.
        startGoBackgroundTime = 0;
    }

    /**
     * Returns the stored field when it is set. Otherwise it reads RuntimeInit's static
     * mApplicationObject, takes the enclosing ActivityThread through the inner-class field this$0,
     * and invokes getApplication on it. A reflection failure is reported through DddLog.e, and the
     * field, possibly null, is returned.
     */
    private Application getApplication() {
        if (application != null) {
            return application;
        }
        try {
            Class threadCls = Class.forName("com.android.internal.os.RuntimeInit");
            Field appF = threadCls.getDeclaredField("mApplicationObject");
            appF.setAccessible(true);
            Object app = appF.get(threadCls);
            Class objCls = Class.forName("android.app.ActivityThread$ApplicationThread");
            Field objF = objCls.getDeclaredField("this$0");
            objF.setAccessible(true);
            Object activityThreadObj = objF.get(app);
            // 获取Application，也就是全局的Context
            Class activityThreadCls = Class.forName("android.app.ActivityThread");
            Method getApplication = activityThreadCls
                    .getMethod("getApplication");
            getApplication.setAccessible(true);
            application = (Application) getApplication.invoke(activityThreadObj);
            if (application != null) {
                return application;
            }

        } catch (Exception e) {
            DddLog.e(e);
        }
        return application;
    }

    public Activity getCurActivity() {
        if(curActivity==null){
            return null;
        }
        return curActivity.get();
    }
}
