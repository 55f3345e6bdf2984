package com.cyretro.api;

/**
 * Receives the listener states of one ad request, by AdsListenerType index (0 none or refused).
 */
public interface IDuckAdsListener {
    /**
     * May be called several times per request; a refused request gets the single state 0.
     */
    void onAdsCurrentState(int state);
}
