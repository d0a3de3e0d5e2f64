/*
 * Shared helpers for screens hosted inside a parent fragment: reaching that host, feeding an
 * EditText into a search LiveData, and opening or sharing a link through intents. None keeps state
 * of its own; each works through the fragment's parent, context or activity starter.
 */
package com.talnolix.screenplays.setup.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.talnolix.screenplays.constants.ClickThrottle;

/**
 * A screen of the app, shown inside a ContainerFragment.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The container that shows this screen and opens the next ones.
     */
    public FragmentHost getFragmentHost() {
        // With no parent fragment this returns null, and a parent that is not a FragmentHost makes
        // the cast throw ClassCastException.
        return (FragmentHost) getParentFragment();
    }

    /**
     * Passes what is typed in the field to the search query as a LIKE pattern ("noir" becomes
     * "%noir%"), and starts with the empty query.
     */
    protected void searchWith(EditText field, MutableLiveData<String> searchQuery) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so clearing the field sends "%%", not the starting
                // empty string.
                searchQuery.setValue("%" + s + "%");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchQuery.setValue("");
    }

    /**
     * Opens the link unless ClickThrottle reports a rapid click; without an app for it a notice
     * shows.
     */
    protected void openLink(String link) {
        if (!ClickThrottle.Companion.isRapidClick()) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(requireContext(), "Sorry... Not Available", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Wraps a plain-text send intent in a chooser titled "Share via", so the user picks the target
     * app each time.
     */
    protected void shareLink(String link) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, link);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }
}
