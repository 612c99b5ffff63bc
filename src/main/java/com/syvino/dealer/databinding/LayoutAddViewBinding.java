package com.syvino.dealer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.syvino.dealer.R;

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

  @NonNull
  public static LayoutAddViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAddViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutAddViewBinding>inflateInternal(inflater, R.layout.layout_add_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAddViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAddViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutAddViewBinding>inflateInternal(inflater, R.layout.layout_add_view, null, false, component);
  }

  public static LayoutAddViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAddViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated layout_add_view layout for the cast to hold.
    return (LayoutAddViewBinding)bind(component, view, R.layout.layout_add_view);
  }
}
