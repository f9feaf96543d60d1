/*
 * Declares three no-argument callbacks reporting that an interstitial ad loaded, failed or closed.
 */
package com.example.speaktotranslate.OnClickListener;

public interface InterstitialAdListener {

    public void adLoaded();
    public void AdFailed();
    public void adClosed();

}
