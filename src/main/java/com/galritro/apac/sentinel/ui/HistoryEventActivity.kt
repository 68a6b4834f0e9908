/*
 * Shows the change history of one event as a list of field-by-field differences. The event id
 * comes from the launching intent. Whenever that event's LiveData emits, the history entries are
 * loaded, the current event is appended as the last entry, and the list is posted into the
 * ViewModel's history LiveData. showHistory renders each consecutive pair of entries through
 * calculateDiff. Because the list lives in the ViewModel, a recreated activity only re-renders it.
 */
package com.galritro.apac.sentinel.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.galritro.apac.common.db.CommonDatabase
import com.galritro.apac.sentinel.EWDApplication
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.constants.TZ2STATE
import com.galritro.apac.sentinel.db.model.Event
import com.galritro.apac.sentinel.db.model.EventHistory
import com.galritro.apac.sentinel.util.Utils
import com.galritro.apac.sentinel.viewmodel.HistoryEventViewModel
import javax.inject.Inject

/**
 * Screen that renders diffs between consecutive history entries; it holds no list state itself,
 * only the ViewModel.
 */
class HistoryEventActivity : AppCompatActivity() {

    // A single field change between two consecutive history entries
    data class ChangeInfo (
            val field: String,
            val oldVal: String,
            val newVal: String,
            val at: String)

     //ViewModel
    private lateinit var viewModel: HistoryEventViewModel
    /**
     * Filled by the inject call in onCreate; it must be set before the ViewModel lookup reads it.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val ewdApplication = application as EWDApplication
        val applicationComponent = ewdApplication.applicationComponent
        applicationComponent?.inject(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(HistoryEventViewModel::class.java)

        setContentView(R.layout.activity_event_history)
        findViewById<Button>(R.id.back_btn).setOnClickListener{back()}

        // Runs while the ViewModel holds no history: after a configuration change the ViewModel
        // still holds the history, so this observer is not attached again and the list is not
        // rebuilt twice.
        if (savedInstanceState == null || viewModel.history.value == null) {
            // Missing extra yields -1; the id is stored as Long but converted back to Int for
            // every lookup.
            viewModel.eventId = intent.getIntExtra("event.id", -1).toLong()
            // The emitted event itself is ignored; each emission only re-subscribes to the history
            // of the same id, so history is reloaded whenever the event row changes.
            Transformations.switchMap(viewModel.getEventByEventId(viewModel.eventId.toInt()), Function<Event, LiveData<List<EventHistory>>> { event ->
                return@Function viewModel.getEventHistory(viewModel.eventId.toInt())
            }).observe(this, androidx.lifecycle.Observer { eventHistoryList ->
                val eventHistoryList = eventHistoryList.toMutableList() as ArrayList<EventHistory>
                // append the active event at the end as the last activity
                eventHistoryList.add(EventHistory(viewModel.currentEvent))
                // postValue hands the list to the history observer in showHistory, which does the
                // rendering.
                viewModel.history.postValue(eventHistoryList)
            })
        }

        // Called on both paths, so after recreation the history already held in the ViewModel is
        // rendered into the new views.
        showHistory()
    }

    private fun showHistory() {

        // Keeps viewModel.currentEvent up to date; the history observer in onCreate appends that
        // value as the final entry.
        val currentEvent = viewModel.getEventByEventId(viewModel.eventId.toInt())
        currentEvent.observe(this, Observer { event ->
            viewModel.currentEvent = event
        })

        viewModel.history.observe(this, Observer { eventHistoryList ->
            eventHistoryList?.let {
                // Hidden once any list arrives, even one that produces no changes.
                findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                var isEmpty = true
                for ((index, values ) in  eventHistoryList.withIndex()) {
                    // Entry 0 has no predecessor; each later entry is diffed against the one
                    // before it. A list holding only the appended current event yields no pairs
                    // and ends in the empty message.
                    if (index>0) {
                        val historyLayout = layoutInflater.inflate(R.layout.change_item_container, null)
                        val changes = calculateDiff(eventHistoryList[index - 1], values)
                        if (changes.isNotEmpty()) {
                            for (change in changes) {
                                val changeItemView = layoutInflater.inflate(R.layout.change_item, null)
                                changeItemView.findViewById<TextView>(R.id.changeField).setText(change.field)
                                changeItemView.findViewById<TextView>(R.id.fromTxt).setText(change.oldVal)
                                changeItemView.findViewById<TextView>(R.id.toTxt).setText(change.newVal)
                                // Every change in one pair carries the same timestamp (from the
                                // later entry), so setting the title on each pass gives the same
                                // text.
                                historyLayout.findViewById<TextView>(R.id.titleText).text = "On " + change.at + " :"
                                historyLayout.findViewById<LinearLayout>(R.id.changeItemContainer).addView(changeItemView)
                                isEmpty = false
                            }
                            // A pair's container is added only when it has at least one change, so
                            // unchanged saves leave no block.
                            findViewById<LinearLayout>(R.id.elementsContainer).addView(historyLayout)
                        }
                    }
                }
                // Set false by any change row, so the empty text shows only when no pair differed.
                if (isEmpty) {
                    val emptyHistoryTxt = findViewById<TextView>(R.id.emptyHistoryTxt)
                    emptyHistoryTxt.visibility = View.VISIBLE
                }
            }
        })

    }

    /**
     * Compares ev1 (earlier) with ev2 (later) and returns one ChangeInfo per differing field, in
     * fixed order: action, event time, ruleset, location, odometer, notes.
     */
    private fun calculateDiff(ev1: EventHistory, ev2: EventHistory): ArrayList<ChangeInfo> {
        var changes = ArrayList<ChangeInfo>()

        // The change time is ev2's updatedAt in ev2's own time zone; updatedAt and timeZone must
        // be non-null or the !! throws.
        val formattedDate = Utils.getFormattedDateTimeWithTZ(ev2.updatedAt!!, ev2.timeZone!!, Utils.getSimpleDateFormat("MMM dd, h:mm aa").toPattern(), TZ2STATE[ev2.timeZone!!])

        val eqAct = ev1.action == ev2.action
        // Both actions must be non-null when they differ, or the !! throws.
        if(!eqAct) changes.add(ChangeInfo("Action", ev1.action!!, ev2.action!!, formattedDate))

        // Each side is formatted in its own entry's time zone with the full-date pattern, so a
        // zone change alone can also show up here.
        if(ev1.eventAt != ev2.eventAt) changes.add(ChangeInfo("Event At", Utils.getFormattedDateTimeWithTZ(ev1.eventAt!!, ev1.timeZone!!, Utils.getSimpleDateFormat("MMM dd, yyyy h:mm:ss aa").toPattern(), TZ2STATE[ev1.timeZone!!]), Utils.getFormattedDateTimeWithTZ(ev2.eventAt!!, ev2.timeZone!!, Utils.getSimpleDateFormat("MMM dd, yyyy h:mm:ss aa").toPattern(), TZ2STATE[ev2.timeZone!!]), formattedDate))

        // A null ruleset is shown as "*empty*"; for example null to a set value reads "*empty*"
        // then that value.
        if(ev1.ruleset != ev2.ruleset) changes.add(ChangeInfo("Work and Rest Option", ev1.ruleset ?: "*empty*", ev2.ruleset ?: "*empty*" , formattedDate))

        if(ev1.declaredLocation != ev2.declaredLocation) changes.add(ChangeInfo("Declared Location", ev1.declaredLocation?: "*empty*", ev2.declaredLocation ?: "*empty*", formattedDate))
        // Both odometer readings go through displayDistance with the common database before
        // formatting, so they appear in the unit that helper returns.
        if(ev1.declaredOdo != ev2.declaredOdo) changes.add(ChangeInfo("Odometer", Utils.DECIMAL_FORMAT.format(Utils.displayDistance(CommonDatabase.get(applicationContext),ev1.declaredOdo)  ), Utils.DECIMAL_FORMAT.format(Utils.displayDistance(CommonDatabase.get(applicationContext),ev2.declaredOdo))  , formattedDate))
        if(ev1.notes != ev2.notes) {
            // Null or blank notes are both shown as "*empty*".
            changes.add(ChangeInfo("Notes", if (ev1.notes == null || ev1.notes!!.isBlank()) "*empty*" else ev1.notes!!, if (ev2.notes == null || ev2.notes!!.isBlank()) "*empty*" else ev2.notes!!, formattedDate))
        }
        return changes
    }

    private fun back() {
        // Closes the screen; the back button is its only caller.
        finish()
    }

}
