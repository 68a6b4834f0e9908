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
 * Reads rows of the events table for one driver, skipping LogonDriver, LogoffDriver and LogSign
 * actions and statuses D and P. Every method maps a row column-by-column into a new Event.
 */
public final class EventDao_Impl implements EventDao {
    /**
     * One converter instance serves every query in this DAO. Here it is used only to turn the gps
     * column into its object form.
     */
    private final TypeConverters __typeConverters = new TypeConverters();

    /**
     * All queries go through this database. Its query executor and invalidation tracker also drive
     * the LiveData variant.
     */
    private final RoomDatabase __db;

    @Override
    public Event getFirstNonSuggestedEditEventForDriverAfterTimeImmediate(long driverId, long time) {
        // The strict "event_at > ?" excludes an event at exactly time. With time = 1000 and events
        // at 1000 and 1005, the 1005 row is returned. Rows with NULL event_at, status or action
        // never match, because the comparisons and NOT IN evaluate to NULL for them. If several
        // rows share the lowest event_at, the query does not fix which one LIMIT 1 picks.
        final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND event_at > ? AND status not in ('D','P') ORDER BY event_at LIMIT 1";
        // The argument count 2 must equal the number of ? placeholders in _sql. Room bind indices
        // are 1-based, so driverId goes to 1 and time to 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, driverId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, time);
        // RoomDatabase.query checks the calling thread. Unless the database allows main-thread
        // queries, calling this from the main thread throws.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Columns are resolved by name once, before any row is read, so the physical column
            // order in the table does not matter. Every listed column must exist, or
            // getColumnIndexOrThrow throws IllegalArgumentException. Renaming or dropping one of
            // them breaks all three queries, because they select *.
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
            // An empty result leaves the cursor unmoved, and the method returns null instead of an
            // empty Event. Callers must handle null.
            if(_cursor.moveToFirst()) {
                _result = new Event();
                // The id column is read as an int, while the other id columns are read as long.
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                _result.setEventId(_cursor.getLong(_cursorIndexOfEventId));
                // Nullable numeric columns are checked with isNull first, because getLong and
                // getDouble return primitives and cannot carry NULL. The boxed Long or Double
                // keeps "absent" distinct from zero.
                final Long _tmpEventParentId;
                if (_cursor.isNull(_cursorIndexOfEventParentId)) {
                    _tmpEventParentId = null;
                } else {
                    _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
                }
                _result.setEventParentId(_tmpEventParentId);
                // companyId, providerId, keeperId, driverId and driver2Id are read with no isNull
                // check, so these fields never receive null here. A NULL in these columns yields
                // whatever value the cursor returns for it.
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
                // getString returns null for a NULL column, so text fields such as action, status
                // and notes may be null on the returned Event.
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
                // The raw gps text, which may be null, goes through the shared converter. Whatever
                // fromJsonToGps returns is stored unchanged.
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
            // The cursor is closed and the statement returned to the pool even if mapping throws.
            // _statement must not be used after release.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<Event> getLastNonSuggestedEditEventForDriverBeforeTime(long driverId, long time) {
        // This uses the same filters as the immediate variants, with "event_at < ?" and DESC
        // ordering. With time = 1000 and events at 990 and 1000, the 990 row is returned. Keep
        // this string identical to the one in getLastNonSuggestedEditEventForDriverBeforeTimeIMD
        // so the observable and synchronous reads agree.
        final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND event_at < ? AND status not in('D','P') ORDER BY event_at DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, driverId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, time);
        // Nothing is queried on the calling thread. compute() runs on the database query executor
        // once the LiveData becomes active, and runs again after each invalidation.
        return new ComputableLiveData<Event>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected Event compute() {
                // The observer is created and registered on the first compute only. The null check
                // keeps later recomputes from adding another observer for the same LiveData.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("events") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // Any write to the events table triggers a recompute, including writes
                            // to other drivers' rows. The query then runs again with the same
                            // driverId and time bound at call time.
                            invalidate();
                        }
                    };
                    // The tracker holds this observer weakly, and the _observer field of this
                    // object keeps it reachable. Once the LiveData is unreachable, the observer
                    // can be collected and invalidation stops without an explicit remove.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // This reuses the statement bound outside compute(), so every recompute answers
                // the same driverId and time. A different time needs a new call and a new
                // LiveData.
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
                    final Event _result;
                    // On an empty result, null is what the LiveData delivers, so observers must
                    // accept a null Event.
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
                        // gps is converted through the same converter as the synchronous reads, so
                        // both paths produce identical Event objects for the same row.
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
                    // Only the cursor is closed here. The statement must outlive this compute,
                    // because the next invalidation runs it again.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement is released here, not after each query, because compute() runs
                // again after every invalidation and reuses the same bound statement. Releasing it
                // in compute's finally would return it to the pool while this LiveData still needs
                // it. It is only released once this object is garbage collected.
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public Event getLastNonSuggestedEditEventForDriverBeforeTimeIMD(long driverId, long time) {
        // This matches the LiveData query exactly, but it runs once on the calling thread and
        // returns a plain value.
        final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND event_at < ? AND status not in('D','P') ORDER BY event_at DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, driverId);
        _argIndex = 2;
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
            // The returned Event is a fresh object, detached from the cursor, so it stays valid
            // after the finally block closes the cursor.
            return _result;
        } finally {
            // The cursor is closed before the statement is released, the same order as the other
            // synchronous read.
            _cursor.close();
            _statement.release();
        }
    }
}
