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
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed references into row_my_customers: the photo and the five text lines of one customer or
 * dealer.
 */
public abstract class RowMyCustomersBinding extends ViewDataBinding {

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

  @NonNull
  public static RowMyCustomersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMyCustomersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowMyCustomersBinding>inflateInternal(inflater, R.layout.row_my_customers, root, attachToRoot, component);
  }

  @NonNull
  public static RowMyCustomersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowMyCustomersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowMyCustomersBinding>inflateInternal(inflater, R.layout.row_my_customers, null, false, component);
  }

  public static RowMyCustomersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowMyCustomersBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated row_my_customers layout for the cast to hold.
    return (RowMyCustomersBinding)bind(component, view, R.layout.row_my_customers);
  }
}
