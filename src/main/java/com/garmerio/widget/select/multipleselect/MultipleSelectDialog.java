/*
 * Shows a full-width dialog below the status bar with a three-column grid of checkable items and
 * returns the choices through a callback. The caller's beans are cloned into a working list that
 * the adapter edits, so ticking boxes changes only the copies. Submit copies each copy's flag back
 * to the original at the same index, collects the checked copies and hands both lists to the
 * callback before dismissing. The back button dismisses without copying anything back. After
 * construction, showDialog sizes and displays the window.
 */
package com.garmerio.widget.select.multipleselect;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerio.widget.R;

import java.util.ArrayList;
import java.util.List;

public class MultipleSelectDialog extends Dialog{

    private Activity activity;
    RecyclerView mRvList;
    Button btn_submit;
    ImageView iv_back;
    TextView tv_title;

    private MultipleSelectDialogAdapter mListAdapter;
    /**
     * Caller's list; its beans change selection only when submit is pressed.
     */
    private List<BaseItemBean> listData;
    /**
     * Clones of listData in the same order; the adapter binds and edits these.
     */
    private List<BaseItemBean> listDataShow = new ArrayList<>();

    ViewGroup rootView;
    private SelectCallback callback;

    /**
     * Builds the dialog, sets the header text and shows it in one call; the raw List is expected
     * to hold BaseItemBean instances.
     */
    public static void showSelect(Activity activity, String title, List listData, SelectCallback callback){
        MultipleSelectDialog selectDialog = new MultipleSelectDialog(activity, listData, callback);
        selectDialog.setTitle(title);
        selectDialog.showDialog();
    }

    public MultipleSelectDialog(Activity activity, List<BaseItemBean> listData, SelectCallback callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        this.listData = listData;
        initList();
        initView();
    }

    /**
     * Fills listDataShow with one clone per bean; a null list leaves it empty, and a bean whose
     * clone throws is logged and skipped.
     */
    private void initList(){
        if(listData == null){
            return;
        }
        for(BaseItemBean bean:listData){
            try {
                listDataShow.add((BaseItemBean) bean.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

    }

    private void initView() {

        // requestFeature has to come before the setContentView call at the end of this method, or
        // the window rejects it.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // A BitmapDrawable with no bitmap draws nothing, so the inflated layout supplies the whole
        // look in place of the default dialog background.
        getWindow().setBackgroundDrawable(new BitmapDrawable());

        rootView = (ViewGroup) View.inflate(activity,R.layout.dw_layout_dialog_multiple_select,null);
        mRvList = (RecyclerView)rootView.findViewById(R.id.rv_list);
        btn_submit = (Button)rootView.findViewById(R.id.btn_submit);
        iv_back = (ImageView)rootView.findViewById(R.id.iv_back);
        tv_title = (TextView)rootView.findViewById(R.id.tv_title);

        // Three items per row.
        mRvList.setLayoutManager(new GridLayoutManager(activity,3));
        mListAdapter = new MultipleSelectDialogAdapter(activity, listDataShow);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null){
                    List<BaseItemBean> selected = new ArrayList<>();
                    for(int i = 0; i < listDataShow.size(); i++){
                        BaseItemBean baseItemBean = listDataShow.get(i);
                        // Writes the choice back by position, so listDataShow has to match
                        // listData index for index.
                        listData.get(i).setSelect(baseItemBean.isSelect());
                        if(baseItemBean.isSelect()){
                            // The selected list holds the clones, not the original beans.
                            selected.add(baseItemBean);
                        }
                    }
                    callback.callback(listData, selected);
                }
                dismiss();
            }
        });

        mRvList.setAdapter(mListAdapter);
        setContentView(rootView);
    }
    /**
     * Overload taking a String that fills the layout's own title view, because the window title
     * bar was removed in initView.
     */
    public void setTitle(String title){
        if(tv_title != null){
            tv_title.setText(title);
        }
    }

    /**
     * Reuses this dialog for a new list: the old clones are dropped, fresh ones are made from
     * listBeans, and the existing adapter is pointed at them and refreshed before the window is
     * sized and shown.
     */
    public void showDialog(List listBeans){
        Window window = this.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        listData = listBeans;
        listDataShow.clear();
        initList();
        if(mListAdapter!=null){
            mListAdapter.setListBeans(listDataShow);
            mListAdapter.notifyDataSetChanged();
        }else{
            mListAdapter = new MultipleSelectDialogAdapter<>(activity,listDataShow);
        }
        // Anchors the window at the top edge, offset by the status bar, and fills the rest of the
        // screen; a 1920 px tall display with a 72 px status bar gives y = 72 and height = 1848.
        final int statusBarHeight = getStatusBarHeight(activity);
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        params.x = 0;
        params.y = statusBarHeight;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        params.height = dm.heightPixels - statusBarHeight;
        getWindow().setAttributes(params);
        show();
    }

    /**
     * Shows the list given at construction, refreshing the grid so it reflects the current clone
     * flags.
     */
    public void showDialog(){
        Window window = this.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if(mListAdapter!=null){
            mListAdapter.notifyDataSetChanged();
        }else{
            mListAdapter = new MultipleSelectDialogAdapter<>(activity,listData);
        }
        final int statusBarHeight = getStatusBarHeight(activity);
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        params.x = 0;
        params.y = statusBarHeight;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        params.height = dm.heightPixels - statusBarHeight;
        getWindow().setAttributes(params);
        show();
    }

    /**
     * Takes the top of the activity's visible display frame as the status bar height.
     */
    public static int getStatusBarHeight(Activity activity){
        Rect rect= new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    /**
     * Receives the original list with updated flags and the checked clones.
     */
    public interface SelectCallback<T extends BaseItemBean>{
        public void callback(List<T> listData,List<T> selectedList);
    }


}
