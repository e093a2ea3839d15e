/*
 * Shows a modal loading dialog with an optional message, tied to an Activity, where show, dismiss
 * and cancel do nothing once that Activity is null or finishing. The static helpers keep one
 * dialog in a shared static field. Each showLoading first hides the current dialog, then builds,
 * shows and fills in a new one. The text is set only after show, because the text view is looked
 * up in onCreate, which show triggers.
 */
package com.garmerio.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class GLProgressBar extends Dialog {

    private Activity mContext;
    TextView loadingText;
    /**
     * Because this field is static, it keeps the dialog and its Activity referenced until
     * hideLoading clears it, which happens only while the dialog is showing.
     */
    private static GLProgressBar mLoadingDialog;

    public GLProgressBar(Activity context) {
        this(context, R.style.loading_dialog_style);
        mContext = context;
    }

    public GLProgressBar(Activity context,int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dw_layout_loading_dialog);
        loadingText = findViewById(R.id.id_tv_loading_dialog_text);
    }

    @Override
    public void show() {
        // A dialog cannot attach to the window of a finishing Activity, so the call is skipped;
        // failures are logged and not rethrown.
        if (mContext != null && !mContext.isFinishing()) {
            try {
                super.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        if (mContext != null && !mContext.isFinishing()) {
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void cancel() {
        if (mContext != null && !mContext.isFinishing()) {
            try {
                super.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Looks the view up again if it was not set during onCreate, so that setLoadingText can
        // find it.
        if(loadingText==null) {
            loadingText = findViewById(R.id.id_tv_loading_dialog_text);
        }
    }

    public void setLoadingText(String text) {
        // Null or empty text leaves the view as the layout defines it, which is why the
        // one-argument showLoading, passing "", shows no message.
        if(!TextUtils.isEmpty(text) && loadingText!=null) {
            loadingText.setText(text);
            loadingText.setVisibility(View.VISIBLE);
        }
    }

    public static void showLoading(Activity activity) {
        showLoading(activity,"");
    }

    public static void showLoading(Activity activity,String loadMsg) {
        showLoading(activity,loadMsg,false);
    }

    public static void showLoading(Activity activity,String loadMsg,boolean cancelable) {
        try {
            hideLoading();
            mLoadingDialog = new GLProgressBar(activity);
            mLoadingDialog.setCancelable(cancelable);
            mLoadingDialog.show();
            mLoadingDialog.setLoadingText(loadMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideLoading() {
        // A dialog that exists but is no longer showing keeps its reference here; the next
        // showLoading simply replaces it.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
                mLoadingDialog.cancel();
                mLoadingDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
