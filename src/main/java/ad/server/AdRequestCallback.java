/*
 * An AdRequest carries one of these, and the request's answer arrives through it.
 */
package ad.server;

import ad.server.model.AdData;
import app.error.ErrorInfo;

import java.util.List;

/**
 * The ad service's answer to one request: the ads (none when it has no fill), or an error.
 */
public interface AdRequestCallback {
    void onFailure(ErrorInfo errorInfo);

    void onSuccess(List<AdData> list);
}
