/*
 * Shows short toasts through one reused Toast, so a new message replaces the text of the current
 * toast instead of queuing another one.
 */
package com.velnolix.app.verynice.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 自定义Toast类
 */
public class DwToast {
    private final Context mContext;
    private Toast mToast = null;

    public DwToast(Context context) {
        super();
        // A null context is rejected at once, so both showToast methods can rely on it.
        if (context == null) {
            throw new IllegalArgumentException();
        }
        mContext = context;
    }

    public void showToast(String string) {
        // The first call creates the toast; later calls only change its text.
        if (mToast == null) {
            mToast = Toast.makeText(mContext, string, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(string);
        }
        mToast.show();
    }

    public void showToast(int resId) {
        if (mToast == null) {
            mToast = Toast.makeText(mContext, resId, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(resId);
        }
        mToast.show();
    }
}
