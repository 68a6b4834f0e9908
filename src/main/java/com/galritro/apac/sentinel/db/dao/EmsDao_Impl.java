/*
 * Stores EmsEvent rows in the ems table of a Room database and reads them back. Each write method
 * runs one adapter or shared statement inside a transaction on the shared database. Writes bind
 * the eight columns in a fixed order, turning null fields into SQL NULL and mil into 1 or 0; reads
 * rebuild each EmsEvent from a cursor the reverse way. cleanup and the 24-hour query compare
 * timeAt against local calendar dates, while getEmsMessages returns LiveData that re-runs its
 * query whenever the ems table is invalidated.
 */
package com.galritro.apac.sentinel.db.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galritro.apac.sentinel.db.model.EmsEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class EmsDao_Impl implements EmsDao {
  /**
   * The database behind every statement here; its transactions and invalidation tracker are shared
   * by all methods.
   */
  private final RoomDatabase __db;

  /**
   * Inserts with REPLACE conflict handling, so writing an event whose id already exists overwrites
   * that row instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEmsEvent;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfEmsEvent;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfEmsEvent;

  private final SharedSQLiteStatement __preparedStmtOfCleanup;

  public EmsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmsEvent = new EntityInsertionAdapter<EmsEvent>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 to the table as NULL, while a nonzero id such as 42
        // targets row 42 and replaces any row already there.
        return "INSERT OR REPLACE INTO `ems`(`id`,`timeAt`,`vehicle_id`,`odometer`,`rpm`,`speed`,`hours`,`mil`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmsEvent value) {
        // id is a primitive, so it has no null check; positions 1 to 8 follow the column order in
        // the query above.
        stmt.bindLong(1, value.getId());
        // Each boxed field binds SQL NULL when it is null and its value otherwise, so a missing
        // reading is stored as NULL rather than 0.
        if (value.getTimeAt() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getTimeAt());
        }
        if (value.getVehicleId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getVehicleId());
        }
        if (value.getOdometer() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getOdometer());
        }
        if (value.getRpm() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getRpm());
        }
        if (value.getSpeed() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getSpeed());
        }
        if (value.getHours() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getHours());
        }
        // mil is stored as an integer: true becomes 1, false becomes 0 and null becomes NULL; the
        // readers below map nonzero back to true.
        final Integer _tmp;
        if (value.getMil() == null) {
          _tmp = null;
        } else {
          _tmp = value.getMil() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
      }
    };
    this.__deletionAdapterOfEmsEvent = new EntityDeletionOrUpdateAdapter<EmsEvent>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone; the other fields of the passed event play no part.
        return "DELETE FROM `ems` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmsEvent value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfEmsEvent = new EntityDeletionOrUpdateAdapter<EmsEvent>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement instead of replacing rows,
        // unlike the insert above.
        return "UPDATE OR ABORT `ems` SET `id` = ?,`timeAt` = ?,`vehicle_id` = ?,`odometer` = ?,`rpm` = ?,`speed` = ?,`hours` = ?,`mil` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmsEvent value) {
        stmt.bindLong(1, value.getId());
        if (value.getTimeAt() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getTimeAt());
        }
        if (value.getVehicleId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getVehicleId());
        }
        if (value.getOdometer() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getOdometer());
        }
        if (value.getRpm() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getRpm());
        }
        if (value.getSpeed() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getSpeed());
        }
        if (value.getHours() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getHours());
        }
        final Integer _tmp;
        if (value.getMil() == null) {
          _tmp = null;
        } else {
          _tmp = value.getMil() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        // The ninth placeholder is the WHERE id, bound from the same getId() as position 1, so an
        // update never changes a row's id and only touches the row with this event's id.
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfCleanup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // timeAt/1000 turns milliseconds into Unix seconds, truncated by integer division. The
        // cutoff is a bare local date, and a local datetime string on that same day is longer with
        // the same prefix, so it compares greater and is kept; only rows from earlier days are
        // deleted. A NULL timeAt makes the comparison NULL, so such rows are never deleted here.
        final String _query = "DELETE FROM ems WHERE datetime(timeAt/1000, 'unixepoch', 'localtime') <= date('now', '-7 days', 'localtime')";
        return _query;
      }
    };
  }

  @Override
  public void add(EmsEvent... emsEvents) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // back, so either every event in the call is written or none is.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEmsEvent.insert(emsEvents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void add(List<EmsEvent> emsEvents) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEmsEvent.insert(emsEvents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(EmsEvent emsEvent) {
    __db.beginTransaction();
    try {
      // Deleting an event whose id matches no row changes nothing and does not throw.
      __deletionAdapterOfEmsEvent.handle(emsEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(EmsEvent emsEvent) {
    __db.beginTransaction();
    try {
      // Updating an event whose id matches no row leaves the table unchanged.
      __updateAdapterOfEmsEvent.handle(emsEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int cleanup() {
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanup.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows, 0 when no row falls before the cutoff.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanup.release(_stmt);
    }
  }

  @Override
  public List<EmsEvent> getEmsMessagesFor24HoursImmediate() {
    // date() drops the time of day, so '-24 hours' gives yesterday's date at midnight and every
    // row from yesterday and today is returned, newest first. For example, at 09:00 a row from
    // 00:30 yesterday, 32.5 hours old, is still included. Rows with NULL timeAt never match.
    final String _sql = "SELECT * FROM ems WHERE datetime(timeAt/1000, 'unixepoch', 'localtime') >= date('now', '-24 hours', 'localtime') order by timeAt desc";
    // The query has no arguments; the statement is released in finally together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs synchronously on the calling thread.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are looked up by name once before the loop, so a missing column throws before any
      // row is mapped.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTimeAt = _cursor.getColumnIndexOrThrow("timeAt");
      final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
      final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
      final int _cursorIndexOfRpm = _cursor.getColumnIndexOrThrow("rpm");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfHours = _cursor.getColumnIndexOrThrow("hours");
      final int _cursorIndexOfMil = _cursor.getColumnIndexOrThrow("mil");
      // Sized from the row count; no matching rows gives an empty list, never null.
      final List<EmsEvent> _result = new ArrayList<EmsEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EmsEvent _item;
        _item = new EmsEvent();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpTimeAt;
        // isNull is checked first for each nullable column, because getLong and getDouble return a
        // number rather than null, which would hide a missing value.
        if (_cursor.isNull(_cursorIndexOfTimeAt)) {
          _tmpTimeAt = null;
        } else {
          _tmpTimeAt = _cursor.getLong(_cursorIndexOfTimeAt);
        }
        _item.setTimeAt(_tmpTimeAt);
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        _item.setVehicleId(_tmpVehicleId);
        final Double _tmpOdometer;
        if (_cursor.isNull(_cursorIndexOfOdometer)) {
          _tmpOdometer = null;
        } else {
          _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
        }
        _item.setOdometer(_tmpOdometer);
        final Double _tmpRpm;
        if (_cursor.isNull(_cursorIndexOfRpm)) {
          _tmpRpm = null;
        } else {
          _tmpRpm = _cursor.getDouble(_cursorIndexOfRpm);
        }
        _item.setRpm(_tmpRpm);
        final Double _tmpSpeed;
        if (_cursor.isNull(_cursorIndexOfSpeed)) {
          _tmpSpeed = null;
        } else {
          _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
        }
        _item.setSpeed(_tmpSpeed);
        final Double _tmpHours;
        if (_cursor.isNull(_cursorIndexOfHours)) {
          _tmpHours = null;
        } else {
          _tmpHours = _cursor.getDouble(_cursorIndexOfHours);
        }
        _item.setHours(_tmpHours);
        final Boolean _tmpMil;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfMil)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfMil);
        }
        if (_tmp == null) {
          _tmpMil = null;
        } else {
          // Any nonzero integer reads as true, so 1 and 2 both give true and only 0 gives false.
          _tmpMil = _tmp != 0;
        }
        _item.setMil(_tmpMil);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<EmsEvent>> getEmsMessages() {
    // Every row, with no ordering, so callers must not rely on list order.
    final String _sql = "SELECT * FROM ems";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on the database's query executor, and each result is published through the
    // LiveData returned by getLiveData.
    return new ComputableLiveData<List<EmsEvent>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<EmsEvent> compute() {
        // The observer is created and registered once, on the first compute, and kept in _observer
        // so the weak registration is not dropped while this object lives.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("ems") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // A write to ems, through add, delete, update or cleanup, marks the data stale and
              // triggers another compute with a fresh query.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The same statement serves every recompute, so unlike the synchronous queries it is not
        // released after the cursor closes.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTimeAt = _cursor.getColumnIndexOrThrow("timeAt");
          final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
          final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
          final int _cursorIndexOfRpm = _cursor.getColumnIndexOrThrow("rpm");
          final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
          final int _cursorIndexOfHours = _cursor.getColumnIndexOrThrow("hours");
          final int _cursorIndexOfMil = _cursor.getColumnIndexOrThrow("mil");
          final List<EmsEvent> _result = new ArrayList<EmsEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EmsEvent _item;
            _item = new EmsEvent();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final Long _tmpTimeAt;
            if (_cursor.isNull(_cursorIndexOfTimeAt)) {
              _tmpTimeAt = null;
            } else {
              _tmpTimeAt = _cursor.getLong(_cursorIndexOfTimeAt);
            }
            _item.setTimeAt(_tmpTimeAt);
            final Long _tmpVehicleId;
            if (_cursor.isNull(_cursorIndexOfVehicleId)) {
              _tmpVehicleId = null;
            } else {
              _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
            }
            _item.setVehicleId(_tmpVehicleId);
            final Double _tmpOdometer;
            if (_cursor.isNull(_cursorIndexOfOdometer)) {
              _tmpOdometer = null;
            } else {
              _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
            }
            _item.setOdometer(_tmpOdometer);
            final Double _tmpRpm;
            if (_cursor.isNull(_cursorIndexOfRpm)) {
              _tmpRpm = null;
            } else {
              _tmpRpm = _cursor.getDouble(_cursorIndexOfRpm);
            }
            _item.setRpm(_tmpRpm);
            final Double _tmpSpeed;
            if (_cursor.isNull(_cursorIndexOfSpeed)) {
              _tmpSpeed = null;
            } else {
              _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
            }
            _item.setSpeed(_tmpSpeed);
            final Double _tmpHours;
            if (_cursor.isNull(_cursorIndexOfHours)) {
              _tmpHours = null;
            } else {
              _tmpHours = _cursor.getDouble(_cursorIndexOfHours);
            }
            _item.setHours(_tmpHours);
            final Boolean _tmpMil;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfMil)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfMil);
            }
            if (_tmp == null) {
              _tmpMil = null;
            } else {
              _tmpMil = _tmp != 0;
            }
            _item.setMil(_tmpMil);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when this object is finalized, because compute may run
      // again at any invalidation until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public EmsEvent getLastEmsMessageImmediate() {
    // Only the row with the greatest timeAt is read; SQLite sorts NULL below any value, so
    // NULL-time rows come last in descending order.
    final String _sql = "SELECT * FROM ems order by timeAt desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTimeAt = _cursor.getColumnIndexOrThrow("timeAt");
      final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
      final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
      final int _cursorIndexOfRpm = _cursor.getColumnIndexOrThrow("rpm");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfHours = _cursor.getColumnIndexOrThrow("hours");
      final int _cursorIndexOfMil = _cursor.getColumnIndexOrThrow("mil");
      final EmsEvent _result;
      // An empty table leaves moveToFirst false, and the method returns null instead of an event.
      if(_cursor.moveToFirst()) {
        _result = new EmsEvent();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmpTimeAt;
        if (_cursor.isNull(_cursorIndexOfTimeAt)) {
          _tmpTimeAt = null;
        } else {
          _tmpTimeAt = _cursor.getLong(_cursorIndexOfTimeAt);
        }
        _result.setTimeAt(_tmpTimeAt);
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        _result.setVehicleId(_tmpVehicleId);
        final Double _tmpOdometer;
        if (_cursor.isNull(_cursorIndexOfOdometer)) {
          _tmpOdometer = null;
        } else {
          _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
        }
        _result.setOdometer(_tmpOdometer);
        final Double _tmpRpm;
        if (_cursor.isNull(_cursorIndexOfRpm)) {
          _tmpRpm = null;
        } else {
          _tmpRpm = _cursor.getDouble(_cursorIndexOfRpm);
        }
        _result.setRpm(_tmpRpm);
        final Double _tmpSpeed;
        if (_cursor.isNull(_cursorIndexOfSpeed)) {
          _tmpSpeed = null;
        } else {
          _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
        }
        _result.setSpeed(_tmpSpeed);
        final Double _tmpHours;
        if (_cursor.isNull(_cursorIndexOfHours)) {
          _tmpHours = null;
        } else {
          _tmpHours = _cursor.getDouble(_cursorIndexOfHours);
        }
        _result.setHours(_tmpHours);
        final Boolean _tmpMil;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfMil)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfMil);
        }
        if (_tmp == null) {
          _tmpMil = null;
        } else {
          _tmpMil = _tmp != 0;
        }
        _result.setMil(_tmpMil);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in finally like the other synchronous queries, whether a row was found or not.
      _statement.release();
    }
  }
}
