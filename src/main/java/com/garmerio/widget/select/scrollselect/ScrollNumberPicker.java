/*
 * NumberPicker variant that restyles its text field and can recolor the selection divider. Every
 * addView overload passes the new child to updateView, so an EditText added to the picker is
 * turned black, 16sp and non-editable as it arrives. The divider color is changed by reflection on
 * a private field declared in the base class.
 */
package com.garmerio.widget.select.scrollselect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

public class ScrollNumberPicker extends NumberPicker {
    public ScrollNumberPicker(Context context) {
        super(context);
    }

    public ScrollNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 添加view,编辑框会被更新样式
     * @param child
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        updateView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
    }

    /**
     * @param view
     * 更新view,仅把编辑框的文字颜色改为#000000
     * 字体大小为16sp,并设为不可编辑
     */
    public void updateView(View view) {
        // Children that are not EditText, such as buttons, are left as they are.
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            // 修改字体颜色
            editText.setTextColor(Color.parseColor("#000000"));
            // 修改字体大小
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            //设置不可编辑
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
            // With focus removed and the view disabled, the shown value cannot be typed into.
            view.setEnabled(false);

        }
    }


    //通过反射区修改分隔线的颜色
    public void setNumberPickerDividerColor(int color){

        // Looks at fields declared on NumberPicker itself, not on this subclass, because the
        // divider field belongs to the base class.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();

        for (Field pf : pickerFields) {

            //这个是修改分隔线

            if (pf.getName().equals("mSelectionDivider")) {

                pf.setAccessible(true);

                try {

                    // Replaces the divider drawable; if no field has that name the loop ends with
                    // nothing changed, and an access failure is only logged.
                    pf.set(this, new ColorDrawable(color));

                } catch (IllegalAccessException e) {

                    e.printStackTrace();

                }

                // Only one field can match, so the search stops here.
                break;
            }
        }

    }

}
