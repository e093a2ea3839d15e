/*
 * Bottom tab with an icon and a label, whose image and color switch between the checked and
 * unchecked pairs set through setImage and setColor.
 */
package com.velnolix.frame.verynice.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolix.frame.verynice.R;

public class DFBottomTabUI extends DFTabUI {
    protected String name;
    /**
     * The color fields are ARGB values and the image fields are drawable resource ids.
     */
    int checkColor,unCheckColor,checkImage,unCheckImage;
    public ImageView iv_bottom_tab_first;
    public TextView tv_bottom_tab_first;
    public DFBottomTabUI(Context context, String tabTag,String name) {
        super(context, tabTag);

        // Assigned only after the super constructor has already run initView, so name takes effect
        // in onChecked.
        this.name=name;
    }

    @Override
    protected int getTabLayoutResID() {
        return R.layout.df_layout_bottom_tab;
    }

    @Override
    public void initView(View rootView) {
        iv_bottom_tab_first = (ImageView) rootView.findViewById(R.id.iv_bottom_tab);
        tv_bottom_tab_first = (TextView) rootView.findViewById(R.id.tv_bottom_tab);
    }

    @Override
    public void onChecked(boolean isChecked){
        tv_bottom_tab_first.setText(name);
        if(isChecked){
            iv_bottom_tab_first.setBackgroundResource(checkImage);
            tv_bottom_tab_first.setTextColor(checkColor);
        }else{
            iv_bottom_tab_first.setBackgroundResource(unCheckImage);
            tv_bottom_tab_first.setTextColor(unCheckColor);
        }
    }

    public void setImage(int checked,int unChecked){
        this.checkImage =checked;
        this.unCheckImage=unChecked;
    }

    public void setColor(int checked,int unChecked){
        this.checkColor=checked;
        this.unCheckColor=unChecked;
    }
}
