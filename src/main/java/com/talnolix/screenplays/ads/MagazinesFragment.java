/*
 * Shows a magazines list screen with an AppLovin MAX banner at the bottom. onCreateView reads a
 * title, two ints and a list-file string from the fragment arguments, taking the string from the
 * same key the film-festival screen uses. It inflates the layout with data binding and attaches a
 * MagazinesListObservable built from those values. Each view creation then calls addBanner, which
 * creates a MaxAdView, adds it to bannerContainer's banner_container and starts loading. The
 * adView field set there is destroyed in onDestroyView, so that method relies on a view having
 * been created. The fragment listens to its own banner, and the callbacks only log or do nothing.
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
import com.talnolix.screenplays.binding.ScreenplayListBaseBinding;
import com.talnolix.screenplays.constants.ScreenplayConstants;
import com.talnolix.screenplays.setup.base.BaseFragment;
import com.talnolix.screenplays.viewmodels.MagazinesListObservable;

import java.util.Objects;

public final class MagazinesFragment extends BaseFragment implements MaxAdViewAdListener {


    /**
     * Log tag for the ad callbacks, taken from the class's simple name.
     */
    private static final String TAG = MagazinesFragment.class.getSimpleName();
    /**
     * Banner of the current view: reassigned on each view creation and destroyed in onDestroyView.
     */
    private MaxAdView adView;

    public MagazinesFragment() { }

    /**
     *
     * @param mainBinding the binding view for databinding
     * setup banner ad at the bottom of the list/grid.
     */
    private void addBanner(ScreenplayListBaseBinding mainBinding) {
        // with context get resources and ad unit id using resource
        String magazineBanner = null;
        // The ad unit id comes from banner_magazine_footer through the activity's application
        // context; without an attached activity it stays null and is passed on as is.
        if (getActivity() != null && getActivity().getApplicationContext() != null &&
                getActivity().getApplicationContext().getResources() != null) {
            magazineBanner = getActivity().getApplicationContext().getResources().getString(R.string.banner_magazine_footer);
        }

        // requireContext throws when the fragment is detached; addBanner only runs from
        // inflateContent during onCreateView.
        adView = new MaxAdView(magazineBanner, requireContext());
        if (adView != null) {
            adView.setListener(this);
        }
        // Height in pixels from banner_height; the width fills the parent.
        int height = getResources().getDimensionPixelSize(R.dimen.banner_height);

        if(adView != null) {
            adView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    height));
        }
        if(adView != null) {
            adView.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
        }

        ((LinearLayout) mainBinding.bannerContainer.findViewById(R.id.banner_container)).addView(adView);
        // Loading starts once the banner is in its container; results reach the listener methods
        // below.
        if(adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Success is only logged.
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
     * No action when the banner is shown or hidden.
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
     * requireArguments throws if no bundle was set. A missing int key yields 0 from getInt, so an
     * absent path key gives index 0.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        String title = requireArguments().getString(ScreenplayConstants.Companion.getListItemNameKey());
        int id = requireArguments().getInt(ScreenplayConstants.Companion.getPathKey());
        int itemId = requireArguments().getInt(ScreenplayConstants.Companion.getPositionKey());
        String magazines = requireArguments().getString(ScreenplayConstants.Companion.getFilmWebsitesFile());
        // A missing title or list-file string fails here with NullPointerException, before
        // inflation.
        Objects.requireNonNull(title);
        Objects.requireNonNull(magazines);
        return inflateContent(title, magazines, id, itemId, inflater, container);
    }

    private View inflateContent(String title,
                                String magazines,
                                int index,
                                int itemId,
                                LayoutInflater inflater,
                                ViewGroup container) {
        // This layout generates ScreenplayListBaseBinding.
        ScreenplayListBaseBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_magazines_recyclerview, container, false);
        // The view model takes this fragment and itemId along with the list values.
        binding.setScreenplay(new MagazinesListObservable(title, magazines,
                index, requireContext(), this, itemId));

        // Runs on every view creation, so each view gets a fresh banner, destroyed with that view.
        addBanner(binding);
        return binding.getRoot();
    }

    /**
     * Each view has its own banner, released with the view.
     */
    @Override
    public void onDestroyView() {
        // Releases the banner of the view being destroyed, before the superclass tears the view
        // down.
        adView.destroy();
        super.onDestroyView();
    }

}
