/*
 * Static HTTP helpers with two separate request paths. doGet goes through a lazily built
 * DHttpManager for a fixed base URL and adapts its RxCallback events to a StringCallback. doPost
 * instead opens a raw HttpURLConnection on a five-thread pool and writes a URL-encoded form body.
 * Its result or failure is posted to the main thread through a Handler. The class also has
 * stream-to-string and stream-to-bytes readers, a connectivity check, and the callback interfaces
 * the helpers accept.
 */
package com.velnolix.http.verynice;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.velnolix.http.verynice.callback.RxCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    /**
     * Created on first use by getHttpManager and reused afterwards.
     */
    static DHttpManager httpManager;

    /**
     * Runs raw connection requests off the caller's thread, at most five at once; further requests
     * wait in the pool's unbounded queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Built through DHttpManager.Builder, so it also lands in the per-URL cache, and any other
     * builder with this base URL gets the same instance.
     */
    private static DHttpManager getHttpManager() {
        if (httpManager == null) {
            Map<String, String> headerMap = new HashMap<>();
            httpManager = new DHttpManager.Builder()
                    .setBaseUrl("http://res.example")
                    .setHeaderMap(headerMap)
                    .build();
        }
        return httpManager;
    }

    /**
     * GET 请求
     *
     * @param url      请求地址
     * @param params   请求参数
     * @param callback 回调接口
     */

    public static void doGet(String url, Map<String, Object> params, final StringCallback callback) {
        // onStart is ignored, and errors arrive as onFailure with the code DevilHttp chose.
        DevilHttp devilHttp = getHttpManager().createGet(url, params, new RxCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFailure(code, msg);
            }

            @Override
            public void onStart() {

            }
        });
        devilHttp.execute();
    }

    /**
     * Unlike doGet, this bypasses Retrofit and the shared manager, so neither the Authorization
     * value nor interceptor headers are sent, and reqUrl must be a full URL.
     */
    public static void doPost(String reqUrl, Map<String, String> parameters, final StringCallback callback) {
        doHttpRequest("POST", reqUrl, parameters, callback);
    }


    /**
     * Always returns null at once; the outcome reaches only the callback, on the main thread. A
     * null callback is accepted and the outcome is dropped.
     */
    public static String doHttpRequest(final String method, final String url, final Map<String, String> params, final StringCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection con = null;
                OutputStream os = null;
                try {
                    URL targetUrl = new URL(url);
                    con = (HttpURLConnection) targetUrl.openConnection();
                    con.setDoInput(true);
                    con.setDoOutput(true);
                    con.setRequestMethod(method);
                    con.setConnectTimeout(5 * 1000);
                    con.setReadTimeout(5 * 1000);
                    con.setUseCaches(false);
                    con.connect();
                    // The body is written only when params has entries. Each key and value is
                    // UTF-8 URL-encoded and joined in map iteration order as k=v&, then the
                    // trailing & is cut. For example, a=1 and b="x y" give a=1&b=x+y. A null value
                    // throws here and is reported as code 0.
                    if (params != null && !params.isEmpty()) {
                        os = con.getOutputStream();
                        StringBuilder builder = new StringBuilder();
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                            builder.append("=");
                            builder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                            builder.append("&");
                        }
                        os.write(builder.substring(0, builder.length() - 1).getBytes());
                        os.flush();
                    }
                    // Only 200 counts as success; any other status, including other 2xx codes, is
                    // reported with that status.
                    final int code = con.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        String msg = inputStream2String(con.getInputStream());
                        // A null body means reading the stream failed, and that is reported with
                        // the 200 code.
                        if (msg != null && callback != null) {
                            postSuccessString(callback, msg);
                        } else if (callback != null) {
                            postFailed(callback, code, new Exception("读取数据失败：" + code));
                        }
                    } else {
                        if (callback != null) {
                            postFailed(callback, code, new Exception("请求数据失败：" + code));
                        }
                    }
                } catch (final Exception ex) {
                    if (callback != null) {
                        postFailed(callback, 0, ex);
                    }
                } finally {
                    if (con != null) {
                        con.disconnect();
                    }
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
        return null;
    }

    /**
     * 在主线程回调成功结果
     */
    private static void postSuccessString(final StringCallback callback, final String result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * 在主线程回调成功结果
     */
    private static void postSuccessBitmap(final Callback callback, final Bitmap bitmap) {
        // The cast requires a BitmapCallback; any other callback type throws ClassCastException on
        // the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ((BitmapCallback) callback).onSuccess(bitmap);
            }
        });
    }

    /**
     * 在主线程回调成功结果
     */
    private static void postSuccessByte(final Callback callback, final byte[] bytes) {
        // The cast requires a ByteArrayCallback.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ((ByteArrayCallback) callback).onSuccess(bytes);
            }
        });
    }

    private static void postFailed(final Callback callback, final int code, final Exception e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only toString reaches the callback, so the message starts with the exception
                // class name, e.g. "java.lang.Exception: 请求数据失败：404".
                callback.onFailure(code, e.toString());
            }
        });
    }

    /**
     * Base of every callback here; each subtype adds one onSuccess for its payload type.
     */
    public interface Callback {
        void onFailure(int code, String msg);
    }

    public interface StringCallback extends Callback {
        void onSuccess(String result);
    }

    public interface BitmapCallback extends Callback {
        void onSuccess(Bitmap bitmap);
    }

    public interface ByteArrayCallback extends Callback {
        void onSuccess(byte[] bytes);
    }

    /**
     * 读取输入流中的信息字符串
     *
     * @param in 输入流
     * @return 输入流中的字符串信息;如果在读操作过程中出错，则返回null。
     */
    public static String inputStream2String(InputStream in) {
        // Reads 1 KB chunks until end of stream. It decodes with the platform default charset, not
        // a charset from the response.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        try {
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray());
        } catch (IOException e) {
            return null;
        } finally {
            // in is already dereferenced by the read loop, so a null stream throws
            // NullPointerException rather than returning null.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 读取输入流中的bytes数据信息
     *
     * @param in 输入流
     * @return 输入流中的bytes数据;如果在读操作过程中出错，则返回null。
     */
    public static byte[] inputStream2ByteArray(InputStream in) {
        // Same loop as inputStream2String, but the raw bytes are kept without decoding.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        try {
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            // If in.close throws, out.close is skipped; closing a ByteArrayOutputStream has no
            // effect anyway.
            try {
                in.close();
                out.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 判断网络是否有效
     *
     * @param context 上下文
     * @return 网络可用且已连接时返回true
     */
    public static boolean isNetworkConnected(Context context) {
        // Returns false for a null context, a missing ConnectivityManager or no active network. It
        // returns true only when the active network is both available and connected.
        boolean isOk = false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()
                    && networkInfo.isConnected())
                isOk = true;
        }

        return isOk;
    }

    public interface ObjectCallback<T> extends Callback {
        void onSuccess(T t);
    }
}
