/*
 * Launches the main activity under Robolectric and checks the home screen. The tests cover its
 * quote, ad banners and databases, the latest-screenplays grid with its downloaded-file override
 * and tap throttle, and the festival carousel. They also cover the section buttons with Back, the
 * search and share buttons, the connectivity broadcast and the interstitial retry back-off. Each
 * test starts from TestHost.newProcess(). Writing a data file before launching makes the home
 * screen read that file instead of the bundled asset. Taps that open links are throttled, so the
 * tests let three seconds pass between taps that must each open something.
 */
package com.talnolix.screenplays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnolix.screenplays.adapter.FilmFestivalHomeAdapter;
import com.talnolix.screenplays.ads.BooksFragment;
import com.talnolix.screenplays.ads.FilmFestivalFragment;
import com.talnolix.screenplays.ads.ForeignFragment;
import com.talnolix.screenplays.ads.HomeFragment;
import com.talnolix.screenplays.ads.MagazinesFragment;
import com.talnolix.screenplays.ads.PersonFragment;
import com.talnolix.screenplays.ads.SoftwareBannerFragment;
import com.talnolix.screenplays.ads.WebsitesFragment;
import com.talnolix.screenplays.binding.BaseScreenHomeBinding;
import com.talnolix.screenplays.connectivity.NetworkMonitor;
import com.talnolix.screenplays.constants.ScreenplayConstants;
import com.talnolix.screenplays.room.AppDatabase;
import com.talnolix.screenplays.roomfestival.AppFilmFestivalDaoDatabase;
import com.talnolix.screenplays.setup.MainActivity;
import com.talnolix.screenplays.viewmodels.HomeViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * One latest entry with an empty poster link; written as the data file, it makes the grid show
     * exactly this item.
     */
    private static final String ONE_LATEST =
            "[{\"posterlink\":\"\",\"film\":\"Downloaded\",\"director\":\"D\",\"link\":\"https://example.org/d\"}]";

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestHost.newProcess();
    }

    private HomeFragment home() {
        // The cast holds only while the home screen is the one shown.
        return (HomeFragment) TestHost.shownScreen(main);
    }

    private BaseScreenHomeBinding homeBinding() {
        return DataBindingUtil.getBinding(home().getView());
    }

    /** The tappable card of the first latest screenplay. */
    private View latestItem() {
        return ((ViewGroup) TestHost.itemView(homeBinding().userButtonsRecycler, 0)).getChildAt(0);
    }

    private static JsonArray asset(String name) throws Exception {
        try (InputStreamReader reader = new InputStreamReader(TestHost.app().getAssets().open(name))) {
            return JsonParser.parseReader(reader).getAsJsonArray();
        }
    }

    private Intent nextStarted() {
        // Each call takes one started intent off the queue, so calling again after a single start
        // returns null.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeShowsAQuoteBannersAndOpensTheDatabases() throws Exception {
        main = TestHost.launchMain();

        String title = homeBinding().appTitleText.getText().toString();
        boolean fromQuotes = false;
        for (JsonElement quote : asset("quotes.json")) {
            JsonObject entry = quote.getAsJsonObject();
            // The title must be one of the asset's quotes followed by a dash and its director; a
            // quote Q by director D reads "Q - D".
            fromQuotes |= title.equals(entry.get("quote").getAsString() + " - " + entry.get("director").getAsString());
        }
        assertTrue(title, fromQuotes);
        // The activity's own banner and three home-screen containers must each hold a MaxAdView as
        // their first child.
        assertTrue(((LinearLayout) main.findViewById(R.id.banner_container)).getChildAt(0) instanceof MaxAdView);
        assertTrue(homeBinding().topBannerContainer.getChildAt(0) instanceof MaxAdView);
        assertTrue(homeBinding().appQuotesLayout.getChildAt(0) instanceof MaxAdView);
        assertTrue(homeBinding().bannerBottomContainer.getChildAt(0) instanceof MaxAdView);
        assertNotNull(AppDatabase.getInstance());
        assertNotNull(AppFilmFestivalDaoDatabase.getInstance());
    }

    @Test
    public void latestGridShowsTheDownloadedFileElseTheAsset() throws Exception {
        main = TestHost.launchMain();
        // With no data file the grid has one item per entry of the bundled asset.
        assertEquals(asset("new_screenplays.json").size(), homeBinding().userButtonsRecycler.getAdapter().getItemCount());

        TestHost.writeDataFile("new_screenplays.json", ONE_LATEST);
        // The second launch reads the file written after the first.
        main = TestHost.launchMain();
        RecyclerView latest = homeBinding().userButtonsRecycler;
        assertEquals(1, latest.getAdapter().getItemCount());
        ViewGroup texts = (ViewGroup) ((ViewGroup) TestHost.itemView(latest, 0)).getChildAt(0);
        // The film name is the second text of the item's first child.
        assertEquals("Downloaded", ((android.widget.TextView) texts.getChildAt(1)).getText().toString());
    }

    @Test
    public void latestTapOpensItsLinkOnceWithinTheThrottle() throws Exception {
        TestHost.writeDataFile("new_screenplays.json", ONE_LATEST);
        main = TestHost.launchMain();
        View item = latestItem();

        item.performClick();
        TestHost.idle();
        Intent opened = nextStarted();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/d", opened.getDataString());

        // A tap right after the first falls inside the throttle and starts nothing.
        item.performClick();
        TestHost.idle();
        assertNull(nextStarted());

        // A new view of the home screen (its cached binding again) still opens the link.
        HomeFragment home = home();
        home.getParentFragmentManager().beginTransaction().detach(home).commitNow();
        home.getParentFragmentManager().beginTransaction().attach(home).commitNow();
        // Three seconds clear the throttle left by the earlier taps, so a failure here comes from
        // the new view, not the throttle.
        TestHost.pass(Duration.ofSeconds(3));
        latestItem().performClick();
        TestHost.idle();
        assertEquals("https://example.org/d", nextStarted().getDataString());
    }

    @Test
    public void carouselHoldsThisMonthsFestivalsAndItsLinksOpen() throws Exception {
        // Calendar months run from 0, so adding 1 gives 1 to 12, the range the festival JSON's
        // month field is written with.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        TestHost.writeDataFile("festivals.json", "["
                + festival("Now", month) + "," + festival("Later", month % 12 + 1) + "]");
        main = TestHost.launchMain();
        RecyclerView carousel = homeBinding().contentRecycler;
        assertEquals(1, carousel.getAdapter().getItemCount());

        TestHost.itemView(carousel, 0).performClick();
        assertEquals("https://now.example.org", nextStarted().getDataString());
        FilmFestivalHomeAdapter adapter = (FilmFestivalHomeAdapter) carousel.getAdapter();
        HomeViewModel model = new ViewModelProvider(home()).get(HomeViewModel.class);
        TestHost.pass(Duration.ofSeconds(3));
        // The last argument picks the link: 1 opens the Instagram link and 2 the Twitter link, as
        // the asserts below show.
        adapter.onItemPairSelected(model, 0, 1);
        assertEquals("https://instagram.com/now", nextStarted().getDataString());
        TestHost.pass(Duration.ofSeconds(3));
        adapter.onItemPairSelected(model, 0, 2);
        assertEquals("https://twitter.com/now", nextStarted().getDataString());
    }

    private static String festival(String name, int month) {
        String lower = name.toLowerCase();
        return "{\"festivalLocation\":\"Here\",\"festivalWebsite\":\"https://" + lower + ".example.org\","
                + "\"festivalTitle\":\"" + name + "\",\"twitterLink\":\"https://twitter.com/" + lower + "\","
                + "\"instagramLink\":\"https://instagram.com/" + lower + "\",\"startDate\":\"1\",\"endDate\":\"2\","
                + "\"notificationDate\":\"\",\"description\":\"\",\"month\":" + month + "}";
    }

    @Test
    public void eachHomeButtonShowsItsSectionAndBackReturnsToAWorkingHome() throws Exception {
        TestHost.writeDataFile("new_screenplays.json", ONE_LATEST);
        // Built through a controller rather than TestHost.launchMain, so the activity can be
        // re-created at the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        TestHost.idle();
        Object[][] sections = {
                {"Screenplays", PersonFragment.class}, {"Softwares", SoftwareBannerFragment.class},
                {"Books", BooksFragment.class}, {"Foreign", ForeignFragment.class},
                {"Film websites", WebsitesFragment.class}, {"Film festivals", FilmFestivalFragment.class},
                {"Magazines", MagazinesFragment.class}};
        for (Object[] section : sections) {
            // Each button is found by its visible label and must open a screen of the paired class
            // that has a created view.
            TestHost.clickText(home().getView(), (String) section[0]);
            TestHost.idle();
            Fragment shown = TestHost.shownScreen(main);
            assertEquals(section[1], shown.getClass());
            assertNotNull(shown.getView());

            // Back must return to the home screen, and the home grid must still open its link
            // afterwards.
            main.getOnBackPressedDispatcher().onBackPressed();
            TestHost.idle();
            assertTrue(TestHost.shownScreen(main) instanceof HomeFragment);
            // Clears the throttle left by the previous round's tap.
            TestHost.pass(Duration.ofSeconds(3));
            latestItem().performClick();
            TestHost.idle();
            assertEquals("https://example.org/d", nextStarted().getDataString());
        }

        // Turning the device re-creates the activity and its fragments.
        controller.recreate();
        main = controller.get();
        TestHost.idle();
        // The restored fragments must put the home screen back on top.
        assertTrue(TestHost.shownScreen(main) instanceof HomeFragment);
    }

    @Test
    public void webSearchButtonOpensTheSearchInABrowser() throws Exception {
        main = TestHost.launchMain();

        homeBinding().urlButton.performClick();

        Intent opened = nextStarted();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The button opens the search address from ScreenplayConstants as a plain view intent.
        assertEquals(ScreenplayConstants.Companion.getGoogleSearchUrl(), opened.getDataString());
    }

    @Test
    public void shareButtonStartsAChooserWithTheShareText() throws Exception {
        main = TestHost.launchMain();

        main.findViewById(R.id.appbarShare).performClick();

        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The text to share travels inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.shareInfo), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void lostConnectionShowsTheNetworkToastAndSetsTheFlag() throws Exception {
        main = TestHost.launchMain();

        // The noConnectivity extra marks the broadcast as a loss; the later broadcast without it
        // reads as connected.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("noConnectivity", true));
        TestHost.idle();
        assertFalse(NetworkMonitor.isConnected());
        assertEquals(main.getString(R.string.network_ErrorMsg), ShadowToast.getTextOfLatestToast());

        // Cleared so the next check sees only toasts from the reconnect, and the reconnect must
        // show none.
        ShadowToast.reset();
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestHost.idle();
        assertTrue(NetworkMonitor.isConnected());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void interstitialRetryDelayDoublesUpToSixtyFourSeconds() throws Exception {
        main = TestHost.launchMain();
        String interstitial = main.getString(R.string.interstitial_full_screen);
        String banner = main.getString(R.string.banner_main_all_screen);
        // A banner's failure leaves the interstitial and its retry count alone.
        assertEquals(Duration.ZERO, retryDelay(failLoad(banner)));

        long previous = 0;
        // Eight failures reach the cap from any start of at least 2 s. From 2000 ms the run is
        // 4000, 8000, 16000, 32000 and 64000, then 64000 twice more, because each delay doubles
        // the last up to 64000.
        for (int failure = 0; failure < 8; failure++) {
            long delay = retryDelay(failLoad(interstitial)).toMillis();
            // The SDK's own failed load (no network here) may already have counted as the first.
            assertEquals(previous == 0 ? delay : Math.min(2 * previous, 64_000), delay);
            // No delay is shorter than two seconds, the first included.
            assertTrue(delay >= 2000);
            previous = delay;
        }
        assertEquals(64_000, previous);
    }

    /** Reports the ad unit's failed load on a thread of its own, whose looper then holds only its retry. */
    private android.os.Looper failLoad(String adUnitId) {
        HandlerThread thread = new HandlerThread("ads");
        thread.start();
        new android.os.Handler(thread.getLooper()).post(() -> main.onAdLoadFailed(adUnitId, null));
        // Idling runs the posted report and anything due now; a retry posted with a delay stays
        // queued.
        shadowOf(thread.getLooper()).idle();
        return thread.getLooper();
    }

    /** How long until the looper's retry runs (zero where none is scheduled); the thread then ends. */
    private static Duration retryDelay(android.os.Looper looper) {
        Duration next = shadowOf(looper).getNextScheduledTaskTime();
        // Quitting ends the thread, so each call leaves no thread behind.
        looper.quit();
        // The scheduled time is absolute uptime, so a retry due at now + 4000 ms comes back as
        // 4000 ms.
        return next.isZero() ? next : next.minusMillis(SystemClock.uptimeMillis());
    }
}
