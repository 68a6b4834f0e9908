/*
 * Keeps per-device and login state in Android's AccountManager, using two kinds of accounts. Login
 * accounts hold a Gson-serialized User under "user.data", and getLoggedInAccount picks the first
 * one whose user is logged in. A single internal account holds a device id and a region
 * source/region pair. getInternalDeviceId and getRegionInfo read that account and, when
 * createAccount is true, fill in whatever is empty, creating the account if it is absent. Both
 * return empty values without touching accounts while the first-install flag exists.
 */
package com.galritro.apac.common.authentication

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils

import com.google.gson.Gson
import com.galritro.apac.common.device.Utils
import com.galritro.apac.common.login.TNLoginActivity
import com.galritro.apac.common.region.RegionUtils
import com.galritro.apac.common.user.User

import timber.log.Timber

/**
 * Handle everything about the user information
 *
 */
class TNUserManager {
    companion object {

        /**
         * Returns the User half of getLoggedInAccount, so null whenever no login account holds a
         * logged-in user.
         */
        fun getLoggedInUser(context: Context): User? {
            val accountManager = AccountManager.get(context)
            val pair = getLoggedInAccount(accountManager)
            return pair.second
        }

        /**
         * Show the TNAU login screen for result.
         *
         * @param activity Target activity.
         */
        fun showLoginScreenForResult(
            activity: Activity,
            directVehicleSelection: Boolean = false,
            mode: String = ""
        ) {
            Timber.d("BaseApplication -- ${activity.javaClass.simpleName}: $directVehicleSelection, $mode")
            val intent = Intent(activity, TNLoginActivity::class.java)
            // Extras are added only for non-default arguments, so the login activity sees a
            // missing key rather than false or an empty mode.
            if (directVehicleSelection) {
                intent.putExtra("login.direct.vehicle.selection", true)
            }
            if (mode != "") {
                intent.putExtra("login.direct.mode", mode)
            }
            // The result comes back to the caller's onActivityResult tagged with
            // LOGIN_SCREEN_REQUEST_CODE, which is how the caller tells it apart from other
            // results.
            activity.startActivityForResult(intent, LOGIN_SCREEN_REQUEST_CODE)
        }

        /**
         * Auth token of the logged in user.
         */
        fun getAuthTokenOfLoggedInUser(context: Context): String? {
            val accountManager = AccountManager.get(context)
            val pair = getLoggedInAccount(accountManager)
            // The safe-call chain yields null when there is no logged-in user, or when that user
            // has no auth or no token.
            return pair.second?.auth?.token
        }

        /**
         * Pair of (Account, User) of the logged in user.
         *
         * @param accountManager The AccountManager
         */
        fun getLoggedInAccount(accountManager: AccountManager): Pair<Account?, User?> {
            // Accounts are checked in the order AccountManager returns them, and the first
            // logged-in user wins. Accounts without user data, or whose user is not logged in, are
            // skipped. Malformed JSON makes Gson throw out of this method.
            val accounts = accountManager.getAccountsByType("com.tnau.auth")
            for (account in accounts) {
                val userData = accountManager.getUserData(account, "user.data")
                if (userData != null) {
                    val user = getUserFromJSON(userData)
                    if (user.isLoggedIn) {
                        return Pair(account, user)
                    }
                }
            }

            return Pair(null, null)
        }

        /**
         * Only the first internal account is ever used, so any further accounts of that type are
         * ignored by every method here.
         */
        private fun getInternalAccount(accountManager: AccountManager) : Account? {
            val accounts = accountManager.getAccountsByType("com.tnau.internal")
            if (accounts.size != 0) {
                return accounts[0]
            }
            return null
        }

        /**
         * Null arguments leave their key out of the bundle entirely, so later getUserData calls
         * return null for them. The callers below turn that null into "".
         */
        private fun createInternalAccount(accountManager: AccountManager, deviceId: String?, regionSource: String?, region: String?) {
            val account = Account("GalriTro Shared", "com.tnau.internal")
            val bundle = Bundle()
            if (deviceId != null) {
                bundle.putString("device.id", deviceId)
            }
            if (regionSource != null) {
                bundle.putString("key.region.source", regionSource)
            }
            if (region != null) {
                bundle.putString("key.region", region)
            }
            accountManager.addAccountExplicitly(account, "INTERNAL", bundle)
        }

        fun removeInternalAccount(context: Context) {
            val accountManager = AccountManager.get(context)
            val internalAccount = getInternalAccount(accountManager)
            // Does nothing when there is no internal account.
            if (internalAccount != null) accountManager.removeAccountExplicitly(internalAccount)
        }

        /**
         * The account counts as existing if either value is set. For example, an account holding
         * only a region is "existing", so getInternalDeviceId takes its else-if branch and fills
         * in just the device id.
         */
        private fun isInternalAccountExisted(accountManager: AccountManager, account: Account): Boolean {
            val deviceId = accountManager.getUserData(account, "device.id")
            val region = accountManager.getUserData(account, "key.region")
            return (!TextUtils.isEmpty(deviceId) || !TextUtils.isEmpty(region))
        }

        private fun updateInternalAccountWithDeviceId(accountManager: AccountManager, account: Account, deviceId: String?) {
            accountManager.setUserData(account, "device.id", deviceId)
        }

        private fun updateInternalAccountWithRegion(accountManager: AccountManager, account: Account, regionSource: String?, region: String?) {
            accountManager.setUserData(account, "key.region.source", regionSource)
            accountManager.setUserData(account, "key.region", region)
        }

        /**
         * Traces: first-install flag set → "". createAccount false → the stored id, or "" when
         * there is no account. No account → isExisted false → an id is generated and a new account
         * is created holding only that id. An account with a region but no id → the else-if branch
         * stores a new id. An account with an id → that id is returned unchanged.
         */
        fun getInternalDeviceId(context: Context, imei: String? = null, createAccount: Boolean = true): String {
            if (Utils(context).firstInstallFlagExists()) return ""
            val accountManager = AccountManager.get(context)
            var isExisted = false
            var deviceId = ""
            val internalAccount = getInternalAccount(accountManager)
            if (internalAccount != null) {
                deviceId = accountManager.getUserData(internalAccount, "device.id") ?: ""
                isExisted = isInternalAccountExisted(accountManager, internalAccount)
            }
            if (!createAccount) {
                return deviceId
            }
            if (!isExisted) {
                deviceId = checkForEmulatorImei(context, imei) ?: Utils.getRandomId()
                if (internalAccount != null) updateInternalAccountWithDeviceId(accountManager, internalAccount, deviceId)
                else createInternalAccount(accountManager, deviceId, null, null)
            } else if (TextUtils.isEmpty(deviceId)) {
                // Here the account is non-null, because isExisted can only be true when
                // internalAccount was found.
                val account = getInternalAccount(accountManager)
                if (account != null) {
                    deviceId = checkForEmulatorImei(context, imei) ?: Utils.getRandomId()
                    updateInternalAccountWithDeviceId(accountManager, account, deviceId)
                }
            }
            return deviceId
        }

        /**
         * Declared nullable, yet every path returns a string, so callers' getRandomId fallbacks
         * are never reached. The specific-value check runs first and so applies on any SDK. Above
         * SDK 28 the Android ID is used in upper case, or a random id if it is null. On older SDKs
         * a null imei gives a random id, and any other imei is returned as given.
         */
        private fun checkForEmulatorImei(context: Context, imei: String?) : String? {
            var _imei = imei ?: ""
            if (_imei == "358240051111110") {
                // emulator
                _imei = Utils.getRandomId()
            } else if (Build.VERSION.SDK_INT > 28) {
                // Android 10 and above: use the Android ID instead of the IMEI
                val androidId = Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
                _imei = androidId?.uppercase() ?: Utils.getRandomId()
            } else if (imei == null) {
                _imei = Utils.getRandomId()
            }
            return _imei
        }

        /**
         * Works the same way as getInternalDeviceId, but for the region pair.
         * RegionUtils.detectRegion supplies (source, region), and a new account created here holds
         * no device id.
         */
        fun getRegionInfo(context: Context, createAccount: Boolean = true): Pair<String, String> {
            if (Utils(context).firstInstallFlagExists()) return Pair("", "")
            val accountManager = AccountManager.get(context)
            var isExisted = false
            var regionSource = ""
            var region = ""
            val internalAccount = getInternalAccount(accountManager)
            if (internalAccount != null) {
                regionSource = accountManager.getUserData(internalAccount, "key.region.source") ?: ""
                region = accountManager.getUserData(internalAccount, "key.region") ?: ""
                isExisted = isInternalAccountExisted(accountManager, internalAccount)
            }
            if (!createAccount) {
                return Pair(regionSource, region)
            }
            if (!isExisted) {
                val regionInfo = RegionUtils.detectRegion(context)
                regionSource = regionInfo.first
                region = regionInfo.second
                if (internalAccount != null) updateInternalAccountWithRegion(accountManager, internalAccount, regionSource, region)
                else createInternalAccount(accountManager, null, regionSource, region)
            } else if (TextUtils.isEmpty(region)) {
                val regionInfo = RegionUtils.detectRegion(context)
                regionSource = regionInfo.first
                region = regionInfo.second
                val account = getInternalAccount(accountManager)
                account?.let {
                    updateInternalAccountWithRegion(accountManager, account, regionSource, region)
                }
            }
            return Pair(regionSource, region)
        }

        fun getRegion(context: Context, createAccount: Boolean = true): String {
            return getRegionInfo(context, createAccount).second
        }

        /**
         * Writes only into an existing internal account. If there is none, nothing is created and
         * the values are dropped.
         */
        fun updateRegion(context: Context, regionSource: String, region: String) {
            if (Utils(context).firstInstallFlagExists()) return
            val accountManager = AccountManager.get(context)
            val account = getInternalAccount(accountManager)
            account?.let {
                if (!isInternalAccountExisted(accountManager, account)) {
                    updateInternalAccountWithRegion(accountManager, account, regionSource, region)
                } else {
                    updateInternalAccountWithRegion(accountManager, account, regionSource, region)
                }
            }
        }

        /**
         * Unlike getRegionInfo, this ignores the first-install flag and never creates anything. It
         * is true only when both the source and the region are non-empty.
         */
        fun hasRegion(context: Context): Boolean {
            val accountManager = AccountManager.get(context)
            var regionSource: String? = null
            var region: String? = null
            val account = getInternalAccount(accountManager)
            if (account != null) {
                regionSource = accountManager.getUserData(account, "key.region.source")
                region = accountManager.getUserData(account, "key.region")
            }
            return !TextUtils.isEmpty(regionSource) && !TextUtils.isEmpty(region)
        }

        fun getUserFromJSON(jsonString: String): User {
            val gson = Gson()
            // Builds the User by reflection from the JSON that getJSONFromUser produces.
            return gson.fromJson(jsonString, User::class.java)
        }

        fun getJSONFromUser(user: User): String {
            val gson = Gson()
            // Produces the JSON that getUserFromJSON reads back.
            return gson.toJson(user)
        }
    }
}
