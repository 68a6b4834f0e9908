/*
 * Room access for EMS events ordered by their time column. Writes replace on conflict. A LiveData
 * feed lists every event newest first, and direct calls fetch the last 24 hours or only the newest
 * event. Cleanup drops rows older than six local-calendar months.
 */
package com.galritro.apac.sentinel.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galritro.apac.sentinel.db.model.EmsEvent

@Dao
interface EmsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(vararg emsEvent: EmsEvent)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(emsEvents: List<EmsEvent>)

    @Update
    fun update(emsEvent: EmsEvent)

    @Delete
    fun delete(emsEvent: EmsEvent)

    @Query("SELECT * FROM ems_event ORDER BY time DESC")
    fun getEmsMessages(): LiveData<List<EmsEvent>>

    /**
     * strftime('%s', 'now', '-24 hour') gives epoch seconds for 24 hours ago, and multiplying by
     * 1000 matches the millisecond times. The window rolls with the clock rather than following
     * calendar days.
     */
    @Query("SELECT * FROM ems_event WHERE time >= CAST(strftime('%s', 'now', '-24 hour') AS INTEGER) * 1000 ORDER BY time DESC")
    fun getEmsMessagesFor24HoursImmediate(): List<EmsEvent>

    /**
     * Returns only the newest event by time, or null while there is none.
     */
    @Query("SELECT * FROM ems_event ORDER BY time DESC LIMIT 1")
    fun getLastEmsMessageImmediate(): EmsEvent?

    @Query("DELETE FROM ems_event WHERE date(time/1000, 'unixepoch','localtime') < date('now','-6 months','localtime')")
    fun cleanup(): Int
}
