/*
 * Drives a calendar screen in which the selected date, kept in mYear, mMonth and mDay, decides
 * what the rest of the page shows. Each selection, resume or return to view runs updateDatas,
 * which refreshes the lunar card, the 7-day and 40-day weather cards and the notes list for that
 * date. Day markers on the grid come from two sources: one note query per day of the shown month,
 * then a remote list of make-up workdays and holidays kept in jiaXiuMap. Weather arrives
 * asynchronously, either through DwWeatherData calling back into this fragment as its
 * DwWeatherInterface or through a callback passed to the 40-day request.
 */
package com.velnolix.app.verynice.view.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnolix.api.verynice.weather.DApiWeatherCallback;
import com.velnolix.api.verynice.weather.bean.DwWeatherAirNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherHourlyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherWarningBean;
import com.velnolix.app.verynice.AdConfig;
import com.velnolix.app.verynice.AppAdUtil;
import com.velnolix.app.verynice.DwConstant;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.devilbean.DwWeatherData;
import com.velnolix.app.verynice.dwdao.DwDaoUtil;
import com.velnolix.app.verynice.dwdao.DwNoteBean;
import com.velnolix.app.verynice.dwdao.DwNoteBeanDao;
import com.velnolix.app.verynice.location.DwLocationClient;
import com.velnolix.app.verynice.presenters.DwWeatherInterface;
import com.velnolix.app.verynice.utils.ContentUtil;
import com.velnolix.app.verynice.utils.DFDateTimeUtil;
import com.velnolix.app.verynice.utils.DwTtsSpeaker;
import com.velnolix.app.verynice.view.activity.DcAddMatterActivity;
import com.velnolix.app.verynice.view.activity.DcAddMilestoneActivity;
import com.velnolix.app.verynice.view.activity.DcAddNoteActivity;
import com.velnolix.app.verynice.view.activity.DcHdxQianSearchActivity;
import com.velnolix.app.verynice.view.activity.DcWeatherFragmentActivity;
import com.velnolix.app.verynice.view.base.BaseFragment;
import com.velnolix.app.verynice.view.dc.DcNotesAdapter;
import com.velnolix.app.verynice.view.dwview.DtWeather40DayCardView;
import com.velnolix.app.verynice.view.dwview.DtWeatherDayCardView;
import com.velnolix.app.verynice.view.dwview.ListViewForScrollView;
import com.velnolix.app.verynice.view.dwview.LunarCardView;
import com.velnolix.calendarview.DCalendar;
import com.velnolix.calendarview.DCalendarLayout;
import com.velnolix.calendarview.DCalendarUtil;
import com.velnolix.calendarview.DCalendarView;
import com.velnolix.calendarview.TrunkBranchAnnals;
import com.velnolix.game.verynice.view.widget.Fun3in1CardView;
import com.velnolix.http.verynice.HttpUtils;
import com.velnolix.log.DddLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

public class DwCalendarFragment extends BaseFragment implements DCalendarView.OnCalendarSelectListener, DCalendarView.OnYearChangeListener, View.OnClickListener, DwWeatherInterface {

    private ImageView iv_ad_hudong;
    private ImageView iv_ad_hudong2;
    TextView mTextMonthDay;
    TextView mTextYear;
    TextView mTextCurrentDay;
    TextView mTextLunar;
    RelativeLayout mRelativeTool;

    DCalendarView mCalendarView;
    ListViewForScrollView mRecyclerView;



    FrameLayout fl_ad_nanner1;
    FrameLayout fl_ad_nanner2;
    FrameLayout fl_ad_nanner3;
    FrameLayout fl_ad_nanner4;

    //底部的农历卡片
    FrameLayout fl_lunar_content;
    FrameLayout fl_weather40_content;
    FrameLayout fl_weather_content;

    LunarCardView lunarCardView;
    DtWeatherDayCardView weatherDayCardView;
    DtWeather40DayCardView weather40DayCardView;

    LinearLayout ll_empty;

    /**
     * The selected date, with month numbered 1 to 12; every refresh method reads these fields
     * rather than taking a date argument, so they must be set before any refresh runs.
     */
    private int mYear;
    int mMonth;
    int mDay;

    DCalendarLayout mCalendarLayout;

    /**
     * The three list dialogs are built on first click and reused, so each keeps the items and
     * listener it was created with.
     */
    private AlertDialog mMoreDialog;    //动态更新弹窗
    private AlertDialog mFuncDialog;     //功能支持弹窗
    private AlertDialog mAddNoteDialog;   //添加提醒

    DcNotesAdapter dcNotesAdapter;
    DwLocationClient dwLocationClient;

    static SimpleDateFormat sdf_yyyyMMdd = new SimpleDateFormat("yyyyMMdd");
    /**
     * Built once in initView with this fragment as its DwWeatherInterface, so daily forecasts it
     * fetches come back to updateWeatherDaily.
     */
    DwWeatherData weatherImpl;



    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_calendar;
    }

    DwNoteBeanDao dwNoteBeanDao;

    @Override
    public void initView(View view) {

        //设置沉浸式界面的标签和statush
        mRelativeTool = view.findViewById(R.id.rl_tool);
        // Pushes the toolbar down by the status bar height so it is not drawn under the status
        // bar; updateDatas applies the same margin again on each refresh.
        setMargins(mRelativeTool, 0, getStatusBarHeight(getActivity()), 0, 0);

        iv_ad_hudong = view.findViewById(R.id.iv_ad_hudong);
        iv_ad_hudong2 = view.findViewById(R.id.iv_ad_hudong2);

        fl_ad_nanner1 = view.findViewById(R.id.fl_ad_nanner1);
        fl_ad_nanner2 = view.findViewById(R.id.fl_ad_nanner2);
        fl_ad_nanner3 = view.findViewById(R.id.fl_ad_nanner3);
        fl_ad_nanner4 = view.findViewById(R.id.fl_ad_nanner4);
        ll_empty = view.findViewById(R.id.ll_empty);



        mTextMonthDay = view.findViewById(R.id.tv_month_day);
        mTextYear = view.findViewById(R.id.tv_year);
        mTextLunar = view.findViewById(R.id.tv_lunar);
        mCalendarView = view.findViewById(R.id.calendarView);
        mTextCurrentDay = view.findViewById(R.id.tv_current_day);


        //当前日点击
        mTextMonthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click on a collapsed calendar only expands it; a click on an expanded
                // one opens the year picker, and onYearChange keeps the header text in step with
                // the year scrolled to.
                if (!mCalendarLayout.isExpand()) {
                    mCalendarLayout.expand();
                    return;
                }
                mCalendarView.showYearSelectLayout(mYear);
                mTextLunar.setVisibility(View.GONE);
                mTextYear.setVisibility(View.GONE);
                mTextMonthDay.setText(String.valueOf(mYear));
            }
        });
        view.findViewById(R.id.fl_current).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToCurrent();
            }
        });


        mCalendarLayout = view.findViewById(R.id.calendarLayout);

        fl_lunar_content = view.findViewById(R.id.fl_lunar_content);
        // Each card object builds its own root view, which is added to its container here; the
        // weather containers start hidden and are shown only once a forecast entry matches the
        // selected day.
        lunarCardView = new LunarCardView(getActivity());
        fl_lunar_content.addView(lunarCardView.getRootView());


        //初始化40日天气卡片框
        fl_weather40_content = view.findViewById(R.id.fl_weather40_content);

        weather40DayCardView = new DtWeather40DayCardView(getContext());
        fl_weather40_content.addView(weather40DayCardView.getRootView());
        fl_weather40_content.setVisibility(View.GONE);

        //40日天气卡片框点击事件
        weather40DayCardView.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DcWeatherFragmentActivity.gotoActivityWeather(getActivity());
            }
        });

        //初始化7日天气卡片框
        fl_weather_content = view.findViewById(R.id.fl_weather_content);

        weatherDayCardView = new DtWeatherDayCardView(getContext());
        fl_weather_content.addView(weatherDayCardView.getRootView());
        fl_weather_content.setVisibility(View.GONE);
        //合底签入口
        view.findViewById(R.id.iv_hdx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), DcHdxQianSearchActivity.class));
            }
        });


        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        // Seeds the selected date with today so that updateDatas and the first showMarkers have a
        // valid date before any selection callback arrives.
        mYear = mCalendarView.getCurYear();
        mMonth = mCalendarView.getCurMonth();
        mDay = mCalendarView.getCurDay();


        // updateUiYMD reads the weekday from the fields set just above, while the other texts come
        // from selectedCalendar, so the two agree only when the selected calendar is today.
        DCalendar selectedCalendar = mCalendarView.getSelectedCalendar();
        if (selectedCalendar != null) {
            updateUiYMD(selectedCalendar);
        } else {
            mTextMonthDay.setText(mCalendarView.getCurYear() + "年" +
                    mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
            mTextYear.setText("今日");
            mTextLunar.setText("");
        }


        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));

        mRecyclerView = view.findViewById(R.id.recyclerView);


        //动态更新
        view.findViewById(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMoreDialog == null) {
                    mMoreDialog = new AlertDialog.Builder(getContext())
                            .setTitle("动态更新")
                            .setItems(R.array.list_dialog_items, listenerMore)
                            .create();
                }
                mMoreDialog.show();
            }
        });

        //功能支持
        view.findViewById(R.id.iv_func).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFuncDialog == null) {
                    mFuncDialog = new AlertDialog.Builder(getContext())
                            .setTitle("功能支持")
                            .setItems(R.array.func_dialog_items, listenerFunc)
                            .create();
                }
                mFuncDialog.show();
            }
        });
        //添加提醒
        ImageView addNoteView = view.findViewById(R.id.iv_add_note);
        addNoteView.setColorFilter(getResources().getColor(R.color.app_color_text));
        addNoteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAddNoteDialog == null) {
                    mAddNoteDialog = new AlertDialog.Builder(getContext())
                            .setTitle("选择类型")
                            .setItems(R.array.dialog_items_add_note_types, listenerAddNotes)
                            .create();
                }
                mAddNoteDialog.show();
            }
        });


        // Database access is set up before initData, which fills the notes list; weatherImpl must
        // exist before any location callback can ask for weather.
        dwNoteBeanDao = DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao();

        if (weatherImpl == null) {
            weatherImpl = new DwWeatherData(getActivity(), this);
        }
        initData();

        showAd();//显示广告

    }

    /**
     * Time of the last ad load in milliseconds; starting at 0 lets the first showAd call pass the
     * throttle.
     */
    long lastShowAdTime = 0;

    private void showAd() {
        // Throttles ad loading to once per 300000 ms (5 minutes). For example, a call at t and
        // another at t plus 2 minutes loads once; a call at t plus 5 minutes loads again.
        if (System.currentTimeMillis() - lastShowAdTime < 5 * 60 * 1000)
            return;
        lastShowAdTime = System.currentTimeMillis();
        AppAdUtil.instance.loadBannerAd3(getActivity(), fl_ad_nanner2);

        if (AdConfig.instance.isIs_open_qiandao()) {
            Fun3in1CardView card1View = new Fun3in1CardView(getActivity());
            // The container is cleared before the card is added so repeated calls do not stack
            // several cards.
            fl_ad_nanner4.removeAllViews();
            fl_ad_nanner4.addView(card1View.getRootView());
            fl_ad_nanner4.setVisibility(View.VISIBLE);
        }
    }


    protected void initData() {
        //任务列表
        dcNotesAdapter = new DcNotesAdapter(getContext());
        // Opening a note picks its editor by type: 1001 opens the matter screen, 1002 the
        // milestone screen, and any other type, or a null bean, opens the plain note screen.
        dcNotesAdapter.setDcNoteListener(new DcNotesAdapter.DcNoteListener() {
            @Override
            public void onItemClick(DwNoteBean noteBean) {
                if (noteBean != null && noteBean.getType() == 1001) {
                    DcAddMatterActivity.gotoActivity(getActivity(), noteBean);
                } else if (noteBean != null && noteBean.getType() == 1002) {
                    DcAddMilestoneActivity.gotoActivity(DwCalendarFragment.this, noteBean);
                } else {
                    DcAddNoteActivity.gotoActivity(DwCalendarFragment.this, noteBean);
                }


            }
        });
        mRecyclerView.setAdapter(dcNotesAdapter);

        //位置
        getDwLocationClient().startLocationIfPer();
    }

    /**
     * Single refresh path for everything tied to the selected day; callers must set mYear, mMonth
     * and mDay first.
     */
    private void updateDatas() {
        //农历部分
        if (lunarCardView != null) {
            lunarCardView.updateData(mYear, mMonth, mDay);
        }
        DateTime dtNow = new DateTime();
        // The end of the selected day is compared against now, so a card is shown only if that day
        // has not passed and ends within the window. At 10:00 today, today and the next six days
        // pass the 7-day test, while the seventh day ends at 23:59:59, after now plus 7 days, and
        // its card is hidden.
        DateTime dtSelect = new DateTime(mYear, mMonth, mDay, 23, 59, 59);

        //天气部分 7天
        if (dtNow.getMillis() <= dtSelect.getMillis() && dtNow.plusDays(7).getMillis() >= dtSelect.getMillis()) {
            updateWeather7DataLocal();
        } else {
            fl_weather_content.setVisibility(View.GONE);
        }
        //天气部分 40天
        if (dtNow.getMillis() <= dtSelect.getMillis() && dtNow.plusDays(40).getMillis() >= dtSelect.getMillis()) {
            updateWeather40DataLocal();
        } else {
            // Outside the 40-day window the card is hidden at once, without asking for a forecast.
            fl_weather40_content.setVisibility(View.GONE);
        }

        //刷新备忘事件
        updateNotes();

        setMargins(mRelativeTool, 0, getStatusBarHeight(getActivity()), 0, 0);
    }

    /**
     * Fetches a remote JSON config and turns each entry of its "banxiu" array into a coloured day
     * marker, with the entry name as marker text.
     */
    private void initJiaXiu() {
        String urlListAds = "http://res.config.example/config/app_calendar_config.json";
        Map<String, Object> params = new HashMap<>();
        HttpUtils.doGet(urlListAds, params, new HttpUtils.StringCallback() {
            @Override
            public void onSuccess(String response) {
                DddLog.e("---initJiaXiu() onSuccess:" + response);
                try {
                    // The markers are gathered in a new map and stored only after the whole array
                    // is read, so a failure on any entry leaves the previous jiaXiuMap in place.
                    Map<String, DCalendar> map = new HashMap<>();
                    JSONObject resobj = new JSONObject(response);
                    // If the response has no "banxiu" array, bxlist is null, the length call
                    // throws, and the catch below logs it without changing any markers.
                    JSONArray bxlist = resobj.optJSONArray("banxiu");
                    for (int i = 0; i < bxlist.length(); i++) {
                        JSONObject bx = bxlist.getJSONObject(i);
                        DddLog.e("---initJiaXiu() bx:" + bx);
                        String name = bx.optString("name");
                        // The date string is parsed by Joda-Time; a value it cannot read throws
                        // and ends the loop through the catch.
                        DateTime dateTime = DateTime.parse(bx.optString("date"));
                        DCalendar calendar = new DCalendar();
                        calendar.setYear(dateTime.getYear());
                        calendar.setMonth(dateTime.getMonthOfYear());
                        calendar.setDay(dateTime.getDayOfMonth());
                        // Only the exact name "班" gets the workday colour; every other name,
                        // including an empty one, gets the holiday colour.
                        if ("班".equals(name)) {
                            calendar.setSchemeColor(0xFFFF5712);     //调休上班颜色
                        } else {
                            calendar.setSchemeColor(0xFF2196F3);     //放假颜色
                        }
                        calendar.setScheme(name);
                        calendar.addScheme(new DCalendar.Scheme());
                        DddLog.e("---initJiaXiu() calendar:" + calendar.toString());
                        // Entries are keyed by the calendar's string form, so a later entry with
                        // the same key replaces an earlier one.
                        map.put(calendar.toString(), calendar);
                    }
                    DddLog.e("---initJiaXiu() map:" + map.toString());
                    jiaXiuMap = map;
                    // Runs when the response arrives, after onResume's showMarkers has already
                    // applied the previously stored map.
                    mCalendarView.addSchemeDate(map);
                } catch (Exception e) {
                    DddLog.e("---initJiaXiu() e:" + e);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure nothing changes, so the grid keeps whatever holiday markers were
                // stored from an earlier fetch.
                DddLog.e("---initJiaXiu() onFailure:" + code);
            }
        });
    }

    //7天天气部分
    private void updateWeather7DataLocal() {
        if (!TextUtils.isEmpty(ContentUtil.NOW_CITY_ID)) {
            // Without a city id no forecast is requested and the card is hidden;
            // ContentUtil.NOW_CITY_ID is read here at call time.
            weatherImpl.getWeatherDaily(ContentUtil.NOW_CITY_ID);
        } else {
            fl_weather_content.setVisibility(View.GONE);
        }
    }

    //40天天气部分
    private void updateWeather40DataLocal() {
        if (!TextUtils.isEmpty(ContentUtil.NOW_CITY_ID)) {
            getWeather40Days(ContentUtil.NOW_CITY_ID);
        } else {
            fl_weather40_content.setVisibility(View.GONE);
        }
    }

    //7天和40天天气部分
    private void updateWeatherDataLocal() {
        // Unlike updateDatas this does not check the date window; each card is hidden later only
        // if its forecast has no entry for the selected day.
        if (!TextUtils.isEmpty(ContentUtil.NOW_CITY_ID)) {
            updateWeather7DataLocal();
            updateWeather40DataLocal();
        } else {
            fl_weather_content.setVisibility(View.GONE);
            fl_weather40_content.setVisibility(View.GONE);
        }
    }

    //更新当前天 的事件文字
    private void updateNotes() {
        // Queries with midnight at the start of the selected day. A note matches only if its span
        // contains that instant: start at or before it and end strictly after it, so a note ending
        // exactly at that midnight is not listed.
        DateTime dateTime = new DateTime(mYear, mMonth, mDay, 0, 0);
        List<DwNoteBean> list = createByTime(dateTime.getMillis());
        // An empty or null result swaps the list for the empty-state layout.
        if (list != null && list.size() > 0) {
            dcNotesAdapter.updateData(list);
            mRecyclerView.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs one database query per day of the month, for example 30 queries for a 30-day month;
     * this cost is why onCalendarSelect rebuilds markers only when the month changes.
     */
    private Map<String, DCalendar> getMonthNotes(int year, int month) {
        Map<String, DCalendar> map = new HashMap<>();
        int dayCount = DCalendarUtil.getMonthDaysCount(year, month);
        for (int i = 1; i <= dayCount; i++) {
            DateTime dateTime = new DateTime(year, month, i, 0, 0);
            List<DwNoteBean> list = createByTime(dateTime.getMillis());
            if (list != null && list.size() > 0) {
                // A day with several notes is marked with the colour and text of the first note
                // returned only.
                DCalendar notesCalendar = getDCalendar(year, month, i, list.get(0).getType());
                if (notesCalendar != null) {
                    map.put(notesCalendar.toString(), notesCalendar);
                }
            }
        }
        DddLog.e("---getMonthNotes() map:" + map.toString());
        return map;
    }


    private DCalendar getDCalendar(int year, int month, int day, int type) {
        return getSchemeCalendar(year, month, day, DwConstant.getTypeColor(type), DwConstant.getTypeValue(type));
    }


    /**
     * Matches notes that start at or before beginTime and end strictly after endTime.
     */
    private static List<DwNoteBean> createByTimeStartEnd(long beginTime, long endTime) {
        DwNoteBeanDao dwNoteBeanDao = DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao();
        return dwNoteBeanDao.queryBuilder().where(DwNoteBeanDao.Properties.Start_time.le(beginTime),
                DwNoteBeanDao.Properties.End_time.gt(endTime)).list();
    }

    /**
     * Returns the notes whose span contains beginTime, with the same start-inclusive,
     * end-exclusive rule used by updateNotes and getMonthNotes.
     */
    private static List<DwNoteBean> createByTime(long beginTime) {
        DwNoteBeanDao dwNoteBeanDao = DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao();
        return dwNoteBeanDao.queryBuilder().where(DwNoteBeanDao.Properties.Start_time.le(beginTime),
                DwNoteBeanDao.Properties.End_time.gt(beginTime)).list();
    }

    /**
     * Builds a marker calendar for one day; the added empty Scheme sits alongside the text and
     * colour set just before it.
     */
    private DCalendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        DCalendar calendar = new DCalendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        calendar.addScheme(new DCalendar.Scheme());
        return calendar;
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onCalendarOutOfRange(DCalendar calendar) {

    }


    @Override
    public void onCalendarSelect(DCalendar calendar, boolean isClick) {
        // The month comparison must run before the fields are overwritten, otherwise it would
        // always compare the new date with itself and never refresh the markers.
        boolean monthChanged = calendar.getYear() != mYear || calendar.getMonth() != mMonth;
        mYear = calendar.getYear();
        mMonth = calendar.getMonth();
        mDay = calendar.getDay();
        updateUiYMD(calendar);
        if (monthChanged) {
            showMarkers();
        }
        // Runs on every selection, including a click on a day of the current month, so notes and
        // weather always follow the selected day.
        updateDatas();


        Log.e("onDateSelected", "  -- " + calendar.getYear() +
                "  --  " + calendar.getMonth() +
                "  -- " + calendar.getDay() +
                "  --  " + isClick + "  --   " + calendar.getScheme());
    }

    /**
     * Fills the header from calendar and speaks the same date aloud through the text-to-speech
     * speaker on every call, so each selection is announced.
     */
    private void updateUiYMD(DCalendar calendar) {
        String temp = mYear + "年" + (mMonth < 10 ? ("0" + mMonth) : mMonth) + "月" + (mDay < 10 ? "0" + mDay : mDay) + "日";//2019年06月01日
        String tempWeedDay = DFDateTimeUtil.getWeek(temp, DFDateTimeUtil.sdf_yyyyMMdd_CN);//周六

        // The stem-branch name and zodiac animal come from the lunar year, which for dates early
        // in the Gregorian year can be one less than calendar.getYear().
        int lunarYear = calendar.getLunarCalendar().getYear();
        String tg = TrunkBranchAnnals.getTrunkBranchYear(lunarYear);
        String dz = TrunkBranchAnnals.getYearAnimals(lunarYear);
        mTextMonthDay.setText(calendar.getYear() + " " + tg + dz + "年");
        mTextYear.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mTextLunar.setText(calendar.getLunarMonth() + calendar.getLunarDay() + "   " + tempWeedDay);
        mTextLunar.setVisibility(View.VISIBLE);
        mTextYear.setVisibility(View.VISIBLE);
        //调用语音引擎播报
        String content = calendar.getMonth() + "月" + calendar.getDay() + "日， "
                + tempWeedDay + "，农历 " + calendar.getLunarMonth() + calendar.getLunarDay();
        // content is the spoken form of the date: Gregorian month and day, the weekday from
        // tempWeedDay, and the lunar month and day.
        DwTtsSpeaker.getInstance().speake(content);
    }

    @Override
    public void onYearChange(int year) {
        mTextMonthDay.setText(String.valueOf(year));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 999 triggers a refresh; other results leave the page until the next
        // resume or show.
        if(requestCode == 999){//历法的动态添加
            updateDatas();
        }
    }

    boolean isHidden = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
        // A fragment switched by show and hide does not get onResume, so coming back into view
        // repeats the refresh and the throttled ad load here.
        if (!this.isHidden) {
            updateDatas();//显示 日历屏
            showAd();
        }

    }

    // the markers of the shown month: its notes, then the 班/休 days
    Map<String, DCalendar> jiaXiuMap = new HashMap<>();

    private void showMarkers() {
        // Notes are set first and the holiday map is added after them, so the month's note markers
        // and the stored holiday days end up on the grid together.
        mCalendarView.setSchemeDate(getMonthNotes(mYear, mMonth));
        mCalendarView.addSchemeDate(jiaXiuMap);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Markers use the holiday map stored by the previous fetch; initJiaXiu then refetches in
        // the background and adds the new markers when its response arrives.
        showMarkers();//更新动态记录
        initJiaXiu();
        updateDatas();
        showAd();
    }

    /**
     * 获取40天级预报
     */
    private void getWeather40Days(String locationID) {
        // The callback reads mYear, mMonth and mDay when the response arrives, not when it was
        // requested, so a later selection is the one matched.
        DwWeatherData.getWeatherDaily40(getContext(), locationID, new DApiWeatherCallback<DwWeatherDailyBean>() {
            @Override
            public void onSuccess(DwWeatherDailyBean data) {
                if (data == null) return;

                DateTime dateTime = new DateTime(mYear, mMonth, mDay, 0, 0, 0);
                DwWeatherDailyBean.DailyBean dailyData = null;
                for (DwWeatherDailyBean.DailyBean dailyBean : data.getDaily()) {
                    // Entries with fxDate 0 are skipped; any other value is taken as epoch
                    // milliseconds and compared by year, month and day in the default time zone.
                    if (dailyBean.getFxDate() == 0) continue;
                    Date date = new Date(dailyBean.getFxDate());
                    DateTime dtDaily = new DateTime(date);
                    if (dateTime.getYear() == dtDaily.getYear()
                            && dateTime.getMonthOfYear() == dtDaily.getMonthOfYear()
                            && dateTime.getDayOfMonth() == dtDaily.getDayOfMonth()) {
                        dailyData = dailyBean;
                        break;
                    }
                }
                // The card is updated with the matched day's data and shown; with no match it is
                // hidden, and onFail below leaves it as it was.
                if (dailyData != null) {
                    //实像化一个日卡片
                    weather40DayCardView.updateData(ContentUtil.NOW_CITY_NAME, dailyData);
                    fl_weather40_content.setVisibility(View.VISIBLE);
                } else {
                    fl_weather40_content.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFail() {

            }
        });
    }


    /**
     * 获取预报
     */
    @Override
    public void updateWeatherDaily(DwWeatherDailyBean data) {
        // A missing card, a null bean or an empty daily list hides the card and stops before the
        // date search.
        if (weatherDayCardView == null || data == null || data.getDaily() == null || data.getDaily().size() <= 0) {
            fl_weather_content.setVisibility(View.GONE);
            return;
        }

        // Matches by calendar day only: the time of day of fxDate does not matter, just its year,
        // month and day in the default time zone.
        DateTime dateTime = new DateTime(mYear, mMonth, mDay, 0, 0, 0);
        DwWeatherDailyBean.DailyBean dailyData = null;
        for (DwWeatherDailyBean.DailyBean dailyBean : data.getDaily()) {
            Date date = new Date(dailyBean.getFxDate());
            DateTime dtDaily = new DateTime(date);
            if (dateTime.getYear() == dtDaily.getYear()
                    && dateTime.getMonthOfYear() == dtDaily.getMonthOfYear()
                    && dateTime.getDayOfMonth() == dtDaily.getDayOfMonth()) {
                dailyData = dailyBean;
                break;
            }
        }

        // With no entry for the selected day, for example a day beyond the forecast range, the
        // card is hidden.
        if (dailyData != null) {
            //实像化一个日卡片
            weatherDayCardView.updateData(ContentUtil.NOW_CITY_NAME, dailyData);
            fl_weather_content.setVisibility(View.VISIBLE);
        } else {
            fl_weather_content.setVisibility(View.GONE);
        }

    }

    @Override
    public void updateWeatherNow(DwWeatherNowBean data) {

    }

    @Override
    public void updateWeatherHourly(DwWeatherHourlyBean data) {

    }

    @Override
    public void updateAirNow(DwWeatherAirNowBean data) {

    }

    @Override
    public void updateWarning(DwWeatherWarningBean data) {

    }


    /**
     * 切换日历模式
     */
    final DialogInterface.OnClickListener listenerMore = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            // Each index matches the position of an item in R.array.list_dialog_items, so
            // reordering that array changes which action each row runs.
            switch (which) {
                case 0:
                    mCalendarView.setWeekStarWithSun();
                    break;

                case 1:
                    mCalendarView.setWeekStarWithMon();
                    break;

                case 2:
                    mCalendarView.setWeekStarWithSat();
                    break;

                case 3:
                    mCalendarView.setAllMode();
                    break;
                case 4:
                    mCalendarView.setOnlyCurrentMode();
                    break;
                case 5:
                    mCalendarView.setFixMode();
                    break;

                // Toggles between single-select and default select mode on each use.
                case 6:
                    if (mCalendarView.isSingleSelectMode()) {
                        mCalendarView.setSelectDefaultMode();
                    } else {
                        mCalendarView.setSelectSingleMode();
                    }
                    break;

            }

        }
    };


    /**
     * 功能支持
     */
    final DialogInterface.OnClickListener listenerFunc = new DialogInterface.OnClickListener() {
        // Indices follow the order of R.array.func_dialog_items.
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case 0: {
                    mCalendarLayout.expand();
                    break;
                }
                case 1: {
                    Log.e("shrink", " --  " + mCalendarLayout.shrink());
                    break;
                }
                case 2: {
                    mCalendarView.scrollToPre(false);
                    break;
                }
                case 3: {
                    mCalendarView.scrollToNext(false);
                    break;
                }
                case 4: {
                    mCalendarView.scrollToCurrent();
                    break;
                }
                case 5: {
                    // Limits the calendar to the fixed range from 1 July 2018 to 28 April 2019.
                    mCalendarView.setRange(2018, 7, 1, 2019, 4, 28);
                    break;
                }
                case 6: {
                    // Logs the selected day and current week's markers, then shows the calendar's
                    // minimum and maximum range in a dialog.
                    Log.e("scheme", "  " + mCalendarView.getSelectedCalendar().getScheme() + "  --  " + mCalendarView.getSelectedCalendar().isCurrentDay());
                    List<DCalendar> calendars = mCalendarView.getCurrentWeekCalendars();
                    for (DCalendar c : calendars) {
                        Log.e("onWeekChange", c.toString() + "  --  " + c.getScheme());
                    }

                    new AlertDialog.Builder(getContext())
                            .setMessage(String.format("Calendar Range: \n%s —— %s",
                                    mCalendarView.getMinRangeCalendar(),
                                    mCalendarView.getMaxRangeCalendar()))
                            .show();
                    break;
                }

            }

        }
    };



    /**
     * 添加动态
     */
    final DialogInterface.OnClickListener listenerAddNotes = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            addNotes(which);
        }
    };

    /**
     * Opens the editor for the chosen type with the selected date as its starting date; index 0 is
     * a milestone, 1 a matter, 2 a single note, and any other index does nothing.
     */
    private void addNotes(int which) {
        switch (which) {
            case 0:         //里程碑
                DcAddMilestoneActivity.gotoActivity(DwCalendarFragment.this, mYear,mMonth,mDay);
                break;
            case 1:         //日事件
                DcAddMatterActivity.gotoActivity(DwCalendarFragment.this, mYear,mMonth,mDay);
                break;
            case 2:         //单个日事件
                DcAddNoteActivity.gotoActivity(DwCalendarFragment.this, mYear,mMonth,mDay);
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The location client sees the permission result first, so it can react to a grant before
        // the base class handles the result.
        getDwLocationClient().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Creates the client lazily on first use and reuses it, so initData and
     * onRequestPermissionsResult both reach the same instance.
     */
    public DwLocationClient getDwLocationClient() {
        if (dwLocationClient == null) {
            dwLocationClient = new DwLocationClient(getActivity(), new DwLocationClient.DwLocationListener() {
                @Override
                public void onLocationChanged(DwLocationClient.DwLocationData locationData) {
                    // Weather is refreshed only when the location resolved to a city bean;
                    // location errors and a missing permission are only logged, leaving the cards
                    // as they were.
                    if (locationData != null && locationData.cityBean != null) {
                        updateWeatherDataLocal();
                    }
                }

                @Override
                public void onLocationError() {
                    DddLog.e("onLocationError---无法定位");
                }

                @Override
                public void onNoPermission() {
                    DddLog.e("onNoPermission---没有权限");
                }
            });
        }
        return dwLocationClient;
    }

}
