/*
 * Persists login credentials, driver id and token, a separately kept current password and a
 * remember-me flag in one private SharedPreferences file. Both password keys are written through
 * CryptUtil.encrypt and read back through CryptUtil.decrypt, while all other values are stored as
 * given. Clearing writes null, which removes the key.
 */
package com.galritro.apac.sentinel.util

import android.content.Context
import android.content.SharedPreferences

import com.galritro.apac.common.crypt.CryptUtil

class SharedPrefUtil(val context: Context) {
    var sharedPref: SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun saveUserCredentials(username: String, password: String, driverId: String, token: String) {
        // Four separate edits, each applied asynchronously, so the keys are not written as one
        // atomic change.
        sharedPref.edit().putString(KEY_USER_NAME, username).apply()
        sharedPref.edit().putString(KEY_USER_PASS, CryptUtil.encrypt(password)).apply()
        sharedPref.edit().putString(KEY_DRIVER_ID, driverId).apply()
        sharedPref.edit().putString(KEY_DRIVER_TOKEN, token).apply()
    }

    fun saveCurrentPassword(password: String) {
        sharedPref.edit().putString(KEY_CURRENT_USER_PASS, CryptUtil.encrypt(password)).apply()
    }

    fun getCurrentPassword(): String? {
        // Returns null when nothing was saved or after clearCurrentPassword.
        val enc = sharedPref.getString(KEY_CURRENT_USER_PASS, null)
        return if (enc != null) {
            CryptUtil.decrypt(enc)
        } else null
    }

    fun clearCurrentPassword() {
        sharedPref.edit().putString(KEY_CURRENT_USER_PASS, null).apply()
    }


    fun clearUserCredentials() {
        sharedPref.edit().putString(KEY_USER_NAME, null).apply()
        sharedPref.edit().putString(KEY_USER_PASS, null).apply()
        sharedPref.edit().putString(KEY_DRIVER_ID, null).apply()
        sharedPref.edit().putString(KEY_DRIVER_TOKEN, null).apply()
    }

    fun getUserCredentials(): Pair<String, String>? {
        val uid = sharedPref.getString(KEY_USER_NAME, null)

        return if (uid != null) {
            // Throws if the name key exists without the password key.
            val pass = sharedPref.getString(KEY_USER_PASS, null)!!
            val uncryptedPass = CryptUtil.decrypt(pass)
            Pair(uid, uncryptedPass)
        } else null
    }

    fun getDriverDetails(): Pair<String, String> {
        // Both keys are absent before saveUserCredentials or after clearUserCredentials, and the
        // !! then throws.
        val driverid = sharedPref.getString(KEY_DRIVER_ID, null)!!
        val drivertoken = sharedPref.getString(KEY_DRIVER_TOKEN, null)!!

        return Pair(driverid, drivertoken)
    }

    fun saveRememberMe(value: Boolean) {
        sharedPref.edit().putBoolean(KEY_REMEMBER_ME, value).apply()
    }

    fun getRememberMe(): Boolean {
        // False when the flag was never saved.
        return sharedPref.getBoolean(KEY_REMEMBER_ME, false)
    }
}
