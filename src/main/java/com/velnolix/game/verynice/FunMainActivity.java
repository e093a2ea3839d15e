/*
 * Full-screen host activity. It starts the text-to-speech speaker for the activity's lifetime,
 * places the main study fragment into the container once, and asks for a second back press within
 * one second before finishing.
 */
package com.velnolix.game.verynice;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.Toast;

import com.velnolix.app.verynice.utils.DwTtsSpeaker;
import com.velnolix.frame.verynice.base.DFBaseActivity;
import com.velnolix.game.fun.verynice.R;
import com.velnolix.game.verynice.view.fragment.FunStudyMainFragment;

public class FunMainActivity extends DFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dgf_activity_main);
        fullScreen(this);

        DwTtsSpeaker.getInstance().init(this);

        // On recreation the fragment manager restores the fragment itself. Adding it again here
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            init2();
        }
    }

    private void init2() {
        FunStudyMainFragment fragment = new FunStudyMainFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.container, fragment, "FunMiyuListFragment");
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        // Releases the speaker that onCreate initialized, before the base class tears down.
        DwTtsSpeaker.getInstance().destroy();
        super.onDestroy();
    }

    long lastTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a back press at t=0 shows the toast. A second press at 800 ms finishes the
            // activity. A press at 1500 ms instead shows the toast again and restarts the window.
            if (System.currentTimeMillis() - lastTime > 1000) {
                Toast.makeText(this, "再点一次退出", Toast.LENGTH_SHORT).show();
                lastTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Consuming the back key stops the default handling from finishing the activity on the
            // first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
