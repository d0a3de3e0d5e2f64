package com.talnolix.screenplays.roomforeign;

import java.util.List;

/**
 * Data access for the foreign_screenplays table.
 */
@androidx.room.Dao
public interface ForeignDao {

    // inserts the given foreign films
    @androidx.room.Insert
    void insertAll(List<Foreign> foreigns);

    // deletes the given foreign films from the db
    @androidx.room.Delete
    void deleteAll(List<Foreign> foreigns);

    /**
     * Returns a paging factory, so rows are loaded a page at a time.
     */
    @androidx.room.Query("SELECT * FROM foreign_screenplays")
    androidx.paging.DataSource.Factory<Integer, Foreign> getAll();

    /**
     * The term matches as a substring of either director or film.
     */
    @androidx.room.Query("SELECT * FROM foreign_screenplays WHERE (director LIKE '%' || :title || '%' OR film LIKE '%' || :title || '%')")
    androidx.paging.DataSource.Factory<Integer, Foreign> searchByTitle(String title);
}
