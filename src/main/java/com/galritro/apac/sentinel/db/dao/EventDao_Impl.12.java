package com.galritro.apac.sentinel.db.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.galritro.apac.sentinel.db.TypeConverters;
import com.galritro.apac.sentinel.db.model.Event;

/**
 * Data access for the events table. Every query binds the driver id as its one parameter and maps
 * columns to Event by name, so the column order of SELECT * does not matter. The pooled statement
 * is always handed back in a finally block.
 */
public final class EventDao_Impl implements EventDao {
  /**
   * Its only use here is turning the stored gps text back into the Event's gps value.
   */
  private final TypeConverters __typeConverters = new TypeConverters();

  private final RoomDatabase __db;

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
}
