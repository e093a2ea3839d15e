/*
 * Shows the detailed current weather for one city, whose id and display name arrive as intent
 * extras set by gotoActivity. onCreate builds the views, then asks two DwWeatherData instances for
 * current, daily, air and hourly data; each result returns through one of the DwWeatherInterface
 * callbacks, in no order the code relies on. Results are kept in fields, so the speech text and
 * the sun/moon and today-detail panels use whatever has arrived so far. Horizontal scrolls of the
 * hourly strip are passed to the hourly chart through a small watcher list.
 */
package com.velnolix.app.verynice.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnolix.api.verynice.weather.bean.DwWeatherAirNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherHourlyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherWarningBean;
import com.velnolix.app.verynice.MyAppsApplication;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.dataInterface.DataUtil;
import com.velnolix.app.verynice.devilbean.DwWeatherData;
import com.velnolix.app.verynice.presenters.DwWeatherInterface;
import com.velnolix.app.verynice.utils.AppColorUtil;
import com.velnolix.app.verynice.utils.DwTtsSpeaker;
import com.velnolix.app.verynice.utils.IconUtils;
import com.velnolix.app.verynice.view.base.BaseTitleBarActivity;
import com.velnolix.app.verynice.view.dwview.SunMoonView;
import com.velnolix.app.verynice.view.dwview.TodayDetailView;
import com.velnolix.app.verynice.view.horizonview.DwHourlyForecastView;
import com.velnolix.app.verynice.view.horizonview.DwIndexHorizontalScrollView;
import com.velnolix.app.verynice.view.horizonview.ScrollWatched;
import com.velnolix.app.verynice.view.horizonview.ScrollWatcher;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Does not call setContentView itself; the base class is given the layout through getContentViewId
 * and supplies the title bar used in onCreate.
 */
public class DwDetailWeatherNowActivity extends BaseTitleBarActivity implements DwWeatherInterface {

    private ImageView ivBack;
    private View rootView;
    /**
     * Temperatures kept as the raw strings from the beans; todayMaxTmp and todayMinTmp come from
     * the first daily entry, nowTmp from the current-weather bean.
     */
    private String todayMaxTmp, todayMinTmp, nowTmp;
    private DwHourlyForecastView hourlyForecastView;
    /**
     * First entry of the daily forecast, treated as today; stays null until updateWeatherDaily
     * gets a non-empty list, and getSpeakeStr and updateUI both accept that null state.
     */
    private DwWeatherDailyBean.DailyBean todayDailyBean;

    private TextView tvCond;
    private TextView tvTmp;
    private TextView tv_today_tmp_min;
    private TextView tv_today_tmp_max;
    private TextView tvAir, tvAirNum;
    private RelativeLayout rvAir;
    private TextView tvWindDir, tvWindSc;
    private TextView tv_today_unit_cf;
    private TextView tv_forecast_24h;
    private TextView tvLineMax, tvLineMin;
    /**
     * Receivers of the hourly strip's horizontal scroll offset; created in initObserver and filled
     * in initView.
     */
    List<ScrollWatcher> watcherList;
    private ScrollWatched watched;

    private String cityId;
    private String cityName;

    SunMoonView sunMoonView;
    TodayDetailView todayDetailView;

    private List<TextView> textViewList = new ArrayList<>();
    /**
     * Icon code of the last applied current weather, compared in updateWeatherNow to decide
     * whether the shared background must change.
     */
    private String condCode;

    private DwWeatherNowBean dwWeatherNowBean;


    private DwWeatherDailyBean weatherForecastBean;
    private DwWeatherAirNowBean.NowBean airNowCity;
    private DwWeatherHourlyBean weatherHourlyBean;

    /**
     * Both extras are plain strings; cityId is the key for every weather and air request, while
     * cityName is only shown in the title and spoken.
     */
    public static void gotoActivity(Activity ctx,String cityId,String cityName){
        Intent intent = new Intent(ctx, DwDetailWeatherNowActivity.class);
        intent.putExtra("cityId", cityId);
        intent.putExtra("cityName", cityName);
        ctx.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        cityId = intent.getStringExtra("cityId");
        cityName = intent.getStringExtra("cityName");

        setTitleText(cityName);
        setTitleBg(R.color.app_color);
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // initView must run before any request starts, because every callback writes straight into
        // the views it looks up.
        initView();
        initData();
        // Hourly data is requested through its own DwWeatherData instance, separate from the three
        // requests made in initData.
        updateWeatherData(cityId);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_detail_weather_now;
    }

    /**
     * Must run before initView registers the hourly chart, since it creates both watcherList and
     * watched.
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
            public void notifyWatcher(int scrolledX) {
                // Passes the same x offset to each watcher in registration order; only
                // hourlyForecastView is registered here.
                for (ScrollWatcher watcher : watcherList) {
                    watcher.update(scrolledX);
                }
            }
        };
    }

    private void initView() {
        initObserver();
        tvCond = findViewById(R.id.tv_today_cond);
        tvTmp = findViewById(R.id.tv_today_tmp);
        // Each temperature, wind, air and line label is also collected into textViewList as it is
        // found.
        textViewList.add(tvTmp);
        tv_today_unit_cf = findViewById(R.id.tv_today_unit_cf);
        textViewList.add(tv_today_unit_cf);
        ivBack = findViewById(R.id.iv_back);
        tv_today_tmp_min = findViewById(R.id.tv_today_tmp_min);
        textViewList.add(tv_today_tmp_min);
        tv_today_tmp_max = findViewById(R.id.tv_today_tmp_max);
        textViewList.add(tv_today_tmp_max);
        tv_forecast_24h = findViewById(R.id.tv_forecast_24h);
        textViewList.add(tv_forecast_24h);
        tvWindDir = findViewById(R.id.tv_wind_dir);
        textViewList.add(tvWindDir);
        tvWindSc = findViewById(R.id.tv_wind_sc);
        textViewList.add(tvWindSc);
        rvAir = findViewById(R.id.rv_air);
        tvAir = findViewById(R.id.tv_air);
        textViewList.add(tvAir);
        tvAirNum = findViewById(R.id.tv_air_num);
        textViewList.add(tvAirNum);

        tvLineMin = findViewById(R.id.tv_line_min_tmp);
        textViewList.add(tvLineMin);
        tvLineMax = findViewById(R.id.tv_line_max_tmp);
        textViewList.add(tvLineMax);
        rvAir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DwDetailAirActivity.gotoActivity(DwDetailWeatherNowActivity.this,cityId);
            }
        });
        // The speaker icon is shown or hidden by the application flag, but the click listener
        // below is attached either way.
        if (MyAppsApplication.getInstance().canShowLaba()) {
            findViewById(R.id.iv_today_speaker2).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_today_speaker2).setVisibility(View.GONE);
        }
        findViewById(R.id.iv_today_speaker2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakeToday();
            }
        });

        layout_today_detail = (LinearLayout) findViewById(R.id.layout_today_detail);
        todayDetailView = new TodayDetailView(this);
        sunMoonView = new SunMoonView(this);

        // The today-detail panel goes above the sun/moon panel, as they are added in this order.
        layout_today_detail.addView(todayDetailView.getRootView());
        layout_today_detail.addView(sunMoonView.getRootView());
        DwIndexHorizontalScrollView hsv = (DwIndexHorizontalScrollView) findViewById(R.id.hsv);
        hourlyForecastView = (DwHourlyForecastView) findViewById(R.id.hourly);
        // The scroll view is linked to the hourly chart it contains, and the chart also receives
        // offsets through the watcher list.
        hsv.setToday24HourView(hourlyForecastView);
        watched.addWatcher(hourlyForecastView);
        // View.OnScrollChangeListener exists only from API 23, so on older devices no offsets
        // reach the watchers from this listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断版本
            hsv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    watched.notifyWatcher(i);
                }
            });
        }

    }

    LinearLayout layout_today_detail;
    /**
     * Empty text is never passed to the speech engine, but getSpeakeStr always returns at least
     * the app-name prefix.
     */
    public void speakeToday() {
        String cityName = this.cityName;
        String text = getSpeakeStr(cityName);
        if (!TextUtils.isEmpty(text)) {
            DwTtsSpeaker.getInstance().speake(text);
        }
    }

    /**
     * Builds the Chinese speech text from the current, air and today beans that have arrived so
     * far. A name with a dash keeps only the part after the first dash, so "A-B" and "A-B-C" both
     * speak "B"; "A-" has an empty second part and is spoken whole. The current-weather section,
     * and within it the air phrase, appear only when their beans are non-null. The closing thanks
     * is added only together with today's day and night forecast.
     */
    public String getSpeakeStr(String cityName) {
        if (!TextUtils.isEmpty(cityName) && cityName.contains("-")) {
            String[] split = cityName.split("-");
            if (split != null && split.length > 1 && !TextUtils.isEmpty(split[1])) {
                cityName = split[1];
            }
        }
        String sppkeStr =MyAppsApplication.getAppName()+"为您播报：" + cityName +  "，";
        if (dwWeatherNowBean != null) {
            String air = "";
            if (airNowCity != null) {
                air = "，空气质量，" + airNowCity.getCategory();
            }
            sppkeStr += "现在天气，" + dwWeatherNowBean.getText() + "，" + air + "，" + dwWeatherNowBean.getWindDir() + "，" + dwWeatherNowBean.getWindScale() + "级，现在气温" + dwWeatherNowBean.getTemp() + "摄氏度，";
        }
        if (todayDailyBean != null) {
            sppkeStr += "今天白天，" + todayDailyBean.getTextDay() + "," + todayDailyBean.getWindDirDay()  + "，" + todayDailyBean.getWindScaleDay() + "级，最高气温" + todayDailyBean.getTempMax() + "摄氏度，今天夜间，" + todayDailyBean.getTextNight() + "," + todayDailyBean.getWindDirNight() + "，" + todayDailyBean.getWindScaleNight() + "级，" + "最低气温" + todayDailyBean.getTempMin() + "摄氏度，";
            sppkeStr += "感谢您的收听，再见";
        }
        return sppkeStr;
    }

    /**
     * 获取城市天气信息
     *
     * @param cityCode
     */
    private void updateWeatherData(String cityCode) {
        DwWeatherData weatherData = new DwWeatherData(this, this);
        weatherData.getWeatherHourly(cityCode);
    }

    @Override
    public void updateWeatherNow(DwWeatherNowBean dwWeatherNowBean) {
        // A null result leaves the previous values and views unchanged.
        if (dwWeatherNowBean == null) {
            return;
        }
        this.dwWeatherNowBean = dwWeatherNowBean;
        String windDir = dwWeatherNowBean.getWindDir();
        String windsc = dwWeatherNowBean.getWindScale();
        String condTxt = dwWeatherNowBean.getText();
        // The shared background is switched only when a non-empty icon differs from the one last
        // applied, so repeated updates with the same code do not redraw it.
        if (!TextUtils.isEmpty(dwWeatherNowBean.getIcon())) {
            // 需要切换图片背景
            if (!dwWeatherNowBean.getIcon().equals(condCode)) {
                condCode = dwWeatherNowBean.getIcon();
                changeBackground();
            }
        }
        // Assigned again unconditionally, so an empty or null icon also replaces the stored code
        // and is then passed to IconUtils below.
        condCode = dwWeatherNowBean.getIcon();
        nowTmp = dwWeatherNowBean.getTemp();
        tvCond.setText(condTxt);
        tvTmp.setText("" + nowTmp);
        tv_today_unit_cf.setText("℃");
        // Called from both this method and updateWeatherDaily, because either result may arrive
        // first and the panels need both beans.
        updateUI();

        tvWindDir.setText(windDir);
        tvWindSc.setText(windsc + "级");

        int hour = DateTime.now().getHourOfDay();
        // Hours 7 to 18 count as day; at 6:xx or 19:xx the night background is chosen.
        if (hour > 6 && hour < 19) {
            ivBack.setImageResource(IconUtils.getDayBack(condCode));
        } else {
            ivBack.setImageResource(IconUtils.getNightBack(condCode));
        }
    }

    private void updateUI() {
        if (sunMoonView != null) {
            sunMoonView.updateDaySunMoon(todayDailyBean);
        }
        if (todayDetailView != null) {
            todayDetailView.updateData(dwWeatherNowBean);
        }
    }

    @Override
    public void updateWeatherDaily(DwWeatherDailyBean weatherForecastBean) {
        // Null or empty daily data returns early and keeps any earlier today values.
        if (weatherForecastBean == null || weatherForecastBean.getDaily() == null || weatherForecastBean.getDaily().size() <= 0) {
            return;
        }
        this.weatherForecastBean = weatherForecastBean;

        int day = DateTime.now(DateTimeZone.UTC).dayOfMonth().get();
        // The first daily entry is taken as today without comparing its date to the device date.
        DwWeatherDailyBean.DailyBean currentDate = todayDailyBean = weatherForecastBean.getDaily().get(0);
        String iconday = currentDate.getIconDay();
        String iconNight = currentDate.getIconNight();
        String minT = currentDate.getTempMin();
        String maxT = currentDate.getTempMax();
        updateUI();

        todayMaxTmp = maxT;
        todayMinTmp = minT;
        // The maximum is shown without a unit while the minimum gets "℃" appended, matching the
        // separate unit label beside the main temperature.
        tv_today_tmp_max.setText("" + todayMaxTmp);
        tv_today_tmp_min.setText(todayMinTmp + "℃");

    }

    @Override
    public void updateAirNow(DwWeatherAirNowBean dwWeatherAirBean) {
        // With no air data the whole air block is hidden, and airNowCity keeps any earlier value,
        // so the spoken text can still include an older air category.
        if (dwWeatherAirBean == null||dwWeatherAirBean.getNow() == null) {
            rvAir.setVisibility(View.GONE);
            return;
        }
        rvAir.setVisibility(View.VISIBLE);
        airNowCity = dwWeatherAirBean.getNow();
        String air = airNowCity.getCategory();
        String aqi = airNowCity.getAqi();
        tvAir.setText(air);
        tvAirNum.setText(aqi);
        // The block's background is chosen from the AQI string, so its color follows the air
        // index.
        rvAir.setBackground(AppColorUtil.getAirBackground(DwDetailWeatherNowActivity.this, aqi));
    }

    @Override
    public void updateWarning(DwWeatherWarningBean dwWeatherWarningBean) {

    }

    @Override
    public void updateWeatherHourly(DwWeatherHourlyBean dwWeatherHourlyBean) {
        // Only a non-empty hourly list updates the chart and its labels; the heading below is set
        // in every case.
        if (dwWeatherHourlyBean != null && dwWeatherHourlyBean.getHourly() != null && !dwWeatherHourlyBean.getHourly().isEmpty()) {
            this.weatherHourlyBean = dwWeatherHourlyBean;
            List<DwWeatherHourlyBean.HourlyBean> hourlyForecastBeanList = dwWeatherHourlyBean.getHourly();
            int maxTmp;
            int minTmp;

            // Starts both bounds from the first entry; each hourly temperature must be an integer
            // string or Integer.parseInt throws NumberFormatException.
            maxTmp = minTmp = Integer.parseInt(hourlyForecastBeanList.get(0).getTemp());

            for (int i = 0; i < hourlyForecastBeanList.size(); i++) {
                if (Integer.parseInt(hourlyForecastBeanList.get(i).getTemp()) < minTmp) {
                    minTmp = Integer.parseInt(hourlyForecastBeanList.get(i).getTemp());

                }
                if (Integer.parseInt(hourlyForecastBeanList.get(i).getTemp()) > maxTmp) {
                    maxTmp = Integer.parseInt(hourlyForecastBeanList.get(i).getTemp());

                }
            }
            hourlyForecastView.setHighestTemp(maxTmp);
            hourlyForecastView.setLowestTemp(minTmp);

            // 最高最低相同时，下调图表下限
            if (maxTmp == minTmp) {
                hourlyForecastView.setLowestTemp(minTmp - 1);
            }

            hourlyForecastView.initData(hourlyForecastBeanList);

            tvLineMax.setText(maxTmp + "°");
            tvLineMin.setText(minTmp + "°");
        }

        tv_forecast_24h.setText(R.string.forecast24h);
    }

    /**
     * Delegates only non-empty codes, so a missing icon leaves the shared background as it was.
     */
    private void changeBackground() {
        if (!TextUtils.isEmpty(condCode)) {
            DataUtil.changeBack(condCode);
        }
    }

    /**
     * Starts the current, daily and air requests on one DwWeatherData instance; their callbacks
     * update the views independently.
     */
    private void initData() {
        DwWeatherData weatherData = new DwWeatherData(this, this);
        weatherData.getWeatherNow(cityId);
        weatherData.getWeatherDaily(cityId);
        weatherData.getWeatherAirNow(cityId);
    }
}
