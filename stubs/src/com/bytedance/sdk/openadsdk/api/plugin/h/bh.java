// Stand-in for the Pangle (bytedance openadsdk) SDK class that holds the HostnameVerifier pz uses;
// the SDK can't be had here. It checks host names with the platform's default verifier.
package com.bytedance.sdk.openadsdk.api.plugin.h;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public class bh {
    public static final HostnameVerifier bh = HttpsURLConnection.getDefaultHostnameVerifier();
}
