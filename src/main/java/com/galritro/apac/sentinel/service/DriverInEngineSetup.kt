/*
 * Runs as a background task that settles the service's starting driver and keeps it in step with
 * the rules engine. When the "EWD" service config is enabled, the driver comes from the engine's
 * GLOBAL "currentDriver" state, which is read once here and then watched on the main thread.
 * Otherwise it comes from the driver manager's primary driver, and login and logout broadcasts
 * feed updateDriverLoginState. After either branch, the resolved driverId is passed to the engine
 * if the shell app is installed.
 */
package com.galritro.apac.sentinel.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class DriverInEngineSetup(private val service: SentinelService) : (AnkoAsyncContext<SentinelService>) -> Unit {

    override fun invoke(context: AnkoAsyncContext<SentinelService>) {
        // The branch is chosen once per run, because this config value is read once and not
        // watched afterwards.
        if (service.db.configDao().isServiceEnabledSync(service.utils.environment(), "EWD")) {
            //Get current driver
            service.rulesEngine?.db?.stateDao()
                    ?.getGlobalStateByCategoryAndKeyImmediate("GLOBAL", "currentDriver")
                    ?.value?.let {
                        // This sets driverId before the observer is attached, so the comparison
                        // below starts from the stored driver. The value must parse as a Long.
                        service.driverId = it.toLong()
                    }

            // LiveData observers must be attached on the main thread. Clearing the old ones first
            // keeps repeated runs from stacking currentDriver observers.
            context.uiThread {
                //Remove observers if any
                service.rulesEngine?.db?.stateDao()
                        ?.getGlobalStateByCategoryAndKey("GLOBAL", "currentDriver")
                        ?.removeObservers(service)

                service.rulesEngine?.db?.stateDao()
                        ?.getGlobalStateByCategoryAndKey("GLOBAL", "currentDriver")
                        ?.observe(service, Observer {
                            if (it != null) {
                                if (it.value != null) {
                                    // This acts only when the service's driverId differs from the
                                    // engine's own driverId. observeEventsForAlerts runs before
                                    // driverId is replaced, so it still receives the old id.
                                    if(service.driverId!=service.rulesEngine?.driverId) {
                                        //Observe for alerts
                                        service.observeEventsForAlerts(service.driverId, it.value!!.toLong())
                                        if (service.utils.isApplicationInstalled("com.galritro.apac.shell")) {
                                            service.rulesEngine?.setDriver(it.value!!.toLong(), -1)
                                            service.rulesEngine?.syncEvents()
                                        }

                                        //Observe for alerts.
                                        service.observeEventsForAlerts(service.driverId, it.value!!.toLong())

                                        service.driverId = it.value!!.toLong()

                                        service.stopMovementAlert()
                                    }
                                }
                            } else {
                                // A missing currentDriver row is treated as a logoff. The old id
                                // reaches observeEventsForAlerts before driverId becomes -1, so
                                // the breach-prediction deletion can match.
                                if (service.utils.isApplicationInstalled("com.galritro.apac.shell"))
                                    service.rulesEngine?.setDriver(-1L, -1)
                                service.observeEventsForAlerts(service.driverId, -1L)
                                service.driverId = -1L
                                service.stopMovementAlert()
                            }
                        })
            }
        } else {
            service.driverManager.primaryDriver?.let {
                service.driverId = it.id
            }
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // A null intent is ignored. The logged-in action maps to true and the other
                    // registered action to false.
                    intent?.let {
                        // Set the login state.
                        service.updateDriverLoginState(intent.action == "com.galritro.user.logged.in")
                    }
                }
            }
            val filter = IntentFilter()
            filter.addAction("com.galritro.user.logged.in")
            filter.addAction("com.galritro.user.logged.out")
            service.registerReceiver(receiver, filter)
            // The service registers this receiver once, so it is released when the service ends.
            context.uiThread {
                service.lifecycle.addObserver(object : LifecycleObserver {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    fun onDestroy() = service.unregisterReceiver(receiver)
                })
            }
        }

        // This runs on the background thread after either branch and uses whatever driverId holds
        // at that point, or -1 if no driver was found.
        if (service.utils.isApplicationInstalled("com.galritro.apac.shell")) {
            service.rulesEngine?.setDriver(service.driverId, -1)
            service.rulesEngine?.syncEvents()
        }
    }
}
