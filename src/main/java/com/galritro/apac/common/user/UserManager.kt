/*
 * Tracks which user is logged in among the recent accounts inherited from UserAccount. At
 * construction it finds that user by checking each account's stored login flag. Logging in and out
 * updates the stored user and the "login.state" BoolState. Logout also sends a broadcast carrying
 * the user's external pin and a logout event through loginMessage. A second (co-driver) user is
 * marked by the name CO_DRIVER_NAME: saveUser adds or clears that mark, and getUser(null) finds
 * it. UserAuthentication is created only on first access to userAuthentication.
 */
package com.galritro.apac.common.user

import android.accounts.Account
import android.content.Intent

import com.galritro.apac.common.base.ServiceContainer
import com.galritro.apac.common.base.notify.BoolState
import com.galritro.apac.common.base.notify.IntState

import java.util.Date

@Suppress("MemberVisibilityCanBePrivate")
class UserManager : UserAccount(), IUserManager {
    private val loginState = BoolState.find("login.state")
    var _userAuthentication: UserAuthentication? = null

    private var loggedinUser: User? = null

    override val isLoggedIn: Boolean
        get() = (loggedinUser != null)

    override val user: User?
        get() = loggedinUser

    val userAuthentication: UserAuthentication
        get() = ensureUserAuthentication()

    override val userAccounts: ArrayList<Account>
        get() = recentAccounts

    val loginStage: IntState = IntState.find("login.stage")

    val loginMessage = UserLoginMessage()

    /**
     * loginMessage is registered before the account scan, and loginState is set only after it so
     * that it matches what the scan found; if several accounts are stored as logged in, the last
     * one scanned wins.
     */
    init {
        ServiceContainer.register(ILoginMessage::class.java, loginMessage)
        recentAccounts.forEach { checkLoginState(it) }
        loginState.set(isLoggedIn)
    }

    /**
     * Creates the UserAuthentication once with this manager and returns the same instance on later
     * calls.
     */
    private fun ensureUserAuthentication(): UserAuthentication {
        if (_userAuthentication == null) {
            _userAuthentication = UserAuthentication(this)
        }

        return _userAuthentication!!
    }

    // Reports through onAction: 0 invalid user name, 1 known user, 2 missing password, 3 ready to check
    fun validate(userName: String?, password: String?, secondary: Boolean, onAction: (mode:Int) -> (Unit)) {
        // A null, blank or space-containing name such as "a b" reports 0 before any account
        // lookup.
        if (userName==null||userName.isBlank() || userName.contains(" "))
            onAction(0)
        else {
            var user:User? = null
            // In secondary mode only the currently logged-in user's username counts as known;
            // otherwise any recent account name does, so an unknown "bob" with an empty password
            // reports 2.
            if (secondary) {
                user = this.user
                if (user != null) {
                    if (user.username == userName) {
                        onAction(1)
                        return
                    }
                }
            } else {
                for (account in recentAccounts) {
                    if (account.name == userName) {
                        onAction(1)
                        return
                    }
                }
            }
            if (password==null||password.isBlank())
                onAction(2)
            else
                onAction(3)
        }
    }

    // Without an id, the co-driver is returned
    override fun getUser(secondId: Long?): User? {
        // A null id returns the first account whose user is named CO_DRIVER_NAME; a given id
        // returns the user with that id; no match gives null.
        val wildcard = (secondId == null)

        for (account in recentAccounts) {
            val tmp = getUser(account)
            if (wildcard) {
                if (tmp.name == CO_DRIVER_NAME)
                    return tmp
            } else {
                val id = tmp.id
                if (secondId == id)
                    return tmp
            }
        }
        return null
    }

    override fun saveUser(secondUser: User, password: String?) {
        var isChanged = false
        // A null password means the co-driver mark is being removed rather than set.
        var isRemoving = (password==null)
        val sa = getAccount(secondUser)
        // An unknown user with a password becomes a new account marked as co-driver; an unknown
        // user with a null password changes nothing.
        if (sa == null) {
            if (!isRemoving) {
                secondUser.name = CO_DRIVER_NAME
                val name = secondUser.username
                addAccount(name, password!!, secondUser, true)
            }
        } else {
            val tmp = getUser(sa)
            if (isRemoving) {
                tmp.name =null
                isChanged = true
            } else {
                val coName = tmp.name
                // An existing account is rewritten only when its stored name is null or empty, and
                // then secondUser is saved rather than the stored copy; an account that is already
                // named is left unchanged.
                if (coName==null||coName.isEmpty()) {
                    isChanged = true
                    secondUser.name = CO_DRIVER_NAME
                }
            }
            if (isChanged) {
                if (isRemoving)
                    setUser(tmp, sa)
                else
                    setUser(secondUser, sa)
            }
        }

    }

    /**
     * The user is stored as logged in with a fresh login time before loginState turns true, and
     * the password is stored last.
     */
    internal fun onUserLoggedIn(user: User, password: String) {
        loggedinUser = user

        user.lastLoginTime = Date()
        user.isLoggedIn = true
        setUser(user)

        loginState.set(true)
        setPassword(password)
    }

    /**
     * With a null account the logged-out flag is not persisted, but memory state, the broadcast
     * and the logout event still happen.
     */
    internal fun logout(user: User, account: Account?) {
        if (account != null) {
            user.isLoggedIn = false
            setUser(user, account)
        }
        loggedinUser = null
        loginState.set(false)
        val intent = Intent("com.galritro.user.logged.out")
        val pin = user.externalPin
        intent.putExtra("com.galritro.external.pin", pin)
        context.sendBroadcast(intent)
        loginMessage.sendLogoutEvent(user)
    }

    override fun tryLogout() {
        // Returns without broadcasting when nobody is logged in.
        if (!isLoggedIn) {
            return
        }

        val user = loggedinUser
        if (user !=null) {
            val account = getAccount(user)
            logout(user, account)
        }
    }

    /**
     * Only ever sets loggedinUser, so an account stored as logged out never clears it.
     */
    override fun checkLoginState(account: Account) {
        val user = getUser(account)
        if (user.isLoggedIn)
            loggedinUser = user
    }
}

const val CO_DRIVER_NAME = "2"
const val USER_LOGIN = 1
/**
 * The login stage values run USER_LOGIN 1, USER_SELECT_VEHICLE 2, back from selection 3,
 * pre-logoff 4, second becomes first 5, post-logoff 6 and abort logoff 7.
 */
const val USER_SELECT_VEHICLE = USER_LOGIN shl 1
const val USER_BACK_FROM_SELECT_VEHICLE = USER_SELECT_VEHICLE + 1
const val USER_PRE_LOGOFF = USER_SELECT_VEHICLE shl 1
const val SECOND_BECOME_FIRST = USER_PRE_LOGOFF + 1
const val USER_POST_LOGOFF = SECOND_BECOME_FIRST + 1
const val USER_ABORT_LOGOFF = USER_POST_LOGOFF + 1
