package com.galritro.apac.sentinel.viewmodel

/**
 * 28 days in hours: 28 * 24 = 672.
 */
private const val PREVIOUS_DAYS_ALLOWED_IN_HOURS = 28 * 24
