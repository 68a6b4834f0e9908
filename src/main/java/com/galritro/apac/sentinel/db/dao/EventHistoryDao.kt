/*
 * Room access for per-event edit history. It provides replace-on-conflict inserts, updates and
 * single-row removal, a LiveData list of one event's history newest first, and bulk deletes by
 * driver or by an eight-month local-date cutoff on created_at.
 */
package com.galritro.apac.sentinel.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galritro.apac.sentinel.db.model.EventHistory

@Dao
interface EventHistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(vararg events: EventHistory)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(events: List<EventHistory>)

    @Update
    fun update(vararg events: EventHistory)

    @Delete
    fun remove(event: EventHistory)

    /**
     * The id argument is matched against event_id, the owning event, not against the history row's
     * own key.
     */
    @Query("SELECT * FROM event_history WHERE event_id=:id ORDER BY created_at DESC")
    fun getHistoryByEventId(id: Int): LiveData<List<EventHistory>>

    /**
     * Deletes the history rows of the driver whose id is given.
     */
    @Query("DELETE FROM event_history WHERE driver_id =:id")
    fun deleteForDriver(id: Long): Int

    @Query("DELETE FROM event_history WHERE date(created_at/1000, 'unixepoch','localtime') < date('now','-8 months','localtime')")
    fun cleanup(): Int
}
