/*
 * Weather card with a background image, a condition icon, condition text, temperature, and a label
 * that opens SearchActivity when tapped. Two updateData overloads fill the same views. One takes
 * loose strings with a today/tomorrow tab. The other takes a DwWeatherDailyBean.DailyBean and a
 * city name and picks day or night icons by the current hour. Each also rebuilds speakerStr.
 */
package com.velnolix.app.verynice.view.dwview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.utils.IconUtils;
import com.velnolix.app.verynice.view.activity.SearchActivity;

import org.joda.time.DateTime;

public class DtWeather40DayCardView extends DwViewContainer {
    private ImageView iv_hudong,iv_today_speaker1,iv_back_day, iv_day, iv_temp;
    private TextView tv_today_cond_day, tv_temp_max, tv_wind_sc_day, tv_tip;

    @Override
    protected int getLayoutResource() {
        return R.layout.dt_view_card_weather_day40;
    }

    public DtWeather40DayCardView(Context context) {
        super(context);
        initView();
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

        tv_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SearchActivity.class));
            }
        });
    }

    String speakerStr="";

    public void updateData(int tab, String condday, String cond_txt_d, String max, String winDir) {
        String day="";
        // Tab 1 picks the night background and the 明天 label; any other value, including 0, picks
        // the day background and 今天. The condition icon uses getDwIcon either way.
        if (tab == 1) {
            iv_back_day.setImageResource(IconUtils.getNightBack(condday));
            day="明天";
        } else {
            iv_back_day.setImageResource(IconUtils.getDayBack(condday));
            day="今天";
        }
        // Parts are joined with full-width commas, and max gets the ℃ unit.
        speakerStr=day+"，"+cond_txt_d+"，"+max+"℃，"+winDir;
        iv_day.setImageResource(IconUtils.getDwIcon(condday));
        tv_today_cond_day.setText(cond_txt_d);
        tv_temp_max.setText(max + "℃");
        tv_tip.setText(day);
        tv_wind_sc_day.setText(winDir);
    }

    public void updateData(String cityStr, DwWeatherDailyBean.DailyBean daily) {
        DateTime dateTime = DateTime.now();
        int hour = dateTime.getHourOfDay();
        // Hours 7 through 18 count as day, so the night branch runs at hour 6 and at hour 19.
        if(hour>6&&hour<19){
            String iconStr = daily.getIconDay();
            iv_back_day.setImageResource(IconUtils.getDayBack(iconStr));
            iv_day.setImageResource(IconUtils.getDwIcon(iconStr));
        }else{
            String iconStr = daily.getIconNight();
            // When the night icon code is empty, the day code stands in, so both images still get
            // a resource.
            if(TextUtils.isEmpty(iconStr))
                iconStr= daily.getIconDay();
            iv_back_day.setImageResource(IconUtils.getNightBack(iconStr));
            iv_day.setImageResource(IconUtils.getDwIcon(iconStr));
        }

        String weather=daily.getWeatherText();
        // Max comes first, then min: 25 and 18 give 25/18, shown as 25/18℃.
        String tempStr=daily.getTempMax()+"/"+daily.getTempMin();

        speakerStr=cityStr+"，"+weather+"，"+tempStr+"℃，";

        tv_today_cond_day.setText(weather);
        tv_temp_max.setText(tempStr+"℃");
        // An empty city name shows the 选择城市 prompt on the label that opens the search screen.
        tv_tip.setText(TextUtils.isEmpty(cityStr)?"选择城市":cityStr);

        // This overload has no wind data, so the field is cleared rather than keeping text from an
        // earlier update.
        tv_wind_sc_day.setText("");
    }
}
