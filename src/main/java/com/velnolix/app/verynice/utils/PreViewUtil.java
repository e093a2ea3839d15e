/*
 * Runs a callback once, on the first pre-draw pass in which the view is at least partly visible,
 * then unregisters the listener. A null view runs the callback immediately, and a null listener
 * does nothing.
 */
package com.velnolix.app.verynice.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.velnolix.log.DddLog;

public class PreViewUtil {
    public interface OnPreViewListener {
        void onPreDraw();
    }

    public static void preObserver(final View preView, final OnPreViewListener listener) {
        if (null == listener) return;
        try {
            if(null == preView){
                listener.onPreDraw();
                return;
            }
            preView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                public boolean onPreDraw() {
                    Rect r = new Rect();
                    preView.getHitRect(r);
                    // While the view is fully clipped or off screen this is false, so the listener
                    // stays registered and retries on the next frame; returning true never cancels
                    // a draw.
                    if (preView.getLocalVisibleRect(r)) {
                        listener.onPreDraw();
                        preView.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    return true;
                }
            });
        }catch (Exception e){
            DddLog.e("---preObserver---:"+e);
        }
    }
}
