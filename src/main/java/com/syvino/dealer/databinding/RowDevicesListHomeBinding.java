/*
 * Holds the three non-null text views of one unsold-device row. The Impl subclass finds them in
 * the inflated row and passes them to the constructor, which stores each one once in a final
 * field.
 */
package com.syvino.dealer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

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

  /**
   * Parameters follow alphabetical field order, and the subclass reorders its slots to fit that
   * order.
   */
  protected RowDevicesListHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvCost, AppCompatTextView tvDeviceNumber,
      AppCompatTextView tvDeviceSimNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCost = tvCost;
    this.tvDeviceNumber = tvDeviceNumber;
    this.tvDeviceSimNumber = tvDeviceSimNumber;
  }
}
