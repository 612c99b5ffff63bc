/*
 * Typed holder for the views of the activity_notification_preferences layout. It exposes the
 * included ad-view binding, two switches, a toolbar view and three pairs of text views. In each
 * pair, one view holds a label for importance, sound or color, and the other holds the matching
 * value. New trees come from the static inflate methods, and existing ones are wrapped through
 * bind. Both paths hand the views to the protected constructor, which stores them once in final
 * fields that callers then read directly.
 */
package com.syvino.dealer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvino.dealer.R;

public abstract class ActivityNotificationPreferencesBinding extends ViewDataBinding {

  @NonNull
  public final LayoutAddViewBinding layoutAdView;

  @NonNull
  public final SwitchCompat scIconBadge;

  @NonNull
  public final SwitchCompat scVibrate;

  @NonNull
  public final View toolbarTransactions;

  @NonNull
  public final AppCompatTextView tvNotificationColor;

  @NonNull
  public final AppCompatTextView tvNotificationColorValue;

  @NonNull
  public final AppCompatTextView tvNotificationImportance;

  /**
   * Value view paired with the tvNotificationImportance label. The sound and color pairs below
   * follow the same label-and-value pattern.
   */
  @NonNull
  public final AppCompatTextView tvNotificationImportanceValue;

  @NonNull
  public final AppCompatTextView tvNotificationSound;

  @NonNull
  public final AppCompatTextView tvNotificationSoundValue;

  protected ActivityNotificationPreferencesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutAddViewBinding layoutAdView, SwitchCompat scIconBadge,
      SwitchCompat scVibrate, View toolbarTransactions, AppCompatTextView tvNotificationColor,
      AppCompatTextView tvNotificationColorValue, AppCompatTextView tvNotificationImportance,
      AppCompatTextView tvNotificationImportanceValue, AppCompatTextView tvNotificationSound,
      AppCompatTextView tvNotificationSoundValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutAdView = layoutAdView;
    // Registers the included binding as a child, so that this binding's rebinds and lifecycle
    // owner also reach it.
    setContainedBinding(this.layoutAdView);
    this.scIconBadge = scIconBadge;
    this.scVibrate = scVibrate;
    this.toolbarTransactions = toolbarTransactions;
    this.tvNotificationColor = tvNotificationColor;
    this.tvNotificationColorValue = tvNotificationColorValue;
    this.tvNotificationImportance = tvNotificationImportance;
    this.tvNotificationImportanceValue = tvNotificationImportanceValue;
    this.tvNotificationSound = tvNotificationSound;
    this.tvNotificationSoundValue = tvNotificationSoundValue;
  }

  @NonNull
  public static ActivityNotificationPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component. A true attachToRoot adds the new view to root, and
    // false only borrows root's layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotificationPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNotificationPreferencesBinding>inflateInternal(inflater, R.layout.activity_notification_preferences, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNotificationPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated view gets no layout params and is left detached for the caller
    // to add.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotificationPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the root-taking overload, with root fixed to null and attachToRoot to false.
    return ViewDataBinding.<ActivityNotificationPreferencesBinding>inflateInternal(inflater, R.layout.activity_notification_preferences, null, false, component);
  }

  public static ActivityNotificationPreferencesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNotificationPreferencesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from activity_notification_preferences, since the binding is found by
    // that layout id and then cast.
    return (ActivityNotificationPreferencesBinding)bind(component, view, R.layout.activity_notification_preferences);
  }
}
