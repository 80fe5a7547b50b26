/*
 * Performs an HTTP GET to url on a new thread for each send call, applying timeout and useCache to
 * every connection. Each attempt opens a fresh connection. Any response status counts as an answer
 * and goes to onSuccess; only a thrown exception leads to another try. After retryCount + 1 failed
 * attempts, the last exception goes to onFailure. prepare has to run before send so that url is
 * set.
 */
package app.device.net;

import android.content.Context;

import app.device.callback.RequestCallback;
import app.device.tools.SdkLog;
import app.io.IoUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * One HTTP GET, sent off the calling thread; tried again up to retryCount more times when it fails.
 */
public class HttpRequest {
    public Context context;
    public Integer requestType = 0;
    public boolean useCache = true;
    /**
     * Extra attempts after the first one; a value of 2 means up to three connections.
     */
    public int retryCount = 0;
    /**
     * In milliseconds, applied separately to the connect phase and the read phase.
     */
    public int timeout = 15000;
    public String url;

    /** Every caller hands no headers and no body. */
    public void prepare(String url, Map<String, String> headers, byte[] body) {
        this.url = url;
    }

    public void send(final RequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Exception error = null;
                // attempt runs from 0 to retryCount inclusive; with a negative retryCount the loop
                // never runs and onFailure receives null.
                for (int attempt = 0; attempt <= retryCount; attempt++) {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        try {
                            int code = execute(connection);
                            // A status of 400 or above reads the error stream; lower codes read
                            // the normal input stream.
                            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                            // An error answer with no body has no error stream.
                            String response = in == null ? "" : new String(IoUtils.readStream(in), "UTF-8");
                            if (callback != null) {
                                // Also called for 4xx and 5xx codes, so callers have to check code
                                // themselves.
                                callback.onSuccess(code, response);
                            }
                            // Returning here ends the retry loop and skips onFailure; the finally
                            // block still disconnects.
                            return;
                        } finally {
                            connection.disconnect();
                        }
                    } catch (Exception e) {
                        // Only the latest exception is kept, so onFailure reports the cause from
                        // the final attempt.
                        error = e;
                        SdkLog.error("IFLY_AD_SDK", "request failed: " + url + " " + e);
                    }
                }
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        }).start();
    }

    public int execute(HttpURLConnection connection) throws Exception {
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setUseCaches(useCache);
        // getResponseCode is the call that actually connects and sends the request, so the
        // settings above must come first; they cannot change once the connection is made.
        return connection.getResponseCode();
    }
}
