package com.velnolix.app.verynice.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.view.activity.DcDaysCalculateActivity;
import com.velnolix.app.verynice.view.activity.DcDreamsSearchActivity;
import com.velnolix.app.verynice.view.activity.DcMyNoteListActivity;
import com.velnolix.app.verynice.view.base.BaseFragment;
import com.velnolix.app.verynice.view.dwview.DtLunarCardView;
import com.velnolix.app.verynice.view.dwview.DtYijiCardView;

// 今天: the day's cards one under another, and the entries to the tools.
public class DtTodayFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.dt_fragment_today;
    }

    @Override
    public void initView(View view) {
        setMargins(view.findViewById(R.id.rl_tool), 0, getStatusBarHeight(getActivity()), 0, 0);
        LinearLayout cards = view.findViewById(R.id.ll_cards);
        cards.addView(new DtLunarCardView(getActivity()).getRootView());
        cards.addView(new DtYijiCardView(getActivity()).getRootView());
        view.findViewById(R.id.tv_dreams).setOnClickListener(this);
        view.findViewById(R.id.tv_my_notes).setOnClickListener(this);
        view.findViewById(R.id.tv_days_calculate).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dreams) {
            startActivity(new Intent(getActivity(), DcDreamsSearchActivity.class));
        } else if (v.getId() == R.id.tv_my_notes) {
            startActivity(new Intent(getActivity(), DcMyNoteListActivity.class));
        } else if (v.getId() == R.id.tv_days_calculate) {
            startActivity(new Intent(getActivity(), DcDaysCalculateActivity.class));
        }
    }
}
