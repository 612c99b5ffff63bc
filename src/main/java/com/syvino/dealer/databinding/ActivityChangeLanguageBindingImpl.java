/*
 * Concrete binding for activity_change_language. The public constructor maps the inflated tree
 * into a six-slot array, and the private one casts those slots into the base-class fields. A
 * single dirty-flag long ties together invalidateAll, the change listener for the included ad view
 * and executeBindings. This binding has no variables or expressions, so a rebind only clears the
 * flags and runs the included binding.
 */
package com.syvino.dealer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.syvino.dealer.R;

public class ActivityChangeLanguageBindingImpl extends ActivityChangeLanguageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1, the LinearLayout, contains the include, and its binding lands in slot 3, which
        // the constructor casts to LayoutAddViewBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1,
            new String[]{"layout_add_view"},
            new int[]{3},
            new int[]{R.layout.layout_add_view});
        // Slot numbers here must match the casts in the private constructor, for example
        // rvLanguages comes from slot 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbarTransactions, 2);
        sViewsWithIds.put(R.id.rvLanguages, 4);
        sViewsWithIds.put(R.id.btnSave, 5);
    }
    /**
     * Starting at -1 marks every bit dirty until the constructor's invalidateAll narrows the flags
     * to 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    public ActivityChangeLanguageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityChangeLanguageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. Only the included ad-view binding is
        // observed, under local id 0.
        super(bindingComponent, root, 1
            , (AppCompatTextView) bindings[5]
            , (LayoutAddViewBinding) bindings[3]
            , (RecyclerView) bindings[4]
            , (View) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs last, after every field is set, so the first rebind sees a fully built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means invalidate everything. Bit 0x1 is set only when the included
                // binding reports a change.
                mDirtyFlags = 0x2L;
        }
        layoutAdView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the included ad view also counts as pending here.
        if (layoutAdView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id without storing anything, so every caller gets true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding observes the same lifecycle as this one.
        layoutAdView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutAdView((LayoutAddViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutAdView(LayoutAddViewBinding LayoutAdView, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Only field id 0 from the included binding dirties this binding. Any
                        // other id returns false and schedules nothing.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared under the lock, so a change that arrives during this pass sets
            // them again and causes another rebind.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutAdView);
    }
}
