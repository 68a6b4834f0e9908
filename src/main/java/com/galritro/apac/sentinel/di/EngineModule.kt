/*
 * Provides the rules engine passed to the constructor, so every injection gets that same object.
 */
package com.galritro.apac.sentinel.di

import com.galritro.apac.sentinel.engine.EwdRulesEngine

import dagger.Module
import dagger.Provides

@Module
class EngineModule(val engine: EwdRulesEngine) {

    @Provides
    internal fun provideEngine(): EwdRulesEngine {
        return engine
    }
}
