/*
 * Holds the two non-null text views of one notification row. The Impl subclass finds them in the
 * inflated row and passes them to the constructor, which stores each one once in a final field.
 */
package com.syvino.dealer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Typed references into item_notifications_list: a notification's message and its date.
 */
public abstract class ItemNotificationsListBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvNotificationMessage;

  /**
   * _localFieldCount is the number of observed fields, and the subclass passes 0.
   */
  protected ItemNotificationsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvDate, AppCompatTextView tvNotificationMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDate = tvDate;
    this.tvNotificationMessage = tvNotificationMessage;
  }
}
