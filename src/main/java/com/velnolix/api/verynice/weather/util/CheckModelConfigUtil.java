/*
 * Loads a remote weather model configuration once per process and serves its lists to callers.
 * checkModelConfig first tries a locally saved copy through DaSpUtils and uses it if it is younger
 * than one minute. Otherwise it sends a GET request and parses the "appConf" string inside "data"
 * into a ModelConfigBean. It saves that bean only when the now, day and hour lists are all
 * non-empty. The six getters read the shared modelConfigBean field and return copies, or empty
 * lists when nothing is loaded.
 */
package com.velnolix.api.verynice.weather.util;

import android.content.Context;

import com.velnolix.api.verynice.weather.bean.ModelConfigBean;
import com.velnolix.http.verynice.DHttpManager;
import com.velnolix.http.verynice.callback.RxCallback;
import com.velnolix.http.verynice.util.DHGsonUtil;
import com.velnolix.log.DddLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CheckModelConfigUtil {
    /**
     * Eagerly created shared instance; the two fields below are the state every caller of this
     * instance sees.
     */
    public static CheckModelConfigUtil instance = new CheckModelConfigUtil();


    /**
     * 1*60*1000 = 60000 ms, the maximum age of a saved bean that can be reused without a network
     * request.
     */
    private static final long UPDATE_INTERVAL = 1*60*1000;//1分钟
    public static final String BASE_SERVER_URL = "http://config.weather.example";//线上服务地址


    private static final String KEY_CheckModelConfig="KEY_CheckModelConfig";

    /**
     * Becomes true on the first successful response and is never reset here, so later
     * checkModelConfig calls on this instance return at once.
     */
    boolean isCheckSuccess = false;
    /**
     * Null until filled from the saved copy or a response; the getters guard against null.
     */
    ModelConfigBean modelConfigBean;

    public void checkModelConfig(Context context) {

        if (isCheckSuccess) {
            return;
        }


        ModelConfigBean bean = DaSpUtils.getBean(context, KEY_CheckModelConfig, ModelConfigBean.class);

        if (bean != null) {
            // Example: saved updateTime 10:00:00, now 10:00:30 gives 30000 < 60000, so the cached
            // bean is used. At 10:01:00 the difference is 60000, which is not less, so a request
            // is made. This path leaves isCheckSuccess false, so the next call rereads storage.
            if (Calendar.getInstance().getTimeInMillis() - bean.getUpdateTime() < UPDATE_INTERVAL) {
                DddLog.d("checkModelConfig old:---" + bean.getUpdateTime());
                modelConfigBean = bean;
                return;
            }
        }
        DddLog.d("checkModelConfig new");


        try {
            // Empty header map: the request carries no extra headers.
            HashMap<String, String> header = new HashMap<>();
            DHttpManager dHttpManager = new DHttpManager.Builder()
                    .setBaseUrl(BASE_SERVER_URL)
                    .setHeaderMap(header)
                    .build();
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("appName", "group_weather_api");
            paramMap.put("appVer", "3.0.0");
            paramMap.put("appChannle", "group");
            // The result arrives only through the callback, so modelConfigBean may still be stale
            // when checkModelConfig returns.
            dHttpManager.createGet(BASE_SERVER_URL + "/system/appConfig/api",paramMap, new RxCallback() {
                @Override
                public void onSuccess(String message) {
                    // Set before parsing, so even a body that later fails validation or throws
                    // stops further requests.
                    isCheckSuccess = true;
                    DddLog.e("checkModelConfig---" + message);


                    try {

                        JSONObject jsonObject = new JSONObject(message);
                        // optJSONObject returns null when "data" is missing, and the following
                        // optString then throws a NullPointerException. The surrounding catch
                        // swallows it.
                        String data = jsonObject.optJSONObject("data").optString("appConf");
                        DddLog.e("appConf---" + message);


                        // Assigned before the check below, so an incomplete bean still becomes
                        // visible to the getters; only persisting is skipped.
                        modelConfigBean = DHGsonUtil.buildGson().fromJson(data, ModelConfigBean.class);

                        // Group, air and warn are not checked; a bean with those lists empty is
                        // still saved.
                        if (modelConfigBean == null ||
                                modelConfigBean.getNow() == null ||
                                modelConfigBean.getNow().size() <= 0 ||
                                modelConfigBean.getDay() == null ||
                                modelConfigBean.getDay().size() <= 0 ||
                                modelConfigBean.getHour() == null ||
                                modelConfigBean.getHour().size() <= 0
                        ) {
                            return;
                        }
                        DddLog.e("checkModelConfig---OK");
                        DaSpUtils.saveBean(context, KEY_CheckModelConfig, modelConfigBean);
                    } catch (Exception exception) {

                    }


                }

                @Override
                public void onStart() {

                }

                @Override
                public void onError(int code, String message) {
                    // Errors are only logged; isCheckSuccess stays false, so the next call
                    // retries.
                    DddLog.e("getWeatherDaily---" + code + "---" + message);
                }
            }).execute();
        } catch (Exception exception) {
        }
    }

    /**
     * Returns a new ArrayList each time, so callers may modify it without touching the bean. The
     * labeled break skips the copy when the bean or list is null or empty, leaving an empty list.
     * The other getters follow the same pattern.
     */
    public List<String> getGroup() {
        List<String> strings = new ArrayList<>();
        add:{
            if (modelConfigBean == null || modelConfigBean.getGroup() == null || modelConfigBean.getGroup().size() <= 0) {
                break add;
            }
            strings.addAll(modelConfigBean.getGroup());
        }
        return strings;
    }

    public List<String> getNow() {
        List<String> strings = new ArrayList<>();
        add:{

            if (modelConfigBean == null || modelConfigBean.getNow() == null || modelConfigBean.getNow().size() <= 0) {
                break add;
            }
            strings.addAll(modelConfigBean.getNow());
        }
        return strings;
    }
    public List<String> getDay() {
        List<String> strings = new ArrayList<>();
        add:{
            if (modelConfigBean == null || modelConfigBean.getDay() == null || modelConfigBean.getDay().size() <= 0) {
                break add;
            }
            strings.addAll(modelConfigBean.getDay());
        }
        return strings;
    }
    public List<String> getHour() {
        List<String> strings = new ArrayList<>();
        add:{
            if (modelConfigBean == null || modelConfigBean.getHour() == null || modelConfigBean.getHour().size() <= 0) {
                break add;
            }
            strings.addAll(modelConfigBean.getHour());
        }
        return strings;
    }
    public List<String> getAir() {
        List<String> strings = new ArrayList<>();
        add:{
            if (modelConfigBean == null || modelConfigBean.getAir() == null || modelConfigBean.getAir().size() <= 0) {
                break add;
            }
            strings.addAll(modelConfigBean.getAir());
        }
        return strings;
    }

    public List<String> getWarn() {
        List<String> strings = new ArrayList<>();
        add:{
            if (modelConfigBean == null || modelConfigBean.getWarn() == null || modelConfigBean.getWarn().size() <= 0) {
                break add;
            }
            strings.addAll(modelConfigBean.getWarn());
        }
        return strings;
    }


}
