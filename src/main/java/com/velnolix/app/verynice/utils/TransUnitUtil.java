/*
 * Parses numeric strings with 0 as the fallback for bad input, converts whole-degree Celsius
 * strings to rounded Fahrenheit, and turns a pollutant concentration into a sub-index capped at
 * 500. The index comes from choosing a breakpoint band for the pollutant, then linearly mapping
 * the value's position inside that band onto the band's index range.
 */
package com.velnolix.app.verynice.utils;

public class TransUnitUtil {
    public static final String tmp_C = "℃";
    public static final String tmp_F = "℉";

    /**
     * Null, empty, decimal text such as "12.5" and out-of-range text all return 0, which looks the
     * same as a real "0".
     */
    public static int getInt(String str) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Applies F = C * 1.8 + 32 and rounds half up: "25" gives 77, and "-3" gives 26.6, rounded to
     * 27. Input is parsed as an int, so "21.5" fails and returns 0 rather than a Fahrenheit value.
     */
    public static long getF(String str) {
        try {
            double f = Integer.parseInt(str) * 1.80 + 32;
            return Math.round(f);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Null or unparsable text returns 0.0.
     */
    public static double getDouble(String str) {
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Keys are the exact lowercase strings "pm25", "pm10", "so2", "no2", "co" and "o3". A null pol
     * throws NullPointerException from the string switch. An unknown key leaves every bound at 0,
     * so the formula becomes 0/0, giving NaN, which the int cast turns into 0.
     */
    public static int getCNIAQI(double value, String pol) {
        // Zero and negative concentrations, including the 0 the parse helpers return on failure,
        // give index 0 without any lookup.
        if (value <= 0.0) return 0;
        //查表 算出aqi
        double iaqiLo = 0.0, iaqiHi = 0.0;
        double bpHi = 0.0, bpLo = 0.0;
        switch (pol) {
            case "pm25":
                // Each test uses <=, so a value on a breakpoint falls in the lower band: pm25 at
                // exactly 35 maps to 50.
                if (value <= 35) {
                    bpLo = 0;
                    bpHi = 35;
                    iaqiLo = 0;
                    iaqiHi = 50;
                } else if (value <= 75) {
                    bpLo = 35;
                    bpHi = 75;
                    iaqiLo = 50;
                    iaqiHi = 100;
                } else if (value <= 115) {
                    bpLo = 75;
                    bpHi = 115;
                    iaqiLo = 100;
                    iaqiHi = 150;
                } else if (value <= 150) {
                    bpLo = 115;
                    bpHi = 150;
                    iaqiLo = 150;
                    iaqiHi = 200;
                } else if (value <= 250) {
                    bpLo = 150;
                    bpHi = 250;
                    iaqiLo = 200;
                    iaqiHi = 300;
                } else if (value <= 350) {
                    bpLo = 250;
                    bpHi = 350;
                    iaqiLo = 300;
                    iaqiHi = 400;
                } else {
                    // The last band has no upper test, so values past its top breakpoint
                    // extrapolate above 500 and rely on the final cap.
                    bpLo = 350;
                    bpHi = 500;
                    iaqiLo = 400;
                    iaqiHi = 500;
                }
                break;
            case "pm10":
                if (value <= 50) {
                    bpLo = 0;
                    bpHi = 50;
                    iaqiLo = 0;
                    iaqiHi = 50;
                } else if (value <= 150) {
                    bpLo = 50;
                    bpHi = 150;
                    iaqiLo = 50;
                    iaqiHi = 100;
                } else if (value <= 250) {
                    bpLo = 150;
                    bpHi = 250;
                    iaqiLo = 100;
                    iaqiHi = 150;
                } else if (value <= 350) {
                    bpLo = 250;
                    bpHi = 350;
                    iaqiLo = 150;
                    iaqiHi = 200;
                } else if (value <= 420) {
                    bpLo = 350;
                    bpHi = 420;
                    iaqiLo = 200;
                    iaqiHi = 300;
                } else if (value <= 500) {
                    bpLo = 420;
                    bpHi = 500;
                    iaqiLo = 300;
                    iaqiHi = 400;
                } else {
                    // Example: pm10 at 550 gives 100 * 50 / 100 + 400 = 450.
                    bpLo = 500;
                    bpHi = 600;
                    iaqiLo = 400;
                    iaqiHi = 500;
                }
                break;
            case "so2":
                if (value <= 150) {
                    bpLo = 0;
                    bpHi = 150;
                    iaqiLo = 0;
                    iaqiHi = 50;
                } else if (value <= 500) {
                    bpLo = 150;
                    bpHi = 500;
                    iaqiLo = 50;
                    iaqiHi = 100;
                } else if (value <= 650) {
                    bpLo = 500;
                    bpHi = 650;
                    iaqiLo = 100;
                    iaqiHi = 150;
                } else if (value <= 800) {
                    bpLo = 650;
                    bpHi = 800;
                    iaqiLo = 150;
                    iaqiHi = 200;
                } else if (value <= 1600) {
                    // Example: so2 at 1000 gives 100 * 200 / 800 + 200 = 225.
                    bpLo = 800;
                    bpHi = 1600;
                    iaqiLo = 200;
                    iaqiHi = 300;
                } else if (value <= 2100) {
                    bpLo = 1600;
                    bpHi = 2100;
                    iaqiLo = 300;
                    iaqiHi = 400;
                } else {
                    bpLo = 2100;
                    bpHi = 2620;
                    iaqiLo = 400;
                    iaqiHi = 500;
                }
                break;
            case "no2":
                if (value <= 100) {
                    bpLo = 0;
                    bpHi = 100;
                    iaqiLo = 0;
                    iaqiHi = 50;
                } else if (value <= 200) {
                    bpLo = 100;
                    bpHi = 200;
                    iaqiLo = 50;
                    iaqiHi = 100;
                } else if (value <= 700) {
                    // Bands differ in width: 200 to 700 spreads only 50 index points over 500
                    // units, so no2 at 450 gives 50 * 250 / 500 + 100 = 125.
                    bpLo = 200;
                    bpHi = 700;
                    iaqiLo = 100;
                    iaqiHi = 150;
                } else if (value <= 1200) {
                    bpLo = 700;
                    bpHi = 1200;
                    iaqiLo = 150;
                    iaqiHi = 200;
                } else if (value <= 2340) {
                    bpLo = 1200;
                    bpHi = 2340;
                    iaqiLo = 200;
                    iaqiHi = 300;
                } else if (value <= 3090) {
                    bpLo = 2340;
                    bpHi = 3090;
                    iaqiLo = 300;
                    iaqiHi = 400;
                } else {
                    bpLo = 3090;
                    bpHi = 3840;
                    iaqiLo = 400;
                    iaqiHi = 500;
                }
                break;
            case "co":
                if (value <= 5) {
                    bpLo = 0;
                    bpHi = 5;
                    iaqiLo = 0;
                    iaqiHi = 50;
                } else if (value <= 10) {
                    bpLo = 5;
                    bpHi = 10;
                    iaqiLo = 50;
                    iaqiHi = 100;
                } else if (value <= 35) {
                    bpLo = 10;
                    bpHi = 35;
                    iaqiLo = 100;
                    iaqiHi = 150;
                } else if (value <= 60) {
                    bpLo = 35;
                    bpHi = 60;
                    iaqiLo = 150;
                    iaqiHi = 200;
                } else if (value <= 90) {
                    bpLo = 60;
                    bpHi = 90;
                    iaqiLo = 200;
                    iaqiHi = 300;
                } else if (value <= 120) {
                    bpLo = 90;
                    bpHi = 120;
                    iaqiLo = 300;
                    iaqiHi = 400;
                } else {
                    bpLo = 120;
                    bpHi = 150;
                    iaqiLo = 400;
                    iaqiHi = 500;
                }
                break;
            case "o3":
                if (value <= 160) {
                    bpLo = 0;
                    bpHi = 160;
                    iaqiLo = 0;
                    iaqiHi = 50;
                } else if (value <= 200) {
                    bpLo = 160;
                    bpHi = 200;
                    iaqiLo = 50;
                    iaqiHi = 100;
                } else if (value <= 300) {
                    bpLo = 200;
                    bpHi = 300;
                    iaqiLo = 100;
                    iaqiHi = 150;
                } else if (value <= 400) {
                    bpLo = 300;
                    bpHi = 400;
                    iaqiLo = 150;
                    iaqiHi = 200;
                } else if (value <= 800) {
                    bpLo = 400;
                    bpHi = 800;
                    iaqiLo = 200;
                    iaqiHi = 300;
                } else if (value <= 1000) {
                    bpLo = 800;
                    bpHi = 1000;
                    iaqiLo = 300;
                    iaqiHi = 400;
                } else {
                    bpLo = 1000;
                    bpHi = 1200;
                    iaqiLo = 400;
                    iaqiHi = 500;
                }
                break;
        }
        // The index is ceil((iaqiHi - iaqiLo) * (value - bpLo) / (bpHi - bpLo) + iaqiLo), capped
        // at 500. For pm25 at 50, the 35 to 75 band maps onto 50 to 100, giving 50 * 15 / 40 + 50
        // = 68.75, rounded up to 69. For pm25 at 600, the top band gives 566.67, ceil 567, capped
        // at 500. The ceiling rounds any fraction up, so pm25 at 10 gives 14.29 and becomes 15.
        return Math.min((int) Math.ceil((iaqiHi - iaqiLo) * (value - bpLo) / (bpHi - bpLo) + iaqiLo), 500);
    }
}
