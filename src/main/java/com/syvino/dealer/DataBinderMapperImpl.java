/*
 * Maps a layout resource id to the binding class for it. getDataBinder switches on the id and
 * builds the matching Impl around the root view that was already inflated. Each call returns a new
 * binding, so one binding belongs to one inflated view.
 */
package com.syvino.dealer;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvino.dealer.databinding.ItemLanguageBindingImpl;
import com.syvino.dealer.databinding.ItemNotificationsListBindingImpl;
import com.syvino.dealer.databinding.LayoutTransactionsBindingImpl;
import com.syvino.dealer.databinding.RowDevicesListBindingImpl;
import com.syvino.dealer.databinding.RowDevicesListHomeBindingImpl;
import com.syvino.dealer.databinding.RowMyCustomersBindingImpl;

/**
 * The layouts that the app inflates through DataBindingUtil, and their binding classes.
 * DataBindingUtil.inflate asks this for the binding of a layout it inflated; a layout not listed
 * here has none.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * component is passed unchanged to each constructor, and view is the root of the inflated
     * layout.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A Java switch needs compile-time constants, so these R.layout values must be final in
        // the module that compiles this class.
        switch (layoutId) {
            case R.layout.item_language:
                return new ItemLanguageBindingImpl(component, view);
            case R.layout.item_notifications_list:
                return new ItemNotificationsListBindingImpl(component, view);
            case R.layout.layout_transactions:
                return new LayoutTransactionsBindingImpl(component, view);
            case R.layout.row_devices_list:
                return new RowDevicesListBindingImpl(component, view);
            case R.layout.row_devices_list_home:
                return new RowDevicesListHomeBindingImpl(component, view);
            case R.layout.row_my_customers:
                return new RowMyCustomersBindingImpl(component, view);
            // Any other id gives null, including a layout that has no binding, so a caller has to
            // check for null before casting.
            default:
                return null;
        }
    }
}
