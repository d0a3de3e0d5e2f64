/*
 * Lets a prepared persons query run on any executor as a Callable, returning all matching rows in
 * one list rather than page by page. The cursor is closed after mapping, whether mapping succeeds
 * or throws. The statement is released only in finalize, so the same callable can be called more
 * than once until it is collected.
 */
package com.talnolix.screenplays.room;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs statement and maps every row to a Person. dao supplies the database. Both fields must be
 * set before call.
 */
class PersonQueryCallable implements Callable<List<Person>>{
    PersonDao_Impl dao;
    RoomSQLiteQuery statement;
    @Override
    public List<Person> call() throws Exception {
        // false asks DBUtil not to copy the cursor into memory, and null passes no cancellation
        // signal. Rows are read directly from the live cursor before it is closed.
        final Cursor _cursor = DBUtil.query(dao.database,statement, false, null);
        try {
            // getColumnIndexOrThrow throws if a column is absent, so statement must return film,
            // director and link.
            final int _cursorIndexOfFilm = CursorUtil.getColumnIndexOrThrow(_cursor, "film");
            final int _cursorIndexOfDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "director");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final List<Person> _result = new ArrayList<Person>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Person _item;
                final String _tmpFilm;
                if (_cursor.isNull(_cursorIndexOfFilm)) {
                    _tmpFilm = null;
                } else {
                    _tmpFilm = _cursor.getString(_cursorIndexOfFilm);
                }
                final String _tmpDirector;
                if (_cursor.isNull(_cursorIndexOfDirector)) {
                    _tmpDirector = null;
                } else {
                    _tmpDirector = _cursor.getString(_cursorIndexOfDirector);
                }
                final String _tmpLink;
                if (_cursor.isNull(_cursorIndexOfLink)) {
                    _tmpLink = null;
                } else {
                    _tmpLink = _cursor.getString(_cursorIndexOfLink);
                }
                _item = new Person(_tmpFilm,_tmpDirector,_tmpLink);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs whether mapping succeeds or throws, so the cursor never stays open after call
            // returns.
            _cursor.close();
        }
    }

    @Override
    protected void finalize() {
        // Hands the statement back to Room's query pool, after which it must not be run again.
        statement.release();
    }
}
