package com.syvino.dealer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvino.dealer.R;

/**
 * Typed references into row_devices_list_home: the three values shown for an unsold device.
 */
public abstract class RowDevicesListHomeBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView tvCost;

  @NonNull
  public final AppCompatTextView tvDeviceNumber;

  @NonNull
  public final AppCompatTextView tvDeviceSimNumber;

  protected RowDevicesListHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvCost, AppCompatTextView tvDeviceNumber,
      AppCompatTextView tvDeviceSimNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCost = tvCost;
    this.tvDeviceNumber = tvDeviceNumber;
    this.tvDeviceSimNumber = tvDeviceSimNumber;
  }

  @NonNull
  public static RowDevicesListHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowDevicesListHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowDevicesListHomeBinding>inflateInternal(inflater, R.layout.row_devices_list_home, root, attachToRoot, component);
  }

  @NonNull
  public static RowDevicesListHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowDevicesListHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowDevicesListHomeBinding>inflateInternal(inflater, R.layout.row_devices_list_home, null, false, component);
  }

  public static RowDevicesListHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowDevicesListHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated row_devices_list_home layout for the cast to hold.
    return (RowDevicesListHomeBinding)bind(component, view, R.layout.row_devices_list_home);
  }
}
