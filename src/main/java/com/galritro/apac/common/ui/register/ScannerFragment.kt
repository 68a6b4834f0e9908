package com.galritro.apac.common.ui.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.galritro.apac.common.R
import com.galritro.apac.common.ui.CustomInputText

/**
 * Takes the device registration code for the activity's RegisterViewModel. No camera scans the
 * code's QR label here, so the code printed under it is entered instead.
 */
class ScannerFragment : DialogFragment() {

    private val viewModel by activityViewModels<RegisterViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_scanner, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.scanRegisterBtn).setOnClickListener {
            viewModel.setCode(view.findViewById<CustomInputText>(R.id.registrationCodeText).text)
        }
    }

    /** Ready for another code, e.g. after a refused registration. */
    fun resetCamera() {
        view?.findViewById<CustomInputText>(R.id.registrationCodeText)?.apply {
            text = ""
            setShowValidationError()
        }
    }
}
