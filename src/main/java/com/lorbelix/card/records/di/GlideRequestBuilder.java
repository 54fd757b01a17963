/*
 * Narrows the return type of Glide's RequestBuilder chain methods to GlideRequestBuilder, so a
 * chain started from GlideRequestManager.as, asBitmap, asDrawable or loadUri keeps this type to
 * the end and needs no casts at the call site. Each override calls the matching super method and
 * then either casts its result or, for addListener and the two load overloads, discards it and
 * returns this. The casts succeed only while super hands back this builder or an object of the
 * same runtime class. TranscodeType is the resource class the finished request yields, fixed when
 * the builder is made.
 */
package com.lorbelix.card.records.di;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Adds no fields of its own: all request state lives in RequestBuilder, so the overrides below
 * change only static types.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

  /**
   * Package-private. Instances come from GlideRequestManager.as, which passes itself as
   * requestManager.
   */
  GlideRequestBuilder(com.bumptech.glide.Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }


  @Override
  public GlideRequestBuilder<TranscodeType> addListener(com.bumptech.glide.request.RequestListener<TranscodeType> targetListener) {
    // addListener and both load overloads return this after the super call and ignore super's
    // return value, so the chain stays on this builder.
    super.addListener(targetListener);
    return this;
  }

  @Override
  public GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions<?> options) {
    // Merges the given options into this builder; the BaseRequestOptions parameter accepts
    // GlideRequestOptions and plain RequestOptions alike.
    return (GlideRequestBuilder<TranscodeType>) super.apply(options);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> clone() {
    // Returns a separate builder, so a shared base chain can be cloned and then given different
    // models without one load overwriting the other.
    return (GlideRequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
    return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
    return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> downsample(
      com.bumptech.glide.load.resource.bitmap.DownsampleStrategy downsampleStrategy) {
    return (GlideRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> error(int id) {
    // Only the int resource-id overload is narrowed here and in placeholder; any other overload of
    // super still returns the base type, so a chain through it loses GlideRequestBuilder.
    return (GlideRequestBuilder<TranscodeType>) super.error(id);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(Uri uri) {
    super.load(uri);
    return this;
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(Object model) {
    super.load(model);
    return this;
  }

  @Override
  public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
    return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
    return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
    return (GlideRequestBuilder<TranscodeType>) super.optionalFitCenter();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> override(int overrideWidth, int overrideHeight) {
    // Width and height are in pixels: override(300, 200) decodes for a 300x200 target regardless
    // of the view's size.
    return (GlideRequestBuilder<TranscodeType>) super.override(overrideWidth, overrideHeight);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> placeholder(int id) {
    return (GlideRequestBuilder<TranscodeType>) super.placeholder(id);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
    return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
  }

  @Override
  public <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option, Y arg) {
    // Y ties the value to the option's type, so an Option<Integer> cannot be paired with a String
    // at compile time.
    return (GlideRequestBuilder<TranscodeType>) super.set(option, arg);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> signature(com.bumptech.glide.load.Key key) {
    return (GlideRequestBuilder<TranscodeType>) super.signature(key);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
    // Scales the target size, so a multiplier of 0.5 on a 400x200 target loads at 200x100.
    return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
    // Passing true keeps this request out of the memory cache; disk caching is chosen separately
    // through diskCacheStrategy.
    return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> transform(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
    return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
    return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
  }

}
