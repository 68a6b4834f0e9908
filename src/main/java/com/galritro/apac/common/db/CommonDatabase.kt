package com.galritro.apac.common.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.galritro.apac.common.db.dao.ConfigDao
import com.galritro.apac.common.db.model.Config

/**
 * The settings shared by the apps on the device: the back end's config and local choices. One
 * instance per process; callers read it on the main thread too.
 */
@Database(entities = [Config::class], version = 1, exportSchema = false)
abstract class CommonDatabase : RoomDatabase() {

    abstract fun configDao(): ConfigDao

    companion object {
        @Volatile
        private var instance: CommonDatabase? = null

        @JvmStatic
        fun get(context: Context): CommonDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, CommonDatabase::class.java, "common.db")
                    .allowMainThreadQueries()
                    .build()
                    .also { instance = it }
            }
    }
}
