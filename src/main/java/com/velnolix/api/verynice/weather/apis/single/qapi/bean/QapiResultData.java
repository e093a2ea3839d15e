/*
 * Wraps a raw JSON response string and reduces three envelope shapes to one code, message, data
 * and success flag. It then offers Gson-based helpers that turn the data part, or a top-level key,
 * into beans, lists or org.json objects. The constructor does all the parsing once, and every
 * helper reads the fields it sets.
 */
package com.velnolix.api.verynice.weather.apis.single.qapi.bean;

import android.text.TextUtils;

import com.velnolix.http.verynice.util.DHGsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QapiResultData {
    /**
     * 返回码
     */
    public static final String CODE = "code";
    /**
     * 数据
     */
    public static final String DATA = "data";
    /**
     * 消息
     */
    public static final String MESSAGE = "desc";

    /**
     * Parsed top-level object; it stays null when result is not valid JSON, and getData(key,
     * clazz) then returns null.
     */
    public JSONObject jsonResult;
    public int code;
    public String data;
    public String message;
    /**
     * 请求成功
     */
    private boolean success;
    public String result;

    public QapiResultData(String result) {
        this.result = result;
        // If result is not a JSON object, the exception is printed and code stays 0, data and
        // message stay null, and success stays false.
        try {
            this.jsonResult = new JSONObject(result);
            // First shape has resultCode plus data and reads its message from resultMsg; only
            // resultCode 1 counts as success.
            if (jsonResult.has("resultCode") && jsonResult.has("data")) {
                this.code = jsonResult.optInt("resultCode");
                this.message = jsonResult.optString("resultMsg");
                this.data = jsonResult.optString(DATA);
                success = code == 1;
            } else {

                // Second shape has code plus data and reads its message from desc; 200 or 0 counts
                // as success.
                if (jsonResult.has(CODE) && jsonResult.has(DATA)) {
                    this.code = jsonResult.optInt(CODE);
                    this.message = jsonResult.optString(MESSAGE);
                    this.data = jsonResult.optString(DATA);
                    success = code == 200 || code == 0;
                } else {
                    // With neither shape, the whole response becomes data, and optInt gives 0 when
                    // code is absent, so {"x":1} yields code 0 and success true.
                    this.data = result;

                    int optInt = jsonResult.optInt(CODE);
                    this.code = optInt;
                    success = code == 200 || code == 0;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * 获取实体Bean
     *
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> T getData(Class<T> clazz) {
        // Empty or null data returns null without calling Gson.
        if (!TextUtils.isEmpty(data))
            return DHGsonUtil.buildGson().fromJson(data, clazz);
        else
            return null;
    }

    /**
     * 获取Bean的某个
     *
     * @param key
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> T getData(String key, Class<T> clazz) {
        if (jsonResult != null) {
            // Reads a top-level key of the whole response, not a key inside data; a missing key
            // gives "", which also returns null.
            String dataValue = jsonResult.optString(key);
            if (!TextUtils.isEmpty(dataValue)) {
                return DHGsonUtil.buildGson().fromJson(dataValue, clazz);
            }
        }
        return null;
    }

    /**
     * 获取所有的List
     *
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> List<T> getList(Class<T[]> clazz) {
        // Empty data yields a new empty list rather than null.
        if (!TextUtils.isEmpty(data))
            return getList(data, clazz);
        else
            return new ArrayList<>();
    }

    /**
     * 从某个JSON串中获取List
     *
     * @param jsonStr
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> List<T> getList(String jsonStr, Class<T[]> clazz) {
        T[] fromJson = DHGsonUtil.buildGson().fromJson(jsonStr, clazz);
        // Copying into an ArrayList makes the result resizable, unlike the fixed-size
        // Arrays.asList view.
        return new ArrayList<>(Arrays.asList(fromJson));
    }

    public JSONObject convertBody2Json() {
        JSONObject json = new JSONObject();
        try {
            // Keeps the empty object created above when data is not a JSON object.
            json = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public JSONArray convertBody2JsonArray() {
        JSONArray jsonArray = new JSONArray();
        try {
            // Keeps the empty array created above when data is not a JSON array.
            jsonArray = new JSONArray(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }
}
