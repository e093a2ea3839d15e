/*
 * Shows one web page inside an app screen: the URL and optional title come from intent extras, and
 * the WebView is created in code and placed in a container. JavaScript and DOM storage are on,
 * every link opens in the same view, and pages with certificate errors are cancelled. When a page
 * asks for a file, the chrome client opens a system content picker if reading storage is allowed;
 * onActivityResult then turns the picked item into a file Uri for the waiting callback. onDestroy
 * clears the WebView, detaches it and destroys it.
 */
package com.velnolix.app.verynice.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.utils.FileUtils;
import com.velnolix.log.DddLog;

import java.io.File;

public class DwWebActivity extends Activity implements View.OnClickListener {
    // 加载WebView的父布局容器
    private FrameLayout webViewContainer;
    // 需要进行加载的WebView
    private WebView mWebView;
    private TextView tvTitle;

    public static void gotoActivity(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, DwWebActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", url);
        activity.startActivity(intent);
    }

    String web_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        webViewContainer  = (FrameLayout)findViewById(R.id.fl_web_container);
        // Built in code instead of being declared in the layout, so onDestroy can remove it from
        // its container before destroying it.
        mWebView = new WebView(this);
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(lps);
        webViewContainer.addView(mWebView);

        // Settings and clients are applied before loadUrl so they already govern the first page
        // load.
        initWebView();

        Intent intent = getIntent();
        web_title = intent.getStringExtra("web_title");
        String web_url = intent.getStringExtra("web_url");
        if (!TextUtils.isEmpty(web_title)) {
            tvTitle.setText(web_title);
        }

        mWebView.loadUrl(web_url);
    }

    private void initWebView() {
        // Sets the window's pixel format to translucent before the WebView draws its first page.
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        WebSettings webSettings = mWebView.getSettings();
        //不支持缩放
        webSettings.setSupportZoom(false);
        // With the wide viewport off, the page is laid out to the device width rather than a
        // desktop-width viewport.
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);

        // 设置是否允许WebView使用JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 不保存密码
        webSettings.setSavePassword(false);
        //加载网络图片
        webSettings.setBlockNetworkImage(false);
        //设置是否开启DOM存储API权限
        webSettings.setDomStorageEnabled(true);
        //设置默认的文本编码名称
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置应用缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置WebView的mixedmode（不允许http和https混合模式）
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        //设置webView字体大小
        mWebView.getSettings().setTextZoom(100);
        //辅助WebView处理各种通知&请求事件的类,常用的是shouldOverrideUrlLoading方法
        mWebView.setWebViewClient(new CustomWebClient());
        //辅助WebView处理Javascript的对话框,网站图标,网站标题等等
        mWebView.setWebChromeClient(new CustomChromeClient());
    }

    private class CustomChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A page title replaces the header only when no title extra was given; an explicit
            // title is never overwritten.
            if (TextUtils.isEmpty(web_title)) {
                tvTitle.setText(title);
            }
            super.onReceivedTitle(view, title);
        }


        /**
         * html5，图片 文件选择 版本兼容
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            if(!checkPermission()){
                return;
            }
            DddLog.i("UPFILE", "in openFile Uri Callback");
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }

            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        /**
         * Uses the page's accept type as the intent MIME type, or any type when it is empty.
         */
        public void openFileChooser( ValueCallback uploadMsg, String acceptType )
        {
            if(!checkPermission()){
                return;
            }
            DddLog.i("UPFILE", "in openFile Uri Callback has accept Type"+acceptType);
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }

            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType(TextUtils.isEmpty(acceptType)?"*/*":acceptType);
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        @Override
        public boolean onShowFileChooser( WebView mWebview, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams )
        {

            // Returning false tells the WebView this client will not use the callback, so the page
            // gets no file until the user tries again after granting permission.
            if(!checkPermission()){
                return false;
            }
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            DddLog.i("UPFILE", "file chooser params："+fileChooserParams.toString());

            mUploadMessage = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if(fileChooserParams!=null&&fileChooserParams.getAcceptTypes()!=null&&fileChooserParams.getAcceptTypes().length>0) {
                intent.setType(fileChooserParams.getAcceptTypes()[0]);
            }else {
                intent.setType("*/*");
            }
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
            return true;
        }
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            if(!checkPermission()){
                return;
            }
            DddLog.i("UPFILE", "in openFile Uri Callback has accept Type"+acceptType +"has capture" +capture);
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }

            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType(TextUtils.isEmpty(acceptType)?"*/*":acceptType);
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }
    }
    /**
     * Request code matched in onActivityResult; the permission request uses 101 instead.
     */
    int FILECHOOSER_RESULTCODE = 111;
    /**
     * Raw type so it can hold the callback of any chooser entry point; at most one request is
     * pending, and it is set to null after each answer.
     */
    ValueCallback mUploadMessage;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // H5文件上传
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            // A cancelled pick or a missing result intent both give null, which is sent so the
            // page's input is released.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            if(result==null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
                return;
            }
            //默认返回一个文件地址
            DddLog.i("UPFILE", "onActivityResult"+result.toString());
            // The content Uri is resolved to a file path; if no path can be found, the page also
            // gets null.
            String path= FileUtils.getPath(this,result);
            if(TextUtils.isEmpty(path)){
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
                return;
            }

            File f=new File(path);
            result = Uri.fromFile(f);
            DddLog.i("UPFILE", "onActivityResult after parser uri:"+result.toString());
            mUploadMessage.onReceiveValue(new Uri[]{result});
            mUploadMessage = null;
        }

    }

    /**
     * Checks only READ_EXTERNAL_STORAGE; when it is not granted, it starts the system request and
     * returns false without waiting for the user's answer.
     */
    public boolean checkPermission() {
        int hasReadExternalPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);

        if (hasReadExternalPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
            return false;
        }
        return true;
    }

    private class CustomWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every navigated URL in this same WebView and reports it handled, so links
            // never open in an outside browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling the handler stops the load, so a page with a certificate error is never
            // shown.
            handler.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The back icon closes the screen like the close icon; only the hardware back key walks
        // the page history.
        if (id == R.id.iv_back) {
            goBack();
        }

        else if (id == R.id.iv_close) {
            finish();
        }
    }

    private void goBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Blanks the page and history before detaching and destroying, and the reference is
            // cleared so nothing uses the destroyed view.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            webViewContainer.removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }

        // Back first steps through the WebView history and finishes the activity only when no
        // earlier page remains.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
