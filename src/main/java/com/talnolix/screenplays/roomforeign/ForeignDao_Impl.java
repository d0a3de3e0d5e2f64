/*
 * Carries out ForeignDao against the foreign_screenplays table. Writes go through two statement
 * adapters built once in the constructor: insertAll and deleteAll open a transaction, run their
 * adapter over the whole list, and mark success only if no row threw. Reads return paging
 * factories whose LimitOffsetDataSource loads a page at a time with a statement bound once per
 * factory, and turns each page's cursor into Foreign objects by column name. The RoomDatabase
 * passed in is shared by the adapters, the transactions and every data source.
 */
package com.talnolix.screenplays.roomforeign;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every write runs in its own transaction, so a whole list is kept or rolled back together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ForeignDao_Impl implements ForeignDao {
  final RoomDatabase database;

  private final EntityInsertionAdapter<Foreign> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<Foreign> deletionAdapter;

  public ForeignDao_Impl(RoomDatabase database) {
    this.database = database;
    // For a list, the adapter reuses one compiled statement: for each Foreign it calls bind below
    // and then runs the INSERT.
    this.insertionAdapter = new EntityInsertionAdapter<Foreign>(database) {
      @Override
      public String createQuery() {
        // OR ABORT: a film that already exists fails the statement, and insertAll rolls back the
        // whole list.
        return "INSERT OR ABORT INTO `foreign_screenplays` (`film`,`director`,`link`,`language`,`country`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Foreign value) {
        // Placeholder positions 1 to 5 follow the column order in createQuery.
        if (value.getFilm() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFilm());
        }
        if (value.getDirector() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDirector());
        }
        if (value.getLink() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLink());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLanguage());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCountry());
        }
      }
    };
    // Only film is bound, so two Foreign values with the same film but different other fields
    // delete the same row.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Foreign>(database) {
      @Override
      public String createQuery() {
        // Deletes match on film only.
        return "DELETE FROM `foreign_screenplays` WHERE `film` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Foreign value) {
        if (value.getFilm() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFilm());
        }
      }
    };
  }

  // Every column is a String, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(List<Foreign> foreigns) {
    // Throws if a suspending transaction is open that this blocking call cannot take part in.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If any row fails, for instance the second of three films already exists, the exception
      // skips setTransactionSuccessful, endTransaction rolls back the first row too, and the
      // exception reaches the caller; an empty list commits nothing.
      insertionAdapter.insert(foreigns);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll(List<Foreign> foreigns) {
    // Same guard and transaction as insertAll: a throw from any delete also undoes the deletes
    // before it.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Runs the delete once per element; a film with no row affects nothing.
      deletionAdapter.handleMultiple(foreigns);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public DataSource.Factory<Integer, Foreign> getAll() {
    final String _sql = "SELECT * FROM foreign_screenplays";
    // Acquired once per getAll call and shared by every data source this factory creates; it takes
    // no arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Foreign>() {
      @Override
      public LimitOffsetDataSource<Foreign> create() {
        // false means pages load without a surrounding transaction, and true registers the table
        // observer at once rather than on first load.
        return new LimitOffsetDataSource<Foreign>(database, _statement, false, true, "foreign_screenplays") {
          @Override
          protected List<Foreign> convertRows(Cursor cursor) {
            // Columns are found by name, so the SELECT * column order does not matter.
            final int _cursorIndexOfFilm = CursorUtil.getColumnIndexOrThrow(cursor, "film");
            final int _cursorIndexOfDirector = CursorUtil.getColumnIndexOrThrow(cursor, "director");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "link");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(cursor, "country");
            // The cursor holds only the current page's rows, so the list is sized to that page.
            final List<Foreign> _result = new ArrayList<Foreign>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Foreign _item;
              final String _tmpFilm;
              if (cursor.isNull(_cursorIndexOfFilm)) {
                _tmpFilm = null;
              } else {
                _tmpFilm = cursor.getString(_cursorIndexOfFilm);
              }
              final String _tmpDirector;
              // isNull is checked before getString so SQL NULL becomes a Kotlin null; director,
              // link, language and country are nullable in Foreign.
              if (cursor.isNull(_cursorIndexOfDirector)) {
                _tmpDirector = null;
              } else {
                _tmpDirector = cursor.getString(_cursorIndexOfDirector);
              }
              final String _tmpLink;
              if (cursor.isNull(_cursorIndexOfLink)) {
                _tmpLink = null;
              } else {
                _tmpLink = cursor.getString(_cursorIndexOfLink);
              }
              final String _tmpLanguage;
              if (cursor.isNull(_cursorIndexOfLanguage)) {
                _tmpLanguage = null;
              } else {
                _tmpLanguage = cursor.getString(_cursorIndexOfLanguage);
              }
              final String _tmpCountry;
              if (cursor.isNull(_cursorIndexOfCountry)) {
                _tmpCountry = null;
              } else {
                _tmpCountry = cursor.getString(_cursorIndexOfCountry);
              }
              // Arguments follow the Foreign constructor order: film, director, link, language,
              // country.
              _item = new Foreign(_tmpFilm,_tmpDirector,_tmpLink,_tmpLanguage,_tmpCountry);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  // Matching is a substring test: title "noir" gives the pattern "%noir%", which matches a
  // director or film containing "noir" anywhere, ignoring ASCII case under SQLite's default LIKE.
  // A "%" or "_" inside title acts as a wildcard, and a null title makes both patterns NULL, so no
  // row matches.
  @Override
  public DataSource.Factory<Integer, Foreign> searchByTitle(String title) {
    final String _sql = "SELECT * FROM foreign_screenplays WHERE (director LIKE '%' || ? || '%' OR film LIKE '%' || ? || '%')";
    // Two arguments: the same title fills slot 1 (director) and slot 2 (film).
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The binding happens now, at call time, not when a page loads.
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    _argIndex = 2;
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    // Every data source from this factory reuses the title bound above, so a new search term needs
    // a new searchByTitle call.
    return new DataSource.Factory<Integer, Foreign>() {
      @Override
      public LimitOffsetDataSource<Foreign> create() {
        // Pages by LIMIT/OFFSET and is invalidated when foreign_screenplays changes.
        return new LimitOffsetDataSource<Foreign>(database, _statement, false, true, "foreign_screenplays") {
          @Override
          protected List<Foreign> convertRows(Cursor cursor) {
            final int _cursorIndexOfFilm = CursorUtil.getColumnIndexOrThrow(cursor, "film");
            final int _cursorIndexOfDirector = CursorUtil.getColumnIndexOrThrow(cursor, "director");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "link");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(cursor, "country");
            final List<Foreign> _result = new ArrayList<Foreign>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Foreign _item;
              final String _tmpFilm;
              if (cursor.isNull(_cursorIndexOfFilm)) {
                _tmpFilm = null;
              } else {
                _tmpFilm = cursor.getString(_cursorIndexOfFilm);
              }
              final String _tmpDirector;
              if (cursor.isNull(_cursorIndexOfDirector)) {
                _tmpDirector = null;
              } else {
                _tmpDirector = cursor.getString(_cursorIndexOfDirector);
              }
              final String _tmpLink;
              if (cursor.isNull(_cursorIndexOfLink)) {
                _tmpLink = null;
              } else {
                _tmpLink = cursor.getString(_cursorIndexOfLink);
              }
              final String _tmpLanguage;
              if (cursor.isNull(_cursorIndexOfLanguage)) {
                _tmpLanguage = null;
              } else {
                _tmpLanguage = cursor.getString(_cursorIndexOfLanguage);
              }
              final String _tmpCountry;
              if (cursor.isNull(_cursorIndexOfCountry)) {
                _tmpCountry = null;
              } else {
                _tmpCountry = cursor.getString(_cursorIndexOfCountry);
              }
              _item = new Foreign(_tmpFilm,_tmpDirector,_tmpLink,_tmpLanguage,_tmpCountry);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

}
