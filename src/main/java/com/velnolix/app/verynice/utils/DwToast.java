/*
 * Shows short toasts through one reused Toast, so each new message replaces the previous text
 * instead of queuing another toast.
 */
package com.velnolix.app.verynice.utils;

import android.content.Context;
import android.widget.Toast;

public class DwToast {

    private Toast mToast = null;
    private final Context mContext;

    public DwToast(Context context) {
        // A null context is rejected here instead of failing at the first show.
        if (context == null) {
            throw new IllegalArgumentException();
        }
        mContext = context;
    }

    public void showToast(String data){
        if (null == mToast) {
            mToast = Toast.makeText(mContext, data, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(data);
        }
        mToast.show();
    }

    /**
     * Takes a string resource id instead of text.
     */
    public void showToast(int data){
        if (null == mToast) {
            mToast = Toast.makeText(mContext, data, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(data);
        }
        mToast.show();
    }
}
