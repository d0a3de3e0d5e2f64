/*
 * Turns the fragment arguments into a BooksListObservable and binds it as the view model of the
 * inflated books layout. The title, the path-key value, the position-key value and the
 * websites-file string are read on every onCreateView. Each view creation therefore gets a fresh
 * observable that also holds the context and this fragment.
 */
package com.talnolix.screenplays.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.talnolix.screenplays.R;
import com.talnolix.screenplays.binding.ContentListBinding;
import com.talnolix.screenplays.constants.ScreenplayConstants;
import com.talnolix.screenplays.setup.base.BaseFragment;
import com.talnolix.screenplays.viewmodels.BooksListObservable;

/**
 * Shows the books grid built from the fragment arguments.
 */
public final class BooksFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException if no arguments were set; a missing key
        // then gives null from getString and 0 from getInt.
        String title = requireArguments().getString(ScreenplayConstants.Companion.getListItemNameKey());
        int id = requireArguments().getInt(ScreenplayConstants.Companion.getPathKey());
        int itemId = requireArguments().getInt(ScreenplayConstants.Companion.getPositionKey());
        String books = requireArguments().getString(ScreenplayConstants.Companion.getFilmWebsitesFile());

        ContentListBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_books_recyclerview, container, false);
        binding.setViewModel(new BooksListObservable(title, books, id, requireContext(), this, itemId));
        return binding.getRoot();
    }
}
