/*
 * Feeds a paged list of Person rows into a RecyclerView. Submitted lists are diffed through
 * DIFF_CALLBACK, onCreateViewHolder inflates one row layout per holder, and onBindViewHolder fills
 * the director, film and first-letter views. Taps on a row or its share icon go back to the
 * PersonFragment passed to the constructor, which opens or shares the item's link.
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
import com.talnolix.screenplays.ads.PersonFragment;
import com.talnolix.screenplays.room.Person;

import java.util.Locale;
import java.util.Objects;

public class PersonAdapter extends PagedListAdapter<Person, PersonAdapter.PersonViewHolder> {
	
	
	private static final String TAG = "i";
	private PersonFragment listener;
	
	public PersonAdapter(final Activity mContext,  PersonFragment listener) {
		// PagedListAdapter uses this callback to work out what changed each time a new list is
		// submitted.
		super(DIFF_CALLBACK);
		this.listener = listener;
	}
	
	@Override
	public void onBindViewHolder(@NonNull final PersonViewHolder holder, final int position) {
		// Negative positions are ignored.
		if (position <= -1) {
			return;
		}
		
		// A paged list returns null for a placeholder that is not loaded yet: the recycled row is
		// cleared and does nothing until its film arrives.
		final Person person = getItem(position);
		if (person == null) {
			holder.directorView.setText(null);
			holder.nameView.setText(null);
			holder.titleView.setText(null);
			holder.itemView.setOnClickListener(null);
			holder.shareView.setOnClickListener(null);
			return;
		}
		
		// An exception stops the bind partway through. Fields already set keep their new values,
		// and later fields and click listeners keep what the recycled holder last had. An empty
		// film name gives an empty capital letter.
		try {
			holder.directorView.setText(person.getDirector());
			holder.nameView.setText(person.getFilm());
			// Locale.ROOT keeps the capital letter the same whatever the device language.
			holder.titleView.setText(person.getFilm().substring(0, Math.min(1, person.getFilm().length())).toUpperCase(Locale.ROOT));
			Log.d(TAG, "The value of food is: "+person.getFilm().substring(0, Math.min(1, person.getFilm().length())).toUpperCase(Locale.ROOT));
			
			
			
			// Each lambda captures this bind's person, so when a recycled holder is rebound its
			// listeners are replaced with ones for the new item.
			holder.itemView.setOnClickListener(view ->
					listener.onOpenClicked(person,view));
			
			holder.shareView.setOnClickListener(view ->
					listener.onShareClicked(person,view));
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@NonNull
	@Override
	public  PersonViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the row itself; the parent is still
		// passed so the layout's params are resolved against it.
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.list_food, parent, false);
		
		return new PersonViewHolder(view);
	}
	
	/**
	 * Rows count as the same item when their directors match, so two films by one director are
	 * treated as one item whose contents changed. Objects.equals makes two null directors match.
	 */
	public static DiffUtil.ItemCallback<Person> DIFF_CALLBACK = new DiffUtil.ItemCallback<Person>() {
		@Override
		public boolean areItemsTheSame( @NonNull Person oldItem, @NonNull Person newItem) {
			return Objects.equals(oldItem.getDirector(), newItem.getDirector());
		}
		
		@Override
		public boolean areContentsTheSame( @NonNull Person oldItem, @NonNull Person newItem) {
			// Whether a row counts as unchanged depends on how Person defines equals.
			return oldItem.equals(newItem);
		}
	};
	
	/**
	 * Looks up its four views once per inflated row, so each bind reuses them instead of searching
	 * the layout again.
	 */
	public class PersonViewHolder extends RecyclerView.ViewHolder {
		
		private TextView directorView;
		private TextView nameView;
		private TextView titleView;
		
		private ImageView shareView;
		
		public PersonViewHolder(View view) {
			super(view);
			// titleView shows the capital letter, directorView the director from R.id.txtFood,
			// nameView the film name and shareView the share icon.
			titleView=view.findViewById(R.id.filmnameTitle);
			directorView = view.findViewById(R.id.txtFood);
			nameView = view.findViewById(R.id.filmname);
			shareView = view.findViewById(R.id.filmLinkShare);
		}
	}
}
