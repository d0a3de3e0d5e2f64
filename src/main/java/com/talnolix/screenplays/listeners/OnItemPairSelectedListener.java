package com.talnolix.screenplays.listeners;

import com.talnolix.screenplays.viewmodels.HomeViewModel;

/**
         * An item selected listener which gets notified with two int values
         * on selection of an item of the {@link HomeViewModel}.
         */
public interface OnItemPairSelectedListener {
    /**
     * Both indices arrive together with the view model, so the handler can act on it directly.
     */
    void onItemPairSelected(final HomeViewModel vm, final int position, final int item);
}
