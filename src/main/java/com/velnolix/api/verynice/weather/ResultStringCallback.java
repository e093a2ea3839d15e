/*
 * Single-method callback that hands a result string to its receiver.
 */
package com.velnolix.api.verynice.weather;

public interface ResultStringCallback {
    void callback(String result);
}
