package com.velnolix.app.verynice.view.base;

import com.velnolix.frame.verynice.base.DFBaseActivity;

public class BaseActivity extends DFBaseActivity {
}
