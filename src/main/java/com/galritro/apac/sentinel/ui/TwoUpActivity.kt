/*
 * Lets the user look up or register a second driver for two-up driving and returns that driver's
 * details to the calling screen as an activity result. onCreate injects the factory, binds
 * TwoUpViewModel to the layout and wires four buttons. Search looks up a licence and state.
 * Register creates a driver after an empty lookup. Continue confirms a declaration and returns the
 * selection, and cancel just finishes. Which panel is visible follows the view model's
 * driverSelected and driverRegistering flags, so onCreate replays driverFound or showRegistration
 * from them after a rotation.
 */
package com.galritro.apac.sentinel.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.galritro.apac.common.net.CommsConstants
import com.galritro.apac.common.ui.CustomInputDateTime
import com.galritro.apac.common.ui.CustomInputDropDown
import com.galritro.apac.common.ui.CustomInputText
import com.galritro.apac.common.ui.hideLoadingDialog
import com.galritro.apac.common.ui.showConfirmDialog
import com.galritro.apac.common.ui.showLoadingDialog
import com.galritro.apac.common.ui.showMsgDialog
import com.galritro.apac.sentinel.EWDApplication
import com.galritro.apac.sentinel.BR
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.db.model.Driver
import com.galritro.apac.sentinel.util.Utils
import com.galritro.apac.sentinel.viewmodel.TwoUpViewModel
import javax.inject.Inject

class TwoUpActivity : AppCompatActivity() {

    /**
     * Filled by the inject call in onCreate; it must run before the view model is requested, or
     * reading this lateinit field throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: TwoUpViewModel
    /**
     * Loading dialog opened by searchDriver and later dismissed by driverFound or driverNotFound;
     * it stays null until the first search in this activity instance.
     */
    var searchingDialog: Dialog? = null



    // MARK: Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Dependency Injection
        (application as EWDApplication)
            .applicationComponent
            ?.inject(this)

        // ViewModelProviders keeps the same view model for this activity across configuration
        // changes, which is what lets the selection and panel flags outlive a rotation.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TwoUpViewModel::class.java)

        val binding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_two_up_selection)
        binding.setVariable(BR.twoUpViewModel, viewModel)

        // Runs only on first creation; after a rotation the retained view model already holds the
        // driver, so it is not reloaded.
        if (savedInstanceState == null) {
            // A missing extra yields -1, which is passed on unchanged.
            val normalDriverId = intent.getLongExtra("driver.id", -1)

            viewModel.updateDriverDetails(normalDriverId)
        }

        val stateSpinner = findViewById<CustomInputDropDown>(R.id.stateSpinner)

        stateSpinner.setStringValues(viewModel.states)

        // Search checks only licence and state, and evaluates each check separately so every
        // invalid field is flagged in one tap; the non-null assertions below depend on the view
        // model's validity flags agreeing with the widgets' values.
        findViewById<Button>(R.id.searchBtn).setOnClickListener { view ->
            var areInputsValid = true

            if (!viewModel.isLicenseValid) {
                areInputsValid = false
                findViewById<CustomInputText>(R.id.licenseText).setShowValidationError()
            }

            if (!viewModel.isStateValid) {
                areInputsValid = false
                findViewById<CustomInputDropDown>(R.id.stateSpinner).setShowValidationError()
            }

            if (areInputsValid) {
                searchDriver(findViewById<CustomInputText>(R.id.licenseText).text!!,
                    findViewById<CustomInputDropDown>(R.id.stateSpinner).selectedValue!!)
            } else {
                showMsgDialog(this@TwoUpActivity, getString(R.string.incomplete_data_header),
                    getString(R.string.incomplete_data_mdg))
            }
        }

        // Registration requires all five fields, including date of birth and both names.
        findViewById<Button>(R.id.registerBtn).setOnClickListener { view ->
            var areInputsValid = true

            if (!viewModel.isLicenseValid) {
                areInputsValid = false
                findViewById<CustomInputText>(R.id.licenseText).setShowValidationError()
            }

            if (!viewModel.isStateValid) {
                areInputsValid = false
                findViewById<CustomInputDropDown>(R.id.stateSpinner).setShowValidationError()
            }

            if (!viewModel.isDateOfBirthValid) {
                areInputsValid = false
                findViewById<CustomInputDateTime>(R.id.dateOfBirth).setShowValidationError()
            }

            if (!viewModel.isFirstNameValid) {
                areInputsValid = false
                findViewById<CustomInputText>(R.id.firstNameText).setShowValidationError()
            }

            if (!viewModel.isLastNameValid) {
                areInputsValid = false
                findViewById<CustomInputText>(R.id.lastNameText).setShowValidationError()
            }

            if (areInputsValid) {
                val firstName = findViewById<CustomInputText>(R.id.firstNameText).text
                val lastName = findViewById<CustomInputText>(R.id.lastNameText).text
                val licenseNumber = findViewById<CustomInputText>(R.id.licenseText).text
                val state = findViewById<CustomInputDropDown>(R.id.stateSpinner).selectedValue

                // Nothing is registered while any field is still empty
                if (firstName != null && lastName != null && licenseNumber != null && state != null) {
                    // The birth date is sent as year-month-day, so 3 March 1990 becomes
                    // "1990-03-03".
                    val dateFormat = Utils.getSimpleDateFormat("yyyy-MM-dd")
                    val date = dateFormat.format(findViewById<CustomInputDateTime>(R.id.dateOfBirth).date)

                    // Names and licence are trimmed before sending; the state comes from the
                    // dropdown and is passed as selected.
                    registerDriver(firstName.trim(), lastName.trim(), licenseNumber.trim(), state, date)
                }
            } else {
                showMsgDialog(this@TwoUpActivity, getString(R.string.incomplete_data_header),
                    getString(R.string.incomplete_data_mdg))
            }
        }

        findViewById<Button>(R.id.continueBtn).setOnClickListener { view ->

            val header = getString(R.string.declaration)
            var msg = getString(R.string.two_up_driver_declaration)
            // The placeholder is filled with the current driver's name, meaning the one declaring,
            // not the selected two-up driver.
            msg = msg.replace("#drivername", viewModel.currentDriver.getFullName())

            showMsgDialog(this@TwoUpActivity, header, msg, getString(R.string._confirm),
                Runnable {

                    // The caller reads these keys; the values are taken from the view model at the
                    // moment of confirming.
                    val intent = Intent()
                    intent.putExtra("twoup.name", viewModel.selectedDriverName.get())
                    intent.putExtra("twoup.id", viewModel.selectedDriverId.get())
                    intent.putExtra("twoup.licence", viewModel.selectedLicense.get())
                    intent.putExtra("twoup.state", viewModel.selectedState.get())
                    intent.putExtra("twoup.ruleset", viewModel.selectedDriverRuleset)

                    // This is the only path that reports RESULT_OK.
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }, null, 0, false, 0, false, true)
        }

        findViewById<Button>(R.id.cancelBtn).setOnClickListener { _ -> goBack() }

        //After user rotates screen
        if (viewModel.driverSelected) {
            // After a rotation searchingDialog is back to null, since activity fields are not
            // retained, and driverFound passes it on as is.
            driverFound()
        } else if (viewModel.driverRegistering) {
            showRegistration()
        }
    }

    /**
     * Without the super call, the framework's saved widget state is not reapplied over what
     * onCreate has built from the view model.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        //Intentionally empty, the screen state is rebuilt in onCreate
    }

    //Lookup driver details from server
    private fun searchDriver(license: String, state: String) {
        searchingDialog = showLoadingDialog(this@TwoUpActivity, getString(R.string.searching))

        // Each search observes a new LiveData with this activity's lifecycle. Replies that are
        // null, have no code, or have a code not listed below are ignored.
        viewModel.lookupDriver(license, state).observe(this@TwoUpActivity, Observer { response ->
            if (response != null && response.getResponseCode() != null) {

                when (response.getResponseCode()) {
                    CommsConstants.ApiResponseCodes.SUCCESS -> {

                        val driver = response.getResponseObject() as Driver

                        //Cant select the current driver as the two-up driver
                        if (driver.id != viewModel.currentDriver.driverId) {

                            viewModel.selectedDriverName.set(driver.getFullName())
                            viewModel.selectedDriverId.set(driver.id.toLong())
                            viewModel.selectedState.set(driver.licenceState)
                            // The loading dialog is not hidden here because driverFound hides
                            // searchingDialog itself.
                            driverFound()
                        } else {

                            hideLoadingDialog(searchingDialog)
                            showMsgDialog(this@TwoUpActivity, getString(R.string.error),
                                getString(R.string.yourself_as_two_up_msg))
                        }
                    }

                    CommsConstants.ApiResponseCodes.EMPTY_RESPONSE -> {

                        // No driver matches this licence and state, so the user is offered
                        // registration.
                        driverNotFound()
                    }

                    CommsConstants.ApiResponseCodes.COMMS_ERROR -> {

                        hideLoadingDialog(searchingDialog, Runnable {
                            // The title is the error string followed by the HTTP code in brackets,
                            // e.g. "(503)"; the non-null assertion relies on comms errors carrying
                            // a code.
                            val message = "${getString(R.string.error)} (${response.getHttpResponseCode()!!})"

                            showMsgDialog(this@TwoUpActivity, message, getString(R.string.network_error_msg))
                        }, getString(R.string.error))
                    }
                    else -> {}
                }
            }
        })
    }

    //Send new driver to server to be created and get the new driver details
    private fun registerDriver(strFirstName: String, strLastName: String, strLicense: String,
                               strState: String, dob: String) {
        // Kept local rather than in searchingDialog, so only the callbacks below dismiss it.
        val registeringDialog = showLoadingDialog(this@TwoUpActivity, getString(R.string.registering))

        // Only identity fields are set; the id comes back in the server's reply and is read from
        // there.
        val driver = Driver()
        driver.firstName = strFirstName
        driver.lastName = strLastName
        driver.licenceNumber = strLicense
        driver.licenceState = strState
        driver.dob = dob

        viewModel.registerDriver(driver).observe(this@TwoUpActivity, Observer { response ->

            if (response != null && response.getResponseCode() != null) {

                when (response.getResponseCode()) {
                    CommsConstants.ApiResponseCodes.SUCCESS -> {

                        val driver = response.getResponseObject() as Driver
                        // This path copies only name and id from the reply; the other selected
                        // fields keep whatever the view model already holds.
                        viewModel.selectedDriverName.set(driver.getFullName())
                        viewModel.selectedDriverId.set(driver.id.toLong())
                        // driverFound runs once this dialog is hidden and then calls
                        // hideLoadingDialog on searchingDialog as well, which still refers to the
                        // dialog from the earlier search.
                        hideLoadingDialog(registeringDialog, Runnable {
                            driverFound()
                        }, getString(R.string.success))
                    }

                    CommsConstants.ApiResponseCodes.EMPTY_RESPONSE -> {

                        hideLoadingDialog(registeringDialog, Runnable {
                            val message = "${getString(R.string.error)} (${response.getHttpResponseCode()!!})"

                            showMsgDialog(this@TwoUpActivity, message, getString(R.string.register_driver_error))
                        }, "Error")
                    }

                    // CONFLICT means the server already has a driver with these details, so
                    // nothing is selected.
                    CommsConstants.ApiResponseCodes.CONFLICT -> {

                        hideLoadingDialog(registeringDialog, Runnable {
                            showMsgDialog(this@TwoUpActivity, getString(R.string.error),
                                getString(R.string.register_driver_exists_error))
                        }, "Error")
                    }

                    CommsConstants.ApiResponseCodes.COMMS_ERROR -> {

                        hideLoadingDialog(registeringDialog, Runnable {
                            showMsgDialog(this@TwoUpActivity, getString(R.string.error), getString(R.string.network_error_msg))
                        }, getString(R.string.error))
                    }
                    else -> {}
                }
            }
        })
    }


    // MARK: Helper functions
    fun driverFound() {
        //Hide loading dialog and show search results on UI
        hideLoadingDialog(searchingDialog, Runnable {

            // The input panel is swapped for the result panel: continue and the driver summary are
            // shown and every search and registration field is hidden.
            findViewById<Button>(R.id.continueBtn).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.driverLayout).visibility = View.VISIBLE
            findViewById<Button>(R.id.searchBtn).visibility = View.GONE
            findViewById<CustomInputDropDown>(R.id.stateSpinner).visibility = View.GONE
            findViewById<CustomInputText>(R.id.licenseText).visibility = View.GONE
            findViewById<CustomInputDateTime>(R.id.dateOfBirth).visibility = View.GONE
            findViewById<Button>(R.id.registerBtn).visibility = View.GONE
            findViewById<CustomInputText>(R.id.firstNameText).visibility = View.GONE
            findViewById<CustomInputText>(R.id.lastNameText).visibility = View.GONE

            findViewById<TextView>(R.id.hintText).text = getString(R.string.two_up_selection_msg)

            // Set only after the swap, so a rotation rebuilds this panel through onCreate.
            viewModel.driverSelected = true

        }, getString(R.string.success))
    }

    fun driverNotFound() {
        // The register option appears only after the not-found dialog is handled; dismissing it
        // leaves the search form as it was.
        hideLoadingDialog(searchingDialog, Runnable {

            showConfirmDialog(this@TwoUpActivity, getString(R.string.driver_not_found),
                getString(R.string.driver_not_found_msg), getString(R.string.register), null, null,
                Runnable {

                    // Recorded before the form is shown so that a rotation reopens the
                    // registration panel.
                    viewModel.driverRegistering = true

                    showRegistration()
                }
            )
        }, getString(R.string.not_found))
    }

    /**
     * Licence and state stay visible, so the values already typed for the search carry over into
     * registration. This method does not touch any dialog, so onCreate can call it directly.
     */
    fun showRegistration() {
        findViewById<Button>(R.id.searchBtn).visibility = View.GONE
        findViewById<CustomInputText>(R.id.firstNameText).visibility = View.VISIBLE
        findViewById<CustomInputText>(R.id.lastNameText).visibility = View.VISIBLE
        findViewById<Button>(R.id.registerBtn).visibility = View.VISIBLE
        findViewById<CustomInputDateTime>(R.id.dateOfBirth).visibility = View.VISIBLE
        findViewById<CustomInputDropDown>(R.id.stateSpinner).visibility = View.VISIBLE
        findViewById<CustomInputText>(R.id.licenseText).visibility = View.VISIBLE

        findViewById<TextView>(R.id.hintText).text = getString(R.string.register_driver_msg)
    }

    //Finish Activity and return to previous screen
    private fun goBack() {
        // No result is set, so the caller receives the default RESULT_CANCELED.
        finish()
    }
}
