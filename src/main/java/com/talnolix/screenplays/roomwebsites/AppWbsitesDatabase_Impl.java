/*
 * Connects the film_websites schema to SQLite through RoomOpenHelper: a new file gets the table
 * and its room_master_table identity row, and a changed schema is caught by onValidateSchema or
 * the identity check. Each open stores the connection and starts the invalidation tracker on
 * film_websites, so WebsitesDao_Impl paging sources reload after writes. clearAllTables empties
 * and compacts the file, and getWebsitesDao builds a single WebsitesDao_Impl on demand. mDatabase
 * and mCallbacks are shared with RoomDatabase; _websitesDao belongs to this class.
 */
package com.talnolix.screenplays.roomwebsites;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds, validates and opens the film_websites schema, and lazily creates the DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppWbsitesDatabase_Impl extends AppWbsitesDatabase {
  // Null until getWebsitesDao first runs; volatile so its unlocked read never sees a half-built
  // DAO.
  private volatile WebsitesDao _websitesDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 here must match @Database, and the first hash at the end of this call is the
    // string createAllTables stores, which RoomOpenHelper compares when the file opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // title is the primary key and the only NOT NULL column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `film_websites` (`website` TEXT, `title` TEXT NOT NULL, `description` TEXT, PRIMARY KEY(`title`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A fixed id with OR REPLACE leaves exactly one identity row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0ac9a7cb406abbe2c42ce4e8ff684b7b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only film_websites is dropped, and the callbacks are told afterwards, so they see the
        // table already gone.
        _db.execSQL("DROP TABLE IF EXISTS `film_websites`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before the tracker and callbacks run, since both may use the open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Mirrors createAllTables: title non-null at key position 1, website and description
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsFilmWebsites = new HashMap<String, TableInfo.Column>(3);
        _columnsFilmWebsites.put("website", new TableInfo.Column("website", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilmWebsites.put("title", new TableInfo.Column("title", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilmWebsites.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFilmWebsites = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFilmWebsites = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFilmWebsites = new TableInfo("film_websites", _columnsFilmWebsites, _foreignKeysFilmWebsites, _indicesFilmWebsites);
        // Describes the table as found in the file; equals fails on any column difference in name,
        // type, nullability or key position, and the false result stops opening with expected and
        // found shown side by side.
        final TableInfo _existingFilmWebsites = TableInfo.read(_db, "film_websites");
        if (! _infoFilmWebsites.equals(_existingFilmWebsites)) {
          return new RoomOpenHelper.ValidationResult(false, "film_websites(com.talnolix.screenplays.roomwebsites.Websites).\n"
                  + " Expected:\n" + _infoFilmWebsites + "\n"
                  + " Found:\n" + _existingFilmWebsites);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0ac9a7cb406abbe2c42ce4e8ff684b7b", "08f528e3252c0a37d5d90f0a0ec565c9");
    // configuration.name is the file name given to Room.databaseBuilder.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "film_websites");
  }

  @Override
  public void clearAllTables() {
    // The builder in AppWbsitesDatabase does not allow main-thread queries, so clearing from the
    // main thread throws.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `film_websites`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // In finally, so the checkpoint runs even after a failed delete; FULL moves the write-ahead
      // log into the main file before any VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is not allowed inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(WebsitesDao.class, WebsitesDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public WebsitesDao getWebsitesDao() {
    // Double-checked locking on this instance: the repeated null test inside synchronized stops
    // two racing threads from each building a DAO.
    if (_websitesDao != null) {
      return _websitesDao;
    } else {
      synchronized(this) {
        if(_websitesDao == null) {
          _websitesDao = new WebsitesDao_Impl(this);
        }
        return _websitesDao;
      }
    }
  }
}
