/*
 * Parses a server response string into a code, message, data string and success flag. It
 * recognizes two envelope shapes and otherwise keeps the whole text as data. Typed access uses the
 * shared Gson: getData turns data, or any top-level field, into an object, and getList turns data
 * into a mutable list. The convert methods reparse data with org.json.
 */
package com.velnolix.http.verynice;

import android.text.TextUtils;

import com.velnolix.http.verynice.util.DHGsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RxResult {
    public static final String CODE = "code";
    public static final String MESSAGE = "desc";
    public static final String DATA = "data";

    public String result;
    public String message, data;
    public int code;
    public JSONObject jsonResult;
    private boolean success;

    /**
     * Non-JSON input is caught here, leaving jsonResult, data and message null, code 0 and success
     * false.
     */
    public RxResult(String result) {
        this.result = result;
        try {
            jsonResult = new JSONObject(result);
            // Shapes are tried in order. With resultCode and data, success means code 1. With code
            // and data, success means 200 or 0. Otherwise the raw text is data and a missing code
            // reads as 0, which counts as success. For example, {"code":500,"desc":"x"} lacks
            // data, so data is the whole text and success is false.
            if (jsonResult.has("resultCode") && jsonResult.has("data")) {
                code = jsonResult.optInt("resultCode");
                message = jsonResult.optString("resultMsg");
                // optString returns a nested object or array as its JSON text, so data can be
                // parsed again later.
                data = jsonResult.optString("data");
                success = code == 1;
            } else if (jsonResult.has(CODE) && jsonResult.has(DATA)) {
                code = jsonResult.optInt("code");
                message = jsonResult.optString("desc");
                data = jsonResult.optString("data");
                success = code == 200 || code == 0;
            } else {
                data = result;
                code = jsonResult.optInt("code");
                success = code == 200 || code == 0;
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

    public <T> T getData(Class<T> tClass) {
        if (!TextUtils.isEmpty(data))
            return DHGsonUtil.buildGson().fromJson(data, tClass);
        return null;
    }

    public <T> T getData(String key, Class<T> tClass) {
        if (jsonResult != null) {
            // Reads any top-level field, not only data; a missing key yields an empty string, and
            // the method then returns null.
            String result = jsonResult.optString(key);
            if (!TextUtils.isEmpty(result))
                return DHGsonUtil.buildGson().fromJson(result, tClass);
        }
        return null;
    }

    /**
     * data must hold a JSON array. When data is null or empty, the result is an empty list rather
     * than null.
     */
    public <T> List<T> getList(Class<T[]> clazz) {
        if (!TextUtils.isEmpty(data)) {
            return getList(data, clazz);
        }
        return new ArrayList<>();
    }

    public static <T> List<T> getList(String json, Class<T[]> clazz) {
        T[] tArray = DHGsonUtil.buildGson().fromJson(json, clazz);
        // Copying into an ArrayList makes the result resizable, unlike the fixed-size
        // Arrays.asList view.
        return new ArrayList<T>(Arrays.asList(tArray));
    }

    public JSONObject convertBody2Json() {
        // Falls back to this empty object when data cannot be parsed as a JSON object.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(this.data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public JSONArray convertBody2JsonArray() {
        // Falls back to this empty array when data cannot be parsed as a JSON array.
        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray = new JSONArray(this.data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }
}
