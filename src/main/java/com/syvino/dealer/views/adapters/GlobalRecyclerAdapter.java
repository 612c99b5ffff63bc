/*
 * Generic data-binding list adapter. Subclasses supply one layout and bind each item of type T
 * into a binding of type D. Holders inflate that layout, and binding passes the item, its position
 * and the holder's binding cast to D to onBindData. setItems must supply a list before addItems
 * can append to it.
 */
package com.syvino.dealer.views.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class GlobalRecyclerAdapter<T, D> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<T> mArrayList;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewDataBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(viewGroup.getContext()), getLayoutResId(), viewGroup, false);
        return new ItemViewHolder(binding);
    }

    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast to ItemViewHolder holds because onCreateViewHolder creates only that holder
        // type.
        onBindData(mArrayList.get(position), position, ((ItemViewHolder) holder).mDataBinding);
    }

    @Override
    public int getItemCount() {
        // Returns zero until setItems supplies a list.
        return mArrayList != null ? mArrayList.size() : 0;
    }

    public void addItems(ArrayList<T> mArrayList) {
        // Appends into the very list given to setItems, so the caller's list grows as well.
        this.mArrayList.addAll(mArrayList);
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<T> mArrayList) {
        this.mArrayList = mArrayList;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mArrayList.get(position);
    }

    public abstract void onBindData(T model, int position, D dataBinding);

    public abstract int getLayoutResId();

    class ItemViewHolder extends RecyclerView.ViewHolder {

        protected D mDataBinding;

        public ItemViewHolder(ViewDataBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            // Unchecked cast: D must be the binding class generated for getLayoutResId's layout,
            // or using it in onBindData throws ClassCastException.
            this.mDataBinding = (D) viewDataBinding;
        }
    }
}
