/*
 * Room access for driver violations, split by is_internal. Rows flagged 1 are the ones the
 * open-violation lookups, the current-violation feed and deleteForDriver work on. Rows flagged 0
 * are the ones the IMD time-range and per-driver lists return. Writes replace on conflict, and
 * cleanup applies a six-month local-date cutoff on created_at.
 */
package com.galritro.apac.sentinel.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galritro.apac.sentinel.db.model.Violation

@Dao
interface ViolationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(vararg violations: Violation)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(violations: List<Violation>)

    @Query("SELECT * FROM violation WHERE driver_id=:driverId order by created_at desc")
    fun getViolationsForDriver(driverId: Long): LiveData<List<Violation>>

    @Query("select * from violation WHERE driver_id=:driverId order by start_at")
    fun getViolationsForDriverReverseChronologicalOrder(driverId: Long): LiveData<List<Violation>>

    /**
     * Open internal violations are those with end_at still NULL; a row with end_at set is left
     * out.
     */
    @Query("select * from violation WHERE is_internal=1 AND driver_id=:driverId AND end_at IS NULL")
    fun getInternalViolationsImmediate(driverId: Long): List<Violation>

    /**
     * Picks one internal violation whose duration is still below its rule_threshold. There is no
     * ORDER BY, so if several qualify, SQLite decides which one comes back.
     */
    @Query("select * from violation WHERE is_internal=1 AND driver_id=:driverId AND duration < rule_threshold LIMIT 1")
    fun getCurrentViolationForDriver(driverId: Long): LiveData<Violation>

    @Query("SELECT * FROM violation")
    fun getAllViolations(): LiveData<List<Violation>>

    @Query("DELETE FROM violation WHERE date(created_at/1000, 'unixepoch','localtime') < date('now','-6 months','localtime')")
    fun cleanup(): Int

    /**
     * Only the driver's internal rows are removed; rows with is_internal 0 stay.
     */
    @Query("DELETE FROM violation WHERE is_internal = 1 AND driver_id = :driverId")
    fun deleteForDriver(driverId: Long): Int

    @Query("SELECT * FROM violation WHERE driver_id=:driverId AND start_at BETWEEN :from AND :to ORDER BY start_at DESC")
    fun getViolationsForDriverByTime(driverId: Long, from: Long, to: Long): LiveData<List<Violation>>

    @Query("select * from violation WHERE is_internal=0 AND driver_id=:driverId AND start_at BETWEEN :from AND :to ORDER BY start_at DESC")
    fun getViolationsForDriverByTimeIMD(driverId: Long, from: Long, to: Long): List<Violation>

    /**
     * rule_id is compared with LIKE, so the argument may be a pattern, while start_at must match
     * exactly.
     */
    @Query("select * from violation WHERE is_internal=1 AND driver_id=:driverId AND rule_id LIKE :ruleId AND start_at=:startAt ORDER BY start_at DESC")
    fun getInternalViolationByRuleAndTimeImmediate(driverId: Long, ruleId: String, startAt: Long): List<Violation>

    @Query("select * from violation WHERE is_internal=0 AND driver_id=:driverId ORDER BY start_at DESC")
    fun getViolationsForDriverImmediate(driverId: Long): List<Violation>
}
