package com.galritro.apac.sentinel.ui

import android.content.Context
import android.view.View
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class UpdateSignLogsUiTask(private val summaryFragment: SummaryDataFragment):(AnkoAsyncContext<SummaryDataFragment>) -> Unit {
    /*
    * This function run on background thread and
    * once count of non-lock events is finished
    * ensure the sign logs button and label are displayed correctly
    * */
    override fun invoke(p1: AnkoAsyncContext<SummaryDataFragment>) {
        // The count is read on the background thread; only the result crosses to the UI thread.
        val signLogBtnVisibility = summaryFragment.enforcementViewModel.nonLockEventCountByDateImmediate
        p1.uiThread {
            // A positive count shows the button and hides the label; zero shows the label alone.
            if(signLogBtnVisibility>0) {
                summaryFragment.signLogsLabel.visibility = View.GONE
                summaryFragment.signLogsBtn.visibility = View.VISIBLE
                summaryFragment.signLogsBtn.setOnClickListener {
                    summaryFragment.startActivity(SignLogActivity.getInstance(summaryFragment.activity!! as Context, summaryFragment.enforcementViewModel.driverId))
                }
            }
            else{
                summaryFragment.signLogsLabel.visibility = View.VISIBLE
                summaryFragment.signLogsBtn.visibility = View.GONE
            }
        }
    }
}
