/*
 * Typed holder for the views of the fragment_transactions layout: the included ad-view binding, a
 * transactions RecyclerView and an empty-state text view. The static inflate methods create a
 * fresh tree from that layout, and bind wraps a tree already inflated from it. Both routes reach
 * the protected constructor, which assigns the final fields once.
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

public abstract class FragmentTransactionsBinding extends ViewDataBinding {

  @NonNull
  public final LayoutAddViewBinding layoutAdView;

  @NonNull
  public final RecyclerView rvTransactions;

  @NonNull
  public final AppCompatTextView tvEmptyMessage2;

  protected FragmentTransactionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutAddViewBinding layoutAdView, RecyclerView rvTransactions,
      AppCompatTextView tvEmptyMessage2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutAdView = layoutAdView;
    // Makes the included binding a child, so this binding's rebind and lifecycle calls propagate
    // to it.
    setContainedBinding(this.layoutAdView);
    this.rvTransactions = rvTransactions;
    this.tvEmptyMessage2 = tvEmptyMessage2;
  }

  @NonNull
  public static FragmentTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default binding component. A true attachToRoot makes root the parent, as with
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTransactionsBinding>inflateInternal(inflater, R.layout.fragment_transactions, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTransactionsBinding>inflateInternal(inflater, R.layout.fragment_transactions, null, false, component);
  }

  public static FragmentTransactionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTransactionsBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view inflated from fragment_transactions, because the lookup is keyed by
    // that layout id before the cast.
    return (FragmentTransactionsBinding)bind(component, view, R.layout.fragment_transactions);
  }
}
