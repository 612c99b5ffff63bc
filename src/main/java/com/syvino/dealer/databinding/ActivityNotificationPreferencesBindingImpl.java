/*
 * Concrete binding for activity_notification_preferences. The constructor walks the inflated tree
 * into a twelve-slot array, using id lookups and binding tags, and passes the slots to the
 * base-class fields. A dirty-flag long is shared by invalidateAll, the included ad view's change
 * callback and executeBindings, with access guarded by locking on this object. No variables or
 * expressions exist here, so each rebind just clears the flags and lets the included ad-view
 * binding run its own pass.
 */
package com.syvino.dealer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.syvino.dealer.R;

public class ActivityNotificationPreferencesBindingImpl extends ActivityNotificationPreferencesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Twelve slots. The include sits inside slot 1, the LinearLayout, and its binding is
        // stored in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1,
            new String[]{"layout_add_view"},
            new int[]{3},
            new int[]{R.layout.layout_add_view});
        // Each id maps to the slot that the private constructor casts, for example scIconBadge is
        // in slot 11 and scVibrate in slot 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbarTransactions, 2);
        sViewsWithIds.put(R.id.tvNotificationImportanceValue, 4);
        sViewsWithIds.put(R.id.tvNotificationImportance, 5);
        sViewsWithIds.put(R.id.tvNotificationSoundValue, 6);
        sViewsWithIds.put(R.id.tvNotificationSound, 7);
        sViewsWithIds.put(R.id.tvNotificationColorValue, 8);
        sViewsWithIds.put(R.id.tvNotificationColor, 9);
        sViewsWithIds.put(R.id.scVibrate, 10);
        sViewsWithIds.put(R.id.scIconBadge, 11);
    }
    /**
     * The all-ones start value keeps every bit dirty until invalidateAll sets the flags to 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    public ActivityNotificationPreferencesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityNotificationPreferencesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in parameter order, not index order, so the color pair is read from
        // slots 9 and 8 and the sound pair from 7 and 6. One local field is observed, the included
        // binding under id 0.
        super(bindingComponent, root, 1
            , (LayoutAddViewBinding) bindings[3]
            , (SwitchCompat) bindings[11]
            , (SwitchCompat) bindings[10]
            , (View) bindings[2]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[6]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Called only after all fields are assigned, so the first scheduled rebind sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. 0x1 comes only from a change in the included
                // binding.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the included binding too, so a full rebind refreshes both.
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
        // Work still pending in the included ad view also makes this binding report pending.
        if (layoutAdView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing for any id and still returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included binding on the same lifecycle owner as this one.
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
                        // Only field id 0 marks this binding dirty. Other ids fall through and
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
            // Clearing inside the lock means a change that lands mid-pass sets the flags again and
            // triggers another rebind.
            mDirtyFlags = 0;
        }
        // The only real work in a pass is running the included binding's pending bindings.
        executeBindingsOn(layoutAdView);
    }
}
