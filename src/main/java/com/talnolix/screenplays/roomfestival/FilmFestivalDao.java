/*
 * Declares list-based insert and delete operations on festival items, for Room to implement.
 */
package com.talnolix.screenplays.roomfestival;

import java.util.List;

@androidx.room.Dao
public interface FilmFestivalDao {

    @androidx.room.Insert
    public void insert(List<FilmFestivalItem> festivals);

    @androidx.room.Delete
    public void delete(List<FilmFestivalItem> descriptionList);
}
