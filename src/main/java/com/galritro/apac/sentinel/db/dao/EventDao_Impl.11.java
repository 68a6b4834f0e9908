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
 * Room DAO that maps rows of the events table to Event objects. Each query returns at most one
 * row, the latest by event_at after its filters, or null when none qualifies.
 */
public final class EventDao_Impl implements EventDao {
	/**
	 * One converter instance per DAO, used to turn the gps column text into the Event's gps value.
	 */
	private final TypeConverters __typeConverters = new TypeConverters();

	/**
	 * Runs every query here and supplies the invalidation tracker and executor for the LiveData
	 * methods.
	 */
	private final RoomDatabase __db;

	/**
	 * Blocking lookup on the calling thread: returns the latest event for the driver in the same
	 * local calendar minute as millisecondsDate, or null. It skips the LogonDriver, LogoffDriver
	 * and LogSign actions and status 'D'.
	 */
	@Override
	public Event getEventsForDriverByTimeInMinute(long driverId, long millisecondsDate) {
		// Matches at whole-minute precision in the device's local time zone, not the row's
		// time_zone column. Both sides are cut from milliseconds to seconds by integer division,
		// then formatted with date, hour and minute. For example, 120000 and 179999 ms give 120
		// and 179 s, the same minute; 180000 falls into the next one. When clocks go back, two
		// instants an hour apart format to the same text, so both can match.
		final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND STRFTIME('%d/%m/%Y, %H:%M', event_at/1000,'unixepoch','localtime') = STRFTIME('%d/%m/%Y, %H:%M', ?/1000,'unixepoch','localtime') AND status <> 'D' ORDER BY event_at DESC LIMIT 1";
		// Two placeholders: driver_id, then the millisecond timestamp. The pooled statement is
		// released in the finally block below.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
		// Bind indexes start at 1 and follow the order of the ? marks in _sql; reordering the SQL
		// requires rebinding.
		int _argIndex = 1;
		_statement.bindLong(_argIndex, driverId);
		_argIndex = 2;
		_statement.bindLong(_argIndex, millisecondsDate);
		// A row whose event_at is NULL formats to NULL and never equals the argument, so it is
		// never returned by this query.
		final Cursor _cursor = __db.query(_statement);
		try {
			// Column indexes are resolved before moveToFirst, so a schema that lacks any of these
			// columns throws IllegalArgumentException even when no row matches.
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
			final int _cursorIndexOfDeclaredOdom = _cursor.getColumnIndexOrThrow("declared_odometer");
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
			// Only the first row is read; with LIMIT 1 there is at most one.
			if(_cursor.moveToFirst()) {
				_result = new Event();
				final int _tmpId;
				_tmpId = _cursor.getInt(_cursorIndexOfId);
				_result.setId(_tmpId);
				final long _tmpEventId;
				// Primitive fields take whatever getLong returns for NULL, so a missing value
				// cannot be told apart from a stored number here.
				_tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
				_result.setEventId(_tmpEventId);
				final Long _tmpEventParentId;
				// The isNull check keeps SQL NULL apart from 0 for boxed fields; reading with
				// getLong alone would turn NULL into 0.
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
				// Text columns come back as null for SQL NULL, so these setters may receive null.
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
				final Double _tmpDeclaredOdom;
				if (_cursor.isNull(_cursorIndexOfDeclaredOdom)) {
					_tmpDeclaredOdom = null;
				} else {
					_tmpDeclaredOdom = _cursor.getDouble(_cursorIndexOfDeclaredOdom);
				}
				_result.setDeclaredOdo(_tmpDeclaredOdom);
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
				_tmpGps = _cursor.getString(_cursorIndexOfGps);
				// The gps column is stored as text and handed to the converter as is, including
				// null when the column is NULL.
				_result.setGps(__typeConverters.fromJsonToGps(_tmpGps));
				final Long _tmpVehicleId;
				if (_cursor.isNull(_cursorIndexOfVehicleId)) {
					_tmpVehicleId = null;
				} else {
					_tmpVehicleId = _cursor.getLong(_cursorIndexOfVehicleId);
				}
				_result.setVehicleId(_tmpVehicleId);
			} else {
				// No qualifying row gives null rather than an empty Event, so callers must check
				// for null.
				_result = null;
			}
			return _result;
		} finally {
			_cursor.close();
			// The cursor is closed before the statement returns to the pool; after release, the
			// statement may be handed out to another query.
			_statement.release();
		}
	}

	/**
	 * Observable form of the latest-event query for one driver. It emits null when nothing
	 * qualifies, and it recomputes after writes to the events table while observed.
	 */
	@Override
	public LiveData<Event> getLatestEventForDriver(long driverId) {
		// A row with NULL event_at sorts last under DESC, because SQLite orders NULL below every
		// value. Such a row is returned only when no other row qualifies. Rows whose action or
		// status is NULL never match, because NOT IN and <> give NULL for them.
		final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND status <> 'D' ORDER BY event_at DESC LIMIT 1";
		// The statement is not released after compute; its lifetime is tied to the returned
		// LiveData and ends in finalize.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, driverId);
		// Compute runs on Room's query executor, never on the caller's thread, and only while the
		// LiveData is active or invalidated.
		return new ComputableLiveData<Event>(__db.getQueryExecutor()) {
			private InvalidationTracker.Observer _observer;

			@Override
			protected Event compute() {
				// The observer is created on the first compute only, so later recomputes do not
				// register duplicates.
				if (_observer == null) {
					// Any write to the events table invalidates this query, including writes for
					// other drivers, so recomputes can happen with an unchanged result.
					_observer = new InvalidationTracker.Observer("events") {
						@Override
						public void onInvalidated(Set<String> tables) {
							// Schedules another compute on the query executor, which reruns the
							// same bound statement.
							invalidate();
						}
					};
					// The tracker holds this observer weakly; the _observer field is the strong
					// reference that keeps it registered while this LiveData lives.
					__db.getInvalidationTracker().addWeakObserver(_observer);
				}
				// This reuses the statement bound once when the method was called, so every
				// recompute queries the same driverId.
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
					final int _cursorIndexOfDeclaredOdom = _cursor.getColumnIndexOrThrow("declared_odometer");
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
					// An empty result posts null to observers; a previously emitted Event is
					// replaced, not kept.
					if (_cursor.moveToFirst()) {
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
						final Double _tmpDeclaredOdom;
						if (_cursor.isNull(_cursorIndexOfDeclaredOdom)) {
							_tmpDeclaredOdom = null;
						} else {
							_tmpDeclaredOdom = _cursor.getDouble(_cursorIndexOfDeclaredOdom);
						}
						_result.setDeclaredOdo(_tmpDeclaredOdom);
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
					// Only the cursor is closed here; the statement must stay unreleased because
					// later recomputes query it again.
					_cursor.close();
				}
			}

			// The pooled statement goes back to the pool only when this object is garbage
			// collected, since any compute may still need it until then.
			@Override
			protected void finalize() {
				_statement.release();
			}
		}.getLiveData();
	}

	/**
	 * Same as getLatestEventForDriver, but it also skips status 'P', so the latest event may be
	 * older than the one that query returns.
	 */
	@Override
	public LiveData<Event> getLatestNonSuggestedEditEventForDriver(long driverId) {
		// status not in('D','P') also drops rows with NULL status, as <> does above.
		final String _sql = "SELECT * FROM events WHERE driver_id = ? AND `action` not in ('LogonDriver','LogoffDriver','LogSign') AND status not in('D','P') ORDER BY event_at DESC LIMIT 1";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, driverId);
		return new ComputableLiveData<Event>(__db.getQueryExecutor()) {
			private InvalidationTracker.Observer _observer;

			@Override
			protected Event compute() {
				if (_observer == null) {
					_observer = new InvalidationTracker.Observer("events") {
						@Override
						public void onInvalidated(Set<String> tables) {
							invalidate();
						}
					};
					// Registered on first compute, weakly, as in getLatestEventForDriver; the
					// _observer field keeps it alive.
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
					final int _cursorIndexOfDeclaredOdom = _cursor.getColumnIndexOrThrow("declared_odometer");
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
					if (_cursor.moveToFirst()) {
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
						final Double _tmpDeclaredOdom;
						if (_cursor.isNull(_cursorIndexOfDeclaredOdom)) {
							_tmpDeclaredOdom = null;
						} else {
							_tmpDeclaredOdom = _cursor.getDouble(_cursorIndexOfDeclaredOdom);
						}
						_result.setDeclaredOdo(_tmpDeclaredOdom);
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
				}
			}

			// Releases the pooled statement only once this LiveData's computer is garbage
			// collected.
			@Override
			protected void finalize() {
				_statement.release();
			}
		}.getLiveData();
	}
}
