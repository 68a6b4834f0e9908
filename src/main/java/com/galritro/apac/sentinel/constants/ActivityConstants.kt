/*
 * Defines string keys and integer codes. Constants marked internal are visible only inside this
 * module, and the rest are public. The request codes 1 to 6 are distinct integers, so each value
 * matches exactly one constant. The notification id 1001 lies outside that range.
 */
package com.galritro.apac.sentinel.constants

// Activity constants
internal const val EXTRA_SECONDARY_DRIVER_ACTIVE = "secondary.driver.active"
internal const val EXTRA_DRIVING_STATUS_AUTO = "driving.status.warning"
internal const val EXTRA_TWO_UP_LICENCE = "twoup.licence"
internal const val EXTRA_TWO_UP_RULESET = "twoup.ruleset"
internal const val EXTRA_TWO_UP_NAME = "twoup.name"
internal const val EXTRA_CURRENT_SELECTED_DATE = "current.selected.date"

/**
 * The public keys are dotted lower-case strings. Every value in this file differs from every
 * other, so no two of these keys can be mistaken for one another.
 */
const val EXTRA_DRIVER_ID = "driver.id"
const val EXTRA_TWO_UP_ID = "twoup.id"
const val EXTRA_TWO_UP_STATE = "twoup.state"
const val EXTRA_DRIVER_TOKEN = "driver.token"
const val EXTRA_DRIVER_STATES = "driver.states"
const val EXTRA_USER_ID = "user.id"
const val EXTRA_USER_PASSWORD = "user.password"
const val EXTRA_USER_JUST_LOGGED_IN = "user.just.logged.in"
const val EXTRA_INITIATED_FROM_LOGIN = "initiated.from.login"
const val EXTRA_DRIVER_INTERMEDIATE_EVENT = "driver.intermediate.status"
const val EXTRA_ORIENTATION_CHANGED = "orientation.changed"
const val EXTRA_BREACH_WARNING_INTERVAL = "breach.warning.interval"
const val EXTRA_BREACH_WARNING = "breach.warning"
const val EXTRA_BREACH = "breach"
const val EXTRA_VEHICLE_MOVEMENT_TIME = "vehicle.movement.time"
const val EXTRA_MOVEMENT_BREACH_WARNING = "movement.breach.warning"
const val EXTRA_VEHICLE_MOVEMENT = "vehicle.movement"
const val EXTRA_STATIONARY_DEVICE_WARNING = "stationary.device.warning"
const val EXTRA_STATIONARY_DEVICE_NO_RESPONSE_WARNING = "stationary.device.no.response.warning"
const val EXTRA_LOCKDOWN_MODE = "lockdown.mode"
const val EXTRA_READONLY = "read.only"
const val EXTRA_ANNOTATION_ID = "annotation.id"
const val EXTRA_EVENT_ID = "event.id"
const val EWD_NOTIFICATION_ID = 1001
const val BREACH_ALERT_REQ = 1
const val BREACH_WARNING_ALERT_REQ = 2
const val BREACH_WARNING_2_ALERT_REQ = 3
const val STATIONARY_DEVICE_ALERT_REQ = 4
const val AUTO_STATUS_TRIGGER_REQ = 5
const val VEHICLE_MOTION_REQ = 6
const val ACTION_ENGINE_RUN = "ewd.engine.execute"
