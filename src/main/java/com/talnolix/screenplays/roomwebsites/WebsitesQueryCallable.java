/*
 * Runs a bound Room query once on the calling thread and returns every row as a Websites list. A
 * caller must set dao and statement before call(). call() may run more than once, because the
 * statement goes back to Room's pool only when this object is garbage-collected.
 */
package com.talnolix.screenplays.roomwebsites;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the statement once on the calling thread and maps every row into a list. dao and
 * statement must be set before call().
 */
class WebsitesQueryCallable implements Callable<List<Websites>> {
  WebsitesDao_Impl dao;
  RoomSQLiteQuery statement;

  @Override
public List<Websites> call() throws Exception {
    // Uses the database owned by the DAO. The null argument means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(dao.db, statement, false, null);
    try {
      final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      // Rows are mapped in cursor order. An empty result gives an empty list, not null.
      final List<Websites> _result = new ArrayList<Websites>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Websites _item;
        final String _tmpWebsite;
        if (_cursor.isNull(_cursorIndexOfWebsite)) {
          _tmpWebsite = null;
        } else {
          _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item = new Websites(_tmpWebsite,_tmpTitle,_tmpDescription);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally frees the cursor even when a column lookup or a read throws.
      _cursor.close();
    }
  }

  @Override
  protected void finalize() {
    // Releasing returns the statement to RoomSQLiteQuery's shared pool, so it must not be used
    // after this.
    statement.release();
  }
}
