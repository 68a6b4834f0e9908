/*
 * Runs a multi-screen login flow in one activity by swapping five fragments into a single
 * container, keyed by a screen number kept in TNLoginViewModel so the screen is rebuilt after
 * recreation. A bottom bar of buttons is shown or hidden per screen, and each button forwards to
 * the current fragment by casting currentFragment to the type that belongs to that screen. After a
 * login, onLoginComplete lets VehicleConfirmation choose between three callbacks: open vehicle
 * selection, finish with a result, or go back. The shouldSendLoginBroadcast flag is shared by
 * onLoginComplete, goBack and finish so the driver-login broadcast can be sent when the activity
 * later closes. Launch extras can jump straight to vehicle selection, and a mode of "ELD" hides
 * the vehicle button.
 */
package com.galritro.apac.common.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.galritro.apac.common.R
import com.galritro.apac.common.authentication.AccountAuthenticatorAppCompatActivity
import com.galritro.apac.common.login.ui.tnlogin.TNChangePasswordFragment
import com.galritro.apac.common.login.ui.tnlogin.TNDriverFragment
import com.galritro.apac.common.login.ui.tnlogin.TNLoginFragment
import com.galritro.apac.common.login.ui.tnlogin.TNNewDriverFragment
import com.galritro.apac.common.login.ui.tnlogin.TNVehicleSelectionFragment
import com.galritro.apac.common.login.vm.TNLoginViewModel
import com.galritro.apac.common.ui.hideKeyboard
import com.galritro.apac.common.ui.showMsgDialog
import com.galritro.apac.common.ui.showToast
import com.galritro.apac.common.vehicle.VehicleAction
import com.galritro.apac.common.vehicle.VehicleConfirmation

class TNLoginActivity: AccountAuthenticatorAppCompatActivity() {

    /**
     * Only showFragment assigns this, and its type must match viewModel.currentScreen because the
     * button handlers cast it to that screen's fragment class.
     */
    private lateinit var currentFragment: Fragment
    private lateinit var viewModel: TNLoginViewModel

    /**
     * Set by the first vehicle-confirmation callback; finish() then sends the login broadcast, and
     * goBack clears it after sending its own broadcast so finish() does not send a second one.
     */
    var shouldSendLoginBroadcast = false
    /**
     * When true, leaving the vehicle screen finishes the activity once the vehicle validates,
     * instead of returning to the driver screen.
     */
    var directVehicleSelection = false
    /**
     * Stays empty unless the launch intent carries "login.direct.mode"; the code compares it only
     * with "ELD".
     */
    var mode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tnlogin_activity)

        viewModel = ViewModelProviders.of(this).get(TNLoginViewModel::class.java)

        setupView()
        // The saved screen is shown first, so the direct-selection click below replaces it with
        // screen 5.
        showFragment(viewModel.currentScreen)

        // jump directly to the vehicle selection screen when requested by the caller
        if (intent.getBooleanExtra("login.direct.vehicle.selection", false)) {
            directVehicleSelection = true
            // performClick runs the same listener as a tap, so screen 5 opens only for a logged-in
            // user; otherwise the login-required dialog appears.
            findViewById<ImageButton>(R.id.vehicleBtn).performClick()
        }

        // read the login mode from the launching intent
        if (intent != null && intent.hasExtra("login.direct.mode")) {
            mode = intent.getStringExtra("login.direct.mode")!!
        }

        // hide the vehicle button in ELD mode
        if (mode == "ELD"){
            // This runs after the first showFragment, so it hides the vehicle controls that screen
            // 1 may have just shown.
            findViewById<ImageButton>(R.id.vehicleBtn).visibility = View.GONE
            findViewById<TextView>(R.id.vehicleText).visibility = View.GONE
        }
    }

    private fun setupView() {
        findViewById<ImageButton>(R.id.newDriverBtn).setOnClickListener {
            // The new-driver screen opens only while no user is logged in.
            if (!viewModel.userManager.isLoggedIn) {
                showFragment(2)
            }
        }
        findViewById<ImageButton>(R.id.vehicleBtn).setOnClickListener {
            if (viewModel.userManager.isLoggedIn) {
                // A remotely configured store gets the configuration dialog and no screen change;
                // otherwise the store's page is cleared before screen 5 opens.
                if (viewModel.vehicleStore.isRemoteConfigured()) {
                    VehicleAction.showRemoteVehicleConfigurationDialog(viewModel.vehicleStore)
                } else {
                    viewModel.vehicleStore.page = null
                    showFragment(5)
                }
            } else {
                showMsgDialog(this, resources.getString(R.string.login_required), resources.getString(R.string.vehicle_login_msg))
            }
        }
        findViewById<ImageButton>(R.id.doneBtn).setOnClickListener {
            hideKeyboard(this, it)
            (currentFragment as TNNewDriverFragment).createUser()
        }
        findViewById<ImageButton>(R.id.confirmBtn).setOnClickListener {
            // Screens 4 and 5 share the confirm button, so the saved screen number picks the
            // action; any other screen does nothing here.
            when (viewModel.currentScreen) {
                5 -> {
                    (currentFragment as TNVehicleSelectionFragment).performVehicleSelection()
                }
                4 -> {
                    (currentFragment as TNChangePasswordFragment).performChangePassword()
                }
            }
        }
        findViewById<ImageButton>(R.id.loginBtn).setOnClickListener {
            hideKeyboard(this, it)
            (currentFragment as TNLoginFragment).performLogin()
        }
        findViewById<ImageButton>(R.id.backBtn).setOnClickListener {
            goBackFromFragment()
        }
    }

    /**
     * Lets other code pass a password straight to the login fragment, so screen 3 must be showing.
     */
    fun performLogin(pwd: String) {
        (currentFragment as TNLoginFragment).performLogin(pwd)
    }

    /**
     * Same as performLogin, but screen 2 must be showing.
     */
    fun createUser(username: String, password: String) {
        (currentFragment as TNNewDriverFragment).createUser(username, password)
    }

    // screens: 1 driver, 2 new driver, 3 password login, 4 change password, 5 vehicle selection
    fun showFragment(screen: Int, reverseAnimation: Boolean = false) {
        findViewById<ImageButton>(R.id.newDriverBtn).visibility = View.GONE
        findViewById<TextView>(R.id.newDriverText).visibility = View.GONE
        findViewById<ImageButton>(R.id.vehicleBtn).visibility = View.GONE
        findViewById<TextView>(R.id.vehicleText).visibility = View.GONE

        findViewById<ImageButton>(R.id.doneBtn).visibility = View.GONE
        findViewById<TextView>(R.id.doneText).visibility = View.GONE
        findViewById<ImageButton>(R.id.confirmBtn).visibility = View.GONE
        findViewById<TextView>(R.id.confirmText).visibility = View.GONE
        findViewById<ImageButton>(R.id.loginBtn).visibility = View.GONE
        findViewById<TextView>(R.id.loginText).visibility = View.GONE

        lateinit var fragment: Fragment
        when (screen) {
            1 -> {
                findViewById<ImageButton>(R.id.newDriverBtn).visibility = View.VISIBLE
                findViewById<TextView>(R.id.newDriverText).visibility = View.VISIBLE
                // Screen 1 checks the ELD mode again, so returning to the driver screen keeps the
                // vehicle controls hidden.
                findViewById<ImageButton>(R.id.vehicleBtn).visibility = if (mode == "ELD") View.GONE else View.VISIBLE
                findViewById<TextView>(R.id.vehicleText).visibility = if (mode == "ELD") View.GONE else View.VISIBLE
                fragment = TNDriverFragment()
                findViewById<TextView>(R.id.titleText).text = resources.getString(R.string._driver_login)
            }
            2 -> {
                findViewById<ImageButton>(R.id.doneBtn).visibility = View.VISIBLE
                findViewById<TextView>(R.id.doneText).visibility = View.VISIBLE
                fragment = TNNewDriverFragment()
                findViewById<TextView>(R.id.titleText).text = resources.getString(R.string._new_driver)
            }
            3 -> {
                findViewById<ImageButton>(R.id.loginBtn).visibility = View.VISIBLE
                findViewById<TextView>(R.id.loginText).visibility = View.VISIBLE
                fragment = TNLoginFragment()
                findViewById<TextView>(R.id.titleText).text = resources.getString(R.string._login)
            }
            4 -> {
                findViewById<ImageButton>(R.id.confirmBtn).visibility = View.VISIBLE
                findViewById<TextView>(R.id.confirmText).visibility = View.VISIBLE
                fragment = TNChangePasswordFragment.newInstance()
                findViewById<TextView>(R.id.titleText).text = resources.getString(R.string._change_password)
            }
            5 -> {
                findViewById<ImageButton>(R.id.confirmBtn).visibility = View.VISIBLE
                findViewById<TextView>(R.id.confirmText).visibility = View.VISIBLE
                fragment = TNVehicleSelectionFragment()
                findViewById<TextView>(R.id.titleText).text = resources.getString(R.string._vehicle)
            }
        }
        // Stored before the fragment swap so the button handlers and a recreated activity see the
        // new screen.
        viewModel.currentScreen = screen

        currentFragment = fragment
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (reverseAnimation) {
            fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        } else {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
        }
        fragmentTransaction
            .replace(R.id.container, fragment)
            .commitAllowingStateLoss()
    }

    fun onLoginComplete(data: Bundle) {
        // The user is read once here, and the second callback uses that reference for its PIN.
        val user = viewModel.userManager.user
        showToast(this, getString(R.string.user_logged_in), 2)
        VehicleConfirmation.perform(
            viewModel.vehicleStore,
            Runnable {
                // The flag is set before moving to screen 5, so the broadcast goes out whenever
                // the activity later finishes. The result already carries the login data.
                shouldSendLoginBroadcast = true
                setResult(RESULT_OK, Intent().putExtras(data))
                showFragment(5, false)
            },
            Runnable {
                // A user or PIN of null results in a broadcast with an empty string.
                val userExternalPin = user?.externalPin ?: ""
                sendDriverLoginBroadcast(userExternalPin)
                val intent = Intent()
                intent.putExtras(data)
                setResult(RESULT_OK, intent)
                // The vehicle is saved before finish(); this path leaves the flag unset, so
                // finish() sends no second broadcast.
                viewModel.trySaveVehicle()
                finish()
            },
            Runnable {
                goBack()
            }
        )
    }

    /**
     * Broadcasts the logged-in action with the PIN under "com.galritro.external.pin".
     */
    fun sendDriverLoginBroadcast(userExternalPin: String) {
        val intent = Intent("com.galritro.user.logged.in")
        intent.putExtra("com.galritro.external.pin", userExternalPin)
        sendBroadcast(intent)
    }

    // The vehicle screen finishes the activity itself once a vehicle is chosen after a login.
    override fun finish() {
        if (shouldSendLoginBroadcast) sendDriverLoginBroadcast(viewModel.userManager.user?.externalPin ?: "")
        super.finish()
    }

    override fun onBackPressed() {
        // Routing the back key through the back button makes both behave the same.
        findViewById<ImageButton>(R.id.backBtn).performClick()
    }

    private fun goBackFromFragment() {
        when (viewModel.currentScreen) {
            5 -> {
                // If the direct selection does not validate, nothing happens and the vehicle
                // screen stays open.
                if (VehicleConfirmation.validateVehicle(viewModel.vehicleStore) && directVehicleSelection) {
                    finish()
                } else if (!directVehicleSelection) {
                    showFragment(1, true)
                }
            }
            1 -> {
                // Back from the driver screen leaves through goBack; every other screen returns to
                // the driver screen with the reverse animation.
                goBack()
            }
            else -> {
                showFragment(1, true)
            }
        }
    }

    fun goBack() {
        val loginStage = viewModel.userManager.loginStage.get()
        // Stage 2 is moved to 3, and the flow returns to the driver screen instead of closing.
        if (loginStage != null && loginStage == 2) {
            viewModel.userManager.loginStage.set(3)
            showFragment(1, true)
        } else {
            // With no user, the activity finishes without setting a result here.
            viewModel.userManager.user?.let {
                if (shouldSendLoginBroadcast) {
                    if (it.externalPin != null) {
                        sendDriverLoginBroadcast(it.externalPin ?: "")
                    }
                    shouldSendLoginBroadcast = false
                }
                // The result reuses the activity's own launch intent with its extras, not a new
                // Intent.
                setResult(RESULT_OK, intent)
            }
            finish()
        }
    }
}
