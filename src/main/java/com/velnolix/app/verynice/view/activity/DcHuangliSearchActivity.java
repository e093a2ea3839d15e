/*
 * Lets the user look up almanac terms in the local database. On each edit of the search box, empty
 * text hides the results and shows a grid of preset labels, and any other text runs a query and
 * shows the matches in a vertical list. Tapping a preset writes its name into the box, which fires
 * the same text watcher and so runs the search. The preset 全部 returns every stored row instead of
 * filtering. An ad is requested once on creation.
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

import com.velnolix.app.verynice.AppAdUtil;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.adapter.DcHuangliSearchAdapter;
import com.velnolix.app.verynice.adapter.SearchDefaultAdapter;
import com.velnolix.app.verynice.bean.SearchDefaultBean;
import com.velnolix.app.verynice.dwdao.DcHlmcjsBean;
import com.velnolix.app.verynice.dwdao.DcHlmcjsBeanDao;
import com.velnolix.app.verynice.dwdao.DwDaoUtil;
import com.velnolix.app.verynice.view.base.BaseTitleBarActivity;

import java.util.ArrayList;
import java.util.List;

public class DcHuangliSearchActivity extends BaseTitleBarActivity implements View.OnClickListener{

    private AutoCompleteTextView etSearch;


    private LinearLayout llHistory;
    private RecyclerView rvSearch;
    private RecyclerView recycle_history;

    @Override
    public int getContentViewId() {
        return R.layout.dc_activity_huangli_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initSearch because the watcher is attached to etSearch, which
        // initView looks up. The database is initialised here, before any query can run, since
        // queries only start once the text changes.
        super.onCreate(savedInstanceState);
        setTitleBg(R.color.app_color);
        initView();
        initSearch();
        DwDaoUtil.instance.initDB(this);
        showAd();
    }

    private void showAd() {
        AppAdUtil.instance.loadInteractionAdAuto(this);
    }

    private void initView(){
        setTitleText("黄历名词解释");
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        etSearch = (AutoCompleteTextView) findViewById(R.id.et_search);
        llHistory = (LinearLayout) findViewById(R.id.ll_history);
        rvSearch = (RecyclerView) findViewById(R.id.recycle_search);
        recycle_history = findViewById(R.id.recycle_history);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSearch.setLayoutManager(manager);

        // Presets are laid out four to a row, so the fifteen entries fill three full rows and
        // three cells of a fourth.
        GridLayoutManager histroyManager = new GridLayoutManager(this, 4);
        recycle_history.setLayoutManager(histroyManager);

        // Each preset pairs a numeric id with a label to search for. Only the name is used when an
        // entry is tapped, and the last entry reuses the first entry's id.
        List cityData = new ArrayList();
        cityData.add(createCityBean("101010100", "天"));
        cityData.add(createCityBean("101020100", "地"));
        cityData.add(createCityBean("101280601", "日"));
        cityData.add(createCityBean("101280101", "月"));
        cityData.add(createCityBean("101030100", "星"));
        cityData.add(createCityBean("101040100", "金"));
        cityData.add(createCityBean("101210101", "木"));
        cityData.add(createCityBean("101200101", "水"));
        cityData.add(createCityBean("101270101", "火"));
        cityData.add(createCityBean("101110101", "土"));
        cityData.add(createCityBean("101210401", "东"));
        cityData.add(createCityBean("101230201", "西"));
        cityData.add(createCityBean("101190401", "南"));
        cityData.add(createCityBean("101180101", "北"));
        cityData.add(createCityBean("101010100", "全部"));
        SearchDefaultAdapter mAdapter = new SearchDefaultAdapter(this, cityData);
        mAdapter.setSearchListener(new SearchDefaultAdapter.SearchListener() {
            @Override
            public void onItemClick(SearchDefaultBean item) {
                etSearch.setText(item.getName());
                // Moves the cursor to the end of the inserted label so further typing appends to
                // it.
                etSearch.setSelection(item.getName().length());
            }
        });
        recycle_history.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private SearchDefaultBean createCityBean(String id, String name) {
        SearchDefaultBean item = new SearchDefaultBean();
        item.setId(id);
        item.setName(name);
        return item;
    }

    private void initSearch() {
        // Suggestions may appear after a single typed character.
        etSearch.setThreshold(1);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, including spaces alone, runs a query; clearing the box
                // brings the presets back without querying.
                String searchContent = etSearch.getText().toString();
                if (!TextUtils.isEmpty(searchContent)) {
                    llHistory.setVisibility(View.GONE);
                    rvSearch.setVisibility(View.VISIBLE);
                    getShowSearchResultByDB(searchContent);
                } else {
                    llHistory.setVisibility(View.VISIBLE);
                    rvSearch.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * A new adapter is built on every edit with the current text, replacing the previous list
     * instead of updating it.
     */
    private void showSearchResult(List<DcHlmcjsBean> mData) {
        DcHuangliSearchAdapter searchAdapter = new DcHuangliSearchAdapter(this,mData,etSearch.getText().toString(),true);
        rvSearch.setAdapter(searchAdapter);
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * The exact text 全部 lists every term, and anything else is a substring search. A null or empty
     * result still installs an empty adapter, so results from the previous text disappear.
     */
    private void getShowSearchResultByDB(final String searchContent){
        List<DcHlmcjsBean> mData = null;
        if("全部".equals(searchContent)){
            mData = getSearchAllResultByDB();
        }else{
            mData = getSearchResultByDB(searchContent);
        }
        if(mData!=null&&mData.size()>0){
            showSearchResult(mData);
        }else{
            //无数据
            showSearchResult(new ArrayList<DcHlmcjsBean>());
        }
    }

    /**
     * Matches rows whose Title or Content contains the text anywhere, using SQL LIKE with % on
     * both sides; a % or _ typed by the user acts as a wildcard.
     */
    private List<DcHlmcjsBean> getSearchResultByDB(String searchContent){
        List<DcHlmcjsBean> mData = DwDaoUtil.instance.getDaoSession().getDcHlmcjsBeanDao()
                .queryBuilder()
                .whereOr(DcHlmcjsBeanDao.Properties.Title.like("%"+searchContent+"%")
                        ,DcHlmcjsBeanDao.Properties.Content.like("%"+searchContent+"%"))
                .list();

        return mData;
    }

    /**
     * The query has no conditions, so every row of the table is returned.
     */
    private List<DcHlmcjsBean> getSearchAllResultByDB(){
        List<DcHlmcjsBean> mData = DwDaoUtil.instance.getDaoSession().getDcHlmcjsBeanDao()
                .queryBuilder()
                .list();

        return mData;
    }

    @Override
    public void onClick(View v) {

    }
}
