/*
 * Robolectric tests for the calendar library. The first three tests check pure conversions (solar
 * to lunar dates, stem-branch year names, zodiac animals, month lengths) and resource-backed names
 * against fixed dates. The last two put a DCalendarView inside a DCalendarLayout in a bare
 * Activity, drive it by clicks, paging, the year grid and range limits, and check both what it
 * selects and the callbacks its listeners write into events. Each test runs under the oneDay rule
 * from AppStart.
 */
package com.velnolix.calendarview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.velnolix.app.verynice.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CalendarLibraryTest {
    @org.junit.Rule
    public final org.junit.rules.ExternalResource oneDay = AppStart.oneDay();


    @Test
    public void solarToLunarMatchesTheCalendar() {
        // Results read {lunar year, lunar month, lunar day, leap flag}. 1900-01-31 maps to the
        // first day of lunar 1900.
        assertArrayEquals(new int[]{1900, 1, 1, 0}, LunarUtil.solarToLunar(1900, 1, 31));
        assertArrayEquals(new int[]{2024, 1, 1, 0}, LunarUtil.solarToLunar(2024, 2, 10)); // 春节
        assertArrayEquals(new int[]{2023, 12, 30, 0}, LunarUtil.solarToLunar(2024, 2, 9)); // 除夕
        // The leap flag is 1 only here. The day before, 2023-03-21, is the 30th of the ordinary
        // second month, so the leap second month starts right after it.
        assertArrayEquals(new int[]{2023, 2, 1, 1}, LunarUtil.solarToLunar(2023, 3, 22)); // 闰二月初一
        assertArrayEquals(new int[]{2023, 2, 30, 0}, LunarUtil.solarToLunar(2023, 3, 21));
        assertArrayEquals(new int[]{2026, 11, 2, 0}, LunarUtil.solarToLunar(2026, 12, 10));
        // A Gregorian New Year's Day can still fall in the previous lunar year's eleventh month.
        assertArrayEquals(new int[]{2025, 11, 13, 0}, LunarUtil.solarToLunar(2026, 1, 1)); // 公历年界
    }

    @Test
    public void ganZhiAnimalsAndMonthLengths() {
        assertEquals("甲辰", TrunkBranchAnnals.getTrunkBranchYear(2024));
        assertEquals("龙", TrunkBranchAnnals.getYearAnimals(2024));
        assertEquals("甲子鼠", TrunkBranchAnnals.getTrunkBranchYear(1984) + TrunkBranchAnnals.getYearAnimals(1984));
        assertEquals("丙午马", TrunkBranchAnnals.getTrunkBranchYear(2026) + TrunkBranchAnnals.getYearAnimals(2026));
        // Leap-year rule: 2024 is divisible by 4, giving 29; 1900 is divisible by 100 but not 400,
        // giving 28; 2000 is divisible by 400, giving 29.
        assertEquals(29, DCalendarUtil.getMonthDaysCount(2024, 2));
        assertEquals(28, DCalendarUtil.getMonthDaysCount(1900, 2));
        assertEquals(29, DCalendarUtil.getMonthDaysCount(2000, 2));
        assertEquals(31, DCalendarUtil.getMonthDaysCount(2026, 12));
    }

    @Test
    public void lunarNamesComeFromTheResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("冬月", LunarUtil.getLunarMonth(context, 11));
        assertEquals("廿二", LunarUtil.getLunarDay(context, 22));
        // numToChineseMonth and getCellText are called only after init, which is given the
        // context.
        LunarCalendar.init(context);
        // The second argument 1 marks the month as leap, which adds 闰 to the name.
        assertEquals("闰二月", LunarCalendar.numToChineseMonth(2, 1));
        DCalendar day = new DCalendar();
        day.setYear(2023);
        day.setMonth(3);
        day.setDay(22);
        assertEquals("闰二月初一", day.getLunarMonth() + day.getLunarDay());
        // toString gives yyyyMMdd, which is also the key format the scheme map uses below.
        assertEquals("20230322", day.toString());
        assertEquals("春节", LunarCalendar.getCellText(2024, 2, 10));
        assertEquals("除夕", LunarCalendar.getCellText(2024, 2, 9));
    }

    /**
     * JUnit makes a new instance for each test, so this list starts empty in each one.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Builds the view with no attributes, places it in the layout and makes the layout the content
     * view. Its listeners record out-of-range taps as "out <date>", selections as "<date>
     * <isClick> <scheme>" and year changes as "year <n>".
     */
    private DCalendarView calendarIn(Activity activity, DCalendarLayout layout) {
        DCalendarView view = new DCalendarView(activity, null);
        layout.addView(view);
        activity.setContentView(layout);
        view.setOnCalendarSelectListener(new DCalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(DCalendar calendar) {
                events.add("out " + calendar);
            }

            @Override
            public void onCalendarSelect(DCalendar calendar, boolean isClick) {
                events.add(calendar + " " + isClick + " " + calendar.getScheme());
            }
        });
        view.setOnYearChangeListener(new DCalendarView.OnYearChangeListener() {
            @Override
            public void onYearChange(int year) {
                events.add("year " + year);
            }
        });
        return view;
    }

    /**
     * Returns the parent of the first visible TextView whose text matches, which is the cell
     * holding it, and throws AssertionError when no text matches.
     */
    private static View cellWithText(View root, String text) {
        for (TextView view : AppStart.visibleTexts(root, new ArrayList<TextView>())) {
            if (text.contentEquals(view.getText())) {
                return (View) view.getParent();
            }
        }
        throw new AssertionError("no cell " + text);
    }

    private static int visibleRows(DCalendarView view) {
        // Child 0 of the calendar view holds the month. Its first child is skipped and the visible
        // children after it are counted as rows.
        ViewGroup month = (ViewGroup) view.getChildAt(0);
        int rows = 0;
        for (int i = 1; i < month.getChildCount(); i++) {
            rows += month.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return rows;
    }

    @Test
    public void monthViewSelectsPagesMarksPicksYearsAndShrinks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DCalendarLayout layout = new DCalendarLayout(activity, null);
        DCalendarView view = calendarIn(activity, layout);
        DCalendar today = view.getSelectedCalendar();
        assertTrue(today.isCurrentDay());

        // Two equal dates: one stays plain to build the expected event string, the other carries
        // the scheme.
        DCalendar fifteenth = new DCalendar(today.getYear(), today.getMonth(), 15);
        DCalendar mark = new DCalendar(today.getYear(), today.getMonth(), 15);
        mark.setScheme("休");
        mark.setSchemeColor(0xFF2196F3);
        // The map is keyed by toString, so the mark for the 15th uses its yyyyMMdd form.
        view.setSchemeDate(Collections.singletonMap(mark.toString(), mark));
        View cell = cellWithText(view, "15");
        // The third visible text in the cell is the scheme label.
        assertTrue(AppStart.visibleTexts(cell, new ArrayList<TextView>()).get(2).getText().toString().equals("休"));
        cell.performClick();
        // A tap reports isClick true and the scheme of the tapped day.
        assertEquals(Arrays.asList(fifteenth + " true 休"), events);

        view.scrollToNext(false);
        DCalendar next = view.getSelectedCalendar();
        // The modulo wraps December to January: 12 % 12 + 1 = 1. Paging selects the 1st with
        // isClick false, and that day has no scheme, so the scheme prints as null.
        assertEquals(today.getMonth() % 12 + 1, next.getMonth());
        assertEquals(1, next.getDay());
        assertEquals(next + " false null", events.get(1));

        view.showYearSelectLayout(2030);
        GridView years = (GridView) view.getChildAt(1);
        assertEquals(View.VISIBLE, years.getVisibility());
        // The grid position of a year is its offset from LunarUtil.MIN_YEAR.
        years.performItemClick(null, 2030 - LunarUtil.MIN_YEAR, 0);
        // Runs the work the item click posted, after which the year listener fires.
        ShadowLooper.idleMainLooper();
        assertEquals("year 2030", events.get(events.size() - 1));
        assertEquals(2030, view.getSelectedCalendar().getYear());

        int rows = visibleRows(view);
        // Shrinking leaves a single visible row, and expanding restores the row count taken
        // before.
        assertTrue(layout.shrink());
        assertFalse(layout.isExpand());
        assertEquals(1, visibleRows(view));
        layout.expand();
        assertEquals(rows, visibleRows(view));
    }

    @Test
    public void rangeLimitsSelectionAndPaging() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DCalendarView view = calendarIn(activity, new DCalendarLayout(activity, null));
        view.setRange(2018, 7, 1, 2018, 8, 20);
        // Setting the range moves the selection inside it; here it lands on the range's last day.
        assertEquals("20180820", view.getSelectedCalendar().toString());
        view.scrollToNext(false);
        // Paging forward past the range's last month leaves the selection where it was.
        assertEquals("20180820", view.getSelectedCalendar().toString());
        cellWithText(view, "25").performClick();
        // August 25 is shown in the month but lies past the range end, so it produces an
        // out-of-range event instead of a selection.
        assertEquals("out 20180825", events.get(events.size() - 1));
        view.scrollToPre(false);
        // Paging back to July selects July 1, the range's first day.
        assertEquals("20180701", view.getSelectedCalendar().toString());
        view.setWeekStarWithMon();
        assertEquals(7, view.getCurrentWeekCalendars().size());
        // With weeks starting on Monday, the week holding Sunday 2018-07-01 runs from 2018-06-25
        // to 2018-07-01.
        assertEquals("20180625", view.getCurrentWeekCalendars().get(0).toString()); // 2018-07-01 is a Sunday
    }
}
