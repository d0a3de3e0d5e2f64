package com.talnolix.screenplays.listeners;

import com.talnolix.screenplays.viewmodels.MagazinesListObservable;

/**
 * Handlers receive the magazine observable with each call, together with both indices.
 */
public interface OnItemPairChangeListener {
    /**
     * Called with two int values on a change of a magazine item.
     */
        void onItemPairChange(final MagazinesListObservable vm, int position, int item);
    }
