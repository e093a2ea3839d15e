/*
 * Draws sun and moon rise and set arcs with two SunView instances. updateDataSunMoon takes the
 * first entry of a daily forecast, and updateDaySunMoon takes a single entry. Each stores the
 * entry and calls updateSunMoon, which passes HH:mm strings plus the current time to both views
 * and rebuilds speakerStr. updateAni redraws one time with a fresh current time once data has been
 * set.
 */
package com.velnolix.app.verynice.view.dwview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.app.verynice.MyAppsApplication;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.utils.DwTtsSpeaker;
import com.velnolix.app.verynice.view.skyview.SunView;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * 日月升落view
 */
public class SunMoonView extends DwViewContainer {

    public SunMoonView(Context context) {
        super(context);
        initView();
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.view_sun_moon_dw;
    }

    private SunView sunView;
    private SunView moonView;
    ImageView iv_today_speaker2;

    String speakerStr = "";
    private void initView() {
        sunView = (SunView) rootView.findViewById(R.id.sun_view);
        moonView = (SunView) rootView.findViewById(R.id.moon_view);
        iv_today_speaker2 = (ImageView) rootView.findViewById(R.id.iv_today_speaker2);

        // Speaker visibility is decided once, when the view is built.
        if(MyAppsApplication.getInstance().canShowLaba()) iv_today_speaker2.setVisibility(View.VISIBLE);
        else iv_today_speaker2.setVisibility(View.GONE);

        iv_today_speaker2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(speakerStr))
                    DwTtsSpeaker.getInstance().speake(speakerStr);
            }
        });
    }

    private String currentTime;
    private String sunrise;//日出
    private String sunset;//日落
    private String moonRise;//月出
    private String moonSet;
    DwWeatherDailyBean.DailyBean dailyBean;
    public void updateDataSunMoon(DwWeatherDailyBean bean){
        // A null bean, a null list or an empty list leaves the previous times and text unchanged.
        if(bean == null || bean.getDaily() == null || bean.getDaily().size() < 1)
            return ;
         dailyBean = bean.getDaily().get(0);
        updateSunMoon(dailyBean);
    }

    public void updateDaySunMoon(DwWeatherDailyBean.DailyBean  bean){
        if(bean == null)
            return ;
        dailyBean = bean;
        updateSunMoon(dailyBean);
    }

    private void updateSunMoon(DwWeatherDailyBean.DailyBean  bean){
        sunrise = bean.getSunrise();
        sunset = bean.getSunset();

        // The moon arc is always given 00:00 for both rise and set.
        moonRise = "00:00";
        moonSet =  "00:00";
        // Current time is UTC shifted by tz in hours, not by the device time zone. "+8.0" gives
        // 8.0 × 60 = 480 minutes, so 02:30 UTC becomes 10:30. Float.valueOf accepts the leading
        // plus sign.
        currentTime = DateTime.now(DateTimeZone.UTC).plusMinutes((int)(Float.valueOf(tz)*60)).toString("HH:mm");

        sunView.setTimes(sunrise,
                sunset, currentTime);
        moonView.setTimes(moonRise,
                moonSet, currentTime);

        speakerStr = "日出时间 "+sunrise+" ,  日落时间 "+ sunset
                +" ,  月出时间 "+moonRise+"  , 月落时间 " +moonSet;
    }

    /**
     * The offset is read in hours and may be fractional: "+5.5" would give 330 minutes.
     */
    private String tz = "+8.0";
    private boolean hasAni = false;
    public void updateAni(){
        // Passes only after updateSunMoon has set all four strings, which means dailyBean is
        // already non-null. hasAni limits the redraw to one per instance.
        if(!hasAni && !TextUtils.isEmpty(sunrise) && !TextUtils.isEmpty(sunset) && !TextUtils.isEmpty(moonRise) && !TextUtils.isEmpty(moonSet)){
            currentTime = DateTime.now(DateTimeZone.UTC).plusMinutes((int)(Float.valueOf(tz)*60)).toString("HH:mm");
            updateSunMoon(dailyBean);
            hasAni = true;
        }
    }
}
