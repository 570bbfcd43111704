/*
 * Implements AppDatabase in the form Room's annotation processor generates, which Room's
 * databaseBuilder finds by name. The open helper creates the TimeStartInfo table (schema version
 * 1, id as the auto-generated primary key) with the columns that TimeStartDao_Impl reads and
 * writes, and checks an existing file against that schema when it opens. timeStartDao hands out
 * one TimeStartDao_Impl on this database.
 */
package com.cyrirex.functionclock.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached by timeStartDao; volatile so a thread that reads it without the lock sees a fully built
  // DAO published by another thread.
  private volatile TimeStartDao _timeStartDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries schema version 1. RoomOpenHelper calls createAllTables for a new file
    // and onValidateSchema for an existing one, and the two hashes passed at the end are compared
    // with the one stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The int columns id, color and type are NOT NULL and the text columns are nullable. This
        // must match the Column entries in onValidateSchema exactly, or opening an existing file
        // fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TimeStartInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `color` INTEGER NOT NULL, `title` TEXT, `remark` TEXT, `duration` TEXT, `date` TEXT, `startTime` TEXT, `entTime` TEXT, `type` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row holding the identity hash that later opens compare
        // against.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dc0922324655ae5a78eb56b6d9fd2bb7')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity table is dropped; afterwards each registered callback is told that the
        // migration destroyed its data.
        _db.execSQL("DROP TABLE IF EXISTS `TimeStartInfo`");
        // mCallbacks is null when no callback was added to the database builder, hence the check
        // here and in onCreate and onOpen.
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
        // The base class stores the connection and sets up invalidation tracking on it before user
        // callbacks run, so those callbacks see a ready database.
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

      // No work is needed after a migration for this schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // One entry for each of the nine columns. The arguments are name, SQL type, notNull,
        // primary-key position (1 for id, 0 for the rest) and default value (none here).
        final HashMap<String, TableInfo.Column> _columnsTimeStartInfo = new HashMap<String, TableInfo.Column>(9);
        _columnsTimeStartInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeStartInfo.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeStartInfo.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeStartInfo.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeStartInfo.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeStartInfo.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeStartInfo.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeStartInfo.put("entTime", new TableInfo.Column("entTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeStartInfo.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimeStartInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTimeStartInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimeStartInfo = new TableInfo("TimeStartInfo", _columnsTimeStartInfo, _foreignKeysTimeStartInfo, _indicesTimeStartInfo);
        // Reads the table's actual schema from the file. For example, if type were nullable there,
        // notNull would differ, equals would fail, and the expected and found descriptions would
        // go back in the failure result.
        final TableInfo _existingTimeStartInfo = TableInfo.read(_db, "TimeStartInfo");
        if (! _infoTimeStartInfo.equals(_existingTimeStartInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "TimeStartInfo(com.cyrirex.functionclock.bean.TimeStartInfo).\n"
                  + " Expected:\n" + _infoTimeStartInfo + "\n"
                  + " Found:\n" + _existingTimeStartInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "dc0922324655ae5a78eb56b6d9fd2bb7", "dc0922324655ae5a78eb56b6d9fd2bb7");
    // The helper gets the context, the file name and the callback above; Room's factory then
    // creates the helper that actually opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps stay empty and the tracker watches
    // only TimeStartInfo for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TimeStartInfo");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread unless main-thread queries were allowed on the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside a transaction, so either every row is removed or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TimeStartInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves logged pages into the main file
      // before it is compacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction still
      // holds the connection, for example when called within runInTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // TimeStartInfo has only plain columns, so the DAO needs no type converter.
    _typeConvertersMap.put(TimeStartDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public TimeStartDao timeStartDao() {
    // Fast path with no lock once the DAO exists.
    if (_timeStartDao != null) {
      return _timeStartDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, so two threads racing here both get the same instance.
        if(_timeStartDao == null) {
          _timeStartDao = new TimeStartDao_Impl(this);
        }
        return _timeStartDao;
      }
    }
  }
}
