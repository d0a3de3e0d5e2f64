/*
 * Holds the magazine list for the magazines screen and decides how an entry's link is opened. The
 * constructor takes the list from ScreenplayConstants, and getMagazines hands it to data binding.
 * openContentUrl shows a notice, then either pushes an in-app web view through FragmentNavigator
 * or starts an external view intent, depending on the item position.
 */
package com.talnolix.screenplays.viewmodels;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;

import com.talnolix.screenplays.ads.MagazinesFragment;
import com.talnolix.screenplays.ads.WebViewFragment;
import com.talnolix.screenplays.constants.FragmentNavigator;
import com.talnolix.screenplays.constants.ScreenplayConstants;
import com.talnolix.screenplays.data.MagazinesItem;
import com.safedk.android.utils.Logger;

/**
 * Observable that delivers the list of magazines to the UI.
 */
public final class MagazinesListObservable extends BaseObservable {

                private ObservableArrayList<MagazinesItem> magazines;

                private Context context;

                private MagazinesFragment fragment;

                public MagazinesListObservable( String filePath,
                                    String listItemName,
                                    int positionOf,
                                    Context context,
                                    MagazinesFragment fragment,
                                    int parentPosition) {
                    super();
                    this.context = context;
                    this.fragment = fragment;
                    // Unlike the festival list, nothing is read from a file here, so building this
                    // object does not need the fragment to be attached.
                    magazines = ScreenplayConstants.Companion.getMagazines();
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

    public ObservableArrayList<MagazinesItem> getMagazines() {
        return magazines;
    }

    public void openContentUrl(String contentModelObj, int position) {
        if
        (contentModelObj.length() > 0) {
            // Only the first item stays inside the app: position 0 opens the link in a
            // WebViewFragment, while position 3, for example, hands it to another app through
            // ACTION_VIEW.
            if
            (position == 0) {

                Toast.makeText(context,"Loading... Please wait",
                                      Toast.LENGTH_LONG).show();
                FragmentNavigator
                     nav =
                    new FragmentNavigator(fragment);
                // The link string itself is passed to openFragmentWithPosition together with a new
                // WebViewFragment instance for each click.
                nav.openFragmentWithPosition(contentModelObj, new WebViewFragment());
            } else {
                Toast.makeText(context,"Loading... Please wait",
                        Toast.LENGTH_LONG).show();
                Uri uri = Uri.parse(contentModelObj);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(fragment.requireContext(), intent);
            }
        } else {
            // An empty link ends here with the notice; a null link throws earlier, at length().
            Toast.makeText(context,"Sorry... Not Available", Toast.LENGTH_LONG).show();
        }
    }

}
