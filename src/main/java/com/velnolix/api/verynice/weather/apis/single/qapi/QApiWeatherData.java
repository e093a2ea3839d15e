/*
 * Fetches current weather, a daily forecast, an hourly forecast, active warnings and current air
 * quality for a location id from a remote v7 weather API, and converts each JSON reply into the
 * app's Dw* beans for a DApiWeatherCallback. Each public method builds a query map holding a key
 * and the location, then sends a GET through one lazily built DHttpManager that every call on the
 * same object shares. Its RxCallback parses the body with QapiResultData, copies fields across,
 * stamps the city id, the source "Q" and the current time, and calls onSuccess. A missing parse
 * result or a transport error ends in onFail instead. No call order is required, because the
 * manager is created on first use.
 */
package com.velnolix.api.verynice.weather.apis.single.qapi;

import com.velnolix.api.verynice.weather.DApiWeatherCallback;
import com.velnolix.api.verynice.weather.apis.single.qapi.bean.QapiAirNowBean;
import com.velnolix.api.verynice.weather.apis.single.qapi.bean.QapiDailyBean;
import com.velnolix.api.verynice.weather.apis.single.qapi.bean.QapiHourlyBean;
import com.velnolix.api.verynice.weather.apis.single.qapi.bean.QapiNowBean;
import com.velnolix.api.verynice.weather.apis.single.qapi.bean.QapiResultData;
import com.velnolix.api.verynice.weather.apis.single.qapi.bean.QapiWarningBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherAirNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherHourlyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherWarningBean;
import com.velnolix.http.verynice.DHttpManager;
import com.velnolix.http.verynice.callback.RxCallback;
import com.velnolix.log.DddLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 和风天气 v7 接口
 */
public class QApiWeatherData {

    /**
     * Created when the class loads, so callers can reach the methods without constructing
     * anything; the default constructor still lets other instances exist, each with its own
     * httpManager cache.
     */
    public static QApiWeatherData instance = new QApiWeatherData();

    /**
     * 天气、预报、预警接口使用的 key
     */
    private final String KEY_1 = "YOUR_QWEATHER_KEY_1";
    //空气质量接口使用的 key
    private final String KEY_2 = "YOUR_QWEATHER_KEY_2";


    /**
     * Package-private cache for the HTTP client; it stays null until the first request goes
     * through getHttpManager.
     */
    DHttpManager httpManager;


    /**
     * Lazy initialisation: the first call builds the manager from the base URL and header map, and
     * every later call returns that same object, so all five endpoints share one client
     * configuration.
     */
    private DHttpManager getHttpManager() {
        if (httpManager == null) {
            // The map is left empty, so this builder adds no custom headers; authentication
            // travels as the "key" query parameter instead.
            HashMap<String, String> headerMap = new HashMap<>();

            // Endpoint paths given to createGet, such as "weather/now" or "air/now", are relative
            // to this base URL, which is why the base ends with a slash.
            DHttpManager.Builder builder = new DHttpManager.Builder()
                    .setBaseUrl("https://devapi.qweather.com/v7/")
                    .setHeaderMap(headerMap);
            httpManager = builder.build();
        }

        return httpManager;
    }


    /**
     * 实时天气
     *
     * @param CityId   地区id
     * @param Callback 结果回调
     */
    public void getWeatherNow(String CityId, DApiWeatherCallback<DwWeatherNowBean> Callback) {
        // Only two query parameters are sent; CityId is passed as given, so whatever location
        // format the server accepts is the caller's concern.
        Map<String, Object> obj = new HashMap<>();
        obj.put("key", KEY_1);
        obj.put("location", CityId);
        // onStart does nothing. execute() sends the request, and the outcome reaches Callback only
        // through onSuccess or onError below.
        getHttpManager()
                .createGet("weather/now", obj, new RxCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String data) {
                        DddLog.e("getWeatherNow---" + data);
                        QapiResultData qapiResultData = new QapiResultData(data);
                        // getData with a field name maps only the "now" object of the reply. A
                        // null result sends the caller onFail rather than a partly filled bean.
                        QapiNowBean qapiNowBean = qapiResultData.getData("now", QapiNowBean.class);

                        if (qapiNowBean != null) {
                            DwWeatherNowBean bean = new DwWeatherNowBean();
                            bean.setCityId(CityId);
                            // "Q" records which source filled the bean. The update time is the
                            // device clock when the reply arrives, not a timestamp taken from the
                            // reply.
                            bean.setUpdateFrom("Q");
                            bean.setUpdateTime(Calendar.getInstance().getTimeInMillis());

                            bean.setText(qapiNowBean.getText());
                            bean.setIcon(qapiNowBean.getIcon());
                            bean.setTemp(qapiNowBean.getTemp());
                            bean.setWindDir(qapiNowBean.getWindDir());
                            bean.setWindScale(qapiNowBean.getWindScale());
                            bean.setWindSpeed(qapiNowBean.getWindSpeed());
                            // Field names differ between the two beans: humidity is stored with
                            // setSd, precipitation with setJsl, pressure with setDqy and
                            // visibility with setNjd.
                            bean.setSd(qapiNowBean.getHumidity());
                            bean.setJsl(qapiNowBean.getPrecip());
                            bean.setDqy(qapiNowBean.getPressure());
                            bean.setNjd(qapiNowBean.getVis());

                            Callback.onSuccess(bean);
                        } else {
                            Callback.onFail();
                        }
                    }

                    @Override
                    public void onError(int code, String data) {
                        // HTTP or transport failures are logged with their code and body, then
                        // reported to the caller as a bare onFail with no details attached.
                        DddLog.e("getWeatherNow---" + code + "---" + data);
                        Callback.onFail();
                    }
                }).execute();
    }


    /**
     * 7天天气预报
     *
     * @param CityId   地区id
     * @param Callback 结果回调
     */
    public void getWeatherDaily(String CityId, DApiWeatherCallback<DwWeatherDailyBean> Callback) {
        //默认取7天
        getWeatherDaily(CityId, 7, Callback);
    }

    /**
     * 7天天气预报
     *
     * @param CityId   地区id
     * @param days     天数
     * @param Callback 结果回调
     */
    public void getWeatherDaily(String CityId, int days, DApiWeatherCallback<DwWeatherDailyBean> Callback) {
        // The days argument is never sent to the server. The request always asks for "weather/7d",
        // and days only trims the converted list afterwards.
        Map<String, Object> obj = new HashMap<>();
        obj.put("key", KEY_1);
        obj.put("location", CityId);
        getHttpManager()
                .createGet("weather/7d", obj, new RxCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String data) {
                        DddLog.e("getWeatherDaily---" + data);
                        QapiResultData qapiResultData = new QapiResultData(data);
                        // Unlike the current-weather call, getData here maps the whole reply into
                        // QapiDailyBean, whose getDaily list is walked below.
                        QapiDailyBean qapiDailyBean = qapiResultData.getData(QapiDailyBean.class);

                        if (qapiDailyBean != null) {
                            DwWeatherDailyBean bean = new DwWeatherDailyBean();
                            bean.setCityId(CityId);
                            bean.setUpdateFrom("Q");
                            bean.setUpdateTime(Calendar.getInstance().getTimeInMillis());

                            List<DwWeatherDailyBean.DailyBean> beanList = new ArrayList<>();
                            // SimpleDateFormat is not thread-safe, so each response gets its own
                            // instance. A value in yyyy-MM-dd form becomes midnight of that day in
                            // the device's default time zone.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                            for (QapiDailyBean.DailyBean item : qapiDailyBean.getDaily()) {
                                DwWeatherDailyBean.DailyBean tmp = new DwWeatherDailyBean.DailyBean();

                                try {
                                    // If parsing fails, the stack trace is printed and fxDate
                                    // keeps the bean's default value, but the day is still added
                                    // to the list.
                                    tmp.setFxDate(format.parse(item.getFxDate()).getTime());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                tmp.setTextDay(item.getTextDay());
                                tmp.setTextNight(item.getTextNight());
                                tmp.setIconDay(item.getIconDay());
                                tmp.setIconNight(item.getIconNight());
                                tmp.setTempMax(item.getTempMax());
                                tmp.setTempMin(item.getTempMin());
                                tmp.setSunrise(item.getSunrise());
                                tmp.setSunset(item.getSunset());
                                tmp.setWindDirDay(item.getWindDirDay());
                                tmp.setWindDirNight(item.getWindDirNight());
                                tmp.setWindScaleDay(item.getWindScaleDay());
                                tmp.setWindScaleNight(item.getWindScaleNight());
                                beanList.add(tmp);
                            }
                            // Trimming example: with 7 parsed days and days = 3, subList(0, 3)
                            // keeps the first three; with days = 10, all 7 are kept unchanged.
                            // subList returns a view backed by beanList, not a separate copy.
                            if (beanList.size() > days) {
                                bean.setDaily(beanList.subList(0, days));
                            } else {
                                bean.setDaily(beanList);
                            }
                            Callback.onSuccess(bean);
                        } else {
                            Callback.onFail();
                        }
                    }

                    @Override
                    public void onError(int code, String data) {
                        DddLog.e("getWeatherDaily---" + code + "---" + data);
                        Callback.onFail();

                    }
                }).execute();
    }

    /**
     * 24小时逐时预报
     *
     * @param CityId   地区id
     * @param Callback 结果回调
     */
    public void getWeatherHourly(String CityId, DApiWeatherCallback<DwWeatherHourlyBean> Callback) {
        Map<String, Object> obj = new HashMap<>();
        obj.put("key", KEY_1);
        obj.put("location", CityId);
        getHttpManager()
                .createGet("weather/24h", obj, new RxCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String data) {
                        // Unlike the current and daily handlers, this one does not log the raw
                        // reply before parsing it.
                        QapiResultData qapiResultData = new QapiResultData(data);
                        // As with the daily forecast, the whole reply is mapped into
                        // QapiHourlyBean, and getHourly supplies the entries converted below.
                        QapiHourlyBean qapiHourlyBean = qapiResultData.getData(QapiHourlyBean.class);

                        if (qapiHourlyBean != null) {
                            DwWeatherHourlyBean bean = new DwWeatherHourlyBean();
                            bean.setCityId(CityId);
                            bean.setUpdateFrom("Q");
                            bean.setUpdateTime(Calendar.getInstance().getTimeInMillis());

                            List<DwWeatherHourlyBean.HourlyBean> beanList = new ArrayList<>();

                            // parse reads only the leading yyyy-MM-dd'T'HH:mm part and ignores any
                            // text after it, so each hour is read in the device's default time
                            // zone.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");

                            for (QapiHourlyBean.HourlyBean item : qapiHourlyBean.getHourly()) {
                                DwWeatherHourlyBean.HourlyBean tmp = new DwWeatherHourlyBean.HourlyBean();
                                try {
                                    // A failed parse leaves fxTime at its default but keeps the
                                    // hour in the list, which matches the daily handler.
                                    tmp.setFxTime(format.parse(item.getFxTime()).getTime());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                tmp.setText(item.getText());
                                tmp.setTemp(item.getTemp());
                                tmp.setIcon(item.getIcon());
                                tmp.setPop(item.getPop());
                                tmp.setWindDir(item.getWindDir());
                                tmp.setWindScale(item.getWindScale());
                                beanList.add(tmp);
                            }

                            // Unlike the daily forecast, the hourly list is not trimmed; every
                            // entry in the reply is passed on.
                            bean.setHourly(beanList);
                            Callback.onSuccess(bean);
                        } else {
                            Callback.onFail();
                        }
                    }

                    @Override
                    public void onError(int code, String data) {
                        // The caller is notified before the error is logged; the log line carries
                        // the HTTP code and body.
                        Callback.onFail();
                        DddLog.e("getWeatherHourly---" + code + "---" + data);
                    }
                }).execute();
    }


    /**
     * 实时天气预警
     *
     * @param CityId   地区id
     * @param Callback 结果回调
     */
    public void getWeatherWarning(String CityId, DApiWeatherCallback<DwWeatherWarningBean> Callback) {
        Map<String, Object> obj = new HashMap<>();
        obj.put("key", KEY_1);
        obj.put("location", CityId);
        getHttpManager()
                .createGet("warning/now", obj, new RxCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String data) {
                        QapiResultData qapiResultData = new QapiResultData(data);
                        // Warnings are read directly from the "warning" JSON array on jsonResult
                        // rather than through getData. If that array is missing, JSONException
                        // leaves list null and the call ends in onFail.
                        List<QapiWarningBean.WarningBeanBase> list = null;
                        try {
                            // The array is turned back into a string, and getList maps it to
                            // WarningBeanBase objects. If the array is present but empty, the call
                            // still takes the success path, provided getList returns a non-null
                            // list.
                            list = QapiResultData.getList(qapiResultData.jsonResult.getJSONArray("warning").toString(), QapiWarningBean.WarningBeanBase[].class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (list != null) {
                            DwWeatherWarningBean bean = new DwWeatherWarningBean();
                            bean.setCityId(CityId);
                            bean.setUpdateFrom("Q");
                            bean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                            List<DwWeatherWarningBean.WarningBeanBase> beanList = new ArrayList<>();
                            // Uses the same minute-precision pattern as the hourly forecast, with
                            // its own instance per response.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");

                            for (QapiWarningBean.WarningBeanBase item : list) {
                                DwWeatherWarningBean.WarningBeanBase tmp = new DwWeatherWarningBean.WarningBeanBase();
                                tmp.setTitle(item.getTitle());
                                tmp.setText(item.getText());
                                try {
                                    // A publish time that cannot be parsed leaves pubTime at its
                                    // default. The warning itself is still kept with its title,
                                    // text, level and type.
                                    tmp.setPubTime(format.parse(item.getPubTime()).getTime());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                tmp.setLevel(item.getLevel());
                                tmp.setType(item.getType());
                                tmp.setTypeName(item.getTypeName());
                                beanList.add(tmp);
                            }

                            // The list may be empty, which lets a caller tell "no active warnings"
                            // apart from a failed request, since a failure goes to onFail.
                            bean.setWarningList(beanList);
                            Callback.onSuccess(bean);
                        } else {
                            Callback.onFail();
                        }
                    }

                    @Override
                    public void onError(int code, String data) {
                        Callback.onFail();
                        DddLog.e("getWeatherWarning---" + code + "---" + data);
                    }
                }).execute();
    }


    /**
     * 实时空气质量
     *
     * @param CityId   地区id
     * @param Callback 结果回调
     */
    public void getWeatherAirNow(String CityId, DApiWeatherCallback<DwWeatherAirNowBean> Callback) {
        Map<String, Object> obj = new HashMap<>();
        // Only the air-quality request uses KEY_2. The other four endpoints send KEY_1 against the
        // same base URL.
        obj.put("key", KEY_2);
        obj.put("location", CityId);
        getHttpManager()
                .createGet("air/now", obj, new RxCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String data) {
                        QapiResultData qapiResultData = new QapiResultData(data);
                        QapiAirNowBean qapiAirNowBean = qapiResultData.getData(QapiAirNowBean.class);

                        // Success needs both the parsed bean and its now object, so a reply that
                        // has station data but no now section is still reported as a failure.
                        if (qapiAirNowBean != null && qapiAirNowBean.getNow() != null) {
                            DwWeatherAirNowBean bean = new DwWeatherAirNowBean();
                            bean.setCityId(CityId);
                            bean.setUpdateFrom("Q");
                            bean.setUpdateTime(Calendar.getInstance().getTimeInMillis());

                            DwWeatherAirNowBean.NowBean nowBean = new DwWeatherAirNowBean.NowBean();
                            // Each pollutant value is copied into a new NowBean one field at a
                            // time, so the Dw bean does not keep a reference to the parsed Qapi
                            // "now" object.
                            nowBean.setAqi(qapiAirNowBean.getNow().getAqi());
                            nowBean.setCategory(qapiAirNowBean.getNow().getCategory());
                            nowBean.setSo2(qapiAirNowBean.getNow().getSo2());
                            nowBean.setO3(qapiAirNowBean.getNow().getO3());
                            nowBean.setCo(qapiAirNowBean.getNow().getCo());
                            nowBean.setNo2(qapiAirNowBean.getNow().getNo2());
                            nowBean.setPm2p5(qapiAirNowBean.getNow().getPm2p5());
                            nowBean.setPm10(qapiAirNowBean.getNow().getPm10());
                            bean.setNow(nowBean);
                            // Station data is handed over as the object getAirNowStationBean
                            // returns, without the field-by-field conversion used for the other
                            // values.
                            bean.setAirNowStationBean(qapiAirNowBean.getAirNowStationBean());
                            Callback.onSuccess(bean);
                        } else {
                            Callback.onFail();
                        }
                    }

                    @Override
                    public void onError(int code, String data) {
                        Callback.onFail();
                        // Errors from this call are logged under the "getWeatherDaily---" prefix,
                        // so search for that text when tracing air-quality failures in the log.
                        DddLog.e("getWeatherDaily---" + code + "---" + data);
                    }
                }).execute();
    }
}
