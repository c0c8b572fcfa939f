package com.mirera.ontheway.view.recyclerrefreshlayout.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a shared item list whose rows are chosen by the item's class: each class added
 * with addViewType gets its own holder factory. The list is kept by reference, so the owner
 * changes it in place and then notifies.
 */
public class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerListAdapter.ViewHolder> {

    /**
     * Creates the holder for one item class.
     */
    public interface ViewHolderFactory<VH extends ViewHolder> {
        VH onCreateViewHolder(ViewGroup parent);
    }

    /**
     * Row holder that shows one item.
     */
    public abstract static class ViewHolder<T> extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(T item, int position);
    }

    private final List<Class<?>> mItemClasses = new ArrayList<>();
    private final List<ViewHolderFactory<?>> mFactories = new ArrayList<>();
    private List<?> mItemList = new ArrayList<>();

    public void addViewType(Class<?> itemClass, ViewHolderFactory<?> factory) {
        mItemClasses.add(itemClass);
        mFactories.add(factory);
    }

    /**
     * Shows this list (not a copy). A null list shows nothing.
     */
    public void setItemList(List<?> itemList) {
        mItemList = itemList == null ? new ArrayList<>() : itemList;
    }

    public List<?> getItemList() {
        return mItemList;
    }

    public boolean isEmpty() {
        return mItemList.isEmpty();
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mItemList.get(position);
        int type = mItemClasses.indexOf(item.getClass());
        if (type < 0) {
            for (int i = 0; i < mItemClasses.size(); i++) {
                if (mItemClasses.get(i).isInstance(item)) {
                    return i;
                }
            }
            throw new IllegalStateException("No view type added for " + item.getClass().getName());
        }
        return type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mFactories.get(viewType).onCreateViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mItemList.get(position), position);
    }
}
