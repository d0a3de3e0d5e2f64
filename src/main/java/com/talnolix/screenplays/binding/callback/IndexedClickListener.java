package com.talnolix.screenplays.binding.callback;

import android.view.View;

/**
 * A click listener that passes the position it was created with, together with the clicked view, to its callback.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }

    /**
     * The position is fixed when the listener is built, so a listener kept after the list changes
     * still reports its old position.
     */
    final ItemClickCallback callback;
    final int position;

    public IndexedClickListener(ItemClickCallback callback,
                                       int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is passed through unchanged, next to the stored position.
        this.callback.onItemClick(this.position, v);
    }

}
