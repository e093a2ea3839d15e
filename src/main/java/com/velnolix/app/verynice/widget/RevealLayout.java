/*
 * Stacks two child views in a FrameLayout, one for each state. A click on the layout flips a
 * checked flag and swaps which child is visible. The swap animates with a circular reveal from the
 * centre: in expand mode the incoming view grows from nothing, and otherwise the outgoing view
 * shrinks away over the incoming one.
 */
package com.velnolix.app.verynice.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;

// Two stacked layouts, checked and unchecked; a click toggles between them with a circular reveal.
public class RevealLayout extends FrameLayout implements View.OnClickListener {
    private View checkedView, uncheckedView;
    private boolean checked;
    /**
     * By default, checking grows the checked view, unchecking shrinks it back, and unchecking is
     * allowed.
     */
    private boolean checkWithExpand = true, uncheckWithExpand = false, allowRevert = true;
    private long animDuration = 300;

    public RevealLayout(Context context) {
        this(context, null);
    }

    public RevealLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public void setCheckedLayoutId(int layoutId) {
        checkedView = swap(checkedView, layoutId, checked);
    }

    public void setUncheckedLayoutId(int layoutId) {
        uncheckedView = swap(uncheckedView, layoutId, !checked);
    }

    private View swap(View old, int layoutId, boolean visible) {
        removeView(old);
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        view.setVisibility(visible ? VISIBLE : INVISIBLE);
        addView(view);
        return view;
    }

    public void setCheckWithExpand(boolean checkWithExpand) {
        this.checkWithExpand = checkWithExpand;
    }

    public void setUncheckWithExpand(boolean uncheckWithExpand) {
        this.uncheckWithExpand = uncheckWithExpand;
    }

    public void setAnimDuration(long animDuration) {
        this.animDuration = animDuration;
    }

    public void setAllowRevert(boolean allowRevert) {
        this.allowRevert = allowRevert;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onClick(View v) {
        // With allowRevert off, a checked layout ignores further clicks.
        if (checked && !allowRevert) {
            return;
        }
        checked = !checked;
        final View show = checked ? checkedView : uncheckedView;
        final View hide = checked ? uncheckedView : checkedView;
        if (show == null || hide == null) {
            return;
        }
        boolean expand = checked ? checkWithExpand : uncheckWithExpand;
        // The radius is the layout's full diagonal, for example 500 for 300 by 400. That is more
        // than the 250 from the centre to a corner, so the full circle covers the whole view.
        float radius = (float) Math.hypot(getWidth(), getHeight());
        show.setVisibility(VISIBLE);
        View animated = expand ? show : hide;
        // The animated view must be on top, so that a shrinking outgoing view uncovers the
        // incoming one beneath it.
        animated.bringToFront();
        // createCircularReveal throws on a detached view, so in that case the swap happens at once
        // without animation.
        if (!isAttachedToWindow()) {
            hide.setVisibility(INVISIBLE);
            return;
        }
        Animator animator = ViewAnimationUtils.createCircularReveal(animated, getWidth() / 2, getHeight() / 2,
                expand ? 0 : radius, expand ? radius : 0);
        animator.setDuration(animDuration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A click during the animation may have flipped the state again, so the view is
                // hidden only if it is still the one that should be hidden. For example, check
                // then quickly uncheck: hide is the unchecked view, but checked is now false, so
                // it stays visible.
                if ((checked ? uncheckedView : checkedView) == hide) {
                    hide.setVisibility(INVISIBLE);
                }
            }
        });
        animator.start();
    }
}
