/*
 * Shows the weather detail for one city on one forecast day, chosen by a day offset where 0 means
 * today. The city id, name and offset arrive as intent extras, the views are built, and then a
 * DwWeatherData loader is handed this activity as its DwWeatherInterface listener, so the daily
 * and current-weather results come back through updateWeatherDaily and updateWeatherNow. The daily
 * list, the cached current conditions and the shared index field together decide what the header,
 * the lunar card, the sun/moon card and the today-only detail panel show. Tapping a day in the
 * horizontal list changes index and redraws those parts.
 */
package com.velnolix.app.verynice.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnolix.api.verynice.weather.bean.DwWeatherAirNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherHourlyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherWarningBean;
import com.velnolix.app.verynice.AppAdUtil;
import com.velnolix.app.verynice.MyAppsApplication;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.adapter.DwDailyListAdapter;
import com.velnolix.app.verynice.devilbean.DwWeatherData;
import com.velnolix.app.verynice.presenters.DwWeatherInterface;
import com.velnolix.app.verynice.utils.DFDateTimeUtil;
import com.velnolix.app.verynice.utils.DwTtsSpeaker;
import com.velnolix.app.verynice.utils.IconUtils;
import com.velnolix.app.verynice.view.base.BaseTitleBarActivity;
import com.velnolix.app.verynice.view.dwview.LunarCardView;
import com.velnolix.app.verynice.view.dwview.SunMoonView;
import com.velnolix.app.verynice.view.dwview.TodayDetailView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Only the daily and current-weather callbacks do any work here; the hourly, air and warning
 * callbacks are left empty.
 */
public class DwDetailWeatherActivity extends BaseTitleBarActivity implements DwWeatherInterface {
    private String cityId;
    private String cityName;
    private RecyclerView rv_forecast;

    private ImageView iv_day;
    private ImageView iv_night;
    private ImageView iv_icon_day;
    private ImageView iv_icon_night;
    private ImageView iv_back_day;
    private ImageView iv_back_night;
    private TextView tv_date_week;
    private TextView tv_date_week2;
    private TextView tv_today_cond_day;
    private TextView tv_today_tmp_max;
    private TextView tv_today_tmp_min;
    private TextView tv_wind_dir_day;
    private TextView tv_wind_sc_day;
    private TextView tv_today_cond_night;
    private TextView tv_wind_dir_night;
    private TextView tv_wind_sc_night;
    private DwDailyListAdapter dwDailyListAdapter;
    /**
     * Forecast entry for the selected day. It stays null until daily data arrives, and the speech
     * text reads it.
     */
    DwWeatherDailyBean.DailyBean dailyBean;
    /**
     * Offset in days from today into the daily forecast list. It also sets the lunar date and
     * whether the today-only panel is shown.
     */
    private int index;
    LinearLayout layout_lunar;
    LinearLayout layout_today_detail;
    LunarCardView lunarCardView;
    TodayDetailView todayDetailView;
    LinearLayout layout_sun_moon_detail;
    SunMoonView sunMoonView;
    private List<TextView> textViewList=new ArrayList<>();
    FrameLayout fl_ad_nanner1;
    FrameLayout fl_ad_nanner2;
    FrameLayout fl_ad_nanner3;
    /**
     * The extra keys used here must match the ones read in onCreate. If "index" is missing, the
     * offset defaults to 0, which is today.
     */
    public static void gotoActivity(Context context,String cityIdStr,String cityNameStr,int index){
        Intent intent = new Intent(context, DwDetailWeatherActivity.class);
        intent.putExtra("cityId",cityIdStr);
        intent.putExtra("cityName",cityNameStr);
        intent.putExtra("index",index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cityId=getIntent().getStringExtra("cityId");
        cityName=getIntent().getStringExtra("cityName");
        // The extras must be read before initView, because initView calls updateLunar, which
        // already depends on index.
        index=getIntent().getIntExtra("index",0);
        setTextLeft(cityName);
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Views must exist before the weather request starts, because the callbacks write straight
        // into them.
        initView();
        initData();
        updateWeatherData(cityId);
        showAd();
    }

    /**
     * Only the first two banner containers get an ad loaded here.
     */
    private void showAd() {
        AppAdUtil.instance.loadBannerAd(this,fl_ad_nanner1);
        AppAdUtil.instance.loadExpressBannerAd(this,fl_ad_nanner2);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_detail_weather;
    }

    private void initView() {
        fl_ad_nanner1=(FrameLayout)findViewById(R.id.fl_ad_nanner1);
        fl_ad_nanner2=(FrameLayout)findViewById(R.id.fl_ad_nanner2);
        fl_ad_nanner3=(FrameLayout)findViewById(R.id.fl_ad_nanner3);
        iv_day=(ImageView)findViewById(R.id.iv_day);
        iv_night=(ImageView)findViewById(R.id.iv_night);
        iv_icon_day=(ImageView)findViewById(R.id.iv_icon_day);
        iv_icon_night=(ImageView)findViewById(R.id.iv_icon_night);
        iv_back_day=(ImageView)findViewById(R.id.iv_back_day);
        iv_back_night=(ImageView)findViewById(R.id.iv_back_night);
        tv_date_week=(TextView)findViewById(R.id.tv_date_week);
        tv_date_week2=(TextView)findViewById(R.id.tv_date_week2);
        textViewList.add(tv_date_week);
        textViewList.add(tv_date_week2);
        tv_today_tmp_min=(TextView)findViewById(R.id.tv_today_tmp_min);
        textViewList.add(tv_today_tmp_min);
        tv_today_tmp_max=(TextView)findViewById(R.id.tv_today_tmp_max);
        textViewList.add(tv_today_tmp_max);
        tv_today_cond_day=(TextView)findViewById(R.id.tv_today_cond_day);
        textViewList.add(tv_today_cond_day);
        tv_wind_dir_day=(TextView)findViewById(R.id.tv_wind_dir_day);
        textViewList.add(tv_wind_dir_day);
        tv_wind_sc_day=(TextView)findViewById(R.id.tv_wind_sc_day);
        textViewList.add(tv_wind_sc_day);
        tv_today_cond_night=(TextView)findViewById(R.id.tv_today_cond_night);
        textViewList.add(tv_today_cond_night);
        tv_wind_dir_night=(TextView)findViewById(R.id.tv_wind_dir_night);
        textViewList.add(tv_wind_dir_night);
        tv_wind_sc_night=(TextView)findViewById(R.id.tv_wind_sc_night);
        textViewList.add(tv_wind_sc_night);
        // The application flag only decides whether the speaker icon is visible. The click
        // listener below is attached either way.
        if(MyAppsApplication.getInstance().canShowLaba()) {
            findViewById(R.id.iv_today_speaker2).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.iv_today_speaker2).setVisibility(View.GONE);
        }
        findViewById(R.id.iv_today_speaker2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakeToday();
            }
        });
        rv_forecast=(RecyclerView)findViewById(R.id.rv_forecast);
        layout_lunar=(LinearLayout)findViewById(R.id.layout_lunar);
        layout_today_detail=(LinearLayout)findViewById(R.id.layout_today_detail);
        layout_sun_moon_detail=(LinearLayout)findViewById(R.id.layout_sun_moon_detail);
        // Each card builds its own root view, which is placed into a container from the layout, so
        // this activity only passes data to the cards.
        lunarCardView=new LunarCardView(this);
        layout_lunar.addView(lunarCardView.getRootView());
        todayDetailView=new TodayDetailView(this);
        layout_today_detail.addView(todayDetailView.getRootView());
        sunMoonView=new SunMoonView(this);
        layout_sun_moon_detail.addView(sunMoonView.getRootView());
        // The lunar card does not need network data, so it can be filled in right away from the
        // local date and the offset.
        updateLunar();
    }

    private void updateLunar() {
        // Uses the device's local date plus the offset. For example, with index 2 the lunar card
        // shows the date two days after today.
        DateTime dateTime=new DateTime().plusDays(this.index);
        updateLunar(dateTime.getYear(),dateTime.getMonthOfYear(),dateTime.getDayOfMonth());
    }

    private void updateLunar(int year, int month, int day) {
        if(lunarCardView!=null){
            lunarCardView.updateData(year,month,day);
        }
    }

    public void speakeToday(){
        // If daily data has not arrived yet, dailyBean is null and only the opening greeting with
        // the city name is spoken.
        String str=getSpeakeStr(cityName,dailyBean);
        if(!TextUtils.isEmpty(str)) {
            DwTtsSpeaker.getInstance().speake(str);
        }
    }

    /**
     * Builds the spoken text from the app name and the city. When a day is given, it adds the
     * daytime condition, wind direction and scale, the maximum temperature, then the night
     * condition, wind and minimum temperature, and a closing phrase.
     */
    public  String getSpeakeStr(String cityName, DwWeatherDailyBean.DailyBean dailyBean){
        String str="";
        if(!TextUtils.isEmpty(cityName)){
            // For a compound name, the text after the first hyphen is used. For example, "A-B"
            // becomes "B". "A-" splits into a single element, so the full name is kept.
            if(cityName.contains("-")){
                String[] cityNames  = cityName.split("-");
                if(cityNames.length>1){
                    if(!TextUtils.isEmpty(cityNames[1])){
                        cityName=cityNames[1];
                    }
                }
            }
        }
        str="";
        str+=(MyAppsApplication.getAppName()+"为您播报：" + cityName+"，");
        // The greeting is always added, so the result is never empty even when no forecast day is
        // passed.
        if(dailyBean!=null){
            str+=("今天白天，"+dailyBean.getTextDay()+ ","+dailyBean.getWindDirDay()+"，"+dailyBean.getWindScaleDay()+"级，"+"最高气温"+dailyBean.getTempMax()+"摄氏度，"+ "今天夜间，"+dailyBean.getTextNight()+","+dailyBean.getWindDirNight()+"，"+dailyBean.getWindScaleNight()+"级，"+
                    "最低气温"+dailyBean.getTempMin()+"摄氏度，"+"感谢您的收听，再见");
        }
        return str;
    }

    private void updateWeatherData(String cityId) {
        // One loader is created for each call, and this activity is passed as both context and
        // listener. The daily and current results may come back in either order.
        DwWeatherData dwWeatherData=new DwWeatherData(this,this);
        dwWeatherData.getWeatherDaily(cityId);
        dwWeatherData.getWeatherNow(cityId);
    }

    private void initData() {
    }
    /**
     * Current conditions are cached so the today panel can be redrawn whenever the selected day
     * changes.
     */
    private DwWeatherNowBean dwWeatherNowBean;
    private List<DwWeatherDailyBean.DailyBean> daily_forecast;
    @Override
    public void updateWeatherNow(DwWeatherNowBean dwWeatherNowBean) {
        // A null result is ignored, so the last good current conditions are kept.
        if(dwWeatherNowBean!=null){
            this.dwWeatherNowBean=dwWeatherNowBean;
            updateTodayDetail();
        }
    }

    @Override
    public void updateWeatherHourly(DwWeatherHourlyBean dwWeatherHourlyBean) {

    }

    @Override
    public void updateWeatherDaily(DwWeatherDailyBean dwWeatherDailyBean) {
        // An empty or missing daily list leaves the screen as it was, including any list shown
        // earlier.
        if(dwWeatherDailyBean!=null&&dwWeatherDailyBean.getDaily()!=null&&dwWeatherDailyBean.getDaily().size()>0){
            DateTime dateTime=DateTime.now(DateTimeZone.UTC);
            daily_forecast=dwWeatherDailyBean.getDaily();
            updateDailyListView();
            updateDayDetail();
        }
    }

    private void updateDayDetail() {
        if(daily_forecast!=null){
            // An index past the end of the list changes nothing. The earlier dailyBean and views
            // stay in place.
            if(index<daily_forecast.size()){
                dailyBean=daily_forecast.get(index);
                Date fxDate=new Date(dailyBean.getFxDate());
                tv_date_week.setText(DFDateTimeUtil.getWeek(fxDate));
                tv_date_week2.setText(DFDateTimeUtil.getDateMMdd(fxDate));
                String iconDay= dailyBean.getIconDay();
                String iconNight= dailyBean.getIconNight();
                String tempMin = dailyBean.getTempMin();
                String tempMax = dailyBean.getTempMax();
                int iconDayInt = IconUtils.getDwIcon(iconDay);
                int iconNightInt = IconUtils.getDwIcon(iconNight);
                iv_day.setImageResource(iconDayInt);
                iv_night.setImageResource(iconNightInt);
                iv_icon_day.setImageResource(iconDayInt);
                iv_icon_night.setImageResource(iconNightInt);
                iv_back_day.setImageResource(IconUtils.getDayBack(iconDay));
                iv_back_night.setImageResource(IconUtils.getNightBack(iconNight));
                tv_today_cond_day.setText(dailyBean.getTextDay());
                tv_today_cond_night.setText(dailyBean.getTextNight());
                tv_wind_dir_day.setText(dailyBean.getWindDirDay());
                // The wind scale value is put into a localized format string instead of being
                // shown bare.
                tv_wind_sc_day.setText(String.format(getString(R.string.wind_scale), dailyBean.getWindScaleDay()));
                tv_wind_dir_night.setText(dailyBean.getWindDirNight());
                tv_wind_sc_night.setText(String.format(getString(R.string.wind_scale), dailyBean.getWindScaleNight()));
                tv_today_tmp_max.setText(tempMax + "");
                tv_today_tmp_min.setText(tempMin + "℃");
                if(sunMoonView!=null){
                    sunMoonView.updateDaySunMoon(dailyBean);
                }
                // Called here as well as from updateWeatherNow, so the today panel ends up correct
                // whichever response comes last, and again after each day change.
                updateTodayDetail();
            }
        }
    }

    private void updateTodayDetail() {
        if(todayDetailView!=null){
            // Real-time conditions only describe today. For any other offset, or before current
            // data arrives, the panel is hidden.
            if(index==0&&dwWeatherNowBean!=null){
                layout_today_detail.setVisibility(View.VISIBLE);
                todayDetailView.updateData(dwWeatherNowBean);
            }else{
                layout_today_detail.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateAirNow(DwWeatherAirNowBean dwWeatherAirNowBean) {

    }

    @Override
    public void updateWarning(DwWeatherWarningBean dwWeatherWarningBean) {

    }

    private void updateDailyListView() {
        if(daily_forecast==null){
            return;
        }
        // The adapter, click listener and layout manager are set up only on the first daily
        // result. Later results just replace the adapter's data.
        if(dwDailyListAdapter==null){
            dwDailyListAdapter=new DwDailyListAdapter(this,daily_forecast);
            dwDailyListAdapter.setIndex(this.index);
            dwDailyListAdapter.setOnItemClickListner(new DwDailyListAdapter.OnItemClickListner() {
                @Override
                public void onClick(int index) {
                    // The outer index field is updated first, because updateLunar and
                    // updateDayDetail both read it.
                    DwDetailWeatherActivity.this.index=index;
                    updateLunar();
                    updateDayDetail();
                }
            });
            rv_forecast.setAdapter(dwDailyListAdapter);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_forecast.setLayoutManager(mLayoutManager);
            // Scrolls so that the day passed in from the launching screen is visible in the
            // horizontal list.
            rv_forecast.scrollToPosition(index);
        }else{
            dwDailyListAdapter.refreshData(this,daily_forecast);
        }
    }
}
