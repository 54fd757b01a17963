package com.lorbelix.card.records.di;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.load.h_2;
import com.bumptech.glide.load.n.j_2;

import e.a.a.i_2;
import e.a.a.k;
import e.a.a.l;

/**
 * Overrides narrow return types to GlideRequestBuilder, so a chain of calls keeps this type and
 * its TranscodeType.
 */
public class GlideRequestBuilder<TranscodeType> extends k<TranscodeType> implements Cloneable {

  /**
   * Package-private. Instances come from GlideRequestManager.l, which passes itself as
   * requestManager.
   */
  GlideRequestBuilder(e.a.a.e_2 glide, l requestManager, Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }


  @Override
  public GlideRequestBuilder<TranscodeType> o0(e.a.a.s.e_2<TranscodeType> targetListener) {
    // o0, B0 and C0 return this after the super call and ignore super's return value, so the chain
    // stays on this builder.
    super.o0(targetListener);
    return this;
  }

  @Override
  public GlideRequestBuilder<TranscodeType> a(e.a.a.s.a<?> options) {
    // The casting overrides require super to return this or a GlideRequestBuilder copy. Any other
    // builder fails with ClassCastException.
    return (GlideRequestBuilder<TranscodeType>) super.a(options);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> clone() {
    // The cast holds only if the copy keeps the runtime class GlideRequestBuilder.
    return (GlideRequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> f(Class<?> resourceClass) {
    return (GlideRequestBuilder<TranscodeType>) super.f(resourceClass);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> g(j_2 diskCacheStrategy) {
    return (GlideRequestBuilder<TranscodeType>) super.g(diskCacheStrategy);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> h(
      com.bumptech.glide.load.p.c.j_2 downsampleStrategy) {
    return (GlideRequestBuilder<TranscodeType>) super.h(downsampleStrategy);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> j(int id) {
    return (GlideRequestBuilder<TranscodeType>) super.j(id);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> B0(Uri uri) {
    super.B0(uri);
    return this;
  }

  @Override
  public GlideRequestBuilder<TranscodeType> C0(Object model) {
    super.C0(model);
    return this;
  }

  @Override
  public GlideRequestBuilder<TranscodeType> U() {
    return (GlideRequestBuilder<TranscodeType>) super.U();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> V() {
    return (GlideRequestBuilder<TranscodeType>) super.V();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> W() {
    return (GlideRequestBuilder<TranscodeType>) super.W();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> Z(int overrideWidth, int overrideHeight) {
    return (GlideRequestBuilder<TranscodeType>) super.Z(overrideWidth, overrideHeight);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> a0(int seconds) {
    return (GlideRequestBuilder<TranscodeType>) super.a0(seconds);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> b0(i_2 priority) {
    return (GlideRequestBuilder<TranscodeType>) super.b0(priority);
  }

  @Override
  public <Y> GlideRequestBuilder<TranscodeType> f0(h_2<Y> option, Y arg) {
    return (GlideRequestBuilder<TranscodeType>) super.f0(option, arg);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> g0(com.bumptech.glide.load.g_2 key) {
    return (GlideRequestBuilder<TranscodeType>) super.g0(key);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> h0(float sizeMultiplier) {
    return (GlideRequestBuilder<TranscodeType>) super.h0(sizeMultiplier);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> i0(boolean skipMemoryCache) {
    return (GlideRequestBuilder<TranscodeType>) super.i0(skipMemoryCache);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> j0(com.bumptech.glide.load.l<Bitmap> transformation) {
    return (GlideRequestBuilder<TranscodeType>) super.j0(transformation);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> n0(boolean isTransformationRequired) {
    return (GlideRequestBuilder<TranscodeType>) super.n0(isTransformationRequired);
  }

}
