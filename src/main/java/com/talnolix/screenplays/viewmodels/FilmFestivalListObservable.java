/*
 * Holds the film festival list for a festival screen and opens an entry's link. The constructor
 * reads the list once from a file through the fragment's activity, and getFilms hands that same
 * list to data binding. openContentUrl turns a non-empty link into a view intent and starts it
 * from the fragment's context.
 */
package com.talnolix.screenplays.viewmodels;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;

import com.talnolix.screenplays.ads.FilmFestivalFragment;
import com.talnolix.screenplays.constants.ScreenplayConstants;
import com.talnolix.screenplays.roomfestival.FilmFestivalItem;
import com.safedk.android.utils.Logger;

/**
 * Observable that delivers the list of film festivals to the UI.
 */
public final class FilmFestivalListObservable extends BaseObservable {

        /** data parts of item. */
        private ObservableArrayList<FilmFestivalItem> films;

        private Context context;

        private FilmFestivalFragment fragment;

        public FilmFestivalListObservable( String filePath,
                            String listItemName,
                            int positionOf,
                            Context context,
                            FilmFestivalFragment fragment,
                            int parentPosition) {
            super();
            this.context = context;
            this.fragment = fragment;
            // The list is loaded once, here; requireActivity throws if the fragment is not
            // attached to an activity when this object is built.
            films = ScreenplayConstants.Companion.getFestivalsFromFile(fragment.requireActivity());
        }

    /** Starts the activity and logs the call; a null intent is ignored. */
    public static void startActivity(Context context, Intent intent) {
        // The log line is written on every call, even when the intent is null and nothing is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /** data parts of item. */
    public ObservableArrayList<FilmFestivalItem> getFilms() {
        return films;
    }

    public void openContentUrl(String contentModelObj, int position) {
            // A null link throws at length(); an empty one only shows the notice. Toasts use the
            // stored context, while the intent is started from the fragment's context.
            if
            (contentModelObj.length() > 0) {
            Toast.makeText(context,"Loading...Please wait",Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse(contentModelObj);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(fragment.requireContext(), intent);
        } else {
            Toast.makeText(context,"Sorry... Not Available",Toast.LENGTH_LONG).show();
        }
    }

}
