/*
 * Stand-in for com.startapp.sdk.ads.banner.Banner from the StartApp (Start.io) ads SDK -- NOT the
 * real library. An empty FrameLayout that can sit in a layout (inflated from XML or made in code)
 * and be shown or hidden like any view; it never loads or displays an ad.
 */
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

  public Banner(Context context) {
    super(context);
  }

  public Banner(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
