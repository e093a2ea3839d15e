/*
 * Wires four views from rootView to one click handler that routes by view id. Three of them open a
 * game list screen through FunGameListActivity, and the fourth asks FunGold to show the check-in.
 */
package com.velnolix.game.verynice.view.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.velnolix.app.verynice.view.dwview.DwViewContainer;
import com.velnolix.frame.verynice.base.DFBaseAdCallback;
import com.velnolix.game.fun.verynice.R;
import com.velnolix.game.verynice.FunGold;
import com.velnolix.game.verynice.view.activity.FunGameListActivity;

// The calendar pages' card into the fun module: the three games and the daily check-in.
public class Fun3in1CardView extends DwViewContainer implements View.OnClickListener {

    public Fun3in1CardView(Context context) {
        super(context);
        // rootView must already exist when the super constructor returns, because these lookups
        // run straight after it.
        rootView.findViewById(R.id.tv_miyu).setOnClickListener(this);
        rootView.findViewById(R.id.tv_wenda).setOnClickListener(this);
        rootView.findViewById(R.id.tv_yanyu).setOnClickListener(this);
        rootView.findViewById(R.id.tv_daka).setOnClickListener(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dgf_view_card_3in1;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_miyu) {
            FunGameListActivity.gotoActivityMiyu(context);
        } else if (id == R.id.tv_wenda) {
            FunGameListActivity.gotoActivityWenda(context);
        } else if (id == R.id.tv_yanyu) {
            FunGameListActivity.gotoActivityYanyu(context);
        } else if (id == R.id.tv_daka) {
            // The cast needs the card to be built with an Activity context; any other Context
            // throws ClassCastException at click time. Both callbacks are empty, so the card
            // ignores the check-in result.
            FunGold.instance.showDaka((Activity) context, new DFBaseAdCallback() {
                @Override
                public void onNext(int count) {
                }

                @Override
                public void onError(int errorId, String errorMsg) {
                }
            });
        }
    }
}
