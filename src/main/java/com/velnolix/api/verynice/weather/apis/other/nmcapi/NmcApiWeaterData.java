/*
 * Fetches weather data over HTTP through one lazily built client with a fixed base URL and
 * browser-style headers. There is one method per kind of data: current conditions, daily forecast,
 * a monthly calendar page, hourly, warnings and air quality. Each method builds a path and query
 * map, sends a GET and passes the raw body to the caller's ResultStringCallback first. Only after
 * that does it parse the body into Qapi beans and stamp them with the city ID and current time.
 * Because the callback comes first, it receives the text whether or not the later parsing works.
 * Errors reach the same callback as "code---msg".
 */
package com.velnolix.api.verynice.weather.apis.other.nmcapi;

import android.text.TextUtils;

import com.velnolix.api.verynice.weather.ResultStringCallback;
import com.velnolix.api.verynice.weather.apis.single.qapi.bean.QapiAirNowBean;
import com.velnolix.api.verynice.weather.apis.single.qapi.bean.QapiDailyBean;
import com.velnolix.api.verynice.weather.apis.single.qapi.bean.QapiHourlyBean;
import com.velnolix.api.verynice.weather.apis.single.qapi.bean.QapiNowBean;
import com.velnolix.api.verynice.weather.apis.single.qapi.bean.QapiResultData;
import com.velnolix.api.verynice.weather.apis.single.qapi.bean.QapiWarningBean;
import com.velnolix.api.verynice.weather.apis.single.wccapi.WccResultData;
import com.velnolix.http.verynice.DHttpManager;
import com.velnolix.http.verynice.callback.RxCallback;
import com.velnolix.log.DddLog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class NmcApiWeaterData {

    /**
     * Created eagerly at class load and shared by all callers, together with the client cached in
     * httpManager.
     */
    public static NmcApiWeaterData instance = new NmcApiWeaterData();
    DHttpManager httpManager;

    /**
     * Built on the first request and reused afterwards, so every request carries the same base URL
     * and header map.
     */
    private DHttpManager getHttpManager() {
        if (httpManager == null) {
            // browser-like headers for requests to www.nmc.cn
            Map<String, String> headers = new HashMap<>();
            headers.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7");
            headers.put("Accept-Language", "zh-CN,zh;q=0.9,en;q=0.8,en-GB;q=0.7,en-US;q=0.6");
            headers.put("Host", "www.nmc.cn");
            headers.put("Referer", "http://www.nmc.cn/publish/forecast.html");
            headers.put("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/112.0.0.0 Safari/537.36 Edg/112.0.1722.46");

            httpManager = new DHttpManager.Builder()
                    .setBaseUrl("http://www.nmc.cn/")
                    .setHeaderMap(headers)
                    .build();
        }
        return httpManager;
    }

    public void getWeatherNow(String cityId, ResultStringCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // The city ID is sent as the stationid query parameter.
        params.put("stationid", cityId);

        DHttpManager manager = getHttpManager();
        manager.createGet("rest/weather", params, new RxCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String resposeString) {
                callback.callback(resposeString);
                // Also hands the raw body to WccResultData.parserDayNow, after the caller's
                // callback has already run.
                WccResultData.parserDayNow(resposeString);
                QapiResultData data = new QapiResultData(resposeString);
                QapiNowBean nowBean = data.getData("now", QapiNowBean.class);

                if (nowBean != null) {
                    DddLog.e("getWeatherNow---" + nowBean.getText());
                    nowBean.setCityId(cityId);
                    nowBean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Code 404 with message "Not Found" reaches the callback as "404---Not Found".
                // Callers must tell this apart from a real body by its content, because both
                // arrive through the same method.
                callback.callback(code + "---" + msg);
                DddLog.e("getWeatherNow---" + code + "---" + msg);
            }
        }).execute();
    }

    public void getWeatherDaily(String cityId, ResultStringCallback callback) {
        HashMap<String, Object> params = new HashMap<>();

        DHttpManager manager = getHttpManager();
        // The city ID is part of the path (dingzhi/<cityId>.html), so the query map stays empty.
        manager.createGet("dingzhi/" + cityId + ".html", params, new RxCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String resposeString) {
                callback.callback(resposeString);
                QapiResultData data = new QapiResultData(resposeString);
                QapiDailyBean bean = data.getData(QapiDailyBean.class);

                if (bean != null) {
                    DddLog.e("getWeatherDaily---" + bean.getDaily().get(0).getWeatherText());
                    bean.setCityId(cityId);
                    bean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                }
            }

            @Override
            public void onError(int code, String msg) {
                callback.callback(code + "---" + msg);
                DddLog.e("getWeatherDaily---" + code + "---" + msg);
            }
        }).execute();
    }

    public void getWeatherDay40(String cityId, ResultStringCallback callback) {
        HashMap<String, Object> params = new HashMap<>();

        DHttpManager manager = getHttpManager();
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        // Calendar.MONTH counts from 0, hence the +1. For March this gives 3, padded to "03", and
        // the path becomes calendar_new/<year>/<cityId>_<year>03.html for the current year and
        // month.
        manager.createGet("calendar_new/" + year + "/" + cityId + "_" + year + (month < 10 ? "0" : "") + month + ".html", params, new RxCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String resposeString) {
                callback.callback(resposeString);
                QapiResultData data = new QapiResultData(resposeString);
                QapiDailyBean bean = data.getData(QapiDailyBean.class);

                if (bean != null) {
                    DddLog.e("getWeatherDaily---" + bean.getDaily().get(0).getWeatherText());
                    bean.setCityId(cityId);
                    bean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                }
            }

            @Override
            public void onError(int code, String msg) {
                callback.callback(code + "---" + msg);
                DddLog.e("getWeatherDaily---" + code + "---" + msg);
            }
        }).execute();
    }

    public void getWeatherHourly(String cityId, ResultStringCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // Unlike the station and page requests, these send key and location as query parameters.
        params.put("key", "YOUR_API_KEY");
        params.put("location", cityId);

        DHttpManager manager = getHttpManager();
        manager.createGet("weather/24h", params, new RxCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String resposeString) {
                callback.callback(resposeString);
                QapiResultData data = new QapiResultData(resposeString);
                QapiHourlyBean bean = data.getData(QapiHourlyBean.class);

                if (bean != null) {
                    bean.setCityId(cityId);
                    bean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                }
            }

            @Override
            public void onError(int code, String msg) {
                DddLog.e("getWeatherHourly---" + code + "---" + msg);
                callback.callback(code + "---" + msg);
            }
        }).execute();
    }

    public void getWeatherWarning(String cityId, ResultStringCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("key", "YOUR_API_KEY");
        params.put("location", cityId);

        DHttpManager manager = getHttpManager();
        manager.createGet("warning/now", params, new RxCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String resposeString) {
                callback.callback(resposeString);
                QapiResultData data = new QapiResultData(resposeString);
                String list_result = "";
                try {
                    // getJSONArray throws when "warning" is missing or is not an array.
                    // list_result then stays empty and the method returns early without building a
                    // bean, after the callback has already had the raw text.
                    JSONArray jsonArray = data.jsonResult.getJSONArray("warning");
                    list_result = jsonArray.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(list_result)) {
                    return;
                }
                // The JSON array text is converted through an array class into a list of warning
                // entries.
                List<QapiWarningBean.WarningBeanBase> warningList = QapiResultData.getList(list_result, QapiWarningBean.WarningBeanBase[].class);

                QapiWarningBean bean = new QapiWarningBean();
                bean.setWarningList(warningList);
                bean.setCityId(cityId);
                bean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
            }

            @Override
            public void onError(int code, String msg) {
                DddLog.e("getWeatherWarning---" + code + "---" + msg);
                callback.callback(code + "---" + msg);
            }
        }).execute();
    }

    public void getWeatherAirNow(String cityId, ResultStringCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("key", "YOUR_API_KEY");
        params.put("location", cityId);

        DHttpManager manager = getHttpManager();
        manager.createGet("air/now", params, new RxCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String resposeString) {
                callback.callback(resposeString);
                QapiResultData data = new QapiResultData(resposeString);
                QapiAirNowBean bean = data.getData(QapiAirNowBean.class);

                if (bean != null) {
                    bean.setCityId(cityId);
                    bean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                }
            }

            @Override
            public void onError(int code, String msg) {
                DddLog.e("getWeatherDaily---" + code + "---" + msg);
                callback.callback(code + "---" + msg);
            }
        }).execute();
    }
}
