/*
 * Stand-in for com.startapp.sdk.adsbase.Ad from the StartApp (Start.io) ads SDK -- NOT the real
 * library. Base class of StartAppAd and the type handed to AdEventListener; it holds nothing but
 * the context, since this stand-in never receives an ad.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

public abstract class Ad {

  protected final Context context;

  protected Ad(Context context) {
    this.context = context;
  }
}
