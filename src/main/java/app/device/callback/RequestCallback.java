/*
 * Both methods are called on the background thread that HttpRequest.send starts.
 */
package app.device.callback;

/**
 * How an HttpRequest ended: the response code and body, or the error after the last try.
 */
public interface RequestCallback {
    void onSuccess(int code, String body);

    void onFailure(Exception e);
}
