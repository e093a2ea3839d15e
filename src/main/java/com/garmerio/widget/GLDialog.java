/*
 * Collects dialog text, button labels, colours and callbacks through chainable setters, then
 * builds and shows an Android Dialog from them in show(). show() inflates the layout and hides the
 * title, message, buttons and dividers whose text is empty. It attaches a click handler only where
 * a callback was given, and each handler runs the callback and then hides the dialog. Only one
 * Dialog is held at a time in mDialog: show() hides any previous one before creating the next, and
 * hide() drops the reference. Errors while building or showing are printed and swallowed.
 */
package com.garmerio.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GLDialog {
    Context context;
    private String title;
    private String msg;
    private String leftText;
    private String rightText;
    /**
     * Zero means no colour was set, so the layout's own text colour is kept. Passing 0, including
     * a fully transparent colour, leaves the layout colour in place.
     */
    int leftColor;
    int rightColor;
    private Dialog mDialog = null;
    /**
     * Defaults to true, so the user can cancel the dialog with back unless this is turned off.
     */
    boolean cancelable = true;
    OnClickListener leftClickListener,rightClickListener,titleClickListener,closeClickListener,msgClickListener;
    DialogInterface.OnDismissListener mOnDismissListener;

    private GLDialog(Context context) {
        this.context = context;
    }

    public static GLDialog build(Context context) {
        return new GLDialog(context);
    }

    /**
     * Sets all the text and cancelability in one call. Colours and callbacks still need the
     * setters, and null or empty strings hide the matching views when the dialog is shown.
     */
    public static GLDialog build(Context context,String title,String msg,String leftText,String rightText,boolean cancelable) {
        GLDialog glDialog = new GLDialog(context);
        glDialog.title = title;
        glDialog.msg = msg;
        glDialog.leftText = leftText;
        glDialog.rightText = rightText;
        glDialog.cancelable = cancelable;
        return glDialog;
    }

    public GLDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public GLDialog setTitle(String title,OnClickListener listener) {
        this.title = title;
        this.titleClickListener = listener;
        return this;
    }

    public GLDialog setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public GLDialog setMsg(String msg,OnClickListener listener) {
        this.msg = msg;
        this.msgClickListener = listener;
        return this;
    }

    public GLDialog setLeftButtonColor(int leftColor) {
        this.leftColor = leftColor;
        return this;
    }

    public GLDialog setLeftButton(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public GLDialog setLeftButton(String leftText,OnClickListener listener) {
        this.leftText = leftText;
        this.leftClickListener = listener;
        return this;
    }

    public GLDialog setRightButtonColor(int rightColor) {
        this.rightColor = rightColor;
        return this;
    }

    public GLDialog setRightButton(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public GLDialog setRightButton(String rightText,OnClickListener listener) {
        this.rightText = rightText;
        this.rightClickListener = listener;
        return this;
    }

    public GLDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public GLDialog setCloseClickListener(OnClickListener listener) {
        this.closeClickListener = listener;
        return this;
    }

    public GLDialog setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    public void show() {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dw_layout_gl_dialog, null);
            TextView tv_title = layout.findViewById(R.id.tv_title);
            View view_divid_line_title = layout.findViewById(R.id.view_divid_line_title);
            TextView tv_msg = layout.findViewById(R.id.tv_msg);
            View view_divid_line_msg = layout.findViewById(R.id.view_divid_line_msg);
            TextView btn_left = layout.findViewById(R.id.btn_left);
            TextView btn_right = layout.findViewById(R.id.btn_right);
            View view_divid_line_btn = layout.findViewById(R.id.view_divid_line_btn);
            ImageView iv_close = layout.findViewById(R.id.iv_close);

            // With neither a title nor a message nothing is shown. Because this returns before
            // hide(), any dialog already on screen stays up.
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(msg)) {
                return;
            }
            if (TextUtils.isEmpty(title)) {
                tv_title.setVisibility(View.GONE);
                // The divider under the title is hidden along with it, so an empty title leaves no
                // stray line.
                view_divid_line_title.setVisibility(View.GONE);
            } else {
                tv_title.setText(title);
            }

            if (TextUtils.isEmpty(msg)) {
                tv_msg.setVisibility(View.GONE);
                view_divid_line_msg.setVisibility(View.GONE);
            } else {
                tv_msg.setText(msg);
            }

            if(titleClickListener!=null){
                // Tapping the title runs the callback first and then hides the dialog. Without a
                // callback the title gets no click handler at all.
                tv_title.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        titleClickListener.onClick();
                        hide();
                    }
                });
            }

            if(msgClickListener!=null){
                tv_msg.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        msgClickListener.onClick();
                        hide();
                    }
                });
            }


            if (leftColor != 0) {
                btn_left.setTextColor(leftColor);
            }

            if (TextUtils.isEmpty(leftText)) {
                btn_left.setVisibility(View.GONE);
                // The single divider between the buttons is hidden if either button is missing.
                // For example, setting only a right label gives one button with no line.
                view_divid_line_btn.setVisibility(View.GONE);
            } else {
                btn_left.setText(leftText);
            }

            if (rightColor != 0) {
                btn_right.setTextColor(rightColor);
            }

            if (TextUtils.isEmpty(rightText)) {
                btn_right.setVisibility(View.GONE);
                view_divid_line_btn.setVisibility(View.GONE);
            } else {
                btn_right.setText(rightText);
            }

            // A button with text but no callback is drawn but has no handler, so tapping it does
            // not close the dialog.
            if(leftClickListener!=null){
                btn_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        leftClickListener.onClick();
                        hide();
                    }
                });
            }

            if(rightClickListener!=null){
                btn_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightClickListener.onClick();
                        hide();
                    }
                });
            }

            if(closeClickListener!=null){
                iv_close.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        closeClickListener.onClick();
                        hide();
                    }
                });
            }
            // The close icon appears only when it has a callback, so it never shows without a way
            // to respond.
            if(closeClickListener!=null){
                iv_close.setVisibility(View.VISIBLE);
            }else{
                iv_close.setVisibility(View.GONE);
            }

            // Dismisses a dialog left open by an earlier show() on this instance before mDialog is
            // overwritten.
            hide();

            mDialog = new Dialog(context, R.style.gl_dialog_style);
            mDialog.setContentView(layout, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The cancelable field is only read here, so changing it after show() does not affect
            // the dialog already on screen.
            mDialog.setCancelable(cancelable);
            if(mOnDismissListener!=null){
                // This listener also fires when hide() dismisses the dialog after a button, title,
                // message or close tap, not only when the user cancels.
                mDialog.setOnDismissListener(mOnDismissListener);
            }
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnClickListener {
        void onClick();
    }

    /**
     * Acts only while the dialog is showing: it dismisses and cancels it and clears mDialog, so a
     * later show() builds a fresh one. A dialog that was created but is not showing is left as it
     * is.
     */
    public void hide() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
                mDialog.cancel();
                mDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
