/*
 * Stand-in for com.startapp.sdk.adsbase.adlisteners.AdEventListener from the StartApp (Start.io)
 * ads SDK -- NOT the real library. Callback of StartAppAd.loadAd(); with this stand-in only
 * onFailedToReceiveAd is ever called (no ad is ever received).
 */
package com.startapp.sdk.adsbase.adlisteners;

import com.startapp.sdk.adsbase.Ad;

public interface AdEventListener {

  void onReceiveAd(Ad ad);

  void onFailedToReceiveAd(Ad ad);
}
