package app.device.net;

import android.content.Context;

import app.device.callback.RequestCallback;
import app.device.tools.SdkLog;
import app.io.IoUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * One HTTP request, sent off the calling thread: GET, or POST when it has a body; tried again up to
 * retryCount more times when it fails.
 */
public class HttpRequest {
    public Context context;
    public Integer requestType = 0;
    public boolean useCache = true;
    public int retryCount = 0;
    public int timeout = 15000;
    public String url;
    public Map<String, String> headers;
    public byte[] body;

    public void prepare(String url, Map<String, String> headers, byte[] body) {
        this.url = url;
        this.headers = headers;
        this.body = body;
    }

    public void send(final RequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Exception error = null;
                for (int attempt = 0; attempt <= retryCount; attempt++) {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        try {
                            int code = execute(connection);
                            String response = new String(IoUtils.readStream(code < 400 ? connection.getInputStream() : connection.getErrorStream()), "UTF-8");
                            if (callback != null) {
                                callback.onSuccess(code, response);
                            }
                            return;
                        } finally {
                            connection.disconnect();
                        }
                    } catch (Exception e) {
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
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (body != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.getOutputStream().write(body);
        }
        return connection.getResponseCode();
    }
}
