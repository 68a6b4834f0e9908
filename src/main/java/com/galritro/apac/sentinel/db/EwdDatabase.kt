/*
 * Declares the app's Room database with one DAO accessor per table group. Callers obtain the
 * database through get and then a DAO from it, e.g. get(context).stateDao(), so every DAO shares
 * one connection and its transactions.
 */
package com.galritro.apac.sentinel.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.galritro.apac.sentinel.db.dao.AnnotationDao
import com.galritro.apac.sentinel.db.dao.CommentDao
import com.galritro.apac.sentinel.db.dao.DiagnosticDao
import com.galritro.apac.sentinel.db.dao.DriverDao
import com.galritro.apac.sentinel.db.dao.EmsDao
import com.galritro.apac.sentinel.db.dao.EventDao
import com.galritro.apac.sentinel.db.dao.EventHistoryDao
import com.galritro.apac.sentinel.db.dao.LogTransferDao
import com.galritro.apac.sentinel.db.dao.StateDao
import com.galritro.apac.sentinel.db.dao.UDTDao
import com.galritro.apac.sentinel.db.dao.ViolationDao

/**
 * The app's Room database (schema version 21, built by EwdDatabase_Impl). get hands out one
 * instance per process.
 */
abstract class EwdDatabase : RoomDatabase() {
    abstract fun eventDao(): EventDao
    abstract fun eventHistoryDao(): EventHistoryDao
    abstract fun violationDao(): ViolationDao
    abstract fun annotationDao(): AnnotationDao
    abstract fun commentDao(): CommentDao
    abstract fun driverDao(): DriverDao
    abstract fun stateDao(): StateDao
    abstract fun udtDao(): UDTDao
    abstract fun diagnosticDao(): DiagnosticDao
    abstract fun logTransferDao(): LogTransferDao
    abstract fun emsDao(): EmsDao

    companion object {
        /**
         * File name of the database in the app's private database directory; a different name
         * opens a separate, empty database.
         */
        private const val DATABASE_NAME = "ewd.db"

        @Volatile
        private var instance: EwdDatabase? = null

        @JvmStatic
        fun get(context: Context): EwdDatabase {
            // Double-checked: the unlocked read serves the usual case, and the second check inside
            // synchronized stops two threads that both saw null from building two databases. The
            // application context is passed so the singleton keeps no activity alive.
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, EwdDatabase::class.java, DATABASE_NAME)
                    .build().also { instance = it }
            }
        }
    }
}
