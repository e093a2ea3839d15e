/*
 * Maps weather condition codes to a second set of string codes through one switch. Matching is
 * exact string comparison, so a value like " 1" or "1.0" falls to the default. Several inputs
 * share an output; for example "8" and "21" both give "306", and "15", "26", "33" and "302" all
 * give "401".
 */
package com.velnolix.api.verynice.weather.util;

public class DaIconUtils {


    public static String code2code(String code) {
        // 将天气现象代码转换为图标代码，未知代码返回999
        String f;
        // A switch on a String calls hashCode on it, so a null code throws a NullPointerException
        // instead of reaching the default.
        switch (code) {
            // Codes 0 to 9 are accepted with or without a leading zero; for example "07" and "7"
            // both give "305".
            case "0":
            case "00":
                f = "100";
                break;
            case "1":
            case "01":
                f = "101";
                break;
            case "2":
            case "02":
                f = "102";
                break;
            case "3":
            case "03":
                f = "300";
                break;
            case "4":
            case "04":
                f = "302";
                break;
            case "5":
            case "05":
                f = "318";
                break;
            case "6":
            case "06":
                f = "406";
                break;
            case "7":
            case "07":
                f = "305";
                break;
            case "8":
            case "08":
                f = "306";
                break;
            case "9":
            case "09":
                f = "307";
                break;
            // From "10" up, only the exact two- or three-digit text matches; "010" returns "999".
            case "10":
                f = "308";
                break;
            case "11":
                f = "309";
                break;
            case "12":
                f = "310";
                break;
            case "13":
                f = "407";
                break;
            case "14":
                f = "400";
                break;
            case "15":
                f = "401";
                break;
            case "16":
                f = "402";
                break;
            case "17":
                f = "403";
                break;
            case "18":
                f = "501";
                break;
            case "19":
                f = "405";
                break;
            case "20":
                f = "508";
                break;
            case "21":
                f = "306";
                break;
            case "22":
                f = "307";
                break;
            case "23":
                f = "308";
                break;
            case "24":
                f = "309";
                break;
            case "25":
                f = "310";
                break;
            case "26":
                f = "401";
                break;
            case "27":
                f = "402";
                break;
            case "28":
                f = "403";
                break;
            case "29":
                f = "504";
                break;
            case "30":
                f = "503";
                break;
            case "31":
                f = "508";
                break;
            case "32":
                f = "509";
                break;
            case "33":
                f = "401";
                break;
            // Codes above 33 are listed out of numeric order; only the values shown match, and any
            // code between them returns "999".
            case "53":
                f = "502";
                break;
            case "57":
            case "58":
                f = "509";
                break;
            case "100":
                f = "503";
                break;
            case "49":
                f = "509";
                break;
            case "54":
                f = "511";
                break;
            case "55":
                f = "512";
                break;
            case "56":
                f = "513";
                break;
            case "301":
                f = "306";
                break;
            case "302":
                f = "401";
                break;
            // "999" is listed explicitly, so it and every unlisted code share the same result.
            case "999":
            default:
                f = "999";
                break;
        }
        return f;
    }

}
