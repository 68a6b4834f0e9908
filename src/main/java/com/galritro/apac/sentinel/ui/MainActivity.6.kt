package com.galritro.apac.sentinel.ui

import android.content.Intent
import android.view.View
import au.net.welnorix.sentinel.engine.Action
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet
import com.galritro.apac.common.drivernotification.models.AutoDismissType
import com.galritro.apac.common.permissions.OverlayPermissionActivity
import com.galritro.apac.common.ui.showConfirmDialog
import com.galritro.apac.common.ui.showMsgDialog
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.constants.DetailActivityTab
import com.galritro.apac.sentinel.db.model.Event
import com.galritro.apac.sentinel.db.model.Violation
import com.galritro.apac.sentinel.ui.listview.ViolationListAdapter
import com.galritro.apac.sentinel.util.Utils
import com.galritro.apac.sentinel.viewmodel.SummaryViewModel
import java.util.Date
import timber.log.Timber

class MainActivity : OverlayPermissionActivity() {
    lateinit var viewModel: SummaryViewModel
    private val violationListAdapter = ViolationListAdapter()
    /**
     * Each slice is a share of a 12-hour window (720 minutes). For example, 90 minutes is
     * 90/720*100 = 12.5, and setUsePercentValues then shows it as a percentage.
     */
    private fun refreshDriverChart(events: List<Event>?, animate: Boolean = false) {
        // default action before start time is rest
        val actionBeforeStartTime: Action = viewModel.driverEventBeforeStartTime?.driverStateWorkOrRest() ?: Action.OFFDUTY
        val utils = Utils
        var index: Int
        utils.adjustTimeZoneOffset(viewModel.selectedTimeZone)
        val actionStops = ArrayList<PieEntry>()
        val actionLabel = ArrayList<String>()
        // Colours must be added in the same order as the entries in actionStops, because slice n
        // takes colour n.
        val colors = ArrayList<Int?>(1)
        var base = 0f
        if (!events.isNullOrEmpty()) {
            Timber.d("${events.size} Events")
            index = events.size
            // This assumes the events are sorted by ascending getEventAt. Each duration is the
            // next event's time minus this one's, so an out-of-order list gives negative slices.
            val actionTime = events[0].getEventAt()!!
            // dstr 100 percent = 12 hr(720 min)
            base += (actionTime.minus(viewModel.startDate12hr.time.time)).toFloat()/60000/720*100f
            // The lead slice covers the time from the window start to the first event. It takes
            // the colour of the state held before the window began.
            actionStops.add(PieEntry(base, 0f))
            actionLabel.add("0")
            colors.add(getActionColor(actionBeforeStartTime))
            for (i in events.indices) {
                val event = events[i]
                // The last event is still running, so its slice extends to the current time.
                val duration: Long = if (i==events.size-1) {
                    System.currentTimeMillis() - event.getEventAt()!!
                } else {
                    events[i + 1].getEventAt()!! - event.getEventAt()!!
                }
                val durPerc = (duration.toFloat()) /60000/720*100f
                actionStops.add(PieEntry(durPerc, i+1.toFloat()))
                actionLabel.add((i + 1).toString())
                colors.add(getActionColor(event.driverStateWorkOrRest()))
                base += durPerc
            }
        } else {
            // With no events, the state from before the window is treated as lasting from the
            // window start until now.
            val offdutyEntryTime = System.currentTimeMillis()
            base += 100 * ((offdutyEntryTime - viewModel.startDate12hr.time.time).toFloat() / 60000 / 720)
            actionStops.add(PieEntry(base, 0f))
            actionLabel.add("0")
            colors.add(getActionColor(actionBeforeStartTime))
            index = 0
        }
        // The rest of the window, up to 100, is filled with the OFFDUTY colour.
        actionStops.add(PieEntry(100 - base, index))
        actionLabel.add(index.toString())
        colors.add(getActionColor(Action.OFFDUTY))

        val dataSet = PieDataSet(actionStops as List<PieEntry>, "")
        dataSet.sliceSpace = 3f
        dataSet.selectionShift = 5f
        dataSet.colors = colors
        val data = PieData(dataSet as IPieDataSet)
        findViewById<PieChart>(R.id.analog_clock_chart).setUsePercentValues(true)
        findViewById<PieChart>(R.id.analog_clock_chart).data = data
        findViewById<PieChart>(R.id.analog_clock_chart).animateY(if (animate) 1400 else 0, Easing.EasingOption.EaseInOutQuad)
    }
    private fun refreshViolationChart(viol: Violation?, animate: Boolean = false) {
        val actionStops = ArrayList<PieEntry>()
        val actionLabel = ArrayList<String>()
        val colors = ArrayList<Int?>(1)
        var base = 0f

        if (viol != null) {
            var outOf = false
            // if startAt is prior to the 12hr start time, chop off from start until the 12hr start
            if(viol.getStartAt()!! < viewModel.startDate12hr.timeInMillis)
            {

                viol.setBreachDuration(viol.getBreachDuration()!! - ((viewModel.startDate12hr.timeInMillis) - viol.getStartAt()!!).toInt())
                viol.setStartAt(viewModel.startDate12hr.timeInMillis)
                outOf = true
            }
            // A clipped violation already begins at the window start, so it gets no leading offset
            // slice.
            if(!outOf) {
                // offset from the 12hr start until the violation starts
                base += (viol.getStartAt()!! - viewModel.startDate12hr.time.time).toFloat()/60000/720*100
                actionStops.add(PieEntry(base, 0f))
                actionLabel.add("0")
                colors.add(getViolationColor(false))
            }
            // duration before it breaks off
            var durationInMin = (viol.getBreachDuration()?.toFloat() ?: 0f)/60000
            // A breach that runs past the window end is cut off at endDate12hr, so its slice
            // cannot extend beyond the window.
            if ((viol.getStartAt()!!.plus(viol.getBreachDuration()!!))>viewModel.endDate12hr.timeInMillis){
                Timber.d("VIOLATION OUT OF 12 HR SCOPE!!! START: ${Date(viol.getStartAt()!!)} ENDAT: ${Date(viol.getStartAt()!!.plus(viol.getBreachDuration()?:0))} DUR: $durationInMin MINS END OF 12 HRS:${Date(viewModel.endDate12hr.timeInMillis)}")
                durationInMin = (viewModel.endDate12hr.timeInMillis.minus(viol.getStartAt()!!)).toFloat()/60000
                Timber.d("DUR AFTER CHOP OFF $durationInMin MINS")
            }
            val durPerc = (durationInMin) /720*100
            actionStops.add(PieEntry(durPerc, 1f))
            actionLabel.add("1")
            colors.add(getViolationColor(true, viol))
            base += durPerc
        } else {
            val offdutyEntryTime = System.currentTimeMillis()
            base += 100 * ((offdutyEntryTime - viewModel.startDate12hr.time.time).toFloat() / 60000 / 720)
            actionStops.add(PieEntry(base, 0f))
            actionLabel.add("0")
            colors.add(getViolationColor(false))
        }

        // Everything after the violation fills the rest of the window in the non-violation colour.
        actionStops.add(PieEntry(100 - base, 0))
        actionLabel.add("0")
        colors.add(getViolationColor(false))
        val dataSet = PieDataSet(actionStops as List<PieEntry>, "")
        dataSet.sliceSpace = 3f
        dataSet.selectionShift = 5f
        dataSet.colors = colors
        val data = PieData(dataSet as IPieDataSet)
        findViewById<PieChart>(R.id.analog_clock_chart_violation).setUsePercentValues(true)
        findViewById<PieChart>(R.id.analog_clock_chart_violation).data = data
        findViewById<PieChart>(R.id.analog_clock_chart_violation).animateY(
            if (animate) 1400 else 0,
            Easing.EasingOption.EaseInOutQuad
        )
    }
    private fun refreshBreachStatus(viols: List<Violation>?) {
        var violations = ArrayList<Violation>()
        if (viols != null) {
            // The runtime list must be an ArrayList, or this cast throws.
            violations = viols as ArrayList<Violation>
        }
        violationListAdapter.updateData(violations, viewModel.selectedTimeZone)
    }
    private fun startEnforcementView(v: View? = null) {
        startEnforcementActivity(DetailActivityTab.SUMMARY.name) { }
    }
    private fun startEnforcementActivity(tabName: String, prepare: ((Intent) -> Unit)? = null) {
        val intent = Intent(this, EnforcementActivity::class.java)
        intent.putExtra("TAB", tabName)
        intent.putExtra("secondary.driver.active", viewModel.allowViewingSecondary)
        // twoUpId is only sent when viewing the secondary driver is allowed.
        if (viewModel.allowViewingSecondary) {
            intent.putExtra("twoUpId", viewModel.driver2Id)
        }
        prepare?.invoke(intent)
        startActivity(intent)
    }

    fun startUnassignedDriveTimeView() {
        startEnforcementActivity(DetailActivityTab.UNASSIGNED_DRIVETIME.name)
    }

    fun startEventsView(v: View? = null) {
        startEnforcementActivity(DetailActivityTab.EVENTS.name)
    }
    fun startAnnotationsView(v: View? = null) {
        startEnforcementActivity(if (viewModel.isEldMode) DetailActivityTab.EXPORT_LOGS.name else DetailActivityTab.ANNOTATIONS.name)
    }

    fun showOptionsView(v: View) {
        val tabName = if (viewModel.isEldMode) DetailActivityTab.MALFUNCTION else DetailActivityTab.OPTIONS
        startEnforcementActivity(tabName.name)
    }

    fun onTwoUpPressed(v: View) {
        val hasSecondDriver = viewModel.driverManager.hasSecondDriver
        // With no second driver yet, a second login is blocked while the device is moving, and the
        // warning is shown instead.
        if (!hasSecondDriver && showTwoUpLoginInMotionWarning()) {
            return
        }

        if (viewModel.driver2Id > -1 && hasSecondDriver) {
            if (viewModel.isEldMode) {
                // in motion warning displayed if appropriate; otherwise show popup
                if (!showTwoUpConfirmationInMotion(Runnable {
                        displaySecondaryDriverPopupMenu()
                    })) {
                    displaySecondaryDriverPopupMenu()
                }
            } else {
                showMsgDialog(this, getString(R.string.two_up_switch),
                    getString(R.string.two_up_switch_msg))
            }
        } else { // no secondary driver selected
            if (viewModel.isEldMode) {
                ActivityStarter.showLoginScreen(true)
            }
        }
    }

    /**
     * Returns true when the dialog was shown, so the caller must not also run okAction itself.
     */
    private fun showTwoUpConfirmationInMotion(okAction: Runnable): Boolean {
        return if (isDeviceInMotion()) {
            showConfirmDialog(
                this,
                heading = getString(R.string.two_up_driver_consent_heading),
                msg = getString(R.string.two_up_driver_usage_consent),
                btnOkText = getString(R.string.ok),
                okAction = okAction
            )
            true
        } else false
    }

    private fun showTwoUpLoginInMotionWarning(): Boolean {
        return if (isDeviceInMotion()) {
            val title = getString(R.string.driver_login_in_motion_header)
            val message = getString(R.string.driver_login_in_motion_msg)
            showNotificationDialog(title, message, AutoDismissType.AUTO_DISMISS_POPUP)
            true
        } else false
    }
}
