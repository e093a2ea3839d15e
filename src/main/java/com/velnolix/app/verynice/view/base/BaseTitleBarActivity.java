/*
 * Title-bar base activity that can show or hide the right-hand title text, ignoring any failure
 * such as a layout lacking that view.
 */
package com.velnolix.app.verynice.view.base;

import com.velnolix.frame.verynice.R;
import com.velnolix.frame.verynice.base.DFBaseTitleBarActivity;

public abstract class BaseTitleBarActivity extends DFBaseTitleBarActivity {

    public void setTextRightVisibility(int visibility) {
        try {
            findViewById(R.id.tv_title_right).setVisibility(visibility);
        } catch (Exception e) {

        }
    }
}
