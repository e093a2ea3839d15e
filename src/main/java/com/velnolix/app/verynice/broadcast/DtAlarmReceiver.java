/*
 * Branches on the id string in the DtAlarmUtil.ALARM_CLOCK extra. The chime branch reads the time
 * window from SpUtils and speaks through DwTtsSpeaker. The note branch loads a DwNoteBean through
 * DwDaoUtil's session, posts a notification, and hands the bean back to DtAlarmUtil for its next
 * step.
 */
package com.velnolix.app.verynice.broadcast;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.velnolix.app.verynice.MyAppsApplication;
import com.velnolix.app.verynice.dwdao.DwDaoUtil;
import com.velnolix.app.verynice.dwdao.DwNoteBean;
import com.velnolix.app.verynice.utils.DwTtsSpeaker;
import com.velnolix.app.verynice.utils.SpUtils;

import org.joda.time.DateTime;

/**
 * 闹钟到点：记事提醒显示通知并朗读内容，重复提醒排好下一次，不重复的清掉提醒；整点报时（"123456"）在报时时段内朗读时间
 */
public class DtAlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "dt_alarm";
    /**
     * This id is checked before the null test and the numeric parse, so it never reaches the DAO
     * lookup.
     */
    static final String ZHENGDIAN = "123456";

    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra(DtAlarmUtil.ALARM_CLOCK);
        if (ZHENGDIAN.equals(id)) {
            DateTime now = new DateTime();
            // The window is in minutes of the day, with both ends inclusive. The defaults 8:00 and
            // 20:00 give 480..1200, so a chime at 20:00 speaks but one at 20:01 does not; a start
            // later than the end never matches.
            int start = SpUtils.getInt(context, "alarm_startHour", 8) * 60 + SpUtils.getInt(context, "alarm_startMinute", 0);
            int end = SpUtils.getInt(context, "alarm_endHour", 20) * 60 + SpUtils.getInt(context, "alarm_endMinute", 0);
            if (now.getMinuteOfDay() >= start && now.getMinuteOfDay() <= end) { // 报时时段内
                int minute = now.getMinuteOfHour();
                // At 9:05 this speaks 现在是9点5分; at 9:00 it speaks 现在是9点整.
                DwTtsSpeaker.getInstance().speake("现在是" + now.getHourOfDay() + "点" + (minute == 0 ? "整" : minute + "分"));
            }
            return;
        }
        if (id == null) {
            return;
        }
        // Long.parseLong throws NumberFormatException for a non-numeric id; a note that is not
        // found comes back null and is skipped below.
        DwNoteBean bean = DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao().load(Long.parseLong(id));
        if (bean == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O onward, and a notification posted there needs
            // one.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "提醒", NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // The int cast keeps the low 32 bits of create_time, so a note that fires again replaces
        // its earlier notification instead of adding a second one.
        manager.notify((int) bean.getCreate_time(), builder.setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(MyAppsApplication.getAppName()).setContentText(bean.getContent())
                .setAutoCancel(true).build());
        DwTtsSpeaker.getInstance().speake(bean.getContent());
        if (bean.getNotify_repeat() > 0) {
            DtAlarmUtil.updateAlarmClock(context, bean);
        } else {
            DtAlarmUtil.closeAlarmClock(context, bean);
        }
    }
}
