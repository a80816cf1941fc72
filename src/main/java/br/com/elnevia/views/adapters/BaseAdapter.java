package br.com.elnevia.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items. Subclasses give the row layout for a view type and
 * build the holder from the inflated row; the holder binds one item. Item clicks reach an
 * AdapterView.OnItemClickListener, with a null parent because a RecyclerView is not an
 * AdapterView.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.ViewHolder<T>> {

    /**
     * Never null. Callers read it and change it in place, then notify.
     */
    private List<T> items = new ArrayList<>();
    private AdapterView.OnItemClickListener onItemClickListener;

    protected abstract int getLayoutForType(int viewType);

    protected abstract ViewHolder<T> onCreateViewHolder(View inflatedView);

    @Override
    public ViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(getLayoutForType(viewType), parent, false);
        return onCreateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder<T> holder, int position) {
        holder.bindItem(getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Appends the items after the ones already shown. A null list adds nothing.
     */
    public void addAll(List<T> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Shows a copy of the given items in place of the current ones. A null list empties the
     * adapter.
     */
    public void replace(List<T> newItems) {
        items = newItems == null ? new ArrayList<T>() : new ArrayList<>(newItems);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private void dispatchItemClick(View view, int position) {
        if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
            onItemClickListener.onItemClick(null, view, position, getItemId(position));
        }
    }

    public static abstract class ViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * The row's view.
         */
        protected View root;
        private final BaseAdapter<T> adapter;

        public ViewHolder(View itemView, BaseAdapter<T> adapter) {
            super(itemView);
            this.adapter = adapter;
            root = itemView;
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(this);
        }

        protected abstract void bindItem(T item, int position);

        /**
         * Reports the click on the whole row to the adapter's listener, with the row's current
         * position.
         */
        @Override
        public void onClick(View v) {
            adapter.dispatchItemClick(v, getAdapterPosition());
        }
    }
}
