/*
 * Reads every row the held query returns and turns each one into a FilmFestivalItem, returning the
 * whole list at once. call() opens a cursor on the DAO's database through DBUtil and looks up the
 * ten column positions by name. It then walks the rows, reading nine text columns with NULL kept
 * as null and the month as an int. The cursor is closed before the list is returned, even when
 * reading throws. The statement goes back to Room only when this object is finalized, so the same
 * statement can serve repeated calls.
 */
package com.talnolix.screenplays.roomfestival;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the held query and maps every row to a FilmFestivalItem. dao and statement must be set
 * before call(), and each call reruns the same statement.
 */
class AllFestivalsCallable implements Callable<List<FilmFestivalItem>> {
    /**
     * Supplies the database through its package-visible __db field; a null dao makes call() throw
     * NullPointerException.
     */
    FilmFestivalDao_Impl dao;
    /**
     * Its result columns must include all ten names looked up in call(); it is never rebound here,
     * so every call runs with the same arguments.
     */
    RoomSQLiteQuery statement;

    @Override
    public List<FilmFestivalItem> call() throws Exception {
        List<FilmFestivalItem> _result;
        // false tells DBUtil not to copy the cursor into memory first, and null means the query
        // has no cancellation signal.
        Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
        try {
            // Column positions are found by name once per call, not once per row; a result missing
            // any of these columns throws IllegalArgumentException before any row is read.
            int _cursorIndexOfFestivalLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "festivalLocation");
            int _cursorIndexOfFestivalWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "festivalWebsite");
            int _cursorIndexOfFestivalTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "festivalTitle");
            int _cursorIndexOfTwitterLink = CursorUtil.getColumnIndexOrThrow(_cursor, "twitterLink");
            int _cursorIndexOfInstagramLink = CursorUtil.getColumnIndexOrThrow(_cursor, "instagramLink");
            int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
            int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            int _cursorIndexOfNotificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationDate");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
            // Sizing the list to the row count avoids regrowth; an empty result gives an empty
            // list, never null.
            _result = new ArrayList<FilmFestivalItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FilmFestivalItem _item;
                final String _tmpFestivalLocation;
                // Each text column is checked for NULL first, so a missing value reaches the item
                // as null instead of going through getString.
                if (_cursor.isNull(_cursorIndexOfFestivalLocation)) {
                    _tmpFestivalLocation = null;
                } else {
                    _tmpFestivalLocation = _cursor.getString(_cursorIndexOfFestivalLocation);
                }
                final String _tmpFestivalWebsite;
                if (_cursor.isNull(_cursorIndexOfFestivalWebsite)) {
                    _tmpFestivalWebsite = null;
                } else {
                    _tmpFestivalWebsite = _cursor.getString(_cursorIndexOfFestivalWebsite);
                }
                final String _tmpFestivalTitle;
                if (_cursor.isNull(_cursorIndexOfFestivalTitle)) {
                    _tmpFestivalTitle = null;
                } else {
                    _tmpFestivalTitle = _cursor.getString(_cursorIndexOfFestivalTitle);
                }
                final String _tmpTwitterLink;
                if (_cursor.isNull(_cursorIndexOfTwitterLink)) {
                    _tmpTwitterLink = null;
                } else {
                    _tmpTwitterLink = _cursor.getString(_cursorIndexOfTwitterLink);
                }
                final String _tmpInstagramLink;
                if (_cursor.isNull(_cursorIndexOfInstagramLink)) {
                    _tmpInstagramLink = null;
                } else {
                    _tmpInstagramLink = _cursor.getString(_cursorIndexOfInstagramLink);
                }
                final String _tmpStartDate;
                if (_cursor.isNull(_cursorIndexOfStartDate)) {
                    _tmpStartDate = null;
                } else {
                    _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
                }
                final String _tmpEndDate;
                if (_cursor.isNull(_cursorIndexOfEndDate)) {
                    _tmpEndDate = null;
                } else {
                    _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
                }
                final String _tmpNotificationDate;
                if (_cursor.isNull(_cursorIndexOfNotificationDate)) {
                    _tmpNotificationDate = null;
                } else {
                    _tmpNotificationDate = _cursor.getString(_cursorIndexOfNotificationDate);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final int _tmpMonth;
                // month is the only column read without a null check, and it goes straight through
                // getInt.
                _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
                // Arguments follow the FilmFestivalItem constructor's parameter order with month
                // last; swapping two reads would put values into the wrong fields without any
                // error.
                _item = new FilmFestivalItem(_tmpFestivalLocation,_tmpFestivalWebsite,_tmpFestivalTitle,_tmpTwitterLink,_tmpInstagramLink,_tmpStartDate,_tmpEndDate,_tmpNotificationDate,_tmpDescription,_tmpMonth);
                _result.add(_item);
            }
        } finally {
            // Closing in finally frees the cursor even when a column lookup or a read throws.
            _cursor.close();
        }
        return _result;
    }

    /**
     * Returns the statement to Room's shared pool only when the callable is garbage-collected, so
     * the statement stays usable for every call before that.
     */
    protected void finalize() { statement.release(); }
}
