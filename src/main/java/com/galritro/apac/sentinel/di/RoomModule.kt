/*
 * Supplies the database, its DAOs, the repository and the view model factory to the Dagger graph.
 * The database and executors are created once, when the module is built. The repository combines
 * them with the injected rules engine and the common database passed in.
 */
package com.galritro.apac.sentinel.di

import android.app.Application

import androidx.lifecycle.ViewModelProvider

import com.galritro.apac.common.db.CommonDatabase
import com.galritro.apac.sentinel.AppExecutors
import com.galritro.apac.sentinel.db.EwdDatabase
import com.galritro.apac.sentinel.db.dao.AnnotationDao
import com.galritro.apac.sentinel.db.dao.EventDao
import com.galritro.apac.sentinel.db.dao.ViolationDao
import com.galritro.apac.sentinel.engine.EwdRulesEngine
import com.galritro.apac.sentinel.repo.EWDRepository
import com.galritro.apac.sentinel.viewmodel.CustomViewModelFactory

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class RoomModule (
        private val application: Application,
        private val commonDB: CommonDatabase
        ) {

    /**
     * Made in the constructor, so building the module already calls EwdDatabase.get.
     */
    private val database: EwdDatabase = EwdDatabase.get(application)
    val appExecutors = AppExecutors()

    @Provides
    @Singleton
    internal fun provideEwdRepo(rulesEngine: EwdRulesEngine): EWDRepository {
        return EWDRepository(application, rulesEngine, database, commonDB, appExecutors)
    }

    @Provides
    @Singleton
    internal fun provideEventDao(database: EwdDatabase): EventDao {
        return database.eventDao()
    }
    @Provides
    @Singleton
    internal fun provideViolationDao(database: EwdDatabase): ViolationDao {
        return database.violationDao()
    }

    @Provides
    @Singleton
    internal fun provideAnnotationDao(database: EwdDatabase): AnnotationDao {
        return database.annotationDao()
    }

    @Provides
    @Singleton
    internal fun provideEwdDatabase(application: Application): EwdDatabase {
        return database
    }
    @Provides
    @Singleton
    internal fun provideViewModelFactory(repository: EWDRepository) : ViewModelProvider.Factory {
       return CustomViewModelFactory(repository)
    }
}
