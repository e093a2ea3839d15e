/*
 * A top tab with a text label and an indicator bar, both colored by onChecked from the pair stored
 * by setColor.
 */
package com.velnolix.app.verynice.view.base.frame;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velnolix.app.verynice.R;

public class TopTabUI extends TabUI {
    protected String name;

    int checkColor;
    int unCheckColor;

    public TextView tv_top_tab;
    public View view_divid_top;

    public TopTabUI(Context context, String tabTag,String name) {
        super(context, tabTag);
        this.name = name;

    }

    @Override
    protected int getTabLayoutResID() {
        return R.layout.layout_top_tab;
    }

    @Override
    public void initView(View rootView) {
        tv_top_tab = (TextView) rootView.findViewById(R.id.tv_top_tab);
        view_divid_top = rootView.findViewById(R.id.view_divid_top);
    }

    /**
     * The label is set here because name is not yet assigned when TabUI's constructor calls
     * initView. The bar takes the same color as the text, so it stays transparent until setColor
     * has run.
     */
    public void onChecked(boolean checked){
        tv_top_tab.setText(name);
        if(checked){
            tv_top_tab.setTextColor(checkColor);
            view_divid_top.setBackgroundColor(checkColor);
        }else{
            tv_top_tab.setTextColor(unCheckColor);
            view_divid_top.setBackgroundColor(unCheckColor);
        }
    }

    public void setColor(int check, int unCheck) {
        checkColor = check;
        unCheckColor = unCheck;
    }
}
