/*
 * Generic detail screen that shows a heading and body text passed in through Intent extras; the
 * title bar text also comes from an extra. Callers start it through gotoActivity, which writes the
 * three extra keys, so initView must read exactly the same keys. After the text is set, an express
 * ad is loaded into the second banner container.
 */
package com.velnolix.app.verynice.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velnolix.app.verynice.AppAdUtil;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.view.base.BaseTitleBarActivity;

public class DcHlsyDetailActivity extends BaseTitleBarActivity {

    private TextView tv_hlsy_title;
    private TextView tv_content;
    FrameLayout fl_ad_nanner1;
    FrameLayout fl_ad_nanner2;

    /**
     * title becomes the title bar text, hlsy becomes the heading and content becomes the body,
     * each under its own extra key.
     */
    public static void gotoActivity(Activity activity, String title, String hlsy, String content) {
        Intent intent = new Intent(activity, DcHlsyDetailActivity.class);
        intent.putExtra("titleActivity",title);
        intent.putExtra("title",hlsy);
        intent.putExtra("content",content);
        activity.startActivity(intent);
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_hlsy_detail;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initView();
    }

    private void initView() {
        setTitleBg(R.color.app_color);
        // Reads the key written by gotoActivity; if the screen is started another way without it,
        // this is null.
        setTitleText(getIntent().getStringExtra("titleActivity"));
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        fl_ad_nanner1 = (FrameLayout) findViewById(R.id.fl_ad_nanner1);
        fl_ad_nanner2 = (FrameLayout) findViewById(R.id.fl_ad_nanner2);
        tv_hlsy_title = findViewById(R.id.tv_hlsy_title);
        tv_content = findViewById(R.id.tv_content);
        // "title" here holds the hlsy argument, not the title bar text.
        tv_hlsy_title.setText(getIntent().getStringExtra("title"));
        tv_content.setText(getIntent().getStringExtra("content"));
        // The ad is requested only after the text views are filled, at the end of initView.
        showAd();
    }

    private void showAd() {
        // Fills fl_ad_nanner2; fl_ad_nanner1 is found in initView but not passed to any call in
        // this class.
        AppAdUtil.instance.loadExpressAd(this,fl_ad_nanner2);
    }
}
