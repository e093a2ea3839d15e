/*
 * Screen for creating a new note or editing an existing one, choosing its type, start and end
 * dates, notify time, advance offset, repeat mode and an optional alarm. The gotoActivity
 * overloads start it from a fragment with request code 999, and the intent extras decide the mode:
 * a "dwNoteBean" extra means edit, while "year"/"month"/"day" or no extras mean new. initView
 * seeds the shared select fields and labels from those extras. Pickers and popups then overwrite
 * the fields. Tapping the title bar's right text runs addOneNote, which copies the fields into the
 * bean, schedules or cancels its alarm through DtAlarmUtil, stores it with insertOrReplace and
 * finishes with result 999.
 */
package com.velnolix.app.verynice.view.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.garmerio.widget.GLDialog;
import com.garmerio.widget.select.scrollselect.ScrollSelectPopWindow;
import com.velnolix.app.verynice.DwConstant;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.broadcast.DtAlarmUtil;
import com.velnolix.app.verynice.dwdao.DwDaoUtil;
import com.velnolix.app.verynice.dwdao.DwNoteBean;
import com.velnolix.app.verynice.view.base.BaseTitleBarActivity;

import org.joda.time.DateTime;

//=============================================
///// 描述: 添加提醒
//=============================================
public class DcAddNoteActivity extends BaseTitleBarActivity implements View.OnClickListener {

    /**
     * Shown only in edit mode; initView sets its visibility.
     */
    private Button btn_delete_note;

    /**
     * The six radio buttons stand for type indices 0 to 5; updateType and getSelectedInfo convert
     * between button and index.
     */
    private RadioGroup rg_types ;
    private RadioButton rb_btn1 ;
    private RadioButton rb_btn2 ;
    private RadioButton rb_btn3 ;
    private RadioButton rb_btn4 ;
    private RadioButton rb_btn5 ;
    private RadioButton rb_btn6 ;
    private TextView tv_type ;
    private EditText et_input_title ;
    private TextView tv_start_time ;
    private TextView tv_end_time ;

    private TextView tv_notify_time ;//提醒时间
    private TextView tv_notify_time_ahead ;//提前时间
    private TextView tv_repeat_time ;//重复时间
    private TextView tv_location ;
    private EditText et_input_remark ;

    //开启提醒
    CheckBox cb_notify_alarm ;
    LinearLayout ll_notify_alarm ;

    /**
     * Start date as year, 1-based month (Joda month-of-year) and day; the date pickers convert
     * from their 0-based months.
     */
    int selectStartYear ;
    int selectStartMonth ;
    int selectStartDay ;

    /**
     * End date in the same form as the start date; addOneNote saves it as the last second of that
     * day.
     */
    int selectEndYear ;
    int selectEndMonth ;
    int selectEndDay ;

    /**
     * Notify time of day, saved as minutes since midnight (hour * 60 + minute).
     */
    int notifyHourOfDay ;
    int notifyMinute ;

    /**
     * Filled only in edit mode to prefill the editors; addOneNote reads the editors directly.
     */
    String content = "" ;
    String remark = "" ;

    /**
     * Mirrors the checkbox, and addOneNote uses it to choose between scheduling and cancelling the
     * alarm.
     */
    boolean isOpenNotifyAlarm = false ;

    /**
     * selectAheadIndex and selectRepeatIndex index the DwConstant show/value arrays; selectIndex
     * is the note type 0 to 5.
     */
    int selectAheadIndex = 0 ;
    int selectIndex = 0 ;
    int selectRepeatIndex = 0;

    /**
     * Non-null means edit mode; addOneNote creates a bean when this is still null.
     */
    DwNoteBean dwNoteBean ;

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_note;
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

        btn_delete_note = (Button)findViewById(R.id.btn_delete_note );
        rg_types = (RadioGroup)findViewById(R.id.rg_types );
        rb_btn1 = (RadioButton)findViewById(R.id.rb_btn1 );
        rb_btn2 = (RadioButton)findViewById(R.id.rb_btn2 );
        rb_btn3 = (RadioButton)findViewById(R.id.rb_btn3 );
        rb_btn4 = (RadioButton)findViewById(R.id.rb_btn4 );
        rb_btn5 = (RadioButton)findViewById(R.id.rb_btn5 );
        rb_btn6 = (RadioButton)findViewById(R.id.rb_btn6 );
        tv_type = (TextView)findViewById(R.id.tv_type );
        et_input_title = (EditText)findViewById(R.id.et_input_title );
        tv_start_time = (TextView)findViewById(R.id.tv_start_time );
        tv_end_time = (TextView)findViewById(R.id.tv_end_time );
        tv_notify_time = (TextView)findViewById(R.id.tv_notify_time );
        tv_notify_time_ahead = (TextView)findViewById(R.id.tv_notify_time_ahead );
        tv_repeat_time = (TextView)findViewById(R.id.tv_repeat_time );
        tv_location = (TextView)findViewById(R.id.tv_location );
        et_input_remark = (EditText)findViewById(R.id.et_input_remark );

        cb_notify_alarm = (CheckBox)findViewById(R.id.cb_notify_alarm );
        ll_notify_alarm = (LinearLayout)findViewById(R.id.ll_notify_alarm );

        // Keeps the flag and the alarm options' visibility in step with the checkbox, including
        // when setChecked is called in code.
        cb_notify_alarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isOpenNotifyAlarm = b ;
                if (b){
                    ll_notify_alarm.setVisibility(View.VISIBLE);
                }else{
                    ll_notify_alarm.setVisibility(View.GONE);
                }
            }
        });

        RelativeLayout rl_type = (RelativeLayout)findViewById(R.id.rl_type );
        RelativeLayout rl_start_time = (RelativeLayout)findViewById(R.id.rl_start_time );
        RelativeLayout rl_end_time = (RelativeLayout)findViewById(R.id.rl_end_time );
        RelativeLayout rl_notify_time = (RelativeLayout)findViewById(R.id.rl_notify_time );
        RelativeLayout rl_notify_time_ahead = (RelativeLayout)findViewById(R.id.rl_notify_time_ahead );
        RelativeLayout rl_repeat_time = (RelativeLayout)findViewById(R.id.rl_repeat_time );
        RelativeLayout rl_location = (RelativeLayout)findViewById(R.id.rl_location );

        btn_delete_note.setOnClickListener(this);
        rl_type.setOnClickListener(this);
        rl_start_time.setOnClickListener(this);
        rl_end_time.setOnClickListener(this);
        rl_notify_time.setOnClickListener(this);
        rl_notify_time_ahead.setOnClickListener(this);
        rl_repeat_time.setOnClickListener(this);
        rl_location.setOnClickListener(this);

        // -1 marks a missing extra; all three must be present for the given day to be used.
        int year = -1 ;
        int month = -1 ;
        int day = -1 ;

        if( null != getIntent() ){
            // getParcelableExtra gives null when no bean was passed, which selects the new-note
            // branch below.
            dwNoteBean = getIntent().getParcelableExtra("dwNoteBean");
            year = getIntent().getIntExtra("year",-1);
            month = getIntent().getIntExtra("month",-1);
            day = getIntent().getIntExtra("day",-1);
        }

        //数据初始化
        if( null != dwNoteBean ){
            setTitleText("修改");
            //有数据
            DateTime dateTime = new DateTime(dwNoteBean.getStart_time());
            selectStartYear = dateTime.getYear();
            selectStartMonth = dateTime.getMonthOfYear();
            selectStartDay = dateTime.getDayOfMonth();

            DateTime dateTime1 = new DateTime(dwNoteBean.getEnd_time());
            selectEndYear = dateTime1.getYear();
            selectEndMonth = dateTime1.getMonthOfYear();
            selectEndDay = dateTime1.getDayOfMonth();

            // Reverses the minutes-since-midnight encoding, e.g. 570 gives hour 9 and minute 30.
            notifyHourOfDay = (int) (dwNoteBean.getNotify_time() / 60);
            notifyMinute = (int) (dwNoteBean.getNotify_time() %60);

            // Converts the stored advance and repeat values back into indices for the popups and
            // label arrays.
            selectAheadIndex = DwConstant.getNotifyAheadIndex(dwNoteBean.getNotify_ahead());
            selectRepeatIndex = DwConstant.getNotifyRepeatIndex(dwNoteBean.getNotify_repeat());

            selectIndex = dwNoteBean.getType();
            content = dwNoteBean.getContent();
            remark = dwNoteBean.getRemark();

            btn_delete_note.setVisibility(View.VISIBLE);
            // extdt1 holds the alarm's trigger millis and is 0 when the alarm is off, so a
            // positive value restores the checked state; setChecked also runs the listener, which
            // shows the alarm options.
            if( dwNoteBean.getExtdt1() > 0 ) {
                cb_notify_alarm.setChecked(true);
                isOpenNotifyAlarm = true ;
            }
        }else{
            //无数据,初始化
            DateTime dateTime = new DateTime();
            // A given day starts at midnight, otherwise at the current moment.
            if( year != -1 && month != -1 && day != -1 ){
                dateTime = new DateTime(year,month,day,0,0,0);
            }
            // Both cases default the notify time to 10 minutes later, e.g. a passed day gives
            // 00:10. A current time of 23:55 gives 00:05 on the next day, and the start and end
            // dates move with it.
            dateTime = dateTime.plusMinutes(10);
            selectStartYear = dateTime.getYear();
            selectStartMonth = dateTime.getMonthOfYear();
            selectStartDay = dateTime.getDayOfMonth();

            selectEndYear = dateTime.getYear();
            selectEndMonth = dateTime.getMonthOfYear();
            selectEndDay = dateTime.getDayOfMonth();

            notifyHourOfDay = dateTime.getHourOfDay();
            notifyMinute = dateTime.getMinuteOfHour();

            btn_delete_note.setVisibility(View.GONE);
        }

        // Syncs the radio group with selectIndex and registers its change listener.
        updateType();
        tv_start_time.setText(selectStartYear+"年"+selectStartMonth+"月"+selectStartDay+"日");
        tv_end_time.setText(selectEndYear+"年"+selectEndMonth+"月"+selectEndDay+"日");
        // Hours and minutes below 10 are zero-padded, e.g. 9 and 5 show as "09时05分".
        tv_notify_time.setText(
                (notifyHourOfDay < 10 ? ("0"+notifyHourOfDay) : notifyHourOfDay)
                        +"时"+
                        (notifyMinute < 10 ? ("0"+notifyMinute) : notifyMinute)
                        +"分");
        // Indices must lie within the show arrays; in edit mode they come from DwConstant's value
        // lookups.
        tv_notify_time_ahead.setText(DwConstant.note_notify_ahead_show[selectAheadIndex]);
        tv_repeat_time.setText(DwConstant.note_notify_repeat_show[selectRepeatIndex]);
        et_input_title.setText(content);
        et_input_remark.setText(remark);
    }

    /**
     * Opens the screen in edit mode for the given note; the caller gets result 999 after a save or
     * delete.
     */
    public static void gotoActivity(Fragment fragment , DwNoteBean dwNoteBean ){
        Intent intent = new Intent(fragment.getContext(), DcAddNoteActivity.class);
        intent.putExtra("dwNoteBean",dwNoteBean);
        fragment.startActivityForResult(intent, 999);
    }

    /**
     * Opens the screen for a new note whose default time is ten minutes from now.
     */
    public static void gotoActivity(Fragment fragment ){
        Intent intent = new Intent(fragment.getContext(), DcAddNoteActivity.class);

        fragment.startActivityForResult(intent, 999);
    }

    /**
     * Opens a new note on the given day; month must be 1-based because it reaches the DateTime
     * constructor unchanged.
     */
    public static void gotoActivity(Fragment fragment , int year ,int month ,int day ){
        Intent intent = new Intent(fragment.getContext(), DcAddNoteActivity.class);
        intent.putExtra("year",year);
        intent.putExtra("month",month);
        intent.putExtra("day",day);

        fragment.startActivityForResult(intent, 999);
    }

    @Override
    public void onClick(View v) {
        // Routes every row and button click registered in initView.
        int i = v.getId();
        if ( i == R.id.rl_type ) {
            selectType();
        }else if ( i == R.id.rl_start_time ) {
            selectStartTime();
        }else if ( i == R.id.rl_end_time ) {
            selectEndTime();
        }else if ( i == R.id.rl_notify_time_ahead ) {
            selectAheadTime();
        }else if ( i == R.id.rl_notify_time ) {
            selectNotifyTime();
        }else if ( i == R.id.rl_repeat_time ) {
            selectRepeatTime();
        }else if ( i == R.id.rl_location ) {
            // Opens the city screen as a plain start; no result is read back here.
            startActivity(new Intent(this , ControlCityActivity.class));
        }else if ( i == R.id.btn_delete_note ) {
            deleteNote();
        }
    }

    private void selectNotifyTime() {
        // The dialog opens in 24-hour mode at 00:00, not at the current notify time; the picked
        // values replace both fields and the label.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int i, int i1) {
                notifyHourOfDay = i ;
                notifyMinute = i1 ;

                String time = (notifyHourOfDay < 10 ? ("0"+notifyHourOfDay) : notifyHourOfDay)
                        +"时"+
                        (notifyMinute < 10 ? ("0"+notifyMinute) : notifyMinute)
                        +"分";
                showToast("time:" + time );
                tv_notify_time.setText(time);
            }
        }, 0, 0, true);

        timePickerDialog.show();
    }

    private void selectAheadTime() {
        // Opens a scroll list at the current index; the chosen index updates the field and the
        // label.
        new ScrollSelectPopWindow(this, DwConstant.note_notify_ahead_show, selectAheadIndex, new ScrollSelectPopWindow.SelectCallback() {
            @Override
            public void callback(int which) {
                selectAheadIndex = which ;
                tv_notify_time_ahead.setText(DwConstant.note_notify_ahead_show[selectAheadIndex]);
            }
        }).showPopupWindow(tv_notify_time_ahead);
    }

    /**
     * DatePickerDialog months are 0-based, so the picker is seeded with month - 1 and the picked
     * month is stored + 1.
     */
    private void selectStartTime() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                selectStartYear = i ;
                selectStartMonth = i1 + 1 ;
                selectStartDay = i2 ;

                String date = selectStartYear + "年" + selectStartMonth + "月" + selectStartDay + "日" ;
                showToast("date:" + date );
                tv_start_time.setText(date);
            }
        }, selectStartYear, selectStartMonth-1, selectStartDay);
        datePickerDialog.show();
    }

    private void selectEndTime() {
        // Works like selectStartTime, but for the end-date fields; nothing checks that the end
        // date is not before the start date.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                selectEndYear = i ;
                selectEndMonth = i1+1 ;
                selectEndDay = i2 ;

                String date = selectEndYear + "年" + selectEndMonth + "月" + selectEndDay + "日" ;
                showToast("date:" + date );
                tv_end_time.setText(date);
            }
        }, selectEndYear, selectEndMonth-1, selectEndDay);
        datePickerDialog.show();
    }

    private void selectType() {
        // The chosen type index is written to selectIndex and then shown on the radio group
        // through updateType.
        new ScrollSelectPopWindow(this, DwConstant.getTypeValues(), selectIndex, new ScrollSelectPopWindow.SelectCallback() {
            @Override
            public void callback(int which) {
                selectIndex = which ;
                updateType();
            }
        }).showPopupWindow(tv_type);
    }

    private void selectRepeatTime() {
        new ScrollSelectPopWindow(this, DwConstant.note_notify_repeat_show, selectRepeatIndex, new ScrollSelectPopWindow.SelectCallback() {
            @Override
            public void callback(int which) {
                selectRepeatIndex = which ;
                tv_repeat_time.setText(DwConstant.note_notify_repeat_show[selectRepeatIndex]);
            }
        }).showPopupWindow(tv_repeat_time);
    }

    /**
     * Checks the button for selectIndex; any value outside 1 to 5 checks the first button. Calling
     * setChecked after the listener is set runs getSelectedInfo, which maps the button back to the
     * same index. The listener is set again on every call.
     */
    private void updateType(){
        if ( selectIndex == 5 ) {
            rb_btn6.setChecked(true);
        }else if ( selectIndex == 4 ){
            rb_btn5.setChecked(true);
        }else if ( selectIndex == 3 ){
            rb_btn4.setChecked(true);
        }else if ( selectIndex == 2 ){
            rb_btn3.setChecked(true);
        }else if ( selectIndex == 1 ){
            rb_btn2.setChecked(true);
        }else{
            rb_btn1.setChecked(true);
        }

        rg_types.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                getSelectedInfo(checkedId);
            }
        });
    }

    // Maps the checked radio button to its type index
    private void getSelectedInfo(final int checkedId) {
        // An id that is not one of the six buttons leaves selectIndex unchanged.
        if ( checkedId == R.id.rb_btn1 ) {
            selectIndex = 0 ;
        }else if ( checkedId == R.id.rb_btn2 ){
            selectIndex = 1 ;
        }else if ( checkedId == R.id.rb_btn3 ){
            selectIndex = 2 ;
        }else if ( checkedId == R.id.rb_btn4 ){
            selectIndex = 3 ;
        }else if ( checkedId == R.id.rb_btn5 ){
            selectIndex = 4 ;
        }else if ( checkedId == R.id.rb_btn6 ){
            selectIndex = 5 ;
        }
    }

    private void addOneNote(){
        // This local variable takes the editor's current text and is used instead of the content
        // field.
        String content = et_input_title.getText().toString();
        if( TextUtils.isEmpty(content) ){
            showToast("请输入内容");
            return;
        }

        // The creation time is set only for a new note; afterwards it keys the alarm for
        // scheduling and cancelling.
        if( null == dwNoteBean ) {
            dwNoteBean = new DwNoteBean();
            dwNoteBean.setCreate_time(System.currentTimeMillis());
        }
        dwNoteBean.setUpdate_time(System.currentTimeMillis());
        dwNoteBean.setType(selectIndex);
        dwNoteBean.setContent(content);
        dwNoteBean.setRemark(et_input_remark.getText().toString());
        // Start is 00:00:00 and end is 23:59:59, so the stored range covers both whole days.
        DateTime startDateTime = new DateTime(selectStartYear,selectStartMonth,selectStartDay,0,0,0);
        dwNoteBean.setStart_time(startDateTime.getMillis());
        DateTime endDateTime = new DateTime(selectEndYear,selectEndMonth,selectEndDay,23,59,59);
        dwNoteBean.setEnd_time(endDateTime.getMillis());
        // For example, 09:30 is stored as 570.
        dwNoteBean.setNotify_time(notifyHourOfDay*60+notifyMinute);
        dwNoteBean.setNotify_ahead(DwConstant.note_notify_ahead_values[selectAheadIndex]);
        dwNoteBean.setNotify_repeat(DwConstant.note_notify_repeat_values[selectRepeatIndex]);

        if( isOpenNotifyAlarm ){
            DateTime notifyDateTime = dwNoteBean.getNotifyDateTime() ;
            // The trigger time is the note's notify date-time minus the advance value in minutes,
            // and extdt1 keeps it for reload.
            notifyDateTime = notifyDateTime.minusMinutes(DwConstant.note_notify_ahead_values[selectAheadIndex]);
            dwNoteBean.setExtdt1(notifyDateTime.getMillis());
            DtAlarmUtil.startAlarmClock(this,dwNoteBean);
        }else{
            // Zero marks the alarm as off, matching the extdt1 > 0 test in initView.
            dwNoteBean.setExtdt1(0);
            DtAlarmUtil.cancelAlarmClock(getApplicationContext(),dwNoteBean.getCreate_time());
        }

        // insertOrReplace saves the note as a new row or overwrites an existing one;
        // setResult(999) tells the caller to refresh.
        DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao().insertOrReplace(dwNoteBean);
        setResult(999);
        finish();
    }

    /**
     * Asks for confirmation first; the left button's handler is empty.
     */
    private void deleteNote() {
        final GLDialog glDialog = GLDialog.build(this);
        glDialog.setTitle("是否删除？")
                .setRightButtonColor(Color.RED)
                .setLeftButton("取消", new GLDialog.OnClickListener(){
                    @Override
                    public void onClick() {
                    }
                })
                .setRightButton("删除", new GLDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        // Acts only in edit mode, where the delete button is shown. It cancels the
                        // alarm before deleting the row, then returns 999 like a save does.
                        if( null != dwNoteBean ) {
                            DtAlarmUtil.cancelAlarmClock(getApplicationContext(),dwNoteBean.getCreate_time());
                            DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao().delete(dwNoteBean);
                            setResult(999);
                            finish();
                        }
                    }
                })
                .show();
    }
}
