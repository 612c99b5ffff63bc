package com.syvino.dealer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding type of layout_add_view, the ad banner that screens include as layoutAdView.
 */
public abstract class LayoutAddViewBinding extends ViewDataBinding {

  protected LayoutAddViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
