/*
 * Collects a driver's declaration before logging on, showing one of two form layouts depending on
 * whether the view model reports ELD mode. onCreate binds the layout to a
 * LoginDeclarationViewModel and copies the driver states, id, token and credentials from the
 * launching intent into it. In non-ELD mode it also loads record keepers and watches for a
 * logged-on driver. Continue runs validateSystemInformation, which marks invalid fields; when
 * every field passes, doContinue logs in and either opens MainActivity or returns RESULT_OK. The
 * Two Up checkbox starts TwoUpActivity and reads its result back into the view model, and the WWD
 * checkbox opens a dialog for its number.
 */
package com.galritro.apac.sentinel.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.galritro.apac.common.net.ApiResponse
import com.galritro.apac.common.net.CommsConstants
import com.galritro.apac.common.ui.CustomInputCheckBox
import com.galritro.apac.common.ui.CustomInputDropDown
import com.galritro.apac.common.ui.CustomInputText
import com.galritro.apac.common.ui.showCustomViewDialog
import com.galritro.apac.common.ui.showMsgDialog
import com.galritro.apac.common.vehicle.VehicleConfirmation
import com.galritro.apac.sentinel.EWDApplication
import com.galritro.apac.sentinel.BR
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.constants.SPECIAL_CHAR_FILTER
import com.galritro.apac.sentinel.constants.TRAILER_INPUT_FILTER
import com.galritro.apac.sentinel.db.model.RecordKeeper
import com.galritro.apac.sentinel.db.model.State
import com.galritro.apac.sentinel.util.SharedPrefUtil
import com.galritro.apac.sentinel.viewmodel.LoginDeclarationViewModel
import javax.inject.Inject

class LoginDeclarationActivity : AppCompatActivity() {

    /**
     * Set by the application component's inject call in onCreate, so it must be filled before the
     * view model is requested.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel : LoginDeclarationViewModel

    /**
     * True only when the intent sets "initiated.from.login" and the view model is in ELD mode. In
     * that case driver.id is not read from the intent, Cancel stays visible, and doContinue
     * returns RESULT_OK instead of opening the summary screen.
     */
    private var isInitiatedFromMainScreen : Boolean = false
    /**
     * Makes launchSummaryActivity run its body at most once, because both doContinue and the
     * loggedOnDriver observer can call it.
     */
    private var launchingSummaryActivity : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as EWDApplication).applicationComponent?.inject(this)
        // Injection on the line above must already have run. The provider hands back the same view
        // model after a configuration change, which is why the intent extras are copied only on a
        // fresh start.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginDeclarationViewModel::class.java)

        val binding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_login_declaration)
        // Exposes the view model to the layout as loginDecViewModel, so the form fields bind to
        // its properties.
        binding.setVariable(BR.loginDecViewModel, viewModel)

        // Must run after setContentView because it looks views up by id; it sets the title, which
        // form container is visible, and the ELD input filters.
        updateEldUI()

        isInitiatedFromMainScreen = intent.getBooleanExtra("initiated.from.login", false) && viewModel.isEldMode()

        // Extras are copied only on first creation. After recreation the retained view model
        // already holds these values, and onRestoreInstanceState is left empty.
        if (savedInstanceState == null) {

            // The null check skips the loop when no states were passed. Each element is cast to
            // State, so an element of any other type throws ClassCastException.
            if ((intent.getSerializableExtra("driver.states") as Array<*>?) != null) {
                for (driverState in intent.getSerializableExtra("driver.states") as Array<*>) {
                    viewModel.addDriverState(driverState as State)
                }
            }

            if (!isInitiatedFromMainScreen) {
                // Falls back to -1 when the extra is absent.
                viewModel.driverId = intent.getLongExtra("driver.id", -1)
            }

            // Token, user id and password overwrite the view model only when present;
            // launchSummaryActivity may later save them as remembered credentials.
            val token = intent.getStringExtra("driver.token")
            if (token != null) {
                viewModel.token = token
            }

            val userId = intent.getStringExtra("user.id")
            if (userId != null) {
                viewModel.userId = userId
            }

            val userPassword = intent.getStringExtra("user.password")
            if (userPassword != null) {
                viewModel.userPassword = userPassword
            }
        }

        if (!viewModel.isEldMode()) {
            // Safety measure: hide the time zone progress bar after 20 seconds in case nothing else does
            Handler().postDelayed({ findViewById<CustomInputDropDown>(R.id.timeZoneSpinner).setProgressBarVisibility(false) }, 20000)

            // The spinner keeps showing progress until a response with a non-null code arrives;
            // responses without a code leave it spinning.
            findViewById<CustomInputDropDown>(R.id.recordKeeperSpinner).setProgressBarVisibility(true)
            viewModel.recordKeepers_2.observe(this, Observer<ApiResponse> { response ->
                if (response?.responseCode != null) {
                    findViewById<CustomInputDropDown>(R.id.recordKeeperSpinner).setProgressBarVisibility(false)
                    when (response.responseCode) {
                        // On success the response object is cast to a list of RecordKeeper, the
                        // spinner is refilled, and the selection is synced from the driver's
                        // state.
                        CommsConstants.ApiResponseCodes.SUCCESS -> {
                            @Suppress("UNCHECKED_CAST")
                            viewModel.recordKeepers = response.responseObject as List<RecordKeeper>
                            findViewById<CustomInputDropDown>(R.id.recordKeeperSpinner).setDropDownItems(viewModel.getRecordKeepersItems())
                            viewModel.updateSelectedRecordKeeperFromState()
                        }
                        // With no record keepers the form cannot be completed, so dismissing the
                        // dialog runs doCancel.
                        CommsConstants.ApiResponseCodes.EMPTY_RESPONSE ->
                            showMsgDialog(this@LoginDeclarationActivity, getString(R.string.error), getString(
                                R.string.no_record_keeper_error_msg,
                            ), null, null, Runnable { doCancel() })
                        // On a communications error the view model is marked offline and given an
                        // offline record keeper, so the driver can still finish the form.
                        CommsConstants.ApiResponseCodes.COMMS_ERROR -> {
                            viewModel.offline = true
                            viewModel.setOfflineRecordKeeper()
                            findViewById<CustomInputDropDown>(R.id.recordKeeperSpinner).setDropDownItems(viewModel.getRecordKeepersItems())
                            showMsgDialog(this@LoginDeclarationActivity, getString(R.string.offline), getString(R.string.network_error_msg_declaration))
                        }
                        else -> { // Ignore
                        }
                    }
                }
            })
        }

        // Fills the spinners from the view model's current values. The record keeper list can
        // still be empty here until the observer above refills it.
        if (!viewModel.isEldMode()) {
            findViewById<CustomInputDropDown>(R.id.rulesetSpinner).setStringValues(viewModel.rulesets)
            findViewById<CustomInputDropDown>(R.id.timeZoneSpinner).setStringValues(viewModel.timeZones)
            findViewById<CustomInputDropDown>(R.id.recordKeeperSpinner).setDropDownItems(viewModel.getRecordKeepersItems())

            // Only ticking the box launches TwoUpActivity. Unticking does nothing here;
            // onActivityResult unticks the box if the Two Up screen is not confirmed.
            findViewById<CustomInputCheckBox>(R.id.twoUpCheckBox).setCheckChangeRunnable(Runnable {
                if (findViewById<CustomInputCheckBox>(R.id.twoUpCheckBox).getIsChecked()) {
                    launchTwoUpActivity()
                }
            })
        }

        if (!viewModel.isEldMode()) {
            // Open the summary screen once a driver is logged on
            viewModel.loggedOnDriver.observe(this, Observer<State> { loggedOnDriver ->
                if (loggedOnDriver != null) {
                    launchSummaryActivity()
                }
            })
        }

        findViewById<Button>(R.id.continueBtn).setOnClickListener { validateSystemInformation() }
        findViewById<Button>(R.id.cancelBtn).setOnClickListener { doCancel() }
        // Ticking opens the WWD number dialog, and unticking clears any stored number.
        findViewById<CustomInputCheckBox>(R.id.wwdCheckBox).setCheckChangeRunnable(Runnable {
            if (findViewById<CustomInputCheckBox>(R.id.wwdCheckBox).getIsChecked()) {
                showWWDDialog()
            }else {
                viewModel.wwdNumber = null
            }
        })

        // Update the label on the Two Up checkbox
        findViewById<CustomInputCheckBox>(R.id.twoUpCheckBox).setPostCheckChangeRunnable(Runnable {
            // Replaces the checkbox text with the Two Up name only when Two Up is selected and a
            // name is known.
            if (viewModel.selectedTwoUp.get() && !viewModel.twoUpName.isBlank())
                findViewById<CustomInputCheckBox>(R.id.twoUpCheckBox).setCheckedText(viewModel.twoUpName)
        })
    }

    override fun onStart() {
        super.onStart()

        // In ELD mode the vehicle is checked again on every start. Cancel is hidden unless the
        // screen was opened from the main screen, because doCancel refuses to close in that case
        // anyway.
        if (viewModel.isEldMode()) {
            viewModel.validateVehicle()
            if (!isInitiatedFromMainScreen) {
                findViewById<Button>(R.id.cancelBtn).visibility = View.GONE
            }
        }
    }

    // Checks the form fields and continues when all of them are valid
    private fun validateSystemInformation() {

        // vehicleValid is computed in both modes. It also gates the incomplete-data dialog at the
        // end, so an invalid vehicle suppresses that dialog even when other fields are marked.
        val vehicle = viewModel.vehicleService.vehicleStore
        val vehicleValid = VehicleConfirmation.validateVehicle(vehicle, viewModel.isEldMode())
        var allFieldAreValid = true
        if (viewModel.isEldMode()) {
            // Make sure vehicle validation passes if eld
            if (vehicleValid) {

                // If a primary trailer number has been added, validate and
                // check required fields for trailer number
                if (viewModel.isTrailerNumberValid()) {
                    if (!viewModel.isShipperValid()) {
                        findViewById<CustomInputText>(R.id.shipperEld).setShowValidationError()
                        allFieldAreValid = false
                    }
                    if (!viewModel.isManifestValid()) {
                        findViewById<CustomInputText>(R.id.manifestEld).setShowValidationError()
                        allFieldAreValid = false
                    }
                    if (!viewModel.isCommodityValid()) {
                        findViewById<CustomInputText>(R.id.commodityEld).setShowValidationError()
                        allFieldAreValid = false
                    }
                }

                // If a secondary trailer number has been added, validate and
                // check required fields for secondary trailer number
                if (viewModel.isSecondaryTrailerNumberValid()) {
                    if (!viewModel.isShipperValid()) {
                        findViewById<CustomInputText>(R.id.shipperEld).setShowValidationError()
                        allFieldAreValid = false
                    }
                    if (!viewModel.isManifestValid()) {
                        findViewById<CustomInputText>(R.id.manifestEld).setShowValidationError()
                        allFieldAreValid = false
                    }
                    if (!viewModel.isCommodityValid()) {
                        findViewById<CustomInputText>(R.id.commodityEld).setShowValidationError()
                        allFieldAreValid = false
                    }
                }
            } else {
                allFieldAreValid = false
            }
        } else {
            if (!viewModel.isRegoValid()) {
                findViewById<CustomInputText>(R.id.regoBox).setShowValidationError()
                allFieldAreValid = false
            }

            if (!viewModel.isDriverBaseValid()) {
                findViewById<CustomInputText>(R.id.driverBase).setShowValidationError()
                allFieldAreValid = false
            }

            if (!viewModel.isTimeZoneValid()) {
                findViewById<CustomInputDropDown>(R.id.timeZoneSpinner).setShowValidationError()
                allFieldAreValid = false
            }

            if (!viewModel.isRecordKeeperValid()) {
                findViewById<CustomInputDropDown>(R.id.recordKeeperSpinner).setShowValidationError()
                allFieldAreValid = false
            } else {
                // Stores the displayed name of the selected record keeper only when the selection
                // is valid, so login sees what the spinner shows.
                viewModel.selectedRecordKeeperName = findViewById<CustomInputDropDown>(R.id.recordKeeperSpinner).selectedDropDownItem.displayName
            }

            if (!viewModel.isRulesetValid()) {
                findViewById<CustomInputDropDown>(R.id.rulesetSpinner).setShowValidationError()
                allFieldAreValid = false
            }

            // A WWD number is required only while the WWD checkbox is ticked.
            if (viewModel.wwdRecorded.get() && !viewModel.isWWDNumberValid()) {
                findViewById<CustomInputCheckBox>(R.id.wwdCheckBox).setShowValidationError()
                allFieldAreValid = false
            }
        }

        // Example: in non-ELD mode with only the driver base empty and a valid vehicle, driverBase
        // is marked and the dialog is shown. With an invalid vehicle the fields are marked but no
        // dialog appears.
        if (allFieldAreValid) {
            doContinue()
        } else if(vehicleValid) {
            showMsgDialog(this, resources.getString(R.string.incomplete_data_header), resources.getString(R.string.incomplete_data_mdg))
        }
    }

    private fun updateEldUI() {
        if (viewModel.isEldMode()) {
            viewModel.declarationTitle.set(getString(R.string.supporting_documentation_information))
            findViewById<LinearLayout>(R.id.formElementsContainerEld).visibility = View.VISIBLE
            // The unused container is INVISIBLE rather than GONE, so it still takes up layout
            // space.
            findViewById<LinearLayout>(R.id.formElementsContainer).visibility = View.INVISIBLE

            // setFilters replaces any filters set in the layout. Trailer numbers are capped at 32
            // characters, manifest at 60, and commodity and shipper at 40.
            findViewById<CustomInputText>(R.id.trailerNumberEld).getInputText().setFilters(arrayOf(TRAILER_INPUT_FILTER, InputFilter.LengthFilter(32)))
            findViewById<CustomInputText>(R.id.secondaryTrailerNumberEld).getInputText().setFilters(arrayOf(TRAILER_INPUT_FILTER, InputFilter.LengthFilter(32)))
            findViewById<CustomInputText>(R.id.manifestEld).getInputText().setFilters(arrayOf(SPECIAL_CHAR_FILTER, InputFilter.LengthFilter(60)))
            findViewById<CustomInputText>(R.id.commodityEld).getInputText().setFilters(arrayOf(SPECIAL_CHAR_FILTER, InputFilter.LengthFilter(40)))
            findViewById<CustomInputText>(R.id.shipperEld).getInputText().setFilters(arrayOf(SPECIAL_CHAR_FILTER, InputFilter.LengthFilter(40)))

            findViewById<ImageView>(R.id.vehicleSelectionButton).setOnClickListener(View.OnClickListener {
                viewModel.vehicleService.pressVehicleButton()
            })
        } else {
            viewModel.declarationTitle.set(getString(R.string.login_declaration))
            findViewById<LinearLayout>(R.id.formElementsContainerEld).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.formElementsContainer).visibility = View.VISIBLE
        }
    }

    private fun showWWDDialog() {
        val wwdLayout = LayoutInflater.from(this).inflate(R.layout.wwd_input_layout, null)
        val wwdNumberInput = wwdLayout.findViewById<CustomInputText>(R.id.wwdNoTxt)

        // However the dialog closes, an invalid number unticks wwdRecorded, so the checkbox is not
        // left ticked without a usable number.
        val alertDialog = showCustomViewDialog(this, getString(R.string.wwd_dialog_heading), wwdLayout, null, null, onDismiss = Runnable {
            if (!viewModel.isWWDNumberValid()) {
                viewModel.wwdRecorded.set(false)
            }
        })
        // OK stores the typed text before validating. An invalid number shows an error and keeps
        // the dialog open; only a valid number dismisses it.
        alertDialog.findViewById<Button>(R.id.customOkBtn).setOnClickListener({
            viewModel.wwdNumber = wwdNumberInput.text
            if (!viewModel.isWWDNumberValid()) {
                showMsgDialog(this, getString(R.string.wwd_error_heading), getString(R.string.wwd_error_msg))
                wwdNumberInput.setShowValidationError()
            } else
                alertDialog.dismiss()
        })

        // Pre-fills the input only with a number that already passes validation.
        if (viewModel.isWWDNumberValid()) {
            val wwdNumber = viewModel.wwdNumber
            if (wwdNumber != null) {
                wwdNumberInput.text = wwdNumber
            }
        }

        alertDialog.show()
    }

    /**
     * Overriding without calling super skips restoring the views' saved state, leaving the form to
     * show the values held by the retained view model.
     */
    protected override fun onRestoreInstanceState(savedInstanceState: Bundle?) {}

    private fun launchTwoUpActivity() {
        val twoUpIntent = Intent(this, TwoUpActivity::class.java)
        twoUpIntent.putExtra("driver.id", viewModel.driverId)
        // Request code 0 is the one onActivityResult matches to read the Two Up result.
        startActivityForResult(twoUpIntent, 0)
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // On RESULT_OK the Two Up fields are read from the extras. A missing string keeps its
        // previous value, and a missing id becomes -1. Any other outcome unticks the box if it is
        // ticked.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                viewModel.twoUpId = data.getLongExtra("twoup.id", -1)
                data.getStringExtra("twoup.name")?.let { viewModel.twoUpName = it }
                data.getStringExtra("twoup.licence")?.let { viewModel.twoUpLicence = it }
                data.getStringExtra("twoup.state")?.let { viewModel.twoUpState = it }
                data.getStringExtra("twoup.ruleset")?.let { viewModel.twoUpRuleset = it }
            }

            findViewById<CustomInputCheckBox>(R.id.twoUpCheckBox).setCheckedText(viewModel.twoUpName)
        } else if (findViewById<CustomInputCheckBox>(R.id.twoUpCheckBox).getIsChecked()) {
            findViewById<CustomInputCheckBox>(R.id.twoUpCheckBox).setIsChecked(false)
        }
    }

    private fun launchSummaryActivity() {
        if (!launchingSummaryActivity) {
            launchingSummaryActivity = true
            // Credentials are saved only in "EWD" app mode with remember-me enabled, and cleared
            // otherwise. driverId is stored as text, so -1 becomes "-1".
            if (viewModel.appMode == "EWD") {
                val pref = SharedPrefUtil(this)
                if (pref.getRememberMe()){
                    pref.saveUserCredentials(viewModel.userId, viewModel.userPassword, viewModel.driverId.toString(), viewModel.token)
                } else {
                    pref.clearUserCredentials()
                }
            }
            val summaryIntent = Intent(this, MainActivity::class.java)
            summaryIntent.putExtra("user.just.logged.in", true)
            startActivity(summaryIntent)
            // Finishing removes the declaration screen, so going back from MainActivity does not
            // return to it.
            finish()
        }
    }

    override fun onBackPressed() {
        doCancel()
    }

    fun doCancel() {
        var canCancel = true
        // In non-ELD mode cancelling always closes with RESULT_OK. In ELD mode it closes only when
        // the vehicle is valid and the screen came from the main screen; otherwise the back button
        // does nothing.
        if (viewModel.isEldMode()) {
            canCancel = (VehicleConfirmation.validateVehicle(viewModel.vehicleService.vehicleStore)
                    and isInitiatedFromMainScreen)
        }
        if (canCancel) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun doContinue() {
        // When not opened from the main screen, the summary is launched directly after login. In
        // non-ELD mode the loggedOnDriver observer may also call launchSummaryActivity, and
        // launchingSummaryActivity stops a second launch.
        viewModel.performLogin()

        if (!isInitiatedFromMainScreen) {
            launchSummaryActivity()
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
