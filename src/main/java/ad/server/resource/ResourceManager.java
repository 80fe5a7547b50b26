/*
 * download returns nothing, so a URL's result comes back only through the listeners, keyed by the
 * URL string.
 */
package ad.server.resource;

/**
 * Makes an ad's files local: a cached file's path, or a download whose end the listeners hear of.
 */
public interface ResourceManager {
    interface ResourceListener {
        void onDownloadSuccess(String url);

        void onDownloadFailed(String url);
    }

    /** The local file of the URL, or null when it is not cached. */
    String getCachedPath(String url);

    void addListener(ResourceListener listener);

    void removeListener(ResourceListener listener);

    void download(String url);
}
