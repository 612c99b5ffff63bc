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

  @NonNull
  public static LayoutTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTransactionsBinding>inflateInternal(inflater, R.layout.layout_transactions, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTransactionsBinding>inflateInternal(inflater, R.layout.layout_transactions, null, false, component);
  }

  public static LayoutTransactionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTransactionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated layout_transactions layout for the cast to hold.
    return (LayoutTransactionsBinding)bind(component, view, R.layout.layout_transactions);
  }
}
