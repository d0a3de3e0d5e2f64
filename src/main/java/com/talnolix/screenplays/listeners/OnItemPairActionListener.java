package com.talnolix.screenplays.listeners;

import com.talnolix.screenplays.viewmodels.FilmFestivalListObservable;

/**
         * An item action listener which gets notified with two int values
         * on an action performed on a film festival item.
         */
public interface OnItemPairActionListener {
    /**
     * Both indices arrive together with the observable, so one implementation can serve several
     * film festival lists.
     */
    void onItemPairAction(final FilmFestivalListObservable vm, final int position, final int item);
}
