/*
 * Shows current air quality for one city. gotoActivity passes the city id as an extra; onCreate
 * requests air data through DwWeatherData with this activity as the callback, and updateAirNow
 * fills the index, the category badge and six pollutant fields. The other DwWeatherInterface
 * callbacks are left empty because this screen makes only the air request.
 */
package com.velnolix.app.verynice.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnolix.api.verynice.weather.bean.DwWeatherAirNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherHourlyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherWarningBean;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.devilbean.DwWeatherData;
import com.velnolix.app.verynice.presenters.DwWeatherInterface;
import com.velnolix.app.verynice.utils.AppColorUtil;
import com.velnolix.app.verynice.view.base.BaseTitleBarActivity;

/**
 * 空气质量：AQI、等级与各项污染物
 */
public class DwDetailAirActivity extends BaseTitleBarActivity implements DwWeatherInterface {

    /**
     * Start the screen through here so the cityId extra read in onCreate is set; without it the
     * request receives a null id.
     */
    public static void gotoActivity(Activity activity, String cityId) {
        Intent intent = new Intent(activity, DwDetailAirActivity.class);
        intent.putExtra("cityId", cityId);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_detail_air;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("空气质量");
        setTitleBg(R.color.app_color);
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        new DwWeatherData(this, this).getWeatherAirNow(getIntent().getStringExtra("cityId"));
    }

    @Override
    public void updateAirNow(DwWeatherAirNowBean airNowBean) {
        // A missing response or missing body is ignored, leaving the views as inflated.
        if (airNowBean == null || airNowBean.getNow() == null) {
            return;
        }
        DwWeatherAirNowBean.NowBean now = airNowBean.getNow();
        ((TextView) findViewById(R.id.tv_air_num)).setText(now.getAqi());
        TextView category = findViewById(R.id.tv_air);
        category.setText(now.getCategory());
        // The badge colour is chosen from the AQI text by AppColorUtil.
        category.setBackground(AppColorUtil.getAirBackground(this, now.getAqi()));
        ((TextView) findViewById(R.id.tv_pm25)).setText(now.getPm2p5());
        ((TextView) findViewById(R.id.tv_pm10)).setText(now.getPm10());
        ((TextView) findViewById(R.id.tv_no2)).setText(now.getNo2());
        ((TextView) findViewById(R.id.tv_so2)).setText(now.getSo2());
        ((TextView) findViewById(R.id.tv_co)).setText(now.getCo());
        ((TextView) findViewById(R.id.tv_o3)).setText(now.getO3());
    }

    /**
     * Not fed by this screen's single air request.
     */
    @Override
    public void updateWeatherNow(DwWeatherNowBean weatherNowBean) {
    }

    @Override
    public void updateWeatherHourly(DwWeatherHourlyBean weatherHourlyBean) {
    }

    @Override
    public void updateWeatherDaily(DwWeatherDailyBean weatherDailyBean) {
    }

    @Override
    public void updateWarning(DwWeatherWarningBean warningBean) {
    }
}
