/*
 * A lazily made singleton: getInstance creates the object on its first call and returns that same
 * object afterwards, so firstLoad and listener are shared by every caller.
 */
package lib.picker.core.tracking;

import lib.picker.events.listener.CountListener;

/**
 * Remembers whether the first photo count has been reported, and to whom counts and the confirm
 * bar's actions are reported.
 */
public class CountTracker {
    public static CountTracker instance;

    public boolean firstLoad = true;
    public CountListener listener;

    public static CountTracker getInstance() {
        if (instance == null) {
            instance = new CountTracker();
        }
        return instance;
    }
}
