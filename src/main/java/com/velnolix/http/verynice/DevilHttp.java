/*
 * Wraps one prepared Retrofit call and the RxCallback that receives its outcome. execute reports
 * onStart and then enqueues the call. It routes the three outcomes from StringResultCallback to
 * the callback's onSuccess or onError. Transport failures are mapped to fixed HttpResultCode
 * values with fixed messages, while HTTP errors pass through their status code and reason phrase.
 * cancel stops the call if it is still live.
 */
package com.velnolix.http.verynice;

import com.velnolix.http.verynice.callback.RxCallback;
import com.velnolix.http.verynice.callback.StringResultCallback;
import com.velnolix.log.DddLog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.HttpException;

public class DevilHttp {
    Call<String> call;
    RxCallback callback;

    public DevilHttp(Call<String> call, RxCallback callback) {
        this.call = call;
        this.callback = callback;
    }

    /**
     * Returns silently, without even calling onStart, when call or callback is null. A Retrofit
     * Call can be enqueued only once, so execute must not run twice on one instance.
     */
    public void execute() {
        if (this.call == null) {
            return;
        }
        if (this.callback == null) {
            return;
        }
        this.callback.onStart();
        call.enqueue(new StringResultCallback() {
            @Override
            public void onRxResponse(Call<String> call, String results) {
                callback.onSuccess(results);
            }

            @Override
            public void onRxError(Call<String> call, int errorCode, String msg) {
                DddLog.i("onRxError", errorCode + msg);
                callback.onError(errorCode, msg);
            }

            @Override
            public void onRxFailure(Call<String> call, Throwable t) {
                // Matching is by exception type; anything unmatched, including other IO errors,
                // falls through to NETWORK_CONNECTION_FAILED (999).
                if (t instanceof UnknownHostException) {
                    callback.onError(HttpResultCode.UNKNOWN_HOST_EXCEPTION, "无法解析该域名");
                    DddLog.e("无法解析该域名");
                } else if (t instanceof SocketTimeoutException) {
                    callback.onError(HttpResultCode.SOCKET_TIMEOUT_EXCEPTION, "网络连接超时");
                    DddLog.e("网络连接超时");
                } else if (t instanceof ConnectException) {
                    callback.onError(HttpResultCode.CONNECT_EXCEPTION, "网络连接异常");
                    DddLog.e("网络连接异常");
                } else if (t instanceof HttpException) {
                    HttpException exception = (HttpException) t;
                    // The status and reason phrase are forwarded as-is, so a 404 reaches onError
                    // as code 404 with the server's reason text.
                    callback.onError(exception.response().code(), exception.response().message());
                    DddLog.e(exception.response().code() + ":" + exception.response().message());
                } else {
                    callback.onError(HttpResultCode.NETWORK_CONNECTION_FAILED, "网络连接失败");
                    DddLog.e("网络连接失败");

                }
                t.printStackTrace();
            }
        });
    }

    /**
     * Skips a null call and one already cancelled.
     */
    public void cancel() {
        if (this.call != null && !this.call.isCanceled()) {
            this.call.cancel();
        }
    }
}
