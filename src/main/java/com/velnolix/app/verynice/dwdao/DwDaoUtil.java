/*
 * Sets up and fills the city database through greenDAO. initDB copies a prebuilt database file
 * from the app's assets into the database directory if that file is absent, opens it and keeps one
 * DaoSession on the shared instance. initCityDataByJson and initHuangliDataByJson parse other
 * asset files and write rows through that session with insertOrReplace, so both need initDB to
 * have run first. The parser helpers turn quoted values from the SQL-like lines into strings,
 * dates and ints.
 */
package com.velnolix.app.verynice.dwdao;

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
     * The shared instance is created eagerly, and its daoSession is the one session that every
     * loader below writes through.
     */
    public static DwDaoUtil instance = new DwDaoUtil();
    private DaoSession daoSession;
    /**
     * The same name is used for the asset to copy and for the database file opened on the device.
     */
    private String dbName = "dw_city-db.db";
    String jsonName = "weather_city_db.json";

    public void initDB(Context context) {
        // Later calls return at once, which keeps the first session and skips both the copy and
        // the reopen.
        if (daoSession != null) return;

        // The copy has to run before the helper opens this name. Otherwise the helper would create
        // the file first, and the copy, which runs only for a missing file, would skip it.
        copyDataBase(context, dbName);

        DwCityOpenHelper helper = new DwCityOpenHelper(context, dbName);
        Database writableDatabase = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(writableDatabase);
        daoSession = daoMaster.newSession();
    }

    public void initHuangliDataByJson(Context context) {
        try {
            InputStream inputStream = context.getResources().getAssets().open("lunardata.sql");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            StringBuffer buffer = new StringBuffer();
            while ((line = reader.readLine()) != null) {
                // Keeps only the text from index 28 up to the first ");" on each line; the whole
                // line buffer is logged after the loop.
                line = line.substring(28,line.indexOf(");"));
                buffer.append(line);

                if (TextUtils.isEmpty(line)) continue;

                // Values are separated by ", ", and a row is stored only when exactly 29 pieces
                // come out. A value that itself contains ", " gives more pieces, so that line is
                // skipped without notice.
                String[] split = line.split(", ");
                if (split != null && split.length == 29 ) {
                    // The first value goes through parserDate, the fourth through parserInt, and
                    // all the others through parserStr.
                    DcLunarBean lunarBean = new DcLunarBean(parserDate(split[0]),parserStr(split[1]),parserStr(split[2]),
                            parserInt(split[3]),parserStr(split[4]),parserStr(split[5]),parserStr(split[6]),parserStr(split[7]),
                            parserStr(split[8]),parserStr(split[9]),parserStr(split[10]),parserStr(split[11]),parserStr(split[12]),
                            parserStr(split[13]),parserStr(split[14]),parserStr(split[15]),parserStr(split[16]),parserStr(split[17]),
                            parserStr(split[18]),parserStr(split[19]),parserStr(split[20]),parserStr(split[21]),
                            parserStr(split[22]),parserStr(split[23]),parserStr(split[24]),parserStr(split[25]),parserStr(split[26]),
                            parserStr(split[27]),parserStr(split[28]));
                    // Inserts the row, or replaces the stored row that has the same key.
                    daoSession.insertOrReplace(lunarBean);
                }
            }
            DddLog.e("---"+buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String   parserStr(String str){
        // Null, empty and one-character inputs all become "". Longer inputs lose every single
        // quote, so "'abc'" becomes "abc" and "''" becomes "".
        if(!TextUtils.isEmpty(str) && str.length()>=2){
            return str.replace("'", "");
        }
        return "";
    }
    public String   parserDate(String str){
        str = parserStr(str);
        // Keeps the first 10 characters once the quotes are stripped.
        return str.substring(0,10);
    }

    public int parserInt(String str){
        str = parserStr(str);
        // Only a quoted one counts: "'1'" becomes "1" and returns 1. A bare 1 is a single
        // character, so parserStr turns it into "" and the result is 0.
        if(!TextUtils.isEmpty(str) && str.equals("1")){
            return 1;
        }
        return 0;
    }


    public DaoSession getDaoSession() {
        return daoSession;
    }

    public void initCityDataByJson(Context context) {
        // If the asset cannot be read, this is "". The JSONArray constructor then throws a
        // JSONException, which the catch below handles, and no rows are stored.
        String dataByJson = getDataByJson(context);
        DddLog.e("---"+dataByJson);
        try {
            JSONArray jsonArray = new JSONArray(dataByJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                DddLog.e("---" + jsonObject);
                // The cid comes from a nested object under one fixed key and a string under
                // another. If either is missing, an exception is thrown, which ends the whole loop
                // at that element.
                JSONObject cObj = jsonObject.getJSONObject("China-City-List v2");
                String cid = cObj.getString("3 update by 2020-10-29");
                // The constructor takes columns in table order, so field3 fills city_name, field2
                // fills city_name_en, and field4 through field13 fill country_code through
                // ad_code.
                DwCityBean dwCityBean = new DwCityBean(cid, jsonObject.getString("field3"),
                        jsonObject.getString("field2"), jsonObject.getString("field4"),jsonObject.getString("field5"),jsonObject.getString("field6"),
                        jsonObject.getString("field7"),jsonObject.getString("field8"),jsonObject.getString("field9"),jsonObject.getString("field10"),
                        jsonObject.getString("field11"),jsonObject.getString("field12"),jsonObject.getString("field13"));
                daoSession.insertOrReplace(dwCityBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getDataByJson(Context context) {
        try {
            InputStream inputStream = context.getResources().getAssets().open(jsonName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            StringBuffer buffer = new StringBuffer();
            // readLine drops line breaks, so the lines are joined with nothing between them, which
            // JSON parsing tolerates.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any read failure gives "" rather than null.
        return "";
    }


    /**
     * 从资产目录下复制
     *
     * @param context
     * @param databaseName 　数据库名称
     */
    private void copyDataBase(Context context, String databaseName) {
        File partial = null;
        try {
            // The asset is opened before the existence check. If the asset is missing, the
            // exception is only logged and no file is written.
            InputStream is = context.getAssets().open(databaseName);
            File file = context.getDatabasePath(databaseName);
            if (!file.exists()) {
                DddLog.e("---城市数据库未创建，copy start---" + System.currentTimeMillis());
                file.getParentFile().mkdirs();
                // While set, partial points at the file being written, so a failure during the
                // copy deletes it. A later call then copies again instead of keeping a truncated
                // file that already exists.
                partial = file;
                FileOutputStream fos = new FileOutputStream(file);
                // The buffer is 10 MB, so larger assets are written in several chunks.
                byte[] buffer = new byte[1024 * 1024 * 10];
                int len = 0;
                while ((len = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
                fos.close();
                // Cleared only once the output is flushed and closed, so the catch keeps a fully
                // written file.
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

    private void copyDataBase2SD(Context context, String databaseName) throws IOException {
        DddLog.e("---copyDataBase2SD---start");
        // Copies the device database file to the root of external storage, but only when no file
        // with that name exists there. I/O exceptions propagate to the caller.
        File file = context.getDatabasePath(databaseName);
        InputStream inputStream = new FileInputStream(file);
        File outFileName = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), databaseName);
        DddLog.e("---copyDataBase2SD---outFileName:" + outFileName);
        if (!outFileName.exists()) {
            outFileName.getParentFile().mkdirs();
            OutputStream myOutput = new FileOutputStream(outFileName);
            // transfer bytes from the inputStream to the outputStream
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                myOutput.write(buffer, 0, length);
            }
            // Close the streams
            myOutput.flush();
            myOutput.close();
            inputStream.close();
        }
    }

    /**
     * Opens the database file named at construction through DaoMaster's helper. Its onCreate adds
     * nothing beyond the superclass call.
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
