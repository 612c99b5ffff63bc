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
 * Typed references into item_notifications_list: a notification's message and its date.
 */
public abstract class ItemNotificationsListBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvNotificationMessage;

  protected ItemNotificationsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvDate, AppCompatTextView tvNotificationMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDate = tvDate;
    this.tvNotificationMessage = tvNotificationMessage;
  }

  @NonNull
  public static ItemNotificationsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNotificationsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNotificationsListBinding>inflateInternal(inflater, R.layout.item_notifications_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNotificationsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNotificationsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemNotificationsListBinding>inflateInternal(inflater, R.layout.item_notifications_list, null, false, component);
  }

  public static ItemNotificationsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNotificationsListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_notifications_list layout for the cast to hold.
    return (ItemNotificationsListBinding)bind(component, view, R.layout.item_notifications_list);
  }
}
