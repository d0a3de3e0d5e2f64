/*
 * Lists the home screen's latest screenplays from a HomeViewModel in rows built on
 * BaseDetailBinding, showing film, director, link and poster link as text. The adapter reads
 * getLatestItems on every count and bind. It gives the binding the model, itself and the row
 * index. Text taps come back through onItemTextAction and, unless throttled, go to the model's
 * onItemChosen.
 */
package com.talnolix.screenplays.adapter;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.talnolix.screenplays.R;
import com.talnolix.screenplays.binding.BaseDetailBinding;
import com.talnolix.screenplays.listeners.OnItemTextActionListener;
import com.talnolix.screenplays.viewmodels.HomeViewModel;

public final class LatestAdapter extends RecyclerView.Adapter<LatestAdapter.LatestViewHolder> implements OnItemTextActionListener {
	
	private final HomeViewModel contentModel;
	private long lastClickTime;
	
	public LatestAdapter( RecyclerView recyclerViewProjects,  HomeViewModel contentModelObservableList) {
		this.contentModel = contentModelObservableList;
	}
	
	@Override
	public void onItemTextAction( HomeViewModel screenplayListModel, int position,  String item) {
		if (!isClickTooFast()) {
			// The position is not used. Only the text from the binding is passed on, with an empty
			// string as onItemChosen's first argument.
			screenplayListModel.onItemChosen("", item);
		}
	}
	
	// Ignores clicks that follow the last accepted one within three seconds
	public final boolean isClickTooFast() {
		// Example: after an accepted tap at 9000 ms, a tap at 11999 is ignored and the stored time
		// stays at 9000. A tap at 12000 is accepted and stored.
		if (SystemClock.elapsedRealtime() - this.lastClickTime < 3000) {
			return true;
		} else {
			this.lastClickTime = SystemClock.elapsedRealtime();
			return false;
		}
	}
	
	@Override
	public int getItemCount() {
		// Count and bind both read getLatestItems, so changes to that list need a notify call to
		// keep bind positions in range.
		return this.contentModel.getLatestItems().size();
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
	public void onBindViewHolder(LatestAdapter.LatestViewHolder holder, int position) {
		HomeViewModel model = this.contentModel;
		BaseDetailBinding itemBinding = holder.getBinding();
		// The film goes to the subtitle, the director to the caption, the link to the title and
		// the poster link to the description.
		itemBinding.setSubtitle(model.getLatestItems().get( position).getFilm());
		itemBinding.setCaption(model.getLatestItems().get( position).getDirector());
		itemBinding.setTitle(model.getLatestItems().get( position).getLink());
		itemBinding.setDescription(model.getLatestItems().get( position).getPosterlink());
		itemBinding.setScreenPlay(model);
		itemBinding.setDetailModel(this);
		itemBinding.setClickHandler(this);
		itemBinding.setIndex(position);
		// Applies the new variables at once, so the row shows this item when it is drawn.
		itemBinding.executePendingBindings();
	}
	
	@Override
	public LatestAdapter.LatestViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		// The position parameter is really the view type, which here equals the row position.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_latest_recyclerview_item, parent, false);
		return new LatestAdapter.LatestViewHolder(v);
	}
	
	public final class LatestViewHolder extends RecyclerView.ViewHolder {
		
		private BaseDetailBinding binding;
		
		public LatestViewHolder( View itemView) {
			super(itemView);
			// The item layout must generate BaseDetailBinding.
			this.binding = DataBindingUtil.bind(itemView);
		}
		
		public final BaseDetailBinding getBinding() {
			return this.binding;
		}
	}
}
