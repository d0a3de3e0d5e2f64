/*
 * Binding adapters that the layouts reach through custom attributes. Each list adapter installs a
 * grid layout manager and an item adapter, then an EndlessScrollListener whose onLoadMore appends
 * up to ten entries starting at the current item count and posts notifyDataSetChanged. The books,
 * festival, magazine and software lists read new entries from their own observable list. The two
 * home lists read from a list fetched from ScreenplayConstants at bind time. The remaining
 * adapters pass an image URL, a resource id, a page URL or a WebViewClient to the view.
 */
package com.talnolix.screenplays;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.talnolix.screenplays.adapter.BooksAdapter;
import com.talnolix.screenplays.adapter.FilmFestivalAdapter;
import com.talnolix.screenplays.adapter.FilmFestivalHomeAdapter;
import com.talnolix.screenplays.adapter.LatestAdapter;
import com.talnolix.screenplays.adapter.MagazinesAdapter;
import com.talnolix.screenplays.adapter.SoftwaresAdapter;
import com.talnolix.screenplays.data.Latest;
import com.talnolix.screenplays.roomfestival.FilmFestivalItem;
import com.talnolix.screenplays.viewmodels.BooksListObservable;
import com.talnolix.screenplays.viewmodels.FilmFestivalListObservable;
import com.talnolix.screenplays.viewmodels.HomeViewModel;
import com.talnolix.screenplays.viewmodels.MagazinesListObservable;
import com.talnolix.screenplays.viewmodels.SoftwaresListObservable;
import com.talnolix.screenplays.viewmodels.WebViewModel;
import com.talnolix.screenplays.constants.PageIndicatorDecoration;
import com.talnolix.screenplays.constants.ScreenplayConstants;

/**
 * Binding adapters for the RecyclerViews, images and WebViews of the user interface.
 */
public final class ScreenplayBindings {

    /**
     * Binds the books list to a two-column grid and tries to append more items while scrolling.
     */
    @BindingAdapter(value = {"app:standardListRecycler"})
    public static void bindStandardListGrid(RecyclerView recyclerView, final BooksListObservable listModel) {
        final GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);

        BooksAdapter adapter = new BooksAdapter(recyclerView, listModel);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Copies the entries at indices totalItemsCount to totalItemsCount + 9 of the
                // books list onto its end. Each index that get cannot supply throws, is caught and
                // logged, and the loop moves on to the next index, so at most ten entries are
                // added.
                for (int i = totalItemsCount, lim = i + 10; i < lim; i++)
                    try {
                        listModel.getBooks().add(listModel.getBooks().get(i));
                    } catch (Exception e) {
                        Log.d("BindingAdatperw" , "" + e.getMessage());
                    }
                // Posted rather than called directly: onLoadMore runs inside the scroll callback,
                // and RecyclerView rejects change notifications made while it is scrolling or
                // computing a layout.
                recyclerView.post(() -> adapter.notifyDataSetChanged());
            }
        });
    }

    /**
     * Shares the app:standardListRecycler attribute with three other adapters; data binding picks
     * one by the type of the bound value, here FilmFestivalListObservable, shown in a one-column
     * grid.
     */
    @BindingAdapter(value = {"app:standardListRecycler"})
    public static void bindStandardListSingle(RecyclerView recyclerView, final FilmFestivalListObservable listModel) {
        final GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);

        FilmFestivalAdapter adapter = new FilmFestivalAdapter(recyclerView, listModel);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                for (int i = totalItemsCount, lim = i + 10; i < lim; i++)
                    try {
                        listModel.getFilms().add(listModel.getFilms().get(i));
                    } catch (Exception e) {
                        Log.d("BindingAdatpert" , "" + e.getMessage());
                    }
                recyclerView.post(() -> adapter.notifyDataSetChanged());
            }
        });
    }

    @BindingAdapter(value = {"app:latestRecycler"})
    public static void bindLatestList(RecyclerView recyclerView, final HomeViewModel listModel) {
        final GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);

        LatestAdapter adapter = new LatestAdapter(recyclerView, listModel);
        recyclerView.setAdapter(adapter);
        // Fetched once per binding and kept by the scroll listener; each page copies from it into
        // latestItems.
        ObservableArrayList<Latest> items = ScreenplayConstants.Companion.getLatestScreenplays(listModel.getFragment());
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Example: with 20 items shown and 25 in items, indices 20 to 24 are appended,
                // while 25 to 29 throw IndexOutOfBoundsException, which is caught and logged.
                for (int i = totalItemsCount, lim = i + 10; i < lim; i++)
                    try {
                        listModel.getLatestItems().add(items.get(i));
                    } catch (Exception e) {
                        Log.d("BindingAdatperr" , "" + e.getMessage());
                    }
                recyclerView.post(() -> adapter.notifyDataSetChanged());
            }
        });
    }

    /**
     * Magazines list in a one-column grid, paged from its own list as in bindStandardListGrid.
     */
    @BindingAdapter(value = {"app:standardListRecycler"})
    public static void bindMagazinesList(RecyclerView recyclerView, final MagazinesListObservable listModel) {
        final GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);

        MagazinesAdapter adapter = new MagazinesAdapter(recyclerView, listModel);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                for (int i = totalItemsCount, lim = i + 10; i < lim; i++)
                    try {
                        listModel.getMagazines().add(listModel.getMagazines().get(i));
                    } catch (Exception e) {
                        Log.d("BindingAdatperq" , "ex " + e.getMessage());
                    }
                recyclerView.post(() -> adapter.notifyDataSetChanged());
            }
        });
    }

    /**
     * Software list in a one-column grid, paged the same way.
     */
    @BindingAdapter(value = {"app:standardListRecycler"})
    public static void bindSoftwaresList(RecyclerView recyclerView, final SoftwaresListObservable listModel) {
        final GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);

        SoftwaresAdapter adapter = new SoftwaresAdapter(recyclerView, listModel);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                for (int i = totalItemsCount, lim = i + 10; i < lim; i++)
                    try {
                        listModel.getSoftwares().add(listModel.getSoftwares().get(i));
                    } catch (Exception e) {
                        Log.d("BindingAdatpere" , "" + e.getMessage());
                    }
                recyclerView.post(() -> adapter.notifyDataSetChanged());
            }
        });
    }

    @BindingAdapter(value = {"app:latestRecycler2"})
    public static void bindLatestHorizontalList(RecyclerView recyclerView, final HomeViewModel listModel) {
        // A single horizontal row; with the PagerSnapHelper attached below, each fling settles on
        // one item.
        final GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 1, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        FilmFestivalHomeAdapter adapter = new FilmFestivalHomeAdapter(recyclerView, listModel);
        recyclerView.setAdapter(adapter);
        ObservableArrayList<FilmFestivalItem> items = ScreenplayConstants.Companion.getFestivalsForCurrentMonth(listModel.getFragment());
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Same paging rule as bindLatestList, but reading from the list built by
                // getFestivalsForCurrentMonth.
                for (int i = totalItemsCount, lim = i + 10; i < lim; i++)
                    try {
                        listModel.getNewItems().add(items.get(i));
                    } catch (Exception e) {
                        Log.d("BindingAdatperr" , "" + e.getMessage());
                    }
                recyclerView.post(() -> adapter.notifyDataSetChanged());
            }
        });
        // attachToRecyclerView throws IllegalStateException if the view already has a different
        // fling listener, so this adapter expects a RecyclerView without one.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new PageIndicatorDecoration());
    }
    
    /**
     * Loads the image at the given URL into the view.
     */
    @BindingAdapter(value = {"app:imageUrl"})
    public static void bindImageUrl(ImageView imageView, String imageUrl) {
        ScreenplayConstants.Companion.loadImage(imageView, imageUrl);
    }

    /**
     * An empty URL skips loading: the model's load state becomes VISIBLE, its error text is set
     * from R.string.webview_error and its error visibility becomes GONE. Any other URL goes
     * straight to WebView.loadUrl.
     */
    @BindingAdapter(value = {"loadUrl"})
    public static void bindLoadUrl(WebView wv, final WebViewModel webViewModel){
        // Comparing from the literal means a null URL does not throw at this check.
        if("".equals(webViewModel.getUrl())){
            webViewModel.setLoadState(View.VISIBLE);
            webViewModel.setErrorText(wv.getContext().getResources().getString(R.string.webview_error));
            webViewModel.setErrorVisibility(View.GONE);
            return;
        }

        wv.loadUrl(webViewModel.getUrl());
    }

    /**
     * The int is passed to setImageResource as a drawable resource id.
     */
    @BindingAdapter(value = "imageResource")
    public static void bindImageResource(ImageView imageView, int imageResource) {
        imageView.setImageResource(imageResource);
    }

    @BindingAdapter(value = "setWebViewClient")
    public static void bindWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
        
        // Static setting: it turns off remote debugging of web contents for every WebView in the
        // process, not just this one.
        WebView.setWebContentsDebuggingEnabled(false);
        webView.getSettings().getJavaScriptEnabled();
        webView.getSettings().getLoadsImagesAutomatically();
    }
}
