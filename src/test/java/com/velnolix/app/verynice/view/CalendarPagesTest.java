/*
 * Robolectric tests drive the calendar tab and the pages it opens from a launched MainActivity.
 * They cover month paging, year picking, day markers for notes and for configured holidays, and
 * the cards under the month that open the almanac, forty-day weather and calendar pages. start()
 * brings up a StandInServer and stop() shuts it down. The oneDay rule from AppStart wraps every
 * test. Notes go straight into the shared DAO session, which start() empties first, so any marker
 * comes only from the test's own rows. Day cells are found by their visible number, and settle()
 * lets posted work run before a check.
 */
package com.velnolix.app.verynice.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.velnolix.app.verynice.AppStart;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.dwdao.DwDaoUtil;
import com.velnolix.app.verynice.dwdao.DwNoteBean;
import com.velnolix.app.verynice.utils.ContentUtil;
import com.velnolix.app.verynice.utils.DwTtsSpeaker;
import com.velnolix.app.verynice.view.activity.DcAddNoteActivity;
import com.velnolix.app.verynice.view.activity.DcWeatherFragmentActivity;
import com.velnolix.app.verynice.view.activity.DtCalendarActivity;
import com.velnolix.calendarview.DCalendarView;
import com.velnolix.calendarview.LunarUtil;
import com.velnolix.stub.StandInServer;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static com.velnolix.app.verynice.view.AlmanacTest.text;
import static com.velnolix.app.verynice.view.AlmanacTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a tall screen: the day's cards and notes sit under the month
public class CalendarPagesTest {
    /**
     * AppStart.oneDay() supplies the rule's setup and teardown around each test.
     */
    @org.junit.Rule
    public final org.junit.rules.ExternalResource oneDay = AppStart.oneDay();

    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        AppStart.launch("MainActivity");
        DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao().deleteAll(); // the DAO session outlives a test
        // The forty-day test sets a city ID itself; every other test starts with the ID cleared.
        ContentUtil.NOW_CITY_ID = "";
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Thirty rounds each sleep 10 ms of real time and then idle the main looper for 20 ms of
     * looper time. That comes to about 300 ms real and 600 ms looper time, so background replies
     * can post back and be handled.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    private static View cell(Activity activity, String day) {
        // Walks the visible TextViews under calendarView and returns the parent of the first one
        // whose text equals the day exactly. Because the match is exact, "1" never matches "12".
        // If no cell matches, it fails with an AssertionError that names the day.
        for (TextView view : AppStart.visibleTexts(activity.findViewById(R.id.calendarView), new ArrayList<TextView>())) {
            if (day.contentEquals(view.getText())) {
                return (View) view.getParent();
            }
        }
        throw new AssertionError("no day " + day);
    }

    @Test
    public void calendarTabPagesMonthsAndPicksAYear() throws Exception {
        Activity main = AppStart.launch("MainActivity");
        DCalendarView calendar = main.findViewById(R.id.calendarView);
        // The calendar opens on today, and the header shows today as month月day日.
        assertTrue(calendar.getSelectedCalendar().isCurrentDay());
        DateTime today = new DateTime();
        assertTrue(texts(main).contains(today.getMonthOfYear() + "月" + today.getDayOfMonth() + "日"));
        calendar.scrollToNext(false);
        // After paging, the header shows the 1st of the next month. plusMonths(1) rolls December
        // into January, so the check also holds at year end.
        assertTrue(texts(main).contains(today.plusMonths(1).getMonthOfYear() + "月1日"));
        // fl_current jumps back to today; tv_month_day then opens the year picker.
        main.findViewById(R.id.fl_current).performClick();
        assertTrue(calendar.getSelectedCalendar().isCurrentDay());
        main.findViewById(R.id.tv_month_day).performClick();
        // The year grid is taken to be the calendar's second child.
        GridView years = (GridView) calendar.getChildAt(1);
        // Grid positions are offsets from LunarUtil.MIN_YEAR, so 2030 sits at position 2030 minus
        // MIN_YEAR.
        years.performItemClick(null, 2030 - LunarUtil.MIN_YEAR, 0);
        assertEquals(2030, calendar.getSelectedCalendar().getYear());
    }

    private static void note(String content, DateTime day) {
        // Builds a type-2 note spanning the one given day, from its start to 23:59:59. create_time
        // is the row key (NotesTest loads by it), so two notes made at the same instant would
        // replace each other.
        DwNoteBean note = new DwNoteBean();
        note.setCreate_time(day.getMillis());
        note.setContent(content);
        note.setType(2);
        note.setStart_time(day.withTimeAtStartOfDay().getMillis());
        note.setEnd_time(day.withTime(23, 59, 59, 0).getMillis());
        DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao().insertOrReplace(note);
    }

    private static void menu(Activity main, int button, int item) {
        // Opens the menu behind the button and clicks the list row at the given position. The
        // latest dialog must be an AlertDialog, or the cast fails. The looper is idled so the
        // choice takes effect before the caller checks the page.
        main.findViewById(button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pagingTheMonthShowsItsHeaderAndMarkersInEitherSelectMode() throws Exception {
        DateTime next = new DateTime().plusMonths(1).withDayOfMonth(12); // no 班/休 day is a 12th: their marker would stand over the note's
        note("体检", next);
        Activity main = AppStart.launch("MainActivity");
        menu(main, R.id.iv_more, 6); // 切换单选/默认选择
        menu(main, R.id.iv_func, 3); // 下个月
        assertTrue(texts(main).contains(next.getMonthOfYear() + "月1日"));
        // The third visible text in a day cell is its marker slot; "记" marks a day that holds a
        // note.
        assertEquals("记", AppStart.visibleTexts(cell(main, "12"), new ArrayList<TextView>()).get(2).getText().toString());
    }

    @Test
    public void theTodayCardReadsTheDateAndWeekDay() throws Exception {
        DwTtsSpeaker.getInstance().destroy(); // the speaker outlives a test
        Activity today = AppStart.clickText(AppStart.launch("MainActivity"), "今天");
        String date = new DateTime().toString("yyyy年MM月dd日");
        View card = null;
        // Keeps the last TextView whose text is today's date. If none matches, card stays null and
        // the climb below fails.
        for (TextView view : AppStart.visibleTexts(today.getWindow().getDecorView(), new ArrayList<TextView>())) {
            card = date.contentEquals(view.getText()) ? view : card;
        }
        // Climbs from the date text until an ancestor holds the speaker button, which is taken to
        // be the today card.
        while (card.findViewById(R.id.iv_today_speaker2) == null) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.iv_today_speaker2).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test delivers SUCCESS to the speech engine's init listener itself before reading
        // what was spoken.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        String spoken = shadowOf(tts).getLastSpokenText();
        // The spoken text must be the date, then ",周" and the weekday, with no part left as
        // "null".
        assertTrue(spoken, spoken.startsWith(date + ",周") && !spoken.contains("null"));
    }

    @Test
    public void aNoteMarksItsDayAndOpensFromTheDayList() throws Exception {
        note("体检", new DateTime().withDayOfMonth(12));

        Activity main = AppStart.launch("MainActivity");
        // A type-2 note on the 12th of this month puts the "记" marker in that cell's third text.
        assertTrue(AppStart.visibleTexts(cell(main, "12"), new ArrayList<TextView>()).get(2).getText().toString().equals("记"));
        cell(main, "12").performClick();
        // Selecting the day fills the day's note list below the month; settle() lets that list
        // appear before its entry is clicked.
        settle();
        // Clicking the note's text opens it in DcAddNoteActivity.
        assertTrue(AppStart.clickText(main, "体检") instanceof DcAddNoteActivity);
    }

    @Test
    public void holidaysAndWorkdaysOfTheConfigAreMarked() throws Exception {
        Activity main = AppStart.launch("MainActivity");
        // Startup work settles before paging, so the holiday and workday markers are in place.
        settle();
        DCalendarView calendar = main.findViewById(R.id.calendarView);
        // Pages back one month at a time until neither check holds. Starting from any later month,
        // this stops on month 1 of the year named in the condition.
        while (calendar.getSelectedCalendar().getYear() > 2026 || calendar.getSelectedCalendar().getMonth() > 1) {
            calendar.scrollToPre(false);
        }
        // Day 1 of that month must carry "休" and day 4 "班" in the marker slot.
        assertEquals("休", AppStart.visibleTexts(cell(main, "1"), new ArrayList<TextView>()).get(2).getText().toString());
        assertEquals("班", AppStart.visibleTexts(cell(main, "4"), new ArrayList<TextView>()).get(2).getText().toString());
    }

    @Test
    public void theDaysAlmanacCardOpensThatDaysAlmanac() throws Exception {
        Activity main = AppStart.launch("MainActivity");
        // Selecting the 15th shows that day's almanac card, whose date line starts with the date
        // followed by two spaces.
        cell(main, "15").performClick();
        String date = new DateTime().withDayOfMonth(15).toString("yyyy年MM月dd日");
        String card = null;
        for (String shown : texts(main)) {
            card = shown.startsWith(date + "  ") ? shown : card; // the almanac card's date line
        }
        // Clicks the last date line found above; the almanac page must open on that same date.
        Activity almanac = AppStart.clickText(main, card);
        assertTrue(almanac instanceof DcWeatherFragmentActivity);
        assertEquals(date, text(almanac, R.id.tv_date));
    }

    @Test
    public void theFortyDayCardShowsTheCitysForecastAndOpensTheFortyDayPage() throws Exception {
        // A city ID and name must be set for the forty-day card to be shown; settle() gives its
        // forecast time to load.
        ContentUtil.NOW_CITY_ID = "101010100";
        ContentUtil.NOW_CITY_NAME = "北京";
        Activity main = AppStart.launch("MainActivity");
        settle();
        View card = main.findViewById(R.id.fl_weather40_content);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertTrue(texts(main).contains("北京"));
        ((View) card).performClick();
        ((android.view.ViewGroup) card).getChildAt(0).performClick();
        // Both the card and its first child are clicked just above; follow returns the activity
        // those clicks started.
        Activity page = AppStart.follow(main);
        assertTrue(page instanceof DcWeatherFragmentActivity);
    }

    @Test
    public void theCalendarCardOpensTheMonthWithTheDaysNotes() throws Exception {
        DwNoteBean note = new DwNoteBean();
        // A type-3 note keyed by the tiny create_time 2 and spanning today.
        note.setCreate_time(2);
        note.setContent("还书");
        note.setType(3);
        note.setStart_time(new DateTime().withTimeAtStartOfDay().getMillis());
        note.setEnd_time(new DateTime().withTime(23, 59, 59, 0).getMillis());
        DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao().insertOrReplace(note);
        Activity today = AppStart.clickText(AppStart.launch("MainActivity"), "今天");
        // On the today page, clicking today's date text opens DtCalendarActivity, which must list
        // today's note.
        Activity month = AppStart.clickText(today, new DateTime().toString("yyyy年MM月dd日"));
        assertTrue(month instanceof DtCalendarActivity);
        assertTrue(texts(month).contains("还书"));
    }
}
