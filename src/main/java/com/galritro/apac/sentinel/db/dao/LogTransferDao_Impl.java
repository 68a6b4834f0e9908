/*
 * Stores and reads LogTransfer rows in the log_transfers table of one RoomDatabase. Writes go
 * through three entity adapters (insert-or-replace, delete by id, update by id) and two reusable
 * delete statements. Each write runs inside a transaction that commits only when the statement
 * finishes without throwing. Reads bind their arguments into a query and then either run it
 * straight away on the caller's thread, or wrap it in a LiveData that runs the query again on the
 * database's query executor whenever the invalidation tracker reports a change to log_transfers.
 * Most list reads keep only rows whose millisecond created_at falls on or after the local calendar
 * day 27 days back, which is the same day boundary below which cleanup deletes.
 */
package com.galritro.apac.sentinel.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker.Observer;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galritro.apac.sentinel.db.model.LogTransfer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements LogTransferDao against the single RoomDatabase passed to the constructor. Every
 * adapter and shared statement below is created once there and tied to that database, so an
 * instance only ever reads and writes the database it was built with.
 */
@SuppressWarnings("unchecked")
public final class LogTransferDao_Impl implements LogTransferDao {
  /**
   * Used for four jobs: opening and closing transactions, running cursors, registering
   * invalidation observers, and providing the executor on which the LiveData queries compute.
   */
  private final RoomDatabase __db;

  /**
   * Turns a LogTransfer into one INSERT OR REPLACE execution. Its compiled statement is reused
   * across calls, which is why add() hands whole arrays or lists to it rather than building SQL
   * per row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLogTransfer;

  /**
   * Deletes by primary key only. Of each entity passed to delete() or remove(), only getId() is
   * read.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLogTransfer;

  /**
   * Rewrites every column of the row whose id equals the entity's id. It is used by update() for
   * both single and batch changes.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLogTransfer;

  /**
   * Holds one compiled copy of the per-vehicle delete. It is handed out by acquire() and must be
   * given back with release() after each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteForVehicle;

  /**
   * Holds the compiled age-based delete that cleanup() runs. It takes no arguments, so nothing is
   * bound before it executes.
   */
  private final SharedSQLiteStatement __preparedStmtOfCleanup;

  /**
   * Only builds the statement holders here; no SQL runs until a DAO method is called. Each holder
   * supplies its SQL through createQuery when its statement is first needed.
   */
  public LogTransferDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogTransfer = new EntityInsertionAdapter<LogTransfer>(__db) {
      @Override
      public String createQuery() {
        // Placeholders follow the column list in order, so bind() position n fills the n-th named
        // column. nullif(?, 0) stores an id of 0 as NULL; for an integer primary key this makes
        // SQLite choose a fresh key, while any non-zero id is written as given. OR REPLACE means
        // that a row clashing on a unique key, such as an existing id, is deleted and replaced
        // rather than causing a failure.
        return "INSERT OR REPLACE INTO `log_transfers`(`id`,`log_id`,`company_id`,`vehicle_id`,`driver_id`,`start_at`,`end_at`,`initiated_by`,`initiated_from`,`transfer_via`,`transfer_status`,`transfer_at`,`comment`,`content`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogTransfer value) {
        // Positions 1 to 4 come from getters bound with bindLong without a null check, so these
        // four values can never be written as SQL NULL from here. An id of 0 at position 1 becomes
        // NULL through the nullif in the SQL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLogId());
        stmt.bindLong(3, value.getCompanyId());
        stmt.bindLong(4, value.getVehicleId());
        // Each nullable getter is written as SQL NULL when it returns null and as an integer
        // otherwise. For example, a transfer with no driver binds NULL at position 5, and the
        // readers below turn that back into a null Long.
        if (value.getDriverId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getDriverId());
        }
        if (value.getStartAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getStartAt());
        }
        if (value.getEndAt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getEndAt());
        }
        // The value from getInitiatitedBy lands in the initiated_by column purely because of its
        // position (8) in the column list; moving either one breaks the mapping.
        if (value.getInitiatitedBy() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getInitiatitedBy());
        }
        if (value.getInitiatedFrom() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getInitiatedFrom());
        }
        // Text columns follow the same null-or-value rule but use bindString. Positions 10, 11, 13
        // and 14 are the only text columns in the row.
        if (value.getTransferVia() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTransferVia());
        }
        if (value.getTransferStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTransferStatus());
        }
        if (value.getTransferAt() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getTransferAt());
        }
        if (value.getComment() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getComment());
        }
        if (value.getContent() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getContent());
        }
        // created_at is bound as milliseconds. Every date filter in this class divides it by 1000
        // before handing it to SQLite's 'unixepoch' modifier, so storing seconds here would shift
        // those filters by a factor of a thousand.
        if (value.getCreatedAt() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getCreatedAt());
        }
      }
    };
    this.__deletionAdapterOfLogTransfer = new EntityDeletionOrUpdateAdapter<LogTransfer>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone. Deleting an entity whose id has no row, including an unsaved one
        // with id 0, changes nothing and does not throw.
        return "DELETE FROM `log_transfers` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogTransfer value) {
        // Only one placeholder exists, so the other fields of the entity do not affect which row
        // is removed.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfLogTransfer = new EntityDeletionOrUpdateAdapter<LogTransfer>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the current statement and raise an exception.
        // Because update() wraps the batch in one transaction, that failure also undoes the
        // earlier rows in the same call. The WHERE placeholder is the sixteenth parameter, after
        // the fifteen SET values.
        return "UPDATE OR ABORT `log_transfers` SET `id` = ?,`log_id` = ?,`company_id` = ?,`vehicle_id` = ?,`driver_id` = ?,`start_at` = ?,`end_at` = ?,`initiated_by` = ?,`initiated_from` = ?,`transfer_via` = ?,`transfer_status` = ?,`transfer_at` = ?,`comment` = ?,`content` = ?,`created_at` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogTransfer value) {
        // Positions 1 to 15 mirror the insert binding exactly, so the SET list and the insert
        // column list must change together.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLogId());
        stmt.bindLong(3, value.getCompanyId());
        stmt.bindLong(4, value.getVehicleId());
        if (value.getDriverId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getDriverId());
        }
        if (value.getStartAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getStartAt());
        }
        if (value.getEndAt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getEndAt());
        }
        if (value.getInitiatitedBy() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getInitiatitedBy());
        }
        if (value.getInitiatedFrom() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getInitiatedFrom());
        }
        if (value.getTransferVia() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTransferVia());
        }
        if (value.getTransferStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTransferStatus());
        }
        if (value.getTransferAt() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getTransferAt());
        }
        if (value.getComment() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getComment());
        }
        if (value.getContent() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getContent());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getCreatedAt());
        }
        // The WHERE id takes the same getId() value as the SET id at position 1, so the key itself
        // never changes. For example, id 7 gives SET id = 7 … WHERE id = 7; if no row 7 exists,
        // nothing is written and no row is inserted.
        stmt.bindLong(16, value.getId());
      }
    };
    // Statement for deleteForVehicle. The single placeholder is rebound on every call before
    // execution.
    this.__preparedStmtOfDeleteForVehicle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM log_transfers WHERE vehicle_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfCleanup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // datetime(...) yields local 'YYYY-MM-DD HH:MM:SS' text and date(...) yields local
        // 'YYYY-MM-DD' text, and the two are compared as strings. A row from the cutoff day itself
        // has text that starts with the cutoff string and is longer, so it compares greater and
        // survives; only rows from earlier days are deleted. Integer division drops sub-second
        // parts (1500 ms becomes 1 s). A NULL created_at makes the comparison NULL, so such rows
        // are never removed.
        final String _query = "DELETE FROM log_transfers WHERE datetime(created_at/1000,'unixepoch','localtime') <= date('now', '-27 days','localtime')";
        return _query;
      }
    };
  }

  /**
   * Inserts all entities in one transaction, so either all of them are stored or none are. An
   * empty array still opens and commits a transaction but writes nothing.
   */
  @Override
  public void add(final LogTransfer... entities) {
    // beginTransaction sits outside the try so that endTransaction only runs for a transaction
    // that actually started. If insert throws, setTransactionSuccessful is skipped and
    // endTransaction rolls back any rows this call already wrote.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLogTransfer.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same all-or-nothing insert as the varargs version, taking a List; rows are inserted in the
   * list's order.
   */
  @Override
  public void add(final List<LogTransfer> entities) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfLogTransfer.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each entity by id in one transaction. handleMultiple returns the number of rows
   * removed, but the count is dropped here, so callers cannot tell whether any row matched.
   */
  @Override
  public void delete(final LogTransfer... entities) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfLogTransfer.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-entity form of delete(). It keeps the same transaction wrapper and also discards the
   * affected-row count.
   */
  @Override
  public void remove(final LogTransfer transfer) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfLogTransfer.handle(transfer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies each entity's full column set to its row inside one transaction. An entity with no
   * matching id is skipped, while a constraint failure rolls back the whole batch.
   */
  @Override
  public void update(final LogTransfer... entities) {
    __db.beginTransaction();
    try {
      __updateAdapterOfLogTransfer.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row for the given vehicle, whatever its age, and returns how many rows went.
   */
  @Override
  public int deleteForVehicle(final long vehicleId) {
    // The shared statement is acquired before the transaction and released in the finally after
    // endTransaction. This returns it for reuse even when the delete throws; leaving out the
    // release would leave the holder's statement marked as in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForVehicle.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Rebinding on every call overwrites the previous call's vehicle id on the reused statement.
      _stmt.bindLong(_argIndex, vehicleId);
      // executeUpdateDelete gives the number of rows changed, which is returned only after the
      // commit has been flagged.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteForVehicle.release(_stmt);
    }
  }

  /**
   * Removes rows older than the 27-day window described on the statement and returns the number
   * deleted; a result of 0 means every row, if any, is within the window or has no created_at.
   */
  @Override
  public int cleanup() {
    // Follows the same acquire, transaction, release order as deleteForVehicle, with no binding
    // step because the SQL has no placeholders.
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanup.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanup.release(_stmt);
    }
  }

  /**
   * Returns a LiveData list of the vehicle's rows inside the 27-day window, ordered by start_at.
   * The list refreshes on any change to log_transfers, not only on changes to this vehicle's rows.
   */
  @Override
  public LiveData<List<LogTransfer>> getTransfersForVehicle(final long vehicleId) {
    // The window test is the exact complement of cleanup's: '>' here against '<=' there on the
    // same two expressions, so a row is either listed or eligible for cleanup, never both. In
    // SQLite's ascending ORDER BY, rows with a NULL start_at come first.
    final String _sql = "SELECT * FROM log_transfers WHERE vehicle_id = ? AND datetime(created_at/1000,'unixepoch','localtime') > date('now','-27 days','localtime') ORDER BY start_at";
    // Pooled query object that carries one bound argument. It stays in use for the whole life of
    // the returned LiveData and is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vehicleId);
    // ComputableLiveData runs compute on the query executor when the LiveData first gains an
    // active observer and after each invalidate; getLiveData() at the end hands out the LiveData
    // it drives.
    return new ComputableLiveData<List<LogTransfer>>(__db.getQueryExecutor()) {
      // Created on the first compute only, and then reused for every later compute of this
      // LiveData.
      private Observer _observer;

      @Override
      protected List<LogTransfer> compute() {
        // Registering on the first compute rather than at construction means a LiveData that is
        // never observed never joins the tracker. The weak registration lets the LiveData and this
        // observer be garbage-collected once nothing else holds them.
        if (_observer == null) {
          _observer = new Observer("log_transfers") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to log_transfers lands here. invalidate marks the value stale and, while
              // the LiveData has active observers, schedules compute again with the same bound
              // vehicle id.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each compute opens a fresh cursor on the retained statement. The argument was bound once
        // when the method was called, so it cannot change later.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name on each compute. getColumnIndexOrThrow raises
          // an exception if SELECT * ever stops returning one of these fifteen columns.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfLogId = _cursor.getColumnIndexOrThrow("log_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfStartAt = _cursor.getColumnIndexOrThrow("start_at");
          final int _cursorIndexOfEndAt = _cursor.getColumnIndexOrThrow("end_at");
          final int _cursorIndexOfInitiatitedBy = _cursor.getColumnIndexOrThrow("initiated_by");
          final int _cursorIndexOfInitiatedFrom = _cursor.getColumnIndexOrThrow("initiated_from");
          final int _cursorIndexOfTransferVia = _cursor.getColumnIndexOrThrow("transfer_via");
          final int _cursorIndexOfTransferStatus = _cursor.getColumnIndexOrThrow("transfer_status");
          final int _cursorIndexOfTransferAt = _cursor.getColumnIndexOrThrow("transfer_at");
          final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          // Sized from the cursor's row count. An empty result gives an empty list, not null, so
          // observers never receive null from this method.
          final List<LogTransfer> _result = new ArrayList<LogTransfer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LogTransfer _item;
            _item = new LogTransfer();
            final int _tmpId;
            // id is read with getInt into an int, matching the int taken by getTransferById, while
            // the other id columns are read as long.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpLogId;
            _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
            _item.setLogId(_tmpLogId);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final long _tmpVehicleId;
            _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
            _item.setVehicleId(_tmpVehicleId);
            final Long _tmpDriverId;
            // Nullable integer columns are checked with isNull first, so a stored NULL becomes a
            // null Long instead of a number; this mirrors the bindNull branches in the adapters.
            if (_cursor.isNull(_cursorIndexOfDriverId)) {
              _tmpDriverId = null;
            } else {
              _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            }
            _item.setDriverId(_tmpDriverId);
            final Long _tmpStartAt;
            if (_cursor.isNull(_cursorIndexOfStartAt)) {
              _tmpStartAt = null;
            } else {
              _tmpStartAt = _cursor.getLong(_cursorIndexOfStartAt);
            }
            _item.setStartAt(_tmpStartAt);
            final Long _tmpEndAt;
            if (_cursor.isNull(_cursorIndexOfEndAt)) {
              _tmpEndAt = null;
            } else {
              _tmpEndAt = _cursor.getLong(_cursorIndexOfEndAt);
            }
            _item.setEndAt(_tmpEndAt);
            final Long _tmpInitiatitedBy;
            if (_cursor.isNull(_cursorIndexOfInitiatitedBy)) {
              _tmpInitiatitedBy = null;
            } else {
              _tmpInitiatitedBy = _cursor.getLong(_cursorIndexOfInitiatitedBy);
            }
            _item.setInitiatitedBy(_tmpInitiatitedBy);
            final Long _tmpInitiatedFrom;
            if (_cursor.isNull(_cursorIndexOfInitiatedFrom)) {
              _tmpInitiatedFrom = null;
            } else {
              _tmpInitiatedFrom = _cursor.getLong(_cursorIndexOfInitiatedFrom);
            }
            _item.setInitiatedFrom(_tmpInitiatedFrom);
            final String _tmpTransferVia;
            // Text columns are read with getString and passed to the setter with no null check.
            _tmpTransferVia = _cursor.getString(_cursorIndexOfTransferVia);
            _item.setTransferVia(_tmpTransferVia);
            final String _tmpTransferStatus;
            _tmpTransferStatus = _cursor.getString(_cursorIndexOfTransferStatus);
            _item.setTransferStatus(_tmpTransferStatus);
            final Long _tmpTransferAt;
            if (_cursor.isNull(_cursorIndexOfTransferAt)) {
              _tmpTransferAt = null;
            } else {
              _tmpTransferAt = _cursor.getLong(_cursorIndexOfTransferAt);
            }
            _item.setTransferAt(_tmpTransferAt);
            final String _tmpComment;
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
            _item.setComment(_tmpComment);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _item.setContent(_tmpContent);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per compute; the statement has to outlive it because later
          // recomputes reuse it.
          _cursor.close();
        }
      }

      // The pooled statement goes back to RoomSQLiteQuery's pool only when this object is
      // finalized by the garbage collector, so the timing depends on collection, not on observers
      // detaching.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Same filter and ordering as getTransfersForVehicle, but runs once on the caller's thread and
   * returns a plain list. It sets up no observer, so later writes are not reflected in the result.
   */
  @Override
  public List<LogTransfer> getTransfersForVehicleImmediate(final long vehicleId) {
    final String _sql = "SELECT * FROM log_transfers WHERE vehicle_id = ? AND datetime(created_at/1000,'unixepoch','localtime') > date('now','-27 days','localtime') ORDER BY start_at";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vehicleId);
    // The query runs right away. Both the cursor and the pooled statement are closed in the
    // finally, so one call leaves nothing held.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLogId = _cursor.getColumnIndexOrThrow("log_id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfStartAt = _cursor.getColumnIndexOrThrow("start_at");
      final int _cursorIndexOfEndAt = _cursor.getColumnIndexOrThrow("end_at");
      final int _cursorIndexOfInitiatitedBy = _cursor.getColumnIndexOrThrow("initiated_by");
      final int _cursorIndexOfInitiatedFrom = _cursor.getColumnIndexOrThrow("initiated_from");
      final int _cursorIndexOfTransferVia = _cursor.getColumnIndexOrThrow("transfer_via");
      final int _cursorIndexOfTransferStatus = _cursor.getColumnIndexOrThrow("transfer_status");
      final int _cursorIndexOfTransferAt = _cursor.getColumnIndexOrThrow("transfer_at");
      final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      // Rows are copied into a list sized to the row count, so zero matches return an empty list.
      final List<LogTransfer> _result = new ArrayList<LogTransfer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogTransfer _item;
        // Row mapping matches the LiveData reader field for field: primitives are read directly,
        // nullable longs go through an isNull check, and strings are read as they are.
        _item = new LogTransfer();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpLogId;
        _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
        _item.setLogId(_tmpLogId);
        final long _tmpCompanyId;
        _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final long _tmpVehicleId;
        _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        _item.setVehicleId(_tmpVehicleId);
        final Long _tmpDriverId;
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmpDriverId = null;
        } else {
          _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        }
        _item.setDriverId(_tmpDriverId);
        final Long _tmpStartAt;
        if (_cursor.isNull(_cursorIndexOfStartAt)) {
          _tmpStartAt = null;
        } else {
          _tmpStartAt = _cursor.getLong(_cursorIndexOfStartAt);
        }
        _item.setStartAt(_tmpStartAt);
        final Long _tmpEndAt;
        if (_cursor.isNull(_cursorIndexOfEndAt)) {
          _tmpEndAt = null;
        } else {
          _tmpEndAt = _cursor.getLong(_cursorIndexOfEndAt);
        }
        _item.setEndAt(_tmpEndAt);
        final Long _tmpInitiatitedBy;
        if (_cursor.isNull(_cursorIndexOfInitiatitedBy)) {
          _tmpInitiatitedBy = null;
        } else {
          _tmpInitiatitedBy = _cursor.getLong(_cursorIndexOfInitiatitedBy);
        }
        _item.setInitiatitedBy(_tmpInitiatitedBy);
        final Long _tmpInitiatedFrom;
        if (_cursor.isNull(_cursorIndexOfInitiatedFrom)) {
          _tmpInitiatedFrom = null;
        } else {
          _tmpInitiatedFrom = _cursor.getLong(_cursorIndexOfInitiatedFrom);
        }
        _item.setInitiatedFrom(_tmpInitiatedFrom);
        final String _tmpTransferVia;
        _tmpTransferVia = _cursor.getString(_cursorIndexOfTransferVia);
        _item.setTransferVia(_tmpTransferVia);
        final String _tmpTransferStatus;
        _tmpTransferStatus = _cursor.getString(_cursorIndexOfTransferStatus);
        _item.setTransferStatus(_tmpTransferStatus);
        final Long _tmpTransferAt;
        if (_cursor.isNull(_cursorIndexOfTransferAt)) {
          _tmpTransferAt = null;
        } else {
          _tmpTransferAt = _cursor.getLong(_cursorIndexOfTransferAt);
        }
        _item.setTransferAt(_tmpTransferAt);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        _item.setComment(_tmpComment);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor closes, because the cursor was produced from this statement.
      _statement.release();
    }
  }

  /**
   * LiveData list of one driver's rows inside the 27-day window, ordered by start_at. Because
   * driver_id = ? is never true for a NULL driver_id, rows without a driver are never included.
   */
  @Override
  public LiveData<List<LogTransfer>> getTransfersForDriver(final long driverId) {
    // Same window expression as the vehicle queries; only the column being matched differs.
    final String _sql = "SELECT * FROM log_transfers WHERE driver_id = ? AND datetime(created_at/1000,'unixepoch','localtime') > date('now','-27 days','localtime') ORDER BY start_at";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    // Recomputes on the query executor whenever log_transfers changes, with the driver id bound
    // once at call time.
    return new ComputableLiveData<List<LogTransfer>>(__db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected List<LogTransfer> compute() {
        // The first compute attaches a weak observer to the tracker for log_transfers, just like
        // the other LiveData readers in this class.
        if (_observer == null) {
          _observer = new Observer("log_transfers") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs the retained statement; its single placeholder still holds the driverId bound
        // above.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfLogId = _cursor.getColumnIndexOrThrow("log_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfStartAt = _cursor.getColumnIndexOrThrow("start_at");
          final int _cursorIndexOfEndAt = _cursor.getColumnIndexOrThrow("end_at");
          final int _cursorIndexOfInitiatitedBy = _cursor.getColumnIndexOrThrow("initiated_by");
          final int _cursorIndexOfInitiatedFrom = _cursor.getColumnIndexOrThrow("initiated_from");
          final int _cursorIndexOfTransferVia = _cursor.getColumnIndexOrThrow("transfer_via");
          final int _cursorIndexOfTransferStatus = _cursor.getColumnIndexOrThrow("transfer_status");
          final int _cursorIndexOfTransferAt = _cursor.getColumnIndexOrThrow("transfer_at");
          final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          // Empty result sets give an empty list; every matching row becomes one new LogTransfer
          // in start_at order.
          final List<LogTransfer> _result = new ArrayList<LogTransfer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LogTransfer _item;
            _item = new LogTransfer();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpLogId;
            _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
            _item.setLogId(_tmpLogId);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final long _tmpVehicleId;
            _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
            _item.setVehicleId(_tmpVehicleId);
            final Long _tmpDriverId;
            // A NULL driver_id cannot reach this branch for this query, since the WHERE clause
            // already rejects NULLs, but the shared mapping still handles it.
            if (_cursor.isNull(_cursorIndexOfDriverId)) {
              _tmpDriverId = null;
            } else {
              _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            }
            _item.setDriverId(_tmpDriverId);
            final Long _tmpStartAt;
            if (_cursor.isNull(_cursorIndexOfStartAt)) {
              _tmpStartAt = null;
            } else {
              _tmpStartAt = _cursor.getLong(_cursorIndexOfStartAt);
            }
            _item.setStartAt(_tmpStartAt);
            final Long _tmpEndAt;
            if (_cursor.isNull(_cursorIndexOfEndAt)) {
              _tmpEndAt = null;
            } else {
              _tmpEndAt = _cursor.getLong(_cursorIndexOfEndAt);
            }
            _item.setEndAt(_tmpEndAt);
            final Long _tmpInitiatitedBy;
            if (_cursor.isNull(_cursorIndexOfInitiatitedBy)) {
              _tmpInitiatitedBy = null;
            } else {
              _tmpInitiatitedBy = _cursor.getLong(_cursorIndexOfInitiatitedBy);
            }
            _item.setInitiatitedBy(_tmpInitiatitedBy);
            final Long _tmpInitiatedFrom;
            if (_cursor.isNull(_cursorIndexOfInitiatedFrom)) {
              _tmpInitiatedFrom = null;
            } else {
              _tmpInitiatedFrom = _cursor.getLong(_cursorIndexOfInitiatedFrom);
            }
            _item.setInitiatedFrom(_tmpInitiatedFrom);
            final String _tmpTransferVia;
            _tmpTransferVia = _cursor.getString(_cursorIndexOfTransferVia);
            _item.setTransferVia(_tmpTransferVia);
            final String _tmpTransferStatus;
            _tmpTransferStatus = _cursor.getString(_cursorIndexOfTransferStatus);
            _item.setTransferStatus(_tmpTransferStatus);
            final Long _tmpTransferAt;
            if (_cursor.isNull(_cursorIndexOfTransferAt)) {
              _tmpTransferAt = null;
            } else {
              _tmpTransferAt = _cursor.getLong(_cursorIndexOfTransferAt);
            }
            _item.setTransferAt(_tmpTransferAt);
            final String _tmpComment;
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
            _item.setComment(_tmpComment);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _item.setContent(_tmpContent);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each compute, while the statement is kept for the next
          // invalidation.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the statement once the LiveData object is collected.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * LiveData list of one driver's rows created on a given calendar day, ordered by start_at. The
   * 27-day window does not apply here, so any stored row can match until cleanup deletes it.
   */
  @Override
  public LiveData<List<LogTransfer>> getTransfersForDriverByDate(final long driverId,
      final String transferAt, final String timezone) {
    // The second placeholder is a date modifier applied after 'unixepoch', and the third is the
    // day text compared with DATE's 'YYYY-MM-DD' output. A transferAt with a time part or another
    // format never equals that output, so such a call yields an empty list.
    final String _sql = "SELECT * FROM log_transfers WHERE driver_id = ? AND DATE(created_at/1000,'unixepoch',?) = ? ORDER BY start_at";
    // The pooled query is sized for three arguments, which must match the three placeholders in
    // the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    // Index 2 receives timezone, the method's third parameter, because the modifier comes before
    // the compared day in the SQL; swapping the bind order would compare the day against the
    // modifier text.
    _argIndex = 2;
    if (timezone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, timezone);
    }
    _argIndex = 3;
    // A null transferAt is bound as NULL. Since '= NULL' is never true, the LiveData then emits an
    // empty list rather than failing.
    if (transferAt == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, transferAt);
    }
    // The three bound values stay fixed for every recompute of this LiveData; a different day or
    // modifier needs a new call.
    return new ComputableLiveData<List<LogTransfer>>(__db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected List<LogTransfer> compute() {
        // Registers the invalidation observer lazily on the first compute and keeps it for the
        // rest of this LiveData's life.
        if (_observer == null) {
          _observer = new Observer("log_transfers") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Every recompute re-runs the DATE comparison. Because the day is given explicitly, rows
        // from that day keep matching as time passes, unlike the 'now'-based window queries.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfLogId = _cursor.getColumnIndexOrThrow("log_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfStartAt = _cursor.getColumnIndexOrThrow("start_at");
          final int _cursorIndexOfEndAt = _cursor.getColumnIndexOrThrow("end_at");
          final int _cursorIndexOfInitiatitedBy = _cursor.getColumnIndexOrThrow("initiated_by");
          final int _cursorIndexOfInitiatedFrom = _cursor.getColumnIndexOrThrow("initiated_from");
          final int _cursorIndexOfTransferVia = _cursor.getColumnIndexOrThrow("transfer_via");
          final int _cursorIndexOfTransferStatus = _cursor.getColumnIndexOrThrow("transfer_status");
          final int _cursorIndexOfTransferAt = _cursor.getColumnIndexOrThrow("transfer_at");
          final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          // An empty list results whenever no row falls on that day for the driver.
          final List<LogTransfer> _result = new ArrayList<LogTransfer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LogTransfer _item;
            _item = new LogTransfer();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpLogId;
            _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
            _item.setLogId(_tmpLogId);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final long _tmpVehicleId;
            _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
            _item.setVehicleId(_tmpVehicleId);
            final Long _tmpDriverId;
            if (_cursor.isNull(_cursorIndexOfDriverId)) {
              _tmpDriverId = null;
            } else {
              _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            }
            _item.setDriverId(_tmpDriverId);
            final Long _tmpStartAt;
            if (_cursor.isNull(_cursorIndexOfStartAt)) {
              _tmpStartAt = null;
            } else {
              _tmpStartAt = _cursor.getLong(_cursorIndexOfStartAt);
            }
            _item.setStartAt(_tmpStartAt);
            final Long _tmpEndAt;
            if (_cursor.isNull(_cursorIndexOfEndAt)) {
              _tmpEndAt = null;
            } else {
              _tmpEndAt = _cursor.getLong(_cursorIndexOfEndAt);
            }
            _item.setEndAt(_tmpEndAt);
            final Long _tmpInitiatitedBy;
            if (_cursor.isNull(_cursorIndexOfInitiatitedBy)) {
              _tmpInitiatitedBy = null;
            } else {
              _tmpInitiatitedBy = _cursor.getLong(_cursorIndexOfInitiatitedBy);
            }
            _item.setInitiatitedBy(_tmpInitiatitedBy);
            final Long _tmpInitiatedFrom;
            if (_cursor.isNull(_cursorIndexOfInitiatedFrom)) {
              _tmpInitiatedFrom = null;
            } else {
              _tmpInitiatedFrom = _cursor.getLong(_cursorIndexOfInitiatedFrom);
            }
            _item.setInitiatedFrom(_tmpInitiatedFrom);
            final String _tmpTransferVia;
            _tmpTransferVia = _cursor.getString(_cursorIndexOfTransferVia);
            _item.setTransferVia(_tmpTransferVia);
            final String _tmpTransferStatus;
            _tmpTransferStatus = _cursor.getString(_cursorIndexOfTransferStatus);
            _item.setTransferStatus(_tmpTransferStatus);
            final Long _tmpTransferAt;
            if (_cursor.isNull(_cursorIndexOfTransferAt)) {
              _tmpTransferAt = null;
            } else {
              _tmpTransferAt = _cursor.getLong(_cursorIndexOfTransferAt);
            }
            _item.setTransferAt(_tmpTransferAt);
            final String _tmpComment;
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
            _item.setComment(_tmpComment);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _item.setContent(_tmpContent);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes this compute's cursor and leaves the statement open for the next compute.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Statement release is tied to garbage collection of this object.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * One-shot form of getTransfersForDriverByDate with the same SQL and the same bind order
   * (driver, modifier, day), run on the caller's thread.
   */
  @Override
  public List<LogTransfer> getTransfersForDriverByDateImmediate(final long driverId,
      final String transferAt, final String timezone) {
    final String _sql = "SELECT * FROM log_transfers WHERE driver_id = ? AND DATE(created_at/1000,'unixepoch',?) = ? ORDER BY start_at";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    // As in the LiveData version, timezone goes to index 2 and transferAt to index 3, following
    // the order of the placeholders rather than the order of the parameters.
    _argIndex = 2;
    if (timezone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, timezone);
    }
    _argIndex = 3;
    if (transferAt == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, transferAt);
    }
    // Runs once; the result is a snapshot and is not updated by later writes.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLogId = _cursor.getColumnIndexOrThrow("log_id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfStartAt = _cursor.getColumnIndexOrThrow("start_at");
      final int _cursorIndexOfEndAt = _cursor.getColumnIndexOrThrow("end_at");
      final int _cursorIndexOfInitiatitedBy = _cursor.getColumnIndexOrThrow("initiated_by");
      final int _cursorIndexOfInitiatedFrom = _cursor.getColumnIndexOrThrow("initiated_from");
      final int _cursorIndexOfTransferVia = _cursor.getColumnIndexOrThrow("transfer_via");
      final int _cursorIndexOfTransferStatus = _cursor.getColumnIndexOrThrow("transfer_status");
      final int _cursorIndexOfTransferAt = _cursor.getColumnIndexOrThrow("transfer_at");
      final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      // No matching rows give an empty list.
      final List<LogTransfer> _result = new ArrayList<LogTransfer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogTransfer _item;
        _item = new LogTransfer();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpLogId;
        _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
        _item.setLogId(_tmpLogId);
        final long _tmpCompanyId;
        _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final long _tmpVehicleId;
        _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        _item.setVehicleId(_tmpVehicleId);
        final Long _tmpDriverId;
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmpDriverId = null;
        } else {
          _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        }
        _item.setDriverId(_tmpDriverId);
        final Long _tmpStartAt;
        if (_cursor.isNull(_cursorIndexOfStartAt)) {
          _tmpStartAt = null;
        } else {
          _tmpStartAt = _cursor.getLong(_cursorIndexOfStartAt);
        }
        _item.setStartAt(_tmpStartAt);
        final Long _tmpEndAt;
        if (_cursor.isNull(_cursorIndexOfEndAt)) {
          _tmpEndAt = null;
        } else {
          _tmpEndAt = _cursor.getLong(_cursorIndexOfEndAt);
        }
        _item.setEndAt(_tmpEndAt);
        final Long _tmpInitiatitedBy;
        if (_cursor.isNull(_cursorIndexOfInitiatitedBy)) {
          _tmpInitiatitedBy = null;
        } else {
          _tmpInitiatitedBy = _cursor.getLong(_cursorIndexOfInitiatitedBy);
        }
        _item.setInitiatitedBy(_tmpInitiatitedBy);
        final Long _tmpInitiatedFrom;
        if (_cursor.isNull(_cursorIndexOfInitiatedFrom)) {
          _tmpInitiatedFrom = null;
        } else {
          _tmpInitiatedFrom = _cursor.getLong(_cursorIndexOfInitiatedFrom);
        }
        _item.setInitiatedFrom(_tmpInitiatedFrom);
        final String _tmpTransferVia;
        _tmpTransferVia = _cursor.getString(_cursorIndexOfTransferVia);
        _item.setTransferVia(_tmpTransferVia);
        final String _tmpTransferStatus;
        _tmpTransferStatus = _cursor.getString(_cursorIndexOfTransferStatus);
        _item.setTransferStatus(_tmpTransferStatus);
        final Long _tmpTransferAt;
        if (_cursor.isNull(_cursorIndexOfTransferAt)) {
          _tmpTransferAt = null;
        } else {
          _tmpTransferAt = _cursor.getLong(_cursorIndexOfTransferAt);
        }
        _item.setTransferAt(_tmpTransferAt);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        _item.setComment(_tmpComment);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled statement in the finally, so nothing stays acquired after the call.
      _statement.release();
    }
  }

  /**
   * One-shot list read on the caller's thread. It uses the 27-day window and start_at ordering and
   * does not register any observer.
   */
  @Override
  public List<LogTransfer> getTransfersForDriverImmediate(final long vehicleId) {
    final String _sql = "SELECT * FROM log_transfers WHERE vehicle_id = ? AND datetime(created_at/1000,'unixepoch','localtime') > date('now','-27 days','localtime') ORDER BY start_at";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, vehicleId);
    // The cursor and pooled statement are both released in the finally below, even when mapping
    // throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLogId = _cursor.getColumnIndexOrThrow("log_id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfStartAt = _cursor.getColumnIndexOrThrow("start_at");
      final int _cursorIndexOfEndAt = _cursor.getColumnIndexOrThrow("end_at");
      final int _cursorIndexOfInitiatitedBy = _cursor.getColumnIndexOrThrow("initiated_by");
      final int _cursorIndexOfInitiatedFrom = _cursor.getColumnIndexOrThrow("initiated_from");
      final int _cursorIndexOfTransferVia = _cursor.getColumnIndexOrThrow("transfer_via");
      final int _cursorIndexOfTransferStatus = _cursor.getColumnIndexOrThrow("transfer_status");
      final int _cursorIndexOfTransferAt = _cursor.getColumnIndexOrThrow("transfer_at");
      final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      // Zero matches give an empty list.
      final List<LogTransfer> _result = new ArrayList<LogTransfer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogTransfer _item;
        _item = new LogTransfer();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpLogId;
        _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
        _item.setLogId(_tmpLogId);
        final long _tmpCompanyId;
        _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final long _tmpVehicleId;
        _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        _item.setVehicleId(_tmpVehicleId);
        final Long _tmpDriverId;
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmpDriverId = null;
        } else {
          _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        }
        _item.setDriverId(_tmpDriverId);
        final Long _tmpStartAt;
        if (_cursor.isNull(_cursorIndexOfStartAt)) {
          _tmpStartAt = null;
        } else {
          _tmpStartAt = _cursor.getLong(_cursorIndexOfStartAt);
        }
        _item.setStartAt(_tmpStartAt);
        final Long _tmpEndAt;
        if (_cursor.isNull(_cursorIndexOfEndAt)) {
          _tmpEndAt = null;
        } else {
          _tmpEndAt = _cursor.getLong(_cursorIndexOfEndAt);
        }
        _item.setEndAt(_tmpEndAt);
        final Long _tmpInitiatitedBy;
        if (_cursor.isNull(_cursorIndexOfInitiatitedBy)) {
          _tmpInitiatitedBy = null;
        } else {
          _tmpInitiatitedBy = _cursor.getLong(_cursorIndexOfInitiatitedBy);
        }
        _item.setInitiatitedBy(_tmpInitiatitedBy);
        final Long _tmpInitiatedFrom;
        if (_cursor.isNull(_cursorIndexOfInitiatedFrom)) {
          _tmpInitiatedFrom = null;
        } else {
          _tmpInitiatedFrom = _cursor.getLong(_cursorIndexOfInitiatedFrom);
        }
        _item.setInitiatedFrom(_tmpInitiatedFrom);
        final String _tmpTransferVia;
        _tmpTransferVia = _cursor.getString(_cursorIndexOfTransferVia);
        _item.setTransferVia(_tmpTransferVia);
        final String _tmpTransferStatus;
        _tmpTransferStatus = _cursor.getString(_cursorIndexOfTransferStatus);
        _item.setTransferStatus(_tmpTransferStatus);
        final Long _tmpTransferAt;
        if (_cursor.isNull(_cursorIndexOfTransferAt)) {
          _tmpTransferAt = null;
        } else {
          _tmpTransferAt = _cursor.getLong(_cursorIndexOfTransferAt);
        }
        _item.setTransferAt(_tmpTransferAt);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        _item.setComment(_tmpComment);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releases the statement after the cursor closes.
      _statement.release();
    }
  }

  /**
   * LiveData list of rows that match either the driver or the vehicle, inside the 27-day window. A
   * row matching both appears once, because it is a single row satisfying the OR. For example,
   * with driverId 5 and vehicleId 9, rows (driver 5, vehicle 3) and (no driver, vehicle 9) are
   * listed, but (no driver, vehicle 3) is not.
   */
  @Override
  public LiveData<List<LogTransfer>> getTransfersForDriverOrVehicle(final long driverId,
      final long vehicleId) {
    // The parentheses keep the date window applied to both alternatives; without them, AND would
    // bind to the vehicle test only and driver matches would skip the window.
    final String _sql = "SELECT * FROM log_transfers WHERE (driver_id = ? OR vehicle_id = ?) AND datetime(created_at/1000,'unixepoch','localtime') > date('now','-27 days','localtime') ORDER BY start_at";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Index 1 is the driver and index 2 is the vehicle, in the order the placeholders appear.
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, vehicleId);
    // Recomputes with both ids fixed at call time whenever log_transfers is written.
    return new ComputableLiveData<List<LogTransfer>>(__db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected List<LogTransfer> compute() {
        // Attaches the weak observer on first compute, as the other LiveData readers do.
        if (_observer == null) {
          _observer = new Observer("log_transfers") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each compute queries again with the two ids still bound.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfLogId = _cursor.getColumnIndexOrThrow("log_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfStartAt = _cursor.getColumnIndexOrThrow("start_at");
          final int _cursorIndexOfEndAt = _cursor.getColumnIndexOrThrow("end_at");
          final int _cursorIndexOfInitiatitedBy = _cursor.getColumnIndexOrThrow("initiated_by");
          final int _cursorIndexOfInitiatedFrom = _cursor.getColumnIndexOrThrow("initiated_from");
          final int _cursorIndexOfTransferVia = _cursor.getColumnIndexOrThrow("transfer_via");
          final int _cursorIndexOfTransferStatus = _cursor.getColumnIndexOrThrow("transfer_status");
          final int _cursorIndexOfTransferAt = _cursor.getColumnIndexOrThrow("transfer_at");
          final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          // Rows come back merged in start_at order rather than grouped by driver or by vehicle.
          final List<LogTransfer> _result = new ArrayList<LogTransfer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LogTransfer _item;
            _item = new LogTransfer();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpLogId;
            _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
            _item.setLogId(_tmpLogId);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final long _tmpVehicleId;
            _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
            _item.setVehicleId(_tmpVehicleId);
            final Long _tmpDriverId;
            if (_cursor.isNull(_cursorIndexOfDriverId)) {
              _tmpDriverId = null;
            } else {
              _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            }
            _item.setDriverId(_tmpDriverId);
            final Long _tmpStartAt;
            if (_cursor.isNull(_cursorIndexOfStartAt)) {
              _tmpStartAt = null;
            } else {
              _tmpStartAt = _cursor.getLong(_cursorIndexOfStartAt);
            }
            _item.setStartAt(_tmpStartAt);
            final Long _tmpEndAt;
            if (_cursor.isNull(_cursorIndexOfEndAt)) {
              _tmpEndAt = null;
            } else {
              _tmpEndAt = _cursor.getLong(_cursorIndexOfEndAt);
            }
            _item.setEndAt(_tmpEndAt);
            final Long _tmpInitiatitedBy;
            if (_cursor.isNull(_cursorIndexOfInitiatitedBy)) {
              _tmpInitiatitedBy = null;
            } else {
              _tmpInitiatitedBy = _cursor.getLong(_cursorIndexOfInitiatitedBy);
            }
            _item.setInitiatitedBy(_tmpInitiatitedBy);
            final Long _tmpInitiatedFrom;
            if (_cursor.isNull(_cursorIndexOfInitiatedFrom)) {
              _tmpInitiatedFrom = null;
            } else {
              _tmpInitiatedFrom = _cursor.getLong(_cursorIndexOfInitiatedFrom);
            }
            _item.setInitiatedFrom(_tmpInitiatedFrom);
            final String _tmpTransferVia;
            _tmpTransferVia = _cursor.getString(_cursorIndexOfTransferVia);
            _item.setTransferVia(_tmpTransferVia);
            final String _tmpTransferStatus;
            _tmpTransferStatus = _cursor.getString(_cursorIndexOfTransferStatus);
            _item.setTransferStatus(_tmpTransferStatus);
            final Long _tmpTransferAt;
            if (_cursor.isNull(_cursorIndexOfTransferAt)) {
              _tmpTransferAt = null;
            } else {
              _tmpTransferAt = _cursor.getLong(_cursorIndexOfTransferAt);
            }
            _item.setTransferAt(_tmpTransferAt);
            final String _tmpComment;
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
            _item.setComment(_tmpComment);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _item.setContent(_tmpContent);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the per-compute cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the two-argument statement when this object is collected.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * One-shot form of getTransfersForDriverOrVehicle. It uses the same OR and window logic and
   * returns a plain list that does not track later writes.
   */
  @Override
  public List<LogTransfer> getTransfersForDriverOrVehicleImmediate(final long driverId,
      final long vehicleId) {
    final String _sql = "SELECT * FROM log_transfers WHERE (driver_id = ? OR vehicle_id = ?) AND datetime(created_at/1000,'unixepoch','localtime') > date('now','-27 days','localtime') ORDER BY start_at";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The bind order matches the LiveData version: driver at 1, vehicle at 2.
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, vehicleId);
    // The query runs straight away; the finally below closes the cursor and releases the
    // statement.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLogId = _cursor.getColumnIndexOrThrow("log_id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfStartAt = _cursor.getColumnIndexOrThrow("start_at");
      final int _cursorIndexOfEndAt = _cursor.getColumnIndexOrThrow("end_at");
      final int _cursorIndexOfInitiatitedBy = _cursor.getColumnIndexOrThrow("initiated_by");
      final int _cursorIndexOfInitiatedFrom = _cursor.getColumnIndexOrThrow("initiated_from");
      final int _cursorIndexOfTransferVia = _cursor.getColumnIndexOrThrow("transfer_via");
      final int _cursorIndexOfTransferStatus = _cursor.getColumnIndexOrThrow("transfer_status");
      final int _cursorIndexOfTransferAt = _cursor.getColumnIndexOrThrow("transfer_at");
      final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      // An empty list comes back when neither id matches any row in the window.
      final List<LogTransfer> _result = new ArrayList<LogTransfer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogTransfer _item;
        _item = new LogTransfer();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpLogId;
        _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
        _item.setLogId(_tmpLogId);
        final long _tmpCompanyId;
        _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final long _tmpVehicleId;
        _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        _item.setVehicleId(_tmpVehicleId);
        final Long _tmpDriverId;
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmpDriverId = null;
        } else {
          _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        }
        _item.setDriverId(_tmpDriverId);
        final Long _tmpStartAt;
        if (_cursor.isNull(_cursorIndexOfStartAt)) {
          _tmpStartAt = null;
        } else {
          _tmpStartAt = _cursor.getLong(_cursorIndexOfStartAt);
        }
        _item.setStartAt(_tmpStartAt);
        final Long _tmpEndAt;
        if (_cursor.isNull(_cursorIndexOfEndAt)) {
          _tmpEndAt = null;
        } else {
          _tmpEndAt = _cursor.getLong(_cursorIndexOfEndAt);
        }
        _item.setEndAt(_tmpEndAt);
        final Long _tmpInitiatitedBy;
        if (_cursor.isNull(_cursorIndexOfInitiatitedBy)) {
          _tmpInitiatitedBy = null;
        } else {
          _tmpInitiatitedBy = _cursor.getLong(_cursorIndexOfInitiatitedBy);
        }
        _item.setInitiatitedBy(_tmpInitiatitedBy);
        final Long _tmpInitiatedFrom;
        if (_cursor.isNull(_cursorIndexOfInitiatedFrom)) {
          _tmpInitiatedFrom = null;
        } else {
          _tmpInitiatedFrom = _cursor.getLong(_cursorIndexOfInitiatedFrom);
        }
        _item.setInitiatedFrom(_tmpInitiatedFrom);
        final String _tmpTransferVia;
        _tmpTransferVia = _cursor.getString(_cursorIndexOfTransferVia);
        _item.setTransferVia(_tmpTransferVia);
        final String _tmpTransferStatus;
        _tmpTransferStatus = _cursor.getString(_cursorIndexOfTransferStatus);
        _item.setTransferStatus(_tmpTransferStatus);
        final Long _tmpTransferAt;
        if (_cursor.isNull(_cursorIndexOfTransferAt)) {
          _tmpTransferAt = null;
        } else {
          _tmpTransferAt = _cursor.getLong(_cursorIndexOfTransferAt);
        }
        _item.setTransferAt(_tmpTransferAt);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        _item.setComment(_tmpComment);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released last, after its cursor is closed.
      _statement.release();
    }
  }

  /**
   * LiveData of every row in log_transfers, with no window and no ORDER BY. The order is whatever
   * SQLite returns, and rows past the window stay listed until cleanup deletes them.
   */
  @Override
  public LiveData<List<LogTransfer>> getAllTransfers() {
    final String _sql = "SELECT * FROM log_transfers";
    // A pooled query with zero arguments; nothing is bound before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Recomputes the whole table on every write to log_transfers, so its cost grows with the table
    // size.
    return new ComputableLiveData<List<LogTransfer>>(__db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected List<LogTransfer> compute() {
        // Adds the weak tracker observer on the first compute only.
        if (_observer == null) {
          _observer = new Observer("log_transfers") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Reads the full table on each compute.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfLogId = _cursor.getColumnIndexOrThrow("log_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfStartAt = _cursor.getColumnIndexOrThrow("start_at");
          final int _cursorIndexOfEndAt = _cursor.getColumnIndexOrThrow("end_at");
          final int _cursorIndexOfInitiatitedBy = _cursor.getColumnIndexOrThrow("initiated_by");
          final int _cursorIndexOfInitiatedFrom = _cursor.getColumnIndexOrThrow("initiated_from");
          final int _cursorIndexOfTransferVia = _cursor.getColumnIndexOrThrow("transfer_via");
          final int _cursorIndexOfTransferStatus = _cursor.getColumnIndexOrThrow("transfer_status");
          final int _cursorIndexOfTransferAt = _cursor.getColumnIndexOrThrow("transfer_at");
          final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          // An empty table gives an empty list.
          final List<LogTransfer> _result = new ArrayList<LogTransfer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LogTransfer _item;
            _item = new LogTransfer();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpLogId;
            _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
            _item.setLogId(_tmpLogId);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final long _tmpVehicleId;
            _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
            _item.setVehicleId(_tmpVehicleId);
            final Long _tmpDriverId;
            if (_cursor.isNull(_cursorIndexOfDriverId)) {
              _tmpDriverId = null;
            } else {
              _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            }
            _item.setDriverId(_tmpDriverId);
            final Long _tmpStartAt;
            if (_cursor.isNull(_cursorIndexOfStartAt)) {
              _tmpStartAt = null;
            } else {
              _tmpStartAt = _cursor.getLong(_cursorIndexOfStartAt);
            }
            _item.setStartAt(_tmpStartAt);
            final Long _tmpEndAt;
            if (_cursor.isNull(_cursorIndexOfEndAt)) {
              _tmpEndAt = null;
            } else {
              _tmpEndAt = _cursor.getLong(_cursorIndexOfEndAt);
            }
            _item.setEndAt(_tmpEndAt);
            final Long _tmpInitiatitedBy;
            if (_cursor.isNull(_cursorIndexOfInitiatitedBy)) {
              _tmpInitiatitedBy = null;
            } else {
              _tmpInitiatitedBy = _cursor.getLong(_cursorIndexOfInitiatitedBy);
            }
            _item.setInitiatitedBy(_tmpInitiatitedBy);
            final Long _tmpInitiatedFrom;
            if (_cursor.isNull(_cursorIndexOfInitiatedFrom)) {
              _tmpInitiatedFrom = null;
            } else {
              _tmpInitiatedFrom = _cursor.getLong(_cursorIndexOfInitiatedFrom);
            }
            _item.setInitiatedFrom(_tmpInitiatedFrom);
            final String _tmpTransferVia;
            _tmpTransferVia = _cursor.getString(_cursorIndexOfTransferVia);
            _item.setTransferVia(_tmpTransferVia);
            final String _tmpTransferStatus;
            _tmpTransferStatus = _cursor.getString(_cursorIndexOfTransferStatus);
            _item.setTransferStatus(_tmpTransferStatus);
            final Long _tmpTransferAt;
            if (_cursor.isNull(_cursorIndexOfTransferAt)) {
              _tmpTransferAt = null;
            } else {
              _tmpTransferAt = _cursor.getLong(_cursorIndexOfTransferAt);
            }
            _item.setTransferAt(_tmpTransferAt);
            final String _tmpComment;
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
            _item.setComment(_tmpComment);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _item.setContent(_tmpContent);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(_tmpCreatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor closed per compute; statement kept for reuse.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Statement released when this object is collected.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * LiveData of the single row with the given id, or null when there is none. Because the observer
   * listens to the whole table, deleting the row makes observers receive null, and inserting a row
   * with that id later makes them receive it.
   */
  @Override
  public LiveData<LogTransfer> getTransferById(final int transferId) {
    final String _sql = "SELECT * FROM log_transfers WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id widens to long for binding, matching the int read back through getInt.
    _statement.bindLong(_argIndex, transferId);
    return new ComputableLiveData<LogTransfer>(__db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected LogTransfer compute() {
        // Registers the weak observer on the first compute.
        if (_observer == null) {
          _observer = new Observer("log_transfers") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Re-queries by id after every table change.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfLogId = _cursor.getColumnIndexOrThrow("log_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfStartAt = _cursor.getColumnIndexOrThrow("start_at");
          final int _cursorIndexOfEndAt = _cursor.getColumnIndexOrThrow("end_at");
          final int _cursorIndexOfInitiatitedBy = _cursor.getColumnIndexOrThrow("initiated_by");
          final int _cursorIndexOfInitiatedFrom = _cursor.getColumnIndexOrThrow("initiated_from");
          final int _cursorIndexOfTransferVia = _cursor.getColumnIndexOrThrow("transfer_via");
          final int _cursorIndexOfTransferStatus = _cursor.getColumnIndexOrThrow("transfer_status");
          final int _cursorIndexOfTransferAt = _cursor.getColumnIndexOrThrow("transfer_at");
          final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final LogTransfer _result;
          // Only the first cursor row is mapped. When the cursor is empty, the else branch sets
          // the result to null, and the LiveData emits that null.
          if(_cursor.moveToFirst()) {
            _result = new LogTransfer();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final long _tmpLogId;
            _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
            _result.setLogId(_tmpLogId);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _result.setCompanyId(_tmpCompanyId);
            final long _tmpVehicleId;
            _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
            _result.setVehicleId(_tmpVehicleId);
            final Long _tmpDriverId;
            if (_cursor.isNull(_cursorIndexOfDriverId)) {
              _tmpDriverId = null;
            } else {
              _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            }
            _result.setDriverId(_tmpDriverId);
            final Long _tmpStartAt;
            if (_cursor.isNull(_cursorIndexOfStartAt)) {
              _tmpStartAt = null;
            } else {
              _tmpStartAt = _cursor.getLong(_cursorIndexOfStartAt);
            }
            _result.setStartAt(_tmpStartAt);
            final Long _tmpEndAt;
            if (_cursor.isNull(_cursorIndexOfEndAt)) {
              _tmpEndAt = null;
            } else {
              _tmpEndAt = _cursor.getLong(_cursorIndexOfEndAt);
            }
            _result.setEndAt(_tmpEndAt);
            final Long _tmpInitiatitedBy;
            if (_cursor.isNull(_cursorIndexOfInitiatitedBy)) {
              _tmpInitiatitedBy = null;
            } else {
              _tmpInitiatitedBy = _cursor.getLong(_cursorIndexOfInitiatitedBy);
            }
            _result.setInitiatitedBy(_tmpInitiatitedBy);
            final Long _tmpInitiatedFrom;
            if (_cursor.isNull(_cursorIndexOfInitiatedFrom)) {
              _tmpInitiatedFrom = null;
            } else {
              _tmpInitiatedFrom = _cursor.getLong(_cursorIndexOfInitiatedFrom);
            }
            _result.setInitiatedFrom(_tmpInitiatedFrom);
            final String _tmpTransferVia;
            _tmpTransferVia = _cursor.getString(_cursorIndexOfTransferVia);
            _result.setTransferVia(_tmpTransferVia);
            final String _tmpTransferStatus;
            _tmpTransferStatus = _cursor.getString(_cursorIndexOfTransferStatus);
            _result.setTransferStatus(_tmpTransferStatus);
            final Long _tmpTransferAt;
            if (_cursor.isNull(_cursorIndexOfTransferAt)) {
              _tmpTransferAt = null;
            } else {
              _tmpTransferAt = _cursor.getLong(_cursorIndexOfTransferAt);
            }
            _result.setTransferAt(_tmpTransferAt);
            final String _tmpComment;
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
            _result.setComment(_tmpComment);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _result.setContent(_tmpContent);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _result.setCreatedAt(_tmpCreatedAt);
          } else {
            // The null result reaches observers directly, so they must handle it.
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor of each compute.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the id-bound statement on finalization.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * LiveData of one row whose log_id matches, or null. The SQL has no ORDER BY or LIMIT, so if
   * several rows share a log_id, which one comes first is not fixed by the query.
   */
  @Override
  public LiveData<LogTransfer> getTransferByLogId(final long logId) {
    final String _sql = "SELECT * FROM log_transfers WHERE log_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // logId is bound as a long, the same type the adapters write for log_id.
    _statement.bindLong(_argIndex, logId);
    return new ComputableLiveData<LogTransfer>(__db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected LogTransfer compute() {
        // Adds the weak observer on the first compute.
        if (_observer == null) {
          _observer = new Observer("log_transfers") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Re-runs the lookup on each invalidation of log_transfers.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfLogId = _cursor.getColumnIndexOrThrow("log_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfStartAt = _cursor.getColumnIndexOrThrow("start_at");
          final int _cursorIndexOfEndAt = _cursor.getColumnIndexOrThrow("end_at");
          final int _cursorIndexOfInitiatitedBy = _cursor.getColumnIndexOrThrow("initiated_by");
          final int _cursorIndexOfInitiatedFrom = _cursor.getColumnIndexOrThrow("initiated_from");
          final int _cursorIndexOfTransferVia = _cursor.getColumnIndexOrThrow("transfer_via");
          final int _cursorIndexOfTransferStatus = _cursor.getColumnIndexOrThrow("transfer_status");
          final int _cursorIndexOfTransferAt = _cursor.getColumnIndexOrThrow("transfer_at");
          final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final LogTransfer _result;
          // moveToFirst picks the first row, if any. Rows after it are ignored, and an empty
          // cursor leads to the null branch.
          if(_cursor.moveToFirst()) {
            _result = new LogTransfer();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final long _tmpLogId;
            _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
            _result.setLogId(_tmpLogId);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _result.setCompanyId(_tmpCompanyId);
            final long _tmpVehicleId;
            _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
            _result.setVehicleId(_tmpVehicleId);
            final Long _tmpDriverId;
            if (_cursor.isNull(_cursorIndexOfDriverId)) {
              _tmpDriverId = null;
            } else {
              _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            }
            _result.setDriverId(_tmpDriverId);
            final Long _tmpStartAt;
            if (_cursor.isNull(_cursorIndexOfStartAt)) {
              _tmpStartAt = null;
            } else {
              _tmpStartAt = _cursor.getLong(_cursorIndexOfStartAt);
            }
            _result.setStartAt(_tmpStartAt);
            final Long _tmpEndAt;
            if (_cursor.isNull(_cursorIndexOfEndAt)) {
              _tmpEndAt = null;
            } else {
              _tmpEndAt = _cursor.getLong(_cursorIndexOfEndAt);
            }
            _result.setEndAt(_tmpEndAt);
            final Long _tmpInitiatitedBy;
            if (_cursor.isNull(_cursorIndexOfInitiatitedBy)) {
              _tmpInitiatitedBy = null;
            } else {
              _tmpInitiatitedBy = _cursor.getLong(_cursorIndexOfInitiatitedBy);
            }
            _result.setInitiatitedBy(_tmpInitiatitedBy);
            final Long _tmpInitiatedFrom;
            if (_cursor.isNull(_cursorIndexOfInitiatedFrom)) {
              _tmpInitiatedFrom = null;
            } else {
              _tmpInitiatedFrom = _cursor.getLong(_cursorIndexOfInitiatedFrom);
            }
            _result.setInitiatedFrom(_tmpInitiatedFrom);
            final String _tmpTransferVia;
            _tmpTransferVia = _cursor.getString(_cursorIndexOfTransferVia);
            _result.setTransferVia(_tmpTransferVia);
            final String _tmpTransferStatus;
            _tmpTransferStatus = _cursor.getString(_cursorIndexOfTransferStatus);
            _result.setTransferStatus(_tmpTransferStatus);
            final Long _tmpTransferAt;
            if (_cursor.isNull(_cursorIndexOfTransferAt)) {
              _tmpTransferAt = null;
            } else {
              _tmpTransferAt = _cursor.getLong(_cursorIndexOfTransferAt);
            }
            _result.setTransferAt(_tmpTransferAt);
            final String _tmpComment;
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
            _result.setComment(_tmpComment);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _result.setContent(_tmpContent);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _result.setCreatedAt(_tmpCreatedAt);
          } else {
            // No row for this log id gives a null emission.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per compute.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the statement when this object is finalized.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * One-shot form of getTransferByLogId on the caller's thread. It returns the first matching row,
   * or null when none exists.
   */
  @Override
  public LogTransfer getTransferByLogIdImmediate(final long logId) {
    final String _sql = "SELECT * FROM log_transfers WHERE log_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, logId);
    // Runs once; the returned object does not change when the row is written later.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLogId = _cursor.getColumnIndexOrThrow("log_id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfStartAt = _cursor.getColumnIndexOrThrow("start_at");
      final int _cursorIndexOfEndAt = _cursor.getColumnIndexOrThrow("end_at");
      final int _cursorIndexOfInitiatitedBy = _cursor.getColumnIndexOrThrow("initiated_by");
      final int _cursorIndexOfInitiatedFrom = _cursor.getColumnIndexOrThrow("initiated_from");
      final int _cursorIndexOfTransferVia = _cursor.getColumnIndexOrThrow("transfer_via");
      final int _cursorIndexOfTransferStatus = _cursor.getColumnIndexOrThrow("transfer_status");
      final int _cursorIndexOfTransferAt = _cursor.getColumnIndexOrThrow("transfer_at");
      final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final LogTransfer _result;
      // The first row is mapped into a new LogTransfer, and further rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new LogTransfer();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpLogId;
        _tmpLogId = _cursor.getLong(_cursorIndexOfLogId);
        _result.setLogId(_tmpLogId);
        final long _tmpCompanyId;
        _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
        _result.setCompanyId(_tmpCompanyId);
        final long _tmpVehicleId;
        _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        _result.setVehicleId(_tmpVehicleId);
        final Long _tmpDriverId;
        if (_cursor.isNull(_cursorIndexOfDriverId)) {
          _tmpDriverId = null;
        } else {
          _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        }
        _result.setDriverId(_tmpDriverId);
        final Long _tmpStartAt;
        if (_cursor.isNull(_cursorIndexOfStartAt)) {
          _tmpStartAt = null;
        } else {
          _tmpStartAt = _cursor.getLong(_cursorIndexOfStartAt);
        }
        _result.setStartAt(_tmpStartAt);
        final Long _tmpEndAt;
        if (_cursor.isNull(_cursorIndexOfEndAt)) {
          _tmpEndAt = null;
        } else {
          _tmpEndAt = _cursor.getLong(_cursorIndexOfEndAt);
        }
        _result.setEndAt(_tmpEndAt);
        final Long _tmpInitiatitedBy;
        if (_cursor.isNull(_cursorIndexOfInitiatitedBy)) {
          _tmpInitiatitedBy = null;
        } else {
          _tmpInitiatitedBy = _cursor.getLong(_cursorIndexOfInitiatitedBy);
        }
        _result.setInitiatitedBy(_tmpInitiatitedBy);
        final Long _tmpInitiatedFrom;
        if (_cursor.isNull(_cursorIndexOfInitiatedFrom)) {
          _tmpInitiatedFrom = null;
        } else {
          _tmpInitiatedFrom = _cursor.getLong(_cursorIndexOfInitiatedFrom);
        }
        _result.setInitiatedFrom(_tmpInitiatedFrom);
        final String _tmpTransferVia;
        _tmpTransferVia = _cursor.getString(_cursorIndexOfTransferVia);
        _result.setTransferVia(_tmpTransferVia);
        final String _tmpTransferStatus;
        _tmpTransferStatus = _cursor.getString(_cursorIndexOfTransferStatus);
        _result.setTransferStatus(_tmpTransferStatus);
        final Long _tmpTransferAt;
        if (_cursor.isNull(_cursorIndexOfTransferAt)) {
          _tmpTransferAt = null;
        } else {
          _tmpTransferAt = _cursor.getLong(_cursorIndexOfTransferAt);
        }
        _result.setTransferAt(_tmpTransferAt);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        _result.setComment(_tmpComment);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(_tmpCreatedAt);
      } else {
        // A log id with no stored transfer gives null, which callers must check.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled statement is returned after the cursor closes, whether the lookup found a row,
      // found none, or threw.
      _statement.release();
    }
  }
}
