/*
 * Shows a searchable, paged list of websites read through a database DAO, with a banner ad below
 * it, and opens a chosen site in another app. onCreateView creates the adapter and the
 * WebsitesSearchViewModel, gives the model the websites DAO, binds it, sets up the banner, starts
 * observing searchResults and wires up the RecyclerView. Each text change writes a new value to
 * searchQuery, and an empty initial query is set before the view is returned. Each list that
 * searchResults emits goes to the adapter through submitPagedList. onWebsiteClicked checks
 * ClickThrottle and then opens the site with an ACTION_VIEW intent through startActivitySafely.
 * The banner follows the same create, load and destroy cycle as the other banner fragment.
 */
package com.talnolix.screenplays.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.talnolix.screenplays.R;
import com.talnolix.screenplays.adapter.WebsitesAdapter;
import com.talnolix.screenplays.binding.WebsitesSearchBinding;
import com.talnolix.screenplays.viewmodels.WebsitesSearchViewModel;
import com.talnolix.screenplays.roomwebsites.AppWbsitesDatabase;
import com.talnolix.screenplays.roomwebsites.Websites;
import com.talnolix.screenplays.constants.ClickThrottle;
import com.talnolix.screenplays.setup.base.BaseFragment;
import com.safedk.android.utils.Logger;

import kotlin.Unit;

public final class WebsitesFragment extends BaseFragment implements MaxAdViewAdListener {

    private final static String tag = WebsitesFragment.class.getSimpleName();

    /**
     * Created in onCreateView and scoped to this fragment by ViewModelProvider(this); it is null
     * before the first view exists.
     */
    private WebsitesSearchViewModel viewModel;
    private WebsitesAdapter adapter;
    /**
     * Holds the banner of the current view; setupBanner replaces it and onDestroyView destroys it.
     */
    private MaxAdView bannerAd;

    /**
     * Any exception thrown by submitList is caught and discarded, so the observer that calls this
     * method keeps running.
     */
    private static void submitPagedList(WebsitesFragment fragment,PagedList<Websites> websites){
            Log.d(tag,"lIST is : "+websites);
    try {
        Log.d(tag,"list of all page number "+websites);
        fragment.adapter.submitList(websites);
    } catch (Exception ignored){}
    }

    /**
     * A null intent is ignored; if no app handles the intent, a notice says so.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        // The fixed marker line is logged before the null check, so it is written even when the
        // intent is null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Sorry... Not Available", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd maxAd) {
        Log.d(tag, "MaxAd onAdLoaded " );
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd maxAd) {
    }

    @Override
    public void onAdHidden(@NonNull MaxAd maxAd) {
    }

    @Override
    public void onAdClicked(@NonNull MaxAd maxAd) {
        Log.d(tag, "MaxAd onAdDisplayFailed " );
    }

    @Override
    public void onAdLoadFailed(String adUnitId, @NonNull MaxError error) {
        Log.d(tag, "MaxAd onAdLoadFailed " );
    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError) {
        Log.d(tag, "MaxAd onAdDisplayFailed " );
    }

    @Override
    public void onAdExpanded(@NonNull MaxAd maxAd) {
    }

    @Override
    public void onAdCollapsed(@NonNull MaxAd maxAd) {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        final WebsitesSearchBinding searchBinding = DataBindingUtil.inflate(inflater, R.layout.activity_websites, container, false);

        //adapter
        adapter = new WebsitesAdapter(getActivity(),this);

        // create view model object
        viewModel = new ViewModelProvider(this).get(WebsitesSearchViewModel.class);

        // The DAO is taken from the database obtained with the application context rather than
        // with the activity.
        viewModel.bindWebsitesDao(AppWbsitesDatabase.Companion
                .getDatabase(requireActivity().getApplicationContext()).getWebsitesDao());

        // bind model object like view and click listener
        searchBinding.setViewModel(viewModel);
        // With a lifecycle owner set, LiveData values used by the layout's binding expressions
        // update while this fragment is active.
        searchBinding.setLifecycleOwner(this);
        // The loading notice appears each time a view is created, before any results arrive.
        Toast.makeText(getContext(),"Loading... Please wait", Toast.LENGTH_SHORT).show();

        // setup ads.
        setupBanner(searchBinding);

        // observable adapter
        observeWebsites();

        // bind list
        RecyclerView recycler=searchBinding.recycler;
        // setHasFixedSize tells RecyclerView that changes to the adapter's contents do not change
        // the list's own size.
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(new LinearLayoutManager(requireActivity().getApplicationContext()));
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(adapter);


        searchBinding.recyclerSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The typed text is wrapped in percent signs, so typing film sets %film% and
                // clearing the box sets %%, while the default query set below is the plain empty
                // string.
                viewModel.searchQuery.setValue("%"+s+"%");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // nothing todo
            }
        });
        // default search invoked
        viewModel.searchQuery.setValue("");
        return searchBinding.getRoot();
    }
    public void setupBanner(WebsitesSearchBinding mainBinding) {
        // The ad unit id stays null when the fragment is not attached to an activity.
        String bannerAdUnitId = null;
        // The null checks only decide the ad unit id; requireContext below still throws
        // IllegalStateException when the fragment has no context.
        Activity activity = getActivity();
        if (activity != null) {
            Context applicationContext = activity.getApplicationContext();
            if (applicationContext != null) {
                Resources resources = applicationContext.getResources();
                if (resources != null) {
                    // This banner uses the websites footer ad unit.
                    bannerAdUnitId = resources.getString(R.string.banner_websites_footer);
                }
            }
        }

        // Create a banner ad
        bannerAd = new MaxAdView(bannerAdUnitId, requireContext());
        bannerAd.setListener(this);
        // The banner is banner_height high; the width matches the parent.
        int heightPx = getResources().getDimensionPixelSize(R.dimen.banner_height);
        bannerAd.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                heightPx));
        // Passing a null theme resolves the color from the resources alone.
        bannerAd.setBackgroundColor(getResources().getColor(R.color.colorPrimary,null));
        ((LinearLayout) mainBinding.bannerContainer.findViewById(R.id.banner_container)).addView(bannerAd);

        // Load the ad
        bannerAd.loadAd();

    }
    /**
     * Each view has its own banner, released with the view.
     */
    @Override
    public void onDestroyView() {
        // The banner is destroyed before the superclass tears down the view, and bannerAd must
        // already have been set by setupBanner.
        bannerAd.destroy();
        super.onDestroyView();
    }

    /**
     * Returns null until onCreateView has created the model.
     */
    public WebsitesSearchViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Every list emitted for the current query, while this view lives, is handed to the adapter;
     * the return value is always Unit.INSTANCE.
     */
    public Unit observeWebsites(){
        // Observing with the view lifecycle owner removes this observer when the view is
        // destroyed, so a recreated view does not receive each list twice.
        viewModel.searchResults.observe(getViewLifecycleOwner(),list->{
            // Passes this fragment to the static helper, which submits the list to this fragment's
            // adapter.
            submitPagedList(this,list);
          });
      return Unit.INSTANCE;
    }

    /**
     * Returns true unless ClickThrottle reports the click as too rapid.
     */
    public boolean acceptsClick() {
        return !ClickThrottle.Companion.isRapidClick();
    }

    /**
     * Uri.parse does not validate the string; the ACTION_VIEW intent goes to whichever app handles
     * that URI, and without one a notice shows.
     */
    public void openUrl(String link) {
        Uri url = Uri.parse(link);
        startActivitySafely(requireContext(), new Intent(Intent.ACTION_VIEW, url));
    }

    /**
     * The site opens only when acceptsClick allows the click; view is not read.
     */
    public void onWebsiteClicked(@NonNull Websites website, @NonNull View view){
        if (acceptsClick()){
            // The website string goes to openUrl unchanged.
            openUrl(website.getWebsite());
        }
    }

}
