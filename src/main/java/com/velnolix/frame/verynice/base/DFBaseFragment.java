/*
 * Calls the subclass's initData once the host activity has finished creating, without waiting for
 * visibility.
 */
package com.velnolix.frame.verynice.base;

import android.os.Bundle;

public abstract class  DFBaseFragment extends DFBaseFragmentBase {

    /**
     * Activity创建完成后加载数据
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }
}
