/*
 * Schedules and cancels note reminders through AlarmManager, keeping the stored reminder time of
 * each DwNoteBean in step. startAlarmClock turns a note into a broadcast PendingIntent whose
 * request code is the note's create_time cast to int, and cancelAlarmClock must be given the same
 * value to find it. updateAlarmClock advances the stored time by the repeat interval, saves it and
 * reschedules. A separate pair of methods manages one hourly alarm under a fixed request code.
 */
package com.velnolix.app.verynice.broadcast;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.velnolix.app.verynice.MyAppsApplication;
import com.velnolix.app.verynice.dwdao.DwDaoUtil;
import com.velnolix.app.verynice.dwdao.DwNoteBean;
import com.velnolix.log.DddLog;

import org.joda.time.DateTime;

public class DtAlarmUtil {

    /**
     * Extra key under which the broadcast carries the note's create_time as a string, or a fixed
     * value for the hourly alarm.
     */
    public static final String ALARM_CLOCK="alarm_clock_DwNoteBean";
    private static final int requstCode = 20211113;

    /**
     * Only clears the stored reminder time and saves the note. A broadcast already handed to
     * AlarmManager stays scheduled until cancelAlarmClock is called with the note's create_time.
     */
    public static void closeAlarmClock(Context context, DwNoteBean bean) {
        if(bean == null)return;
        // A time of 0 or less is what startAlarmClock reads as reminder off, so the write is
        // skipped when it is already off.
        if(bean.getExtdt1()>0){
            //修改日期
            bean.setExtdt1(0);
            DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao().insertOrReplace(bean);
        }
    }


    public static void updateAlarmClock(Context context, DwNoteBean bean) {
        if(bean == null)return;
        // Both conditions are needed: with no stored time or no repeat interval there is nothing
        // to advance.
        if(bean.getExtdt1()>0 && bean.getNotify_repeat() > 0){
            //修改日期
            DateTime time = new DateTime(bean.getExtdt1());
            // notify_repeat is in minutes, so a stored 08:00 with a repeat of 30 becomes 08:30.
            time = time.plusMinutes((int)bean.getNotify_repeat());
            bean.setExtdt1(time.getMillis());
            DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao().insertOrReplace(bean);
            //重新启动
            startAlarmClock(context, bean);
        }
    }

    /**
     * A PendingIntent is matched by request code and intent component, and extras are ignored, so
     * this cancels whatever startAlarmClock scheduled for a note whose create_time, cast the same
     * way, equals (int) longTime.
     */
    public static void cancelAlarmClock(Context context, long longTime) {
        Intent intent = new Intent(context, MyAppsApplication.getInstance().getClsAlarmClockBroadcast());
        PendingIntent  pi=PendingIntent.getBroadcast(context,(int) longTime,intent,PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager am=(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
    }


    /**
     * 开启闹钟,未开启提醒时直接返回
     * @param context   应用context
     * @param bean      提醒记录
     */
    public static void startAlarmClock(Context context, DwNoteBean bean) {
        // A null note is ignored rather than throwing.
        if(bean == null)return;
        //无法启动
        if(bean.getExtdt1()<=0)
        {
            DddLog.e("---没有开启闹钟提醒");
            return;
        }

        //开启闹钟
        Intent intent = new Intent(context, MyAppsApplication.getInstance().getClsAlarmClockBroadcast());
        intent.putExtra(ALARM_CLOCK, String.valueOf(bean.getCreate_time()));

        // The cast keeps only the low 32 bits of create_time. FLAG_UPDATE_CURRENT reuses an
        // existing PendingIntent with the same code and replaces its extras, so restarting a note
        // replaces its alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) bean.getCreate_time(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);  //开启警钟装置

        // The trigger time comes from getNotifyDateTimeMillis, not directly from extdt1.
        long startTime = bean.getNotifyDateTimeMillis();

        // The interval is converted from minutes to milliseconds, so a repeat of 5 gives 300000
        // ms.
        if(bean.getNotify_repeat()>0){
            //开启重复提醒
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime,
                    bean.getNotify_repeat() * 60 * 1000,
                    pendingIntent);
        }else {
            // A single exact wake-up when there is no repeat.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                    startTime,
                    pendingIntent);
        }
    }

    /**
     * 开启整点重复闹钟
     * @param context   应用context
     * @param startTime     开启时间
     * @param repeatTime    重复时间
     */
    public static void startAlarmClockZhengdian(Context context, long startTime,long repeatTime) {
        //开启闹钟
        Intent intent = new Intent(context, MyAppsApplication.getInstance().getClsAlarmClockBroadcast());
        // A fixed extra value stands in for a note id, because this alarm is not tied to any note.
        intent.putExtra(ALARM_CLOCK, "123456");

        // Fixed request code 99199, shared with cancelAlarmClockZhengdian. Starting again replaces
        // the earlier hourly alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 99199, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);  //开启警钟装置

        //开启重复提醒
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime,
                repeatTime,
                pendingIntent);
    }


    /**
     * Matches the hourly alarm by the same component and request code 99199.
     */
    public static void cancelAlarmClockZhengdian(Context context) {
        Intent intent = new Intent(context, MyAppsApplication.getInstance().getClsAlarmClockBroadcast());
        PendingIntent  pi=PendingIntent.getBroadcast(context,99199,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am=(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
    }
}
