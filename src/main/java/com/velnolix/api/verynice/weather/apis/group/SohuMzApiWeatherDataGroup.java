/*
 * Fetches weather for one city from two sources at once and merges them into a single group
 * result. getWeatherGroup stores the callback and city, then starts a Sohu request for current,
 * daily and hourly data and a Meizu request for air quality and warnings. Each response handler
 * fills the shared bean fields, sets its own finish flag and calls checkResult, so only the
 * handler that completes second assembles the result. The three Sohu beans are required, while the
 * Meizu beans are optional extras.
 */
package com.velnolix.api.verynice.weather.apis.group;

import com.velnolix.api.verynice.weather.DApiWeatherCallback;
import com.velnolix.api.verynice.weather.apis.request.ApiReqMeizu;
import com.velnolix.api.verynice.weather.apis.request.ApiReqSohu;
import com.velnolix.api.verynice.weather.apis.single.mzapi.bean.MzResultData;
import com.velnolix.api.verynice.weather.apis.single.sohuapi.bean.ShResultData;
import com.velnolix.api.verynice.weather.bean.DwGorupWeatherData;
import com.velnolix.api.verynice.weather.bean.DwWeatherAirNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherHourlyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherWarningBean;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class SohuMzApiWeatherDataGroup {

    /**
     * Gets the outcome once both requests have finished, through onSuccess or onFail in
     * checkResult; if it is null, the outcome is dropped.
     */
    DApiWeatherCallback<DwGorupWeatherData> callback;
    String cityId;
    /**
     * One finish flag per source. Each is set true on both success and failure, so a failed source
     * still lets checkResult run.
     */
    boolean isFinishHohu = false;
    boolean isFinishMeizu = false;
    DwWeatherNowBean dwWeatherNowBean = null;
    DwWeatherDailyBean dwWeatherDailyBean = null;
    DwWeatherHourlyBean dwWeatherHourlyBean = null;
    DwWeatherAirNowBean dwWeatherAirNowBean = null;
    DwWeatherWarningBean dwWeatherWarningBean = null;

    /**
     * Called after each response and returns early until both flags are true. Missing now, daily
     * or hourly data fails the whole group even if Meizu data arrived, while missing air or
     * warning data is simply left unset.
     */
    void checkResult() {
        if (!isFinishHohu || !isFinishMeizu) {
            return;
        }
        if (dwWeatherNowBean == null || dwWeatherDailyBean == null || dwWeatherHourlyBean == null) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        DwGorupWeatherData dwGorupWeatherData = new DwGorupWeatherData();
        dwGorupWeatherData.setCityId(cityId);
        dwGorupWeatherData.setUpdateFrom("L");
        // The group timestamp is taken at assembly time, which is when the slower of the two
        // responses arrives.
        dwGorupWeatherData.setUpdateTime(Calendar.getInstance().getTimeInMillis());
        dwGorupWeatherData.setNowBean(dwWeatherNowBean);
        dwGorupWeatherData.setDailyBean(dwWeatherDailyBean);
        dwGorupWeatherData.setHourlyBean(dwWeatherHourlyBean);
        if (dwWeatherAirNowBean != null) {
            dwGorupWeatherData.setAirBean(dwWeatherAirNowBean);
        }
        if (dwWeatherWarningBean != null) {
            dwGorupWeatherData.setWarningBean(dwWeatherWarningBean);
        }
        if (callback != null) {
            callback.onSuccess(dwGorupWeatherData);
        }
    }

    /**
     * Both requests are started back to back without waiting, and neither completion order is
     * assumed.
     */
    public void getWeatherGroup(final String cityId, DApiWeatherCallback<DwGorupWeatherData> callback) {
        this.callback = callback;
        this.cityId = cityId;
        getWeatherSohu(cityId);
        getWeatherAirWarningByMZ(cityId);
    }

    /**
     * Resets its own flag first so that checkResult cannot pass on a true value left over from an
     * earlier call.
     */
    public void getWeatherSohu(final String cityId) {
        isFinishHohu = false;
        HashMap<String, Object> params = new HashMap<>();
        params.put("stationId", cityId);
        params.put("type", 1);
        ApiReqSohu.instance.getWeather(cityId, new DApiWeatherCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Parsing errors are caught below. Fields assigned before a throw keep their
                    // values, and checkResult then judges whether the data is complete.
                    ShResultData shResultData = new ShResultData(result);
                    dwWeatherNowBean = shResultData.getWeatherNowBean();
                    dwWeatherDailyBean = shResultData.getWeatherDailyBean();
                    dwWeatherHourlyBean = shResultData.getWeatherHourlyBean();
                    // Stamping happens only when all three beans parsed. Otherwise the beans are
                    // left as they are, and checkResult reports failure once both sides finish.
                    if (dwWeatherNowBean == null || dwWeatherDailyBean == null || dwWeatherHourlyBean == null) {
                    } else {
                        dwWeatherNowBean.setCityId(cityId);
                        dwWeatherNowBean.setUpdateFrom("S");
                        dwWeatherNowBean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                        if (dwWeatherDailyBean != null) {
                            dwWeatherDailyBean.setCityId(cityId);
                            dwWeatherDailyBean.setUpdateFrom("S");
                            dwWeatherDailyBean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                            List<DwWeatherDailyBean.DailyBean> dailyBeans = dwWeatherDailyBean.getDaily();
                            if (dailyBeans != null) {
                                // Caps the forecast at 15 days. A 20-entry list becomes its first
                                // 15 entries through subList, which is a view of the original
                                // list. A 10-entry list is kept whole.
                                if (dailyBeans.size() >= 15) {
                                    List<DwWeatherDailyBean.DailyBean> daily15Beans = dailyBeans.subList(0, 15);
                                    dwWeatherDailyBean.setDaily(daily15Beans);
                                } else {
                                    dwWeatherDailyBean.setDaily(dailyBeans);
                                }
                            }
                        }
                        if (dwWeatherHourlyBean != null) {
                            dwWeatherHourlyBean.setCityId(cityId);
                            dwWeatherHourlyBean.setUpdateFrom("S");
                            dwWeatherHourlyBean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set after the try block, so the flag is raised even when parsing throws.
                isFinishHohu = true;
                checkResult();
            }

            @Override
            public void onFail() {
                isFinishHohu = true;
                checkResult();
            }
        });
    }

    public void getWeatherAirWarningByMZ(final String cityId) {
        // Resets the flag in the same way as the Sohu side, so stale completion cannot trigger
        // assembly.
        isFinishMeizu = false;
        ApiReqMeizu.instance.getWeather(cityId, new DApiWeatherCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    MzResultData mzResultData = new MzResultData(result);
                    dwWeatherAirNowBean = mzResultData.getWeatherAirNowBean();
                    dwWeatherWarningBean = mzResultData.getWeatherWarningBean();
                    // Either Meizu bean may be null. Each one is stamped on its own, and
                    // checkResult attaches only the beans that are present.
                    if (dwWeatherAirNowBean != null) {
                        dwWeatherAirNowBean.setCityId(cityId);
                        dwWeatherAirNowBean.setUpdateFrom("M");
                        dwWeatherAirNowBean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                    }
                    if (dwWeatherWarningBean != null) {
                        dwWeatherWarningBean.setCityId(cityId);
                        dwWeatherWarningBean.setUpdateFrom("M");
                        dwWeatherWarningBean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isFinishMeizu = true;
                checkResult();
            }

            @Override
            public void onFail() {
                // A Meizu failure still marks that side finished, so the group can succeed from
                // the Sohu data alone.
                isFinishMeizu = true;
                checkResult();
            }
        });
    }

}
