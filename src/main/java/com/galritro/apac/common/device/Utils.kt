package com.galritro.apac.common.device

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.telephony.TelephonyManager
import au.net.welnorix.cbor.model.DoubleItem
import au.net.welnorix.cbor.model.MapItem
import au.net.welnorix.cbor.model.NumberItem
import androidx.lifecycle.LiveData
import com.galritro.apac.common.R
import com.galritro.apac.common.application.BaseApplication
import com.galritro.apac.common.authentication.TNUserManager
import com.galritro.apac.common.db.CommonDatabase
import com.galritro.apac.common.db.model.Config
import com.galritro.apac.common.gps.GpsData
import com.galritro.apac.common.ulmopro.UlmoUtils
import org.json.JSONObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

/**
 * Device facts and the settings of the config database. The environment is stored under env
 * "ALL", scope COMMON, key "environment" (default production); every other setting is read for the
 * current environment.
 */
class Utils(val context: Context) {

    constructor() : this(BaseApplication.context!!)

    private val db: CommonDatabase by lazy { CommonDatabase.get(context) }

    /** ISO-8601 with milliseconds and offset, e.g. 2024-05-01T10:15:30.000+10:00. */
    val dateTimeFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)

    fun environment(): String = db.configDao().findConfig("ALL", "COMMON", "environment")?.value ?: "production"

    fun setEnvironment(env: String) {
        db.configDao().add(Config("ALL", "environment", env, "COMMON", "USER"))
        UlmoUtils.setEnv(context, env)
    }

    fun getString(scope: String, key: String): String? = db.configDao().findConfig(environment(), scope, key)?.value

    fun getInt(scope: String, key: String): Int? = getString(scope, key)?.toIntOrNull()

    fun getLiveData(scope: String, key: String): LiveData<Config> = db.configDao().findConfigLiveData(environment(), scope, key)

    fun companyKey(): String? = getString("COMMON", "company.key")

    fun companyId(): Long? = getString("COMMON", "company.id")?.toLongOrNull()

    fun companySlug(): String? = getString("COMMON", "company.slug")

    fun vehicleId(): String? = getString("COMMON", "vehicle.id")

    /**
     * The id this device is known by: the internal account's device id (the Android ID from
     * Android 10 on, else the IMEI, else a random id).
     */
    fun deviceImei(): String? = TNUserManager.getInternalDeviceId(context, telephonyImei())

    @Suppress("DEPRECATION")
    private fun telephonyImei(): String? {
        if (Build.VERSION.SDK_INT > 28) return null
        return try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.deviceId
        } catch (e: SecurityException) {
            null
        }
    }

    fun deviceModel(): String = Build.MODEL

    fun deviceProduct(): String = Build.PRODUCT

    @Suppress("DEPRECATION")
    fun deviceSerialNo(): String? = try {
        if (Build.VERSION.SDK_INT >= 26) Build.getSerial() else Build.SERIAL
    } catch (e: SecurityException) {
        Build.UNKNOWN
    }

    /** The in-vehicle unit's id, which only the device app manager knows. */
    fun getIVUId(): String? = if (UlmoUtils.isRunningOnUlmoPro(context)) UlmoUtils.ivuId(context, environment()) else null

    fun isApplicationInstalled(packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun applicationName(): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    fun applicationName(packageName: String): String = try {
        val pm = context.packageManager
        pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString()
    } catch (e: PackageManager.NameNotFoundException) {
        packageName
    }

    /**
     * The fix as JSON: Lat, Lng, At (epoch ms), Spd (km/h), Dir, Alt, NSat when known, valid.
     */
    fun toJsonGps(gps: GpsData?): JSONObject {
        val j = JSONObject()
        gps?.location?.let {
            j.put("Lat", it.latitude)
            j.put("Lng", it.longitude)
            j.put("At", it.time)
            j.put("Spd", it.speed * 3.6)
            j.put("Dir", it.bearing.toDouble())
            j.put("Alt", it.altitude)
            it.extras?.takeIf { e -> e.containsKey("satellites") }?.let { e -> j.put("NSat", e.getInt("satellites")) }
        }
        j.put("valid", gps?.isValid ?: false)
        return j
    }

    /** The fix as a CBOR map with the keys of toJsonGps: numbers as CBOR numbers, valid as a simple value. */
    fun toCborGps(gps: GpsData?): MapItem {
        val m = MapItem()
        gps?.location?.let {
            m.put("Lat", DoubleItem(it.latitude))
            m.put("Lng", DoubleItem(it.longitude))
            m.put("At", NumberItem(it.time))
            m.put("Spd", DoubleItem(it.speed * 3.6))
            m.put("Dir", DoubleItem(it.bearing.toDouble()))
            m.put("Alt", DoubleItem(it.altitude))
            it.extras?.takeIf { e -> e.containsKey("satellites") }?.let { e -> m.put("NSat", NumberItem(e.getInt("satellites").toLong())) }
        }
        m.put("valid", gps?.isValid ?: false)
        return m
    }

    /** Set while the device is being provisioned; device id and region are not read meanwhile. */
    fun firstInstallFlagExists(): Boolean = File(context.filesDir, FIRST_INSTALL_FLAG).exists()

    fun isDevMode(): Boolean = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /** Starts the app's launcher activity with the extras of [intent], as a new task. */
    fun relaunchApp(intent: Intent) {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        intent.component = launch.component
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    /** Relaunches the app in a new process, so every setting is read again. */
    fun restartApp() {
        relaunchApp(Intent())
        Process.killProcess(Process.myPid())
    }

    companion object {
        const val MODEL_MITAC = "MiTAC K10"
        const val MODEL_MITAC_RUGGED = "MiTAC K10 Rugged"
        const val FIRST_INSTALL_FLAG = "first.install"

        @JvmStatic
        fun getRandomId(): String = UUID.randomUUID().toString().replace("-", "").substring(0, 15).uppercase()

        @JvmStatic
        fun getRegionDisplayTxt(code: String): String = when (code) {
            "AU" -> "Australia"
            "US" -> "United States"
            "UK" -> "United Kingdom"
            "MX" -> "Mexico"
            else -> code
        }

        /**
         * The message for a refused login: the attempts left, or that the account is locked once
         * the failed attempts reach the maximum.
         */
        @JvmStatic
        fun getUserLoginErrorMsg(context: Context, maxAttempts: Int, failedAttempts: Int): String = when {
            maxAttempts <= 0 -> context.getString(R.string.invalid_credentials_msg)
            failedAttempts >= maxAttempts -> context.getString(R.string.account_locked_msg, maxAttempts)
            else -> context.getString(R.string.login_attempts_msg, failedAttempts, maxAttempts, maxAttempts - failedAttempts)
        }
    }
}

/**
 * Facts about the device and app for crash reports.
 */
fun getCrashlyticsMetaData(context: Context): Map<String, String> {
    val utils = Utils(context)
    val version = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
    return mapOf(
        "device.id" to (utils.deviceImei() ?: ""),
        "device.model" to utils.deviceModel(),
        "device.product" to utils.deviceProduct(),
        "app.version" to version,
        "environment" to utils.environment()
    )
}

/**
 * Starts a service now, as a foreground service from Android 8 on. An intent naming only an
 * action is made explicit with this app's package, since Android refuses implicit service intents.
 */
fun startServiceNow(context: Context, intent: Intent) {
    if (intent.component == null && intent.`package` == null) {
        intent.setPackage(context.packageName)
    }
    if (Build.VERSION.SDK_INT >= 26) {
        context.startForegroundService(intent)
    } else {
        context.startService(intent)
    }
}
