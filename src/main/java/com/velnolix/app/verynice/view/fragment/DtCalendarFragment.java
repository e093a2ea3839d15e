/*
 * Shows a month calendar whose days are marked by stored notes, a header for the selected day with
 * its weekday and lunar date, and the list of notes covering that day. The fields mYear, mMonth
 * and mDay hold the selected date and drive every query. initView sets them to today,
 * onCalendarSelect replaces them, and updateDatas then re-marks the month and reloads that day's
 * notes. Notes come from the DAO session through range queries, and the note screen reports back
 * through onActivityResult. A banner ad goes into the second ad container at most once every five
 * minutes.
 */
package com.velnolix.app.verynice.view.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnolix.app.verynice.AppAdUtil;
import com.velnolix.app.verynice.DwConstant;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.dwdao.DwDaoUtil;
import com.velnolix.app.verynice.dwdao.DwNoteBean;
import com.velnolix.app.verynice.dwdao.DwNoteBeanDao;
import com.velnolix.app.verynice.utils.DFDateTimeUtil;
import com.velnolix.app.verynice.view.activity.DcAddNoteActivity;
import com.velnolix.app.verynice.view.base.BaseFragment;
import com.velnolix.app.verynice.view.dc.DcNotesAdapter;
import com.velnolix.app.verynice.view.dwview.ListViewForScrollView;
import com.velnolix.calendarview.DCalendar;
import com.velnolix.calendarview.DCalendarLayout;
import com.velnolix.calendarview.DCalendarUtil;
import com.velnolix.calendarview.DCalendarView;
import com.velnolix.calendarview.TrunkBranchAnnals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class DtCalendarFragment extends BaseFragment implements
        DCalendarView.OnCalendarSelectListener,
        DCalendarView.OnYearChangeListener, View.OnClickListener {



    FrameLayout fl_ad_nanner1, fl_ad_nanner2;

    DCalendarView mCalendarView;
    RelativeLayout mRelativeTool;
    TextView mTextMonthDay, mTextCurrentDay, mTextLunar;
    DCalendarLayout mCalendarLayout;
    ListViewForScrollView mRecyclerView;
    LinearLayout ll_empty;

    DwNoteBeanDao dwNoteBeanDao;


    @Override
    public int getLayoutId() {
        return R.layout.dt_fragment_main_calendar;
    }

    @Override
    public void initView(View root) {

        mRelativeTool = root.findViewById(R.id.rl_tool);
        // Offsets the toolbar by the height returned by getStatusBarHeight; updateDatas applies
        // the same margin again on each reload.
        setMargins(mRelativeTool, 0, getStatusBarHeight(getActivity()), 0, 0);

        root.findViewById(R.id.iv_back_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        fl_ad_nanner1 = (FrameLayout) root.findViewById(R.id.fl_ad_nanner1);
        fl_ad_nanner2 = (FrameLayout) root.findViewById(R.id.fl_ad_nanner2);

        ll_empty = (LinearLayout) root.findViewById(R.id.ll_empty);
        mTextMonthDay = (TextView) root.findViewById(R.id.tv_month_day);
        mTextLunar = (TextView) root.findViewById(R.id.tv_lunar);
        mCalendarView = (DCalendarView) root.findViewById(R.id.calendarView);
        mTextCurrentDay = (TextView) root.findViewById(R.id.tv_current_day);

        mTextMonthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A first tap only expands a collapsed calendar. A tap while it is expanded opens
                // the year picker at mYear, hides the lunar line and shows the bare year until a
                // day is selected again.
                if (!mCalendarLayout.isExpand()) {
                    mCalendarLayout.expand();
                    return;
                }
                mCalendarView.showYearSelectLayout(mYear);
                mTextLunar.setVisibility(View.GONE);
                mTextMonthDay.setText(String.valueOf(mYear));
            }
        });


        root.findViewById(R.id.fl_current).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToCurrent();
            }
        });

        // The header click listener above reads mCalendarLayout only when tapped, so assigning it
        // here, after that listener is registered, still works.
        mCalendarLayout = (DCalendarLayout) root.findViewById(R.id.calendarLayout);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        // Sets the selected date to today; initData and every note query read these fields, so
        // they must be set before initData runs.
        mYear = mCalendarView.getCurYear();
        mMonth = mCalendarView.getCurMonth();
        mDay = mCalendarView.getCurDay();
        // getWeek receives the date with month and day padded to two digits, e.g. month 3 and day
        // 5 become 03 and 05, parsed with sdf_yyyyMMdd_CN; the visible header below uses the
        // unpadded numbers.
        String dateTimeDesc = DFDateTimeUtil.getWeek(mYear + "年" + (mMonth < 10 ? ("0" + mMonth) : mMonth) + "月" + (mDay < 10 ? ("0" + mDay) : mDay) + "日", DFDateTimeUtil.sdf_yyyyMMdd_CN);
        mTextMonthDay.setText(mYear + "年"
                + mCalendarView.getCurMonth() + "月"
                + mCalendarView.getCurDay() + "日"
                + " " + dateTimeDesc);
        // Until a day is picked, the lunar line shows the word for today instead of a lunar date.
        mTextLunar.setText("今日");
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));

        mRecyclerView = root.findViewById(R.id.recyclerView);
        ImageView ivAddNote = root.findViewById(R.id.iv_add_note);

        ivAddNote.setColorFilter(getResources().getColor(R.color.app_color_text));
        ivAddNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addOneNote();
            }
        });


        // The note queries below fetch their own DAO from the same session instead of reading this
        // field.
        dwNoteBeanDao = DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao();

        // initData needs mRecyclerView and the selected date, so it runs only after both are set.
        initData();

        showAd();

    }


    /**
     * Starting at zero means the first showAd call always loads, because now minus zero is far
     * above the window.
     */
    long lastShowAdTime = 0;

    private void showAd() {
        long now = System.currentTimeMillis();

        // The window is 300000 ms; e.g. a call 120000 ms after the last load returns at once,
        // while a call 300000 ms or more later loads and resets the timestamp.
        if (now - lastShowAdTime < 300000) {
            //5分钟内不重复加载广告
            return;
        }

        lastShowAdTime = now;

        AppAdUtil.instance.loadExpressBannerAd(getActivity(),
                fl_ad_nanner2);
    }

    private void addOneNote() {

        // Passing this fragment as the caller lets the note screen's result reach
        // onActivityResult.
        DcAddNoteActivity.gotoActivity(this, mYear, mMonth, mDay);
    }

    DcNotesAdapter dcNotesAdapter;

    /**
     * The adapter is created once; tapping a note opens the same note activity with that note
     * instead of a date.
     */
    protected void initData() {
        dcNotesAdapter = new DcNotesAdapter(getContext());
        dcNotesAdapter.setDcNoteListener(new DcNotesAdapter.DcNoteListener() {
            public void onItemClick(DwNoteBean collectBean) {
                DcAddNoteActivity.gotoActivity(DtCalendarFragment.this, collectBean);
            }
        });
        mRecyclerView.setAdapter(dcNotesAdapter);

        updateDatas();
    }

    boolean isHidden = false;

    /**
     * Re-marks the whole selected month and reloads the selected day's notes. It runs on every
     * selection, when the note screen returns, and when the fragment is shown again.
     */
    private void updateDatas() {
        Map<String, DCalendar> map = getMonthNotes(mYear, mMonth);

        mCalendarView.setSchemeDate(map);

        updateNotes();
        setMargins(mRelativeTool, 0, getStatusBarHeight(getActivity()), 0, 0);
    }

    private void updateNotes() {
        // Uses the local midnight of the selected day; only notes whose span covers that instant
        // are listed, and a null or empty result shows the empty view.
        List<DwNoteBean> collectBeans = createByTime(new DateTime(mYear, mMonth, mDay, 0, 0).getMillis());
        if (collectBeans != null && collectBeans.size() > 0) {
            dcNotesAdapter.updateData(collectBeans);
            mRecyclerView.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs one query per day, so a 31-day month costs 31 queries. A day is marked only when a note
     * covers its midnight, and the mark uses the type of the first note returned. Each entry is
     * keyed by its DCalendar's toString().
     */
    private Map<String, DCalendar> getMonthNotes(int year, int month) {
        Map<String, DCalendar> map = new HashMap<>();
        int daysCount = DCalendarUtil.getMonthDaysCount(year, month);
        for (int i = 1; i <= daysCount; i++) {
            List<DwNoteBean> collectBeans = createByTime(new DateTime(year, month, i, 0, 0).getMillis());
            if (collectBeans != null && collectBeans.size() > 0) {
                DCalendar dCalendar = getDCalendar(year, month, i, collectBeans.get(0).getType());
                if (dCalendar != null) {
                    map.put(dCalendar.toString(), dCalendar);
                }

            }
        }
        return map;
    }

    private DCalendar getDCalendar(int y, int m, int d, int type) {
        // A type at or past the end of the type values array yields null, and getMonthNotes leaves
        // that day unmarked.
        if (type < DwConstant.getTypeValues().length) {
            return getSchemeCalendar(y, m, d, DwConstant.getTypeColor(type), DwConstant.getTypeValue(type));
        }
        return null;
    }

    /**
     * Matches notes that start at or before start and end after end.
     */
    private static List<DwNoteBean> createByTimeStartEnd(long start, long end) {

        return DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao().queryBuilder()
                .where(DwNoteBeanDao.Properties.Start_time.le(start),
                        DwNoteBeanDao.Properties.End_time.gt(end)).list();
    }


    /**
     * A note matches when start_time <= time < end_time, so a note that ends exactly at time is
     * left out; e.g. a note running from one midnight to the next matches only the first day.
     */
    private static List<DwNoteBean> createByTime(long time) {

        return DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao().queryBuilder()
                .where(DwNoteBeanDao.Properties.Start_time.le(time),
                        DwNoteBeanDao.Properties.End_time.gt(time)).list();
    }


    private DCalendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        DCalendar calendar = new DCalendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色

        calendar.setScheme(text);

        // Besides the text and color, an empty Scheme entry is added, so the day's scheme list is
        // never empty.
        calendar.addScheme(new DCalendar.Scheme());
        return calendar;
    }

    /**
     * The selected date shared by the header, the note queries and addOneNote.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    @Override
    public void onCalendarOutOfRange(DCalendar calendar) {

    }

    @Override
    public void onCalendarSelect(DCalendar calendar, boolean isClick) {
        // Brings back the lunar line that the year picker hid.
        mTextLunar.setVisibility(View.VISIBLE);
        mYear = calendar.getYear();
        mMonth = calendar.getMonth();
        mDay = calendar.getDay();
        String dateTimeDesc = DFDateTimeUtil.getWeek(mYear + "年" + (mMonth < 10 ? ("0" + mMonth) : mMonth) + "月" + (mDay < 10 ? ("0" + mDay) : mDay) + "日", DFDateTimeUtil.sdf_yyyyMMdd_CN);
        mTextMonthDay.setText(calendar.getYear() + "年" + calendar.getMonth() + "月" + calendar.getDay() + "日" + " " + dateTimeDesc);

        // The stem-branch name and the animal come from the lunar year, not the solar one, so near
        // the solar new year they can name the previous year.
        int lunarYear = calendar.getLunarCalendar().getYear();
        String gTrunk = TrunkBranchAnnals.getTrunkBranchYear(lunarYear); // 干支
        String gAnimals = TrunkBranchAnnals.getYearAnimals(lunarYear); // 生肖
        mTextLunar.setText(gTrunk + gAnimals + "年" + " " + calendar.getLunarMonth() + calendar.getLunarDay());
        // Every selection re-marks the whole month, even when the month stays the same.
        updateDatas();

        Log.e("onDateSelected", "  -- " + calendar.getYear() +
                "  --  " + calendar.getMonth() +
                "  -- " + calendar.getDay() +
                "  --  " + isClick + "  --   " + calendar.getScheme());
    }

    @Override
    public void onYearChange(int year) {
        // While the year picker is open, the header shows only the year.
        mTextMonthDay.setText(String.valueOf(year));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 999 refreshes, and it does so whatever the result code is, so a
        // cancelled edit still reloads.
        if (requestCode == 999) {
            updateDatas();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
        // Becoming visible reloads the month and notes and retries the ad; hiding does nothing.
        if (!isHidden) {
            updateDatas();
            showAd();
        }


    }


    @Override
    public void onResume() {
        super.onResume();
        // initView has just set the timestamp, so this first onResume call falls inside the window
        // and is skipped.
        showAd();

    }
}
