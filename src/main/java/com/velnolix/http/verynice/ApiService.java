/*
 * Declares the Retrofit endpoints the manager calls. Every method targets a path the caller
 * supplies whole, and every method returns the raw response body as a Call of String. The variants
 * differ in how parameters travel: as form fields, a prebuilt body, multipart parts or a query
 * string. They also differ in whether an Authorization header value is sent.
 */
package com.velnolix.http.verynice;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface ApiService {



    /**
     * Because the path is marked encoded, slashes in uri are inserted as given, so a caller can
     * pass a multi-segment relative path such as "user/login".
     */
    @POST("{uri}")
    @FormUrlEncoded
    Call<String> post(@Path(encoded = true, value = "uri") String uri,
                      @FieldMap Map<String, Object> params);

    /**
     * Same form post as the one above, but it sets the form content type with a UTF-8 charset
     * explicitly and sends the token as the Authorization header.
     */
    @FormUrlEncoded
    @POST("{uri}")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Call<String> post(@Path(encoded = true, value = "uri") String uri,
                      @FieldMap Map<String, Object> params,
                      @Header("Authorization") String userToken);

    @POST("{uri}")
    Call<String> postJson(@Path(encoded = true, value = "uri") String uri,
                          @Body() RequestBody body);
    @POST("{uri}")
    Call<String> postJson(@Path(encoded = true, value = "uri") String uri,
                          @Body() RequestBody body,
                          @Header("Authorization") String userToken);
    /**
     * Each map entry becomes one multipart part named by its key.
     */
    @Multipart
    @POST("{uri}")
    Call<String> postForm(@Path(encoded = true, value = "uri") String uri,
                          @PartMap Map<String, RequestBody> bodyMap,
                          @Header("Authorization") String userToken);

    /**
     * Query values are marked encoded, so Retrofit appends them without percent-encoding them
     * again; callers must escape reserved characters themselves.
     */
    @GET("{uri}")
    Call<String> get(@Path(encoded = true, value = "uri") String uri,
                     @QueryMap(encoded = true) Map<String, Object> params,
                     @Header("Authorization") String userToken);

    @GET("{uri}")
    Call<String> getNoAuth(@Path(encoded = true, value = "uri") String uri,
                           @QueryMap(encoded = true) Map<String, Object> params);
}
