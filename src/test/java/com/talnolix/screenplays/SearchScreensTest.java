/*
 * Opens each searchable list screen (screenplays, foreign films, film websites) from the home
 * screen. It checks filtering, opening a row's link, sharing, the tap throttle, and the notice
 * shown when nothing can open a link. Other tests work below the screens: they feed an adapter
 * hand-made paged rows through one recycled row, check the adapters' diff callbacks, and query the
 * three DAOs directly. The list tests seed the Room databases through TestHost.seed before opening
 * a screen. They wait for counts with TestHost.runUntil, since paging and queries finish after the
 * call that starts them.
 */
package com.talnolix.screenplays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.paging.DataSource;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.paging.PositionalDataSource;
import androidx.recyclerview.widget.RecyclerView;

import com.talnolix.screenplays.adapter.PersonAdapter;
import com.talnolix.screenplays.adapter.ForeignAdapter;
import com.talnolix.screenplays.adapter.WebsitesAdapter;
import com.talnolix.screenplays.ads.ForeignFragment;
import com.talnolix.screenplays.ads.PersonFragment;
import com.talnolix.screenplays.ads.WebsitesFragment;
import com.talnolix.screenplays.room.AppDatabase;
import com.talnolix.screenplays.room.Person;
import com.talnolix.screenplays.room.SeedDatabaseWorker;
import com.talnolix.screenplays.room.SeedDatabaseWorkerForeign;
import com.talnolix.screenplays.roomforeign.AppForeignDatabase;
import com.talnolix.screenplays.roomforeign.Foreign;
import com.talnolix.screenplays.roomwebsites.AppWbsitesDatabase;
import com.talnolix.screenplays.roomwebsites.SeedDatabaseWorkerWebsites;
import com.talnolix.screenplays.roomwebsites.Websites;
import com.talnolix.screenplays.setup.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

    private MainActivity main;
    private View screen;

    @Before
    public void setUp() throws Exception {
        TestHost.newProcess();
    }

    private RecyclerView open(String button) throws Exception {
        main = TestHost.launchMain();
        TestHost.clickText(TestHost.shownScreen(main).getView(), button);
        // Half a second lets the screen's transaction and first query run before its view is read.
        TestHost.pass(Duration.ofMillis(500));
        screen = TestHost.shownScreen(main).getView();
        // The screen view is kept for search(), which finds the search field in it.
        return screen.findViewById(R.id.recycler);
    }

    /** Types into the search field and waits out the debounce and the query. */
    private void search(RecyclerView list, String term, int expected) throws Exception {
        ((EditText) screen.findViewById(R.id.recyclerserach)).setText(term);
        TestHost.pass(Duration.ofMillis(500));
        TestHost.runUntil(() -> list.getAdapter().getItemCount() == expected);
    }

    private Intent started() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void screenplaysListFilterOpenAndShare() throws Exception {
        TestHost.seed(SeedDatabaseWorker.class, () -> AppDatabase.getDatabase(TestHost.app()), "persons", "screenplays.json");
        RecyclerView list = open("Screenplays");
        // The screenplays asset seeds eight rows.
        TestHost.runUntil(() -> list.getAdapter().getItemCount() == 8);

        // A director's name finds that director's one film.
        search(list, "Scorsese", 1);
        ViewGroup row = (ViewGroup) TestHost.itemView(list, 0);
        assertEquals("Taxi Driver", ((TextView) row.findViewById(R.id.filmname)).getText().toString());
        row.performClick();
        // Tapping the row opens its link, and the share button sends the same link through a
        // chooser.
        assertEquals("https://imsdb.com/scripts/Taxi-Driver.html", started().getDataString());
        row.findViewById(R.id.filmLinkShare).performClick();
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://imsdb.com/scripts/Taxi-Driver.html", share.getStringExtra(Intent.EXTRA_TEXT));

        search(list, "zzz", 0);
        // An empty term brings back the full list.
        search(list, "", 8);

        // With no app for the link, a notice shows instead.
        shadowOf(main.getApplication()).checkActivities(true);
        // With checking on, Robolectric fails a start that no activity resolves, and the screen
        // turns that into the notice; three seconds clear the throttle first.
        TestHost.pass(Duration.ofSeconds(3));
        TestHost.itemView(list, 0).performClick();
        assertEquals("Sorry... Not Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void foreignListFilterOpenAndShare() throws Exception {
        TestHost.seed(SeedDatabaseWorkerForeign.class, () -> AppForeignDatabase.Companion.getDatabase(TestHost.app()),
                "foreign_screenplays", "foreign_screenplays.json");
        RecyclerView list = open("Foreign");
        TestHost.runUntil(() -> list.getAdapter().getItemCount() == 6);

        search(list, "Seven Samurai", 1);
        ViewGroup row = (ViewGroup) TestHost.itemView(list, 0);
        // Foreign rows show language and country in their own fields.
        assertEquals("Japanese", ((TextView) row.findViewById(R.id.filmlanguage)).getText().toString());
        assertEquals("Japan", ((TextView) row.findViewById(R.id.txtCountry)).getText().toString());
        row.performClick();
        assertEquals("https://en.wikipedia.org/wiki/Seven_Samurai", started().getDataString());
        row.findViewById(R.id.filmLinkShare).performClick();
        // Sharing goes through a chooser here too.
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());

        search(list, "", 6);
    }

    @Test
    public void websitesListFilterAndOpenOncePerThrottle() throws Exception {
        TestHost.seed(SeedDatabaseWorkerWebsites.class, () -> AppWbsitesDatabase.Companion.getDatabase(TestHost.app()),
                "film_websites", "film_websites.json");
        RecyclerView list = open("Film websites");
        TestHost.runUntil(() -> list.getAdapter().getItemCount() == 6);

        search(list, "bfi.org", 1);
        View row = TestHost.itemView(list, 0);
        row.performClick();
        assertEquals("https://www.bfi.org.uk", started().getDataString());
        // A second tap straight away is swallowed by the throttle.
        row.performClick();
        assertNull(started());
        // With no app for the address, a notice shows instead.
        shadowOf(main.getApplication()).checkActivities(true);
        TestHost.pass(Duration.ofSeconds(3));
        row.performClick();
        assertEquals("Sorry... Not Available", ShadowToast.getTextOfLatestToast());
        // Checking is turned back off, so the rest of the test resolves links as before.
        shadowOf(main.getApplication()).checkActivities(false);

        search(list, "", 6);
    }

    /** A paged list of the rows; from the first null on they are placeholders whose page never loads. */
    private static <T> PagedList<T> pagedRows(List<T> rows) {
        // For [A, B, null], loaded is 2: the first load hands over rows 0 and 1 with a total of 3,
        // so position 2 stays a placeholder.
        int loaded = rows.contains(null) ? rows.indexOf(null) : rows.size();
        PositionalDataSource<T> source = new PositionalDataSource<T>() {
            @Override
            public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<T> callback) {
                callback.onResult(rows.subList(0, loaded), 0, rows.size());
            }

            @Override
            public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<T> callback) {
            }
        };
        // A page size of 1, notices run inline, and a fetch executor that drops every task, so no
        // later page ever loads.
        return new PagedList.Builder<>(source, 1).setNotifyExecutor(Runnable::run).setFetchExecutor(task -> { }).build();
    }

    /** Gives the screen's adapter the rows, binds each in turn to one recycled row and taps it: what each tap opened. */
    private <T, H extends RecyclerView.ViewHolder> List<String> tapEachInOneRow(
            String button, Function<Fragment, PagedListAdapter<T, H>> adapterOfScreen, List<T> rows) throws Exception {
        RecyclerView list = open(button);
        // The screen passed in is the one just opened, so the adapter is tied to a live fragment.
        PagedListAdapter<T, H> adapter = adapterOfScreen.apply(TestHost.shownScreen(main));
        adapter.submitList(pagedRows(rows));
        // One holder serves every position, so each bind must overwrite what the last one set.
        H holder = adapter.onCreateViewHolder(list, 0);
        List<String> opened = new ArrayList<>();
        for (int position = 0; position < rows.size(); position++) {
            adapter.onBindViewHolder(holder, position);
            // Three seconds between taps keep the throttle from swallowing a tap.
            TestHost.pass(Duration.ofSeconds(3));
            holder.itemView.performClick();
            Intent intent = started();
            // A tap that starts nothing is recorded as null.
            opened.add(intent == null ? null : intent.getDataString());
        }
        return opened;
    }

    @Test
    public void aRecycledRowOpensOnlyItsOwnFilmEvenWithoutANameOrBeforeItLoads() throws Exception {
        // Both real rows must open their own links, the second even with an empty name; the
        // placeholder row must open nothing, not the link left by the row before it.
        List<String> expected = Arrays.asList("https://a.example.org", "https://b.example.org", null);
        assertEquals(expected, tapEachInOneRow("Screenplays", screen -> new PersonAdapter(main, (PersonFragment) screen), Arrays.asList(
                new Person("A", "D", "https://a.example.org"), new Person("", "D", "https://b.example.org"), null)));
        assertEquals(expected, tapEachInOneRow("Foreign", screen -> new ForeignAdapter(main, (ForeignFragment) screen), Arrays.asList(
                new Foreign("A", "D", "https://a.example.org", "L", "C"), new Foreign("", "D", "https://b.example.org", "L", "C"), null)));
        assertEquals(expected, tapEachInOneRow("Film websites", screen -> new WebsitesAdapter(main, (WebsitesFragment) screen), Arrays.asList(
                new Websites("https://a.example.org", "A", "D"), new Websites("https://b.example.org", "", "D"), null)));
    }

    @Test
    public void rowsOfOneDirectorAreTheSameItemWhateverTheStringInstance() {
        // new String makes distinct but equal director strings, so these checks pass only if the
        // comparison goes by content.
        assertTrue(PersonAdapter.DIFF_CALLBACK.areItemsTheSame(
                new Person("A", new String("D"), "l"), new Person("A", new String("D"), "l")));
        assertTrue(ForeignAdapter.DIFF_CALLBACK.areItemsTheSame(
                new Foreign("A", new String("D"), "l", "L", "C"), new Foreign("A", new String("D"), "l", "L", "C")));
    }

    /** Loads the first page of a DAO's query off the main thread, as Room requires. */
    private static <T> PagedList<T> page(DataSource.Factory<Integer, T> factory) throws Exception {
        // The executor's thread runs both the build and the inline fetches, and get() waits for
        // the first page.
        return Executors.newSingleThreadExecutor().submit(() -> new PagedList.Builder<>(factory.create(), 10)
                .setNotifyExecutor(Runnable::run).setFetchExecutor(Runnable::run).build()).get();
    }

    @Test
    public void daoSearchesMatchEitherColumn() throws Exception {
        TestHost.seed(SeedDatabaseWorker.class, () -> AppDatabase.getDatabase(TestHost.app()), "persons", "screenplays.json");
        TestHost.seed(SeedDatabaseWorkerForeign.class, () -> AppForeignDatabase.Companion.getDatabase(TestHost.app()),
                "foreign_screenplays", "foreign_screenplays.json");
        TestHost.seed(SeedDatabaseWorkerWebsites.class, () -> AppWbsitesDatabase.Companion.getDatabase(TestHost.app()),
                "film_websites", "film_websites.json");

        com.talnolix.screenplays.room.PersonDao persons = AppDatabase.getDatabase(TestHost.app()).getPersonDao();
        // The table holds the eight seeded rows.
        assertEquals(8, page(persons.getAllPersons()).size());
        // A lower-case fragment of the director and a prefix of the title both find the same film,
        // so the search spans both columns whatever the case.
        assertEquals("Chinatown", page(persons.searchByTitle("polanski")).get(0).getFilm());
        assertEquals("Chinatown", page(persons.searchByTitle("chinat")).get(0).getFilm());
        assertEquals(0, page(persons.searchByTitle("nothing like it")).size());

        com.talnolix.screenplays.roomforeign.ForeignDao foreign =
                AppForeignDatabase.Companion.getDatabase(TestHost.app()).getForeignDao();
        assertEquals(6, page(foreign.getAll()).size());
        assertEquals("Parasite", page(foreign.searchByTitle("bong")).get(0).getFilm());
        assertEquals("Parasite", page(foreign.searchByTitle("parasi")).get(0).getFilm());
        assertEquals(0, page(foreign.searchByTitle("nothing like it")).size());

        com.talnolix.screenplays.roomwebsites.WebsitesDao websites =
                AppWbsitesDatabase.Companion.getDatabase(TestHost.app()).getWebsitesDao();
        assertEquals(6, page(websites.getAllWebsites()).size());
        // Websites match on a fragment of the title or of the address.
        assertEquals("Letterboxd", page(websites.searchWebsites("letterbox")).get(0).getTitle());
        assertEquals("BFI", page(websites.searchWebsites("bfi.org.uk")).get(0).getTitle());
        assertEquals(0, page(websites.searchWebsites("nothing like it")).size());
    }

    @Test
    public void screenplayWithoutLinkHashesLikeItsEqual() {
        // As loaded from a row whose link column is NULL.
        Person noLink = new Person("Chinatown", "Roman Polanski", null);
        // A null link must not break hashCode, and two equal rows must still hash alike.
        assertEquals(noLink.hashCode(), new Person("Chinatown", "Roman Polanski", null).hashCode());
    }
}
