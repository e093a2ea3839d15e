/*
 * Lists active weather warnings for one city. onCreate requests warnings through DwWeatherData
 * with this activity as the callback; updateWarning rebuilds a vertical list of inflated cards, or
 * shows a no-warning message when there are none. The remaining interface callbacks stay empty
 * since only warnings are requested.
 */
package com.velnolix.app.verynice.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnolix.api.verynice.weather.bean.DwWeatherAirNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherHourlyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherWarningBean;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.devilbean.DwWeatherData;
import com.velnolix.app.verynice.presenters.DwWeatherInterface;
import com.velnolix.app.verynice.utils.DFDateTimeUtil;
import com.velnolix.app.verynice.view.base.BaseTitleBarActivity;

/**
 * 天气预警：当前生效的预警列表
 */
public class DwDetailWarningActivity extends BaseTitleBarActivity implements DwWeatherInterface {

    /**
     * Entry point that sets the cityId extra read in onCreate.
     */
    public static void gotoActivity(Activity activity, String cityId) {
        Intent intent = new Intent(activity, DwDetailWarningActivity.class);
        intent.putExtra("cityId", cityId);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_detail_warning;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("天气预警");
        setTitleBg(R.color.app_color);
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        new DwWeatherData(this, this).getWeatherWarning(getIntent().getStringExtra("cityId"));
    }

    @Override
    public void updateWarning(DwWeatherWarningBean warningBean) {
        LinearLayout list = findViewById(R.id.ll_warnings);
        // Old cards are cleared first so a repeated callback does not duplicate entries.
        list.removeAllViews();
        // A null bean, a null list or an empty list all count as no warnings and show the message
        // instead.
        boolean none = warningBean == null || warningBean.getWarningList() == null || warningBean.getWarningList().isEmpty();
        findViewById(R.id.tv_no_warning).setVisibility(none ? View.VISIBLE : View.GONE);
        if (none) {
            return;
        }
        for (DwWeatherWarningBean.WarningBeanBase warning : warningBean.getWarningList()) {
            // Inflated with the list as parent but not attached, so the card gets the list's
            // layout params before addView adds it.
            View item = LayoutInflater.from(this).inflate(R.layout.item_warning, list, false);
            ((TextView) item.findViewById(R.id.tv_title)).setText(warning.getTitle());
            ((TextView) item.findViewById(R.id.tv_type)).setText(warning.getLevel());
            ((TextView) item.findViewById(R.id.tv_date)).setText(DFDateTimeUtil.formatDate(warning.getPubTime(), DFDateTimeUtil.sdf_yyyyMMdd_HHmm_han));
            ((TextView) item.findViewById(R.id.tv_content)).setText(warning.getText());
            list.addView(item);
        }
    }

    /**
     * Not fed by this screen's warning-only request.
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
    public void updateAirNow(DwWeatherAirNowBean airNowBean) {
    }
}
