/*
 * Holds one shared DaoSession over the prebuilt database file dw_sccy-db.db. On the first call,
 * initDB copies that file from the app assets to the database path, then opens it through the
 * nested helper and keeps the session for getDaoSession; later calls return at once. The copy and
 * open follow the same rules as in DwDaoUtil, and only the file name differs.
 */
package com.velnolix.game.verynice.dwdao;

import android.content.Context;
import android.os.Environment;

import com.velnolix.log.DddLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.greenrobot.greendao.database.Database;

//数草成语
public class SccyDaoUtil {

    /**
     * Null until initDB succeeds.
     */
    private DaoSession daoSession;

    public static SccyDaoUtil instance = new SccyDaoUtil();
    private String dbName = "dw_sccy-db.db";

    public void initDB(Context context) {
        if (daoSession != null)
            return;
        // Must run before opening, because opening creates an empty file at this path and the copy
        // skips any path that already exists.
        copyDataBase(context, dbName);

        Database database = new DwCityOpenHelper(context, dbName).getWritableDb();
        daoSession = new DaoMaster(database).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }


    private void copyDataBase(Context context, String dbName) {
        // Set only while the target is being written, so an exception mid-copy deletes the
        // incomplete file instead of leaving it to pass the exists check later.
        File partial = null;
        try {
            InputStream is = context.getAssets().open(dbName);
            File file = new File(context.getDatabasePath(dbName).getAbsolutePath());
            if (!file.exists()) {
                DddLog.e("---城市数据库未创建，copy start---" + System.currentTimeMillis());
                file.getParentFile().mkdirs();
                partial = file;
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[10485760];
                int len;
                while ((len = is.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
                out.flush();
                out.close();
                partial = null;
                is.close();
                DddLog.e("---城市数据库未创建，copy end---" + System.currentTimeMillis());
            } else {
                DddLog.e("---城市数据库已创建");
            }
        } catch (Exception e) {
            DddLog.e("---" + e.getMessage());
            if (partial != null) {
                partial.delete();
            }
        }
    }

    private void copyDataBase2SD(Context context, String dbName) throws IOException {
        DddLog.e("---copyDataBase2SD---start");
        File dbFile = context.getDatabasePath(dbName);
        InputStream ips = new FileInputStream(dbFile);
        File outFileName = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), dbName);
        DddLog.e("---copyDataBase2SD---outFileName:" + outFileName);
        if (!outFileName.exists()) {
            outFileName.getParentFile().mkdirs();
            OutputStream ops = new FileOutputStream(outFileName);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = ips.read(buffer)) != -1) {
                ops.write(buffer, 0, length);
            }
            ops.flush();
            ops.close();
            ips.close();
        }
    }


    /**
     * Separate from the helper of the same name in DwDaoUtil; it only passes the context and file
     * name to DaoMaster.OpenHelper.
     */
    public static class DwCityOpenHelper extends DaoMaster.OpenHelper {
        public DwCityOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onCreate(Database db) {
            super.onCreate(db);
        }
    }

}
