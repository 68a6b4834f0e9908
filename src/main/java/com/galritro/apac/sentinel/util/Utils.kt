/*
 * Stateless helpers kept in a companion object: date and time formatting and day-boundary
 * calculations built on SimpleDateFormat and Joda-Time, countdown and decimal-hour text, distance
 * conversion driven by a config row in CommonDatabase, a JSON ferry flag, display labels for
 * events, location trimming and receiver unregistering. The only process-wide state touched is the
 * JVM default time zone, which adjustTimeZoneOffset can replace. That change affects every later
 * formatter created without an explicit zone, as well as isToday. displayDistance and saveDistance
 * apply the same factor in opposite directions, so a value saved and then displayed comes back
 * unchanged.
 */
package com.galritro.apac.sentinel.util

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.os.Build
import android.text.format.DateFormat
import android.text.format.DateUtils
import au.net.welnorix.sentinel.engine.Action
import com.galritro.apac.common.db.CommonDatabase
import com.galritro.apac.common.extensions.unPascalString
import com.galritro.apac.sentinel.R
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Locale
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.json.JSONObject
import timber.log.Timber

class Utils {
    companion object {

        const val TIMESTAMP_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZZ"
        const val DATE_FORMAT = "MMM dd, yyyy h:mm:ss aa"
        const val SMALL_DATE_FORMAT = "MMM dd, h:mm aa"
        const val SMALL_DATE_W_DAY_NO_TIME_FORMAT = "EEEE, dd MMM yyyy"
        const val SHORT_DATE_FORMAT = "yyyy-MM-dd"
        /**
         * The embedded newline makes the formatted text split into a date line and a time line.
         */
        const val STACKED_DATE_TIME_FORMAT = "dd/MM/yy\nhh:mm aa"

        const val TOTAL_DAY_ALLOWED = 29
        /**
         * One shared instance, formatting with at most two fraction digits: 3.14159 gives "3.14"
         * and 2.0 gives "2".
         */
        val DECIMAL_FORMAT = DecimalFormat("##.##")

        /**
         * The locale is fixed to English so month names, day names and AM/PM do not follow the
         * device language; the time zone is the JVM default at the moment of creation.
         */
        fun getSimpleDateFormat(pattern: String): SimpleDateFormat {
            return SimpleDateFormat(pattern, Locale.ENGLISH)
        }

        /**
         * On API 18 and above the pattern's fields are reordered to suit the default locale, and a
         * new formatter is returned that does not carry over the input's time zone; on older
         * versions the same instance comes back unchanged.
         */
        fun getLocalizedPattern(nonLocalizedPattern: SimpleDateFormat): SimpleDateFormat {
            var outputPattern = nonLocalizedPattern
            if (Build.VERSION.SDK_INT >= 18) {
                val locale = Locale.getDefault()
                val bestDateTimePattern = DateFormat.getBestDateTimePattern(
                    locale,
                    nonLocalizedPattern.toPattern()
                )
                outputPattern = SimpleDateFormat(bestDateTimePattern, locale)
            }
            return outputPattern
        }

        /**
         * An unknown zone id is logged and falls back to Joda's default zone; when displayTimeZone
         * is "UTC" the label is appended, as in "1970-01-01 (UTC)".
         */
        fun getFormattedDateTimeWithTZ(
            timeStamp: Long,
            timeZone: String,
            formatPattern: String,
            displayTimeZone: String? = null
        ): String {
            val dateTimeFormat = DateTimeFormat.forPattern(formatPattern)
            val zoneId = try {
                DateTimeZone.forID(timeZone)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                Timber.e(e)
                DateTimeZone.forID(null)
            }

            return dateTimeFormat.print(DateTime(timeStamp, zoneId)) + (displayTimeZone?.let {
                " ($it)"
            } ?: "")
        }

        /**
         * This replaces the default zone for the whole process. An id that TimeZone does not
         * recognise resolves to GMT rather than failing.
         */
        fun adjustTimeZoneOffset(targetTimezone: String) {
            if (targetTimezone.isNotBlank()) {
                val mCurrTimeZone = TimeZone.getDefault()
                if (mCurrTimeZone.id != targetTimezone) {
                    TimeZone.setDefault(TimeZone.getTimeZone(targetTimezone))
                }
            } else {
                Timber.e("NO TIME ZONE SPECIFIED FOR CONVERSION!!")
            }
        }

        /**
         * Negative input shows "--". For example, 90061 secs is 1 day, 1 hr, 1 min and 1 sec,
         * which gives "25 : 01 : 01" and then "2 5   :   0 1   :   0 1" after spacing.
         */
        fun formatTimerString(secs: Long): String {
            if (secs < 0)
                return "--"

            val secsInDay = 60 * 60 * 24
            val secsInHr = 60 * 60
            val secsInMin = 60

            val days = Math.floor((secs / secsInDay).toDouble())
            val hours = Math.floor(((secs % secsInDay) / secsInHr).toDouble())

            val minutes =
                Math.floor((((secs % secsInDay) % secsInHr) / secsInMin).toDouble())
            val seconds =
                Math.floor((((secs % secsInDay) % secsInHr) % secsInMin).toDouble())

            // Whole days are folded into the hour count
            val hrs = ((24 * days) + hours).toInt()

            val timeString = String.format("%02d : %02d : %02d", hrs, minutes.toInt(), seconds.toInt())

            return addSpaces(timeString)
        }

        // Puts a space between every character of the string
        fun addSpaces(s: String): String {
            var output = ""
            var first = true
            // Existing spaces also get a space before them, so each " : " becomes three spaces
            // either side of the colon; an empty input returns "".
            for (l in s) {
                output += if (first) l.toString() else " $l"
                first = false
            }
            return output
        }

        /**
         * "Today" is measured in the current default time zone.
         */
        fun isToday(date: Long): Boolean {
            return DateUtils.isToday(date)
        }

        fun getNZTLFerryJson(ferrySelected: Boolean) =
            JSONObject().put("nzta.ferry", ferrySelected).toString()

        /**
         * A malformed string or a missing key yields false instead of throwing.
         */
        fun getNZTLFerryValue(jsonString: String) =
            try {
                JSONObject(jsonString).getBoolean("nzta.ferry")
            } catch (e: Exception) {
                false
            }

        const val KILOMETERS = "kilometers"
        const val MILES = "miles"

        /**
         * Returns null when no config row exists for these keys.
         */
        private fun getMeasurementSystemFromDb(commonDB: CommonDatabase): String? {
            val measureConf =
                commonDB.configDao().findConfig("ALL", "COMMON", "measurement.system")

            val system = measureConf?.value

            return system

        }

        /**
         * A stored value takes precedence over the locale. Any stored value other than "miles" is
         * treated as kilometres with factor 1.0.
         */
        private fun conversionFactor(commonDB: CommonDatabase): Double {
            val system = getMeasurementSystemFromDb(commonDB) ?: Locale.getDefault().let {
                // Check the default locale - assume US means miles
                if (it == Locale.US) MILES else KILOMETERS
            }

            return if (system == MILES) {
                1.609344
            } else {
                1.0
            }
        }

        /**
         * Each call queries the database. With miles, 16.09344 km displays as 10.0.
         */
        fun displayDistance(commonDB: CommonDatabase, kiloMeters: Double?): Double? {
            if (kiloMeters == null) return null
            return kiloMeters / conversionFactor(commonDB)

        }

        /**
         * Does the inverse of displayDistance: 10 miles is stored as 16.09344 km.
         */
        fun saveDistance(commonDB: CommonDatabase, value: Double?): Double? {
            if (value == null) return null
            return value * conversionFactor(commonDB)

        }

        /**
         * Each part is truncated, not rounded; 1.75 gives "1 hrs 45 mins", or "1 hrs 45 mins 0
         * secs" when seconds are shown.
         */
        fun getDecimalHoursToTimeText(totalHours: Float, showSeconds: Boolean = false): String {
            val hour = totalHours.toInt()
            val min = (60 * totalHours).toInt() % 60
            val sec = (totalHours * 3600).toInt() % 60
            return if (showSeconds)
                "$hour hrs $min mins $sec secs"
            else
                "$hour hrs $min mins"
        }

        /**
         * return@forEach only skips to the next character, but the flag stays false once cleared.
         * An empty string counts as numeric, and non-ASCII digits are accepted.
         */
        fun isNumeric(str: String?): Boolean {
            var isNumberValid = true
            if (str == null) return false

            str.forEach {
                if (!Character.isDigit(it)) {
                    isNumberValid = false
                    return@forEach
                }
            }

            return isNumberValid
        }

        /**
         * This sets the time zone on the caller's formatter as a side effect, and parse throws
         * ParseException on bad input. An unknown zone becomes GMT for parsing, but
         * DateTimeZone.forID throws IllegalArgumentException for it. Milliseconds are not reset
         * here, unlike in getEndOfDateTime.
         */
        fun getStartOfDateTime(
            dateString: String,
            timeZone: String,
            dateTimeFormat: SimpleDateFormat = getSimpleDateFormat(SHORT_DATE_FORMAT)
        ): Long {
            dateTimeFormat.timeZone = TimeZone.getTimeZone(timeZone)
            val date = dateTimeFormat.parse(dateString)
            val dateTime = DateTime(date, DateTimeZone.forID(timeZone))
                .withHourOfDay(0)
                .withMinuteOfHour(0)
                .withSecondOfMinute(0)
            return dateTime.millis
        }

        /**
         * Returns the last millisecond of the parsed day (23:59:59.999) in the given zone, under
         * the same parsing rules as getStartOfDateTime.
         */
        fun getEndOfDateTime(
            dateString: String,
            timeZone: String,
            dateTimeFormat: SimpleDateFormat = getSimpleDateFormat(SHORT_DATE_FORMAT)
        ): Long {
            dateTimeFormat.timeZone = TimeZone.getTimeZone(timeZone)
            val date = dateTimeFormat.parse(dateString)
            val dateTime = DateTime(date, DateTimeZone.forID(timeZone))
                .withHourOfDay(23)
                .withMinuteOfHour(59)
                .withSecondOfMinute(59)
                .withMillisOfSecond(999)
            return dateTime.millis
        }

        /**
         * UTC's offset is always zero, so the result is the zone's current offset, daylight saving
         * included, truncated to whole hours: +05:30 gives "5 hours" and -03:30 gives "-3 hours".
         */
        fun getTimeZonesOffset(timeZone: String) : String {
            val cal = System.currentTimeMillis()

            // Time Zone (UTC)
            val utcTimeZone = TimeZone.getTimeZone("UTC")

            // Calculate offsets at current time
            val offsetUtc = utcTimeZone.getOffset(cal)

            // Time Zone defined by user
            val userTimeZone = TimeZone.getTimeZone(timeZone)
            val offsetUser = userTimeZone.getOffset(cal)

            return "${(offsetUser - offsetUtc) / (60 * 60 * 1000)} hours"
        }

        /**
         * Elements are compared in order with equals; reified T is what allows toTypedArray inside
         * an inline function.
         */
        inline fun <reified T> isEqual(first: List<T>, second: List<T>) : Boolean {
            if (first.size != second.size) return false

            val oneArray =  first.toTypedArray()
            val twoArray =  second.toTypedArray()

            return Arrays.equals(oneArray, twoArray)

        }

        /**
         * Matching is case-sensitive; null and any other value are not drivable.
         */
        fun isEldActionDrivable(action: String?): Boolean {
            return action?.let {
                when (it) {
                    "AdverseConditions" -> true
                    "Driving" -> true
                    "YardMove" -> true
                    "PersonalConveyance" -> true
                    else -> false
                }
            } ?: false
        }

        fun trimLocationString(location: String?, maxLength: Int): String? {

            if (location == null) return null

            var loc: String = location

            // Drops leading comma-separated parts until the location fits
            while (loc.length > maxLength) {
                // For example, "12 Main St, Suburb, City" with maxLength 12 becomes "Suburb,
                // City". When no comma is left, the result can still be longer than maxLength.
                if (loc.contains(","))
                    loc = loc.substring(loc.indexOf(",") + 1).trim()
                else break
            }
            return loc
        }

        /**
         * Any exception is logged and swallowed, such as the one thrown when the receiver was
         * never registered.
         */
        fun safeUnregisterReceiver(activity: Activity, receiver: BroadcastReceiver) {
            try {
                activity.unregisterReceiver(receiver)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }

        /**
         * Actions are matched case-insensitively against the Action names. REST gets a separate
         * label when mode is "TACHO", and unmatched actions fall through to unPascalString.
         */
        fun getDisplayNameForEvent(context: Context, action: String, mode: String): String =
            when {
                action.toLowerCase().equals(Action.WORK.name.toLowerCase()) -> {
                    context.resources.getString(R.string.working)
                }
                action.toLowerCase().equals(Action.REST.name.toLowerCase()) -> {
                    if (mode == "TACHO")
                        context.resources.getString(R.string.resting_break)
                    else
                        context.resources.getString(R.string.resting)
                }
                action.toLowerCase().equals(Action.OFFDUTY.name.toLowerCase()) -> {
                    context.resources.getString(R.string.off_duty)
                }
                action.toLowerCase().equals(Action.POA.name.toLowerCase()) -> {
                    context.resources.getString(R.string.poa)
                }
                action.toLowerCase().equals(Action.DRIVE.name.toLowerCase()) -> {
                    context.resources.getString(R.string.driving)
                }
                else -> action.unPascalString()
            }

        /**
         * Null and every value other than "Device" or "Unassigned" are shown as driver-sourced.
         */
        fun getDisplayValueForEldEventSource(context: Context, source: String?): String {
            return when (source) {
                "Device", "Unassigned" -> context.resources.getString(R.string.event_source_auto)
                else -> context.resources.getString(R.string.event_source_driver)
            }
        }

    }






}
