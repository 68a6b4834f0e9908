package com.galritro.apac.sentinel.db.dao;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galritro.apac.sentinel.db.TypeConverters;
import com.galritro.apac.sentinel.db.model.Event;
import java.util.List;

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
}
