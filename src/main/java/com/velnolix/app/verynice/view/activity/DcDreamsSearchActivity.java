/*
 * Dream-meaning lookup screen. A box at the top is searched on every text change: while it is
 * empty, a grid of preset keywords is shown, and once it has text, a list of matching database
 * entries is shown instead. Tapping a preset keyword writes it into the box, which fires the same
 * text-change path as typing. Queries use the shared session from DwDaoUtil, which onCreate
 * initialises. The text watcher only fires on later input, so the database is ready by the time a
 * query runs. An ad is requested once through AppAdUtil when the screen is created.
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
import com.velnolix.app.verynice.adapter.DcDreamsSearchAdapter;
import com.velnolix.app.verynice.adapter.SearchDefaultAdapter;
import com.velnolix.app.verynice.bean.SearchDefaultBean;
import com.velnolix.app.verynice.dwdao.DcDreamsBean;
import com.velnolix.app.verynice.dwdao.DcDreamsBeanDao;
import com.velnolix.app.verynice.dwdao.DwDaoUtil;
import com.velnolix.app.verynice.view.base.BaseTitleBarActivity;

import java.util.ArrayList;
import java.util.List;

public class DcDreamsSearchActivity extends BaseTitleBarActivity implements View.OnClickListener {

    /**
     * Search input. Its current text is the query key, and it is also handed to the result
     * adapter.
     */
    private AutoCompleteTextView etSearch;
    /**
     * Result list, visible only while the search box holds text.
     */
    private RecyclerView rvSearch;
    /**
     * Four-column grid of preset keywords. It sits inside llHistory and is shown while the box is
     * empty.
     */
    private RecyclerView recycle_history;
    /**
     * Container toggled in step with rvSearch: when one is VISIBLE the other is GONE.
     */
    private LinearLayout llHistory;

    @Override
    public int getContentViewId() {
        return R.layout.dc_activity_dreams_search;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitleBg(R.color.app_color);
        // Views must be found before initSearch attaches the watcher to etSearch.
        initView();
        initSearch();

        // Opens the database that getSearchResultByDB and getSearchAllResultByDB read through
        // DwDaoUtil.instance.
        DwDaoUtil.instance.initDB(this);
        showAd();

    }

    private void showAd() {
        AppAdUtil.instance.loadInteractionAdAuto(this);
    }

    private void initView() {
        setTitleText("周公解梦");
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        etSearch = findViewById(R.id.et_search);
        llHistory = findViewById(R.id.ll_history);
        rvSearch = findViewById(R.id.recycle_search);
        recycle_history = findViewById(R.id.recycle_history);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSearch.setLayoutManager(linearLayoutManager);

        // Four columns, so the preset keywords below fill rows of four.
        GridLayoutManager gridLayoutManager =new GridLayoutManager(this,4);
        recycle_history.setLayoutManager(gridLayoutManager);

        // Fixed preset keywords. This class reads only the name of each entry; the id is carried
        // to the adapter inside the bean.
        List<SearchDefaultBean> list = new ArrayList<>();
        list.add(createCityBean("101010100", "蛇"));
        list.add(createCityBean("101020100", "猫"));
        list.add(createCityBean("101280601", "兔子"));
        list.add(createCityBean("101280101", "老鼠"));
        list.add(createCityBean("101280101", "巧克力"));
        list.add(createCityBean("101280101", "金钱"));
        list.add(createCityBean("101280101", "时装"));
        list.add(createCityBean("101280101", "变年轻"));
        list.add(createCityBean("101280101", "小孩"));
        list.add(createCityBean("101280101", "仙女"));
        list.add(createCityBean("101280101", "天使"));
        list.add(createCityBean("101280101", "死人"));
        list.add(createCityBean("101280101", "鬼"));
        list.add(createCityBean("101280101", "血"));
        list.add(createCityBean("101280101", "牙齿"));
        list.add(createCityBean("101280101", "彩虹"));
        list.add(createCityBean("101280101", "爱人"));
        list.add(createCityBean("101280101", "婚礼"));
        list.add(createCityBean("101280101", "亲热"));
        list.add(createCityBean("101280101", "逃婚"));
        list.add(createCityBean("101280101", "寺庙"));
        list.add(createCityBean("101280101", "监狱"));
        list.add(createCityBean("101280101", "厕所"));
        list.add(createCityBean("101280101", "学校"));
        list.add(createCityBean("101280101", "玫瑰"));
        list.add(createCityBean("101280101", "苹果"));
        list.add(createCityBean("101280101", "梨"));
        list.add(createCityBean("101280101", "石榴"));

        SearchDefaultAdapter searchDefaultAdapter = new SearchDefaultAdapter(this, list);
        // A tap on a preset puts its name into the box, which triggers onTextChanged and so runs
        // the search.
        searchDefaultAdapter.setSearchListener(new SearchDefaultAdapter.SearchListener() {
            @Override
            public void onItemClick(SearchDefaultBean searchDefaultBean) {
                etSearch.setText(searchDefaultBean.getName());
                // Moves the caret to the end of the inserted word; for "兔子" the length is 2, so
                // the caret lands after the second character.
                etSearch.setSelection(searchDefaultBean.getName().length());
            }
        });
        recycle_history.setAdapter(searchDefaultAdapter);
        searchDefaultAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one preset entry from an id and a display name.
     */
    private SearchDefaultBean createCityBean(String id, String name) {
        SearchDefaultBean item = new SearchDefaultBean();
        item.setId(id);
        item.setName(name);
        return item;
    }

    @Override
    public void onClick(View v) {
    }

    private void initSearch() {
        etSearch.setThreshold(1);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole box text from the field rather than from the changed range, so
                // each keystroke searches the full current text.
                String key = etSearch.getText().toString();
                // For an empty key the grid comes back and the result list is hidden; the list's
                // old adapter is left in place.
                if (!TextUtils.isEmpty(key)) {
                    llHistory.setVisibility(View.GONE);
                    rvSearch.setVisibility(View.VISIBLE);
                    getShowSearchResultByDB(key);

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
     * A new adapter is built on every search, given the current box text and a true flag, so the
     * list always reflects the latest key.
     */
    private void showSearchResult(List<DcDreamsBean> list) {
        DcDreamsSearchAdapter dcDreamsSearchAdapter = new DcDreamsSearchAdapter(this, list, etSearch.getText().toString(), true);
        rvSearch.setAdapter(dcDreamsSearchAdapter);
        dcDreamsSearchAdapter.notifyDataSetChanged();
    }

    private void getShowSearchResultByDB(String key) {
        // The literal key "全部" returns every row; any other key runs a substring match.
        List<DcDreamsBean> dreamsSearchResultByDB = "全部".equals(key) ? getSearchAllResultByDB() : getSearchResultByDB(key);
        // A null or empty result still installs an adapter with an empty list, so results from the
        // previous key are cleared.
        if (dreamsSearchResultByDB != null && dreamsSearchResultByDB.size() > 0) {
            showSearchResult(dreamsSearchResultByDB);
        } else {
            showSearchResult(new ArrayList<>());
        }
    }

    private List<DcDreamsBean> getSearchResultByDB(String keyWord) {
        // LIKE with % on both sides matches the key anywhere in Question; for example, "猫" matches
        // every question containing that character. A % or _ typed into the key also acts as a
        // wildcard.
        List<DcDreamsBean> list = DwDaoUtil.instance.getDaoSession().getDcDreamsBeanDao().queryBuilder()
                .where(DcDreamsBeanDao.Properties.Question.like("%" + keyWord + "%"))
                .list();
        return list;
    }

    private List<DcDreamsBean> getSearchAllResultByDB() {
        // No where clause, so this returns every row of the dreams table.
        List<DcDreamsBean> list = DwDaoUtil.instance.getDaoSession().getDcDreamsBeanDao().queryBuilder()
                .list();
        return list;
    }
}
