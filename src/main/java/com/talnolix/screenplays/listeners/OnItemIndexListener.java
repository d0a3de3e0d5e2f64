package com.talnolix.screenplays.listeners;

import com.talnolix.screenplays.viewmodels.SoftwaresListObservable;

/**
     * Listener for events on a software item.
     */
    public interface OnItemIndexListener {
        /**
         * on software items clicked event
         */
        void onItemIndex(final SoftwaresListObservable vm, int itemIndex);
    }
