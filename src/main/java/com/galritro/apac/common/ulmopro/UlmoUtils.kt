/*
 * Constants and helpers that talk to a separate device-management component through Android
 * broadcasts, started-service intents and a content provider. Every command method first calls
 * isRunningOnUlmoPro and does nothing on other devices. Commands are either bare broadcasts or
 * startService intents built from the action and extra constants declared here. Reads go through
 * getSettings, which queries CONTENT_URI filtered by key, scope and upper-cased environment. The
 * read helpers skip the device check.
 */
package com.galritro.apac.common.ulmopro

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.galritro.apac.common.device.Utils

import timber.log.Timber

class UlmoUtils {

    companion object {
        const val AUTHORITY = "welnorix.af.android.common.settingsProvider"
        val CONTENT_URI: Uri = Uri.parse("content://$AUTHORITY/settings")

        const val SETTING_ID = "_ID"
        const val KEY = "KEY"
        const val VALUE = "VALUE"
        const val SCOPE = "SCOPE"
        const val SOURCE = "SOURCE"

        const val ENV = "ENV"

        const val GLOBAL_PAN_ENABLED = "panEnabled"
        const val GLOBAL_IVU_ID = "IvuId"
        const val GLOBAL_ENVIRONMENT = "environment"

        const val ACTION_OLD_REBOOT = "welnorix.AF.Android.appmanager.action.REBOOT"
        const val ACTION_SHUTDOWN = "TTGlobalListener.action.shutdown"
        const val ACTION_UNPAIR_BLUETOOTH = "welnorix.AF.Android.appmanager.action.UNPAIR_BT"
        const val ACTION_OLD_SEND_REG_MSG = "TTGlobalListener.action.sendRegMsg"
        const val ACTION_CHANGE_ENV = "welnorix.AF.Android.appmanager.action.CHANGE_ENV"
        const val ACTION_START_SHIPMENT_MODE = "welnorix.AF.Android.appmanager.action.START_SHIPMENT"
        const val ACTION_SET_IVU_SETTINGS = "welnorix.AF.Android.appmanager.action.IVU_SETTINGS"

        const val EXTRA_PAN_ENABLED = "pan.enabled"
        const val EXTRA_IVU_ID = "ivu.id"
        const val EXTRA_ENV = "env"

        const val ACTION_SET_IVU_STATUS = "com.galritro.apac.ACTION_SET_IVU_STATUS"
        const val EXTRA_IVU_STATUS = "ivu.status"

        const val ACTION_SHELL_SET_TIMEZONE = "action.com.galritro.apac.shell.set.timezone"
        const val EXTRA_SHELL_TIMEZONE = "extra.shell.timezone"

        const val ULMO_IVU_SEND_MSG_ACTION = "welnorix.AF.Android.ivu.action.SEND_MSG"
        const val ULMO_IVU_OUTBOUND_MSG_EXTRA = "ivu.request.extra"

        /**
         * True when the device model equals either model constant on Utils, ignoring case. The
         * second comparison runs only if the first fails.
         */
        fun isRunningOnUlmoPro(context: Context): Boolean =
            (Utils.MODEL_MITAC_RUGGED.equals(Utils(context).deviceModel(), ignoreCase = true) ||
                    (Utils.MODEL_MITAC.equals(Utils(context).deviceModel(), ignoreCase = true)))

        fun checkServices(context: Context) {
            if (isRunningOnUlmoPro(context)) {
                // The intent carries only an action and no extras, so any receiver registered for
                // that action string can get it.
                context.sendBroadcast(Intent("check.services"))
            }
        }

        fun startSettingsLockdown(context: Context) {
            if (isRunningOnUlmoPro(context)) {
                context.sendBroadcast(Intent("start.settings.lockdown"))
            }
        }

        fun stopSettingsLockdown(context: Context) {
            if (isRunningOnUlmoPro(context)) {
                context.sendBroadcast(Intent("stop.settings.lockdown"))
            }
        }

        fun reboot(context: Context) {
            if (isRunningOnUlmoPro(context)) {
                context.startService(Intent(ACTION_OLD_REBOOT))
            }
        }

        fun shutDown(context: Context) {
            if (isRunningOnUlmoPro(context)) {
                context.startService(Intent(ACTION_SHUTDOWN))
            }
        }

        fun unpairBluetooth(context: Context) {
            if (isRunningOnUlmoPro(context)) {
                context.startService(Intent(ACTION_UNPAIR_BLUETOOTH))
            }
        }

        fun setIvuSettings(context: Context, panEnabled: Boolean, ivuId: String) {
            if (isRunningOnUlmoPro(context)) {
                // The extras hold pan.enabled as a Boolean and ivu.id as a String, under the keys
                // the receiving service reads.
                val intent = Intent(ACTION_SET_IVU_SETTINGS).apply {
                    putExtra(EXTRA_PAN_ENABLED, panEnabled)
                    putExtra(EXTRA_IVU_ID, ivuId)
                }
                context.startService(intent)
            }
        }

        fun setEnv(context: Context, env: String) {
            if (isRunningOnUlmoPro(context)) {
                val intent = Intent(ACTION_CHANGE_ENV).apply {
                    // The environment is upper-cased before sending, so "staging" goes out as
                    // "STAGING", matching how getSettings filters the ENV column.
                    putExtra(EXTRA_ENV, mapToAppManagerEnv(env))
                }
                context.startService(intent)
            }
        }

        fun startShipment(context: Context) {
            if (isRunningOnUlmoPro(context)) {
                context.startService(Intent(ACTION_START_SHIPMENT_MODE))
            }
        }

        /**
         * Returns true only when the stored value is exactly "true", case-sensitive. A missing row
         * gives null, so the result is false, and so is "TRUE".
         */
        fun isPanEnabled(context: Context, env: String): Boolean {
            // The read is filtered to scope "COMMON" and the caller's environment.
            val panEnabledSetting = getSettings(context, env, "COMMON", GLOBAL_PAN_ENABLED)
            Timber.d("From AppManager config: $panEnabledSetting")

            return try {
                panEnabledSetting == "true"
            } catch (t: Throwable) {
                t.printStackTrace()
                false
            }
        }

        fun ivuId(context: Context, env: String) =
            getSettings(context, env, "COMMON", GLOBAL_IVU_ID)

        /**
         * Queried under environment "ALL", which upper-casing leaves unchanged. The value is then
         * lower-cased, so "STAGING" comes back as "staging", or null if absent.
         */
        fun getEnv(context: Context) = getSettings(context, "ALL", "COMMON", GLOBAL_ENVIRONMENT)?.toLowerCase()

        private fun mapToAppManagerEnv(env: String) = env.toUpperCase()

        // Reads a single value from the app manager's settings provider, or null if not found
        private fun getSettings(context: Context, env: String, scope: String, key: String): String? {
            val contentResolver = context.contentResolver
            // The selection arguments bind in order to KEY, SCOPE and ENV. The query may return
            // null, which falls through to return null. use closes the cursor even on the early
            // return.
            contentResolver.query(CONTENT_URI, arrayOf(VALUE), "$KEY=? AND $SCOPE=? AND $ENV=?", arrayOf(key, scope, mapToAppManagerEnv(env)), null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // Only the first matching row is read, so duplicate keys resolve to whichever
                    // row the provider returns first.
                    return cursor.getString(cursor.getColumnIndex(VALUE))
                }
            }
            return null
        }
    }
}
