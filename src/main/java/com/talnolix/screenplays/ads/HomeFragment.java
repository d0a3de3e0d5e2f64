/*
 * Runs the home screen: it builds one fragment_home binding per fragment instance and returns it
 * again from later onCreateView calls. Inside that first build it wires the HomeViewModel, three
 * banners and four LiveData observers, so none of them are repeated. The title stream is opened as
 * a URL through a throttled ACTION_VIEW intent. Two count streams set the binding's pageIndex and
 * sectionCount, and the quote stream sets the binding's title. Each banner uses its own string
 * resource as ad unit and its own container, starts loading at once, and is destroyed in
 * onDestroy. After wiring, initDatabases obtains three databases and runs reads on two.
 */
package com.talnolix.screenplays.ads;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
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
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.talnolix.screenplays.R;
import com.talnolix.screenplays.binding.BaseScreenHomeBinding;
import com.talnolix.screenplays.constants.ClickThrottle;
import com.talnolix.screenplays.connectivity.NetworkMonitor;
import com.talnolix.screenplays.room.AppDatabase;
import com.talnolix.screenplays.roomfestival.AppFilmFestivalDaoDatabase;
import com.talnolix.screenplays.roomforeign.AppForeignDatabase;
import com.talnolix.screenplays.setup.base.BaseFragment;
import com.talnolix.screenplays.viewmodels.HomeViewModel;
import com.safedk.android.utils.Logger;

import java.util.Objects;

public final class HomeFragment extends BaseFragment implements MaxAdViewAdListener {

    /**
     * Log tag for the ad callbacks; the other log calls here use the literal "TAG" instead.
     */
    private static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Kept across view recreations: createBindingView inflates only while this is null, and
     * onDestroy treats non-null as proof that all three banners were built.
     */
    private transient BaseScreenHomeBinding binding;
    /**
     * Set by addFooterBanner and placed in the banner_container inside topBannerContainer.
     */
    private MaxAdView footerAd;
    /**
     * Set by addBottomBanner and placed in banner_containerbottom inside bannerBottomContainer.
     */
    private MaxAdView bottomAd;
    /**
     * Set by addTopBanner and placed in banner_containerTop inside appQuotesLayout.
     */
    private MaxAdView topAd;

    /**
     * The NetworkMonitor is constructed and not stored, so only its constructor's effects remain.
     */
    public HomeFragment() {
        new NetworkMonitor();
    }

    /**
     * Skips the call entirely when ClickThrottle reports a rapid click. Otherwise it wraps the
     * parsed Uri in an ACTION_VIEW intent, letting the system choose a handling app. Any
     * exception, such as ActivityNotFoundException when no app handles the URI, is caught and
     * logged instead of crashing.
     */
    private void openUrl(String url) {
        if (!ClickThrottle.Companion.isRapidClick()) {
            try {
                Uri webpage;
                webpage = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                startFragmentActivity(this, intent);

            } catch (Exception e) {

                Log.d("TAG", "loadWebViewFragment: IllegalArgumentException" + e);
            }
        }
    }

    /**
     * Shows the quote as the binding's title. A null quote throws NullPointerException inside the
     * observer rather than clearing the title.
     */
    private void showQuote(String quote) {
        Log.d("TAG", "  getQuotes " + quote);
        Objects.requireNonNull(binding);
        Objects.requireNonNull(quote);
        binding.setTitle(quote);
    }

    /**
     * Receives getCountLiveData values; the value is written to the binding's pageIndex.
     */
    private void setFirstIndex(Integer idx) {
        Objects.requireNonNull(binding);
        Objects.requireNonNull(idx);
        binding.setPageIndex(idx);
    }

    /**
     * Receives getBadgeCount values; the value is written to the binding's sectionCount.
     */
    private void setSecondIndex(Integer idx) {
        Objects.requireNonNull(binding);
        Objects.requireNonNull(idx);
        binding.setSectionCount(idx);
    }

    // starts the activity through SafeDK's logged call, ignoring a null intent
    public static void startFragmentActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

    /**
     * Every view request goes through the cached binding, so the same root view is returned each
     * time.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return createBindingView(inflater, container);
    }

    /**
     * On the first call it inflates and does all wiring. On any later call, for example when the
     * fragment returns from the back stack, binding is already set, so the same root comes back
     * with no new view model lookup, banners or observers.
     */
    private View createBindingView(LayoutInflater inflater, ViewGroup container) {
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);

            // The factory is given a newly constructed Application object and this fragment.
            HomeViewModelFactory homeViewModelFactory =
                    new HomeViewModelFactory(new Application(), this);

            // Scoped to this fragment's ViewModelStore, so repeated lookups for this fragment
            // return the same HomeViewModel.
            HomeViewModel viewModel = new ViewModelProvider(this, homeViewModelFactory)
                    .get(HomeViewModel.class);

            binding.setScreenPlay(viewModel);

            // The banners are built in the order footer, top, bottom, and each requests its ad as
            // soon as it is added.
            addFooterBanner(binding);
            addTopBanner(binding);
            addBottomBanner(binding);

            // Every title emission is treated as a URL and opened, subject to the click throttle.
            // The observers live as long as the fragment, like the cached binding they update.
            viewModel.getTitle().observe(this, this::openUrl);
            viewModel.getBadgeCount().observe(this, this::setSecondIndex);
            viewModel.getCountLiveData().observe(this, this::setFirstIndex);
            viewModel.getQuoteLiveData().observe(this, this::showQuote);
            // Runs last, after the view model and observers are in place.
            initDatabases();
        }
        return binding.getRoot();
    }

    /**
     * The banners are built with the cached binding, once per fragment, and released with it.
     */
    @Override
    public void onDestroy() {
        // binding is non-null only if createBindingView ran its block, which assigned all three
        // banner fields.
        if (binding != null) {
            footerAd.destroy();
            topAd.destroy();
            bottomAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Ad unit id from banner_homefrag_footer, read through the activity's application context;
     * with no activity it stays null. This method, addBottomBanner and addTopBanner share the same
     * steps and differ only in resource, container and field.
     */
    public final void addFooterBanner(@NonNull BaseScreenHomeBinding mainBinding) {

        // with context get resources and ad unit id using resource
        String homeBanner = null;
        if (getActivity() != null && getActivity().getApplicationContext() != null &&
                getActivity().getApplicationContext().getResources() != null) {
            homeBanner = getActivity().getApplicationContext().getResources().getString(R.string.banner_homefrag_footer);
        }

        // requireContext throws if the fragment is detached, so this has to run while attached, as
        // it does from createBindingView.
        footerAd = new MaxAdView(homeBanner, requireContext());
        if (footerAd != null) {
            footerAd.setListener(this);
        }
        // Full width, with the height in pixels from banner_height.
        int height = getResources().getDimensionPixelSize(R.dimen.banner_height);

        if(footerAd != null) {
            footerAd.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    height));
        }
        if(footerAd != null) {
            footerAd.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
        }

        ((LinearLayout) mainBinding.topBannerContainer.findViewById(R.id.banner_container)).addView(footerAd);
        if(footerAd != null) {
            // Loading begins after the banner is attached to its container.
            footerAd.loadAd();
        }
    }


    public final void addBottomBanner(@NonNull BaseScreenHomeBinding mainBinding) {

        // with context get resources and ad unit id using resource
        String homeBanner = null;
        if (getActivity() != null && getActivity().getApplicationContext() != null &&
                getActivity().getApplicationContext().getResources() != null) {
            // Uses banner_homefrag_bottom as the ad unit id.
            homeBanner = getActivity().getApplicationContext().getResources().getString(R.string.banner_homefrag_bottom);
        }

        bottomAd = new MaxAdView(homeBanner, requireContext());
        if (bottomAd != null) {
            bottomAd.setListener(this);
        }
        int height = getResources().getDimensionPixelSize(R.dimen.banner_height);

        if(bottomAd != null) {
            bottomAd.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    height));
        }
        if(bottomAd != null) {
            bottomAd.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
        }
        ((LinearLayout) mainBinding.bannerBottomContainer.findViewById(R.id.banner_containerbottom)).addView(bottomAd);

        if(bottomAd != null) {
            // The result is reported to this fragment's listener methods.
            bottomAd.loadAd();
        }
    }

    // add top banner ad
    public final void addTopBanner(@NonNull BaseScreenHomeBinding mainBinding) {
        // with context get resources and ad unit id using resource
        String homeBanner = null;
        if (getActivity() != null && getActivity().getApplicationContext() != null &&
                getActivity().getApplicationContext().getResources() != null) {
            // Uses banner_homefrag_top as the ad unit id; the banner goes into appQuotesLayout.
            homeBanner = getActivity().getApplicationContext().getResources().getString(R.string.banner_homefrag_top);
        }

        topAd = new MaxAdView(homeBanner, requireContext());
        if (topAd != null) {
            topAd.setListener(this);
        }
        int height = getResources().getDimensionPixelSize(R.dimen.banner_height);

        if(topAd != null) {
                topAd.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        height));
        }

        if(topAd != null) {
            topAd.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
        }
        ((LinearLayout) mainBinding.appQuotesLayout.findViewById(R.id.banner_containerTop)).addView(topAd);
        if(topAd != null) {
            // Top is the second of the three banners to load.
            topAd.loadAd();
        }
    }


    /**
     * The first two databases get the Application and the third the application context. The
     * person and foreign DAO reads run with their results discarded. The film-festival DAO is only
     * obtained.
     */
    public final void initDatabases() {
        // Initialize Databases
        // called when fragment first loaded
        AppDatabase.Companion.getDatabase(requireActivity().getApplication()).getPersonDao().getAllPersons();
        AppForeignDatabase.Companion.getDatabase(requireActivity().getApplication()).getForeignDao().getAll();
        AppFilmFestivalDaoDatabase.Companion.getDatabase(requireActivity().getApplicationContext()).getFilmFestivalDao();
    }

    /**
     * Shared by all three banners, so the log does not say which one loaded.
     */
    @Override
    public void onAdLoaded(@NonNull MaxAd maxAd) {
        Log.d(TAG, "MaxAd onAdLoaded ");

    }

    /**
     * The ad unit id and error are not logged.
     */
    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        Log.d(TAG, "MaxAd onAdLoadFailed ");
    }

    /**
     * No action when a banner is displayed or hidden.
     */
    @Override
    public void onAdDisplayed(@NonNull MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(@NonNull MaxAd ad) {}

    /**
     * Clicks are only logged; no navigation happens here.
     */
    @Override
    public void onAdClicked(@NonNull MaxAd maxAd) {
        Log.d(TAG, "MaxAd onAdClicked ");
    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
        Log.d(TAG, "MaxAd onAdDisplayFailed ");
    }

    @Override
    public void onAdExpanded(@NonNull MaxAd ad) {}

    @Override
    public void onAdCollapsed(@NonNull MaxAd ad) {}

}
