/*
 * Shows weather for the saved cities and the located city as swipeable ViewPager pages, one
 * DcWeather40Fragment per city, with a row of dots and a title that follow the selected page.
 * initView sets up the views, then initAPP loads the stored city lists and starts the first
 * location request. Loading always runs initFragments, then getLocationCityData, then
 * updateDataUi, which rebuild the page list from scratch each time. When both a city id and a name
 * are known, that city is moved to page 0. onResume applies the global ContentUtil flags and
 * rebuilds the pages around the located city whenever its id is set.
 */
package com.velnolix.app.verynice.view.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.adapter.ViewPagerAdapter;
import com.velnolix.app.verynice.bean.CityBean;
import com.velnolix.app.verynice.bean.CityBeanList;
import com.velnolix.app.verynice.dataInterface.DataInterface;
import com.velnolix.app.verynice.dataInterface.DataUtil;
import com.velnolix.app.verynice.location.DwLocationClient;
import com.velnolix.app.verynice.utils.ContentUtil;
import com.velnolix.app.verynice.utils.DisplayUtil;
import com.velnolix.app.verynice.utils.IconUtils;
import com.velnolix.app.verynice.utils.SpUtils;
import com.velnolix.app.verynice.view.activity.SearchActivity;
import com.velnolix.app.verynice.view.base.BaseFragment;
import com.velnolix.log.DddLog;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class DwMainWeather40Fragment extends BaseFragment implements View.OnClickListener, DataInterface {
    private TextView tvLocation;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private LinearLayout llRound;
    /**
     * Index of the page whose dot is enabled. onPageSelected switches that dot off, and
     * updateDataUi resets the index to 0 because the new dots start with only the first one
     * enabled.
     */
    private int mNum = 0;
    private ImageView ivBack, iv_ad_hudong, iv_ad_hudong2, ivLoc;
    private String condCode;
    /**
     * Replaced in initFragments by what SpUtils returns under "cityBean", which may be null, so
     * each reader checks for null. cityBeanEnList holds the "cityBeanEn" list the same way.
     */
    CityBeanList cityBeanList = new CityBeanList();
    CityBeanList cityBeanEnList = new CityBeanList();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_weather;
    }

    @Override
    public void initView(View view) {
        iv_ad_hudong=view.findViewById(R.id.iv_ad_hudong);
        iv_ad_hudong2=view.findViewById(R.id.iv_ad_hudong2);

        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        llRound = view.findViewById(R.id.ll_round);
        tvLocation = view.findViewById(R.id.tv_location);
        ivLoc = view.findViewById(R.id.iv_loc);
        ivBack = view.findViewById(R.id.iv_main_back);
        RelativeLayout rlTitle = view.findViewById(R.id.rl_title);
        ImageView set = view.findViewById(R.id.iv_set);
        ImageView addCity = view.findViewById(R.id.iv_add_city);
        set.setOnClickListener(this);
        addCity.setOnClickListener(this);
        // Places the pager below the title bar: its top margin is the status bar height plus 48dp,
        // while the title bar is offset by the status bar height alone.
        setMargins(viewPager, 0, getStatusBarHeight(getActivity()) + DisplayUtil.dip2px(getActivity(), 48), 0,
                0);
        setMargins(rlTitle, 0, getStatusBarHeight(getActivity()), 0, 0);
        view.findViewById(R.id.iv_back_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        initAPP();
        ivLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDwLocationClient().startLocation();
            }
        });
    }



    private void initAPP() {
        // Pages are built from stored data before location finishes, so something shows at once. A
        // later fix rebuilds them through the listener in getDwLocationClient.
        initFragments(0);
        //检查位置更新
        getDwLocationClient().startLocationFirst();
    }

    /**
     * cityBeanLoc is the page to select once the list is rebuilt. It is passed unchanged to
     * updateDataUi.
     */
    private void initFragments(int cityBeanLoc) {
        cityBeanList = (CityBeanList) SpUtils.getBean(getActivity(), "cityBean", CityBeanList.class);
        cityBeanEnList = (CityBeanList) SpUtils.getBean(getActivity(), "cityBeanEn", CityBeanList.class);
        getLocationCityData(ContentUtil.NOW_CITY_ID, ContentUtil.NOW_CITY_NAME, cityBeanLoc);
    }





    /**
     * Display names indexed by page: locations comes from cityBeanList and locationsEn from
     * cityBeanEnList. When a located city is known, it is inserted into both at index 0.
     */
    private List<String> locations, locationsEn;

    /**
     * Merges the stored cities with the given city so that this city leads the page list. When
     * cityId or cityName is empty, the stored order is kept as it is.
     */
    private void getLocationCityData(String cityId, String cityName, int cityBeanLoc) {
        locationsEn = new ArrayList<>();
        locations = new ArrayList<>();
        if( cityBeanEnList!=null) {
            for (CityBean cityBean : cityBeanEnList.getCityBeans()) {
                String cityName2 = cityBean.getCityName();
                locationsEn.add(cityName2);
            }
        }
        if(cityBeanList!=null) {
            for (CityBean cityBean : cityBeanList.getCityBeans()) {
                String cityName2 = cityBean.getCityName();
                locations.add(cityName2);
            }
        }
        List<CityBean> cityBeans = new ArrayList<>();
        if(cityBeanList!=null && cityBeanList.getCityBeans()!=null&&cityBeanList.getCityBeans().size()>0) {
            cityBeans.addAll(cityBeanList.getCityBeans());
        }
        if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(cityName)) {
            // Walking from the end keeps the indexes valid while removing. Example: stored [A id1,
            // B id2, C id3] with cityId id2 leaves [A, C], and inserting B at 0 then gives pages
            // [B, A, C].
            for (int i = cityBeans.size() - 1; i >= 0; i--) {//当前城市只占一页
                if (cityId.equals(cityBeans.get(i).getCityId())) {
                    cityBeans.remove(i);
                    locations.remove(i);
                    // locationsEn comes from a separately stored list and can be shorter than
                    // cityBeans, so its removal is guarded by its size.
                    if (i < locationsEn.size()) {
                        locationsEn.remove(i);
                    }
                }
            }
            locations.add(0, cityName);
            locationsEn.add(0, cityName);
            CityBean cityBean = new CityBean();
            cityBean.setCityName(cityName);
            cityBean.setCityId(cityId);
            cityBeans.add(0, cityBean);
            tvLocation.setText(cityName);
        }else{
            if (locations!=null && locations.size()>0) {//如果定位不成功，进首页
                tvLocation.setText(locations.get(0));
            }
        }
        updateDataUi(cityBeans,cityBeanLoc);
    }

    /**
     * Recreates the fragments, dots and adapter on every call. The page listener captures this
     * call's cityIds, so it reads the ids of the build that created it.
     */
    private void updateDataUi(List<CityBean> cityBeans,int cityBeanLoc){
        List<String> cityIds = new ArrayList<>();
        //添加碎片到集合
        fragments = new ArrayList<>();
        llRound.removeAllViews();
        for (CityBean city : cityBeans) {
            String cityId = city.getCityId();
            String cityNameEn = city.getCityName();
            cityIds.add(cityId);
            DcWeather40Fragment fragment = DcWeather40Fragment.newInstance(cityId, cityNameEn);
            fragments.add(fragment);
        }

        // The location icon shows only when page 0 is the located city, comparing ids with
        // ContentUtil.NOW_CITY_ID and ignoring case.
        if (cityIds.size()>0&&cityIds.get(0).equalsIgnoreCase(ContentUtil.NOW_CITY_ID)){
            ivLoc.setVisibility(View.VISIBLE);
        }else {
            ivLoc.setVisibility(View.INVISIBLE);
        }
        //添加底部小圆点
        for (int i = 0; i < fragments.size(); i++) {
            View view = new View(getActivity());
            view.setBackgroundResource(R.drawable.background);
            view.setEnabled(false);
            // Each dot is a 4dp square. The left margin of 10 below is in raw pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 4), DisplayUtil.dip2px(getActivity(), 4));
            // Compares by reference, so the entry identical to the first fragment gets no left
            // margin and the spacing falls between the dots.
            if (fragments.get(i) != fragments.get(0)) {
                params.leftMargin = 10;
            }
            llRound.addView(view, params);
        }
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
        View childAt = llRound.getChildAt(0);
        if (childAt != null) {
            childAt.setEnabled(true);
        }
        mNum = 0;
        // Exactly one page hides the dot row. Any other count, including zero, shows it.
        if (fragments.size() == 1) {
            llRound.setVisibility(View.GONE);
        } else {
            llRound.setVisibility(View.VISIBLE);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On each page change, the location icon follows whether the selected city is the
                // located one. The dot at mNum is switched off before the new one is switched on.
                if (cityIds.size()>position&&!TextUtils.isEmpty(cityIds.get(position))&&cityIds.get(position).equalsIgnoreCase(ContentUtil.NOW_CITY_ID)){
                    ivLoc.setVisibility(View.VISIBLE);
                }else {
                    ivLoc.setVisibility(View.INVISIBLE);
                }
                llRound.getChildAt(mNum).setEnabled(false);
                llRound.getChildAt(position).setEnabled(true);
                mNum = position;
                // Shows the local name, then replaces it with the locationsEn entry when
                // ContentUtil.SYS_LANG is "en", ignoring case.
                tvLocation.setText(locations.get(position));
                if (ContentUtil.SYS_LANG.equalsIgnoreCase("en")){
                    tvLocation.setText(locationsEn.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Falls back to page 0 when the requested index is past the last page. For example, setCid
        // asks for 1, but with a single page this selects 0.
        if(fragments.size()>cityBeanLoc){
            viewPager.setCurrentItem(cityBeanLoc);
        }else{
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_set:
                break;
            case R.id.iv_add_city:
                // Opens SearchActivity. When this fragment resumes, onResume reloads the pages if
                // ContentUtil.CITY_CHANGE is set.
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hands this fragment to DataUtil as its DataInterface on every resume.
        DataUtil.setDataInterface(this);
        // APP_PRI_TESI holds the text-size setting last applied. When it differs from
        // APP_SETTING_TESI, every page and the title are resized and the value is copied over, so
        // the resize runs once per change.
        if (!ContentUtil.APP_PRI_TESI.equalsIgnoreCase(ContentUtil.APP_SETTING_TESI)){//只执行一次
            //改变字体大小
            if (fragments!=null && fragments.size()>0){
                for (Fragment fragment : fragments) {
                    ((DcWeather40Fragment)fragment).changeTextSize();
                }
            }
            // Title size in sp: "small" gives 15, "large" gives 17, and any other value gives 16.
            if ("small".equalsIgnoreCase(ContentUtil.APP_SETTING_TESI)){
                tvLocation.setTextSize(15);
            }else  if ("large".equalsIgnoreCase(ContentUtil.APP_SETTING_TESI)){
                tvLocation.setTextSize(17);
            }else{
                tvLocation.setTextSize(16);
            }
            ContentUtil.APP_PRI_TESI=ContentUtil.APP_SETTING_TESI;
        }

        // Each flag is cleared after it is handled, so the reload or the unit refresh runs once
        // per change rather than on every resume.
        if (ContentUtil.CITY_CHANGE){//执行一次
            initFragments(0);
            ContentUtil.CITY_CHANGE=false;
        }
        if (ContentUtil.UNIT_CHANGE || ContentUtil.WEATHER_ICON_CHANGE ){//多个fragment都需要执行
            for (Fragment fragment : fragments) {
                ((DcWeather40Fragment)fragment).changeUnit();
            }
            ContentUtil.UNIT_CHANGE=false;
            ContentUtil.WEATHER_ICON_CHANGE=false;
        }

        // Whenever a located city id is set, the pages are rebuilt around it with page 0 selected.
        // This reuses the city lists already loaded rather than reading storage again.
        if (!TextUtils.isEmpty(ContentUtil.NOW_CITY_ID)) {
            getLocationCityData(ContentUtil.NOW_CITY_ID, ContentUtil.NOW_CITY_NAME, 0);
        }
    }


    @Override
    public void setCid(String cid) {
        // cid is not read. The stored lists are reloaded, and index 1 is selected when there are
        // at least two pages, otherwise index 0.
        initFragments(1);
    }

    @Override
    public void deleteID(int position) {
        // position is not read. The stored lists are reloaded and page 0 is selected.
        initFragments(0);
    }

    @Override
    public void changeBack(String condCode) {
        // Uses the local hour: 7 through 18 picks the day background, while 6 or 19, for example,
        // picks the night one.
        int hourOfDay = DateTime.now().getHourOfDay();
        if (hourOfDay > 6 && hourOfDay < 19) {//天亮
            ivBack.setImageResource(IconUtils.getDayBack(condCode));
        } else {
            ivBack.setImageResource(IconUtils.getNightBack(condCode));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result to the location client before the default handling.
        getDwLocationClient().onRequestPermissionsResult(requestCode,permissions,grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    DwLocationClient dwLocationClient;

    /**
     * Creates the client on first use and reuses it afterwards. A fix that carries a city rebuilds
     * the pages with that city first and page 0 selected; errors and missing permission are only
     * logged.
     */
    public DwLocationClient getDwLocationClient() {
        if(dwLocationClient==null){
            dwLocationClient=new DwLocationClient(getActivity(), new DwLocationClient.DwLocationListener() {
                @Override
                public void onLocationChanged(DwLocationClient.DwLocationData dwLocationData) {
                    if(dwLocationData!=null&&dwLocationData.cityBean!=null) {
                        getLocationCityData(dwLocationData.cityBean.getCid(), dwLocationData.cityBean.getCity_name(),0);
                    }
                }
                @Override
                public void onLocationError() {
                    DddLog.e("onLocationError---无法定位");
                }

                @Override
                public void onNoPermission() {
                    DddLog.e("onNoPermission---没有权限");
                }
            });
        }
        return dwLocationClient;
    }
}
