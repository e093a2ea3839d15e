/*
 * Fragment for entering a quick note: the user types text or inserts the last text copied to the
 * clipboard, picks a day and a notify time, and saves the result as a DwNoteBean. initView binds
 * the views and seeds the date and time with the current moment. onResume and onHiddenChanged
 * re-read the clipboard into pasteStr. onClick routes each tap by view id to a spoken prompt, the
 * paste insertion, a picker, the clear dialog or the save flow. Saving goes through a confirm
 * dialog (addOneNote), then the insert (addOneNote2), then an offer to open the note in
 * DcAddNoteActivity.
 */
package com.velnolix.app.verynice.view.fragment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.garmerio.widget.GLDialog;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.dwdao.DwDaoUtil;
import com.velnolix.app.verynice.dwdao.DwNoteBean;
import com.velnolix.app.verynice.utils.DwTtsSpeaker;
import com.velnolix.app.verynice.view.activity.DcAddNoteActivity;
import com.velnolix.app.verynice.view.base.BaseFragment;

import org.joda.time.DateTime;

public class DtAddNoteFastFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Milliseconds of the last call that got past the five-minute throttle in showAd; the initial
     * 0 lets the first call through.
     */
    long lastShowAdTime = 0;
    boolean isShowTitle = true; // 是否显示标题
    RelativeLayout mRelativeTool;
    EditText et_input_title;
    Button btn_paste;
    int mYear;
    int mMonth;
    int mDay;

    int typeFilter = 0;
    /**
     * Mirrors the last onHiddenChanged value so onResume can skip updateDatas while the fragment
     * is hidden.
     */
    boolean isHidden = false;
    /**
     * Only ever overwritten with non-empty text, so an older snippet survives if the clipboard
     * later holds nothing; the initial empty string is what the paste and speaker buttons test
     * for.
     */
    String pasteStr = ""; // 粘贴板中的内容

    TextView tv_start_time;
    TextView tv_paste;

    /**
     * Month is kept 1-based as Joda's getMonthOfYear returns it; DatePickerDialog works 0-based,
     * so selectStartTime converts in both directions.
     */
    int selectStartYear;
    int selectStartMonth;
    int selectStartDay;

    TextView tv_notify_time;
    /**
     * Range 0 to 23; on save it is combined with notifyMinute into minutes since midnight.
     */
    int notifyHourOfDay; // 提醒时间，小时
    int notifyMinute; // 提醒时间，分钟


    @Override
    public int getLayoutId() {
        return R.layout.dt_fragment_add_note_fast;
    }

    @Override
    public void initView(View mContentView) {
        mRelativeTool = (RelativeLayout) mContentView.findViewById(R.id.rl_tool);
        // Sets the toolbar's top margin to the status bar height so the toolbar starts below the
        // status bar.
        setMargins(mRelativeTool, 0, getStatusBarHeight(getActivity()), 0, 0);
        TextView tv_clear = (TextView) mContentView.findViewById(R.id.tv_clear);
        TextView tv_title = (TextView) mContentView.findViewById(R.id.tv_title);
        TextView tv_title_right = (TextView) mContentView.findViewById(R.id.tv_title_right);
        et_input_title = (EditText) mContentView.findViewById(R.id.et_input_title);
        ImageView iv_speaker = (ImageView) mContentView.findViewById(R.id.iv_speaker);
        btn_paste = (Button) mContentView.findViewById(R.id.btn_paste);
        tv_paste = (TextView) mContentView.findViewById(R.id.tv_paste);
        tv_start_time = (TextView) mContentView.findViewById(R.id.tv_start_time);
        tv_notify_time = (TextView) mContentView.findViewById(R.id.tv_notify_time);

        btn_paste.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        iv_speaker.setOnClickListener(this);
        mContentView.findViewById(R.id.iv_speaker_input).setOnClickListener(this);
        mContentView.findViewById(R.id.rl_save).setOnClickListener(this);
        mContentView.findViewById(R.id.rl_start_time).setOnClickListener(this);
        mContentView.findViewById(R.id.rl_notify_time).setOnClickListener(this);

        // Seeds both selections with the present moment so that saving without opening a picker
        // uses today and the current time.
        final DateTime dateTime = new DateTime();
        selectStartYear = dateTime.getYear();
        selectStartMonth = dateTime.getMonthOfYear();
        selectStartDay = dateTime.getDayOfMonth();
        notifyHourOfDay = dateTime.getHourOfDay();
        notifyMinute = dateTime.getMinuteOfHour();
        tv_start_time.setText(selectStartYear+"年"+selectStartMonth+"月"+selectStartDay+"日");
        // Zero-pads single digits: 9:05 shows as "09时05分". The ternary mixes String and int
        // operands, and string concatenation formats either one.
        tv_notify_time.setText((notifyHourOfDay < 10 ? ("0" + notifyHourOfDay) : (notifyHourOfDay)) + "时" + (notifyMinute < 10 ? ("0" + notifyMinute) : notifyMinute) + "分");
        showAd();
    }

    private void showAd() {
        // 300000 ms is five minutes; calls inside that window return early, otherwise the current
        // time becomes the new reference.
        if (System.currentTimeMillis() - lastShowAdTime < 300000L) {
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
        this.isHidden = hidden;
        if (!hidden) {
            // Becoming visible again refreshes the clipboard snapshot, since the user may have
            // copied something while another fragment was shown.
            paste();
            updateDatas();
            showAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The clipboard is read on every resume, while updateDatas runs only when the fragment is
        // not hidden.
        paste();
        if (!isHidden) {
            updateDatas();
        }
        showAd();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_speaker_input) {
            String content = et_input_title.getText().toString();
            if(TextUtils.isEmpty(content)) {
                DwTtsSpeaker.getInstance().speake("已输入内容为空，请手动输入内容，或者，从其他地方复制内容后，点击下方的粘贴按钮，即可保存笔记。");
                return;
            }
            DwTtsSpeaker.getInstance().speake(content);
        } else if(v.getId() == R.id.rl_start_time) {
            selectStartTime();
        } else if(v.getId() == R.id.rl_notify_time) {
            selectNotifyTime();
        } else if (v.getId() == R.id.btn_paste) {
            if (TextUtils.isEmpty(pasteStr)) {
                DwTtsSpeaker.getInstance().speake("没有复制内容，请从其他地方复制内容后，点击粘贴按钮，即可将已复制内容输入到上方");
                return;
            }
            // Inserts at the cursor when it lies inside the text and appends otherwise. For "abc"
            // with the cursor at 1, pasting "X" gives "aXbc". A cursor at 3 equals the length, and
            // -1 means there is no selection; both append, giving "abcX".
            int index = et_input_title.getSelectionStart();
            Editable editable = et_input_title.getEditableText();
            if (index < 0 || index >= editable.length()) {
                editable.append(pasteStr);
            } else {
                editable.insert(index, pasteStr);
            }
        } else if (v.getId() == R.id.iv_speaker) {
            if (TextUtils.isEmpty(pasteStr)) {
                DwTtsSpeaker.getInstance().speake("没有复制内容，请从其他地方复制内容后，点击粘贴按钮，即可将已复制内容输入到上方");
                return;
            }
            // This button only speaks a hint pointing at the paste button; it does not insert
            // anything.
            DwTtsSpeaker.getInstance().speake("点击右侧粘贴按钮，即可将已复制内容输入到上方");
        } else if (v.getId() == R.id.tv_clear) {
            deleteNote();
        } else if (v.getId() == R.id.tv_title_right) {
            DwTtsSpeaker.getInstance().speake("您可直接输入内容，或者，从其他地方复制内容后，点击下方的粘贴按钮，即可保存笔记。");
        } else if (v.getId() == R.id.rl_save) {
            addOneNote();
        }
    }

    private void paste() {
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();
        // Only the first clip item's text is used; an empty clipboard or a non-text item leaves
        // pasteStr and the label unchanged.
        if (clipData == null || clipData.getItemCount() <= 0) return;
        ClipData.Item item = clipData.getItemAt(0);
        CharSequence cs = item.getText();
        if (TextUtils.isEmpty(cs)) return;
        pasteStr = cs.toString();
        tv_paste.setText("已复制：" + cs);
    }

    private void selectStartTime() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                selectStartYear = year;
                // The picker reports months 0-based; choosing March gives 2, which is stored as 3.
                selectStartMonth = monthOfYear + 1;
                selectStartDay = dayOfMonth;
                String text = selectStartYear+"年"+selectStartMonth+"月"+selectStartDay+"日";
                tv_start_time.setText(text);
            }
        }, selectStartYear, selectStartMonth - 1, selectStartDay);
        datePickerDialog.show();
    }

    private void selectNotifyTime() {
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                notifyHourOfDay = hourOfDay;
                notifyMinute = minute;
                String text = (notifyHourOfDay < 10 ? ("0" + notifyHourOfDay) : (notifyHourOfDay)) + "时" + (notifyMinute < 10 ? ("0" + notifyMinute) : notifyMinute) + "分";
                tv_notify_time.setText(text);
            }
        }, 0, 0, true);
        timePickerDialog.show();
    }

    private void deleteNote() {
        GLDialog.build(getActivity())
                .setTitle("是否清除已输入内容？")
                .setRightButtonColor(Color.RED)
                .setLeftButton("取消", new GLDialog.OnClickListener() {
                    @Override
                    public void onClick() {}
                }).setRightButton("清除", new GLDialog.OnClickListener() {
            @Override
            public void onClick() {
                // Clears only the input field; pasteStr and the chosen date and time stay as they
                // were.
                et_input_title.setText("");
            }
        })
                .show();
    }

    private void addOneNote() {
        final String title = et_input_title.getText().toString();
        // Only gates the confirm dialog; addOneNote2 re-reads and re-checks the field itself
        // rather than using this captured title.
        if (TextUtils.isEmpty(title)) {
            showToast("请输入内容");
            return;
        }
        GLDialog.build(getActivity())
                .setMsg("已输入：" + title)
                .setRightButtonColor(getResources().getColor(R.color.app_color_text))
                .setLeftButton("取消", new GLDialog.OnClickListener() {
                    @Override
                    public void onClick() {}
                })
                .setRightButton("保存", new GLDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        addOneNote2();
                    }
                })
                .show();
    }

    private void addOneNote2() {
        final String title = et_input_title.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入内容");
            return;
        }
        final DwNoteBean dwNoteBean = new DwNoteBean();
        dwNoteBean.setCreate_time(System.currentTimeMillis());
        dwNoteBean.setUpdate_time(System.currentTimeMillis());
        dwNoteBean.setType(2);
        dwNoteBean.setContent(title);
        dwNoteBean.setRemark("");
        // The note spans the whole chosen day in the default time zone, from 00:00:00 to 23:59:59,
        // stored as epoch milliseconds.
        dwNoteBean.setStart_time(new DateTime(selectStartYear, selectStartMonth, selectStartDay, 0, 0, 0).getMillis());
        dwNoteBean.setEnd_time(new DateTime(selectStartYear, selectStartMonth, selectStartDay, 23, 59, 59).getMillis());
        // Minutes since midnight: 08:30 is stored as 8 * 60 + 30 = 510.
        dwNoteBean.setNotify_time(notifyHourOfDay * 60 + notifyMinute);
        dwNoteBean.setNotify_ahead(0L);
        dwNoteBean.setNotify_repeat(0L);
        // The note is written before the follow-up dialog appears, so pressing cancel there still
        // keeps the saved note.
        DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao().insertOrReplace(dwNoteBean);
        GLDialog.build(getActivity())
                .setTitle("保存成功，是否立即打开已保存内容？您也可以在日程列表查看")
                .setRightButtonColor(getResources().getColor(R.color.app_color_text))
                .setLeftButton("取消", new GLDialog.OnClickListener() {
                    @Override
                    public void onClick() {}
                })
                .setRightButton("打开", new GLDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        // Hands the bean that was just saved to DcAddNoteActivity, launched from
                        // this fragment.
                        DcAddNoteActivity.gotoActivity(DtAddNoteFastFragment.this, dwNoteBean);
                    }
                })
                .show();
    }

    private void updateDatas() {}

}
