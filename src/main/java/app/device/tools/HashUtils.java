package app.device.tools;

/**
 * Guards the digest: DeviceUtils.md5 runs under this class's lock.
 */
public final class HashUtils {
}
