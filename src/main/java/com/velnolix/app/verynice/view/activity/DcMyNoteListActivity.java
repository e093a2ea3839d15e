/*
 * Hosts a DwNotesFragment, with its own title hidden, inside fl_container, below this screen's
 * title bar whose back button calls onBackPressed.
 */
package com.velnolix.app.verynice.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.view.base.BaseTitleBarActivity;
import com.velnolix.app.verynice.view.fragment.DwNotesFragment;

public class DcMyNoteListActivity extends BaseTitleBarActivity implements View.OnClickListener {
    public static void gotoActivity(Fragment dcMyFragment) {
        Intent intent = new Intent(dcMyFragment.getContext(), DcMyNoteListActivity.class);
        dcMyFragment.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_note_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitleBg(R.color.app_color);
        setTitleText("我的事务");
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        DwNotesFragment dwNotesFragment = new DwNotesFragment();
        // hideTitle is called on the new instance before it is added, so the hosted list shows no
        // title of its own.
        dwNotesFragment.hideTitle();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // If a fragment tagged my_note_list is already attached, for example after the fragment
        // manager restores state on recreation, nothing is added, keeping a single list in the
        // container.
        if (fragmentManager.findFragmentByTag("my_note_list") != null) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.fl_container, dwNotesFragment, "my_note_list");
        ft.commit();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
