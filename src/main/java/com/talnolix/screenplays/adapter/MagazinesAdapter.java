/*
 * Shows the magazines of a MagazinesListObservable in a RecyclerView and turns a row action into a
 * URL that the same model opens. onCreateViewHolder inflates each row and wraps it in a data
 * binding. onBindViewHolder fills that binding with the magazine's title and logo, the model, this
 * adapter and the position. onItemPairChange maps an action number to one of four links of the
 * indexed magazine. A shared lastClickTime drops any action that comes within 3000 ms of the last
 * accepted one.
 */
package com.talnolix.screenplays.adapter;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.talnolix.screenplays.R;
import com.talnolix.screenplays.binding.ScreenplayBaseBinding;
import com.talnolix.screenplays.listeners.OnItemPairChangeListener;
import com.talnolix.screenplays.viewmodels.MagazinesListObservable;

public final class MagazinesAdapter extends RecyclerView.Adapter<MagazinesAdapter.MagazinesViewHolder> implements OnItemPairChangeListener {
    /**
     * Source of every row: getItemCount and each bind read its magazines list by position, so the
     * adapter must be told whenever that list changes.
     */
    private final MagazinesListObservable model;

    /**
     * Elapsed-realtime milliseconds of the last accepted action; it is shared by all rows, so a
     * tap on one row also blocks taps on the others during the window.
     */
    private long lastClickTime = 0;

    public MagazinesAdapter(RecyclerView recyclerViewProjects, MagazinesListObservable contentModelObservableList) {
        super();
        model = contentModelObservableList;
    }

    @Override
    public void onItemPairChange(MagazinesListObservable screenplayListModel, int index, int item) {
        // A throttled call returns with no effect, so no URL is opened.
        if (!isClickThrottled()) {
            String goUrl = "";
            // item picks which link of the magazine at index is used: 0 website, 1 Instagram, 2
            // Twitter, 3 location; any other value leaves goUrl as initialised.
            switch (item) {
                case 0:
                    goUrl = screenplayListModel.getMagazines().get(index).getFestivalWebsite();
                    break;

                case 1:
                    goUrl = screenplayListModel.getMagazines().get(index).getInstagramLink();
                    break;

                case 2:
                    goUrl = screenplayListModel.getMagazines().get(index).getTwitterLink();
                    break;

                case 3:
                    goUrl = screenplayListModel.getMagazines().get(index).getFestivalLocation();
                    break;
            }
            // The action number is passed along with the URL, not the row index.
            screenplayListModel.openContentUrl(goUrl, item);
        }
    }

    /**
     * Checks if a click should be throttled and ignored (because it was pressed too quickly)
     *
     * @return true if clicking is throttled, else false (and click should be processed)
     */
    public final boolean isClickThrottled() {
        // Only accepted clicks move lastClickTime, so the window runs from the last accepted
        // click: after one at 10000 ms, a click at 12000 is dropped (2000 < 3000) and one at 13000
        // passes (3000 is not < 3000). elapsedRealtime counts from boot and ignores wall-clock
        // changes.
        if (SystemClock.elapsedRealtime() - lastClickTime < 3000) {
            return true;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return false;
    }


    @Override
    public int getItemCount() {
        return model.getMagazines().size();
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it follows the slot, not the magazine in it.
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return i;
    }

    @Override
    public void onBindViewHolder(MagazinesViewHolder holder, final int position) {
        MagazinesListObservable model = this.model;
        // Binds the title and logo for this position, then the model, this adapter (as item and as
        // listener) and the position; executePendingBindings applies them now instead of on the
        // next frame, so a recycled row never draws the previous magazine.
        holder.getBinding().setTitle(model.getMagazines().get(position).getFestivalTitle());
        holder.getBinding().setCount(model.getMagazines().get(position).getLogo());
        holder.getBinding().setScreenplay(model);
        holder.getBinding().setItem(this);
        holder.getBinding().setListener(this);
        holder.getBinding().setPosition(position);
        holder.getBinding().executePendingBindings();
    }

    @Override
    public MagazinesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the item root's layout params are applied.
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fragment_magazines_recyclerview_item, parent, false);
        return (new MagazinesViewHolder(v));
    }

    public final class MagazinesViewHolder extends RecyclerView.ViewHolder {
        private ScreenplayBaseBinding binding;

        public MagazinesViewHolder(View itemView) {
            super(itemView);
            // The row layout must be a data-binding layout; the binding is made once per holder
            // and reused for every bind.
            binding = DataBindingUtil.bind(itemView);
        }

        /**
         * @return the binding
         */
        public final ScreenplayBaseBinding getBinding() {
            return binding;
        }
    }
}
