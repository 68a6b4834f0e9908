/*
 * Room access for diagnostic rows tied to vehicles. Rows are written with replace-on-conflict
 * inserts and read newest first by time, either as LiveData or through direct Immediate calls.
 * They are cleared per vehicle, per vehicle and source, or by a six-month local-date cutoff. Two
 * keys exist: getById matches _id and the getByDiagnosticId queries match id.
 */
package com.galritro.apac.sentinel.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galritro.apac.sentinel.db.model.Diagnostic

@Dao
interface DiagnosticDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(vararg diag: Diagnostic)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(diags: List<Diagnostic>)

    @Query("SELECT * FROM diagnostic ORDER BY time DESC")
    fun getAll(): LiveData<List<Diagnostic>>

    @Query("SELECT * FROM diagnostic WHERE _id=:id")
    fun getById(id: Int): LiveData<Diagnostic>

    @Query("SELECT * FROM diagnostic WHERE id=:diagnosticId")
    fun getByDiagnosticId(diagnosticId: Int): LiveData<Diagnostic>

    @Query("SELECT * FROM diagnostic WHERE vehicle_id=:vehicleId ORDER BY time DESC")
    fun getLatestDiagnosticsForVehicle(vehicleId: Long): LiveData<List<Diagnostic>>

    @Update
    fun update(vararg diag: Diagnostic)

    @Delete
    fun delete(vararg diag: Diagnostic)

    @Query("DELETE FROM diagnostic WHERE source=:source AND vehicle_id=:vehicleId")
    fun deleteForVehicleAndSource(vehicleId: Long, source: String): Int

    @Delete
    fun remove(diags: Diagnostic)

    @Query("DELETE FROM diagnostic WHERE date(time/1000, 'unixepoch','localtime') < date('now','-6 months','localtime')")
    fun cleanup(): Int

    @Query("DELETE FROM diagnostic WHERE vehicle_id =:vehicleId")
    fun deleteForVehicle(vehicleId: Long): Int

    @Query("SELECT * FROM diagnostic WHERE vehicle_id=:vehicleId ORDER BY time DESC")
    fun getForVehicleImmediate(vehicleId: Long): List<Diagnostic>

    /**
     * LIMIT 1 with time DESC keeps only the newest row when several share the same id.
     */
    @Query("SELECT * FROM diagnostic WHERE id=:diagnosticId ORDER BY time DESC LIMIT 1")
    fun getByDiagnosticIdImmediate(diagnosticId: Int): Diagnostic

    /**
     * Counts the vehicle's rows whose status is exactly MIL_ON. The LiveData re-emits the count
     * whenever the diagnostic table changes.
     */
    @Query("SELECT COUNT(*) FROM diagnostic WHERE vehicle_id=:vehicleId AND status='MIL_ON'")
    fun getMalfunctionCount(vehicleId: Long): LiveData<Int>

    @Query("SELECT * FROM diagnostic WHERE vehicle_id=:vehicleId AND source=:type ORDER BY time DESC")
    fun getForVehicleAndTypeImmediate(vehicleId: Long, type: String): List<Diagnostic>

    @Query("SELECT * FROM diagnostic WHERE vehicle_id=:vehicleId AND time BETWEEN :from AND :to ORDER BY time DESC")
    fun getForVehicleByDateRangeImmediate(vehicleId: Long, from: Long, to: Long): List<Diagnostic>

    /**
     * The comparison is strictly earlier than atTime, so a row stamped exactly at atTime is
     * skipped. The default atTime is read when the call is made, which yields the newest row of
     * that source before now.
     */
    @Query("SELECT * FROM diagnostic WHERE vehicle_id=:vehicleId AND source=:type AND time<:atTime ORDER BY time DESC LIMIT 1")
    fun getLastByVehicleAndTypeImmediate(vehicleId: Long, type: String, atTime: Long = System.currentTimeMillis()): Diagnostic
}
