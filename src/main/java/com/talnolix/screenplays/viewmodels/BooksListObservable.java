package com.talnolix.screenplays.viewmodels;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;

import com.talnolix.screenplays.ads.BooksFragment;
import com.talnolix.screenplays.constants.ScreenplayConstants;
import com.talnolix.screenplays.data.BooksItem;
import com.safedk.android.utils.Logger;

/**
 * Observable that delivers the list of books to the UI.
 */
public final class BooksListObservable extends BaseObservable {

    private ObservableArrayList<BooksItem> books;

    private BooksFragment fragment;

    public BooksListObservable( String filePath,
                                String listItemName,
                                int positionOf,
                                Context context,
                                BooksFragment fragment,
                                int parentPosition) {
        super();
        // The fragment is kept because opening a URL needs its context.
        this.fragment = fragment;
        // The list the bindings observe is the instance returned by getBooks.
        books = ScreenplayConstants.Companion.getBooks();
    }

    /** Starts the activity and logs the call; a null intent is ignored. */
    public static void startActivity(Context context, Intent intent) {
        // The call is logged before the null check, so an ignored null intent is logged too.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    public ObservableArrayList<BooksItem> getBooks() {
        return books;
    }

    /**
     * The URL is opened as given; an empty string only shows a notice. A null string throws.
     */
    public void openContentUrl(String contentModelObj, int position) {
        if (contentModelObj.isEmpty()) {
            Toast.makeText(fragment.requireContext(), "Sorry... Not Available", Toast.LENGTH_LONG).show();
            return;
        }
        Uri uri = Uri.parse(contentModelObj);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // requireContext throws IllegalStateException if the fragment is not attached.
        startActivity(fragment.requireContext(), intent);
    }

}
