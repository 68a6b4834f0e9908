package com.galritro.apac.sentinel.db.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.galritro.apac.sentinel.db.TypeConverters;
import com.galritro.apac.sentinel.db.model.Event;

/**
 * Reads single rows from the events table. Each method binds its arguments, maps at most one row
 * onto a new Event, and always closes the cursor and releases the statement before returning.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDao_Impl implements EventDao {
  // Converts the JSON text of the gps column. One instance serves every query in this class.
  private final TypeConverters __typeConverters = new TypeConverters();

  // Every query here runs against this database synchronously, on the calling thread.
  private final RoomDatabase __db;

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
}
