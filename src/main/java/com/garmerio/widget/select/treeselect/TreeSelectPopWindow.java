/*
 * Shows a full-width bottom popup for browsing a tree of nodes and reporting the selected ones.
 * The constructor clones the given top-level nodes under a synthetic root and then keeps two lists
 * in step: listTop is the breadcrumb path shown horizontally, and listBody holds the children of
 * the last path entry, shown vertically. Tapping a child extends the path, and tapping a
 * breadcrumb cuts the path back to that entry. The right-hand button writes the clones back into
 * the caller's list, gathers every selected node, passes them to the callback and dismisses.
 */
package com.garmerio.widget.select.treeselect;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmerio.widget.R;

import java.util.ArrayList;
import java.util.List;

public class TreeSelectPopWindow {
    private Activity mActivity;
    View rootView;
    PopupWindow popupWindow;
    TextView tv_title;
    RelativeLayout rl_top;
    RecyclerView rv_top_list, rv_body_list;
    TreeSelectTopAdapter topAdapter;
    TreeSelectAdapter bodyAdapter;
    List<BaseTreeNode> listBeans = new ArrayList<>();
    List<BaseTreeNode> listTop = new ArrayList<>();
    List<BaseTreeNode> listBody = new ArrayList<>();
    BaseTreeNode rootNode;
    SelectCallback mCallback;

    public TreeSelectPopWindow(Activity mActivity, List<BaseTreeNode> listBeans, SelectCallback callback) {

        this.mActivity = mActivity;
        this.mCallback = callback;
        this.listBeans = listBeans;
        if (listBeans != null && listBeans.size() > 0) {
            // Browsing works on clones, so the caller's nodes stay unchanged until confirmation
            // replaces the list contents. A node whose clone throws is left out without notice.
            List list = new ArrayList();
            for (BaseTreeNode peopleNode : listBeans) {
                try {
                    list.add(peopleNode.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            // The synthetic root is the first breadcrumb. Its children are the cloned top-level
            // nodes, so they make up the first body page.
            rootNode = new RootTreeNode("所有", list);
            listTop.add(rootNode);
            listBody = rootNode.get_childrenList();
        }
        // If the input list is null or empty, rootNode stays null and both lists stay empty. The
        // confirm button then only dismisses.
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.dw_layout_dialog_tree_select, null);
        TextView tv_right = (TextView) rootView.findViewById(R.id.tv_right);
        rl_top = (RelativeLayout) rootView.findViewById(R.id.rl_top);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        rv_top_list = (RecyclerView) rootView.findViewById(R.id.rv_top_list);
        rv_body_list = (RecyclerView) rootView.findViewById(R.id.rv_body_list);
        rv_top_list.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        rv_body_list.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        topAdapter = new TreeSelectTopAdapter(mActivity, listTop, new TreeSelectTopAdapter.Callback() {
            @Override
            public void callback(BaseTreeNode baseFamilyElements) {
                if (baseFamilyElements != null) {
                    List<BaseTreeNode> mList = new ArrayList<>();
                    // Keeps the path up to and including the tapped entry. For example, with the
                    // path [root, A, B], tapping A gives index 1, so the path becomes [root, A]
                    // and the body shows A's children.
                    int index = listTop.indexOf(baseFamilyElements);
                    for (int i = 0; i <= index; i++) {
                        mList.add(listTop.get(i));
                    }
                    listBody = baseFamilyElements.get_childrenList();
                    // A new list replaces listTop here, so it must be handed to topAdapter again
                    // before notifying.
                    listTop = mList;
                    bodyAdapter.setListBeans(listBody);
                    topAdapter.setListBeans(listTop);
                    topAdapter.notifyDataSetChanged();
                    bodyAdapter.notifyDataSetChanged();
                }
            }
        });
        rv_top_list.setAdapter(topAdapter);
        bodyAdapter = new TreeSelectAdapter(mActivity, listBody, new TreeSelectAdapter.Callback() {
            @Override
            public void callback(BaseTreeNode familyElements) {
                if (familyElements != null) {
                    // Unlike the breadcrumb handler, this handler changes the path list in place
                    // and does not pass it to topAdapter again.
                    listTop.add(familyElements);
                    listBody = familyElements.get_childrenList();
                    bodyAdapter.setListBeans(listBody);
                    topAdapter.notifyDataSetChanged();
                    bodyAdapter.notifyDataSetChanged();
                }
            }
        });
        rv_body_list.setAdapter(bodyAdapter);
        popupWindow = new PopupWindow(rootView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes key input, so the back key can close it.
        popupWindow.setFocusable(true);

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rootNode != null) {
                    listBeans.clear();
                    listBeans.addAll(rootNode.get_childrenList());
                    if (mCallback != null) {
                        List<BaseTreeNode> list = new ArrayList<>();
                        // The search starts below the synthetic root, so the root itself is never
                        // reported.
                        getSelectNode(rootNode.get_childrenList(), list);
                        mCallback.callback(list);
                    }
                }
                popupWindow.dismiss();
            }
        });
        // Only clicks that reach the root view's own background dismiss the popup. Clicks handled
        // by its child views do not.
        setOutsideTouchable(true);
    }

    /**
     * 获取递归所有选中的item
     */
    private void getSelectNode(List<BaseTreeNode> datas, List<BaseTreeNode> result) {
        // Walks depth-first with the parent before its children. A selected parent P with a
        // selected child C yields [P, C], so both are reported.
        for (int i = 0; i < datas.size(); i++) {
            BaseTreeNode elements = datas.get(i);
            //保存选中的元素
            if (elements.isSelect()) {
                result.add(elements);
            }
            if (elements.hasChildren()) {
                getSelectNode(elements.get_childrenList(), result);
            }
        }
    }

    /**
     * 设置外部可点击
     *
     * @param boolean1
     */
    public void setOutsideTouchable(boolean boolean1) {
        // Passing false changes nothing. A listener that is already set stays, so the one set by
        // the constructor remains.
        if (boolean1) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
        }
    }

    public void setTitle(String title) {
        // A null or empty title leaves the header's visibility as it was.
        if (!TextUtils.isEmpty(title)) {
            rl_top.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
    }

    public void showPopupWindow(View parent) {
        if (popupWindow != null) {
            // The popup is placed at the bottom of the window that holds parent, with no offset.
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public interface SelectCallback<T extends BaseTreeNode> {
        void callback(List<T> peopleNodeList);
    }
}
