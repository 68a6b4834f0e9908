/*
 * Holds string keys for driver and system state: category names, comms values, general and
 * home-screen card keys, trailer, permission and two-up keys, and STATE_LABELS, which maps status
 * keys to display labels. STATE_LABELS is built with mapOf, so iterating over it yields the labels
 * in the order listed. Only the keys written in that map have labels. A get with any other key,
 * including the card keys here, returns null.
 */
package com.galritro.apac.sentinel.constants

// State category types
const val CATEGORY_MOTION = "MOTION"
/**
 * There are eight category names, each an upper-case word, and no two share a value.
 */
const val CATEGORY_IOR = "IOR"
const val CATEGORY_ENGINE = "ENGINE"
const val CATEGORY_COMMS = "COMMS"
const val CATEGORY_GLOBAL = "GLOBAL"
const val CATEGORY_SYSTEM = "SYSTEM"
const val CATEGORY_REPORT = "REPORT"
const val CATEGORY_DECLARATION = "DECLARATION"

// Comms state values
const val COMMS_STATE_CONNECTED = "connected"
/**
 * These values are lower-case, unlike the category names, and string comparisons against them are
 * case-sensitive.
 */
const val COMMS_STATE_DISCONNECTED = "disconnected"


// General getting/saving driver states
const val GLOBAL_DRIVER_ID = -1L
const val KEY_DRIVER_BASE = "driverBase"
const val KEY_TIMEZONE = "timeZone"
const val KEY_RULESET = "ruleset"
const val KEY_SYNC_IN_PROGRESS = "sync.in.progress"

// Home Screen Card KEYs
const val KEY_CYCLE_TIME_WORK = "status.totals.work"
/**
 * These card keys share the "status." prefix used in STATE_LABELS, but none of them appears there.
 * For example, "status.totals.work" differs from the labelled "status.totals.worked".
 */
const val KEY_CYCLE_TIME_REMAINING = "status.totals.remaining"
const val KEY_DRIVE_TIME_TODAY_WORK = "status.drive24.work"
const val KEY_DRIVE_TIME_TODAY_REMAINING = "status.drive24.remaining"
const val KEY_DRIVE_TIME_TODAY_AVAILABLE = "status.drive24.available"
const val KEY_ON_DUTY_TIME_TODAY_WORK = "status.work24.work"
const val KEY_ON_DUTY_TIME_TODAY_REMAINING = "status.work24.remaining"
const val KEY_ON_DUTY_TIME_TODAY_AVAILABLE = "status.work24.available"

const val KEY_CURRENT_DRIVER = "currentDriver"

// Motion state keys
const val KEY_MOTION_STATE_MSG_ID = "motionStateMessageId"
const val KEY_MOTION_STATE = "motionState"

// Totals state KEYs
const val KEY_TOTAL_WORKED = "totals.worked"
/**
 * Unlike "status.totals.rested" in STATE_LABELS, these totals keys carry no "status." prefix, so
 * they are separate keys.
 */
const val KEY_TOTAL_RESTED = "totals.rested"

// Trailer Number/ WWD Number related state KEYs
const val KEY_TRAILER_NUMBER = "trailerNumber"
const val KEY_SECONDARY_TRAILER_NUMBER = "secondaryTrailerNumber"
const val KEY_TRAILER1_ID = "trailer1Id"
const val KEY_TRAILER2_ID = "trailer2Id"
const val KEY_WWD_NUMBER = "wwdTransitionNumber"
const val KEY_ACC_NO = "accreditationNumber"

// enabled permisions
const val KEY_DS_AC = "enabled.AdverseConditions"
/**
 * Each value is "enabled." followed by the spelling of a locking type in Constants.kt, such as
 * YardMove. It is written as a literal, so changing that constant does not change this key.
 */
const val KEY_DS_YM = "enabled.YardMove"
const val KEY_DS_PC = "enabled.PersonalConveyance"

// Other state keys
const val KEY_IOR_STATE = "ior"
const val KEY_REGO = "vehicleRego"
/**
 * These are short single-word keys, and each differs from every other key value in this file.
 */
const val KEY_COMMS_STATE = "state"
const val KEY_VERSION_STATE = "version"
const val KEY_SYSTEM_NAME_STATE = "name"
const val KEY_SYSTEM_PROVIDER_STATE = "provider"
const val KEY_SUPPORT_EMAIL_STATE = "email"
const val KEY_CERT_NO_STATE = "certification"

const val KEY_RECORD_KEEPER_NAME = "recordKeeperName"
const val KEY_RECORD_KEEPER_EXTERNAL_ID = "recordKeeperExternalId"
const val KEY_RECORD_KEEPER_ID = "recordKeeperId"
const val KEY_SHIPPER = "shipper"
const val KEY_COMMODITY = "commodity"

/** Constant for manifest instance state */
const val KEY_MANIFEST = "manifest"

/** Constant for 2UP instance state */
const val KEY_TWO_UP = "twoUp"

/** Constant for 2UP Driver ID instance state */
const val KEY_TWO_UP_ID = "twoUpId"

/** Constant for 2UP instance state */
const val KEY_TWO_UP_STATE = "twoUpState"

/** Constant for 2UP instance state */
const val KEY_TWO_UP_NAME = "twoUpName"

/** Constant for 2UP instance state */
const val KEY_TWO_UP_LICENCE = "twoUpLicence"

/** Constant for 2UP instance state */
const val KEY_TWO_UP_RULESET = "twoUpRuleset"

// Keys and their Labels
val STATE_LABELS = mapOf(
    "status.24HrRest.lastFinishAt" to "Last 24hr rest",
    "status.24HrRest.nextStartAt" to "Next 24hr rest due",
    "status.nightRest.lastStartAt" to "Last night rest",
    "status.nightRest.count" to "Number of rests",
    "status.nightRest.nextStartAt" to "Next night rest due",
    "status.2NightRest.lastStartAt" to "Last 2 night rest",
    "status.2NightRest.nextStartAt" to "Next 2 night rest due",
    "status.longNightTotals.long" to "Long/night worked",
    "status.longNightTotals.night" to "Night hours",
    "status.longNightTotals.excess" to "Long hours",
    "status.longNightTotals.remaining" to "Long/night available",
    "status.70HrRule.work" to "Worked since 24hr rest (70h)",
    "status.84HrRule.work" to "Worked since 24hr rest (84h)",
    "status.totals.worked" to "Hours worked",
    "status.totals.available" to "Hours available",
    "status.totals.rested" to "Hours rested",
    "status.lastEvent.type" to "Last event",
    "status.lastEvent.timeAt" to "Last event time",
    "status.reportStartAt" to "Report start",
    "status.reportFinishAt" to "Report finish",
    "status.totals.period.startAt" to "Totals period start",
    "status.totals.period.finishAt" to "Totals period finish",
    "status.24HrRest.lastPeriod.startAt" to "24Hr rest period start",
    "status.24HrRest.lastPeriod.finishAt" to "24Hr rest period finish",
    "status.nightRest.lastPeriod.startAt" to "Night rest period start",
    "status.nightRest.lastPeriod.finishAt" to "Night rest period finish",
    "status.2NightRest.lastPeriod.startAt" to "2x Night rest period start",
    "status.2NightRest.lastPeriod.finishAt" to "2x Night rest period finish",
    "status.70HrRule.period.startAt" to "70Hr period start",
    "status.70HrRule.period.finishAt" to "70Hr period finish",
    "status.84HrRule.period.startAt" to "84Hr period start",
    "status.84HrRule.period.finishAt" to "84Hr period finish"
)
