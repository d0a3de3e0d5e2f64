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

/**
 * Paged list of websites, diffed by ITEM_CALLBACK.
 */
public class WebsitesAdapter extends PagedListAdapter<Websites, WebsitesAdapter.WebsitesViewHolder>
{
    private static final String TAG = "n";
    private WebsitesFragment presenter;

    public static DiffUtil.ItemCallback<Websites> ITEM_CALLBACK = new DiffUtil.ItemCallback<Websites>()
    {
        @Override
        public boolean areItemsTheSame(@NonNull Websites oldFood,
                                       @NonNull Websites newFood)
        {
            // Rows with equal titles, nulls included, count as the same item.
            return Objects.equals(oldFood.getTitle(), newFood.getTitle());
        }

        @Override
        public boolean areContentsTheSame(@NonNull Websites oldFood,
                                          @NonNull Websites newFood)
        {
            // Contents match only when Websites.equals says so.
            return oldFood.equals(newFood);
        }
    };

    public WebsitesAdapter(Activity activity, WebsitesFragment presenter)
    {
        super(ITEM_CALLBACK);
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(@NonNull WebsitesViewHolder holder, int position)
    {
        if (position <= -1)
        {
            return;
        }
        // Null for a placeholder not yet loaded: the recycled row is cleared and does nothing
        // until its website arrives.
        final Websites website = getItem(position);
        if (website == null)
        {
            holder.foodView.setText(null);
            holder.filmView.setText(null);
            holder.countryView.setText(null);
            holder.titleView.setText(null);
            holder.itemView.setOnClickListener(null);
            return;
        }

        try
        {
            holder.foodView.setText(website.getDescription());
            holder.filmView.setText(website.getTitle());
            holder.countryView.setText(website.getWebsite());
            // An empty title gives an empty capital letter.
            holder.titleView.setText((website.getTitle()).substring(0, Math.min(1, website.getTitle().length()))
                    .toUpperCase(Locale.ROOT));
            Log.d(TAG, "The value of food is: " + (website.getTitle()).substring(0, Math.min(1, website.getTitle().length()))
                    .toUpperCase(Locale.ROOT));

            // Set on every bind so the click uses this row's current website.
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

        View view = inflater.inflate(R.layout.list_websites, parent, false);

        return new WebsitesViewHolder(view);
    }

    public class WebsitesViewHolder extends RecyclerView.ViewHolder
    {
        private TextView titleView;
        private TextView foodView;
        private TextView filmView;
        private TextView countryView;

        public WebsitesViewHolder(View view)
        {
            super(view);
            titleView = view.findViewById(R.id.filmnameTitle);
            foodView = view.findViewById(R.id.txtFood);
            filmView = view.findViewById(R.id.filmname);
            countryView = view.findViewById(R.id.txtCountry);
        }
    }
}
