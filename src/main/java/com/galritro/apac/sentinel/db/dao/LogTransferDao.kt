/*
 * Room access for log transfer records linked to a driver, a vehicle and a log. Writes replace on
 * conflict. Reads come as LiveData or Immediate by _id, log_id, driver, vehicle, or
 * driver-or-vehicle. Bulk deletes run per vehicle or past a ten-month cutoff.
 */
package com.galritro.apac.sentinel.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galritro.apac.sentinel.db.model.LogTransfer

@Dao
interface LogTransferDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(vararg transfer: LogTransfer)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(transfers: List<LogTransfer>)

    @Update
    fun update(vararg transfer: LogTransfer)

    @Delete
    fun delete(vararg transfer: LogTransfer)

    /**
     * Compares local calendar dates, so a record created at any time on a given day is dropped
     * once that day falls before the local date ten months ago.
     */
    @Query("DELETE FROM log_transfer WHERE date(created_at/1000, 'unixepoch', 'localtime') < date('now','-10 months', 'localtime')")
    fun cleanup(): Int

    @Query("SELECT * FROM log_transfer")
    fun getAllTransfers(): LiveData<List<LogTransfer>>

    @Query("DELETE FROM log_transfer WHERE vehicle_id =:vehicleId")
    fun deleteForVehicle(vehicleId: Long): Int

    @Query("SELECT * FROM log_transfer WHERE _id=:id")
    fun getTransferById(id: Int): LiveData<LogTransfer>

    @Query("SELECT * FROM log_transfer WHERE driver_id=:driverId ORDER BY created_at DESC")
    fun getTransfersForDriver(driverId: Long): LiveData<List<LogTransfer>>

    @Query("SELECT * FROM log_transfer WHERE driver_id=:driverId")
    fun getTransfersForDriverImmediate(driverId: Long): List<LogTransfer>

    @Query("SELECT * FROM log_transfer WHERE vehicle_id=:vehicleId")
    fun getTransfersForVehicle(vehicleId: Long): LiveData<List<LogTransfer>>

    @Query("SELECT * FROM log_transfer WHERE vehicle_id=:vehicleId")
    fun getTransfersForVehicleImmediate(vehicleId: Long): List<LogTransfer>

    /**
     * The OR returns rows linked to either the driver or the vehicle, so the driver's transfers
     * from other vehicles are included as well.
     */
    @Query("SELECT * FROM log_transfer WHERE driver_id=:driverId OR vehicle_id=:vehicleId")
    fun getTransfersForDriverOrVehicle(driverId: Long, vehicleId: Long): LiveData<List<LogTransfer>>

    @Query("SELECT * FROM log_transfer WHERE driver_id=:driverId OR vehicle_id=:vehicleId")
    fun getTransfersForDriverOrVehicleImmediate(driverId: Long, vehicleId: Long): List<LogTransfer>

    @Query("SELECT * FROM log_transfer WHERE log_id=:logId")
    fun getTransferByLogId(logId: Long): LiveData<LogTransfer>

    /**
     * The day comes from log_date rather than created_at, shifted by the row's own
     * timezone_offset. Only rows stored with the given offset string are considered, so the same
     * date asked with another offset returns nothing.
     */
    @Query("SELECT * FROM log_transfer WHERE driver_id=:driverId AND timezone_offset=:timeZoneOffset AND date(log_date/1000, 'unixepoch', timezone_offset) = :date")
    fun getTransfersForDriverByDateImmediate(driverId: Long, date: String, timeZoneOffset: String): List<LogTransfer>

    @Query("SELECT * FROM log_transfer WHERE driver_id=:driverId AND timezone_offset=:timeZoneOffset AND date(log_date/1000, 'unixepoch', timezone_offset) = :date")
    fun getTransfersForDriverByDate(driverId: Long, date: String, timeZoneOffset: String): LiveData<List<LogTransfer>>

    @Query("SELECT * FROM log_transfer where log_id=:logId")
    fun getTransferByLogIdImmediate(logId: Long): LogTransfer

    @Delete
    fun remove(transfers: LogTransfer)

}
