/*
 * Shows a bottom-anchored popup listing GLItemBean names. Tapping a row closes the popup and
 * passes that item to the caller's callback. The submit button, and a tap on the root view if
 * enabled, close it without a result. The constructor builds the whole view and PopupWindow up
 * front unless the list is null or empty. In that case it stops early, and the other methods find
 * null fields and do nothing.
 */
package com.garmerio.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class GLPopWindow {
    PopupWindow popupWindow;
    private Activity mActivity;
    private GLPopAdapter mListAdapter;
    View rootView;
    List<GLItemBean> listBeans;
    GLPopCallback mCallback;
    RelativeLayout rl_top;
    TextView tv_title;
    public GLPopWindow(Activity mActivity, List<GLItemBean> data, GLPopCallback callback) {
        this.mActivity = mActivity;
        this.listBeans = data;
        this.mCallback = callback;
        // Returning here leaves rootView, rl_top and popupWindow null. showPopupWindow, dismiss,
        // setTitle and setOutsideTouchable all check for this, so an empty list silently shows
        // nothing.
        if(data==null || data.size()==0) {
            return;
        }
        rootView = LayoutInflater.from(this.mActivity).inflate(R.layout.dw_layout_gl_pop, null);
        ListView mListView = rootView.findViewById(R.id.list_pop);
        TextView btn_submit = rootView.findViewById(R.id.btn_submit);
        rl_top = rootView.findViewById(R.id.rl_top);
        tv_title = rootView.findViewById(R.id.tv_title);
        popupWindow = new PopupWindow(rootView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Focusable lets the popup take key input, so the back key dismisses the popup instead of
        // reaching the activity.
        popupWindow.setFocusable(true);
        mListAdapter = new GLPopAdapter(mActivity, data, new GLPopCallback() {
            @Override
            public void callback(GLItemBean data) {
                // The popup is closed before the callback runs, so by the time the caller receives
                // the item the popup is already going away.
                dismiss();
                callback.callback(data);
            }
        });
        mListView.setAdapter(mListAdapter);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    public void setOutsideTouchable(boolean canOutsideTouch){
        // Only switches the behaviour on. Passing false later does not remove a listener set
        // earlier.
        if(canOutsideTouch && rootView != null) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
    }

    public void setTitle(String title) {
        // An empty title leaves the header's visibility unchanged. The header is only ever shown
        // here, never hidden.
        if(!TextUtils.isEmpty(title) && rl_top != null) {
            rl_top.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
    }

    public void showPopupWindow(View view) {
        if (popupWindow != null) {
            // Anchored to the bottom of the window that holds view, with no offset. The width
            // matches the parent and the height wraps the list.
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public interface GLPopCallback {
        void callback(GLItemBean data);
    }

    class GLPopAdapter extends BaseAdapter {
        List<GLItemBean> listBeans;
        Activity mActivity;
        GLPopCallback callback;

        public GLPopAdapter(Activity activity, List<GLItemBean> data, GLPopCallback callback) {
            this.listBeans = data;
            this.mActivity = activity;
            this.callback = callback;
        }

        @Override
        public int getCount() {
            return listBeans == null ? 0 : listBeans.size();
        }

        @Override
        public GLItemBean getItem(int position) {
            // An empty list gives null; otherwise an out-of-range position throws from List.get.
            return getCount() == 0 ? null : listBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled rows reuse the ViewHolder stored in the tag, so findViewById runs once per
            // row view rather than on every bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.dw_item_gl_pop, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            GLItemBean data = listBeans.get(position);
            holder.tv_name.setText(data.getName());
            // The listener is replaced on every bind, so a recycled row reports the item now at
            // its position, not the one it first showed.
            holder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.callback(data);
                }
            });
            return convertView;
        }
    }

    final static class ViewHolder {
        TextView tv_name;
        public ViewHolder(View view) {
            tv_name = view.findViewById(R.id.tv_name);
        }
    }
}
