/*
 * Room access for the annotation table. Inserts replace rows that clash on a key, and deletes
 * return the number of rows removed. Reads come back either as LiveData, which Room re-emits on
 * table changes, or as a plain list (the IMD variant) that runs synchronously on the caller's
 * thread.
 */
package com.galritro.apac.sentinel.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galritro.apac.sentinel.db.model.Annotation

@Dao
interface AnnotationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(vararg annotation: Annotation)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(annotations: List<Annotation>)

    @Delete
    fun delete(annotation: Annotation)

    @Update
    fun update(annotation: Annotation)

    @Query("DELETE FROM annotation WHERE driver_id =:id")
    fun deleteForDriver(id: Long): Int

    @Query("SELECT * FROM annotation")
    fun getAllAnnotations(): LiveData<List<Annotation>>

    /**
     * Turns created_at from epoch milliseconds into a local calendar date and removes rows dated
     * before the local date eight months ago. For example, on a local November 4 a note from March
     * 3 is deleted, while one from March 4 stays whatever its time of day.
     */
    @Query("DELETE FROM annotation WHERE date(created_at/1000, 'unixepoch','localtime') < date('now','-8 months','localtime')")
    fun cleanup(): Int

    @Query("SELECT * FROM annotation WHERE driver_id=:driverId order by flagged_at desc")
    fun getAnnotationsForDriver(driverId: Long): LiveData<List<Annotation>>

    @Query("SELECT * FROM annotation WHERE _id=:id order by flagged_at desc")
    fun getAnnotationById(id: Long): LiveData<Annotation>

    @Query("SELECT * FROM annotation WHERE driver_id=:driverId order by flagged_at")
    fun getAnnotationsForDriverReverseChronologicalOrder(driverId: Long): LiveData<List<Annotation>>

    /**
     * BETWEEN is inclusive at both ends, so annotations flagged exactly at from or exactly at to
     * are returned.
     */
    @Query("SELECT * FROM annotation WHERE driver_id=:driverId AND flagged_at BETWEEN :from AND :to ORDER BY flagged_at ASC")
    fun getAnnotationsForDriverByFlagTime(driverId: Long, from: Long, to: Long): LiveData<List<Annotation>>

    @Query("SELECT * FROM annotation WHERE driver_id=:driverId AND flagged_at BETWEEN :from AND :to ORDER BY flagged_at ASC")
    fun getAnnotationsForDriverByFlagTimeIMD(driverId: Long, from: Long, to: Long): List<Annotation>
}
