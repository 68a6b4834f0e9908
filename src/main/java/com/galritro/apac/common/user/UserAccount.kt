/*
 * Keeps users as Android AccountManager accounts of one account type, each holding the serialized
 * User as user data, a password and an auth token. An in-memory recentAccounts list mirrors the
 * stored accounts, and selectedAccount is the default target for the getters and setters.
 * Construction loads existing accounts and passes each one to the subclass's checkLoginState.
 * addAccount evicts the user with the oldest login once the stored count reaches the limit, so at
 * most ten accounts stay stored.
 */
package com.galritro.apac.common.user

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.os.Bundle

import com.galritro.apac.common.application.BaseApplication
import com.galritro.apac.common.authentication.TNUserManager

import timber.log.Timber

/**
 * The account type, auth-token type and user-data key shared by every AccountManager call below.
 */
private const val TN_AUTH = "com.tnau.auth"
private const val FULL_ACCESS = "Full access"
private const val USER_DATA = "user.data"

fun User.serialize(): String = TNUserManager.getJSONFromUser(this)

@Suppress("DEPRECATION")
abstract class UserAccount {

    var selectedAccount: Account? = null

    private val MAX_RECENT_USERS = 10
    protected var recentAccounts: ArrayList<Account> = ArrayList()

    val accountManager: AccountManager get() = AccountManager.get(context)

    val context: Context = BaseApplication.context!!

    init {
        loadAccounts()
    }

    abstract fun checkLoginState(account: Account)

    private fun loadAccounts() {
        val accountManager = accountManager
        val loggedInAccounts = accountManager.getAccountsByType(TN_AUTH)
        for (account in loggedInAccounts) {
            // Runs during base-class construction, so a subclass override sees its own properties
            // before they are initialized.
            checkLoginState(account)
            recentAccounts.add(account)
        }
    }

    fun addAccount(userName: String, password: String, user: User, secondary: Boolean = false) {
        // Evicting before adding keeps the total at the limit: with 10 stored, one is removed and
        // the new one brings it back to 10.
        removeExcessAccounts()

        val account = Account(userName, TN_AUTH)
        val userBundle = Bundle()
        // The literal equals USER_DATA, so getUser reads back what is written here.
        userBundle.putString("user.data", user.serialize())
        accountManager.addAccountExplicitly(account, password, userBundle)
        accountManager.setAuthToken(account, FULL_ACCESS, user.auth?.token)
        recentAccounts.add(account)
        // A secondary account is stored and listed but leaves the current selection unchanged.
        if (!secondary)
            selectedAccount = account
    }


    fun removeAccount(account: Account, onRemoved: () -> Unit) {
        val accountManager = accountManager
        // The callback runs only when removal completes, so recentAccounts and onRemoved change
        // only after AccountManager confirms.
        accountManager.removeAccount(account, { future ->
            if (future.result) {
                recentAccounts.remove(account)
                onRemoved()
            } else {
                Timber.e("Error Removing Account!")
            }
        }, null)
    }

    // Once the limit is reached, drops the account with the oldest login time.
    private fun removeExcessAccounts() {
        val accountManager = accountManager
        val loggedInAccounts = accountManager.getAccountsByType(TN_AUTH)

        if (loggedInAccounts.size >= MAX_RECENT_USERS) {
            var lastLoginTime = 0L
            var userToRemove: Account? = null

            for (account in loggedInAccounts) {
                val user: User = getUser(account)
                if (userToRemove == null) {
                    lastLoginTime = user.lastLoginTime.time
                    userToRemove = account
                } else {
                    val loginTime = user.lastLoginTime.time
                    // The strict comparison keeps the earliest account among equal times: login
                    // times 5, 3, 3 evict the second account.
                    if (loginTime < lastLoginTime) {
                        lastLoginTime = loginTime
                        userToRemove = account
                    }
                }
            }
            if (userToRemove != null) {
                // Removal is not awaited, so the in-memory state below is updated before
                // AccountManager finishes.
                accountManager.removeAccount(userToRemove, null, null)
                // Cleared only when the evicted account is the selected one.
                if (userToRemove == selectedAccount)
                    selectedAccount = null
                recentAccounts.remove(userToRemove)
            }
        }
    }

    fun getUser(account: Account? = null): User {
        val accountManager = accountManager
        // When account is null, the selected account is used.
        return TNUserManager.getUserFromJSON(accountManager.getUserData(account
                ?: this.selectedAccount, USER_DATA))
    }

    fun setUser(user: User, account: Account? = null) {
        accountManager.setUserData(account ?: selectedAccount, USER_DATA, user.serialize())
    }

    fun setPassword(password: String) {
        accountManager.setPassword(selectedAccount, password)
    }

    val password: String get() {
        return accountManager.getPassword(selectedAccount)
    }

    val authToken: String? get() {
        return accountManager.peekAuthToken(selectedAccount, FULL_ACCESS)
    }

    fun getAccount(user: User): Account? {
        return getAccount(user.username)
    }

    // Searches only the in-memory list and returns the first account with that name, or null.
    fun getAccount(username: String): Account? {
        for (account in recentAccounts) {
            if (account.name == username) {
                return account
            }
        }
        return null
    }
}
