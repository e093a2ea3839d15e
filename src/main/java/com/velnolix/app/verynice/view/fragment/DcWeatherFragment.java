/*
 * Shows one city's weather page. On the first view creation it builds the widgets. Once the page
 * is both created and visible, it starts hourly, air, daily, current and warning requests for the
 * city ID in its arguments, passing itself as the callback target. The update callbacks cache each
 * bean in fields and render it; later unit, text-size and speech actions reuse those cached beans,
 * so they show data only after the matching callback has run. A banner ad loads at most once per
 * five minutes, and the 24-hour scroll view's horizontal offset is broadcast to registered scroll
 * watchers.
 */
package com.velnolix.app.verynice.view.fragment;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.velnolix.api.verynice.weather.bean.DwWeatherAirNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherHourlyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherWarningBean;
import com.velnolix.app.verynice.AppAdUtil;
import com.velnolix.app.verynice.MyAppsApplication;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.adapter.ForecastAdapter;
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

public class DcWeatherFragment extends Fragment implements DwWeatherInterface {
    /**
     * Argument keys written by newInstance and read back in onViewCreated; both sides must use the
     * same constants.
     */
    private static final String PARAM_CITY_ID = "PARAM_CITY_ID";
    private static final String PARAM_CITY_NAME = "PARAM_CITY_NAME";
    /**
     * Inflated once and kept for the fragment's lifetime. onCreateView hands back this same view
     * and onDestroyView detaches it, so widget references found in initView stay valid across view
     * recreation.
     */
    private View rootView;
    private TextView tvCond, tvTmp, tvWindDir, tvWindSc, tvAir, tvAirNum, tvAlarm, tvLineMax, tvLineMin, tv_today_tmp_max_min, tv_today_unit_cf;
    private TextView tv_forecast_24h, tv_forecast_15day;
    /**
     * Today's high and low exactly as received (Celsius strings), kept so changeUnit can redraw
     * them in either unit without a new request.
     */
    private String todayMaxTmp, todayMinTmp;
    private RelativeLayout rvAir;
    private ImageView ivBack, iv_ad_hudong;
    private RecyclerView rvForecast;
    private ForecastAdapter forecastAdapter;
    private DwHourlyForecastView hourlyForecastView;
    private String cityId;
    private String cityName;
    private String condCode;
    private String nowTmp;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Text views that changeTextSize rescales. They are appended in initView, which runs only once
     * per instance, so each view appears once.
     */
    private List<TextView> textViewList = new ArrayList<>();
    /**
     * Lasting visibility flag, read by changeBackground. The two "2Lazy" flags below are one-shot
     * triggers that lazyLoad clears after it fires.
     */
    private boolean isVisibleToUser;
    private boolean isVisibleToUser2Lazy;
    /**
     * Set after initView has run; it stops widgets being looked up twice and makes changeUnit do
     * nothing before the widgets exist.
     */
    private boolean isCreate = false;
    private boolean isCreate2Lazy = false;
    /**
     * Latest beans from the callbacks; each stays null until its callback delivers usable data.
     * Speech, updateUI, changeUnit and changeTextSize read them.
     */
    private DwWeatherAirNowBean.NowBean airNowCity;
    private DwWeatherHourlyBean weatherHourlyBean;
    private DwWeatherDailyBean weatherForecastBean;
    private DwWeatherNowBean dwWeatherNowBean;
    private DwWeatherDailyBean.DailyBean todayDailyBean;
    private DwWeatherWarningBean.WarningBeanBase todayWarningBeanBase;
    LinearLayout layout_sun_moon;
    LinearLayout layout_today_detail;
    TodayDetailView todayDetailView;
    SunMoonView sunMoonView;
    /**
     * Scroll broadcaster built in initObserver; watcherList holds its listeners in insertion
     * order.
     */
    private ScrollWatched watched;
    List<ScrollWatcher> watcherList;
    FrameLayout fl_calendar_content;
    CalendarCardView calendarCardView;
    FrameLayout fl_ad_nanner1, fl_ad_nanner2, fl_ad_nanner3, fl_ad_nanner4;

    FrameLayout fl_dt_21, fl_dt_22;
    /**
     * Epoch milliseconds of the last banner load. Starting at 0 makes the first showAd call always
     * pass the five-minute check.
     */
    long lastShowAdTime = 0;

    /**
     * Stores the city ID and display name as arguments, so they are available again when the
     * system recreates the fragment.
     */
    public static DcWeatherFragment newInstance(String sid, String cityName) {
        DcWeatherFragment fragment = new DcWeatherFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_CITY_ID, sid);
        args.putString(PARAM_CITY_NAME, cityName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate only the first time; later calls return the cached view with its widgets and
        // listeners already wired.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_weather_dc, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView is skipped on later view creations, because the cached rootView already holds
        // the found widgets, attached listeners and added child views.
        if (!isCreate) {
            initView(view);
        }
        isCreate = true;
        // Re-armed on every view creation, so a page whose view was rebuilt loads again the next
        // time it is both created and visible.
        isCreate2Lazy = true;
        if (getArguments() != null) {
            initData();
            // cityId must be read before lazyLoad, because updateWeatherData passes it to every
            // request.
            cityId = getArguments().getString(PARAM_CITY_ID);
            cityName = getArguments().getString(PARAM_CITY_NAME);
            lazyLoad();
        }
    }

    /**
     * Fetches only when both one-shot flags are set. It is called from onViewCreated and
     * setUserVisibleHint because either may come first. Example: the hint arrives true before the
     * view exists, so nothing happens; onViewCreated then sets the created flag and the load runs.
     * Clearing both flags stops a second load until both are set again.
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
     * Builds an in-memory observer: addWatcher appends, removeWatcher drops the first equal entry,
     * and notifyWatcher passes the scroll X to each watcher in order. A watcher must not add or
     * remove watchers from inside update, because the for-each loop over the ArrayList would then
     * throw.
     */
    private void initObserver() {
        watcherList = new ArrayList<>();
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
            public void notifyWatcher(int scrollX) {
                for (ScrollWatcher watcher : watcherList) {
                    watcher.update(scrollX);
                }
            }
        };
    }

    /**
     * Must run initObserver first, because the hourly view is registered with watched further
     * down.
     */
    private void initView(View view) {
        initObserver();
        iv_ad_hudong = view.findViewById(R.id.iv_ad_hudong);
        // Uses rootView rather than view. They are the same object here, since onCreateView
        // returns rootView.
        fl_dt_21 = rootView.findViewById(R.id.fl_dt_21);
        fl_dt_22 = rootView.findViewById(R.id.fl_dt_22);
        tvCond = view.findViewById(R.id.tv_today_cond);
        fl_ad_nanner1 = view.findViewById(R.id.fl_ad_nanner1);
        fl_ad_nanner2 = view.findViewById(R.id.fl_ad_nanner2);
        fl_ad_nanner3 = view.findViewById(R.id.fl_ad_nanner3);
        fl_ad_nanner4 = view.findViewById(R.id.fl_ad_nanner4);
        tvTmp = view.findViewById(R.id.tv_today_tmp);
        // Only views added to textViewList take part in text-size scaling; tvCond, for example, is
        // not added.
        textViewList.add(tvTmp);
        tv_today_unit_cf = view.findViewById(R.id.tv_today_unit_cf);
        textViewList.add(tv_today_unit_cf);
        ivBack = view.findViewById(R.id.iv_back);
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
        tvAlarm = view.findViewById(R.id.tv_today_alarm);
        textViewList.add(tvAlarm);
        // The data-source label opens the source page; startUri does nothing until current weather
        // has arrived.
        TextView from = view.findViewById(R.id.tv_from);
        from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startUri();
            }
        });

        // Opens air detail for cityId. It speaks the air category only when an air callback has
        // already stored airNowCity.
        rvAir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DwDetailAirActivity.gotoActivity(getActivity(), cityId);
                if (airNowCity != null) {
                    String speekeText = "空气质量，" + airNowCity.getCategory() + "，";
                    DwTtsSpeaker.getInstance().speake(speekeText);
                }
            }
        });
        tvAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DwDetailWarningActivity.gotoActivity(getActivity(), cityId);
            }
        });
        tvTmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speakeToday();
            }
        });
        // The speaker icon's visibility follows the application setting, but its click listener is
        // attached either way.
        if (MyAppsApplication.getInstance().canShowLaba()) {
            view.findViewById(R.id.iv_today_speaker).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.iv_today_speaker).setVisibility(View.GONE);

        }
        view.findViewById(R.id.iv_today_speaker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speakeToday();
            }
        });
        layout_today_detail = view.findViewById(R.id.layout_today_detail);
        layout_sun_moon = view.findViewById(R.id.layout_sun_moon);

        // These cards are built in code, and their root views are inserted into placeholder
        // layouts from the inflated page.
        todayDetailView = new TodayDetailView(getContext());
        sunMoonView = new SunMoonView(getContext());
        layout_sun_moon.addView(sunMoonView.getRootView());
        layout_today_detail.addView(todayDetailView.getRootView());
        DwIndexHorizontalScrollView hsv_24h = view.findViewById(R.id.hsv);

        hourlyForecastView = view.findViewById(R.id.hourly);
        // The scroll view drives the hourly chart and also registers it as a scroll watcher, so
        // the chart receives each horizontal offset.
        hsv_24h.setToday24HourView(hourlyForecastView);
        watched.addWatcher(hourlyForecastView);
        // View.setOnScrollChangeListener exists only from API 23, so on older devices no offsets
        // are broadcast from here.
        if (Build.VERSION.SDK_INT >= 23) {
            hsv_24h.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    watched.notifyWatcher(i);
                }
            });
        }
        swipeRefreshLayout = view.findViewById(R.id.swipe_layout);
        // Pull-to-refresh re-requests all five data sets; the spinner is stopped only in
        // updateWeatherNow.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                DddLog.e("---onRefresh()---");
                updateWeatherData(cityId);
            }
        });
        fl_calendar_content = view.findViewById(R.id.fl_calendar_content);
        calendarCardView = new CalendarCardView(getContext());
        fl_calendar_content.addView(calendarCardView.getRootView());

        // The calendar card is filled with today's local date once, when the views are built.
        DateTime dateTime = new DateTime();
        calendarCardView.updateData(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth());
    }


    private void initData() {


    }

    public void speakeToday() {
        // Reads whatever beans have been cached so far, so the spoken text grows as more callbacks
        // arrive.
        String speakeStr = getSpeakeStr(cityName);
        if (!TextUtils.isEmpty(speakeStr)) {
            DwTtsSpeaker.getInstance().speake(speakeStr);
        }
    }

    /**
     * Builds the spoken text in stages: an opening with the place name, or a warning-first opening
     * when a warning is cached; then current conditions when present; then today's day and night
     * forecast. If the name has a hyphen, the part after the first hyphen is used when it is
     * non-empty, e.g. "A-B-C" gives "B". For "A-", split drops the trailing empty string, leaving
     * length 1, so the name stays "A-".
     */
    public String getSpeakeStr(String townName) {
        if (!TextUtils.isEmpty(townName) && townName.contains("-")) {
            String[] split = townName.split("-");
            if (split.length > 1 && !TextUtils.isEmpty(split[1])) {
                townName = split[1];
            }
        }
        String speakeTest = MyAppsApplication.getAppName() + "为您播报：" + townName + "，";
        // A cached warning replaces the plain opening instead of being appended to it.
        if (todayWarningBeanBase != null) {
            speakeTest = MyAppsApplication.getAppName() + "提醒您：" + todayWarningBeanBase.getText() + "，下面为您播报天气情况：" + townName + "，";
        }

        //实时天气
        if (dwWeatherNowBean != null) {
            // Empty when no air data, so the air clause is left out and the separators around it
            // remain.
            String air = "";
            if (airNowCity != null) {
                air = "，空气质量，" + airNowCity.getCategory();
            }
            speakeTest = speakeTest + "现在天气，" + dwWeatherNowBean.getText()
                    + "，" + air
                    + "，" + dwWeatherNowBean.getWindDir() + "，" + dwWeatherNowBean.getWindScale() + "级，现在气温" + dwWeatherNowBean.getTemp() + "摄氏度，";
        }
        //今天白天与夜间预报

        if (todayDailyBean != null) {
            // Only this path adds the closing farewell; without daily data the shorter text is
            // returned as it is.
            String speakeTest2 = speakeTest + "今天白天，" + todayDailyBean.getTextDay() + "," + todayDailyBean.getWindDirDay() + "，" + todayDailyBean.getWindScaleDay() + "级，最高气温" + todayDailyBean.getTempMax() + "摄氏度，" +
                    "今天夜间，" + todayDailyBean.getTextNight() + "," + todayDailyBean.getWindDirNight() + "，" + todayDailyBean.getWindScaleNight() + "级，最低气温" + todayDailyBean.getTempMin() + "摄氏度，" +
                    "感谢您的收听，再见";
            return speakeTest2;
        }
        return speakeTest;
    }

    /**
     * A new loader per call; the five requests are issued in this order, and the order of their
     * callbacks depends on the loader.
     */
    private void updateWeatherData(String cityId) {
        DwWeatherData weatherData = new DwWeatherData(getActivity(), this);
        weatherData.getWeatherHourly(cityId);
        weatherData.getWeatherAirNow(cityId);
        weatherData.getWeatherDaily(cityId);
        weatherData.getWeatherNow(cityId);
        weatherData.getWeatherWarning(cityId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume may try to show the ad; showAd's time check limits this to once per five
        // minutes.
        showAd();
    }

    /**
     * 300000 ms is five minutes. Example: last load at t=1,000,000 ms; a call at t=1,200,000
     * returns early (diff 200,000), while one at t=1,300,000 reloads into fl_ad_nanner4.
     */
    private void showAd() {
        long now = System.currentTimeMillis();
        if (now - lastShowAdTime < 300000L) {
            //5分钟内不重复加载
            return;
        }
        lastShowAdTime = now;
        AppAdUtil.instance.loadBannerAd(getActivity(), fl_ad_nanner4);
    }

    /**
     * The null checks matter because setUserVisibleHint can call this before initView has created
     * the cards.
     */
    private void updateUI() {
        if (sunMoonView != null) {
            sunMoonView.updateDaySunMoon(todayDailyBean);
        }
        if (todayDetailView != null) {
            todayDetailView.updateData(dwWeatherNowBean);
        }
    }

    /**
     * A unit value of "hua" selects Fahrenheit. The cached Celsius strings are converted through
     * TransUnitUtil.getF, then the hourly and daily sections are redrawn from their cached beans.
     */
    public void changeUnit() {
        if (!isCreate) {
            return;
        }
        // Returns early before initView, because the text views are still null then.
        if (ContentUtil.APP_SETTING_UNIT.equals("hua")) {
            tv_today_tmp_max_min.setText(TransUnitUtil.getF(todayMaxTmp) + "/" + TransUnitUtil.getF(todayMinTmp) + "℉");
            tvTmp.setText(TransUnitUtil.getF(nowTmp) + "");
            tv_today_unit_cf.setText("℉");
        } else {
            tv_today_tmp_max_min.setText(todayMaxTmp + "/" + todayMinTmp + "℃");
            tvTmp.setText(nowTmp + "");
            tv_today_unit_cf.setText("℃");
        }
        changeWeatherIcon();
    }

    public void changeWeatherIcon() {
        // Re-runs the callbacks with cached beans. Their own guards skip beans that are still
        // null, though the hourly header text is set regardless.
        updateWeatherHourly(weatherHourlyBean);
        updateWeatherDaily(weatherForecastBean);
    }


    /**
     * Scales the listed text views by the ratio between the APP_PRI_TESI level and the
     * APP_SETTING_TESI level, treating small, mid and large as 8, 10 and 11. Small to mid is 5/4
     * (10/8), mid to large 11/10, large to small 8/11. Example: 16 px at mid going to large
     * becomes 17.6 px. The current pixel size is multiplied, so each call scales on top of earlier
     * ones.
     */
    public void changeTextSize() {
        updateUI();
        updateWeatherDaily(weatherForecastBean);
        // Equal levels (case-insensitive) mean no scaling; the daily and detail redraws above
        // still run.
        if (ContentUtil.APP_PRI_TESI.equalsIgnoreCase(ContentUtil.APP_SETTING_TESI)) {
        } else {
            switch (ContentUtil.APP_PRI_TESI) {
                case "small":
                    if ("mid".equalsIgnoreCase(ContentUtil.APP_SETTING_TESI)) {
                        smallMid(textViewList);
                    } else if ("large".equalsIgnoreCase(ContentUtil.APP_SETTING_TESI)) {
                        smallLarge(textViewList);
                    }
                    break;
                case "mid":
                    if ("small".equalsIgnoreCase(ContentUtil.APP_SETTING_TESI)) {
                        midSmall(textViewList);
                    } else if ("large".equalsIgnoreCase(ContentUtil.APP_SETTING_TESI)) {
                        midLarge(textViewList);
                    }
                    break;
                case "large":
                    if ("small".equalsIgnoreCase(ContentUtil.APP_SETTING_TESI)) {
                        largeSmall(textViewList);
                    } else if ("mid".equalsIgnoreCase(ContentUtil.APP_SETTING_TESI)) {
                        largeMid(textViewList);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void updateWeatherNow(DwWeatherNowBean weatherNowBean) {
        if (weatherNowBean != null) {
            dwWeatherNowBean = weatherNowBean;
            String windDir = weatherNowBean.getWindDir();
            String windScale = weatherNowBean.getWindScale();
            String cond = weatherNowBean.getText();
            // The global background changes only when the icon code differs from the last one.
            // condCode is updated before changeBackground because that method reads it.
            if (!TextUtils.isEmpty(weatherNowBean.getIcon()) && !weatherNowBean.getIcon().equals(condCode)) {
                condCode = weatherNowBean.getIcon();
                changeBackground();
            }
            condCode = weatherNowBean.getIcon();
            // Stored as received so changeUnit can convert it later; only the text shown depends
            // on the unit setting.
            nowTmp = weatherNowBean.getTemp();
            tvCond.setText(cond);
            if (ContentUtil.APP_SETTING_UNIT.equals("hua")) {
                String huaTemp = "" + TransUnitUtil.getF(nowTmp);
                tvTmp.setText(huaTemp + "");
                tv_today_unit_cf.setText("℉");
            } else {
                tvTmp.setText(nowTmp + "");
                tv_today_unit_cf.setText("℃");
            }
            updateUI();
            tvWindDir.setText(windDir);
            tvWindSc.setText(windScale + "级");
            // Hours 7 to 18 pick the day image and all others the night image; e.g. 6 gives night,
            // 18 gives day, 19 gives night. The hour is device-local time.
            int hour = DateTime.now().getHourOfDay();
            if (hour > 6 && hour < 19) {
                ivBack.setImageResource(IconUtils.getDayBack(condCode));

            } else {
                ivBack.setImageResource(IconUtils.getNightBack(condCode));
            }
            // Ends a pull-to-refresh. Only this callback stops the spinner, so it keeps spinning
            // if current weather never arrives.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    // 逐日预报
    @Override
    public void updateWeatherDaily(DwWeatherDailyBean weatherForecastBean) {
        // A null or empty list keeps the previously cached bean and display. The first entry is
        // treated as today.
        if (weatherForecastBean != null && weatherForecastBean.getDaily() != null && weatherForecastBean.getDaily().size() > 0) {
            this.weatherForecastBean = weatherForecastBean;
            DateTime now = DateTime.now(DateTimeZone.UTC);
            List<DwWeatherDailyBean.DailyBean> list7day = weatherForecastBean.getDaily();
            todayDailyBean = list7day.get(0);
            String iconDay = todayDailyBean.getIconDay();
            String iconNight = todayDailyBean.getIconNight();
            String tempMin = todayDailyBean.getTempMin();
            String tempMax = todayDailyBean.getTempMax();
            updateUI();
            todayMaxTmp = tempMax;
            todayMinTmp = tempMin;
            if (ContentUtil.APP_SETTING_UNIT.equals("hua")) {
                String huaTempMax = "" + TransUnitUtil.getF(todayMaxTmp);
                String huaTempMin = "" + TransUnitUtil.getF(todayMinTmp);
                tv_today_tmp_max_min.setText(huaTempMax + "/" + huaTempMin + "℉");
            } else {
                tv_today_tmp_max_min.setText(todayMaxTmp + "/" + todayMinTmp + "℃");
            }
            // The adapter is created and attached once, with a vertical layout manager; later data
            // goes through refreshData so the same adapter is reused.
            if (forecastAdapter == null) {
                forecastAdapter = new ForecastAdapter(getActivity(), cityId, cityName, list7day);
                rvForecast.setAdapter(forecastAdapter);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvForecast.setLayoutManager(layoutManager);
            } else {
                forecastAdapter.refreshData(getActivity(), list7day);
            }

            tv_forecast_15day.setText(R.string.forecast15day);
            updateUIDayWeather(list7day);
        }
    }

    /**
     * Needs at least two days; with fewer, both card slots are hidden. Fresh cards are built on
     * every call and old ones removed, so repeated updates do not stack views.
     */
    public void updateUIDayWeather(List<DwWeatherDailyBean.DailyBean> list7) {
        ///今天明天
        if (list7 != null && list7.size() >= 2) {
            DwWeatherDailyBean.DailyBean dailyBean1 = list7.get(0);
            DwWeatherDailyBean.DailyBean dailyBean2 = list7.get(1);
            fl_dt_21.setVisibility(View.VISIBLE);
            fl_dt_22.setVisibility(View.VISIBLE);
            DtWeatherDayCardView dtCalendarCardView1 = new DtWeatherDayCardView(getContext());
            fl_dt_21.removeAllViews();
            fl_dt_21.addView(dtCalendarCardView1.getRootView());
            DtWeatherDayCardView dtCalendarCardView2 = new DtWeatherDayCardView(getContext());
            fl_dt_22.removeAllViews();
            fl_dt_22.addView(dtCalendarCardView2.getRootView());
            dtCalendarCardView1.updateData("今天", dailyBean1);
            dtCalendarCardView2.updateData("明天", dailyBean2);
        } else {
            fl_dt_21.setVisibility(View.GONE);
            fl_dt_22.setVisibility(View.GONE);
        }
    }

    /**
     * 预警回调
     */
    @Override
    public void updateWarning(DwWeatherWarningBean weatherAlarmBean) {
        // Only the first warning in the list is shown and cached for speech. When there is none,
        // the cache is cleared so speech stops mentioning an old warning.
        if (weatherAlarmBean != null && weatherAlarmBean.getWarningList() != null && weatherAlarmBean.getWarningList().size() > 0 && weatherAlarmBean.getWarningList().get(0) != null) {
            DwWeatherWarningBean.WarningBeanBase warningBean = (DwWeatherWarningBean.WarningBeanBase) weatherAlarmBean.getWarningList().get(0);
            todayWarningBeanBase = warningBean;
            tvAlarm.setVisibility(View.VISIBLE);
            String level = warningBean.getLevel();
            String type = warningBean.getType();
            String typeName = warningBean.getTypeName();
            if (ContentUtil.SYS_LANG.equals("en")) {
                tvAlarm.setText(typeName);
            } else {
                tvAlarm.setText(typeName);
            }
            // 按预警等级设置颜色
            if (!TextUtils.isEmpty(level)) {
                // Levels are matched in English or Chinese, case-sensitively; any other non-empty
                // level gets the default style. An empty level keeps whatever background the label
                // already had.
                switch (level) {
                    case "White":
                    case "白色":
                        tvAlarm.setBackground(getResources().getDrawable(R.drawable.shape_white_alarm));
                        tvAlarm.setTextColor(getResources().getColor(R.color.black));
                        break;
                    case "Blue"/*蓝色*/:
                    case "蓝色"/*蓝色*/:
                        tvAlarm.setBackground(getResources().getDrawable(R.drawable.shape_blue_alarm));
                        tvAlarm.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case "黄色":
                    case "Yellow":
                        tvAlarm.setBackground(getResources().getDrawable(R.drawable.shape_yellow_alarm));
                        tvAlarm.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case "橙色":
                    case "Orange":
                        tvAlarm.setBackground(getResources().getDrawable(R.drawable.shape_orange_alarm));
                        tvAlarm.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case "红色":
                    case "Red":
                        tvAlarm.setBackground(getResources().getDrawable(R.drawable.shape_red_alarm));
                        tvAlarm.setTextColor(getResources().getColor(R.color.white));
                        break;
                    default:
                        tvAlarm.setBackground(getResources().getDrawable(R.drawable.shape_default_alarm));
                        tvAlarm.setTextColor(getResources().getColor(R.color.white));
                        break;
                }
            }
        } else {
            todayWarningBeanBase = null;
            tvAlarm.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateAirNow(DwWeatherAirNowBean weatherAirBean) {
        // When the bean or its "now" part is missing, the whole air block is hidden and the last
        // cached airNowCity is kept.
        if (weatherAirBean != null && weatherAirBean.getNow() != null) {
            rvAir.setVisibility(View.VISIBLE);
            DwWeatherAirNowBean.NowBean airCity = weatherAirBean.getNow();
            airNowCity = airCity;
            String category = airCity.getCategory();
            String pm25 = airCity.getAqi();
            tvAir.setText(category);
            tvAirNum.setText(pm25);
            // The background color is chosen from the AQI string, which is also the number
            // displayed.
            Drawable mBackground = AppColorUtil.getAirBackground(getActivity(), pm25);
            rvAir.setBackground(mBackground);
        } else {
            rvAir.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateWeatherHourly(DwWeatherHourlyBean weatherHourlyBean) {

        // Finds the integer min and max over every hourly temperature to scale the chart; each
        // temperature is parsed with Integer.parseInt.
        if (weatherHourlyBean != null && weatherHourlyBean.getHourly() != null && weatherHourlyBean.getHourly().size() > 0) {
            this.weatherHourlyBean = weatherHourlyBean;
            List<DwWeatherHourlyBean.HourlyBean> hourlyList = weatherHourlyBean.getHourly();
            int max = Integer.parseInt(hourlyList.get(0).getTemp());
            int min = max;
            for (int i = 0; i < hourlyList.size(); i++) {
                int temp = Integer.parseInt(hourlyList.get(i).getTemp());
                min = Math.min(temp, min);
                max = Math.max(temp, max);
            }
            hourlyForecastView.setHighestTemp(max);
            hourlyForecastView.setLowestTemp(min);
            // Widens a flat range so the chart's high and low are never equal; e.g. all 20 gives
            // high 20, low 19. The labels below still show the real min and max.
            if (max == min) {
                hourlyForecastView.setLowestTemp(min - 1);
            }
            hourlyForecastView.initData(hourlyList);

            tvLineMax.setText(max + "°");
            tvLineMin.setText(min + "°");

            // The Celsius labels are written first and overwritten here when Fahrenheit is
            // selected.
            if (ContentUtil.APP_SETTING_UNIT.equals("hua")) {
                tvLineMax.setText(TransUnitUtil.getF(String.valueOf(max)) + "°");
                tvLineMin.setText(TransUnitUtil.getF(String.valueOf(min)) + "°");
            }
        }
        // The section header is set even when no hourly data arrived.
        tv_forecast_24h.setText(R.string.forecast24h);
    }

    /**
     * Maps 1 to 7 to Monday through Sunday, Joda's numbering. Since && binds tighter than ||,
     * English is used when the app language is "en", or when it is "sys" and the system language
     * is "en". Any other number returns a single space.
     */
    private String getWeek(int week) {
        String weeks = " ";
        if (ContentUtil.APP_SETTING_LANG.equals("en") || ContentUtil.APP_SETTING_LANG.equals("sys") && ContentUtil.SYS_LANG.equals("en")) {
            switch (week) {
                case 1:
                    weeks = "Mon";
                    break;
                case 2:
                    weeks = "Tues";
                    break;
                case 3:
                    weeks = "Wed";
                    break;
                case 4:
                    weeks = "Thur";
                    break;
                case 5:
                    weeks = "Fri";
                    break;
                case 6:
                    weeks = "Sat";
                    break;
                case 7:
                    weeks = "Sun";
                    break;
                default:
                    break;
            }
        } else {
            switch (week) {
                case 1:
                    weeks = "周一";
                    break;
                case 2:
                    weeks = "周二";
                    break;
                case 3:
                    weeks = "周三";
                    break;
                case 4:
                    weeks = "周四";
                    break;
                case 5:
                    weeks = "周五";
                    break;
                case 6:
                    weeks = "周六";
                    break;
                case 7:
                    weeks = "周日";
                    break;
                default:
                    break;
            }
        }
        return weeks;
    }

    /**
     * The size is read and written in pixels, so no density conversion takes place; the factor
     * 11/8 takes small (8) to large (11).
     */
    private void smallLarge(List<TextView> textViewList1) {
        for (TextView textView : textViewList1) {
            float textsize = textView.getTextSize();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize * 11.0F / 8.0F);
        }

    }


    /**
     * 5/4 takes small (8) to mid (10); e.g. 16 px becomes 20 px.
     */
    private void smallMid(List<TextView> textViewList) {
        for (TextView textView : textViewList) {
            float textsize = textView.getTextSize();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize * 5.0F / 4.0F);
        }

    }


    /**
     * 4/5 is the inverse of smallMid, so a round trip restores the size apart from float rounding.
     */
    private void midSmall(List<TextView> textViewList) {
        for (TextView textView : textViewList) {
            float textsize = textView.getTextSize();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize * 4.0F / 5.0F);
        }

    }

    /**
     * 11/10 takes mid (10) to large (11).
     */
    private void midLarge(List<TextView> textViewList) {
        for (TextView textView : textViewList) {
            float textsize = textView.getTextSize();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize * 11.0F / 10.0F);
        }

    }

    /**
     * 8/11 is the inverse of smallLarge.
     */
    private void largeSmall(List<TextView> textViewList) {
        for (TextView textView : textViewList) {
            float textsize = textView.getTextSize();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize * 8.0F / 11.0F);
        }

    }


    /**
     * 10/11 is the inverse of midLarge.
     */
    private void largeMid(List<TextView> textViewList) {
        for (TextView textView : textViewList) {
            float textsize = textView.getTextSize();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize * 10.0F / 11.0F);
        }

    }

    private void changeLang() {
        // Re-requests every data set so text comes back in the new language, then redraws the
        // existing forecast rows and detail cards.
        updateWeatherData(cityId);
        if (forecastAdapter != null) {
            forecastAdapter.notifyDataSetChanged();
        }
        updateUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the cached root view lets onCreateView return it again later. A view that
        // still has a parent cannot be added to a new container; ViewGroup throws
        // IllegalStateException in that case.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        isVisibleToUser2Lazy = isVisibleToUser;
        lazyLoad();
        changeBackground();
        updateUI();
    }

    private void changeBackground() {
        if (isVisibleToUser) {
            if (!TextUtils.isEmpty(condCode)) {
                DataUtil.changeBack(condCode);
            }
        }
    }

    /**
     * Does nothing until current weather is cached, because the source code comes from that bean.
     */
    private void startUri() {
        if (dwWeatherNowBean != null) {
            DwWebActivity.gotoActivity(getActivity(), sourceUrl(dwWeatherNowBean.getUpdateFrom()), "数据来源");
        }
    }

    // the home page of the weather source a bean came from
    static String sourceUrl(String updateFrom) {
        // Calling equals on the literal means a null source code falls through to the default
        // page. "S" and "M" share one page.
        if ("H".equals(updateFrom)) {
            return "http://api.help.bj.cn/";
        } else if ("W".equals(updateFrom)) {
            return "http://www.weather.com.cn/";
        } else if ("S".equals(updateFrom) || "M".equals(updateFrom)) {
            return "http://weather.sohu.com/";
        } else if ("Q".equals(updateFrom)) {
            return "https://www.qweather.com/";
        }
        return "http://tq.360.cn/";
    }
}
