/*
 * Single-bit values that combine into one mask with bitwise OR; for example, NETWORK_WIFI |
 * NETWORK_4G gives 9.
 */
package app.network;

/**
 * Bits of a network-type mask, as supportsNetworkType reads it.
 */
public enum NetworkMask {
    NETWORK_WIFI(1),
    NETWORK_2G(2),
    NETWORK_3G(4),
    NETWORK_4G(8);

    public final int value;

    NetworkMask(int value) {
        this.value = value;
    }
}
