package com.velnolix.app.verynice.adapter;

import android.app.Activity;

import com.velnolix.app.verynice.bean.CityBean;
import com.velnolix.app.verynice.bean.SearchDefaultBean;
import com.velnolix.app.verynice.utils.ContentUtil;
import com.velnolix.app.verynice.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

// The popular cities of the city search, as chips; a chip makes its city the current one.
public class CityPopularAdapter extends SearchDefaultAdapter {

    private final Activity activity;

    public CityPopularAdapter(final Activity activity, final List<CityBean> cities) {
        super(activity, chips(cities));
        this.activity = activity;
        setSearchListener(new SearchListener() {
            @Override
            public void onItemClick(SearchDefaultBean bean) {
                // Matched by name. Every city whose name equals the chip's is picked, in list
                // order.
                for (CityBean city : cities) {
                    if (city.getCityName().equals(bean.getName())) {
                        onCityPicked(city);
                    }
                }
            }
        });
    }

    /**
     * One chip per city, in the same order, carrying the city's id and name.
     */
    private static List<SearchDefaultBean> chips(List<CityBean> cities) {
        List<SearchDefaultBean> chips = new ArrayList<>();
        for (CityBean city : cities) {
            SearchDefaultBean chip = new SearchDefaultBean();
            chip.setId(city.getCityId());
            chip.setName(city.getCityName());
            chips.add(chip);
        }
        return chips;
    }

    // The picked city becomes the current one and the search closes.
    protected void onCityPicked(CityBean city) {
        setCurrentCity(activity, city);
        // The result was already set in setCurrentCity, so finishing through back delivers
        // RESULT_OK.
        activity.onBackPressed();
    }

    // As SearchActivity's "use location" row does; RESULT_OK tells ControlCityActivity to keep the city.
    static void setCurrentCity(Activity activity, CityBean city) {
        // These statics must be set before the result goes back. ControlCityActivity reads
        // NOW_CITY_ID and NOW_CITY_NAME, not an Intent.
        ContentUtil.NOW_CITY_ID = city.getCityId();
        ContentUtil.NOW_CITY_NAME = city.getCityName();
        ContentUtil.CITY_CHANGE = true;
        SpUtils.putString(activity, "lastLocation", city.getCityId());
        SpUtils.putString(activity, "nowCityName", city.getCityName());
        activity.setResult(Activity.RESULT_OK);
    }
}
