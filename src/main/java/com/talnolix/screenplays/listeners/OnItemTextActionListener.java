package com.talnolix.screenplays.listeners;

import com.talnolix.screenplays.viewmodels.HomeViewModel;

/**
         * An item action listener which gets notified with an int value and a text
         * on an action performed on an item of the {@link HomeViewModel}.
         */
public interface OnItemTextActionListener {
    /**
     * The text comes along with the index, so the handler need not look it up in the view model.
     */
    void onItemTextAction(final HomeViewModel vm, final int position, final String item);
}
