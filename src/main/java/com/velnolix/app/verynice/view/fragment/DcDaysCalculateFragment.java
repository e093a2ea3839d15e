/*
 * Provides a date calculator screen with two tools: moving a base date forward and backward by a
 * typed count of days, weeks, months or years, and counting the days between two picked dates. The
 * radio group stores the unit in type, and the two edit fields hold the forward and backward
 * counts. Any change to the unit, a count or the base date reruns updateType, which redraws both
 * results from the shared dateTime. The interval dates dateTimeStart and dateTimeEnd change only
 * through date picker dialogs, and each pick, like the include-start-day checkbox, reruns
 * calculateIntervalDays. initView must set all three DateTime fields before its first
 * calculations, because both calculators read them.
 */
package com.velnolix.app.verynice.view.fragment;

import android.app.DatePickerDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.utils.DFDateTimeUtil;
import com.velnolix.app.verynice.view.activity.DcAddNoteActivity;
import com.velnolix.app.verynice.view.base.BaseFragment;

import org.joda.time.DateTime;

public class DcDaysCalculateFragment extends BaseFragment implements View.OnClickListener {

    private ImageView ivAddNote;
    private RelativeLayout rlTool;
    private RadioGroup rgBtnsType;
    private FrameLayout flAdNanner1;
    private RadioButton tbBtnType1;
    private RadioButton tbBtnType2;
    private RadioButton tbBtnType3;
    private RadioButton tbBtnType4;
    private EditText etWeekAfter;
    private TextView tvTypeShow1;
    private TextView tvTypeShow2;
    private TextView tvDateStart;
    private TextView tvWeekResult;
    private EditText etMonthAfter;
    private TextView tvMonthResult;
    private TextView tvMonthDay;
    /**
     * Unit used by updateType: 1 is days, 2 weeks, 3 months, 4 years, set by the radio group
     * listener.
     */
    int type = 1;
    private TextView tvDateIntervalStart;
    private TextView tvDateIntervalEnd;
    private TextView tvDateIntervalDays;
    private CheckBox cbContainStartDay;
    /**
     * When true, the interval count adds one so that both end dates are counted.
     */
    boolean isContainStartDay = false;
    /**
     * Base date for both the forward and backward results in updateType.
     */
    DateTime dateTime;
    DateTime dateTimeEnd;
    DateTime dateTimeStart;
    /**
     * Milliseconds in 24 hours (86,400,000), used to turn the interval difference into a day
     * count.
     */
    long oneDay = 1000L * 3600 * 24;
    /**
     * Time of the last showAd pass; starting at 0 lets the first call through the five-minute
     * check.
     */
    long lastShowAdTime = 0;
    boolean isShowTitle = true;
    boolean isHidden = false;

    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_days_calculate;
    }

    @Override
    public void initView(View view) {
        rlTool = view.findViewById(R.id.rl_tool);
        // Pushes the toolbar down by the status bar height so it is not drawn under it.
        setMargins(rlTool, 0, getStatusBarHeight(getActivity()), 0, 0);
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tvMonthDay = view.findViewById(R.id.tv_month_day);
        ivAddNote = view.findViewById(R.id.iv_add_note);
        flAdNanner1 = view.findViewById(R.id.fl_ad_nanner1);
        tvDateStart = view.findViewById(R.id.tv_date_start);
        rgBtnsType = view.findViewById(R.id.rg_btns_type);
        tbBtnType1 = view.findViewById(R.id.tb_btn_type_1);
        tbBtnType2 = view.findViewById(R.id.tb_btn_type_2);
        tbBtnType3 = view.findViewById(R.id.tb_btn_type_3);
        tbBtnType4 = view.findViewById(R.id.tb_btn_type_4);
        etWeekAfter = view.findViewById(R.id.et_week_after);
        tvTypeShow1 = view.findViewById(R.id.tv_type_show1);
        tvTypeShow2 = view.findViewById(R.id.tv_type_show2);
        tvWeekResult = view.findViewById(R.id.tv_week_result);
        etMonthAfter = view.findViewById(R.id.et_month_after);
        tvMonthResult = view.findViewById(R.id.tv_month_result);
        tvDateIntervalStart = view.findViewById(R.id.tv_date_interval_start);
        tvDateIntervalEnd = view.findViewById(R.id.tv_date_interval_end);
        tvDateIntervalDays = view.findViewById(R.id.tv_date_interval_days);
        cbContainStartDay = view.findViewById(R.id.cb_contain_start_day);

        ivAddNote.setOnClickListener(this);
        tvDateStart.setOnClickListener(this);
        tvDateIntervalStart.setOnClickListener(this);
        tvDateIntervalEnd.setOnClickListener(this);
        view.findViewById(R.id.tv_week_minute).setOnClickListener(this);
        view.findViewById(R.id.tv_week_plus).setOnClickListener(this);
        view.findViewById(R.id.tv_month_minute).setOnClickListener(this);
        view.findViewById(R.id.tv_month_plus).setOnClickListener(this);
        // onTextChanged fires on every keystroke and also on the setText calls from the plus and
        // minus buttons, so both results stay current.
        etWeekAfter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateType();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etMonthAfter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateType();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Each button sets the unit label beside both count fields and the type code, then
        // recalculates so the results switch unit at once.
        rgBtnsType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.tb_btn_type_1) {
                    tvTypeShow1.setText("天");
                    tvTypeShow2.setText("天");
                    type = 1;
                    updateType();
                } else if (checkedId == R.id.tb_btn_type_2) {
                    tvTypeShow1.setText("周");
                    tvTypeShow2.setText("周");
                    type = 2;
                    updateType();
                } else if (checkedId == R.id.tb_btn_type_3) {
                    tvTypeShow1.setText("月");
                    tvTypeShow2.setText("月");
                    type = 3;
                    updateType();
                } else if (checkedId == R.id.tb_btn_type_4) {
                    tvTypeShow1.setText("年");
                    tvTypeShow2.setText("年");
                    type = 4;
                    updateType();
                }
            }
        });

        // The base date keeps the current time of day, while the interval ends are cut to midnight
        // so their difference is a whole number of days.
        dateTime = new DateTime();
        tvDateStart.setText(DFDateTimeUtil.getDateWeek(dateTime));
        dateTimeStart = new DateTime().withTimeAtStartOfDay();
        tvDateIntervalStart.setText(DFDateTimeUtil.getDateWeek(dateTimeStart));
        dateTimeEnd = new DateTime().withTimeAtStartOfDay();
        tvDateIntervalEnd.setText(DFDateTimeUtil.getDateWeek(dateTimeEnd));
        cbContainStartDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isContainStartDay = b;
                calculateIntervalDays();
            }
        });

        // Runs only after the three DateTime fields are set above, since both calculations
        // dereference them.
        calculateIntervalDays();
        updateType();
        showAd();
    }

    private void calculateIntervalDays() {
        // Start minus end, so the sign is negative when the end is later; only the absolute value
        // is shown.
        long millis = dateTimeStart.getMillis() - dateTimeEnd.getMillis();
        // Integer division truncates toward zero; for start Jan 1 and end Jan 11 the difference is
        // -864,000,000 ms, which gives d = -10.
        long d = millis / oneDay;
        // With the checkbox on, the example becomes abs(-10) + 1 = 11, and equal dates give 1
        // instead of 0.
        if (isContainStartDay) {
            d = Math.abs(d) + 1;
        }
        tvDateIntervalDays.setText(String.valueOf(Math.abs(d)));
    }

    private void updateType() {
        String etWeekAfterStr = etWeekAfter.getText().toString();
        String etMonthAfterStr = etMonthAfter.getText().toString();
        // Text that does not parse as an int (empty, just a sign, or beyond int range) skips this
        // block and leaves the previous result on screen. A leading minus is accepted, so a
        // negative count moves the date the other way.
        if (!TextUtils.isEmpty(etWeekAfterStr) && isValidInt(etWeekAfterStr)) {
            int num = Integer.parseInt(etWeekAfterStr);
            // This placeholder is replaced in each of the four type branches.
            DateTime dateTimeResult = new DateTime();
            if (type == 4) {
                dateTimeResult = dateTime.plusYears(num);
            } else if (type == 3) {
                dateTimeResult = dateTime.plusMonths(num);
            } else if (type == 2) {
                dateTimeResult = dateTime.plusWeeks(num);
            } else if (type == 1) {
                dateTimeResult = dateTime.plusDays(num);
            }
            // Uses the local getDateWeek below, which adds an era prefix, rather than the
            // DFDateTimeUtil formatter used for the picked dates.
            tvWeekResult.setText(getDateWeek(dateTimeResult));
        }

        // Same parsing rules as the forward block, but the count is subtracted, so typing 3 with
        // type 3 gives the base date three months earlier.
        if (!TextUtils.isEmpty(etMonthAfterStr) && isValidInt(etMonthAfterStr)) {
            int num = Integer.parseInt(etMonthAfterStr);
            DateTime dateTimeResult = new DateTime();
            if (type == 4) {
                dateTimeResult = dateTime.minusYears(num);
            } else if (type == 3) {
                dateTimeResult = dateTime.minusMonths(num);
            } else if (type == 2) {
                dateTimeResult = dateTime.minusWeeks(num);
            } else if (type == 1) {
                dateTimeResult = dateTime.minusDays(num);
            }
            tvMonthResult.setText(getDateWeek(dateTimeResult));
        }
    }

    /**
     * Returns true only when Integer.parseInt succeeds; it also guards the plus and minus buttons
     * against parse failures.
     */
    private static boolean isValidInt(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Builds year, month and day text followed by the weekday string for time's day of week.
     */
    public static String getDateWeek(DateTime time) {
        String str = DFDateTimeUtil.getWeekStr(time.getDayOfWeek());
        // Negative years get a different era prefix and print their absolute value.
        if (time.getYear() < 0) {
            return "公元前 " + Math.abs(time.getYear()) + "年" + time.getMonthOfYear() + "月" + time.getDayOfMonth() + "日 " + str;
        }
        return "公元 " + time.getYear() + "年" + time.getMonthOfYear() + "月" + time.getDayOfMonth() + "日 " + str;
    }

    private void showAd() {
        // Returns early if less than 300,000 ms (five minutes) have passed since the last pass;
        // otherwise it records the current time.
        if (System.currentTimeMillis() - lastShowAdTime < 300000) {
            return;
        }
        lastShowAdTime = System.currentTimeMillis();
    }

    public void hideTitle() {
        isShowTitle = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Coming back into view counts like a resume and goes through the same five-minute
        // throttle.
        isHidden = hidden;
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
        if (v.getId() == R.id.iv_add_note) {
            DcAddNoteActivity.gotoActivity(this);
        } else if (v.getId() == R.id.tv_date_interval_start) {
            selectIntervalStartTime();
        } else if (v.getId() == R.id.tv_date_interval_end) {
            selectIntervalEndTime();
        } else if (v.getId() == R.id.tv_date_start) {
            selectStartTime();
        } else if (v.getId() == R.id.tv_week_minute) {
            String etWeekAfterStr = etWeekAfter.getText().toString();
            // Text that is empty or not an int is read as 0, so pressing minus on an empty field
            // writes -1. The setText then triggers the field's TextWatcher, which recalculates.
            int num = Integer.parseInt(isValidInt(etWeekAfterStr) ? etWeekAfterStr : "0") - 1;
            etWeekAfter.setText(String.valueOf(num));
        } else if (v.getId() == R.id.tv_week_plus) {
            String etWeekAfterStr = etWeekAfter.getText().toString();
            // Same as minus but adds one; an empty field becomes 1.
            int num = Integer.parseInt(isValidInt(etWeekAfterStr) ? etWeekAfterStr : "0") + 1;
            etWeekAfter.setText(String.valueOf(num));
        } else if (v.getId() == R.id.tv_month_minute) {
            String etMonthAfterStr = etMonthAfter.getText().toString();
            int num = Integer.parseInt(isValidInt(etMonthAfterStr) ? etMonthAfterStr : "0") - 1;
            etMonthAfter.setText(String.valueOf(num));
        } else if (v.getId() == R.id.tv_month_plus) {
            String etMonthAfterStr = etMonthAfter.getText().toString();
            int num = Integer.parseInt(isValidInt(etMonthAfterStr) ? etMonthAfterStr : "0") + 1;
            etMonthAfter.setText(String.valueOf(num));
        }
    }

    private void selectStartTime() {
        // DatePickerDialog reports months from 0 to 11 while Joda uses 1 to 12, hence the +1 here
        // and the -1 in the initial month argument below. Picking March gives i1 = 2 and month 3.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                // The picked base date is set to midnight, dropping the time of day kept from the
                // initial value.
                dateTime = new DateTime(i, i1 + 1, i2, 0, 0);
                tvDateStart.setText(DFDateTimeUtil.getDateWeek(dateTime));
                updateType();
            }
        }, dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth());
        dialog.show();
    }

    private void selectIntervalStartTime() {
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                // Setting a new interval start leaves the end untouched; the shown count is always
                // an absolute value, so picking the start after the end is allowed.
                dateTimeStart = new DateTime(i, i1 + 1, i2, 0, 0);
                tvDateIntervalStart.setText(DFDateTimeUtil.getDateWeek(dateTimeStart));
                calculateIntervalDays();
            }
        }, dateTimeStart.getYear(), dateTimeStart.getMonthOfYear() - 1, dateTimeStart.getDayOfMonth());
        dialog.show();
    }

    private void selectIntervalEndTime() {
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                // Built at midnight like the start, so the millisecond difference in
                // calculateIntervalDays stays a multiple of whole days.
                dateTimeEnd = new DateTime(i, i1 + 1, i2, 0, 0);
                tvDateIntervalEnd.setText(DFDateTimeUtil.getDateWeek(dateTimeEnd));
                calculateIntervalDays();
            }
        }, dateTimeEnd.getYear(), dateTimeEnd.getMonthOfYear() - 1, dateTimeEnd.getDayOfMonth());
        dialog.show();
    }
}
