/*
 * Room access for drivers: replace-on-conflict inserts, a full listing, a lookup by _id that gives
 * null when absent, and deletes by _id that report how many rows went.
 */
package com.galritro.apac.sentinel.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galritro.apac.sentinel.db.model.Driver

@Dao
interface DriverDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(vararg driver: Driver)

    @Query("SELECT * FROM driver")
    fun getAllDrivers(): List<Driver>

    @Query("DELETE FROM driver WHERE _id=:id")
    fun deleteDriver(id: Long): Int

    @Query("SELECT * FROM driver WHERE _id=:driverId")
    fun getDriverImmediate(driverId: Long): Driver?

    @Query("DELETE FROM driver WHERE _id=:id")
    fun deleteDriverById(id: Long): Int
}
