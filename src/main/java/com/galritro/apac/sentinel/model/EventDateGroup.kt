/*
 * Groups events with a fixed enabled flag and changeable checked, expanded and suggested-edit
 * state.
 */
package com.galritro.apac.sentinel.model

import com.galritro.apac.sentinel.db.model.Event

data class EventDateGroup(
    val items: List<Event>,
    val isEnabled: Boolean,
    var hasSuggestedEdit: Boolean = false,
    var isChecked: Boolean = true,
    var isExpanded: Boolean = false
)
