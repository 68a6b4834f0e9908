/*
 * Room access for driver log events, filtered by driver_id and ordered by event_at in epoch
 * milliseconds. Many filters read udt_status out of the json column with SQLite's json_extract and
 * treat 'D' and 'P' as suggested edits. The day-based queries turn event_at into a date string
 * using each row's own timezoneOffSet as an SQLite date modifier. Most queries come in pairs with
 * identical SQL: a LiveData version to observe and an Immediate or IMD version that runs
 * synchronously on the caller's thread.
 */
package com.galritro.apac.sentinel.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galritro.apac.sentinel.db.model.Event
import com.galritro.apac.sentinel.db.model.EventCountByDate

@Dao
interface EventDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(vararg events: Event)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(events: List<Event>)

    @Update
    fun update(vararg events: Event)

    @Delete
    fun delete(vararg events: Event)

    /**
     * Matches on _id. ORDER BY id DESC LIMIT 1 then keeps the row with the highest id if several
     * share that _id.
     */
    @Query("SELECT * FROM event WHERE _id=:id ORDER BY id DESC LIMIT 1")
    fun getEventById(id: Int): LiveData<Event>

    @Query("SELECT * FROM event WHERE _id=:id ORDER BY id DESC LIMIT 1")
    fun getEventByIdImmediate(id: Int): Event

    /**
     * Counts unlocked suggested edits, meaning udt_status is 'D' or 'P' and is_locked is 0. A row
     * whose json has no udt_status yields NULL and never matches IN.
     */
    @Query("SELECT COUNT(*) FROM event WHERE driver_id=:driverId AND json_extract(json, '$.udt_status') IN  ('D', 'P')  AND is_locked=0")
    fun getSuggestedEditEventCount(driverId: Long): LiveData<Int>

    @Query("SELECT * FROM event WHERE driver_id=:driverId AND event_at BETWEEN :from AND :to ORDER BY event_at ASC")
    fun getEventsForDriverByTime(driverId: Long, from: Long, to: Long): LiveData<List<Event>>

    @Query("SELECT * FROM event WHERE driver_id=:driverId AND event_at BETWEEN :from AND :to ORDER BY event_at ASC")
    fun getEventsForDriverByTimeImmediate(driverId: Long, from: Long, to: Long): List<Event>

    @Query("SELECT * FROM event WHERE driver_id=:driverId AND json_extract(json, '$.udt_status') IN  ('D', 'P')  AND is_locked=0 ORDER BY event_at ASC")
    fun getAllNonLockEvents(driverId: Long): LiveData<List<Event>>

    @Query("SELECT * FROM event WHERE driver_id=:driverId ORDER BY event_at ASC")
    fun getAllEventsForDriver(driverId: Long): LiveData<List<Event>>

    @Query("SELECT * FROM event WHERE driver_id=:driverId ORDER BY event_at ASC")
    fun getAllEventsForDriverImmediate(driverId: Long): List<Event>

    /**
     * Under NOT IN, a row lacking udt_status also yields NULL, which is not true, so such rows are
     * dropped here and in every other NOT IN filter on udt_status. This query returns the earliest
     * remaining event at or after from.
     */
    @Query("SELECT * FROM event WHERE json_extract(json, '$.udt_status') NOT IN  ('D', 'P') AND driver_id=:driverId AND event_at >=:from ORDER BY event_at ASC LIMIT 1")
    fun getFirstNonSuggestedEditEventForDriverAfterTimeImmediate(driverId: Long, from: Long): Event

    @Query("SELECT * FROM event WHERE json_extract(json, '$.udt_status') NOT IN  ('D', 'P') AND driver_id=:driverId AND event_at <=:from ORDER BY event_at DESC LIMIT 1")
    fun getLastNonSuggestedEditEventForDriverBeforeTimeIMD(driverId: Long, from: Long): Event

    @Query("SELECT * FROM event WHERE json_extract(json, '$.udt_status') NOT IN  ('D', 'P') AND driver_id=:driverId AND event_at <=:to ORDER BY event_at DESC LIMIT 1")
    fun getLastNonSuggestedEditEventForDriverBeforeTime(driverId: Long, to: Long): LiveData<Event>

    /**
     * Excludes udt_status 'D' and 'P' rows, and skips rows whose _id is 0.
     */
    @Query("SELECT * FROM event WHERE driver_id=:driverId AND json_extract(json, '$.udt_status') NOT IN ('D', 'P') AND _id != 0  ORDER BY event_at ASC")
    fun getNonSuggestedEditEventsForDriverIMD(driverId: Long): List<Event>

    /**
     * Same filter as getNonSuggestedEditEventsForDriverIMD, plus an inclusive event_at window.
     * Rows whose _id is 0 are still skipped.
     */
    @Query("SELECT * FROM event WHERE driver_id=:driverId AND json_extract(json, '$.udt_status') NOT IN ('D', 'P') AND _id != 0 AND event_at BETWEEN :from AND :to ORDER BY event_at ASC")
    fun getNonSuggestedEditEventsForDriverByTime(driverId: Long, from: Long, to: Long): LiveData<List<Event>>

    @Query("SELECT * FROM event WHERE driver_id=:driverId AND json_extract(json, '$.udt_status') NOT IN ('D', 'P') AND _id != 0 AND event_at BETWEEN :from AND :to ORDER BY event_at ASC")
    fun getNonSuggestedEditEventsForDriverByTimeIMD(driverId: Long, from: Long, to: Long): List<Event>

    @Query("SELECT * FROM event WHERE event_at <=:to AND driver_id =:driverId ORDER BY event_at DESC LIMIT 1")
    fun getLastEventForDriverBeforeTime(driverId: Long, to: Long): LiveData<Event>

    @Query("SELECT * FROM event WHERE event_at <=:to AND driver_id =:driverId ORDER BY event_at DESC LIMIT 1")
    fun getLastEventForDriverBeforeTimeIMD(driverId: Long, to: Long): Event

    @Query("SELECT * FROM event WHERE driver_id=:driverId ORDER BY event_at DESC LIMIT 1")
    fun getLatestEventForDriver(driverId: Long): LiveData<Event>

    @Query("SELECT * FROM event WHERE driver_id=:driverId ORDER BY event_at DESC LIMIT 1")
    fun getLatestEventForDriverImmediate(driverId: Long): Event

    @Query("SELECT * FROM event WHERE json_extract(json, '$.udt_status') NOT IN  ('D', 'P') AND driver_id=:driverId ORDER BY event_at DESC LIMIT 1")
    fun getLatestNonSuggestedEditEventForDriverIMD(driverId: Long): Event

    @Query("SELECT * FROM event WHERE json_extract(json, '$.udt_status') NOT IN  ('D', 'P') AND driver_id=:driverId ORDER BY event_at DESC LIMIT 1")
    fun getLatestNonSuggestedEditEventForDriver(driverId: Long): LiveData<Event>

    /**
     * Counts every event of the driver outside the suggested-edit statuses, with no time bound.
     */
    @Query("SELECT COUNT(*) FROM event WHERE json_extract(json, '$.udt_status') NOT IN  ('D', 'P') AND driver_id=:driverId")
    fun getLatestNonSuggestedEditEventCountForDriverIMD(driverId: Long): Int

    /**
     * Applies a local-date cutoff six months back on event_at. For example, on a local September
     * 10, events dated March 9 or earlier are deleted and March 10 stays.
     */
    @Query("DELETE FROM event WHERE date(event_at/1000, 'unixepoch','localtime') < date('now','-6 months','localtime')")
    fun cleanup(): Int

    @Query("SELECT * FROM event WHERE driver_id=:driverId AND _id != 0 ORDER BY event_at DESC")
    fun getAllEventsForDriverReverseChronologicalOrder(driverId: Long): LiveData<List<Event>>

    /**
     * The inner select keeps the driver's rows stored with exactly the given offset string. The
     * outer filter shifts event_at by that offset and compares the resulting date text with date.
     * An event at 23:30 UTC whose offset moves it three hours forward counts toward the following
     * date. No is_locked filter applies, so locked events are counted too.
     */
    @Query("SELECT COUNT(_id) FROM ( SELECT * FROM event WHERE driver_id=:driverId AND timezoneOffSet=:timeZoneOffset  ) p WHERE date(event_at/1000, 'unixepoch',timezoneOffSet) = :date")
    fun getNonLockEventCountByDate(driverId: Long, date: String, timeZoneOffset: String): LiveData<Int>

    @Query("SELECT COUNT(_id) FROM ( SELECT * FROM event WHERE driver_id=:driverId AND timezoneOffSet=:timeZoneOffset  ) p WHERE date(event_at/1000, 'unixepoch',timezoneOffSet) = :date")
    fun getNonLockEventCountByDateImmediate(driverId: Long, date: String, timeZoneOffset: String): Int

    /**
     * Locks every event of the driver at or before from, whatever its udt_status, and returns the
     * number of rows changed.
     */
    @Query("UPDATE event SET is_locked=1 WHERE event_at<=:from AND driver_id =:driverId")
    fun lockEventsForDriver(driverId: Long, from: Long): Int

    /**
     * Uses the same day matching as getNonLockEventCountByDate. Only rows stored with the given
     * offset whose shifted date equals date are locked.
     */
    @Query("UPDATE event SET is_locked=1 WHERE driver_id=:driverId AND timezoneOffSet=:timeZoneOffset AND date(event_at/1000, 'unixepoch',timezoneOffSet) = :date")
    fun lockEventsForDriverAtDate(driverId: Long, date: String, timeZoneOffset: String): Int

    @Query("SELECT * FROM event WHERE date(event_at/1000, 'unixepoch',timezoneOffSet) = :date AND driver_id =:driverId AND timezoneOffSet=:timeZoneOffset  ORDER BY event_at DESC")
    fun getAllEventsByDate(driverId: Long, date: String, timeZoneOffset: String): LiveData<List<Event>>

    @Query("SELECT * FROM event WHERE date(event_at/1000, 'unixepoch',timezoneOffSet) = :date AND driver_id =:driverId AND timezoneOffSet=:timeZoneOffset ORDER BY event_at DESC")
    fun getAllEventsByDateImmediate(driverId: Long, date: String, timeZoneOffset: String): List<Event>

    /**
     * Narrows the day's events to event_type_id 2 or 4, the same pair used by
     * getLatestLoginEventForDriverImmediate.
     */
    @Query("SELECT * FROM event WHERE date(event_at/1000, 'unixepoch', timezoneOffSet) = :date AND event_type_id IN (2,4) AND driver_id =:driverId AND timezoneOffSet=:timeZoneOffset ORDER BY event_at DESC")
    fun getAllEventsIncludingLogSignEventByDateIMD(driverId: Long, date: String, timeZoneOffset: String): List<Event>

    @Query("SELECT * FROM event WHERE date(event_at/1000, 'unixepoch', timezoneOffSet) = :date AND event_type_id IN (2,4) AND driver_id =:driverId AND timezoneOffSet=:timeZoneOffset ORDER BY event_at DESC")
    fun getAllEventsIncludingLogSignEventByDate(driverId: Long, date: String, timeZoneOffset: String): LiveData<List<Event>>

    @Query("SELECT MIN(_id) FROM event")
    fun getMinEventIdImmediate(): Long

    /**
     * Covers every driver and has no ORDER BY, so the row order is whatever SQLite's scan
     * produces.
     */
    @Query("SELECT * FROM event WHERE event_at >= :from")
    fun getAllDriversEventsAfterTimeImmediate(from: Long): List<Event>

    @Query("DELETE FROM event WHERE driver_id =:id")
    fun deleteForDriver(id: Long): Int

    @Query("DELETE FROM event WHERE udt_id =:udtId")
    fun deleteForUDT(udtId: Long): Int

    @Query("SELECT * FROM event WHERE event_type_id IN (2,4) AND driver_id =:driverId ORDER BY event_at DESC LIMIT 1")
    fun getLatestLoginEventForDriverImmediate(driverId: Long): Event

    /**
     * Integer division by 1000 on both sides compares whole seconds. event_at 1,234,567 and
     * eventAt 1,234,999 both give 1234 and match, while 1,235,000 gives 1235 and does not. The
     * newest match wins.
     */
    @Query("SELECT * FROM event WHERE event_at/1000 = :eventAt/1000 AND driver_id =:driverId ORDER BY event_at DESC LIMIT 1")
    fun getEventsForDriverByTimeInSecond(driverId: Long, eventAt: Long): Event

    /**
     * Works the same way at minute granularity: dividing by 60000 puts 120,000 through 179,999 ms
     * into minute 2.
     */
    @Query("SELECT * FROM event WHERE event_at/60000 = :eventAt/60000 AND driver_id =:driverId ORDER BY event_at DESC LIMIT 1")
    fun getEventsForDriverByTimeInMinute(driverId: Long, eventAt: Long): Event

    @Query("SELECT * FROM event WHERE event_at/1000 = :eventAt/1000 AND driver_id =:driverId AND event_type_id IN (2,4) ORDER BY event_at DESC LIMIT 1")
    fun getEventsForDriverByTimeInSecondWithLogSign(driverId: Long, eventAt: Long): Event?

    @Query("SELECT * FROM event WHERE driver_id =:driverId ORDER BY event_at DESC LIMIT 1")
    fun getLastEventForDriverImmediate(driverId: Long): Event

    /**
     * Groups the driver's events stored with the given offset by shifted calendar date and counts
     * each group, newest date first. The date and count aliases are the column names Room maps
     * onto EventCountByDate.
     */
    @Query("SELECT DISTINCT date(event_at/1000, 'unixepoch',timezoneOffSet) as date, COUNT(*) as count FROM event WHERE driver_id =:driverId AND timezoneOffSet=:timeZoneOffset GROUP BY date ORDER BY date DESC")
    fun getEveryDayWithEventCountImmediate(driverId: Long, timeZoneOffset: String): List<EventCountByDate>

    /**
     * Looks up by the id column, not by _id as getEventById does.
     */
    @Query("SELECT * FROM event WHERE id =:eventId ORDER BY id DESC LIMIT 1")
    fun getEventByEventId(eventId: Int): LiveData<Event>

    @Query("SELECT * FROM event WHERE id =:eventId ORDER BY id DESC LIMIT 1")
    fun getEventByEventIdImmediate(eventId: Int): Event

    @Delete
    fun remove(event: Event)
}
