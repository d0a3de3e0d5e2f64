/*
 * Turns search text into a paged list of foreign entries from the DAO. bindForeignDao must run
 * before searchResults is observed, because searchResults stays null until then. After that, each
 * debounced change of searchQuery switches the output to either a title search or the cached full
 * list.
 */
package com.talnolix.screenplays.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.talnolix.screenplays.constants.DebouncedLiveData;
import com.talnolix.screenplays.roomforeign.Foreign;
import com.talnolix.screenplays.roomforeign.ForeignDao;

/**
 * ViewModel to prepare and deliver the Store contents to the UI in the right format.
 */
public class ForeignSearchViewModel extends ViewModel {

    private LiveData<PagedList<Foreign>> allResults;
    public LiveData<PagedList<Foreign>> searchResults;
    public MutableLiveData<String> searchQuery = new MutableLiveData<String>();

    public void bindForeignDao(ForeignDao foreignDao) {
        // The title search and the full list both load ten rows per page.
        PagedList.Config pagedListConfig = new PagedList.Config.Builder()
                .setPageSize(10).build();

        // Debounce search input from user
        searchResults = Transformations.switchMap(new DebouncedLiveData<String>(searchQuery, 400),
                query -> {
                    if (query != null && !query.equals("") && !query.equals("%%")) {
                        // The query is wrapped in percent signs, so typing "noir" passes "%noir%"
                        // to searchByTitle.
                        return new LivePagedListBuilder<>(foreignDao.searchByTitle("%" + query + "%"),
                                pagedListConfig).build();
                    } else {
                        // return all results if user has not entered any value or entered wildcard only
                        synchronized (ForeignSearchViewModel.this) {
                            // The full list is built on first use and then reused, so clearing the
                            // box again returns the same LiveData; a second bind keeps the list
                            // built from the first DAO.
                            if (allResults == null)
                                allResults = new LivePagedListBuilder<>(foreignDao.getAll(),
                                        pagedListConfig).build();
                        }

                        return allResults;
                    }
                });
    }

}
