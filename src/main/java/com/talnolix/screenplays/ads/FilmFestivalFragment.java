/*
 * Shows a film-festival list screen with an AppLovin MAX banner under it. onCreateView reads a
 * title, two ints and a file-name string from the fragment arguments and inflates the layout with
 * data binding. It then attaches a FilmFestivalListObservable built from those values, this
 * fragment and the context. Every view creation then calls setupBanner, which builds a MaxAdView,
 * adds it to the content layout's banner_container and starts loading. The adView field set there
 * is read again in onDestroyView, so destroying relies on a view having been created first. The
 * fragment is its own ad listener, and its callbacks only log or do nothing.
 */
package com.talnolix.screenplays.ads;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.talnolix.screenplays.R;
import com.talnolix.screenplays.binding.CategoryListBinding;
import com.talnolix.screenplays.constants.ScreenplayConstants;
import com.talnolix.screenplays.setup.base.BaseFragment;
import com.talnolix.screenplays.viewmodels.FilmFestivalListObservable;

import java.util.Objects;

public final class FilmFestivalFragment extends BaseFragment implements MaxAdViewAdListener {

    /**
     * Log tag shared by the ad callbacks, taken from the class's simple name.
     */
    private static final String TAG = FilmFestivalFragment.class.getSimpleName();
    /**
     * Banner of the current view: reassigned by each setupBanner call and destroyed in
     * onDestroyView.
     */
    private MaxAdView adView;


    public FilmFestivalFragment() { }


    /**
     * The ad unit id comes from the banner_filmfest_footer string, read through the activity's
     * application context. With no activity attached the id stays null and is passed to MaxAdView
     * as is.
     */
    public final void setupBanner(@NonNull CategoryListBinding mainBinding) {
        // with context get resources and ad unit id using resource
        String filmfestBanner = null;
        if (getActivity() != null && getActivity().getApplicationContext() != null &&
                getActivity().getApplicationContext().getResources() != null) {
            filmfestBanner = getActivity().getApplicationContext().getResources().getString(R.string.banner_filmfest_footer);
        }

        // requireContext throws IllegalStateException if the fragment is not attached, so this
        // method has to run while it is, as it does from onCreateView.
        adView = new MaxAdView(filmfestBanner, requireContext());
        if (adView != null) {
            adView.setListener(this);
        }
        // Height in pixels from the banner_height dimension; the width fills the parent.
        int height = getResources().getDimensionPixelSize(R.dimen.banner_height);

        if(adView != null) {
            adView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    height));
        }
        if(adView != null) {
            // getColor with a null theme resolves the plain colorPrimary value.
            adView.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
        }

        ((LinearLayout) mainBinding.contentLayout.findViewById(R.id.banner_container)).addView(adView);
        if(adView != null) {
            // Loading starts only after the banner is in the layout; the outcome arrives through
            // the listener methods below.
            adView.loadAd();
        }
    }


    /**
     * Only success is logged; the ad object is not used.
     */
    @Override
    public void onAdLoaded(@NonNull MaxAd maxAd) {
        Log.d(TAG, "MaxAd onAdLoaded ");

    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        Log.d(TAG, "MaxAd onAdLoadFailed ");
    }

    /**
     * No action is taken when the banner is shown or hidden.
     */
    @Override
    public void onAdDisplayed(@NonNull MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(@NonNull MaxAd ad) {

    }


    @Override
    public void onAdClicked(@NonNull MaxAd maxAd) {
        Log.d(TAG, "MaxAd onAdDisplayFailed ");
    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
        Log.d(TAG, "MaxAd onAdDisplayFailed ");
    }

    @Override
    public void onAdExpanded(@NonNull MaxAd ad) {}

    @Override
    public void onAdCollapsed(@NonNull MaxAd ad) {}


    /**
     * requireArguments throws IllegalStateException when no arguments were set. getInt falls back
     * to 0 for a missing key, so a bundle without the position key gives itemId 0 rather than an
     * error.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        String title = requireArguments().getString(ScreenplayConstants.Companion.getListItemNameKey());

        int id = requireArguments().getInt(ScreenplayConstants.Companion.getPathKey());
        int itemId = requireArguments().getInt(ScreenplayConstants.Companion.getPositionKey());

        String filmfestival = requireArguments().getString(ScreenplayConstants.Companion.getFilmWebsitesFile());
        // A missing title or file name stops here with NullPointerException, before anything is
        // inflated or any banner is created.
        Objects.requireNonNull(title);
        Objects.requireNonNull(filmfestival);

        return inflateContent(title, filmfestival, id, itemId, inflater, container);
    }

    private View inflateContent(String title,
                                String filfestivalWebsites,
                                int id, int itemId,
                                LayoutInflater inflater,
                                ViewGroup container) {
        // This layout's generated binding is CategoryListBinding.
        CategoryListBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_filfestival_recyclerview, container, false);
        // The view model receives this fragment and itemId as well as the list values, so the list
        // works with this fragment's lifecycle.
        binding.setViewModel(new FilmFestivalListObservable(title, filfestivalWebsites,
                id, requireContext(), this,itemId));
        // Runs on every view creation, so each new view gets its own banner, destroyed with it.
        setupBanner(binding);
        return binding.getRoot();
    }

    /**
     * Each view has its own banner, released with the view.
     */
    @Override
    public void onDestroyView() {
        // Releases the banner of the view being torn down, before the superclass finishes the
        // view's destruction.
        adView.destroy();
        super.onDestroyView();
    }

}
