/*
 * Base class for a tab button. The constructors store the tag and context, then init inflates the
 * subclass layout and passes the root view to initView. FrameTabsManager reads the tag and root
 * view, attaches the click listener and calls onChecked. bindFragment supplies the fragment that
 * is shown.
 */
package com.velnolix.app.verynice.view.base.frame;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class TabUI {
    protected View rootView;
    protected Context context;
    protected ViewGroup parent;
    protected String tabTag;
    protected Fragment fragment;


    public TabUI(Context context,String tag){
        this.context = context;
        this.tabTag = tag;
        // init runs inside this constructor. Fields that a subclass assigns in its own constructor
        // are therefore still unset when getTabLayoutResID and initView run.
        init();
    }

    public TabUI(ViewGroup parent,String tag){
        this.parent = parent;
        this.context = parent.getContext();
        this.tabTag = tag;
        init();
    }

    protected void init(){
        if(parent == null){
            rootView = LayoutInflater.from(context).inflate(getTabLayoutResID(),null);
        }else{
            rootView = LayoutInflater.from(context).inflate(getTabLayoutResID(),parent,false);
        }
        // Width 0 with weight 1 gives every tab an equal share of a horizontal LinearLayout; four
        // tabs each get a quarter.
        rootView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,1));
        initView(rootView);
    }

    protected abstract int getTabLayoutResID();

    protected View getRootView() {
        return rootView;
    }

    /**
     * 初始化界面
     * @param rootView
     */
    public abstract void initView(View rootView);

    protected void setOnClickListener(View.OnClickListener listener){
        rootView.setOnClickListener(listener);
    }

    public String getTabTag() {
        return tabTag;
    }

    public Fragment getFragment(){
        return fragment;
    }

    public void bindFragment(Fragment fragment){
        this.fragment = fragment;
    }

    public abstract void onChecked(boolean checked);
}
