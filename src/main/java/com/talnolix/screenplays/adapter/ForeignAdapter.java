/*
 * Pages foreign films into a RecyclerView with a PagedListAdapter, using DIFF_CALLBACK to match
 * old and new pages. Each bound row shows the film's director, name, language and country. It also
 * shows the name's first letter as an upper-case initial. Taps on the row or its share icon go to
 * the ForeignFragment given at construction. Rows whose film hasn't loaded yet are blanked and
 * their listeners removed.
 */
package com.talnolix.screenplays.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.talnolix.screenplays.R;
import com.talnolix.screenplays.ads.ForeignFragment;
import com.talnolix.screenplays.roomforeign.Foreign;

import java.util.Locale;
import java.util.Objects;

public class ForeignAdapter extends PagedListAdapter<Foreign, ForeignAdapter.ForeignViewHolder> {
	
	
	private static final String TAG = "j";
	/**
	 * Receives open and share taps, each carrying the film captured when the row was bound.
	 */
	private ForeignFragment listener;
	
	public ForeignAdapter(final Activity mContext,  ForeignFragment listener) {
		super(DIFF_CALLBACK);
		this.listener = listener;
	}
	
	@Override
	public void onBindViewHolder(@NonNull final ForeignViewHolder holder, final int position) {
		// Returns at once for negative positions, such as RecyclerView's no-position value of -1.
		if (position <= -1) {
			return;
		}
		
		// With placeholders enabled, getItem can return null: the recycled row is cleared and
		// does nothing until its film arrives.
		final Foreign screenplay = getItem(position);
		if (screenplay == null) {
			holder.directorView.setText(null);
			holder.nameView.setText(null);
			holder.languageView.setText(null);
			holder.countryView.setText(null);
			holder.titleView.setText(null);
			holder.itemView.setOnClickListener(null);
			holder.shareView.setOnClickListener(null);
			return;
		}
		
		// A failure stops the bind partway through. Earlier fields keep their new values, while
		// the title, listeners and anything after the failing line keep the recycled holder's old
		// state. An empty film name gives an empty capital letter.
		try {
			holder.directorView.setText(screenplay.getDirector());
			holder.nameView.setText(screenplay.getFilm());
			
			
			holder.languageView.setText(screenplay.getLanguage());
			holder.countryView.setText(screenplay.getCountry());
			
			// Math.min keeps substring in range for names shorter than one character. Locale.ROOT
			// makes the upper-casing independent of the device language, so "istanbul" gives "I"
			// even under a Turkish locale.
			holder.titleView.setText(screenplay.getFilm().substring(0, Math.min(1, screenplay.getFilm().length())).toUpperCase(Locale.ROOT));
			
			
			Log.d(TAG, "The value of food is: "+screenplay.getFilm().substring(0, Math.min(1, screenplay.getFilm().length())).toUpperCase(Locale.ROOT));
			
			
			
			// Both listeners are replaced on every bind, so a recycled row reports the film it now
			// shows.
			holder.itemView.setOnClickListener(view ->
					listener.onOpenClicked(screenplay,view));
			
			holder.shareView.setOnClickListener(view ->
					listener.onShareClicked(screenplay,view));
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@NonNull
	@Override
	public ForeignViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.list_foreign, parent, false);
		
		return new ForeignViewHolder(view);
	}
	
	/**
	 * Shared by every instance and passed to the superclass constructor. Films count as the same
	 * item when their directors are equal, and two null directors also count as equal. So two
	 * films by one director are treated as one item that moved or changed.
	 */
	public static DiffUtil.ItemCallback<Foreign> DIFF_CALLBACK = new DiffUtil.ItemCallback<Foreign>() {
		@Override
		public boolean areItemsTheSame( @NonNull Foreign oldItem, @NonNull Foreign newItem) {
			return Objects.equals(oldItem.getDirector(), newItem.getDirector());
		}
		
		@Override
		public boolean areContentsTheSame( @NonNull Foreign oldItem, @NonNull Foreign newItem) {
			// Relies on Foreign's equals to decide whether a row needs rebinding.
			return oldItem.equals(newItem);
		}
	};
	
	public class ForeignViewHolder extends RecyclerView.ViewHolder {
		
		private TextView languageView;
		private TextView countryView;
		private TextView titleView;
		private TextView directorView;
		private TextView nameView;
		private ImageView shareView;
		
		/**
		 * Looks the views up once per holder. An id missing from list_foreign leaves its field
		 * null.
		 */
		public ForeignViewHolder(View view) {
			super(view);
			
			titleView=view.findViewById(R.id.filmnameTitle);
			directorView = view.findViewById(R.id.txtFood);
			nameView = view.findViewById(R.id.filmname);
			shareView = view.findViewById(R.id.filmLinkShare);
			languageView = view.findViewById(R.id.filmlanguage);
			countryView = view.findViewById(R.id.txtCountry);
		}
	}
}
