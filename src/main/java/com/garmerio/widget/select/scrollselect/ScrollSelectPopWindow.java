/*
 * Shows a full-width popup at the bottom of the screen with a ScrollNumberPicker over a list of
 * display strings, and reports the chosen index through SelectCallback when the right-hand view is
 * tapped. The constructor inflates the layout, sets up the picker and builds the PopupWindow.
 * setTitle and setOutsideTouchable then adjust that view, and showPopupWindow displays it. With a
 * null or empty value array nothing is built, so showPopupWindow and dismiss do nothing.
 */
package com.garmerio.widget.select.scrollselect;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmerio.widget.R;

public class ScrollSelectPopWindow {

    private Activity mActivity;
    View rootView;
    PopupWindow popupWindow;

    SelectCallback mCallback;

    RelativeLayout rl_top;
    TextView tv_title;

    public ScrollSelectPopWindow(Activity activity, String[] showValues, int selected, SelectCallback callback) {
        mActivity = activity;
        mCallback = callback;
        // Returning here leaves rootView and popupWindow null, which the null checks in the later
        // methods account for.
        if(showValues == null || showValues.length == 0){
            return;
        }
        rootView = LayoutInflater.from(activity).inflate(R.layout.dw_layout_dialog_scroll_select, null);
        TextView tv_left = (TextView) rootView.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) rootView.findViewById(R.id.tv_right);
        rl_top = (RelativeLayout) rootView.findViewById(R.id.rl_top);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        final ScrollNumberPicker np_select = (ScrollNumberPicker) rootView.findViewById(R.id.np_select);

        np_select.setDisplayedValues(showValues);
        // The picker's range becomes 0 to length-1, so its value is an index into showValues. For
        // example, three strings give indices 0, 1 and 2.
        np_select.setMaxValue(showValues.length - 1);
        np_select.setValue(selected);
        np_select.setNumberPickerDividerColor(Color.parseColor("#DCDCDC"));

        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the picker's current index, not the string, and does so before the popup
                // closes.
                mCallback.callback(np_select.getValue());
                popupWindow.dismiss();
            }
        });
    }

    public void setOutsideTouchable(boolean outsideTouchable) {
        if(outsideTouchable && rootView != null){
            // Taps on the root view that no child consumes close the popup. Passing false adds
            // nothing and leaves any listener set earlier in place.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
    }

    public void setTitle(String title){
        // A null or empty title leaves the header as the layout defines it.
        if(!TextUtils.isEmpty(title)){
            rl_top.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
    }

    public void showPopupWindow(View relativeView) {
        if (popupWindow != null) {
            // Places the popup at the bottom of the window that holds relativeView, with no
            // offset.
            popupWindow.showAtLocation(relativeView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss(){
        if(popupWindow!=null){
            popupWindow.dismiss();
        }
    }

    public interface SelectCallback{
        void callback(int selectPosition);
    }

}
