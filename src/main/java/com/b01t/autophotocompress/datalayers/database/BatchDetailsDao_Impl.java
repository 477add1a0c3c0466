/*
 * Reads and writes rows of batch_detail_table through Room, mapping each row to a
 * BatchDetailsModel with fifteen columns. The constructor builds one insertion adapter and four
 * reusable UPDATE/DELETE statements against the shared database. insert runs the adapter inside a
 * transaction and returns the new row id. The four update and delete methods each acquire their
 * statement, bind arguments by position, run it inside a transaction, and release it in finally.
 * The two read methods bind a pooled query, map every column by name into a new model, and close
 * the cursor and release the query even when an exception is thrown.
 */
package com.b01t.autophotocompress.datalayers.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Booleans are stored as 0/1 integers and strings may be SQL NULL, so every write path converts
 * booleans to 1/0 and binds null explicitly, and every read path converts them back.
 */
public final class BatchDetailsDao_Impl implements BatchDetailsDao {
  /**
   * Database handle shared by the adapter, the prepared statements and both queries. Every
   * transaction and cursor in this class goes through it.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT statement for a whole model. The 15 bind positions must stay in
   * the same order as the column list in its query.
   */
  private final EntityInsertionAdapter<BatchDetailsModel> __insertionAdapterOfBatchDetailsModel;

  /**
   * Reusable holder for the status UPDATE. acquire hands out a statement and release gives it
   * back.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateBatchStatus;

  /**
   * Reusable holder for the UPDATE that touches only lastCompressedTimeStamp.
   */
  private final SharedSQLiteStatement __preparedStmtOfLastCompressedTimeStamp;

  /**
   * Reusable holder for the DELETE of one row by batchId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBatchFromId;

  /**
   * Reusable holder for the full-row UPDATE that updateBatch uses.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateBatch;

  /**
   * Only builds the query holders here; no SQL runs until a DAO method is called.
   */
  public BatchDetailsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBatchDetailsModel = new EntityInsertionAdapter<BatchDetailsModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes NULL instead of 0 for batchId. A model with id 0 therefore does not
        // store the literal 0 (id 0 becomes NULL, id 7 stays 7). INSERT OR ABORT aborts the
        // statement on a constraint conflict rather than replacing the existing row.
        return "INSERT OR ABORT INTO `batch_detail_table` (`batchId`,`batchName`,`batchFolderName`,`batchFolderPath`,`isAlsoGetInnerFoldersPhoto`,`dateAndTime`,`isSizeCompressMode`,`sizeValue`,`qualityValue`,`isAspectRatio`,`destinationPathLocation`,`statusOfBatch`,`repeatMode`,`repeatModeArrayJson`,`lastCompressedTimeStamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final BatchDetailsModel value) {
        // Position 1 is batchId. It is bound as-is, and the nullif in the query does the 0-to-NULL
        // step.
        statement.bindLong(1, value.getBatchId());
        // Each nullable string column binds SQL NULL explicitly, because bindString cannot take a
        // null value.
        if (value.getBatchName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getBatchName());
        }
        if (value.getBatchFolderName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getBatchFolderName());
        }
        if (value.getBatchFolderPath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getBatchFolderPath());
        }
        final int _tmp;
        // The boolean becomes 1 or 0 here, and the read paths turn any nonzero value back into
        // true.
        _tmp = value.isAlsoGetInnerFoldersPhoto() ? 1 : 0;
        statement.bindLong(5, _tmp);
        // dateAndTime is bound as a long with no conversion, so its unit is whatever the model
        // holds.
        statement.bindLong(6, value.getDateAndTime());
        final int _tmp_1;
        _tmp_1 = value.isSizeCompressMode() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        statement.bindLong(8, value.getSizeValue());
        statement.bindLong(9, value.getQualityValue());
        final int _tmp_2;
        _tmp_2 = value.isAspectRatio() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
        if (value.getDestinationPathLocation() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getDestinationPathLocation());
        }
        statement.bindLong(12, value.getStatusOfBatch());
        if (value.getRepeatMode() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getRepeatMode());
        }
        if (value.getRepeatModeArrayJson() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getRepeatModeArrayJson());
        }
        // Position 15 is the last placeholder. Adding a column means extending both the column
        // list and these bindings in the same order.
        statement.bindLong(15, value.getLastCompressedTimeStamp());
      }
    };
    // First placeholder is the new status and the second is batchId, which is the order
    // updateBatchStatus binds them.
    this.__preparedStmtOfUpdateBatchStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE batch_detail_table SET statusOfBatch=? WHERE batchId=?";
        return _query;
      }
    };
    // First placeholder is the timestamp and the second is batchId.
    this.__preparedStmtOfLastCompressedTimeStamp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE batch_detail_table SET lastCompressedTimeStamp=? WHERE batchId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBatchFromId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM batch_detail_table WHERE batchId=?";
        return _query;
      }
    };
    // Holds the full-row UPDATE used by updateBatch.
    this.__preparedStmtOfUpdateBatch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets every column except batchId and lastCompressedTimeStamp. An edit through
        // updateBatch therefore keeps the stored last-compressed time. batchId is the 14th and
        // final placeholder.
        final String _query = "UPDATE batch_detail_table SET batchName=? ,batchFolderName=?,  batchFolderPath=?, isAlsoGetInnerFoldersPhoto=?,dateAndTime=? ,isSizeCompressMode=?,sizeValue=?,qualityValue=?,isAspectRatio=?,destinationPathLocation=?,statusOfBatch=?,repeatMode=?,repeatModeArrayJson=? WHERE  batchId=?";
        return _query;
      }
    };
  }

  /**
   * Returns no converter classes, since every column maps directly to an int, long, boolean or
   * String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final BatchDetailsModel batchDetailsModel) {
    // Fails fast if this blocking call is made while a suspending Room transaction is active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the model through the adapter and returns the id of the inserted row.
      final long _result = __insertionAdapterOfBatchDetailsModel.insertAndReturnId(batchDetailsModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran. An exception from the insert
      // skips that call, so the transaction rolls back and the exception propagates.
      __db.endTransaction();
    }
  }

  @Override
  public void updateBatchStatus(final int statusOfBatch, final int batchId) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the shared statement if it is free, or a new one if another call holds it.
    // The release in finally hands it back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBatchStatus.acquire();
    int _argIndex = 1;
    // Position 1 is the new status and position 2 the batchId, matching the SET ... WHERE order of
    // the query.
    _stmt.bindLong(_argIndex, statusOfBatch);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, batchId);
    __db.beginTransaction();
    try {
      // The affected-row count is discarded. A batchId with no row changes nothing and raises no
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs after endTransaction and also on exceptions, so the shared statement is never
      // left held.
      __preparedStmtOfUpdateBatchStatus.release(_stmt);
    }
  }

  @Override
  public void lastCompressedTimeStamp(final long lastCompressedTime, final int batchId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfLastCompressedTimeStamp.acquire();
    int _argIndex = 1;
    // The timestamp is bound as a long. Any value is accepted, including 0 or negative numbers.
    _stmt.bindLong(_argIndex, lastCompressedTime);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, batchId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Same commit/rollback-then-release order as updateBatchStatus.
      __db.endTransaction();
      __preparedStmtOfLastCompressedTimeStamp.release(_stmt);
    }
  }

  @Override
  public void deleteBatchFromId(final int batchId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBatchFromId.acquire();
    int _argIndex = 1;
    // The only placeholder is batchId, and deleting an id that has no row is a silent no-op.
    _stmt.bindLong(_argIndex, batchId);
    __db.beginTransaction();
    try {
      // Removes at most the rows whose batchId matches.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBatchFromId.release(_stmt);
    }
  }

  @Override
  public void updateBatch(final String batchName, final String batchFolderName,
      final String batchFolderPath, final boolean isAlsoGetInnerFoldersPhoto, final long dateAndTime,
      final boolean isSizeCompressMode, final int sizeValue, final int qualityValue,
      final boolean isAspectRatio, final String destinationPathLocation, final int statusOfBatch,
      final String repeatMode, final String repeatModeArrayJson, final int batchId) {
    __db.assertNotSuspendingTransaction();
    // Same acquire/bind/execute/release pattern as the smaller updates, with 14 positional
    // arguments.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBatch.acquire();
    // Positions 1 to 13 follow the SET order of the query, and position 14 is batchId. Reordering
    // parameters here without changing the query would write values into the wrong columns.
    int _argIndex = 1;
    // Null strings are written as SQL NULL, so passing null clears the stored value rather than
    // keeping it.
    if (batchName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, batchName);
    }
    _argIndex = 2;
    if (batchFolderName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, batchFolderName);
    }
    _argIndex = 3;
    if (batchFolderPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, batchFolderPath);
    }
    _argIndex = 4;
    final int _tmp;
    // Booleans are encoded as 1/0, the same as the insert adapter.
    _tmp = isAlsoGetInnerFoldersPhoto ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, dateAndTime);
    _argIndex = 6;
    final int _tmp_1;
    _tmp_1 = isSizeCompressMode ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    _argIndex = 7;
    _stmt.bindLong(_argIndex, sizeValue);
    _argIndex = 8;
    _stmt.bindLong(_argIndex, qualityValue);
    _argIndex = 9;
    final int _tmp_2;
    _tmp_2 = isAspectRatio ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_2);
    _argIndex = 10;
    if (destinationPathLocation == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, destinationPathLocation);
    }
    _argIndex = 11;
    _stmt.bindLong(_argIndex, statusOfBatch);
    _argIndex = 12;
    if (repeatMode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, repeatMode);
    }
    _argIndex = 13;
    if (repeatModeArrayJson == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, repeatModeArrayJson);
    }
    _argIndex = 14;
    // batchId fills the WHERE placeholder. If no row matches, the update changes nothing.
    _stmt.bindLong(_argIndex, batchId);
    __db.beginTransaction();
    try {
      // The changed-row count is ignored, just as in the other update methods.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBatch.release(_stmt);
    }
  }

  @Override
  public BatchDetailsModel getBatchDetails(final int batchId) {
    final String _sql = "SELECT *  FROM batch_detail_table  WHERE batchId=?";
    // Pooled query sized for one argument. The release in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, batchId);
    __db.assertNotSuspendingTransaction();
    // Runs without copying the cursor (false) and with no cancellation signal (null), so the
    // cursor must be closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name rather than by the order of SELECT *. A renamed or missing
      // column throws here before any row is read.
      final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
      final int _cursorIndexOfBatchName = CursorUtil.getColumnIndexOrThrow(_cursor, "batchName");
      final int _cursorIndexOfBatchFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "batchFolderName");
      final int _cursorIndexOfBatchFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "batchFolderPath");
      final int _cursorIndexOfIsAlsoGetInnerFoldersPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlsoGetInnerFoldersPhoto");
      final int _cursorIndexOfDateAndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAndTime");
      final int _cursorIndexOfIsSizeCompressMode = CursorUtil.getColumnIndexOrThrow(_cursor, "isSizeCompressMode");
      final int _cursorIndexOfSizeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeValue");
      final int _cursorIndexOfQualityValue = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityValue");
      final int _cursorIndexOfIsAspectRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "isAspectRatio");
      final int _cursorIndexOfDestinationPathLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationPathLocation");
      final int _cursorIndexOfStatusOfBatch = CursorUtil.getColumnIndexOrThrow(_cursor, "statusOfBatch");
      final int _cursorIndexOfRepeatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatMode");
      final int _cursorIndexOfRepeatModeArrayJson = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatModeArrayJson");
      final int _cursorIndexOfLastCompressedTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCompressedTimeStamp");
      final BatchDetailsModel _result;
      // Only the first matching row is mapped. Any further rows with the same batchId are ignored.
      if (_cursor.moveToFirst()) {
        final int _tmpBatchId;
        _tmpBatchId = _cursor.getInt(_cursorIndexOfBatchId);
        final String _tmpBatchName;
        // A NULL text column yields a null field in the model instead of an empty string.
        if (_cursor.isNull(_cursorIndexOfBatchName)) {
          _tmpBatchName = null;
        } else {
          _tmpBatchName = _cursor.getString(_cursorIndexOfBatchName);
        }
        final String _tmpBatchFolderName;
        if (_cursor.isNull(_cursorIndexOfBatchFolderName)) {
          _tmpBatchFolderName = null;
        } else {
          _tmpBatchFolderName = _cursor.getString(_cursorIndexOfBatchFolderName);
        }
        final String _tmpBatchFolderPath;
        if (_cursor.isNull(_cursorIndexOfBatchFolderPath)) {
          _tmpBatchFolderPath = null;
        } else {
          _tmpBatchFolderPath = _cursor.getString(_cursorIndexOfBatchFolderPath);
        }
        final boolean _tmpIsAlsoGetInnerFoldersPhoto;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAlsoGetInnerFoldersPhoto);
        // Any nonzero stored value reads as true. A NULL here comes back from getInt as 0 on
        // Android's SQLite cursor, so it reads as false.
        _tmpIsAlsoGetInnerFoldersPhoto = _tmp != 0;
        final long _tmpDateAndTime;
        _tmpDateAndTime = _cursor.getLong(_cursorIndexOfDateAndTime);
        final boolean _tmpIsSizeCompressMode;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSizeCompressMode);
        _tmpIsSizeCompressMode = _tmp_1 != 0;
        final int _tmpSizeValue;
        _tmpSizeValue = _cursor.getInt(_cursorIndexOfSizeValue);
        final int _tmpQualityValue;
        _tmpQualityValue = _cursor.getInt(_cursorIndexOfQualityValue);
        final boolean _tmpIsAspectRatio;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAspectRatio);
        _tmpIsAspectRatio = _tmp_2 != 0;
        final String _tmpDestinationPathLocation;
        if (_cursor.isNull(_cursorIndexOfDestinationPathLocation)) {
          _tmpDestinationPathLocation = null;
        } else {
          _tmpDestinationPathLocation = _cursor.getString(_cursorIndexOfDestinationPathLocation);
        }
        final int _tmpStatusOfBatch;
        _tmpStatusOfBatch = _cursor.getInt(_cursorIndexOfStatusOfBatch);
        final String _tmpRepeatMode;
        if (_cursor.isNull(_cursorIndexOfRepeatMode)) {
          _tmpRepeatMode = null;
        } else {
          _tmpRepeatMode = _cursor.getString(_cursorIndexOfRepeatMode);
        }
        final String _tmpRepeatModeArrayJson;
        if (_cursor.isNull(_cursorIndexOfRepeatModeArrayJson)) {
          _tmpRepeatModeArrayJson = null;
        } else {
          _tmpRepeatModeArrayJson = _cursor.getString(_cursorIndexOfRepeatModeArrayJson);
        }
        final long _tmpLastCompressedTimeStamp;
        _tmpLastCompressedTimeStamp = _cursor.getLong(_cursorIndexOfLastCompressedTimeStamp);
        // Constructor arguments must follow the model's parameter order. For example, swapping
        // sizeValue and qualityValue here would silently mix them up.
        _result = new BatchDetailsModel(_tmpBatchId,_tmpBatchName,_tmpBatchFolderName,_tmpBatchFolderPath,_tmpIsAlsoGetInnerFoldersPhoto,_tmpDateAndTime,_tmpIsSizeCompressMode,_tmpSizeValue,_tmpQualityValue,_tmpIsAspectRatio,_tmpDestinationPathLocation,_tmpStatusOfBatch,_tmpRepeatMode,_tmpRepeatModeArrayJson,_tmpLastCompressedTimeStamp);
      } else {
        // No matching row gives null, so callers must handle a missing batch.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, on both the return and the
      // exception paths.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BatchDetailsModel> getBatches(final int activeBatchStatus,
      final int pauseBatchStatus) {
    // Selects rows whose status equals either argument. Passing the same value twice selects a
    // single status, and there is no ORDER BY, so row order is not fixed.
    final String _sql = "SELECT *  FROM batch_detail_table  WHERE statusOfBatch=? OR statusOfBatch=?";
    // Pooled query with two bind slots, for the two statuses.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, activeBatchStatus);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pauseBatchStatus);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved once before the loop and reused for every row.
      final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
      final int _cursorIndexOfBatchName = CursorUtil.getColumnIndexOrThrow(_cursor, "batchName");
      final int _cursorIndexOfBatchFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "batchFolderName");
      final int _cursorIndexOfBatchFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "batchFolderPath");
      final int _cursorIndexOfIsAlsoGetInnerFoldersPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlsoGetInnerFoldersPhoto");
      final int _cursorIndexOfDateAndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAndTime");
      final int _cursorIndexOfIsSizeCompressMode = CursorUtil.getColumnIndexOrThrow(_cursor, "isSizeCompressMode");
      final int _cursorIndexOfSizeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeValue");
      final int _cursorIndexOfQualityValue = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityValue");
      final int _cursorIndexOfIsAspectRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "isAspectRatio");
      final int _cursorIndexOfDestinationPathLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationPathLocation");
      final int _cursorIndexOfStatusOfBatch = CursorUtil.getColumnIndexOrThrow(_cursor, "statusOfBatch");
      final int _cursorIndexOfRepeatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatMode");
      final int _cursorIndexOfRepeatModeArrayJson = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatModeArrayJson");
      final int _cursorIndexOfLastCompressedTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastCompressedTimeStamp");
      // The list is pre-sized to the row count, so no resizing happens while rows are added.
      final List<BatchDetailsModel> _result = new ArrayList<BatchDetailsModel>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row, including the
      // first.
      while (_cursor.moveToNext()) {
        final BatchDetailsModel _item;
        final int _tmpBatchId;
        _tmpBatchId = _cursor.getInt(_cursorIndexOfBatchId);
        final String _tmpBatchName;
        if (_cursor.isNull(_cursorIndexOfBatchName)) {
          _tmpBatchName = null;
        } else {
          _tmpBatchName = _cursor.getString(_cursorIndexOfBatchName);
        }
        final String _tmpBatchFolderName;
        if (_cursor.isNull(_cursorIndexOfBatchFolderName)) {
          _tmpBatchFolderName = null;
        } else {
          _tmpBatchFolderName = _cursor.getString(_cursorIndexOfBatchFolderName);
        }
        final String _tmpBatchFolderPath;
        if (_cursor.isNull(_cursorIndexOfBatchFolderPath)) {
          _tmpBatchFolderPath = null;
        } else {
          _tmpBatchFolderPath = _cursor.getString(_cursorIndexOfBatchFolderPath);
        }
        final boolean _tmpIsAlsoGetInnerFoldersPhoto;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAlsoGetInnerFoldersPhoto);
        // Nonzero reads as true, the same rule as in getBatchDetails.
        _tmpIsAlsoGetInnerFoldersPhoto = _tmp != 0;
        final long _tmpDateAndTime;
        _tmpDateAndTime = _cursor.getLong(_cursorIndexOfDateAndTime);
        final boolean _tmpIsSizeCompressMode;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSizeCompressMode);
        _tmpIsSizeCompressMode = _tmp_1 != 0;
        final int _tmpSizeValue;
        _tmpSizeValue = _cursor.getInt(_cursorIndexOfSizeValue);
        final int _tmpQualityValue;
        _tmpQualityValue = _cursor.getInt(_cursorIndexOfQualityValue);
        final boolean _tmpIsAspectRatio;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAspectRatio);
        _tmpIsAspectRatio = _tmp_2 != 0;
        final String _tmpDestinationPathLocation;
        if (_cursor.isNull(_cursorIndexOfDestinationPathLocation)) {
          _tmpDestinationPathLocation = null;
        } else {
          _tmpDestinationPathLocation = _cursor.getString(_cursorIndexOfDestinationPathLocation);
        }
        final int _tmpStatusOfBatch;
        _tmpStatusOfBatch = _cursor.getInt(_cursorIndexOfStatusOfBatch);
        final String _tmpRepeatMode;
        if (_cursor.isNull(_cursorIndexOfRepeatMode)) {
          _tmpRepeatMode = null;
        } else {
          _tmpRepeatMode = _cursor.getString(_cursorIndexOfRepeatMode);
        }
        final String _tmpRepeatModeArrayJson;
        if (_cursor.isNull(_cursorIndexOfRepeatModeArrayJson)) {
          _tmpRepeatModeArrayJson = null;
        } else {
          _tmpRepeatModeArrayJson = _cursor.getString(_cursorIndexOfRepeatModeArrayJson);
        }
        final long _tmpLastCompressedTimeStamp;
        _tmpLastCompressedTimeStamp = _cursor.getLong(_cursorIndexOfLastCompressedTimeStamp);
        // Each row becomes a new model built with the same argument order as in getBatchDetails.
        _item = new BatchDetailsModel(_tmpBatchId,_tmpBatchName,_tmpBatchFolderName,_tmpBatchFolderPath,_tmpIsAlsoGetInnerFoldersPhoto,_tmpDateAndTime,_tmpIsSizeCompressMode,_tmpSizeValue,_tmpQualityValue,_tmpIsAspectRatio,_tmpDestinationPathLocation,_tmpStatusOfBatch,_tmpRepeatMode,_tmpRepeatModeArrayJson,_tmpLastCompressedTimeStamp);
        _result.add(_item);
      }
      // With no matching rows this returns an empty list, never null.
      return _result;
    } finally {
      _cursor.close();
      // The query goes back to the pool only after the cursor is closed.
      _statement.release();
    }
  }
}
