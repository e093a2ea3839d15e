package com.velnolix.app.verynice.view.base;

import android.support.v4.app.Fragment;

import com.velnolix.frame.verynice.base.DFBaseActivity;

public class BaseActivity extends DFBaseActivity {

    // DwLocationClient asks through the activity (code 10); the shown fragments hold the clients that wait for the answer.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if ((requestCode >> 16) == 0 && getSupportFragmentManager().getFragments() != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment != null && fragment.isVisible()) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }
}
