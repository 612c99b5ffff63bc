/*
 * Holds the four non-null text views of one device row: cost, issue date, device number and SIM
 * number. The Impl subclass finds them in the inflated row and passes them to the constructor,
 * which stores each one once in a final field.
 */
package com.syvino.dealer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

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

  /**
   * Parameters follow alphabetical field order, which the subclass matches by reordering its
   * slots.
   */
  protected RowDevicesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvCost, AppCompatTextView tvDateOfIssue, AppCompatTextView tvDeviceNumber,
      AppCompatTextView tvDeviceSimNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCost = tvCost;
    this.tvDateOfIssue = tvDateOfIssue;
    this.tvDeviceNumber = tvDeviceNumber;
    this.tvDeviceSimNumber = tvDeviceSimNumber;
  }
}
