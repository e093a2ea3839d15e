/*
 * Checks DwWeatherData against the local server started for each test: every kind of weather
 * answer, falling back to another source when one host is down, and answering again from the
 * cache. Answers arrive asynchronously through the screen callbacks or into(), each of which
 * stores its bean in got under a key. await() then polls until all the expected keys are present.
 * Because got is shared, the cache test clears it between calls.
 */
package com.velnolix.api.verynice.weather;

import com.velnolix.api.verynice.weather.bean.DwWeatherAirNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherHourlyBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherNowBean;
import com.velnolix.api.verynice.weather.bean.DwWeatherWarningBean;
import com.velnolix.app.verynice.devilbean.DwWeatherData;
import com.velnolix.app.verynice.presenters.DwWeatherInterface;
import com.velnolix.stub.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WeatherDataTest {
    /**
     * The city id passed to every weather getter in these tests.
     */
    private static final String BEIJING = "101010100";
    private StandInServer server;
    /**
     * Filled by the callbacks with one entry per kind of answer; await() waits on its keys.
     */
    private final Map<String, Object> got = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The screen that DwWeatherData reports to; each update method stores its bean under its own
     * key.
     */
    private final DwWeatherInterface screen = new DwWeatherInterface() {
        public void updateWeatherNow(DwWeatherNowBean bean) {
            got.put("now", bean);
        }

        public void updateWeatherHourly(DwWeatherHourlyBean bean) {
            got.put("hourly", bean);
        }

        public void updateWeatherDaily(DwWeatherDailyBean bean) {
            got.put("daily", bean);
        }

        public void updateAirNow(DwWeatherAirNowBean bean) {
            got.put("air", bean);
        }

        public void updateWarning(DwWeatherWarningBean bean) {
            got.put("warning", bean);
        }
    };

    /**
     * Checks up to 500 times with 10 ms sleeps, which is about five seconds. It idles the main
     * looper between checks so that answers posted to the main thread are delivered. It fails with
     * the keys that did arrive.
     */
    private void await(String... keys) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            boolean all = true;
            for (String key : keys) {
                all &= got.containsKey(key);
            }
            if (all) {
                return;
            }
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        throw new AssertionError("no answer for " + got.keySet());
    }

    /**
     * Builds a callback for the 40-day call. A failure is stored as the string "fail", so await
     * still returns; the later cast to DwWeatherDailyBean then fails the test.
     */
    private DApiWeatherCallback<DwWeatherDailyBean> into(final String key) {
        return new DApiWeatherCallback<DwWeatherDailyBean>() {
            public void onSuccess(DwWeatherDailyBean bean) {
                got.put(key, bean);
            }

            public void onFail() {
                got.put(key, "fail");
            }
        };
    }

    @Test
    public void everyKindOfWeatherIsDelivered() throws Exception {
        DwWeatherData data = new DwWeatherData(RuntimeEnvironment.getApplication(), screen);
        data.getWeatherNow(BEIJING);
        data.getWeatherHourly(BEIJING);
        data.getWeatherDaily(BEIJING);
        data.getWeatherAirNow(BEIJING);
        data.getWeatherWarning(BEIJING);
        // getWeatherDaily40 is static and reports through its own callback rather than through the
        // screen.
        DwWeatherData.getWeatherDaily40(RuntimeEnvironment.getApplication(), BEIJING, into("40"));
        await("now", "hourly", "daily", "air", "warning", "40");

        DwWeatherNowBean now = (DwWeatherNowBean) got.get("now");
        assertEquals("L", now.getUpdateFrom());
        // Fails with NumberFormatException if the temperature is not a whole number.
        Integer.parseInt(now.getTemp());
        assertFalse(now.getText().isEmpty());
        // The icon must be three digits whose first digit is 1 to 5; the icon itself is the
        // failure message.
        assertTrue(now.getIcon(), now.getIcon().matches("[1-5]\\d\\d") && !now.getIcon().equals("999"));
        // Index 1 is the second entry of the daily list.
        DwWeatherDailyBean.DailyBean tomorrow = ((DwWeatherDailyBean) got.get("daily")).getDaily().get(1);
        // Plain string comparison works here because both times are zero-padded HH:mm; "06:12",
        // for example, falls between "04:45" and "07:40".
        assertTrue(tomorrow.getSunrise().compareTo("04:45") >= 0 && tomorrow.getSunrise().compareTo("07:40") <= 0 && tomorrow.getSunset().matches("1[6-9]:\\d\\d"));
        assertTrue(Integer.parseInt(tomorrow.getTempMax()) > Integer.parseInt(tomorrow.getTempMin()));
        // The hourly answer is expected to hold 24 entries.
        assertEquals(24, ((DwWeatherHourlyBean) got.get("hourly")).getHourly().size());
        DwWeatherAirNowBean.NowBean air = ((DwWeatherAirNowBean) got.get("air")).getNow();
        assertFalse(air.getAqi().isEmpty() || air.getCategory().isEmpty());
        assertNotNull(((DwWeatherWarningBean) got.get("warning")).getWarningList());
        DwWeatherDailyBean forty = (DwWeatherDailyBean) got.get("40");
        // The 40-day call is expected to give 40 entries when every host answers.
        assertEquals(40, forty.getDaily().size());
        assertTrue(forty.getDaily().get(0).getWeek().startsWith("周"));
        assertFalse(forty.getDaily().get(0).getWeatherText().isEmpty());
    }

    @Test
    public void aFailingSourceFallsBackToTheNext() throws Exception {
        String shanghai = "101020100"; // a city no other test asks for: ApiReq360 keeps a city's answer in memory
        // Takes one host down before the call, so the first source fails and the next one is
        // asked.
        server.setDown("cloud.tq.360.cn", true);
        new DwWeatherData(RuntimeEnvironment.getApplication(), screen).getWeatherNow(shanghai);
        // The second host is taken down only after the first call has been made.
        server.setDown("api.help.bj.cn", true);
        DwWeatherData.getWeatherDaily40(RuntimeEnvironment.getApplication(), shanghai, into("40"));
        await("now", "40");
        assertTrue(server.requests().contains("tq.360.cn/api/weatherquery/querys")); // the next source after cloud.tq.360.cn
        // The fallback answer is expected to carry the same updateFrom value as the normal path.
        assertEquals("L", ((DwWeatherNowBean) got.get("now")).getUpdateFrom());
        assertEquals(15, ((DwWeatherDailyBean) got.get("40")).getDaily().size()); // 360 has 15 days where help had 40
    }

    @Test
    public void aSecondCallWithinItsTimeAnswersFromTheCache() throws Exception {
        DwWeatherData data = new DwWeatherData(RuntimeEnvironment.getApplication(), screen);
        data.getWeatherNow(BEIJING);
        await("now");
        // The update time recorded by the first fetch; the cached answer must carry the same
        // value.
        long first = ((DwWeatherNowBean) got.get("now")).getUpdateTime();
        int requests = server.requests().size();
        // Emptied so that await waits for the second answer instead of returning on the first one.
        got.clear();
        data.getWeatherNow(BEIJING);
        await("now");
        assertEquals(first, ((DwWeatherNowBean) got.get("now")).getUpdateTime());
        // An unchanged request count shows that no new request reached the server.
        assertEquals(requests, server.requests().size());
    }
}
