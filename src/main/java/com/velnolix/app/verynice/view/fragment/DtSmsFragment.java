/*
 * Reads the phone's text messages from the SMS content provider once READ_SMS is granted and lists
 * them grouped by day, newest first. initView starts in the empty state and either loads at once
 * or asks for the permission; the permission result either loads or offers a dialog that opens the
 * app's settings. getSMS queues the read on the list view; getSMSList turns each cursor row into a
 * DtSmsBean with a formatted date, time and type label; updateDatas groups the beans by that date
 * string for the adapter. Messages are read only from initView, the permission result and the
 * empty-panel button; resume and unhide refresh only the banner ad.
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

import com.garmerio.widget.GLDialog;
import com.velnolix.app.verynice.AppAdUtil;
import com.velnolix.app.verynice.MyAppsApplication;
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

public class DtSmsFragment extends BaseFragment implements View.OnClickListener {

    long lastShowAdTime = 0;
    RelativeLayout mRelativeTool;
    FrameLayout fl_ad_nanner1, fl_ad_nanner2;

    GroupRecyclerView mRecyclerView;
    LinearLayout ll_empty;
    TextView tv_btn_add_note;
    TextView tv_empty_tips;
    /**
     * The formatted date doubles as the group key, so messages on the same calendar day in the
     * default time zone fall into one group.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    boolean isHidden = false;

    @Override
    public int getLayoutId() {
        return R.layout.dt_fragment_main_sms;
    }

    @Override
    public void initView(View v) {
        mRelativeTool = v.findViewById(R.id.rl_tool);
        setMargins(mRelativeTool, 0, getStatusBarHeight(getActivity()), 0, 0);
        fl_ad_nanner1 = v.findViewById(R.id.fl_ad_nanner1);
        fl_ad_nanner2 = v.findViewById(R.id.fl_ad_nanner2);
        ll_empty = v.findViewById(R.id.ll_empty);
        tv_btn_add_note = v.findViewById(R.id.tv_btn_add_note);
        tv_empty_tips = v.findViewById(R.id.tv_empty_tips);
        mRecyclerView = v.findViewById(R.id.recyclerView);

        tv_btn_add_note.setOnClickListener(this);
        v.findViewById(R.id.iv_add_note).setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new GroupItemDecoration());
        // Empty state shows until a read finishes, because the read is posted or waits for the
        // permission.
        ll_empty.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);

        showAd();

        // Granted reads right away; otherwise getPerm asks, and the outcome arrives in
        // onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {
            getSMS();
        } else {
            getPerm();
        }
    }

    private void showAd() {
        // 5 * 60 * 1000 = 300000 ms; calls inside that window return without loading another
        // banner.
        if (System.currentTimeMillis() - lastShowAdTime < 5 * 60 * 1000) {
            return;
        }
        lastShowAdTime = System.currentTimeMillis();
        AppAdUtil.instance.loadBannerAd(getActivity(), fl_ad_nanner1);
    }

    /**
     * Rechecks first, so when called from the button after the permission was granted in settings,
     * it reads directly instead of asking again.
     */
    private void getPerm() {
        String[] perms = new String[]{Manifest.permission.READ_SMS};
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(perms, 200);
        } else {
            getSMS();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {
            getSMS();
        } else {
            // The dialog says the SMS broadcast feature needs permission to read SMS; the left
            // button, cancel, does nothing, while the right one, enable, shows a toast asking to
            // restart the app and opens the app's system settings.
            GLDialog.build(getContext()).setMsg("短信播报功能需要打开短信读取权限").setLeftButton("取消", new GLDialog.OnClickListener() {
                @Override
                public void onClick() {

                }
            }).setRightButton("开启", new GLDialog.OnClickListener() {
                @Override
                public void onClick() {
                    showToast("开启后请重启APP");
                    MyAppsApplication.toSelfSetting(getContext());
                }
            }).show();
        }
    }

    private void getSMS() {
        try {
            // View.post runs the Runnable on the UI thread after the current pass, so the query
            // and the list update both happen on the main thread.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    List<DtSmsBean> smslist = getSMSList();
                    updateDatas(smslist);
                }
            });
        } catch (Exception ex) {
        }
    }

    private List<DtSmsBean> getSMSList() {
        String SMS_URI_ALL = "content://sms/";
        ContentResolver cr = getContext().getContentResolver();
        String[] projection = new String[]{"_id", "address", "person", "body", "date", "type"};
        Uri uri = Uri.parse(SMS_URI_ALL);
        List<DtSmsBean> smsList = new ArrayList<DtSmsBean>();
        if (cr == null) {
            return smsList;
        }
        // Sorting by date descending makes the newest day the first group and the newest message
        // first within each day.
        Cursor cur = cr.query(uri, projection, null, null, "date desc"); // 获取手机内部短信
        if (cur != null) {
            if (cur.moveToFirst()) {
                // Column positions are looked up once before the loop and reused for every row.
                int index_Address = cur.getColumnIndex("address");
                int index_Person = cur.getColumnIndex("person");
                int index_Body = cur.getColumnIndex("body");
                int index_Date = cur.getColumnIndex("date");
                int index_Type = cur.getColumnIndex("type");
                do {
                    String strAddress = cur.getString(index_Address);
                    int intPerson = cur.getInt(index_Person);
                    String strbody = cur.getString(index_Body);
                    long longDate = cur.getLong(index_Date);
                    int intType = cur.getInt(index_Type);

                    Date date_d = new Date(longDate);
                    String date_date = dateFormat.format(date_d);
                    String time_time = timeFormat.format(date_d);

                    // The numbers follow the Android SMS type values: 0 all, 1 inbox, 2 sent, 3
                    // draft, 4 outbox, 5 failed, 6 queued; the labels read "from", "sent to",
                    // "draft", "outbox", "send failed", "waiting to send" and "SMS". Any other
                    // value leaves the label empty.
                    String type = "";
                    if (intType == 1) {
                        type = "来自";
                    } else if (intType == 2) {
                        type = "发送给";
                    } else if (intType == 3) {
                        type = "草稿";
                    } else if (intType == 4) {
                        type = "发件箱";
                    } else if (intType == 5) {
                        type = "发送失败";
                    } else if (intType == 6) {
                        type = "待发送列表";
                    } else if (intType == 0) {
                        type = "短信";
                    }
                    DtSmsBean smstext = new DtSmsBean();
                    smstext.setAddress(strAddress);
                    smstext.setPerson(intPerson);
                    smstext.setBody(strbody);
                    smstext.setDate(date_date);
                    smstext.setTime(time_time);
                    smstext.setType(type);
                    smsList.add(smstext);
                } while (cur.moveToNext());
            }

            // The cursor is closed once all rows are copied, whether or not it held any.
            if (!cur.isClosed()) {
                cur.close();
                cur = null;
            }
        }

        return smsList;
    }


    /**
     * A null list goes straight to the empty state without changing its text or button.
     */
    private void updateDatas(List<DtSmsBean> list) {
        if (list == null) {
            mRecyclerView.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
            return;
        }
        LinkedHashMap<String, List<DtSmsBean>> groupBeans = new LinkedHashMap<>();
        for (DtSmsBean bean : list) {
            String date = bean.getDate();
            showList(groupBeans, date, bean);
        }
        // No groups means the provider returned no rows; the tip becomes "no data" and the button
        // is hidden, since the permission is already granted and another read would return the
        // same rows.
        if (groupBeans.size() > 0) {
            DtSmsMainAdapter adapter = new DtSmsMainAdapter(getContext(), groupBeans);
            // Taps on a message do nothing.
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
            tv_empty_tips.setText("无数据");
            tv_btn_add_note.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the bean to the list for its day key, creating that list the first time the key is
     * seen.
     */
    private void showList(LinkedHashMap<String, List<DtSmsBean>> groupBeans, String key, DtSmsBean bean) {
        if (groupBeans.containsKey(key)) {
            groupBeans.get(key).add(bean);
        } else {
            List<DtSmsBean> dt_items = new ArrayList<>();
            dt_items.add(bean);
            groupBeans.put(key, dt_items);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
        // Unlike the notes list, messages are not reread when the fragment is shown again.
        if (!hidden) {
            showAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showAd();
    }

    @Override
    public void onClick(View v) {
        // Only the empty-panel button acts, rerunning the permission check so a user who denied it
        // can try again.
        if (v.getId() == R.id.tv_btn_add_note) {
            getPerm();
        }
    }
}
