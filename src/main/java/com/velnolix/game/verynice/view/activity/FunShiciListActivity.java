/*
 * Shows the ShiciBean records from the shared DAO session as a grouped, searchable list, with one
 * group header per Zz_name value. onCreate sets up the toolbar and back button, then initView
 * wires the search button and text watcher and loads every record. Each load goes through
 * updateDatasShici, which queries, groups with showList into an ordered map, and installs a new
 * FunMainShiciAdapter whose item taps open FunScDetailActivity. A search runs only from the
 * button, and emptying the input field brings back the full list.
 */
package com.velnolix.game.verynice.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnolix.app.verynice.dwview.group.DFGroupItemDecoration;
import com.velnolix.app.verynice.dwview.group.DFGroupRecyclerView;
import com.velnolix.frame.verynice.base.DFBaseTitleBarActivity;
import com.velnolix.game.fun.verynice.R;
import com.velnolix.game.verynice.dwdao.SccyDaoUtil;
import com.velnolix.game.verynice.dwdao.ShiRenBean;
import com.velnolix.game.verynice.dwdao.ShiRenBeanDao;
import com.velnolix.game.verynice.dwdao.ShiciBean;
import com.velnolix.game.verynice.dwdao.ShiciBeanDao;
import com.velnolix.game.verynice.view.adapter.FunMainShiciAdapter;
import com.garmerio.widget.GLDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FunShiciListActivity extends DFBaseTitleBarActivity implements
        View.OnClickListener {
    DFGroupRecyclerView mRecyclerView;
    RelativeLayout mRelativeTool;
    EditText et_input;
    TextView tv_right_btn;
    @Override
    public int getContentViewId() {
        return R.layout.dgf_sc_activity_main_shici;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRelativeTool = (RelativeLayout) findViewById(R.id.rl_tool);
        // Gives the toolbar a top margin equal to the status bar height; fullScreen is applied
        // right after.
        setMargins(mRelativeTool, 0, getStatusBarHeight(this), 0, 0);
        fullScreen(this);
        View iv_back_close = findViewById(R.id.iv_back_close);
        iv_back_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }
    public void initView() {
        tv_right_btn = (TextView) findViewById(R.id.tv_right_btn);
        mRecyclerView = (DFGroupRecyclerView) findViewById(R.id.recyclerView);
        et_input = (EditText) findViewById(R.id.et_input);
        tv_right_btn.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DFGroupItemDecoration());
        et_input.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            // Only an emptied field reloads here; typing text does not search until the button is
            // pressed.
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(s.toString())){
                    updateDatasShici("");
                }
            }
        });
        updateDatasShici("");
    }
    /**
     * An empty key loads every row; otherwise only rows whose Zz_name contains the key. Groups
     * keep first-seen order from the query: rows with Zz_name A, B, A give A:[row1, row3] then
     * B:[row2].
     */
    private void updateDatasShici(String key) {
        LinkedHashMap<String, List<ShiciBean>> classMaps = new LinkedHashMap<>();
        // Both branches group by getZz_name; only the source query differs.
        if(!TextUtils.isEmpty(key)){
            List<ShiciBean> shiRenBeanList =selectShiciByKey(key);
            for(ShiciBean shiciBean:shiRenBeanList){
                showList(classMaps, shiciBean.getZz_name(), shiciBean);
            }
        }else{
            List<ShiciBean> shiRenBeanList = selectShiciAll();
            for(ShiciBean shiciBean:shiRenBeanList){
                showList(classMaps, shiciBean.getZz_name(), shiciBean);
            }
        }
        // Each call builds a new adapter and click listener, replacing the previous ones instead
        // of updating them.
        FunMainShiciAdapter mRsideAdapter1 = new FunMainShiciAdapter(FunShiciListActivity.this,classMaps);
        mRsideAdapter1.setItemClickListener(new FunMainShiciAdapter.CyItemClickListener() {
            public void onItemClick(ShiciBean chengyuBean) {
                FunScDetailActivity.gotoActivity(FunShiciListActivity.this,chengyuBean);
            }
        });
        mRecyclerView.setAdapter(mRsideAdapter1);
        mRecyclerView.notifyDataSetChanged();
    }
    /**
     * Appends the record to its group's list, or starts a one-element list for a new group;
     * records are never merged, so duplicates stay.
     */
    private void showList( LinkedHashMap<String, List<ShiciBean>> classMaps ,String group, ShiciBean chengyuBean) {
        if(classMaps.containsKey(group)){
            classMaps.get(group).add(chengyuBean);
        }else{
            List<ShiciBean> mLeters = new ArrayList<>();
            mLeters.add(chengyuBean);
            classMaps.put(group, mLeters);
        }
    }
    /**
     * Builds a dialog from the record's formatted content, titled with Sc_name and then Zz_name
     * inside 《》; the left button's handler is empty, and the right one opens the detail screen for
     * the same record.
     */
    private void showHanyi(final ShiciBean chengyuBean) {
        String content = chengyuBean.getContentFormat();
        GLDialog.build(FunShiciListActivity.this)
                .setTitle(chengyuBean.getSc_name()+" 《"+chengyuBean.getZz_name()+"》")
                .setMsg(content)
                .setLeftButton("关闭", new GLDialog.OnClickListener() {
                    public void onClick() {
                    }
                })
                .setRightButtonColor(Color.BLUE)
                .setRightButton("查看", new GLDialog.OnClickListener() {
                    public void onClick() {
                        FunScDetailActivity.gotoActivity(FunShiciListActivity.this,chengyuBean);

                    }
                }).show();
    }
    public void onClick(View v) {
        if(v.getId() == R.id.tv_right_btn){
            startSelect();
        }
    }
    private void startSelect() {

        String key = et_input.getText().toString();
        // With no key, a toast is shown and the current list is left as it is.
        if(TextUtils.isEmpty(key)){
            showToast("请输入内容");
            return;
        }
        updateDatasShici(key);
    }
    public List<ShiciBean> selectShiciAll() {

        // Every query goes through the DAO session held by the static SccyDaoUtil.instance.
        SccyDaoUtil manager =
                SccyDaoUtil.instance;

        List<ShiciBean> list =
                manager.getDaoSession().getShiciBeanDao().queryBuilder().list();
        return list;
    }
    public  List<ShiRenBean> selectShirenByKey(String key) {
        SccyDaoUtil manager =
                SccyDaoUtil.instance;
        List<ShiRenBean> list =
                manager.getDaoSession().getShiRenBeanDao().queryBuilder().where(
                        ShiRenBeanDao.Properties.Zz_name.like("%" + key + "%")).list();
        return list;
    }
    /**
     * Same substring match on Zz_name as above, but over ShiciBean rows; this is the query behind
     * button searches.
     */
    public List<ShiciBean> selectShiciByKey(String key) {
        SccyDaoUtil manager =
                SccyDaoUtil.instance;
        List<ShiciBean> list =
                manager.getDaoSession().getShiciBeanDao().queryBuilder().where(
                        ShiciBeanDao.Properties.Zz_name.like("%" + key + "%")).list();
        return list;
    }
}
