/*
 * Builds a new FestivalDataSourceAlt on each create() from the DAO's database and the shared
 * statement, with no transaction, watching filmFestival; dao and statement must be set first.
 */
package com.talnolix.screenplays.roomfestival;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

class FestivalDataSourceFactoryAlt extends DataSource.Factory<Integer, FilmFestivalItem> {

    FilmFestivalDao_Impl dao;
    RoomSQLiteQuery statement;

    @Override
    public LimitOffsetDataSource<FilmFestivalItem> create() {
        return new FestivalDataSourceAlt(this, dao.__db, statement, false, true, "filmFestival");
    }
}
