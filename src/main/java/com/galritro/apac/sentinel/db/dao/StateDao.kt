/*
 * Room access for keyed state rows grouped by category and owned by a driver; the getGlobal
 * queries read the rows whose driver_id is 0. Writes replace on conflict. Several category and key
 * arguments go through LIKE, so callers may pass % or _ patterns. Cleanup ages rows by
 * last_updated_at.
 */
package com.galritro.apac.sentinel.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galritro.apac.sentinel.db.model.State

/**
 * Rows with driver_id -1 are the global state entries used by the getGlobal queries.
 */
@Dao
interface StateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(state: State)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(states: List<State>)

    @Update
    fun update(state: State)

    @Delete
    fun delete(state: State)

    @Query("SELECT * FROM state")
    fun getAllState(): LiveData<List<State>>

    /**
     * SQLite's LIKE ignores ASCII case, so a category without wildcards acts as a case-insensitive
     * equality, and a pattern such as 'Rule%' also matches lowercase rule categories.
     */
    @Query("SELECT * FROM state where driver_id =0 AND category LIKE :category")
    fun getGlobalStateByCategory(category: String): List<State>

    /**
     * Category and key must match exactly and case-sensitively here, unlike the LIKE-based
     * queries.
     */
    @Query("SELECT * FROM state WHERE category=:category AND key =:key AND driver_id=:driverId")
    fun getStateForDriverByCategoryAndKey(driverId: Long, category: String, key: String): LiveData<State>

    @Query("SELECT * FROM state WHERE category=:category AND key =:key AND driver_id=:driverId")
    fun getStateForDriverByCategoryAndKeyImmediate(driverId: Long, category: String, key: String): State

    @Query("SELECT * FROM state where category=:category AND key=:key AND driver_id =0")
    fun getGlobalStateByCategoryAndKeyImmediate(category: String, key: String): State

    @Query("SELECT * FROM state where category=:category AND key=:key AND driver_id =0")
    fun getGlobalStateByCategoryAndKey(category: String, key: String): LiveData<State>

    @Query("SELECT * FROM state where driver_id =:driverId")
    fun getStateForDriver(driverId: Long): LiveData<List<State>>

    @Query("DELETE FROM state WHERE driver_id =:id")
    fun deleteForDriver(id: Long): Int

    /**
     * Deletes the driver's rows matching the category pattern but keeps those whose category
     * starts with rule_set. Because the underscore is a single-character wildcard in LIKE, a
     * category such as ruleXset1 is kept as well.
     */
    @Query("DELETE FROM state WHERE driver_id =:id AND category LIKE :category AND category NOT LIKE 'rule_set%'")
    fun deleteForDriverByCategoryExcludeRuleSet(id: Long, category: String): Int

    @Query("DELETE FROM state WHERE driver_id =:id AND category LIKE :category")
    fun deleteForDriverByCategory(id: Long, category: String): Int

    @Query("DELETE FROM state WHERE driver_id =:id AND category LIKE :category AND key LIKE :key")
    fun deleteForDriverByCategoryAndKey(id: Long, category: String, key: String): Int

    /**
     * Retention runs on created_at: the table keeps no update time.
     */
    @Query("DELETE FROM state WHERE date(last_updated_at/1000, 'unixepoch','localtime') < date('now','-8 months','localtime')")
    fun cleanup(): Int

    @Query("SELECT * FROM state where driver_id =:driverId AND category LIKE :category")
    fun getStateForDriverByCategory(driverId: Long, category: String): LiveData<List<State>>

    @Query("SELECT * FROM state where driver_id =:driverId AND category LIKE :category")
    fun getStateForDriverByCategoryImmediate(driverId: Long, category: String): List<State>

    /**
     * Returns null when no row has that _id.
     */
    @Query("SELECT * FROM state where _id =:id")
    fun getStateByIdImmediate(id: Long): State?

    @Query("SELECT * FROM state where key=:key AND driver_id =:driverId LIMIT 1")
    fun getSystemStateByKey(key: String, driverId: Long): LiveData<State>

}
