/*
 * Lets the user create or edit one dated note with a repeat setting, and shows its date either as
 * a plain solar date or as a lunar date. The launch helpers pass an existing note bean, a
 * year/month/day, or nothing, and initView turns these extras into the selected date, repeat index
 * and content. The date picker, repeat picker and radio-group callbacks update those fields, and
 * the date display is refreshed through updateTimeShow. Saving copies the fields into the bean and
 * stores it with insertOrReplace, while deleting removes it after confirmation; both finish with
 * result code 999.
 */
package com.velnolix.app.verynice.view.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmerio.widget.GLDialog;
import com.garmerio.widget.select.scrollselect.ScrollSelectPopWindow;
import com.velnolix.app.verynice.DwConstant;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.dwdao.DwDaoUtil;
import com.velnolix.app.verynice.dwdao.DwNoteBean;
import com.velnolix.app.verynice.utils.DFDateTimeUtil;
import com.velnolix.app.verynice.view.base.BaseTitleBarActivity;
import com.velnolix.calendarview.LunarUtil;

import org.joda.time.DateTime;

public class DcAddMatterActivity extends BaseTitleBarActivity implements View.OnClickListener {
    private RadioGroup rg_types;
    private RadioButton rb_btn1;
    private RadioButton rb_btn2;
    private EditText et_input_title;
    private TextView tv_days;
    private TextView tv_start_time;
    private TextView tv_repeat_time;
    private Button btn_delete_note;
    /**
     * Initial editor text, empty unless an existing bean supplies it; addOneNote reads the
     * EditText into its own local of the same name instead.
     */
    String content="";

    boolean isOpenNotifyAlarm = false;
    /**
     * Selected date, with a 1-based month as Joda's DateTime expects; it is shifted to 0-based
     * only when handed to DatePickerDialog.
     */
    int selectStartYear;
    int selectStartMonth;
    int selectStartDay;
    /**
     * One index shared by note_notify_repeat_show (display) and note_notify_repeat_values
     * (stored), so both arrays must list options in the same order.
     */
    int selectRepeatIndex = 0;
    /**
     * 0 checks rb_btn1 and shows the solar date; 1 checks rb_btn2 and switches the date text to
     * its lunar form.
     */
    int selectIndex = 0;

    DwNoteBean dwNoteBean;

    /**
     * Edit mode: the parceled bean makes initView load its date, repeat and content and show the
     * delete button.
     */
    public static void gotoActivity(Activity activity, DwNoteBean dwNoteBean) {
        Intent intent = new Intent(activity, DcAddMatterActivity.class);
        intent.putExtra("dwNoteBean", dwNoteBean);
        activity.startActivityForResult(intent, 999);
    }

    public static void gotoActivity(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), DcAddMatterActivity.class);
        fragment.startActivityForResult(intent, 999);
    }

    /**
     * Month must be 1-based because initView passes it straight to DateTime; any value left at -1
     * makes initView use today instead.
     */
    public static void gotoActivity(Fragment fragment, int year, int month, int day) {
        Intent intent = new Intent(fragment.getContext(), DcAddMatterActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        fragment.startActivityForResult(intent, 999);
    }

    @Override
    public int getContentViewId() {
        return R.layout.dc_activity_add_matter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {
        setTitleBg(R.color.app_color);
        setTitleText("新增");
        setTextRight("保存");
        setTextRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addOneNote();
            }
        });
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btn_delete_note = (Button) findViewById(R.id.btn_delete_note);

        rg_types = (RadioGroup) findViewById(R.id.rg_types);
        rb_btn1 = (RadioButton) findViewById(R.id.rb_btn1);
        rb_btn2 = (RadioButton) findViewById(R.id.rb_btn2);

        et_input_title = (EditText) findViewById(R.id.et_input_title);

        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_repeat_time = (TextView) findViewById(R.id.tv_repeat_time);
        tv_days = (TextView) findViewById(R.id.tv_days);

        btn_delete_note.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rl_repeat_time)).setOnClickListener(this);

        // -1 marks a missing extra; all three must be present for the passed date to be used.
        int year = -1;
        int month = -1;
        int day = -1;
        if (getIntent() != null) {
            dwNoteBean = getIntent().getParcelableExtra("dwNoteBean");
            year = getIntent().getIntExtra("year", -1);
            month = getIntent().getIntExtra("month", -1);
            day = getIntent().getIntExtra("day", -1);
        }

        // An existing bean takes precedence over any year/month/day extras.
        if (dwNoteBean != null) {
            setTitleText("修改");
            // Start millis are read in the default time zone, and only the calendar date is kept.
            DateTime dateTime = new DateTime(dwNoteBean.getStart_time());
            selectStartYear = dateTime.getYear();
            selectStartMonth = dateTime.getMonthOfYear();
            selectStartDay = dateTime.getDayOfMonth();
            // Maps the stored repeat value back to its picker index, so the repeat label and a
            // later save reuse the same option.
            selectRepeatIndex = DwConstant.getNotifyRepeatIndex(dwNoteBean.getNotify_repeat());
            content = dwNoteBean.getContent();
            btn_delete_note.setVisibility(View.VISIBLE);
        } else {
            DateTime dateTime = new DateTime();
            if (year != -1 && month != -1 && day != -1) {
                dateTime = new DateTime(year, month, day, 0, 0, 0);
            }
            selectStartYear = dateTime.getYear();
            selectStartMonth = dateTime.getMonthOfYear();
            selectStartDay = dateTime.getDayOfMonth();
            btn_delete_note.setVisibility(View.GONE);
        }

        // Radio state is set before the date is rendered, because updateTimeShow branches on
        // selectIndex.
        updateType();
        updateTimeShow();
        tv_repeat_time.setText(DwConstant.note_notify_repeat_show[selectRepeatIndex]);
        et_input_title.setText(content);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_start_time) {
            selectStartTime();
        } else if (id == R.id.rl_repeat_time) {
            selectRepeatTime();
        } else if (id == R.id.btn_delete_note) {
            deleteNote();
        }
    }

    private void selectStartTime() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                selectStartYear = year;
                // DatePicker months are zero-based
                selectStartMonth = month + 1;
                selectStartDay = dayOfMonth;

                updateTimeShow();
            }
        }, selectStartYear, selectStartMonth - 1, selectStartDay);
        datePickerDialog.show();
    }

    private void selectRepeatTime() {
        // The pop window opens on the current index, and its callback updates both the field and
        // the label, so a later save stores the matching repeat value.
        ScrollSelectPopWindow scrollSelectPopWindow = new ScrollSelectPopWindow(this, DwConstant.note_notify_repeat_show, selectRepeatIndex, new ScrollSelectPopWindow.SelectCallback() {
            @Override
            public void callback(int index) {
                selectRepeatIndex = index;
                tv_repeat_time.setText(DwConstant.note_notify_repeat_show[selectRepeatIndex]);
            }
        });
        scrollSelectPopWindow.showPopupWindow(tv_repeat_time);
    }

    private void updateType() {
        if (selectIndex == 1) {
            rb_btn2.setChecked(true);
        } else {
            rb_btn1.setChecked(true);
        }

        // The listener is attached after setChecked, so the initial check in updateType does not
        // call getSelectedInfo.
        rg_types.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                getSelectedInfo(checkedId);
            }
        });
    }

    private void getSelectedInfo(int checkId) {
        if (checkId == R.id.rb_btn1) {
            selectIndex = 0;
        } else if (checkId == R.id.rb_btn2) {
            selectIndex = 1;
        }

        // Switching type changes only how the same stored date is shown; the selected year, month
        // and day are not converted.
        updateTimeShow();
    }

    private void updateTimeShow() {
        String time_str = selectStartYear + "年   " + selectStartMonth + "月" + selectStartDay + "日";

        if (selectIndex == 1) {
            // If conversion gives fewer than three values or null, the solar string built above is
            // kept.
            int date[] = LunarUtil.solarToLunar(selectStartYear, selectStartMonth, selectStartDay);
            if (date != null && date.length >= 3) {
                time_str = date[0] + "年   " + LunarUtil.getLunarMonth(this, date[1]) + LunarUtil.getLunarDay(this, date[2]);
            }
        }

        tv_start_time.setText(time_str);

        // Days are computed from the solar date even while the lunar form is displayed.
        long days = DFDateTimeUtil.getDays(selectStartYear, selectStartMonth, selectStartDay);

        tv_days.setText("" + days);
    }

    private void addOneNote() {
        String content = et_input_title.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入内容");
            return;
        }

        // create_time is set only when a new bean is made, so edits keep the original; update_time
        // is refreshed on every save.
        if (dwNoteBean == null) {
            dwNoteBean = new DwNoteBean();
            dwNoteBean.setCreate_time(System.currentTimeMillis());
        }
        dwNoteBean.setUpdate_time(System.currentTimeMillis());
        dwNoteBean.setType(1001);
        dwNoteBean.setContent(content);
        // Start and end are midnight and 23:59:59 of the chosen day in the default time zone, so
        // the note covers that whole day.
        dwNoteBean.setStart_time(new DateTime(selectStartYear, selectStartMonth, selectStartDay, 0, 0, 0).getMillis());
        dwNoteBean.setEnd_time(new DateTime(selectStartYear, selectStartMonth, selectStartDay, 23, 59, 59).getMillis());
        dwNoteBean.setNotify_repeat(DwConstant.note_notify_repeat_values[selectRepeatIndex]);
        // Both new and edited beans go through insertOrReplace, so an edited bean overwrites its
        // stored row instead of adding a second one.
        DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao().insertOrReplace(dwNoteBean);

        Intent intent = new Intent();
        // The saved bean is returned to the caller under "result_bean" with result code 999.
        intent.putExtra("result_bean", dwNoteBean);
        setResult(999, intent);
        finish();
    }

    private void deleteNote() {
        GLDialog.build(this)
                .setTitle("是否删除？")
                .setRightButtonColor(0xffff0000)
                .setLeftButton("取消", new GLDialog.OnClickListener() {
                    @Override
                    public void onClick() {

                    }
                })
                .setRightButton("删除", new GLDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        // The delete button is shown only when a bean was passed in, so this check
                        // normally passes; with a null bean, confirming does nothing and the
                        // screen stays open.
                        if (dwNoteBean != null) {
                            DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao().delete(dwNoteBean);
                            // Unlike saving, deletion returns code 999 with no data Intent.
                            setResult(999);
                            finish();
                        }
                    }
                }).show();
    }

}
