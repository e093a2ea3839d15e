/*
 * Full-screen host for DcDaysCalculateFragment. gotoActivity starts it from any Context. onCreate
 * sets the layout, applies fullScreen and then shows a new fragment in the fl_container view.
 */
package com.velnolix.app.verynice.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.view.base.BaseActivity;
import com.velnolix.app.verynice.view.fragment.DcDaysCalculateFragment;

public class DcDaysCalculateActivity extends BaseActivity {

    public static void gotoActivity(Context context){
        context.startActivity(new Intent(context , DcDaysCalculateActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dc_activity_days_calculate);

        fullScreen(this);

        DcDaysCalculateFragment fragment = new DcDaysCalculateFragment();
        showFragment(R.id.fl_container , fragment);
    }
}
