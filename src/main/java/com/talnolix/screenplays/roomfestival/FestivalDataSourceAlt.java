/*
 * Supplies pages of festivals from the filmFestival table for FestivalDataSourceFactoryAlt,
 * mapping the same ten columns in the same way as FestivalDataSource. The LimitOffsetDataSource
 * base runs the statement one page at a time and passes each page's cursor to convertRows, which
 * builds one FilmFestivalItem per row. NULL text columns stay null, and month is read as an int.
 * Because the table name is handed to the base class, a change to filmFestival invalidates the
 * source when registerObserver is true.
 */
package com.talnolix.screenplays.roomfestival;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;

class FestivalDataSourceAlt extends LimitOffsetDataSource<FilmFestivalItem> {
    /**
     * The factory that created this source, kept for as long as the source lives.
     */
    final FestivalDataSourceFactoryAlt factory;

    /**
     * The trailing table names are what the base class watches for changes; inTransaction controls
     * whether each page load is wrapped in a transaction.
     */
    FestivalDataSourceAlt(FestivalDataSourceFactoryAlt festivalDataSourceFactory,
                          RoomDatabase database, RoomSQLiteQuery statement,
                          boolean inTransaction, boolean registerObserver, String... filmFestival) {
        super(database, statement, inTransaction, registerObserver, filmFestival);
        this.factory = festivalDataSourceFactory;
    }

    /**
     * Invoked by the base class once per page; it consumes the cursor to its end and does not
     * close it.
     */
    @Override
    protected List<FilmFestivalItem> convertRows(Cursor cursor) {
        // Lookups run again on each page, and any absent column throws IllegalArgumentException
        // before a row is read.
        final int _cursorIndexOfFestivalLocation = CursorUtil.getColumnIndexOrThrow(cursor, "festivalLocation");
        final int _cursorIndexOfFestivalWebsite = CursorUtil.getColumnIndexOrThrow(cursor, "festivalWebsite");
        final int _cursorIndexOfFestivalTitle = CursorUtil.getColumnIndexOrThrow(cursor, "festivalTitle");
        final int _cursorIndexOfTwitterLink = CursorUtil.getColumnIndexOrThrow(cursor, "twitterLink");
        final int _cursorIndexOfInstagramLink = CursorUtil.getColumnIndexOrThrow(cursor, "instagramLink");
        final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(cursor, "startDate");
        final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "endDate");
        final int _cursorIndexOfNotificationDate = CursorUtil.getColumnIndexOrThrow(cursor, "notificationDate");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(cursor, "month");
        // The capacity is the row count of this page only: LIMIT 10 OFFSET 30 over 34 rows gives
        // 4.
        final List<FilmFestivalItem> _res = new ArrayList<FilmFestivalItem>(cursor.getCount());
        while(cursor.moveToNext()) {
            final FilmFestivalItem _item;
            final String _tmpFestivalLocation;
            // A NULL text value becomes null in the item rather than being read with getString.
            if (cursor.isNull(_cursorIndexOfFestivalLocation)) {
                _tmpFestivalLocation = null;
            } else {
                _tmpFestivalLocation = cursor.getString(_cursorIndexOfFestivalLocation);
            }
            final String _tmpFestivalWebsite;
            if (cursor.isNull(_cursorIndexOfFestivalWebsite)) {
                _tmpFestivalWebsite = null;
            } else {
                _tmpFestivalWebsite = cursor.getString(_cursorIndexOfFestivalWebsite);
            }
            final String _tmpFestivalTitle;
            if (cursor.isNull(_cursorIndexOfFestivalTitle)) {
                _tmpFestivalTitle = null;
            } else {
                _tmpFestivalTitle = cursor.getString(_cursorIndexOfFestivalTitle);
            }
            final String _tmpTwitterLink;
            if (cursor.isNull(_cursorIndexOfTwitterLink)) {
                _tmpTwitterLink = null;
            } else {
                _tmpTwitterLink = cursor.getString(_cursorIndexOfTwitterLink);
            }
            final String _tmpInstagramLink;
            if (cursor.isNull(_cursorIndexOfInstagramLink)) {
                _tmpInstagramLink = null;
            } else {
                _tmpInstagramLink = cursor.getString(_cursorIndexOfInstagramLink);
            }
            final String _tmpStartDate;
            if (cursor.isNull(_cursorIndexOfStartDate)) {
                _tmpStartDate = null;
            } else {
                _tmpStartDate = cursor.getString(_cursorIndexOfStartDate);
            }
            final String _tmpEndDate;
            if (cursor.isNull(_cursorIndexOfEndDate)) {
                _tmpEndDate = null;
            } else {
                _tmpEndDate = cursor.getString(_cursorIndexOfEndDate);
            }
            final String _tmpNotificationDate;
            if (cursor.isNull(_cursorIndexOfNotificationDate)) {
                _tmpNotificationDate = null;
            } else {
                _tmpNotificationDate = cursor.getString(_cursorIndexOfNotificationDate);
            }
            final String _tmpDescription;
            if (cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
            } else {
                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
            }
            final int _tmpMonth;
            // month is read with getInt and no null check.
            _tmpMonth = cursor.getInt(_cursorIndexOfMonth);
            // Constructor arguments follow its parameter order, with month last.
            _item = new FilmFestivalItem(_tmpFestivalLocation,_tmpFestivalWebsite,_tmpFestivalTitle,_tmpTwitterLink,_tmpInstagramLink,_tmpStartDate,_tmpEndDate,_tmpNotificationDate,_tmpDescription,_tmpMonth);
            _res.add(_item);
        }
        return _res;
    }
}
