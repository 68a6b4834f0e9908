/*
 * Draws a one-day activity chart as a custom Android View, with hours across and status rows down.
 * setData stores the day's bounds, annotations and event lists, precomputes per-hour icon flags
 * and starts or stops a pulse animation, then asks for a redraw. onDraw picks one of two layouts
 * from mode: a stacked layout (annotations, comments, location labels, hour numbers,
 * 2-up/work/rest rows and a totals bar) or an "ELD" layout with four duty-status rows. Both
 * layouts walk their event list in order, turning each eventAt into an x offset from startDate.
 * Each step draws the previous state's horizontal segment and a vertical jump to the new row.
 * Layout sizes and lastLocationTextX are shared fields rewritten on every draw, so the helpers
 * depend on being called from inside a draw pass.
 */
package com.galritro.apac.sentinel.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import au.net.welnorix.sentinel.engine.Action
import com.galritro.apac.sentinel.R
import com.galritro.apac.sentinel.constants.DriverTwoStateType
import com.galritro.apac.sentinel.db.model.Annotation
import com.galritro.apac.sentinel.db.model.Event
import com.galritro.apac.sentinel.db.model.Violation
import com.galritro.apac.sentinel.util.Utils
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * All drawing state lives in mutable fields read during each draw; callers feed it through
 * setData, updateTotals and setUseLocalCalculatedWorkRestDuration, each of which changes fields
 * that onDraw uses on the next frame.
 */
class SummaryView : View {
    private var lastOnDuty: Event? = null
    /**
     * 2-up state in force before the day's first 2-up event; when null, drawForNotEldMode starts
     * the day as not in 2-up (END).
     */
    private var lastTwoUp: Event? = null
    /**
     * Work/rest state in force before the day's first event; when null, both draw paths start from
     * a fresh event whose action is Action.OFFDUTY's name.
     */
    private var lastWorkRestEvent: Event? = null
    private var mGrowFactor = 0f
    /**
     * Decimal hours shown as total rest when useLocalCalculatedWorkRestDuration is false; set by
     * setData or updateTotals.
     */
    private var totalRestDuration: Float = 0.toFloat()
    private var totalWorkDuration = 0f
    /**
     * When true, the totals bar shows work and rest summed from the drawn segments instead of
     * totalWorkDuration and totalRestDuration.
     */
    private var useLocalCalculatedWorkRestDuration = false
    private var timeZone = ""
    private var annotations = ArrayList<Annotation>(1)
    /**
     * One slot per hour column; slot i is true when at least one annotation's flagAt lies in
     * (start of hour i, start of hour i + 1].
     */
    private var annotationsFlag = Array(24, { false })
    /**
     * Same hour windows as annotationsFlag, but set from workRestEvents that carry non-empty
     * notes; drawn as stars in the comments box.
     */
    private var commentsFlag = Array(24, { false })
    private var twoUpsEvents = ArrayList<Event>(1)
    private var workRestEvents = ArrayList<Event>(1)
    private var violationEvents = ArrayList<Violation>(1)
    private var restText: String = ""
    /**
     * Hours whose column is shaded with restAreaPaint in the events box; initView marks 0–7 and
     * 22–23, so 00:00–08:00 and 22:00–24:00 are shaded.
     */
    private var designatedRestArea = Array(24, { false })
    private var gridLineWidth = 2
    /**
     * Evaluated once at construction from the literal 2 by integer division, giving 1; initView
     * later reloads gridLineWidth from a dimension but this value stays 1.
     */
    private var gridLineWidthCenter = gridLineWidth / 2
    private var dataLineWidth = 3
    /**
     * Also fixed at construction: 3 / 2 in integer division is 1, whatever width initView later
     * loads for dataLineWidth.
     */
    private var dataLineWidthCenter = dataLineWidth / 2
    /**
     * Each box percent is a share of the view height in the non-ELD layout, applied as (height /
     * 100) * percent with the division done in integers first. A 1000-pixel view gives 90 for 9,
     * 300 for 30 and 30 for 3.
     */
    private val annotationBoxHeightPercent = 9
    private val commentsBoxHeightPercent = 9
    private val locationBoxHeightPercent = 30
    private val counterTextHeightPercent = 3
    private val eventsBoxHeightPercent = 30
    private val workRestSumBoxHeightPercent = 9
    /**
     * The 2-up, work and rest percents split eventsBoxHeight rather than the view height: 30 + 35
     * + 35 fills the events box.
     */
    private val twoUpEventsBoxHeightPercent = 30
    private val workEventsBoxHeightPercent = 35
    private val restEventsBoxHeightPercent = 35
    private val onDutyEventsBoxHeightPercent = 25
    private val sleeperBerthEventsBoxHeightPercent = 25
    private val drivingEventsBoxHeightPercent = 25
    /**
     * drawForEldMode uses offDutyEventsBoxHeightPercent as the height of each of its four rows, so
     * 4 × 25 fills the box.
     */
    private val offDutyEventsBoxHeightPercent = 25
    private val spaceBoxHeightPercent = 3
    /**
     * These start values last only until the first non-ELD draw, which recomputes them from the
     * percents and the current height.
     */
    private var annotationBoxHeight = 30
    private var commentsBoxHeight = 30
    private var locationBoxHeight = 100
    private var counterTextHeight = 30
    private var eventsBoxHeight = 120
    private var workRestBoxHeight = 30
    /**
     * Width of the left label column; every hour column starts at the left edge plus this width.
     */
    private var textBoxWidth = 120
    private var headerTextSize = 22f
    private var locationTextSize = 20f
    private var counterTextSize = 20f
    private val headerTextLeftPadding = 8f
    private val headerTextTopPadding = 6f
    private var spaceBoxHeight = 20
    /**
     * Width of one hour column, set on every draw as the chart width divided by 24.
     */
    private var smallBoxWidth = 20f
    private val pixelsInOneDp = resources.displayMetrics.density
    /**
     * Replaced in initView by the sum_view_consecutive_event_circle_size dimension; used for
     * change-point dots and end markers.
     */
    private var circleOnDataLineSize = pixelsInOneDp * 4
    /**
     * Never shrinks: each non-ELD draw takes the larger of this value and min(column width, box
     * height) − 40.
     */
    private var annotationCircleSize = 7f
    private var commentsIconSize = 10f
    private val locationTextPaddingSpace = 8f
    /**
     * Location labels longer than this are cut to maxLocationTextCount − 3 characters plus "...",
     * so at most 11 characters are drawn.
     */
    private var maxLocationTextCount = 11
    /**
     * Day bounds used for all x positions; initView sets them to today's midnight and the
     * following midnight, and setData overwrites both.
     */
    private val startDate = GregorianCalendar()
    private val endDate = GregorianCalendar()
    /**
     * Compared exactly and case-sensitively with "ELD" in onDraw; any other value selects the
     * stacked layout.
     */
    var mode: String = ""
    /**
     * When false, the annotation box keeps its height but its outline, label, hour lines and
     * circles are not drawn.
     */
    var drawAnnotations = true
    /**
     * When false, the 2-up row is drawn at half height with no line or label, and no 2-up segments
     * are drawn.
     */
    var draw2Ups = true
    private var headerTextPaint = Paint()
    private var locationTextPaint = Paint()
    /**
     * Used instead of locationTextPaint for labels that drawLocationText shifts right to avoid the
     * previous label.
     */
    private var rePoslocationTextPaint = Paint()
    private var gridPaint = Paint()
    private var bgPaint = Paint()
    private var restAreaPaint = Paint()
    /**
     * Background-coloured paint drawn as a strip under each location label, so grid lines do not
     * run through the rotated text.
     */
    private var lineEraserPaint = Paint()
    private var annotationIconPaint = Paint()
    private var commentsIconPaint = Paint()
    private var counterPaint = Paint()
    private var dataLinePaint = Paint()
    private var violationLinePaint = Paint()
    private var totalWorkRestTextPaint = Paint()
    private var currentTimeIndicatorPaint = Paint()
    /**
     * Pulse radius in dp; drawForNotEldMode multiplies the animated value by pixelsInOneDp before
     * drawing.
     */
    private val radiusAnimator = ValueAnimator.ofFloat(2f, 30f)
    /**
     * Fades the pulse ring from alpha 80 to 0 while radiusAnimator grows it, so the ring vanishes
     * as it expands.
     */
    private val alphaAnimator = ValueAnimator.ofInt(80, 0)
    private var currentTimeIndicatorSize = 2f
    private var currentTimeIndicatorAlpha = 80
    private val animationDuration = 1500L
    private var currentTimeIndicatorStatic = Paint()
    /**
     * Right edge of the last location label's eraser strip, used to detect overlap; −1 means no
     * label drawn yet in this pass.
     */
    private var lastLocationTextX = -1f
    /**
     * Set on detach when the pulse was running, so onAttachedToWindow can restart it.
     */
    private var resumePulseOnAttach = false

    /**
     * Each constructor ends in initView, so animators, paints, dimensions and default day bounds
     * are set however the view is created.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet
    ) : super(context, attributeSet) {
        initView()
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyle: Int
    ) : super(context, attributeSet, defStyle) {
        initView()
    }

    fun setUseLocalCalculatedWorkRestDuration(enable: Boolean) {
        // Takes effect on the next draw only; no invalidate is issued here.
        useLocalCalculatedWorkRestDuration = enable
    }

    /**
     * Precondition: every event must have a non-null eventAt and every annotation a non-null
     * flagAt, or the !! checks here and in drawing throw. The lists are stored by reference, so
     * later changes made by the caller show on the next draw. Only the two dates are copied into
     * this view's own calendars.
     */
    fun setData(
        timeZone: String,
        annotations: ArrayList<Annotation>,
        lastTwoUp: Event?, twoUpsEvents: ArrayList<Event>,
        lastWorkRestEvent: Event?, workRestEvents: ArrayList<Event>,
        violationEvents: ArrayList<Violation>,
        totalWorkDur: Float, totalRestDur: Float,
        startDate: Date, endDate: Date,
        restText: String = "Rest", mode: String
    ) {
        this.timeZone = timeZone
        this.annotations = annotations
        this.lastTwoUp = lastTwoUp
        this.twoUpsEvents = twoUpsEvents
        this.lastWorkRestEvent = lastWorkRestEvent
        this.workRestEvents = workRestEvents
        this.violationEvents = violationEvents
        this.totalWorkDuration = totalWorkDur
        this.totalRestDuration = totalRestDur
        this.startDate.setTime(startDate)
        this.endDate.setTime(endDate)
        this.restText = restText
        this.mode = mode
        Utils.adjustTimeZoneOffset(timeZone)
        // Flags depend on annotations, workRestEvents and startDate, so they are rebuilt only
        // after all three have been stored.
        calculateAnnotationAndCommentsFlags()
        val nowUtc = Date()
        // The pulse runs only while the day is still open (now before endDate); for past days both
        // animators are cancelled so no repeating redraws occur.
        if (nowUtc.before(this.endDate.time)) {
            radiusAnimator.start()
            alphaAnimator.start()
        } else {
            radiusAnimator.cancel()
            alphaAnimator.cancel()
        }
        // Forces the next draw to treat the first location label as non-overlapping.
        lastLocationTextX = -1f
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the pulse only if it was running when detached and the day has not ended since.
        if (resumePulseOnAttach && Date().before(endDate.time)) {
            radiusAnimator.start()
            alphaAnimator.start()
        }
        resumePulseOnAttach = false
    }

    override fun onDetachedFromWindow() {
        // Read before cancel, because cancel clears isStarted; cancelling stops update callbacks
        // from invalidating a detached view.
        resumePulseOnAttach = radiusAnimator.isStarted
        radiusAnimator.cancel()
        alphaAnimator.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Rebuilds both per-hour flag arrays from scratch. Hour i covers (startDate's day at i:00, i +
     * 1:00]. For example, an annotation at 08:15 sets slot 8, and one exactly at 09:00 also sets
     * slot 8, not 9. Cost is 24 × (annotations + workRestEvents) comparisons.
     */
    private fun calculateAnnotationAndCommentsFlags() {
        annotationsFlag = Array(24, { false })
        commentsFlag = Array(24, { false })
        // GregorianCalendar() uses the device default time zone, so hour windows follow
        // startDate's local calendar day.
        val hoursCal = GregorianCalendar()
        hoursCal.setTime(startDate.time)
        hoursCal.set(Calendar.MINUTE, 0)
        hoursCal.set(Calendar.SECOND, 0)
        hoursCal.set(Calendar.MILLISECOND, 0)
        val despatchCal = GregorianCalendar()
        despatchCal.setTime(startDate.time)
        despatchCal.set(Calendar.MINUTE, 0)
        despatchCal.set(Calendar.SECOND, 0)
        despatchCal.set(Calendar.MILLISECOND, 0)
        for (i in 0..23) {
            hoursCal.set(Calendar.HOUR_OF_DAY, i)
            // For i = 23, HOUR_OF_DAY 24 rolls over to the next day's 00:00 because the calendar
            // is lenient, closing the last window at midnight.
            despatchCal.set(Calendar.HOUR_OF_DAY, i + 1)
            for (annotation in annotations) {
                if (hoursCal.getTimeInMillis() < annotation.flagAt!! && despatchCal.getTimeInMillis() >= annotation.flagAt!!) {
                    annotationsFlag[i] = true
                }
            }
            for (event in workRestEvents) {
                // Only events with non-empty notes mark a comments star.
                if (event.notes != null && event.notes!!.length != 0) {
                    if (hoursCal.getTimeInMillis() < event.eventAt!! && despatchCal.getTimeInMillis() >= event.eventAt!!) {
                        commentsFlag[i] = true
                    }
                }
            }
        }
    }

    private fun initView() {
        // Only the radius listener invalidates; the alpha listener just stores its value, which
        // the next radius-driven redraw picks up because both run in step.
        radiusAnimator.addUpdateListener { animator ->
            currentTimeIndicatorSize = animator.animatedValue as Float
            invalidate()
        }
        // Both animators share the 1500 ms duration, accelerate curve and infinite restart, so
        // radius and alpha stay paired in each cycle.
        radiusAnimator.setDuration(animationDuration)
        radiusAnimator.interpolator = AccelerateInterpolator()
        radiusAnimator.repeatMode = ValueAnimator.RESTART
        radiusAnimator.repeatCount = ValueAnimator.INFINITE
        alphaAnimator.addUpdateListener { animator ->
            currentTimeIndicatorAlpha = animator.animatedValue as Int
        }
        alphaAnimator.setDuration(animationDuration)
        alphaAnimator.interpolator = AccelerateInterpolator()
        alphaAnimator.repeatMode = ValueAnimator.RESTART
        alphaAnimator.repeatCount = ValueAnimator.INFINITE

        val gridColor = resources.getColor(R.color.baseForeground)
        val bgColor = resources.getColor(R.color.baseBackground)
        val textColor = resources.getColor(R.color.white)
        val valueColor = resources.getColor(R.color.blue)
        val countColor = resources.getColor(R.color.darkGray)
        val iconColor = resources.getColor(R.color.white)
        val dataLineColor = resources.getColor(R.color.blue)
        val violationLineColor = resources.getColor(R.color.sumViewViolationLineColor)
        val restEventBgColor = resources.getColor(R.color.sumViewDesignatedRestBgColor)
        val rePosedLocationColor = resources.getColor(R.color.sumViewRepositionedLocationColor)
        circleOnDataLineSize = resources.getDimension(R.dimen.sum_view_consecutive_event_circle_size)
        dataLineWidth = resources.getDimension(R.dimen.sum_view_data_line_width).toInt()
        gridLineWidth = resources.getDimension(R.dimen.sum_view_grid_line_width).toInt()
        // Default day bounds before any setData: today's 00:00 to the next day's 00:00, since
        // HOUR_OF_DAY 24 rolls forward.
        startDate.set(Calendar.HOUR_OF_DAY, 0)
        startDate.set(Calendar.MINUTE, 0)
        startDate.set(Calendar.SECOND, 0)
        startDate.set(Calendar.MILLISECOND, 0)
        endDate.set(Calendar.HOUR_OF_DAY, 24)
        endDate.set(Calendar.MINUTE, 0)
        endDate.set(Calendar.SECOND, 0)
        endDate.set(Calendar.MILLISECOND, 0)
        headerTextSize = resources.getDimension(R.dimen.sum_view_header_text_size)
        locationTextSize = resources.getDimension(R.dimen.sum_view_location_text_size)
        counterTextSize = resources.getDimension(R.dimen.sum_view_hours_count_text_size)

        gridPaint.isAntiAlias = true
        gridPaint.color = gridColor
        gridPaint.strokeWidth = gridLineWidth.toFloat()

        bgPaint.isAntiAlias = true
        bgPaint.color = bgColor

        lineEraserPaint.isAntiAlias = true
        lineEraserPaint.color = bgColor
        lineEraserPaint.strokeWidth = gridLineWidth.toFloat()

        headerTextPaint.isAntiAlias = true
        headerTextPaint.color = valueColor
        headerTextPaint.textSize = headerTextSize

        locationTextPaint.isAntiAlias = true
        locationTextPaint.color = textColor
        locationTextPaint.textSize = locationTextSize

        rePoslocationTextPaint.isAntiAlias = true
        rePoslocationTextPaint.color = rePosedLocationColor
        rePoslocationTextPaint.textSize = locationTextSize

        counterPaint.isAntiAlias = true
        counterPaint.color = countColor
        counterPaint.textSize = counterTextSize

        annotationIconPaint.isAntiAlias = true
        annotationIconPaint.color = iconColor

        commentsIconPaint.isAntiAlias = true
        commentsIconPaint.color = iconColor

        dataLinePaint.isAntiAlias = true
        dataLinePaint.color = dataLineColor
        dataLinePaint.strokeWidth = dataLineWidth.toFloat()

        restAreaPaint.isAntiAlias = true
        restAreaPaint.color = restEventBgColor

        violationLinePaint.isAntiAlias = true
        violationLinePaint.color = violationLineColor
        violationLinePaint.style = Paint.Style.STROKE
        violationLinePaint.strokeWidth = gridLineWidth.toFloat()
        // Dash pattern of 5 on and 10 off; violation lines are drawn point by point with this
        // paint, so its stroke width sets the dot size.
        violationLinePaint.pathEffect = DashPathEffect(floatArrayOf(5f, 10f), 0f)

        totalWorkRestTextPaint.isAntiAlias = true
        totalWorkRestTextPaint.color = textColor
        totalWorkRestTextPaint.textSize = headerTextSize

        currentTimeIndicatorPaint.isAntiAlias = true
        currentTimeIndicatorPaint.color = Color.WHITE
        currentTimeIndicatorPaint.style = Paint.Style.STROKE
        currentTimeIndicatorPaint.alpha = 80
        // The ring is stroked 3 dp wide, so its thickness scales with screen density like the
        // radius.
        currentTimeIndicatorPaint.strokeWidth = 3 * pixelsInOneDp

        currentTimeIndicatorStatic.isAntiAlias = true
        currentTimeIndicatorStatic.color = Color.WHITE

        // Hours 0 to 7 inclusive are shaded, covering 00:00–08:00.
        for (i in 0..7) {
            designatedRestArea[i] = true
        }
        for (i in 22..23) {
            designatedRestArea[i] = true
        }
        // With empty lists this leaves every flag false, giving arrays sized 24 before any
        // setData.
        calculateAnnotationAndCommentsFlags()
    }

    /*For Test*/
    private fun addTestData() {
        // Builds a fixed sample day. One annotation and 2-up toggles fall at 08:15, 12:15, 18:15
        // and 23:15 (the minute stays 15 after the first set). Work/rest changes fall at 03:15,
        // 10:15, 12:15, 18:15 and 23:15, and one violation at 05:15. Events are added in time
        // order because both draw loops assume ascending eventAt.
        val niceCal = GregorianCalendar()
        niceCal.set(Calendar.HOUR_OF_DAY, 10)
        niceCal.set(Calendar.MINUTE, 0)
        niceCal.set(Calendar.SECOND, 0)
        niceCal.set(Calendar.MILLISECOND, 0)
        val mAnn = Annotation()
        niceCal.set(Calendar.HOUR_OF_DAY, 8)
        niceCal.set(Calendar.MINUTE, 15)
        mAnn.eventAt = niceCal.getTimeInMillis()
        annotations.add(mAnn)
        var event2Up = Event()
        event2Up.action = DriverTwoStateType.END.name
        event2Up.eventAt = niceCal.getTimeInMillis()
        twoUpsEvents.add(event2Up)
        event2Up = Event()
        event2Up.action = DriverTwoStateType.START.name
        niceCal.set(Calendar.HOUR_OF_DAY, 12)
        event2Up.eventAt = niceCal.getTimeInMillis()
        twoUpsEvents.add(event2Up)
        event2Up = Event()
        event2Up.action = DriverTwoStateType.END.name
        niceCal.set(Calendar.HOUR_OF_DAY, 18)
        event2Up.eventAt = niceCal.getTimeInMillis()
        twoUpsEvents.add(event2Up)
        event2Up = Event()
        event2Up.action = DriverTwoStateType.START.name
        niceCal.set(Calendar.HOUR_OF_DAY, 23)
        event2Up.eventAt = niceCal.getTimeInMillis()
        twoUpsEvents.add(event2Up)
        event2Up = Event()
        event2Up.action = DriverTwoStateType.START.name
        this.lastTwoUp = event2Up
        var eventWorkRest = Event()
        eventWorkRest.action = Action.WORK.name
        niceCal.set(Calendar.HOUR_OF_DAY, 3)
        eventWorkRest.eventAt = niceCal.getTimeInMillis()
        eventWorkRest.notes = "Hey Bro!"
        workRestEvents.add(eventWorkRest)
        eventWorkRest = Event()
        eventWorkRest.action = Action.REST.name
        niceCal.set(Calendar.HOUR_OF_DAY, 10)
        eventWorkRest.eventAt = niceCal.getTimeInMillis()
        eventWorkRest.declaredLocation = "Cairns"
        workRestEvents.add(eventWorkRest)
        eventWorkRest = Event()
        eventWorkRest.action = Action.WORK.name
        niceCal.set(Calendar.HOUR_OF_DAY, 12)
        eventWorkRest.eventAt = niceCal.getTimeInMillis()
        eventWorkRest.declaredLocation = "Townsville"
        workRestEvents.add(eventWorkRest)
        eventWorkRest = Event()
        eventWorkRest.action = Action.REST.name
        niceCal.set(Calendar.HOUR_OF_DAY, 18)
        eventWorkRest.eventAt = niceCal.getTimeInMillis()
        eventWorkRest.declaredLocation = "Mackay"
        workRestEvents.add(eventWorkRest)
        eventWorkRest = Event()
        eventWorkRest.action = Action.WORK.name
        niceCal.set(Calendar.HOUR_OF_DAY, 23)
        eventWorkRest.eventAt = niceCal.getTimeInMillis()
        eventWorkRest.declaredLocation = "Burwood"
        eventWorkRest.notes = "Hey Bro!"
        workRestEvents.add(eventWorkRest)
        eventWorkRest = Event()
        eventWorkRest.action = Action.WORK.name
        this.lastWorkRestEvent = eventWorkRest
        val violation = Violation()
        niceCal.set(Calendar.HOUR_OF_DAY, 5)
        violation.startAt = niceCal.getTimeInMillis()
        violationEvents.add(violation)
        calculateAnnotationAndCommentsFlags()
    }

    override fun onDraw(canvas: Canvas) {
        // Exact, case-sensitive match; "eld" or an empty mode selects the stacked layout.
        if (mode != "ELD") {
            drawForNotEldMode(canvas)
        } else {
            drawForEldMode(canvas)
        }
    }

    /**
     * Precondition: twoUpsEvents and workRestEvents are in ascending eventAt order, because each x
     * is placed relative to the previous event's x. Layout example for height 1000, zero padding
     * and grid width 2: annotation 0–90, comments 120–210, location 240–540, hour numbers in
     * 540–600, events 600–900, totals 898–990.
     */
    private fun drawForNotEldMode(canvas: Canvas) {
        val systemTimeUtc = Date(System.currentTimeMillis())
        // Reset at the start of every pass so label overlap is checked only within this frame.
        lastLocationTextX = -1f
        annotationBoxHeight = ((height / 100).toFloat() * annotationBoxHeightPercent).toInt()
        commentsBoxHeight = ((height / 100).toFloat() * commentsBoxHeightPercent).toInt()
        locationBoxHeight = ((height / 100).toFloat() * locationBoxHeightPercent).toInt()
        counterTextHeight = ((height / 100).toFloat() * counterTextHeightPercent).toInt()
        eventsBoxHeight = ((height / 100).toFloat() * eventsBoxHeightPercent).toInt()
        workRestBoxHeight = ((height / 100).toFloat() * workRestSumBoxHeightPercent).toInt()
        spaceBoxHeight = ((height / 100).toFloat() * spaceBoxHeightPercent).toInt()
        // top holds the left padding and is used as the x of the left edge; bottom holds the top
        // padding and is the y where the first box begins.
        val top = paddingLeft
        val bottom = paddingTop
        val right = width - paddingRight
        var boxTop = bottom
        var boxBottom = annotationBoxHeight + bottom
        //Draw the outer boxes
        var rect = Rect(top, boxTop, right, boxBottom)
        if (drawAnnotations) {
            canvas.drawRect(rect, gridPaint)
        }
        // boxTop and boxBottom advance separately, each by its own box height plus the shared gap,
        // so every box outline is drawn from its own top to its own bottom.
        boxTop += annotationBoxHeight + spaceBoxHeight
        boxBottom += commentsBoxHeight + spaceBoxHeight
        rect = Rect(top, boxTop, right, boxBottom)
        canvas.drawRect(rect, gridPaint)
        val commentsBoxTop = boxTop.toFloat()
        boxTop += commentsBoxHeight + spaceBoxHeight
        boxBottom += locationBoxHeight + spaceBoxHeight
        rect = Rect(top, boxTop, right, boxBottom)
        canvas.drawRect(rect, gridPaint)
        // The events box also skips counterTextHeight, leaving the strip where drawCounterText
        // puts the hour numbers.
        boxTop += locationBoxHeight + spaceBoxHeight + counterTextHeight
        boxBottom += eventsBoxHeight + spaceBoxHeight + counterTextHeight
        rect = Rect(top, boxTop, right, boxBottom)
        canvas.drawRect(rect, gridPaint)
        // The totals box starts gridLineWidth above the events box bottom, so the two boxes share
        // one border line.
        boxTop += eventsBoxHeight - gridLineWidth
        boxBottom += workRestBoxHeight
        rect = Rect(top, boxTop, right, boxBottom)
        canvas.drawRect(rect, gridPaint)

        //Fill bg of the boxes
        val top1 = top + gridLineWidth
        val right1 = right - gridLineWidth
        var bottom1 = bottom + gridLineWidth
        var left1 = bottom + annotationBoxHeight - gridLineWidth
        rect = Rect(top1, bottom1, right1, left1)
        canvas.drawRect(rect, bgPaint)
        // The label column is sized from the "Annotations" text plus 30 px, and all hour columns
        // begin after it.
        textBoxWidth = headerTextPaint.measureText("Annotations").toInt() + 30
        if (drawAnnotations) {
            canvas.drawText(
                "Annotations",
                top1 + headerTextLeftPadding,
                bottom1 + (left1 - bottom1) / 2f + headerTextTopPadding,
                headerTextPaint
            )
        }

        bottom1 += annotationBoxHeight + spaceBoxHeight
        left1 += spaceBoxHeight + commentsBoxHeight
        rect = Rect(top1, bottom1, right1, left1)
        canvas.drawRect(rect, bgPaint)
        canvas.drawText(
            "Comments",
            top1 + headerTextLeftPadding,
            bottom1 + (left1 - bottom1) / 2f + headerTextTopPadding,
            headerTextPaint
        )

        bottom1 += commentsBoxHeight + spaceBoxHeight
        left1 += spaceBoxHeight + locationBoxHeight
        rect = Rect(top1, bottom1, right1, left1)
        canvas.drawRect(rect, bgPaint)
        canvas.drawText(
            "Location",
            top1 + headerTextLeftPadding,
            bottom1 + (left1 - bottom1) / 2f + headerTextTopPadding,
            headerTextPaint
        )
        bottom1 += locationBoxHeight + spaceBoxHeight + counterTextHeight
        left1 += spaceBoxHeight + eventsBoxHeight + counterTextHeight
        rect = Rect(top1, bottom1, right1, left1)
        canvas.drawRect(rect, bgPaint)
        val eventsBoxTop = bottom1
        val eventsBoxBottom = left1

        val startingLinePoint = top + textBoxWidth
        // Example: a right edge of 1080 and a label column of 200 give (1080 − 200) / 24 ≈ 36.67
        // px per hour.
        smallBoxWidth = (right - startingLinePoint) / 24f
        //Shade the designated rest hours
        var start = startingLinePoint.toFloat()
        // Rest-hour shading is drawn before the row lines and data lines so those paint over it.
        for (k in 0..23) {
            if (designatedRestArea[k]) {
                canvas.drawRect(
                    start, eventsBoxTop.toFloat(), start + smallBoxWidth, eventsBoxBottom.toFloat(), restAreaPaint
                )
            }
            start += smallBoxWidth
        }

        // With a 300 px events box the 2-up row is 90 px, or 45 px when draw2Ups is false; work
        // and rest are 105 each, so the rows fill 300 or 255 px.
        val twoUpDefaultHeight =
            if (!draw2Ups) (eventsBoxHeight / 100f * twoUpEventsBoxHeightPercent) / 2 else (eventsBoxHeight / 100f * twoUpEventsBoxHeightPercent)
        val workDefaultHeight = eventsBoxHeight / 100f * workEventsBoxHeightPercent
        val restDefaultHeight = eventsBoxHeight / 100f * restEventsBoxHeightPercent

        //Top start Y axis value for 2-Ups
        var startY = eventsBoxTop.toFloat()
        // Subtracting gridLineWidthCenter centres the separator line on the row boundary.
        var stopY = twoUpDefaultHeight + startY - gridLineWidthCenter
        if (draw2Ups) {
            canvas.drawLine(top1.toFloat(), stopY, right1.toFloat(), stopY, gridPaint)
            canvas.drawText(
                "2-up",
                top1 + headerTextLeftPadding,
                startY + (stopY - startY) / 2 + headerTextTopPadding,
                headerTextPaint
            )
        }
        // Middle of the 2-up row, where 2-up segments are drawn; it is computed even when the row
        // is hidden.
        val twoUpLineY = startY + (stopY - startY) / 2
        startY = stopY
        val workStopY = stopY + workDefaultHeight
        stopY = workStopY - gridLineWidthCenter
        canvas.drawLine(top1.toFloat(), stopY, right1.toFloat(), stopY, gridPaint)
        val workLineY = startY + (stopY - startY) / 2
        canvas.drawText(
            "Work",
            top1 + headerTextLeftPadding,
            workLineY + headerTextTopPadding,
            headerTextPaint
        )
        startY = stopY
        // The rest row ends at the work row's end plus its own height; no separator is drawn below
        // it.
        stopY = workStopY + restDefaultHeight - gridLineWidthCenter
        val restLineY = startY + (stopY - startY) / 2
        canvas.drawText(
            restText,
            top1 + headerTextLeftPadding,
            restLineY + headerTextTopPadding,
            headerTextPaint
        )
        //Draw Total work & rest
        bottom1 = eventsBoxTop + (eventsBoxHeight - gridLineWidth)
        left1 = eventsBoxBottom + workRestBoxHeight
        rect = Rect(top1, bottom1, right1, left1)
        canvas.drawRect(rect, bgPaint)
        val totalsTextY = bottom1 + (left1 - bottom1) / 2f + headerTextTopPadding
        val totalWorkTextX = top1 + headerTextLeftPadding
        canvas.drawText("Total Work:", totalWorkTextX, totalsTextY, headerTextPaint)
        val textBoundsRec = Rect()
        // Measured with totalWorkRestTextPaint, which has the same text size as the header paint,
        // so each value starts just after its label plus padding.
        totalWorkRestTextPaint.getTextBounds("Total Work:", 0, "Total Work:".length, textBoundsRec)
        val totalWorkValueX = totalWorkTextX + (textBoundsRec.width() + headerTextLeftPadding)
        // Total Rest label starts halfway across the content width.
        val totalRestTextX = top1.toFloat() + (right - top) / 2
        canvas.drawText("Total Rest:", totalRestTextX, totalsTextY, headerTextPaint)
        val restBoundsRec = Rect()
        totalWorkRestTextPaint.getTextBounds("Total Rest:", 0, "Total Rest:".length, restBoundsRec)
        val totalRestValueX = totalRestTextX + (restBoundsRec.width() + headerTextLeftPadding)

        /*Draw Annotations and comments as small circles and stars in its respective place*/
        val paddingTopY = bottom.toFloat()
        // Bottom y of the annotation box's hour lines; later boxes add their height plus the gap
        // to this.
        val annotationLineBottom = annotationBoxHeight + paddingTopY - gridLineWidth
        val iconBoxTopHeight = bottom.toFloat() + annotationBoxHeight / 2
        val iconCommentsBoxTopHeight = commentsBoxTop + commentsBoxHeight / 2
        val locationLineBottom =
            annotationLineBottom + (commentsBoxHeight + spaceBoxHeight) + (locationBoxHeight + spaceBoxHeight)
        // y of the hour numbers, midway between the location box bottom and the events box top.
        // Example for height 1000, zero padding and grid 2: locationLineBottom = 88 + 120 + 330 =
        // 538, and the bracket is 600 − 538 = 62, giving 538 + 31 = 569.
        val counterBoxHeight = locationLineBottom + (commentsBoxHeight + spaceBoxHeight + paddingTopY +
            (commentsBoxHeight + spaceBoxHeight) + (locationBoxHeight + spaceBoxHeight + counterTextHeight) -
            locationLineBottom) / 2

        // Example: a 36.67 px column and a 90 px box give 36.67 − 40 < 0, so the radius keeps its
        // previous value (7 at first).
        annotationCircleSize =
            Math.max(annotationCircleSize, Math.min(smallBoxWidth, annotationBoxHeight.toFloat()) - 40)
        commentsIconSize =
            Math.max(commentsIconSize, Math.min(smallBoxWidth, commentsBoxHeight.toFloat()) - 35)

        var leftOffset = startingLinePoint.toFloat()
        var posOfLeftOffsetY = 0f
        var eventsLineBottom = 0f
        var eventsLineTop = 0f
        // Adding half a column to the column's left x centres each icon in its hour.
        val halfOfIndicatorBox = smallBoxWidth / 2
        // Per hour: vertical grid lines in every box, the hour's annotation circle and comments
        // star, and the hour number at the column's left edge.
        for (j in 0..23) {
            val endX = leftOffset - gridLineWidthCenter
            val annotationBottomY = annotationBoxHeight + paddingTopY - gridLineWidth
            if (drawAnnotations) {
                canvas.drawLine(
                    leftOffset - gridLineWidthCenter,
                    paddingTopY,
                    endX,
                    annotationBottomY,
                    gridPaint
                )
                if (annotationsFlag[j]) {
                    drawCircle(
                        canvas,
                        annotationIconPaint,
                        leftOffset - gridLineWidthCenter + halfOfIndicatorBox,
                        iconBoxTopHeight,
                        annotationCircleSize
                    )
                }
            }
            // These offsets assume the annotation and comments boxes are equally tall (both 9
            // percent), so adding commentsBoxHeight plus the gap from the top lands on the
            // comments box top.
            val commentsTopY = paddingTopY + (commentsBoxHeight + spaceBoxHeight)
            val commentsBottomY = annotationBottomY + (commentsBoxHeight + spaceBoxHeight)
            canvas.drawLine(
                leftOffset - gridLineWidthCenter,
                commentsTopY,
                endX,
                commentsBottomY,
                gridPaint
            )
            if (commentsFlag[j]) {
                drawStar(
                    canvas,
                    commentsIconPaint,
                    leftOffset - gridLineWidthCenter + halfOfIndicatorBox,
                    iconCommentsBoxTopHeight,
                    commentsIconSize
                )
            }
            val locationTopY = commentsTopY + (commentsBoxHeight + spaceBoxHeight)
            val locationBottomY = commentsBottomY + (locationBoxHeight + spaceBoxHeight)
            canvas.drawLine(
                leftOffset - gridLineWidthCenter,
                locationTopY,
                endX,
                locationBottomY,
                gridPaint
            )
            //Save y position for location text
            posOfLeftOffsetY = locationTopY + locationBoxHeight / 2
            //Draw Counter text below
            drawCounterText(canvas, counterPaint, leftOffset, counterBoxHeight, j.toString())
            eventsLineTop = locationTopY + (locationBoxHeight + spaceBoxHeight + counterTextHeight)
            eventsLineBottom = locationBottomY + (eventsBoxHeight + spaceBoxHeight + counterTextHeight)
            canvas.drawLine(
                leftOffset - gridLineWidthCenter,
                eventsLineTop,
                endX,
                eventsLineBottom,
                gridPaint
            )
            leftOffset += smallBoxWidth
        }
        // Closing "24" at the right edge, after the last column.
        drawCounterText(canvas, counterPaint, leftOffset, counterBoxHeight, 24.toString())

        // Pixels per minute of the day. Example: an 880 px chart gives 880 / 1440 ≈ 0.611 px per
        // minute.
        val xPixelsPerMinute = (right.toFloat() - startingLinePoint.toFloat()) / 1440

        //Draw 2UPs
        var lastEvt = Event()
        if (draw2Ups) {
            lastEvt.action = DriverTwoStateType.END.name
            if (lastTwoUp != null) {
                lastEvt = lastTwoUp!!
            }
            lastEvt.eventAt = startDate.getTime().getTime()
            // true when a 2-up START is in force at the start of the day.
            var prevState = lastEvt.action.equals(DriverTwoStateType.START.name, ignoreCase = true)
            leftOffset = startingLinePoint.toFloat()
            for (the2UpEvt in twoUpsEvents) {
                // The Long difference is divided by 60000 before the float multiply, so each gap
                // is cut to whole minutes: 90 s becomes 1 minute, ≈ 0.611 px at 880 px wide.
                val xPoint =
                    leftOffset + (the2UpEvt.eventAt!! - lastEvt.eventAt!!) / 60000 * xPixelsPerMinute
                // A segment is drawn only when an END closes an open START; it runs from the
                // previous event's x to this one.
                if (prevState && the2UpEvt.action.equals(DriverTwoStateType.END.name, ignoreCase = true)) {
                    canvas.drawLine(
                        leftOffset,
                        twoUpLineY,
                        xPoint,
                        twoUpLineY,
                        dataLinePaint
                    )
                    prevState = false
                }
                if (the2UpEvt.action.equals(DriverTwoStateType.START.name, ignoreCase = true)) {
                    prevState = true
                }
                lastEvt = the2UpEvt
                leftOffset = xPoint
            }
            // Extends an open 2-up to now (when the day is still open), to endDate (past day), or
            // to the right edge when the last event lies after now. Example: a last START at 23:15
            // on a past day adds 45 minutes, ≈ 27.5 px.
            if (prevState) {
                val xPoint: Float
                if (lastEvt.eventAt!! < systemTimeUtc.time) {
                    if (systemTimeUtc.before(endDate.getTime())) {
                        xPoint =
                            leftOffset + (systemTimeUtc.time - lastEvt.eventAt!!) / 60000 * xPixelsPerMinute
                    } else {
                        xPoint =
                            leftOffset + (endDate.getTime().time - lastEvt.eventAt!!) / 60000 * xPixelsPerMinute
                    }
                } else {
                    xPoint = right.toFloat()
                }
                canvas.drawLine(
                    leftOffset,
                    twoUpLineY,
                    xPoint,
                    twoUpLineY,
                    dataLinePaint
                )
            }
        }
        //Draw Work and rest
        lastEvt = Event()
        lastEvt.action = Action.OFFDUTY.name
        if (lastWorkRestEvent != null) {
            lastEvt = lastWorkRestEvent!!
        }
        lastEvt.eventAt = startDate.getTime().getTime()
        leftOffset = startingLinePoint.toFloat()
        var isToday = false
        // Each flag is true only when driverStateWorkOrRest of the seed returns that Action.
        var prevStateWork =
            if (lastEvt.driverStateWorkOrRest() == Action.WORK) true else false
        var prevStateRest =
            if (lastEvt.driverStateWorkOrRest() == Action.REST) true else false
        var totalWork = 0L
        var totalRest = 0L
        var count = 0
        for (wrEvt in workRestEvents) {
            val xPoint = leftOffset + (wrEvt.eventAt!! - lastEvt.eventAt!!) / 60000 * xPixelsPerMinute
            // Writes "" into the caller's event so the !! on declaredLocation below holds.
            if (wrEvt.declaredLocation == null) {
                wrEvt.declaredLocation = ""
            }
            // Every event gets a location label at its change x, placed by drawLocationText
            // relative to the previous label.
            drawLocationText(
                canvas,
                locationTextPaint,
                xPoint,
                posOfLeftOffsetY,
                wrEvt.declaredLocation!!
            )

            if (prevStateWork) {
                if (wrEvt.driverStateWorkOrRest() != Action.WORK) {
                    // count tracks the loop index, so workRestEvents[count] is wrEvt itself.
                    if (workRestEvents[count].driverStateWorkOrRest() == Action.REST) {
                        // A vertical jump is drawn only for WORK to REST; a change to any other
                        // state ends the work line with no jump.
                        canvas.drawLine(xPoint, workLineY, xPoint, restLineY, dataLinePaint)
                    }
                    prevStateWork = false
                } else {
                    // A repeated WORK event gets a dot at its x, marking a new event with no state
                    // change.
                    drawCircle(canvas, dataLinePaint, xPoint, workLineY, circleOnDataLineSize)
                }
                canvas.drawLine(
                    leftOffset,
                    workLineY,
                    xPoint,
                    workLineY,
                    dataLinePaint
                )
                // Totals add the raw millisecond gap, not the minute-truncated value used for x.
                totalWork += (wrEvt.eventAt!! - lastEvt.eventAt!!)
            }
            if (prevStateRest) {
                // !== and === compare enum constants by identity, which gives the same result as
                // != and == for enums.
                if (wrEvt.driverStateWorkOrRest() !== Action.REST) {
                    if (workRestEvents[count].driverStateWorkOrRest() === Action.WORK) {
                        canvas.drawLine(xPoint, restLineY, xPoint, workLineY, dataLinePaint)
                    }
                    prevStateRest = false
                } else {
                    drawCircle(canvas, dataLinePaint, xPoint, restLineY, circleOnDataLineSize)
                }
                canvas.drawLine(
                    leftOffset,
                    restLineY,
                    xPoint,
                    restLineY,
                    dataLinePaint
                )
                totalRest += (wrEvt.eventAt!! - lastEvt.eventAt!!)
            }
            // An event that is neither WORK nor REST leaves both flags false, so nothing is drawn
            // until the next WORK or REST event.
            if (wrEvt.driverStateWorkOrRest() == Action.WORK) {
                prevStateWork = true
            } else if (wrEvt.driverStateWorkOrRest() == Action.REST) {
                prevStateRest = true
            }
            count++
            lastEvt = wrEvt
            leftOffset = xPoint
        }

        if (prevStateWork || prevStateRest) {
            var xPoint: Float
            val diff: Long
            // Example: a last REST at 18:15, with now at 20:45 on the same day, gives diff = 150
            // minutes. That draws ≈ 91.7 px at 880 px wide and adds 9,000,000 ms to totalRest.
            if (lastEvt.eventAt!! < systemTimeUtc.time) {
                if (systemTimeUtc.before(endDate.getTime())) {
                    isToday = true
                    diff = (systemTimeUtc.time - lastEvt.eventAt!!)
                } else {
                    diff = (endDate.getTime().time - lastEvt.eventAt!!)
                }
                xPoint = leftOffset + diff / 60000 * xPixelsPerMinute
            } else {
                // A last event after now runs the line to the right edge, and its total runs to
                // endDate.
                xPoint = right.toFloat()
                diff = (endDate.timeInMillis - lastEvt.eventAt!!)
            }
            if (prevStateWork) {
                canvas.drawLine(
                    leftOffset,
                    workLineY,
                    xPoint,
                    workLineY,
                    dataLinePaint
                )
                totalWork += diff
            } else if (prevStateRest) {
                canvas.drawLine(
                    leftOffset,
                    restLineY,
                    xPoint,
                    restLineY,
                    dataLinePaint
                )
                totalRest += diff
            }

            // The pulse is drawn only when the open segment ends at now: an animated, fading ring
            // plus a solid dot on the current row.
            if (isToday) {
                // Alpha is copied onto the paint each frame because alphaAnimator only stores the
                // value.
                currentTimeIndicatorPaint.alpha = currentTimeIndicatorAlpha
                if (prevStateRest) {
                    drawCircle(
                        canvas,
                        currentTimeIndicatorPaint,
                        xPoint,
                        restLineY,
                        currentTimeIndicatorSize * pixelsInOneDp
                    )
                    drawCircle(
                        canvas,
                        currentTimeIndicatorStatic,
                        xPoint,
                        restLineY,
                        circleOnDataLineSize
                    )
                } else {
                    drawCircle(
                        canvas,
                        currentTimeIndicatorPaint,
                        xPoint,
                        workLineY,
                        currentTimeIndicatorSize * pixelsInOneDp
                    )
                    drawCircle(
                        canvas,
                        currentTimeIndicatorStatic,
                        xPoint,
                        workLineY,
                        circleOnDataLineSize
                    )
                }
            }
        }
        //Draw vertical violation lines
        for (violation in violationEvents) {
            // Violations are placed from startDate directly, using the same whole-minute
            // truncation as the event loop.
            val startX =
                startingLinePoint + (violation.startAt!! - startDate.getTimeInMillis()) / 60000 * xPixelsPerMinute
            // eventsLineTop and eventsLineBottom keep their values from the last hour column,
            // which match every column, so the dotted line spans the events box below its top
            // border.
            drawVerticalDottedLine(
                canvas,
                startX,
                eventsLineTop + gridLineWidth,
                eventsLineBottom,
                violationLinePaint
            )
        }

        if (useLocalCalculatedWorkRestDuration) {
            // Milliseconds to decimal hours: 9,000,000 / 3,600,000 = 2.5.
            val totalWorkText = Utils.getDecimalHoursToTimeText(totalWork / (1000 * 60 * 60f))
            //Total Rest
            val totalRestText = Utils.getDecimalHoursToTimeText(totalRest / (1000 * 60 * 60f))
            canvas.drawText(totalWorkText, totalWorkValueX, totalsTextY, totalWorkRestTextPaint)
            canvas.drawText(totalRestText, totalRestValueX, totalsTextY, totalWorkRestTextPaint)
        } else {
            // Shows the totals supplied by setData or updateTotals, ignoring what was drawn.
            val totalWorkText = Utils.getDecimalHoursToTimeText(this.totalWorkDuration)
            canvas.drawText(totalWorkText, totalWorkValueX, totalsTextY, totalWorkRestTextPaint)
            val totalRestText = Utils.getDecimalHoursToTimeText(this.totalRestDuration)
            canvas.drawText(totalRestText, totalRestValueX, totalsTextY, totalWorkRestTextPaint)
        }
    }

    /**
     * Precondition: workRestEvents are in ascending eventAt order with exact action strings such
     * as "OffDuty" or "Driving". Rows from top are OFF DUTY, SLEEPER BERTH, DRIVING and ON DUTY,
     * each 25 percent of the content height.
     */
    private fun drawForEldMode(canvas: Canvas) {
        val systemTimeUtc = Date(System.currentTimeMillis())
        val top = paddingLeft
        val bottom = paddingTop
        val right = width - paddingRight
        // left holds the y of the bottom content edge, and top holds the x of the left edge.
        val left = (height - paddingBottom).toFloat()
        // Example: a 400 px view with no padding gives 100 px rows.
        val rowHeight = (left - bottom) / 100 * offDutyEventsBoxHeightPercent
        //Draw main box
        var rect = Rect(top, bottom, right, left.toInt())
        canvas.drawRect(rect, gridPaint)
        //Fill with bg
        rect = Rect(
            top + gridLineWidth, bottom + gridLineWidth,
            right - gridLineWidth, (left - gridLineWidthCenter).toInt()
        )
        canvas.drawRect(rect, bgPaint)

        locationBoxHeight = ((height / 100).toFloat() * locationBoxHeightPercent).toInt()
        // The label column fits the widest label, "SLEEPER BERTH", plus 30 px.
        val labelBoxWidth = headerTextPaint.measureText("SLEEPER BERTH") + 30
        val startingLinePoint = top + labelBoxWidth
        var endingLinePoint = right.toFloat()
        smallBoxWidth = (endingLinePoint - startingLinePoint) / 24f
        var start = startingLinePoint
        // Hour lines run the full box height; labels read MN at 0, N at 12 and 1–11 for hours
        // 13–23, centred on the line at y 7 near the top border.
        for (hour in 0..23) {
            canvas.drawLine(
                start - gridLineWidthCenter, bottom.toFloat(), start - gridLineWidthCenter, left,
                gridPaint
            )
            if (hour == 0) {
                drawCounterText(canvas, counterPaint, start, 7f, "MN")
            } else if (hour == 12) {
                drawCounterText(canvas, counterPaint, start, 7f, "N")
            } else if (hour > 12) {
                drawCounterText(canvas, counterPaint, start, 7f, (hour - 12).toString())
            } else {
                drawCounterText(canvas, counterPaint, start, 7f, hour.toString())
            }
            start += smallBoxWidth
        }
        drawCounterText(canvas, counterPaint, start, 7f, "MN")

        val offDutyBottomY = bottom + rowHeight
        canvas.drawLine(top.toFloat(), offDutyBottomY, endingLinePoint, offDutyBottomY, gridPaint)
        val offDutyLineY = bottom + (offDutyBottomY - bottom) / 2
        canvas.drawText(
            "OFF DUTY", top + headerTextLeftPadding, headerTextTopPadding + offDutyLineY, headerTextPaint
        )
        val sleeperBerthBottomY = offDutyBottomY + rowHeight
        canvas.drawLine(top.toFloat(), sleeperBerthBottomY, endingLinePoint, sleeperBerthBottomY, gridPaint)
        val sleeperBerthLineY = offDutyBottomY + (sleeperBerthBottomY - offDutyBottomY) / 2
        canvas.drawText(
            "SLEEPER BERTH", top + headerTextLeftPadding, headerTextTopPadding + sleeperBerthLineY, headerTextPaint
        )
        val drivingBottomY = sleeperBerthBottomY + rowHeight
        canvas.drawLine(top.toFloat(), drivingBottomY, endingLinePoint, drivingBottomY, gridPaint)
        val drivingLineY = sleeperBerthBottomY + (drivingBottomY - sleeperBerthBottomY) / 2
        canvas.drawText(
            "DRIVING", top + headerTextLeftPadding, drivingLineY + headerTextTopPadding, headerTextPaint
        )
        // Simplifies to drivingBottomY + rowHeight / 2, the middle of the fourth row; with 100 px
        // rows the four line ys are 50, 150, 250 and 350.
        val onDutyLineY = (rowHeight + drivingBottomY - drivingBottomY) / 2 + drivingBottomY
        canvas.drawText(
            "ON DUTY", top + headerTextLeftPadding, headerTextTopPadding + onDutyLineY, headerTextPaint
        )
        // This path multiplies the millisecond gap before dividing by 60000, so gaps keep their
        // seconds: 30 s becomes 0.5 minute.
        val xPixelsPerMinute = (endingLinePoint - startingLinePoint) / 1440

        //Draw Work and rest
        var lastEvt = Event()
        lastEvt.action = Action.OFFDUTY.name
        if (lastWorkRestEvent != null) {
            lastEvt = lastWorkRestEvent!!
        }
        lastEvt.eventAt = startDate.getTime().getTime()
        var xPoint: Float
        var leftOffset = startingLinePoint
        // The seed's action string is compared exactly with the seven status names, and at most
        // one flag can be true.
        var prevStateOffDuty = lastEvt.action == "OffDuty"
        var prevStateSleeperBerth = lastEvt.action == "SleeperBerth"
        var prevStateDriving = lastEvt.action == "Driving"
        var prevStateOnDuty = lastEvt.action == "OnDuty"
        var prevStateAdverse = lastEvt.action == "AdverseConditions"
        var prevStateYard = lastEvt.action == "YardMove"
        var prevStatePersonal = lastEvt.action == "PersonalConveyance"
        var count = 0
        for (wrEvt in workRestEvents) {
            xPoint = leftOffset + ((wrEvt.eventAt!! - lastEvt.eventAt!!) * xPixelsPerMinute) / 60000
            // Personal conveyance shares the off-duty row but is drawn dotted. A change between
            // off duty and personal conveyance has no branch in the when, so it gets no vertical
            // jump.
            if (prevStateOffDuty || prevStatePersonal) {
                when (workRestEvents[count].action) {
                    "OnDuty" -> canvas.drawLine(xPoint, offDutyLineY, xPoint, onDutyLineY, dataLinePaint)
                    "AdverseConditions" -> canvas.drawLine(xPoint, offDutyLineY, xPoint, drivingLineY, dataLinePaint)
                    "Driving" -> canvas.drawLine(xPoint, offDutyLineY, xPoint, drivingLineY, dataLinePaint)
                    "YardMove" -> canvas.drawLine(xPoint, offDutyLineY, xPoint, onDutyLineY, dataLinePaint)
                    "SleeperBerth" -> canvas.drawLine(xPoint, offDutyLineY, xPoint, sleeperBerthLineY, dataLinePaint)
                }
                if (prevStatePersonal) {
                    drawHorizontalDottedLine(
                        canvas,
                        leftOffset,
                        xPoint,
                        offDutyLineY,
                        dataLinePaint
                    )
                } else {
                    canvas.drawLine(leftOffset, offDutyLineY, xPoint, offDutyLineY, dataLinePaint)
                }
            } else if (prevStateSleeperBerth) {
                // The when picks the vertical jump from the sleeper row to the next event's row,
                // and the horizontal segment always follows.
                when (workRestEvents[count].action) {
                    "OnDuty" -> canvas.drawLine(xPoint, sleeperBerthLineY, xPoint, onDutyLineY, dataLinePaint)
                    "AdverseConditions" -> canvas.drawLine(xPoint, sleeperBerthLineY, xPoint, drivingLineY, dataLinePaint)
                    "Driving" -> canvas.drawLine(xPoint, sleeperBerthLineY, xPoint, drivingLineY, dataLinePaint)
                    "YardMove" -> canvas.drawLine(xPoint, sleeperBerthLineY, xPoint, onDutyLineY, dataLinePaint)
                    "OffDuty" -> canvas.drawLine(xPoint, sleeperBerthLineY, xPoint, offDutyLineY, dataLinePaint)
                    "PersonalConveyance" -> canvas.drawLine(xPoint, sleeperBerthLineY, xPoint, offDutyLineY, dataLinePaint)
                }
                canvas.drawLine(leftOffset, sleeperBerthLineY, xPoint, sleeperBerthLineY, dataLinePaint)
            } else if (prevStateDriving || prevStateAdverse) {
                when (workRestEvents[count].action) {
                    "OnDuty" -> canvas.drawLine(xPoint, drivingLineY, xPoint, onDutyLineY, dataLinePaint)
                    "YardMove" -> canvas.drawLine(xPoint, drivingLineY, xPoint, onDutyLineY, dataLinePaint)
                    "OffDuty" -> canvas.drawLine(xPoint, drivingLineY, xPoint, offDutyLineY, dataLinePaint)
                    "PersonalConveyance" -> canvas.drawLine(xPoint, drivingLineY, xPoint, offDutyLineY, dataLinePaint)
                    "SleeperBerth" -> canvas.drawLine(xPoint, drivingLineY, xPoint, sleeperBerthLineY, dataLinePaint)
                }
                canvas.drawLine(leftOffset, drivingLineY, xPoint, drivingLineY, dataLinePaint)
            } else if (prevStateOnDuty || prevStateYard) {
                when (workRestEvents[count].action) {
                    "AdverseConditions" -> canvas.drawLine(xPoint, onDutyLineY, xPoint, drivingLineY, dataLinePaint)
                    "Driving" -> canvas.drawLine(xPoint, onDutyLineY, xPoint, drivingLineY, dataLinePaint)
                    "OffDuty" -> canvas.drawLine(xPoint, onDutyLineY, xPoint, offDutyLineY, dataLinePaint)
                    "PersonalConveyance" -> canvas.drawLine(xPoint, onDutyLineY, xPoint, offDutyLineY, dataLinePaint)
                    "SleeperBerth" -> canvas.drawLine(xPoint, onDutyLineY, xPoint, sleeperBerthLineY, dataLinePaint)
                }
                if (prevStateYard) {
                    drawHorizontalDottedLine(
                        canvas,
                        leftOffset,
                        xPoint,
                        onDutyLineY,
                        dataLinePaint
                    )
                } else {
                    canvas.drawLine(leftOffset, onDutyLineY, xPoint, onDutyLineY, dataLinePaint)
                }
            }

            // An action outside the seven names leaves every flag false, so no segment is drawn
            // until the next recognised event.
            prevStateOffDuty = wrEvt.action == "OffDuty"
            prevStateSleeperBerth = wrEvt.action == "SleeperBerth"
            prevStateDriving = wrEvt.action == "Driving"
            prevStateOnDuty = wrEvt.action == "OnDuty"
            prevStateAdverse = wrEvt.action == "AdverseConditions"
            prevStateYard = wrEvt.action == "YardMove"
            prevStatePersonal = wrEvt.action == "PersonalConveyance"
            lastEvt = wrEvt
            leftOffset = xPoint
            count++
        }

        if (prevStateOffDuty || prevStateSleeperBerth || prevStateDriving || prevStateOnDuty || prevStateAdverse || prevStateYard || prevStatePersonal) {
            // The open segment ends at now or endDate and is clamped to the chart's right edge; a
            // last event after now ends at the edge.
            if (lastEvt.eventAt!! < systemTimeUtc.time) {
                if (systemTimeUtc.before(endDate.getTime())) {
                    xPoint = leftOffset + ((systemTimeUtc.time - lastEvt.eventAt!!) * xPixelsPerMinute) / 60000
                } else {
                    xPoint = leftOffset + ((endDate.getTime().time - lastEvt.eventAt!!) * xPixelsPerMinute) / 60000
                }
                if (xPoint > endingLinePoint) {
                    xPoint = endingLinePoint
                }
            } else {
                xPoint = endingLinePoint
            }
            if (prevStateOffDuty || prevStatePersonal) {
                if (prevStatePersonal) {
                    drawHorizontalDottedLine(
                        canvas,
                        leftOffset,
                        xPoint,
                        offDutyLineY,
                        dataLinePaint
                    )
                } else {
                    canvas.drawLine(leftOffset, offDutyLineY, xPoint, offDutyLineY, dataLinePaint)
                }
                // End markers use counterPaint, so the current-state dot takes the counter colour
                // rather than the data line colour.
                drawCircle(canvas, counterPaint, xPoint, offDutyLineY, circleOnDataLineSize)
            } else if (prevStateSleeperBerth) {
                canvas.drawLine(leftOffset, sleeperBerthLineY, xPoint, sleeperBerthLineY, dataLinePaint)
                drawCircle(canvas, counterPaint, xPoint, sleeperBerthLineY, circleOnDataLineSize)
            } else if (prevStateDriving || prevStateAdverse) {
                canvas.drawLine(
                    leftOffset,
                    drivingLineY,
                    xPoint,
                    drivingLineY,
                    dataLinePaint
                )
                drawCircle(canvas, counterPaint, xPoint, drivingLineY, circleOnDataLineSize)
            } else if (prevStateOnDuty || prevStateYard) {
                if (prevStateYard) {
                    drawHorizontalDottedLine(
                        canvas,
                        leftOffset,
                        xPoint,
                        onDutyLineY,
                        dataLinePaint
                    )
                } else {
                    canvas.drawLine(
                        leftOffset, onDutyLineY,
                        xPoint, onDutyLineY, dataLinePaint
                    )
                }
                drawCircle(
                    canvas,
                    counterPaint,
                    xPoint,
                    onDutyLineY,
                    circleOnDataLineSize
                )
            }
        }
    }

    /**
     * Affects only the non-ELD totals bar, and only while useLocalCalculatedWorkRestDuration is
     * false.
     */
    fun updateTotals(totalWorkDur: Float, totalRestDur: Float) {
        this.totalWorkDuration = totalWorkDur
        this.totalRestDuration = totalRestDur
        invalidate()
    }

    /**
     * Centres text horizontally on centerX, shifted by half the grid width. Adding half the text
     * height to baseLineY puts the text's middle near that y.
     */
    private fun drawCounterText(
        canvas: Canvas, paint: Paint, centerX: Float,
        baseLineY: Float, text: String
    ) {
        val content = text.toString()
        val matrix = Rect()
        paint.getTextBounds(content, 0, content.length, matrix)
        canvas.drawText(
            content,
            centerX - (matrix.width() + gridLineWidth) / 2,
            baseLineY + matrix.height() / 2,
            paint
        )
    }

    /**
     * Draws a closed six-pointed star with 12 vertices, alternating the outer radius r at
     * multiples of dig and the inner radius r2 at half-steps between them. Example: r = 10 gives
     * r2 = max(4, 0) = 4.
     */
    private fun drawStar(
        canvas: Canvas, paint: Paint, x: Float,
        y: Float, r: Float
    ) {
        val star = Path()
        // The inner radius never drops below 4 px, so small stars keep visible points.
        val r2 = Math.max(4, r.toInt() - 10)

        // compute the vertice
        val dig = Math.PI * 2.0 / 6.0  // 弧度
        star.reset()
        star.moveTo((x + r * Math.cos(0.0)).toFloat(), (y + r * Math.sin(0.0)).toFloat())
        star.lineTo(
            (x + r2.toDouble() * Math.cos(0.0 + dig / 2.0)).toFloat(),
            (y + r2.toDouble() * Math.sin(0.0 + dig / 2.0)).toFloat()
        )
        for (i in 1..5) {
            star.lineTo(
                (x + r * Math.cos(i.toDouble() * dig)).toFloat(),
                (y + r * Math.sin(i.toDouble() * dig)).toFloat()
            )
            star.lineTo(
                (x + r2.toDouble() * Math.cos(i.toDouble() * dig + dig / 2.0)).toFloat(),
                (y + r2.toDouble() * Math.sin(
                    i.toDouble() * dig +
                        dig / 2.0
                )).toFloat()
            )
        }
        star.close()
        canvas.drawPath(star, paint)
    }

    private fun drawCircle(
        canvas: Canvas, paint: Paint, x: Float, y: Float,
        radius: Float
    ) {
        canvas.drawCircle(x, y, radius, paint)
    }

    /**
     * Draws a label rotated −90° so it reads upward along the change line, over a background strip
     * that hides the grid behind it. The strip's right edge becomes lastLocationTextX for the next
     * label.
     */
    private fun drawLocationText(
        canvas: Canvas, paint: Paint, x: Float,
        y: Float, text: String
    ) {
        var text = text
        var x = x
        var paint = paint
        canvas.save()
        // Example: a 14-character name becomes its first 8 characters plus "...", 11 in all.
        if (text.length > maxLocationTextCount) {
            text = text.substring(0, maxLocationTextCount - 3)
            text += "..."
        }
        val textBoundsRec = Rect()
        paint.getTextBounds(text, 0, text.length, textBoundsRec)
        // If this line is within dataLineWidthCenter + 10 px of the previous label's right edge,
        // the label is moved right by one text height and drawn in the repositioned colour.
        if (x - dataLineWidthCenter - 10 <= lastLocationTextX) {
            paint = rePoslocationTextPaint
            x = lastLocationTextX + textBoundsRec.height()
            paint.getTextBounds(text, 0, text.length, textBoundsRec)
        }
        // The strip is as tall as the text's width plus padding on both ends, since the text is
        // rotated. Example: 80 px text with 8 px padding gives a 96 px strip centred on y.
        var top = y - (textBoundsRec.width() / 2 + locationTextPaddingSpace)
        var bottom = y + (textBoundsRec.width() / 2 + locationTextPaddingSpace)
        val lineX = x - dataLineWidthCenter
        //if the text is too long for the location box, clamp the eraser to the box
        if (bottom - top >= locationBoxHeight - gridLineWidth * 2) {
            top = y - locationBoxHeight / 2 + gridLineWidth
            bottom = y + locationBoxHeight / 2 - gridLineWidth
        }
        // The strip is one text height wide, roughly centred on the change line.
        val left = lineX - (textBoundsRec.height() / 2 - gridLineWidth)
        canvas.drawRect(
            left, top,
            left + textBoundsRec.height().toFloat(), bottom, lineEraserPaint
        )
        val startX = x - (textBoundsRec.width() + gridLineWidth) / 2
        val startY = y + textBoundsRec.height() / 2
        canvas.translate(startX, startY)
        canvas.translate(-startX, -startY)
        paint.getTextBounds(text, 0, text.length, textBoundsRec)
        // Rotates about the text's centre, so the label turns in place around the same point it
        // would occupy unrotated.
        canvas.rotate(
            -90f,
            startX + textBoundsRec.exactCenterX(),
            startY + textBoundsRec.exactCenterY()
        )
        canvas.drawText(text, startX, startY, paint)
        // Restores the rotation saved at the top, so later drawing is not rotated.
        canvas.restore()
        lastLocationTextX = left + textBoundsRec.height()
    }

    /**
     * Walks each integer pixel from y1 to y2 and draws single points, with the paint's stroke
     * width as dot size. With density 2, line is 10: the first dash is 10 px, then the pattern
     * repeats 11 blank and 9 drawn, since each toggle pixel is skipped. Nothing is drawn when y2 <
     * y1.
     */
    private fun drawVerticalDottedLine(
        canvas: Canvas, x: Float, y1: Float, y2: Float,
        paint: Paint
    ) {
        val line = 5 * pixelsInOneDp
        // Draw lines and gap one by one
        var isLine = true
        var lineLength = 0
        for (i in y1.toInt()..y2.toInt()) {
            if (lineLength < line) {
                if (isLine) {
                    canvas.drawPoint(x, i.toFloat(), paint)
                }
            } else {
                isLine = !isLine
                lineLength = 0
            }
            lineLength++
        }
    }

    /**
     * Same dash walk as the vertical version, along x with 2 dp segments. With density 2, line is
     * 4: the first dash is 4 px, then 5 blank and 3 drawn repeat. Nothing is drawn when x2 < x1.
     */
    private fun drawHorizontalDottedLine(
        canvas: Canvas, x1: Float, x2: Float, y: Float,
        paint: Paint
    ) {
        val line = 2 * pixelsInOneDp
        var isLine = true
        var lineLength = 0
        for (i in x1.toInt()..x2.toInt()) {
            if (lineLength < line) {
                if (isLine) {
                    canvas.drawPoint(i.toFloat(), y, paint)
                }
            } else {
                isLine = !isLine
                lineLength = 0
            }
            lineLength++
        }
    }
}
