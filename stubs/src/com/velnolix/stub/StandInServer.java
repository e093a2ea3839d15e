// Stand-in for the weather and config services the app calls (cloud.tq.360.cn, tq.360.cn, api.help.bj.cn,
// weather.sohu.com, d1.weather.com.cn, the app-config and calendar-config hosts), which can't be reached here.
// The app keeps its URLs: runs and tests set the JVM's http.proxyHost/http.proxyPort to this server, which answers
// by host and path in each service's own format. The weather is computed from the city (its latitude and longitude
// in the app's city table, src/main/data/dw_city-db.sql) and the date; an unknown city or path answers 404.
// The config answers come from stubs/stand-in-server.json.
package com.velnolix.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
    // conditions by weather.com.cn code; rain turns to snow below freezing
    private static final String[][] CONDITIONS = {{"0", "晴"}, {"1", "多云"}, {"2", "阴"}, {"3", "阵雨"}, {"7", "小雨"},
            {"8", "中雨"}, {"18", "雾"}, {"53", "霾"}};
    private static final String[][] SNOW = {{"13", "阵雪"}, {"14", "小雪"}, {"15", "中雪"}};
    private static final String[] WINDS = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};
    private static final String[] ALARMS = {"大风", "寒潮", "大雾", "暴雨", "高温"};
    private static final String[] COLORS = {"蓝色", "黄色", "橙色"};
    private static final Pattern CITY_ROW = Pattern.compile(
            "INSERT INTO \"DW_CITY_BEAN\" VALUES \\('(\\d+)','([^']*)',(?:'(?:[^']|'')*',){5}'([^']*)',(?:'(?:[^']|'')*',){2}'([\\d.]+)','([\\d.]+)'");

    // the home pages of the weather sources, which the weather pages link to
    private static final Map<String, String> SOURCES = new HashMap<>();

    static {
        SOURCES.put("tq.360.cn", "360天气");
        SOURCES.put("api.help.bj.cn", "帮帮天气");
        SOURCES.put("www.weather.com.cn", "中国天气网");
        SOURCES.put("weather.sohu.com", "搜狐天气");
    }

    private final Gson gson = new Gson();
    private final Map<String, double[]> cities = new HashMap<>();
    private final Map<String, String> provinces = new LinkedHashMap<>();
    private final Set<String> down = Collections.synchronizedSet(new HashSet<String>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final JsonObject settings;
    private HttpServer server;

    public StandInServer(File projectDir) throws IOException {
        for (String line : Files.readAllLines(new File(projectDir, "src/main/data/dw_city-db.sql").toPath(), StandardCharsets.UTF_8)) {
            Matcher m = CITY_ROW.matcher(line);
            if (m.find()) {
                cities.put(m.group(1), new double[]{Double.parseDouble(m.group(4)), Double.parseDouble(m.group(5))});
                provinces.put(m.group(3), m.group(2));
            }
        }
        settings = gson.fromJson(new String(Files.readAllBytes(new File(projectDir, "stubs/stand-in-server.json").toPath()),
                StandardCharsets.UTF_8), JsonObject.class);
    }

    /** Starts on the port (0: any free port) and points the JVM's plain-http proxy at it. */
    public static StandInServer start(int port) throws IOException {
        StandInServer stub = new StandInServer(new File("."));
        stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stub.server.getAddress().getPort()));
        return stub;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** While a host is down it answers 503, as an unreachable service would make the app fall back. */
    public void setDown(String host, boolean isDown) {
        if (isDown) {
            down.add(host);
        } else {
            down.remove(host);
        }
    }

    /** host + path of each request so far */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    public static void main(String[] args) throws IOException {
        StandInServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8899);
        System.out.println("stand-in server on 127.0.0.1:" + stub.server.getAddress().getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? exchange.getRequestURI().getHost() : host.replaceFirst(":\\d+$", "");
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        requests.add(host + exchange.getRequestURI().getPath());
        String body = down.contains(host) ? null : answer(host, exchange.getRequestURI().getPath(), query);
        byte[] out = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (body != null && body.startsWith("<html>") ? "text/html" : "text/plain") + "; charset=utf-8");
        // A down host answers 503 with an empty body, whereas a service that is really unreachable
        // gives no HTTP answer and the connection fails.
        exchange.sendResponseHeaders(body == null ? (down.contains(host) ? 503 : 404) : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private String answer(String host, String path, Map<String, String> q) {
        if (path.equals("/system/appConfig/api")) {
            JsonObject data = "group_weather_api".equals(q.get("appName"))
                    ? single("appConf", gson.toJson(settings.get("modelConfig"))) : settings.getAsJsonObject("appConfig");
            return "{\"code\":0,\"data\":" + data + "}";
        }
        if (host.equals("res.config.example") && path.equals("/config/app_calendar_config.json")) {
            return "{\"banxiu\":" + settings.get("banxiu") + "}";
        }
        if (path.equals("/") && SOURCES.containsKey(host)) {
            return "<html><head><meta charset=\"utf-8\"><title>" + SOURCES.get(host) + "</title></head><body><h1>"
                    + SOURCES.get(host) + "</h1><p>天气数据来源：" + host + "</p></body></html>";
        }
        if (host.equals("api.help.bj.cn") && path.equals("/apis/youjia/")) {
            return gson.toJson(map("data", oil()));
        }
        Matcher id = Pattern.compile("(\\d{9})").matcher(path + " " + q.get("id") + " " + q.get("code") + " " + q.get("stationId"));
        if (!id.find() || !cities.containsKey(id.group(1))) {
            return null;
        }
        String city = id.group(1);
        switch (host + path.replace(city, "{id}")) {
            case "cloud.tq.360.cn/weather/city/{id}":
                return gson.toJson(tq360(city));
            case "tq.360.cn/api/weatherquery/querys":
                return q.get("_jsonp") + "(" + gson.toJson(tq360(city)) + ")";
            case "api.help.bj.cn/apis/weather/":
                return gson.toJson(helpNow(city));
            case "api.help.bj.cn/apis/wap40D/":
                return gson.toJson(help40(city));
            case "api.help.bj.cn/apis/alarm/":
                return gson.toJson(map("data", helpAlarms(city)));
            case "api.help.bj.cn/apis/aqi2/":
                return gson.toJson(helpAir(city));
            case "weather.sohu.com/api/weather/homepage":
                return gson.toJson(map("code", 0, "data", sohu(city)));
            case "d1.weather.com.cn/sk_2d/{id}.html":
                return "var dataSK=" + gson.toJson(wccNow(city));
            case "d1.weather.com.cn/dingzhi/{id}.html":
                return "var cityDZ" + city + "={};var alarmDZ" + city + "=" + gson.toJson(map("w", wccAlarms(city))) + ";";
            default:
                return null;
        }
    }

    // ---- the computed weather ----

    private int hash(String city, Calendar day, String salt) {
        return Math.abs((city + day.get(Calendar.YEAR) + "-" + day.get(Calendar.DAY_OF_YEAR) + salt).hashCode());
    }

    private static Calendar day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, offset);
        return day;
    }

    /** Mean temperature of the day: by latitude and season, give or take a few degrees. */
    private int meanTemp(String city, Calendar day) {
        double lat = cities.get(city)[0];
        double season = Math.sin(2 * Math.PI * (day.get(Calendar.DAY_OF_YEAR) - 105) / 365.0);
        return (int) Math.round(33 - 0.6 * lat + (0.45 * lat - 2) * season + hash(city, day, "t") % 5 - 2);
    }

    private String[] condition(String city, Calendar day) {
        String[] c = CONDITIONS[hash(city, day, "c") % CONDITIONS.length];
        boolean wet = c[0].equals("3") || c[0].equals("7") || c[0].equals("8");
        return wet && meanTemp(city, day) < 0 ? SNOW[hash(city, day, "s") % SNOW.length] : c;
    }

    private String wind(String city, Calendar day) {
        return WINDS[hash(city, day, "w") % WINDS.length];
    }

    private int windScale(String city, Calendar day) {
        return 1 + hash(city, day, "p") % 5;
    }

    private int aqi(String city, Calendar day) {
        return 25 + hash(city, day, "a") % 150;
    }

    private static String aqiCategory(int aqi) {
        return aqi <= 50 ? "优" : aqi <= 100 ? "良" : aqi <= 150 ? "轻度污染" : "中度污染";
    }

    /** Sunrise and sunset (HH:mm, China time) from the latitude, longitude and day of the year. */
    private String[] sun(String city, Calendar day) {
        double lat = Math.toRadians(cities.get(city)[0]);
        double lon = cities.get(city)[1];
        double decl = Math.toRadians(23.44 * Math.sin(2 * Math.PI * (284 + day.get(Calendar.DAY_OF_YEAR)) / 365.0));
        double halfDay = Math.toDegrees(Math.acos(-Math.tan(lat) * Math.tan(decl))) / 15.0;
        double noon = 12 + (120 - lon) / 15.0;
        return new String[]{hhmm(noon - halfDay), hhmm(noon + halfDay)};
    }

    private static String hhmm(double hours) {
        int minutes = (int) Math.round(hours * 60);
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    private static String format(String pattern, Calendar day) {
        return new SimpleDateFormat(pattern).format(day.getTime());
    }

    /** A city has a warning on about one day in three; the JVM property stand-in.warning (a city id) gives one a warning every day. */
    private boolean hasAlarm(String city) {
        return city.equals(System.getProperty("stand-in.warning")) || hash(city, day(0), "alarm") % 3 == 0;
    }

    private String alarmType(String city) {
        return ALARMS[hash(city, day(0), "at") % ALARMS.length];
    }

    private String alarmColor(String city) {
        return COLORS[hash(city, day(0), "ac") % COLORS.length];
    }

    private String alarmText(String city) {
        return "气象台发布" + alarmType(city) + alarmColor(city) + "预警，请注意防范。";
    }

    // ---- the services' formats ----

    private Map<String, Object> tq360(String city) {
        Calendar today = day(0);
        String[] now = condition(city, today);
        List<Object> days = new ArrayList<>();
        for (int i = -1; i < 15; i++) {
            Calendar d = day(i);
            String[] c = condition(city, d);
            int mean = meanTemp(city, d);
            String[] sun = sun(city, d);
            days.add(map("date", format("yyyy-MM-dd", d), "aqi", String.valueOf(aqi(city, d)), "info", map(
                    "day", Arrays.asList(c[0], c[1], String.valueOf(mean + 4), wind(city, d), String.valueOf(windScale(city, d)), sun[0]),
                    "night", Arrays.asList(c[0], c[1], String.valueOf(mean - 5), wind(city, d), String.valueOf(windScale(city, d)), sun[1]))));
        }
        List<Object> hours = new ArrayList<>();
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        for (int i = 0; i < 24; i++) {
            int h = (hour + i) % 24;
            double warmth = Math.sin(Math.PI * (h - 8) / 12.0);
            hours.add(map("hour", h, "info", now[1], "img", now[0], "temperature", String.valueOf(meanTemp(city, today) + (int) Math.round(4 * warmth)),
                    "wind_direct", wind(city, today), "wind_speed", String.valueOf(windScale(city, today))));
        }
        List<Object> alerts = new ArrayList<>();
        if (hasAlarm(city)) {
            alerts.add(map("alarmTp1", alarmType(city), "alarmTp2", alarmColor(city), "content", alarmText(city),
                    "pubTime", format("yyyy-MM-dd", today) + " 06:00", "alarmPic1", alarmType(city)));
        }
        int aqi = aqi(city, today);
        // mslp is always "0", and so2, no2, co and o3 are the same for every city and day; only
        // the AQI and the two particle figures follow city and date, unlike the service, which
        // reports measurements.
        return map("realtime", map("weather", map("info", now[1], "img", now[0], "temperature", String.valueOf(meanTemp(city, today)),
                        "humidity", String.valueOf(30 + hash(city, today, "h") % 60)),
                        "wind", map("direct", wind(city, today), "power", String.valueOf(windScale(city, today)), "windspeed", String.valueOf(windScale(city, today) * 2)),
                        "pressure", String.valueOf(1000 + hash(city, today, "q") % 30), "mslp", "0"),
                "weather", days, "hourly_forecast", hours, "alert", alerts,
                "pm25", map("aqi", String.valueOf(aqi), "quality", aqiCategory(aqi), "pm25", String.valueOf(aqi * 2 / 3),
                        "pm10", String.valueOf(aqi), "so2", "6", "no2", "21", "co", "0.6", "o3", "48"));
    }

    private Map<String, Object> helpNow(String city) {
        Calendar today = day(0);
        String[] c = condition(city, today);
        // Precipitation is always "0", even when the condition is rain or snow, unlike the
        // service's measured value.
        return map("status", 0, "weather", c[1], "weatherimg", "http://api.help.bj.cn/apis/weather/images/" + c[0] + ".png",
                "temp", String.valueOf(meanTemp(city, today)), "wd", wind(city, today), "wdforce", String.valueOf(windScale(city, today)),
                "wdspd", String.valueOf(windScale(city, today) * 2), "humidity", String.valueOf(30 + hash(city, today, "h") % 60),
                "prcp", "0", "stp", String.valueOf(1000 + hash(city, today, "q") % 30), "wisib", String.valueOf(5 + hash(city, today, "v") % 20));
    }

    private Map<String, Object> help40(String city) {
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            Calendar d = day(i);
            String[] c = condition(city, d);
            String[] night = condition(city, day(i + 1));
            int mean = meanTemp(city, d);
            days.add(map("date", format("yyyyMMdd", d), "weather", c[1].equals(night[1]) ? c[1] : c[1] + "转" + night[1],
                    "w1_code", c[0], "w2_code", night[0], "temp_max", String.valueOf(mean + 4), "temp_min", String.valueOf(mean - 5)));
        }
        return map("datas", days);
    }

    private List<Object> helpAlarms(String city) {
        List<Object> alarms = new ArrayList<>();
        if (hasAlarm(city)) {
            alarms.add(map("w13", alarmType(city) + alarmColor(city) + "预警", "info", alarmText(city),
                    "update", format("yyyy-MM-dd", day(0)) + "06:00:00", "color", alarmColor(city), "img", "", "alarm", alarmType(city)));
        }
        return alarms;
    }

    private Map<String, Object> helpAir(String city) {
        int aqi = aqi(city, day(0));
        return map("val", String.valueOf(aqi), "lev", aqiCategory(aqi), "data", Arrays.asList(
                map("en", "PM2.5", "val", String.valueOf(aqi * 2 / 3)), map("en", "PM10", "val", String.valueOf(aqi)),
                map("en", "NO2", "val", "21"), map("en", "SO2", "val", "6"), map("en", "CO", "val", "0.6"), map("en", "O3", "val", "48")));
    }

    private Map<String, Object> sohu(String city) {
        Calendar today = day(0);
        String[] now = condition(city, today);
        List<Object> week = new ArrayList<>();
        for (int i = -1; i < 15; i++) {
            Calendar d = day(i);
            String[] c = condition(city, d);
            String[] sun = sun(city, d);
            week.add(map("forecastTime", d.getTimeInMillis(), "weather", c[1], "weatherIcon", "http://weather.sohu.com/img/" + c[0] + ".png",
                    "highTemperature", String.valueOf(meanTemp(city, d) + 4), "lowTemperature", String.valueOf(meanTemp(city, d) - 5),
                    "sunrise", sun[0], "sunset", sun[1], "windPower", String.valueOf(windScale(city, d))));
        }
        List<Object> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            Calendar h = Calendar.getInstance();
            h.add(Calendar.HOUR_OF_DAY, i);
            // All 24 hours repeat today's condition and mean temperature, so the hourly curve is
            // flat, unlike the service's hourly forecast.
            hours.add(map("forecastTime", h.getTimeInMillis(), "weather", now[1], "temperature", String.valueOf(meanTemp(city, today)),
                    "weatherIcon", "http://weather.sohu.com/img/" + now[0] + ".png"));
        }
        return map("current", map("weather", now[1], "temperature", String.valueOf(meanTemp(city, today)), "windDir", wind(city, today),
                "windPower", String.valueOf(windScale(city, today)), "humidity", String.valueOf(30 + hash(city, today, "h") % 60)),
                "bgCover", Integer.parseInt(now[0]), "weekForecast", week, "dayForecast", hours);
    }

    private Map<String, Object> wccNow(String city) {
        Calendar today = day(0);
        String[] c = condition(city, today);
        // rain is always "0" here too, whatever the condition.
        return map("weather", c[1], "weathercode", c[0], "temp", String.valueOf(meanTemp(city, today)), "WD", wind(city, today),
                "WS", String.valueOf(windScale(city, today)), "wse", String.valueOf(windScale(city, today) * 7), "SD", String.valueOf(30 + hash(city, today, "h") % 60),
                "rain", "0", "qy", String.valueOf(1000 + hash(city, today, "q") % 30), "njd", String.valueOf(5 + hash(city, today, "v") % 20));
    }

    private List<Object> wccAlarms(String city) {
        List<Object> alarms = new ArrayList<>();
        if (hasAlarm(city)) {
            alarms.add(map("w13", alarmType(city) + alarmColor(city) + "预警", "w9", alarmText(city),
                    "w8", format("yyyy-MM-dd", day(0)) + " 06:00", "w7", alarmColor(city), "w4", alarmType(city), "w5", alarmType(city)));
        }
        return alarms;
    }

    /** Fuel prices per province today: 92/95/98 petrol and diesel. */
    private List<Object> oil() {
        List<Object> rows = new ArrayList<>();
        rows.add(Arrays.asList("地区", "92号汽油", "95号汽油", "98号汽油", "0号柴油"));
        for (String province : provinces.keySet()) {
            double p92 = 7.3 + hash(province, day(0), "oil") % 60 / 100.0;
            rows.add(Arrays.asList(province, String.format("%.2f", p92), String.format("%.2f", p92 + 0.52),
                    String.format("%.2f", p92 + 1.9), String.format("%.2f", p92 - 0.35)));
        }
        return rows;
    }

    private JsonObject single(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }
}
