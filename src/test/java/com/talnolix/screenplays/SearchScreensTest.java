package com.talnolix.screenplays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.paging.DataSource;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import com.talnolix.screenplays.room.AppDatabase;
import com.talnolix.screenplays.room.Person;
import com.talnolix.screenplays.room.SeedDatabaseWorker;
import com.talnolix.screenplays.room.SeedDatabaseWorkerForeign;
import com.talnolix.screenplays.roomforeign.AppForeignDatabase;
import com.talnolix.screenplays.roomwebsites.AppWbsitesDatabase;
import com.talnolix.screenplays.roomwebsites.SeedDatabaseWorkerWebsites;
import com.talnolix.screenplays.setup.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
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
        TestHost.pass(Duration.ofMillis(500));
        screen = TestHost.shownScreen(main).getView();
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
        TestHost.runUntil(() -> list.getAdapter().getItemCount() == 8);

        search(list, "Scorsese", 1);
        ViewGroup row = (ViewGroup) TestHost.itemView(list, 0);
        assertEquals("Taxi Driver", ((TextView) row.findViewById(R.id.filmname)).getText().toString());
        row.performClick();
        assertEquals("https://imsdb.com/scripts/Taxi-Driver.html", started().getDataString());
        row.findViewById(R.id.filmLinkShare).performClick();
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://imsdb.com/scripts/Taxi-Driver.html", share.getStringExtra(Intent.EXTRA_TEXT));

        search(list, "zzz", 0);
        search(list, "", 8);
    }

    @Test
    public void foreignListFilterOpenAndShare() throws Exception {
        TestHost.seed(SeedDatabaseWorkerForeign.class, () -> AppForeignDatabase.Companion.getDatabase(TestHost.app()),
                "foreign_screenplays", "foreign_screenplays.json");
        RecyclerView list = open("Foreign");
        TestHost.runUntil(() -> list.getAdapter().getItemCount() == 6);

        search(list, "Seven Samurai", 1);
        ViewGroup row = (ViewGroup) TestHost.itemView(list, 0);
        assertEquals("Japanese", ((TextView) row.findViewById(R.id.filmlanguage)).getText().toString());
        assertEquals("Japan", ((TextView) row.findViewById(R.id.txtCountry)).getText().toString());
        row.performClick();
        assertEquals("https://en.wikipedia.org/wiki/Seven_Samurai", started().getDataString());
        row.findViewById(R.id.filmLinkShare).performClick();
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
        row.performClick();
        assertNull(started());

        search(list, "", 6);
    }

    /** Loads the first page of a DAO's query off the main thread, as Room requires. */
    private static <T> PagedList<T> page(DataSource.Factory<Integer, T> factory) throws Exception {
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
        assertEquals(8, page(persons.getAllPersons()).size());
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
        assertEquals("Letterboxd", page(websites.searchWebsites("letterbox")).get(0).getTitle());
        assertEquals("BFI", page(websites.searchWebsites("bfi.org.uk")).get(0).getTitle());
        assertEquals(0, page(websites.searchWebsites("nothing like it")).size());
    }

    @Test
    public void screenplayWithoutLinkHashesLikeItsEqual() {
        // As loaded from a row whose link column is NULL.
        Person noLink = new Person("Chinatown", "Roman Polanski", null);
        assertEquals(noLink.hashCode(), new Person("Chinatown", "Roman Polanski", null).hashCode());
    }
}
