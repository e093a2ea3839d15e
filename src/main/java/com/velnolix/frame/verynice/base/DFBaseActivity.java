/*
 * Base activity that locks portrait orientation and bundles UI helpers. They make the status bar
 * transparent with content drawn beneath it, scale groups of TextViews between small, mid and
 * large sizes, set margins and read the status bar height. Others show a reusable toast and add
 * fragments.
 */
package com.velnolix.frame.verynice.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.velnolix.app.verynice.utils.MyThemeUtil;

import java.util.List;

public class DFBaseActivity extends FragmentActivity {
    Toast mToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        );
	}

	public void setBackgroundImg(View bg){
	    bg.setBackgroundDrawable(MyThemeUtil.getWallPaperBlurDrawable(this));
    }

    /**
     * 全屏布局，状态栏透明
     */
    public void fullScreen(Activity activity) {
        Window window = activity.getWindow();
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar, so callers
        // must push their top views down themselves, as DFBaseTitleBarActivity does using
        // getStatusBarHeight.
        int statusCode= View.SYSTEM_UI_FLAG_LAYOUT_STABLE |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(statusCode);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from API 21, and DRAWS_SYSTEM_BAR_BACKGROUNDS must be set
        // for the color to take effect.
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Factors come in inverse pairs so sizes round-trip: 1.25 and 0.8, 1.1 and 10/11, 1.375 and
	 * 8/11. A 16px label becomes 22px here and 16px again via largeSmall. getTextSize is in
	 * pixels, hence COMPLEX_UNIT_PX, and every call compounds on the current size.
	 */
	public void smallLarge(List<TextView> tvs) {
        for(TextView tv: tvs){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,tv.getTextSize()*1.375f);
        }
    }

    public void smallMid(List<TextView> tvs) {
        for(TextView tv: tvs){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,tv.getTextSize()*1.25f);
        }
    }
    public void midSmall(List<TextView> tvs) {
        for(TextView tv: tvs){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,tv.getTextSize()*4.0f/5.0f);
        }
    }

    public void midLarge(List<TextView> tvs) {
        for(TextView tv: tvs){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,tv.getTextSize()*11.0f/10.0f);
        }
    }

    public void largeSmall(List<TextView> tvs) {
        for(TextView tv: tvs){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,tv.getTextSize()*8.0f/11.0f);
        }
    }

    public void largeMid(List<TextView> tvs) {
        for(TextView tv: tvs){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,tv.getTextSize()*10.0f/11.0f);
        }
    }

    public static int getStatusBarHeight(Context context) {
        // If the system dimen is absent, the id is 0 and getDimensionPixelSize throws, so callers
        // must catch it.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    public void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    ///////////////////吐司////////////////////
    public void showToast(String s) {
        // One Toast is reused, so rapid calls update the text already on screen instead of
        // queueing several toasts.
        if (mToast == null) {
            mToast = Toast.makeText(this, s, Toast.LENGTH_SHORT);
        }
        mToast.setText(s);

        mToast.show();
    }


    public void showFragment(int containerId,Fragment fragment){
        if(fragment==null){
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // This uses add, not replace: calling twice for one container stacks fragments, and commit
        // runs asynchronously.
        transaction.add(containerId, fragment);
        transaction.commit();
    }
}
