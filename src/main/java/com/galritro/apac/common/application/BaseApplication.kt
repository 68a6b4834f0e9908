/*
 * Sets up the application process when it is created: it registers services, configures Firebase
 * crash reporting (switched off when `UlmoUtils` reports an UlmoPro device), then sets up logging,
 * GPS, Joda time and a region-change broadcast receiver. It also registers itself for its own
 * activity lifecycle callbacks. These callbacks keep a count of started activities and a
 * background flag, and store the current activity in the companion object, where other code reads
 * it through `currentActivity`. `commsThread` is `lateinit` and never assigned here, so it must be
 * set before `reConfig` or `detectRegionAndReconnect` runs.
 */
package com.galritro.apac.common.application

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.galritro.apac.common.authentication.TNUserManager
import com.galritro.apac.common.base.ServiceContainer
import com.galritro.apac.common.base.UIThreadRunnable
import com.galritro.apac.common.device.getCrashlyticsMetaData
import com.galritro.apac.common.gps.AppGps
import com.galritro.apac.common.logs.CustomLoggingTree
import com.galritro.apac.common.net.CommsThread
import com.galritro.apac.common.receiver.RegionChangeReceiver
import com.galritro.apac.common.ui.cleanupDialogs
import com.galritro.apac.common.ulmopro.UlmoUtils
import com.galritro.apac.common.user.IUserManager
import com.galritro.apac.common.user.UserManager
import com.galritro.apac.common.vehicle.IVehicleStore
import com.galritro.apac.common.vehicle.VehicleStore
import net.danlew.android.joda.JodaTimeAndroid
import timber.log.Timber

@Suppress("DEPRECATION")
open class BaseApplication : Application(), Application.ActivityLifecycleCallbacks {

    /**
     * Assigned in `onCreate`, so it is usable only after that.
     */
    lateinit var appGPS: AppGps
    /**
     * Reading this before it is assigned throws `UninitializedPropertyAccessException`.
     */
    lateinit var commsThread: CommsThread
    private lateinit var regionChangeReceiver: RegionChangeReceiver

    /**
     * Started activities minus stopped ones; 0 means none is visible.
     */
    private var activityRefs: Int = 0
    private var inBackground: Boolean = false
    /**
     * Copied from the last stopped activity, so a stop caused by rotation does not count as going
     * to the background.
     */
    private var isActivityChangingConfigurations: Boolean = false

    /**
     * Open so subclasses can register other services. It runs inside `onCreate` before the
     * Firebase, GPS and receiver setup.
     */
    open fun onRegistration() {
        ServiceContainer.register(IUserManager::class.java, UserManager())
        ServiceContainer.register(IVehicleStore::class.java, VehicleStore(applicationContext))
    }

    override fun onCreate() {
        super.onCreate()
        // Stored in the companion so code without a Context can reach the application context.
        context = applicationContext

        UIThreadRunnable.init()
        onRegistration()

        // On UlmoPro, collection is turned off and `initializeApp` is not called here. Otherwise,
        // every key and value from `getCrashlyticsMetaData` is attached to crash reports.
        if (UlmoUtils.isRunningOnUlmoPro(this)) {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false)
            FirebaseApp.getInstance().setDataCollectionDefaultEnabled(false)
            FirebaseApp.getInstance().setAutomaticResourceManagementEnabled(false)
        } else {
            FirebaseApp.initializeApp(this)
            val customKeys = getCrashlyticsMetaData(this)
            customKeys.forEach { (key, value) ->
                FirebaseCrashlytics.getInstance().setCustomKey(key, value)
            }
        }

        // Registering itself is what makes the `onActivity*` methods below run.
        registerActivityLifecycleCallbacks(this)
        // `getExternalFilesDir` can return null when shared storage is unavailable.
        Timber.plant(CustomLoggingTree(getExternalFilesDir(null)))
        appGPS = AppGps(this)
        JodaTimeAndroid.init(this)

        regionChangeReceiver = RegionChangeReceiver()
        // Unregistered again in `onTerminate`.
        registerReceiver(regionChangeReceiver, IntentFilter("com.galritro.apac.region.action.changed"))
    }

    fun reConfig() {
        commsThread.reconnect()
    }

    /**
     * Acts only when no region is stored. It fetches region info, then reconnects; if a region is
     * already known, it does nothing.
     */
    fun detectRegionAndReconnect() {
        if (!TNUserManager.hasRegion(applicationContext)) {
            TNUserManager.getRegionInfo(applicationContext)
            commsThread.reconnect()
        }
    }

    /**
     * The platform calls `onTerminate` only in emulated environments, so on devices the receiver
     * stays registered for the life of the process.
     */
    override fun onTerminate() {
        unregisterReceiver(regionChangeReceiver)
        super.onTerminate()
    }

    /**
     * Logs the activity, the stage, the current activity (or "null"), the started count and the
     * background flag.
     */
    private fun dump(lifeStage: String, activity: Activity) {
        val activeActivity: String
        if (currtentActivity != null) {
            activeActivity = currtentActivity!!.javaClass.simpleName
        } else {
            activeActivity = "null"
        }
        Timber.d(activity.javaClass.simpleName + ": " + lifeStage + ", " + activeActivity + ", " + activityRefs + ", " + inBackground)
    }

    override fun onActivityPaused(activity: Activity?) {
        dump("onActivityPaused", activity!!)
    }

    override fun onActivityResumed(activity: Activity?) {
        currtentActivity = activity
        dump("onActivityResumed", activity!!)
    }

    /**
     * Returning from the background: count goes 0→1 and the flag is false, so `inBackground` turns
     * false. After a rotation, the flag is true and `inBackground` keeps its value, which was
     * never set to true.
     */
    override fun onActivityStarted(activity: Activity?) {
        activityRefs++
        if (activityRefs == 1 && !isActivityChangingConfigurations) {
            inBackground = false
        }
        dump("onActivityStarted", activity!!)
    }

    override fun onActivityStopped(activity: Activity?) {
        // Captured before the decrement so the zero check below can tell a configuration change
        // from leaving the app.
        isActivityChangingConfigurations = activity!!.isChangingConfigurations
        activityRefs--
        if (activityRefs == 0 && !isActivityChangingConfigurations) {
            currtentActivity = null
            inBackground = true
        }
        dump("onActivityStopped", activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity?, bundle: Bundle?) {
        // N/A
    }

    /**
     * Dialogs tied to the activity are cleaned up before the stage is logged.
     */
    override fun onActivityDestroyed(activity: Activity?) {
        if (activity != null) {
            cleanupDialogs(activity)
        }
        dump("onActivityDestroyed", activity!!)
    }

    /**
     * Both `onActivityCreated` and `onActivityResumed` overwrite the current activity, so it
     * follows the most recently created or resumed one.
     */
    override fun onActivityCreated(activity: Activity?, bundle: Bundle?) {
        currtentActivity = activity
        dump("onActivityCreated", activity!!)
    }

    companion object {
        /**
         * Holds the application context, not an activity; the lint warning is suppressed for that
         * reason.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        var context: Context? = null

        private var currtentActivity: Activity? = null

        val currentActivity: Activity?
            @JvmName("currentActivity") get() {
                return currtentActivity
            }

        fun getCurrentActivity(): Activity? = currtentActivity
    }
}
