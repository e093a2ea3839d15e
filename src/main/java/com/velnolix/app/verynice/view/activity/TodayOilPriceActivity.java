/*
 * Shows a per-city fuel price table. onCreate sets up the title, the header text views and a
 * RecyclerView whose TodayOilPriceAdapter starts on an empty list, then requests an interaction ad
 * and a banner ad. Each onResume fetches the JSON again with a GET through DHttpManager. On
 * success, the first row of the data array fills the header views, and the remaining rows with at
 * least five columns become TodayOilPriceBean items handed to the adapter. A failed request
 * changes nothing on screen.
 */
package com.velnolix.app.verynice.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velnolix.app.verynice.AppAdUtil;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.adapter.TodayOilPriceAdapter;
import com.velnolix.app.verynice.bean.TodayOilPriceBean;
import com.velnolix.app.verynice.view.base.BaseTitleBarActivity;
import com.velnolix.http.verynice.DHttpManager;
import com.velnolix.http.verynice.callback.RxCallback;
import com.velnolix.log.DddLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodayOilPriceActivity extends BaseTitleBarActivity {
    @Override
    public int getContentViewId() {
        return R.layout.activity_today_oil_price;
    }

    /**
     * Static entry point; the calling activity stays on the back stack below this screen.
     */
    public static void gotoActivity(Activity activity) {
        Intent intent = new Intent(activity, TodayOilPriceActivity.class);
        activity.startActivity(intent);
    }

    TextView tv_item_city;
    TextView tv_item_oil92;
    TextView tv_item_oil95;
    TextView tv_item_oil98;
    TextView tv_item_oil0;
    FrameLayout fl_ad_nanner1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBg(R.color.app_color);
        setTitleText("今日油价(元/升)");
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        fl_ad_nanner1 = (FrameLayout) findViewById(R.id.fl_ad_nanner1);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_control);
        tv_item_city = (TextView) findViewById(R.id.tv_item_city);
        tv_item_oil92 = (TextView) findViewById(R.id.tv_item_oil92);
        tv_item_oil95 = (TextView) findViewById(R.id.tv_item_oil95);
        tv_item_oil98 = (TextView) findViewById(R.id.tv_item_oil98);
        tv_item_oil0 = (TextView) findViewById(R.id.tv_item_oil0);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter starts with the empty datas list. initData later assigns a new list to the
        // field and passes it in through setDatas rather than filling the original list.
        recyclerView.setAdapter(followCityAdapter = new TodayOilPriceAdapter(this, datas));
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Both ad requests are made once per creation, while prices reload on every resume.
        AppAdUtil.instance.loadInteractionAdAuto(this);
        showAd();
    }

    private void showAd() {
        AppAdUtil.instance.loadExpressBannerAd(this, fl_ad_nanner1);
    }

    private void initData() {
        // Both the header map and the body map are empty. A base URL is set on the builder even
        // though createGet receives a complete URL.
        HashMap<String, String> headerMap = new HashMap<>();
        DHttpManager.Builder builder = new DHttpManager.Builder();
        builder.setBaseUrl("http://203.0.113.10/");
        builder.setHeaderMap(headerMap);
        String url = "http://api.help.bj.cn/apis/youjia/";
        HashMap<String, Object> bodyMap = new HashMap<>();
        builder.build().createGet(url,
                bodyMap, new RxCallback() {
                    @Override
                    public void onSuccess(String response) {
                        DddLog.e("doHttpRequest---" + response);
                        try {
                            // optJSONArray yields null when data is missing or is not an array,
                            // and then nothing on screen changes.
                            JSONArray data = new JSONObject(response).optJSONArray("data");
                            if (data != null) {
                                // The first row fills the header views, the rest go to the list
                                JSONArray firstArray = data.getJSONArray(0);
                                tv_item_city.setText(firstArray.getString(0));
                                tv_item_oil92.setText(firstArray.getString(1));
                                tv_item_oil95.setText(firstArray.getString(2));
                                tv_item_oil98.setText(firstArray.getString(3));
                                tv_item_oil0.setText(firstArray.getString(4));

                                // A fresh list is built for each response, so repeated resumes
                                // replace rows rather than append them. For example, a data array
                                // of 4 rows gives the header from row 0 and up to 3 list items.
                                datas = new ArrayList<>();
                                for (int i = 1; i < data.length(); i++) {
                                    JSONArray jsonArray = data.getJSONArray(i);
                                    // Rows with fewer than five columns are skipped. getString
                                    // throws JSONException for a missing index, so this check
                                    // keeps one short row from stopping the whole loop.
                                    if (jsonArray != null && jsonArray.length() >= 5) {
                                        TodayOilPriceBean oilPriceBean = new TodayOilPriceBean();
                                        oilPriceBean.setCity(jsonArray.getString(0));
                                        oilPriceBean.setPrice92(jsonArray.getString(1));
                                        oilPriceBean.setPrice95(jsonArray.getString(2));
                                        oilPriceBean.setPrice98(jsonArray.getString(3));
                                        oilPriceBean.setPrice0(jsonArray.getString(4));
                                        datas.add(oilPriceBean);
                                    }
                                }
                                // The adapter is created in onCreate, which runs before the first
                                // onResume starts a request.
                                if (followCityAdapter != null) {
                                    followCityAdapter.setDatas(datas);
                                    followCityAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed body, or a first row with fewer than five columns, ends
                            // parsing here. Header views set before the failing index keep their
                            // new text.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onStart() {

                    }
                }).execute();
    }

    private List<TodayOilPriceBean> datas = new ArrayList<>();
    TodayOilPriceAdapter followCityAdapter;

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every resume, so coming back from another screen refreshes the prices; the
        // first call follows onCreate directly.
        initData();

    }
}
