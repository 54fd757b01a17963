package com.bumptech.glide;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.lorbelix.card.records.di.GlideRequestManager;
import com.lorbelix.card.records.di.PwAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Hand-kept form of what Glide's annotation processor generates for {@link PwAppGlideModule}.
 *
 * <p>Glide loads this class reflectively by its exact name, {@code
 * com.bumptech.glide.GeneratedAppGlideModuleImpl}, through its {@code (Context)} constructor, so
 * neither the name nor the constructor signature may change.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final PwAppGlideModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new PwAppGlideModule();
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: "
          + "com.lorbelix.card.records.di.PwAppGlideModule");
    }
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(
      @NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  /**
   * Makes every RequestManager Glide creates (Glide.with(...)) a GlideRequestManager, which
   * GlideHelper.requestManager relies on for its cast.
   */
  @Override
  @NonNull
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    return new RequestManagerRetriever.RequestManagerFactory() {
      @NonNull
      @Override
      public RequestManager build(
          @NonNull Glide glide,
          @NonNull Lifecycle lifecycle,
          @NonNull RequestManagerTreeNode treeNode,
          @NonNull Context context) {
        return new GlideRequestManager(glide, lifecycle, treeNode, context);
      }
    };
  }
}
