/*
 * Sets up a popup of fixed cities: show() fills the content view handed to the constructor with a
 * search row and a three-column grid of city entries. Tapping the search row opens SearchActivity
 * and closes the popup. show() only binds the content, so the caller must still display the window
 * with the PopupWindow methods.
 */
package com.velnolix.app.verynice.view.window;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.adapter.LocLIstAdapter;
import com.velnolix.app.verynice.bean.CityBean;
import com.velnolix.app.verynice.view.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class LocListWindow extends PopupWindow {
    private View view;
    private Activity context;

    /**
     * The given view becomes the popup's content and is the view that show() searches for its
     * children; weight and height go to PopupWindow as the window size.
     */
    public LocListWindow(View view, int weight, int height, Activity context) {
        super(view, weight, height);
        this.view = view;
        this.context = context;
    }

    /**
     * Each call sets a new click listener, a new list and a new adapter.
     */
    public void show() {
        RelativeLayout rv_search = (RelativeLayout) view.findViewById(R.id.rv_search);
        rv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored activity both launches the search screen and receives the result of
                // closing; dismiss() runs after startActivity so the popup does not stay over the
                // new screen.
                Intent intent = new Intent(context, SearchActivity.class);
                context.startActivity(intent);
                dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rc_loc_list);
        // Eighteen id and name pairs are added in a fixed order, and the grid shows them in that
        // order.
        List<CityBean> dataList = new ArrayList<>();
        dataList.add(createCityBean("101010100", "北京"));
        dataList.add(createCityBean("101020100", "上海"));
        dataList.add(createCityBean("101280601", "深圳"));
        dataList.add(createCityBean("101280101", "广州"));
        dataList.add(createCityBean("101030100", "天津"));
        dataList.add(createCityBean("101040100", "重庆"));
        dataList.add(createCityBean("101210101", "杭州"));
        dataList.add(createCityBean("101200101", "武汉"));
        dataList.add(createCityBean("101270101", "成都"));
        dataList.add(createCityBean("101110101", "西安"));
        dataList.add(createCityBean("101210401", "宁波"));
        dataList.add(createCityBean("101230201", "厦门"));
        dataList.add(createCityBean("101190401", "苏州"));
        dataList.add(createCityBean("101180101", "郑州"));
        dataList.add(createCityBean("101250101", "长沙"));
        dataList.add(createCityBean("101310201", "三亚"));
        dataList.add(createCityBean("101320101", "香港"));
        dataList.add(createCityBean("101340101", "台北"));
        // With three columns the eighteen entries fill six rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // The adapter receives this window as well as the list and the activity.
        recyclerView.setAdapter(new LocLIstAdapter(this, dataList, context));
    }

    private CityBean getCity(String id, String name) {
        CityBean bean = new CityBean();
        bean.setCityId(id);
        bean.setCityName(name);
        return bean;
    }

    /**
     * Builds one entry by setting the id and the name on a new CityBean.
     */
    private CityBean createCityBean(String id, String name) {
        CityBean bean = new CityBean();
        bean.setCityId(id);
        bean.setCityName(name);
        return bean;
    }
}
