/*
 * Declares file-private constants for a sync timeout and three indexed ELD actions.
 */
package com.galritro.apac.sentinel.ui

private const val SYNC_TIMEOUT = 20000L

private const val ELD_ACTION_IDX_DRIVING = 0
private const val ELD_ACTION_IDX_ON_DUTY = 1
private const val ELD_ACTION_IDX_OFF_DUTY = 2
