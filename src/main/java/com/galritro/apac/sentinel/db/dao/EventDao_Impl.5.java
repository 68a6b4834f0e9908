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
 * Room DAO implementation that maps rows of the events table to Event objects. Both queries pick
 * one driver's events on one calendar day and return them newest first.
 */
public final class EventDao_Impl implements EventDao {
    private final RoomDatabase __db;

    /**
     * One converter instance serves both queries; it turns the gps column's text into the Event's
     * gps value.
     */
    private final TypeConverters __typeConverters = new TypeConverters();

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
}
