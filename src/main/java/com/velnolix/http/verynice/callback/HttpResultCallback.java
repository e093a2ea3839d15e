/*
 * Maps Retrofit responses whose body is an RxResult subtype onto three subclass hooks:
 * onRxResponse, onRxError and onRxFailure. onResponse checks for a 401 status, then a null body,
 * then an empty result field, and calls onRxError at the first that matches; it calls onRxResponse
 * only when none does. Exceptions thrown anywhere in onResponse, including in subclass handlers,
 * are caught and printed.
 */
package com.velnolix.http.verynice.callback;

import android.text.TextUtils;

import com.velnolix.http.verynice.RxResult;
import com.velnolix.log.DddLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class HttpResultCallback<T extends RxResult> implements Callback<T> {
    private static final String TAG = HttpResultCallback.class.getSimpleName();

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            if (response.code() == 401) { // 未授权
                DddLog.e(TAG, "http onResponse url："+ response.raw().request().url() + " code = " + response.code() + " msg = " + response.message() + " result = " + response.body());
                onRxError(call, response.code(), response.message());
                return;
            }
            T result = response.body();
            // Retrofit leaves the body null for non-2xx responses, so statuses other than 401 also
            // end up here and are reported with their HTTP code.
            if (result == null) {
                DddLog.e(TAG, "http result is null");
                onRxError(call, response.code(), "网络错误");
            } else {
                DddLog.e(TAG, "请求地址：" + response.raw().request().url() + " result.getCode=" + result.getCode() + " result.getMessage=" + result.getMessage() + "\n result.data = " + result.data);
                // Even when the body parses, an empty result field becomes an error with code -1;
                // data is only logged.
                if (TextUtils.isEmpty(result.result)) {
                    onRxError(call, -1, "result data is null");
                } else {
                    onRxResponse(call, result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        DddLog.e(TAG, t.getMessage());
        onRxFailure(call, t);
    }

    private void gotoLogin() {
        DddLog.e(TAG, "---gotoLogin");
    }

    public abstract void onRxResponse(Call<T> call, T result);

    public abstract void onRxError(Call<T> call, int code, String error);

    public abstract void onRxFailure(Call<T> call, Throwable t);
}
