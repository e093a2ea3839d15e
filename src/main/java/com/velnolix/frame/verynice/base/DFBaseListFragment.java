/*
 * ListFragment base whose onDestroy only defers to the superclass.
 */
package com.velnolix.frame.verynice.base;

import android.support.v4.app.ListFragment;

public class DFBaseListFragment extends ListFragment{

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
