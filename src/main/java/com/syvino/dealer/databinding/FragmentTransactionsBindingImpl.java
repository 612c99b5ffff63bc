/*
 * Concrete binding for fragment_transactions. The constructor maps the inflated tree into four
 * slots and passes them to the base-class fields. Here the root LinearLayout itself contains the
 * include. A dirty-flag long, guarded by locking on this object, links invalidateAll, the ad
 * view's change callback and executeBindings. With no variables or expressions, a rebind only
 * clears the flags and rebinds the included ad view.
 */
package com.syvino.dealer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.syvino.dealer.R;

public class FragmentTransactionsBindingImpl extends FragmentTransactionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Parent index 0 means the include is a direct child of the root LinearLayout, and its
        // binding goes into slot 1.
        sIncludes.setIncludes(0,
            new String[]{"layout_add_view"},
            new int[]{1},
            new int[]{R.layout.layout_add_view});
        // Slots 2 and 3 are found by id, while slot 0, the root, is found through its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvTransactions, 2);
        sViewsWithIds.put(R.id.tvEmptyMessage2, 3);
    }
    /**
     * The value -1 leaves all bits dirty until invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentTransactionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentTransactionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 counts the single observed local field, the included ad-view binding, which is
        // watched under local id 0.
        super(bindingComponent, root, 1
            , (LayoutAddViewBinding) bindings[1]
            , (RecyclerView) bindings[2]
            , (AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Placed after every assignment so the first rebind request sees complete state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 requests a full refresh. 0x1 is set only by a change in the included
                // binding.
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
        // A pending included ad view keeps this binding pending as well.
        if (layoutAdView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is accepted and ignored, and the method reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding follows the same lifecycle.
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
                        // Only field id 0 of the included binding sets the dirty bit. Other ids
                        // return false.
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
            // Resetting the flags under the lock lets a change made during this pass set them
            // again and schedule another rebind.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutAdView);
    }
}
