/*
 * Handles each device-registration result that is posted to the activity. On failure it shows the
 * server message in a dialog, and both of that dialog's actions reset the scanner camera so
 * another code can be scanned. On success it sets backFromRegistration and reconfigures the
 * application. It also stores a loading dialog in initDialog, which the service-enabled callbacks
 * hide later, and then closes the scanner dialog.
 */
package com.galritro.apac.common.ui.register

import androidx.lifecycle.Observer
import com.galritro.apac.common.application.BaseApplication
import com.galritro.apac.common.login.repo.TNUserRepo
import com.galritro.apac.common.ui.showLoadingDialog
import com.galritro.apac.common.ui.showMsgDialog

internal class RegisterResultObserver(private val activity: ServiceDisabledActivity): Observer<TNUserRepo.DeviceRegisterResult> {
    override fun onChanged(result: TNUserRepo.DeviceRegisterResult) {
        if (!result.success) {
            showMsgDialog(activity, "Registration Error", result.message + "\n\n" +
                    " Please contact your company administrator or Acme Fleet support.",
                "OK", Runnable { activity.scannerFragment?.resetCamera()},
                Runnable { activity.scannerFragment?.resetCamera()})
        } else {
            activity.backFromRegistration = true
            (activity.application as BaseApplication).reConfig()
            activity.initDialog = showLoadingDialog(activity, "Please wait, Registering your device")
            activity.scannerFragment?.dismissAllowingStateLoss()
        }
    }
}
