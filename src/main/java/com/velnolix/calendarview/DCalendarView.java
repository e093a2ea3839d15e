/*
 * Builds the month grid as plain views each time render runs: a weekday header, then rows of seven
 * day cells computed from the shown year and month, the week start and the display mode.
 * Navigation, clicks and setters change showYear, showMonth, selected or the range, then call
 * render. rows, filled by render, is what selectedRow and getCurrentWeekCalendars read. Marks are
 * kept in a map keyed by DCalendar.toString, and every date handed to listeners is a fresh copy
 * with its mark applied. A GridView of years shares the frame and takes the month layout's place
 * while a year is being picked.
 */
package com.velnolix.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnolix.app.verynice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 月历：每格是公历日和农历日（或节日），今天、选中日与标记（文字加颜色，如 班/休）各有显示；
 * 可翻月、回到今天，可切换到年份列表选年。
 */
public class DCalendarView extends FrameLayout {
    /**
     * MODE_ALL fills the leading and trailing cells with days of the neighbouring months.
     * MODE_ONLY_CURRENT leaves those cells empty. MODE_FIX always builds 6 rows.
     */
    private static final int MODE_ALL = 0, MODE_ONLY_CURRENT = 1, MODE_FIX = 2;
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_OTHER_MONTH = Color.parseColor("#C8C8C8");
    private static final int COLOR_TODAY = Color.parseColor("#E03C3C");
    private static final int COLOR_SELECTED = Color.parseColor("#FFE0DC");

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(DCalendar calendar);

        void onCalendarSelect(DCalendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private final LinearLayout monthLayout;
    private final GridView yearGrid;
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;

    private int showYear, showMonth;
    private int weekStart = 1; // 1 周日，2 周一，7 周六
    private int mode = MODE_ALL;
    private boolean singleSelect;
    private boolean weekOnly;
    private DCalendar selected;
    /**
     * The default minimum is the first day LunarUtil can convert.
     */
    private DCalendar minRange = new DCalendar(LunarUtil.MIN_YEAR, 1, 31);
    private DCalendar maxRange = new DCalendar(LunarUtil.MAX_YEAR, 12, 31);
    /**
     * Marked days keyed by yyyyMMdd. Only their scheme text and colour are read.
     */
    private final Map<String, DCalendar> schemes = new HashMap<>();
    /**
     * One list of seven days per grid row, rebuilt by each render.
     */
    private final List<List<DCalendar>> rows = new ArrayList<>();

    public DCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before the first render, because cells ask LunarCalendar for their lunar text.
        LunarCalendar.init(context);
        monthLayout = new LinearLayout(context);
        monthLayout.setOrientation(LinearLayout.VERTICAL);
        addView(monthLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        yearGrid = new GridView(context);
        yearGrid.setNumColumns(4);
        yearGrid.setBackgroundColor(Color.WHITE);
        yearGrid.setVisibility(GONE);
        addView(yearGrid, new LayoutParams(LayoutParams.MATCH_PARENT, dp(300)));
        // Starts on today's month with today selected.
        selected = DCalendar.today();
        showYear = selected.getYear();
        showMonth = selected.getMonth();
        render();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    /**
     * These report today's date, not the shown month.
     */
    public int getCurYear() {
        return DCalendar.today().getYear();
    }

    public int getCurMonth() {
        return DCalendar.today().getMonth();
    }

    public int getCurDay() {
        return DCalendar.today().getDay();
    }

    public DCalendar getSelectedCalendar() {
        // Returns a copy with the mark applied, not the stored selection object.
        return selected == null ? null : withScheme(selected);
    }

    /** 换掉所有标记 */
    public void setSchemeDate(Map<String, DCalendar> map) {
        schemes.clear();
        addSchemeDate(map);
    }

    /** 并入标记，同一天的以新的为准 */
    public void addSchemeDate(Map<String, DCalendar> map) {
        if (map != null) {
            // putAll lets a later map replace the mark of a day that is already present. A null
            // map only redraws.
            schemes.putAll(map);
        }
        render();
    }

    public void scrollToCurrent() {
        DCalendar today = DCalendar.today();
        showMonth(today.getYear(), today.getMonth(), today);
    }

    public void scrollToNext(boolean smoothScroll) {
        // 12 % 12 + 1 wraps December to January and the year advances, e.g. 2024-12 becomes
        // 2025-01.
        int month = showMonth % 12 + 1;
        showMonth(showMonth == 12 ? showYear + 1 : showYear, month, null);
    }

    public void scrollToPre(boolean smoothScroll) {
        int month = showMonth == 1 ? 12 : showMonth - 1;
        showMonth(showMonth == 1 ? showYear - 1 : showYear, month, null);
    }

    /**
     * 显示某月（超出范围则不动）并选中 day，没有时选中今天（在该月时）或该月的第一个可选日。
     */
    private void showMonth(int year, int month, DCalendar day) {
        DCalendar first = new DCalendar(year, month, 1);
        DCalendar last = new DCalendar(year, month, DCalendarUtil.getMonthDaysCount(year, month));
        // A month is shown if any of its days falls in range. E.g. with minRange 1900-01-31, the
        // month 1900-01 still opens.
        if (last.compareTo(minRange) < 0 || first.compareTo(maxRange) > 0) {
            return;
        }
        showYear = year;
        showMonth = month;
        DCalendar today = DCalendar.today();
        if (day == null) {
            // Without a given day, today is chosen if it is in this month, otherwise the 1st.
            day = today.getYear() == year && today.getMonth() == month ? today : first;
        }
        // Clamping keeps the selection in range when the month only partly overlaps it. E.g. the
        // 1st of 1900-01 becomes 1900-01-31.
        selected = clamp(day);
        render();
        if (selectListener != null) {
            // isClick is false because the selection came from navigation, not a tap.
            selectListener.onCalendarSelect(getSelectedCalendar(), false);
        }
    }

    private DCalendar clamp(DCalendar day) {
        return day.compareTo(minRange) < 0 ? minRange : day.compareTo(maxRange) > 0 ? maxRange : day;
    }

    private boolean inRange(DCalendar day) {
        return day.compareTo(minRange) >= 0 && day.compareTo(maxRange) <= 0;
    }

    private DCalendar withScheme(DCalendar day) {
        // Builds a fresh object, so listeners never get the instance held in selected or in rows.
        DCalendar calendar = new DCalendar(day.getYear(), day.getMonth(), day.getDay());
        DCalendar scheme = schemes.get(calendar.toString());
        if (scheme != null) {
            calendar.setScheme(scheme.getScheme());
            calendar.setSchemeColor(scheme.getSchemeColor());
        }
        return calendar;
    }

    private void onDayClick(DCalendar day) {
        // Tapping a day outside the range only reports it. The selection and the shown month stay
        // as they are.
        if (!inRange(day)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(withScheme(day));
            }
            return;
        }
        selected = day;
        // Tapping a grey day from a neighbouring month also moves the view to that month.
        showYear = day.getYear();
        showMonth = day.getMonth();
        render();
        if (selectListener != null) {
            selectListener.onCalendarSelect(getSelectedCalendar(), true);
        }
    }

    /** 显示年份列表，选中一年后回到月历并跳到那一年的同一月 */
    public void showYearSelectLayout(int year) {
        final List<String> years = new ArrayList<>();
        // One entry per year, from the minimum range year to the maximum, inclusive.
        for (int y = minRange.getYear(); y <= maxRange.getYear(); y++) {
            years.add(String.valueOf(y));
        }
        yearGrid.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, years));
        yearGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int picked = Integer.parseInt(years.get(position));
                yearGrid.setVisibility(GONE);
                monthLayout.setVisibility(VISIBLE);
                // Keeps the shown month and the selected day number, capped at that month's
                // length. E.g. day 29 of February moved to 2023 becomes 28. With no selection,
                // showMonth picks a default day.
                DCalendar day = selected == null ? null : new DCalendar(picked, showMonth,
                        Math.min(selected.getDay(), DCalendarUtil.getMonthDaysCount(picked, showMonth)));
                showMonth(picked, showMonth, day);
                if (yearChangeListener != null) {
                    yearChangeListener.onYearChange(picked);
                }
            }
        });
        // Scrolls the list to the requested year. Years below the minimum go to the top.
        yearGrid.setSelection(Math.max(0, year - minRange.getYear()));
        monthLayout.setVisibility(GONE);
        yearGrid.setVisibility(VISIBLE);
    }

    public void setWeekStarWithSun() {
        weekStart = 1;
        render();
    }

    public void setWeekStarWithMon() {
        weekStart = 2;
        render();
    }

    public void setWeekStarWithSat() {
        weekStart = 7;
        render();
    }

    /** 显示前后月的日子 */
    public void setAllMode() {
        mode = MODE_ALL;
        render();
    }

    /** 只显示本月的日子 */
    public void setOnlyCurrentMode() {
        mode = MODE_ONLY_CURRENT;
        render();
    }

    /** 固定 6 行 */
    public void setFixMode() {
        mode = MODE_FIX;
        render();
    }

    public boolean isSingleSelectMode() {
        return singleSelect;
    }

    /** 默认：总有一天被选中，翻月时也选中一天 */
    public void setSelectDefaultMode() {
        singleSelect = false;
        // Leaving single mode with nothing selected selects a default day in the shown month.
        if (selected == null) {
            showMonth(showYear, showMonth, null);
        }
    }

    /** 单选：范围外的选中日被清掉，不再挪进范围 */
    public void setSelectSingleMode() {
        singleSelect = true;
    }

    /** 可选、可翻到的日期范围 */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minRange = new DCalendar(minYear, minMonth, minDay);
        maxRange = new DCalendar(maxYear, maxMonth, maxDay);
        DCalendar show = new DCalendar(showYear, showMonth, 1);
        // The shown month moves only when neither its first nor its last day is inside the new
        // range. A month that overlaps a range edge stays.
        if (!inRange(show) && !inRange(new DCalendar(showYear, showMonth, DCalendarUtil.getMonthDaysCount(showYear, showMonth)))) {
            show = clamp(show);
            showYear = show.getYear();
            showMonth = show.getMonth();
        }
        if (selected != null && !inRange(selected)) {
            // In single mode an out-of-range selection is dropped. Otherwise it is moved to the
            // nearer end of the range.
            selected = singleSelect ? null : clamp(selected);
        }
        render();
    }

    public DCalendar getMinRangeCalendar() {
        return minRange;
    }

    public DCalendar getMaxRangeCalendar() {
        return maxRange;
    }

    /** 选中日（没有时为本月第一天）所在那一周的七天 */
    public List<DCalendar> getCurrentWeekCalendars() {
        List<DCalendar> week = new ArrayList<>();
        // Reads rows from the last render and returns the selected day's row. When the selection
        // is in another month, it returns the row holding the 1st.
        for (DCalendar day : rows.get(selectedRow())) {
            week.add(withScheme(day));
        }
        return week;
    }

    boolean isWeekOnly() {
        return weekOnly;
    }

    /** 收起（只显示一周）或展开；返回是否有变化 */
    boolean setWeekOnly(boolean weekOnly) {
        // Redraws only on a real change, and the return value tells the layout whether one
        // happened.
        if (this.weekOnly == weekOnly) {
            return false;
        }
        this.weekOnly = weekOnly;
        render();
        return true;
    }

    private int selectedRow() {
        // A selection outside the shown month is ignored, and the 1st is used instead.
        DCalendar target = selected != null && selected.getYear() == showYear && selected.getMonth() == showMonth
                ? selected : new DCalendar(showYear, showMonth, 1);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(target)) {
                return i;
            }
        }
        // Falls back to row 0 when the target is in no row.
        return 0;
    }

    private void render() {
        monthLayout.removeAllViews();
        // The array starts at Sunday. Index (weekStart - 1 + i) % 7 rotates it, e.g. weekStart 2
        // puts Monday first and Sunday last.
        String[] weekNames = getResources().getStringArray(R.array.week_names_from_sunday);
        LinearLayout header = new LinearLayout(getContext());
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(getContext());
            name.setText(weekNames[(weekStart - 1 + i) % 7]);
            name.setGravity(Gravity.CENTER);
            name.setTextColor(COLOR_OTHER_MONTH);
            header.addView(name, new LinearLayout.LayoutParams(0, dp(28), 1));
        }
        monthLayout.addView(header);

        DCalendar first = new DCalendar(showYear, showMonth, 1);
        // Counts the blank leading cells. With the 1st on a Wednesday (4) and a Monday start (2),
        // offset is (4 - 2 + 7) % 7 = 2.
        int offset = (DCalendarUtil.getDayOfWeek(showYear, showMonth, 1) - weekStart + 7) % 7;
        int days = DCalendarUtil.getMonthDaysCount(showYear, showMonth);
        // Builds just enough rows for the offset plus the days, rounded up. E.g. offset 2 and 31
        // days give (2 + 31 + 6) / 7 = 5 rows.
        int rowCount = mode == MODE_FIX ? 6 : (offset + days + 6) / 7;
        rows.clear();
        for (int r = 0; r < rowCount; r++) {
            List<DCalendar> row = new ArrayList<>();
            for (int c = 0; c < 7; c++) {
                // Negative offsets and offsets past the month's end give the neighbouring months'
                // dates for the edge cells.
                row.add(DCalendarUtil.addDays(first, r * 7 + c - offset));
            }
            rows.add(row);
        }
        // Computed after rows is rebuilt, because selectedRow searches it.
        int shownRow = selectedRow();
        DCalendar today = DCalendar.today();
        for (int r = 0; r < rowCount; r++) {
            LinearLayout rowView = new LinearLayout(getContext());
            for (DCalendar day : rows.get(r)) {
                rowView.addView(cell(day, today), new LinearLayout.LayoutParams(0, dp(52), 1));
            }
            // In week-only mode every row except the selected day's row is hidden.
            rowView.setVisibility(weekOnly && r != shownRow ? GONE : VISIBLE);
            monthLayout.addView(rowView);
        }
    }

    private View cell(final DCalendar day, DCalendar today) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        boolean current = day.getMonth() == showMonth;
        // In this mode, neighbour-month cells stay blank and get no click listener.
        if (!current && mode == MODE_ONLY_CURRENT) {
            return cell;
        }
        TextView solar = new TextView(getContext());
        solar.setText(String.valueOf(day.getDay()));
        solar.setTextSize(16);
        TextView lunar = new TextView(getContext());
        lunar.setText(LunarCalendar.getCellText(day.getYear(), day.getMonth(), day.getDay()));
        lunar.setTextSize(10);
        // Grey takes priority: neighbour-month and out-of-range days are grey, then today is red,
        // and all other days are dark.
        int color = !current || !inRange(day) ? COLOR_OTHER_MONTH : day.equals(today) ? COLOR_TODAY : COLOR_TEXT;
        solar.setTextColor(color);
        lunar.setTextColor(color);
        solar.setGravity(Gravity.CENTER);
        lunar.setGravity(Gravity.CENTER);
        cell.addView(solar);
        cell.addView(lunar);
        DCalendar scheme = schemes.get(day.toString());
        // A mark entry without text draws nothing, even if it has a colour.
        if (scheme != null && scheme.getScheme() != null) {
            TextView mark = new TextView(getContext());
            mark.setText(scheme.getScheme());
            mark.setTextSize(9);
            mark.setTextColor(Color.WHITE);
            mark.setBackgroundColor(scheme.getSchemeColor());
            mark.setGravity(Gravity.CENTER);
            cell.addView(mark);
        }
        if (day.equals(selected)) {
            cell.setBackgroundColor(COLOR_SELECTED);
        }
        // Each cell keeps its own date. Out-of-range days stay clickable and are sorted out in
        // onDayClick.
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDayClick(day);
            }
        });
        return cell;
    }
}
