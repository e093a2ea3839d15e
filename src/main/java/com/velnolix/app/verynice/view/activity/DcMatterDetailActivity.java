/*
 * Shows one note's countdown screen. The note comes from the launching intent, and updateUI
 * renders it as a title, a day count and a target or start date, colored by whether that date is
 * today, past or future. The edit action opens DcAddMatterActivity; a bean returned under result
 * code 999 replaces dwNoteBean and the screen is re-rendered. The save button captures
 * rlMatterBody as a bitmap and passes a double-click guard, a storage-permission check and a
 * two-second throttle. It then writes the bitmap as a JPEG under DCIM/verynice and registers it
 * with the media store.
 */
package com.velnolix.app.verynice.view.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerio.widget.GLDialog;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.dwdao.DwNoteBean;
import com.velnolix.app.verynice.utils.DFDateTimeUtil;
import com.velnolix.app.verynice.utils.DisplayUtil;
import com.velnolix.app.verynice.utils.MyThemeUtil;
import com.velnolix.app.verynice.view.base.BaseTitleBarActivity;
import com.velnolix.log.DddLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.joda.time.DateTime;

/**
 * 查看事务详情页
 */

public class DcMatterDetailActivity extends BaseTitleBarActivity implements View.OnClickListener {
    private LinearLayout rlMatterBody;
    private TextView tv_matter_title;
    private TextView tvDays;
    private TextView tvDate;
    private Button btnSaveImg;
    private Button btnSetBgImg;
    /**
     * Note on display. initView sets it from the launch intent, onActivityResult may replace it,
     * and updateUI and the edit action read it.
     */
    DwNoteBean dwNoteBean;

    /**
     * Launches from a Fragment with request code 999, passing the note under the "dwNoteBean"
     * extra that initView reads back.
     */
    public static void gotoActivity(Fragment activity, DwNoteBean bean) {
        Intent intent = new Intent(activity.getContext(), DcMatterDetailActivity.class);
        intent.putExtra("dwNoteBean", bean);
        activity.startActivityForResult(intent, 999);
    }

    @Override
    public int getContentViewId() {
        return R.layout.dc_activity_matter_detail;
    }

    /**
     * Color pairs parsed in onCreate; updateUI picks green2, yellow2 or blue2 as the title
     * background.
     */
    int green1;
    int green2;
    int blue1;
    int blue2;
    int yellow1;
    int yellow2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The colors are parsed before initView because initView ends in updateUI, which reads
        // them.
        green1 = Color.parseColor("#CC50F622");
        green2 = Color.parseColor("#CC2AB803");
        blue1 = Color.parseColor("#CC318BF8");
        blue2 = Color.parseColor("#CC0561D1");
        yellow1 = Color.parseColor("#CCF6943C");
        yellow2 = Color.parseColor("#CCDC6B06");
        initView();
    }

    private void initView() {
        setTextRight("修改");
        setTextRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DcAddMatterActivity.gotoActivity(DcMatterDetailActivity.this, dwNoteBean);
            }
        });
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rlMatterBody = findViewById(R.id.rl_matter_body);
        tv_matter_title = findViewById(R.id.tv_matter_title);
        tvDays = findViewById(R.id.tv_days);
        tvDate = findViewById(R.id.tv_date);
        btnSaveImg = findViewById(R.id.btn_save_img);
        btnSetBgImg = findViewById(R.id.btn_set_bg_img);
        btnSaveImg.setOnClickListener(this);
        btnSetBgImg.setOnClickListener(this);


        // The bean is read after the listeners are wired. A missing bean closes the screen and
        // returns, so updateUI never runs with null.
        dwNoteBean = getIntent().getParcelableExtra("dwNoteBean");
        if (dwNoteBean == null) {
            finish();
            return;
        }
        updateUI();
    }

    private void updateUI() {
        // A create time of 0 hides the edit action, so such a note cannot be opened in
        // DcAddMatterActivity from here.
        if(dwNoteBean.getCreate_time() == 0L){
            setTextRightVisibility(View.GONE);
        }
        // getDays gives signed days from start_time: 0 picks the today branch, negative the
        // passed-date branch and positive the future branch below.
        long leftDays = DFDateTimeUtil.getDays(dwNoteBean.getStart_time());
        String dayText = leftDays + "";
        // The size shrinks with the character count of dayText, which includes the minus sign for
        // past dates. For example, 365 has 3 characters and gets 42dp, 12 gets 62dp, and 123456
        // gets 22dp; dip2px converts each to pixels.
        if (dayText.length() >= 6) {
            tvDays.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(this, 22));
        } else if (dayText.length() >= 5) {
            tvDays.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(this, 26));
        } else if (dayText.length() >= 4) {
            tvDays.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(this, 32));
        } else if (dayText.length() >= 3) {
            tvDays.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(this, 42));
        } else {
            tvDays.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(this, 62));
        }
        String title = dwNoteBean.getContent();
        // The title uses the sp overload of setTextSize. A 20-character title falls in the 17–21
        // band and gets 14sp; anything under 14 characters gets 22sp.
        if (title.length() >= 22) {
            tv_matter_title.setTextSize(12);
        } else if (title.length() >= 17) {
            tv_matter_title.setTextSize(14);
        } else if (title.length() >= 14) {
            tv_matter_title.setTextSize(18);
        } else {
            tv_matter_title.setTextSize(22);
        }
        if (leftDays == 0) {  // 今天
            tv_matter_title.setText(title);
            tv_matter_title.setBackgroundColor(green2);
            tvDays.setText("今天");
            tvDate.setText("目标日:" + DFDateTimeUtil.getDateWeek(new DateTime(dwNoteBean.getStart_time())));
        } else if (leftDays < 0) {
            tv_matter_title.setText(title);
            tv_matter_title.setBackgroundColor(yellow2);
            tvDays.setText(String.valueOf(-leftDays));
            tvDate.setText("起始日:" + DFDateTimeUtil.getDateWeek(new DateTime(dwNoteBean.getStart_time())));
        } else {
            tv_matter_title.setText(title);
            tv_matter_title.setBackgroundColor(blue2);
            tvDays.setText(dayText);
            tvDate.setText("目标日:" + DFDateTimeUtil.getDateWeek(new DateTime(dwNoteBean.getStart_time())));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 999, not the request code, together with a non-null result_bean
        // replaces the note. Any other result leaves the screen unchanged.
        if (resultCode == 999 && data != null) {
            DwNoteBean changeBean = data.getParcelableExtra("result_bean");
            if (changeBean != null) {
                this.dwNoteBean = changeBean;
                updateUI();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_img:
                saveImg1();
                break;
            case R.id.btn_set_bg_img:

                break;
        }
    }

    private void saveImg1() {
        // Quick repeat taps are dropped before any permission work or dialog.
        if (MyThemeUtil.isFastDoubleClick()) {
            return;
        }
        // 再判断读写外部存储权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                ) {
            saveImg();
        } else {
            // When either storage permission is missing, a dialog explains why. Confirming calls
            // saveImg, whose checkPermission issues the system request and returns false, so
            // nothing is written on that tap.
            GLDialog.build(this)
                    .setMsg("存为图片需要使用存储权限")
                    .setRightButtonColor(Color.RED)
                    .setLeftButton("取消", new GLDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                        }
                    })
                    .setRightButton("确定", new GLDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            saveImg();
                        }
                    }).show();
        }
    }

    private void saveImg() {
        if (!checkPermission()) {
            return;
        }
        // A save within 2000 ms of the last accepted one only shows a progress toast. For example,
        // a tap 1500 ms after a save is rejected, while one at 2500 ms proceeds.
        if (System.currentTimeMillis() - lastSaveTime < 2000) {
            showToast("正在保存...");
            return;
        }
        showToast("保存到相册...");
        // The timestamp is written only after the permission check passes, so a save refused for
        // permissions does not start the two-second window.
        lastSaveTime = System.currentTimeMillis();
        // Only rlMatterBody is captured, and the random name becomes the file's base name, with
        // savePicture adding .jpg.
        savePicture(activityScreenShot(rlMatterBody), DFDateTimeUtil.getRandomFileName());
    }

    /**
     * Milliseconds of the last accepted save, 0 until the first; only saveImg reads and writes it.
     */
    long lastSaveTime = 0;

    /**
     * activityScreenShot: 得到布局界面的截图
     */
    public static Bitmap activityScreenShot(View view) {
        // Builds the drawing cache, then makes a bitmap from 0,0 at the view's current width and
        // height. The cache is destroyed only after that bitmap exists, and the view must be laid
        // out with a nonzero size.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap1 = view.getDrawingCache();
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        Bitmap bitmap = Bitmap.createBitmap(bitmap1, 0, 0, view.getWidth(), view.getHeight());
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * savePicture: 将数据流bitmap保存在SD卡中
     *
     * @param bitmap 数据流
     */
    public void savePicture(Bitmap bitmap, String title) {
        if (bitmap == null) {
            DddLog.i("xing", "savePicture: ------------------图片为空------");
            return;
        }
        // Target is DCIM/verynice under the external storage root; mkdirs also creates any missing
        // parent folders.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/verynice";
        File fileFolder = new File(path);
        if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
            fileFolder.mkdirs();
        }
        // If a file with this name already exists it is reused, and FileOutputStream overwrites
        // its contents.
        String filename = title + ".jpg";
        File file = new File(fileFolder, filename);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            // Encodes as JPEG at quality 80; the flush pushes buffered bytes to the file before
            // close.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
            Toast.makeText(this, "保存成功:" + path + "/" + filename, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
        saveImage(this, file);
    }

    public static void saveImage(Context context, File file) {
        ContentResolver localContentResolver = context.getContentResolver();
        long currentTime = System.currentTimeMillis();
        ContentValues localContentValues = getImageContentValues(context, file, currentTime);
        localContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localContentValues);
        // Besides the direct insert, a scanner broadcast for the file URI asks the media scanner
        // to index it.
        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        localIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(localIntent);
    }

    /**
     * One timestamp fills taken, modified and added. SIZE reads the file length at call time, so
     * this must run after the JPEG is written; otherwise it records an old length, or 0 for a
     * missing file.
     */
    public static ContentValues getImageContentValues(Context paramContext, File paramFile, long paramLong) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put(MediaStore.Images.ImageColumns.TITLE, paramFile.getName());
        localContentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, paramFile.getName());
        localContentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        localContentValues.put(MediaStore.Images.ImageColumns.DATE_TAKEN, paramLong);
        localContentValues.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, paramLong);
        localContentValues.put(MediaStore.Images.ImageColumns.DATE_ADDED, paramLong);
        localContentValues.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        localContentValues.put(MediaStore.Images.ImageColumns.DATA, paramFile.getAbsolutePath());
        localContentValues.put(MediaStore.Images.ImageColumns.SIZE, paramFile.length());
        return localContentValues;
    }

    /**
     * Returns true only when both read and write storage permissions are granted. Otherwise it
     * requests both under code 101 and returns false at once, without waiting for the user's
     * answer.
     */
    public boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                ) {
            return true;
        }
        // 申请读写外部存储权限
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        return false;
    }
}
