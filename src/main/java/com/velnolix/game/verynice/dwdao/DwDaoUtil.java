/*
 * Opens a prebuilt database for DwCityBean data and can fill it from two bundled assets. initDB
 * must run first. It copies the database file out of the assets once, opens it, and stores the
 * DaoSession in the shared instance, which both import methods and getDaoSession use.
 * initCityDataByJson parses a JSON array of city records, and initHuangliDataByJson parses a
 * line-based SQL-style file into DcLunarBean rows. Both write with insertOrReplace, so running
 * them again replaces rows that share a key instead of adding duplicates.
 */
package com.velnolix.game.verynice.dwdao;

import com.velnolix.app.verynice.dwdao.DcLunarBean;
import com.velnolix.app.verynice.dwdao.DwCityBean;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.velnolix.log.DddLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import org.greenrobot.greendao.database.Database;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DwDaoUtil {

    /**
     * Null until initDB succeeds, and getDaoSession returns null before then.
     */
    private DaoSession daoSession;

    public static DwDaoUtil instance = new DwDaoUtil();
    private String dbName = "dw_city-db.db";

    public void initDB(Context context) {
        // Makes initDB do nothing after the first success, so the copy and open happen once per
        // instance.
        if (daoSession != null)
            return;
        // The copy must come before opening: getWritableDb creates an empty file if none exists,
        // and copyDataBase skips any path that already exists, so reversing the order would leave
        // the bundled data uncopied for good.
        copyDataBase(context, dbName);

        Database database = new DwCityOpenHelper(context, dbName).getWritableDb();
        daoSession = new DaoMaster(database).newSession();
    }

    public void initHuangliDataByJson(Context context) {
        InputStream inputStream;
        try {
            inputStream = context.getResources().getAssets().open("lunardata.sql");
            BufferedReader bis = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer stringBuffer = new StringBuffer();
            String str = null;
            while ((str = bis.readLine()) != null) {
                // Keeps each line's text from index 28 up to the first ");". A line without ");"
                // makes indexOf return -1, substring throws, and the catch below ends the whole
                // import at that line while keeping rows already written.
                str = str.substring(28, str.indexOf(");"));
                // The buffer only collects text for the log call after the loop.
                stringBuffer.append(str);
                if (!TextUtils.isEmpty(str)) {
                    String[] splStr = str.split(", ");
                    // Only lines that split into exactly 29 values become rows, and others are
                    // skipped silently. Value 0 goes through parserDate, value 3 through
                    // parserInt, and the rest through parserStr.
                    if (splStr != null && splStr.length == 29) {
                        DcLunarBean lunarBean = new DcLunarBean(parserDate(splStr[0]), parserStr(splStr[1]), parserStr(splStr[2]),
                                parserInt(splStr[3]), parserStr(splStr[4]), parserStr(splStr[5]), parserStr(splStr[6]), parserStr(splStr[7]),
                                parserStr(splStr[8]), parserStr(splStr[9]), parserStr(splStr[10]), parserStr(splStr[11]), parserStr(splStr[12])
                                , parserStr(splStr[13]), parserStr(splStr[14]), parserStr(splStr[15]), parserStr(splStr[16]),
                                parserStr(splStr[17]), parserStr(splStr[18]), parserStr(splStr[19]), parserStr(splStr[20]), parserStr(splStr[21]),
                                parserStr(splStr[22]), parserStr(splStr[23]), parserStr(splStr[24]), parserStr(splStr[25]), parserStr(splStr[26]),
                                parserStr(splStr[27]), parserStr(splStr[28]));
                        daoSession.insertOrReplace(lunarBean);
                    }
                }
            }
            DddLog.e("---" + stringBuffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String parserStr(String str) {
        // Values shorter than two characters become "", so a lone quote or a one-character value
        // counts as empty; otherwise every single quote is removed, so 'abc' becomes abc.
        if (TextUtils.isEmpty(str) || str.length() < 2) {
            return "";
        }
        str = str.replace("'", "");
        return str;
    }

    public String parserDate(String str) {
        // Removes quotes and then keeps the first 10 characters; a shorter result makes substring
        // throw.
        return parserStr(str).substring(0, 10);
    }

    public int parserInt(String s) {
        s = parserStr(s);
        int xx = 0;
        // Only text that is exactly 1 after quote removal gives 1, so '1' gives 1 and '0' gives 0.
        // An unquoted 1 is shorter than two characters, becomes "", and also gives 0.
        if (!TextUtils.isEmpty(s) && s.equals("1")) {
            xx = 1;
        }
        return xx;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public void initCityDataByJson(Context context) {
        // An unreadable asset gives "", which makes the JSONArray constructor throw, so nothing is
        // imported.
        String json = getDataByJson(context);
        DddLog.e("---" + json);

        JSONArray array = null;
        try {
            array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.getJSONObject(i);
                DddLog.e("---" + jo);
                // The cid comes from a nested object. The other columns come from fieldN keys:
                // field3 is city_name, field2 is city_name_en, then field4 through field13 follow
                // column order from country_code to ad_code. Any missing key throws JSONException,
                // which stops the loop and keeps the earlier rows.
                JSONObject jo1 = jo.getJSONObject("China-City-List v2");
                String cid = jo1.getString("3 update by 2020-10-29");

                DwCityBean bean = new DwCityBean(cid, jo.getString("field3"), jo.getString("field2"), jo.getString("field4"),
                        jo.getString("field5"), jo.getString("field6"), jo.getString("field7"), jo.getString("field8"),
                        jo.getString("field9"), jo.getString("field10"), jo.getString("field11"), jo.getString("field12")
                        , jo.getString("field13"));
                daoSession.insertOrReplace(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    String jsonName = "weather_city_db.json";

    public String getDataByJson(Context context) {
        InputStream inputStream;
        try {
            inputStream = context.getResources().getAssets().open(jsonName);
            BufferedReader bis = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer stringBuffer = new StringBuffer();
            String str = null;
            while ((str = bis.readLine()) != null) {
                // Lines are joined without newline characters.
                stringBuffer.append(str);
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void copyDataBase(Context context, String dbName) {
        // Holds the target only while it is being written, so a failure mid-copy deletes the
        // partial file; otherwise the exists check would treat a truncated file as complete on the
        // next launch.
        File partial = null;
        try {
            // The asset is opened first, so a missing asset fails before any file or directory is
            // created.
            InputStream is = context.getAssets().open(dbName);
            File file = new File(context.getDatabasePath(dbName).getAbsolutePath());
            if (!file.exists()) {
                DddLog.e("---城市数据库未创建，copy start---" + System.currentTimeMillis());
                file.getParentFile().mkdirs();
                partial = file;
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[10485760];
                int len;
                // read returns -1 at end of stream, which ends the loop.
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
     * Only passes the context and file name to DaoMaster.OpenHelper and leaves onCreate to the
     * superclass.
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
