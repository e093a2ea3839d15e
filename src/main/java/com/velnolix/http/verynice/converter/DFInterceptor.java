/*
 * OkHttp interceptor that adds a fixed set of headers, copied from the constructor argument, to
 * every request passing through. It logs the resulting request when DddLog.isDebug is set and then
 * forwards it down the chain. The header map is filled once and only read afterwards. Two further
 * helpers decode a request body and log a response with its timing and full body text.
 */
package com.velnolix.http.verynice.converter;

import android.util.Log;

import com.velnolix.log.DddLog;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSource;

public class DFInterceptor implements Interceptor {
    private static final String TAG = DFInterceptor.class.getSimpleName();

    private Map<String, String> headerMap = new HashMap<>();

    public DFInterceptor(Map<String, String> headers) {
        if (headers != null && !headers.isEmpty()) {
            // Entries are copied, so later changes to the caller's map are not seen; a null or
            // empty map leaves requests with only their own headers.
            headerMap.putAll(headers);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 应用拦截器
        // 发起网络请求时，会首先调用应用拦截器
        // 添加配置的请求头
        Request request = chain.request();
        Request.Builder newBuilder = request.newBuilder();
        Iterator<Map.Entry<String, String>> iterator = headerMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            String key = next.getKey();
            String value = next.getValue();
            // addHeader appends, so a name the request already carries ends up with both values
            // instead of being replaced.
            newBuilder.addHeader(key, value);
        }

        // 新的请求
        request = newBuilder.build();

        // Logging runs after the rebuild, so the logged headers include the ones added here.
        if (DddLog.isDebug) {
            logRequest(request);
        }
        return chain.proceed(request);
    }

    private void logRequest(Request request) {
        try {
            String method = request.method();
            String url = request.url() + "";
            String headers = request.headers() + "";

            DddLog.e(TAG, "http request url："
                    + method +
                    "[" +
                    "url：" + url +
                    "]"
                    + "\n headers = "
                    + "[\n " + headers +
                    "]"
                    + "\n body = "
                    + "[" + request.body() +
                    "]");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void printParams(RequestBody requestBody) {
        Buffer buffer = new Buffer();
        try {
            requestBody.writeTo(buffer);
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = requestBody.contentType();
            // charset(Util.UTF_8) returns the declared charset or UTF-8, so the local UTF-8 value
            // only applies when there is no content type; for example, a form body with no charset
            // parameter decodes as UTF-8.
            String unique = buffer.readString(contentType != null ? contentType.charset(Util.UTF_8) : charset);
            Log.e(TAG, "请求参数： | " + unique);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * ms is divided by 1e6 before printing, so a value of 2,500,000 is shown as 2.5ms.
     */
    private void logResponse(Response response, long ms) {
        try {
            // 请求的地址
            String url = response.request().url().toString();
            // 获取请求耗时
            DddLog.d(TAG, String.format(Locale.getDefault(), "Received response for [url = %s] in %.1fms", url, (ms / 1e6d)));
            // 请求是否成功
            // 请求的信息
            DddLog.d(TAG, String.format(Locale.CHINA, "Received response is %s ,message[%s],code[%d]", response.isSuccessful() ? "success" : "fail", response.message(), response.code()));
            // 请求的头信息
            DddLog.d(TAG, "Received headers is " + response.headers().toString());
            // 请求返回的信息
            @SuppressWarnings("ConstantConditions") ResponseBody body = response.body();
            BufferedSource source = body.source();    // 获得返回的源
            // Requesting Long.MAX_VALUE bytes buffers the whole body without consuming it, and the
            // clone below reads a copy, so the body can still be read afterwards.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();    // 获取缓冲的参数
            // This falls back to the platform default charset, not UTF-8 as printParams does.
            Charset charset = Charset.defaultCharset();
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            DddLog.d(TAG, String.format("Received response  --- [%s]", buffer.clone().readString(charset)));
        } catch (Exception e) {
            e.printStackTrace();
            DddLog.d(TAG, "Response Exception", e);
        }
    }
}
