package app.analytics.provider;

import java.util.Map;

/**
 * extras may be null. UmengProvider reads only its "channel" entry.
 */
public class ProviderConfig
{
    /** Any extra configurations */
    public Map<String, String> extras;
}
