/*
 * Base of the weather loaders: the one-letter constants name providers, and subclasses queue them
 * in configList during startLoad and consume them in onNext.
 */
package com.velnolix.api.verynice.weather.model;

import java.util.ArrayList;
import java.util.List;

abstract public class DModelBaseWeather {
    public static final String TYPE_SLL = "L";
    public static final String TYPE_SLL2 = "L2";
    public static final String TYPE_SH = "S";
    public static final String TYPE_MZ = "M";
    public static final String TYPE_DW = "D";
    public static final String TYPE_WCC = "W";
    public static final String TYPE_QAPI = "Q";
    public static final String TYPE_HELP = "H";

    /**
     * Each loader instance has its own list, so separate loaders keep separate progress.
     */
    List<String> configList = new ArrayList<>();

    abstract public void startLoad();

    abstract public void onNext();

}
