package com.galritro.apac.sentinel.db.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.galritro.apac.sentinel.db.TypeConverters;
import com.galritro.apac.sentinel.db.model.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDao_Impl implements EventDao {
  // A single converter instance is shared by every row and every query in this DAO.
  private final TypeConverters __typeConverters = new TypeConverters();

  private final RoomDatabase __db;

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

}
