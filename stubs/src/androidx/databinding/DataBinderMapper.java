// Stand-in for androidx.databinding.DataBinderMapper (data binding runtime, not served by any
// registry here): turns an inflated layout into its binding class.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    /**
     * Returns the binding for view, the root of an inflated layoutId, or null when layoutId has no
     * binding class.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);
}
