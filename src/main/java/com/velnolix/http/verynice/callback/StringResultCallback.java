/*
 * Maps Retrofit calls with raw String bodies onto onRxResponse, onRxError and onRxFailure. Every
 * response is logged first. A 401 then calls onRxError with the HTTP message, a 2xx with an empty
 * body calls onRxError with code -1, and any other non-2xx calls onRxError with the error body
 * text as the message. Exceptions in onResponse, including those from subclass handlers, are
 * caught and printed.
 */
package com.velnolix.http.verynice.callback;

import android.text.TextUtils;

import com.velnolix.log.DddLog;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class StringResultCallback implements Callback<String> {
    private static final String TAG = StringResultCallback.class.getSimpleName();

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            DddLog.e(TAG, "http onResponse url："+ response.raw().request().url() + "\n code = " + response.code() + "\n msg = " + response.message() + "\n result = " + response.body());
            if (response.code() == 401) { // 未授权
                onRxError(call, response.code(), response.message());
                return;
            }
            if (response.isSuccessful()) {
                String body = response.body();
                if (TextUtils.isEmpty(body)) {
                    onRxError(call, -1, "http result is null");
                } else {
                    onRxResponse(call, body);
                }
            } else {
                try {
                    // string() reads and closes the error body, so it can be read only once; if
                    // reading fails, no callback fires for this response.
                    String errResult = response.errorBody().string();
                    onRxError(call, response.code(), errResult);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // The request body is logged through its toString, not its content.
        DddLog.e(TAG, "http onResponse url："+ call.request().url() + "\n headers = " + call.request().headers() + "\n body = " + call.request().body());
        DddLog.e(TAG, t.getMessage());
        onRxFailure(call, t);
    }

    public abstract void onRxResponse(Call<String> call, String result);

    public abstract void onRxError(Call<String> call, int code, String error);

    public abstract void onRxFailure(Call<String> call, Throwable t);
}
