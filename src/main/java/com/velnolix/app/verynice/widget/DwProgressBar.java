/*
 * Puts up a single shared loading dialog with optional text, reachable through static helpers.
 * Each showLoading call replaces the previous static instance. It must show the new dialog before
 * setting its text, since showing runs onCreate, which inflates the layout and finds the label.
 * The lifecycle overrides skip work once the activity is finishing and catch any exception from
 * the framework call. hideLoading dismisses and cancels the current dialog and drops the
 * reference.
 */
package com.velnolix.app.verynice.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velnolix.app.verynice.R;

/**
 * 加载对话框
 */
public class DwProgressBar extends Dialog {

    private Activity mContext;

    /**
     * Holds at most one dialog at a time. It is reset to null only after a showing dialog was
     * closed.
     */
    private static DwProgressBar mLoadingDialog;
    TextView loadingText;

    public DwProgressBar(Activity context) {
        this(context, R.style.loading_dialog_style);
        mContext = context;
    }

    public DwProgressBar(Activity context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dw_layout_loading_dialog);
        loadingText = (TextView) findViewById(R.id.id_tv_loading_dialog_text);
    }

    @Override
    public void show() {
        // A finishing activity makes show a no-op, so no window is attached to it.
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
        // Covers the case where onCreate did not leave a label reference, by looking it up again
        // before the dialog becomes visible.
        if (null == loadingText) {
            loadingText = (TextView) findViewById(R.id.id_tv_loading_dialog_text);
        }
    }

    /**
     * 设置正在加载中的文字
     *
     * @param text 正在加载中字样
     */
    public void setLoadingText(String text) {
        // Text is applied only when non-null and non-empty, and the label is then made visible.
        if (!TextUtils.isEmpty(text)) {
            if (loadingText != null) {
                loadingText.setText(text);
                loadingText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示加载动画
     *
     * @param context 上下文
     */
    public static void showLoading(Activity context) {
        showLoading(context, "");
    }

    /**
     * 显示加载动画
     *
     * @param context 上下文
     * @param text    显示的文字 可控制是否显示
     */
    public static void showLoading(Activity context, String text) {
        showLoading(context, text, false);
    }

    /**
     * 显示加载动画
     *
     * @param context 上下文
     * @param text    显示的文字 可控制是否显示
     * @param cancel  是否可取消
     */
    public static void showLoading(Activity context, String text, boolean
            cancel) {
        try {
            // Closing any earlier dialog first keeps a single indicator on screen. With cancel
            // false, the back key does not close it.
            hideLoading();
            mLoadingDialog = new DwProgressBar(context);
            mLoadingDialog.setCancelable(cancel);
            mLoadingDialog.show();
            // Must follow show: before that call loadingText is still null and the text would be
            // ignored.
            mLoadingDialog.setLoadingText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏加载动画
     */
    public static void hideLoading() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                // If dismiss succeeds but a later step throws, the field keeps its old reference
                // until the next showLoading replaces it.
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

}
