package com.velnolix.app.verynice.adapter;

import android.app.Activity;
import android.widget.PopupWindow;

import com.velnolix.app.verynice.bean.CityBean;

import java.util.List;

// The popular cities of the city pop-up; a city becomes the current one and the pop-up closes.
public class LocLIstAdapter extends CityPopularAdapter {
    private final PopupWindow window;
    private final Activity activity;

    public LocLIstAdapter(PopupWindow window, List<CityBean> cities, Activity activity) {
        super(activity, cities);
        this.window = window;
        this.activity = activity;
    }

    @Override
    protected void onCityPicked(CityBean city) {
        setCurrentCity(activity, city);
        window.dismiss();
    }
}
