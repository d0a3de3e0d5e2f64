/*
 * Implements PersonDao on top of a RoomDatabase. Writes go through two statement adapters built
 * once in the constructor, and each write runs in its own transaction, so a batch either commits
 * whole or rolls back. Reads return paging factories; their data sources run the bound query one
 * page at a time and turn each cursor row into a Person. Both paged sources observe the persons
 * table, so a change to it invalidates the pages already loaded.
 */
package com.talnolix.screenplays.room;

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

@SuppressWarnings("unchecked")
public final class PersonDao_Impl implements PersonDao {
  /**
   * Package-private so that PersonQueryCallable can run its query against the same database.
   */
  final RoomDatabase database;

  /**
   * Built once per DAO and reused by every insert call. It holds the insert statement text and the
   * binding of a Person's three fields.
   */
  private final EntityInsertionAdapter<Person> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<Person> deletionAdapter;

  public PersonDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Person>(database) {
      @Override
      public String createQuery() {
        // OR ABORT makes a row whose film already exists fail with a constraint error. The
        // exception escapes insert before the transaction is marked successful, so every row of
        // the batch is rolled back.
        return "INSERT OR ABORT INTO `persons` (`film`,`director`,`link`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Person value) {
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
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Person>(database) {
      @Override
      public String createQuery() {
        // Deletes by primary key only. A Person with the same film but a different director or
        // link still removes the stored row.
        return "DELETE FROM `persons` WHERE `film` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Person value) {
        if (value.getFilm() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFilm());
        }
      }
    };
  }

  /**
   * The persons columns are all plain strings, so no type converters are required.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(List<Person> persons) {
    // Rejects the call if the current thread is inside a suspending Room transaction, where this
    // blocking call is not allowed.
    database.assertNotSuspendingTransaction();
    // If insertionAdapter throws, setTransactionSuccessful is skipped and endTransaction rolls
    // everything back. For example, inserting three persons where the second duplicates a stored
    // film leaves none of the three in the table.
    database.beginTransaction();
    try {
      insertionAdapter.insert(persons);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(List<Person> persons) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handleMultiple runs the delete statement once for each person. A person with no matching
      // film removes nothing and raises no error.
      deletionAdapter.handleMultiple(persons);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

    @Override
    public DataSource.Factory<Integer, Person> searchByTitle(String title) {
        // title appears twice in the SQL, so the same value is bound to placeholder 1 and
        // placeholder 2 below.
        final String _sql = "SELECT * FROM persons WHERE (director LIKE '%' || ? || '%' OR film LIKE '%' || ? || '%')";
        // The statement is acquired once per call and shared by every data source this factory
        // creates, so each refresh reruns the same bound query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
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

        return new DataSource.Factory<Integer, Person>() {
            @Override
            public LimitOffsetDataSource<Person> create() {
                // Naming "persons" makes the data source observe that table. Any change marks it
                // invalid, and the pager then asks this factory for a fresh source.
                return new LimitOffsetDataSource<Person>(database, _statement, false, true, "persons") {
                    @Override
                    protected List<Person> convertRows(Cursor cursor) {
                        // Column indexes are looked up by name once per page, so the mapping does
                        // not depend on the column order of SELECT *. A missing column throws.
                        final int _cursorIndexOfFilm = CursorUtil.getColumnIndexOrThrow(cursor, "film");
                        final int _cursorIndexOfDirector = CursorUtil.getColumnIndexOrThrow(cursor, "director");
                        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "link");
                        // Presized to the number of rows in the page's cursor.
                        final List<Person> _result = new ArrayList<Person>(cursor.getCount());
                        while(cursor.moveToNext()) {
                            final Person _item;
                            final String _tmpFilm;
                            // Each column is checked with isNull before it is read, so SQL NULL
                            // becomes a Java null rather than a string.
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
                            _item = new Person(_tmpFilm,_tmpDirector,_tmpLink);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    @Override
    public DataSource.Factory<Integer, Person> getAllPersons() {
        // The query has no placeholders, so the statement is acquired with zero bind slots.
        final String _sql = "SELECT * FROM persons";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        return new DataSource.Factory<Integer, Person>() {
            @Override
            public LimitOffsetDataSource<Person> create() {
                // Same paging and persons-table observation as searchByTitle, but over every row
                // of the table.
                return new LimitOffsetDataSource<Person>(database, _statement, false, true, "persons") {
                    @Override
                    protected List<Person> convertRows(Cursor cursor) {
                        final int _cursorIndexOfFilm = CursorUtil.getColumnIndexOrThrow(cursor, "film");
                        final int _cursorIndexOfDirector = CursorUtil.getColumnIndexOrThrow(cursor, "director");
                        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(cursor, "link");
                        final List<Person> _result = new ArrayList<Person>(cursor.getCount());
                        while(cursor.moveToNext()) {
                            final Person _item;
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
                            _item = new Person(_tmpFilm,_tmpDirector,_tmpLink);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

}
