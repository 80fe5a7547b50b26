package ad.server.loader;

import android.os.Handler;
import android.os.Looper;

import ad.server.model.AdData;
import ad.server.model.AdRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad service's loader (the ad service is not rebuilt): it answers every request
 * later on the main thread with the ads handed to it for the slot by {@link #putAds}, at most the
 * count asked for, and with no ad (an empty list) otherwise.
 */
public class AdLoader {
    public static final AdLoader instance = new AdLoader();
    public final Map<String, List<AdData>> ads = new HashMap<>();

    public static AdLoader getInstance() {
        return instance;
    }

    public synchronized void putAds(String slotId, List<AdData> slotAds) {
        ads.put(slotId, new ArrayList<>(slotAds));
    }

    public void load(final AdRequest request) {
        final List<AdData> answer = new ArrayList<>();
        synchronized (this) {
            List<AdData> slotAds = ads.get(request.slotId);
            if (slotAds != null) {
                answer.addAll(slotAds.subList(0, Math.min(request.adCount, slotAds.size())));
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                request.callback.onSuccess(answer);
            }
        });
    }
}
