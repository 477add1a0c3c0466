/*
 * Room database implementation for a single table, batch_detail_table. createOpenHelper builds the
 * open-helper delegate that creates the table on first open, checks the table on disk against the
 * expected column set, and on open stores the connection, starts invalidation tracking and
 * notifies registered callbacks. batchDetailsDao lazily creates one DAO shared by every caller,
 * and clearAllTables deletes all rows, then checkpoints the write-ahead log and vacuums the file.
 * The schema is version 1, with no auto migrations or migration specs declared.
 */
package com.b01t.autophotocompress.datalayers.database;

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
public final class BatchDatabase_Impl extends BatchDatabase {
  // Volatile so that the unlocked null check in batchDetailsDao sees a fully constructed DAO
  // written by another thread.
  private volatile BatchDetailsDao _batchDetailsDao;

  @Override
  public BatchDetailsDao batchDetailsDao() {
    // Double-checked locking: once the DAO exists, callers skip the lock, and the second check
    // inside the lock stops two racing threads from each building one.
    if (_batchDetailsDao != null) {
      return _batchDetailsDao;
    } else {
      synchronized(this) {
        if(_batchDetailsDao == null) {
          _batchDetailsDao = new BatchDetailsDao_Impl(this);
        }
        return _batchDetailsDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread unless main-thread queries were allowed, because
    // the delete and vacuum below block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the database's own transaction methods, so the delete is committed only if
      // setTransactionSuccessful is reached before endTransaction.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `batch_detail_table`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction is ended even if the delete throws, and a full WAL checkpoint then copies
      // the log into the main file so VACUUM can shrink it.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while this connection is still in
      // one, for example when an outer transaction wraps this call.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty and batch_detail_table is
    // the only table tracked for change notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "batch_detail_table");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is the schema version. If the stored database has a different version,
    // RoomOpenHelper handles it as a migration.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Each column's type, NOT NULL flag and primary key here must match the TableInfo built in
        // onValidateSchema, or validation fails on open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `batch_detail_table` (`batchId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `batchName` TEXT NOT NULL, `batchFolderName` TEXT NOT NULL, `batchFolderPath` TEXT NOT NULL, `isAlsoGetInnerFoldersPhoto` INTEGER NOT NULL, `dateAndTime` INTEGER NOT NULL, `isSizeCompressMode` INTEGER NOT NULL, `sizeValue` INTEGER NOT NULL, `qualityValue` INTEGER NOT NULL, `isAspectRatio` INTEGER NOT NULL, `destinationPathLocation` TEXT NOT NULL, `statusOfBatch` INTEGER NOT NULL, `repeatMode` TEXT NOT NULL, `repeatModeArrayJson` TEXT NOT NULL, `lastCompressedTimeStamp` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash, the same value passed to the RoomOpenHelper
        // constructor, which compares it on later opens to detect a schema change.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5f4cf38d39f38420ce7dfceaa72f21eb')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `batch_detail_table`");
        // After the table is dropped, each registered callback is told about the destructive
        // migration. A null callback list is skipped.
        if (BatchDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = BatchDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            BatchDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (BatchDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = BatchDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            BatchDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored before the invalidation tracker is set up on it and before
        // callbacks run, so both work against a usable database.
        BatchDatabase_Impl.this.mDatabase = db;
        BatchDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (BatchDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = BatchDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            BatchDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Room's pre-migration step that drops FTS synchronization triggers before any migration
        // runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Expected shape of batch_detail_table: 15 columns, all NOT NULL. batchId has primary-key
        // position 1 and is the only key column; 0 means a column is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsBatchDetailTable = new HashMap<String, TableInfo.Column>(15);
        _columnsBatchDetailTable.put("batchId", new TableInfo.Column("batchId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchDetailTable.put("batchName", new TableInfo.Column("batchName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchDetailTable.put("batchFolderName", new TableInfo.Column("batchFolderName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchDetailTable.put("batchFolderPath", new TableInfo.Column("batchFolderPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchDetailTable.put("isAlsoGetInnerFoldersPhoto", new TableInfo.Column("isAlsoGetInnerFoldersPhoto", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchDetailTable.put("dateAndTime", new TableInfo.Column("dateAndTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchDetailTable.put("isSizeCompressMode", new TableInfo.Column("isSizeCompressMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchDetailTable.put("sizeValue", new TableInfo.Column("sizeValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchDetailTable.put("qualityValue", new TableInfo.Column("qualityValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchDetailTable.put("isAspectRatio", new TableInfo.Column("isAspectRatio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchDetailTable.put("destinationPathLocation", new TableInfo.Column("destinationPathLocation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchDetailTable.put("statusOfBatch", new TableInfo.Column("statusOfBatch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchDetailTable.put("repeatMode", new TableInfo.Column("repeatMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchDetailTable.put("repeatModeArrayJson", new TableInfo.Column("repeatModeArrayJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBatchDetailTable.put("lastCompressedTimeStamp", new TableInfo.Column("lastCompressedTimeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBatchDetailTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBatchDetailTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBatchDetailTable = new TableInfo("batch_detail_table", _columnsBatchDetailTable, _foreignKeysBatchDetailTable, _indicesBatchDetailTable);
        // Reads the actual table definition from the open database so it can be compared with the
        // expected one.
        final TableInfo _existingBatchDetailTable = TableInfo.read(db, "batch_detail_table");
        // Any difference, such as a missing column, another type or other nullability, gives a
        // failed result whose message prints both definitions.
        if (! _infoBatchDetailTable.equals(_existingBatchDetailTable)) {
          return new RoomOpenHelper.ValidationResult(false, "batch_detail_table(com.b01t.autophotocompress.datalayers.database.BatchDetailsModel).\n"
                  + " Expected:\n" + _infoBatchDetailTable + "\n"
                  + " Found:\n" + _existingBatchDetailTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5f4cf38d39f38420ce7dfceaa72f21eb", "babfa9fe503153f4fe7283bd5e2d3ad2");
    // The RoomOpenHelper is registered as the SQLite callback, so its create, open and migrate
    // hooks run when the factory-built helper opens the database with the configured name.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto migrations are declared, so the list is empty.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO to the converter classes its implementation needs, so Room can check that they
    // were supplied.
    _typeConvertersMap.put(BatchDetailsDao.class, BatchDetailsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
