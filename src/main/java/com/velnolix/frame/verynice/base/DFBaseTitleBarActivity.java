/*
 * Activity base with a title bar. onCreate sets the subclass's content layout, shifts
 * R.id.rl_titlebar down by the status bar height, makes the status bar transparent and paints the
 * blurred wallpaper on the decor view. Setters reach the title views by fixed ids and swallow
 * failures, so in a layout that lacks one of them that call does nothing.
 */
package com.velnolix.frame.verynice.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnolix.frame.verynice.R;

public abstract class DFBaseTitleBarActivity extends DFBaseActivity  {

    public abstract int getContentViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());

        try {
            // The top margin keeps the title bar clear of the status bar, since fullScreen lets
            // content draw under it; the try absorbs a missing view or a missing status bar dimen.
            setMargins(findViewById(R.id.rl_titlebar), 0, getStatusBarHeight(this), 0, 0);
        }catch (Exception e){

        }

        fullScreen(this);
        setBackgroundImg(getWindow().getDecorView());


    }

    /**
     * Takes a color resource id, while setTitleBgColor takes an ARGB value; the background goes on
     * R.id.include_titlebar, not on rl_titlebar.
     */
    public void setTitleBg(int resColor){
        setTitleBgColor(getResources().getColor(resColor));
    }


    public void setTitleBgColor(int color) {
		try {
			findViewById(R.id.include_titlebar).setBackgroundColor(color);
		}catch (Exception e){

		}

    }

    public void setTitleText(String strTitle) {
		try {
			TextView tvTitle=(TextView)findViewById(R.id.tv_title);
			tvTitle.setText(strTitle);
		}catch (Exception e){

		}

    }

	public void setTitleText(int resTitleId) {
		try {
			TextView tvTitle=(TextView)findViewById(R.id.tv_title);
			tvTitle.setText(resTitleId);
		}catch (Exception e){

		}

	}

    public void setTextLeft(String strTitle) {
        try {
            TextView tvTitle=(TextView)findViewById(R.id.tv_title_left);
            tvTitle.setText(strTitle);
        }catch (Exception e){

        }

    }

    public void setTextLeft(int resTitleId) {
        try {
            TextView tvTitle=(TextView)findViewById(R.id.tv_title_left);
            tvTitle.setText(resTitleId);
        }catch (Exception e){

        }

    }

    public void setTextRight(String strTitle) {
        try {
            TextView tvTitle=(TextView)findViewById(R.id.tv_title_right);
            tvTitle.setText(strTitle);
        }catch (Exception e){

        }

    }

    public void setTextRight(int resTitleId) {
        try {
            TextView tvTitle=(TextView)findViewById(R.id.tv_title_right);
            tvTitle.setText(resTitleId);
        }catch (Exception e){

        }
    }


    public void setBackOnClickListener(View.OnClickListener lis){
		try {
			findViewById(R.id.iv_back_close).setOnClickListener(lis);
		}catch (Exception e){

		}
    }

    public void setTextRightOnClickListener(View.OnClickListener lis){
        try {
            findViewById(R.id.tv_title_right).setOnClickListener(lis);
        }catch (Exception e){

        }
    }

	public void setRightBtnOnClickListener(View.OnClickListener lis){
		try {
			View btnRight=findViewById(R.id.iv_add_city);
			// The button is made visible here, so attaching a listener also reveals it.
			btnRight.setVisibility(View.VISIBLE);
			btnRight.setOnClickListener(lis);
		}catch (Exception e){

		}
	}

}
