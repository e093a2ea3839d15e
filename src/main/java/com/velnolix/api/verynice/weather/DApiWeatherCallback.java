/*
 * Generic result callback: onSuccess receives the loaded value, and onFail carries nothing.
 */
package com.velnolix.api.verynice.weather;

public interface DApiWeatherCallback<T> {
    void onSuccess(T data);
    void onFail();
}
