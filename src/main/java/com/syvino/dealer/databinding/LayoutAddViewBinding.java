package com.syvino.dealer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

/**
 * Typed references into layout_add_view, the ad banner that screens include as layoutAdView.
 */
public abstract class LayoutAddViewBinding extends ViewDataBinding {

  @NonNull
  public final AdView adView;

  protected LayoutAddViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
  }
}
