/*
 * Shows poems from the local database, grouped by author name, with a search box that narrows the
 * list to authors whose name contains the typed text. initView offsets the toolbar below the
 * status bar and wires the search button and text watcher; initData then fills the list with every
 * poem. Searching goes through startSelect, while clearing the box restores the full list. Both
 * paths rebuild the grouped map and a new adapter in updateDatasShici, and tapping a poem opens
 * its detail screen.
 */
package com.velnolix.game.verynice.view.fragment;

import android.graphics.Color;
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
import com.velnolix.frame.verynice.base.DFBaseFragment;
import com.velnolix.game.fun.verynice.R;
import com.velnolix.game.verynice.dwdao.SccyDaoUtil;
import com.velnolix.game.verynice.dwdao.ShiRenBean;
import com.velnolix.game.verynice.dwdao.ShiRenBeanDao;
import com.velnolix.game.verynice.dwdao.ShiciBean;
import com.velnolix.game.verynice.dwdao.ShiciBeanDao;
import com.velnolix.game.verynice.view.activity.FunScDetailActivity;
import com.velnolix.game.verynice.view.adapter.FunMainShiciAdapter;
import com.garmerio.widget.GLDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 诗词
 */
public class FunScMainFragment extends DFBaseFragment implements View.OnClickListener{
    RelativeLayout mRelativeTool;
    TextView tv_right_btn;
    EditText et_input;
    DFGroupRecyclerView mRecyclerView;

    public int getLayoutId() {
        return R.layout.dgf_fragment_main_shici;
    }

    public void initView(View view) {
        mRelativeTool = (RelativeLayout) view.findViewById(R.id.rl_tool);
        // A top margin equal to the status bar height keeps the toolbar from drawing under it.
        setMargins(mRelativeTool, 0, getStatusBarHeight(getActivity()), 0, 0);
        tv_right_btn = (TextView) view.findViewById(R.id.tv_right_btn);
        mRecyclerView = (DFGroupRecyclerView) view.findViewById(R.id.recyclerView);
        et_input = (EditText) view.findViewById(R.id.et_input);
        tv_right_btn.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DFGroupItemDecoration());
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Only the emptied case reacts here: typing alone never searches, but clearing the
            // field brings back the full list at once.
            @Override
            public void afterTextChanged(Editable editable) {
                String key = editable.toString();
                if(TextUtils.isEmpty(key)){
                    updateDatasShici("");
                }
            }
        });
    }


    public void initData() {
        updateDatasShici("");
    }

    private void updateDatasShici(String key){
        LinkedHashMap<String, List<ShiciBean>> map = new LinkedHashMap<>();
        // An empty or null key loads all poems; otherwise only poems whose author name contains
        // key are loaded. Either way, rows are grouped by getZz_name in query order.
        if (!TextUtils.isEmpty(key)){
            List<ShiciBean> list = selectShiciByKey(key);
            for (ShiciBean bean : list){
                showList(map, bean.getZz_name(), bean);
            }
        }else {
            List<ShiciBean> list = selectShiciAll();
            for (ShiciBean bean : list){
                showList(map, bean.getZz_name(), bean);
            }

        }
        // Each call replaces the previous adapter, so the old grouping is discarded rather than
        // merged.
        FunMainShiciAdapter adapter = new FunMainShiciAdapter(getContext(),map);
        adapter.setItemClickListener(new FunMainShiciAdapter.CyItemClickListener() {
            @Override
            public void onItemClick(ShiciBean bean) {
                FunScDetailActivity.gotoActivity(getActivity(),bean);
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.notifyDataSetChanged();
    }

    /**
     * Poems with an equal author name share one list. A null name forms its own group, since
     * LinkedHashMap accepts a null key.
     */
    private void showList(LinkedHashMap<String, List<ShiciBean>> map, String key, ShiciBean bean){
        if(map.containsKey(key)){
            List<ShiciBean> tem = map.get(key);
            tem.add(bean);
        }else {
            List<ShiciBean> tem = new ArrayList<>();
            tem.add(bean);
            map.put(key,tem);
        }
    }

    /**
     * Shows the poem's formatted content in a dialog titled with the poem name and the author in
     * book-title marks. The left button only closes; the right button opens the detail screen. The
     * bean is final so the anonymous listener can capture it.
     */
    private void showHanyi(final ShiciBean bean) {
        String content = bean.getContentFormat();
        GLDialog.build(getContext()).setTitle(bean.getSc_name()+" 《"+bean.getZz_name()+"》").setMsg(content)
                .setLeftButton("关闭", new GLDialog.OnClickListener() {
                    @Override
                    public void onClick() {

                    }
                }).setRightButtonColor(Color.BLUE)
                .setRightButton("查看", new GLDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        FunScDetailActivity.gotoActivity(getActivity(),bean);
                    }
                }).show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the search button is registered with this listener, so other ids fall through with
        // no effect.
        if(id == R.id.tv_right_btn){
            startSelect();
        }
    }

    /**
     * Reads the field at press time. Empty input shows a toast and returns early, leaving the
     * current list as it is.
     */
    private void startSelect(){
        String key = et_input.getText().toString();
            if(TextUtils.isEmpty(key)){
                showToast("请输入内容");
                return;
            }
            updateDatasShici(key);
    }


    public List<ShiciBean> selectShiciAll(){
        return SccyDaoUtil.instance.getDaoSession().getShiciBeanDao().queryBuilder().list();
    }

    /**
     * Matches poets whose Zz_name contains key anywhere, using SQL LIKE with % on both sides.
     */
    public List<ShiRenBean> selectShirenByKey(String key){
        return SccyDaoUtil.instance.getDaoSession().getShiRenBeanDao().queryBuilder()
                .where(ShiRenBeanDao.Properties.Zz_name.like("%"+key+"%")).list();
    }

    /**
     * LIKE '%key%' matches the key anywhere in the author name; a % or _ typed into key also acts
     * as a wildcard.
     */
    public List<ShiciBean> selectShiciByKey(String key){
        return SccyDaoUtil.instance.getDaoSession().getShiciBeanDao().queryBuilder()
                .where(ShiciBeanDao.Properties.Zz_name.like("%"+key+"%")).list();
    }
}
