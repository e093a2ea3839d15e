/*
 * Shows one city's weather page: current conditions, air quality, warnings, a 24-hour temperature
 * chart, today's high and low, a calendar card and a grid of daily forecasts from the 40-day
 * request, plus pull-to-refresh, spoken summaries and a banner slot. The city id and name come in
 * as arguments, and loading waits until the view exists and the page is visible. updateWeatherData
 * then starts the 40-day request and five DwWeatherData requests, and DwWeatherData is given this
 * fragment as its DwWeatherInterface. Each update callback caches its bean in a field and redraws
 * its section. changeUnit, changeTextSize and the spoken summary reuse those cached beans, and the
 * inflated root view is kept when the view is re-created.
 */
package com.velnolix.app.verynice.view.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.velnolix.app.verynice.AppAdUtil;
import com.velnolix.app.verynice.MyAppsApplication;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.adapter.ForecastAdapter;
import com.velnolix.app.verynice.adapter.ForecastGridListAdapter;
import com.velnolix.app.verynice.dataInterface.DataUtil;
import com.velnolix.app.verynice.devilbean.DwWeatherData;
import com.velnolix.app.verynice.presenters.DwWeatherInterface;
import com.velnolix.app.verynice.utils.AppColorUtil;
import com.velnolix.app.verynice.utils.ContentUtil;
import com.velnolix.app.verynice.utils.DwTtsSpeaker;
import com.velnolix.app.verynice.utils.IconUtils;
import com.velnolix.app.verynice.utils.TransUnitUtil;
import com.velnolix.app.verynice.view.activity.DwDetailAirActivity;
import com.velnolix.app.verynice.view.activity.DwWebActivity;
import com.velnolix.app.verynice.view.activity.DwDetailWarningActivity;
import com.velnolix.app.verynice.view.dwview.CalendarCardView;
import com.velnolix.app.verynice.view.dwview.DtWeatherDayCardView;
import com.velnolix.app.verynice.view.dwview.GridViewForScrollView;
import com.velnolix.app.verynice.view.dwview.SunMoonView;
import com.velnolix.app.verynice.view.dwview.TodayDetailView;
import com.velnolix.app.verynice.view.horizonview.DwHourlyForecastView;
import com.velnolix.app.verynice.view.horizonview.DwIndexHorizontalScrollView;
import com.velnolix.app.verynice.view.horizonview.ScrollWatched;
import com.velnolix.app.verynice.view.horizonview.ScrollWatcher;
import com.velnolix.log.DddLog;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class DcWeather40Fragment extends Fragment implements DwWeatherInterface {

    private SwipeRefreshLayout swipeRefreshLayout;

    private TextView tvTmp;
    private TextView tv_today_unit_cf;
    private ImageView ivBack;
    ImageView iv_ad_hudong;

    private RelativeLayout rvAir;
    private TextView tvAir;
    private TextView tvAirNum;
    private DwHourlyForecastView hourlyForecastView;
    private TextView tvLineMin;
    private TextView tvLineMax;
    private TextView tvAlarm;
    private GridViewForScrollView rvForecast;

    private View rootView;

    /**
     * Set true in onViewCreated and never cleared here, so changeUnit does nothing until the views
     * it writes to have been looked up.
     */
    private boolean isCreate = false;
    /**
     * One-shot flag paired with isVisibleToUser2Lazy: lazyLoad fires only when both are true, then
     * clears both.
     */
    private boolean isCreate2Lazy = false;

    private static final String PARAM_CITY_ID = "PARAM_CITY_ID";
    private static final String PARAM_CITY_NAME = "PARAM_CITY_NAME";
    FrameLayout fl_ad_nanner1;
    FrameLayout fl_ad_nanner2;
    FrameLayout fl_ad_nanner3;
    FrameLayout fl_ad_nanner4;

    private String cityId;
    private String cityName;
    private DwWeatherDailyBean.DailyBean todayDailyBean;


    /**
     * Today's high and low as the raw strings from the daily bean; the Fahrenheit form is computed
     * only when they are displayed.
     */
    private String todayMaxTmp;
    private String todayMinTmp;
    private String nowTmp;

    /**
     * Gates changeBackground, so a page that is not visible never changes the shared background.
     */
    private boolean isVisibleToUser;
    private boolean isVisibleToUser2Lazy;

    FrameLayout fl_dt_21;
    FrameLayout fl_dt_22;

    CalendarCardView calendarCardView;
    FrameLayout fl_calendar_content;

    LinearLayout layout_today_detail;
    LinearLayout layout_sun_moon;
    TodayDetailView todayDetailView;
    SunMoonView sunMoonView;

    /**
     * Watchers fed by watched; the hourly chart is the only one added in this class.
     */
    List<ScrollWatcher> watcherList;
    private ScrollWatched watched;

    private ForecastAdapter forecastAdapter;
    private TextView tv_today_tmp_max_min;
    private TextView tv_forecast_24h;
    private TextView tv_forecast_15day;
    private TextView tvWindDir;
    private TextView tvWindSc;
    private TextView tvCond;
    /**
     * Icon code of the last current-weather bean, compared with each new bean to see whether the
     * background must change.
     */
    private String condCode;

    private DwWeatherHourlyBean weatherHourlyBean;
    private DwWeatherDailyBean weatherForecastBean;
    private DwWeatherNowBean dwWeatherNowBean;
    private DwWeatherWarningBean.WarningBeanBase todayWarningBeanBase;
    /**
     * Text views that changeTextSize rescales; initView clears and refills it each time, so views
     * are not scaled twice after the view is re-created.
     */
    private List<TextView> textViewList = new ArrayList<>();
    private DwWeatherAirNowBean.NowBean airNowCity;

    public DcWeather40Fragment() {
        super();
    }

    /**
     * Puts the city id and name into the arguments bundle; onViewCreated reads them back and skips
     * all loading when there are no arguments.
     */
    public static DcWeather40Fragment newInstance(String cityId, String cityName) {
        DcWeather40Fragment fragment = new DcWeather40Fragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_CITY_ID, cityId);
        bundle.putString(PARAM_CITY_NAME, cityName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is cached in rootView and returned again on later calls;
        // onDestroyView detaches it from its old parent so it can be attached again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_weather40_dc, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before lazyLoad, because the update callbacks write into the views it
        // looks up.
        initView(view);
        isCreate = true;
        isCreate2Lazy = true;

        if (getArguments() != null) {
            initData();
            // cityId is read before lazyLoad, since updateWeatherData passes it to every request.
            cityId = getArguments().getString(PARAM_CITY_ID);
            cityName = getArguments().getString(PARAM_CITY_NAME);
            lazyLoad();
        }
    }

    /**
     * Called from both onViewCreated and setUserVisibleHint, so loading starts whichever comes
     * second. Example: hint true arrives first (visible flag set, created flag false, no load),
     * then onViewCreated sets the created flag and loads. Both flags are then cleared, so becoming
     * visible again does not reload; only a new onViewCreated followed by visibility does.
     */
    private void lazyLoad() {
        if (isCreate2Lazy && isVisibleToUser2Lazy) {
            isCreate2Lazy = false;
            isVisibleToUser2Lazy = false;
            updateWeatherData(cityId);
            showAd();
        }
    }

    /**
     * Starts at 0, so the first showAd call always passes the interval check.
     */
    long lastShowAdTime = 0;

    /**
     * Rate limit of 300000 ms (five minutes) between banner loads into fl_ad_nanner4. Example: a
     * load at time T and onResume at T+120000 gives timeSince 120000, so it returns; at T+300000
     * it loads again and resets the timestamp.
     */
    private void showAd() {
        long timeSince = System.currentTimeMillis() - lastShowAdTime;
        if (timeSince < 300000L) {
            return;
        }
        lastShowAdTime = System.currentTimeMillis();
        AppAdUtil.instance.loadBannerAd(getActivity(), fl_ad_nanner4);
    }


    /**
     * Minimal observer: notifyWatcher passes the horizontal scroll offset to every registered
     * watcher in the order they were added.
     */
    private void initObserver() {
        watcherList = new ArrayList<ScrollWatcher>();
        watched = new ScrollWatched() {
            @Override
            public void addWatcher(ScrollWatcher watcher) {
                watcherList.add(watcher);
            }

            @Override
            public void removeWatcher(ScrollWatcher watcher) {
                watcherList.remove(watcher);
            }

            @Override
            public void notifyWatcher(int x) {
                for (ScrollWatcher watcher : watcherList) {
                    watcher.update(x);
                }
            }
        };
    }

    /**
     * Runs on every onViewCreated, against the same cached root view, so lists and containers are
     * reset before they are filled.
     */
    private void initView(final View view) {
        initObserver();
        textViewList.clear();
        iv_ad_hudong = view.findViewById(R.id.iv_ad_hudong);
        // rootView and view are the same object here, because onViewCreated receives the view that
        // onCreateView returned.
        fl_dt_21 = (FrameLayout) rootView.findViewById(R.id.fl_dt_21);
        fl_dt_22 = (FrameLayout) rootView.findViewById(R.id.fl_dt_22);
        tvCond = view.findViewById(R.id.tv_today_cond);
        fl_ad_nanner1 = view.findViewById(R.id.fl_ad_nanner1);
        fl_ad_nanner2 = view.findViewById(R.id.fl_ad_nanner2);
        fl_ad_nanner3 = view.findViewById(R.id.fl_ad_nanner3);
        fl_ad_nanner4 = view.findViewById(R.id.fl_ad_nanner4);
        tvTmp = (TextView) view.findViewById(R.id.tv_today_tmp);
        textViewList.add(tvTmp);
        tv_today_unit_cf = view.findViewById(R.id.tv_today_unit_cf);
        textViewList.add(tv_today_unit_cf);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        rvForecast = view.findViewById(R.id.rv_forecast);
        tv_today_tmp_max_min = view.findViewById(R.id.tv_today_tmp_max_min);
        textViewList.add(tv_today_tmp_max_min);
        tv_forecast_24h = view.findViewById(R.id.tv_forecast_24h);
        textViewList.add(tv_forecast_24h);
        tv_forecast_15day = view.findViewById(R.id.tv_forecast_15day);
        textViewList.add(tv_forecast_15day);
        tvWindDir = view.findViewById(R.id.tv_wind_dir);
        textViewList.add(tvWindDir);
        tvWindSc = view.findViewById(R.id.tv_wind_sc);
        textViewList.add(tvWindSc);

        rvAir = view.findViewById(R.id.rv_air);
        tvAir = view.findViewById(R.id.tv_air);
        textViewList.add(tvAir);
        tvAirNum = view.findViewById(R.id.tv_air_num);
        textViewList.add(tvAirNum);
        tvLineMin = view.findViewById(R.id.tv_line_min_tmp);
        textViewList.add(tvLineMin);
        tvLineMax = view.findViewById(R.id.tv_line_max_tmp);
        textViewList.add(tvLineMax);
        tvAlarm = (TextView) view.findViewById(R.id.tv_today_alarm);
        textViewList.add(tvAlarm);
        TextView tvFrom = (TextView) view.findViewById(R.id.tv_from);
        tvFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUri();
            }
        });
        // Opens the air detail screen and, once air data has arrived, also speaks its category.
        rvAir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DwDetailAirActivity.gotoActivity(getActivity(), cityId);
                if (airNowCity != null) {
                    String airStr = "空气质量，" + airNowCity.getCategory() + "，";
                    DwTtsSpeaker.getInstance().speake(airStr);
                }

            }
        });
        tvAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DwDetailWarningActivity.gotoActivity(getActivity(), cityId);
            }
        });
        tvTmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakeToday();

            }
        });
        // The speaker icon is shown or hidden by MyAppsApplication.canShowLaba(); its click
        // listener is set in both cases.
        if (MyAppsApplication.getInstance().canShowLaba()) {
            view.findViewById(R.id.iv_today_speaker).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.iv_today_speaker).setVisibility(View.GONE);

        }
        view.findViewById(R.id.iv_today_speaker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakeToday();
            }
        });


        layout_today_detail = (LinearLayout) view.findViewById(R.id.layout_today_detail);
        layout_sun_moon = (LinearLayout) view.findViewById(R.id.layout_sun_moon);
        // 实例化对象
        todayDetailView = new TodayDetailView(getContext());
        sunMoonView = new SunMoonView(getContext());
        // Containers are emptied before the new custom views are added, so re-running initView on
        // the cached root does not stack duplicate cards.
        layout_sun_moon.removeAllViews();
        layout_today_detail.removeAllViews();
        layout_sun_moon.addView(sunMoonView.getRootView());
        layout_today_detail.addView(todayDetailView.getRootView());


        DwIndexHorizontalScrollView watchedScrollView = (DwIndexHorizontalScrollView) view.findViewById(R.id.hsv);
        hourlyForecastView =  view.findViewById(R.id.hourly);
        watchedScrollView.setToday24HourView(hourlyForecastView);
        watched.addWatcher(hourlyForecastView);
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the hourly
        // chart gets no scroll updates from this listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            watchedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    watched.notifyWatcher(scrollX);
                }
            });
        }
        //刷新
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        // A pull re-requests all data for the current city; the spinner is stopped in
        // updateWeatherNow.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                DddLog.e("---onRefresh()---");
                updateWeatherData(cityId);
            }
        });
        fl_calendar_content = (FrameLayout) view.findViewById(R.id.fl_calendar_content);
        calendarCardView = new CalendarCardView(getContext());
        fl_calendar_content.removeAllViews();
        fl_calendar_content.addView(calendarCardView.getRootView());

        // The calendar card is filled with today's date from the device clock, not from any
        // forecast data.
        DateTime dateTime=new DateTime();
        calendarCardView.updateData(dateTime.getYear(),dateTime.getMonthOfYear(),dateTime.getDayOfMonth());
    }

    /**
     * Reads the summary from getSpeakeStr aloud using the current cached beans.
     */
    public void speakeToday() {
        String speakeWeather = getSpeakeStr(cityName);
        if (!TextUtils.isEmpty(speakeWeather)) {
            DwTtsSpeaker.getInstance().speake(speakeWeather);
        }
    }

    /**
     * Builds the spoken text by concatenation: an intro (or a warning prefix), then current
     * weather if loaded, then today's day and night forecast if loaded. Missing beans just drop
     * their sections.
     */
    public  String getSpeakeStr(String cityNameStr){
        // A name with a dash uses only the part after the first dash, e.g. "X-Y" speaks "Y"; "X-"
        // keeps the whole name because the second part is empty.
        if (!TextUtils.isEmpty(cityNameStr) && cityNameStr.contains("-")) {
            String[] strings = cityNameStr.split("-");
            if (strings.length > 1 && !TextUtils.isEmpty(strings[1])) {
                cityNameStr = strings[1];
            }
        }
        String speakeWeather = MyAppsApplication.getAppName() + "为您播报：" + cityNameStr + "，";
        // When a warning is cached, this prefix replaces the plain intro and reads the warning
        // text before the city name.
        if (todayWarningBeanBase != null) {
            speakeWeather = MyAppsApplication.getAppName() + "提醒您：" + todayWarningBeanBase.getText() + "，下面为您播报天气情况：" + cityNameStr + "，";
        }

        // Current conditions: text, air category (only if air data exists), wind direction, wind
        // scale and temperature as received, with no unit conversion.
        if (dwWeatherNowBean != null) {
            String qualityStr = "";
            if (airNowCity != null) {
                qualityStr = "，空气质量，" + airNowCity.getCategory();
            }
            speakeWeather += "现在天气，" + dwWeatherNowBean.getText() + "，" + qualityStr + "，" + dwWeatherNowBean.getWindDir() + "，" + dwWeatherNowBean.getWindScale() + "级，现在气温" + dwWeatherNowBean.getTemp() + "摄氏度，";
        }
        // Today's day and night segments come from the first daily entry and close the summary.
        if (todayDailyBean != null) {
            speakeWeather += "今天白天，" + todayDailyBean.getTextDay() + "," + todayDailyBean.getWindDirDay() + "，" + todayDailyBean.getWindScaleDay() + "级，最高气温" + todayDailyBean.getTempMax() + "摄氏度，今天夜间，" + todayDailyBean.getTextNight() + "," + todayDailyBean.getWindDirNight() + "，" + todayDailyBean.getWindScaleNight() + "级，最低气温" + todayDailyBean.getTempMin() + "摄氏度，感谢您的收听，再见";
        }
        return speakeWeather;
    }

    /**
     * Starts six independent requests; results may arrive in any order, and each callback redraws
     * only its own section.
     */
    private void updateWeatherData(String cityId) {
        getWeather40Days(cityId);
        DwWeatherData mWeatherData = new DwWeatherData(getActivity(), this);
        mWeatherData.getWeatherAirNow(cityId);
        mWeatherData.getWeatherNow(cityId);
        mWeatherData.getWeatherHourly(cityId);
        mWeatherData.getWeatherDaily(cityId);
        mWeatherData.getWeatherWarning(cityId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume tries to show the banner, subject to showAd's five-minute limit.
        showAd();
    }

    /**
     * Passes the cached beans, which may still be null before their callbacks have arrived; the
     * null checks cover calls made before initView has created these views.
     */
    private void updateUI() {
        if (sunMoonView != null)
            sunMoonView.updateDaySunMoon(todayDailyBean);
        if (todayDetailView != null)
            todayDetailView.updateData(dwWeatherNowBean);
    }


    /**
     * Re-renders temperatures after the unit setting changes, using cached values instead of
     * fetching again.
     */
    public void changeUnit() {
        if (!isCreate) return;
        // The high/low line is written with the raw values here, then rewritten by
        // updateWeatherDaily through changeWeatherIcon with the unit applied.
        tv_today_tmp_max_min.setText(todayMaxTmp + "/" + todayMinTmp + "℃");
        // nowTmp is null until current weather has arrived, so conversion is skipped in that case.
        if (ContentUtil.APP_SETTING_UNIT.equals("hua") && nowTmp != null) {
            tvTmp.setText(TransUnitUtil.getF(nowTmp) + "");
            tv_today_unit_cf.setText("℉");
        } else {
            tvTmp.setText(nowTmp + "");
            tv_today_unit_cf.setText("℃");
        }
        changeWeatherIcon();
    }

    /**
     * Re-feeds the cached beans to their update methods; the null guards in those methods make
     * this a no-op before the data has loaded.
     */
    public void changeWeatherIcon() {
        updateWeatherHourly(weatherHourlyBean);
        updateWeatherDaily(weatherForecastBean);
    }

    /**
     * 修改字体
     */
    public void changeTextSize() {
        // Custom views and the daily section are redrawn first; the text views in textViewList are
        // then scaled from the previous size setting (APP_PRI_TESI) to the new one
        // (APP_SETTING_TESI). Equal settings or unknown values change nothing.
        updateUI();
        updateWeatherDaily(weatherForecastBean);
        if (!ContentUtil.APP_PRI_TESI.equalsIgnoreCase(ContentUtil.APP_SETTING_TESI)) {
            switch (ContentUtil.APP_PRI_TESI) {
                case "large":
                    if ("small".equalsIgnoreCase(ContentUtil.APP_SETTING_TESI)) {
                        //原来大的，改成小的
                        largeSmall(textViewList);
                    } else if ("mid".equalsIgnoreCase(ContentUtil.APP_SETTING_TESI)) {
                        //原来大的，改成中的
                        largeMid(textViewList);
                    }
                    break;
                case "mid":
                    if ("small".equalsIgnoreCase(ContentUtil.APP_SETTING_TESI)) {
                        //原来中的，改成小的
                        midSmall(textViewList);
                    } else if ("large".equalsIgnoreCase(ContentUtil.APP_SETTING_TESI)) {
                        //原来中的，改成大的
                        midLarge(textViewList);
                    }
                    break;
                case "small":
                    if ("mid".equalsIgnoreCase(ContentUtil.APP_SETTING_TESI)) {
                        //原来小的，改成中的
                        smallMid(textViewList);
                    } else if ("large".equalsIgnoreCase(ContentUtil.APP_SETTING_TESI)) {
                        //原来小的，改成大的
                        smallLarge(textViewList);
                    }
                    break;
            }
        }
    }


    /**
     * 当前天气
     *
     * @param dwWeatherNowBean
     */
    @Override
    public void updateWeatherNow(DwWeatherNowBean dwWeatherNowBean) {

        // A null bean is ignored, which also leaves the refresh spinner running.
        if (dwWeatherNowBean != null) {
            this.dwWeatherNowBean = dwWeatherNowBean;
            String wind_dir_txt = dwWeatherNowBean.getWindDir();
            String wind_dir_code = dwWeatherNowBean.getWindScale();
            String cond_txt = dwWeatherNowBean.getText();
            // The background changes only when the icon code differs from the last one; condCode
            // is updated first so changeBackground sees the new value.
            if (!TextUtils.isEmpty(dwWeatherNowBean.getIcon()) && !dwWeatherNowBean.getIcon().equals(condCode)) {
                condCode = dwWeatherNowBean.getIcon();
                changeBackground();
            }
            condCode = dwWeatherNowBean.getIcon();
            nowTmp = dwWeatherNowBean.getTemp();
            tvCond.setText(cond_txt);
            if (ContentUtil.APP_SETTING_UNIT.equals("hua")) {
                tvTmp.setText(TransUnitUtil.getF(nowTmp) + "");
                tv_today_unit_cf.setText("℉");
            } else {
                tvTmp.setText(nowTmp + "");
                tv_today_unit_cf.setText("℃");
            }
            updateUI();
            tvWindDir.setText(wind_dir_txt);
            tvWindSc.setText(wind_dir_code + "级");
            // Hours 7 to 18 use the day background; 6 and 19 both fall in the night branch.
            int hours = DateTime.now().getHourOfDay();
            if (hours > 6 && hours < 19) {
                ivBack.setImageResource(IconUtils.getDayBack(condCode));
            } else {
                ivBack.setImageResource(IconUtils.getNightBack(condCode));
            }

            // The only place that stops the pull-to-refresh spinner.
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    @Override
    public void updateWeatherDaily(DwWeatherDailyBean dwWeatherDailyBean) {
        // Only a non-empty daily list is accepted; otherwise the previous forecast and today's
        // values stay as they were.
        if (dwWeatherDailyBean != null && dwWeatherDailyBean.getDaily() != null && dwWeatherDailyBean.getDaily().size() > 0) {
            this.weatherForecastBean = dwWeatherDailyBean;
            DateTime dateTimeNow = DateTime.now(DateTimeZone.UTC);
            // The first daily entry is treated as today, for the sun/moon view, the high/low line
            // and the spoken summary.
            todayDailyBean = dwWeatherDailyBean.getDaily().get(0);
            String m_iconDay = todayDailyBean.getIconDay();
            String m_iconNight = todayDailyBean.getIconNight();
            String tempMin = todayDailyBean.getTempMin();
            String tempMax = todayDailyBean.getTempMax();
            updateUI();
            todayMaxTmp = tempMax;
            todayMinTmp = tempMin;
            String tempText = todayMaxTmp + "/" + todayMinTmp + "℃";
            // Example: max "30" and min "20" give "30/20℃", or, when APP_SETTING_UNIT is "hua",
            // each value passed through TransUnitUtil.getF with "℉".
            if (ContentUtil.APP_SETTING_UNIT.equals("hua")) {
                tempText = TransUnitUtil.getF(todayMaxTmp) + "/" + TransUnitUtil.getF(todayMinTmp) + "℉";
            }
            tv_today_tmp_max_min.setText(tempText);
        }
    }


    /**
     * 获取40天的天气
     *
     * @param cityId
     */
    private void getWeather40Days(String cityId) {
        // Fetched through a static DwWeatherData call with its own callback, not through the
        // DwWeatherInterface methods; onFail leaves the grid as it is.
        DwWeatherData.getWeatherDaily40(getContext(), cityId, new DApiWeatherCallback<DwWeatherDailyBean>() {
            @Override
            public void onSuccess(DwWeatherDailyBean object) {
                if(object != null && object.getDaily() != null && object.getDaily().size() > 0) {
                    updateWeather40Days(object.getDaily());
                }
            }

            @Override
            public void onFail() {

            }
        });


    }

    private void updateWeather40Days(List<DwWeatherDailyBean.DailyBean> dailyBeanList) {
        // Pads the front of the list so the first day lands at the index equal to its weekday
        // counted from Sunday as 0. Example: a first day of "周三" (Wednesday) gives 3 blank beans,
        // so the real day sits at index 3; Sunday or an unrecognised name gives 0.
        String weeks = dailyBeanList.get(0).getWeek();
        int size = 0;
        if ("周一".equals(weeks) || "星期一".equals(weeks)) {
            //前面补1个
            size = 1;
        } else if ("周二".equals(weeks) || "星期二".equals(weeks)) {
            //前面补2个
            size = 2;
        } else if ("周三".equals(weeks) || "星期三".equals(weeks)) {
            //前面补3个
            size = 3;
        } else if ("周四".equals(weeks) || "星期四".equals(weeks)) {
            //前面补4个
            size = 4;
        } else if ("周五".equals(weeks) || "星期五".equals(weeks)) {
            //前面补5个
            size = 5;
        } else if ("周六".equals(weeks) || "星期六".equals(weeks)) {
            //前面补6个
            size = 6;
        }
        // Blank DailyBean objects are inserted at index 0 of the list that was passed in, so that
        // list is changed in place.
        for (int i = 0; i < size; i++) {
            dailyBeanList.add(0, new DwWeatherDailyBean.DailyBean());
        }
        // A new adapter is built on every call, replacing the grid contents; item clicks are
        // received but do nothing.
        ForecastGridListAdapter forecastAdapter = new ForecastGridListAdapter(getContext(), dailyBeanList);
        forecastAdapter.setItemClickListener(new ForecastGridListAdapter.FunItemListener() {
            @Override
            public void onItemClick(DwWeatherDailyBean.DailyBean dailyBean) {

            }
        });
        rvForecast.setAdapter(forecastAdapter);

    }

    @Override
    public void updateWarning(DwWeatherWarningBean o) {
        // Only the first warning in the list is shown and cached; a null first entry is treated
        // the same as no warnings.
        if (o != null && o.getWarningList() != null && o.getWarningList().size() > 0
                && o.getWarningList().get(0) != null) {
            todayWarningBeanBase = o.getWarningList().get(0);
            tvAlarm.setVisibility(View.VISIBLE);
            String warningLevel = todayWarningBeanBase.getLevel();
            String warningType = todayWarningBeanBase.getType();
            String warningTypeName = todayWarningBeanBase.getTypeName();
            tvAlarm.setText(warningTypeName);
            // Both Chinese and English colour names map to the same badge; an empty level keeps
            // whatever background and text colour the badge already had.
            if (!TextUtils.isEmpty(warningLevel)) {
                switch (warningLevel) {
                    case "红色":
                    case "Red":
                        tvAlarm.setBackground(getResources().getDrawable(R.drawable.shape_red_alarm));
                        tvAlarm.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case "橙色":
                    case "Orange":
                        tvAlarm.setBackground(getResources().getDrawable(R.drawable.shape_orange_alarm));
                        tvAlarm.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case "黄色":
                    case "Yellow":
                        tvAlarm.setBackground(getResources().getDrawable(R.drawable.shape_yellow_alarm));
                        tvAlarm.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case "蓝色":
                    case "Blue":
                        tvAlarm.setBackground(getResources().getDrawable(R.drawable.shape_blue_alarm));
                        tvAlarm.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case "白色":
                    case "White":
                        tvAlarm.setBackground(getResources().getDrawable(R.drawable.shape_white_alarm));
                        // White is the only level drawn with black text, so the badge stays
                        // readable on the white shape.
                        tvAlarm.setTextColor(getResources().getColor(R.color.black));
                        break;
                    default:
                        tvAlarm.setBackground(getResources().getDrawable(R.drawable.shape_default_alarm));
                        tvAlarm.setTextColor(getResources().getColor(R.color.white));
                        break;
                }
            }

        } else {
            //warning is null
            todayWarningBeanBase = null;
            tvAlarm.setVisibility(View.GONE);
        }
    }

    /**
     * 空气质量
     *
     * @param dwWeatherAirNowBean
     */
    @Override
    public void updateAirNow(DwWeatherAirNowBean dwWeatherAirNowBean) {

        // Without a "now" block the whole air section is hidden; the background comes from
        // AppColorUtil based on the AQI string.
        if (dwWeatherAirNowBean != null && dwWeatherAirNowBean.getNow() != null) {
            rvAir.setVisibility(View.VISIBLE);
            airNowCity = dwWeatherAirNowBean.getNow();
            String category = airNowCity.getCategory();
            String aqi = airNowCity.getAqi();
            tvAir.setText(category);
            tvAirNum.setText(aqi);
            rvAir.setBackground(AppColorUtil.getAirBackground(getActivity(), aqi));
        } else {
            rvAir.setVisibility(View.GONE);
        }
    }

    /**
     * 24小时数据
     *
     * @param dwWeatherHourlyBean0
     */
    @Override
    public void updateWeatherHourly(DwWeatherHourlyBean dwWeatherHourlyBean0) {
        // Each hourly temperature must be an integer string, because Integer.parseInt throws
        // NumberFormatException otherwise.
        if (dwWeatherHourlyBean0 != null && dwWeatherHourlyBean0.getHourly() != null
                && dwWeatherHourlyBean0.getHourly().size() > 0) {
            weatherHourlyBean = dwWeatherHourlyBean0;
            List<DwWeatherHourlyBean.HourlyBean> hourlyForecastBeanList = dwWeatherHourlyBean0.getHourly();
            int mLowestTemp, mHighestTemp;
            // Seeded from the first entry, then widened over every hour. Example: temperatures 20,
            // 23, 18 give a low of 18 and a high of 23.
            mLowestTemp = Integer.parseInt(hourlyForecastBeanList.get(0).getTemp());
            mHighestTemp = mLowestTemp;
            for (int i = 0; i < hourlyForecastBeanList.size(); i++) {
                int hourlyTmp = Integer.parseInt(hourlyForecastBeanList.get(i).getTemp());
                mLowestTemp = Math.min(hourlyTmp, mLowestTemp);
                mHighestTemp = Math.max(hourlyTmp, mHighestTemp);
            }
            hourlyForecastView.setHighestTemp(mHighestTemp);
            hourlyForecastView.setLowestTemp(mLowestTemp);
            //最高和最低温度相同时 将lowestTemp -1  防止重叠
            if (mHighestTemp == mLowestTemp) {
                hourlyForecastView.setLowestTemp(mLowestTemp - 1);
            }
            hourlyForecastView.initData(hourlyForecastBeanList);

            tvLineMax.setText(mHighestTemp + "°");
            tvLineMin.setText(mLowestTemp + "°");
        }
        // The heading is set even when no hourly data was accepted.
        tv_forecast_24h.setText(R.string.forecast24h);
    }


    /**
     * Needs current weather to have arrived; the link comes from DcWeatherFragment.sourceUrl
     * applied to the bean's getUpdateFrom value.
     */
    private void startUri() {
        if (dwWeatherNowBean != null) {
            DwWebActivity.gotoActivity(getActivity(), DcWeatherFragment.sourceUrl(dwWeatherNowBean.getUpdateFrom()), "数据来源");
        }
    }


    /**
     * The scale factors treat small, mid and large as 8:10:11. Example: 16px small becomes 22px
     * large, and large→small (8/11) maps it back to 16px. The factors multiply the current size,
     * so they assume the views are at the previous setting's size.
     */
    private void smallLarge(List<TextView> textViewList) {
        for (TextView textView : textViewList) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * 11f / 8f);
        }

    }

    private void smallMid(List<TextView> textViewList) {
        for (TextView textView : textViewList) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * 5f / 4f);
        }
    }

    private void midSmall(List<TextView> textViewList) {
        for (TextView textView : textViewList) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * 4f / 5f);
        }
    }

    private void midLarge(List<TextView> textViewList) {
        for (TextView textView : textViewList) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * 11f / 10f);
        }

    }

    private void largeSmall(List<TextView> textViewList) {
        for (TextView textView : textViewList) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * 8f / 11f);
        }
    }

    private void largeMid(List<TextView> textViewList) {
        for (TextView textView : textViewList) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * 10f / 11f);
        }
    }

    private void initData() {

    }

    /**
     * Re-requests every data set for the current city and redraws the sun/moon and detail views.
     */
    private void changeLang() {
        updateWeatherData(cityId);
        if (forecastAdapter != null) {
            forecastAdapter.notifyDataSetChanged();
        }
        updateUI();
    }

    /**
     * Detaches the cached root from its parent so the next onCreateView can return it and attach
     * it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
    }

    /**
     * 进行懒加载使用 判断Fragment是否可见
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // May be called before the view exists; lazyLoad then defers, and updateUI skips its views
        // while they are null.
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        this.isVisibleToUser2Lazy = isVisibleToUser;
        lazyLoad();
        changeBackground();
        updateUI();
    }

    /**
     * Only the visible page with a known icon code updates the shared background through
     * DataUtil.changeBack.
     */
    private void changeBackground() {
        if (isVisibleToUser && !TextUtils.isEmpty(condCode)) {
            DataUtil.changeBack(condCode);
        }


    }

    /**
     * 今明两天的天气情况
     *
     * @param daily
     */
    public void updateUIDayWeather(List<DwWeatherDailyBean.DailyBean> daily) {
        // Needs at least two entries (today and tomorrow); otherwise both cards are hidden. Fresh
        // card views are created and attached on each call.
        if (daily == null || daily.size() < 2) {
            fl_dt_21.setVisibility(View.GONE);
            fl_dt_22.setVisibility(View.GONE);
            return;
        }
        DwWeatherDailyBean.DailyBean todayDaily = daily.get(0);
        DwWeatherDailyBean.DailyBean tomDailyBean = daily.get(1);
        fl_dt_21.setVisibility(View.VISIBLE);
        fl_dt_22.setVisibility(View.VISIBLE);
        DtWeatherDayCardView dt_WeatherDayCardView1 = new DtWeatherDayCardView(getContext());
        fl_dt_21.removeAllViews();
        fl_dt_21.addView(dt_WeatherDayCardView1.getRootView());
        DtWeatherDayCardView dt_WeatherDayCardView2 = new DtWeatherDayCardView(getContext());
        fl_dt_22.removeAllViews();
        fl_dt_22.addView(dt_WeatherDayCardView2.getRootView());

        dt_WeatherDayCardView1.updateData("今天", todayDaily);
        dt_WeatherDayCardView2.updateData("明天", tomDailyBean);
    }




}
