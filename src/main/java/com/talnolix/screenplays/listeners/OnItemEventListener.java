package com.talnolix.screenplays.listeners;

import com.talnolix.screenplays.viewmodels.BooksListObservable;

/**
         * An item event listener callback for an item of a {@link BooksListObservable}.
         */
public interface OnItemEventListener {
    /**
     * The observable comes with each call, so the listener needs no reference of its own to it.
     */
    void onItemEvent(final BooksListObservable vm, final int itemIndex);
}
