/*
 * Performs one blocking HTTPS GET or POST and returns the response body as a string, or null on
 * any exception or a status outside 200–299. The request method builds a TLS socket factory from
 * the platform's default X509 trust manager and installs it as the process-wide default. It then
 * opens the connection, writes the body when posting, reads the whole stream through a chunked
 * copy helper, and decodes it with the charset from Content-Type. Callers get the instance from a
 * lazily created holder singleton.
 */
package com.bytedance.sdk.openadsdk.api.plugin.h;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class pz {
    private pz() {
    }

    /**
     * The nested holder class is initialized on the first call, so the instance is created lazily
     * and thread-safely under JVM class-initialization rules.
     */
    public static pz bh() {
        return bh.bh;
    }

    public String bh(boolean isPost, String urlStr, byte[] body) {
        HttpsURLConnection connection = null;
        try {
            URL url = new URL(urlStr);
            // Runs on every request and replaces the default factory for every HttpsURLConnection
            // opened afterwards in the process, not only this one.
            HttpsURLConnection.setDefaultSSLSocketFactory(bh(h()));
            connection = (HttpsURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setHostnameVerifier(com.bytedance.sdk.openadsdk.api.plugin.h.bh.bh);
            // A POST request whose body is null or empty is sent as a GET.
            if (!isPost || body == null || body.length == 0) {
                connection.setRequestMethod("GET");
            } else {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // Sends a Content-Length equal to body.length and streams the bytes without the
                // connection buffering the whole body first.
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = new BufferedOutputStream(connection.getOutputStream());
                out.write(body);
                out.flush();
                out.close();
            }
            int responseCode = connection.getResponseCode();
            // Any other status falls through to the final return of null, as do exceptions caught
            // below.
            if (responseCode >= HttpURLConnection.HTTP_OK && responseCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                // For example, "text/html; charset=ISO-8859-1" yields "ISO-8859-1", while
                // "application/json" with no charset parameter yields "utf-8".
                String charset = bh(connection.getHeaderField("Content-Type"), "utf-8");
                return new String(bh(connection.getInputStream(), 1024), charset);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception ex) {
                    // ignored
                }
            }
        }
        return null;
    }

    /**
     * Copies the stream into memory in chunks of size bytes until read returns -1, then closes
     * both streams; a size below 1 is raised to 1 so each read has room for at least one byte.
     */
    private static byte[] bh(InputStream in, int size) throws IOException {
        if (in == null) {
            return null;
        }
        if (size < 1) size = 1;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[size];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        out.close();
        in.close();
        return out.toByteArray();
    }

    // Reads the charset parameter of a Content-Type header, falling back to the given default
    private static String bh(String headers, String defaultCharset) {
        if (headers != null) {
            String[] headerParts = headers.split(";", 0);
            // Starts at index 1 because the first part is the media type; the name must equal
            // "charset" exactly, and a quoted value is returned with its quotes.
            for (int i = 1; i < headerParts.length; i++) {
                String[] whole = headerParts[i].trim().split("=", 0);
                if (whole.length == 2 && whole[0].equals("charset")) {
                    return whole[1];
                }
            }
        }
        return defaultCharset;
    }

    private SSLSocketFactory bh(X509TrustManager trustManager) throws IOException {
        try {
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers and a null SecureRandom make the context use the provider's
            // defaults.
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IOException("No System TLS", e);
        }
    }

    // Returns the platform's default X509 trust manager
    private X509TrustManager h() throws IOException {
        try {
            final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            TrustManager[] trustManagers = factory.getTrustManagers();
            // Accepts only the case of exactly one manager that is an X509TrustManager; anything
            // else is reported with the full array.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (GeneralSecurityException e) {
            throw new IOException("No System TLS", e);
        }
    }

    private static final class bh {
        private static final pz bh = new pz();
    }
}
