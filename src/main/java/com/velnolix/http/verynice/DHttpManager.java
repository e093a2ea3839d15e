/*
 * Keeps one manager per base URL in a static map, so every build call with the same URL gets the
 * same instance back. The constructor sets up an OkHttp client, which adds the builder's headers
 * through an interceptor and has 30-second timeouts, and a Retrofit instance with a JSON converter
 * and an RxJava call adapter. getApi creates each Retrofit service proxy once and then reuses it.
 * Each create method sends the current Authorization value through the ApiService proxy and wraps
 * the resulting Call in a DevilHttp with the callback.
 */
package com.velnolix.http.verynice;

import android.text.TextUtils;

import com.velnolix.http.verynice.callback.RxCallback;
import com.velnolix.http.verynice.converter.DFInterceptor;
import com.velnolix.http.verynice.converter.JsonConverterFactory;
import com.velnolix.http.verynice.util.DHGsonUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class DHttpManager {
    private static final String DEFAULT_URL = "DEFAULT_URL";

    private Retrofit retrofit;
    private OkHttpClient client;
    /**
     * Shared by all instances and keyed by base URL; getHttpManager fills it and nothing here
     * removes entries.
     */
    public static Map<String, DHttpManager> managerMap = new HashMap<>();
    public Map<Class, Object> apis = new HashMap<>();

    String Authorization = "";

    Builder builder;

    /**
     * A null or empty base URL is replaced by the sentinel, so all such builders share one
     * manager. A later builder with an already-known URL gets the cached manager, and its header
     * map is ignored.
     */
    private static DHttpManager getHttpManager(Builder builder) {
        if (TextUtils.isEmpty(builder.baseUrl)) {
            builder.baseUrl = DEFAULT_URL;
        }
        DHttpManager httpManager = managerMap.get(builder.baseUrl);
        if (httpManager == null) {
            httpManager = new DHttpManager(builder);
            managerMap.put(builder.baseUrl, httpManager);
        }
        return httpManager;
    }

    public DHttpManager(Builder builder) {
        this.builder = builder;
        init();
    }

    private void init() {
        DFInterceptor interceptor = new DFInterceptor(builder.headerMap);
        client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        // Retrofit rejects a base URL that is not a valid http URL, so the sentinel is swapped for
        // a localhost placeholder.
        if (DEFAULT_URL.equals(builder.baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://localhost/")
                    .client(client)
                    .addConverterFactory(JsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        } else {
            retrofit = new Retrofit.Builder()
                    .baseUrl(builder.baseUrl)
                    .client(client)
                    .addConverterFactory(JsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }

    }

    public static final class Builder {
        String baseUrl;
        Map<String, String> headerMap = new HashMap<>();

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setHeaderMap(Map<String, String> headerMap) {
            this.headerMap = headerMap;
            return this;
        }

        public DHttpManager build() {
            return DHttpManager.getHttpManager(this);
        }
    }

    /**
     * Returns this so calls can be chained. The value is read when each request is created, so it
     * affects only requests created after this call.
     */
    public DHttpManager setAuthorization(String Authorization) {
        this.Authorization = Authorization;
        return this;
    }

    /**
     * Keyed by the interface class. The first call creates the proxy with Retrofit.create, and
     * later calls return the cached object.
     */
    public <T> T getApi(Class<T> api) {
        if (apis.get(api) != null) {
            return (T) apis.get(api);
        } else {
            T o = retrofit.create((api));
            apis.put(api, o);
            return o;
        }
    }

    public DevilHttp createGet(String url, Map<String, Object> params, RxCallback callback) {
        Call<String> call = getApi(ApiService.class).get(url, params, Authorization);
        return new DevilHttp(call, callback);
    }

    /**
     * Plain posts are always sent as JSON.
     */
    public DevilHttp createPost(String url, Map<String, Object> params, RxCallback callback) {
        return createPostJson(url, params, callback);
    }

    public DevilHttp createPostJson(String url, Map<String, Object> params, RxCallback callback) {
        // The whole params map is serialized with the shared Gson setup into one UTF-8 JSON body.
        RequestBody json = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                DHGsonUtil.buildGson().toJson(params));
        Call<String> call = getApi(ApiService.class).postJson(url, json, Authorization);
        return new DevilHttp(call, callback);
    }

    public DevilHttp createPostForm(String url, Map<String, String> params, RxCallback callback) {
        Map<String, RequestBody> bodyMap = new HashMap<>();
        for (String key : params.keySet()) {
            // Each entry becomes its own multipart part, and a null value is sent as an empty
            // string rather than failing.
            bodyMap.put(key, RequestBody.create(MediaType.parse("multipart/form-data"), params.get(key) == null ? "" : params.get(key)));
        }
        Call<String> call = getApi(ApiService.class).postForm(url, bodyMap, Authorization);
        return new DevilHttp(call, callback);
    }

}
