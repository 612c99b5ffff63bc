/*
 * Holds the five non-null text views of one transaction row. The Impl subclass finds them in the
 * inflated row and passes them to the constructor, which stores each one once in a final field for
 * the adapters to fill.
 */
package com.syvino.dealer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Typed references into layout_transactions, one row of the Sold and Buy lists.
 */
public abstract class LayoutTransactionsBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView txtAmount;

  @NonNull
  public final AppCompatTextView txtCustomerName;

  @NonNull
  public final AppCompatTextView txtDeviceId;

  @NonNull
  public final AppCompatTextView txtType;

  /**
   * Arguments come in alphabetical field order, not in slot order, so the subclass reorders its
   * slots to match. _localFieldCount is the number of observed fields.
   */
  protected LayoutTransactionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvDate, AppCompatTextView txtAmount, AppCompatTextView txtCustomerName,
      AppCompatTextView txtDeviceId, AppCompatTextView txtType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDate = tvDate;
    this.txtAmount = txtAmount;
    this.txtCustomerName = txtCustomerName;
    this.txtDeviceId = txtDeviceId;
    this.txtType = txtType;
  }
}
