/*
 * Runs with the activity once a new environment has been stored. It reports the region and
 * environment in a dialog, restarts the app when OK is pressed, and reloads the env field in the
 * background.
 */
package com.galritro.apac.common.ui.register

import com.galritro.apac.common.ui.showMsgDialog

internal class EnvChangeDone(private val activity: ServiceDisabledActivity, private val newEnv: String): (ServiceDisabledActivity) -> Unit {

    override fun invoke(it: ServiceDisabledActivity) {
        showMsgDialog(it, "CONFIG SET", "Region/Environment changed to\n${activity.region}/$newEnv\n\n Please press OK to restart.", null, Runnable {
            activity.utils.restartApp()
        })
        // This runs as soon as the dialog is shown, not when OK is pressed, so env is refreshed
        // whether or not the user restarts.
        activity.getEnv()
    }

}
