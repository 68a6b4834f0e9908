/*
 * Sets the free-space percentage at or below which malfunction R opens.
 */
@file:JvmName("DiagnosticEventManagerKt")

package com.galritro.apac.sentinel.diagnostic

const val DEFAULT_THRESHOLD_PERCENTAGE = 5
