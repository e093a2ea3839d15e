/*
 * Hosts one fragment in R.id.fragment_containers. After recreation the restored fragment is found
 * there by id, so createFragment runs only when none exists, which avoids a duplicate instance.
 */
package com.velnolix.frame.verynice.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.velnolix.frame.verynice.R;

public abstract class DFSingleFragmentActivity extends DFBaseActivity {

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.df_fm_activity);

        FragmentManager fm=getSupportFragmentManager();

        Fragment fragment=fm.findFragmentById(R.id.fragment_containers);
        if(fragment==null){
            fragment=createFragment();
            fm.beginTransaction().add(R.id.fragment_containers,fragment).commit();
        }
    }
}
