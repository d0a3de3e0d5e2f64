/*
 * Feeds paged Websites rows into a RecyclerView and forwards a row tap to a WebsitesFragment.
 * PagedListAdapter diffs each new list with ITEM_CALLBACK, which treats two websites with equal
 * titles as the same row and rebinds that row when equals reports a change. onBindViewHolder fills
 * four text views from the website at a position, or clears them for a placeholder that has not
 * loaded yet. For a loaded website it also sets a click that calls presenter.onWebsiteClicked with
 * that website.
 */
package com.talnolix.screenplays.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.talnolix.screenplays.R;
import com.talnolix.screenplays.ads.WebsitesFragment;
import com.talnolix.screenplays.roomwebsites.Websites;

import java.util.Locale;
import java.util.Objects;

public class WebsitesAdapter extends PagedListAdapter<Websites, WebsitesAdapter.WebsitesViewHolder>
{
    private static final String TAG = "n";
    /**
     * Receives row taps; set once in the constructor.
     */
    private WebsitesFragment presenter;

    /**
     * Shared static callback: areItemsTheSame decides a row's identity, and areContentsTheSame
     * decides whether a kept row needs rebinding.
     */
    public static DiffUtil.ItemCallback<Websites> ITEM_CALLBACK = new DiffUtil.ItemCallback<Websites>()
    {
        @Override
        public boolean areItemsTheSame(@NonNull Websites oldWebsite,
                                       @NonNull Websites newWebsite)
        {
            // Titles are the identity key, so two websites with the same title count as one row;
            // Objects.equals makes two null titles equal instead of throwing.
            return Objects.equals(oldWebsite.getTitle(), newWebsite.getTitle());
        }

        @Override
        public boolean areContentsTheSame(@NonNull Websites oldWebsite,
                                          @NonNull Websites newWebsite)
        {
            // Whether a kept row is rebound depends on how Websites defines equals.
            return oldWebsite.equals(newWebsite);
        }
    };

    public WebsitesAdapter(Activity activity, WebsitesFragment presenter)
    {
        // The callback lets the paged list work out the changes between old and new lists on a
        // background thread instead of redrawing everything.
        super(ITEM_CALLBACK);
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(@NonNull WebsitesViewHolder holder, int position)
    {
        // Guards a negative position, such as RecyclerView.NO_POSITION (-1), before getItem is
        // called.
        if (position <= -1)
        {
            return;
        }
        // Null for a placeholder not yet loaded: the recycled row is cleared and does nothing
        // until its website arrives.
        final Websites website = getItem(position);
        if (website == null)
        {
            holder.descriptionView.setText(null);
            holder.nameView.setText(null);
            holder.addressView.setText(null);
            holder.titleView.setText(null);
            // Clearing the listener stops a recycled placeholder row from opening the website it
            // showed before.
            holder.itemView.setOnClickListener(null);
            return;
        }

        try
        {
            holder.descriptionView.setText(website.getDescription());
            holder.nameView.setText(website.getTitle());
            holder.addressView.setText(website.getWebsite());
            // An empty title gives an empty capital letter.
            holder.titleView.setText((website.getTitle()).substring(0, Math.min(1, website.getTitle().length()))
                    .toUpperCase(Locale.ROOT));
            Log.d(TAG, "The value of food is: " + (website.getTitle()).substring(0, Math.min(1, website.getTitle().length()))
                    .toUpperCase(Locale.ROOT));

            // The lambda captures this row's website, so a later bind with another item replaces
            // the listener rather than changing what the old one opens.
            holder.itemView.setOnClickListener(view -> presenter.onWebsiteClicked(website, view));

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public WebsitesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.list_websites, parent, false);

        return new WebsitesViewHolder(view);
    }

    public class WebsitesViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * The four views are looked up once per holder, so each bind only sets text.
         */
        private TextView titleView;
        private TextView descriptionView;
        private TextView nameView;
        private TextView addressView;

        public WebsitesViewHolder(View view)
        {
            super(view);
            titleView = view.findViewById(R.id.filmnameTitle);
            descriptionView = view.findViewById(R.id.txtFood);
            nameView = view.findViewById(R.id.filmname);
            addressView = view.findViewById(R.id.txtCountry);
        }
    }
}
