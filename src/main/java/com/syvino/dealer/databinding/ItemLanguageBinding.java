/*
 * Typed holder for the views of the item_language layout: a checkbox and two text views, with no
 * included bindings. New trees come from the static inflate overloads, and existing trees are
 * wrapped through bind. Both paths reach the protected constructor, which stores the three views
 * in final fields for callers to read or update directly.
 */
package com.syvino.dealer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvino.dealer.R;

public abstract class ItemLanguageBinding extends ViewDataBinding {

  @NonNull
  public final CheckBox chkLanguage;

  @NonNull
  public final AppCompatTextView tvChangeLanguageName;

  /**
   * Second text view beside tvChangeLanguageName. The code here does not tell them apart.
   */
  @NonNull
  public final AppCompatTextView tvChangeLanguageName2;

  protected ItemLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox chkLanguage, AppCompatTextView tvChangeLanguageName,
      AppCompatTextView tvChangeLanguageName2) {
    // The base class receives the local field count, which the subclass passes as 0 because
    // nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.chkLanguage = chkLanguage;
    this.tvChangeLanguageName = tvChangeLanguageName;
    this.tvChangeLanguageName2 = tvChangeLanguageName2;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false, root only supplies layout
    // params for the new row view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLanguageBinding>inflateInternal(inflater, R.layout.item_language, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the new view has no layout params and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLanguageBinding>inflateInternal(inflater, R.layout.item_language, null, false, component);
  }

  public static ItemLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_language, because the binding is looked up by that layout id
    // and then cast.
    return (ItemLanguageBinding)bind(component, view, R.layout.item_language);
  }
}
