/*
 * Stores EventHistory records in the events_history table of a Room database and reads them back,
 * mapping each entity field to a SQL column in a fixed order. The constructor builds insert,
 * delete and update adapters and two shared DELETE statements once. Every write method then runs
 * its adapter or statement inside a transaction on the same database, so a batch commits together
 * or is rolled back. The gps field travels as JSON text through TypeConverters in both directions.
 * getHistoryByEventId returns LiveData whose query runs on the database's query executor and is
 * invalidated whenever the events_history table is reported changed.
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

import com.galritro.apac.sentinel.db.TypeConverters;
import com.galritro.apac.sentinel.db.model.EventHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements EventHistoryDao on top of one RoomDatabase; all adapters and statements below are
 * bound to that database and reused for the life of this object.
 */
public final class EventHistoryDao_Impl implements EventHistoryDao {
  /**
   * Source of transactions, the query executor, the invalidation tracker and the cursors used by
   * every method here.
   */
  private final RoomDatabase __db;

  /**
   * Inserts rows with INSERT OR REPLACE, so a row that conflicts on a key is replaced instead of
   * failing the insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEventHistory;

  /**
   * Deletes by id alone; every other field of the passed entity is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfEventHistory;

  /**
   * Rewrites all 29 columns of the row whose id matches the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfEventHistory;

  /**
   * Shared statements are compiled once and handed out through acquire/release, so callers must
   * release each one they acquire.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteForDriver;

  private final SharedSQLiteStatement __preparedStmtOfCleanup;

  /**
   * Converts the gps value to JSON text when writing and back when reading; a single instance
   * serves every adapter and query here.
   */
  private final TypeConverters __typeConverters = new TypeConverters();

  public EventHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventHistory = new EntityInsertionAdapter<EventHistory>(__db) {
      public String createQuery() {
        // Placeholder positions 1 to 29 follow this column list, and bind must use the same
        // positions. nullif(?, 0) turns an id of 0 into NULL, so a new entity with id 0 does not
        // get stored with key 0 and the database is left to supply the key.
        return "INSERT OR REPLACE INTO `events_history`(`id`,`event_id`,`version`,`company_id`,`provider_id`,`keeper_id`,`driver_id`,`driver2_id`,`event_at`,`action`,`location`,`status`,`source`,`uuid`,`ruleset`,`odometer`,`declared_odometer`,`declared_registration`,`declared_location`,`declared_base`,`notes`,`params`,`time_zone`,`created_at`,`updated_at`,`udt_id`,`engine_hours`,`declared_engine_hours`,`gps`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // The first eight values are bound without a null check, while every later getter is tested
      // first. A null boxed value therefore becomes SQL NULL instead of failing when it is unboxed
      // for bindLong or bindDouble.
      public void bind(SupportSQLiteStatement stmt, EventHistory value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getEventId());
        stmt.bindLong(3, value.getVersion());
        stmt.bindLong(4, value.getCompanyId());
        stmt.bindLong(5, value.getProviderId());
        stmt.bindLong(6, value.getKeeperId());
        stmt.bindLong(7, value.getDriverId());
        stmt.bindLong(8, value.getDriver2Id());
        // event_at, created_at, updated_at and udt_id are optional whole numbers. For example, a
        // null event time is bound as NULL at position 9 and is read back as null, not 0.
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
        // The odometer and engine-hour values are optional and bound as doubles. For example, an
        // odometer of 12345.6 is stored as a REAL, and a null one is stored as NULL.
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
        // gps is serialised to JSON before binding. If the converter returns null, column 29
        // becomes NULL.
        final String _tmp;
        _tmp = __typeConverters.fromGpsToJson(value.getGps());
        if (_tmp == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp);
        }
      }
    };
    this.__deletionAdapterOfEventHistory = new EntityDeletionOrUpdateAdapter<EventHistory>(__db) {
      public String createQuery() {
        // Removing an entity whose id has no row deletes nothing and raises no error.
        return "DELETE FROM `events_history` WHERE `id` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, EventHistory value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfEventHistory = new EntityDeletionOrUpdateAdapter<EventHistory>(__db) {
      public String createQuery() {
        // OR ABORT makes a constraint violation abort this statement with an exception, which the
        // surrounding transaction then rolls back. Setting id to its own value keeps the row's key
        // unchanged.
        return "UPDATE OR ABORT `events_history` SET `id` = ?,`event_id` = ?,`version` = ?,`company_id` = ?,`provider_id` = ?,`keeper_id` = ?,`driver_id` = ?,`driver2_id` = ?,`event_at` = ?,`action` = ?,`location` = ?,`status` = ?,`source` = ?,`uuid` = ?,`ruleset` = ?,`odometer` = ?,`declared_odometer` = ?,`declared_registration` = ?,`declared_location` = ?,`declared_base` = ?,`notes` = ?,`params` = ?,`time_zone` = ?,`created_at` = ?,`updated_at` = ?,`udt_id` = ?,`engine_hours` = ?,`declared_engine_hours` = ?,`gps` = ? WHERE `id` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, EventHistory value) {
        // Positions 1 to 29 mirror the insert adapter exactly. Any column added to one adapter
        // must be added at the same position in the other and in the read mapping.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getEventId());
        stmt.bindLong(3, value.getVersion());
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
        // Position 30 feeds the WHERE clause. An entity whose id has no row updates nothing.
        stmt.bindLong(30, value.getId());
      }
    };
    this.__preparedStmtOfDeleteForDriver = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        // Matches only driver_id; rows where the driver appears only in driver2_id are kept.
        final String _query = "DELETE FROM events_history WHERE driver_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfCleanup = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        // Deletes history rows whose event_id matches no id in the events table. When events is
        // empty, every history row qualifies.
        final String _query = "DELETE FROM events_history WHERE event_id NOT IN (SELECT id FROM events)";
        return _query;
      }
    };
  }

  @Override
  public void add(final EventHistory... eventHistory) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventHistory.insert(eventHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void add(final List<EventHistory> eventHistoryList) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventHistory.insert(eventHistoryList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(final EventHistory eventHistory) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfEventHistory.handle(eventHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final EventHistory... eventHistory) {
    __db.beginTransaction();
    try {
      __updateAdapterOfEventHistory.handleMultiple(eventHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteForDriver(final long driverId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForDriver.acquire();
    __db.beginTransaction();
    try {
      // The driver id is rebound on every call because the shared statement keeps its earlier
      // binding between uses.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, driverId);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteForDriver.release(_stmt);
    }
  }

  @Override
  public int cleanup() {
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

  @Override
  public LiveData<List<EventHistory>> getHistoryByEventId(final int eventId) {
    final String _sql = "SELECT * FROM events_history WHERE event_id = ? AND action not in ('LogonDriver','LogoffDriver') ORDER BY event_id, version";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventId);
    return new ComputableLiveData<List<EventHistory>>(__db.getQueryExecutor()) {
      // Created lazily on the first compute so that registration happens on the executor thread.
      // This field holds the only strong reference to the weak observer, which keeps it alive for
      // as long as this LiveData object exists.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<EventHistory> compute() {
        // Registers only once; later recomputes reuse the observer that is already registered.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("events_history") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any change reported for events_history marks the data stale, so the query runs
              // again and the new list is delivered to the LiveData.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs on the database's query executor, not on the caller's thread.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are located by name once per computation, so the order of SELECT * does not
          // matter. A missing column throws instead of reading the wrong field.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfEventId = _cursor.getColumnIndexOrThrow("event_id");
          final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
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
          // The list is presized to the cursor's row count, and rows are appended in the order
          // that ORDER BY gives. An event with no rows yields an empty list, not null.
          final List<EventHistory> _result = new ArrayList<EventHistory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EventHistory _item;
            _item = new EventHistory();
            final int _tmpId;
            // id is read as an int, while the other key columns are read as long.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpEventId;
            _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
            _item.setEventId(_tmpEventId);
            final long _tmpVersion;
            _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
            _item.setVersion(_tmpVersion);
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
            // Each boxed column is checked with isNull first, so SQL NULL is kept as null instead
            // of being read as a number.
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
            // Optional doubles follow the same null check as the optional longs, matching how the
            // adapters bind them.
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
            // The raw gps text is passed to the converter, which decides what a NULL or malformed
            // value becomes.
            _tmp = _cursor.getString(_cursorIndexOfGps);
            _item.setGps(__typeConverters.fromJsonToGps(_tmp));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping throws, such as from getColumnIndexOrThrow.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
