/*
 * Shows cities in the shared search row: the city name is the title, and the parent city and admin
 * area joined by a full-width comma form the content. A tap makes the city current and then leaves
 * the screen through onBackPressed.
 */
package com.velnolix.app.verynice.adapter;

import android.app.Activity;

import com.velnolix.app.verynice.bean.CityBean;

import java.util.List;

// Cities found by the city search; a city becomes the current one.
public class SearchAdapter extends DcSearchAdapter<CityBean> {

    public SearchAdapter(Activity activity, List<CityBean> data, String searchText, boolean showLast) {
        super(activity, data, searchText);
    }

    @Override
    protected String getTitle(CityBean item) {
        return item.getCityName();
    }

    @Override
    protected String getContent(CityBean item) {
        // A null part is printed as the text null by string concatenation.
        return item.getParentCity() + "，" + item.getAdminArea();
    }

    @Override
    protected void onItemClick(CityBean item) {
        CityPopularAdapter.setCurrentCity(activity, item);
        activity.onBackPressed();
    }
}
