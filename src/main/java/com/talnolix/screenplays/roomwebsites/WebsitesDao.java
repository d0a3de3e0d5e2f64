package com.talnolix.screenplays.roomwebsites;

import java.util.List;

/**
 * Data access for the film_websites table.
 */
@androidx.room.Dao
public interface WebsitesDao {

    // inserts the given websites
    @androidx.room.Insert
    void insertWebsites(List<Websites> websites);

    // deletes the given websites from the db
    @androidx.room.Delete
    void deleteWebsites(List<Websites> websites);

    /**
     * The term matches as a substring of either title or website.
     */
    @androidx.room.Query("SELECT * FROM film_websites WHERE (title LIKE '%' || :query || '%' OR website LIKE '%' || :query || '%')")
    androidx.paging.DataSource.Factory<Integer, Websites> searchWebsites(String query);

    /**
     * Returns a paging factory, so rows are loaded a page at a time.
     */
    @androidx.room.Query("SELECT * FROM film_websites")
    androidx.paging.DataSource.Factory<Integer, Websites> getAllWebsites();
}
