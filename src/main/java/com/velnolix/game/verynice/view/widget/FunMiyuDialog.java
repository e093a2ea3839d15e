/*
 * Wraps a non-cancelable GLDialog in a fluent builder: title and message pass straight through,
 * while the listener is only stored. setClickListener must run before a button is pressed, since
 * both callbacks call listener without a null check.
 */
package com.velnolix.game.verynice.view.widget;

import android.app.Activity;

import com.garmerio.widget.GLDialog;

// The answer revealed: the answer as title, its explanation as message, 下一题 and a close button.
public class FunMiyuDialog {
    private final GLDialog dialog;
    private OnClickListener listener;

    private FunMiyuDialog(Activity activity) {
        dialog = GLDialog.build(activity).setCancelable(false);
    }

    public static FunMiyuDialog build(Activity activity) {
        return new FunMiyuDialog(activity);
    }

    public FunMiyuDialog setTitle(String answer) {
        dialog.setTitle(answer);
        return this;
    }

    public FunMiyuDialog setMsg(String explain) {
        dialog.setMsg(explain);
        return this;
    }

    public FunMiyuDialog setClickListener(OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The callbacks read the listener field when a button is pressed, not when show is called.
     */
    public void show() {
        dialog.setRightButton("下一题", new GLDialog.OnClickListener() {
            @Override
            public void onClick() {
                listener.onNext();
            }
        }).setCloseClickListener(new GLDialog.OnClickListener() {
            @Override
            public void onClick() {
                listener.onClose();
            }
        }).show();
    }

    public interface OnClickListener {
        void onNext();

        void onClose();
    }
}
