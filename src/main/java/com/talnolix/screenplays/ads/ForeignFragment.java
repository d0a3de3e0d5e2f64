/*
 * Builds a search screen over foreign screenplays. The view model is bound to the DAO from the
 * shared foreign database, the search field drives its query, and every new paged result list is
 * submitted to ForeignAdapter for diffing and display. Row and share taps arrive from the adapter
 * at onOpenClicked and onShareClicked, which hand the item's link to the BaseFragment helpers.
 */
package com.talnolix.screenplays.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnolix.screenplays.R;
import com.talnolix.screenplays.adapter.ForeignAdapter;
import com.talnolix.screenplays.binding.SearchBinding;
import com.talnolix.screenplays.roomforeign.AppForeignDatabase;
import com.talnolix.screenplays.roomforeign.Foreign;
import com.talnolix.screenplays.setup.base.BaseFragment;
import com.talnolix.screenplays.viewmodels.ForeignSearchViewModel;

/**
 * Lists the foreign screenplays as a paged list filtered by the search box; a row opens its link
 * and its share icon shares it.
 */
public final class ForeignFragment extends BaseFragment {

    private ForeignSearchViewModel viewModel;
    private ForeignAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SearchBinding searchBinding = DataBindingUtil.inflate(inflater, R.layout.activity_foreign, container, false);

        // Built before the observer below, because adapter::submitList captures this instance
        // there and would throw on the first call if it were still null.
        adapter = new ForeignAdapter(getActivity(), this);
        // Scoped to the fragment, so the view model and its query survive view recreation and
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(ForeignSearchViewModel.class);
        viewModel.bindForeignDao(AppForeignDatabase.Companion
                .getDatabase(requireActivity().getApplicationContext()).getForeignDao());
        searchBinding.setPresenter(viewModel);
        searchBinding.setLifecycleOwner(this);
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed and a
        // new one is added on the next onCreateView.
        viewModel.searchResults.observe(getViewLifecycleOwner(), adapter::submitList);

        RecyclerView recycler = searchBinding.recycler;
        recycler.setLayoutManager(new LinearLayoutManager(requireActivity().getApplicationContext()));
        recycler.setAdapter(adapter);

        searchWith(searchBinding.recyclerSearch, viewModel.searchQuery);
        return searchBinding.getRoot();
    }

    public void onOpenClicked(@NonNull Foreign screenplay, @NonNull View view) {
        openLink(screenplay.getLink());
    }

    public void onShareClicked(@NonNull Foreign screenplay, @NonNull View view) {
        shareLink(screenplay.getLink());
    }
}
