/*
 * Shows the current observed weather: a background chosen by the local hour, a condition icon, the
 * condition text, the temperature and the wind. updateData stores city and cityMsg and builds
 * speakerStr, which the speaker button reads aloud through DwTtsSpeaker. The speaker button is
 * shown only when the application's canShowLaba returns true at construction.
 */
package com.velnolix.app.verynice.view.dwview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;
import com.velnolix.app.verynice.MyAppsApplication;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.utils.DwTtsSpeaker;
import com.velnolix.app.verynice.utils.IconUtils;

import org.joda.time.DateTime;

/**
 * 实况天气卡片
 */
public class DtWeatherNowCardView extends DwViewContainer {

    private ImageView iv_back_day;
    private TextView tv_temp_now;
    private TextView tv_today_cond_day;
    private TextView tv_weather_msg;
    private ImageView iv_day;
    String speakerStr = "";
    /**
     * Kept from the last updateData call and used only in the spoken text.
     */
    String city; String cityMsg;
    private ImageView iv_today_speaker2;

    public DtWeatherNowCardView(Context context) {
        super(context);
        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dt_view_card_weather_now;
    }

    private void initView() {
        iv_back_day = (ImageView) rootView.findViewById(R.id.iv_back_day);
        iv_today_speaker2 = (ImageView) rootView.findViewById(R.id.iv_today_speaker2);
        iv_day = (ImageView) rootView.findViewById(R.id.iv_day);
        tv_weather_msg = (TextView) rootView.findViewById(R.id.tv_weather_msg);
        tv_temp_now = (TextView) rootView.findViewById(R.id.tv_temp_now);
        tv_today_cond_day = (TextView) rootView.findViewById(R.id.tv_today_cond_day);


        ImageView iv_today_speaker2 = (ImageView) rootView.findViewById(R.id.iv_today_speaker2);
        // Visibility is decided once, when the card is built. Later changes to canShowLaba do not
        // affect a card that already exists.
        if(MyAppsApplication.getInstance().canShowLaba()) iv_today_speaker2.setVisibility(View.VISIBLE);
        else iv_today_speaker2.setVisibility(View.GONE);
        iv_today_speaker2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before any data arrives do nothing, because speakerStr starts empty.
                if (!TextUtils.isEmpty(speakerStr))
                    DwTtsSpeaker.getInstance().speake(speakerStr);
            }
        });
    }

    public void updateData(DwWeatherNowBean  bean, String city, String cityMsg) {
        // A null bean leaves every view and the previous spoken text unchanged.
        if(bean == null) return;
        this.city = city; this.cityMsg = cityMsg;
        if(bean != null)
            speakerStr = city + "," + cityMsg+"附近,现在天气，"+ bean.getText()+"，"+bean.getWindDir()+"，"+bean.getWindScale()+"级，现在气温"+bean.getTemp()+"摄氏度，";
        String iconString = bean.getIcon();

        DateTime now = DateTime.now();
        int hour = now.getHourOfDay();
        // Hours 7 to 18 on the device clock count as day, so 6 and 19 already count as night. Only
        // the background depends on this; the icon below uses the same code at any hour.
        if(hour > 6 &&  hour < 19){
                //白天
                iv_back_day.setImageResource(IconUtils.getDayBack(iconString));
        }
        else{//夜晚
                iv_back_day.setImageResource(IconUtils.getNightBack(iconString));
        }
        iv_day.setImageResource(IconUtils.getDwIcon(iconString));
        String tmp = bean.getTemp();
        tv_today_cond_day.setText(bean.getText());
        // The temperature is shown as the raw string, with no unit appended here.
        tv_temp_now.setText(tmp);
        tv_weather_msg.setText(bean.getWindDir() + " " + bean.getWindScale() + "级" );
    }

}
