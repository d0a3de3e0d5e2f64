/*
 * Drives the section screens of the launched main activity through clicks and checks what they
 * show and what they open. Each test starts a fresh process and main activity, opens a screen by
 * tapping a home button with matching text, and then reads the data binding of whichever fragment
 * is shown next. A tap on a row is checked through the next started activity, which must be a view
 * intent with the expected address. When the address is empty, the tap is checked through the
 * latest toast instead. The web view tests skip the home buttons and navigate with
 * FragmentNavigator directly.
 */
package com.talnolix.screenplays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.talnolix.screenplays.ads.BooksFragment;
import com.talnolix.screenplays.ads.FilmFestivalFragment;
import com.talnolix.screenplays.ads.HomeFragment;
import com.talnolix.screenplays.ads.SoftwareBannerFragment;
import com.talnolix.screenplays.ads.WebViewFragment;
import com.talnolix.screenplays.binding.CategoryListBinding;
import com.talnolix.screenplays.binding.ContentListBinding;
import com.talnolix.screenplays.binding.ScreenplayListBaseBinding;
import com.talnolix.screenplays.binding.ScreenplayListBinding;
import com.talnolix.screenplays.constants.FragmentNavigator;
import com.talnolix.screenplays.constants.ScreenplayConstants;
import com.talnolix.screenplays.data.BooksItem;
import com.talnolix.screenplays.data.MagazinesItem;
import com.talnolix.screenplays.setup.MainActivity;
import com.talnolix.screenplays.viewmodels.BooksListObservable;
import com.talnolix.screenplays.viewmodels.SoftwaresListObservable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SectionScreensTest {

    /**
     * Activity launched fresh for each test; every helper reads the shown fragment from it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestHost.newProcess();
        main = TestHost.launchMain();
    }

    /**
     * Taps the home button whose text matches, then returns the binding of the fragment shown
     * afterwards. The caller's assignment fixes the binding type, so a screen of the wrong kind
     * fails with a ClassCastException at the call site.
     */
    private <T extends androidx.databinding.ViewDataBinding> T open(String button) {
        View home = TestHost.shownScreen(main).getView();
        TestHost.clickText(home, button);
        // Idling first lets the click's screen change settle, so the binding read next belongs to
        // the new screen and not the home screen.
        TestHost.idle();
        return DataBindingUtil.getBinding(TestHost.shownScreen(main).getView());
    }

    /**
     * Pops the next activity start recorded for main, requires a view intent and returns its
     * address. Because each call pops, consecutive calls check different starts, and a missing
     * start fails with a NullPointerException.
     */
    private String opened() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Each item view wraps its content in one outer group, so position 3 returns the first child
     * of the fourth item's view.
     */
    private static ViewGroup content(RecyclerView list, int position) {
        return (ViewGroup) ((ViewGroup) TestHost.itemView(list, position)).getChildAt(0);
    }

    @Test
    public void softwaresListShowsTheToolsAndOpensTheTappedOne() {
        ScreenplayListBinding binding = open("Softwares");
        // The software list holds twelve entries, and a banner ad view sits first in the banner
        // container.
        assertEquals(12, binding.recycler.getAdapter().getItemCount());
        assertTrue(((LinearLayout) binding.bannerContainer).getChildAt(0) instanceof MaxAdView);

        // The row's first child is the tool name; tapping the row opens that tool's address.
        ViewGroup row = content(binding.recycler, 3);
        assertEquals("final draft", text(row.getChildAt(0)));
        row.performClick();
        assertEquals("https://www.finaldraft.com/", opened());
        // Each later click in these tests follows a three-second pass of time, and the assertion
        // after it expects a new start.
        TestHost.pass(Duration.ofSeconds(3));
        content(binding.recycler, 0).performClick();
        assertEquals("https://www.fadeinpro.com/", opened());

        // Calling openContentUrl with an empty address on a new observable tied to the shown
        // fragment must show the unavailable toast and start nothing.
        new SoftwaresListObservable(null, null, 0, main, (SoftwareBannerFragment) TestHost.shownScreen(main), 0).openContentUrl("", 0);
        assertEquals("Sorry... Not Available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void booksGridShowsTheBooksInTwoColumnsAndOpensTheLink() {
        ContentListBinding binding = open("Books");
        List<BooksItem> books = ScreenplayConstants.Companion.getBooks();
        // Seventeen books in a grid of two columns. The card's second and third children show the
        // title and link of the matching entry in the ScreenplayConstants book list.
        assertEquals(17, binding.recyclerView.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) binding.recyclerView.getLayoutManager()).getSpanCount());

        ViewGroup card = content(binding.recyclerView, 1);
        assertEquals(books.get(1).getFilm(), text(card.getChildAt(1)));
        assertEquals(books.get(1).getLink(), text(card.getChildAt(2)));
        card.performClick();
        assertEquals(books.get(1).getLink(), opened());

        new BooksListObservable(null, null, 0, main, (BooksFragment) TestHost.shownScreen(main), 0).openContentUrl("", 0);
        assertEquals("Sorry... Not Available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void magazinesOpenTheWebsiteInsideAndTheOtherLinksOutside() {
        ScreenplayListBaseBinding binding = open("Magazines");
        List<MagazinesItem> magazines = ScreenplayConstants.Companion.getMagazines();
        // Magazine rows put the logo at child 0 and the name at 1. The website, Instagram and
        // Twitter buttons sit at 2, 3 and 4, as the clicks below use them.
        ViewGroup row = content(binding.recyclerView, 0);
        assertEquals("The Hollywood Reporter", text(row.getChildAt(1)));
        assertEquals(R.drawable.thr, shadowOf(((ImageView) row.getChildAt(0)).getDrawable()).getCreatedFromResId());

        row.getChildAt(3).performClick();
        assertEquals(magazines.get(0).getInstagramLink(), opened());
        TestHost.pass(Duration.ofSeconds(3));
        row.getChildAt(4).performClick();
        assertEquals(magazines.get(0).getTwitterLink(), opened());

        TestHost.pass(Duration.ofSeconds(3));
        // The sixth row's Instagram button is expected to toast rather than open anything.
        content(binding.recyclerView, 5).getChildAt(3).performClick();
        assertEquals("Sorry... Not Available", ShadowToast.getTextOfLatestToast());

        TestHost.pass(Duration.ofSeconds(3));
        // The website button is tapped last because it replaces the list with an in-app
        // WebViewFragment. That fragment's web view must have loaded the first magazine's site.
        row.getChildAt(2).performClick();
        TestHost.idle();
        WebViewFragment web = (WebViewFragment) TestHost.shownScreen(main);
        assertEquals(magazines.get(0).getFestivalWebsite(), shadowOf(web.getBinding().webView).getLastLoadedUrl());
    }

    @Test
    public void festivalsListShowsEveryFestivalAndOpensItsLinks() throws Exception {
        // Writes a one-festival data file before the screen opens, so the list must show exactly
        // that entry. Its empty Instagram link drives the toast case at the end.
        TestHost.writeDataFile("festivals.json", "[{\"festivalLocation\":\"Venice, Italy\",\"festivalWebsite\":\"https://w.example.org\","
                + "\"festivalTitle\":\"Venice\",\"twitterLink\":\"https://twitter.com/v\",\"instagramLink\":\"\","
                + "\"startDate\":\"Aug 27\",\"endDate\":\"Sep 6\",\"notificationDate\":\"\",\"description\":\"\",\"month\":8}]");
        CategoryListBinding binding = open("Film festivals");
        assertTrue(TestHost.shownScreen(main) instanceof FilmFestivalFragment);
        assertEquals(1, binding.recyclerView.getAdapter().getItemCount());

        ViewGroup card = content(binding.recyclerView, 0);
        // Card layout: image at child 0, then a text group holding the location, the title, the
        // date range and a row of links.
        ViewGroup texts = (ViewGroup) card.getChildAt(1);
        assertEquals(R.drawable.a_1_venicefilmfestival,
                shadowOf(((ImageView) card.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals("Venice, Italy", text(texts.getChildAt(0)));
        assertEquals("Venice", text(texts.getChildAt(1)));
        // Start and end dates are joined by a spaced dash: Aug 27 and Sep 6 give Aug 27 - Sep 6.
        assertEquals("Aug 27 - Sep 6", text(texts.getChildAt(2)));

        // Link row order is website, Instagram, Twitter, so child 1 is the empty Instagram link
        // that must toast.
        ViewGroup links = (ViewGroup) texts.getChildAt(3);
        links.getChildAt(0).performClick();
        assertEquals("https://w.example.org", opened());
        TestHost.pass(Duration.ofSeconds(3));
        links.getChildAt(2).performClick();
        assertEquals("https://twitter.com/v", opened());
        TestHost.pass(Duration.ofSeconds(3));
        links.getChildAt(1).performClick();
        assertEquals("Sorry... Not Available", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Navigates from the home fragment straight to a web view fragment for the address, idles, and
     * returns the fragment now shown. The home screen must be showing, or the cast fails.
     */
    private WebViewFragment openWebView(String url) {
        new FragmentNavigator((HomeFragment) TestHost.shownScreen(main)).openFragmentWithPosition(url, new WebViewFragment());
        TestHost.idle();
        return (WebViewFragment) TestHost.shownScreen(main);
    }

    /**
     * Root children 1 and 2 are the title text and the loader, as the web view tests read them.
     */
    private static View title(WebViewFragment web) {
        return ((ViewGroup) web.getBinding().getRoot()).getChildAt(1);
    }

    private static View loader(WebViewFragment web) {
        return ((ViewGroup) web.getBinding().getRoot()).getChildAt(2);
    }

    @Test
    public void webViewLoadsTheAddressWithALoaderAndFollowsTheNetwork() {
        WebViewFragment web = openWebView("https://example.org/page");
        WebView webView = web.getBinding().webView;
        assertEquals("https://example.org/page", shadowOf(webView).getLastLoadedUrl());
        assertEquals("https://example.org/page", text(title(web)));
        assertEquals(View.VISIBLE, loader(web).getVisibility());

        // A connectivity broadcast with noConnectivity set puts the network error into the title
        // and leaves the loader visible. A later broadcast without that extra hides the loader.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("noConnectivity", true));
        TestHost.idle();
        assertEquals(main.getString(R.string.network_ErrorMsg), text(title(web)));
        assertEquals(View.VISIBLE, loader(web).getVisibility());

        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestHost.idle();
        assertEquals(View.GONE, loader(web).getVisibility());
    }

    @Test
    public void webViewShowsTheErrorForAnEmptyAddress() {
        // An empty address loads nothing: the title shows the web view error, the loader is hidden
        // and the shadow records no loaded address.
        WebViewFragment web = openWebView("");

        assertEquals(main.getString(R.string.webview_error), text(title(web)));
        assertEquals(View.VISIBLE, title(web).getVisibility());
        assertEquals(View.GONE, loader(web).getVisibility());
        assertEquals(null, shadowOf(web.getBinding().webView).getLastLoadedUrl());
    }
}
