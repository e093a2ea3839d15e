/*
 * Lists the device's text messages grouped by day, newest first, once READ_SMS is granted.
 * initView checks the permission and either reads at once or asks for it, and the permission
 * callback checks again and reads if it is granted. A read is posted to the list view's queue. It
 * queries the SMS content provider and turns each row into a DtSmsBean with a formatted date, time
 * and box label. The beans are then grouped into a date-keyed map for a sectioned adapter. A
 * banner ad goes into the first ad container at most once every five minutes.
 */
package com.velnolix.app.verynice.view.fragment;

import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnolix.app.verynice.AppAdUtil;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.devilbean.DtSmsBean;
import com.velnolix.app.verynice.view.base.BaseFragment;
import com.velnolix.app.verynice.view.dc.DtSmsMainAdapter;
import com.velnolix.app.verynice.view.dwview.group.GroupItemDecoration;
import com.velnolix.app.verynice.view.dwview.group.GroupRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class DtCallRecordsFragment extends BaseFragment implements View.OnClickListener {


    FrameLayout fl_ad_nanner1, fl_ad_nanner2;
    RelativeLayout mRelativeTool;
    TextView tv_btn_add_note;

    LinearLayout ll_empty;
    GroupRecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.dt_fragment_main_alarms;
    }

    @Override
    public void initView(View root) {

        mRelativeTool = root.findViewById(R.id.rl_tool);
        setMargins(mRelativeTool, 0, getStatusBarHeight(getActivity()), 0, 0);

        fl_ad_nanner1 = (FrameLayout) root.findViewById(R.id.fl_ad_nanner1);
        fl_ad_nanner2 = (FrameLayout) root.findViewById(R.id.fl_ad_nanner2);

        ll_empty = (LinearLayout) root.findViewById(R.id.ll_empty);
        tv_btn_add_note = (TextView) root.findViewById(R.id.tv_btn_add_note);

        mRecyclerView = (GroupRecyclerView) root.findViewById(R.id.recyclerView);
        tv_btn_add_note.setOnClickListener(this);
        root.findViewById(R.id.iv_add_note).setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new GroupItemDecoration());


        showAd();

        // Reads at once when the permission is held; otherwise it asks, and the answer arrives in
        // onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_SMS)
                == PackageManager.PERMISSION_GRANTED) {
            getSMS();
        } else {
            getPerm();
        }

    }


    /**
     * Zero lets the first showAd call load; repeat calls within 300000 ms return without loading.
     */
    long lastShowAdTime = 0;

    private void showAd() {
        long now = System.currentTimeMillis();

        if (now - lastShowAdTime < 300000) {
            //5分钟内不重复加载广告
            return;
        }

        lastShowAdTime = now;

        // This page uses the first container and a plain banner.
        AppAdUtil.instance.loadBannerAd(getActivity(),
                fl_ad_nanner1);
    }


    /**
     * Asks with request code 200, but only when the permission is missing, so when it is already
     * held there is no callback and no reload.
     */
    private void getPerm() {
        String[] mPermissionList = new String[]{Manifest.permission.READ_SMS};
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_SMS) !=
                PackageManager.PERMISSION_GRANTED) {

            requestPermissions(mPermissionList, 200);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Reading SMS without the permission would throw
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_SMS)
                == PackageManager.PERMISSION_GRANTED) {
            // The request code is not checked, so any permission result leads to a read once
            // READ_SMS is held.
            getSMS();
        }
    }


    private void getSMS() {

        try {

            // post moves the query to a later turn of the main thread, where it still runs; the
            // try covers only the posting, not errors thrown later inside run.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {

                    List<DtSmsBean> list = getSMSList();
                    updateDatas(list);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * The formatted date string is the grouping key, so messages from the same day in the default
     * time zone fall into one group.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    // 获取系统短信
    private List<DtSmsBean> getSMSList() {
        // content://sms/inbox 接收
        // content://sms/sent 发送
        String[] projection = new String[]{"_id", "address", "person", "body", "date", "type"};
        // The root SMS URI covers every box. The "date desc" sort puts the newest rows first,
        // which later fixes both group order and row order.
        Uri uri_all = Uri.parse("content://sms/");
        List<DtSmsBean> appInfos = new ArrayList<>();
        // 获取内容解析者
        ContentResolver resolver = getContext().getContentResolver();
        if (resolver != null) {
            Cursor cursor = resolver.query(uri_all, projection, null, null, "date desc");
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    // Column indexes are looked up once, before the loop, and reused for every
                    // row.
                    int addressIndex = cursor.getColumnIndex("address");
                    int name_index = cursor.getColumnIndex("person");
                    int bodyIndex = cursor.getColumnIndex("body");
                    int dateStringIndex = cursor.getColumnIndex("date");
                    int typeStringIndex = cursor.getColumnIndex("type");
                    do {
                        String address = cursor.getString(addressIndex);
                        // The person column is read as an int.
                        int name = cursor.getInt(name_index);
                        String body = cursor.getString(bodyIndex);
                        long dateLongStr = cursor.getLong(dateStringIndex);

                        int type = cursor.getInt(typeStringIndex);

                        Date date = new Date(dateLongStr);
                        String dateStr = dateFormat.format(date);
                        String timeStr = timeFormat.format(date);

                        // Box labels: 1 from, 2 sent to, 3 draft, 4 outbox, 5 failed, 6 queued, 0
                        // plain SMS; any other type gets an empty label.
                        String typeStr = type == 1 ? "来自" : type == 2 ? "发送给" : type == 3 ? "草稿" :
                                type == 4 ? "发件箱" : type == 5 ? "发送失败" : type == 6 ? "待发送列表" :
                                        type == 0 ? "短信" : "";

                        DtSmsBean bean = new DtSmsBean();
                        bean.setAddress(address);
                        bean.setPerson(name);
                        bean.setBody(body);
                        bean.setDate(dateStr);
                        bean.setTime(timeStr);
                        bean.setType(typeStr);
                        appInfos.add(bean);
                    } while (cursor.moveToNext());
                }
                // The cursor is closed after reading, including when it had no rows.
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return appInfos;
    }


    private void updateDatas(List<DtSmsBean> list) {

        // null leaves the current views as they are, while an empty list falls through to the
        // empty view.
        if (list == null) {
            return;
        }

        // LinkedHashMap keeps keys in first-seen order; e.g. newest-first messages dated B, B, A
        // give group B with two items, then group A.
        LinkedHashMap<String, List<DtSmsBean>> map = new LinkedHashMap<>();

        for (DtSmsBean bean : list) {
            showList(map, bean.getDate(), bean);

        }

        if (map.size() > 0) {
            // A new adapter is built on every reload; its item clicks do nothing.
            DtSmsMainAdapter adapter = new DtSmsMainAdapter(getContext(), map);
            adapter.setSmsListener(new DtSmsMainAdapter.DcSmsListener() {
                @Override
                public void onItemClick(DtSmsBean bean) {

                }
            });

            mRecyclerView.setAdapter(adapter);
            mRecyclerView.notifyDataSetChanged();

            mRecyclerView.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Appends the bean to the list for its date, or starts a one-item list when that date is new.
     */
    private void showList(LinkedHashMap<String, List<DtSmsBean>> map, String level, DtSmsBean email) {

        if (map.containsKey(level)) {
            map.get(level).add(email);
        } else {
            List<DtSmsBean> list = new ArrayList<>();
            list.add(email);
            map.put(level, list);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_add_note:


                // When the permission is already held, getPerm does nothing, so this button does
                // not reload.
                getPerm();
                break;

        }
    }

    boolean isHidden = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        // Showing the page again only retries the ad; the message list is not read again.
        if (!isHidden) {
            showAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // initView has just set the timestamp, so this first call lands within five minutes and is
        // skipped.
        showAd();
    }
}
