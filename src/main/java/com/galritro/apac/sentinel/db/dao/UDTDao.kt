/*
 * Room access for UDT rows owned by a vehicle and a driver and timed by start_at in epoch
 * milliseconds. It provides replace-on-conflict writes, updates, deletes and a six-month
 * local-date cleanup. The two list reads share the whereCondition string, which is concatenated
 * into their SQL as a compile-time constant.
 */
package com.galritro.apac.sentinel.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galritro.apac.sentinel.db.model.UDT

@Dao
interface UDTDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(vararg udt: UDT)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(udts: List<UDT>)

    @Query("DELETE FROM udt WHERE date(start_at/1000, 'unixepoch','localtime') < date('now','-6 months','localtime')")
    fun cleanup(): Int

    @Query("SELECT * FROM udt WHERE " + whereCondition)
    fun getAllUDTForVehicle(vehicleId: Long, driverId: Long): LiveData<List<UDT>>

    @Query("SELECT * FROM udt WHERE " + whereCondition)
    fun getAllUDTForVehicleImmediate(vehicleId: Long, driverId: Long): List<UDT>

    /**
     * Counts vehicle rows in status 'D' plus driver rows in status 'P' from the last 27 days. The
     * full datetime text is compared against a date-only string, and a longer string with the same
     * prefix sorts higher, so rows started at any time on the cutoff day itself still count.
     */
    @Query("SELECT COUNT(*) FROM udt WHERE ((vehicle_id =:vehicleId AND status = 'D') OR (driver_id =:driverId AND status = 'P')) AND datetime(start_at/1000,'unixepoch','localtime') > date('now','-27 days','localtime')")
    fun getNeedsActionUdtCount(vehicleId: Long, driverId: Long): LiveData<Int>

    @Query("SELECT COUNT(*) FROM udt WHERE ((vehicle_id =:vehicleId AND status = 'D') OR (driver_id =:driverId AND status = 'P')) AND datetime(start_at/1000,'unixepoch','localtime') > date('now','-27 days','localtime')")
    fun getNeedsActionUdtCountImmediate(vehicleId: Long, driverId: Long): Int

    @Query("SELECT COUNT(*) FROM udt WHERE (vehicle_id=:vehicleId OR driver_id=:driverId) AND start_at BETWEEN :from AND :to ORDER BY start_at DESC")
    fun getUdtCountByVehicleTimeFrameImmediate(vehicleId: Long, driverId: Long, from: Long, to: Long): Int

    @Delete
    fun remove(udts: UDT)

    @Delete
    fun delete(vararg udt: UDT)

    @Update
    fun update(vararg udt: UDT)

    @Query("DELETE FROM udt WHERE vehicle_id =:vehicleId")
    fun deleteForVehicle(vehicleId: Long): Int

    @Query("SELECT * FROM udt WHERE _id =:udtId")
    fun getUDTByUDTIdImmediate(udtId: Long): UDT?
}
