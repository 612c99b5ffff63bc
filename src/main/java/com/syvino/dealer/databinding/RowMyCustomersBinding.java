/*
 * Holds the non-null views of one person row: a circular photo and five text lines. The Impl
 * subclass finds them in the inflated row and passes them to the constructor, which stores each
 * one once in a final field.
 */
package com.syvino.dealer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed references into row_my_customers: the photo and the five text lines of one customer or
 * dealer.
 */
public abstract class RowMyCustomersBinding extends ViewDataBinding {

  /**
   * A CircleImageView from the de.hdodenhof library, which draws the photo clipped to a circle.
   */
  @NonNull
  public final CircleImageView ivProfile;

  @NonNull
  public final AppCompatTextView tvCustomerArea;

  @NonNull
  public final AppCompatTextView tvCustomerEmail;

  @NonNull
  public final AppCompatTextView tvCustomerName;

  @NonNull
  public final AppCompatTextView tvCustomerNumber;

  @NonNull
  public final AppCompatTextView tvNumberDevices;

  /**
   * Parameters follow alphabetical field order, not the order of the view slots, and the subclass
   * reorders its slots to match.
   */
  protected RowMyCustomersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView ivProfile, AppCompatTextView tvCustomerArea,
      AppCompatTextView tvCustomerEmail, AppCompatTextView tvCustomerName,
      AppCompatTextView tvCustomerNumber, AppCompatTextView tvNumberDevices) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProfile = ivProfile;
    this.tvCustomerArea = tvCustomerArea;
    this.tvCustomerEmail = tvCustomerEmail;
    this.tvCustomerName = tvCustomerName;
    this.tvCustomerNumber = tvCustomerNumber;
    this.tvNumberDevices = tvNumberDevices;
  }
}
