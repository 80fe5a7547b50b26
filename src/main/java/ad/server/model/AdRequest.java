/*
 * A plain mutable request: the number of ads, the slot id, and where the answer goes.
 */
package ad.server.model;

import ad.server.AdRequestCallback;

/**
 * A request for ads of one slot; the answer goes to the callback.
 */
public class AdRequest {
    public int adCount;
    public String slotId;
    public AdRequestCallback callback;
}
