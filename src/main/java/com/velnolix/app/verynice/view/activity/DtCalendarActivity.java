/*
 * Shows the calendar screen: a title bar with a back button, above a container that holds one
 * DtCalendarFragment.
 */
package com.velnolix.app.verynice.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.view.base.BaseTitleBarActivity;
import com.velnolix.app.verynice.view.fragment.DtCalendarFragment;

/**
 * 日历：月历与所选那天的记事（DtCalendarFragment）
 */
public class DtCalendarActivity extends BaseTitleBarActivity {

    public static void gotoActivity(Context context) {
        context.startActivity(new Intent(context, DtCalendarActivity.class));
    }

    @Override
    public int getContentViewId() {
        // Reuses the note-list layout, which provides the fl_container the fragment is added into.
        return R.layout.activity_my_note_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBg(R.color.app_color);
        setTitleText("日历");
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Runs only on first creation. After a recreation the fragment manager restores the
        // fragment itself, and adding it again would stack a second calendar under the same tag.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fl_container, new DtCalendarFragment(), "dt_calendar");
            ft.commit();
        }
    }
}
