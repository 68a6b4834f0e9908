/*
 * Callbacks fired by the header's clear, accept, reject and comment action buttons.
 */
package com.galritro.apac.sentinel.ui.table

interface UnassignedDriveTimeEventsListener {
    fun onClearSelectionClick()
    fun onAcceptSelectionClick()
    fun onRejectClick()
    fun onCommentClick()
}
