/*
 * A bottom tab with an icon and a label. TabUI inflates layout_bottom_tab, initView caches both
 * views, and setImage and setColor store the checked and unchecked resources that onChecked
 * applies. FrameTabsManager calls onChecked on every tab after a switch, so both setters should
 * run before the first switch.
 */
package com.velnolix.app.verynice.view.base.frame;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolix.app.verynice.R;

public class BottomTabUI extends TabUI {
    protected String name;

    int checkColor;
    int unCheckColor;
    int checkImage;
    int unCheckImage;
    public ImageView iv_bottom_tab_first;
    public TextView tv_bottom_tab_first;

    public BottomTabUI(Context context, String tabTag,String name) {
        super(context, tabTag);
        this.name = name;

    }

    @Override
    protected int getTabLayoutResID() {
        return R.layout.layout_bottom_tab;
    }

    @Override
    public void initView(View rootView) {
        iv_bottom_tab_first = (ImageView) rootView.findViewById(R.id.iv_bottom_tab);
        tv_bottom_tab_first = (TextView) rootView.findViewById(R.id.tv_bottom_tab);
    }

    /**
     * The label is set here rather than in initView, because TabUI calls initView from its
     * constructor before name is assigned. Until the setters run, all four values are 0: the icon
     * background is cleared and the text color is transparent.
     */
    public void onChecked(boolean checked){
        tv_bottom_tab_first.setText(name);
        if(checked){
            iv_bottom_tab_first.setBackgroundResource(checkImage);
            tv_bottom_tab_first.setTextColor(checkColor);
        }else{
            iv_bottom_tab_first.setBackgroundResource(unCheckImage);
            tv_bottom_tab_first.setTextColor(unCheckColor);
        }
    }

    public void setImage(int check, int unCheck) {
        checkImage = check;
        unCheckImage = unCheck;
    }

    public void setColor(int check, int unCheck) {
        checkColor = check;
        unCheckColor = unCheck;
    }
}
