/*
 * Builds the search screen over the screenplays stored as Person rows. The view model gets the
 * person DAO from the shared database, the search field drives its query, and each new paged
 * result list is submitted to PersonAdapter. The adapter calls back into onOpenClicked and
 * onShareClicked, which pass the item's link to the BaseFragment helpers.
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
import com.talnolix.screenplays.adapter.PersonAdapter;
import com.talnolix.screenplays.binding.SearchFragmentBinding;
import com.talnolix.screenplays.room.AppDatabase;
import com.talnolix.screenplays.room.Person;
import com.talnolix.screenplays.setup.base.BaseFragment;
import com.talnolix.screenplays.viewmodels.PersonSearchViewModel;

/**
 * Lists the screenplays as a paged list filtered by the search box; a row opens its link and its
 * share icon shares it.
 */
public final class PersonFragment extends BaseFragment {

    private PersonSearchViewModel viewModel;
    private PersonAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SearchFragmentBinding searchBinding = DataBindingUtil.inflate(inflater, R.layout.activity_main2, container, false);

        // Must exist before the observer is built, since adapter::submitList captures this
        // instance and would throw on a null receiver.
        adapter = new PersonAdapter(getActivity(), this);
        viewModel = new ViewModelProvider(this).get(PersonSearchViewModel.class);
        viewModel.bindPersonDao(AppDatabase.Companion
                .getDatabase(requireActivity().getApplicationContext()).getPersonDao());
        searchBinding.setPresenter(viewModel);
        searchBinding.setLifecycleOwner(this);
        // Observed with the view lifecycle owner, so the observer is dropped with the view and a
        // fresh one is added when the view is recreated.
        viewModel.searchResults.observe(getViewLifecycleOwner(), adapter::submitList);

        RecyclerView recycler = searchBinding.recycler;
        recycler.setLayoutManager(new LinearLayoutManager(requireActivity().getApplicationContext()));
        recycler.setAdapter(adapter);

        // searchWith, from BaseFragment, connects the text field to the query held by the view
        // model.
        searchWith(searchBinding.recyclerSearch, viewModel.searchQuery);
        return searchBinding.getRoot();
    }

    public void onOpenClicked(@NonNull Person person, @NonNull View view) {
        openLink(person.getLink());
    }

    public void onShareClicked(@NonNull Person person, @NonNull View view) {
        shareLink(person.getLink());
    }
}
