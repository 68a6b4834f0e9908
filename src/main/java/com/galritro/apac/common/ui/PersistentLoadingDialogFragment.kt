/*
 * Builds a plain untitled Dialog around the dialog_loading layout, sets its text from the
 * arguments and starts its spinner. The text travels in the arguments, so a fragment the system
 * recreates shows it again.
 */
package com.galritro.apac.common.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.galritro.apac.common.R
import com.victor.loading.rotate.RotateLoading

/**
 * The loading dialog (dialog_loading) as a fragment, so it stays up across configuration changes
 * until hideLoadingDialogFragment closes it; the user cannot cancel it.
 */
class PersistentLoadingDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This blocks both the back key and taps outside the dialog.
        isCancelable = false
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_loading, null)
        // With no text given, the layout's own text stays.
        arguments?.getString(ARG_TEXT)?.let { view.findViewById<TextView>(R.id.loadingText).text = it }
        view.findViewById<RotateLoading>(R.id.loading).start()
        return Dialog(requireContext()).apply {
            // requestFeature has to come before setContentView, or the window throws.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(view)
        }
    }

    companion object {
        const val TAG = "PersistentLoadingDialogFragment"
        private const val ARG_TEXT = "text"

        @JvmStatic
        fun newInstance(text: String?): PersistentLoadingDialogFragment =
            PersistentLoadingDialogFragment().apply {
                // Passed in a Bundle rather than a constructor, since the system recreates
                // fragments through the no-argument constructor.
                arguments = Bundle().apply { putString(ARG_TEXT, text) }
            }
    }
}
