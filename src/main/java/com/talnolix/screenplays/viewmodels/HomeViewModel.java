/*
 * Backs the home screen. It holds the latest screenplays, this month's festivals, a random quote
 * and a title, and it hands out click listeners that either open a web search or push another
 * fragment. The constructor fills both lists from ScreenplayConstants through the home fragment.
 * Each listener calls a static handler that reaches the fragment through getFragment. Every
 * navigation handler builds a FragmentNavigator on the home fragment and passes the current id, an
 * empty string and two zeros.
 */
package com.talnolix.screenplays.viewmodels;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableArrayList;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.talnolix.screenplays.ads.BooksFragment;
import com.talnolix.screenplays.ads.FilmFestivalFragment;
import com.talnolix.screenplays.ads.ForeignFragment;
import com.talnolix.screenplays.ads.HomeFragment;
import com.talnolix.screenplays.ads.MagazinesFragment;
import com.talnolix.screenplays.ads.PersonFragment;
import com.talnolix.screenplays.ads.SoftwareBannerFragment;
import com.talnolix.screenplays.ads.WebsitesFragment;
import com.talnolix.screenplays.constants.FragmentNavigator;
import com.talnolix.screenplays.constants.ScreenplayConstants;
import com.talnolix.screenplays.data.Latest;
import com.talnolix.screenplays.newssload.database.ClubRepository;
import com.talnolix.screenplays.roomfestival.FilmFestivalItem;
import com.safedk.android.utils.Logger;

public final class HomeViewModel extends AndroidViewModel {
        /**
         * Set to an empty string in the constructor and not changed by any code here, so every
         * navigation call passes "" as the pager id.
         */
        private String currentId;

        private MutableLiveData<String> titleLiveData;

        private MutableLiveData<Integer> badgeCountLiveData;

        private MutableLiveData<String> quoteLiveData;

        /** observable databinding variable with content item. */
        private ObservableArrayList<Latest> latestItems;

        /** observable databinding variable with content item. */
        private ObservableArrayList<FilmFestivalItem> newItems;

        private MutableLiveData<Integer> countLiveData;

        /**
         * Every context lookup, for toasts and for intents, goes through requireContext on this
         * fragment, which throws once the fragment is detached.
         */
        private HomeFragment fragment;

        public final HomeFragment getFragment() {
            return this.fragment;
        }

        public final LiveData<Integer> getCountLiveData() {
            return countLiveData;
        }

    public HomeViewModel(Application application, HomeFragment fragmentHome) {
        super(application);
        this.fragment = fragmentHome;

        new ClubRepository(fragment.requireActivity().getApplication()
            );

        this.currentId = "";

        this.latestItems = new ObservableArrayList<Latest>();
        // addAll copies the entries into new observable lists, so later changes to the list that
        // ScreenplayConstants returns do not show up here.
        this.latestItems.addAll(ScreenplayConstants.Companion.getLatestScreenplays(fragmentHome));
        newItems = new ObservableArrayList<FilmFestivalItem>();
        newItems.addAll(ScreenplayConstants.Companion.getFestivalsForCurrentMonth(fragmentHome));
        this.titleLiveData = new MutableLiveData<String>();
        this.badgeCountLiveData = new MutableLiveData<Integer>();
        this.countLiveData = new MutableLiveData<Integer>();
        this.quoteLiveData = new MutableLiveData<String>();
        // postValue delivers later on the main thread, so getQuoteLiveData holds no value
        // directly after construction.
        postQuote(ScreenplayConstants.Companion.getRandomQuote(fragmentHome.requireContext()));
    }

    /** Starts the activity and logs the call; a null intent is ignored. */
    public static void startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * This is the only getter that returns the mutable type, so callers can set the title directly
     * as well as through postTitle.
     */
    public final MutableLiveData<String> getTitle() {
        return titleLiveData;
    }

    public final LiveData<Integer> getBadgeCount() {
        return badgeCountLiveData;
    }

    public final String getCurrentId() {
        return currentId;
    }

    public final LiveData<String> getQuoteLiveData() {
        return quoteLiveData;
    }

    public final ObservableArrayList<Latest> getLatestItems() {
        return this.latestItems;
    }

    public final ObservableArrayList<FilmFestivalItem> getNewItems() {
        return this.newItems;
    }

    /**
     * Each call creates a new listener that captures this view model; the clicked view is passed
     * on but never read.
     */
    public final View.OnClickListener getUrlClickListener() {
        return view -> onUrlClick(this, view);
    }

    /**
     * postValue can be called from any thread; when it is called twice before the main thread
     * runs, only the last quote is delivered.
     */
    public final void postQuote(String quote) {
        this.quoteLiveData.postValue(quote);
    }

    public final void postTitle(String value) {
        this.titleLiveData.postValue(value);
    }

    /**
     * A non-empty string is parsed as a URI and opened with ACTION_VIEW after a loading notice. An
     * empty string only shows the notice, and a null one throws at length().
     */
    public void openContent(String contentModelObj, int position) {
        if
        (contentModelObj.length() > 0) {
            Toast.makeText(fragment.requireContext(), "Loading...Please wait", Toast.LENGTH_LONG).show();

            Uri uri = Uri.parse(contentModelObj);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(fragment.requireContext(), intent);
        } else {
            Toast.makeText(fragment.requireContext(), "Sorry... Not Available", Toast.LENGTH_LONG).show();

        }

    }

    public final View.OnClickListener getSoftwaresClickListener() {
        return view -> onSoftwaresClick(this, view);
    }


    public final View.OnClickListener getFilmFestivalClickListener() {
        return view -> onFilmFestivalClick(this, view);
    }


    public final View.OnClickListener getBooksClickListener() {
        return view -> onBooksClick(this, view);
    }


    public final View.OnClickListener getMagazinesClickListener() {
        return view -> onMagazinesClick(this, view);
    }

    public final View.OnClickListener getNewsClickListener() {
        return view -> onNewsClick(this, view);
    }

    public final View.OnClickListener getLatestClickListener() {
        return view -> onLatestClick(this, view);
    }

    public final View.OnClickListener getForeignClickListener() {
        return view -> onForeignClick(this, view);
    }

    /**
     * The chosen item's text becomes the new title through postValue, so observers see it on the
     * main thread.
     */
    public final void onItemChosen(String itemId, String item) {
        postTitle(item);
    }

    private static final void onUrlClick(HomeViewModel viewModel, View view) {
        // The link comes from ScreenplayConstants rather than from the clicked view, so every
        // press opens the same search page.
        String videoUrl = ScreenplayConstants.Companion.getGoogleSearchUrl();
        Uri uri = Uri.parse(videoUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(viewModel.getFragment().requireContext(), intent);
    }

    private static final void onSoftwaresClick(HomeViewModel viewModel, View view) {
        // Each click creates a fresh navigator and a fresh fragment instance, so repeated clicks
        // push new fragments rather than reusing an earlier one.
        FragmentNavigator
            nav =
            new FragmentNavigator(viewModel.getFragment());
        SoftwareBannerFragment softwareFragment = new SoftwareBannerFragment();
        String viewPagerId = viewModel.getCurrentId();

        nav.openFragmentWithContent(viewPagerId, "", 0, 0, softwareFragment);

    }

    private static final void onFilmFestivalClick(HomeViewModel viewModel, View view) {
        FragmentNavigator
            nav =
            new FragmentNavigator(viewModel.getFragment());
        FilmFestivalFragment fragment = new FilmFestivalFragment();
        String viewPagerId = viewModel.getCurrentId();

        nav.openFragmentWithContent(viewPagerId, "", 0, 0, fragment);

    }

    private static final void onBooksClick(HomeViewModel viewModel, View view) {
        FragmentNavigator
            nav =
            new FragmentNavigator(viewModel.getFragment());
        BooksFragment fragment = new BooksFragment();
        String viewPagerId = viewModel.getCurrentId();

        nav.openFragmentWithContent(viewPagerId, "", 0, 0, fragment);

    }

    private static final void onMagazinesClick(HomeViewModel viewModel, View view) {
        FragmentNavigator
            nav =
            new FragmentNavigator(viewModel.getFragment());
        MagazinesFragment fragment = new MagazinesFragment();
        String viewPagerId = viewModel.getCurrentId();

        nav.openFragmentWithContent(viewPagerId, "", 0, 0, fragment);

    }

    /**
     * This listener opens ForeignFragment.
     */
    private static final void onNewsClick(HomeViewModel viewModel, View view) {
        FragmentNavigator
            nav =
            new FragmentNavigator(viewModel.getFragment());
        ForeignFragment fragment = new ForeignFragment();
        String viewPagerId = viewModel.getCurrentId();

        nav.openFragmentWithContent(viewPagerId, "", 0, 0, fragment);

    }

    /**
     * This listener opens PersonFragment.
     */
    private static final void onLatestClick(HomeViewModel viewModel, View view) {
        FragmentNavigator
            nav =
            new FragmentNavigator(viewModel.getFragment());
        PersonFragment fragment = new PersonFragment();
        String viewPagerId = viewModel.getCurrentId();

        nav.openFragmentWithContent(viewPagerId, "", 0, 0, fragment);

    }

    /**
     * This listener opens WebsitesFragment.
     */
    private static final void onForeignClick(HomeViewModel viewModel, View view) {
        FragmentNavigator
            nav =
            new FragmentNavigator(viewModel.getFragment());
        WebsitesFragment fragment = new WebsitesFragment();
        String viewPagerId = viewModel.getCurrentId();

        nav.openFragmentWithContent(viewPagerId, "", 0, 0, fragment);

    }


}
