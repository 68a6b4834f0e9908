/*
 * Tracks the primary driver, held by the user manager, and a cached second driver that together
 * form a two-up team, and decides which of the two is being viewed. The allowViewingPrimary flag
 * picks the viewed driver and the swapping driver and their ids, with -1 standing for an absent
 * driver. Swaps and logouts rewrite both users' login roles through the user manager. Changes made
 * through the secondDriver setter are written as DECLARATION states to the repository on a
 * background thread. DriverStatusManager reads these ids and currentDrivingEvent to decide when to
 * switch the view.
 */
package com.galritro.apac.sentinel.bl.driver

import com.galritro.apac.common.base.Callback
import com.galritro.apac.common.base.ServiceContainer
import com.galritro.apac.common.base.notify.BoolState
import com.galritro.apac.common.base.notify.IntState
import com.galritro.apac.common.user.IUserManager
import com.galritro.apac.common.user.User
import com.galritro.apac.common.user.UserManager
import com.galritro.apac.sentinel.db.model.Event
import com.galritro.apac.sentinel.db.model.State
import com.galritro.apac.sentinel.repo.EWDRepository

import org.jetbrains.anko.doAsync

import timber.log.Timber

class DriverManager : IDriverManager {
    // Latest Driving event of the team, kept for resuming after a swap.
    var currentDrivingEvent: Event? = null

    private var seconduser: User? = null

    val loginState = BoolState.find("login.state")
    val loginStage: IntState = IntState.find("login.stage")
    val userManager = ServiceContainer.get(IUserManager::class.java)

    var allowViewingPrimary = true
    var coDriverRulesSet = ""

    // Tracks the statuses of both drivers in a two up team.
    val statusManager: DriverStatusManager = DriverStatusManager(this)

    /**
     * The logout callback is registered before the second driver is loaded from the user manager.
     * On a primary logout with a second driver present, that driver is promoted to the primary
     * login.
     */
    constructor() {
        loginState.add(object : Callback<Boolean> {
            override fun onCallback(value: Boolean) {
                Timber.d("Primary driver was logged ${if (value) "in" else "out"}")

                if (!value) {
                    allowViewingPrimary = true

                    if (hasSecondDriver) {
                        // Promote the second driver to primary driver.
                        (userManager as UserManager).userAuthentication
                        // Promotion runs before seconduser is cleared, because secondDriver reads
                        // that field. Clearing the field directly skips the setter's save and
                        // repository update.
                        changeLoginDriverRole(secondDriver)
                        seconduser = null
                        loginState.set(true, false)
                        loginStage.set(5)
                    }
                    statusManager.statusSelectionOption = StatusSelectionOption.None
                }
            }
        })

        seconduser = userManager.getUser(null)
    }

    /**
     * Returns -1 when no primary driver is logged in, for example after a logout with no second
     * driver to promote.
     */
    val pdriverId: Long
        get() {
            return if (isDriverLoggedIn) {
                primaryDriver!!.id
            } else {
                -1L
            }
        }

    val cdriverId: Long
        get() {
            return if (hasSecondDriver) {
                secondDriver!!.id
            } else {
                -1L
            }
        }

    /**
     * With allowViewingPrimary false, vdriverId is the co-driver's id and swappingDriverId is the
     * primary's id. The viewingDriver and viewingCoDriver pairs follow the same flag.
     */
    val vdriverId: Long
        get() {
            return if (allowViewingPrimary) pdriverId else cdriverId
        }

    val swappingDriverId: Long
        get() {
            return if (allowViewingPrimary) cdriverId else pdriverId
        }

    val viewingDriver: User?
        get() {
            return if (allowViewingPrimary) primaryDriver else secondDriver
        }

    val viewingCoDriver: User?
        get() {
            return if (allowViewingPrimary) secondDriver else primaryDriver
        }

    /**
     * Get the primary driver from the user manager.
     *
     * @return the primary driver
     */
    val primaryDriver: User?
        get() {
            return userManager.user
        }

    /**
     * The secondary driver, stored as a cached instance.
     * Clearing it saves the previous secondary driver.
     */
    var secondDriver: User?
        get() {
            return seconduser
        }
        set(value) {
            // An unchanged value returns early, which also ensures seconduser is non-null when a
            // null value reaches the save below.
            if (seconduser == value)
                return

            if (value == null)
                userManager.saveUser(seconduser!!)

            seconduser = value

            val inOrOut = if (value != null) "in" else "out"

            // Clearing the second driver forces the view back to the primary driver.
            if (!hasSecondDriver)
                allowViewingPrimary = true

            Timber.d("Secondary driver was logged $inOrOut")

            updateCoDriverState()
        }

    override val hasSecondDriver: Boolean
        get() {
            return secondDriver != null
        }

    /**
     * Set the secondary driver settings, and store as a cached instance.
     *
     * @param user     the secondary driver
     * @param password the password for the secondary driver to be stored in WF account
     */
    fun setSecondaryUser(user: User, password: String) {
        secondDriver = user
        userManager.saveUser(user, password)
    }

    override fun getDriverName(driverId: Long): String {
        // Any id other than pdriverId resolves to the second driver. With pdriverId 7, an id of 42
        // returns the second driver's name, or "" when there is none.
        val user = if (driverId == pdriverId) primaryDriver else secondDriver

        return user?.getFullName() ?: ""
    }

    override val isTeamDrivers: Boolean
        get() {
            return isDriverLoggedIn && hasSecondDriver
        }

    override val isSupportDriver: Boolean
        get() {
            return primaryDriver?.type?.code == "SUPPORT"
        }

    override fun allowToSwap(event: Event): Boolean {
        // The action must match "Driving" exactly, since ignoreCase is false. A swap also needs a
        // team, the non-viewed driver on the event, and a driverId other than -1.
        if (!event.action.equals("Driving", false))
            return false

        return isTeamDrivers &&
                validateSwappingDriver(event) &&
                event.driverId != -1L
    }

    override val isDriverLoggedIn: Boolean
        get() {
            return primaryDriver != null
        }

    private fun validateSwappingDriver(event: Event): Boolean {
        val swappingDriverId = swappingDriverId
        // Matches the non-viewed driver in either driver slot of the event.
        return event.driverId == swappingDriverId ||
                event.driver2Id == swappingDriverId
    }

    fun switchDriver() {
        // The old second driver is captured first because the next assignment replaces it. The
        // current primary becomes the logged-out second user named "2", and then the captured
        // driver is made primary. With no primary, the assignment instead clears and saves the
        // second driver.
        val sd = secondDriver

        secondDriver = changeLoginDriverRole(primaryDriver, false)
        changeLoginDriverRole(sd)

        // Records the new primary id for the one-time auto-switch check in DriverStatusManager.
        statusManager.switchingPrimaryDriverId = pdriverId
    }

    private fun changeLoginDriverRole(loginDriver: User?, primary: Boolean = true): User? {
        if (loginDriver == null)
            return loginDriver

        val userManager = userManager as UserManager
        val account = userManager.getAccount(loginDriver)

        if (primary) {
            // The primary role clears the name and marks the user logged in, while the secondary
            // role does the reverse with name "2". The user is then re-registered with its
            // account, and only a primary triggers the login-state check.
            loginDriver.name = null
            loginDriver.isLoggedIn = true
        } else {
            loginDriver.name = "2"
            loginDriver.isLoggedIn = false
        }

        userManager.setUser(loginDriver, account)

        if (primary)
            userManager.checkLoginState(account!!)

        return loginDriver
    }

    fun resetUser() {
        if (this.hasSecondDriver) {
            val userManager = userManager as UserManager
            // The name is cleared and the user re-registered first, so the setter's null
            // assignment then saves the user and writes the cleared two-up state.
            val account = userManager.getAccount(this.secondDriver!!)
            this.secondDriver!!.name = null
            userManager.setUser(this.secondDriver!!, account)
            secondDriver = null
        }
    }

    // Get the id of the other driver in the team
    fun getSwappingDriverId(driverId: Long): Long {
        if (!hasSecondDriver)
            return -1

        // With pdriverId 7 and cdriverId 9, an id of 7 gives 9 and any other id gives 7.
        return if (driverId == pdriverId) cdriverId else pdriverId
    }

    // Save twoUp information to db.
    fun updateCoDriverState() {
        val repository = ServiceContainer.get(EWDRepository::class.java) as EWDRepository

        // The block reads driver fields when it runs, not when called. Without a second driver it
        // writes id "-1", an empty name, licence, ruleset and state, and twoUp "false".
        doAsync {
            repository.addState(createState("twoUpId", if (hasSecondDriver) "${cdriverId}" else "-1"))
            repository.addState(createState("twoUpName", if (hasSecondDriver) secondDriver!!.getFullName() else ""))
            repository.addState(createState("twoUpLicence", if (hasSecondDriver) secondDriver!!.getDisplayLicence() else ""))
            repository.addState(createState("twoUpRuleset", if (hasSecondDriver) coDriverRulesSet else ""))
            repository.addState(createState("twoUpState", if (hasSecondDriver) secondDriver!!.licenceState!! else ""))
            repository.addState(createState("twoUp", "$hasSecondDriver"))
        }
    }

    private fun createState(key: String, value: String): State {
        val state = State()
        state.category = "DECLARATION"
        // Rows are tagged with the primary id at write time, or -1 if nobody is logged in.
        state.driverId = pdriverId
        state.key = key
        state.value = value

        return state
    }

    // When new driving events come in or swap drivers, update new info to driving event.
    fun swapDrivingEvent(event: Event, latestEvent: Boolean) {
        // This is computed before swapDrivingEvent runs on the event. Only the latest event whose
        // driver pair matches the current primary and co-driver order becomes the resume event.
        val autoResume = (event.driverId == pdriverId && event.driver2Id == cdriverId)

        event.swapDrivingEvent()

        if (latestEvent && autoResume)
            currentDrivingEvent = event
    }
}
