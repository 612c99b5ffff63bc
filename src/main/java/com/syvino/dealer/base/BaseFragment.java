/*
 * Base class for the app's fragments. onCreateView inflates the layout id that the subclass
 * returns and keeps it in rootView. onViewCreated then calls init, so init can find views in that
 * tree.
 */
package com.syvino.dealer.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Inflates the layout from setLayoutId into rootView, then calls init once the view exists.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Null until onCreateView runs.
     */
    private View rootView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(setLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    public View getRootView() {
        return rootView;
    }

    protected abstract int setLayoutId();

    protected abstract void init();
}
