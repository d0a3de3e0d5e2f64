/*
 * Drives the endless-scroll listener on a real RecyclerView under Robolectric. The list is 500 by
 * 1000 pixels, its rows are 100 pixels high, and it starts with 30 items; each onLoadMore call
 * appends its page and item total to loads. The test scrolls by hand and checks three things: a
 * load fires once at the end, it does not fire again while the total is unchanged, and it fires
 * with the next page once the list grows to 40.
 */
package com.talnolix.screenplays;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EndlessScrollListenerTest {

    /**
     * An array, so the adapter reads the current count at each getItemCount while the test changes
     * it.
     */
    private final int[] count = {30};
    private final List<Integer> loads = new ArrayList<>();

    private void layout(RecyclerView list) {
        // Measures and lays out by hand, since no window drives a frame here; without this no rows
        // exist to scroll.
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 1000);
    }

    @Test
    public void loadsMoreOnceNearTheEndUntilTheListGrows() {
        RecyclerView list = new RecyclerView(TestHost.app());
        LinearLayoutManager manager = new LinearLayoutManager(TestHost.app());
        list.setLayoutManager(manager);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(500, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count[0];
            }
        };
        list.setAdapter(adapter);
        list.addOnScrollListener(new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loads.add(page);
                loads.add(totalItemsCount);
            }
        });
        layout(list);

        // 100 pixels down shows rows 1 to 10 of 30, and the listener asks for nothing yet.
        list.scrollBy(0, 100);
        assertEquals(Arrays.asList(), loads);
        // The list can scroll only 2000 pixels in all (30 rows of 100, minus the 1000-pixel view),
        // so this stops at the last row; the first load reports page 1 and 30 items.
        list.scrollBy(0, 2000);
        assertEquals(Arrays.asList(1, 30), loads);
        // Moving back and forth while the total is still 30 must not load again.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100);
        assertEquals(Arrays.asList(1, 30), loads);

        count[0] = 40;
        adapter.notifyDataSetChanged();
        // The new rows need a fresh layout before a scroll can reach them.
        layout(list);
        // The range is now 1000 pixels longer, so the list reaches row 40 and page 2 is asked for
        // with 40 items.
        list.scrollBy(0, 2000);
        list.scrollBy(0, 100);
        assertEquals(Arrays.asList(1, 30, 2, 40), loads);
    }
}
