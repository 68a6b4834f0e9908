/*
 * Entry screen for driver login, covering both a primary driver and, when launched with
 * "iface.remote", a second driver. onCreate injects and binds the ViewModel, then a permission
 * request runs checkServiceEnabled. If the service is disabled the screen finishes. Otherwise it
 * starts the service and either watches the logged-on driver state (EWD mode) or runs showLogin.
 * Entered credentials go through performLogin, and createLoginObserver routes the result. A
 * primary driver goes to the declaration screen, including an offline fallback to stored
 * credentials; a second driver returns a result. The flags requestSecondDriverLogin,
 * loginRequested and stageOfPrimaryLogin are shared across these paths and gate navigation.
 */
package com.galritro.apac.sentinel.ui

import android.app.Activity
import android.app.Dialog
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.galritro.apac.common.application.BaseApplication
import com.galritro.apac.common.authentication.LOGIN_SCREEN_REQUEST_CODE
import com.galritro.apac.common.authentication.TNUserManager
import com.galritro.apac.common.device.Utils
import com.galritro.apac.common.device.startServiceNow
import com.galritro.apac.common.net.ApiResponse
import com.galritro.apac.common.net.CommsConstants
import com.galritro.apac.common.permissions.TNPermissionRequest
import com.galritro.apac.common.ui.hideLoadingDialog
import com.galritro.apac.common.ui.showLoadingDialog
import com.galritro.apac.common.ui.showLoginRequiredDialog
import com.galritro.apac.common.ui.showMsgDialog
import com.galritro.apac.common.ui.showServiceDisabledDialog
import com.galritro.apac.common.user.User
import com.galritro.apac.sentinel.EWDApplication
import com.galritro.apac.sentinel.BR
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.db.model.Driver
import com.galritro.apac.sentinel.db.model.State
import com.galritro.apac.sentinel.util.SharedPrefUtil
import com.galritro.apac.sentinel.viewmodel.LoginViewModel
import java.io.Serializable
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_login.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import timber.log.Timber

/**
 * Extra keys for the login flow; the same values are read as string literals further down rather
 * than through these constants.
 */
const val EXTRA_IFACE_LOGIN_REQUESTED = "iface.login.requested"
const val EXTRA_IFACE_LOGIN_DIRECT = "iface.login.direct"
const val EXTRA_IFACE_LOGIN_DIRECT_EXECUTED = "iface.login.direct.executed"

const val EXTRA_LOGIN_IFACE_REMOTE = "iface.remote"


/**
 * Login screen state machine; the private flags below are the only state kept across lifecycle
 * callbacks and are not saved to the bundle.
 */
class LoginActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    internal lateinit var viewModel: LoginViewModel

    private lateinit var sharedPref: SharedPrefUtil

    /**
     * Remembers the login-required dialog so showLogin does not open a second one while it is
     * showing.
     */
    private var loginDialog: Dialog? = null

    /**
     * True when launched with "iface.remote"; it switches the screen to second-driver login, which
     * returns a result instead of navigating.
     */
    internal var requestSecondDriverLogin = false

    /**
     * Set once MainActivity has been started, so later observer deliveries do not start it again.
     */
    private var launchingSummaryActivity = false

    /**
     * Set when showLogin finds no primary driver; onUserLoggedIn then routes an ELD driver to the
     * declaration screen instead of the summary.
     */
    private var loginRequested = false

    /**
     * Written by the service check and read in onResume to decide whether to re-run showLogin.
     */
    private var isServiceEnabled = false

    /**
     * Counter for launchSummaryActivity. Each onResume adds 1, plus 2 more when a primary driver
     * exists. The summary opens only once the total exceeds 2: a first resume with a driver gives
     * 0+1+2=3 and passes, while without a driver it takes three resumes.
     */
    private var stageOfPrimaryLogin = 0

    private val engineReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Matches on the intent's MIME type, not its action; the receiver is registered for
            // action "ewd.engine.execute".
            when (intent?.type) {
                "change.motion" -> {
                    // Requests the opposite of the locally cached motion flag. Outside ELD mode
                    // the flag never updates from false, so this always requests true.
                    viewModel.setMotionState(!isDeviceInMotion)
                }
            }
        }
    }

    /**
     * Updated only by the motionState observer, which is attached only in ELD mode.
     */
    private var isDeviceInMotion = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTheme(R.style.AppTheme)

        sharedPref = SharedPrefUtil(this)

        (application as EWDApplication).applicationComponent?.inject(this)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel::class.java)

        val binding: ViewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        binding.setVariable(BR.loginViewModel, viewModel)

        val request = object: Runnable {
            override fun run() {
                checkServiceEnabled()
            }
        }

        // No permissions are listed and common ones are excluded. checkServiceEnabled is started
        // only through the runnable passed here, so the whole login flow depends on this call
        // invoking it.
        TNPermissionRequest.requestAppPermissions(this, *arrayOf(), includeCommonPermissions = false, allPermissionsGrantedRunnable = request)

        requestSecondDriverLogin = intent.getBooleanExtra("iface.remote", false)
        loginRequested = intent.getBooleanExtra("iface.login.requested", false)

        initUserInput(requestSecondDriverLogin)

        // In EWD mode the version comes from a stored state and the label is hidden when that
        // state is null; other modes show a fixed version plus the device IMEI.
        if (viewModel.mode == "EWD") {
            viewModel.versionState.observe(this, Observer<State> { state ->
                if(state != null) {
                    val version = state.value
                    if(version != null) {
                        versionText.text = "VERSION ${version}"
                    }
                } else {
                    versionText.visibility = View.GONE
                }
            })
        } else {
            versionText.text = "VERSION 1.8.3.78-ELD, ${getString(R.string.device_id)} ${BaseApplication.context?.let { Utils(it).deviceImei() }}"
        }

        Timber.i(versionText.text.toString())

        backBtn.setOnClickListener { finish() }
        loginBtn.setOnClickListener { performLogin() }

        // Unregistered in onDestroy; both calls must stay paired or the receiver leaks or
        // unregister throws.
        registerReceiver(engineReceiver, IntentFilter("ewd.engine.execute"))

        // Motion tracking is wired only in ELD mode.
        if (!viewModel.isEldMode) {
            return
        }

        setDeviceInMotionObserver()
    }

    private fun setDeviceInMotionObserver() {
        // Clearing first keeps repeated calls from stacking several observers on the same
        // LiveData.
        viewModel.motionState.removeObservers(this)

        viewModel.motionState.observe(this, Observer<State?> { motionState ->
            if (motionState != null) {
                // The state is stored as text, so motion counts only when the value equals "true".
                isDeviceInMotion = motionState.value.equals(true.toString())
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()

        unregisterReceiver(engineReceiver)
    }

    /**
     * Empty body without a super call, so the default restore of view state from the bundle does
     * not run.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {}

    private fun startObservingLogin() {
        if (requestSecondDriverLogin) return

        // A stored driver state selects that driver and tries the summary (still subject to its
        // guards). With no state the credential inputs are shown instead. The value must parse as
        // a Long.
        viewModel.loggedOnDriver.observe(this, Observer<State> { state ->
            if(state != null) {
                val driverId = state.value
                if (driverId != null) viewModel.setSelectedDriver(driverId.toLong())

                launchSummaryActivity()
            } else {
                initUserInput(true)
            }
        })
    }

    private fun checkServiceEnabled() {
        // Each emission updates isServiceEnabled and re-runs the whole branch, so a later change
        // in the enabled state is acted on as well.
        viewModel.isServiceEnabled().observe(this, Observer { isEnabled ->
            Timber.i("LoginActivity - checkServiceEnabled: isServiceEnabled=$isEnabled")

            isServiceEnabled = isEnabled

            // The second-driver path keeps the message set by initUserInput instead of the mode
            // name.
            if (!requestSecondDriverLogin) modeTxt.text = viewModel.mode

            if (!isEnabled) {
                viewModel.driverManager.resetUser()

                // Relaunches this activity from the dialog; FLAG_CANCEL_CURRENT replaces any
                // earlier pending intent for the same target.
                val pendingIntent = PendingIntent.getActivity(this, 0,
                        Intent(this, LoginActivity::class.java), PendingIntent.FLAG_CANCEL_CURRENT)

                showServiceDisabledDialog(this, "SENTINEL4", serviceEnabledIntent = pendingIntent)

                finish()
            } else {
                startServiceNow(this, Intent("com.galritro.sentinnel.service.START"))

                if (viewModel.mode == "EWD") {
                    startObservingLogin()
                } else {
                    showLogin()
                }
            }
        })
    }

    /**
     * Reached from the service check and from onResume outside EWD mode, so it must tolerate
     * repeated calls.
     */
    private fun showLogin() {
        Timber.i("LoginActivity - showLogin: requestSecondDriverLogin=$requestSecondDriverLogin")

        if (requestSecondDriverLogin) return

        // The default argument hides the credential inputs for the primary flow.
        initUserInput()

        val user = viewModel.driverManager.primaryDriver

        Timber.i("LoginActivity - showLogin: user=$user")

        if (user != null) {
            // An existing primary driver skips any login prompt.
            onUserLoggedIn(user)
            return
        }

        loginRequested = true

        // The direct flag opens the login screen for a result. When the executed flag is also set,
        // the direct flag is cleared on this activity's intent, so the next showLogin falls back
        // to the dialog instead of reopening the screen.
        if (intent.getBooleanExtra("iface.login.direct", false)) {
            TNUserManager.showLoginScreenForResult(this, mode = viewModel.mode)

            if (intent.getBooleanExtra("iface.login.direct.executed", false)) {
                intent.putExtra("iface.login.direct", false)
            }
        } else {
            // Opens a new dialog only when none exists or the last one is no longer showing.
            if (loginDialog == null || loginDialog?.isShowing != true) {
                loginDialog = showLoginRequiredDialog(this, viewModel.mode)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // After a successful login screen this only creates local states for the new primary
        // driver; no navigation happens here.
        if (requestCode == LOGIN_SCREEN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val user = viewModel.driverManager.primaryDriver
            if(user != null) viewModel.createLocalStates(user)
        }
    }

    private fun onUserLoggedIn(user: User) {
        //create states for logged in driver
        if(user.timeZone != null) {
            Timber.i("LoginActivity - onUserLoggedIn")

            viewModel.createLocalStates(user) {
                Timber.i("LoginActivity - onUserLoggedIn: viewModel.isEldMode=${viewModel.isEldMode} - loginRequested=$loginRequested - viewModel.driverManager.isSupportDriver=${viewModel.driverManager.isSupportDriver}")

                // The declaration is shown only in ELD mode, for a login requested on this screen,
                // and for a non-support driver; every other case goes to the summary.
                if (viewModel.isEldMode && loginRequested && !viewModel.driverManager.isSupportDriver) {
                    showDeclaration(driverId = user.id)
                } else {
                    launchSummaryActivity()
                }
            }
        } else {
            showMsgDialog(this, heading = resources.getString(R.string.re_login_header),
                    text = resources.getString(R.string.re_login_msg),
                    onBtnClick = Runnable {
                        viewModel.driverManager.userManager.tryLogout()
                        showLogin()
                    })
        }
    }

    /**
     * Starts the declaration screen with the given driver id, states, token and credentials as
     * extras, then finishes. A null states list is passed as a null extra.
     */
    internal fun showDeclaration(userId: String? = null, userPassword: String? = null, driverId: Long, states: List<State>? = null, token: String? = null) {
        ActivityStarter.showDeclaration(this, driverId) { intent ->
            intent.putExtra("driver.states", states?.toTypedArray() as Serializable?)
            intent.putExtra("driver.token", token)
            intent.putExtra("user.id", userId)
            intent.putExtra("user.password", userPassword)
        }

        finish()
    }

    /**
     * Guards, in order: already launching, second-driver mode, and stageOfPrimaryLogin not yet
     * above 2.
     */
    private fun launchSummaryActivity() {
        if (launchingSummaryActivity) return

        if (requestSecondDriverLogin) return

        if (stageOfPrimaryLogin <= 2) return

        val intent = Intent(this@LoginActivity, MainActivity::class.java)
        // The two routing extras are forwarded only when present on this activity's intent.
        if (this@LoginActivity.intent.hasExtra("sentinel.action")) {
            intent.putExtra("sentinel.action", this@LoginActivity.intent.getStringExtra("sentinel.action"))
        }

        if(this@LoginActivity.intent.hasExtra("launch.enforcement.activity")) {
            intent.putExtra("launch.enforcement.activity", this@LoginActivity.intent.getBooleanExtra("launch.enforcement.activity", false))
        }

        startActivity(intent)

        launchingSummaryActivity = true

        finish()
    }

    override fun onResume() {
        super.onResume()

        Timber.i("LoginActivity - onResume: isServiceEnabled=$isServiceEnabled - viewModel.mode=${viewModel.mode} - requestSecondDriverLogin=$requestSecondDriverLogin")

        if (isServiceEnabled) {
            if (viewModel.mode != "EWD" && !requestSecondDriverLogin) {
                showLogin()
            }
        }

        // Runs on every resume, so the counter keeps growing; launchSummaryActivity only checks
        // that it exceeds 2.
        stageOfPrimaryLogin++

        if (viewModel.driverManager.primaryDriver != null) stageOfPrimaryLogin += 2
    }

    /**
     * The argument only sets whether the four credential inputs are visible. Second-driver mode
     * then overrides the branding and the mode text regardless of the argument.
     */
    private fun initUserInput(isSecondDriverLogin: Boolean = false) {
        val inputVisibility = if (isSecondDriverLogin) View.VISIBLE else View.GONE

        userIdEditTxt.visibility = inputVisibility
        userPasswordEditTxt.visibility = inputVisibility
        rememberMeCheck.visibility = inputVisibility
        loginBtn.visibility = inputVisibility

        if(inputVisibility == View.VISIBLE) {
            // Remember-me prefills only the user id; a failure to read stored credentials is
            // logged and the field is left as it was.
            if(sharedPref.getRememberMe()) {
                rememberMeCheck.isChecked = true

                try {
                    viewModel.userId.set(sharedPref.getUserCredentials()?.first)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }

        if(requestSecondDriverLogin) {
            bgImg.visibility = View.GONE
            // Hidden in second-driver mode even though the other inputs are visible.
            rememberMeCheck.visibility = View.GONE
            versionText.visibility = View.GONE
            imgTnLogo.visibility = View.GONE
            logoImage.visibility = View.INVISIBLE
            navbar.visibility = View.VISIBLE
            modeTxt.text = resources.getString(R.string.secondary_driver_msg)
        }
    }

    /**
     * Fills the bound fields and takes the same path as the login button.
     */
    fun autoLogin(userName: String, password: String) {
        viewModel.userId.set(userName)
        viewModel.password.set(password)
        performLogin()
    }

    private fun createLoginObserver(verifyingDriverDialog: Dialog): Observer<ApiResponse> {
        // Responses without a code and any code not handled below are ignored, and the loading
        // dialog stays open for them.
        return Observer<ApiResponse> { response ->
            if (response?.responseCode == null) return@Observer

            when (response.responseCode) {
                CommsConstants.ApiResponseCodes.SUCCESS -> {
                    hideLoadingDialog(verifyingDriverDialog, Runnable {
                        if (!requestSecondDriverLogin) {
                            // Only the primary path stores the password and copies the token and
                            // code up from nested fields. The driver must carry states and a
                            // token, or the !! throws.
                            sharedPref.saveCurrentPassword(viewModel.password.get()!!)

                            val driver = response.responseObject as Driver
                            driver.token = driver.auth?.token
                            driver.code = driver.type?.code

                            viewModel.addDriver(driver)

                            showDeclaration(viewModel.userId.get()!!, viewModel.password.get()!!, driver.driverId, driver.state!!, driver.token!!)
                        } else {
                            onSecondaryDriverLogginSuccess(response.responseObject as User)
                        }
                    }, getString(R.string.success))
                }
                CommsConstants.ApiResponseCodes.COMMS_ERROR -> {
                    // Starts as failed and becomes false only when all four stored values are
                    // non-empty. Missing stored credentials, or a second-driver login, end in the
                    // network error.
                    var offlineFailed = true
                    if (!requestSecondDriverLogin) {
                        // Handle Offline Credentials
                        sharedPref.getUserCredentials()?.let { credentials ->
                            val driverDetails = sharedPref.getDriverDetails()

                            if (credentials.first.isNotEmpty()
                                    && credentials.second.isNotEmpty()
                                    && driverDetails.first.isNotEmpty()
                                    && driverDetails.second.isNotEmpty()) {

                                offlineFailed = false

                                // Offline login needs the typed credentials to match the stored
                                // ones exactly. For stored details ("42","t"), a match opens the
                                // declaration for driver 42 with token "t", after loading that
                                // driver's states off the main thread.
                                if (viewModel.userId.get() == credentials.first
                                        && viewModel.password.get() == credentials.second) {

                                    doAsync {
                                        val currentDriverStates: List<State> = viewModel.getAllDriverStates(driverDetails.first.toLong())

                                        uiThread {
                                            hideLoadingDialog(verifyingDriverDialog, Runnable {
                                                showDeclaration(viewModel.userId.get()!!, viewModel.password.get()!!,
                                                        driverDetails.first.toLong(), currentDriverStates, driverDetails.second)
                                            }, getString(R.string.offline_success))
                                        }
                                    }

                                } else {
                                    hideLoadingDialog(verifyingDriverDialog, Runnable {
                                        showMsgDialog(this, heading = getString(R.string.error),
                                                text = getString(R.string.invalid_credentials_msg))
                                    }, getString(R.string.invalid))
                                }
                            } else {
                                offlineFailed = true
                            }
                        }
                    }

                    if (offlineFailed) {
                        hideLoadingDialog(verifyingDriverDialog, Runnable {
                            showMsgDialog(this, heading = getString(R.string.error),
                                    text = getString(R.string.network_error_msg))
                        }, getString(R.string.error))
                    }
                }
                // Rejected credentials show the same message as failed local validation.
                CommsConstants.ApiResponseCodes.UNAUTHORIZED -> {
                    hideLoadingDialog(verifyingDriverDialog, Runnable {
                        showMsgDialog(this, heading = getString(R.string.error),
                                text = getString(R.string.invalid_credentials_msg))
                    }, getString(R.string.invalid))
                }
                else -> {
                }
            }
        }
    }

    private fun performLogin() {
        var credentialsValid = true

        // Both fields are checked so that both errors can be flagged at once.
        if (!viewModel.isUserIdValid()) {
            userIdEditTxt.setShowValidationError()
            credentialsValid = false
        }

        if (!viewModel.isPasswordValid()) {
            userPasswordEditTxt.setShowValidationError()
            credentialsValid = false
        }

        if (credentialsValid) {
            // The remember-me choice is saved before the network call, so it persists even if the
            // login fails.
            if (rememberMeCheck.isChecked) {
                sharedPref.saveRememberMe(true)
            } else {
                sharedPref.saveRememberMe(false)
            }

            val verifyingDriverDialog = showLoadingDialog(this, getString(R.string.verifying_driver))

            // The observer owns the loading dialog and hides it for every handled response code.
            val loginResponse = createLoginObserver(verifyingDriverDialog)

            if (requestSecondDriverLogin) {
                // Second-driver login authenticates with the device environment and region;
                // primary login uses the plain remote call.
                viewModel.authenticateIFaceUserFromRemote(viewModel.userId.get()!!, viewModel.password.get()!!,
                        Utils(this).environment(), TNUserManager.getRegion(this))
                        .observe(this, loginResponse)
            } else {
                viewModel.performRemoteLogin(viewModel.userId.get()!!, viewModel.password.get()!!).observe(this, loginResponse)
            }
        } else {
            showMsgDialog(this, heading = getString(R.string.error),
                    text = getString(R.string.invalid_credentials_msg))
        }
    }

    internal fun onSecondaryDriverLogginSuccess(user: User) {
        // Requires a primary driver to exist, or the !! throws. Logging in the primary driver
        // again as second driver is refused and the screen stays open.
        if (user.id == viewModel.driverManager.primaryDriver!!.id) {
            showMsgDialog(this, heading = getString(R.string.error),
                    text = getString(R.string.second_login_same))
        } else {
            secondaryDriverSuccess(user)
        }
    }

    private fun secondaryDriverSuccess(user: User) {
        viewModel.addUser(user)

        // The second driver is stored with the password typed on this screen.
        viewModel.driverManager.setSecondaryUser(user, viewModel.password.get()!!)

        // The caller learns of the second login only through this OK result and its extras; the
        // ruleset extra is an empty string.
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("user.just.logged.in", true)
            putExtra("twoup.ruleset", "")
        })

        finish()
    }
}
