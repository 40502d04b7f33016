/*
 * Keeps the items in its own list and inflates every row from getItemLayout into a BindingHolder.
 * Each bind passes the row's binding, item and position to the subclass hooks.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.bases;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of T, each row getItemLayout() bound through DataBindingUtil; binding a row calls setData
 * then onClickViews. Written in Java so that both list and getList() reach the items.
 */
public abstract class BaseRecyclerView<T> extends RecyclerView.Adapter<BaseRecyclerView.BindingHolder> {

    protected final ArrayList<T> list = new ArrayList<>();

    /**
     * Returns this very list. Edits made through it are not announced to the RecyclerView until
     * something notifies it.
     */
    public ArrayList<T> getList() {
        return list;
    }

    protected abstract int getItemLayout();

    protected abstract void setData(ViewDataBinding binding, T item, int position);

    protected void onClickViews(ViewDataBinding binding, T item, int position) {
    }

    public void submitData(List<T> newData) {
        list.clear();
        list.addAll(newData);
        // Redraws every row at once, with no per-item change animations.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so layout params come from the
        // RecyclerView.
        return new BindingHolder(DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), getItemLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        T item = list.get(position);
        setData(holder.binding, item, position);
        // Runs on every bind, so listeners set here follow a recycled row's new item.
        onClickViews(holder.binding, item, position);
    }

    /**
     * Static, so a holder keeps no adapter reference; the binding is its only state.
     */
    public static class BindingHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
