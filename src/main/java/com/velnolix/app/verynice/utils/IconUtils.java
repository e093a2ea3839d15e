/*
 * Maps short condition codes to mipmap ids and colors. getIconCodeByCode turns a short input code
 * into a three-digit code, and getIconColorful turns that into an icon id. getDwIconByHelp chains
 * both steps, while getDwIcon takes the three-digit code directly. getDayBack and getNightBack map
 * the same three-digit codes to day and night backgrounds, and getWeatherIconBgColor maps them to
 * ARGB colors. Each lookup has a fallback: "999", icon3_999, back_100d or back_100n, or a default
 * color.
 */
package com.velnolix.app.verynice.utils;

import android.graphics.Color;

import com.velnolix.app.verynice.R;

public class IconUtils {

    public static int type = 1;

    /**
     * Expects the three-digit form: a short code such as "05" is not in the icon table and yields
     * icon3_999.
     */
    public static int getDwIcon(String iconCode){
        return getIconColorful(iconCode);
    }

    /**
     * 根据Code 获取图标
     */
    public static int getDwIconByHelp(String code){
        // Example: "05" becomes "318", which returns R.mipmap.icon3_318.
        code = getIconCodeByCode(code);
        return getDwIcon(code);
    }


    /**
     * 根据Code 获取图标编码
     */
    public static String getIconCodeByCode(String code){
        String result = "999";
        // A String switch compares with equals, so "5" and "05" differ; a null code throws
        // NullPointerException before any case is tried.
        switch (code){
            case "00":
                result = "100";
                break;
            case "01":
                result = "101";
                break;
            case "02":
                result = "104";
                break;
            case "03":
                result = "300";
                break;
            case "04":
                result = "302";
                break;
            // Several inputs share one output. The list also accepts the three-digit "302" here
            // and "301" below, which map to "401" and "306" rather than to themselves.
            case "15":
            case "26":
            case "33":
            case "302":
                result = "401";
                break;
            case "05":
                result = "318";
                break;
            case "06":
                result = "406";
                break;
            case "07":
                result = "305";
                break;
            case "08":
            case "301":
                result = "306";
                break;
            // Pairs such as "09" and "22" share a result; the pairs "10"/"23" through "12"/"25"
            // continue this, giving "308" to "310".
            case "09":
            case "22":
                result = "307";
                break;
            case "10":
            case "23":
                result = "308";
                break;
            case "11":
            case "24":
                result = "309";
                break;
            case "12":
            case "25":
                result = "310";
                break;
            case "13":
                result = "407";
                break;
            case "14":
                result = "400";
                break;
            case "16":
            case "27":
                result = "402";
                break;
            case "17":
            case "28":
                result = "403";
                break;
            case "18":
                result = "501";
                break;
            case "19":
                result = "405";
                break;
            case "20":
            case "31":
                result = "508";
                break;
            // "21" maps to "314", outside the "307" to "310" run used by the pairs above.
            case "21":
                result = "314";
                break;
            case "29":
                result = "504";
                break;
            case "30":
                result = "503";
                break;
            // Four inputs map to "509", just as "15", "26", "33" and "302" map to "401" above.
            case "32":
            case "49":
            case "57":
            case "58":
                result = "509";
                break;
            case "53":
                result = "502";
                break;
            case "54":
                result = "511";
                break;
            case "55":
                result = "512";
                break;
            case "56":
                result = "513";
                break;
            // Any other string, such as "34" or "99", ends here with "999", which getIconColorful
            // turns into icon3_999.
            default:
                result = "999";
                break;
        }
        return result;
    }


    public static int getIconColorful(String code){
        // Most codes return the id with the same number; "151" and "152" instead share icon3_153.
        // A null code throws NullPointerException.
        switch (code){
            case "100":
                return R.mipmap.icon3_100;
            case "101":
                return R.mipmap.icon3_101;
            case "102":
                return R.mipmap.icon3_102;
            case "103":
                return R.mipmap.icon3_103;
            case "104":
                return R.mipmap.icon3_104;
            case "150":
                return R.mipmap.icon3_150;
            case "151":
                return R.mipmap.icon3_153;
            case "152":
                return R.mipmap.icon3_153;
            case "153":
                return R.mipmap.icon3_153;
            case "154":
                return R.mipmap.icon3_154;
            case "300":
                return R.mipmap.icon3_300;
            case "301":
                return R.mipmap.icon3_301;
            case "302":
                return R.mipmap.icon3_302;
            case "303":
                return R.mipmap.icon3_303;
            case "304":
                return R.mipmap.icon3_304;
            case "305":
                return R.mipmap.icon3_305;
            case "306":
                return R.mipmap.icon3_306;
            case "307":
                return R.mipmap.icon3_307;
            case "308":
                return R.mipmap.icon3_308;
            case "309":
                return R.mipmap.icon3_309;
            case "310":
                return R.mipmap.icon3_310;
            case "311":
                return R.mipmap.icon3_311;
            case "312":
                return R.mipmap.icon3_312;
            case "313":
                return R.mipmap.icon3_313;
            case "314":
                return R.mipmap.icon3_314;
            case "315":
                return R.mipmap.icon3_315;
            case "316":
                return R.mipmap.icon3_316;
            case "317":
                return R.mipmap.icon3_317;
            case "318":
                return R.mipmap.icon3_318;
            case "350":
                return R.mipmap.icon3_350;
            case "351":
                return R.mipmap.icon3_351;
            case "399":
                return R.mipmap.icon3_399;
            case "400":
                return R.mipmap.icon3_400;
            case "401":
                return R.mipmap.icon3_401;
            case "402":
                return R.mipmap.icon3_402;
            case "403":
                return R.mipmap.icon3_403;
            case "404":
                return R.mipmap.icon3_404;
            case "405":
                return R.mipmap.icon3_405;
            case "406":
                return R.mipmap.icon3_406;
            case "407":
                return R.mipmap.icon3_407;
            case "408":
                return R.mipmap.icon3_408;
            case "409":
                return R.mipmap.icon3_409;
            case "410":
                return R.mipmap.icon3_410;
            case "456":
                return R.mipmap.icon3_456;
            case "457":
                return R.mipmap.icon3_457;
            case "499":
                return R.mipmap.icon3_499;
            case "500":
                return R.mipmap.icon3_500;
            case "501":
                return R.mipmap.icon3_501;
            case "502":
                return R.mipmap.icon3_502;
            case "503":
                return R.mipmap.icon3_503;
            case "504":
                return R.mipmap.icon3_504;
            case "507":
                return R.mipmap.icon3_507;
            case "508":
                return R.mipmap.icon3_508;
            case "509":
                return R.mipmap.icon3_509;
            case "510":
                return R.mipmap.icon3_510;
            case "511":
                return R.mipmap.icon3_511;
            case "512":
                return R.mipmap.icon3_512;
            case "513":
                return R.mipmap.icon3_513;
            case "514":
                return R.mipmap.icon3_514;
            case "515":
                return R.mipmap.icon3_515;
            case "900":
                return R.mipmap.icon3_900;
            case "901":
                return R.mipmap.icon3_901;
            // "999" and default return the same id, so an unknown code shows exactly like an
            // explicit "999".
            case "999":
                return R.mipmap.icon3_999;
            default:
                return R.mipmap.icon3_999;
        }
    }


    /**
     * 白天背景
     */
    public static int getDayBack(String code){
        // Groups neighbouring codes onto fewer backgrounds: 101 to 103 share back_103d, 305 to 318
        // and 399 share back_399d, and 400 to 410 and 499 share back_499d. Codes absent here, such
        // as 150 to 154, 456, 457 and 999, take the default back_100d.
        switch (code){
            case "100":
                return R.mipmap.back_100d;
            case "101":
                return R.mipmap.back_103d;
            case "102":
                return R.mipmap.back_103d;
            case "103":
                return R.mipmap.back_103d;
            case "104":
                return R.mipmap.back_104d;
            // "300" and "301" share back_301d, while "302" to "304" use back_304d.
            case "300":
                return R.mipmap.back_301d;
            case "301":
                return R.mipmap.back_301d;
            case "302":
                return R.mipmap.back_304d;
            case "303":
                return R.mipmap.back_304d;
            case "304":
                return R.mipmap.back_304d;
            case "305":
                return R.mipmap.back_399d;
            case "306":
                return R.mipmap.back_399d;
            case "307":
                return R.mipmap.back_399d;
            case "308":
                return R.mipmap.back_399d;
            case "309":
                return R.mipmap.back_399d;
            case "310":
                return R.mipmap.back_399d;
            case "311":
                return R.mipmap.back_399d;
            case "312":
                return R.mipmap.back_399d;
            case "313":
                return R.mipmap.back_399d;
            case "314":
                return R.mipmap.back_399d;
            case "315":
                return R.mipmap.back_399d;
            case "316":
                return R.mipmap.back_399d;
            case "317":
                return R.mipmap.back_399d;
            case "318":
                return R.mipmap.back_399d;
            case "399":
                return R.mipmap.back_399d;
            case "400":
                return R.mipmap.back_499d;
            case "401":
                return R.mipmap.back_499d;
            case "402":
                return R.mipmap.back_499d;
            case "403":
                return R.mipmap.back_499d;
            case "404":
                return R.mipmap.back_499d;
            case "405":
                return R.mipmap.back_499d;
            case "406":
                return R.mipmap.back_499d;
            case "407":
                return R.mipmap.back_499d;
            case "408":
                return R.mipmap.back_499d;
            case "409":
                return R.mipmap.back_499d;
            case "410":
                return R.mipmap.back_499d;
            case "499":
                return R.mipmap.back_499d;
            // The 500 range splits three ways: 500, 501, 509, 510, 514 and 515 use back_501d; 502
            // to 504, 507 and 508 use back_508d; 511 to 513 use back_513d.
            case "500":
                return R.mipmap.back_501d;
            case "501":
                return R.mipmap.back_501d;
            case "502":
                return R.mipmap.back_508d;
            case "503":
                return R.mipmap.back_508d;
            case "504":
                return R.mipmap.back_508d;
            case "507":
                return R.mipmap.back_508d;
            case "508":
                return R.mipmap.back_508d;
            case "509":
                return R.mipmap.back_501d;
            case "510":
                return R.mipmap.back_501d;
            case "511":
                return R.mipmap.back_513d;
            case "512":
                return R.mipmap.back_513d;
            case "513":
                return R.mipmap.back_513d;
            case "514":
                return R.mipmap.back_501d;
            case "515":
                return R.mipmap.back_501d;
            // 900 and 901 each have a background of their own.
            case "900":
                return R.mipmap.back_900d;
            case "901":
                return R.mipmap.back_901d;
            // "999" also reaches this branch, so the explicit unknown code gets back_100d like any
            // unlisted code.
            default:
                return R.mipmap.back_100d;
        }
    }

    /**
     * 夜间背景
     */
    public static int getNightBack(String code){
        // Each case returns the n counterpart of what getDayBack returns for the same code, so the
        // two tables have to change together to stay paired.
        switch (code){
            case "100":
                return R.mipmap.back_100n;
            case "101":
                return R.mipmap.back_103n;
            case "102":
                return R.mipmap.back_103n;
            case "103":
                return R.mipmap.back_103n;
            case "104":
                return R.mipmap.back_104n;
            case "300":
                return R.mipmap.back_301n;
            case "301":
                return R.mipmap.back_301n;
            case "302":
                return R.mipmap.back_304n;
            case "303":
                return R.mipmap.back_304n;
            case "304":
                return R.mipmap.back_304n;
            case "305":
                return R.mipmap.back_399n;
            case "306":
                return R.mipmap.back_399n;
            case "307":
                return R.mipmap.back_399n;
            case "308":
                return R.mipmap.back_399n;
            case "309":
                return R.mipmap.back_399n;
            case "310":
                return R.mipmap.back_399n;
            case "311":
                return R.mipmap.back_399n;
            case "312":
                return R.mipmap.back_399n;
            case "313":
                return R.mipmap.back_399n;
            case "314":
                return R.mipmap.back_399n;
            case "315":
                return R.mipmap.back_399n;
            case "316":
                return R.mipmap.back_399n;
            case "317":
                return R.mipmap.back_399n;
            case "318":
                return R.mipmap.back_399n;
            case "399":
                return R.mipmap.back_399n;
            case "400":
                return R.mipmap.back_499n;
            case "401":
                return R.mipmap.back_499n;
            case "402":
                return R.mipmap.back_499n;
            case "403":
                return R.mipmap.back_499n;
            case "404":
                return R.mipmap.back_499n;
            case "405":
                return R.mipmap.back_499n;
            case "406":
                return R.mipmap.back_499n;
            case "407":
                return R.mipmap.back_499n;
            case "408":
                return R.mipmap.back_499n;
            case "409":
                return R.mipmap.back_499n;
            case "410":
                return R.mipmap.back_499n;
            case "499":
                return R.mipmap.back_499n;
            case "500":
                return R.mipmap.back_501n;
            case "501":
                return R.mipmap.back_501n;
            case "502":
                return R.mipmap.back_508n;
            case "503":
                return R.mipmap.back_508n;
            case "504":
                return R.mipmap.back_508n;
            case "507":
                return R.mipmap.back_508n;
            case "508":
                return R.mipmap.back_508n;
            case "509":
                return R.mipmap.back_501n;
            case "510":
                return R.mipmap.back_501n;
            case "511":
                return R.mipmap.back_513n;
            case "512":
                return R.mipmap.back_513n;
            case "513":
                return R.mipmap.back_513n;
            case "514":
                return R.mipmap.back_501n;
            case "515":
                return R.mipmap.back_501n;
            case "900":
                return R.mipmap.back_900n;
            case "901":
                return R.mipmap.back_901n;
            // As in the day table, "999" and every unlisted code fall back to back_100n.
            default:
                return R.mipmap.back_100n;
        }
    }

    /**
     * App的配色
     */
    public static int getAppColor(){
        // Color.parseColor reads #AARRGGBB, so the leading 80 is the alpha byte and the color is
        // partly transparent; it is also the default in getWeatherIconBgColor.
        return Color.parseColor("#80446FF2");
    }

    /**
     * 获取天气颜色
     */
    public static int getWeatherIconBgColor(String codeStr){
        // Starting at 0 sends unparsable input to the default color, because 0 matches no branch.
        int code = 0;
        try{
            // Integer.parseInt throws NumberFormatException for null, non-numeric or out-of-range
            // text such as "abc", and the catch leaves code at 0.
            code = Integer.parseInt(codeStr);
        }catch (Exception e){

        }
        // Example: "305" parses to 305, falls in the 300 to 399 range, and returns #CC026FF4.
        return getWeatherIconBgColor(code);
    }

    /**
     * 获取天气颜色
     */
    public static int getWeatherIconBgColor(int code){
        // Any code no branch matches keeps this value, for example 0, 150, 600 or 1000.
        int color = Color.parseColor("#80446FF2");
        // 100 to 104 are tested one by one and give the same color, so 105 to 199 match nothing
        // here.
        if(100 == code){
            color = Color.parseColor("#d76801");
        }else if(101 == code){
            color = Color.parseColor("#d76801");
        }else if(102 == code){
            color = Color.parseColor("#d76801");
        }else if(103 == code){
            color = Color.parseColor("#d76801");
        }else if(104 == code){
            color = Color.parseColor("#d76801");
        }else if(200<=code && code<300){
            color = Color.parseColor("#709FF0");
        }else if(300<=code && code<400){
            color = Color.parseColor("#CC026FF4");
        }else if(400<=code && code<500){
            color = Color.parseColor("#CC13D4F6");
        }else if(500<=code && code<600){
            color = Color.parseColor("#708090");
        }else if(900 == code){
            color = Color.parseColor("#FFFF5722");
        }else if(901 == code){
            color = Color.parseColor("#FFFF5722");
        }else if(999 == code){
            color = Color.parseColor("#99ffffff");
        }
        return color;
    }
}
