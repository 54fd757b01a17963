/*
 * Returns Glide's request manager for a context, cast to GlideRequestManager.
 */
package com.lorbelix.card.records.di;

import android.content.Context;

public final class GlideHelper {
  public static GlideRequestManager requestManager(Context context) {
    return (GlideRequestManager) com.bumptech.glide.Glide.with(context);
  }
}
