package com.lorbelix.card.records.di;

import android.graphics.Bitmap;

import com.bumptech.glide.load.h_2;
import com.bumptech.glide.load.l;
import com.bumptech.glide.load.n.j_2;

import e.a.a.i_2;

/**
 * Each override only narrows the return type to GlideRequestOptions, so chained calls keep this
 * type. The casts hold only while the superclass returns this object or another
 * GlideRequestOptions.
 */
public final class GlideRequestOptions extends e.a.a.s.f_2 implements Cloneable {

  @Override
  public GlideRequestOptions U() {
    return (GlideRequestOptions) super.U();
  }

  @Override
  public GlideRequestOptions V() {
    return (GlideRequestOptions) super.V();
  }

  @Override
  public GlideRequestOptions W() {
    return (GlideRequestOptions) super.W();
  }

  @Override
  public GlideRequestOptions Z(int overrideWidth, int overrideHeight) {
    return (GlideRequestOptions) super.Z(overrideWidth, overrideHeight);
  }

  @Override
  public GlideRequestOptions a0(int seconds) {
    return (GlideRequestOptions) super.a0(seconds);
  }

  @Override
  public GlideRequestOptions b0(i_2 priority) {
    return (GlideRequestOptions) super.b0(priority);
  }

  @Override
  public <Y> GlideRequestOptions f0(h_2<Y> option, Y arg) {
    return (GlideRequestOptions) super.f0(option, arg);
  }

  @Override
  public GlideRequestOptions g0(com.bumptech.glide.load.g_2 key) {
    return (GlideRequestOptions) super.g0(key);
  }

  @Override
  public GlideRequestOptions h0(float sizeMultiplier) {
    return (GlideRequestOptions) super.h0(sizeMultiplier);
  }

  @Override
  public GlideRequestOptions i0(boolean skipMemoryCache) {
    return (GlideRequestOptions) super.i0(skipMemoryCache);
  }

  @Override
  public GlideRequestOptions j0(l<Bitmap> transformation) {
    return (GlideRequestOptions) super.j0(transformation);
  }

  @Override
  public GlideRequestOptions n0(boolean isTransformationRequired) {
    return (GlideRequestOptions) super.n0(isTransformationRequired);
  }

  @Override
  public GlideRequestOptions a(e.a.a.s.a<?> other) {
    return (GlideRequestOptions) super.a(other);
  }

  @Override
  public GlideRequestOptions c() {
    return (GlideRequestOptions) super.c();
  }

  @Override
  public GlideRequestOptions clone() {
    // The cast holds only if the copy keeps the runtime class GlideRequestOptions.
    return (GlideRequestOptions) super.clone();
  }

  @Override
  public GlideRequestOptions f(Class<?> resourceClass) {
    return (GlideRequestOptions) super.f(resourceClass);
  }

  @Override
  public GlideRequestOptions g(j_2 diskCacheStrategy) {
    return (GlideRequestOptions) super.g(diskCacheStrategy);
  }

  @Override
  public GlideRequestOptions h(com.bumptech.glide.load.p.c.j_2 downsampleStrategy) {
    return (GlideRequestOptions) super.h(downsampleStrategy);
  }

  @Override
  public GlideRequestOptions j(int id) {
    return (GlideRequestOptions) super.j(id);
  }

  @Override
  public GlideRequestOptions k(com.bumptech.glide.load.b decodeFormat) {
    return (GlideRequestOptions) super.k(decodeFormat);
  }

  @Override
  public GlideRequestOptions T() {
    // Returns this instead of casting super's result, so the chain stays on this instance whatever
    // super returns.
    super.T();
    return this;
  }
}
