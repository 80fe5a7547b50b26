package app.network;

/**
 * Coarse connection class from getNetworkType. NONE also covers unknown or disconnected states.
 */
public enum NetworkType {

    NONE,
    MN2G,
    MN3G,
    MN4G,
    WIFI

}
