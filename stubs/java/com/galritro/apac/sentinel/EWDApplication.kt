// Interim stand-in for src/main/java/com/galritro/apac/sentinel/EWDApplication.kt while that file (Dagger, SentinelService) is outside the build: the same wiring of comms, engine, database and web service; delete it when the real one is staged.
package com.galritro.apac.sentinel

import com.galritro.apac.common.application.BaseApplication
import com.galritro.apac.common.authentication.TNUserManager
import com.galritro.apac.common.base.ServiceContainer
import com.galritro.apac.common.gps.AppGps
import com.galritro.apac.common.gps.GpsData
import com.galritro.apac.common.net.CommsThread
import com.galritro.apac.common.net.IRemoteMessageDispatcher
import com.galritro.apac.common.settings.EndPoints
import com.galritro.apac.sentinel.bl.driver.DriverManager
import com.galritro.apac.sentinel.db.EwdDatabase
import com.galritro.apac.sentinel.engine.EwdRulesEngine
import com.galritro.apac.sentinel.net.EwdCommsNotify
import com.galritro.apac.sentinel.net.EwdWebServiceImpl
import com.galritro.apac.sentinel.net.IEwdWebApi

class EWDApplication : BaseApplication() {

    lateinit var commsNotify: EwdCommsNotify
    lateinit var rulesEngine: EwdRulesEngine
        private set

    val currentLocation: GpsData
        get() = AppGps.currentGps()

    override fun onRegistration() {
        super.onRegistration()
        commsNotify = EwdCommsNotify(this)
        ServiceContainer.register(IRemoteMessageDispatcher::class.java, commsNotify)
        ServiceContainer.register("driver.manager", DriverManager())
    }

    override fun onCreate() {
        super.onCreate()
        rulesEngine = EwdRulesEngine(commsNotify)
        commsThread = CommsThread(this, commsNotify)
        val db = EwdDatabase.get(this)
        ServiceContainer.register(EwdDatabase::class.java, db)
        val ep = EndPoints.getNextGenEndPoint(rulesEngine.utils.environment(), TNUserManager.getRegion(this))
        ServiceContainer.register(IEwdWebApi::class.java, EwdWebServiceImpl(db, AppExecutors(), ep))
        commsThread.start()
        rulesEngine.start()
        detectRegionAndReconnect()
    }
}
