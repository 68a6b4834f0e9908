package com.galritro.apac.sentinel.db.dao;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galritro.apac.sentinel.db.TypeConverters;
import com.galritro.apac.sentinel.db.model.Event;
import java.util.List;
import android.database.Cursor;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;
import com.galritro.apac.sentinel.db.model.EventCountByDate;
import java.util.ArrayList;
import java.util.Set;

/**
 * Room DAO for the events table. Each write runs in its own transaction, and endTransaction sits
 * in a finally block so a failure rolls the write back.
 */
public final class EventDao_Impl implements EventDao {
  /**
   * Converter used to turn the gps value into a JSON column.
   */
  private final TypeConverters __typeConverters = new TypeConverters();

  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfEvent;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfEvent;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfEvent;

  private final SharedSQLiteStatement __preparedStmtOfLockEventsForDriver;

  private final SharedSQLiteStatement __preparedStmtOfLockEventsForDriverAtDate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteForDriver;

  private final SharedSQLiteStatement __preparedStmtOfDeleteForUDT;

  private final SharedSQLiteStatement __preparedStmtOfCleanup;

  public EventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind indexes below must follow the column order in the INSERT text. Adding or moving a
    // column means renumbering every index after it.
    this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // A zero id is bound as NULL through nullif, so SQLite assigns a new rowid instead of
        // storing 0. INSERT OR REPLACE deletes any row that conflicts on a unique key and writes
        // the new one in its place.
        return "INSERT OR REPLACE INTO `events`(`id`,`event_id`,`event_parent_id`,`company_id`,`provider_id`,`keeper_id`,`driver_id`,`driver2_id`,`event_at`,`action`,`location`,`status`,`source`,`uuid`,`ruleset`,`odometer`,`declared_odometer`,`declared_registration`,`declared_location`,`declared_base`,`notes`,`params`,`time_zone`,`created_at`,`updated_at`,`udt_id`,`engine_hours`,`declared_engine_hours`,`gps`,`vehicle_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        // Bound as a primitive, so an id of 0 reaches nullif and is turned into NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getEventId());
        if (value.getEventParentId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getEventParentId());
        }
        stmt.bindLong(4, value.getCompanyId());
        stmt.bindLong(5, value.getProviderId());
        stmt.bindLong(6, value.getKeeperId());
        stmt.bindLong(7, value.getDriverId());
        stmt.bindLong(8, value.getDriver2Id());
        if (value.getEventAt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getEventAt());
        }
        if (value.getAction() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAction());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLocation());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStatus());
        }
        if (value.getSource() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSource());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUuid());
        }
        if (value.getRuleset() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRuleset());
        }
        if (value.getOdometer() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getOdometer());
        }
        if (value.getDeclaredOdo() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getDeclaredOdo());
        }
        if (value.getDeclaredRego() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDeclaredRego());
        }
        if (value.getDeclaredLocation() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDeclaredLocation());
        }
        if (value.getDeclaredBase() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDeclaredBase());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getNotes());
        }
        if (value.getParams() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getParams());
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getTimeZone());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getCreatedAt());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getUpdatedAt());
        }
        if (value.getUdtId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getUdtId());
        }
        if (value.getEngineHours() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindDouble(27, value.getEngineHours());
        }
        if (value.getDeclaredEngineHours() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindDouble(28, value.getDeclaredEngineHours());
        }
        final String _tmp;
        // The gps value is stored as JSON text. If the converter returns null, the column is set
        // to NULL.
        _tmp = __typeConverters.fromGpsToJson(value.getGps());
        if (_tmp == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp);
        }
        if (value.getVehicleId() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getVehicleId());
        }
      }
    };
    // Deletion matches on id only, so the other fields of the passed Event are ignored. An id with
    // no row deletes nothing.
    this.__deletionAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `events` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT throws on a constraint conflict. Within update(), that exception skips
        // setTransactionSuccessful, so the whole batch rolls back.
        return "UPDATE OR ABORT `events` SET `id` = ?,`event_id` = ?,`event_parent_id` = ?,`company_id` = ?,`provider_id` = ?,`keeper_id` = ?,`driver_id` = ?,`driver2_id` = ?,`event_at` = ?,`action` = ?,`location` = ?,`status` = ?,`source` = ?,`uuid` = ?,`ruleset` = ?,`odometer` = ?,`declared_odometer` = ?,`declared_registration` = ?,`declared_location` = ?,`declared_base` = ?,`notes` = ?,`params` = ?,`time_zone` = ?,`created_at` = ?,`updated_at` = ?,`udt_id` = ?,`engine_hours` = ?,`declared_engine_hours` = ?,`gps` = ?,`vehicle_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getEventId());
        if (value.getEventParentId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getEventParentId());
        }
        stmt.bindLong(4, value.getCompanyId());
        stmt.bindLong(5, value.getProviderId());
        stmt.bindLong(6, value.getKeeperId());
        stmt.bindLong(7, value.getDriverId());
        stmt.bindLong(8, value.getDriver2Id());
        if (value.getEventAt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getEventAt());
        }
        if (value.getAction() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAction());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLocation());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStatus());
        }
        if (value.getSource() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSource());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUuid());
        }
        if (value.getRuleset() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRuleset());
        }
        if (value.getOdometer() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getOdometer());
        }
        if (value.getDeclaredOdo() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getDeclaredOdo());
        }
        if (value.getDeclaredRego() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDeclaredRego());
        }
        if (value.getDeclaredLocation() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDeclaredLocation());
        }
        if (value.getDeclaredBase() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDeclaredBase());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getNotes());
        }
        if (value.getParams() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getParams());
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getTimeZone());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getCreatedAt());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getUpdatedAt());
        }
        if (value.getUdtId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getUdtId());
        }
        if (value.getEngineHours() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindDouble(27, value.getEngineHours());
        }
        if (value.getDeclaredEngineHours() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindDouble(28, value.getDeclaredEngineHours());
        }
        final String _tmp;
        _tmp = __typeConverters.fromGpsToJson(value.getGps());
        if (_tmp == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp);
        }
        if (value.getVehicleId() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getVehicleId());
        }
        // The 31st parameter fills the WHERE clause. It is the same id bound to parameter 1, so a
        // row keeps its primary key and only the other columns change.
        stmt.bindLong(31, value.getId());
      }
    };
    this.__preparedStmtOfLockEventsForDriver = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The cutoff is inclusive. Rows whose status is 'D' and rows with a NULL event_at or NULL
        // status are never changed.
        String _query = "UPDATE events SET status = 'L' WHERE driver_id = ? AND event_at <= ? AND status <> 'D'";
        return _query;
      }
    };
    this.__preparedStmtOfLockEventsForDriverAtDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // event_at holds milliseconds, so it is divided by 1000 before 'unixepoch'. The second
        // parameter is a date modifier, and the result is a 'YYYY-MM-DD' string compared with the
        // third parameter. For example, 1700000000000 becomes 1700000000 seconds, then a calendar
        // date in that zone.
        String _query = "UPDATE events SET status = 'L' WHERE driver_id = ? AND status <> 'D' AND DATE(event_at/1000,'unixepoch',?) = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteForDriver = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM events WHERE driver_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteForUDT = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM events WHERE udt_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfCleanup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // created_at is in milliseconds and becomes a local 'YYYY-MM-DD HH:MM:SS' string. That
        // string is compared as text with a bare local 'YYYY-MM-DD' from 27 days back. Any time on
        // that boundary day sorts after the bare date, so only rows from earlier days are deleted.
        // Rows with a NULL created_at are kept.
        String _query = "DELETE FROM events WHERE datetime(created_at/1000,'unixepoch','localtime') <= date('now', '-27 days','localtime')";
        return _query;
      }
    };
  }

  @Override
  public void add(final Event... events) {
    // All events go in one transaction. If any insert throws, none of them are kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEvent.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void add(final List<Event> events) {
    // Same as the varargs form. An empty list commits an empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEvent.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Event... events) {
    __db.beginTransaction();
    try {
      // Every event is deleted in the one transaction, so a failure partway through removes none
      // of them.
      __deletionAdapterOfEvent.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(final Event event) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfEvent.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Event... events) {
    __db.beginTransaction();
    try {
      // Each event is updated by its own id. An id with no row changes nothing and does not throw.
      __updateAdapterOfEvent.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int lockEventsForDriver(final long driverId, final long unlockTime) {
    // The shared statement is acquired before the transaction and released after it ends. The
    // release is in finally, so the statement is returned even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfLockEventsForDriver.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, driverId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, unlockTime);
      // Returns the number of rows whose status was set, or 0 if none matched.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfLockEventsForDriver.release(_stmt);
    }
  }

  @Override
  public int lockEventsForDriverAtDate(final long driverId, final String unlockDate,
      final String forTimezone) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfLockEventsForDriverAtDate.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, driverId);
      _argIndex = 2;
      // The bind order differs from the argument order. Index 2 takes forTimezone because the
      // modifier comes before the compared date in the SQL.
      if (forTimezone == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, forTimezone);
      }
      _argIndex = 3;
      // A null unlockDate matches no row, because a comparison with NULL is never true.
      if (unlockDate == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, unlockDate);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfLockEventsForDriverAtDate.release(_stmt);
    }
  }

  @Override
  public int deleteForDriver(final long driverId) {
    // Matches driver_id only. Rows where this driver appears only as driver2_id are kept.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForDriver.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, driverId);
      // Returns how many rows were deleted.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteForDriver.release(_stmt);
    }
  }

  @Override
  public int deleteForUDT(final long udtId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForUDT.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Removes every event with this udt_id. Rows with a NULL udt_id are never matched.
      _stmt.bindLong(_argIndex, udtId);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteForUDT.release(_stmt);
    }
  }

  @Override
  public int cleanup() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanup.acquire();
    __db.beginTransaction();
    try {
      // Takes no parameters. The cutoff is computed by SQLite from its own clock at run time.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanup.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Event>> getAllEventsForDriver(long driverId) {
    // The filter keeps only rows newer than local midnight 28 days ago. event_at holds epoch
    // milliseconds, so it is divided by 1000 before 'unixepoch'; 90500 ms becomes 90 s because
    // integer division drops the remainder. Both sides are text, so the comparison is by
    // characters: a timestamp on the cutoff day starts with the cutoff date string and is longer,
    // so it counts as greater and is kept. A NULL event_at, action or status makes the condition
    // NULL, so such rows never appear in the result.
    final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND status <> 'D' AND datetime(event_at/1000,'unixepoch','localtime') >= date('now','-28 days','localtime') ORDER BY event_at";
    // The second argument is the number of placeholders; it must match the single '?' in the
    // query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind indexes start at 1, not 0.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    // The LiveData computes lazily, on first activation, and not when this method is called.
    return new ComputableLiveData<List<Event>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Event> compute() {
        // The observer is created once, on the first compute on the query executor, and is kept in
        // this field. The tracker only holds it weakly, so this field keeps it alive for as long
        // as the LiveData exists. Once the LiveData is collected, the observer can be dropped with
        // it.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("events") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any write to the events table reruns the whole query, even when the change affects
              // other drivers or rows outside the 28-day window.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Looked up by name because the query is SELECT *. If a column is renamed or dropped,
          // this throws IllegalArgumentException rather than reading the wrong column.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
          final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
          final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfDriver2Id = _cursor.getColumnIndexOrThrow("driver2_id");
          final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
          final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
          final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
          final int _cursorIndexOfDeclaredOdometer = _cursor.getColumnIndexOrThrow("declared_odometer");
          final int _cursorIndexOfDeclaredRegistration = _cursor.getColumnIndexOrThrow("declared_registration");
          final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
          final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
          final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
          final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
          final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
          final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
          final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
          final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
          final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
          final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
          // Presized to the row count; an empty result gives an empty list, never null.
          final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Event _item;
            _item = new Event();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpEventId;
            _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
            _item.setEventId(_tmpEventId);
            final Long _tmpEventParentId;
            // Nullable columns are checked with isNull first, because getLong and getDouble return
            // a primitive and cannot report NULL.
            if (_cursor.isNull(_cursorIndexOfEventParentId)) {
              _tmpEventParentId = null;
            } else {
              _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
            }
            _item.setEventParentId(_tmpEventParentId);
            final long _tmpCompanyId;
            // Primitive fields are read without a null check, so a NULL stored here comes back as
            // 0 rather than null.
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final long _tmpProviderId;
            _tmpProviderId = _cursor.getLong(_cursorIndexOfProviderId);
            _item.setProviderId(_tmpProviderId);
            final long _tmpKeeperId;
            _tmpKeeperId = _cursor.getLong(_cursorIndexOfKeeperId);
            _item.setKeeperId(_tmpKeeperId);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            _item.setDriverId(_tmpDriverId);
            final long _tmpDriver2Id;
            _tmpDriver2Id = _cursor.getLong(_cursorIndexOfDriver2Id);
            _item.setDriver2Id(_tmpDriver2Id);
            final Long _tmpEventAt;
            // Kept nullable to match the entity, though the WHERE clause already drops rows with a
            // NULL event_at.
            if (_cursor.isNull(_cursorIndexOfEventAt)) {
              _tmpEventAt = null;
            } else {
              _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
            }
            _item.setEventAt(_tmpEventAt);
            final String _tmpAction;
            // getString returns null for NULL, so text fields need no isNull check.
            _tmpAction = _cursor.getString(_cursorIndexOfAction);
            _item.setAction(_tmpAction);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            _item.setLocation(_tmpLocation);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            _item.setSource(_tmpSource);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            final String _tmpRuleset;
            _tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
            _item.setRuleset(_tmpRuleset);
            final Double _tmpOdometer;
            if (_cursor.isNull(_cursorIndexOfOdometer)) {
              _tmpOdometer = null;
            } else {
              _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
            }
            _item.setOdometer(_tmpOdometer);
            final Double _tmpDeclaredOdo;
            if (_cursor.isNull(_cursorIndexOfDeclaredOdometer)) {
              _tmpDeclaredOdo = null;
            } else {
              _tmpDeclaredOdo = _cursor.getDouble(_cursorIndexOfDeclaredOdometer);
            }
            _item.setDeclaredOdo(_tmpDeclaredOdo);
            final String _tmpDeclaredRego;
            _tmpDeclaredRego = _cursor.getString(_cursorIndexOfDeclaredRegistration);
            _item.setDeclaredRego(_tmpDeclaredRego);
            final String _tmpDeclaredLocation;
            _tmpDeclaredLocation = _cursor.getString(_cursorIndexOfDeclaredLocation);
            _item.setDeclaredLocation(_tmpDeclaredLocation);
            final String _tmpDeclaredBase;
            _tmpDeclaredBase = _cursor.getString(_cursorIndexOfDeclaredBase);
            _item.setDeclaredBase(_tmpDeclaredBase);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            _item.setNotes(_tmpNotes);
            final String _tmpParams;
            _tmpParams = _cursor.getString(_cursorIndexOfParams);
            _item.setParams(_tmpParams);
            final String _tmpTimeZone;
            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            _item.setTimeZone(_tmpTimeZone);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(_tmpCreatedAt);
            final Long _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _item.setUpdatedAt(_tmpUpdatedAt);
            final Long _tmpUdtId;
            if (_cursor.isNull(_cursorIndexOfUdtId)) {
              _tmpUdtId = null;
            } else {
              _tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
            }
            _item.setUdtId(_tmpUdtId);
            final Double _tmpEngineHours;
            if (_cursor.isNull(_cursorIndexOfEngineHours)) {
              _tmpEngineHours = null;
            } else {
              _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
            }
            _item.setEngineHours(_tmpEngineHours);
            final Double _tmpDeclaredEngineHours;
            if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
              _tmpDeclaredEngineHours = null;
            } else {
              _tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
            }
            _item.setDeclaredEngineHours(_tmpDeclaredEngineHours);
            final String _tmpGpsTmp;
            _tmpGpsTmp = _cursor.getString(_cursorIndexOfGps);
            // The column holds JSON text, which is turned into the entity's gps value by the
            // shared converter instance.
            _item.setGps(__typeConverters.fromJsonToGps(_tmpGpsTmp));
            final Long _tmpVehicleId;
            if (_cursor.isNull(_cursorIndexOfVehicleId)) {
              _tmpVehicleId = null;
            } else {
              _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
            }
            _item.setVehicleId(_tmpVehicleId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is bound once and reused by every recompute, so it is returned to the
      // RoomSQLiteQuery pool only when this object is finalized. Releasing it inside compute()
      // would leave later recomputes with a recycled statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<Event>> getAllEventsForDriverReverseChronologicalOrder(long driverId) {
    // Same filter as the ascending query, newest first. Keep the two strings in step when either
    // changes. Rows with equal event_at have no defined order in either query.
    final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND status <> 'D' AND datetime(event_at/1000,'unixepoch','localtime') >= date('now','-28 days','localtime') ORDER BY event_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    return new ComputableLiveData<List<Event>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Event> compute() {
        // See the observer notes in the ascending query; the lifetime rules are the same.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("events") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs on the query executor, never on the caller's thread.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
          final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
          final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfDriver2Id = _cursor.getColumnIndexOrThrow("driver2_id");
          final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
          final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
          final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
          final int _cursorIndexOfDeclaredOdometer = _cursor.getColumnIndexOrThrow("declared_odometer");
          final int _cursorIndexOfDeclaredRegistration = _cursor.getColumnIndexOrThrow("declared_registration");
          final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
          final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
          final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
          final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
          final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
          final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
          final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
          final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
          final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
          final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
          final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Event _item;
            _item = new Event();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpEventId;
            _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
            _item.setEventId(_tmpEventId);
            final Long _tmpEventParentId;
            if (_cursor.isNull(_cursorIndexOfEventParentId)) {
              _tmpEventParentId = null;
            } else {
              _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
            }
            _item.setEventParentId(_tmpEventParentId);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final long _tmpProviderId;
            _tmpProviderId = _cursor.getLong(_cursorIndexOfProviderId);
            _item.setProviderId(_tmpProviderId);
            final long _tmpKeeperId;
            _tmpKeeperId = _cursor.getLong(_cursorIndexOfKeeperId);
            _item.setKeeperId(_tmpKeeperId);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            _item.setDriverId(_tmpDriverId);
            final long _tmpDriver2Id;
            _tmpDriver2Id = _cursor.getLong(_cursorIndexOfDriver2Id);
            _item.setDriver2Id(_tmpDriver2Id);
            final Long _tmpEventAt;
            if (_cursor.isNull(_cursorIndexOfEventAt)) {
              _tmpEventAt = null;
            } else {
              _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
            }
            _item.setEventAt(_tmpEventAt);
            final String _tmpAction;
            _tmpAction = _cursor.getString(_cursorIndexOfAction);
            _item.setAction(_tmpAction);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            _item.setLocation(_tmpLocation);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            _item.setSource(_tmpSource);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            final String _tmpRuleset;
            _tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
            _item.setRuleset(_tmpRuleset);
            final Double _tmpOdometer;
            if (_cursor.isNull(_cursorIndexOfOdometer)) {
              _tmpOdometer = null;
            } else {
              _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
            }
            _item.setOdometer(_tmpOdometer);
            final Double _tmpDeclaredOdo;
            if (_cursor.isNull(_cursorIndexOfDeclaredOdometer)) {
              _tmpDeclaredOdo = null;
            } else {
              _tmpDeclaredOdo = _cursor.getDouble(_cursorIndexOfDeclaredOdometer);
            }
            _item.setDeclaredOdo(_tmpDeclaredOdo);
            final String _tmpDeclaredRego;
            _tmpDeclaredRego = _cursor.getString(_cursorIndexOfDeclaredRegistration);
            _item.setDeclaredRego(_tmpDeclaredRego);
            final String _tmpDeclaredLocation;
            _tmpDeclaredLocation = _cursor.getString(_cursorIndexOfDeclaredLocation);
            _item.setDeclaredLocation(_tmpDeclaredLocation);
            final String _tmpDeclaredBase;
            _tmpDeclaredBase = _cursor.getString(_cursorIndexOfDeclaredBase);
            _item.setDeclaredBase(_tmpDeclaredBase);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            _item.setNotes(_tmpNotes);
            final String _tmpParams;
            _tmpParams = _cursor.getString(_cursorIndexOfParams);
            _item.setParams(_tmpParams);
            final String _tmpTimeZone;
            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            _item.setTimeZone(_tmpTimeZone);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(_tmpCreatedAt);
            final Long _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _item.setUpdatedAt(_tmpUpdatedAt);
            final Long _tmpUdtId;
            if (_cursor.isNull(_cursorIndexOfUdtId)) {
              _tmpUdtId = null;
            } else {
              _tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
            }
            _item.setUdtId(_tmpUdtId);
            final Double _tmpEngineHours;
            if (_cursor.isNull(_cursorIndexOfEngineHours)) {
              _tmpEngineHours = null;
            } else {
              _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
            }
            _item.setEngineHours(_tmpEngineHours);
            final Double _tmpDeclaredEngineHours;
            if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
              _tmpDeclaredEngineHours = null;
            } else {
              _tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
            }
            _item.setDeclaredEngineHours(_tmpDeclaredEngineHours);
            final String _tmpGpsTmp;
            _tmpGpsTmp = _cursor.getString(_cursorIndexOfGps);
            _item.setGps(__typeConverters.fromJsonToGps(_tmpGpsTmp));
            final Long _tmpVehicleId;
            if (_cursor.isNull(_cursorIndexOfVehicleId)) {
              _tmpVehicleId = null;
            } else {
              _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
            }
            _item.setVehicleId(_tmpVehicleId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the shared statement back to the pool, as in the ascending query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns the driver's events from the last 28 local calendar days, oldest first. Log on, log
   * off and sign actions are left out, as are rows with status 'D'. An empty table or an unknown
   * driver gives an empty list, not null.
   */
  @Override
  public List<Event> getAllEventsForDriverImmediate(long driverId) {
    // event_at holds milliseconds, so it is divided by 1000 before 'unixepoch'; for an integer
    // value, 1700000123456 / 1000 = 1700000123 and the fraction is dropped. The left side is text
    // such as 'YYYY-MM-DD HH:MM:SS' and the right side is 'YYYY-MM-DD', and the two are compared
    // as text. As a result the window opens at local midnight 28 days back, not 28 x 24 hours
    // before now, and an event at 00:00 on that day is included. Both sides use the device's local
    // time, not the row's time_zone column. A NULL event_at, action or status makes its condition
    // NULL, so that row is dropped. action is quoted because ACTION is an SQLite keyword.
    final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND status <> 'D' AND datetime(event_at/1000,'unixepoch','localtime') >= date('now','-28 days','localtime') ORDER BY event_at";
    // The argument count of 1 must match the single '?' in the SQL. The statement comes from a
    // pool and is handed back by release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind indexes start at 1, not 0.
    _statement.bindLong(_argIndex, driverId);
    // Must run before the try block, because the finally block closes this cursor.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name because SELECT * gives no fixed order. A column missing from
      // the table throws here, before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
      final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
      final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfDriver2Id = _cursor.getColumnIndexOrThrow("driver2_id");
      final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
      final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
      final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
      final int _cursorIndexOfDeclaredOdo = _cursor.getColumnIndexOrThrow("declared_odometer");
      final int _cursorIndexOfDeclaredRego = _cursor.getColumnIndexOrThrow("declared_registration");
      final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
      final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
      final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
      final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
      final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
      final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
      final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
      final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
      // getCount() sizes the list up front, so adding rows never has to grow it.
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Event _item;
        _item = new Event();
        final int _tmpId;
        // id is read as an int, while the other ids are read as longs.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        _item.setEventId(_tmpEventId);
        final Long _tmpEventParentId;
        // Every nullable column is checked with isNull before it is read, so a missing value
        // becomes null rather than a number. Fields without this check are stored as primitives
        // and are read directly.
        if (_cursor.isNull(_cursorIndexOfEventParentId)) {
          _tmpEventParentId = null;
        } else {
          _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
        }
        _item.setEventParentId(_tmpEventParentId);
        final long _tmpCompanyId;
        _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final long _tmpProviderId;
        _tmpProviderId = _cursor.getLong(_cursorIndexOfProviderId);
        _item.setProviderId(_tmpProviderId);
        final long _tmpKeeperId;
        _tmpKeeperId = _cursor.getLong(_cursorIndexOfKeeperId);
        _item.setKeeperId(_tmpKeeperId);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        _item.setDriverId(_tmpDriverId);
        final long _tmpDriver2Id;
        _tmpDriver2Id = _cursor.getLong(_cursorIndexOfDriver2Id);
        _item.setDriver2Id(_tmpDriver2Id);
        // event_at is nullable in Event, but the date filter in the WHERE clause has already
        // dropped rows where it is NULL.
        final Long _tmpEventAt;
        if (_cursor.isNull(_cursorIndexOfEventAt)) {
          _tmpEventAt = null;
        } else {
          _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
        }
        _item.setEventAt(_tmpEventAt);
        final String _tmpAction;
        _tmpAction = _cursor.getString(_cursorIndexOfAction);
        _item.setAction(_tmpAction);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _item.setLocation(_tmpLocation);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        final String _tmpRuleset;
        _tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
        _item.setRuleset(_tmpRuleset);
        final Double _tmpOdometer;
        if (_cursor.isNull(_cursorIndexOfOdometer)) {
          _tmpOdometer = null;
        } else {
          _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
        }
        _item.setOdometer(_tmpOdometer);
        final Double _tmpDeclaredOdo;
        if (_cursor.isNull(_cursorIndexOfDeclaredOdo)) {
          _tmpDeclaredOdo = null;
        } else {
          _tmpDeclaredOdo = _cursor.getDouble(_cursorIndexOfDeclaredOdo);
        }
        _item.setDeclaredOdo(_tmpDeclaredOdo);
        final String _tmpDeclaredRego;
        _tmpDeclaredRego = _cursor.getString(_cursorIndexOfDeclaredRego);
        _item.setDeclaredRego(_tmpDeclaredRego);
        final String _tmpDeclaredLocation;
        _tmpDeclaredLocation = _cursor.getString(_cursorIndexOfDeclaredLocation);
        _item.setDeclaredLocation(_tmpDeclaredLocation);
        final String _tmpDeclaredBase;
        _tmpDeclaredBase = _cursor.getString(_cursorIndexOfDeclaredBase);
        _item.setDeclaredBase(_tmpDeclaredBase);
        final String _tmpNotes;
        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        _item.setNotes(_tmpNotes);
        final String _tmpParams;
        _tmpParams = _cursor.getString(_cursorIndexOfParams);
        _item.setParams(_tmpParams);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _item.setTimeZone(_tmpTimeZone);
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        final Long _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _item.setUpdatedAt(_tmpUpdatedAt);
        final Long _tmpUdtId;
        if (_cursor.isNull(_cursorIndexOfUdtId)) {
          _tmpUdtId = null;
        } else {
          _tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
        }
        _item.setUdtId(_tmpUdtId);
        final Double _tmpEngineHours;
        if (_cursor.isNull(_cursorIndexOfEngineHours)) {
          _tmpEngineHours = null;
        } else {
          _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
        }
        _item.setEngineHours(_tmpEngineHours);
        final Double _tmpDeclaredEngineHours;
        if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
          _tmpDeclaredEngineHours = null;
        } else {
          _tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
        }
        _item.setDeclaredEngineHours(_tmpDeclaredEngineHours);
        // The gps text is not parsed here. The raw column value goes straight to the shared
        // converter.
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfGps);
        _item.setGps(__typeConverters.fromJsonToGps(_tmp));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        _item.setVehicleId(_tmpVehicleId);
        // Rows are appended in cursor order, which keeps the ascending event_at order from the
        // SQL.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement happen even when a column lookup or
      // conversion throws. Reversing them or skipping release() would leave a pooled statement
      // bound to this query.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same as getAllEventsForDriverImmediate, except that rows with status 'P' are excluded as well
   * as 'D'. The window, the action filter and the ordering are the same.
   */
  @Override
  public List<Event> getNonSuggestedEditEventsForDriverIMD(long driverId) {
    // Only the status condition differs from the query above. not in('D','P') also drops rows
    // whose status is NULL, for the same reason that <> 'D' does. The date comparison is by local
    // calendar day, exactly as above.
    final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND status not in('D','P') AND datetime(event_at/1000,'unixepoch','localtime') >= date('now','-28 days','localtime') ORDER BY event_at";
    // One placeholder, so one bound argument. The statement is handed back to the pool in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    // Obtained outside the try block, since the finally block assumes the cursor exists.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Name lookups fail fast if the events table no longer has one of these columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
      final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
      final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfDriver2Id = _cursor.getColumnIndexOrThrow("driver2_id");
      final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
      final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
      final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
      final int _cursorIndexOfDeclaredOdo = _cursor.getColumnIndexOrThrow("declared_odometer");
      final int _cursorIndexOfDeclaredRego = _cursor.getColumnIndexOrThrow("declared_registration");
      final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
      final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
      final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
      final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
      final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
      final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
      final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
      final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
      // An empty cursor gives an empty list.
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Event _item;
        _item = new Event();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        _item.setEventId(_tmpEventId);
        final Long _tmpEventParentId;
        // Nullable columns map SQL NULL to a Java null. Primitive fields skip this check.
        if (_cursor.isNull(_cursorIndexOfEventParentId)) {
          _tmpEventParentId = null;
        } else {
          _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
        }
        _item.setEventParentId(_tmpEventParentId);
        final long _tmpCompanyId;
        _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final long _tmpProviderId;
        _tmpProviderId = _cursor.getLong(_cursorIndexOfProviderId);
        _item.setProviderId(_tmpProviderId);
        final long _tmpKeeperId;
        _tmpKeeperId = _cursor.getLong(_cursorIndexOfKeeperId);
        _item.setKeeperId(_tmpKeeperId);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        _item.setDriverId(_tmpDriverId);
        final long _tmpDriver2Id;
        _tmpDriver2Id = _cursor.getLong(_cursorIndexOfDriver2Id);
        _item.setDriver2Id(_tmpDriver2Id);
        final Long _tmpEventAt;
        if (_cursor.isNull(_cursorIndexOfEventAt)) {
          _tmpEventAt = null;
        } else {
          _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
        }
        _item.setEventAt(_tmpEventAt);
        final String _tmpAction;
        _tmpAction = _cursor.getString(_cursorIndexOfAction);
        _item.setAction(_tmpAction);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _item.setLocation(_tmpLocation);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        final String _tmpRuleset;
        _tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
        _item.setRuleset(_tmpRuleset);
        final Double _tmpOdometer;
        if (_cursor.isNull(_cursorIndexOfOdometer)) {
          _tmpOdometer = null;
        } else {
          _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
        }
        _item.setOdometer(_tmpOdometer);
        final Double _tmpDeclaredOdo;
        if (_cursor.isNull(_cursorIndexOfDeclaredOdo)) {
          _tmpDeclaredOdo = null;
        } else {
          _tmpDeclaredOdo = _cursor.getDouble(_cursorIndexOfDeclaredOdo);
        }
        _item.setDeclaredOdo(_tmpDeclaredOdo);
        final String _tmpDeclaredRego;
        _tmpDeclaredRego = _cursor.getString(_cursorIndexOfDeclaredRego);
        _item.setDeclaredRego(_tmpDeclaredRego);
        final String _tmpDeclaredLocation;
        _tmpDeclaredLocation = _cursor.getString(_cursorIndexOfDeclaredLocation);
        _item.setDeclaredLocation(_tmpDeclaredLocation);
        final String _tmpDeclaredBase;
        _tmpDeclaredBase = _cursor.getString(_cursorIndexOfDeclaredBase);
        _item.setDeclaredBase(_tmpDeclaredBase);
        final String _tmpNotes;
        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        _item.setNotes(_tmpNotes);
        final String _tmpParams;
        _tmpParams = _cursor.getString(_cursorIndexOfParams);
        _item.setParams(_tmpParams);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _item.setTimeZone(_tmpTimeZone);
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        final Long _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _item.setUpdatedAt(_tmpUpdatedAt);
        final Long _tmpUdtId;
        if (_cursor.isNull(_cursorIndexOfUdtId)) {
          _tmpUdtId = null;
        } else {
          _tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
        }
        _item.setUdtId(_tmpUdtId);
        final Double _tmpEngineHours;
        if (_cursor.isNull(_cursorIndexOfEngineHours)) {
          _tmpEngineHours = null;
        } else {
          _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
        }
        _item.setEngineHours(_tmpEngineHours);
        final Double _tmpDeclaredEngineHours;
        if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
          _tmpDeclaredEngineHours = null;
        } else {
          _tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
        }
        _item.setDeclaredEngineHours(_tmpDeclaredEngineHours);
        // The raw gps text is handed to the shared converter unchanged.
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfGps);
        _item.setGps(__typeConverters.fromJsonToGps(_tmp));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        _item.setVehicleId(_tmpVehicleId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both normal return and exception, so the cursor is always closed and the statement
      // is always returned to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits this driver's events from the last 28 days in ascending event_at order, skipping
   * logon/logoff actions and statuses D and L. The 28-day window is worked out from 'now' each
   * time the query runs. The list refreshes only when the events table changes, not just because
   * time passes, so an idle screen can keep showing an event that has since aged out.
   */
  @Override
  public LiveData<List<Event>> getAllNonLockEvents(final long _driverId) {
    // event_at is in milliseconds and 'unixepoch' expects seconds, so it is divided by 1000 with
    // integer division (1,700,000,000,123 ms becomes 1,700,000,000 s). Both sides use the device
    // zone ('localtime'). A 'YYYY-MM-DD HH:MM:SS' string sorts after its own 'YYYY-MM-DD' date, so
    // the whole first day of the window is included. Rows whose action or status is NULL fail NOT
    // IN and are left out.
    final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver') AND status not in('D','L') AND datetime(event_at/1000,'unixepoch','localtime') >= date('now','-28 days','localtime') ORDER BY event_at";
    // The statement is held for the life of the LiveData so every recompute can reuse the bound
    // driver id. It is released in finalize, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, _driverId);
    // compute() runs on Room's query executor, never on the main thread.
    return new ComputableLiveData<List<Event>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Event> compute() {
        // The observer is registered on the first compute only, so later recomputes do not add
        // more.
        if (_observer == null) {
          // Any write to the events table triggers a recompute, even if no matching row changed.
          _observer = new InvalidationTracker.Observer("events") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          // The tracker holds this observer weakly, and the _observer field keeps it reachable.
          // Dropping that field would let it be collected and updates would stop.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Throws IllegalArgumentException if the table lacks the column, so these names must
          // match the schema exactly.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
          final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
          final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfDriver2Id = _cursor.getColumnIndexOrThrow("driver2_id");
          final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
          final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
          final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
          final int _cursorIndexOfDeclaredOdo = _cursor.getColumnIndexOrThrow("declared_odometer");
          final int _cursorIndexOfDeclaredRego = _cursor.getColumnIndexOrThrow("declared_registration");
          final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
          final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
          final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
          final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
          final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
          final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
          final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
          final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
          final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
          final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
          // getCount() is only a capacity hint; an empty result gives an empty list, never null.
          final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Event _item;
            _item = new Event();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpEventId;
            _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
            _item.setEventId(_tmpEventId);
            // Nullable columns are checked with isNull first, because getLong/getDouble return 0
            // for NULL. That would make a missing value look like a real zero.
            final Long _tmpEventParentId;
            if (_cursor.isNull(_cursorIndexOfEventParentId)) {
              _tmpEventParentId = null;
            } else {
              _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
            }
            _item.setEventParentId(_tmpEventParentId);
            // Columns read into primitives give 0 when the stored value is NULL.
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final long _tmpProviderId;
            _tmpProviderId = _cursor.getLong(_cursorIndexOfProviderId);
            _item.setProviderId(_tmpProviderId);
            final long _tmpKeeperId;
            _tmpKeeperId = _cursor.getLong(_cursorIndexOfKeeperId);
            _item.setKeeperId(_tmpKeeperId);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            _item.setDriverId(_tmpDriverId);
            final long _tmpDriver2Id;
            _tmpDriver2Id = _cursor.getLong(_cursorIndexOfDriver2Id);
            _item.setDriver2Id(_tmpDriver2Id);
            final Long _tmpEventAt;
            if (_cursor.isNull(_cursorIndexOfEventAt)) {
              _tmpEventAt = null;
            } else {
              _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
            }
            _item.setEventAt(_tmpEventAt);
            final String _tmpAction;
            // getString returns null for a NULL column, so text fields need no isNull check.
            _tmpAction = _cursor.getString(_cursorIndexOfAction);
            _item.setAction(_tmpAction);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            _item.setLocation(_tmpLocation);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            _item.setSource(_tmpSource);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            final String _tmpRuleset;
            _tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
            _item.setRuleset(_tmpRuleset);
            final Double _tmpOdometer;
            if (_cursor.isNull(_cursorIndexOfOdometer)) {
              _tmpOdometer = null;
            } else {
              _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
            }
            _item.setOdometer(_tmpOdometer);
            final Double _tmpDeclaredOdo;
            if (_cursor.isNull(_cursorIndexOfDeclaredOdo)) {
              _tmpDeclaredOdo = null;
            } else {
              _tmpDeclaredOdo = _cursor.getDouble(_cursorIndexOfDeclaredOdo);
            }
            _item.setDeclaredOdo(_tmpDeclaredOdo);
            final String _tmpDeclaredRego;
            _tmpDeclaredRego = _cursor.getString(_cursorIndexOfDeclaredRego);
            _item.setDeclaredRego(_tmpDeclaredRego);
            final String _tmpDeclaredLocation;
            _tmpDeclaredLocation = _cursor.getString(_cursorIndexOfDeclaredLocation);
            _item.setDeclaredLocation(_tmpDeclaredLocation);
            final String _tmpDeclaredBase;
            _tmpDeclaredBase = _cursor.getString(_cursorIndexOfDeclaredBase);
            _item.setDeclaredBase(_tmpDeclaredBase);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            _item.setNotes(_tmpNotes);
            final String _tmpParams;
            _tmpParams = _cursor.getString(_cursorIndexOfParams);
            _item.setParams(_tmpParams);
            final String _tmpTimeZone;
            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            _item.setTimeZone(_tmpTimeZone);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(_tmpCreatedAt);
            final Long _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _item.setUpdatedAt(_tmpUpdatedAt);
            final Long _tmpUdtId;
            if (_cursor.isNull(_cursorIndexOfUdtId)) {
              _tmpUdtId = null;
            } else {
              _tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
            }
            _item.setUdtId(_tmpUdtId);
            final Double _tmpEngineHours;
            if (_cursor.isNull(_cursorIndexOfEngineHours)) {
              _tmpEngineHours = null;
            } else {
              _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
            }
            _item.setEngineHours(_tmpEngineHours);
            final Double _tmpDeclaredEngineHours;
            if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
              _tmpDeclaredEngineHours = null;
            } else {
              _tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
            }
            _item.setDeclaredEngineHours(_tmpDeclaredEngineHours);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfGps);
            // The gps column holds JSON text, and the converter builds the gps value from it.
            _item.setGps(__typeConverters.fromJsonToGps(_tmp));
            final Long _tmpVehicleId;
            if (_cursor.isNull(_cursorIndexOfVehicleId)) {
              _tmpVehicleId = null;
            } else {
              _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
            }
            _item.setVehicleId(_tmpVehicleId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a column-lookup failure or converter exception does not leak the
          // cursor.
          _cursor.close();
        }
      }

      // Returns the pooled statement only when this LiveData is garbage-collected. Releasing it
      // earlier would break later recomputes.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Live count of one day's events for a driver, using the same action and status filters as
   * getAllNonLockEvents. The day is judged in the zone the caller passes, not the device zone.
   */
  @Override
  public LiveData<Integer> getNonLockEventCountByDate(final long _driverId, final String _date,
      final String _timeZone) {
    // The zone argument is used as an SQLite date modifier, so it must be a form SQLite accepts. A
    // NULL or unrecognised modifier makes DATE() return NULL, so nothing matches and the count is
    // 0. The date must be 'YYYY-MM-DD' to compare equal.
    final String _sql = "SELECT COUNT(status) FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver') AND status not in('D','L') AND DATE(event_at/1000,'unixepoch',?) = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, _driverId);
    // Bind positions follow the placeholder order in the SQL (zone, then date), not the parameter
    // order (date, zone). Swapping them would compare against the wrong value.
    _argIndex = 2;
    if (_timeZone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _timeZone);
    }
    _argIndex = 3;
    if (_date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _date);
    }
    return new ComputableLiveData<Integer>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Integer compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("events") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          // An aggregate COUNT always yields one row, so the null branches are only a fallback. In
          // practice this emits a number, 0 when no event matches.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // COUNT never returns NULL, so this branch does not occur for this query.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Blocking form of getNonLockEventCountByDate with the same SQL and binding rules. It must be
   * called off the main thread, since Room rejects main-thread queries unless the database allows
   * them.
   */
  @Override
  public int getNonLockEventCountByDateImmediate(final long _driverId, final String _date,
      final String _timeZone) {
    final String _sql = "SELECT COUNT(status) FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver') AND status not in('D','L') AND DATE(event_at/1000,'unixepoch',?) = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, _driverId);
    _argIndex = 2;
    if (_timeZone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _timeZone);
    }
    _argIndex = 3;
    if (_date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _date);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // Returns 0 if no row comes back, so callers never see null.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right away because this statement is used for one query only.
      _statement.release();
    }
  }

  /**
   * Live list of one day's events for a driver, newest first, in the zone the caller passes.
   * Unlike the other queries it also drops LogSign, keeps status L and drops only D. Its zone and
   * date rules are the same as getNonLockEventCountByDate.
   */
  @Override
  public LiveData<List<Event>> getAllEventsByDate(final long _driverId, final String _date,
      final String _timeZone) {
    // 'status <> 'D'' is false for NULL, so rows with no status are left out here as well.
    final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND status <> 'D' AND DATE(event_at/1000,'unixepoch',?) = ? ORDER BY event_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, _driverId);
    // Zone binds to position 2 and date to position 3 to match the placeholders in the SQL.
    _argIndex = 2;
    if (_timeZone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _timeZone);
    }
    _argIndex = 3;
    if (_date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _date);
    }
    return new ComputableLiveData<List<Event>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Event> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("events") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
          final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
          final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfDriver2Id = _cursor.getColumnIndexOrThrow("driver2_id");
          final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
          final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
          final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
          final int _cursorIndexOfDeclaredOdo = _cursor.getColumnIndexOrThrow("declared_odometer");
          final int _cursorIndexOfDeclaredRego = _cursor.getColumnIndexOrThrow("declared_registration");
          final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
          final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
          final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
          final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
          final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
          final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
          final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
          final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
          final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
          final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
          final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
          // Row mapping is the same as in getAllNonLockEvents. A column added to Event must be
          // read in both places.
          while (_cursor.moveToNext()) {
            final Event _item;
            _item = new Event();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpEventId;
            _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
            _item.setEventId(_tmpEventId);
            final Long _tmpEventParentId;
            if (_cursor.isNull(_cursorIndexOfEventParentId)) {
              _tmpEventParentId = null;
            } else {
              _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
            }
            _item.setEventParentId(_tmpEventParentId);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final long _tmpProviderId;
            _tmpProviderId = _cursor.getLong(_cursorIndexOfProviderId);
            _item.setProviderId(_tmpProviderId);
            final long _tmpKeeperId;
            _tmpKeeperId = _cursor.getLong(_cursorIndexOfKeeperId);
            _item.setKeeperId(_tmpKeeperId);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            _item.setDriverId(_tmpDriverId);
            final long _tmpDriver2Id;
            _tmpDriver2Id = _cursor.getLong(_cursorIndexOfDriver2Id);
            _item.setDriver2Id(_tmpDriver2Id);
            final Long _tmpEventAt;
            if (_cursor.isNull(_cursorIndexOfEventAt)) {
              _tmpEventAt = null;
            } else {
              _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
            }
            _item.setEventAt(_tmpEventAt);
            final String _tmpAction;
            _tmpAction = _cursor.getString(_cursorIndexOfAction);
            _item.setAction(_tmpAction);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            _item.setLocation(_tmpLocation);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            _item.setSource(_tmpSource);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            final String _tmpRuleset;
            _tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
            _item.setRuleset(_tmpRuleset);
            final Double _tmpOdometer;
            if (_cursor.isNull(_cursorIndexOfOdometer)) {
              _tmpOdometer = null;
            } else {
              _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
            }
            _item.setOdometer(_tmpOdometer);
            final Double _tmpDeclaredOdo;
            if (_cursor.isNull(_cursorIndexOfDeclaredOdo)) {
              _tmpDeclaredOdo = null;
            } else {
              _tmpDeclaredOdo = _cursor.getDouble(_cursorIndexOfDeclaredOdo);
            }
            _item.setDeclaredOdo(_tmpDeclaredOdo);
            final String _tmpDeclaredRego;
            _tmpDeclaredRego = _cursor.getString(_cursorIndexOfDeclaredRego);
            _item.setDeclaredRego(_tmpDeclaredRego);
            final String _tmpDeclaredLocation;
            _tmpDeclaredLocation = _cursor.getString(_cursorIndexOfDeclaredLocation);
            _item.setDeclaredLocation(_tmpDeclaredLocation);
            final String _tmpDeclaredBase;
            _tmpDeclaredBase = _cursor.getString(_cursorIndexOfDeclaredBase);
            _item.setDeclaredBase(_tmpDeclaredBase);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            _item.setNotes(_tmpNotes);
            final String _tmpParams;
            _tmpParams = _cursor.getString(_cursorIndexOfParams);
            _item.setParams(_tmpParams);
            final String _tmpTimeZone;
            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            _item.setTimeZone(_tmpTimeZone);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(_tmpCreatedAt);
            final Long _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _item.setUpdatedAt(_tmpUpdatedAt);
            final Long _tmpUdtId;
            if (_cursor.isNull(_cursorIndexOfUdtId)) {
              _tmpUdtId = null;
            } else {
              _tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
            }
            _item.setUdtId(_tmpUdtId);
            final Double _tmpEngineHours;
            if (_cursor.isNull(_cursorIndexOfEngineHours)) {
              _tmpEngineHours = null;
            } else {
              _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
            }
            _item.setEngineHours(_tmpEngineHours);
            final Double _tmpDeclaredEngineHours;
            if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
              _tmpDeclaredEngineHours = null;
            } else {
              _tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
            }
            _item.setDeclaredEngineHours(_tmpDeclaredEngineHours);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfGps);
            _item.setGps(__typeConverters.fromJsonToGps(_tmp));
            final Long _tmpVehicleId;
            if (_cursor.isNull(_cursorIndexOfVehicleId)) {
              _tmpVehicleId = null;
            } else {
              _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
            }
            _item.setVehicleId(_tmpVehicleId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is reused by every recompute and returned to the pool only on collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

    /**
     * Runs the query on the calling thread and blocks until every row is read, so it returns a
     * fully built list rather than an observable one. LogonDriver, LogoffDriver and LogSign events
     * are left out.
     */
    @Override
    public List<Event> getAllEventsByDateImmediate(final long activeDriverId, final String activeDate,
            final String activeTimeZone) {
        // event_at holds milliseconds. Integer division by 1000 gives whole seconds for
        // 'unixepoch': 90061500 becomes 90061, and the 500 ms are dropped. The bound time zone
        // string is passed to DATE as a modifier, so the day boundary follows that zone, and the
        // result is compared as text with activeDate. Rows with a NULL status or action are also
        // excluded, because `<> 'D'` and `not in` evaluate to NULL for them, not true. A NULL
        // event_at gives a NULL DATE, so those rows never match.
        final String sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND status <> 'D' AND DATE(event_at/1000,'unixepoch',?) = ? ORDER BY event_at DESC";
        // The argument count must equal the number of placeholders in the SQL. Indexes start at 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, activeDriverId);
        // The time zone modifier comes before the date in the query
        _argIndex = 2;
        if (activeTimeZone == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, activeTimeZone);
        }
        _argIndex = 3;
        // A NULL date never equals anything under `=`, so a null activeDate yields an empty list,
        // not an error.
        if (activeDate == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, activeDate);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // With SELECT *, every listed column must exist in the events table. A missing one
            // makes getColumnIndexOrThrow throw before any row is read.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
            final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
            final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
            final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
            final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
            final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
            final int _cursorIndexOfDriver2Id = _cursor.getColumnIndexOrThrow("driver2_id");
            final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
            final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
            final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
            final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
            final int _cursorIndexOfDeclaredOdo = _cursor.getColumnIndexOrThrow("declared_odometer");
            final int _cursorIndexOfDeclaredRego = _cursor.getColumnIndexOrThrow("declared_registration");
            final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
            final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
            final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
            final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
            final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
            final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
            final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
            final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
            final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
            final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
            final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
            final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
            // The list is presized to the row count so it does not grow while rows are added.
            final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Event _item;
                _item = new Event();
                final int _tmpId;
                // id is read as an int, so values outside the int range would not come back
                // intact.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpEventId;
                _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
                _item.setEventId(_tmpEventId);
                final Long _tmpEventParentId;
                // Boxed fields are checked with isNull first so that a NULL column stays null on
                // the Event instead of being read as a number.
                if (_cursor.isNull(_cursorIndexOfEventParentId)) {
                    _tmpEventParentId = null;
                } else {
                    _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
                }
                _item.setEventParentId(_tmpEventParentId);
                final long _tmpCompanyId;
                // Primitive columns such as company_id, provider_id, keeper_id, driver_id and
                // driver2_id have no NULL check. A NULL there reaches the setter as whatever
                // getLong returns for it.
                _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
                _item.setCompanyId(_tmpCompanyId);
                final long _tmpProviderId;
                _tmpProviderId = _cursor.getLong(_cursorIndexOfProviderId);
                _item.setProviderId(_tmpProviderId);
                final long _tmpKeeperId;
                _tmpKeeperId = _cursor.getLong(_cursorIndexOfKeeperId);
                _item.setKeeperId(_tmpKeeperId);
                final long _tmpDriverId;
                _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
                _item.setDriverId(_tmpDriverId);
                final long _tmpDriver2Id;
                _tmpDriver2Id = _cursor.getLong(_cursorIndexOfDriver2Id);
                _item.setDriver2Id(_tmpDriver2Id);
                final Long _tmpEventAt;
                if (_cursor.isNull(_cursorIndexOfEventAt)) {
                    _tmpEventAt = null;
                } else {
                    _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
                }
                _item.setEventAt(_tmpEventAt);
                final String _tmpAction;
                _tmpAction = _cursor.getString(_cursorIndexOfAction);
                _item.setAction(_tmpAction);
                final String _tmpLocation;
                _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
                _item.setLocation(_tmpLocation);
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final String _tmpSource;
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
                _item.setSource(_tmpSource);
                final String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                _item.setUuid(_tmpUuid);
                final String _tmpRuleset;
                _tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
                _item.setRuleset(_tmpRuleset);
                final Double _tmpOdometer;
                if (_cursor.isNull(_cursorIndexOfOdometer)) {
                    _tmpOdometer = null;
                } else {
                    _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
                }
                _item.setOdometer(_tmpOdometer);
                final Double _tmpDeclaredOdo;
                if (_cursor.isNull(_cursorIndexOfDeclaredOdo)) {
                    _tmpDeclaredOdo = null;
                } else {
                    _tmpDeclaredOdo = _cursor.getDouble(_cursorIndexOfDeclaredOdo);
                }
                _item.setDeclaredOdo(_tmpDeclaredOdo);
                final String _tmpDeclaredRego;
                _tmpDeclaredRego = _cursor.getString(_cursorIndexOfDeclaredRego);
                _item.setDeclaredRego(_tmpDeclaredRego);
                final String _tmpDeclaredLocation;
                _tmpDeclaredLocation = _cursor.getString(_cursorIndexOfDeclaredLocation);
                _item.setDeclaredLocation(_tmpDeclaredLocation);
                final String _tmpDeclaredBase;
                _tmpDeclaredBase = _cursor.getString(_cursorIndexOfDeclaredBase);
                _item.setDeclaredBase(_tmpDeclaredBase);
                final String _tmpNotes;
                _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                _item.setNotes(_tmpNotes);
                final String _tmpParams;
                _tmpParams = _cursor.getString(_cursorIndexOfParams);
                _item.setParams(_tmpParams);
                final String _tmpTimeZone;
                _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
                _item.setTimeZone(_tmpTimeZone);
                final Long _tmpCreatedAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmpCreatedAt = null;
                } else {
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                _item.setCreatedAt(_tmpCreatedAt);
                final Long _tmpUpdatedAt;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                    _tmpUpdatedAt = null;
                } else {
                    _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                }
                _item.setUpdatedAt(_tmpUpdatedAt);
                final Long _tmpUdtId;
                if (_cursor.isNull(_cursorIndexOfUdtId)) {
                    _tmpUdtId = null;
                } else {
                    _tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
                }
                _item.setUdtId(_tmpUdtId);
                final Double _tmpEngineHours;
                if (_cursor.isNull(_cursorIndexOfEngineHours)) {
                    _tmpEngineHours = null;
                } else {
                    _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
                }
                _item.setEngineHours(_tmpEngineHours);
                final Double _tmpDeclaredEngineHours;
                if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
                    _tmpDeclaredEngineHours = null;
                } else {
                    _tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
                }
                _item.setDeclaredEngineHours(_tmpDeclaredEngineHours);
                final String _tmpGps;
                _tmpGps = _cursor.getString(_cursorIndexOfGps);
                // The raw text goes straight to the converter, including when the column is NULL.
                _item.setGps(__typeConverters.fromJsonToGps(_tmpGps));
                final Long _tmpVehicleId;
                if (_cursor.isNull(_cursorIndexOfVehicleId)) {
                    _tmpVehicleId = null;
                } else {
                    _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
                }
                _item.setVehicleId(_tmpVehicleId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both are released even when reading a row throws. After release the statement goes
            // back to Room's pool and must not be touched again.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Observable version of the day query, with LogSign events kept and only logon and logoff
     * excluded. The list is recomputed whenever the events table changes.
     */
    @Override
    public LiveData<List<Event>> getAllEventsIncludingLogSignEventByDate(long activeDriverId,
            String activeDate, String activeTimeZone) {
        // Same day filter, NULL behaviour and ordering as getAllEventsByDateImmediate. The only
        // difference is the shorter exclusion list.
        final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver') AND status <> 'D' AND DATE(event_at/1000,'unixepoch',?) = ? ORDER BY event_at DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, activeDriverId);
        // The time zone modifier comes before the date in the query
        _argIndex = 2;
        if (activeTimeZone == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, activeTimeZone);
        }
        _argIndex = 3;
        if (activeDate == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, activeDate);
        }
        // compute() runs on the database query executor, not on the caller's thread. The caller
        // only gets the LiveData back.
        return new ComputableLiveData<List<Event>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Event> compute() {
                // The observer is created and registered on the first compute only. Later
                // recomputes reuse it, so the same LiveData does not register twice.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("events") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // Any write to the events table marks the data stale, and
                            // ComputableLiveData then runs compute() again on the executor.
                            invalidate();
                        }
                    };
                    // The tracker holds this observer weakly. It stays alive only through the
                    // _observer field of this ComputableLiveData, so dropping the LiveData also
                    // stops the notifications.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // The same bound statement is queried on every recompute. That is why it is
                // released in finalize rather than here.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
                    final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
                    final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
                    final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
                    final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
                    final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
                    final int _cursorIndexOfDriver2Id = _cursor.getColumnIndexOrThrow("driver2_id");
                    final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
                    final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
                    final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
                    final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
                    final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
                    final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
                    final int _cursorIndexOfDeclaredOdo = _cursor.getColumnIndexOrThrow("declared_odometer");
                    final int _cursorIndexOfDeclaredRego = _cursor.getColumnIndexOrThrow("declared_registration");
                    final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
                    final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
                    final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
                    final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
                    final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
                    final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
                    final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
                    final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
                    final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
                    final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
                    final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
                    final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
                    final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Event _item;
                        _item = new Event();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final long _tmpEventId;
                        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
                        _item.setEventId(_tmpEventId);
                        final Long _tmpEventParentId;
                        if (_cursor.isNull(_cursorIndexOfEventParentId)) {
                            _tmpEventParentId = null;
                        } else {
                            _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
                        }
                        _item.setEventParentId(_tmpEventParentId);
                        final long _tmpCompanyId;
                        _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
                        _item.setCompanyId(_tmpCompanyId);
                        final long _tmpProviderId;
                        _tmpProviderId = _cursor.getLong(_cursorIndexOfProviderId);
                        _item.setProviderId(_tmpProviderId);
                        final long _tmpKeeperId;
                        _tmpKeeperId = _cursor.getLong(_cursorIndexOfKeeperId);
                        _item.setKeeperId(_tmpKeeperId);
                        final long _tmpDriverId;
                        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
                        _item.setDriverId(_tmpDriverId);
                        final long _tmpDriver2Id;
                        _tmpDriver2Id = _cursor.getLong(_cursorIndexOfDriver2Id);
                        _item.setDriver2Id(_tmpDriver2Id);
                        final Long _tmpEventAt;
                        if (_cursor.isNull(_cursorIndexOfEventAt)) {
                            _tmpEventAt = null;
                        } else {
                            _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
                        }
                        _item.setEventAt(_tmpEventAt);
                        final String _tmpAction;
                        _tmpAction = _cursor.getString(_cursorIndexOfAction);
                        _item.setAction(_tmpAction);
                        final String _tmpLocation;
                        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
                        _item.setLocation(_tmpLocation);
                        final String _tmpStatus;
                        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        _item.setStatus(_tmpStatus);
                        final String _tmpSource;
                        _tmpSource = _cursor.getString(_cursorIndexOfSource);
                        _item.setSource(_tmpSource);
                        final String _tmpUuid;
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        _item.setUuid(_tmpUuid);
                        final String _tmpRuleset;
                        _tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
                        _item.setRuleset(_tmpRuleset);
                        final Double _tmpOdometer;
                        if (_cursor.isNull(_cursorIndexOfOdometer)) {
                            _tmpOdometer = null;
                        } else {
                            _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
                        }
                        _item.setOdometer(_tmpOdometer);
                        final Double _tmpDeclaredOdo;
                        if (_cursor.isNull(_cursorIndexOfDeclaredOdo)) {
                            _tmpDeclaredOdo = null;
                        } else {
                            _tmpDeclaredOdo = _cursor.getDouble(_cursorIndexOfDeclaredOdo);
                        }
                        _item.setDeclaredOdo(_tmpDeclaredOdo);
                        final String _tmpDeclaredRego;
                        _tmpDeclaredRego = _cursor.getString(_cursorIndexOfDeclaredRego);
                        _item.setDeclaredRego(_tmpDeclaredRego);
                        final String _tmpDeclaredLocation;
                        _tmpDeclaredLocation = _cursor.getString(_cursorIndexOfDeclaredLocation);
                        _item.setDeclaredLocation(_tmpDeclaredLocation);
                        final String _tmpDeclaredBase;
                        _tmpDeclaredBase = _cursor.getString(_cursorIndexOfDeclaredBase);
                        _item.setDeclaredBase(_tmpDeclaredBase);
                        final String _tmpNotes;
                        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                        _item.setNotes(_tmpNotes);
                        final String _tmpParams;
                        _tmpParams = _cursor.getString(_cursorIndexOfParams);
                        _item.setParams(_tmpParams);
                        final String _tmpTimeZone;
                        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
                        _item.setTimeZone(_tmpTimeZone);
                        final Long _tmpCreatedAt;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreatedAt = null;
                        } else {
                            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        _item.setCreatedAt(_tmpCreatedAt);
                        final Long _tmpUpdatedAt;
                        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                            _tmpUpdatedAt = null;
                        } else {
                            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        }
                        _item.setUpdatedAt(_tmpUpdatedAt);
                        final Long _tmpUdtId;
                        if (_cursor.isNull(_cursorIndexOfUdtId)) {
                            _tmpUdtId = null;
                        } else {
                            _tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
                        }
                        _item.setUdtId(_tmpUdtId);
                        final Double _tmpEngineHours;
                        if (_cursor.isNull(_cursorIndexOfEngineHours)) {
                            _tmpEngineHours = null;
                        } else {
                            _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
                        }
                        _item.setEngineHours(_tmpEngineHours);
                        final Double _tmpDeclaredEngineHours;
                        if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
                            _tmpDeclaredEngineHours = null;
                        } else {
                            _tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
                        }
                        _item.setDeclaredEngineHours(_tmpDeclaredEngineHours);
                        final String _tmpGps;
                        _tmpGps = _cursor.getString(_cursorIndexOfGps);
                        _item.setGps(__typeConverters.fromJsonToGps(_tmpGps));
                        final Long _tmpVehicleId;
                        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
                            _tmpVehicleId = null;
                        } else {
                            _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
                        }
                        _item.setVehicleId(_tmpVehicleId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run. The statement has to stay valid for the
                    // next invalidation.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement goes back to the pool only when this object is garbage collected,
                // because compute() may run any number of times before then.
                _statement.release();
            }
        }.getLiveData();
    }

  @Override
  public List<Event> getAllEventsIncludingLogSignEventByDateIMD(long driverId, String dateParam,
      String utcEventAtTimeZoneID) {
    // Excludes LogonDriver and LogoffDriver but keeps LogSign, unlike getEventsForDriverByTime.
    // event_at holds milliseconds and SQLite integer division turns it into whole seconds for
    // 'unixepoch', so 1999 becomes 1. The time zone argument is applied as a DATE modifier before
    // comparing with dateParam, which must use the 'YYYY-MM-DD' form that DATE returns. Rows whose
    // action, status or event_at is NULL never match, because those comparisons yield NULL. Newest
    // events come first.
    final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver') AND status <> 'D' AND DATE(event_at/1000,'unixepoch',?) = ? ORDER BY event_at DESC";
    // The 3 must equal the number of ? placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    // Bind order follows the placeholders, not the parameters: the time zone modifier comes before
    // the date even though the method takes the date first.
    _argIndex = 2;
    // A NULL modifier makes DATE return NULL, so the query then returns an empty list. An
    // unrecognised modifier string does the same.
    if (utcEventAtTimeZoneID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, utcEventAtTimeZoneID);
    }
    _argIndex = 3;
    // A NULL date never compares equal, which also gives an empty list.
    if (dateParam == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateParam);
    }
    // Runs on the calling thread and blocks until the cursor is read.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once, before the loop. A missing column throws
      // IllegalArgumentException, so every name here must exist in the events table.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
      final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
      final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfDriver2Id = _cursor.getColumnIndexOrThrow("driver2_id");
      final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
      final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
      final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
      final int _cursorIndexOfDeclaredOdo = _cursor.getColumnIndexOrThrow("declared_odometer");
      final int _cursorIndexOfDeclaredRego = _cursor.getColumnIndexOrThrow("declared_registration");
      final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
      final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
      final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
      final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
      final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
      final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
      final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
      final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
      // The row count is used only as the initial capacity.
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Event _item;
        _item = new Event();
        final int _tmpId;
        // Read as int, so ids beyond the int range do not survive the read.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        _item.setEventId(_tmpEventId);
        final Long _tmpEventParentId;
        // Nullable columns are checked with isNull and stored as boxed values, so NULL stays null.
        // Columns read straight into long, such as company_id or driver2_id, come back as 0 when
        // NULL.
        if (_cursor.isNull(_cursorIndexOfEventParentId)) {
          _tmpEventParentId = null;
        } else {
          _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
        }
        _item.setEventParentId(_tmpEventParentId);
        final long _tmpCompanyId;
        _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final long _tmpProviderId;
        _tmpProviderId = _cursor.getLong(_cursorIndexOfProviderId);
        _item.setProviderId(_tmpProviderId);
        final long _tmpKeeperId;
        _tmpKeeperId = _cursor.getLong(_cursorIndexOfKeeperId);
        _item.setKeeperId(_tmpKeeperId);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        _item.setDriverId(_tmpDriverId);
        final long _tmpDriver2Id;
        _tmpDriver2Id = _cursor.getLong(_cursorIndexOfDriver2Id);
        _item.setDriver2Id(_tmpDriver2Id);
        final Long _tmpEventAt;
        if (_cursor.isNull(_cursorIndexOfEventAt)) {
          _tmpEventAt = null;
        } else {
          _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
        }
        _item.setEventAt(_tmpEventAt);
        final String _tmpAction;
        _tmpAction = _cursor.getString(_cursorIndexOfAction);
        _item.setAction(_tmpAction);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _item.setLocation(_tmpLocation);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        final String _tmpRuleset;
        _tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
        _item.setRuleset(_tmpRuleset);
        final Double _tmpOdometer;
        if (_cursor.isNull(_cursorIndexOfOdometer)) {
          _tmpOdometer = null;
        } else {
          _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
        }
        _item.setOdometer(_tmpOdometer);
        final Double _tmpDeclaredOdo;
        if (_cursor.isNull(_cursorIndexOfDeclaredOdo)) {
          _tmpDeclaredOdo = null;
        } else {
          _tmpDeclaredOdo = _cursor.getDouble(_cursorIndexOfDeclaredOdo);
        }
        _item.setDeclaredOdo(_tmpDeclaredOdo);
        final String _tmpDeclaredRego;
        _tmpDeclaredRego = _cursor.getString(_cursorIndexOfDeclaredRego);
        _item.setDeclaredRego(_tmpDeclaredRego);
        final String _tmpDeclaredLocation;
        _tmpDeclaredLocation = _cursor.getString(_cursorIndexOfDeclaredLocation);
        _item.setDeclaredLocation(_tmpDeclaredLocation);
        final String _tmpDeclaredBase;
        _tmpDeclaredBase = _cursor.getString(_cursorIndexOfDeclaredBase);
        _item.setDeclaredBase(_tmpDeclaredBase);
        final String _tmpNotes;
        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        _item.setNotes(_tmpNotes);
        final String _tmpParams;
        _tmpParams = _cursor.getString(_cursorIndexOfParams);
        _item.setParams(_tmpParams);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _item.setTimeZone(_tmpTimeZone);
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        final Long _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _item.setUpdatedAt(_tmpUpdatedAt);
        final Long _tmpUdtId;
        if (_cursor.isNull(_cursorIndexOfUdtId)) {
          _tmpUdtId = null;
        } else {
          _tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
        }
        _item.setUdtId(_tmpUdtId);
        final Double _tmpEngineHours;
        if (_cursor.isNull(_cursorIndexOfEngineHours)) {
          _tmpEngineHours = null;
        } else {
          _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
        }
        _item.setEngineHours(_tmpEngineHours);
        final Double _tmpDeclaredEngineHours;
        if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
          _tmpDeclaredEngineHours = null;
        } else {
          _tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
        }
        _item.setDeclaredEngineHours(_tmpDeclaredEngineHours);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfGps);
        // A NULL gps column reaches the converter as a null string.
        _item.setGps(__typeConverters.fromJsonToGps(_tmp));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        _item.setVehicleId(_tmpVehicleId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns live data that re-runs the query whenever the events table changes.
   */
  @Override
  public LiveData<List<Event>> getEventsForDriverByTime(long driverId, long startTime,
      long endTime) {
    // Both ends of BETWEEN are inclusive, and a startTime greater than endTime matches nothing.
    // LogSign is excluded here, and rows come oldest first.
    final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND event_at BETWEEN ? AND ? AND status <> 'D' ORDER BY event_at";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    // compute runs on Room's query executor, not on the caller's thread. The bound arguments are
    // fixed for the life of this LiveData.
    return new ComputableLiveData<List<Event>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Event> compute() {
        // The observer is created and registered on the first compute only, so later recomputes do
        // not add duplicates.
        if (_observer == null) {
          // Any write to events invalidates this result, even one for another driver or outside
          // the time range, and causes a full re-query.
          _observer = new InvalidationTracker.Observer("events") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          // The tracker holds the observer weakly, so registering does not keep this object alive.
          // The _observer field keeps the observer alive exactly as long as this object.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The same statement is reused on every recompute. That is why it is not released in this
        // finally block, unlike in the method above.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
          final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
          final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfDriver2Id = _cursor.getColumnIndexOrThrow("driver2_id");
          final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
          final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
          final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
          final int _cursorIndexOfDeclaredOdo = _cursor.getColumnIndexOrThrow("declared_odometer");
          final int _cursorIndexOfDeclaredRego = _cursor.getColumnIndexOrThrow("declared_registration");
          final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
          final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
          final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
          final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
          final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
          final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
          final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
          final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
          final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
          final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
          final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Event _item;
            _item = new Event();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpEventId;
            _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
            _item.setEventId(_tmpEventId);
            final Long _tmpEventParentId;
            if (_cursor.isNull(_cursorIndexOfEventParentId)) {
              _tmpEventParentId = null;
            } else {
              _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
            }
            _item.setEventParentId(_tmpEventParentId);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final long _tmpProviderId;
            _tmpProviderId = _cursor.getLong(_cursorIndexOfProviderId);
            _item.setProviderId(_tmpProviderId);
            final long _tmpKeeperId;
            _tmpKeeperId = _cursor.getLong(_cursorIndexOfKeeperId);
            _item.setKeeperId(_tmpKeeperId);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            _item.setDriverId(_tmpDriverId);
            final long _tmpDriver2Id;
            _tmpDriver2Id = _cursor.getLong(_cursorIndexOfDriver2Id);
            _item.setDriver2Id(_tmpDriver2Id);
            final Long _tmpEventAt;
            if (_cursor.isNull(_cursorIndexOfEventAt)) {
              _tmpEventAt = null;
            } else {
              _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
            }
            _item.setEventAt(_tmpEventAt);
            final String _tmpAction;
            _tmpAction = _cursor.getString(_cursorIndexOfAction);
            _item.setAction(_tmpAction);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            _item.setLocation(_tmpLocation);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            _item.setSource(_tmpSource);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            final String _tmpRuleset;
            _tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
            _item.setRuleset(_tmpRuleset);
            final Double _tmpOdometer;
            if (_cursor.isNull(_cursorIndexOfOdometer)) {
              _tmpOdometer = null;
            } else {
              _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
            }
            _item.setOdometer(_tmpOdometer);
            final Double _tmpDeclaredOdo;
            if (_cursor.isNull(_cursorIndexOfDeclaredOdo)) {
              _tmpDeclaredOdo = null;
            } else {
              _tmpDeclaredOdo = _cursor.getDouble(_cursorIndexOfDeclaredOdo);
            }
            _item.setDeclaredOdo(_tmpDeclaredOdo);
            final String _tmpDeclaredRego;
            _tmpDeclaredRego = _cursor.getString(_cursorIndexOfDeclaredRego);
            _item.setDeclaredRego(_tmpDeclaredRego);
            final String _tmpDeclaredLocation;
            _tmpDeclaredLocation = _cursor.getString(_cursorIndexOfDeclaredLocation);
            _item.setDeclaredLocation(_tmpDeclaredLocation);
            final String _tmpDeclaredBase;
            _tmpDeclaredBase = _cursor.getString(_cursorIndexOfDeclaredBase);
            _item.setDeclaredBase(_tmpDeclaredBase);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            _item.setNotes(_tmpNotes);
            final String _tmpParams;
            _tmpParams = _cursor.getString(_cursorIndexOfParams);
            _item.setParams(_tmpParams);
            final String _tmpTimeZone;
            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            _item.setTimeZone(_tmpTimeZone);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(_tmpCreatedAt);
            final Long _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _item.setUpdatedAt(_tmpUpdatedAt);
            final Long _tmpUdtId;
            if (_cursor.isNull(_cursorIndexOfUdtId)) {
              _tmpUdtId = null;
            } else {
              _tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
            }
            _item.setUdtId(_tmpUdtId);
            final Double _tmpEngineHours;
            if (_cursor.isNull(_cursorIndexOfEngineHours)) {
              _tmpEngineHours = null;
            } else {
              _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
            }
            _item.setEngineHours(_tmpEngineHours);
            final Double _tmpDeclaredEngineHours;
            if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
              _tmpDeclaredEngineHours = null;
            } else {
              _tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
            }
            _item.setDeclaredEngineHours(_tmpDeclaredEngineHours);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfGps);
            _item.setGps(__typeConverters.fromJsonToGps(_tmp));
            final Long _tmpVehicleId;
            if (_cursor.isNull(_cursorIndexOfVehicleId)) {
              _tmpVehicleId = null;
            } else {
              _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
            }
            _item.setVehicleId(_tmpVehicleId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  // This runs synchronously on the calling thread and returns a one-time snapshot. Later changes
  // to the table are not reflected in the returned list.
  @Override
  public List<Event> getEventsForDriverByTimeImmediate(long userId, long lastLogonAt,
      long lastLogsignAt) {
    // BETWEEN is inclusive at both ends, so a range of 1000 to 2000 returns events at exactly 1000
    // and exactly 2000. If lastLogonAt is greater than lastLogsignAt, the result is empty. Rows
    // whose event_at, action or status is NULL never satisfy these comparisons and are always left
    // out.
    final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND event_at BETWEEN ? AND ? AND status <> 'D' ORDER BY event_at";
    // The argument count must equal the number of ? placeholders in the SQL. Bind indices start at
    // 1, in the order the placeholders appear.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, lastLogonAt);
    _argIndex = 3;
    _statement.bindLong(_argIndex, lastLogsignAt);
    // The cursor must be closed on every path, including when mapping a row throws. The finally
    // block handles that.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once, before the loop. If the events table lacks any of
      // these names, an exception is thrown before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
      final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
      final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfDriver2Id = _cursor.getColumnIndexOrThrow("driver2_id");
      final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
      final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
      final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
      final int _cursorIndexOfDeclaredOdo = _cursor.getColumnIndexOrThrow("declared_odometer");
      final int _cursorIndexOfDeclaredRego = _cursor.getColumnIndexOrThrow("declared_registration");
      final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
      final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
      final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
      final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
      final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
      final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
      final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
      final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
      // The list is presized to the row count. A query that matches nothing returns an empty list,
      // never null.
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Event _item;
        _item = new Event();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpEventId;
        // Primitive columns are read without an isNull check. Only the Long and Double columns
        // below carry a database NULL through as Java null.
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        _item.setEventId(_tmpEventId);
        final Long _tmpEventParentId;
        // getLong has no way to report NULL, so the column is checked first. This keeps a missing
        // parent id distinct from a stored 0.
        if (_cursor.isNull(_cursorIndexOfEventParentId)) {
          _tmpEventParentId = null;
        } else {
          _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
        }
        _item.setEventParentId(_tmpEventParentId);
        final long _tmpCompanyId;
        _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final long _tmpProviderId;
        _tmpProviderId = _cursor.getLong(_cursorIndexOfProviderId);
        _item.setProviderId(_tmpProviderId);
        final long _tmpKeeperId;
        _tmpKeeperId = _cursor.getLong(_cursorIndexOfKeeperId);
        _item.setKeeperId(_tmpKeeperId);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        _item.setDriverId(_tmpDriverId);
        final long _tmpDriver2Id;
        _tmpDriver2Id = _cursor.getLong(_cursorIndexOfDriver2Id);
        _item.setDriver2Id(_tmpDriver2Id);
        final Long _tmpEventAt;
        // Because of the BETWEEN filter, event_at cannot be NULL in any row this query returns.
        // The check mirrors the nullable entity field.
        if (_cursor.isNull(_cursorIndexOfEventAt)) {
          _tmpEventAt = null;
        } else {
          _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
        }
        _item.setEventAt(_tmpEventAt);
        final String _tmpAction;
        _tmpAction = _cursor.getString(_cursorIndexOfAction);
        _item.setAction(_tmpAction);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _item.setLocation(_tmpLocation);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        final String _tmpRuleset;
        _tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
        _item.setRuleset(_tmpRuleset);
        // Odometer and engine-hour readings stay null when absent, so a missing reading is never
        // mistaken for 0.0.
        final Double _tmpOdometer;
        if (_cursor.isNull(_cursorIndexOfOdometer)) {
          _tmpOdometer = null;
        } else {
          _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
        }
        _item.setOdometer(_tmpOdometer);
        final Double _tmpDeclaredOdo;
        if (_cursor.isNull(_cursorIndexOfDeclaredOdo)) {
          _tmpDeclaredOdo = null;
        } else {
          _tmpDeclaredOdo = _cursor.getDouble(_cursorIndexOfDeclaredOdo);
        }
        _item.setDeclaredOdo(_tmpDeclaredOdo);
        final String _tmpDeclaredRego;
        _tmpDeclaredRego = _cursor.getString(_cursorIndexOfDeclaredRego);
        _item.setDeclaredRego(_tmpDeclaredRego);
        final String _tmpDeclaredLocation;
        _tmpDeclaredLocation = _cursor.getString(_cursorIndexOfDeclaredLocation);
        _item.setDeclaredLocation(_tmpDeclaredLocation);
        final String _tmpDeclaredBase;
        _tmpDeclaredBase = _cursor.getString(_cursorIndexOfDeclaredBase);
        _item.setDeclaredBase(_tmpDeclaredBase);
        final String _tmpNotes;
        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        _item.setNotes(_tmpNotes);
        final String _tmpParams;
        _tmpParams = _cursor.getString(_cursorIndexOfParams);
        _item.setParams(_tmpParams);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _item.setTimeZone(_tmpTimeZone);
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        final Long _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _item.setUpdatedAt(_tmpUpdatedAt);
        final Long _tmpUdtId;
        if (_cursor.isNull(_cursorIndexOfUdtId)) {
          _tmpUdtId = null;
        } else {
          _tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
        }
        _item.setUdtId(_tmpUdtId);
        final Double _tmpEngineHours;
        if (_cursor.isNull(_cursorIndexOfEngineHours)) {
          _tmpEngineHours = null;
        } else {
          _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
        }
        _item.setEngineHours(_tmpEngineHours);
        final Double _tmpDeclaredEngineHours;
        if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
          _tmpDeclaredEngineHours = null;
        } else {
          _tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
        }
        _item.setDeclaredEngineHours(_tmpDeclaredEngineHours);
        // The gps column holds text that the shared converter turns into the entity's gps value. A
        // NULL column is passed to the converter as a null string.
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfGps);
        _item.setGps(__typeConverters.fromJsonToGps(_tmp));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        _item.setVehicleId(_tmpVehicleId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released. After release, the pooled statement
      // may be handed to another query.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Event>> getNonSuggestedEditEventsForDriverByTime(long userId, long timeRangeBeginning, long timeRangeEnding) {
    // This is the same filter as the immediate query, except that status 'P' is excluded along
    // with 'D'. Rows with a NULL status are still dropped, because NOT IN never matches NULL.
    final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND event_at BETWEEN ? AND ? AND status not in('D','P') ORDER BY event_at";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, timeRangeBeginning);
    _argIndex = 3;
    _statement.bindLong(_argIndex, timeRangeEnding);
    // Unlike the immediate variant, the query runs on the database's query executor rather than
    // the caller's thread. Observers then receive each new list through the LiveData.
    return new ComputableLiveData<List<Event>>(__db.getQueryExecutor()) {
      // This field keeps the observer strongly reachable for as long as the LiveData lives. The
      // tracker holds it only weakly, so a local variable could be collected and table changes
      // would stop refreshing the list.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Event> compute() {
        // The observer is created and registered once, on the first compute, on the query executor
        // thread. Later recomputes reuse it, so each LiveData adds exactly one observer.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("events") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any write that touches the events table marks this data stale and schedules a new
              // compute() on the executor. Each refresh reruns the whole query, even when the
              // change does not affect this driver or time range.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each recompute opens a fresh cursor on the same bound statement, so the driver id and
        // time range are fixed for the life of this LiveData.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
          final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
          final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfDriver2Id = _cursor.getColumnIndexOrThrow("driver2_id");
          final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
          final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
          final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
          final int _cursorIndexOfDeclaredOdo = _cursor.getColumnIndexOrThrow("declared_odometer");
          final int _cursorIndexOfDeclaredRego = _cursor.getColumnIndexOrThrow("declared_registration");
          final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
          final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
          final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
          final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
          final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
          final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
          final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
          final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
          final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
          final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
          final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
          // This row mapping duplicates the one in getEventsForDriverByTimeImmediate. Both must
          // change together whenever the events columns or the Event fields change.
          while (_cursor.moveToNext()) {
            final Event _item;
            _item = new Event();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpEventId;
            _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
            _item.setEventId(_tmpEventId);
            final Long _tmpEventParentId;
            if (_cursor.isNull(_cursorIndexOfEventParentId)) {
              _tmpEventParentId = null;
            } else {
              _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
            }
            _item.setEventParentId(_tmpEventParentId);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _item.setCompanyId(_tmpCompanyId);
            final long _tmpProviderId;
            _tmpProviderId = _cursor.getLong(_cursorIndexOfProviderId);
            _item.setProviderId(_tmpProviderId);
            final long _tmpKeeperId;
            _tmpKeeperId = _cursor.getLong(_cursorIndexOfKeeperId);
            _item.setKeeperId(_tmpKeeperId);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            _item.setDriverId(_tmpDriverId);
            final long _tmpDriver2Id;
            _tmpDriver2Id = _cursor.getLong(_cursorIndexOfDriver2Id);
            _item.setDriver2Id(_tmpDriver2Id);
            final Long _tmpEventAt;
            if (_cursor.isNull(_cursorIndexOfEventAt)) {
              _tmpEventAt = null;
            } else {
              _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
            }
            _item.setEventAt(_tmpEventAt);
            final String _tmpAction;
            _tmpAction = _cursor.getString(_cursorIndexOfAction);
            _item.setAction(_tmpAction);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            _item.setLocation(_tmpLocation);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            _item.setSource(_tmpSource);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            final String _tmpRuleset;
            _tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
            _item.setRuleset(_tmpRuleset);
            final Double _tmpOdometer;
            if (_cursor.isNull(_cursorIndexOfOdometer)) {
              _tmpOdometer = null;
            } else {
              _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
            }
            _item.setOdometer(_tmpOdometer);
            final Double _tmpDeclaredOdo;
            if (_cursor.isNull(_cursorIndexOfDeclaredOdo)) {
              _tmpDeclaredOdo = null;
            } else {
              _tmpDeclaredOdo = _cursor.getDouble(_cursorIndexOfDeclaredOdo);
            }
            _item.setDeclaredOdo(_tmpDeclaredOdo);
            final String _tmpDeclaredRego;
            _tmpDeclaredRego = _cursor.getString(_cursorIndexOfDeclaredRego);
            _item.setDeclaredRego(_tmpDeclaredRego);
            final String _tmpDeclaredLocation;
            _tmpDeclaredLocation = _cursor.getString(_cursorIndexOfDeclaredLocation);
            _item.setDeclaredLocation(_tmpDeclaredLocation);
            final String _tmpDeclaredBase;
            _tmpDeclaredBase = _cursor.getString(_cursorIndexOfDeclaredBase);
            _item.setDeclaredBase(_tmpDeclaredBase);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            _item.setNotes(_tmpNotes);
            final String _tmpParams;
            _tmpParams = _cursor.getString(_cursorIndexOfParams);
            _item.setParams(_tmpParams);
            final String _tmpTimeZone;
            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            _item.setTimeZone(_tmpTimeZone);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _item.setCreatedAt(_tmpCreatedAt);
            final Long _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _item.setUpdatedAt(_tmpUpdatedAt);
            final Long _tmpUdtId;
            if (_cursor.isNull(_cursorIndexOfUdtId)) {
              _tmpUdtId = null;
            } else {
              _tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
            }
            _item.setUdtId(_tmpUdtId);
            final Double _tmpEngineHours;
            if (_cursor.isNull(_cursorIndexOfEngineHours)) {
              _tmpEngineHours = null;
            } else {
              _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
            }
            _item.setEngineHours(_tmpEngineHours);
            final Double _tmpDeclaredEngineHours;
            if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
              _tmpDeclaredEngineHours = null;
            } else {
              _tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
            }
            _item.setDeclaredEngineHours(_tmpDeclaredEngineHours);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfGps);
            _item.setGps(__typeConverters.fromJsonToGps(_tmp));
            final Long _tmpVehicleId;
            if (_cursor.isNull(_cursorIndexOfVehicleId)) {
              _tmpVehicleId = null;
            } else {
              _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
            }
            _item.setVehicleId(_tmpVehicleId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement stays bound for the next recompute.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

    /**
     * Returns the driver's events with fromTime <= event_at <= toTime, both ends inclusive, in
     * ascending event_at order. Logon, logoff and sign actions and rows with status D or P are
     * left out. For example, from 100 to 200 includes events at 100 and at 200. If fromTime >
     * toTime, no row matches and an empty list is returned. The method never returns null and runs
     * the query on the calling thread.
     */
    @Override
    public List<Event> getNonSuggestedEditEventsForDriverByTimeIMD(long driverId, long fromTime, long toTime) {
        // Under SQL rules, a row whose action or status is NULL makes its NOT IN test NULL rather
        // than true, so such rows are excluded. A NULL event_at also fails BETWEEN. Unlike the
        // single-event queries below, status P is excluded here as well as D.
        final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND event_at BETWEEN ? AND ? AND status not in('D','P') ORDER BY event_at";
        // The argument count must equal the number of ? placeholders. The statement comes from a
        // shared pool and must be released once, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // Binding is 1-based and follows placeholder order: driver_id, then the lower bound, then
        // the upper bound of BETWEEN.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, driverId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, fromTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, toTime);
        // Runs synchronously, so calling this on the main thread blocks it for the whole read.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indexes are looked up once, before the row loop. Each lookup throws if the
            // table lacks that column, so renaming a column in the schema breaks every query that
            // reads it by name.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
            final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
            final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
            final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
            final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
            final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
            final int _cursorIndexOfDriver2Id = _cursor.getColumnIndexOrThrow("driver2_id");
            final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
            final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
            final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
            final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
            final int _cursorIndexOfDeclaredOdo = _cursor.getColumnIndexOrThrow("declared_odometer");
            final int _cursorIndexOfDeclaredRego = _cursor.getColumnIndexOrThrow("declared_registration");
            final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
            final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
            final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
            final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
            final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
            final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
            final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
            final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
            final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
            final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
            final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
            final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
            // Pre-sizing to the row count avoids regrowth. A query with zero rows yields an empty
            // list rather than null.
            final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Event _item;
                _item = new Event();
                // id is read as an int, so stored values outside the int range would not come back
                // intact.
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setEventId(_cursor.getLong(_cursorIndexOfEventId));
                final Long _tmpEventParentId;
                // Nullable columns are checked with isNull first, so a missing value stays null
                // instead of becoming 0. Columns read straight with getLong or getInt, such as
                // company_id or driver2_id, have no such check and cannot carry null into the
                // Event.
                if (_cursor.isNull(_cursorIndexOfEventParentId)) {
                    _tmpEventParentId = null;
                } else {
                    _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
                }
                _item.setEventParentId(_tmpEventParentId);
                _item.setCompanyId(_cursor.getLong(_cursorIndexOfCompanyId));
                _item.setProviderId(_cursor.getLong(_cursorIndexOfProviderId));
                _item.setKeeperId(_cursor.getLong(_cursorIndexOfKeeperId));
                _item.setDriverId(_cursor.getLong(_cursorIndexOfDriverId));
                _item.setDriver2Id(_cursor.getLong(_cursorIndexOfDriver2Id));
                final Long _tmpEventAt;
                if (_cursor.isNull(_cursorIndexOfEventAt)) {
                    _tmpEventAt = null;
                } else {
                    _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
                }
                _item.setEventAt(_tmpEventAt);
                final String _tmpAction;
                _tmpAction = _cursor.getString(_cursorIndexOfAction);
                _item.setAction(_tmpAction);
                final String _tmpLocation;
                _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
                _item.setLocation(_tmpLocation);
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final String _tmpSource;
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
                _item.setSource(_tmpSource);
                final String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                _item.setUuid(_tmpUuid);
                final String _tmpRuleset;
                _tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
                _item.setRuleset(_tmpRuleset);
                final Double _tmpOdometer;
                // Odometer and engine-hour columns are read as doubles and boxed, so null means
                // "no reading", kept apart from a reading of 0.0.
                if (_cursor.isNull(_cursorIndexOfOdometer)) {
                    _tmpOdometer = null;
                } else {
                    _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
                }
                _item.setOdometer(_tmpOdometer);
                final Double _tmpDeclaredOdo;
                if (_cursor.isNull(_cursorIndexOfDeclaredOdo)) {
                    _tmpDeclaredOdo = null;
                } else {
                    _tmpDeclaredOdo = _cursor.getDouble(_cursorIndexOfDeclaredOdo);
                }
                _item.setDeclaredOdo(_tmpDeclaredOdo);
                final String _tmpDeclaredRego;
                _tmpDeclaredRego = _cursor.getString(_cursorIndexOfDeclaredRego);
                _item.setDeclaredRego(_tmpDeclaredRego);
                final String _tmpDeclaredLocation;
                _tmpDeclaredLocation = _cursor.getString(_cursorIndexOfDeclaredLocation);
                _item.setDeclaredLocation(_tmpDeclaredLocation);
                final String _tmpDeclaredBase;
                _tmpDeclaredBase = _cursor.getString(_cursorIndexOfDeclaredBase);
                _item.setDeclaredBase(_tmpDeclaredBase);
                final String _tmpNotes;
                _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                _item.setNotes(_tmpNotes);
                final String _tmpParams;
                _tmpParams = _cursor.getString(_cursorIndexOfParams);
                _item.setParams(_tmpParams);
                final String _tmpTimeZone;
                _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
                _item.setTimeZone(_tmpTimeZone);
                final Long _tmpCreatedAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmpCreatedAt = null;
                } else {
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                _item.setCreatedAt(_tmpCreatedAt);
                final Long _tmpUpdatedAt;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                    _tmpUpdatedAt = null;
                } else {
                    _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                }
                _item.setUpdatedAt(_tmpUpdatedAt);
                final Long _tmpUdtId;
                if (_cursor.isNull(_cursorIndexOfUdtId)) {
                    _tmpUdtId = null;
                } else {
                    _tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
                }
                _item.setUdtId(_tmpUdtId);
                final Double _tmpEngineHours;
                if (_cursor.isNull(_cursorIndexOfEngineHours)) {
                    _tmpEngineHours = null;
                } else {
                    _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
                }
                _item.setEngineHours(_tmpEngineHours);
                final Double _tmpDeclaredEngineHours;
                if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
                    _tmpDeclaredEngineHours = null;
                } else {
                    _tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
                }
                _item.setDeclaredEngineHours(_tmpDeclaredEngineHours);
                final String _tmp;
                // gps is stored as text and turned into an object by the shared converter.
                // Whatever that converter does with null or bad text is what the Event receives.
                _tmp = _cursor.getString(_cursorIndexOfGps);
                _item.setGps(__typeConverters.fromJsonToGps(_tmp));
                final Long _tmpVehicleId;
                if (_cursor.isNull(_cursorIndexOfVehicleId)) {
                    _tmpVehicleId = null;
                } else {
                    _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
                }
                _item.setVehicleId(_tmpVehicleId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Observable form of the "last event before a time" query. It emits the latest qualifying
     * event with event_at strictly less than beforeTime, or null when there is none. For example,
     * with events at 900 and 1000 and beforeTime 1000, it emits the one at 900.
     */
    @Override
    public LiveData<Event> getLastEventForDriverBeforeTime(long driverId, long beforeTime) {
        // Only status D is excluded here, so P rows can be returned, unlike the range query. A
        // NULL status also fails <> and is excluded. LIMIT 1 after the DESC sort keeps only the
        // newest match; ties on event_at leave the choice to SQLite.
        final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND event_at < ? AND status <> 'D' ORDER BY event_at DESC LIMIT 1";
        // Two placeholders: driver_id, then the exclusive upper bound on event_at.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, driverId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, beforeTime);
        // Builds an observable query whose value is recomputed on the database query executor, not
        // the calling thread. The statement is bound once here and reused for every recompute, so
        // the driverId and beforeTime captured at this call stay fixed for the life of the
        // returned LiveData.
        return new ComputableLiveData<Event>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected Event compute() {
                // The observer is created and registered only on the first compute, so later
                // recomputes do not stack extra observers on the tracker.
                if (_observer == null) {
                    // The table name here must match the table in the query. If the query read
                    // another table without listing it here, changes to that table would never
                    // refresh the LiveData.
                    _observer = new InvalidationTracker.Observer("events") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // Any write to the events table marks the value stale, and the
                            // LiveData recomputes the query and emits the new row or null.
                            invalidate();
                        }
                    };
                    // The tracker holds this observer weakly, so the _observer field is what keeps
                    // it alive. Clearing or shadowing that field would let it be collected and
                    // stop further refreshes.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
                    final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
                    final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
                    final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
                    final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
                    final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
                    final int _cursorIndexOfDriver2Id = _cursor.getColumnIndexOrThrow("driver2_id");
                    final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
                    final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
                    final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
                    final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
                    final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
                    final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
                    final int _cursorIndexOfDeclaredOdo = _cursor.getColumnIndexOrThrow("declared_odometer");
                    final int _cursorIndexOfDeclaredRego = _cursor.getColumnIndexOrThrow("declared_registration");
                    final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
                    final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
                    final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
                    final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
                    final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
                    final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
                    final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
                    final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
                    final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
                    final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
                    final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
                    final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
                    final Event _result;
                    // The query returns at most one row, so only the first row is mapped. An empty
                    // result leads to null.
                    if (_cursor.moveToFirst()) {
                        _result = new Event();
                        _result.setId(_cursor.getInt(_cursorIndexOfId));
                        _result.setEventId(_cursor.getLong(_cursorIndexOfEventId));
                        final Long _tmpEventParentId;
                        if (_cursor.isNull(_cursorIndexOfEventParentId)) {
                            _tmpEventParentId = null;
                        } else {
                            _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
                        }
                        _result.setEventParentId(_tmpEventParentId);
                        _result.setCompanyId(_cursor.getLong(_cursorIndexOfCompanyId));
                        _result.setProviderId(_cursor.getLong(_cursorIndexOfProviderId));
                        _result.setKeeperId(_cursor.getLong(_cursorIndexOfKeeperId));
                        _result.setDriverId(_cursor.getLong(_cursorIndexOfDriverId));
                        _result.setDriver2Id(_cursor.getLong(_cursorIndexOfDriver2Id));
                        final Long _tmpEventAt;
                        if (_cursor.isNull(_cursorIndexOfEventAt)) {
                            _tmpEventAt = null;
                        } else {
                            _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
                        }
                        _result.setEventAt(_tmpEventAt);
                        final String _tmpAction;
                        _tmpAction = _cursor.getString(_cursorIndexOfAction);
                        _result.setAction(_tmpAction);
                        final String _tmpLocation;
                        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
                        _result.setLocation(_tmpLocation);
                        final String _tmpStatus;
                        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        _result.setStatus(_tmpStatus);
                        final String _tmpSource;
                        _tmpSource = _cursor.getString(_cursorIndexOfSource);
                        _result.setSource(_tmpSource);
                        final String _tmpUuid;
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        _result.setUuid(_tmpUuid);
                        final String _tmpRuleset;
                        _tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
                        _result.setRuleset(_tmpRuleset);
                        final Double _tmpOdometer;
                        if (_cursor.isNull(_cursorIndexOfOdometer)) {
                            _tmpOdometer = null;
                        } else {
                            _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
                        }
                        _result.setOdometer(_tmpOdometer);
                        final Double _tmpDeclaredOdo;
                        if (_cursor.isNull(_cursorIndexOfDeclaredOdo)) {
                            _tmpDeclaredOdo = null;
                        } else {
                            _tmpDeclaredOdo = _cursor.getDouble(_cursorIndexOfDeclaredOdo);
                        }
                        _result.setDeclaredOdo(_tmpDeclaredOdo);
                        final String _tmpDeclaredRego;
                        _tmpDeclaredRego = _cursor.getString(_cursorIndexOfDeclaredRego);
                        _result.setDeclaredRego(_tmpDeclaredRego);
                        final String _tmpDeclaredLocation;
                        _tmpDeclaredLocation = _cursor.getString(_cursorIndexOfDeclaredLocation);
                        _result.setDeclaredLocation(_tmpDeclaredLocation);
                        final String _tmpDeclaredBase;
                        _tmpDeclaredBase = _cursor.getString(_cursorIndexOfDeclaredBase);
                        _result.setDeclaredBase(_tmpDeclaredBase);
                        final String _tmpNotes;
                        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                        _result.setNotes(_tmpNotes);
                        final String _tmpParams;
                        _tmpParams = _cursor.getString(_cursorIndexOfParams);
                        _result.setParams(_tmpParams);
                        final String _tmpTimeZone;
                        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
                        _result.setTimeZone(_tmpTimeZone);
                        final Long _tmpCreatedAt;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreatedAt = null;
                        } else {
                            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        _result.setCreatedAt(_tmpCreatedAt);
                        final Long _tmpUpdatedAt;
                        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                            _tmpUpdatedAt = null;
                        } else {
                            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        }
                        _result.setUpdatedAt(_tmpUpdatedAt);
                        final Long _tmpUdtId;
                        if (_cursor.isNull(_cursorIndexOfUdtId)) {
                            _tmpUdtId = null;
                        } else {
                            _tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
                        }
                        _result.setUdtId(_tmpUdtId);
                        final Double _tmpEngineHours;
                        if (_cursor.isNull(_cursorIndexOfEngineHours)) {
                            _tmpEngineHours = null;
                        } else {
                            _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
                        }
                        _result.setEngineHours(_tmpEngineHours);
                        final Double _tmpDeclaredEngineHours;
                        if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
                            _tmpDeclaredEngineHours = null;
                        } else {
                            _tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
                        }
                        _result.setDeclaredEngineHours(_tmpDeclaredEngineHours);
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfGps);
                        _result.setGps(__typeConverters.fromJsonToGps(_tmp));
                        final Long _tmpVehicleId;
                        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
                            _tmpVehicleId = null;
                        } else {
                            _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
                        }
                        _result.setVehicleId(_tmpVehicleId);
                    } else {
                        // null is emitted as a normal value when no event qualifies, and observers
                        // must handle it.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed after each compute. The statement must stay bound
                    // because the next invalidation reuses it.
                    _cursor.close();
                }
            }

            // The pooled statement is returned only when this object is garbage collected, because
            // compute may run again after any table change. The timing of that release is not
            // deterministic.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Synchronous twin of getLastEventForDriverBeforeTime. It runs on the calling thread and
     * returns the newest qualifying event with event_at strictly before beforeTime, or null when
     * none exists.
     */
    @Override
    public Event getLastEventForDriverBeforeTimeIMD(long driverId, long beforeTime) {
        // This SQL must stay identical to the observable version above, or the two methods will
        // disagree on which event is last.
        final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND event_at < ? AND status <> 'D' ORDER BY event_at DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, driverId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, beforeTime);
        // The statement is used for this single query and released in finally, unlike the
        // observable version, which keeps it until collection.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
            final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
            final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
            final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
            final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
            final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
            final int _cursorIndexOfDriver2Id = _cursor.getColumnIndexOrThrow("driver2_id");
            final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
            final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
            final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
            final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
            final int _cursorIndexOfDeclaredOdo = _cursor.getColumnIndexOrThrow("declared_odometer");
            final int _cursorIndexOfDeclaredRego = _cursor.getColumnIndexOrThrow("declared_registration");
            final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
            final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
            final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
            final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
            final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
            final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
            final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
            final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
            final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
            final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
            final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
            final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
            final Event _result;
            // moveToFirst returns false on an empty result, which is the only path that yields
            // null here.
            if (_cursor.moveToFirst()) {
                _result = new Event();
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                _result.setEventId(_cursor.getLong(_cursorIndexOfEventId));
                final Long _tmpEventParentId;
                if (_cursor.isNull(_cursorIndexOfEventParentId)) {
                    _tmpEventParentId = null;
                } else {
                    _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
                }
                _result.setEventParentId(_tmpEventParentId);
                _result.setCompanyId(_cursor.getLong(_cursorIndexOfCompanyId));
                _result.setProviderId(_cursor.getLong(_cursorIndexOfProviderId));
                _result.setKeeperId(_cursor.getLong(_cursorIndexOfKeeperId));
                _result.setDriverId(_cursor.getLong(_cursorIndexOfDriverId));
                _result.setDriver2Id(_cursor.getLong(_cursorIndexOfDriver2Id));
                final Long _tmpEventAt;
                if (_cursor.isNull(_cursorIndexOfEventAt)) {
                    _tmpEventAt = null;
                } else {
                    _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
                }
                _result.setEventAt(_tmpEventAt);
                final String _tmpAction;
                _tmpAction = _cursor.getString(_cursorIndexOfAction);
                _result.setAction(_tmpAction);
                final String _tmpLocation;
                _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
                _result.setLocation(_tmpLocation);
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                _result.setStatus(_tmpStatus);
                final String _tmpSource;
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
                _result.setSource(_tmpSource);
                final String _tmpUuid;
                _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                _result.setUuid(_tmpUuid);
                final String _tmpRuleset;
                _tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
                _result.setRuleset(_tmpRuleset);
                final Double _tmpOdometer;
                if (_cursor.isNull(_cursorIndexOfOdometer)) {
                    _tmpOdometer = null;
                } else {
                    _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
                }
                _result.setOdometer(_tmpOdometer);
                final Double _tmpDeclaredOdo;
                if (_cursor.isNull(_cursorIndexOfDeclaredOdo)) {
                    _tmpDeclaredOdo = null;
                } else {
                    _tmpDeclaredOdo = _cursor.getDouble(_cursorIndexOfDeclaredOdo);
                }
                _result.setDeclaredOdo(_tmpDeclaredOdo);
                final String _tmpDeclaredRego;
                _tmpDeclaredRego = _cursor.getString(_cursorIndexOfDeclaredRego);
                _result.setDeclaredRego(_tmpDeclaredRego);
                final String _tmpDeclaredLocation;
                _tmpDeclaredLocation = _cursor.getString(_cursorIndexOfDeclaredLocation);
                _result.setDeclaredLocation(_tmpDeclaredLocation);
                final String _tmpDeclaredBase;
                _tmpDeclaredBase = _cursor.getString(_cursorIndexOfDeclaredBase);
                _result.setDeclaredBase(_tmpDeclaredBase);
                final String _tmpNotes;
                _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
                _result.setNotes(_tmpNotes);
                final String _tmpParams;
                _tmpParams = _cursor.getString(_cursorIndexOfParams);
                _result.setParams(_tmpParams);
                final String _tmpTimeZone;
                _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
                _result.setTimeZone(_tmpTimeZone);
                final Long _tmpCreatedAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmpCreatedAt = null;
                } else {
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                _result.setCreatedAt(_tmpCreatedAt);
                final Long _tmpUpdatedAt;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                    _tmpUpdatedAt = null;
                } else {
                    _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                }
                _result.setUpdatedAt(_tmpUpdatedAt);
                final Long _tmpUdtId;
                if (_cursor.isNull(_cursorIndexOfUdtId)) {
                    _tmpUdtId = null;
                } else {
                    _tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
                }
                _result.setUdtId(_tmpUdtId);
                final Double _tmpEngineHours;
                if (_cursor.isNull(_cursorIndexOfEngineHours)) {
                    _tmpEngineHours = null;
                } else {
                    _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
                }
                _result.setEngineHours(_tmpEngineHours);
                final Double _tmpDeclaredEngineHours;
                if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
                    _tmpDeclaredEngineHours = null;
                } else {
                    _tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
                }
                _result.setDeclaredEngineHours(_tmpDeclaredEngineHours);
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfGps);
                _result.setGps(__typeConverters.fromJsonToGps(_tmp));
                final Long _tmpVehicleId;
                if (_cursor.isNull(_cursorIndexOfVehicleId)) {
                    _tmpVehicleId = null;
                } else {
                    _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
                }
                _result.setVehicleId(_tmpVehicleId);
            } else {
                // Callers get null, not an exception, when the driver has no earlier event.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Event getFirstNonSuggestedEditEventForDriverAfterTimeImmediate(long driverId, long time) {
        // The strict "event_at > ?" excludes an event at exactly time. With time = 1000 and events
        // at 1000 and 1005, the 1005 row is returned. Rows with NULL event_at, status or action
        // never match, because the comparisons and NOT IN evaluate to NULL for them. If several
        // rows share the lowest event_at, the query does not fix which one LIMIT 1 picks.
        final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND event_at > ? AND status not in ('D','P') ORDER BY event_at LIMIT 1";
        // The argument count 2 must equal the number of ? placeholders in _sql. Room bind indices
        // are 1-based, so driverId goes to 1 and time to 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, driverId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, time);
        // RoomDatabase.query checks the calling thread. Unless the database allows main-thread
        // queries, calling this from the main thread throws.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Columns are resolved by name once, before any row is read, so the physical column
            // order in the table does not matter. Every listed column must exist, or
            // getColumnIndexOrThrow throws IllegalArgumentException. Renaming or dropping one of
            // them breaks all three queries, because they select *.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
            final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
            final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
            final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
            final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
            final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
            final int _cursorIndexOfDriver2Id = _cursor.getColumnIndexOrThrow("driver2_id");
            final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
            final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
            final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
            final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
            final int _cursorIndexOfDeclaredOdo = _cursor.getColumnIndexOrThrow("declared_odometer");
            final int _cursorIndexOfDeclaredRego = _cursor.getColumnIndexOrThrow("declared_registration");
            final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
            final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
            final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
            final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
            final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
            final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
            final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
            final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
            final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
            final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
            final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
            final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
            final Event _result;
            // An empty result leaves the cursor unmoved, and the method returns null instead of an
            // empty Event. Callers must handle null.
            if(_cursor.moveToFirst()) {
                _result = new Event();
                // The id column is read as an int, while the other id columns are read as long.
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                _result.setEventId(_cursor.getLong(_cursorIndexOfEventId));
                // Nullable numeric columns are checked with isNull first, because getLong and
                // getDouble return primitives and cannot carry NULL. The boxed Long or Double
                // keeps "absent" distinct from zero.
                final Long _tmpEventParentId;
                if (_cursor.isNull(_cursorIndexOfEventParentId)) {
                    _tmpEventParentId = null;
                } else {
                    _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
                }
                _result.setEventParentId(_tmpEventParentId);
                // companyId, providerId, keeperId, driverId and driver2Id are read with no isNull
                // check, so these fields never receive null here. A NULL in these columns yields
                // whatever value the cursor returns for it.
                _result.setCompanyId(_cursor.getLong(_cursorIndexOfCompanyId));
                _result.setProviderId(_cursor.getLong(_cursorIndexOfProviderId));
                _result.setKeeperId(_cursor.getLong(_cursorIndexOfKeeperId));
                _result.setDriverId(_cursor.getLong(_cursorIndexOfDriverId));
                _result.setDriver2Id(_cursor.getLong(_cursorIndexOfDriver2Id));
                final Long _tmpEventAt;
                if (_cursor.isNull(_cursorIndexOfEventAt)) {
                    _tmpEventAt = null;
                } else {
                    _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
                }
                _result.setEventAt(_tmpEventAt);
                // getString returns null for a NULL column, so text fields such as action, status
                // and notes may be null on the returned Event.
                _result.setAction(_cursor.getString(_cursorIndexOfAction));
                _result.setLocation(_cursor.getString(_cursorIndexOfLocation));
                _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
                _result.setSource(_cursor.getString(_cursorIndexOfSource));
                _result.setUuid(_cursor.getString(_cursorIndexOfUuid));
                _result.setRuleset(_cursor.getString(_cursorIndexOfRuleset));
                final Double _tmpOdometer;
                if (_cursor.isNull(_cursorIndexOfOdometer)) {
                    _tmpOdometer = null;
                } else {
                    _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
                }
                _result.setOdometer(_tmpOdometer);
                final Double _tmpDeclaredOdo;
                if (_cursor.isNull(_cursorIndexOfDeclaredOdo)) {
                    _tmpDeclaredOdo = null;
                } else {
                    _tmpDeclaredOdo = _cursor.getDouble(_cursorIndexOfDeclaredOdo);
                }
                _result.setDeclaredOdo(_tmpDeclaredOdo);
                _result.setDeclaredRego(_cursor.getString(_cursorIndexOfDeclaredRego));
                _result.setDeclaredLocation(_cursor.getString(_cursorIndexOfDeclaredLocation));
                _result.setDeclaredBase(_cursor.getString(_cursorIndexOfDeclaredBase));
                _result.setNotes(_cursor.getString(_cursorIndexOfNotes));
                _result.setParams(_cursor.getString(_cursorIndexOfParams));
                _result.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
                final Long _tmpCreatedAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmpCreatedAt = null;
                } else {
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                _result.setCreatedAt(_tmpCreatedAt);
                final Long _tmpUpdatedAt;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                    _tmpUpdatedAt = null;
                } else {
                    _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                }
                _result.setUpdatedAt(_tmpUpdatedAt);
                final Long _tmpUdtId;
                if (_cursor.isNull(_cursorIndexOfUdtId)) {
                    _tmpUdtId = null;
                } else {
                    _tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
                }
                _result.setUdtId(_tmpUdtId);
                final Double _tmpEngineHours;
                if (_cursor.isNull(_cursorIndexOfEngineHours)) {
                    _tmpEngineHours = null;
                } else {
                    _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
                }
                _result.setEngineHours(_tmpEngineHours);
                final Double _tmpDeclaredEngineHours;
                if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
                    _tmpDeclaredEngineHours = null;
                } else {
                    _tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
                }
                _result.setDeclaredEngineHours(_tmpDeclaredEngineHours);
                final String _tmpGps;
                // The raw gps text, which may be null, goes through the shared converter. Whatever
                // fromJsonToGps returns is stored unchanged.
                _tmpGps = _cursor.getString(_cursorIndexOfGps);
                _result.setGps(__typeConverters.fromJsonToGps(_tmpGps));
                final Long _tmpVehicleId;
                if (_cursor.isNull(_cursorIndexOfVehicleId)) {
                    _tmpVehicleId = null;
                } else {
                    _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
                }
                _result.setVehicleId(_tmpVehicleId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the statement returned to the pool even if mapping throws.
            // _statement must not be used after release.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<Event> getLastNonSuggestedEditEventForDriverBeforeTime(long driverId, long time) {
        // This uses the same filters as the immediate variants, with "event_at < ?" and DESC
        // ordering. With time = 1000 and events at 990 and 1000, the 990 row is returned. Keep
        // this string identical to the one in getLastNonSuggestedEditEventForDriverBeforeTimeIMD
        // so the observable and synchronous reads agree.
        final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND event_at < ? AND status not in('D','P') ORDER BY event_at DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, driverId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, time);
        // Nothing is queried on the calling thread. compute() runs on the database query executor
        // once the LiveData becomes active, and runs again after each invalidation.
        return new ComputableLiveData<Event>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected Event compute() {
                // The observer is created and registered on the first compute only. The null check
                // keeps later recomputes from adding another observer for the same LiveData.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("events") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // Any write to the events table triggers a recompute, including writes
                            // to other drivers' rows. The query then runs again with the same
                            // driverId and time bound at call time.
                            invalidate();
                        }
                    };
                    // The tracker holds this observer weakly, and the _observer field of this
                    // object keeps it reachable. Once the LiveData is unreachable, the observer
                    // can be collected and invalidation stops without an explicit remove.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // This reuses the statement bound outside compute(), so every recompute answers
                // the same driverId and time. A different time needs a new call and a new
                // LiveData.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
                    final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
                    final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
                    final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
                    final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
                    final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
                    final int _cursorIndexOfDriver2Id = _cursor.getColumnIndexOrThrow("driver2_id");
                    final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
                    final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
                    final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
                    final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
                    final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
                    final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
                    final int _cursorIndexOfDeclaredOdo = _cursor.getColumnIndexOrThrow("declared_odometer");
                    final int _cursorIndexOfDeclaredRego = _cursor.getColumnIndexOrThrow("declared_registration");
                    final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
                    final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
                    final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
                    final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
                    final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
                    final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
                    final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
                    final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
                    final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
                    final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
                    final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
                    final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
                    final Event _result;
                    // On an empty result, null is what the LiveData delivers, so observers must
                    // accept a null Event.
                    if(_cursor.moveToFirst()) {
                        _result = new Event();
                        _result.setId(_cursor.getInt(_cursorIndexOfId));
                        _result.setEventId(_cursor.getLong(_cursorIndexOfEventId));
                        final Long _tmpEventParentId;
                        if (_cursor.isNull(_cursorIndexOfEventParentId)) {
                            _tmpEventParentId = null;
                        } else {
                            _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
                        }
                        _result.setEventParentId(_tmpEventParentId);
                        _result.setCompanyId(_cursor.getLong(_cursorIndexOfCompanyId));
                        _result.setProviderId(_cursor.getLong(_cursorIndexOfProviderId));
                        _result.setKeeperId(_cursor.getLong(_cursorIndexOfKeeperId));
                        _result.setDriverId(_cursor.getLong(_cursorIndexOfDriverId));
                        _result.setDriver2Id(_cursor.getLong(_cursorIndexOfDriver2Id));
                        final Long _tmpEventAt;
                        if (_cursor.isNull(_cursorIndexOfEventAt)) {
                            _tmpEventAt = null;
                        } else {
                            _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
                        }
                        _result.setEventAt(_tmpEventAt);
                        _result.setAction(_cursor.getString(_cursorIndexOfAction));
                        _result.setLocation(_cursor.getString(_cursorIndexOfLocation));
                        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
                        _result.setSource(_cursor.getString(_cursorIndexOfSource));
                        _result.setUuid(_cursor.getString(_cursorIndexOfUuid));
                        _result.setRuleset(_cursor.getString(_cursorIndexOfRuleset));
                        final Double _tmpOdometer;
                        if (_cursor.isNull(_cursorIndexOfOdometer)) {
                            _tmpOdometer = null;
                        } else {
                            _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
                        }
                        _result.setOdometer(_tmpOdometer);
                        final Double _tmpDeclaredOdo;
                        if (_cursor.isNull(_cursorIndexOfDeclaredOdo)) {
                            _tmpDeclaredOdo = null;
                        } else {
                            _tmpDeclaredOdo = _cursor.getDouble(_cursorIndexOfDeclaredOdo);
                        }
                        _result.setDeclaredOdo(_tmpDeclaredOdo);
                        _result.setDeclaredRego(_cursor.getString(_cursorIndexOfDeclaredRego));
                        _result.setDeclaredLocation(_cursor.getString(_cursorIndexOfDeclaredLocation));
                        _result.setDeclaredBase(_cursor.getString(_cursorIndexOfDeclaredBase));
                        _result.setNotes(_cursor.getString(_cursorIndexOfNotes));
                        _result.setParams(_cursor.getString(_cursorIndexOfParams));
                        _result.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
                        final Long _tmpCreatedAt;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmpCreatedAt = null;
                        } else {
                            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        _result.setCreatedAt(_tmpCreatedAt);
                        final Long _tmpUpdatedAt;
                        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                            _tmpUpdatedAt = null;
                        } else {
                            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        }
                        _result.setUpdatedAt(_tmpUpdatedAt);
                        final Long _tmpUdtId;
                        if (_cursor.isNull(_cursorIndexOfUdtId)) {
                            _tmpUdtId = null;
                        } else {
                            _tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
                        }
                        _result.setUdtId(_tmpUdtId);
                        final Double _tmpEngineHours;
                        if (_cursor.isNull(_cursorIndexOfEngineHours)) {
                            _tmpEngineHours = null;
                        } else {
                            _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
                        }
                        _result.setEngineHours(_tmpEngineHours);
                        final Double _tmpDeclaredEngineHours;
                        if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
                            _tmpDeclaredEngineHours = null;
                        } else {
                            _tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
                        }
                        _result.setDeclaredEngineHours(_tmpDeclaredEngineHours);
                        final String _tmpGps;
                        _tmpGps = _cursor.getString(_cursorIndexOfGps);
                        // gps is converted through the same converter as the synchronous reads, so
                        // both paths produce identical Event objects for the same row.
                        _result.setGps(__typeConverters.fromJsonToGps(_tmpGps));
                        final Long _tmpVehicleId;
                        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
                            _tmpVehicleId = null;
                        } else {
                            _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
                        }
                        _result.setVehicleId(_tmpVehicleId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. The statement must outlive this compute,
                    // because the next invalidation runs it again.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement is released here, not after each query, because compute() runs
                // again after every invalidation and reuses the same bound statement. Releasing it
                // in compute's finally would return it to the pool while this LiveData still needs
                // it. It is only released once this object is garbage collected.
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public Event getLastNonSuggestedEditEventForDriverBeforeTimeIMD(long driverId, long time) {
        // This matches the LiveData query exactly, but it runs once on the calling thread and
        // returns a plain value.
        final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND event_at < ? AND status not in('D','P') ORDER BY event_at DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, driverId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, time);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
            final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
            final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
            final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
            final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
            final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
            final int _cursorIndexOfDriver2Id = _cursor.getColumnIndexOrThrow("driver2_id");
            final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
            final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
            final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
            final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
            final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
            final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
            final int _cursorIndexOfDeclaredOdo = _cursor.getColumnIndexOrThrow("declared_odometer");
            final int _cursorIndexOfDeclaredRego = _cursor.getColumnIndexOrThrow("declared_registration");
            final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
            final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
            final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
            final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
            final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
            final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
            final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
            final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
            final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
            final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
            final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
            final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
            final Event _result;
            if(_cursor.moveToFirst()) {
                _result = new Event();
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                _result.setEventId(_cursor.getLong(_cursorIndexOfEventId));
                final Long _tmpEventParentId;
                if (_cursor.isNull(_cursorIndexOfEventParentId)) {
                    _tmpEventParentId = null;
                } else {
                    _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
                }
                _result.setEventParentId(_tmpEventParentId);
                _result.setCompanyId(_cursor.getLong(_cursorIndexOfCompanyId));
                _result.setProviderId(_cursor.getLong(_cursorIndexOfProviderId));
                _result.setKeeperId(_cursor.getLong(_cursorIndexOfKeeperId));
                _result.setDriverId(_cursor.getLong(_cursorIndexOfDriverId));
                _result.setDriver2Id(_cursor.getLong(_cursorIndexOfDriver2Id));
                final Long _tmpEventAt;
                if (_cursor.isNull(_cursorIndexOfEventAt)) {
                    _tmpEventAt = null;
                } else {
                    _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
                }
                _result.setEventAt(_tmpEventAt);
                _result.setAction(_cursor.getString(_cursorIndexOfAction));
                _result.setLocation(_cursor.getString(_cursorIndexOfLocation));
                _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
                _result.setSource(_cursor.getString(_cursorIndexOfSource));
                _result.setUuid(_cursor.getString(_cursorIndexOfUuid));
                _result.setRuleset(_cursor.getString(_cursorIndexOfRuleset));
                final Double _tmpOdometer;
                if (_cursor.isNull(_cursorIndexOfOdometer)) {
                    _tmpOdometer = null;
                } else {
                    _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
                }
                _result.setOdometer(_tmpOdometer);
                final Double _tmpDeclaredOdo;
                if (_cursor.isNull(_cursorIndexOfDeclaredOdo)) {
                    _tmpDeclaredOdo = null;
                } else {
                    _tmpDeclaredOdo = _cursor.getDouble(_cursorIndexOfDeclaredOdo);
                }
                _result.setDeclaredOdo(_tmpDeclaredOdo);
                _result.setDeclaredRego(_cursor.getString(_cursorIndexOfDeclaredRego));
                _result.setDeclaredLocation(_cursor.getString(_cursorIndexOfDeclaredLocation));
                _result.setDeclaredBase(_cursor.getString(_cursorIndexOfDeclaredBase));
                _result.setNotes(_cursor.getString(_cursorIndexOfNotes));
                _result.setParams(_cursor.getString(_cursorIndexOfParams));
                _result.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
                final Long _tmpCreatedAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmpCreatedAt = null;
                } else {
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                _result.setCreatedAt(_tmpCreatedAt);
                final Long _tmpUpdatedAt;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                    _tmpUpdatedAt = null;
                } else {
                    _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                }
                _result.setUpdatedAt(_tmpUpdatedAt);
                final Long _tmpUdtId;
                if (_cursor.isNull(_cursorIndexOfUdtId)) {
                    _tmpUdtId = null;
                } else {
                    _tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
                }
                _result.setUdtId(_tmpUdtId);
                final Double _tmpEngineHours;
                if (_cursor.isNull(_cursorIndexOfEngineHours)) {
                    _tmpEngineHours = null;
                } else {
                    _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
                }
                _result.setEngineHours(_tmpEngineHours);
                final Double _tmpDeclaredEngineHours;
                if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
                    _tmpDeclaredEngineHours = null;
                } else {
                    _tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
                }
                _result.setDeclaredEngineHours(_tmpDeclaredEngineHours);
                final String _tmpGps;
                _tmpGps = _cursor.getString(_cursorIndexOfGps);
                _result.setGps(__typeConverters.fromJsonToGps(_tmpGps));
                final Long _tmpVehicleId;
                if (_cursor.isNull(_cursorIndexOfVehicleId)) {
                    _tmpVehicleId = null;
                } else {
                    _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
                }
                _result.setVehicleId(_tmpVehicleId);
            } else {
                _result = null;
            }
            // The returned Event is a fresh object, detached from the cursor, so it stays valid
            // after the finally block closes the cursor.
            return _result;
        } finally {
            // The cursor is closed before the statement is released, the same order as the other
            // synchronous read.
            _cursor.close();
            _statement.release();
        }
    }

  // Returns the newest event for the driver, or null when none matches. Logon, logoff and LogSign
  // actions and rows with status 'D' never count. A driver whose only rows are of those kinds gets
  // null.
  @Override
  public Event getLastEventForDriverImmediate(long driverId) {
    // SQLite sorts NULL lowest, so with DESC a row with NULL event_at comes last. Such a row is
    // returned only when no dated row matches. Among rows with equal event_at, which one LIMIT 1
    // keeps is not fixed by this query.
    final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND status <> 'D' ORDER BY event_at DESC LIMIT 1";
    // The 1 is the number of ? placeholders in the SQL and must change whenever one is added or
    // removed. The statement comes from a shared pool and must be released exactly once, which the
    // finally does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind positions start at 1, not 0.
    _statement.bindLong(_argIndex, driverId);
    // The cursor returned here must be closed on every path, including when mapping throws. The
    // finally guarantees that.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name, so the order of the SELECT * columns does not matter.
      // Renaming or dropping any of these columns makes its lookup throw IllegalArgumentException
      // before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
      final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
      final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfDriver2Id = _cursor.getColumnIndexOrThrow("driver2_id");
      final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
      final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
      final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
      final int _cursorIndexOfDeclaredOdo = _cursor.getColumnIndexOrThrow("declared_odometer");
      final int _cursorIndexOfDeclaredRego = _cursor.getColumnIndexOrThrow("declared_registration");
      final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
      final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
      final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
      final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
      final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
      final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
      final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
      final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
      final Event _result;
      // moveToFirst is false on an empty result. Because of LIMIT 1, at most one row is ever
      // mapped.
      if(_cursor.moveToFirst()) {
        _result = new Event();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setEventId(_cursor.getLong(_cursorIndexOfEventId));
        // getLong and getDouble cannot return null, so a nullable column needs this isNull check
        // to keep a stored NULL apart from a stored 0. Every boxed Long and Double field below
        // follows the same pattern, and a new nullable numeric column must too.
        final Long _tmpEventParentId;
        if (_cursor.isNull(_cursorIndexOfEventParentId)) {
          _tmpEventParentId = null;
        } else {
          _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
        }
        _result.setEventParentId(_tmpEventParentId);
        // These ids are read without an isNull check. A NULL in any of these columns reaches the
        // Event as whatever getLong returns for NULL, not as null.
        _result.setCompanyId(_cursor.getLong(_cursorIndexOfCompanyId));
        _result.setProviderId(_cursor.getLong(_cursorIndexOfProviderId));
        _result.setKeeperId(_cursor.getLong(_cursorIndexOfKeeperId));
        _result.setDriverId(_cursor.getLong(_cursorIndexOfDriverId));
        _result.setDriver2Id(_cursor.getLong(_cursorIndexOfDriver2Id));
        final Long _tmpEventAt;
        if (_cursor.isNull(_cursorIndexOfEventAt)) {
          _tmpEventAt = null;
        } else {
          _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
        }
        _result.setEventAt(_tmpEventAt);
        // getString returns null for a NULL column, so the text fields need no isNull check.
        _result.setAction(_cursor.getString(_cursorIndexOfAction));
        _result.setLocation(_cursor.getString(_cursorIndexOfLocation));
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.setSource(_cursor.getString(_cursorIndexOfSource));
        _result.setUuid(_cursor.getString(_cursorIndexOfUuid));
        _result.setRuleset(_cursor.getString(_cursorIndexOfRuleset));
        final Double _tmpOdometer;
        if (_cursor.isNull(_cursorIndexOfOdometer)) {
          _tmpOdometer = null;
        } else {
          _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
        }
        _result.setOdometer(_tmpOdometer);
        final Double _tmpDeclaredOdo;
        if (_cursor.isNull(_cursorIndexOfDeclaredOdo)) {
          _tmpDeclaredOdo = null;
        } else {
          _tmpDeclaredOdo = _cursor.getDouble(_cursorIndexOfDeclaredOdo);
        }
        _result.setDeclaredOdo(_tmpDeclaredOdo);
        _result.setDeclaredRego(_cursor.getString(_cursorIndexOfDeclaredRego));
        _result.setDeclaredLocation(_cursor.getString(_cursorIndexOfDeclaredLocation));
        _result.setDeclaredBase(_cursor.getString(_cursorIndexOfDeclaredBase));
        _result.setNotes(_cursor.getString(_cursorIndexOfNotes));
        _result.setParams(_cursor.getString(_cursorIndexOfParams));
        _result.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(_tmpCreatedAt);
        final Long _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _result.setUpdatedAt(_tmpUpdatedAt);
        final Long _tmpUdtId;
        if (_cursor.isNull(_cursorIndexOfUdtId)) {
          _tmpUdtId = null;
        } else {
          _tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
        }
        _result.setUdtId(_tmpUdtId);
        final Double _tmpEngineHours;
        if (_cursor.isNull(_cursorIndexOfEngineHours)) {
          _tmpEngineHours = null;
        } else {
          _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
        }
        _result.setEngineHours(_tmpEngineHours);
        final Double _tmpDeclaredEngineHours;
        if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
          _tmpDeclaredEngineHours = null;
        } else {
          _tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
        }
        _result.setDeclaredEngineHours(_tmpDeclaredEngineHours);
        final String _tmpGps;
        _tmpGps = _cursor.getString(_cursorIndexOfGps);
        // gps is stored as JSON text and turned into the Gps value by the converter. A NULL column
        // passes null into fromJsonToGps, and the Event holds whatever it returns for null.
        _result.setGps(__typeConverters.fromJsonToGps(_tmpGps));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        _result.setVehicleId(_tmpVehicleId);
      } else {
        // Null means no row matched the filters. Callers must handle it.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor closes before its statement goes back to the pool. Both steps run even when a
      // column lookup or conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the newest event for the driver whose timestamp falls in the same whole second as
  // eventAt, or null when there is none. Logon, logoff and LogSign actions and status 'D' rows are
  // excluded, as in getLastEventForDriverImmediate.
  @Override
  public Event getEventsForDriverByTimeInSecond(long driverId, long eventAt) {
    // event_at and the bound argument are milliseconds. The integer division by 1000 drops the
    // millisecond part before formatting, so only the whole second is compared. For example,
    // 1700000000999 and 1700000000001 both become 1700000000 and match, while 1700000001000 does
    // not. Both sides are formatted in device local time, so during a clock change that repeats an
    // hour, two instants an hour apart give the same string and also match. A row with NULL
    // event_at gives NULL here and never matches.
    final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND STRFTIME('%d/%m/%Y, %H:%M:%S', event_at/1000,'unixepoch','localtime') = STRFTIME('%d/%m/%Y, %H:%M:%S', ?/1000,'unixepoch','localtime') AND status <> 'D' ORDER BY event_at DESC LIMIT 1";
    // There are two placeholders: the driver id first, then the millisecond timestamp, bound in
    // that order below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    // Bound as a long, so ?/1000 is integer division, the same as event_at/1000 on the stored
    // side.
    _statement.bindLong(_argIndex, eventAt);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
      final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
      final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfDriver2Id = _cursor.getColumnIndexOrThrow("driver2_id");
      final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
      final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
      final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
      final int _cursorIndexOfDeclaredOdo = _cursor.getColumnIndexOrThrow("declared_odometer");
      final int _cursorIndexOfDeclaredRego = _cursor.getColumnIndexOrThrow("declared_registration");
      final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
      final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
      final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
      final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
      final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
      final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
      final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
      final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
      // The row mapping matches getLastEventForDriverImmediate column for column, including the
      // NULL handling.
      final Event _result;
      if(_cursor.moveToFirst()) {
        _result = new Event();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setEventId(_cursor.getLong(_cursorIndexOfEventId));
        final Long _tmpEventParentId;
        if (_cursor.isNull(_cursorIndexOfEventParentId)) {
          _tmpEventParentId = null;
        } else {
          _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
        }
        _result.setEventParentId(_tmpEventParentId);
        _result.setCompanyId(_cursor.getLong(_cursorIndexOfCompanyId));
        _result.setProviderId(_cursor.getLong(_cursorIndexOfProviderId));
        _result.setKeeperId(_cursor.getLong(_cursorIndexOfKeeperId));
        _result.setDriverId(_cursor.getLong(_cursorIndexOfDriverId));
        _result.setDriver2Id(_cursor.getLong(_cursorIndexOfDriver2Id));
        final Long _tmpEventAt;
        if (_cursor.isNull(_cursorIndexOfEventAt)) {
          _tmpEventAt = null;
        } else {
          _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
        }
        _result.setEventAt(_tmpEventAt);
        _result.setAction(_cursor.getString(_cursorIndexOfAction));
        _result.setLocation(_cursor.getString(_cursorIndexOfLocation));
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.setSource(_cursor.getString(_cursorIndexOfSource));
        _result.setUuid(_cursor.getString(_cursorIndexOfUuid));
        _result.setRuleset(_cursor.getString(_cursorIndexOfRuleset));
        final Double _tmpOdometer;
        if (_cursor.isNull(_cursorIndexOfOdometer)) {
          _tmpOdometer = null;
        } else {
          _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
        }
        _result.setOdometer(_tmpOdometer);
        final Double _tmpDeclaredOdo;
        if (_cursor.isNull(_cursorIndexOfDeclaredOdo)) {
          _tmpDeclaredOdo = null;
        } else {
          _tmpDeclaredOdo = _cursor.getDouble(_cursorIndexOfDeclaredOdo);
        }
        _result.setDeclaredOdo(_tmpDeclaredOdo);
        _result.setDeclaredRego(_cursor.getString(_cursorIndexOfDeclaredRego));
        _result.setDeclaredLocation(_cursor.getString(_cursorIndexOfDeclaredLocation));
        _result.setDeclaredBase(_cursor.getString(_cursorIndexOfDeclaredBase));
        _result.setNotes(_cursor.getString(_cursorIndexOfNotes));
        _result.setParams(_cursor.getString(_cursorIndexOfParams));
        _result.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(_tmpCreatedAt);
        final Long _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _result.setUpdatedAt(_tmpUpdatedAt);
        final Long _tmpUdtId;
        if (_cursor.isNull(_cursorIndexOfUdtId)) {
          _tmpUdtId = null;
        } else {
          _tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
        }
        _result.setUdtId(_tmpUdtId);
        final Double _tmpEngineHours;
        if (_cursor.isNull(_cursorIndexOfEngineHours)) {
          _tmpEngineHours = null;
        } else {
          _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
        }
        _result.setEngineHours(_tmpEngineHours);
        final Double _tmpDeclaredEngineHours;
        if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
          _tmpDeclaredEngineHours = null;
        } else {
          _tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
        }
        _result.setDeclaredEngineHours(_tmpDeclaredEngineHours);
        final String _tmpGps;
        _tmpGps = _cursor.getString(_cursorIndexOfGps);
        _result.setGps(__typeConverters.fromJsonToGps(_tmpGps));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        _result.setVehicleId(_tmpVehicleId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same as getEventsForDriverByTimeInSecond except that a LogSign event in the matching second
  // can be returned.
  @Override
  public Event getEventsForDriverByTimeInSecondWithLogSign(long driverId, long eventAt) {
    // Only the action list differs from getEventsForDriverByTimeInSecond. LogSign rows count here,
    // while logon and logoff rows and status 'D' rows are still excluded. The per-second match and
    // the newest-first pick are the same.
    final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver') AND STRFTIME('%d/%m/%Y, %H:%M:%S', event_at/1000,'unixepoch','localtime') = STRFTIME('%d/%m/%Y, %H:%M:%S', ?/1000,'unixepoch','localtime') AND status <> 'D' ORDER BY event_at DESC LIMIT 1";
    // There are two placeholders, in the same order as in getEventsForDriverByTimeInSecond.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, eventAt);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
      final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
      final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfDriver2Id = _cursor.getColumnIndexOrThrow("driver2_id");
      final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
      final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
      final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
      final int _cursorIndexOfDeclaredOdo = _cursor.getColumnIndexOrThrow("declared_odometer");
      final int _cursorIndexOfDeclaredRego = _cursor.getColumnIndexOrThrow("declared_registration");
      final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
      final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
      final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
      final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
      final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
      final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
      final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
      final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
      // The row mapping matches getLastEventForDriverImmediate column for column, including the
      // NULL handling.
      final Event _result;
      if(_cursor.moveToFirst()) {
        _result = new Event();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setEventId(_cursor.getLong(_cursorIndexOfEventId));
        final Long _tmpEventParentId;
        if (_cursor.isNull(_cursorIndexOfEventParentId)) {
          _tmpEventParentId = null;
        } else {
          _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
        }
        _result.setEventParentId(_tmpEventParentId);
        _result.setCompanyId(_cursor.getLong(_cursorIndexOfCompanyId));
        _result.setProviderId(_cursor.getLong(_cursorIndexOfProviderId));
        _result.setKeeperId(_cursor.getLong(_cursorIndexOfKeeperId));
        _result.setDriverId(_cursor.getLong(_cursorIndexOfDriverId));
        _result.setDriver2Id(_cursor.getLong(_cursorIndexOfDriver2Id));
        final Long _tmpEventAt;
        if (_cursor.isNull(_cursorIndexOfEventAt)) {
          _tmpEventAt = null;
        } else {
          _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
        }
        _result.setEventAt(_tmpEventAt);
        _result.setAction(_cursor.getString(_cursorIndexOfAction));
        _result.setLocation(_cursor.getString(_cursorIndexOfLocation));
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.setSource(_cursor.getString(_cursorIndexOfSource));
        _result.setUuid(_cursor.getString(_cursorIndexOfUuid));
        _result.setRuleset(_cursor.getString(_cursorIndexOfRuleset));
        final Double _tmpOdometer;
        if (_cursor.isNull(_cursorIndexOfOdometer)) {
          _tmpOdometer = null;
        } else {
          _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
        }
        _result.setOdometer(_tmpOdometer);
        final Double _tmpDeclaredOdo;
        if (_cursor.isNull(_cursorIndexOfDeclaredOdo)) {
          _tmpDeclaredOdo = null;
        } else {
          _tmpDeclaredOdo = _cursor.getDouble(_cursorIndexOfDeclaredOdo);
        }
        _result.setDeclaredOdo(_tmpDeclaredOdo);
        _result.setDeclaredRego(_cursor.getString(_cursorIndexOfDeclaredRego));
        _result.setDeclaredLocation(_cursor.getString(_cursorIndexOfDeclaredLocation));
        _result.setDeclaredBase(_cursor.getString(_cursorIndexOfDeclaredBase));
        _result.setNotes(_cursor.getString(_cursorIndexOfNotes));
        _result.setParams(_cursor.getString(_cursorIndexOfParams));
        _result.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(_tmpCreatedAt);
        final Long _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _result.setUpdatedAt(_tmpUpdatedAt);
        final Long _tmpUdtId;
        if (_cursor.isNull(_cursorIndexOfUdtId)) {
          _tmpUdtId = null;
        } else {
          _tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
        }
        _result.setUdtId(_tmpUdtId);
        final Double _tmpEngineHours;
        if (_cursor.isNull(_cursorIndexOfEngineHours)) {
          _tmpEngineHours = null;
        } else {
          _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
        }
        _result.setEngineHours(_tmpEngineHours);
        final Double _tmpDeclaredEngineHours;
        if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
          _tmpDeclaredEngineHours = null;
        } else {
          _tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
        }
        _result.setDeclaredEngineHours(_tmpDeclaredEngineHours);
        final String _tmpGps;
        _tmpGps = _cursor.getString(_cursorIndexOfGps);
        _result.setGps(__typeConverters.fromJsonToGps(_tmpGps));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        _result.setVehicleId(_tmpVehicleId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

	/**
	 * Blocking lookup on the calling thread: returns the latest event for the driver in the same
	 * local calendar minute as millisecondsDate, or null. It skips the LogonDriver, LogoffDriver
	 * and LogSign actions and status 'D'.
	 */
	@Override
	public Event getEventsForDriverByTimeInMinute(long driverId, long millisecondsDate) {
		// Matches at whole-minute precision in the device's local time zone, not the row's
		// time_zone column. Both sides are cut from milliseconds to seconds by integer division,
		// then formatted with date, hour and minute. For example, 120000 and 179999 ms give 120
		// and 179 s, the same minute; 180000 falls into the next one. When clocks go back, two
		// instants an hour apart format to the same text, so both can match.
		final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND STRFTIME('%d/%m/%Y, %H:%M', event_at/1000,'unixepoch','localtime') = STRFTIME('%d/%m/%Y, %H:%M', ?/1000,'unixepoch','localtime') AND status <> 'D' ORDER BY event_at DESC LIMIT 1";
		// Two placeholders: driver_id, then the millisecond timestamp. The pooled statement is
		// released in the finally block below.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
		// Bind indexes start at 1 and follow the order of the ? marks in _sql; reordering the SQL
		// requires rebinding.
		int _argIndex = 1;
		_statement.bindLong(_argIndex, driverId);
		_argIndex = 2;
		_statement.bindLong(_argIndex, millisecondsDate);
		// A row whose event_at is NULL formats to NULL and never equals the argument, so it is
		// never returned by this query.
		final Cursor _cursor = __db.query(_statement);
		try {
			// Column indexes are resolved before moveToFirst, so a schema that lacks any of these
			// columns throws IllegalArgumentException even when no row matches.
			final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
			final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
			final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
			final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
			final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
			final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
			final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
			final int _cursorIndexOfDriver2Id = _cursor.getColumnIndexOrThrow("driver2_id");
			final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
			final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
			final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
			final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
			final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
			final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
			final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
			final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
			final int _cursorIndexOfDeclaredOdom = _cursor.getColumnIndexOrThrow("declared_odometer");
			final int _cursorIndexOfDeclaredRego = _cursor.getColumnIndexOrThrow("declared_registration");
			final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
			final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
			final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
			final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
			final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
			final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
			final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
			final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
			final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
			final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
			final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
			final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
			final Event _result;
			// Only the first row is read; with LIMIT 1 there is at most one.
			if(_cursor.moveToFirst()) {
				_result = new Event();
				final int _tmpId;
				_tmpId = _cursor.getInt(_cursorIndexOfId);
				_result.setId(_tmpId);
				final long _tmpEventId;
				// Primitive fields take whatever getLong returns for NULL, so a missing value
				// cannot be told apart from a stored number here.
				_tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
				_result.setEventId(_tmpEventId);
				final Long _tmpEventParentId;
				// The isNull check keeps SQL NULL apart from 0 for boxed fields; reading with
				// getLong alone would turn NULL into 0.
				if (_cursor.isNull(_cursorIndexOfEventParentId)) {
					_tmpEventParentId = null;
				} else {
					_tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
				}
				_result.setEventParentId(_tmpEventParentId);
				final long _tmpCompanyId;
				_tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
				_result.setCompanyId(_tmpCompanyId);
				final long _tmpProviderId;
				_tmpProviderId = _cursor.getLong(_cursorIndexOfProviderId);
				_result.setProviderId(_tmpProviderId);
				final long _tmpKeeperId;
				_tmpKeeperId = _cursor.getLong(_cursorIndexOfKeeperId);
				_result.setKeeperId(_tmpKeeperId);
				final long _tmpDriverId;
				_tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
				_result.setDriverId(_tmpDriverId);
				final long _tmpDriver2Id;
				_tmpDriver2Id = _cursor.getLong(_cursorIndexOfDriver2Id);
				_result.setDriver2Id(_tmpDriver2Id);
				final Long _tmpEventAt;
				if (_cursor.isNull(_cursorIndexOfEventAt)) {
					_tmpEventAt = null;
				} else {
					_tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
				}
				_result.setEventAt(_tmpEventAt);
				final String _tmpAction;
				// Text columns come back as null for SQL NULL, so these setters may receive null.
				_tmpAction = _cursor.getString(_cursorIndexOfAction);
				_result.setAction(_tmpAction);
				final String _tmpLocation;
				_tmpLocation = _cursor.getString(_cursorIndexOfLocation);
				_result.setLocation(_tmpLocation);
				final String _tmpStatus;
				_tmpStatus = _cursor.getString(_cursorIndexOfStatus);
				_result.setStatus(_tmpStatus);
				final String _tmpSource;
				_tmpSource = _cursor.getString(_cursorIndexOfSource);
				_result.setSource(_tmpSource);
				final String _tmpUuid;
				_tmpUuid = _cursor.getString(_cursorIndexOfUuid);
				_result.setUuid(_tmpUuid);
				final String _tmpRuleset;
				_tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
				_result.setRuleset(_tmpRuleset);
				final Double _tmpOdometer;
				if (_cursor.isNull(_cursorIndexOfOdometer)) {
					_tmpOdometer = null;
				} else {
					_tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
				}
				_result.setOdometer(_tmpOdometer);
				final Double _tmpDeclaredOdom;
				if (_cursor.isNull(_cursorIndexOfDeclaredOdom)) {
					_tmpDeclaredOdom = null;
				} else {
					_tmpDeclaredOdom = _cursor.getDouble(_cursorIndexOfDeclaredOdom);
				}
				_result.setDeclaredOdo(_tmpDeclaredOdom);
				final String _tmpDeclaredRego;
				_tmpDeclaredRego = _cursor.getString(_cursorIndexOfDeclaredRego);
				_result.setDeclaredRego(_tmpDeclaredRego);
				final String _tmpDeclaredLocation;
				_tmpDeclaredLocation = _cursor.getString(_cursorIndexOfDeclaredLocation);
				_result.setDeclaredLocation(_tmpDeclaredLocation);
				final String _tmpDeclaredBase;
				_tmpDeclaredBase = _cursor.getString(_cursorIndexOfDeclaredBase);
				_result.setDeclaredBase(_tmpDeclaredBase);
				final String _tmpNotes;
				_tmpNotes = _cursor.getString(_cursorIndexOfNotes);
				_result.setNotes(_tmpNotes);
				final String _tmpParams;
				_tmpParams = _cursor.getString(_cursorIndexOfParams);
				_result.setParams(_tmpParams);
				final String _tmpTimeZone;
				_tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
				_result.setTimeZone(_tmpTimeZone);
				final Long _tmpCreatedAt;
				if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
					_tmpCreatedAt = null;
				} else {
					_tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
				}
				_result.setCreatedAt(_tmpCreatedAt);
				final Long _tmpUpdatedAt;
				if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
					_tmpUpdatedAt = null;
				} else {
					_tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
				}
				_result.setUpdatedAt(_tmpUpdatedAt);
				final Long _tmpUdtId;
				if (_cursor.isNull(_cursorIndexOfUdtId)) {
					_tmpUdtId = null;
				} else {
					_tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
				}
				_result.setUdtId(_tmpUdtId);
				final Double _tmpEngineHours;
				if (_cursor.isNull(_cursorIndexOfEngineHours)) {
					_tmpEngineHours = null;
				} else {
					_tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
				}
				_result.setEngineHours(_tmpEngineHours);
				final Double _tmpDeclaredEngineHours;
				if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
					_tmpDeclaredEngineHours = null;
				} else {
					_tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
				}
				_result.setDeclaredEngineHours(_tmpDeclaredEngineHours);
				final String _tmpGps;
				_tmpGps = _cursor.getString(_cursorIndexOfGps);
				// The gps column is stored as text and handed to the converter as is, including
				// null when the column is NULL.
				_result.setGps(__typeConverters.fromJsonToGps(_tmpGps));
				final Long _tmpVehicleId;
				if (_cursor.isNull(_cursorIndexOfVehicleId)) {
					_tmpVehicleId = null;
				} else {
					_tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
				}
				_result.setVehicleId(_tmpVehicleId);
			} else {
				// No qualifying row gives null rather than an empty Event, so callers must check
				// for null.
				_result = null;
			}
			return _result;
		} finally {
			_cursor.close();
			// The cursor is closed before the statement returns to the pool; after release, the
			// statement may be handed out to another query.
			_statement.release();
		}
	}

	/**
	 * Observable form of the latest-event query for one driver. It emits null when nothing
	 * qualifies, and it recomputes after writes to the events table while observed.
	 */
	@Override
	public LiveData<Event> getLatestEventForDriver(long driverId) {
		// A row with NULL event_at sorts last under DESC, because SQLite orders NULL below every
		// value. Such a row is returned only when no other row qualifies. Rows whose action or
		// status is NULL never match, because NOT IN and <> give NULL for them.
		final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND status <> 'D' ORDER BY event_at DESC LIMIT 1";
		// The statement is not released after compute; its lifetime is tied to the returned
		// LiveData and ends in finalize.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, driverId);
		// Compute runs on Room's query executor, never on the caller's thread, and only while the
		// LiveData is active or invalidated.
		return new ComputableLiveData<Event>(__db.getQueryExecutor()) {
			private InvalidationTracker.Observer _observer;

			@Override
			protected Event compute() {
				// The observer is created on the first compute only, so later recomputes do not
				// register duplicates.
				if (_observer == null) {
					// Any write to the events table invalidates this query, including writes for
					// other drivers, so recomputes can happen with an unchanged result.
					_observer = new InvalidationTracker.Observer("events") {
						@Override
						public void onInvalidated(Set<String> tables) {
							// Schedules another compute on the query executor, which reruns the
							// same bound statement.
							invalidate();
						}
					};
					// The tracker holds this observer weakly; the _observer field is the strong
					// reference that keeps it registered while this LiveData lives.
					__db.getInvalidationTracker().addWeakObserver(_observer);
				}
				// This reuses the statement bound once when the method was called, so every
				// recompute queries the same driverId.
				final Cursor _cursor = __db.query(_statement);
				try {
					final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
					final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
					final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
					final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
					final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
					final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
					final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
					final int _cursorIndexOfDriver2Id = _cursor.getColumnIndexOrThrow("driver2_id");
					final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
					final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
					final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
					final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
					final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
					final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
					final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
					final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
					final int _cursorIndexOfDeclaredOdom = _cursor.getColumnIndexOrThrow("declared_odometer");
					final int _cursorIndexOfDeclaredRego = _cursor.getColumnIndexOrThrow("declared_registration");
					final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
					final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
					final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
					final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
					final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
					final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
					final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
					final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
					final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
					final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
					final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
					final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
					final Event _result;
					// An empty result posts null to observers; a previously emitted Event is
					// replaced, not kept.
					if (_cursor.moveToFirst()) {
						_result = new Event();
						final int _tmpId;
						_tmpId = _cursor.getInt(_cursorIndexOfId);
						_result.setId(_tmpId);
						final long _tmpEventId;
						_tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
						_result.setEventId(_tmpEventId);
						final Long _tmpEventParentId;
						if (_cursor.isNull(_cursorIndexOfEventParentId)) {
							_tmpEventParentId = null;
						} else {
							_tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
						}
						_result.setEventParentId(_tmpEventParentId);
						final long _tmpCompanyId;
						_tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
						_result.setCompanyId(_tmpCompanyId);
						final long _tmpProviderId;
						_tmpProviderId = _cursor.getLong(_cursorIndexOfProviderId);
						_result.setProviderId(_tmpProviderId);
						final long _tmpKeeperId;
						_tmpKeeperId = _cursor.getLong(_cursorIndexOfKeeperId);
						_result.setKeeperId(_tmpKeeperId);
						final long _tmpDriverId;
						_tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
						_result.setDriverId(_tmpDriverId);
						final long _tmpDriver2Id;
						_tmpDriver2Id = _cursor.getLong(_cursorIndexOfDriver2Id);
						_result.setDriver2Id(_tmpDriver2Id);
						final Long _tmpEventAt;
						if (_cursor.isNull(_cursorIndexOfEventAt)) {
							_tmpEventAt = null;
						} else {
							_tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
						}
						_result.setEventAt(_tmpEventAt);
						final String _tmpAction;
						_tmpAction = _cursor.getString(_cursorIndexOfAction);
						_result.setAction(_tmpAction);
						final String _tmpLocation;
						_tmpLocation = _cursor.getString(_cursorIndexOfLocation);
						_result.setLocation(_tmpLocation);
						final String _tmpStatus;
						_tmpStatus = _cursor.getString(_cursorIndexOfStatus);
						_result.setStatus(_tmpStatus);
						final String _tmpSource;
						_tmpSource = _cursor.getString(_cursorIndexOfSource);
						_result.setSource(_tmpSource);
						final String _tmpUuid;
						_tmpUuid = _cursor.getString(_cursorIndexOfUuid);
						_result.setUuid(_tmpUuid);
						final String _tmpRuleset;
						_tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
						_result.setRuleset(_tmpRuleset);
						final Double _tmpOdometer;
						if (_cursor.isNull(_cursorIndexOfOdometer)) {
							_tmpOdometer = null;
						} else {
							_tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
						}
						_result.setOdometer(_tmpOdometer);
						final Double _tmpDeclaredOdom;
						if (_cursor.isNull(_cursorIndexOfDeclaredOdom)) {
							_tmpDeclaredOdom = null;
						} else {
							_tmpDeclaredOdom = _cursor.getDouble(_cursorIndexOfDeclaredOdom);
						}
						_result.setDeclaredOdo(_tmpDeclaredOdom);
						final String _tmpDeclaredRego;
						_tmpDeclaredRego = _cursor.getString(_cursorIndexOfDeclaredRego);
						_result.setDeclaredRego(_tmpDeclaredRego);
						final String _tmpDeclaredLocation;
						_tmpDeclaredLocation = _cursor.getString(_cursorIndexOfDeclaredLocation);
						_result.setDeclaredLocation(_tmpDeclaredLocation);
						final String _tmpDeclaredBase;
						_tmpDeclaredBase = _cursor.getString(_cursorIndexOfDeclaredBase);
						_result.setDeclaredBase(_tmpDeclaredBase);
						final String _tmpNotes;
						_tmpNotes = _cursor.getString(_cursorIndexOfNotes);
						_result.setNotes(_tmpNotes);
						final String _tmpParams;
						_tmpParams = _cursor.getString(_cursorIndexOfParams);
						_result.setParams(_tmpParams);
						final String _tmpTimeZone;
						_tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
						_result.setTimeZone(_tmpTimeZone);
						final Long _tmpCreatedAt;
						if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
							_tmpCreatedAt = null;
						} else {
							_tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
						}
						_result.setCreatedAt(_tmpCreatedAt);
						final Long _tmpUpdatedAt;
						if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
							_tmpUpdatedAt = null;
						} else {
							_tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
						}
						_result.setUpdatedAt(_tmpUpdatedAt);
						final Long _tmpUdtId;
						if (_cursor.isNull(_cursorIndexOfUdtId)) {
							_tmpUdtId = null;
						} else {
							_tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
						}
						_result.setUdtId(_tmpUdtId);
						final Double _tmpEngineHours;
						if (_cursor.isNull(_cursorIndexOfEngineHours)) {
							_tmpEngineHours = null;
						} else {
							_tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
						}
						_result.setEngineHours(_tmpEngineHours);
						final Double _tmpDeclaredEngineHours;
						if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
							_tmpDeclaredEngineHours = null;
						} else {
							_tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
						}
						_result.setDeclaredEngineHours(_tmpDeclaredEngineHours);
						final String _tmpGps;
						_tmpGps = _cursor.getString(_cursorIndexOfGps);
						_result.setGps(__typeConverters.fromJsonToGps(_tmpGps));
						final Long _tmpVehicleId;
						if (_cursor.isNull(_cursorIndexOfVehicleId)) {
							_tmpVehicleId = null;
						} else {
							_tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
						}
						_result.setVehicleId(_tmpVehicleId);
					} else {
						_result = null;
					}
					return _result;
				} finally {
					// Only the cursor is closed here; the statement must stay unreleased because
					// later recomputes query it again.
					_cursor.close();
				}
			}

			// The pooled statement goes back to the pool only when this object is garbage
			// collected, since any compute may still need it until then.
			@Override
			protected void finalize() {
				_statement.release();
			}
		}.getLiveData();
	}

	/**
	 * Same as getLatestEventForDriver, but it also skips status 'P', so the latest event may be
	 * older than the one that query returns.
	 */
	@Override
	public LiveData<Event> getLatestNonSuggestedEditEventForDriver(long driverId) {
		// status not in('D','P') also drops rows with NULL status, as <> does above.
		final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND status not in('D','P') ORDER BY event_at DESC LIMIT 1";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, driverId);
		return new ComputableLiveData<Event>(__db.getQueryExecutor()) {
			private InvalidationTracker.Observer _observer;

			@Override
			protected Event compute() {
				if (_observer == null) {
					_observer = new InvalidationTracker.Observer("events") {
						@Override
						public void onInvalidated(Set<String> tables) {
							invalidate();
						}
					};
					// Registered on first compute, weakly, as in getLatestEventForDriver; the
					// _observer field keeps it alive.
					__db.getInvalidationTracker().addWeakObserver(_observer);
				}
				final Cursor _cursor = __db.query(_statement);
				try {
					final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
					final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
					final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
					final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
					final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
					final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
					final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
					final int _cursorIndexOfDriver2Id = _cursor.getColumnIndexOrThrow("driver2_id");
					final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
					final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
					final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
					final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
					final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
					final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
					final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
					final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
					final int _cursorIndexOfDeclaredOdom = _cursor.getColumnIndexOrThrow("declared_odometer");
					final int _cursorIndexOfDeclaredRego = _cursor.getColumnIndexOrThrow("declared_registration");
					final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
					final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
					final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
					final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
					final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
					final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
					final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
					final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
					final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
					final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
					final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
					final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
					final Event _result;
					if (_cursor.moveToFirst()) {
						_result = new Event();
						final int _tmpId;
						_tmpId = _cursor.getInt(_cursorIndexOfId);
						_result.setId(_tmpId);
						final long _tmpEventId;
						_tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
						_result.setEventId(_tmpEventId);
						final Long _tmpEventParentId;
						if (_cursor.isNull(_cursorIndexOfEventParentId)) {
							_tmpEventParentId = null;
						} else {
							_tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
						}
						_result.setEventParentId(_tmpEventParentId);
						final long _tmpCompanyId;
						_tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
						_result.setCompanyId(_tmpCompanyId);
						final long _tmpProviderId;
						_tmpProviderId = _cursor.getLong(_cursorIndexOfProviderId);
						_result.setProviderId(_tmpProviderId);
						final long _tmpKeeperId;
						_tmpKeeperId = _cursor.getLong(_cursorIndexOfKeeperId);
						_result.setKeeperId(_tmpKeeperId);
						final long _tmpDriverId;
						_tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
						_result.setDriverId(_tmpDriverId);
						final long _tmpDriver2Id;
						_tmpDriver2Id = _cursor.getLong(_cursorIndexOfDriver2Id);
						_result.setDriver2Id(_tmpDriver2Id);
						final Long _tmpEventAt;
						if (_cursor.isNull(_cursorIndexOfEventAt)) {
							_tmpEventAt = null;
						} else {
							_tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
						}
						_result.setEventAt(_tmpEventAt);
						final String _tmpAction;
						_tmpAction = _cursor.getString(_cursorIndexOfAction);
						_result.setAction(_tmpAction);
						final String _tmpLocation;
						_tmpLocation = _cursor.getString(_cursorIndexOfLocation);
						_result.setLocation(_tmpLocation);
						final String _tmpStatus;
						_tmpStatus = _cursor.getString(_cursorIndexOfStatus);
						_result.setStatus(_tmpStatus);
						final String _tmpSource;
						_tmpSource = _cursor.getString(_cursorIndexOfSource);
						_result.setSource(_tmpSource);
						final String _tmpUuid;
						_tmpUuid = _cursor.getString(_cursorIndexOfUuid);
						_result.setUuid(_tmpUuid);
						final String _tmpRuleset;
						_tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
						_result.setRuleset(_tmpRuleset);
						final Double _tmpOdometer;
						if (_cursor.isNull(_cursorIndexOfOdometer)) {
							_tmpOdometer = null;
						} else {
							_tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
						}
						_result.setOdometer(_tmpOdometer);
						final Double _tmpDeclaredOdom;
						if (_cursor.isNull(_cursorIndexOfDeclaredOdom)) {
							_tmpDeclaredOdom = null;
						} else {
							_tmpDeclaredOdom = _cursor.getDouble(_cursorIndexOfDeclaredOdom);
						}
						_result.setDeclaredOdo(_tmpDeclaredOdom);
						final String _tmpDeclaredRego;
						_tmpDeclaredRego = _cursor.getString(_cursorIndexOfDeclaredRego);
						_result.setDeclaredRego(_tmpDeclaredRego);
						final String _tmpDeclaredLocation;
						_tmpDeclaredLocation = _cursor.getString(_cursorIndexOfDeclaredLocation);
						_result.setDeclaredLocation(_tmpDeclaredLocation);
						final String _tmpDeclaredBase;
						_tmpDeclaredBase = _cursor.getString(_cursorIndexOfDeclaredBase);
						_result.setDeclaredBase(_tmpDeclaredBase);
						final String _tmpNotes;
						_tmpNotes = _cursor.getString(_cursorIndexOfNotes);
						_result.setNotes(_tmpNotes);
						final String _tmpParams;
						_tmpParams = _cursor.getString(_cursorIndexOfParams);
						_result.setParams(_tmpParams);
						final String _tmpTimeZone;
						_tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
						_result.setTimeZone(_tmpTimeZone);
						final Long _tmpCreatedAt;
						if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
							_tmpCreatedAt = null;
						} else {
							_tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
						}
						_result.setCreatedAt(_tmpCreatedAt);
						final Long _tmpUpdatedAt;
						if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
							_tmpUpdatedAt = null;
						} else {
							_tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
						}
						_result.setUpdatedAt(_tmpUpdatedAt);
						final Long _tmpUdtId;
						if (_cursor.isNull(_cursorIndexOfUdtId)) {
							_tmpUdtId = null;
						} else {
							_tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
						}
						_result.setUdtId(_tmpUdtId);
						final Double _tmpEngineHours;
						if (_cursor.isNull(_cursorIndexOfEngineHours)) {
							_tmpEngineHours = null;
						} else {
							_tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
						}
						_result.setEngineHours(_tmpEngineHours);
						final Double _tmpDeclaredEngineHours;
						if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
							_tmpDeclaredEngineHours = null;
						} else {
							_tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
						}
						_result.setDeclaredEngineHours(_tmpDeclaredEngineHours);
						final String _tmpGps;
						_tmpGps = _cursor.getString(_cursorIndexOfGps);
						_result.setGps(__typeConverters.fromJsonToGps(_tmpGps));
						final Long _tmpVehicleId;
						if (_cursor.isNull(_cursorIndexOfVehicleId)) {
							_tmpVehicleId = null;
						} else {
							_tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
						}
						_result.setVehicleId(_tmpVehicleId);
					} else {
						_result = null;
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			// Releases the pooled statement only once this LiveData's computer is garbage
			// collected.
			@Override
			protected void finalize() {
				_statement.release();
			}
		}.getLiveData();
	}

  /**
   * Returns the newest event for the driver, leaving out logon, logoff and sign actions and any
   * row whose status is D or P. Returns null when nothing matches.
   */
  @Override
  public Event getLatestNonSuggestedEditEventForDriverIMD(long driverId) {
    // NOT IN is never true when the left side is NULL, so rows with a NULL action or a NULL status
    // are also left out. SQLite sorts NULL below every value, so with DESC a row with a NULL
    // event_at wins only if no matching row has a time. The order among rows with equal event_at
    // is not defined.
    final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND status not in('D','P') ORDER BY event_at DESC LIMIT 1";
    // The argument count of 1 must match the number of ? placeholders in the SQL. Add a
    // placeholder and this count and the bind calls must change with it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind positions are 1-based. Position 1 is the driver_id placeholder.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    // The query runs on the calling thread and the whole result is read before the method returns.
    final Cursor _cursor = __db.query(_statement);
    try {
      // A missing column throws IllegalArgumentException here, before any row is read. A schema
      // that lacks a column fails loudly instead of leaving a field at its default.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
      final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
      final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfDriver2Id = _cursor.getColumnIndexOrThrow("driver2_id");
      final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
      final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
      final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
      final int _cursorIndexOfDeclaredOdo = _cursor.getColumnIndexOrThrow("declared_odometer");
      final int _cursorIndexOfDeclaredRego = _cursor.getColumnIndexOrThrow("declared_registration");
      final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
      final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
      final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
      final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
      final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
      final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
      final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
      final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
      final Event _result;
      // An empty result makes moveToFirst false and the method returns null. Only the first row is
      // read, which LIMIT 1 makes the only one.
      if (_cursor.moveToFirst()) {
        _result = new Event();
        // Columns read with a primitive getter and no isNull check never give the setter null.
        // These fields always come back with a number.
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setEventId(_cursor.getLong(_cursorIndexOfEventId));
        // Nullable numeric columns are checked with isNull first. A primitive getter cannot
        // express NULL, so without this check a missing value would be indistinguishable from a
        // real number.
        final Long _tmpEventParentId;
        if (_cursor.isNull(_cursorIndexOfEventParentId)) {
          _tmpEventParentId = null;
        } else {
          _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
        }
        _result.setEventParentId(_tmpEventParentId);
        _result.setCompanyId(_cursor.getLong(_cursorIndexOfCompanyId));
        _result.setProviderId(_cursor.getLong(_cursorIndexOfProviderId));
        _result.setKeeperId(_cursor.getLong(_cursorIndexOfKeeperId));
        _result.setDriverId(_cursor.getLong(_cursorIndexOfDriverId));
        _result.setDriver2Id(_cursor.getLong(_cursorIndexOfDriver2Id));
        final Long _tmpEventAt;
        if (_cursor.isNull(_cursorIndexOfEventAt)) {
          _tmpEventAt = null;
        } else {
          _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
        }
        _result.setEventAt(_tmpEventAt);
        // String columns need no isNull check because getString returns null for a NULL column.
        _result.setAction(_cursor.getString(_cursorIndexOfAction));
        _result.setLocation(_cursor.getString(_cursorIndexOfLocation));
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.setSource(_cursor.getString(_cursorIndexOfSource));
        _result.setUuid(_cursor.getString(_cursorIndexOfUuid));
        _result.setRuleset(_cursor.getString(_cursorIndexOfRuleset));
        final Double _tmpOdometer;
        if (_cursor.isNull(_cursorIndexOfOdometer)) {
          _tmpOdometer = null;
        } else {
          _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
        }
        _result.setOdometer(_tmpOdometer);
        final Double _tmpDeclaredOdo;
        if (_cursor.isNull(_cursorIndexOfDeclaredOdo)) {
          _tmpDeclaredOdo = null;
        } else {
          _tmpDeclaredOdo = _cursor.getDouble(_cursorIndexOfDeclaredOdo);
        }
        _result.setDeclaredOdo(_tmpDeclaredOdo);
        _result.setDeclaredRego(_cursor.getString(_cursorIndexOfDeclaredRego));
        _result.setDeclaredLocation(_cursor.getString(_cursorIndexOfDeclaredLocation));
        _result.setDeclaredBase(_cursor.getString(_cursorIndexOfDeclaredBase));
        _result.setNotes(_cursor.getString(_cursorIndexOfNotes));
        _result.setParams(_cursor.getString(_cursorIndexOfParams));
        _result.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(_tmpCreatedAt);
        final Long _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _result.setUpdatedAt(_tmpUpdatedAt);
        final Long _tmpUdtId;
        if (_cursor.isNull(_cursorIndexOfUdtId)) {
          _tmpUdtId = null;
        } else {
          _tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
        }
        _result.setUdtId(_tmpUdtId);
        final Double _tmpEngineHours;
        if (_cursor.isNull(_cursorIndexOfEngineHours)) {
          _tmpEngineHours = null;
        } else {
          _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
        }
        _result.setEngineHours(_tmpEngineHours);
        final Double _tmpDeclaredEngineHours;
        if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
          _tmpDeclaredEngineHours = null;
        } else {
          _tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
        }
        _result.setDeclaredEngineHours(_tmpDeclaredEngineHours);
        final String _tmp;
        // The gps column holds text, and the type converter turns it into the Event's gps value. A
        // NULL column reaches the converter as null, and the converter alone decides what that
        // becomes.
        _tmp = _cursor.getString(_cursorIndexOfGps);
        _result.setGps(__typeConverters.fromJsonToGps(_tmp));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        _result.setVehicleId(_tmpVehicleId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is returned to the pool. Both steps run even if
      // mapping a column throws. The statement must not be used after release because the pool may
      // hand it to another query.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the rows that getLatestNonSuggestedEditEventForDriverIMD chooses from, using the same
   * filters with no ordering or limit. Change the filters in one query without the other and the
   * count no longer matches the event that method returns. A count of 0 means that method returns
   * null.
   */
  @Override
  public int getLatestNonSuggestedEditEventCountForDriverIMD(long driverId) {
    // Rows with a NULL action or status are excluded here too, because NOT IN never matches NULL.
    // This keeps the count in line with the fetching query.
    final String _sql = "SELECT count(*) FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND status not in('D','P')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // An aggregate count always yields exactly one row. The else branch is only a fallback and
      // reports 0.
      if (_cursor.moveToFirst()) {
        // Index 0 is the single count(*) column. No name lookup is needed.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the newest event for the driver, excluding logon, logoff and sign actions. Unlike
   * getLatestNonSuggestedEditEventForDriverIMD, only status D is excluded, so a row with status P
   * can be returned here. Returns null when nothing matches.
   */
  @Override
  public Event getLatestEventForDriverImmediate(long driverId) {
    // A NULL status makes the inequality unknown rather than true, so rows with a NULL status are
    // skipped just as rows with status D are. With DESC, rows with a NULL event_at come last.
    final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND status <> 'D' ORDER BY event_at DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
      final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
      final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfDriver2Id = _cursor.getColumnIndexOrThrow("driver2_id");
      final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
      final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
      final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
      final int _cursorIndexOfDeclaredOdo = _cursor.getColumnIndexOrThrow("declared_odometer");
      final int _cursorIndexOfDeclaredRego = _cursor.getColumnIndexOrThrow("declared_registration");
      final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
      final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
      final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
      final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
      final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
      final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
      final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
      final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
      // The mapping below is column for column the same as in the first query. A column added to
      // Event has to be read in all three event-returning methods.
      final Event _result;
      if (_cursor.moveToFirst()) {
        _result = new Event();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setEventId(_cursor.getLong(_cursorIndexOfEventId));
        final Long _tmpEventParentId;
        if (_cursor.isNull(_cursorIndexOfEventParentId)) {
          _tmpEventParentId = null;
        } else {
          _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
        }
        _result.setEventParentId(_tmpEventParentId);
        _result.setCompanyId(_cursor.getLong(_cursorIndexOfCompanyId));
        _result.setProviderId(_cursor.getLong(_cursorIndexOfProviderId));
        _result.setKeeperId(_cursor.getLong(_cursorIndexOfKeeperId));
        _result.setDriverId(_cursor.getLong(_cursorIndexOfDriverId));
        _result.setDriver2Id(_cursor.getLong(_cursorIndexOfDriver2Id));
        final Long _tmpEventAt;
        if (_cursor.isNull(_cursorIndexOfEventAt)) {
          _tmpEventAt = null;
        } else {
          _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
        }
        _result.setEventAt(_tmpEventAt);
        _result.setAction(_cursor.getString(_cursorIndexOfAction));
        _result.setLocation(_cursor.getString(_cursorIndexOfLocation));
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.setSource(_cursor.getString(_cursorIndexOfSource));
        _result.setUuid(_cursor.getString(_cursorIndexOfUuid));
        _result.setRuleset(_cursor.getString(_cursorIndexOfRuleset));
        final Double _tmpOdometer;
        if (_cursor.isNull(_cursorIndexOfOdometer)) {
          _tmpOdometer = null;
        } else {
          _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
        }
        _result.setOdometer(_tmpOdometer);
        final Double _tmpDeclaredOdo;
        if (_cursor.isNull(_cursorIndexOfDeclaredOdo)) {
          _tmpDeclaredOdo = null;
        } else {
          _tmpDeclaredOdo = _cursor.getDouble(_cursorIndexOfDeclaredOdo);
        }
        _result.setDeclaredOdo(_tmpDeclaredOdo);
        _result.setDeclaredRego(_cursor.getString(_cursorIndexOfDeclaredRego));
        _result.setDeclaredLocation(_cursor.getString(_cursorIndexOfDeclaredLocation));
        _result.setDeclaredBase(_cursor.getString(_cursorIndexOfDeclaredBase));
        _result.setNotes(_cursor.getString(_cursorIndexOfNotes));
        _result.setParams(_cursor.getString(_cursorIndexOfParams));
        _result.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(_tmpCreatedAt);
        final Long _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _result.setUpdatedAt(_tmpUpdatedAt);
        final Long _tmpUdtId;
        if (_cursor.isNull(_cursorIndexOfUdtId)) {
          _tmpUdtId = null;
        } else {
          _tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
        }
        _result.setUdtId(_tmpUdtId);
        final Double _tmpEngineHours;
        if (_cursor.isNull(_cursorIndexOfEngineHours)) {
          _tmpEngineHours = null;
        } else {
          _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
        }
        _result.setEngineHours(_tmpEngineHours);
        final Double _tmpDeclaredEngineHours;
        if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
          _tmpDeclaredEngineHours = null;
        } else {
          _tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
        }
        _result.setDeclaredEngineHours(_tmpDeclaredEngineHours);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfGps);
        // The gps text goes through the same converter as in the other queries, so all three
        // methods map gps identically.
        _result.setGps(__typeConverters.fromJsonToGps(_tmp));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        _result.setVehicleId(_tmpVehicleId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the driver's newest LogonDriver event that does not have status D, or null if there is
   * none. Other actions are never returned.
   */
  @Override
  public Event getLatestLoginEventForDriverImmediate(long driverId) {
    // The action comparison is an exact, case-sensitive string match. Rows with a NULL status are
    // excluded by the inequality, the same as rows with status D.
    final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` =  'LogonDriver' AND status <> 'D' ORDER BY event_at DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
      final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
      final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfDriver2Id = _cursor.getColumnIndexOrThrow("driver2_id");
      final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
      final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
      final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
      final int _cursorIndexOfDeclaredOdo = _cursor.getColumnIndexOrThrow("declared_odometer");
      final int _cursorIndexOfDeclaredRego = _cursor.getColumnIndexOrThrow("declared_registration");
      final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
      final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
      final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
      final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
      final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
      final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
      final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
      final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
      // When no logon exists, the caller receives null rather than an empty Event, so every field
      // access must be guarded.
      final Event _result;
      if (_cursor.moveToFirst()) {
        _result = new Event();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setEventId(_cursor.getLong(_cursorIndexOfEventId));
        final Long _tmpEventParentId;
        if (_cursor.isNull(_cursorIndexOfEventParentId)) {
          _tmpEventParentId = null;
        } else {
          _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
        }
        _result.setEventParentId(_tmpEventParentId);
        _result.setCompanyId(_cursor.getLong(_cursorIndexOfCompanyId));
        _result.setProviderId(_cursor.getLong(_cursorIndexOfProviderId));
        _result.setKeeperId(_cursor.getLong(_cursorIndexOfKeeperId));
        _result.setDriverId(_cursor.getLong(_cursorIndexOfDriverId));
        _result.setDriver2Id(_cursor.getLong(_cursorIndexOfDriver2Id));
        final Long _tmpEventAt;
        if (_cursor.isNull(_cursorIndexOfEventAt)) {
          _tmpEventAt = null;
        } else {
          _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
        }
        _result.setEventAt(_tmpEventAt);
        _result.setAction(_cursor.getString(_cursorIndexOfAction));
        _result.setLocation(_cursor.getString(_cursorIndexOfLocation));
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.setSource(_cursor.getString(_cursorIndexOfSource));
        _result.setUuid(_cursor.getString(_cursorIndexOfUuid));
        _result.setRuleset(_cursor.getString(_cursorIndexOfRuleset));
        final Double _tmpOdometer;
        if (_cursor.isNull(_cursorIndexOfOdometer)) {
          _tmpOdometer = null;
        } else {
          _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
        }
        _result.setOdometer(_tmpOdometer);
        final Double _tmpDeclaredOdo;
        if (_cursor.isNull(_cursorIndexOfDeclaredOdo)) {
          _tmpDeclaredOdo = null;
        } else {
          _tmpDeclaredOdo = _cursor.getDouble(_cursorIndexOfDeclaredOdo);
        }
        _result.setDeclaredOdo(_tmpDeclaredOdo);
        _result.setDeclaredRego(_cursor.getString(_cursorIndexOfDeclaredRego));
        _result.setDeclaredLocation(_cursor.getString(_cursorIndexOfDeclaredLocation));
        _result.setDeclaredBase(_cursor.getString(_cursorIndexOfDeclaredBase));
        _result.setNotes(_cursor.getString(_cursorIndexOfNotes));
        _result.setParams(_cursor.getString(_cursorIndexOfParams));
        _result.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(_tmpCreatedAt);
        final Long _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _result.setUpdatedAt(_tmpUpdatedAt);
        final Long _tmpUdtId;
        if (_cursor.isNull(_cursorIndexOfUdtId)) {
          _tmpUdtId = null;
        } else {
          _tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
        }
        _result.setUdtId(_tmpUdtId);
        final Double _tmpEngineHours;
        if (_cursor.isNull(_cursorIndexOfEngineHours)) {
          _tmpEngineHours = null;
        } else {
          _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
        }
        _result.setEngineHours(_tmpEngineHours);
        final Double _tmpDeclaredEngineHours;
        if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
          _tmpDeclaredEngineHours = null;
        } else {
          _tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
        }
        _result.setDeclaredEngineHours(_tmpDeclaredEngineHours);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfGps);
        // The converter's result is stored as-is, so the gps value may be whatever the converter
        // produces for the stored text or for null.
        _result.setGps(__typeConverters.fromJsonToGps(_tmp));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        _result.setVehicleId(_tmpVehicleId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

/**
 * Live lookup by the row's id column. The LiveData emits a fresh Event, or null, each time the
 * events table changes while it is observed.
 */
@Override
  public LiveData<Event> getEventById(int id) {
    final String _sql = "SELECT * FROM events WHERE id = ?";
    // Takes a statement with room for one argument from Room's shared pool. Once it is no longer
    // used it has to be released back, which happens in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding positions start at 1. The int id is widened to long, so id 42 binds as 42L.
    _statement.bindLong(_argIndex, id);
    // compute() runs on the database's query executor, not on the caller's thread. getLiveData()
    // returns the observable side that callers subscribe to.
    return new ComputableLiveData<Event>(__db.getQueryExecutor()) {
      // Holds the observer for as long as this LiveData lives. The tracker keeps only a weak
      // reference to it (addWeakObserver), so without this field the observer could be
      // garbage-collected and the LiveData would stop refreshing after its first load.
      private InvalidationTracker.Observer _observer;

      @Override
      protected Event compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("events") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any write to the events table marks this value stale, whichever row changed. The
              // tables set is not inspected because only one table is watched. The next compute
              // re-runs the whole query and emits a new Event object.
              invalidate();
            }
          };
          // Registered on the first compute rather than at construction, so nothing is attached to
          // the tracker until the value is first computed. The null check above keeps later
          // recomputes from adding a second observer.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The cursor is closed in the finally block below. That way a missing column or a
        // converter failure during mapping still closes it.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are looked up by name once per query, so SELECT * maps correctly whatever the
          // table's column order. A renamed or dropped column throws IllegalArgumentException here
          // instead of silently reading the wrong field.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
          final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
          final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfDriver_2_Id = _cursor.getColumnIndexOrThrow("driver2_id");
          final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
          final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
          final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
          final int _cursorIndexOfDeclaredOdo = _cursor.getColumnIndexOrThrow("declared_odometer");
          final int _cursorIndexOfDeclaredRego = _cursor.getColumnIndexOrThrow("declared_registration");
          final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
          final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
          final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
          final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
          final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
          final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
          final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
          final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
          final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
          final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
          final Event _result;
          // An empty result yields null, so observers must handle a null Event. If more than one
          // row matches, only the first is mapped and the rest are ignored.
          if(_cursor.moveToFirst()) {
            _result = new Event();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final long _tmpEventId;
            _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
            _result.setEventId(_tmpEventId);
            final Long _tmpEventParentId;
            // Boxed columns are checked with isNull first so that SQL NULL stays null.
            // Cursor.getLong on a NULL value is implementation-defined and could otherwise produce
            // a number such as 0.
            if (_cursor.isNull(_cursorIndexOfEventParentId)) {
              _tmpEventParentId = null;
            } else {
              _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
            }
            _result.setEventParentId(_tmpEventParentId);
            final long _tmpCompanyId;
            // Primitive fields are read without a null check. A NULL in one of these columns
            // reaches the setter as whatever getLong returns for NULL.
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _result.setCompanyId(_tmpCompanyId);
            final long _tmpProviderId;
            _tmpProviderId = _cursor.getLong(_cursorIndexOfProviderId);
            _result.setProviderId(_tmpProviderId);
            final long _tmpKeeperId;
            _tmpKeeperId = _cursor.getLong(_cursorIndexOfKeeperId);
            _result.setKeeperId(_tmpKeeperId);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            _result.setDriverId(_tmpDriverId);
            final long _tmpDriver_2_Id;
            _tmpDriver_2_Id = _cursor.getLong(_cursorIndexOfDriver_2_Id);
            _result.setDriver2Id(_tmpDriver_2_Id);
            final Long _tmpEventAt;
            if (_cursor.isNull(_cursorIndexOfEventAt)) {
              _tmpEventAt = null;
            } else {
              _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
            }
            _result.setEventAt(_tmpEventAt);
            final String _tmpAction;
            // Text columns need no null check, because getString returns null for a NULL value and
            // the setter receives it as is.
            _tmpAction = _cursor.getString(_cursorIndexOfAction);
            _result.setAction(_tmpAction);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            _result.setLocation(_tmpLocation);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _result.setStatus(_tmpStatus);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            _result.setSource(_tmpSource);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _result.setUuid(_tmpUuid);
            final String _tmpRuleset;
            _tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
            _result.setRuleset(_tmpRuleset);
            final Double _tmpOdometer;
            if (_cursor.isNull(_cursorIndexOfOdometer)) {
              _tmpOdometer = null;
            } else {
              // Odometer-style readings keep their fraction as double. NULL stays null and is not
              // turned into 0.0.
              _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
            }
            _result.setOdometer(_tmpOdometer);
            final Double _tmpDeclaredOdo;
            if (_cursor.isNull(_cursorIndexOfDeclaredOdo)) {
              _tmpDeclaredOdo = null;
            } else {
              _tmpDeclaredOdo = _cursor.getDouble(_cursorIndexOfDeclaredOdo);
            }
            _result.setDeclaredOdo(_tmpDeclaredOdo);
            final String _tmpDeclaredRego;
            _tmpDeclaredRego = _cursor.getString(_cursorIndexOfDeclaredRego);
            _result.setDeclaredRego(_tmpDeclaredRego);
            final String _tmpDeclaredLocation;
            _tmpDeclaredLocation = _cursor.getString(_cursorIndexOfDeclaredLocation);
            _result.setDeclaredLocation(_tmpDeclaredLocation);
            final String _tmpDeclaredBase;
            _tmpDeclaredBase = _cursor.getString(_cursorIndexOfDeclaredBase);
            _result.setDeclaredBase(_tmpDeclaredBase);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            _result.setNotes(_tmpNotes);
            final String _tmpParams;
            _tmpParams = _cursor.getString(_cursorIndexOfParams);
            _result.setParams(_tmpParams);
            final String _tmpTimeZone;
            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            _result.setTimeZone(_tmpTimeZone);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _result.setCreatedAt(_tmpCreatedAt);
            final Long _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _result.setUpdatedAt(_tmpUpdatedAt);
            final Long _tmpUdtId;
            if (_cursor.isNull(_cursorIndexOfUdtId)) {
              _tmpUdtId = null;
            } else {
              _tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
            }
            _result.setUdtId(_tmpUdtId);
            final Double _tmpEngineHours;
            if (_cursor.isNull(_cursorIndexOfEngineHours)) {
              _tmpEngineHours = null;
            } else {
              _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
            }
            _result.setEngineHours(_tmpEngineHours);
            final Double _tmpDeclaredEngineHours;
            if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
              _tmpDeclaredEngineHours = null;
            } else {
              _tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
            }
            _result.setDeclaredEngineHours(_tmpDeclaredEngineHours);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfGps);
            // gps is stored as text and parsed by the shared converter. A NULL column is passed to
            // the converter as a null string.
            _result.setGps(__typeConverters.fromJsonToGps(_tmp));
            final Long _tmpVehicleId;
            if (_cursor.isNull(_cursorIndexOfVehicleId)) {
              _tmpVehicleId = null;
            } else {
              _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
            }
            _result.setVehicleId(_tmpVehicleId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Runs on success, on the empty-result path and on any exception thrown while mapping.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound statement is reused by every recompute, so it cannot go back to the pool after
        // one query. It is released only when the garbage collector finalizes this object.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Live lookup by event_id, mapped exactly like getEventById. The int argument is widened to long
   * when bound, so 7 binds as 7L.
   */
  @Override
  public LiveData<Event> getEventByEventId(int eventId) {
    final String _sql = "SELECT * FROM events WHERE event_id = ?";
    // A separate pooled statement for this LiveData instance, held until finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventId);
    return new ComputableLiveData<Event>(__db.getQueryExecutor()) {
      // Kept in a field for the same reason as in getEventById: the tracker holds it only weakly.
      private InvalidationTracker.Observer _observer;

      @Override
      protected Event compute() {
        if (_observer == null) {
          // Watches the whole events table, so changes to unrelated events also trigger a re-query
          // of this one.
          _observer = new InvalidationTracker.Observer("events") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          // Added once, on the first compute, so repeated invalidations never stack observers.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Closed in the finally block below, including when mapping throws.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
          final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
          final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
          final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
          final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
          final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
          final int _cursorIndexOfDriver_2_Id = _cursor.getColumnIndexOrThrow("driver2_id");
          final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
          final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
          final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
          final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
          final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
          final int _cursorIndexOfDeclaredOdo = _cursor.getColumnIndexOrThrow("declared_odometer");
          final int _cursorIndexOfDeclaredRego = _cursor.getColumnIndexOrThrow("declared_registration");
          final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
          final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
          final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
          final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
          final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
          final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
          final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
          final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
          final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
          final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
          final Event _result;
          // No matching event_id gives null. If several rows share the id, only the first is used.
          if(_cursor.moveToFirst()) {
            _result = new Event();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final long _tmpEventId;
            _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
            _result.setEventId(_tmpEventId);
            final Long _tmpEventParentId;
            // NULL-aware read, same rule as the other boxed columns.
            if (_cursor.isNull(_cursorIndexOfEventParentId)) {
              _tmpEventParentId = null;
            } else {
              _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
            }
            _result.setEventParentId(_tmpEventParentId);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            _result.setCompanyId(_tmpCompanyId);
            final long _tmpProviderId;
            _tmpProviderId = _cursor.getLong(_cursorIndexOfProviderId);
            _result.setProviderId(_tmpProviderId);
            final long _tmpKeeperId;
            _tmpKeeperId = _cursor.getLong(_cursorIndexOfKeeperId);
            _result.setKeeperId(_tmpKeeperId);
            final long _tmpDriverId;
            _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
            _result.setDriverId(_tmpDriverId);
            final long _tmpDriver_2_Id;
            _tmpDriver_2_Id = _cursor.getLong(_cursorIndexOfDriver_2_Id);
            _result.setDriver2Id(_tmpDriver_2_Id);
            final Long _tmpEventAt;
            if (_cursor.isNull(_cursorIndexOfEventAt)) {
              _tmpEventAt = null;
            } else {
              _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
            }
            _result.setEventAt(_tmpEventAt);
            final String _tmpAction;
            _tmpAction = _cursor.getString(_cursorIndexOfAction);
            _result.setAction(_tmpAction);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            _result.setLocation(_tmpLocation);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _result.setStatus(_tmpStatus);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            _result.setSource(_tmpSource);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _result.setUuid(_tmpUuid);
            final String _tmpRuleset;
            _tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
            _result.setRuleset(_tmpRuleset);
            final Double _tmpOdometer;
            if (_cursor.isNull(_cursorIndexOfOdometer)) {
              _tmpOdometer = null;
            } else {
              _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
            }
            _result.setOdometer(_tmpOdometer);
            final Double _tmpDeclaredOdo;
            if (_cursor.isNull(_cursorIndexOfDeclaredOdo)) {
              _tmpDeclaredOdo = null;
            } else {
              _tmpDeclaredOdo = _cursor.getDouble(_cursorIndexOfDeclaredOdo);
            }
            _result.setDeclaredOdo(_tmpDeclaredOdo);
            final String _tmpDeclaredRego;
            _tmpDeclaredRego = _cursor.getString(_cursorIndexOfDeclaredRego);
            _result.setDeclaredRego(_tmpDeclaredRego);
            final String _tmpDeclaredLocation;
            _tmpDeclaredLocation = _cursor.getString(_cursorIndexOfDeclaredLocation);
            _result.setDeclaredLocation(_tmpDeclaredLocation);
            final String _tmpDeclaredBase;
            _tmpDeclaredBase = _cursor.getString(_cursorIndexOfDeclaredBase);
            _result.setDeclaredBase(_tmpDeclaredBase);
            final String _tmpNotes;
            _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
            _result.setNotes(_tmpNotes);
            final String _tmpParams;
            _tmpParams = _cursor.getString(_cursorIndexOfParams);
            _result.setParams(_tmpParams);
            final String _tmpTimeZone;
            _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
            _result.setTimeZone(_tmpTimeZone);
            final Long _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _result.setCreatedAt(_tmpCreatedAt);
            final Long _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            }
            _result.setUpdatedAt(_tmpUpdatedAt);
            final Long _tmpUdtId;
            if (_cursor.isNull(_cursorIndexOfUdtId)) {
              _tmpUdtId = null;
            } else {
              _tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
            }
            _result.setUdtId(_tmpUdtId);
            final Double _tmpEngineHours;
            if (_cursor.isNull(_cursorIndexOfEngineHours)) {
              _tmpEngineHours = null;
            } else {
              _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
            }
            _result.setEngineHours(_tmpEngineHours);
            final Double _tmpDeclaredEngineHours;
            if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
              _tmpDeclaredEngineHours = null;
            } else {
              _tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
            }
            _result.setDeclaredEngineHours(_tmpDeclaredEngineHours);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfGps);
            // Same converter call as the other lookups; the converter receives null when gps is
            // NULL.
            _result.setGps(__typeConverters.fromJsonToGps(_tmp));
            final Long _tmpVehicleId;
            if (_cursor.isNull(_cursorIndexOfVehicleId)) {
              _tmpVehicleId = null;
            } else {
              _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
            }
            _result.setVehicleId(_tmpVehicleId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only at finalization, because every recompute reuses this bound statement.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * One-shot lookup by event_id. It runs synchronously on the calling thread, registers no
   * observer and returns null when no row matches.
   */
  @Override
  public Event getEventByEventIdImmediate(int eventId) {
    final String _sql = "SELECT * FROM events WHERE event_id = ?";
    // Used for a single query, so unlike the live versions it is released in the finally block
    // below rather than in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventId);
    // The query and mapping block the caller until the first row has been read.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
      final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
      final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfDriver_2_Id = _cursor.getColumnIndexOrThrow("driver2_id");
      final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
      final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
      final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
      final int _cursorIndexOfDeclaredOdo = _cursor.getColumnIndexOrThrow("declared_odometer");
      final int _cursorIndexOfDeclaredRego = _cursor.getColumnIndexOrThrow("declared_registration");
      final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
      final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
      final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
      final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
      final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
      final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
      final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
      final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
      final Event _result;
      // Only the first matching row is mapped. An empty cursor returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        _result = new Event();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        _result.setEventId(_tmpEventId);
        final Long _tmpEventParentId;
        if (_cursor.isNull(_cursorIndexOfEventParentId)) {
          _tmpEventParentId = null;
        } else {
          _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
        }
        _result.setEventParentId(_tmpEventParentId);
        final long _tmpCompanyId;
        _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
        _result.setCompanyId(_tmpCompanyId);
        final long _tmpProviderId;
        _tmpProviderId = _cursor.getLong(_cursorIndexOfProviderId);
        _result.setProviderId(_tmpProviderId);
        final long _tmpKeeperId;
        _tmpKeeperId = _cursor.getLong(_cursorIndexOfKeeperId);
        _result.setKeeperId(_tmpKeeperId);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        _result.setDriverId(_tmpDriverId);
        final long _tmpDriver_2_Id;
        _tmpDriver_2_Id = _cursor.getLong(_cursorIndexOfDriver_2_Id);
        _result.setDriver2Id(_tmpDriver_2_Id);
        final Long _tmpEventAt;
        if (_cursor.isNull(_cursorIndexOfEventAt)) {
          _tmpEventAt = null;
        } else {
          _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
        }
        _result.setEventAt(_tmpEventAt);
        final String _tmpAction;
        _tmpAction = _cursor.getString(_cursorIndexOfAction);
        _result.setAction(_tmpAction);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _result.setLocation(_tmpLocation);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _result.setSource(_tmpSource);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _result.setUuid(_tmpUuid);
        final String _tmpRuleset;
        _tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
        _result.setRuleset(_tmpRuleset);
        final Double _tmpOdometer;
        if (_cursor.isNull(_cursorIndexOfOdometer)) {
          _tmpOdometer = null;
        } else {
          _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
        }
        _result.setOdometer(_tmpOdometer);
        final Double _tmpDeclaredOdo;
        if (_cursor.isNull(_cursorIndexOfDeclaredOdo)) {
          _tmpDeclaredOdo = null;
        } else {
          _tmpDeclaredOdo = _cursor.getDouble(_cursorIndexOfDeclaredOdo);
        }
        _result.setDeclaredOdo(_tmpDeclaredOdo);
        final String _tmpDeclaredRego;
        _tmpDeclaredRego = _cursor.getString(_cursorIndexOfDeclaredRego);
        _result.setDeclaredRego(_tmpDeclaredRego);
        final String _tmpDeclaredLocation;
        _tmpDeclaredLocation = _cursor.getString(_cursorIndexOfDeclaredLocation);
        _result.setDeclaredLocation(_tmpDeclaredLocation);
        final String _tmpDeclaredBase;
        _tmpDeclaredBase = _cursor.getString(_cursorIndexOfDeclaredBase);
        _result.setDeclaredBase(_tmpDeclaredBase);
        final String _tmpNotes;
        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        _result.setNotes(_tmpNotes);
        final String _tmpParams;
        _tmpParams = _cursor.getString(_cursorIndexOfParams);
        _result.setParams(_tmpParams);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _result.setTimeZone(_tmpTimeZone);
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(_tmpCreatedAt);
        final Long _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _result.setUpdatedAt(_tmpUpdatedAt);
        final Long _tmpUdtId;
        if (_cursor.isNull(_cursorIndexOfUdtId)) {
          _tmpUdtId = null;
        } else {
          _tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
        }
        _result.setUdtId(_tmpUdtId);
        final Double _tmpEngineHours;
        if (_cursor.isNull(_cursorIndexOfEngineHours)) {
          _tmpEngineHours = null;
        } else {
          _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
        }
        _result.setEngineHours(_tmpEngineHours);
        final Double _tmpDeclaredEngineHours;
        if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
          _tmpDeclaredEngineHours = null;
        } else {
          _tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
        }
        _result.setDeclaredEngineHours(_tmpDeclaredEngineHours);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfGps);
        _result.setGps(__typeConverters.fromJsonToGps(_tmp));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        _result.setVehicleId(_tmpVehicleId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before its statement goes back to the pool, on every exit path. After
      // release the statement is reused by other queries, so it must not be touched here again.
      _statement.release();
    }
  }

  @Override
  public Event getEventByIdImmediate(int id) {
    // Returns at most one Event. Only the first row is read, and null is returned when nothing
    // matches.
    final String _sql = "SELECT * FROM events WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter. A column
      // missing from the table makes getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
      final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
      final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfDriver2Id = _cursor.getColumnIndexOrThrow("driver2_id");
      final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
      final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
      final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
      final int _cursorIndexOfDeclaredOdo = _cursor.getColumnIndexOrThrow("declared_odometer");
      final int _cursorIndexOfDeclaredRego = _cursor.getColumnIndexOrThrow("declared_registration");
      final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
      final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
      final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
      final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
      final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
      final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
      final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
      final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
      final Event _result;
      if(_cursor.moveToFirst()) {
        _result = new Event();
        // Primitive fields are read without a NULL check.
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        _result.setEventId(_tmpEventId);
        // Nullable columns are checked with isNull first, so a NULL stays null instead of being
        // read as a number.
        final Long _tmpEventParentId;
        if (_cursor.isNull(_cursorIndexOfEventParentId)) {
          _tmpEventParentId = null;
        } else {
          _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
        }
        _result.setEventParentId(_tmpEventParentId);
        final long _tmpCompanyId;
        _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
        _result.setCompanyId(_tmpCompanyId);
        final long _tmpProviderId;
        _tmpProviderId = _cursor.getLong(_cursorIndexOfProviderId);
        _result.setProviderId(_tmpProviderId);
        final long _tmpKeeperId;
        _tmpKeeperId = _cursor.getLong(_cursorIndexOfKeeperId);
        _result.setKeeperId(_tmpKeeperId);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        _result.setDriverId(_tmpDriverId);
        final long _tmpDriver2Id;
        _tmpDriver2Id = _cursor.getLong(_cursorIndexOfDriver2Id);
        _result.setDriver2Id(_tmpDriver2Id);
        final Long _tmpEventAt;
        if (_cursor.isNull(_cursorIndexOfEventAt)) {
          _tmpEventAt = null;
        } else {
          _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
        }
        _result.setEventAt(_tmpEventAt);
        final String _tmpAction;
        // getString returns null for a NULL column, so String fields need no separate check.
        _tmpAction = _cursor.getString(_cursorIndexOfAction);
        _result.setAction(_tmpAction);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _result.setLocation(_tmpLocation);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _result.setSource(_tmpSource);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _result.setUuid(_tmpUuid);
        final String _tmpRuleset;
        _tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
        _result.setRuleset(_tmpRuleset);
        final Double _tmpOdometer;
        if (_cursor.isNull(_cursorIndexOfOdometer)) {
          _tmpOdometer = null;
        } else {
          _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
        }
        _result.setOdometer(_tmpOdometer);
        final Double _tmpDeclaredOdo;
        if (_cursor.isNull(_cursorIndexOfDeclaredOdo)) {
          _tmpDeclaredOdo = null;
        } else {
          _tmpDeclaredOdo = _cursor.getDouble(_cursorIndexOfDeclaredOdo);
        }
        _result.setDeclaredOdo(_tmpDeclaredOdo);
        final String _tmpDeclaredRego;
        _tmpDeclaredRego = _cursor.getString(_cursorIndexOfDeclaredRego);
        _result.setDeclaredRego(_tmpDeclaredRego);
        final String _tmpDeclaredLocation;
        _tmpDeclaredLocation = _cursor.getString(_cursorIndexOfDeclaredLocation);
        _result.setDeclaredLocation(_tmpDeclaredLocation);
        final String _tmpDeclaredBase;
        _tmpDeclaredBase = _cursor.getString(_cursorIndexOfDeclaredBase);
        _result.setDeclaredBase(_tmpDeclaredBase);
        final String _tmpNotes;
        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        _result.setNotes(_tmpNotes);
        final String _tmpParams;
        _tmpParams = _cursor.getString(_cursorIndexOfParams);
        _result.setParams(_tmpParams);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _result.setTimeZone(_tmpTimeZone);
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(_tmpCreatedAt);
        final Long _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _result.setUpdatedAt(_tmpUpdatedAt);
        final Long _tmpUdtId;
        if (_cursor.isNull(_cursorIndexOfUdtId)) {
          _tmpUdtId = null;
        } else {
          _tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
        }
        _result.setUdtId(_tmpUdtId);
        final Double _tmpEngineHours;
        if (_cursor.isNull(_cursorIndexOfEngineHours)) {
          _tmpEngineHours = null;
        } else {
          _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
        }
        _result.setEngineHours(_tmpEngineHours);
        final Double _tmpDeclaredEngineHours;
        if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
          _tmpDeclaredEngineHours = null;
        } else {
          _tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
        }
        _result.setDeclaredEngineHours(_tmpDeclaredEngineHours);
        final String _tmpGps;
        // The gps column is stored as text and turned into the Event's gps value by the shared
        // converter.
        _tmpGps = _cursor.getString(_cursorIndexOfGps);
        _result.setGps(__typeConverters.fromJsonToGps(_tmpGps));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        _result.setVehicleId(_tmpVehicleId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Integer> getSuggestedEditEventCount(long driverId) {
    // event_at is divided by 1000 because 'unixepoch' expects seconds. The left side is a
    // 'YYYY-MM-DD HH:MM:SS' string and the right side is a bare 'YYYY-MM-DD' string, so this is a
    // text comparison. 'D 00:00:00' sorts after 'D', which means the whole boundary day 27 days
    // ago is counted.
    final String _sql = "SELECT COUNT(status) FROM events WHERE driver_id = ? AND status = 'P' AND datetime(event_at/1000,'unixepoch','localtime') > date('now','-27 days','localtime')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, driverId);
    // The statement is bound once and reused for every recompute, so it cannot be released after
    // the first query.
    return new ComputableLiveData<Integer>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Integer compute() {
        // The observer is registered on the first compute only. Any change to the events table
        // then calls invalidate, and the query runs again on the query executor.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("events") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          // Registered as a weak observer so the tracker does not keep this LiveData alive.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Integer _result;
        final Cursor _cursor = __db.query(_statement);
        try {
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
        } finally {
          _cursor.close();
        }
        return _result;
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public long getMinEventIdImmediate() {
    // min() returns exactly one row even when the table is empty, and in that case the value is
    // NULL.
    final String _sql = "SELECT min(event_id) FROM events";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EventCountByDate> getEveryDayWithEventCountImmediate(long driverId, String timeZoneId) {
    // Builds one row per calendar day from today back to 28 days ago inclusive, 29 rows in all,
    // with both counts summed per day. The recursive cte supplies a zero row for every day, so
    // days without events still appear; the outer GROUP BY folds each day's zero row and event
    // rows into one. UNION drops identical rows, which can only be zero rows that add nothing to
    // the sums. The WHERE clauses filter on the dateString alias, so each event is bucketed by its
    // date after the time zone modifier is applied, and the bounds match the cte's first and last
    // day. Rows with a NULL action or status fail the "not in" tests and are never counted as
    // non-lock events. ORDER BY works on the 'YYYY-MM-DD' strings, whose text order is also date
    // order.
    final String _sql = "\n            SELECT min(dateString) AS dateString, sum(logSignEventCount) AS logSignEventCount, sum(nonLockEventCount) AS nonLockEventCount FROM\n            (\n                WITH RECURSIVE cte AS (\n                    SELECT DATE('now',?) AS dt,  DATE('now','-28 day',?) last_dt\n                    UNION ALL SELECT DATE(dt, '-1 day'), last_dt FROM cte WHERE dt > last_dt\n                )\n                \n                SELECT c.dt AS dateString, 0 as logSignEventCount, 0 as nonLockEventCount\n                FROM cte c\n                GROUP BY c.dt \n                UNION\n                \n                SELECT DATE(event_at/1000,'unixepoch',?) AS dateString, count(uuid) as logSignEventCount, 0 as nonLockEventCount\n                FROM events\n                WHERE events.driver_id = ? AND events.`action` = 'LogSign'\n                AND dateString >= DATE('now','-28 day',?) \n                AND dateString <= DATE('now',?)\n                GROUP BY dateString\n                \n                UNION\n                \n                SELECT DATE(event_at/1000,'unixepoch',?) AS dateString, 0 as logSignEventCount, count(uuid) as nonLockEventCount\n                FROM events\n                WHERE events.driver_id = ? AND events.`action` not in ('LogonDriver','LogoffDriver') AND status not in('D','L')\n                AND dateString >= DATE('now','-28 day',?) \n                AND dateString <= DATE('now',?)\n                GROUP BY dateString\n            )\n            GROUP BY dateString\n            ORDER BY dateString\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 10);
    // The ten placeholders are bound by position in the order they appear in the SQL. timeZoneId
    // fills slots 1, 2, 3, 5, 6, 7, 9 and 10 as a date modifier, and driverId fills slots 4 and 8.
    // Adding or moving a placeholder in the query shifts every index after it.
    int _argIndex = 1;
    // A null timeZoneId binds SQL NULL into every modifier slot rather than being skipped.
    if (timeZoneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, timeZoneId);
    }
    _argIndex = 2;
    if (timeZoneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, timeZoneId);
    }
    _argIndex = 3;
    if (timeZoneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, timeZoneId);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 5;
    if (timeZoneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, timeZoneId);
    }
    _argIndex = 6;
    if (timeZoneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, timeZoneId);
    }
    _argIndex = 7;
    if (timeZoneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, timeZoneId);
    }
    _argIndex = 8;
    _statement.bindLong(_argIndex, driverId);
    _argIndex = 9;
    if (timeZoneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, timeZoneId);
    }
    _argIndex = 10;
    if (timeZoneId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, timeZoneId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDateString = _cursor.getColumnIndexOrThrow("dateString");
      final int _cursorIndexOfLogSignEventCount = _cursor.getColumnIndexOrThrow("logSignEventCount");
      final int _cursorIndexOfNonLockEventCount = _cursor.getColumnIndexOrThrow("nonLockEventCount");
      // The list is presized to the cursor's row count, which is 29 when the window holds no extra
      // dates.
      final List<EventCountByDate> _result = new ArrayList<EventCountByDate>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventCountByDate _item;
        final String _tmpDateString;
        _tmpDateString = _cursor.getString(_cursorIndexOfDateString);
        final int _tmpLogSignEventCount;
        // The sums are whole numbers because each branch contributes only count() values or the
        // literal 0.
        _tmpLogSignEventCount = _cursor.getInt(_cursorIndexOfLogSignEventCount);
        final int _tmpNonLockEventCount;
        _tmpNonLockEventCount = _cursor.getInt(_cursorIndexOfNonLockEventCount);
        _item = new EventCountByDate(_tmpDateString,_tmpLogSignEventCount,_tmpNonLockEventCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Event> getAllDriversEventsAfterTimeImmediate(long time) {
    // Rows whose status is NULL make "status <> 'D'" evaluate to NULL and are left out. Rows whose
    // event_at is NULL fail the >= test in the same way. time is compared directly with event_at,
    // so it has to use the same unit, and the bound is inclusive.
    final String _sql = "SELECT * FROM events WHERE `action` not in ('LogonDriver','LogoffDriver','LogSign') AND status <> 'D' AND event_at >= ? ORDER BY driver_id, event_at";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, time);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
      final int _cursorIndexOfEventParentId = _cursor.getColumnIndexOrThrow("event_parent_id");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfProviderId = _cursor.getColumnIndexOrThrow("provider_id");
      final int _cursorIndexOfKeeperId = _cursor.getColumnIndexOrThrow("keeper_id");
      final int _cursorIndexOfDriverId = _cursor.getColumnIndexOrThrow("driver_id");
      final int _cursorIndexOfDriver2Id = _cursor.getColumnIndexOrThrow("driver2_id");
      final int _cursorIndexOfEventAt = _cursor.getColumnIndexOrThrow("event_at");
      final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfRuleset = _cursor.getColumnIndexOrThrow("ruleset");
      final int _cursorIndexOfOdometer = _cursor.getColumnIndexOrThrow("odometer");
      final int _cursorIndexOfDeclaredOdo = _cursor.getColumnIndexOrThrow("declared_odometer");
      final int _cursorIndexOfDeclaredRego = _cursor.getColumnIndexOrThrow("declared_registration");
      final int _cursorIndexOfDeclaredLocation = _cursor.getColumnIndexOrThrow("declared_location");
      final int _cursorIndexOfDeclaredBase = _cursor.getColumnIndexOrThrow("declared_base");
      final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
      final int _cursorIndexOfParams = _cursor.getColumnIndexOrThrow("params");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("time_zone");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfUdtId = _cursor.getColumnIndexOrThrow("udt_id");
      final int _cursorIndexOfEngineHours = _cursor.getColumnIndexOrThrow("engine_hours");
      final int _cursorIndexOfDeclaredEngineHours = _cursor.getColumnIndexOrThrow("declared_engine_hours");
      final int _cursorIndexOfGps = _cursor.getColumnIndexOrThrow("gps");
      final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
      // Presized to the row count. An empty result gives an empty list, never null.
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Event _item;
        _item = new Event();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        _item.setEventId(_tmpEventId);
        final Long _tmpEventParentId;
        if (_cursor.isNull(_cursorIndexOfEventParentId)) {
          _tmpEventParentId = null;
        } else {
          _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
        }
        _item.setEventParentId(_tmpEventParentId);
        final long _tmpCompanyId;
        _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
        _item.setCompanyId(_tmpCompanyId);
        final long _tmpProviderId;
        _tmpProviderId = _cursor.getLong(_cursorIndexOfProviderId);
        _item.setProviderId(_tmpProviderId);
        final long _tmpKeeperId;
        _tmpKeeperId = _cursor.getLong(_cursorIndexOfKeeperId);
        _item.setKeeperId(_tmpKeeperId);
        final long _tmpDriverId;
        _tmpDriverId = _cursor.getLong(_cursorIndexOfDriverId);
        _item.setDriverId(_tmpDriverId);
        final long _tmpDriver2Id;
        _tmpDriver2Id = _cursor.getLong(_cursorIndexOfDriver2Id);
        _item.setDriver2Id(_tmpDriver2Id);
        final Long _tmpEventAt;
        if (_cursor.isNull(_cursorIndexOfEventAt)) {
          _tmpEventAt = null;
        } else {
          _tmpEventAt = _cursor.getLong(_cursorIndexOfEventAt);
        }
        _item.setEventAt(_tmpEventAt);
        final String _tmpAction;
        _tmpAction = _cursor.getString(_cursorIndexOfAction);
        _item.setAction(_tmpAction);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        _item.setLocation(_tmpLocation);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        _item.setUuid(_tmpUuid);
        final String _tmpRuleset;
        _tmpRuleset = _cursor.getString(_cursorIndexOfRuleset);
        _item.setRuleset(_tmpRuleset);
        final Double _tmpOdometer;
        if (_cursor.isNull(_cursorIndexOfOdometer)) {
          _tmpOdometer = null;
        } else {
          _tmpOdometer = _cursor.getDouble(_cursorIndexOfOdometer);
        }
        _item.setOdometer(_tmpOdometer);
        final Double _tmpDeclaredOdo;
        if (_cursor.isNull(_cursorIndexOfDeclaredOdo)) {
          _tmpDeclaredOdo = null;
        } else {
          _tmpDeclaredOdo = _cursor.getDouble(_cursorIndexOfDeclaredOdo);
        }
        _item.setDeclaredOdo(_tmpDeclaredOdo);
        final String _tmpDeclaredRego;
        _tmpDeclaredRego = _cursor.getString(_cursorIndexOfDeclaredRego);
        _item.setDeclaredRego(_tmpDeclaredRego);
        final String _tmpDeclaredLocation;
        _tmpDeclaredLocation = _cursor.getString(_cursorIndexOfDeclaredLocation);
        _item.setDeclaredLocation(_tmpDeclaredLocation);
        final String _tmpDeclaredBase;
        _tmpDeclaredBase = _cursor.getString(_cursorIndexOfDeclaredBase);
        _item.setDeclaredBase(_tmpDeclaredBase);
        final String _tmpNotes;
        _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        _item.setNotes(_tmpNotes);
        final String _tmpParams;
        _tmpParams = _cursor.getString(_cursorIndexOfParams);
        _item.setParams(_tmpParams);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _item.setTimeZone(_tmpTimeZone);
        final Long _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        final Long _tmpUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        }
        _item.setUpdatedAt(_tmpUpdatedAt);
        final Long _tmpUdtId;
        if (_cursor.isNull(_cursorIndexOfUdtId)) {
          _tmpUdtId = null;
        } else {
          _tmpUdtId = _cursor.getLong(_cursorIndexOfUdtId);
        }
        _item.setUdtId(_tmpUdtId);
        final Double _tmpEngineHours;
        if (_cursor.isNull(_cursorIndexOfEngineHours)) {
          _tmpEngineHours = null;
        } else {
          _tmpEngineHours = _cursor.getDouble(_cursorIndexOfEngineHours);
        }
        _item.setEngineHours(_tmpEngineHours);
        final Double _tmpDeclaredEngineHours;
        if (_cursor.isNull(_cursorIndexOfDeclaredEngineHours)) {
          _tmpDeclaredEngineHours = null;
        } else {
          _tmpDeclaredEngineHours = _cursor.getDouble(_cursorIndexOfDeclaredEngineHours);
        }
        _item.setDeclaredEngineHours(_tmpDeclaredEngineHours);
        final String _tmpGps;
        _tmpGps = _cursor.getString(_cursorIndexOfGps);
        // Uses the same gps conversion as the single-row read, so both methods map rows
        // identically.
        _item.setGps(__typeConverters.fromJsonToGps(_tmpGps));
        final Long _tmpVehicleId;
        if (_cursor.isNull(_cursorIndexOfVehicleId)) {
          _tmpVehicleId = null;
        } else {
          _tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
        }
        _item.setVehicleId(_tmpVehicleId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Freed in finally, so an exception thrown while mapping still releases the cursor and the
      // statement.
      _cursor.close();
      _statement.release();
    }
  }
}
