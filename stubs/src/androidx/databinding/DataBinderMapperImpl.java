// Stand-in for androidx.databinding.DataBinderMapperImpl, the class the data binding compiler
// generates into every app to merge the mappers of its modules. Here there is one module: the app's
// com.syvino.dealer.DataBinderMapperImpl.
package androidx.databinding;

import android.view.View;

class DataBinderMapperImpl extends DataBinderMapper {

    private final DataBinderMapper appMapper = new com.syvino.dealer.DataBinderMapperImpl();

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        return appMapper.getDataBinder(bindingComponent, view, layoutId);
    }
}
