/*
 * Shows the home screen's new festival items from a HomeViewModel as cards built on
 * BaseCardItemBinding. Each card has a title, a location and a start-to-end date line. The list is
 * read from the model's getNewItems on every count and bind. The adapter passes itself to each
 * row's binding as header model and listener. Taps come back through onItemPairSelected, which
 * picks the website, Instagram or Twitter link by item code and, after the three-second click
 * throttle, hands it to the model's openContent.
 */
package com.talnolix.screenplays.adapter;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.talnolix.screenplays.R;
import com.talnolix.screenplays.binding.BaseCardItemBinding;
import com.talnolix.screenplays.listeners.OnItemPairSelectedListener;
import com.talnolix.screenplays.viewmodels.HomeViewModel;

public final class FilmFestivalHomeAdapter extends RecyclerView.Adapter<FilmFestivalHomeAdapter.FilmFestivalHomeViewHolder> implements OnItemPairSelectedListener {
	
	private final HomeViewModel contentModel;
	/**
	 * Kept per adapter instance, so this throttle runs apart from the throttles of the other list
	 * adapters.
	 */
	private long lastClickTime;
	
	public FilmFestivalHomeAdapter( RecyclerView recyclerViewProjects,  HomeViewModel contentModelObservableList) {
		this.contentModel = contentModelObservableList;
	}
	
	@Override
	public void onItemPairSelected(HomeViewModel screenplayListModel, int position, int item) {
		if (!isClickTooFast()) {
            String url = "";
            // Codes 0, 1 and 2 select the website, Instagram and Twitter links. Other codes pass
            // an empty URL to openContent together with the code.
            switch (item) {
                case 0:
                    url = screenplayListModel.getNewItems().get( position).getFestivalWebsite();
                    break;
                case 1:
                    url = screenplayListModel.getNewItems().get( position).getInstagramLink();
                    break;
                case 2:
                    url = screenplayListModel.getNewItems().get( position).getTwitterLink();
                    break;
            }
            screenplayListModel.openContent( url, item);
		}
	}
	
	// Ignores clicks that follow the last accepted one within three seconds
	public final boolean isClickTooFast() {
		// Example: with the last accepted tap at 20000 ms, a tap at 21500 is ignored and the
		// stored time stays at 20000. A tap at 23000 is accepted and stored.
		if (SystemClock.elapsedRealtime() - this.lastClickTime < 3000) {
			return true;
		} else {
			this.lastClickTime = SystemClock.elapsedRealtime();
			return false;
		}
	}
	
	@Override
	public int getItemCount() {
		// Count and bind both read getNewItems. After that list changes, RecyclerView must be
		// notified, or bind positions can fall outside it.
		return this.contentModel.getNewItems().size();
	}
	
	@Override
	public long getItemId( int position) {
		return position;
	}
	
	@Override
	public int getItemViewType( int position) {
		// Each position gets its own view type, so holders are only reused for the same row
		// position.
		return position;
	}
	
	@Override
	public void onBindViewHolder(FilmFestivalHomeViewHolder holder,  int position) {
		HomeViewModel contentModel = this.contentModel;
		BaseCardItemBinding itemBinding = holder.getBinding();
		itemBinding.setTitle( ((contentModel.getNewItems()).get( position)).getFestivalTitle());
		itemBinding.setSubtitle(((contentModel.getNewItems()).get( position)).getFestivalLocation());
		// Example: start "X" and end "Y" give the description "X - Y".
		itemBinding.setDescription(((contentModel.getNewItems()).get( position)).getStartDate() + " - " + ((contentModel.getNewItems()).get( position)).getEndDate());
		itemBinding.setItem(contentModel);
		itemBinding.setHeaderModel(this);
		itemBinding.setListener(this);
		itemBinding.setIndex(position);
		itemBinding.executePendingBindings();
	}
	
	@Override
	public FilmFestivalHomeViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		// The position parameter is really the view type, which equals the row position here.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_filmfestival_home_recyclerview_item, parent, false);
		return new FilmFestivalHomeAdapter.FilmFestivalHomeViewHolder(v);
	}
	
	public final class FilmFestivalHomeViewHolder extends RecyclerView.ViewHolder {
		
		private BaseCardItemBinding binding;
		
		public FilmFestivalHomeViewHolder( View itemView) {
			super(itemView);
			// The item layout must generate BaseCardItemBinding.
			this.binding = DataBindingUtil.bind(itemView);
		}
		
		public final BaseCardItemBinding getBinding() {
			return this.binding;
		}
	}
}
