/*
 * Runs the add-city screen, with a grid of fixed popular cities, a current-location row and a text
 * field whose input drives a lookup in the local city database. Non-empty text hides the popular
 * grid and shows rvSearch, filled through getShowSearchResultByDB, which tries city name, then
 * parent city, then admin area, stopping at the first level with rows. Tapping the location row
 * reuses the last fix from DwLocationClient to set the current city and go back, or starts
 * locating when there is none. The location client is created lazily by getDwLocationClient and
 * shared by onCreate, startLocation and permission forwarding.
 */
package com.velnolix.app.verynice.view.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.adapter.CityPopularAdapter;
import com.velnolix.app.verynice.adapter.SearchAdapter;
import com.velnolix.app.verynice.bean.CityBean;
import com.velnolix.app.verynice.dwdao.DwCityBean;
import com.velnolix.app.verynice.dwdao.DwCityBeanDao;
import com.velnolix.app.verynice.dwdao.DwDaoUtil;
import com.velnolix.app.verynice.location.DwLocationClient;
import com.velnolix.app.verynice.utils.ContentUtil;
import com.velnolix.app.verynice.utils.SpUtils;
import com.velnolix.app.verynice.view.base.BaseTitleBarActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseTitleBarActivity implements View.OnClickListener {

    private AutoCompleteTextView etSearch;
    private TextView tv_city_loc;
    /**
     * Container of the popular-city grid; it is shown only while the search text is empty and is
     * swapped with rvSearch.
     */
    private LinearLayout llHistory;
    private RecyclerView rvSearch;
    private RecyclerView recycle_history;
    private LinearLayout ll_city_loc;


    @Override
    public int getContentViewId() {
        return R.layout.activity_search;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBg(R.color.app_color);
        initView();
        initSearch();
        // Opens the city database that getSearchResultByDB reads; this runs before any typing can
        // trigger a search.
        DwDaoUtil.instance.initDB(this);
        // Builds the location client on first use and starts locating through startLocationIfPer;
        // results arrive in the listener set up in getDwLocationClient and update tv_city_loc.
        getDwLocationClient().startLocationIfPer();
    }

    private void initView() {
        setTitleText(R.string.add_city);
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ll_city_loc = (LinearLayout) findViewById(R.id.ll_city_loc);
        tv_city_loc = (TextView) findViewById(R.id.tv_city_loc);
        ll_city_loc.setOnClickListener(this);
        etSearch = (AutoCompleteTextView) findViewById(R.id.et_search);
        llHistory = (LinearLayout) findViewById(R.id.ll_history);
        rvSearch = (RecyclerView) findViewById(R.id.recycle_search);
        recycle_history = (RecyclerView) findViewById(R.id.recycle_history);
        LinearLayoutManager manager = new LinearLayoutManager(SearchActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSearch.setLayoutManager(manager);

        // Four columns for the hard-coded cities: the 18 entries fill four rows of four, plus two
        // in a fifth row.
        GridLayoutManager layoutManager = new GridLayoutManager(SearchActivity.this, 4);
        recycle_history.setLayoutManager(layoutManager);
        // Each entry carries only a city id and display name, unlike search results, which also
        // carry parent city, admin area and country.
        List<CityBean> list = new ArrayList<>();
        list.add(createCityBean("101010100", "北京"));
        list.add(createCityBean("101020100", "上海"));
        list.add(createCityBean("101280601", "深圳"));
        list.add(createCityBean("101280101", "广州"));
        list.add(createCityBean("101030100", "天津"));
        list.add(createCityBean("101040100", "重庆"));
        list.add(createCityBean("101210101", "杭州"));
        list.add(createCityBean("101200101", "武汉"));
        list.add(createCityBean("101270101", "成都"));
        list.add(createCityBean("101110101", "西安"));
        list.add(createCityBean("101210401", "宁波"));
        list.add(createCityBean("101230201", "厦门"));
        list.add(createCityBean("101190401", "苏州"));
        list.add(createCityBean("101180101", "郑州"));
        list.add(createCityBean("101250101", "长沙"));
        list.add(createCityBean("101310201", "三亚"));
        list.add(createCityBean("101320101", "香港"));
        list.add(createCityBean("101340101", "台北"));
        CityPopularAdapter CityPopularAdapter = new CityPopularAdapter(this,
                list);
        recycle_history.setAdapter(CityPopularAdapter);
        CityPopularAdapter.notifyDataSetChanged();
    }

    private CityBean createCityBean(String cityID, String cityName) {
        CityBean bean = new CityBean();
        bean.setCityId(cityID);
        bean.setCityName(cityName);
        return bean;
    }

    private void initSearch() {
        // A threshold of 1 lets the field react from the first typed character.
        etSearch.setThreshold(1);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change runs the database lookup synchronously and builds a new results
                // adapter before returning.
                String search = etSearch.getText().toString();
                if (!TextUtils.isEmpty(search)) {
                    llHistory.setVisibility(View.GONE);
                    rvSearch.setVisibility(View.VISIBLE);
                    getShowSearchResultByDB(search);
                } else {
                    // Clearing the field brings the popular grid back and hides the results,
                    // leaving the last results adapter attached but not visible.
                    llHistory.setVisibility(View.VISIBLE);
                    rvSearch.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_city_loc:
                // With a cached fix, its city becomes the current one in the ContentUtil static
                // fields, is stored under lastLocation and nowCityName, and CITY_CHANGE is raised
                // before leaving. Without one, locating starts and the user has to tap again once
                // it succeeds.
                if (DwLocationClient.getLastLocationData() != null) {
                    DwCityBean cityBean = DwLocationClient.getLastLocationData().cityBean;
                    ContentUtil.NOW_CITY_ID = cityBean.getCid();
                    ContentUtil.NOW_CITY_NAME = cityBean.getCity_name();
                    ContentUtil.CITY_CHANGE = true;
                    SpUtils.putString(this, "lastLocation", cityBean.getCid());
                    SpUtils.putString(this, "nowCityName", cityBean.getCity_name());
                    onBackPressed();
                } else {
                    startLocation();
                }
                break;

        }
    }

    /**
     * Copies each database row into a CityBean with id, name, adm2 as parent city, adm1 as admin
     * area, and country. An empty list still replaces the adapter, so earlier results disappear.
     */
    private void showSearchResult(List<DwCityBean> list) {
        List<CityBean> cityBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DwCityBean dwCityBean = list.get(i);
            String adm2 = dwCityBean.getAdm2();
            String adm1 = dwCityBean.getAdm1();

            String cnty = dwCityBean.getCountry_name();
            CityBean cityBean = new CityBean();
            cityBean.setCityId(dwCityBean.getCid());
            cityBean.setCityName(dwCityBean.getCity_name());
            cityBean.setParentCity(adm2);
            cityBean.setAdminArea(adm1);
            cityBean.setCnty(cnty);
            cityBeans.add(cityBean);
        }
        // A new adapter is built on every text change and gets the current text along with the
        // rows.
        SearchAdapter SearchAdapter = new SearchAdapter(SearchActivity.this, cityBeans,
                etSearch.getText().toString(), true);
        rvSearch.setAdapter(SearchAdapter);
        SearchAdapter.notifyDataSetChanged();
    }


    private void getShowSearchResultByDB(String search) {
        List<DwCityBean> searchResult = getSearchResultByDB(search);
        // getSearchResultByDB returns null when no level matches; that case is turned into an
        // empty list, so showSearchResult never receives null.
        if (searchResult != null && searchResult.size() > 0) {
            showSearchResult(searchResult);
        } else {
            showSearchResult(new ArrayList<DwCityBean>());
        }
    }

    /**
     * Searches by city name first, then by parent city, then by province.
     */
    private List<DwCityBean> getSearchResultByDB(String search) {
        DwCityBeanDao dwCityBeanDao = DwDaoUtil.instance.getDaoSession().getDwCityBeanDao();
        // Matches the text anywhere in either the local or the English city name. The text is
        // joined into the LIKE pattern as is, so any % or _ typed acts as a wildcard.
        List<DwCityBean> list1 = dwCityBeanDao.queryBuilder().whereOr(DwCityBeanDao.Properties.City_name.like("%" + search + "%"),
                DwCityBeanDao.Properties.City_name_en.like("%" + search + "%")).list();
        // Returns at the first level that yields rows, so a name match hides rows that would match
        // only by parent city or admin area.
        if (list1 != null && list1.size() > 0) {
            return list1;
        }
        List<DwCityBean> list2 = dwCityBeanDao.queryBuilder().whereOr(DwCityBeanDao.Properties.Adm2.like("%" + search + "%"),
                DwCityBeanDao.Properties.Adm2_en.like("%" + search + "%")).list();
        if (list2 != null && list2.size() > 0) {
            return list2;
        }
        List<DwCityBean> list3 = dwCityBeanDao.queryBuilder().whereOr(DwCityBeanDao.Properties.Adm1.like("%" + search + "%"),
                DwCityBeanDao.Properties.Adm1_en.like("%" + search + "%")).list();
        if (list3 != null && list3.size() > 0) {
            return list3;
        }
        return null;
    }

    /**
     * Stays null until getDwLocationClient first runs, which onCreate triggers.
     */
    DwLocationClient dwLocationClient;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The location client receives every permission result whatever its requestCode, before
        // the base class handles it.
        getDwLocationClient().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void startLocation() {
        // The outcome arrives later in the listener callbacks, which update tv_city_loc and show
        // their own toast.
        showToast("开始定位...");
        getDwLocationClient().startLocation();
    }

    public DwLocationClient getDwLocationClient() {
        if (dwLocationClient == null) {
            dwLocationClient = new DwLocationClient(this, new DwLocationClient.DwLocationListener() {
                @Override
                public void onLocationChanged(DwLocationClient.DwLocationData dwLocationData) {
                    // Only a fix with a resolved city updates the row; a fix without a cityBean
                    // leaves the previous text.
                    if (dwLocationData != null && dwLocationData.cityBean != null) {
                        tv_city_loc.setText(dwLocationData.cityBean.getCity_name());
                        showToast("定位成功...");
                    }
                }

                @Override
                public void onLocationError() {
                    // A location error and a missing permission both reset the row to the same
                    // prompt text, differing only in the toast shown.
                    tv_city_loc.setText("点击开启定位，获取当前城市天气");
                    showToast("定位失败");
                }

                @Override
                public void onNoPermission() {
                    tv_city_loc.setText("点击开启定位，获取当前城市天气");
                    showToast("没有定位权限");
                }
            });
        }
        return dwLocationClient;
    }
}
