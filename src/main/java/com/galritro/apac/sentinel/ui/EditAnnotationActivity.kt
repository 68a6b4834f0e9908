/*
 * Shows a form that adds, edits or views an annotation, with the mode chosen from the intent
 * extras. In onCreate, the injected factory supplies the view model, which is bound to the layout.
 * A positive id loads the stored annotation into the view model and sets the two date inputs to
 * its time zone. Without an id, the form is in add mode and asks the web API to turn the current
 * location into a place name. Continue checks four fields and saves only after the user confirms;
 * both save and cancel close the activity.
 */
package com.galritro.apac.sentinel.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.galritro.apac.common.base.ServiceContainer
import com.galritro.apac.common.device.Utils
import com.galritro.apac.common.net.ApiResponse
import com.galritro.apac.common.net.CommsConstants.ApiResponseCodes
import com.galritro.apac.common.ui.CustomInputDateTime
import com.galritro.apac.common.ui.CustomInputText
import com.galritro.apac.common.ui.showConfirmDialog
import com.galritro.apac.common.ui.showMsgDialog
import com.galritro.apac.common.ui.showToast
import com.galritro.apac.sentinel.EWDApplication
import com.galritro.apac.sentinel.BR
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.db.model.Annotation
import com.galritro.apac.sentinel.net.IEwdWebApi
import com.galritro.apac.sentinel.viewmodel.EditAnnotationViewModel
import javax.inject.Inject

class EditAnnotationActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: EditAnnotationViewModel
    private lateinit var utils: Utils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as EWDApplication).applicationComponent?.inject(this)
        // The factory must already be injected by the line above: reading the lateinit field
        // before that throws UninitializedPropertyAccessException.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(EditAnnotationViewModel::class.java)
        val binding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_annotation_edit)
        // Hands the view model to the layout so its bound fields, such as declaredLocation, fill
        // the inputs.
        binding.setVariable(BR.annotationViewModel, viewModel)
        utils = Utils(this)

        // Runs on every creation so the date inputs get the annotation time zone again. After a
        // configuration change the retained view model keeps its values, so they are set only once.
        run {
            // A missing extra yields -1, so any id of zero or below is treated as add mode.
            val annotationId = intent.getLongExtra("annotation.id", -1)
            val isReadOnly = intent.getBooleanExtra("read.only", false)
            if (annotationId > 0) {
                // The observer fires when the lookup delivers, which can be after the mode
                // branches below have already run.
                viewModel.getAnnotation(annotationId).observe(this, Observer { annotation: Annotation? ->
                    annotation?.let {
                        it.timeZone?.let {
                            findViewById<CustomInputDateTime>(R.id.annotationFlag).displayTimeZone = it
                            findViewById<CustomInputDateTime>(R.id.timeOfIntercept).displayTimeZone = it
                        }
                        if (savedInstanceState == null) {
                            viewModel.setAnnotation(it)
                        }
                    }
                })
                // The mode flags live in the view model, so after recreation they are already set
                // before this line runs again.
                if (!isReadOnly) {
                    viewModel.isEditMode = true
                } else {
                    viewModel.isViewMode = true
                }
            }
        }

        // Both flags stay false when no id was passed, which selects the add branch.
        if (viewModel.isEditMode) {
            findViewById<TextView>(R.id.editAnnotationTitle).text = resources.getString(R.string.edit_annotation_header)
        } else if (viewModel.isViewMode) {
            findViewById<TextView>(R.id.editAnnotationTitle).text = resources.getString(R.string.view_annotation_header)
            // Hiding continue leaves the cancel button as the only way out in view mode.
            findViewById<Button>(R.id.continueBtn).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.editAnnotationTitle).text = resources.getString(R.string.add_annotation_header)
            // Runs on every creation in add mode, so a configuration change starts a new
            // reverse-geocode request.
            getLocation()
            viewModel.selectedTimeZone?.let { selectedTime ->
                findViewById<CustomInputDateTime>(R.id.annotationFlag).displayTimeZone = selectedTime
                findViewById<CustomInputDateTime>(R.id.timeOfIntercept).displayTimeZone = selectedTime
            }
        }

        // Only view mode locks the inputs; edit and add mode leave them writable.
        findViewById<CustomInputText>(R.id.annotation).setReadOnly(viewModel.isViewMode)
        findViewById<CustomInputText>(R.id.location).setReadOnly(viewModel.isViewMode)
        findViewById<CustomInputDateTime>(R.id.annotationFlag).isReadOnly = viewModel.isViewMode
        findViewById<CustomInputDateTime>(R.id.timeOfIntercept).isReadOnly = viewModel.isViewMode

        // Existing annotations replace the prompt hints with the R.string.empty resource.
        if (viewModel.isEditMode || viewModel.isViewMode) {
            val emptyString = resources.getString(R.string.empty)
            findViewById<CustomInputText>(R.id.annotation).setHint(emptyString)
            findViewById<CustomInputText>(R.id.location).setHint(emptyString)
            findViewById<CustomInputDateTime>(R.id.annotationFlag).setHint(emptyString)
            findViewById<CustomInputDateTime>(R.id.timeOfIntercept).setHint(emptyString)
        }

        findViewById<Button>(R.id.continueBtn).setOnClickListener {
            // All four checks run without stopping early, so every invalid field is marked in one
            // click.
            var isDataValid = true
            if (viewModel.isLocationValid() == false) {
                isDataValid = false
                findViewById<CustomInputText>(R.id.location).setShowValidationError()
            }
            if (viewModel.isFlagValid() == false) {
                isDataValid = false
                findViewById<CustomInputDateTime>(R.id.annotationFlag).setShowValidationError()
            }
            if (viewModel.isTimeOfInterceptValid() == false) {
                isDataValid = false
                findViewById<CustomInputDateTime>(R.id.timeOfIntercept).setShowValidationError()
            }
            if (viewModel.isContentValid() == false) {
                isDataValid = false
                findViewById<CustomInputText>(R.id.annotation).setShowValidationError()
            }
            if (isDataValid) {
                // Saving happens only after the confirm dialog's OK.
                saveAnnotation()
            } else {
                showMsgDialog(
                    this@EditAnnotationActivity,
                    resources.getString(R.string.incomplete_data_header),
                    resources.getString(R.string.incomplete_data_mdg)
                )
            }
        }

        findViewById<Button>(R.id.cancelBtn).setOnClickListener { goBack() }
    }

    // Skips the default restoration of the saved view state
    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {}

    private fun getLocation() {
        val sentinelApp = applicationContext as EWDApplication
        // Does nothing unless the application holds a location flagged valid; in that case the
        // location field keeps its hint and viewModel.location is left unchanged.
        sentinelApp.currentLocation?.takeIf { it.isValid }?.let { currentLocationData ->
            findViewById<CustomInputText>(R.id.location).setHint(getString(R.string.fetching_location))
            findViewById<CustomInputText>(R.id.location).setProgressBarVisibility(true)
            val api = ServiceContainer.get(IEwdWebApi::class.java)
            val location = currentLocationData.location!!
            // A missing driver token or company key is sent as an empty string.
            val driverToken = viewModel.currentDriver?.token ?: ""
            val mode = viewModel.mode
            val companyKey = utils.companyKey() ?: ""
            // This default is what gets stored when the response code matches none of the three
            // handled cases.
            var locationName = "Unable to get Location"

            api.getReverseGeocodeLocation(location, driverToken, mode, companyKey)
                .observe(this@EditAnnotationActivity, Observer { response: ApiResponse? ->
                    response?.responseCode?.let {
                        findViewById<CustomInputText>(R.id.location).setProgressBarVisibility(false)
                        findViewById<CustomInputText>(R.id.location).getInputView().hint = getString(R.string.enter_location)
                        when (it) {
                            ApiResponseCodes.SUCCESS -> {
                                // The response object is used as the place name and written to
                                // declaredLocation so the bound input shows it.
                                locationName = response.responseObject as String
                                viewModel.declaredLocation.set(locationName)
                            }
                            ApiResponseCodes.EMPTY_RESPONSE -> {
                                locationName = getString(R.string.no_location_msg)
                                showToast(application, locationName, duration = Toast.LENGTH_LONG)
                            }
                            ApiResponseCodes.COMMS_ERROR -> {
                                // ELD mode uses a separate message for communication errors.
                                locationName = if (viewModel.isEldMode) {
                                    getString(R.string.missing_location)
                                } else {
                                    getString(R.string.error_location_msg)
                                }
                                showToast(application, locationName, duration = Toast.LENGTH_LONG)
                            }
                            else -> {}
                        }
                        // Runs for every coded response, so after an empty or error response
                        // viewModel.location holds the message text shown in the toast.
                        viewModel.location = locationName
                    }
                })
        }
    }

    private fun saveAnnotation() {
        showConfirmDialog(
            this@EditAnnotationActivity,
            getString(R.string.confirm_save),
            getString(R.string.annotation_save_msg),
            onOkBtnClick = Runnable {
                // Finishes right after starting the save, so the screen closes without waiting for
                // any result.
                viewModel.saveAnnotation()
                goBack()
            })
    }

    private fun goBack() {
        // Closing without saving discards any edits made in the form.
        finish()
    }
}
