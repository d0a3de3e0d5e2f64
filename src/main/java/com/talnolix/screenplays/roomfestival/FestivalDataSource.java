/*
 * Supplies pages of festivals from the filmFestival table. The LimitOffsetDataSource base runs the
 * statement one page at a time and hands each page's cursor to convertRows, which builds one
 * FilmFestivalItem per row. Text columns keep SQL NULL as null, and month is read as an int. The
 * table name passed to the base class is the one it watches, so when registerObserver is true a
 * change to that table invalidates this source and the paging library asks the factory for a new
 * one.
 */
package com.talnolix.screenplays.roomfestival;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;

class FestivalDataSource extends LimitOffsetDataSource<FilmFestivalItem> {
    /**
     * The factory that built this source, held for the source's lifetime.
     */
    final FestivalDataSourceFactory factory;

    /**
     * filmFestival names the table the base class observes; inTransaction decides whether the
     * count and page queries run inside one transaction.
     */
    FestivalDataSource(FestivalDataSourceFactory festivalDataSourceFactory,
                       RoomDatabase database, RoomSQLiteQuery statement,
                       boolean inTransaction, boolean registerObserver, String... filmFestival) {
        super(database, statement, inTransaction, registerObserver, filmFestival);
        this.factory = festivalDataSourceFactory;
    }

    /**
     * Called by the base class for each loaded page; it reads from the cursor's current position
     * to the end and does not close the cursor, leaving that to the caller.
     */
    @Override
    protected List<FilmFestivalItem> convertRows(Cursor cursor) {
        // Positions are looked up by name again for every page; a result missing any of these ten
        // columns throws IllegalArgumentException.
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
        // getCount is the size of this page, not of the table: a page of 20 at offset 20 over 35
        // rows gives 15.
        final List<FilmFestivalItem> _res = new ArrayList<FilmFestivalItem>(cursor.getCount());
        while(cursor.moveToNext()) {
            final FilmFestivalItem _item;
            final String _tmpFestivalLocation;
            // SQL NULL in a text column is kept as null instead of going through getString.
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
            // Unlike the text columns, month has no null check.
            _tmpMonth = cursor.getInt(_cursorIndexOfMonth);
            // Values go into the constructor in its parameter order, with month last.
            _item = new FilmFestivalItem(_tmpFestivalLocation,_tmpFestivalWebsite,_tmpFestivalTitle,_tmpTwitterLink,_tmpInstagramLink,_tmpStartDate,_tmpEndDate,_tmpNotificationDate,_tmpDescription,_tmpMonth);
            _res.add(_item);
        }
        return _res;
    }
}
