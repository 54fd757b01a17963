/*
 * Stand-in for com.startapp.sdk.adsbase.StartAppAd from the StartApp (Start.io) ads SDK -- NOT the
 * real library. It never contacts an ad server and never receives an ad: loadAd() reports a
 * no-fill to its listener (onFailedToReceiveAd, posted to the main thread like a real network
 * answer, so it runs after loadAd() returns -- in Robolectric once the main looper is idled), and
 * every show call does nothing and returns false. disableSplash() does nothing.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd extends Ad {

  /** Kind of ad to load; only the mode the app uses. */
  public enum AdMode {
    REWARDED_VIDEO
  }

  public StartAppAd(Context context) {
    super(context);
  }

  /** Does nothing (there is no splash ad to turn off). */
  public static void disableSplash() {}

  /** Would show an interstitial at once; there is none, so nothing is shown. Returns false. */
  public static boolean showAd(Context context) {
    return false;
  }

  /** Starts a "load" that always ends in no-fill: listener.onFailedToReceiveAd(this), posted. */
  public void loadAd(AdMode mode, AdEventListener listener) {
    if (listener == null) return;
    new Handler(Looper.getMainLooper()).post(() -> listener.onFailedToReceiveAd(this));
  }

  /** No ad is ever loaded, so nothing is shown. Returns false. */
  public boolean showAd() {
    return false;
  }
}
