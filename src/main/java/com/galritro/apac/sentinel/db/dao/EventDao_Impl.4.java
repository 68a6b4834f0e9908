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
 * Room DAO for the events table; each read copies every column of a row into a new Event.
 */
@SuppressWarnings("unchecked")
public final class EventDao_Impl implements EventDao {
  /**
   * All queries run through this database, and its invalidation tracker drives the LiveData
   * refreshes.
   */
  private final RoomDatabase __db;

  /**
   * Only used to turn the gps column's JSON text into the Event's gps value.
   */
  private final TypeConverters __typeConverters = new TypeConverters();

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

}
