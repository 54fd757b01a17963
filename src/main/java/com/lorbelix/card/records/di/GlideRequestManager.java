package com.lorbelix.card.records.di;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import e.a.a.l;
import e.a.a.p.h_2;
import e.a.a.p.m;

public class GlideRequestManager extends l {

  public GlideRequestManager(e.a.a.e_2 glide, h_2 lifecycle, m requestManagerTreeNode, Context context) {
    super(glide, lifecycle, requestManagerTreeNode, context);
  }

  @Override
  protected void v(e.a.a.s.f_2 toSet) {
    // Options stored through v are always GlideRequestOptions. Any other kind is wrapped in a new
    // GlideRequestOptions first.
    if (toSet instanceof GlideRequestOptions) {
      super.v(toSet);
    } else {
      super.v(new GlideRequestOptions().a(toSet));
    }
  }

  @Override
  public <ResourceType> GlideRequestBuilder<ResourceType> l(Class<ResourceType> resourceClass) {
    // Every builder made here is a GlideRequestBuilder, which the casts in m, n and loadUri depend
    // on.
    return new GlideRequestBuilder<>(a, this, resourceClass, b);
  }

  @Override
  public GlideRequestBuilder<Bitmap> m() {
    return (GlideRequestBuilder<Bitmap>) super.m();
  }

  @Override
  public GlideRequestBuilder<Drawable> n() {
    return (GlideRequestBuilder<Drawable>) super.n();
  }

  public GlideRequestBuilder<Drawable> loadUri(Uri uri) {
    // The cast holds only if s builds through l above.
    return (GlideRequestBuilder<Drawable>) super.s(uri);
  }
}
