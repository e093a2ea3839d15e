/*
 * Declares start, success-with-string and error-with-code hooks for subclasses to implement.
 */
package com.velnolix.http.verynice.callback;

public abstract class RxCallback {
    public abstract void onSuccess(String result);

    public abstract void onStart();

    public abstract void onError(int code, String error);
}
