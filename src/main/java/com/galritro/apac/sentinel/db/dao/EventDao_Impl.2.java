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

/**
 * Room DAO for the events table. Each query returns LiveData that re-runs on the database query
 * executor whenever the table changes.
 */
public final class EventDao_Impl implements EventDao {
  private final RoomDatabase __db;

  /**
   * One converter instance per DAO, shared by every recompute of both queries.
   */
  private final TypeConverters __typeConverters = new TypeConverters();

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
}
