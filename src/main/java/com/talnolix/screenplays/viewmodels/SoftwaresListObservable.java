package com.talnolix.screenplays.viewmodels;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;

import com.talnolix.screenplays.ads.SoftwareBannerFragment;
import com.talnolix.screenplays.constants.ScreenplayConstants;
import com.talnolix.screenplays.data.SoftwaresItem;
import com.safedk.android.utils.Logger;

/**
 * Observable that delivers the list of softwares to the UI.
 */
public final class SoftwaresListObservable extends BaseObservable {

    /** data parts of item. */
    private ObservableArrayList<SoftwaresItem> softwares;

    private Context context;

    private SoftwareBannerFragment fragment;

    public SoftwaresListObservable( String filePath,
                        String listItemName,
                        int positionOf,
                        Context context,
                        SoftwareBannerFragment fragment,
                        int parentPosition) {
        super();
        // This context is used only for the toast. The intent starts from the fragment's context.
        this.context = context;
        this.fragment = fragment;
        // The list the bindings observe is the instance returned by getSoftwares.
        softwares = ScreenplayConstants.Companion.getSoftwares();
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

    /** data parts of item. */
    public ObservableArrayList<SoftwaresItem> getSoftwares() {
        return softwares;
    }

    /**
     * Like the festival and magazine lists, an empty string only shows a notice.
     */
    public void openContentUrl(String contentModelObj, int position) {
        if (contentModelObj.isEmpty()) {
            Toast.makeText(context,"Sorry... Not Available",Toast.LENGTH_LONG).show();
            return;
        }
        // The notice is shown before the intent is built, so it appears even if starting the
        // activity fails.
        Toast.makeText(context,"Loading...Please wait",Toast.LENGTH_LONG).show();
        Uri uri = Uri.parse(contentModelObj);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // requireContext throws IllegalStateException if the fragment is not attached.
        startActivity(fragment.requireContext(), intent);
    }

}
