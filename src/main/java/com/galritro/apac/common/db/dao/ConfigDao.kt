/*
 * Declares Room's queries on the config table. They look up, insert or replace, and delete by the
 * (environment, scope, key) triple. They also check one service code against the enabled list,
 * either as LiveData or answered at once.
 */
package com.galritro.apac.common.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galritro.apac.common.db.model.Config

/**
 * enabled.services (scope COMMON) holds the enabled service codes separated by commas, e.g.
 * "SENTINEL4,EWD"; a service is enabled when its code is one of them.
 */
@Dao
interface ConfigDao {
    @Query("SELECT * FROM config WHERE environment = :env AND scope = :scope AND `key` = :key")
    fun findConfig(env: String, scope: String, key: String): Config?

    @Query("SELECT * FROM config WHERE environment = :env AND scope = :scope AND `key` = :key")
    fun findConfigLiveData(env: String, scope: String, key: String): LiveData<Config>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(configs: List<Config>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(config: Config)

    @Query("DELETE FROM config WHERE environment = :env AND scope = :scope AND `key` = :key")
    fun delete(env: String, scope: String, key: String): Int

    /**
     * Wrapping both the list and the code in commas matches only whole entries. With value
     * SENTINEL4,EWD, code EWD matches ,EWD, while SENTINEL finds no ,SENTINEL, inside it. A NULL
     * value concatenates to NULL and counts as disabled.
     */
    @Query("SELECT COUNT(*) > 0 FROM config WHERE environment = :env AND scope = 'COMMON' AND `key` = 'enabled.services' AND (',' || value || ',') LIKE ('%,' || :code || ',%')")
    fun isServiceEnabled(env: String, code: String): LiveData<Boolean>

    @Query("SELECT COUNT(*) > 0 FROM config WHERE environment = :env AND scope = 'COMMON' AND `key` = 'enabled.services' AND (',' || value || ',') LIKE ('%,' || :code || ',%')")
    fun isServiceEnabledSync(env: String, code: String): Boolean
}
