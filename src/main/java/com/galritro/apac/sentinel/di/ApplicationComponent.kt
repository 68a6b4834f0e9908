/*
 * Dagger component that joins the application, Room and engine modules into one graph and hands
 * its bindings to screens. Each inject overload fills the injectable members of one activity or
 * fragment type. A screen must call its overload, passing itself, before it reads any injected
 * field.
 */
package com.galritro.apac.sentinel.di

import android.app.Application

import com.galritro.apac.sentinel.ui.AnnotationsDataFragment
import com.galritro.apac.sentinel.ui.BreachDataFragment
import com.galritro.apac.sentinel.ui.EditAnnotationActivity
import com.galritro.apac.sentinel.ui.EditEventActivity
import com.galritro.apac.sentinel.ui.EnforcementActivity
import com.galritro.apac.sentinel.ui.EventsDataFragment
import com.galritro.apac.sentinel.ui.ExportLogsFragment
import com.galritro.apac.sentinel.ui.HistoryEventActivity
import com.galritro.apac.sentinel.ui.LoginActivity
import com.galritro.apac.sentinel.ui.LoginDeclarationActivity
import com.galritro.apac.sentinel.ui.MainActivity
import com.galritro.apac.sentinel.ui.MalfunctionDataFragment
import com.galritro.apac.sentinel.ui.OptionsDataFragment
import com.galritro.apac.sentinel.ui.SignLogActivity
import com.galritro.apac.sentinel.ui.StatusFragment
import com.galritro.apac.sentinel.ui.SummaryDataFragment
import com.galritro.apac.sentinel.ui.TwoUpActivity
import com.galritro.apac.sentinel.ui.UnassignedDataFragment

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [ApplicationModule::class, RoomModule::class, EngineModule::class])
interface ApplicationComponent {
    /**
     * Returns the Application bound by ApplicationModule to holders of the component.
     */
    fun application(): Application

    /**
     * Dagger chooses the overload from the argument's static type, so a subclass gets only the
     * members of the listed type.
     */
    fun inject(activity: MainActivity)
    fun inject(activity: SignLogActivity)
    fun inject(activity: TwoUpActivity)
    fun inject(activity: LoginActivity)
    fun inject(activity: EditEventActivity)
    fun inject(activity: EnforcementActivity)
    fun inject(activity: EditAnnotationActivity)
    fun inject(activity: LoginDeclarationActivity)
    fun inject(activity: HistoryEventActivity)

    fun inject(fragment: ExportLogsFragment)

    /**
     * A screen with no overload here cannot call inject for its own type.
     */
    fun inject(fragment: AnnotationsDataFragment)
    fun inject(fragment: BreachDataFragment)
    fun inject(fragment: EventsDataFragment)
    fun inject(fragment: MalfunctionDataFragment)
    fun inject(fragment: OptionsDataFragment)
    fun inject(fragment: StatusFragment)
    fun inject(fragment: SummaryDataFragment)
    fun inject(fragment: UnassignedDataFragment)
}
