/*
 * Builds the binding for one unsold-device row. mapBindings fills a four-slot array, with slot 0
 * for the root and the others taken from sViewsWithIds. The private constructor passes slots 3, 1
 * and 2 to the parent as tvCost, tvDeviceNumber and tvDeviceSimNumber. The only state that changes
 * afterwards is mDirtyFlags, set by invalidateAll and cleared by executeBindings under this.
 */
package com.syvino.dealer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvino.dealer.R;

public class RowDevicesListHomeBindingImpl extends RowDevicesListHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No includes in this layout, so there is no child binding to forward to.
        sIncludes = null;
        // For example, R.id.tvCost goes to slot 3, which is why bindings[3] is the first argument
        // below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvDeviceNumber, 1);
        sViewsWithIds.put(R.id.tvDeviceSimNumber, 2);
        sViewsWithIds.put(R.id.tvCost, 3);
    }
    /**
     * -1L makes hasPendingBindings true before the constructor's invalidateAll sets it to 0x1L.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final CardView mboundView0;

    public RowDevicesListHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 root CardView, 1 to 3 the values in layout order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RowDevicesListHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed, so onFieldChange can only return false.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        // Read only here, to clear the root's tag.
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root, so DataBindingUtil.getBinding can return it from the
        // row view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // A long is not written atomically in Java, and this monitor is shared by every access to
        // mDirtyFlags.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variableId and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are only cleared; the adapters set this row's views themselves in onBindData.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
