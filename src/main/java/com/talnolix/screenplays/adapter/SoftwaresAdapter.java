/*
 * Lists the softwares of a SoftwaresListObservable in a RecyclerView and opens the link of a
 * tapped row through the same model. Each row is inflated and wrapped in a SoftwareItemBinding.
 * onBindViewHolder gives that binding the film name, link, model, this adapter as listener, and
 * the position. A click on the row's link container then reaches onItemIndex with that position,
 * and a shared lastClickTime ignores taps within 3000 ms of the last accepted one.
 */
package com.talnolix.screenplays.adapter;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.talnolix.screenplays.R;
import com.talnolix.screenplays.binding.SoftwareItemBinding;
import com.talnolix.screenplays.viewmodels.SoftwaresListObservable;
import com.talnolix.screenplays.listeners.OnItemIndexListener;

public final class SoftwaresAdapter extends RecyclerView.Adapter<SoftwaresAdapter.SoftwaresViewHolder> implements
        OnItemIndexListener {
    /**
     * Supplies the row count and every row's data; each bind reads its softwares list by position.
     */
    private final SoftwaresListObservable model;

    /**
     * Elapsed-realtime time of the last accepted tap, shared by all rows; its start value of 0
     * lets the first tap through once 3000 ms of uptime have passed.
     */
    private long lastClickTime = 0;

    public SoftwaresAdapter(RecyclerView recyclerViewProjects, SoftwaresListObservable contentModelObservableList) {
        super();
        this.model = contentModelObservableList;
    }


    @Override
    public void onItemIndex(SoftwaresListObservable screenplayListModel, int index) {
        if (!isClickThrottled()) {
            // Here the row index is passed as the second argument, together with the link of the
            // software at that index.
            screenplayListModel.openContentUrl(screenplayListModel.getSoftwares().get(index).getLink(), index);
        }
    }

    /**
     * Checks if a click should be throttled and ignored (because it was pressed too quickly)
     *
     * @return true if clicking is throttled, else false (and click should be processed)
     */
    public final boolean isClickThrottled() {
        // Example: after an accepted tap at 50000 ms, a tap at 52999 is dropped and one at 53000
        // passes and restarts the window; dropped taps do not extend it.
        if (SystemClock.elapsedRealtime() - lastClickTime < 3000) {
            return true;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return false;
    }


    @Override
    public int getItemCount() {
        return model.getSoftwares().size();
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so they identify slots rather than softwares.
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // One view type per position, so a holder is only recycled into the position it was
        // created for.
        return i;
    }

    @Override
    public void onBindViewHolder(SoftwaresViewHolder holder, final int i) {
        SoftwaresListObservable model = this.model;
        holder.getBinding().setFilm(model.getSoftwares().get(i).getFilm());
        holder.getBinding().setLink(model.getSoftwares().get(i).getLink());
        holder.getBinding().setModel(model);
        holder.getBinding().setAdapter(this);
        holder.getBinding().setListener(this);
        // The position is boxed because the binding stores an Integer, which onItemClick later
        // unboxes to report the row; executePendingBindings writes the film and link text now, so
        // a recycled row never shows stale text.
        holder.getBinding().setPosition(Integer.valueOf(i));
        holder.getBinding().executePendingBindings();
    }

    @Override
    public SoftwaresViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached here; RecyclerView attaches it, and the parent only supplies
        // layout params.
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fragment_software_recyclerview_item, parent, false);
        return (new SoftwaresViewHolder(v));
    }

    public final class SoftwaresViewHolder extends RecyclerView.ViewHolder {
        private SoftwareItemBinding binding;

        public SoftwaresViewHolder(View itemView) {
            super(itemView);
            // The row layout must be a data-binding layout whose binding is SoftwareItemBinding;
            // the binding is created once per holder.
            binding = DataBindingUtil.bind(itemView);
        }

        /**
         * @return the binding
         */
        public final SoftwareItemBinding getBinding() {
            return binding;
        }
    }
}
