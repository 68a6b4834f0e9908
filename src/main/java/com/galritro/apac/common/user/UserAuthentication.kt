/*
 * Drives the login flow: it validates the input, calls the remote login, registers the account,
 * selects a vehicle and hands an account-authenticator result back to the login activity. tryLogin
 * checks the credentials and, when they pass, calls login. login resets the session, shows a
 * loading dialog and turns the repository's result code into success, failed-credential or offline
 * handling. On success, onLoginSuccess stores the account and informs the user manager, then
 * onLoginAfter moves to stage 2 and waits for a vehicle before building the result Bundle. The
 * open hooks let subclasses change the start, success, after-login and offline steps.
 */
package com.galritro.apac.common.user

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.galritro.apac.common.R
import com.galritro.apac.common.application.BaseApplication
import com.galritro.apac.common.authentication.TNUserManager
import com.galritro.apac.common.base.Callback
import com.galritro.apac.common.base.ServiceContainer
import com.galritro.apac.common.device.Utils
import com.galritro.apac.common.login.TNLoginActivity
import com.galritro.apac.common.login.repo.TNUserRepo
import com.galritro.apac.common.ui.hideLoadingDialog
import com.galritro.apac.common.ui.showLoadingDialog
import com.galritro.apac.common.ui.showMsgDialog
import com.galritro.apac.common.ui.showToast
import com.galritro.apac.common.vehicle.IVehicleStore
import com.galritro.apac.common.vehicle.VehicleStore
import org.json.JSONObject

open class UserAuthentication(um: UserManager? = null) {

    /**
     * This is evaluated while the object is built; context is a getter over BaseApplication, so
     * the application context must already be set, and a null company key throws here.
     */
    private val apiKey = Utils(context).companyKey()!!

    /**
     * An injected manager is used when given; otherwise the registered IUserManager is fetched and
     * must be a UserManager, or the cast throws.
     */
    val userManager = um ?: ServiceContainer.get(IUserManager::class.java) as UserManager

    init {
        // On login stage 5 the login screen goes back.
        userManager.loginStage.add(object : Callback<Int?> {
            // This listener is registered once per instance and casts the current activity to
            // TNLoginActivity whenever stage 5 arrives, so that activity must be in front at that
            // point.
            override fun onCallback(integer: Int?) {
                if (integer == 5) {
                    val activity = BaseApplication.currentActivity as TNLoginActivity
                    activity.goBack()
                }
            }
        })
    }

    val context: Context
        get() = BaseApplication.context!!

    val activity: Activity
        get() = BaseApplication.currentActivity!!

    fun tryLogin(
        userName: String?,
        password: String?,
        secondary: Boolean,
        uiAction: (result: Int) -> Unit
    ) {
        // validate reports a code through the lambda: 0 is an invalid username, 1 an existing user
        // and 2 an empty password, and any other code goes on to login; only codes 0 and 2 are
        // passed to uiAction.
        userManager.validate(
            userName, password, secondary
        ) { error: Int ->
            when (error) {
                0 -> {
                    showMsgDialog(
                        activity,
                        context.getString(R.string.error),
                        context.getString(R.string.invalid_username_msg)
                    )
                    uiAction(error)
                }

                1 -> showMsgDialog(
                    activity,
                    context.getString(R.string.user_already_exists),
                    context.getString(R.string.user_already_exists_msg)
                )

                2 -> {
                    showMsgDialog(
                        activity,
                        context.getString(R.string.error),
                        context.getString(R.string.empty_password_msg)
                    )
                    uiAction(error)
                }

                else ->
                    login(password!!, userName)
            }
        }
    }

    /**
     * Logs out any current user before stage 1 is set.
     */
    protected open fun beginLogin() {
        userManager.tryLogout()
        // Logging in process begins
        userManager.loginStage.set(1)
    }

    /**
     * An account is added only when an explicit username was given; a re-login of the selected
     * account passes null and only hands the user and password to the manager.
     */
    open fun onLoginSuccess(user: User, password: String, username: String?) {
        if (username != null) {
            userManager.addAccount(
                username, password, user
            )
        }
        userManager.onUserLoggedIn(user, password)
    }

    /**
     * User logged in and user object has been created.
     * Selects the vehicle, then completes the login.
     */
    open fun onLoginAfter(password: String) {
        // Logging in completed operations after
        userManager.loginStage.set(2)

        // Vehicle selection
        val vehicleStore = ServiceContainer.get(IVehicleStore::class.java) as VehicleStore
        // The callback runs once a vehicle is chosen; a null Bundle means a dialog was already
        // shown, so the activity is not told the login completed.
        vehicleStore.onSelectVehicle(apiKey, userManager.selectedAccount) {
            // General operations upon vehicle selected
            onPerpareLoginResult(password)?.let { result ->
                (activity as TNLoginActivity).onLoginComplete(result)
            }
        }
    }

    open fun onLoginOffline() {

    }

    /**
     * When username is null, the selected account's name is used, so selectedAccount must be
     * non-null in that case.
     */
    fun login(
        password: String, username: String? = null
    ) {
        beginLogin()
        // Initiate web service rest call
        val accountName = username ?: userManager.selectedAccount!!.name
        val dialog = showLoadingDialog(activity, context.getString(R.string.verifying_driver))
        // Result 0 carries a User, 3 carries a JSONObject with attempt counts, and 4 means the
        // network could not be reached.
        TNUserRepo.loginUser2(
            accountName,
            password,
            Utils(context).environment(),
            TNUserManager.getRegion(context)
        ) { result: Int, data: Any? ->
            when (result) {
                0 -> {
                    val user = data as User
                    // The success and after-login steps are called in that order right after
                    // hideLoadingDialog returns.
                    hideLoadingDialog(dialog, Runnable {}, context.getString(R.string.success))
                    onLoginSuccess(user, password, username)
                    onLoginAfter(password)
                }

                3 -> {
                    val json = data as JSONObject
                    val failedString = context.getString(R.string.invalid)
                    // The error dialog is the runnable to run when the loading dialog closes;
                    // optInt reads missing attempt fields as 0.
                    hideLoadingDialog(dialog, Runnable {
                        showMsgDialog(
                            activity,
                            context.getString(R.string.error),
                            Utils.getUserLoginErrorMsg(
                                activity,
                                json.optInt("maxAttempts"),
                                json.optInt("failedAttempts")
                            )
                        )
                    }, failedString)
                }

                4 -> {
                    hideLoadingDialog(dialog, Runnable {
                        showMsgDialog(
                            activity,
                            context.getString(R.string.error),
                            context.getString(R.string.network_error_msg)
                        )
                    }, context.getString(R.string.offline))
                    // This is called right after the dialog close is requested, and the base hook
                    // does nothing.
                    onLoginOffline()
                }
            }
        }
    }

    /**
     * The result is built only when the entered password is non-blank and equals the password the
     * manager holds; each failure shows its own dialog and returns null.
     */
    private fun onPerpareLoginResult(password: String): Bundle? {
        if (password.isBlank()) {
            showMsgDialog(
                activity,
                context.getString(R.string.error),
                context.getString(R.string.invalid_password_msg)
            )
            return null
        }
        if (password != userManager.password) {
            showMsgDialog(
                activity,
                context.getString(R.string.invalid),
                context.getString(R.string.invalid_credentials_msg)
            )
            return null
        }
        val user = userManager.user
        val result = Bundle()
        result.putString(AccountManager.KEY_ACCOUNT_NAME, userManager.selectedAccount?.name)
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, userManager.selectedAccount?.type)
        result.putString(
            AccountManager.KEY_AUTHTOKEN, userManager.authToken ?: user?.auth?.token
        )
        // The stored password is saved here, and it equals the argument because of the check
        // above.
        result.putString("USER_PASS", userManager.password)
        (activity as TNLoginActivity).setAccountAuthenticatorResult(result)

        // The logon event is sent only when the manager holds a user.
        user?.let {
            //Send logon message
            userManager.loginMessage.sendLogonEvent(user)
        }
        showToast(
            activity, context.getString(R.string.user_logged_in), 2
        )
        return result
    }
}
