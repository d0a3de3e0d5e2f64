/*
 * Declares the operations on the persons table: delete a batch of persons, and two paged reads,
 * one over all rows and one over rows whose director or film contains a search text.
 */
package com.talnolix.screenplays.room;

import java.util.List;

@androidx.room.Dao
public interface PersonDao {

    // inserts the given persons
    @androidx.room.Insert
    void insert(List<Person> persons);

    // deletes the given persons from the db
    @androidx.room.Delete
    void delete(List<Person> persons);

    @androidx.room.Query("SELECT * FROM persons")
    androidx.paging.DataSource.Factory<Integer, Person> getAllPersons();

    /**
     * title matches as a substring anywhere in either column. SQLite's LIKE compares ASCII letters
     * without regard to case, and a % or _ inside title acts as a wildcard. An empty title matches
     * every row with a non-null director or film.
     */
    @androidx.room.Query("SELECT * FROM persons WHERE (director LIKE '%' || :title || '%' OR film LIKE '%' || :title || '%')")
    public androidx.paging.DataSource.Factory<Integer, Person> searchByTitle(String title);
}
