/*
 * Shown while a service is not enabled, this screen lets the user register the device by scanning
 * a code, or change region and environment behind an admin password. onCreate reads the service
 * codes from the launching intent and loads the environment in the background before it configures
 * RegisterViewModel with the device id and region. It then starts watching whether the service
 * becomes enabled. When the view model reports readiness, registration runs and
 * RegisterResultObserver handles the outcome. The backFromRegistration flag and initDialog that it
 * sets are later read by the startObserving callbacks.
 */
package com.galritro.apac.common.ui.register

import android.app.Dialog
import android.app.PendingIntent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.galritro.apac.common.R
import com.galritro.apac.common.authentication.TNUserManager
import com.galritro.apac.common.db.CommonDatabase
import com.galritro.apac.common.device.Utils
import com.galritro.apac.common.service.observeIsServiceEnabled
import com.galritro.apac.common.ui.CustomInputText
import com.galritro.apac.common.ui.hideLoadingDialog
import com.galritro.apac.common.ui.showChoiceDialog
import com.galritro.apac.common.ui.showCustomViewDialog
import com.galritro.apac.common.ui.showMsgDialog
import com.galritro.apac.common.ui.showToast
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class ServiceDisabledActivity : AppCompatActivity() {

    val commonDB: CommonDatabase = CommonDatabase.get(this)
    var serviceCode: String = ""
    var addiotnalServiceCode: String? = null
    var serviceEnabledPendingIntent: PendingIntent? = null
    val utils = Utils(this)
    var env = ""
    var region = ""
    var launching = false
    var tapCount = 0

    private val initHandler = Handler()

    /**
     * RegisterResultObserver opens this loading dialog after a successful registration;
     * StartObservingRetry and the not-enabled callback hide it.
     */
    var initDialog: Dialog? = null
    internal var scannerFragment: ScannerFragment? = null
    /**
     * Only a successful registration sets this, so the not-enabled callback in startObserving
     * shows its error only after a registration attempt.
     */
    var backFromRegistration = false

    val viewModel by viewModels<RegisterViewModel>()

    /**
     * Starts a background read of the environment as soon as the activity object is constructed.
     */
    init {
        getEnv()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_disabled)

        // The view model is configured only after the environment has been read off the main
        // thread; a null IMEI is passed as "Error".
        doAsync {
            env = utils.environment()
            uiThread {
                viewModel.setup(
                    utils.deviceImei() ?: "Error",
                    TNUserManager.getRegion(this@ServiceDisabledActivity),
                    env
                )
            }
        }

        // The launching intent must carry "service.code", because the !! throws if it is absent;
        // the additional code may be null.
        serviceCode = intent.getStringExtra("service.code")!!
        addiotnalServiceCode = intent.getStringExtra("additional.service.code")
        serviceEnabledPendingIntent = intent.getParcelableExtra("service.enabled.intent")

        // Exiting kills the whole process instead of just finishing the activity.
        findViewById<Button>(R.id.exitBtn).setOnClickListener {
            android.os.Process.killProcess(android.os.Process.myPid())
        }

        findViewById<Button>(R.id.registerButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                scannerFragment = ScannerFragment()
                scannerFragment?.show(supportFragmentManager, "scanner")
            }
        })

        // Each true emission starts a new register() call with its own RegisterResultObserver;
        // null and false are ignored.
        viewModel.readyToRegister.observe(this, Observer { ready ->
            if (ready == true) {
                viewModel.register().observe(this, RegisterResultObserver(this))
            }
        })

        // Three taps on the logo open the password-protected region/environment selector
        findViewById<ImageView>(R.id.imageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Taps build up across clicks. The third one opens the prompt and resets the
                // count, so every third tap prompts again.
                if (++tapCount >= 3) {
                    val edit = layoutInflater.inflate(R.layout.password_text, null) as CustomInputText
                    var pwd = "ADMIN_PASSWORD_PLACEHOLDER"
                    // Uses the admin.password row stored for the current env under COMMON, and
                    // keeps the built-in default when the row or its value is missing.
                    val pw = commonDB.configDao().findConfig(env, "COMMON", "admin.password")
                    if (pw != null) {
                        pw.value?.let { pwd = it }
                    }

                    showCustomViewDialog(this@ServiceDisabledActivity, "Password Required", edit, null, null, Runnable {
                        // The check runs when the dialog's action runs, against the password read
                        // at the third tap.
                        if (edit.text.toString() == pwd) {
                            showRegionEnvSelector()
                        } else {
                            showToast(this@ServiceDisabledActivity, "Incorrect Password", duration = Toast.LENGTH_LONG)
                        }
                    })
                    tapCount = 0
                }
            }
        })

        // A null IMEI leaves the text view as it was laid out; only an exception from the lookup
        // shows UNAVAILABLE.
        try {
            val tabletIMEI = utils.deviceImei()
            if (tabletIMEI != null) {
                val txt = findViewById<TextView>(R.id.imei_txt)
                txt.text = getString(R.string.device_id) + ": " + tabletIMEI
            }
        } catch (e: Exception) {
            val txt = findViewById<TextView>(R.id.imei_txt)
            txt.text = getString(R.string.device_id) + ": UNAVAILABLE"
        }

        val rTxt = findViewById<TextView>(R.id.region_txt)
        rTxt.text = "Detecting Region..."
        val rInfo = TNUserManager.getRegionInfo(this)
        // Builds the label from the region info pair, with second as display text and first in
        // parentheses. EnvChangeDone and the selector also show this label.
        region = getString(R.string.region) + ": " + Utils.getRegionDisplayTxt(rInfo.second) + " (" + rInfo.first + ")"
        rTxt.text = region

        startObserving()
    }

    override fun onDestroy() {
        scannerFragment?.dismissAllowingStateLoss()
        super.onDestroy()
    }

    internal fun showRegionEnvSelector() {

        // Both dialogs open in the same call, one right after the other. Each entry's runnable
        // passes a lowercase environment name or an uppercase region code.
        showChoiceDialog(this, "Change Environment",
            arrayOf("PRODUCTION", "STAGING", "TEST", "QA"),
            arrayOf(Runnable { changeEnv("production") },
                    Runnable { changeEnv("staging")},
                    Runnable { changeEnv("test") },
                    Runnable {changeEnv("qa")}),
            null, Runnable {}, Runnable {}, 0, "Current Env: $env")
        showChoiceDialog(this, "Change Region",
            arrayOf("AU", "US", "UK", "MX"),
            arrayOf(Runnable { changeRegion("AU") },
                    Runnable { changeRegion("US")},
                    Runnable { changeRegion("UK") },
                    Runnable {changeRegion("MX")}),
            null, Runnable {}, Runnable {}, 0, "Current $region")
    }

    private fun changeRegion(newRegion: String) {
        // After this, region holds the bare code, e.g. "US", instead of the "Region: ... (...)"
        // label built in onCreate, so later dialogs show the bare code.
        TNUserManager.updateRegion(this,"manual", newRegion)
        region = newRegion
    }

    private fun changeEnv(newEnv: String) {
        // The environment is stored off the main thread; EnvChangeDone then runs on the UI thread
        // with this activity.
        doAsync {
            utils.setEnvironment(newEnv)
            uiThread(EnvChangeDone(this@ServiceDisabledActivity, newEnv))
        }
    }

    internal fun getEnv() {
        // env is assigned asynchronously, so code that runs straight after this call may still see
        // the previous value.
        doAsync { env = utils.environment()}
    }

    private fun startObserving() {
        // Uses env and the service codes as they stand when called. The first callback posts
        // StartObservingRetry to the UI thread; the second shows an error only after a
        // registration attempt.
        observeIsServiceEnabled(this, commonDB, env, serviceCode, addiotnalServiceCode,
            { runOnUiThread(StartObservingRetry(this)) },
            {
                if (backFromRegistration) {
                    if (initDialog != null) {
                        hideLoadingDialog(initDialog)
                    }
                    showMsgDialog(this, "Registration Error",
                        "This service is not enabled.\n\n Please contact your company administrator or Acme Fleet support.",
                        "ok")
                }
                // Every call of this callback clears the flag, so the registration error is shown
                // at most once per registration.
                backFromRegistration = false
            })

    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Default back handling runs first, and then the process is killed.
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    override fun onPause() {
        // Drops any callbacks and messages still pending on initHandler when the activity pauses.
        initHandler.removeCallbacksAndMessages(null)
        super.onPause()
    }
}
