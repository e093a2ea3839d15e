/*
 * An Android screen for creating, editing or deleting a note that spans a start day and an end
 * day, saved with type 1002. Callers open it for a result with request code 999, in one of three
 * ways: with an existing bean to edit it, with a year, month and day to start a note on that day,
 * or with nothing to start a note for today. initView reads these extras, fills the start and end
 * DateTime fields and populates the form. The date pickers, the repeat popup and the type radio
 * buttons then change those shared fields and call updateTimeShow to redraw. Saving writes the
 * bean through the DAO and returns it under "result_bean" with result code 999, while deleting
 * returns 999 with no data.
 */
package com.velnolix.app.verynice.view.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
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

/**
 * 新增/编辑/纪念日
 */
public class DcAddMilestoneActivity extends BaseTitleBarActivity implements View.OnClickListener {

    /**
     * Null while creating a new note and set from the "dwNoteBean" extra when editing; addOneNote
     * creates it on the first successful save.
     */
    DwNoteBean dwNoteBean;
    private Button btn_delete_note;
    private RadioGroup rg_types;
    private RadioButton rb_btn1, rb_btn2;
    private EditText et_input_title;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_days;
    private TextView tv_repeat_time;
    /**
     * Prefills the title field; it stays empty for a new note.
     */
    String content = "";
    boolean isOpenNotifyAlarm = false;

    /**
     * The start is always set to 00:00:00 of its day and the end to 23:59:59 of its day, so a
     * single-day note covers the whole day.
     */
    DateTime sDateTime = new DateTime();
    DateTime eDateTime = new DateTime();
    /**
     * One index into both note_notify_repeat_show (the labels) and note_notify_repeat_values (the
     * stored values), so the two arrays must stay aligned.
     */
    int selectRepeatIndex = 0;
    /**
     * 0 shows the dates in the solar calendar and 1 in the lunar one; it only affects the display
     * and is never saved.
     */
    int selectIndex = 0;

    /**
     * Passing a bean opens the screen in edit mode, with the delete button shown and the title
     * "修改".
     */
    public static void gotoActivity(Fragment context, DwNoteBean bean) {
        Intent intent = new Intent(context.getContext(), DcAddMilestoneActivity.class);
        intent.putExtra("dwNoteBean", bean);
        context.startActivityForResult(intent, 999);
    }

    public static void gotoActivity(Fragment context) {
        Intent intent = new Intent(context.getContext(), DcAddMilestoneActivity.class);
        context.startActivityForResult(intent, 999);
    }

    /**
     * The month is 1-based because initView passes it straight to Joda's DateTime, where 3 means
     * March, unlike the 0-based month from DatePicker.
     */
    public static void gotoActivity(Fragment context, int year, int month, int day) {
        Intent intent = new Intent(context.getContext(), DcAddMilestoneActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        context.startActivityForResult(intent, 999);
    }

    @Override
    public int getContentViewId() {
        return R.layout.dc_activity_add_milestone;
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
            public void onClick(View v) {
                addOneNote();
            }
        });
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btn_delete_note = (Button) findViewById(R.id.btn_delete_note);
        rg_types = (RadioGroup) findViewById(R.id.rg_types);
        rb_btn1 = (RadioButton) findViewById(R.id.rb_btn1);
        rb_btn2 = (RadioButton) findViewById(R.id.rb_btn2);
        et_input_title = (EditText) findViewById(R.id.et_input_title);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_repeat_time = (TextView) findViewById(R.id.tv_repeat_time);
        tv_days = (TextView) findViewById(R.id.tv_days);
        btn_delete_note.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rl_repeat_time)).setOnClickListener(this);

        // -1 marks a missing value; if any of the three parts is missing, the new note falls back
        // to today.
        int year = -1, month = -1, day = -1;
        if (getIntent() != null) {
            dwNoteBean = getIntent().getParcelableExtra("dwNoteBean");
            year = getIntent().getIntExtra("year", -1);
            month = getIntent().getIntExtra("month", -1);
            day = getIntent().getIntExtra("day", -1);
        }

        if (dwNoteBean != null) {
            setTitleText("修改");
            // Stored epoch millis are turned back into DateTime in the default time zone.
            sDateTime = new DateTime(dwNoteBean.getStart_time());
            eDateTime = new DateTime(dwNoteBean.getEnd_time());
            selectRepeatIndex = DwConstant.getNotifyRepeatIndex(dwNoteBean.getNotify_repeat());
            content = dwNoteBean.getContent();
            btn_delete_note.setVisibility(View.VISIBLE);
        } else {
            if (year == -1 || month == -1 || day == -1) {
                DateTime dateTime = new DateTime();
                sDateTime = new DateTime(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth(), 0, 0, 0);
                eDateTime = new DateTime(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth(), 23, 59, 59);
            } else {
                // Joda throws IllegalFieldValueException here if the caller passes an impossible
                // date, such as month 13.
                sDateTime = new DateTime(year, month, day, 0, 0, 0);
                eDateTime = new DateTime(year, month, day, 23, 59, 59);
            }
            btn_delete_note.setVisibility(View.GONE);
        }


        // updateType checks a radio button before it attaches its listener, so this first
        // setChecked does not trigger getSelectedInfo; updateTimeShow is therefore called
        // explicitly afterwards.
        updateType();

        updateTimeShow();

        // Edit mode uses the index that getNotifyRepeatIndex derives from the stored value, and a
        // new note uses index 0.
        tv_repeat_time.setText(DwConstant.note_notify_repeat_show[selectRepeatIndex]);

        et_input_title.setText(content);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_start_time) {
            selectStartTime();
        } else if (i == R.id.tv_end_time) {
            selectEndTime();
        } else if (i == R.id.rl_repeat_time) {
            selectRepeatTime();
        } else if (i == R.id.btn_delete_note) {
            deleteNote();
        }
    }

    /**
     * 选择开始时间
     */
    private void selectStartTime() {
        // The picker opens on the current start day; its month is 0-based, hence getMonthOfYear()
        // - 1.
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker reports a 0-based month, so 1 is added. If the new start is after the
                // end, the end moves to 23:59:59 of the same day: with the end on day 5 and day 8
                // picked as the start, both become day 8.
                sDateTime = new DateTime(year, month + 1, dayOfMonth, 0, 0, 0);
                if (sDateTime.getMillis() > eDateTime.getMillis()) {
                    eDateTime = new DateTime(year, month + 1, dayOfMonth, 23, 59, 59);
                }
                updateTimeShow();
            }
        }, sDateTime.getYear(), sDateTime.getMonthOfYear() - 1, sDateTime.getDayOfMonth());
        dialog.show();
    }

    /**
     * 选择结束时间
     */
    private void selectEndTime() {
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Mirror of selectStartTime: an end earlier than the start pulls the start back to
                // 00:00:00 of the chosen end day, which keeps start <= end.
                eDateTime = new DateTime(year, month + 1, dayOfMonth, 23, 59, 59);
                if (sDateTime.getMillis() > eDateTime.getMillis()) {
                    sDateTime = new DateTime(year, month + 1, dayOfMonth, 0, 0, 0);
                }
                updateTimeShow();
            }
        }, eDateTime.getYear(), eDateTime.getMonthOfYear() - 1, eDateTime.getDayOfMonth());
        dialog.show();
    }

    /**
     * 选择提醒重复频率
     */
    private void selectRepeatTime() {
        // The popup opens on the current choice, and the callback stores the picked index and
        // refreshes the label immediately.
        ScrollSelectPopWindow scrollSelectPopWindow = new ScrollSelectPopWindow(this, DwConstant.note_notify_repeat_show, selectRepeatIndex, new ScrollSelectPopWindow.SelectCallback() {
            @Override
            public void callback(int index) {
                selectRepeatIndex = index;
                tv_repeat_time.setText(DwConstant.note_notify_repeat_show[selectRepeatIndex]);
            }
        });
        scrollSelectPopWindow.showPopupWindow(tv_repeat_time);
    }

    /**
     * 类型
     */
    private void updateType() {
        // Applies selectIndex to the radio buttons; any value other than 1 checks the solar
        // button.
        if (selectIndex == 1) {
            rb_btn2.setChecked(true);
        } else {
            rb_btn1.setChecked(true);
        }

        rg_types.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                getSelectedInfo(checkedId);

            }
        });
    }

    /**
     * 类型选择
     *
     * @param checkedId id
     */
    private void getSelectedInfo(int checkedId) {
        // An id matching neither button leaves selectIndex unchanged, but the dates are still
        // redrawn.
        if (checkedId == R.id.rb_btn1) {
            selectIndex = 0;
        } else if (checkedId == R.id.rb_btn2) {
            selectIndex = 1;
        }
        updateTimeShow();
    }

    private void updateTimeShow() {
        String tv_start_show = sDateTime.getYear() + "年 " + sDateTime.getMonthOfYear() + "月" + sDateTime.getDayOfMonth() + "日";
        String tv_end_show = eDateTime.getYear() + "年 " + eDateTime.getMonthOfYear() + "月" + eDateTime.getDayOfMonth() + "日";

        // The lunar result is read as year, month and day at indexes 0, 1 and 2; if the conversion
        // returns null or fewer than three values, the solar text built above is kept.
        if (selectIndex == 1) {//阴历
            int[] start_lunar = LunarUtil.solarToLunar(sDateTime.getYear(), sDateTime.getMonthOfYear(), sDateTime.getDayOfMonth());
            if (start_lunar != null && start_lunar.length >= 3) {
                tv_start_show = start_lunar[0] + "年 " + LunarUtil.getLunarMonth(this, start_lunar[1]) + LunarUtil.getLunarDay(this, start_lunar[2]);
            }
            int[] end_lunar = LunarUtil.solarToLunar(eDateTime.getYear(), eDateTime.getMonthOfYear(), eDateTime.getDayOfMonth());
            if (end_lunar != null && end_lunar.length >= 3) {
                tv_end_show = end_lunar[0] + "年 " + LunarUtil.getLunarMonth(this, end_lunar[1]) + LunarUtil.getLunarDay(this, end_lunar[2]);
            }
        }

        tv_start_time.setText(tv_start_show);
        tv_end_time.setText(tv_end_show);

        // The day count is recomputed on every redraw, so it follows each picker change and each
        // calendar switch.
        tv_days.setText("" + DFDateTimeUtil.getDays(sDateTime, eDateTime));
    }

    /**
     * 添加纪念日
     */
    private void addOneNote() {
        String title_show = et_input_title.getText().toString();

        // An empty title stops the save before the bean is created or changed.
        if (TextUtils.isEmpty(title_show)) {
            showToast("请输入内容");
            return;
        }

        if (dwNoteBean == null) {
            dwNoteBean = new DwNoteBean();
            // The creation time is set only for a new bean, while the update time below is
            // refreshed on every save.
            dwNoteBean.setCreate_time(System.currentTimeMillis());
        }
        dwNoteBean.setUpdate_time(System.currentTimeMillis());

        dwNoteBean.setType(1002);

        dwNoteBean.setContent(title_show);
        dwNoteBean.setStart_time(sDateTime.getMillis());
        dwNoteBean.setEnd_time(eDateTime.getMillis());

        // Stores the repeat value rather than the label, so the value and not the label is what
        // gets persisted.
        dwNoteBean.setNotify_repeat(DwConstant.note_notify_repeat_values[selectRepeatIndex]);

        // insertOrReplace lets the same call persist both new and edited notes.
        DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao().insertOrReplace(dwNoteBean);

        Intent intent = new Intent();
        intent.putExtra("result_bean", dwNoteBean);
        // The result code reuses 999; the caller gets the saved bean under "result_bean".
        setResult(999, intent);
        finish();
    }

    /**
     * 删除纪念日
     */
    private void deleteNote() {
        // Deletion asks for confirmation first; the left "取消" button only closes the dialog.
        GLDialog.build(this).setTitle("是否删除？").setRightButtonColor(Color.RED).setLeftButton("取消", new GLDialog.OnClickListener() {
            @Override
            public void onClick() {

            }
        }).setRightButton("删除", new GLDialog.OnClickListener() {
            @Override
            public void onClick() {
                // The delete button is shown only in edit mode, but the null check keeps a confirm
                // without a bean from doing anything.
                if (dwNoteBean != null) {
                    DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao().delete(dwNoteBean);
                    // Unlike a save, no intent is attached, so a caller can tell a deletion apart
                    // by the missing "result_bean".
                    setResult(999);
                    finish();
                }
            }
        }).show();
    }


}
