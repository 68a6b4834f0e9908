/*
 * Android account authenticator backed by `TNLoginActivity`. `getAuthToken` returns a cached token
 * when one exists. Otherwise it logs in again over the network with the stored password, refreshes
 * the stored user JSON and returns the new token. Failing both, it returns an intent that opens
 * the login screen. `addAccount` always returns that login intent with an adding flag,
 * `hasFeatures` reports false, and the remaining operations return null.
 */
package com.galritro.apac.common.authentication

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.galritro.apac.common.device.Utils
import com.galritro.apac.common.login.TNLoginActivity
import com.galritro.apac.common.net.TNNetworkServiceGenerator
import com.galritro.apac.common.settings.EndPoints
import timber.log.Timber

class TNUserAuthenticator(val context: Context) : AbstractAccountAuthenticator(context) {

    /**
     * Full access maps to its label constant. Any other value, including null, gets a suffix: "x"
     * gives "x (Label)" and null gives "null (Label)".
     */
    override fun getAuthTokenLabel(s: String?): String? {
        return if (AUTHTOKEN_TYPE_FULL_ACCESS == s) AUTHTOKEN_TYPE_FULL_ACCESS_LABEL else s + " (Label)"
    }

    override fun getAuthToken(accountAuthenticatorResponse: AccountAuthenticatorResponse?,
                              account: Account?,
                              authtokenType: String?,
                              bundle2: Bundle?): Bundle {

        // Supplies the environment used to choose the login endpoint.
        val utils = Utils(context)

        // Only the full-access type is served; anything else gets an error bundle before
        // `AccountManager` is touched.
        if (AUTHTOKEN_TYPE_FULL_ACCESS != authtokenType) {
            val result = Bundle()
            result.putString(AccountManager.KEY_ERROR_MESSAGE, "invalid authTokenType")
            return result
        }

        val am = AccountManager.get(context)

        // Try to login automatically ...
        var authToken = am.peekAuthToken(account, authtokenType)
        // A network login is tried only when no token is cached.
        if (TextUtils.isEmpty(authToken)) {
            val password = am.getPassword(account)
            // With no stored password, control falls through to the login intent.
            if (password != null) {
                val service = TNNetworkServiceGenerator.createService(
                        UserRemoteService::class.java,
                        EndPoints.getNextGenEndPoint(utils.environment(), TNUserManager.getRegion(context)))
                val credential = UserAuthCredentials(account?.name!!, password, "fleetco.example")
                // `execute()` is a blocking network call on the calling thread, and an I/O failure
                // propagates out of this method.
                val response = service.login(credential).execute()
                val user = response.body()
                // A failed login or a missing token leaves `authToken` empty, which leads to the
                // login intent.
                if (user != null && user.auth?.token != null) {
                    authToken = user.auth?.token
                    Timber.d("USER SESSION EXPIRED! AUTO-AUTHENTICATED")

                    // Rectify user details ..
                    val tmpUserRaw = am.getUserData(account, KEY_USER_DATA)
                    val originalUser = TNUserManager.getUserFromJSON(tmpUserRaw)
                    val newUser = response.body() ?: throw NullPointerException()
                    newUser.isLoggedIn = originalUser.isLoggedIn
                    newUser.lastLoginTime = originalUser.lastLoginTime
                    am.setUserData(account, KEY_USER_DATA, TNUserManager.getJSONFromUser(newUser))
                }
            }
        }

        // If we get an authToken - we return it
        if (!TextUtils.isEmpty(authToken)) {
            val result = Bundle()
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account?.name)
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account?.type)
            result.putString(AccountManager.KEY_AUTHTOKEN, authToken)
            return result
        }

        // If we get here, then we couldn't access the user's information.
        // Then we ask the user to login again ...
        Timber.d("USER SESSION EXPIRED! NEED TO LOGIN AGAIN")

        // The intent carries the authenticator response so the login screen can return its result
        // to the waiting `AccountManager` caller.
        val intent = Intent(context, TNLoginActivity::class.java).apply {
            putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, accountAuthenticatorResponse)
            putExtra(ARG_ACCOUNT_TYPE, account?.type)
            putExtra(ARG_AUTH_TYPE, authtokenType)
            putExtra(ARG_ACCOUNT_NAME, account?.name)
        }

        val bundle = Bundle()
        bundle.putParcelable(AccountManager.KEY_INTENT, intent)
        return bundle

    }

    /**
     * Reports no support for any requested feature.
     */
    override fun hasFeatures(accountAuthenticatorResponse: AccountAuthenticatorResponse?, account: Account?, strings: Array<String>?): Bundle? {
        val result = Bundle()
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false)
        return result
    }

    /**
     * `accountType` is passed through without checking. The intent marks this as a new-account
     * login.
     */
    override fun addAccount(accountAuthenticatorResponse: AccountAuthenticatorResponse?,
                            accountType: String?,
                            s1: String?,
                            strings: Array<String>?,
                            bundle: Bundle?): Bundle {

        val intent = Intent(context, TNLoginActivity::class.java).apply {
            putExtra(ARG_ACCOUNT_TYPE, accountType)
            putExtra(ARG_AUTH_TYPE, s1)
            putExtra(ARG_IS_ADDING_NEW_ACCOUNT, true)
            putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, accountAuthenticatorResponse)
        }

        val bundle2 = Bundle()
        bundle2.putParcelable(AccountManager.KEY_INTENT, intent)
        return bundle2
    }

    /**
     * `confirmCredentials`, `editProperties` and `updateCredentials` each return null and do
     * nothing else.
     */
    override fun confirmCredentials(accountAuthenticatorResponse: AccountAuthenticatorResponse?, account: Account?, bundle: Bundle?): Bundle? {
        return null
    }

    override fun editProperties(accountAuthenticatorResponse: AccountAuthenticatorResponse?, s: String?): Bundle? {
        return null
    }

    override fun updateCredentials(accountAuthenticatorResponse: AccountAuthenticatorResponse?, account: Account?, authtokenType: String?, bundle: Bundle?): Bundle? {
        return null
    }

}
