package com.velnolix.app.verynice.view.base;

import com.velnolix.frame.verynice.base.DFBaseFragmentBase;

// Subclasses that load data declare their own initData and call it themselves.
public abstract class BaseFragment extends DFBaseFragmentBase {

    @Override
    protected void initData() {
    }
}
