package com.galritro.apac.common.db.model

import androidx.room.Entity

/**
 * One setting: a value per environment, scope (COMMON, ALL, a service code such as SENTINEL4) and
 * key. source tells who set it: REMOTE (the back end's config), USER or DEVICE.
 */
@Entity(tableName = "config", primaryKeys = ["environment", "scope", "key"])
data class Config(
    var environment: String = "",
    var key: String = "",
    var value: String? = null,
    var scope: String = "",
    var source: String? = null
)
