package com.galritro.apac.sentinel.viewmodel

/**
 * An Int, unlike UPDATE_TIMER_INTERVAL, which is a Long.
 */
const val UPDATE_CLOCK_FACE_INTERVAL = 300
const val UPDATE_TIMER_INTERVAL = 1000L
