/*
 * Room database for the film festival store. createOpenHelper installs a delegate that creates the
 * filmFestival table and Room's master table, passes create, open and destructive-migration events
 * on to the registered callbacks, and on open checks that the table on disk matches the ten
 * expected columns. The DAO is created lazily on first request and cached. clearAllTables empties
 * the table and then compacts the file.
 */
package com.talnolix.screenplays.roomfestival;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppFilmFestivalDaoDatabase_Impl extends AppFilmFestivalDaoDatabase {
  // Volatile so that the DAO stored under the lock in getFilmFestivalDao is visible to readers
  // that check it without locking.
  private volatile FilmFestivalDao _filmFestivalDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches the @Database version. Room compares the two identity strings
    // with the value stored in room_master_table to detect a schema change that has no migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL and festivalTitle is the primary key, so two festivals with the
        // same title cannot both be stored.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `filmFestival` (`festivalLocation` TEXT NOT NULL, `festivalWebsite` TEXT NOT NULL, `festivalTitle` TEXT NOT NULL, `twitterLink` TEXT NOT NULL, `instagramLink` TEXT NOT NULL, `startDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `notificationDate` TEXT NOT NULL, `description` TEXT NOT NULL, `month` INTEGER NOT NULL, PRIMARY KEY(`festivalTitle`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity in the master table when the tables are created, so later
        // opens can check against it.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '350d7143ed6a21365276f0bc190633ae')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called for a destructive migration. It drops the table and then lets each callback react
        // to the lost data.
        _db.execSQL("DROP TABLE IF EXISTS `filmFestival`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set up before the callbacks run, because a
        // callback may query through this database.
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
        // Removes Room's full-text sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Describes the expected table: ten columns, all non-null, with festivalTitle at
        // primary-key position 1, and no foreign keys or indices. This description is compared
        // with what TableInfo reads from the file.
        final HashMap<String, TableInfo.Column> _columnsFilmFestival = new HashMap<String, TableInfo.Column>(10);
        _columnsFilmFestival.put("festivalLocation", new TableInfo.Column("festivalLocation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilmFestival.put("festivalWebsite", new TableInfo.Column("festivalWebsite", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilmFestival.put("festivalTitle", new TableInfo.Column("festivalTitle", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilmFestival.put("twitterLink", new TableInfo.Column("twitterLink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilmFestival.put("instagramLink", new TableInfo.Column("instagramLink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilmFestival.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilmFestival.put("endDate", new TableInfo.Column("endDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilmFestival.put("notificationDate", new TableInfo.Column("notificationDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilmFestival.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilmFestival.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFilmFestival = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFilmFestival = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFilmFestival = new TableInfo("filmFestival", _columnsFilmFestival, _foreignKeysFilmFestival, _indicesFilmFestival);
        final TableInfo _existingFilmFestival = TableInfo.read(_db, "filmFestival");
        // Any difference, such as a column with another type or one that allows null, returns a
        // failed result whose message shows both versions, and Room then fails the open.
        if (! _infoFilmFestival.equals(_existingFilmFestival)) {
          return new RoomOpenHelper.ValidationResult(false, "filmFestival(com.talnolix.screenplays.roomfestival.FilmFestivalItem).\n"
                  + " Expected:\n" + _infoFilmFestival + "\n"
                  + " Found:\n" + _existingFilmFestival);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "350d7143ed6a21365276f0bc190633ae", "b6f7f0bf8d53c055f8fae24dee29fba4");
    // The helper opens a file with the configured name and drives _openCallback for create, open
    // and migration events.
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
    // Empty list: no automatic migrations are defined for this database.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so the only table observed for invalidation is
    // filmFestival.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "filmFestival");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `filmFestival`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint copies logged pages into the main file.
      // VACUUM then shrinks the file; it cannot run inside a transaction, so it is skipped while
      // an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Records the converter classes that FilmFestivalDao_Impl reports it needs, so Room can supply
    // them when the DAO is used.
    _typeConvertersMap.put(FilmFestivalDao.class, FilmFestivalDao_Impl.getConverterClasses());
    return _typeConvertersMap;
  }

  @Override
  public FilmFestivalDao getFilmFestivalDao() {
    // Fast path without a lock. The synchronized block rechecks so that concurrent first callers
    // share one FilmFestivalDao_Impl.
    if (_filmFestivalDao != null) {
      return _filmFestivalDao;
    } else {
      synchronized(this) {
        if(_filmFestivalDao == null) {
          _filmFestivalDao = new FilmFestivalDao_Impl(this);
        }
        return _filmFestivalDao;
      }
    }
  }
}
