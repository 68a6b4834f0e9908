/*
 * Binds the single EWDApplication passed in under both its own type and Application, so either
 * type can be injected.
 */
package com.galritro.apac.sentinel.di

import android.app.Application

import com.galritro.apac.sentinel.EWDApplication

import dagger.Module
import dagger.Provides

@Module
class ApplicationModule(val application: EWDApplication) {

    @Provides
    internal fun provideEWDApplication(): EWDApplication {
        return application
    }

    @Provides
    internal fun provideApplication(): Application {
        return application
    }
}
