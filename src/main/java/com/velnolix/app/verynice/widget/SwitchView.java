/*
 * Sets up a RevealLayout as a two-state switch: checking uses the expanding reveal and unchecking
 * does not, with two fixed layouts, a 300 animation duration and reverting allowed. The view
 * listens to its own touches and reports each finger lift to an optional listener.
 */
package com.velnolix.app.verynice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velnolix.frame.verynice.R;

/**
 * A 2 states switch with circular reveal effect.
 */

public class SwitchView extends RevealLayout implements View.OnTouchListener {

    private OnCollectViewClickListener onCollectViewClickListener;

    public SwitchView(Context context) {
        super(context);
        initAttr();
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr();
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr();
    }

    private void initAttr() {
        setCheckWithExpand(true);
        setUncheckWithExpand(false);
        setCheckedLayoutId(R.layout.df_layout_switch_view_checked);
        setUncheckedLayoutId(R.layout.df_layout_switch_view_unchecked);
        setAnimDuration(300);
        setAllowRevert(true);
        // The view registers itself as its own touch listener.
        this.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP triggers the callback, and nothing happens when no listener is set.
        if (event.getAction() == MotionEvent.ACTION_UP && onCollectViewClickListener != null){
            onCollectViewClickListener.onClick(this);
        }
        // Returning false leaves the touch unconsumed, so the layout's own touch handling still
        // runs after the callback.
        return false;
    }

    /**
     * The interface is package-private, so only code in this package can implement it.
     */
    interface OnCollectViewClickListener{
        void onClick(SwitchView switchView);
    }

    public void setOnCollectViewClickListener(
            OnCollectViewClickListener onCollectViewClickListener
    ) {
        this.onCollectViewClickListener = onCollectViewClickListener;
    }
}
