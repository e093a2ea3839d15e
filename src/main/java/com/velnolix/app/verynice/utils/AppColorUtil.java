/*
 * Maps an air-quality index given as text to one of six styles, using the same bands in every
 * method: up to 50, 51–100, 101–150, 151–200, 201–300 and above 300. getAirBackground and getAirBg
 * load a Drawable (solid or gradient shape), while getAirBgColor and getAirBgShape only return
 * resource ids for the caller to resolve. Each method parses its own input and shares no state
 * with the others. Text that does not parse as an integer counts as 0, so it lands in the lowest
 * band.
 */
package com.velnolix.app.verynice.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.velnolix.app.verynice.MyAppsApplication;
import com.velnolix.app.verynice.R;

public class AppColorUtil {

    /**
     * 获取空气质量的颜色
     */
    public static Drawable getAirBackground(Context context, String strNum) {
        // Stays 0 when parsing fails: null, "", "12.5" and " 80" all make parseInt throw, the
        // catch swallows it, and the value falls into the first band. Negative numbers also land
        // there.
        int AQI = 0;
        try {
            AQI = Integer.parseInt(strNum);
        } catch (Exception ignored) {
        }

        if (context != null) {
            // Bands are tested upward and each test is only an upper bound, so the first match
            // wins. For example, "175" fails 50, 100 and 150 and returns the mid shape.
            if (AQI <= 50) {
                return context.getResources().getDrawable(R.drawable.shape_aqi_excellent);
            } else if (AQI <= 100) {
                return context.getResources().getDrawable(R.drawable.shape_aqi_good);
            } else if (AQI <= 150) {
                return context.getResources().getDrawable(R.drawable.shape_aqi_low);
            } else if (AQI <= 200) {
                return context.getResources().getDrawable(R.drawable.shape_aqi_mid);
            } else if (AQI <= 300) {
                return context.getResources().getDrawable(R.drawable.shape_aqi_bad);
            } else {
                return context.getResources().getDrawable(R.drawable.shape_aqi_serious);
            }
        } else {
            // Without a caller context, the application context from MyAppsApplication is used and
            // the number is ignored, so the excellent shape is returned for any input.
            return MyAppsApplication.getContext().getResources().getDrawable(R.drawable.shape_aqi_excellent);
        }
    }

    /**
     * 获取空气质量的颜色
     */
    public static Drawable getAirBg(Context context, String strNum) {
        int AQI = 0;
        try {
            AQI = Integer.parseInt(strNum);
        } catch (Exception ignored) {
        }

        // Same parsing and bands as getAirBackground, but each band resolves to its gradient
        // drawable.
        if (context != null) {
            if (AQI <= 50) {
                return context.getResources().getDrawable(R.drawable.shape_aqi_excellent_gradient);
            } else if (AQI <= 100) {
                return context.getResources().getDrawable(R.drawable.shape_aqi_good_gradient);
            } else if (AQI <= 150) {
                return context.getResources().getDrawable(R.drawable.shape_aqi_low_gradient);
            } else if (AQI <= 200) {
                return context.getResources().getDrawable(R.drawable.shape_aqi_mid_gradient);
            } else if (AQI <= 300) {
                return context.getResources().getDrawable(R.drawable.shape_aqi_bad_gradient);
            } else {
                return context.getResources().getDrawable(R.drawable.shape_aqi_serious_gradient);
            }
        } else {
            return MyAppsApplication.getContext().getResources().getDrawable(R.drawable.shape_aqi_excellent_gradient);
        }
    }

    /**
     * 获取空气质量的颜色
     */
    public static int getAirBgColor(Context context, String strNum) {
        int AQI = 0;
        try {
            AQI = Integer.parseInt(strNum);
        } catch (Exception ignored) {
        }

        // The context is only tested for null and never read. Both branches return a color
        // resource id, not a resolved color value, so the caller must look it up.
        if (context != null) {
            if (AQI <= 50) {
                return R.color.color_air_excellent;
            } else if (AQI <= 100) {
                return R.color.color_air_good;
            } else if (AQI <= 150) {
                return R.color.color_air_low;
            } else if (AQI <= 200) {
                return R.color.color_air_mid;
            } else if (AQI <= 300) {
                return R.color.color_air_bad;
            } else {
                return R.color.color_air_serious;
            }
        } else {
            return R.color.color_air_excellent;
        }
    }

    /*
     * 获取空气质量的颜色
     */
    public static int getAirBgShape(Context context, String airStr) {
        int AQI = 0;
        try {
            AQI = Integer.parseInt(airStr);
        } catch (Exception ignored) {
        }

        // Returns as ids the same gradient resources that getAirBg loads. A null context yields
        // the excellent id whatever the number is.
        if (context != null) {
            if (AQI <= 50) {
                return R.drawable.shape_aqi_excellent_gradient;
            } else if (AQI <= 100) {
                return R.drawable.shape_aqi_good_gradient;
            } else if (AQI <= 150) {
                return R.drawable.shape_aqi_low_gradient;
            } else if (AQI <= 200) {
                return R.drawable.shape_aqi_mid_gradient;
            } else if (AQI <= 300) {
                return R.drawable.shape_aqi_bad_gradient;
            } else {
                return R.drawable.shape_aqi_serious_gradient;
            }
        } else {
            return R.drawable.shape_aqi_excellent_gradient;
        }
    }

}
