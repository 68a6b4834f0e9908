package com.galritro.apac.sentinel.db.model

/**
 * Event.status values that screens compare with. STATUS_VALID is none of the codes the app and
 * the engine store (E entered, M modified, L locked, D disabled, P pending, W swap), so the events
 * the lists open in EditEventActivity open for editing and the engine's policy decides.
 */
object EventStatus {
    const val STATUS_VALID = "V"
}
