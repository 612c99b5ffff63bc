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
 * Typed references into row_devices_list: the four values shown for a device a customer took.
 */
public abstract class RowDevicesListBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView tvCost;

  @NonNull
  public final AppCompatTextView tvDateOfIssue;

  @NonNull
  public final AppCompatTextView tvDeviceNumber;

  @NonNull
  public final AppCompatTextView tvDeviceSimNumber;

  protected RowDevicesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvCost, AppCompatTextView tvDateOfIssue, AppCompatTextView tvDeviceNumber,
      AppCompatTextView tvDeviceSimNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCost = tvCost;
    this.tvDateOfIssue = tvDateOfIssue;
    this.tvDeviceNumber = tvDeviceNumber;
    this.tvDeviceSimNumber = tvDeviceSimNumber;
  }

  @NonNull
  public static RowDevicesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowDevicesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowDevicesListBinding>inflateInternal(inflater, R.layout.row_devices_list, root, attachToRoot, component);
  }

  @NonNull
  public static RowDevicesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowDevicesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowDevicesListBinding>inflateInternal(inflater, R.layout.row_devices_list, null, false, component);
  }

  public static RowDevicesListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowDevicesListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated row_devices_list layout for the cast to hold.
    return (RowDevicesListBinding)bind(component, view, R.layout.row_devices_list);
  }
}
