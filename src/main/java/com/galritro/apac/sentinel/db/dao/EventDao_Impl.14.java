package com.galritro.apac.sentinel.db.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.galritro.apac.sentinel.db.TypeConverters;
import com.galritro.apac.sentinel.db.model.Event;
import com.galritro.apac.sentinel.db.model.EventCountByDate;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room-generated implementation of the EventDao query methods that read events from the database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDao_Impl implements EventDao {
  // One converter instance serves every read in this class.
  private final TypeConverters __typeConverters = new TypeConverters();

  private final RoomDatabase __db;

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
