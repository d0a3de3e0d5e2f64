/*
 * Stores and reads rows of the film_websites table through Room. The constructor builds an insert
 * adapter and a delete adapter once, on the shared db, and the two write methods reuse them, each
 * in its own transaction. The read methods bind their SQL once and return a paging factory. Each
 * data source that factory creates runs the query a page at a time and maps each cursor row into a
 * Websites object. Rows get no ORDER BY, so page order is whatever SQLite returns.
 */
package com.talnolix.screenplays.roomwebsites;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class WebsitesDao_Impl implements WebsitesDao {
  // Kept package-visible so WebsitesQueryCallable can reach the database through dao.db.
  final RoomDatabase db;

  // Its INSERT OR ABORT makes a constraint conflict throw. Inside insertWebsites that skips
  // setTransactionSuccessful, so the whole list rolls back, not just the failing row.
  private final EntityInsertionAdapter<Websites> __insertionAdapterOfWebsites;

  // Deletes match on title alone, so deleting one Websites removes every row that has the same
  // title. A null title binds NULL, and in SQL `title = NULL` matches no row.
  private final EntityDeletionOrUpdateAdapter<Websites> __deletionAdapterOfWebsites;

  public WebsitesDao_Impl(RoomDatabase roomDatabase) {
    this.db = roomDatabase;
    this.__insertionAdapterOfWebsites = new EntityInsertionAdapter<Websites>(roomDatabase) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `film_websites` (`website`,`title`,`description`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Websites value) {
        // Placeholders 1 to 3 follow the column order of the INSERT (website, title, description).
        // A null field is stored as SQL NULL.
        if (value.getWebsite() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getWebsite());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
      }
    };
    this.__deletionAdapterOfWebsites = new EntityDeletionOrUpdateAdapter<Websites>(roomDatabase) {
      @Override
      public String createQuery() {
        return "DELETE FROM `film_websites` WHERE `title` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Websites value) {
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
      }
    };
  }

  // The table needs no type converters, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }

  @Override
  public void insertWebsites(final List<Websites> websites) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // With an empty list nothing is inserted and an empty transaction commits.
      __insertionAdapterOfWebsites.insert(websites);
      this.db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally either commits, if setTransactionSuccessful ran, or rolls back
      // every insert when the adapter threw.
      this.db.endTransaction();
    }
  }

  @Override
  public void deleteWebsites(final List<Websites> websites) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // Runs the DELETE once per element in this one transaction. The count of removed rows is
      // discarded.
      __deletionAdapterOfWebsites.handleMultiple(websites);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public DataSource.Factory<Integer, Websites> searchWebsites(String query) {
    final String _sql = "SELECT * FROM film_websites WHERE (title LIKE '%' || ? || '%' OR website LIKE '%' || ? || '%')";
    // Both placeholders get the same query string. The statement is bound once here and shared by
    // every data source the factory creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    return new DataSource.Factory<Integer, Websites>() {
      @Override
      public LimitOffsetDataSource<Websites> create() {
        // The data source watches film_websites. A write to that table invalidates it, and the
        // pager then calls create() again with the same bound statement.
        return new LimitOffsetDataSource<Websites>(db, _statement, false, true, "film_websites") {
          @Override
          protected List<Websites> convertRows(Cursor cursor) {
            // Columns are found by name once per page. getColumnIndexOrThrow throws if one is
            // missing, though SELECT * returns all three.
            final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(cursor, "website");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            // Sized from getCount, which for a page is at most the page's row count.
            final List<Websites> _result = new ArrayList<Websites>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Websites _item;
              final String _tmpWebsite;
              if (cursor.isNull(_cursorIndexOfWebsite)) {
                _tmpWebsite = null;
              } else {
                _tmpWebsite = cursor.getString(_cursorIndexOfWebsite);
              }
              final String _tmpTitle;
              if (cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpDescription;
              if (cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
              }
              // The arguments follow the constructor order: website, title, description.
              _item = new Websites(_tmpWebsite,_tmpTitle,_tmpDescription);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, Websites> getAllWebsites() {
    final String _sql = "SELECT * FROM film_websites";
    // No placeholders, so 0 arguments. Every page is a slice of the full table.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Websites>() {
      @Override
      public LimitOffsetDataSource<Websites> create() {
        // Same watching and invalidation as in searchWebsites, over the unfiltered table.
        return new LimitOffsetDataSource<Websites>(db, _statement, false, true, "film_websites") {
          @Override
          protected List<Websites> convertRows(Cursor cursor) {
            final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(cursor, "website");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final List<Websites> _result = new ArrayList<Websites>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Websites _item;
              final String _tmpWebsite;
              if (cursor.isNull(_cursorIndexOfWebsite)) {
                _tmpWebsite = null;
              } else {
                _tmpWebsite = cursor.getString(_cursorIndexOfWebsite);
              }
              final String _tmpTitle;
              if (cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpDescription;
              if (cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
              }
              _item = new Websites(_tmpWebsite,_tmpTitle,_tmpDescription);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }
}
