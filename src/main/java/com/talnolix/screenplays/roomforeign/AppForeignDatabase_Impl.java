/*
 * Connects the foreign_screenplays schema to SQLite through RoomOpenHelper. A new file gets the
 * table and its room_master_table identity row, and a changed schema is caught by onValidateSchema
 * or the identity check. Each open stores the connection and starts the invalidation tracker on
 * foreign_screenplays, which lets the paging sources in ForeignDao_Impl reload after writes.
 * clearAllTables empties and compacts the file, and getForeignDao builds a single ForeignDao_Impl
 * on demand. mDatabase and mCallbacks are shared with RoomDatabase, while _foreignDao belongs to
 * this class.
 */
package com.talnolix.screenplays.roomforeign;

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
 * Builds, validates and opens the foreign_screenplays schema, and lazily creates the DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppForeignDatabase_Impl extends AppForeignDatabase {
  // Null until getForeignDao first runs; volatile so its unlocked read never sees a half-built
  // DAO.
  private volatile ForeignDao _foreignDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 1 must match the @Database version, and the first hash string at the
    // end of this call is the same one createAllTables stores, which RoomOpenHelper compares when
    // the file opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // film is the primary key and the only NOT NULL column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `foreign_screenplays` (`film` TEXT NOT NULL, `director` TEXT, `link` TEXT, `language` TEXT, `country` TEXT, PRIMARY KEY(`film`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE on a fixed id keeps room_master_table at exactly one row however often
        // creation runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '274d54e04a7e9c828f74379abad8d6b7')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the data table is dropped, and the callbacks are told afterwards, so they see the
        // table already gone.
        _db.execSQL("DROP TABLE IF EXISTS `foreign_screenplays`");
        // mCallbacks may be null, so every loop over it is guarded.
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
        // Stored before the tracker starts and before callbacks run, since both may use this open
        // connection.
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
        // Mirrors createAllTables: film non-null at key position 1, the other four nullable.
        final HashMap<String, TableInfo.Column> _columnsForeignScreenplays = new HashMap<String, TableInfo.Column>(5);
        _columnsForeignScreenplays.put("film", new TableInfo.Column("film", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForeignScreenplays.put("director", new TableInfo.Column("director", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForeignScreenplays.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForeignScreenplays.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForeignScreenplays.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysForeignScreenplays = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesForeignScreenplays = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoForeignScreenplays = new TableInfo("foreign_screenplays", _columnsForeignScreenplays, _foreignKeysForeignScreenplays, _indicesForeignScreenplays);
        // TableInfo.read describes the table as it exists in the file; any difference in a
        // column's name, type, nullability or key position makes equals fail, and the false result
        // stops opening with both descriptions shown.
        final TableInfo _existingForeignScreenplays = TableInfo.read(_db, "foreign_screenplays");
        if (! _infoForeignScreenplays.equals(_existingForeignScreenplays)) {
          return new RoomOpenHelper.ValidationResult(false, "foreign_screenplays(com.talnolix.screenplays.roomforeign.Foreign).\n"
                  + " Expected:\n" + _infoForeignScreenplays + "\n"
                  + " Found:\n" + _existingForeignScreenplays);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "274d54e04a7e9c828f74379abad8d6b7", "a37351fc457fc439a0b0510bb865c5de");
    // configuration.name is the file name passed to Room.databaseBuilder, and create, upgrade and
    // open events are routed to RoomOpenHelper.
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
    // Only foreign_screenplays is watched; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "foreign_screenplays");
  }

  @Override
  public void clearAllTables() {
    // The builder in AppForeignDatabase does not allow main-thread queries, so a main-thread call
    // throws here.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `foreign_screenplays`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // In finally, so the checkpoint runs even after a failed delete; FULL moves the write-ahead
      // log into the main file before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction; when a caller already holds one,
      // endTransaction closed only the inner level, inTransaction stays true and VACUUM is
      // skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ForeignDao.class, ForeignDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Double-checked: the second null test under the lock means two racing threads still build only
  // one ForeignDao_Impl.
  @Override
  public ForeignDao getForeignDao() {
    if (_foreignDao != null) {
      return _foreignDao;
    } else {
      synchronized(this) {
        if(_foreignDao == null) {
          _foreignDao = new ForeignDao_Impl(this);
        }
        return _foreignDao;
      }
    }
  }
}
