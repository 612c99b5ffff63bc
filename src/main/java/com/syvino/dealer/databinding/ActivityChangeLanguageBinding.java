/*
 * Typed holder for the views of the activity_change_language layout: the save button, the language
 * list, a toolbar view and the binding of the included ad view. The static inflate methods build a
 * new view tree from that layout, and bind attaches to a tree that was already inflated from it.
 * Both routes end in the subclass constructor, which fills these final fields once.
 */
package com.syvino.dealer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syvino.dealer.R;

public abstract class ActivityChangeLanguageBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView btnSave;

  @NonNull
  public final LayoutAddViewBinding layoutAdView;

  @NonNull
  public final RecyclerView rvLanguages;

  @NonNull
  public final View toolbarTransactions;

  protected ActivityChangeLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnSave, LayoutAddViewBinding layoutAdView, RecyclerView rvLanguages,
      View toolbarTransactions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.layoutAdView = layoutAdView;
    // Registers the included binding as a child, so rebinds and lifecycle changes made on this
    // binding reach it as well.
    setContainedBinding(this.layoutAdView);
    this.rvLanguages = rvLanguages;
    this.toolbarTransactions = toolbarTransactions;
  }

  @NonNull
  public static ActivityChangeLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component. When attachToRoot is true, root becomes the
    // parent of the new view, as with LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangeLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChangeLanguageBinding>inflateInternal(inflater, R.layout.activity_change_language, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChangeLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params from a root apply and the returned view is not
    // attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangeLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChangeLanguageBinding>inflateInternal(inflater, R.layout.activity_change_language, null, false, component);
  }

  public static ActivityChangeLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChangeLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds if the view was inflated from activity_change_language, because the
    // lookup is keyed by that layout id.
    return (ActivityChangeLanguageBinding)bind(component, view, R.layout.activity_change_language);
  }
}
