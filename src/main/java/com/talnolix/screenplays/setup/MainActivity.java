package com.talnolix.screenplays.setup;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.talnolix.screenplays.R;
import com.talnolix.screenplays.ads.HomeFragment;
import com.talnolix.screenplays.setup.base.BaseActivity;
import com.talnolix.screenplays.setup.base.BaseFragment;
import com.talnolix.screenplays.setup.base.ContainerFragment;
import com.talnolix.screenplays.constants.ScreenplayConstants;
import com.talnolix.screenplays.connectivity.NetworkMonitor;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Main entry point to the Screenplay application
 */
public final class MainActivity extends BaseActivity implements
    NetworkMonitor.NetworkChangeListener,
    MaxAdListener,
    MaxAdViewAdListener {

    private final String logTag = "MainActivity";
    private MaxAdView bannerAd;
    private MaxInterstitialAd interstitialAd;
    private Handler retryHandler;

    public NetworkMonitor networkChangeHandler;

    /**
     * Counts the interstitial's consecutive load failures and is reset to 0 when it loads. It is a
     * double so Math.min and Math.pow can take it directly.
     */
    private double retryAttempt;

    /**
     * Ad initialization of the interstitial ad
     */
    private void loadInterstitialAd(){
        Resources resources = this.getResources();
        this.interstitialAd =
            new MaxInterstitialAd(resources == null ? null : resources.getString(R.string.interstitial_full_screen), this);
        this.interstitialAd.setListener(this);

        this.interstitialAd.loadAd();

    }

    /**
     * Shows the given screen inside a container fragment, passing the screen key as an argument
     * @param key String
     * @param content BaseFragment
     */
    private void showFragment(String key, BaseFragment content){
        Fragment fragment = new ContainerFragment(content);
        Bundle bundle = new Bundle();
        bundle.putString(ScreenplayConstants.Companion.getScreenArgKey(), key);
        // Arguments are attached before displayFragment so they are present when the fragment is
        // created.
        fragment.setArguments(bundle);
        this.displayFragment(fragment);
    }

    /**
     * Click handler of the share button
     * @param view View
     */
    private void onShareClick(final View view){
        this.shareApp();
    }

    /**
     * Callback invoked when the AppLovin SDK has been initialized; the ads load from then on,
     * unless the activity is gone by then (nothing would destroy them).
     * @param configuration AppLovinSdkConfiguration
     */
    private void onSdkInitialized(final AppLovinSdkConfiguration configuration){
        if (this.isDestroyed()) {
            return;
        }
        this.loadInterstitialAd();
        this.loadBannerAd();
    }

    /**
     * Share the app within the user's selection
     */
    private void shareApp(){
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        String shareText = this.getApplicationContext()
            .getResources()
            .getString(R.string.shareInfo);

        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
        // createChooser shows the picker every time, even if the user has a default share target.
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Used to indicate if the network connection as changed e.g user goes offline after the screen has been rendered
     * @param isConnected boolean
     */
    @Override
    public void onConnectivityChanged(boolean isConnected) {
        // Every change is logged, but only a lost connection shows a toast. Reconnecting is
        // silent.
        Log.d(this.logTag, "network_ErrorMsg! " + isConnected);
        if(!isConnected){
            Toast.makeText(this, this.getResources().getString(R.string.network_ErrorMsg), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Initialize my banner ad view
     */
    public void loadBannerAd() {
        Context context = this.getApplicationContext();
        String adUnitId = null;
        if (context != null && context.getResources() != null) {
            adUnitId = context.getResources().getString(R.string.banner_main_all_screen);
        }
        this.bannerAd = new MaxAdView(adUnitId, this);

        if (this.bannerAd != null) {
            this.bannerAd.setListener(this);
        }

        // Size the ad view to the banner height
        int heightPixels = getResources().getDimensionPixelSize(R.dimen.banner_height);
        if (this.bannerAd != null) {
            this.bannerAd.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                heightPixels));
        }

        // Set background color for the ad view
        if (this.bannerAd != null) {
            // getColor(int, Theme) needs API 23 or later. The null theme uses the resource's own
            // value.
            this.bannerAd.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary, null));
        }

        // activity_main must contain banner_container as a LinearLayout. Otherwise addView fails
        // with a null view or the cast fails.
        LinearLayout mBannerView = this.findViewById(R.id.banner_container);
        // Add ad view to view
        mBannerView.addView(this.bannerAd);


        // Load the ad
        if (this.bannerAd != null) {
            this.bannerAd.loadAd();
        }
    }

    /**
     * getter
     * @return NetworkMonitor
     */
    public NetworkMonitor getNetworkChangeHandler() {
        return this.networkChangeHandler;
    }

    /**
     * Setup the listener for network changes
     */
    public void registerNetworkListeners() {

        // Registration and listener setup are each skipped when no monitor has been set.
        if (this.getNetworkChangeHandler() != null) {
            this.getNetworkChangeHandler().register(this);
        }

        if (this.getNetworkChangeHandler() != null) {
            this.getNetworkChangeHandler().setListener(this);
        }
    }

    /**
     * setter
     * @param handler Handler
     */
    public void setHandler(Handler handler) {
        // The handler is not kept
    }

    /**
     * setter
     * @param networkChangeHandler NetworkMonitor
     */
    public void setNetworkChangeHandler(NetworkMonitor networkChangeHandler) {
        this.networkChangeHandler = networkChangeHandler;
    }

    /***********************************************
     *  Ad listener callbacks
     ***********************************************/

    /**
     * Indicates an ad has been clicked
     *
     * @param ad Details of the ad
     */
    @Override
    public void onAdClicked(@NonNull MaxAd ad) {

    }

    /**
     * Callback invoked when an expanded ad view ad was collapsed.
     */
    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    /**
     * Callback invoked when the ad failed to display; loads a new one.
     */
    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        this.interstitialAd.loadAd();
    }

    /**
     * Callback invoked when ad was successfully displayed on the screen.
     */
    @Override
    public void onAdDisplayed(@NonNull MaxAd ad) {

    }

    /**
     * Callback invoked when an ad view ad was expanded.
     */
    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    /**
     * Callback invoked when ad has been hidden from the screen.
     */
    @Override
    public void onAdHidden(@NonNull MaxAd ad) {

    }

    /**
     * Callback invoked when ad loading failed; retries the interstitial with an exponential delay.
     * A failed banner is retried by the banner's own refresh.
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        if (!adUnitId.equals(interstitialAd.getAdUnitId())) {
            return;
        }
        retryAttempt++;
        // The delay doubles with each consecutive failure: attempts 1, 2, 3 wait 2 s, 4 s, 8 s.
        // From the 6th failure on it stays at 2^6 = 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        // The retry runs on the thread that reported the failure. That thread must have a Looper,
        // otherwise requireNonNull throws.
        retryHandler = new Handler(Objects.requireNonNull(Looper.myLooper()));
        retryHandler.postDelayed(() -> interstitialAd.loadAd(), delayMillis);
    }

    /**
     * Callback invoked when an ad was successfully loaded; a banner's load or refresh needs nothing.
     */
    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        if (!ad.getAdUnitId().equals(interstitialAd.getAdUnitId())) {
            return;
        }
        // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'

        // Reset retry attempt
        retryAttempt = 0;

            // Every successful load of the interstitial shows it immediately.
            if(interstitialAd.isReady()){
                // Show InterstitialAd
                interstitialAd.showAd();
            }
    }

    /**
     * Initial setups of the app
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be inflated first, because showFragment and loadBannerAd use views from
        // it.
        setContentView(R.layout.activity_main);

        this.showFragment(ScreenplayConstants.Companion.getHomeKey(), new HomeFragment());

        //Set the handler in this activity
        this.setHandler(new Handler(Objects.requireNonNull(Looper.myLooper())));

        //Set the network change handler
        this.setNetworkChangeHandler(new NetworkMonitor());

        this.findViewById(R.id.appbarShare).setOnClickListener(this::onShareClick);

        // Initialize the AppLovin SDK
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, this::onSdkInitialized);
    }

    /**
     * Clean up of resources
     */
    @Override
    protected void onDestroy() {
        // The ads exist once the SDK has initialized. They and a pending retry are dropped before
        // super.onDestroy().
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
            this.bannerAd.destroy();
        }
        if (this.retryHandler != null) {
            this.retryHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // networkChangeHandler is set in onCreate, which always runs before onResume, so a monitor
        // exists here. Registration is repeated on every resume.
        this.registerNetworkListeners();
        super.onResume();
    }
}
