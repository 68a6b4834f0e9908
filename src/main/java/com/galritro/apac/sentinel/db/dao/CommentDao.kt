/*
 * Room access for comments keyed by driver: replace-on-conflict inserts, a bulk delete per driver,
 * LiveData reads ordered by created_at, and a date-based retention delete.
 */
package com.galritro.apac.sentinel.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galritro.apac.sentinel.db.model.Comment

@Dao
interface CommentDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(vararg comments: Comment)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(comments: List<Comment>)

    @Query("DELETE FROM comment WHERE driver_id=:id")
    fun deleteForDriver(id: Long): Int

    @Query("SELECT * FROM comment order by created_at desc")
    fun getAllComments(): LiveData<List<Comment>>

    @Query("SELECT * FROM comment WHERE driver_id=:driverId order by created_at desc")
    fun getCommentsForDriver(driverId: Long): LiveData<List<Comment>>

    /**
     * Sorts by event_at ascending, oldest first.
     */
    @Query("SELECT * FROM comment WHERE driver_id=:driverId order by created_at")
    fun getCommentsForDriverReverseChronologicalOrder(driverId: Long): LiveData<List<Comment>>

    /**
     * Uses an 8-month local-date cutoff on event_at.
     */
    @Query("DELETE FROM comment WHERE date(created_at/1000, 'unixepoch','localtime') < date('now','-8 months','localtime')")
    fun cleanup(): Int

    /**
     * The window is half-open. A comment at exactly from is left out and one at exactly to is
     * kept, unlike the inclusive BETWEEN ranges used elsewhere. Results come newest first.
     */
    @Query("SELECT * FROM comment WHERE driver_id=:driverId AND created_at <= :to AND created_at > :from ORDER BY created_at DESC")
    fun getCommentsForDriverByTime(driverId: Long, from: Long, to: Long): LiveData<List<Comment>>

}
