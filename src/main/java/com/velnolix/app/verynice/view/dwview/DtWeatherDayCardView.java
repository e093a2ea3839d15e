/*
 * Shows one day's weather forecast on a card: icon, background, condition, temperature, wind and a
 * tip label. It can be filled in two ways: from separate values with a day flag, or from a daily
 * forecast bean whose day and night values are merged into single strings. Both ways set the same
 * views and rebuild speakerStr, a spoken summary of the card. Tapping the card opens the weather
 * screen by casting the context to Activity, so the card must be built with an Activity context.
 */
package com.velnolix.app.verynice.view.dwview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.utils.IconUtils;
import com.velnolix.app.verynice.view.activity.DcWeatherFragmentActivity;

import org.joda.time.DateTime;

/**
 * 天气卡片，明天/今天  显示
 */
public class DtWeatherDayCardView extends DwViewContainer {

    private ImageView iv_temp;
    private TextView tv_today_cond_day;
    private ImageView iv_day;
    private TextView tv_temp_max;
    private TextView tv_wind_sc_day;
    private ImageView iv_back_day;
    private ImageView iv_hudong;
    private ImageView iv_today_speaker1;
    /**
     * Spoken summary, empty until the first updateData call and replaced by each later one.
     */
    String speakerStr = "";
    private TextView tv_tip;//提示信息（今天，明天等）

    public DtWeatherDayCardView(Context context) {
        super(context);
        // rootView is already inflated by the superclass constructor, so the lookups below can run
        // here.
        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dt_view_card_weather_day;
    }

    private void initView() {
        iv_hudong = (ImageView) rootView.findViewById(R.id.iv_hudong);
        iv_today_speaker1 = (ImageView) rootView.findViewById(R.id.iv_today_speaker1);
        iv_day = (ImageView) rootView.findViewById(R.id.iv_day);
        iv_back_day = (ImageView) rootView.findViewById(R.id.iv_back_day);
        iv_temp = (ImageView) rootView.findViewById(R.id.iv_temp);
        tv_today_cond_day = (TextView) rootView.findViewById(R.id.tv_today_cond_day);
        tv_temp_max = (TextView) rootView.findViewById(R.id.tv_temp_max);
        tv_wind_sc_day = (TextView) rootView.findViewById(R.id.tv_wind_sc_day);
        tv_tip = (TextView) rootView.findViewById(R.id.tv_tip);

        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast fails on tap if the card was created with a non-Activity context.
                DcWeatherFragmentActivity.gotoActivityWeather((Activity) context);
            }
        });
    }

    /**
     * day equal to 1 means tomorrow and uses the night background; any other value, 0 included, is
     * treated as today with the day background.
     */
    public void updateData(int day, String icon, String cond_txt, String tmp_max, String wind_sc) {
        String tip = "";
        if(day == 1){
            iv_back_day.setImageResource(IconUtils.getNightBack(icon));
            tip = "明天";
        }else{
            iv_back_day.setImageResource(IconUtils.getDayBack(icon));
            tip = "今天";
        }
        // Example: updateData(1, icon, "晴", "25", "3级") shows tip 明天 and temperature "25℃", and
        // builds "明天，晴，25℃，3级".
        speakerStr = tip + "，" + cond_txt + "，" + tmp_max + "℃，" + wind_sc;
        iv_day.setImageResource(IconUtils.getDwIcon(icon));
        tv_today_cond_day.setText(cond_txt);
        tv_temp_max.setText(tmp_max + "℃");
        tv_tip.setText(tip);
        tv_wind_sc_day.setText(wind_sc);
    }

    /**
     * Day or night artwork is chosen by the device's current hour, not by the date the bean
     * describes: hours 7 to 18 use the day icon, and hours 0 to 6 and 19 to 23 use the night icon.
     */
    public void updateData(String tip, DwWeatherDailyBean.DailyBean dailyBean) {
        DateTime now = DateTime.now();
        int hour = now.getHourOfDay();
        if(hour > 6 &&  hour < 19){
            //白天
            iv_back_day.setImageResource(IconUtils.getDayBack(dailyBean.getIconDay()));
            iv_day.setImageResource(IconUtils.getDwIcon(dailyBean.getIconDay()));
        }
        else{//夜晚
            iv_back_day.setImageResource(IconUtils.getNightBack(dailyBean.getIconNight()));
            iv_day.setImageResource(IconUtils.getDwIcon(dailyBean.getIconNight()));
        }
        String cond_txt = dailyBean.getTextDay();
        // One condition text is shown when day and night match; otherwise they are joined with 转,
        // so day 晴 and night 多云 give 晴转多云. An empty day text always takes the joined branch.
        if(!TextUtils.isEmpty(dailyBean.getTextDay()) && dailyBean.getTextDay().equals(dailyBean.getTextNight()))
            cond_txt = dailyBean.getTextDay();
        else cond_txt = dailyBean.getTextDay() + "转" + dailyBean.getTextNight();

        // Max and min are joined first and the ℃ is added once after both, so 28 and 19 display as
        // "28/19℃".
        String tmp_max = dailyBean.getTempMax() + "/"+ dailyBean.getTempMin() ;

        String wind_sc = "";
        String wind_dir = dailyBean.getWindDirDay();
        if(!TextUtils.isEmpty(dailyBean.getWindDirDay()) && dailyBean.getWindDirDay().equals(dailyBean.getWindDirNight()))
            wind_dir = dailyBean.getWindDirDay();
        else wind_dir = dailyBean.getWindDirDay() + "转" + dailyBean.getWindDirNight();

        // Wind scale follows the same rule as the direction. With 东南风 for both day and night and
        // scales 3 and 4, the result is "东南风 3转4级".
        if(!TextUtils.isEmpty(dailyBean.getWindScaleDay()) && dailyBean.getWindScaleDay().equals(dailyBean.getWindScaleNight()))
            wind_sc = wind_dir + " " + dailyBean.getWindScaleDay() + "级";
        else wind_sc = wind_dir + " " + dailyBean.getWindScaleDay() + "转" + dailyBean.getWindScaleNight() + "级";

        speakerStr = tip + "，" + cond_txt + "，" + tmp_max + "℃，" + wind_sc;

        tv_today_cond_day.setText(cond_txt);
        tv_temp_max.setText(tmp_max + "℃");
        tv_tip.setText(tip);
        tv_wind_sc_day.setText(wind_sc);
    }

}
