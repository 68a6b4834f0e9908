/*
 * Gathers shared values: single-letter and word codes for statuses, sources and diagnostics, time
 * spans in milliseconds and seconds, text length ranges, mode names, and two inverse maps between
 * Australian state codes and time-zone ids. Each of the two Android input filters tests the
 * inserted text against a regex. It returns null to keep the text or an empty string to drop it.
 */
package com.galritro.apac.sentinel.constants

import android.text.InputFilter
import android.text.Spanned

const val EWD_API_REFERRER = "ewd.example"

// unassigned drive time statuses
const val UDT_STATUS_NEW = "U"
const val UDT_STATUS_ASSIGNED = "A"
const val UDT_STATUS_PENDING = "P"
const val UDT_STATUS_COMMENTED = "C"
const val UDT_COMMENT = "UDT_COMMENT"

// supported locking types
const val DRIVING = "Driving"
const val PERSONAL_CONVEYANCE = "PersonalConveyance"
const val ADVERSE_CONDITIONS = "AdverseConditions"
const val OFF_DUTY = "OffDuty"
const val SLEEPER_BERTH = "SleeperBerth"
const val ON_DUTY = "OnDuty"
const val YARD_MOVE = "YardMove"
const val LOG_SIGN = "LogSign"

//Driver lock priority
const val DRIVING_RANK = 1
const val ON_DUTY_RANK = 2
const val SLEEPER_BERTH_RANK = 3
const val OFF_DUTY_RANK = 4

// Event status types
const val EVENT_STATUS_ENABLED = "E"
const val EVENT_STATUS_MODIFIED = "M"
const val EVENT_STATUS_DELETED = "D"
const val EVENT_STATUS_LOCKED = "L"
const val EVENT_STATUS_SUGGESTED_EDIT = "P"
/**
 * Has the same value as EVENT_STATUS_ENABLED, so a stored "E" matches both constants and the two
 * cannot be told apart by value alone.
 */
const val EVENT_STATUS_SUGGESTED_EDIT_ACCEPTED = "E"
const val EVENT_STATUS_SUGGESTED_EDIT_DELETED = "U"
const val EVENT_STATUS_SUGGESTED_SWAP = "W"

// Event source types
const val EVENT_SOURCE_AUTO = "Device"
const val EVENT_SOURCE_DRIVER = "Driver"
const val EVENT_SOURCE_UNASSIGNED = "Unassigned"

//time constants
const val ONE_MINUTE = 60000L
/**
 * Equals five times ONE_MINUTE. The millisecond spans here are Long, while the *_SECONDS values
 * are Int counts of seconds.
 */
const val FIVE_MINUTES = 300000L
const val TWENTY_SECONDS = 20000L
const val ONE_HOUR = 3600000L
const val ONE_MINUTE_SECONDS = 60
const val ONE_HOUR_SECONDS = 3600

const val MINUTES_IN_12HRS = 12 * 60

//ifaces
const val SERVICE_SENTINEL4 = "SENTINEL4"

const val VIOLATION_TYPE_INTERNAL = "INTERNAL"
const val VIOLATION_TYPE_PREDICTED = "PREDICTED"
const val VIOLATION_TYPE_CURRENT = "CURRENT"
const val VIOLATION_TYPE_HISTORIC = "HISTORIC"

/**
 * This is an ArrayList, so its contents can be changed at runtime, and any change is seen by every
 * reader of this single shared list.
 */
val EWD_RULENAMES = arrayListOf("Standard", "BFM", "BUS", "AFM", "Exemption")

// other constants
const val MILLISECONDS_IN_1MINUTE = 60 * 1000
/**
 * Both of these millisecond constants are Int. A day is 86400000, and multiplying it by 25 or more
 * exceeds Int.MAX_VALUE and wraps unless it is converted to Long first.
 */
const val MILLISECONDS_IN_1DAY = 24 * 60 * 60 * 1000

/**
 * IntRange includes both ends, so lengths 5 and 100 are inside and 4 or 101 are outside. The note
 * range likewise spans 4 to 60 inclusive.
 */
val LOCATION_CHARACTER_RANGE = IntRange(5, 100)
val NOTE_CHARACTER_RANGE = IntRange(4, 60)

/**
 * GLOBAL_DRIVER_ID in StateConstants.kt is also -1L, so a comparison against either constant
 * matches the same ids.
 */
const val NO_DRIVER_ID = -1L

const val MODE_EWD = "EWD"
const val MODE_EDL = "EDL"
const val MODE_ELD = "ELD"
const val MODE_TACHO = "TACHO"
const val MODE_SENTINEL = "SENTINEL"

/** Intent Extra for selected Tab */
const val DETAIL_ACTIVITY_EXTRA_SELECTED_TAB = "TAB"

val EXPORT_LOGS_TO_ARRAY = arrayListOf("Web Service", "Email", "Email to Self")

const val LAUNCH_ENFORCEMENT_ACTIVITY = "launch.enforcement.activity"
const val RESTING_MOVEMENT_EVENT_THRESHOLD = "resting.movement.event.threshold"

const val SENTINEL_MOVEMENT_ALERT_STARTED = "alert.started"
const val SENTINEL_MOVEMENT_ALERT_INTERVAL = "alert.interval"
const val SENTINEL_MOVEMENT_ALERT_START_TIME = "alert.start.time"
const val REQUEST_CODE_TWO_UP = 0
const val SECONDARY_IFACE_DRIVER_LOGIN_REQ_CODE = 10081

const val DIAGNOSTIC_CATEGORY_MALFUNCTION = "MALFUNCTION"
const val DIAGNOSTIC_CATEGORY_DIAGNOSTIC = "DIAGNOSTIC"
const val ENGINE_MALFUNCTION_TYPE = "E"
const val DATA_RECORD_MALFUNCTION_TYPE = "R"
const val DATA_TRANSFER_MALFUNCTION_TYPE = "S"
const val POWER_MALFUNCTION_TYPE = "P"
const val TIMING_MALFUNCTION_TYPE = "T"
const val POSITION_MALFUNCTION_TYPE = "L"
const val OTHER_MALFUNCTION_TYPE = "O"


const val POWER_DATA_DIAGNOSTIC_TYPE = "1"
const val ENGINE_SYNC_DIAGNOSTIC_TYPE = "2"
const val MISSING_DATA_DIAGNOSTIC_TYPE = "3"
const val DATA_TRANSFER_DIAGNOSTIC_TYPE = "4"
const val UNDEFINED_DRIVER_DIAGNOSTIC_TYPE = "5"
const val OTHER_DIAGNOSTIC_TYPE = "6"


const val DIAGNOSTIC_SOURCE_DEVICE = "DEVICE"
const val DIAGNOSTIC_SOURCE_SERVER = "SERVER"

const val DIAGNOSTIC_STATE_ACTIVE = "E"
const val DIAGNOSTIC_STATE_INACTIVE = "D"

// ANNOTATION
const val ANNOTATION_TYPE_INTERCEPT = "INTERCEPT"

const val DRIVER_MANAGER= "driver.manager"


val STATE2TZ = mapOf(
    "ACT" to "Australia/Canberra",
    "NSW" to "Australia/Sydney",
    "NT" to "Australia/Darwin",
    "QLD" to "Australia/Brisbane",
    "SA" to "Australia/Adelaide",
    "TAS" to "Australia/Hobart",
    "VIC" to "Australia/Melbourne",
    "WA" to "Australia/Perth"
)

/**
 * This map is the exact inverse of STATE2TZ, so each code round-trips: TZ2STATE[STATE2TZ["VIC"]]
 * gives "VIC". Editing one map without the other breaks that round trip.
 */
val TZ2STATE = mapOf(
    "Australia/Canberra" to "ACT",
    "Australia/Sydney" to "NSW",
    "Australia/Darwin" to "NT",
    "Australia/Brisbane" to "QLD",
    "Australia/Adelaide" to "SA",
    "Australia/Hobart" to "TAS",
    "Australia/Melbourne" to "VIC",
    "Australia/Perth" to "WA"
)

val TRAILER_INPUT_FILTER: InputFilter = object : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest
    : Spanned?, dstart: Int, dend: Int): CharSequence? {
        // Checks only the inserted source, not the resulting field. It accepts one to three groups
        // of up to 11 word characters, each optionally followed by one whitespace. So "AB12 CD34"
        // is kept, and "AB-12" is dropped because "-" is not a word character.
        return if("^((\\w{0,11}\\s?)){1,3}$".toRegex().matches(source)) {null} else {""}
    }
}

val SPECIAL_CHAR_FILTER: InputFilter = object : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest:
    Spanned?, dstart: Int, dend: Int): CharSequence? {
        // Requires words separated by single whitespace, with at most one trailing whitespace. So
        // "Load 12 " is kept, while " Load", "Load  12" and "Load!" are all dropped.
        return if("^\\w+(\\s\\w+)*\\s?$".toRegex().matches(source)) {null} else {""}
    }
}
