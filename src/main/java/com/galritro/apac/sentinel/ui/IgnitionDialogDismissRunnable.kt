/*
 * Cancel action of the ignition prompt, which closes the dialog if there is one.
 */
package com.galritro.apac.sentinel.ui

internal class IgnitionDialogDismissRunnable(val activity: MainActivity) : Runnable {
    override fun run() {
        activity.ignitionDialog?.dismiss()
    }
}
