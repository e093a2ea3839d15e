/*
 * Draws a horizontal top tab as a text label over a divider strip. Both the label and the strip
 * use the selected or unselected color set through setColor, and are repainted whenever onChecked
 * is called.
 */
package com.velnolix.frame.verynice.base;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velnolix.frame.verynice.R;

// 顶部横向Tab
public class DFTopTabUI extends DFTabUI {

    public TextView tv_top_tab;
    public View view_divid_top;

    protected String name;

    public DFTopTabUI(Context context, String tabTag, String name) {
        super(context, tabTag);
        this.name = name;
    }

    @Override
    protected int getTabLayoutResID() {
        return R.layout.df_layout_top_tab;
    }

    @Override
    public void initView(View root) {
        tv_top_tab = (TextView) root.findViewById(R.id.tv_top_tab);
        view_divid_top = (View) root.findViewById(R.id.view_divid_top);
    }

    /**
     * Relies on initView having found both views. The label text is reapplied on every call. If
     * setColor was never called, both colors stay 0, which as an Android ARGB color is fully
     * transparent.
     */
    @Override
    public void onChecked(boolean checked) {
        tv_top_tab.setText(name);
        if (checked) {
            tv_top_tab.setTextColor(checkColor);
            view_divid_top.setBackgroundColor(checkColor);
        } else {
            tv_top_tab.setTextColor(unCheckColor);
            view_divid_top.setBackgroundColor(unCheckColor);
        }
    }

    int checkColor, unCheckColor;

    public void setColor(int checkColor, int unCheckColor) {
        this.checkColor = checkColor;
        this.unCheckColor = unCheckColor;
    }

}
