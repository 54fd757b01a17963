/*
 * Declares the view handles and the view model slot for the activity_main binding.
 * ActivityMainBindingImpl passes in the views it finds through the protected constructor and
 * implements setViewModel to store mainViewModel and schedule a rebind.
 */
package com.lorbelix.card.records.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorbelix.card.records.view.activity.main.MainViewModel;
import com.startapp.sdk.ads.banner.Banner;

public abstract class ActivityMainBinding extends ViewDataBinding {
  public final Banner adView;

  public final BottomNavigationView bottomNavigationView;

  /**
   * A nested binding for the included progress layout; the subclass observes it and forwards the
   * loading value to it.
   */
  public final LayoutProgressBinding layoutProgress;

  protected MainViewModel mainViewModel;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner adView, BottomNavigationView bottomNavigationView, FragmentContainerView mainNavHost,
      LayoutProgressBinding layoutProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.bottomNavigationView = bottomNavigationView;
    this.layoutProgress = layoutProgress;
  }

  public abstract void setViewModel(MainViewModel viewModel);
}
