/*
 * Runs on the UI thread when configuration cannot be retrieved. It hides the loading dialog and
 * offers a confirm dialog whose two actions either finish the activity or restart the app.
 */
package com.galritro.apac.common.ui.register

import com.galritro.apac.common.ui.hideLoadingDialog
import com.galritro.apac.common.ui.showConfirmDialog

internal class StartObservingRetry(private val activity: ServiceDisabledActivity): Runnable {
    override fun run() {
        hideLoadingDialog(activity.initDialog)
        showConfirmDialog(activity,
            "Error",
            "Unable to retrieve configuration from NextGen.\n\nPlease try again or contact Support for assistance.",
            "Retry", "Exit", Runnable { activity.finish() }, Runnable { activity.utils.restartApp() })
    }
}
