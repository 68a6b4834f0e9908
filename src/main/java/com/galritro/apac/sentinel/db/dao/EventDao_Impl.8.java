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
 * Query methods that read events for a driver by time
 * and map the result rows onto Event objects.
 */
public final class EventDao_Impl implements EventDao {
    /**
     * One converter instance is shared by all queries and used only to turn the stored gps text
     * into an object.
     */
    private final TypeConverters __typeConverters = new TypeConverters();
    /**
     * All queries go through this database, and the observable query also uses its executor and
     * invalidation tracker.
     */
    private final RoomDatabase __db;

    /**
     * Returns the driver's events with fromTime <= event_at <= toTime, both ends inclusive, in
     * ascending event_at order. Logon, logoff and sign actions and rows with status D or P are
     * left out. For example, from 100 to 200 includes events at 100 and at 200. If fromTime >
     * toTime, no row matches and an empty list is returned. The method never returns null and runs
     * the query on the calling thread.
     */
    @Override
    public List<Event> getNonSuggestedEditEventsForDriverByTimeIMD(long driverId, long fromTime, long toTime) {
        // Under SQL rules, a row whose action or status is NULL makes its NOT IN test NULL rather
        // than true, so such rows are excluded. A NULL event_at also fails BETWEEN. Unlike the
        // single-event queries below, status P is excluded here as well as D.
        final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND event_at BETWEEN ? AND ? AND status not in('D','P') ORDER BY event_at";
        // The argument count must equal the number of ? placeholders. The statement comes from a
        // shared pool and must be released once, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // Binding is 1-based and follows placeholder order: driver_id, then the lower bound, then
        // the upper bound of BETWEEN.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, driverId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, fromTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, toTime);
        // Runs synchronously, so calling this on the main thread blocks it for the whole read.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indexes are looked up once, before the row loop. Each lookup throws if the
            // table lacks that column, so renaming a column in the schema breaks every query that
            // reads it by name.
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
            // Pre-sizing to the row count avoids regrowth. A query with zero rows yields an empty
            // list rather than null.
            final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Event _item;
                _item = new Event();
                // id is read as an int, so stored values outside the int range would not come back
                // intact.
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setEventId(_cursor.getLong(_cursorIndexOfEventId));
                final Long _tmpEventParentId;
                // Nullable columns are checked with isNull first, so a missing value stays null
                // instead of becoming 0. Columns read straight with getLong or getInt, such as
                // company_id or driver2_id, have no such check and cannot carry null into the
                // Event.
                if (_cursor.isNull(_cursorIndexOfEventParentId)) {
                    _tmpEventParentId = null;
                } else {
                    _tmpEventParentId = _cursor.getLong(_cursorIndexOfEventParentId);
                }
                _item.setEventParentId(_tmpEventParentId);
                _item.setCompanyId(_cursor.getLong(_cursorIndexOfCompanyId));
                _item.setProviderId(_cursor.getLong(_cursorIndexOfProviderId));
                _item.setKeeperId(_cursor.getLong(_cursorIndexOfKeeperId));
                _item.setDriverId(_cursor.getLong(_cursorIndexOfDriverId));
                _item.setDriver2Id(_cursor.getLong(_cursorIndexOfDriver2Id));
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
                // Odometer and engine-hour columns are read as doubles and boxed, so null means
                // "no reading", kept apart from a reading of 0.0.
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
                // gps is stored as text and turned into an object by the shared converter.
                // Whatever that converter does with null or bad text is what the Event receives.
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
            _statement.release();
        }
    }

    /**
     * Observable form of the "last event before a time" query. It emits the latest qualifying
     * event with event_at strictly less than beforeTime, or null when there is none. For example,
     * with events at 900 and 1000 and beforeTime 1000, it emits the one at 900.
     */
    @Override
    public LiveData<Event> getLastEventForDriverBeforeTime(long driverId, long beforeTime) {
        // Only status D is excluded here, so P rows can be returned, unlike the range query. A
        // NULL status also fails <> and is excluded. LIMIT 1 after the DESC sort keeps only the
        // newest match; ties on event_at leave the choice to SQLite.
        final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND event_at < ? AND status <> 'D' ORDER BY event_at DESC LIMIT 1";
        // Two placeholders: driver_id, then the exclusive upper bound on event_at.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, driverId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, beforeTime);
        // Builds an observable query whose value is recomputed on the database query executor, not
        // the calling thread. The statement is bound once here and reused for every recompute, so
        // the driverId and beforeTime captured at this call stay fixed for the life of the
        // returned LiveData.
        return new ComputableLiveData<Event>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected Event compute() {
                // The observer is created and registered only on the first compute, so later
                // recomputes do not stack extra observers on the tracker.
                if (_observer == null) {
                    // The table name here must match the table in the query. If the query read
                    // another table without listing it here, changes to that table would never
                    // refresh the LiveData.
                    _observer = new InvalidationTracker.Observer("events") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // Any write to the events table marks the value stale, and the
                            // LiveData recomputes the query and emits the new row or null.
                            invalidate();
                        }
                    };
                    // The tracker holds this observer weakly, so the _observer field is what keeps
                    // it alive. Clearing or shadowing that field would let it be collected and
                    // stop further refreshes.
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
                    final Event _result;
                    // The query returns at most one row, so only the first row is mapped. An empty
                    // result leads to null.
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
                        // null is emitted as a normal value when no event qualifies, and observers
                        // must handle it.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed after each compute. The statement must stay bound
                    // because the next invalidation reuses it.
                    _cursor.close();
                }
            }

            // The pooled statement is returned only when this object is garbage collected, because
            // compute may run again after any table change. The timing of that release is not
            // deterministic.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Synchronous twin of getLastEventForDriverBeforeTime. It runs on the calling thread and
     * returns the newest qualifying event with event_at strictly before beforeTime, or null when
     * none exists.
     */
    @Override
    public Event getLastEventForDriverBeforeTimeIMD(long driverId, long beforeTime) {
        // This SQL must stay identical to the observable version above, or the two methods will
        // disagree on which event is last.
        final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND event_at < ? AND status <> 'D' ORDER BY event_at DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, driverId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, beforeTime);
        // The statement is used for this single query and released in finally, unlike the
        // observable version, which keeps it until collection.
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
            // moveToFirst returns false on an empty result, which is the only path that yields
            // null here.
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
                // Callers get null, not an exception, when the driver has no earlier event.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

}
