/*
 * Lists film festivals from a FilmFestivalListObservable as image cards built on
 * BaseImageCardBinding. Each card shows the festival's name, place and date range, plus a fixed
 * drawable chosen by row position. Each bind reads the model's film list afresh and gives the
 * binding the model, the adapter and the row index. Link taps return through onItemPairAction,
 * where the item code picks the festival's website, Instagram or Twitter link. After the
 * three-second throttle, the model is asked to open that link.
 */
package com.talnolix.screenplays.adapter;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.talnolix.screenplays.R;
import com.talnolix.screenplays.binding.BaseImageCardBinding;
import com.talnolix.screenplays.listeners.OnItemPairActionListener;
import com.talnolix.screenplays.viewmodels.FilmFestivalListObservable;

public final class FilmFestivalAdapter extends RecyclerView.Adapter<FilmFestivalAdapter.FilmFestivalViewHolder> implements OnItemPairActionListener {
	
	private final FilmFestivalListObservable contentModel;
	private long lastClickTime;
	
	public FilmFestivalAdapter( RecyclerView recyclerViewProjects,  FilmFestivalListObservable contentModelObservableList) {
		this.contentModel = contentModelObservableList;
	}
	
	@Override
	public void onItemPairAction( FilmFestivalListObservable screenplayListModel, int position, int item) {
		if (!this.isClickTooFast()) {
			String url = "";
			// Item codes 0, 1 and 2 pick the website, Instagram and Twitter links. Any other code
			// leaves the URL empty, and that empty string is still passed on. The model receives
			// the item code, not the row position, as its second argument.
			switch (item) {
				case 0:
					url = screenplayListModel.getFilms().get( position).getFestivalWebsite();
					break;
				case 1:
					url = screenplayListModel.getFilms().get( position).getInstagramLink();
					break;
				case 2:
					url = screenplayListModel.getFilms().get( position).getTwitterLink();
					break;
			}
			screenplayListModel.openContentUrl(url, item);
		}
	}
	
	/**
	 * Maps row positions 0 to 17 to one drawable each, in list order. Any other position, negative
	 * ones included, falls back to app_icon_round. The images are tied to positions, not to
	 * festival data, so reordering the film list would pair festivals with the wrong pictures.
	 */
	public final int getImageResource( int position) {
		int imageResource;
		switch (position) {
			case 0:
				imageResource = R.drawable.a_1_venicefilmfestival;
				break;
			case 1:
				imageResource = R.drawable.a_2_cannes;
				break;
			case 2:
				imageResource = R.drawable.a_3_tribeca;
				break;
			case 3:
				imageResource = R.drawable.a_4_taromina;
				break;
			case 4:
				imageResource = R.drawable.a_5_sundance;
				break;
			case 5:
				imageResource = R.drawable.a_6_sxsw;
				break;
			case 6:
				imageResource = R.drawable.a_7_berlin;
				break;
			case 7:
				imageResource = R.drawable.a_8_toronto;
				break;
			case 8:
				imageResource = R.drawable.a_9_melbourne;
				break;
			case 9:
				imageResource = R.drawable.a_10_hongkong;
				break;
			case 10:
				imageResource = R.drawable.a_11_locarno;
				break;
			case 11:
				imageResource = R.drawable.a_12_eidenburg;
				break;
			case 12:
				imageResource = R.drawable.a_13_raindance_logo_square;
				break;
			case 13:
				imageResource = R.drawable.a_14_la;
				break;
			case 14:
				imageResource = R.drawable.a_15_sydney;
				break;
			case 15:
				imageResource = R.drawable.a_16_tokyo;
				break;
			case 16:
				imageResource = R.drawable.a_17_new_york_film;
				break;
			case 17:
				imageResource = R.drawable.a_18_afi;
				break;
			default:
				imageResource = R.drawable.app_icon_round;
		}
		
		return imageResource;
	}
	
	// Ignores clicks that follow the last accepted one within three seconds
	public final boolean isClickTooFast() {
		// Example: if the last accepted click was at 5000 ms, a tap at 7999 is ignored and leaves
		// the time at 5000. A tap at 8000 is accepted and moves it to 8000.
		if (SystemClock.elapsedRealtime() - this.lastClickTime < 3000) {
			return true;
		} else {
			this.lastClickTime = SystemClock.elapsedRealtime();
			return false;
		}
	}
	
	@Override
	public int getItemCount() {
		return this.contentModel.getFilms().size();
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
	public void onBindViewHolder(FilmFestivalViewHolder holder,  int position) {
		FilmFestivalListObservable contentModel = this.contentModel;
		BaseImageCardBinding itemBinding = holder.getBinding();
		// The subtitle holds the festival title, and the title holds its location.
		itemBinding.setSubtitle((contentModel.getFilms()).get( position).getFestivalTitle());
		itemBinding.setTitle((contentModel.getFilms()).get( position).getFestivalLocation());
		// Joins the two dates with " - ". String concatenation turns a null date into the text
		// null instead of failing.
		itemBinding.setCaption((contentModel.getFilms()).get( position).getStartDate() + " - " + (contentModel.getFilms()).get( position).getEndDate());
		itemBinding.setCard(contentModel);
		itemBinding.setCardModel(this);
		itemBinding.setClickHandler(this);
		itemBinding.setIndex(position);
		// The drawable id from getImageResource goes into the binding's badgeCount variable; for
		// position 3 that is a_4_taromina.
		itemBinding.setBadgeCount(this.getImageResource(position));
		itemBinding.executePendingBindings();
	}
	
	@Override
	public FilmFestivalAdapter.FilmFestivalViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		// The position parameter is really the view type, which here equals the row position.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_filmfestival_recyclerview_item, parent, false);
		return new FilmFestivalAdapter.FilmFestivalViewHolder(v);
	}
	
	public final class FilmFestivalViewHolder extends RecyclerView.ViewHolder {
		
		private BaseImageCardBinding binding;
		
		public FilmFestivalViewHolder( View itemView) {
			super(itemView);
			// The item layout must generate BaseImageCardBinding.
			this.binding = DataBindingUtil.bind(itemView);
		}
		
		public final BaseImageCardBinding getBinding() {
			return this.binding;
		}
	}
}
