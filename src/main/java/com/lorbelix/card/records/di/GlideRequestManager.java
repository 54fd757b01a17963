package com.lorbelix.card.records.di;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public class GlideRequestManager extends RequestManager {

  public GlideRequestManager(com.bumptech.glide.Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
    super(glide, lifecycle, requestManagerTreeNode, context);
  }

  @Override
  protected void setRequestOptions(com.bumptech.glide.request.RequestOptions toSet) {
    // Options stored through setRequestOptions are always GlideRequestOptions. Any other kind is
    // wrapped in a new GlideRequestOptions first.
    if (toSet instanceof GlideRequestOptions) {
      super.setRequestOptions(toSet);
    } else {
      super.setRequestOptions(new GlideRequestOptions().apply(toSet));
    }
  }

  @Override
  public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
    // Every builder made here is a GlideRequestBuilder, which the casts in asBitmap, asDrawable and
    // loadUri depend on.
    return new GlideRequestBuilder<>(glide, this, resourceClass, context);
  }

  @Override
  public GlideRequestBuilder<Bitmap> asBitmap() {
    return (GlideRequestBuilder<Bitmap>) super.asBitmap();
  }

  @Override
  public GlideRequestBuilder<Drawable> asDrawable() {
    return (GlideRequestBuilder<Drawable>) super.asDrawable();
  }

  public GlideRequestBuilder<Drawable> loadUri(Uri uri) {
    // The cast holds only if load builds through as above.
    return (GlideRequestBuilder<Drawable>) super.load(uri);
  }
}
