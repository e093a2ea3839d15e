/*
 * End-to-end Robolectric tests of the notes app. Each test launches MainActivity through AppStart,
 * switches tabs by clicking their labels, fills in and saves forms, then checks the note table,
 * the scheduled alarms, notifications, toasts and spoken text. The note table lives in a shared
 * DAO session that outlasts a test, so it is emptied before each one. The note() helper inserts
 * rows directly, keyed by create_time, and later loads use that key to read back edits. Alarms are
 * fired by sending their PendingIntent and then idling the main looper so the receiver runs.
 */
package com.velnolix.app.verynice.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.MatrixCursor;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.velnolix.app.verynice.AppStart;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.broadcast.DtAlarmUtil;
import com.velnolix.app.verynice.dwdao.DwDaoUtil;
import com.velnolix.app.verynice.dwdao.DwNoteBean;
import com.velnolix.app.verynice.dwdao.DwNoteBeanDao;
import com.velnolix.app.verynice.view.activity.DcAddNoteActivity;
import com.velnolix.app.verynice.view.activity.DcMatterDetailActivity;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.velnolix.app.verynice.view.AlmanacTest.text;
import static com.velnolix.app.verynice.view.AlmanacTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    /**
     * Built by AppStart.oneDay() and applied around every test.
     */
    @org.junit.Rule
    public final org.junit.rules.ExternalResource oneDay = AppStart.oneDay();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noNotes() throws Exception {
        AppStart.launch("MainActivity");
        notes().deleteAll(); // the DAO session outlives a test
    }

    /**
     * Fetched from the shared session on every call rather than cached in the test.
     */
    private static DwNoteBeanDao notes() {
        return DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao();
    }

    // The view of that id on the page shown: every tab's page holds its own.
    private static View shown(View root, int id) {
        // A view counts only if its id matches and it is currently shown. Children are searched
        // depth-first in child order, the first match wins, and null means no visible view has
        // that id.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Launches a new MainActivity on each call, clicks the tab whose label matches name, and
     * returns the activity that AppStart.clickText yields.
     */
    private static Activity tab(String name) throws Exception {
        return AppStart.clickText(AppStart.launch("MainActivity"), name);
    }

    /**
     * Sets the value on the most recent scroll-select popup, then clicks its right button, which
     * hands the index to the page.
     */
    private static void pickOnWheel(Activity activity, int index) {
        View popup = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) popup.findViewById(com.garmerio.widget.R.id.np_select)).setValue(index);
        popup.findViewById(com.garmerio.widget.R.id.tv_right).performClick();
    }

    private static DwNoteBean note(String content, int type, DateTime start, DateTime end) {
        DwNoteBean note = new DwNoteBean();
        // The primary key is the start millis plus the type, so notes starting at the same instant
        // with different types get different keys. For example, start T with type 1 gives key T+1.
        note.setCreate_time(start.getMillis() + type);
        note.setContent(content);
        note.setType(type);
        // The stored range covers whole days, from the start of the start day to 23:59:59 on the
        // end day.
        note.setStart_time(start.withTimeAtStartOfDay().getMillis());
        note.setEnd_time(end.withTime(23, 59, 59, 0).getMillis());
        notes().insertOrReplace(note);
        return note;
    }

    @Test
    public void noteWithReminderIsSavedScheduledEditedAndDeleted() throws Exception {
        Activity add = AppStart.clickText(tab("记事"), "添加记事");
        assertTrue(add instanceof DcAddNoteActivity);
        // Saving with empty content only shows a toast and stores nothing.
        add.findViewById(com.velnolix.frame.verynice.R.id.tv_title_right).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((TextView) add.findViewById(R.id.et_input_title)).setText("交电费");
        add.findViewById(R.id.cb_notify_alarm).performClick();
        add.findViewById(R.id.rl_notify_time_ahead).performClick();
        pickOnWheel(add, 3); // 提前10分钟
        add.findViewById(com.velnolix.frame.verynice.R.id.tv_title_right).performClick();
        DwNoteBean saved = notes().loadAll().get(0);
        assertEquals("交电费", saved.getContent());
        // extdt1 holds the trigger time, which is the notify time minus the 10 minutes picked, and
        // the next alarm is scheduled for that same instant.
        assertEquals(saved.getNotifyDateTime().minusMinutes(10).getMillis(), saved.getExtdt1());
        assertEquals(saved.getExtdt1(), alarms().getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void editingSwitchesTheReminderOffAndDeletingCancelsIt() throws Exception {
        DwNoteBean note = note("开会", 1, new DateTime().plusDays(1), new DateTime().plusDays(1));
        // 9 * 60 = 540 minutes, with extdt1 set to the matching notify date-time so the note
        // starts out with an active reminder.
        note.setNotify_time(9 * 60);
        note.setExtdt1(note.getNotifyDateTime().getMillis());
        notes().insertOrReplace(note);
        Activity list = tab("提醒");
        assertTrue(texts(list).contains("开会"));
        Activity edit = AppStart.clickText(list, "开会");
        ((TextView) edit.findViewById(R.id.et_input_title)).setText("开全体会");
        // Unticking the reminder before saving stores extdt1 as 0.
        edit.findViewById(R.id.cb_notify_alarm).performClick();
        edit.findViewById(com.velnolix.frame.verynice.R.id.tv_title_right).performClick();
        DwNoteBean edited = notes().load(note.getCreate_time());
        assertEquals("开全体会", edited.getContent());
        assertEquals(0, edited.getExtdt1());

        Activity again = AppStart.clickText(tab("记事"), "开全体会");
        again.findViewById(R.id.btn_delete_note).performClick();
        // Deleting first asks for confirmation, and the right button confirms it.
        ShadowDialog.getLatestDialog().findViewById(com.garmerio.widget.R.id.btn_right).performClick();
        assertNull(notes().load(note.getCreate_time()));
    }

    @Test
    public void firedAlarmNotifiesAndMovesARepeatingNoteOneRepeatLater() throws Exception {
        // Type 0, running from today to three days on, repeating every 60 (in notify_repeat
        // units), with the first trigger five minutes from now.
        DwNoteBean note = note("吃药", 0, new DateTime(), new DateTime().plusDays(3));
        note.setNotify_time(8 * 60);
        note.setNotify_repeat(60);
        note.setExtdt1(new DateTime().plusMinutes(5).getMillis());
        notes().insertOrReplace(note);
        long firstTime = note.getExtdt1();
        DtAlarmUtil.startAlarmClock(app, note);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        // 60 * 60 * 1000 = 3,600,000 ms, so a notify_repeat of 60 is scheduled as a one-hour
        // interval.
        assertEquals(60 * 60 * 1000L, alarm.interval);
        // Sending the PendingIntent stands in for the alarm going off, and idling the looper lets
        // the receiver post the notification and reschedule.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("吃药", shadowOf(manager).getAllNotifications().get(0).extras.getString("android.text"));
        // After firing, the stored trigger moves one interval on, firstTime + 3,600,000, and the
        // alarm is rescheduled to match.
        assertEquals(firstTime + 60 * 60 * 1000L, notes().load(note.getCreate_time()).getExtdt1());
        assertEquals(firstTime + 60 * 60 * 1000L, alarms().getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void aOneTimeReminderLeavesTheListAfterItRings() throws Exception {
        DwNoteBean note = note("取快递", 1, new DateTime(), new DateTime());
        // 23 * 60 + 59 = 1439 minutes, with no repeat set, so this reminder rings only once.
        note.setNotify_time(23 * 60 + 59);
        note.setExtdt1(new DateTime().plusMinutes(5).getMillis());
        notes().insertOrReplace(note);
        DtAlarmUtil.startAlarmClock(app, note);
        assertTrue(texts(tab("提醒")).contains("取快递"));
        alarms().getNextScheduledAlarm().operation.send();
        ShadowLooper.idleMainLooper();
        // After a one-time reminder fires, its trigger is cleared to 0 and the reminders tab no
        // longer lists it.
        assertEquals(0, notes().load(note.getCreate_time()).getExtdt1());
        assertFalse(texts(tab("提醒")).contains("取快递"));
    }

    @Test
    public void hourlyChimeIsSwitchedOnSaysTheTimeInsideItsHoursAndIsSwitchedOff() throws Exception {
        com.velnolix.app.verynice.utils.DwTtsSpeaker.getInstance().destroy(); // the speaker outlives a test
        Activity alarmsTab = tab("提醒");
        alarmsTab.findViewById(R.id.cb_notify_alarm).performClick(); // 08:00–20:00, as the page saves it
        // Ticking the chime schedules exactly one alarm, and its PendingIntent is reused for both
        // firings below.
        assertEquals(1, alarms().getScheduledAlarms().size());
        android.app.PendingIntent chime = alarms().getNextScheduledAlarm().operation;
        try {
            // Joda's clock is fixed at 10:30 today, which falls inside the chime's hours, so
            // firing speaks the time.
            DateTimeUtils.setCurrentMillisFixed(new DateTime().withTime(10, 30, 0, 0).getMillis());
            chime.send();
            ShadowLooper.idleMainLooper();
            TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
            // The shadow TextToSpeech does not call its init listener, so the test reports success
            // by hand before speech can happen.
            shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            assertEquals("现在是10点30分", shadowOf(tts).getLastSpokenText());
            // 21:00 is past the 20:00 end, so firing again must leave the last spoken text
            // unchanged.
            DateTimeUtils.setCurrentMillisFixed(new DateTime().withTime(21, 0, 0, 0).getMillis());
            chime.send();
            ShadowLooper.idleMainLooper();
            assertEquals("现在是10点30分", shadowOf(tts).getLastSpokenText()); // silent after the end
        } finally {
            // Restores the real clock even when an assertion fails, so later tests see the current
            // time.
            DateTimeUtils.setCurrentMillisSystem();
        }
        alarmsTab.findViewById(R.id.cb_notify_alarm).performClick();
        // Unticking the chime cancels its only alarm.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    @Config(qualifiers = "h1600dp") // the past matters come after the next festivals
    public void daysUntilAMilestoneAndSinceAPastMatterCountOnce() throws Exception {
        // A type 1002 note that starts in 21 days shows a 21-day count on that tab.
        note("学琴", 1002, new DateTime().plusDays(21), new DateTime().plusDays(40));
        assertTrue(texts(tab("纪念日")).contains("距离开始还有: 21天"));
        note("入职", 1001, new DateTime().minusDays(285), new DateTime().minusDays(285));
        Activity list = tab("倒数日");
        assertTrue(texts(list).contains("285"));
        // The visible RecyclerView is passed in because each tab page holds its own list. The
        // detail page must show the same 285 days as the list row.
        assertEquals("285", text(AppStart.clickText(list, shown(list.getWindow().getDecorView(), R.id.recyclerView), "入职"), R.id.tv_days));
    }

    @Test
    public void notesAreFilteredByTypeAndListedByDay() throws Exception {
        // One type 2 note today and one type 4 note two days on. Both appear in the unfiltered
        // list.
        note("买菜", 2, new DateTime(), new DateTime());
        note("放假", 4, new DateTime().plusDays(2), new DateTime().plusDays(2));
        Activity list = tab("记事");
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("买菜", "放假")));
        list.findViewById(R.id.rb_btn5).performClick(); // 假
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); // the list is laid out anew
        assertFalse(texts(list).contains("买菜"));
        assertTrue(texts(list).contains("放假"));

        // The by-day page lists both notes whatever their type.
        Activity byDay = AppStart.clickText(tab("今天"), "我的记事");
        assertTrue(texts(byDay).containsAll(java.util.Arrays.asList("买菜", "放假")));
    }

    @Test
    public void quickNoteSavesWhatWasCopied() throws Exception {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "明天带伞"));
        Activity quick = tab("速记");
        quick.findViewById(R.id.btn_paste).performClick();
        quick.findViewById(R.id.rl_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.garmerio.widget.R.id.btn_right).performClick(); // 保存
        List<DwNoteBean> saved = notes().loadAll();
        assertEquals(1, saved.size());
        assertEquals("明天带伞", saved.get(0).getContent());
        // A quick note is stored with type 2.
        assertEquals(2, saved.get(0).getType());
    }

    @Test
    public void countdownListsNextFestivalsAndAddsShowsAndEditsAMatter() throws Exception {
        // Finds the earliest almanac row dated after today that has a non-empty Gregorian or lunar
        // festival. The dates are compared as zero-padded "yyyy-MM-dd" strings, so text order
        // matches date order. The result is null past the almanac's last festival.
        com.velnolix.app.verynice.dwdao.DcLunarBean next = DwDaoUtil.instance.getDaoSession().getDcLunarBeanDao().queryBuilder()
                .where(com.velnolix.app.verynice.dwdao.DcLunarBeanDao.Properties.GregorianDateTime.gt(new DateTime().toString("yyyy-MM-dd")))
                .whereOr(com.velnolix.app.verynice.dwdao.DcLunarBeanDao.Properties.GJie.notEq(""),
                        com.velnolix.app.verynice.dwdao.DcLunarBeanDao.Properties.LJie.notEq(""))
                .orderAsc(com.velnolix.app.verynice.dwdao.DcLunarBeanDao.Properties.GregorianDateTime).limit(1).unique();
        Activity matters = tab("倒数日");
        // the tab lists the first day from tomorrow with either festival first; none after the almanac's last festival
        assertTrue(next == null || texts(matters).contains(android.text.TextUtils.isEmpty(next.getGJie()) ? next.getLJie() : next.getGJie()));

        // The add button is looked up on the visible page only, and AppStart.follow then opens the
        // activity that the click started.
        shown(matters.getWindow().getDecorView(), R.id.iv_add_note).performClick();
        Activity add = AppStart.follow(matters);
        ((TextView) add.findViewById(R.id.et_input_title)).setText("考试");
        add.findViewById(com.velnolix.frame.verynice.R.id.tv_title_right).performClick();
        DwNoteBean matter = notes().loadAll().get(0);
        // A matter added from this tab is saved as type 1001.
        assertEquals(1001, matter.getType());

        Activity list = tab("倒数日");
        Activity detail = AppStart.clickText(list, shown(list.getWindow().getDecorView(), R.id.recyclerView), "考试");
        assertTrue(detail instanceof DcMatterDetailActivity);
        assertEquals("考试", text(detail, R.id.tv_matter_title));
        // The "修改" button opens the editor, and saving updates the row under the same create_time
        // key.
        Activity edit = AppStart.clickText(detail, "修改");
        ((TextView) edit.findViewById(R.id.et_input_title)).setText("期末考试");
        edit.findViewById(com.velnolix.frame.verynice.R.id.tv_title_right).performClick();
        assertEquals("期末考试", notes().load(matter.getCreate_time()).getContent());
    }

    @Test
    public void aCountdownIsSavedAsAPictureOnceStorageIsAllowed() throws Exception {
        note("考试", 1001, new DateTime().plusDays(3), new DateTime().plusDays(3));
        Activity list = tab("倒数日");
        Activity detail = AppStart.clickText(list, shown(list.getWindow().getDecorView(), R.id.recyclerView), "考试");
        detail.findViewById(R.id.btn_save_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.garmerio.widget.R.id.btn_right).performClick(); // 确定
        String[] asked = shadowOf(detail).getLastRequestedPermission().requestedPermissions;
        String[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // The detail page may only request permissions that the manifest declares, otherwise
        // Android would not grant them.
        assertTrue(java.util.Arrays.asList(declared).containsAll(java.util.Arrays.asList(asked))); // Android grants only these
        shadowOf(app).grantPermissions(asked);
        Thread.sleep(600); // not a double click
        try {
            detail.findViewById(R.id.btn_save_img).performClick();
        } catch (IllegalArgumentException mediaStore) {
            // the picture is written; then Robolectric's media store refuses the _data column, which Android
            // takes from a targetSdk-25 app
        }
        // The toast text doubles as the failure message, so a wrong toast shows up in the report.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("保存成功"));
    }

    @Test
    public void milestoneShowsProgressAndChecksInToday() throws Exception {
        DwNoteBean goal = note("跑步", 1002, new DateTime().minusDays(5), new DateTime().plusDays(5));
        Activity milestones = tab("纪念日");
        // The note runs from five days ago to five days on, 11 days counting both ends. Today is
        // day 6, so the text reads 6/11 with no check-ins yet.
        assertTrue(texts(milestones).contains("进度:6/11     已打卡:0次")); // both ends count
        AppStart.clickText(milestones, "打卡");
        // Checking in stores today's date as a "yyyy-MM-dd" string in ext1.
        assertEquals(new DateTime().toString("yyyy-MM-dd"), notes().load(goal.getCreate_time()).getExt1());
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(texts(milestones).contains("已打卡"));
    }

    @Test
    public void daysCalculatorAddsAndCounts() throws Exception {
        Activity calc = AppStart.clickText(tab("今天"), "日期计算");
        DateTime today = new DateTime();
        ((TextView) calc.findViewById(R.id.et_week_after)).setText("100");
        // Typing 100 into the first field shows the date 100 days from today.
        assertTrue(text(calc, R.id.tv_week_result).startsWith("公元 " + today.plusDays(100).toString("yyyy年M月d日")));
        calc.findViewById(R.id.tb_btn_type_3).performClick();
        ((TextView) calc.findViewById(R.id.et_month_after)).setText("2");
        // After the tb_btn_type_3 button, a value of 2 in the month field shows the date two
        // months before today.
        assertTrue(text(calc, R.id.tv_month_result).startsWith("公元 " + today.minusMonths(2).toString("yyyy年M月d日")));
        ((TextView) calc.findViewById(R.id.et_month_after)).setText("99999999999"); // more than an int: the result stays
        assertTrue(text(calc, R.id.tv_month_result).startsWith("公元 " + today.minusMonths(2).toString("yyyy年M月d日")));
        calc.findViewById(R.id.tv_month_plus).performClick(); // counts on from 0, as from an empty field
        assertEquals("1", text(calc, R.id.et_month_after));

        calc.findViewById(R.id.tv_date_interval_end).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DateTime end = today.plusDays(10);
        // DatePickerDialog months are zero-based, hence the minus one. An end date 10 days on
        // should give an interval of 10.
        picker.updateDate(end.getYear(), end.getMonthOfYear() - 1, end.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("10", text(calc, R.id.tv_date_interval_days));
        calc.findViewById(R.id.iv_add_note).performClick();
        assertTrue(AppStart.follow(calc) instanceof DcAddNoteActivity);
    }

    /**
     * Content provider registered under the "sms" authority. It answers every query with two fixed
     * rows in the columns the SMS pages read. The write operations change nothing.
     */
    public static class SmsProvider extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The two rows differ in type, 1 and 2, and the first has the time 14:05 that the page
            // prints as 14:05:00.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "address", "person", "body", "date", "type"});
            cursor.addRow(new Object[]{1, "10086", 0, "话费余额10元", new DateTime(2026, 12, 1, 14, 5).getMillis(), 1});
            cursor.addRow(new Object[]{2, "13800000000", 0, "晚上见", new DateTime(2026, 11, 30, 9, 0).getMillis(), 2});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void smsPagesListMessagesByDayOrAskForThePermission() throws Exception {
        Activity denied = tab("短信");
        // Before the permission is granted, opening the tab requests READ_SMS instead of listing
        // anything.
        assertEquals(Manifest.permission.READ_SMS, shadowOf(denied).getLastRequestedPermission().requestedPermissions[0]);

        org.robolectric.Robolectric.setupContentProvider(SmsProvider.class, "sms");
        // The provider is registered and the permission granted, then the tab is reopened so it
        // reads the rows.
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS);
        Activity sms = tab("短信");
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        List<String> shown = texts(sms);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("10086", "话费余额10元", "14:05:00", "来自:")));
        Activity calls = AppStart.clickText(sms, "通话");
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The "通话" page lists the body of the type 2 row.
        assertTrue(texts(calls).contains("晚上见"));
    }
}
