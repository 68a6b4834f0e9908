/*
 * Mutable holder for one optional driver type code, compared by value.
 */
package com.galritro.apac.sentinel.db.model

data class DriverType(var code: String? = null)
