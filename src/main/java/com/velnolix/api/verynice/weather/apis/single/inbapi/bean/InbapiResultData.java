/*
 * Wraps one raw JSON response string and, in the constructor, reads it as one of three envelope
 * shapes to fill code, message, data and a success flag. The getters then turn the data string
 * into beans, lists or org.json values with a Gson instance from DHGsonUtil. getData with a key
 * reads the parsed jsonResult instead of the data string.
 */
package com.velnolix.api.verynice.weather.apis.single.inbapi.bean;

import android.text.TextUtils;

import com.velnolix.http.verynice.util.DHGsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InbapiResultData {
    public static final String CODE = "code";
    public static final String MESSAGE = "msg";
    public static final String DATA = "data";

    public String result;// 总结果字符串
    public JSONObject jsonResult;// 总结果json
    public int code;// 响应码
    public String message;// 信息提示
    public String data;// 结果数据
    private boolean success;//请求是否成功

    /**
     * The keys decide the shape. With resultCode and data, success means resultCode 1. With code
     * and data, success means code 200 or 0. Anything else keeps the whole string as data and
     * reads code with optInt, which gives 0 when the key is absent, so {"msg":"x"} counts as
     * success. If the string is not a JSON object, the exception is logged and the fields keep
     * their defaults: jsonResult null, code 0, success false.
     */
    public InbapiResultData(String result) {
        this.result = result;
        try {
            jsonResult = new JSONObject(result);
            if (jsonResult.has("resultCode") && jsonResult.has("data")) {
                code = jsonResult.optInt("resultCode");
                message = jsonResult.optString("resultMsg");
                data = jsonResult.optString("data");
                success = code == 1;
            } else if (jsonResult.has("code") && jsonResult.has("data")) {
                code = jsonResult.optInt("code");
                message = jsonResult.optString("msg");
                data = jsonResult.optString("data");
                success = (code == 200 || code == 0);
            } else {
                data = result;
                code = jsonResult.optInt("code");
                success = (code == 200 || code == 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * 获取响应码
     *
     * @return
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取信息提示
     *
     * @return
     */
    public String getMessage() {
        return message;
    }

    /**
     * 获取响应结果
     *
     * @param cls
     * @param <T>
     * @return
     */
    public <T> T getData(Class<T> cls) {
        // Null or empty data gives null; otherwise Gson maps the data text onto cls.
        if (!TextUtils.isEmpty(data)) {
            return DHGsonUtil.buildGson().fromJson(this.data, cls);
        }

        return null;
    }

    /**
     * 获取响应结果
     *
     * @param key
     * @param cls
     * @param <T>
     * @return
     */
    public <T> T getData(String key, Class<T> cls) {
        // Looks up a top-level key of the whole response. A missing key makes optString return an
        // empty string, so the result is null.
        if (jsonResult != null) {
            String data = jsonResult.optString(key);
            if (!TextUtils.isEmpty(data)) {
                return DHGsonUtil.buildGson().fromJson(data, cls);
            }
        }
        return null;
    }

    /**
     * 获取响应list结果
     *
     * @return
     */
    public <T> List<T> getList(Class<T[]> cls) {
        // Null or empty data gives a new empty list rather than null.
        if (!TextUtils.isEmpty(data)) {
            return getList(data, cls);
        }
        return new ArrayList<>();
    }

    /**
     * 解析list
     *
     * @param json
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> List<T> getList(String json, Class<T[]> cls) {

        T[] array = DHGsonUtil.buildGson().fromJson(json, cls);

        // Arrays.asList is fixed-size, so the copy into an ArrayList lets callers add and remove
        // elements.
        return new ArrayList<>(Arrays.asList(array));
    }

    /**
     * 获取 body json
     *
     * @return
     */
    public JSONObject convertBody2Json() {
        // Starts from an empty object, so data that is not a JSON object returns {} instead of
        // null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 获取 body json
     *
     * @return
     */
    public JSONArray convertBody2JsonArray() {
        // Returns an empty array when data does not parse as a JSON array.
        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray = new JSONArray(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }
}
