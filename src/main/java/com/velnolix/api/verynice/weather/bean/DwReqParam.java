/*
 * Holds a city id, a city name and two further city strings, with no accessors.
 */
package com.velnolix.api.verynice.weather.bean;

public class DwReqParam {
    String cityId;
    String cityName;
    String cityShen;
    String cityShi;
}
