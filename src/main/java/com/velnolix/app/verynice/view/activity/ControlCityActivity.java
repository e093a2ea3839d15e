/*
 * Lists the cities the user keeps, loaded from preferences under "cityBean", as rows that each
 * have a delete button, and adds cities through the city search. Adding does not read the result
 * Intent. The search makes its pick the current city in ContentUtil and returns RESULT_OK, and
 * onActivityResult then copies that current city into the list. Every change goes through
 * saveCities, which writes the whole list back, raises ContentUtil.CITY_CHANGE and rebuilds the
 * rows.
 */
package com.velnolix.app.verynice.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.bean.CityBean;
import com.velnolix.app.verynice.bean.CityBeanList;
import com.velnolix.app.verynice.utils.ContentUtil;
import com.velnolix.app.verynice.utils.SpUtils;
import com.velnolix.app.verynice.view.base.BaseTitleBarActivity;

/**
 * 城市管理：关注的城市（SpUtils "cityBean"），可删除，经城市搜索添加
 */
public class ControlCityActivity extends BaseTitleBarActivity {
    /**
     * Tags the search request, so onActivityResult ignores results from any other request.
     */
    private static final int REQUEST_ADD_CITY = 1;
    private LinearLayout llCities;
    private CityBeanList cities;

    @Override
    public int getContentViewId() {
        return R.layout.activity_control_city;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBg(R.color.app_color);
        setTitleText("城市管理");
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTextRight("添加");
        setTextRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ControlCityActivity.this, SearchActivity.class), REQUEST_ADD_CITY);
            }
        });
        llCities = findViewById(R.id.ll_cities);
        // A null result is replaced by an empty list, so later loops and adds need no null check.
        cities = SpUtils.getBean(this, "cityBean", CityBeanList.class);
        if (cities == null) {
            cities = new CityBeanList();
        }
        showCities();
    }

    // The city picked in the search is now the current one: keep it too.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search, or an empty current city id, changes nothing.
        if (requestCode == REQUEST_ADD_CITY && resultCode == RESULT_OK && !TextUtils.isEmpty(ContentUtil.NOW_CITY_ID)) {
            // Duplicates are matched by city id. With A and B kept, picking B again returns here
            // and nothing is saved, while picking C appends it and saves three cities.
            for (CityBean city : cities.getCityBeans()) {
                if (ContentUtil.NOW_CITY_ID.equals(city.getCityId())) {
                    return;
                }
            }
            CityBean city = new CityBean();
            city.setCityId(ContentUtil.NOW_CITY_ID);
            city.setCityName(ContentUtil.NOW_CITY_NAME);
            cities.getCityBeans().add(city);
            saveCities();
        }
    }

    private void saveCities() {
        SpUtils.saveBean(this, "cityBean", cities);
        ContentUtil.CITY_CHANGE = true;
        showCities();
    }

    private void showCities() {
        // Clears the old rows first; without this, each save would append a second copy of every
        // row.
        llCities.removeAllViews();
        for (final CityBean city : cities.getCityBeans()) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_control_city, llCities, false);
            ((TextView) row.findViewById(R.id.tv_city_name)).setText(city.getCityName());
            row.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting edits the same list object that saveCities writes, so the removal
                    // is saved and the rows are rebuilt at once.
                    cities.getCityBeans().remove(city);
                    saveCities();
                }
            });
            llCities.addView(row);
        }
    }
}
