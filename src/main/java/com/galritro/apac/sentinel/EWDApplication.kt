/*
 * Sets up the application process by building the comms notifier, rules engine, comms thread,
 * dependency graph, database and web service, and registering them with ServiceContainer.
 * commsNotify must be assigned in onRegistration before onCreate reads it, because the rules
 * engine and comms thread are built from it. onCreate then starts comms and the rules engine and
 * binds to SentinelService, keeping the binder so clearAlarms can forward to the service.
 * Parcelable is implemented, but nothing is written and reading yields a fresh instance.
 */
package com.galritro.apac.sentinel

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import androidx.multidex.MultiDex
import com.galritro.apac.common.application.BaseApplication
import com.galritro.apac.common.authentication.TNUserManager
import com.galritro.apac.common.base.ServiceContainer
import com.galritro.apac.common.gps.AppGps
import com.galritro.apac.common.gps.GpsData
import com.galritro.apac.common.net.CommsThread
import com.galritro.apac.common.net.IRemoteMessageDispatcher
import com.galritro.apac.common.settings.EndPoints
import com.galritro.apac.sentinel.bl.driver.DriverManager
import com.galritro.apac.sentinel.bl.vehicle.VehicleService
import com.galritro.apac.sentinel.db.EwdDatabase
import com.galritro.apac.sentinel.di.ApplicationComponent
import com.galritro.apac.sentinel.di.ApplicationModule
import com.galritro.apac.sentinel.di.DaggerApplicationComponent
import com.galritro.apac.sentinel.di.EngineModule
import com.galritro.apac.sentinel.di.RoomModule
import com.galritro.apac.sentinel.engine.EwdRulesEngine
import com.galritro.apac.sentinel.net.EwdCommsNotify
import com.galritro.apac.sentinel.net.EwdWebServiceImpl
import com.galritro.apac.sentinel.net.IEwdWebApi
import com.galritro.apac.sentinel.service.SentinelService
import timber.log.Timber

class EWDApplication : BaseApplication, Parcelable {

    /**
     * This is lateinit, so reading it before onRegistration assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var commsNotify: EwdCommsNotify
    lateinit var rulesEngine: EwdRulesEngine
        private set
    /**
     * This is set only once the bound service connects, so clearAlarms throws if it is called
     * earlier.
     */
    lateinit var serviceBinder: SentinelService.LocalBinder
    lateinit var applicationComponent: ApplicationComponent
        private set

    /**
     * Each read asks AppGps again; nothing is cached.
     */
    val currentLocation: GpsData
        get() {
            return AppGps.currentGps()
        }

    constructor()

    /**
     * The parcel is ignored and no state is restored.
     */
    constructor(parcel: Parcel) : this()

    override fun onRegistration() {
        super.onRegistration()
        // set up the notify for the application
        commsNotify = EwdCommsNotify(this)
        ServiceContainer.register(IRemoteMessageDispatcher::class.java, commsNotify)
        ServiceContainer.register("driver.manager", DriverManager())
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can be
        // loaded.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        this.rulesEngine = EwdRulesEngine(commsNotify)
        // commsThread is not declared in this class, so it comes from BaseApplication.
        commsThread = CommsThread(this, commsNotify)

        // The !! throws NullPointerException if the comms thread has no database.
        val roomModule = RoomModule(this, commsThread.db!!)
        // get the components together - injected
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(ApplicationModule(this))
                .roomModule(roomModule)
                .engineModule(EngineModule(rulesEngine))
                .build()

        // register the database
        val db = EwdDatabase.get(this)
        ServiceContainer.register(EwdDatabase::class.java, db)
        // The endpoint depends on the rules engine's environment, so this must follow the
        // assignment of rulesEngine.
        registerWebService(db, roomModule.appExecutors)

        // get app config details
        commsNotify.register(AppConfigMessage())

        commsThread.start()
        rulesEngine.start()
        detectRegionAndReconnect()

        ServiceContainer.register(VehicleService())
        val intent = Intent(this, SentinelService::class.java)
        intent.action = "com.galritro.sentinnel.service.START"
        // Binding is asynchronous, and BIND_AUTO_CREATE starts the service if needed.
        // serviceBinder is filled in later by the connection callback.
        bindService(intent, SentinelServiceConnection(), Context.BIND_AUTO_CREATE)
    }

    fun clearAlarms() {
        serviceBinder.service.clearAlarms()
    }

    // ###################################  SERVICE SETUP

    /**
     * Register the web service for the current environment and region
     */
    private fun registerWebService(db: EwdDatabase, appExecutors: AppExecutors) {

        val env = rulesEngine.utils.environment()
        // The environment and region together select which endpoint the web API uses.
        val region = TNUserManager.getRegion(this)
        Timber.d("ENV IS $env REGION IS $region")

        val ep = EndPoints.getNextGenEndPoint(env, region)
        ServiceContainer.register(IEwdWebApi::class.java, EwdWebServiceImpl(db, appExecutors, ep))
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

    }

    /**
     * The creator discards the parcel contents and returns a new EWDApplication.
     */
    companion object CREATOR : Parcelable.Creator<EWDApplication> {
        override fun createFromParcel(parcel: Parcel): EWDApplication {
            return EWDApplication(parcel)
        }

        override fun newArray(size: Int): Array<EWDApplication?> {
            return arrayOfNulls(size)
        }
    }

    inner class SentinelServiceConnection : ServiceConnection {

        override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
            // The cast throws ClassCastException if the service hands back a different binder
            // type.
            serviceBinder = iBinder as SentinelService.LocalBinder
        }

        /**
         * On a disconnect the old binder stays in serviceBinder.
         */
        override fun onServiceDisconnected(componentName: ComponentName?) {

        }
    }
}
