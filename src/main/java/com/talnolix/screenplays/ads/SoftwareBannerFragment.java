/*
 * Builds a list screen for one software list item and places a banner ad from the AppLovin MAX SDK
 * below it. onCreateView reads four values from the fragment arguments, and createFragmentView
 * inflates the data-bound layout, gives it a SoftwaresListObservable model built from those
 * values, then calls setupBanner. setupBanner stores a new banner in bannerAd, makes this fragment
 * its listener and starts loading it. onDestroyView destroys that same banner, so setupBanner must
 * have run for the current view. The listener callbacks here either log a line or do nothing.
 */
package com.talnolix.screenplays.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.talnolix.screenplays.R;
import com.talnolix.screenplays.binding.ScreenplayListBinding;
import com.talnolix.screenplays.viewmodels.SoftwaresListObservable;
import com.talnolix.screenplays.constants.ScreenplayConstants;
import com.talnolix.screenplays.setup.base.BaseFragment;

public final class SoftwareBannerFragment extends BaseFragment implements MaxAdViewAdListener {

    private final static String tag = SoftwareBannerFragment.class.getSimpleName();

    /**
     * Holds the banner of the current view; it is null until setupBanner first runs, and each new
     * view replaces it.
     */
    private MaxAdView bannerAd;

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // requireArguments throws IllegalStateException when the fragment has no arguments; a
        // missing string key yields null and a missing int key yields 0.
        final String listItemName = requireArguments().getString(ScreenplayConstants.Companion.getListItemNameKey());
        int path = requireArguments().getInt(ScreenplayConstants.Companion.getPathKey());
        final int position = requireArguments().getInt(ScreenplayConstants.Companion.getPositionKey());
        // The value stored under the film websites file key becomes the model's file search key.
        String filmWebsites = requireArguments().getString(ScreenplayConstants.Companion.getFilmWebsitesFile());

        return createFragmentView(listItemName,filmWebsites,path,position, inflater,container);

    }

    private View createFragmentView(final String listItemName,String fileSearchKey,
                                    int path,
                                    int position,
                                    LayoutInflater inflater,
                                    ViewGroup container) {


        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        // Throws ClassCastException if this layout's generated binding is not
        // ScreenplayListBinding.
        final ScreenplayListBinding screenplayBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_software_recyclerview, container, false);

        // The model takes its values in a different order from createFragmentView: the file search
        // key comes second, and the context and this fragment sit between path and position.
        screenplayBinding.setModel(new SoftwaresListObservable(
                listItemName,
                fileSearchKey,
                path,
                requireContext(),
                this,
                position));

        // This runs on every view creation, so each recreated view gets its own new banner.
        setupBanner(screenplayBinding);



        return screenplayBinding.getRoot();
    }


    public void setupBanner(ScreenplayListBinding mainBinding) {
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
                    bannerAdUnitId = resources.getString(R.string.banner_software_footer);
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

}
