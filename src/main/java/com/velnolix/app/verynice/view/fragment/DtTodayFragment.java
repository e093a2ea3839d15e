/*
 * Builds the today page once, in initView, as a column of cards (calendar, current weather, day
 * forecast, DtLunarCardView and DtYijiCardView) plus four buttons that open tool screens. Each
 * onResume checks ContentUtil.NOW_CITY_ID. Without a city, both weather cards are hidden. With
 * one, a fresh DwWeatherData is asked for current and daily weather, and this fragment, as the
 * DwWeatherInterface, receives the results. The callbacks write into the two weather cards kept in
 * fields, and tapping the current-weather card opens its detail screen for the same city.
 */
package com.velnolix.app.verynice.view.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.velnolix.api.verynice.weather.bean.DwWeatherAirNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherHourlyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherWarningBean;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.devilbean.DwWeatherData;
import com.velnolix.app.verynice.presenters.DwWeatherInterface;
import com.velnolix.app.verynice.utils.ContentUtil;
import com.velnolix.app.verynice.view.activity.DcDaysCalculateActivity;
import com.velnolix.app.verynice.view.activity.DcDreamsSearchActivity;
import com.velnolix.app.verynice.view.activity.DcMyNoteListActivity;
import com.velnolix.app.verynice.view.activity.DwDetailWeatherNowActivity;
import com.velnolix.app.verynice.view.activity.TodayOilPriceActivity;
import com.velnolix.app.verynice.view.base.BaseFragment;
import com.velnolix.app.verynice.view.dwview.DtCalendarCardView;
import com.velnolix.app.verynice.view.dwview.DtLunarCardView;
import com.velnolix.app.verynice.view.dwview.DtWeatherDayCardView;
import com.velnolix.app.verynice.view.dwview.DtWeatherNowCardView;
import com.velnolix.app.verynice.view.dwview.DtYijiCardView;

// 今天: the day's cards one under another (the current city's weather when there is one), and the entries to the tools.
public class DtTodayFragment extends BaseFragment implements View.OnClickListener, DwWeatherInterface {
    /**
     * Kept in fields, unlike the other cards, because onResume toggles their visibility and the
     * weather callbacks fill them.
     */
    private DtWeatherNowCardView nowCard;
    private DtWeatherDayCardView dayCard;

    @Override
    public int getLayoutId() {
        return R.layout.dt_fragment_today;
    }

    @Override
    public void initView(View view) {
        setMargins(view.findViewById(R.id.rl_tool), 0, getStatusBarHeight(getActivity()), 0, 0);
        LinearLayout cards = view.findViewById(R.id.ll_cards);
        // The order of these addView calls is the order of the cards on screen.
        cards.addView(new DtCalendarCardView(getActivity()).getRootView());
        nowCard = new DtWeatherNowCardView(getActivity());
        nowCard.getRootView().setOnClickListener(this);
        cards.addView(nowCard.getRootView());
        dayCard = new DtWeatherDayCardView(getActivity());
        cards.addView(dayCard.getRootView());
        cards.addView(new DtLunarCardView(getActivity()).getRootView());
        cards.addView(new DtYijiCardView(getActivity()).getRootView());
        view.findViewById(R.id.tv_dreams).setOnClickListener(this);
        view.findViewById(R.id.tv_my_notes).setOnClickListener(this);
        view.findViewById(R.id.tv_days_calculate).setOnClickListener(this);
        view.findViewById(R.id.tv_oil_price).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, not just once, so a city picked on another screen appears when
        // the user comes back.
        boolean hasCity = !TextUtils.isEmpty(ContentUtil.NOW_CITY_ID);
        nowCard.getRootView().setVisibility(hasCity ? View.VISIBLE : View.GONE);
        dayCard.getRootView().setVisibility(hasCity ? View.VISIBLE : View.GONE);
        if (hasCity) {
            // A new loader is made each time, bound to this fragment. The current and daily
            // requests go out one after the other, and each reports through its own callback
            // below.
            DwWeatherData weather = new DwWeatherData(getActivity(), this);
            weather.getWeatherNow(ContentUtil.NOW_CITY_ID);
            weather.getWeatherDaily(ContentUtil.NOW_CITY_ID);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dreams) {
            startActivity(new Intent(getActivity(), DcDreamsSearchActivity.class));
        } else if (v.getId() == R.id.tv_my_notes) {
            startActivity(new Intent(getActivity(), DcMyNoteListActivity.class));
        } else if (v.getId() == R.id.tv_days_calculate) {
            startActivity(new Intent(getActivity(), DcDaysCalculateActivity.class));
        } else if (v.getId() == R.id.tv_oil_price) {
            TodayOilPriceActivity.gotoActivity(getActivity());
        } else if (v == nowCard.getRootView()) {
            DwDetailWeatherNowActivity.gotoActivity(getActivity(), ContentUtil.NOW_CITY_ID, ContentUtil.NOW_CITY_NAME);
        }
    }

    @Override
    public void updateWeatherNow(DwWeatherNowBean weatherNowBean) {
        // Uses the city name as it stands when the callback runs, not when the request was made.
        nowCard.updateData(weatherNowBean, ContentUtil.NOW_CITY_NAME, "");
    }

    @Override
    public void updateWeatherDaily(DwWeatherDailyBean weatherDailyBean) {
        // Only the first day of the list is shown. A null bean, a null list or an empty list
        // leaves the card as it was.
        if (weatherDailyBean != null && weatherDailyBean.getDaily() != null && weatherDailyBean.getDaily().size() > 0) {
            dayCard.updateData(ContentUtil.NOW_CITY_NAME, weatherDailyBean.getDaily().get(0));
        }
    }

    /**
     * This fragment requests only current and daily weather, so the hourly, air and warning
     * callbacks do nothing.
     */
    @Override
    public void updateWeatherHourly(DwWeatherHourlyBean weatherHourlyBean) {
    }

    @Override
    public void updateAirNow(DwWeatherAirNowBean airNowBean) {
    }

    @Override
    public void updateWarning(DwWeatherWarningBean warningBean) {
    }
}
