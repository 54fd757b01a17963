/*
 * Mirrors GlideRequestBuilder for standalone option sets: each override calls the matching
 * RequestOptions method and casts the result to GlideRequestOptions, so option chains keep this
 * type. GlideRequestManager.setRequestOptions stores only this type and wraps any other
 * RequestOptions by applying it to a new GlideRequestOptions, which relies on apply returning that
 * new object. The casts hold only while super returns this object or a copy of the same class.
 * Unlike the builder, this type also exposes centerCrop, format and lock.
 */
package com.lorbelix.card.records.di;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.Priority;

/**
 * Declared final, so these narrowed return types cannot be narrowed again by a subclass.
 */
public final class GlideRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

  @Override
  public GlideRequestOptions optionalCenterCrop() {
    return (GlideRequestOptions) super.optionalCenterCrop();
  }

  @Override
  public GlideRequestOptions optionalCenterInside() {
    return (GlideRequestOptions) super.optionalCenterInside();
  }

  @Override
  public GlideRequestOptions optionalFitCenter() {
    return (GlideRequestOptions) super.optionalFitCenter();
  }

  @Override
  public GlideRequestOptions override(int overrideWidth, int overrideHeight) {
    return (GlideRequestOptions) super.override(overrideWidth, overrideHeight);
  }

  @Override
  public GlideRequestOptions placeholder(int id) {
    return (GlideRequestOptions) super.placeholder(id);
  }

  @Override
  public GlideRequestOptions priority(Priority priority) {
    return (GlideRequestOptions) super.priority(priority);
  }

  @Override
  public <Y> GlideRequestOptions set(Option<Y> option, Y arg) {
    return (GlideRequestOptions) super.set(option, arg);
  }

  @Override
  public GlideRequestOptions signature(com.bumptech.glide.load.Key key) {
    return (GlideRequestOptions) super.signature(key);
  }

  @Override
  public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
    return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public GlideRequestOptions skipMemoryCache(boolean skipMemoryCache) {
    return (GlideRequestOptions) super.skipMemoryCache(skipMemoryCache);
  }

  @Override
  public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.transform(transformation);
  }

  @Override
  public GlideRequestOptions useAnimationPool(boolean flag) {
    return (GlideRequestOptions) super.useAnimationPool(flag);
  }

  @Override
  public GlideRequestOptions apply(com.bumptech.glide.request.BaseRequestOptions<?> other) {
    // Copies the other options' settings onto this object; GlideRequestManager uses it to turn a
    // plain RequestOptions into this type.
    return (GlideRequestOptions) super.apply(other);
  }

  @Override
  public GlideRequestOptions centerCrop() {
    // The required form of the crop, unlike optionalCenterCrop above.
    return (GlideRequestOptions) super.centerCrop();
  }

  @Override
  public GlideRequestOptions clone() {
    // Gives a copy that can be changed while the original stays as it is, including after the
    // original has been locked.
    return (GlideRequestOptions) super.clone();
  }

  @Override
  public GlideRequestOptions decode(Class<?> resourceClass) {
    return (GlideRequestOptions) super.decode(resourceClass);
  }

  @Override
  public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
    return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  public GlideRequestOptions downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy downsampleStrategy) {
    return (GlideRequestOptions) super.downsample(downsampleStrategy);
  }

  @Override
  public GlideRequestOptions error(int id) {
    return (GlideRequestOptions) super.error(id);
  }

  @Override
  public GlideRequestOptions format(com.bumptech.glide.load.DecodeFormat decodeFormat) {
    // Sets the bitmap decode format for requests that use these options.
    return (GlideRequestOptions) super.format(decodeFormat);
  }

  @Override
  public GlideRequestOptions lock() {
    // Returns this and ignores super's return value, as the builder does for addListener; once
    // locked, the object rejects further changes, so clone it first to build on it.
    super.lock();
    return this;
  }
}
