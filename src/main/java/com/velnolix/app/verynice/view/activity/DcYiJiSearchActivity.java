/*
 * Searches the lunar almanac table for days from today on whose Yi field contains a typed word.
 * While the box is empty, a grid of preset words is shown; tapping one fills the box, which fires
 * the text watcher just as typing does. Each text change hides one panel and shows the other, and
 * for non-empty text it runs a greenDAO query and swaps in a new result adapter.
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

import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.adapter.DcYiJiSearchAdapter;
import com.velnolix.app.verynice.adapter.SearchDefaultAdapter;
import com.velnolix.app.verynice.bean.SearchDefaultBean;
import com.velnolix.app.verynice.dwdao.DcLunarBeanDao;
import com.velnolix.app.verynice.dwdao.DwDaoUtil;
import com.velnolix.app.verynice.view.base.BaseTitleBarActivity;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * 宜忌查询：从今天起，宜做某事的日子
 */
public class DcYiJiSearchActivity extends BaseTitleBarActivity {
    /**
     * Preset words shown as tappable chips, four per row, giving three rows while the box is
     * empty.
     */
    private static final String[] WORDS = {"嫁娶", "开市", "出行", "入宅", "移徙", "安床", "祭祀", "祈福", "动土", "修造", "交易", "订盟"};

    private AutoCompleteTextView etSearch;
    private LinearLayout llHistory;
    private RecyclerView rvSearch;

    @Override
    public int getContentViewId() {
        return R.layout.dc_activity_yiji_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBg(R.color.app_color);
        setTitleText("宜忌查询");
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        etSearch = findViewById(R.id.et_search);
        llHistory = findViewById(R.id.ll_history);
        rvSearch = findViewById(R.id.recycle_search);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recycleHistory = findViewById(R.id.recycle_history);
        recycleHistory.setLayoutManager(new GridLayoutManager(this, 4));

        List<SearchDefaultBean> words = new ArrayList<>();
        for (String word : WORDS) {
            SearchDefaultBean item = new SearchDefaultBean();
            item.setName(word);
            words.add(item);
        }
        SearchDefaultAdapter wordAdapter = new SearchDefaultAdapter(this, words);
        wordAdapter.setSearchListener(new SearchDefaultAdapter.SearchListener() {
            @Override
            public void onItemClick(SearchDefaultBean item) {
                // setText fires afterTextChanged, so a tap runs the search at once; moving the
                // cursor to the end lets the user keep typing after the word.
                etSearch.setText(item.getName());
                etSearch.setSelection(item.getName().length());
            }
        });
        recycleHistory.setAdapter(wordAdapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String word = s.toString().trim();
                // Exactly one panel is visible: the presets for blank or whitespace-only text, the
                // results otherwise.
                llHistory.setVisibility(TextUtils.isEmpty(word) ? View.VISIBLE : View.GONE);
                rvSearch.setVisibility(TextUtils.isEmpty(word) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(word)) {
                    // Dates are compared as yyyy-MM-dd strings, whose text order matches calendar
                    // order, so ge(today) keeps today and later; a stored value with a time after
                    // the date still sorts at or after today's plain date.
                    String today = new DateTime().toString("yyyy-MM-dd");
                    // A fresh adapter on each change; like with % on both sides matches the word
                    // anywhere in the Yi text, and results come earliest date first.
                    rvSearch.setAdapter(new DcYiJiSearchAdapter(DcYiJiSearchActivity.this,
                            DwDaoUtil.instance.getDaoSession().getDcLunarBeanDao().queryBuilder()
                                    .where(DcLunarBeanDao.Properties.Yi.like("%" + word + "%"),
                                            DcLunarBeanDao.Properties.GregorianDateTime.ge(today))
                                    .orderAsc(DcLunarBeanDao.Properties.GregorianDateTime).list(),
                            word, true));
                }
            }
        });
    }
}
