/*
 * Asks for the next page through the abstract onLoadMore when the last visible item comes within
 * five of the end, then waits until the item count grows before asking again.
 */
package com.talnolix.screenplays;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private int currentPage;
    private int previousTotal;
    private final int visibleThreshold;
    private boolean loading;
    private final RecyclerView.LayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        super();
        visibleThreshold = 5;
        loading = true;
        this.layoutManager = layoutManager;
    }

    /**
     * Requests the next page once the last visible item comes within the threshold of the end.
     */
    @Override public void onScrolled(RecyclerView view, int dx, int dy) {
        int itemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (loading && itemCount > previousTotal) {
            loading = false;
            previousTotal = itemCount;
        }

        // Example: with 20 items and item 16 last visible, 16 + 5 exceeds 20, so page 1 is
        // requested. If onLoadMore adds nothing, the count never passes previousTotal and loading
        // stays true, so no further page is requested.
        if (!loading && lastVisibleItemPosition + visibleThreshold > itemCount) {
            currentPage++;
            onLoadMore(currentPage, itemCount, view);
            loading = true;
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);

}
