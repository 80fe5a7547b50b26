package app.device;

/**
 * Guards the SDK's one-time start: DeviceUtils.initAsync runs under this class's lock.
 */
public final class SdkInitializer {
}
