package com.galritro.apac.sentinel.ui

import androidx.lifecycle.Observer
import com.galritro.apac.common.ui.showConfirmDialog
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.db.model.State

internal class IgnitionObserver(private val activity: MainActivity) : Observer<State?> {
    override fun onChanged(ignition: State?) {
        // ignore for support driver
        if (activity.isSupportDriver())
            return

        // Any nonzero value means ignition on. A null state or value stops here, and a non-numeric
        // value makes toInt throw.
        val ior = ignition?.value?.toInt()?.let { it != 0 } ?: return

        // if ignition state hasn't changed, ignore
        if (ior == activity.viewModel.lastIorState) {
            return
        }

        // This is stored before the status check, so a change seen before the status loads is
        // never prompted later.
        activity.viewModel.lastIorState = ior

        // make sure status is loaded
        if (activity.displayableStatus == null)
            return

        // if the ignition changes while the driver is on personal conveyance or yard move,
        // dismiss any existing prompt and show a new one that confirms automatically
        if (activity.displayableStatus?.action?.let { it == "PersonalConveyance" || it == "YardMove" } == true) {

            activity.ignitionDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }

            // Only PersonalConveyance and YardMove get this far, so any other value here is yard
            // move.
            val statusStringOrRes = if (activity.displayableStatus.action == "PersonalConveyance") R.string.personal_conveyance else R.string.yard_move
            val onOffStringOrRes = if (ior) R.string.on else R.string.off
            val confirmMessage = String.format(activity.getString(R.string.ignition_change_in_free_status), activity.getString(onOffStringOrRes), activity.getString(statusStringOrRes))

            // With autoConfirm and a delay of 60, an unanswered prompt confirms by itself.
            activity.ignitionDialog = showConfirmDialog(activity,
                    null,
                    confirmMessage,
                    activity.getString(R.string._yes),
                    activity.getString(R.string._no),
                    onOkBtnClick = IgnitionConfirmRunnable(activity),
                    onCancelBtnClick = IgnitionDialogDismissRunnable(activity),
                    onDismiss = IgnitionCancelRunnable(activity),
                    autoDismiss = true,
                    autoDismissDuration = 60
            )
        }
    }
}
