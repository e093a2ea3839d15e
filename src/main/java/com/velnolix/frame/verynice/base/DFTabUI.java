/*
 * Base for one bottom-bar tab: each constructor inflates the subclass's layout and passes it to
 * initView, and the tab carries a tag and a bound fragment for the code that switches tabs.
 */
package com.velnolix.frame.verynice.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 底部栏每个item的UI封装
 */
abstract public class  DFTabUI{
    protected ViewGroup parent;
    protected Context context;
    protected View rootView;//底部单个tab 布局
    protected String tabTag;   //标示ID
    protected Fragment fragment;

    public DFTabUI(Context context, String tabTag) {
        this.context=context;
        this.tabTag=tabTag;
        // init calls abstract methods from this constructor, so inside getTabLayoutResID and
        // initView the subclass's field initializers and constructor body have not run yet.
        init();
    }
    public DFTabUI(ViewGroup parent, String tabTag) {
        this.parent=parent;
        this.context=parent.getContext();
        this.tabTag=tabTag;
        init();
    }

    protected void init() {
        if(parent==null){
            // Without a parent, inflation ignores the root's layout attributes; the params set
            // below replace them in either case.
            rootView = LayoutInflater.from(context).inflate(getTabLayoutResID(), null);

        }else{
            rootView = LayoutInflater.from(context).inflate(getTabLayoutResID(), parent,false);
        }
        // Width 0 with weight 1 gives every tab an equal share of a horizontal LinearLayout.
        rootView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        initView(rootView);
    }

    protected View getRootView() {
        return rootView;
    }

    protected void setOnClickListener(View.OnClickListener listener){
        rootView.setOnClickListener(listener);
    }

    public String getTabTag(){
        return tabTag;
    }

    public Fragment getFragment(){
        return fragment;
    }

    public void bindFragment(Fragment fragment){
        this.fragment=fragment;
    }

    /**
     * 加载的布局
     */
    abstract protected  int getTabLayoutResID();

    abstract public void initView(View rootView);

    public abstract void onChecked(boolean isChecked);
}
