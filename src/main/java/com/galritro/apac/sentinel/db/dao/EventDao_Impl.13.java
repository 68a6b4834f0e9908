package com.galritro.apac.sentinel.db.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.galritro.apac.sentinel.db.TypeConverters;
import com.galritro.apac.sentinel.db.model.Event;
import java.util.Set;

/**
 * Room implementation of EventDao.
 * Event lookups by id and by event id, both as live data and as an immediate
 * query, map each cursor row onto an Event.
 */
public final class EventDao_Impl implements EventDao {
  /**
   * One converter instance is shared by every query in this DAO, both live and immediate.
   */
  private final TypeConverters __typeConverters = new TypeConverters();

  private final RoomDatabase __db;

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

}
